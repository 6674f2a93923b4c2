{"views":[
{"name": "lb_proceso", "type": "Label", "parent": "", "event": "lb_proceso", "text": " Envios Faltantes DGT: 0", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "lb_incompletas", "type": "Label", "parent": "", "event": "lb_incompletas", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 50, "visible": false},
{"name": "lb_continguencias", "type": "Label", "parent": "", "event": "lb_continguencias", "text": "", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50, "visible": false},
{"name": "lb_actualizar", "type": "Label", "parent": "", "event": "lb_actualizar", "text": "Nueva version disponible: Actualizar", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50, "visible": false}
]}
