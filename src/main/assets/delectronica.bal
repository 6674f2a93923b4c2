{"views":[
{"name": "lb_titulo", "type": "Label", "parent": "", "event": "lb_titulo", "text": "Documento Electronico", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "lb_nombre", "type": "Label", "parent": "", "event": "lb_nombre", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 50},
{"name": "lb_propietario", "type": "Label", "parent": "", "event": "lb_propietario", "text": "", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "lb_interno", "type": "Label", "parent": "", "event": "lb_interno", "text": "", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50},
{"name": "lb_total", "type": "Label", "parent": "", "event": "lb_total", "text": "", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50},
{"name": "txtcorreo", "type": "EditText", "parent": "", "event": "txtcorreo", "text": "", "hint": "Correo Electronico", "left": 0, "top": 310, "width": 300, "height": 50, "singleLine": true},
{"name": "lb_sininternet", "type": "Label", "parent": "", "event": "lb_sininternet", "text": "", "hint": "", "left": 0, "top": 370, "width": 300, "height": 50},
{"name": "lb_estado", "type": "Label", "parent": "", "event": "lb_estado", "text": "Procesando", "hint": "", "left": 0, "top": 430, "width": 300, "height": 50},
{"name": "btnenviar", "type": "Button", "parent": "", "event": "btnenviar", "text": "Enviar", "hint": "", "left": 0, "top": 490, "width": 300, "height": 50},
{"name": "btn_retry", "type": "Button", "parent": "", "event": "btn_retry", "text": "Reintentar", "hint": "", "left": 0, "top": 550, "width": 300, "height": 50},
{"name": "btn_contingencia", "type": "Button", "parent": "", "event": "btn_contingencia", "text": "Contingencia", "hint": "", "left": 0, "top": 610, "width": 300, "height": 50},
{"name": "btn_buscarinter", "type": "Button", "parent": "", "event": "btn_buscarinter", "text": "Buscar Internet", "hint": "", "left": 0, "top": 670, "width": 300, "height": 50},
{"name": "label1", "type": "Label", "parent": "", "event": "label1", "text": "", "hint": "", "left": 0, "top": 730, "width": 300, "height": 50}
]}
