{"views":[
{"name": "lbnombre", "type": "Label", "parent": "", "event": "lbnombre", "text": "Seleccione un Articulo", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "cl_listaart", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "cl_listaart", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 300},
{"name": "txt_monto", "type": "EditText", "parent": "", "event": "txt_monto", "text": "", "hint": "Cantidad", "left": 0, "top": 130, "width": 300, "height": 50, "inputType": "DECIMAL", "singleLine": true},
{"name": "btn_aplicar", "type": "IconButton", "parent": "", "event": "btn_aplicar", "text": "Agregar", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50},
{"name": "cl_listatoma", "type": "CustomView", "class": "net.ixnedor.full.customlistview", "parent": "", "event": "cl_listatoma", "text": "", "hint": "", "left": 0, "top": 250, "width": 300, "height": 300},
{"name": "pn_sec", "type": "Panel", "parent": "", "event": "pn_sec", "text": "", "hint": "", "left": 0, "top": 0, "width": 800, "height": 600, "visible": false}
]}
