{"views":[
{"name": "label1", "type": "Label", "parent": "", "event": "label1", "text": "Proveedor", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "txtproveedor", "type": "EditText", "parent": "", "event": "txtproveedor", "text": "", "hint": "Proveedor", "left": 0, "top": 70, "width": 300, "height": 50, "singleLine": true},
{"name": "label2", "type": "Label", "parent": "", "event": "label2", "text": "Factura", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "txtfactura", "type": "EditText", "parent": "", "event": "txtfactura", "text": "", "hint": "Numero de Factura", "left": 0, "top": 190, "width": 300, "height": 50, "singleLine": true},
{"name": "label3", "type": "Label", "parent": "", "event": "label3", "text": "Monto", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50},
{"name": "txtmonto", "type": "EditText", "parent": "", "event": "txtmonto", "text": "", "hint": "Monto", "left": 0, "top": 310, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "label4", "type": "Label", "parent": "", "event": "label4", "text": "Tipo", "hint": "", "left": 0, "top": 370, "width": 300, "height": 50},
{"name": "sptipo", "type": "Spinner", "parent": "", "event": "sptipo", "text": "", "hint": "", "left": 0, "top": 430, "width": 300, "height": 50},
{"name": "label5", "type": "Label", "parent": "", "event": "label5", "text": "Descripcion", "hint": "", "left": 0, "top": 490, "width": 300, "height": 50},
{"name": "txt_desc", "type": "EditText", "parent": "", "event": "txt_desc", "text": "", "hint": "Descripcion", "left": 0, "top": 550, "width": 300, "height": 50, "singleLine": true}
]}
