{"views":[
{"name": "lbnegocio", "type": "Label", "parent": "", "event": "lbnegocio", "text": "", "hint": "", "left": 0, "top": 0, "width": 300, "height": 40},
{"name": "lbpropietario", "type": "Label", "parent": "", "event": "lbpropietario", "text": "", "hint": "", "left": 0, "top": 40, "width": 300, "height": 40},
{"name": "lbtelefono", "type": "Label", "parent": "", "event": "lbtelefono", "text": "", "hint": "", "left": 0, "top": 80, "width": 300, "height": 40},
{"name": "lbdireccion", "type": "Label", "parent": "", "event": "lbdireccion", "text": "", "hint": "", "left": 0, "top": 120, "width": 300, "height": 40},
{"name": "imv_state", "type": "ImageView", "parent": "", "event": "imv_state", "text": "", "hint": "", "left": 310, "top": 40, "width": 60, "height": 60}
]}
