-- Outbox database: asset push.db (varglobals._dbpush): SQL queued for send.php; ' is stored as |.
-- Only already sent batches of today's invoices F00021 and T00041 (send=1): nothing pending.
CREATE TABLE push (Data TEXT, key TEXT, motive TEXT, fecha TEXT, hora TEXT, send NUMERIC DEFAULT 0);

INSERT INTO push VALUES
 ('INSERT INTO `infofact` (`Factura`,`Cliente`,`Total`,`Tipo_pago`,`Ingreso`,`CodCliente`,`Estado`,`SPI`,`Sucursal`,`Ruta`) VALUES (|F00021|,|Pulperia La Esquina|,|11300|,|Efectivo|,|'||date('now','localtime')||'|,|1001|,|Activa|,|SPI|,|01|,|R01|)',
  'K3f2a9c10-0001','Factura - F00021',date('now','localtime'),'08:25:10',1),
 ('INSERT INTO `factdet` (`Factura`,`Cod`,`Articulo`,`Cantidad`,`Tipo`,`Fecha`,`Sucursal`) VALUES (|F00021|,|A005|,|Cafe molido 500 g|,|2|,|Factura|,|'||date('now','localtime')||'|,|01|)',
  'K3f2a9c10-0001','Factura - F00021',date('now','localtime'),'08:25:10',1),
 ('Update bodega_rutas set Stock=|16| where Cod=|A005| and Sucursal=|01| and Ruta=|R01|',
  'K3f2a9c10-0001','Factura - F00021',date('now','localtime'),'08:25:10',1),
 ('INSERT INTO `infofact` (`Factura`,`Cliente`,`Total`,`Tipo_pago`,`Ingreso`,`CodCliente`,`Estado`,`SPI`,`Sucursal`,`Ruta`) VALUES (|T00041|,|Cliente Contado|,|5650|,|Efectivo|,|'||date('now','localtime')||'|,|0|,|Activa|,|SPI|,|01|,|R01|)',
  'K7b41d2e0-0002','Factura - T00041',date('now','localtime'),'09:12:30',1);
