{"views":[
{"name": "imv_estado", "type": "ImageView", "parent": "", "event": "imv_estado", "text": "", "hint": "", "left": 0, "top": 10, "width": 60, "height": 60},
{"name": "lb_factura", "type": "Label", "parent": "", "event": "lb_factura", "text": "", "hint": "", "left": 160, "top": 0, "width": 120, "height": 30},
{"name": "lb_vencimiento", "type": "Label", "parent": "", "event": "lb_vencimiento", "text": "", "hint": "", "left": 160, "top": 30, "width": 120, "height": 30},
{"name": "lb_monto", "type": "Label", "parent": "", "event": "lb_monto", "text": "", "hint": "", "left": 160, "top": 60, "width": 120, "height": 30}
]}
