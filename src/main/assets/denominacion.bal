{"views":[
{"name": "lv_denominaciones", "type": "ListView", "parent": "", "event": "lv_denominaciones", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 300},
{"name": "txt_dcheques", "type": "EditText", "parent": "", "event": "txt_dcheques", "text": "0", "hint": "Cheques", "left": 0, "top": 70, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "txt_dtrans", "type": "EditText", "parent": "", "event": "txt_dtrans", "text": "0", "hint": "Transferencias", "left": 0, "top": 130, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "txt_dolares", "type": "EditText", "parent": "", "event": "txt_dolares", "text": "0", "hint": "Dolares", "left": 0, "top": 190, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "txt_espacios", "type": "EditText", "parent": "", "event": "txt_espacios", "text": "0", "hint": "Pago Espacios", "left": 0, "top": 250, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "txt_descuentos", "type": "EditText", "parent": "", "event": "txt_descuentos", "text": "0", "hint": "Descuentos", "left": 0, "top": 310, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "lb_total_denom", "type": "Label", "parent": "", "event": "lb_total_denom", "text": "₡ 0", "hint": "", "left": 0, "top": 370, "width": 300, "height": 50},
{"name": "btn_print1", "type": "Button", "parent": "", "event": "btn_print1", "text": "Imprimir", "hint": "", "left": 0, "top": 430, "width": 300, "height": 50},
{"name": "btn_salir", "type": "Button", "parent": "", "event": "btn_salir", "text": "Salir", "hint": "", "left": 0, "top": 490, "width": 300, "height": 50}
]}
