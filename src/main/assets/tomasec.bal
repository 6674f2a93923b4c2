{"views":[
{"name": "btn_imprimirv", "type": "Button", "parent": "", "event": "btn_imprimirv", "text": "Imprimir Verificacion", "hint": "", "left": 0, "top": 10, "width": 300, "height": 50},
{"name": "btn_final_pro", "type": "Button", "parent": "", "event": "btn_final_pro", "text": "Finalizar Toma", "hint": "", "left": 0, "top": 70, "width": 300, "height": 50, "visible": false},
{"name": "btn_cancelar", "type": "Button", "parent": "", "event": "btn_cancelar", "text": "Cancelar", "hint": "", "left": 0, "top": 130, "width": 300, "height": 50}
]}
