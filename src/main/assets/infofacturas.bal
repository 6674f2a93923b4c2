{"views":[
{"name": "label1", "type": "Label", "parent": "", "event": "label1", "text": "Tipo de Documento", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "sptipo", "type": "Spinner", "parent": "", "event": "sptipo", "text": "", "hint": "", "left": 0, "top": 70, "width": 300, "height": 50},
{"name": "label2", "type": "Label", "parent": "", "event": "label2", "text": "Proceso", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "spproceso", "type": "Spinner", "parent": "", "event": "spproceso", "text": "", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50},
{"name": "chkhistorico", "type": "CheckBox", "parent": "", "event": "chkhistorico", "text": "Historico", "hint": "", "left": 0, "top": 250, "width": 300, "height": 50},
{"name": "txtbusqueda", "type": "EditText", "parent": "", "event": "txtbusqueda", "text": "", "hint": "Buscar Documento", "left": 0, "top": 310, "width": 300, "height": 50, "singleLine": true},
{"name": "listafacturas", "type": "ListView", "parent": "", "event": "listafacturas", "text": "", "hint": "", "left": 0, "top": 370, "width": 300, "height": 300},
{"name": "lbfactura", "type": "Label", "parent": "", "event": "lbfactura", "text": "", "hint": "", "left": 0, "top": 430, "width": 300, "height": 50},
{"name": "webview12", "type": "WebView", "parent": "", "event": "webview12", "text": "", "hint": "", "left": 0, "top": 490, "width": 300, "height": 300, "visible": false}
]}
