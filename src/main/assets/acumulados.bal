{"views":[
{"name": "lv_tipo", "type": "ListView", "parent": "", "event": "lv_tipo", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 200},
{"name": "lv_detalle", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "lv_detalle", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 200},
{"name": "lb_total", "type": "Label", "parent": "", "event": "lb_total", "text": "Total a Entregar:", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50}
]}
