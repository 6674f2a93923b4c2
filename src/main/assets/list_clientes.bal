{"views":[
{"name": "clv1", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "clv1", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50}
]}
