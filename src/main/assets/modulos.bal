{"views":[
{"name": "lv_permisos", "type": "ListView", "parent": "", "event": "lv_permisos", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 400}
]}
