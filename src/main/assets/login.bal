{"views":[
{"name": "label1", "type": "Label", "parent": "", "event": "label1", "text": "Usuario", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "txt_user", "type": "EditText", "parent": "", "event": "txt_user", "text": "", "hint": "Usuario", "left": 0, "top": 70, "width": 300, "height": 50, "singleLine": true},
{"name": "label2", "type": "Label", "parent": "", "event": "label2", "text": "Contraseña", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "txt_pass", "type": "EditText", "parent": "", "event": "txt_pass", "text": "", "hint": "Contraseña", "left": 0, "top": 190, "width": 300, "height": 50, "singleLine": true, "password": true},
{"name": "btn_acceso", "type": "Button", "parent": "", "event": "btn_acceso", "text": "Ingresar", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50},
{"name": "btn_asalir", "type": "Button", "parent": "", "event": "btn_asalir", "text": "Salir", "hint": "", "left": 0, "top": 310, "width": 300, "height": 50},
{"name": "button1", "type": "Button", "parent": "", "event": "button1", "text": "Prueba", "hint": "", "left": 0, "top": 370, "width": 300, "height": 50}
]}
