{"views":[
{"name": "prg_total", "type": "Label", "parent": "", "event": "prg_total", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "lv_eventos", "type": "ListView", "parent": "", "event": "lv_eventos", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 300},
{"name": "lb_art", "type": "Label", "parent": "", "event": "lb_art", "text": "Articulos: 0", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "lb_cli", "type": "Label", "parent": "", "event": "lb_cli", "text": "Clientes: 0", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50},
{"name": "lb_ruta", "type": "Label", "parent": "", "event": "lb_ruta", "text": "Rutero: 0", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50}
]}
