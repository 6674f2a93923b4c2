{"views":[
{"name": "button1", "type": "Button", "parent": "", "event": "button1", "text": "Impresion", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "btn_original", "type": "IconButton", "parent": "", "event": "btn_original", "text": "Original", "hint": "", "left": 0, "top": 70, "width": 300, "height": 50},
{"name": "btn_copia", "type": "IconButton", "parent": "", "event": "btn_copia", "text": "Copia", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50},
{"name": "btn_printer", "type": "IconButton", "parent": "", "event": "btn_printer", "text": "I", "hint": "", "left": 0, "top": 190, "width": 300, "height": 50}
]}
