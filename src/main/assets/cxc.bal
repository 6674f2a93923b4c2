{"views":[
{"name": "cl_listacxc", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "cl_listacxc", "text": "", "hint": "", "left": 0, "top": 10, "width": 300, "height": 300},
{"name": "cl_listacobros", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "cl_listacobros", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 300},
{"name": "lbtotal", "type": "Label", "parent": "", "event": "lbtotal", "text": "0", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "lbtotalcobros", "type": "Label", "parent": "", "event": "lbtotalcobros", "text": "0", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50},
{"name": "sp_tipo", "type": "Spinner", "parent": "", "event": "sp_tipo", "text": "", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50},
{"name": "txt_monto", "type": "EditText", "parent": "", "event": "txt_monto", "text": "", "hint": "Monto", "left": 0, "top": 310, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "txtdescrip", "type": "EditText", "parent": "", "event": "txtdescrip", "text": "", "hint": "Descripcion", "left": 0, "top": 370, "width": 300, "height": 50, "singleLine": true},
{"name": "btn_aplicar", "type": "IconButton", "parent": "", "event": "btn_aplicar", "text": "Aplicar", "hint": "", "left": 0, "top": 430, "width": 300, "height": 50}
]}
