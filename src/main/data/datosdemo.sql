-- Demo main database: asset datosdemo.db (varglobals._dbdatosdemo), copied to datos.db (_dbdatos) on the first start.
-- Document numbers: the digits of Factura are the e-invoice number (F00021 -> consecutivo 00100001010000000021).
-- Branch '01', tenant 'demo', route R01 (Reparto, picked from ruta.php: rutas starts empty), agent A01.
-- Dates are today's date when the build runs sqlite3 on this file.
CREATE TABLE key (key TEXT);
CREATE TABLE config (ip TEXT);
CREATE TABLE rutas (Ruta TEXT, Estado TEXT, Tipo TEXT);
CREATE TABLE agente (codagente TEXT, agente TEXT);
CREATE TABLE modulos (Modulo TEXT, Activo TEXT);
CREATE TABLE nliquidacion (Liquidacion TEXT);
CREATE TABLE nrecibo (Consecutivo NUMERIC);
CREATE TABLE ntoma (Consecutivo NUMERIC);
CREATE TABLE ntomadev (Consecutivo DEFAULT (0));
CREATE TABLE motivos (motivo TEXT);
CREATE TABLE clientes (Cod TEXT, Cliente TEXT, Propietario TEXT, Telefono TEXT, Direccion TEXT, Cedula TEXT, Tipo_ID TEXT,
  FE TEXT, Provincia TEXT, Canton TEXT, Distrito TEXT, Barrio TEXT, Exonerado TEXT, NumDocExo TEXT, Nombre_InstitucionExo TEXT,
  Lat TEXT, Lon TEXT, Mail TEXT, Secuencia NUMERIC, ProcentajeExo TEXT, CedulaExtra TEXT DEFAULT '', codactividad TEXT DEFAULT '',
  articuloexo TEXT DEFAULT '', incisoexo TEXT DEFAULT '', codinstitucionexo TEXT DEFAULT '', articulosexo TEXT DEFAULT '');
CREATE TABLE Articulos (Cod TEXT, Descripcion TEXT, Stock NUMERIC, Precio1 NUMERIC, Precio2 NUMERIC, IV TEXT, CodTarifa TEXT, Tarifa TEXT,
  CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT, DevStock NUMERIC, descuento_especial TEXT, FormaFarmaceutica TEXT DEFAULT '',
  RegistroMedicamento TEXT DEFAULT '');
CREATE TABLE infofact (Factura TEXT, Cliente TEXT, Total NUMERIC, Tipo_pago TEXT, Ingreso TEXT, FacturaPre TEXT, CodCliente TEXT, Estado TEXT,
  Usuario TEXT, SPI TEXT, Sucursal TEXT, Descuento NUMERIC, Descuentopromo NUMERIC, IV NUMERIC, Ganancia NUMERIC, DescuentoProntoP NUMERIC,
  HoraEntrda TEXT, HoraSalida TEXT, Ruta TEXT, Agente TEXT, CodAgente TEXT, Contingencia TEXT, Clave TEXT, Consecutivo TEXT,
  TicksContingencia NUMERIC, Enviada NUMERIC, TipoElectronico TEXT, Comprobacion TEXT, PreProcesada TEXT);
CREATE TABLE infodevm (Factura TEXT, Cliente TEXT, Total NUMERIC, Contingencia TEXT, Estado TEXT, SPI TEXT, Clave TEXT, Consecutivo TEXT,
  Enviada NUMERIC, Motivo TEXT, FacturaPre TEXT, RefClave TEXT, CodCliente TEXT, Ingreso TEXT, TipoDev TEXT, Comprobacion TEXT);
CREATE TABLE devdetm (Factura TEXT, Cliente TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Total NUMERIC, IV NUMERIC,
  Descuento NUMERIC, IVE TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE facttemp (Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Descuento NUMERIC, IV NUMERIC, Total NUMERIC,
  IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE devtemp (Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Descuento NUMERIC, IV NUMERIC, Total NUMERIC,
  IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT,
  FormaFarmaceutica TEXT DEFAULT '', RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '');
CREATE TABLE rep_infofact (Factura TEXT, Cliente TEXT, CodCliente TEXT, Total NUMERIC, Tipo_pago TEXT, Ingreso TEXT, Estado TEXT, SPI TEXT,
  Sucursal TEXT, Ruta TEXT, TipoDocumento TEXT, Clave TEXT, Consecutivo TEXT, PreProcesada TEXT);
CREATE TABLE rep_factdet (Factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Descuento NUMERIC, IV NUMERIC,
  Total NUMERIC, TipoDocumento TEXT, Consecutivo TEXT, Clave TEXT, PreProcesada TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT);
CREATE TABLE servercorreo (Servidor TEXT, Puerto NUMERIC, Mail TEXT, Clave TEXT, Autenticacion TEXT, Tipo TEXT, OtroFrom TEXT DEFAULT '');
CREATE TABLE fe_datos (Razon TEXT, Comercial TEXT, Telefono TEXT, Email TEXT, Cedula TEXT, TipoCedula TEXT, Provincia TEXT, Canton TEXT,
  Distrito TEXT, Barrio TEXT, OtrasSenas TEXT, User1 TEXT, CodActividad TEXT);
CREATE TABLE cxc (Factura TEXT, Cod TEXT, CodPadre TEXT, Cliente TEXT, Total NUMERIC, Vence TEXT, Ruta TEXT, Clave TEXT, Consecutivo TEXT);
CREATE TABLE cxctemp (monto_abono NUMERIC, factura TEXT, monto NUMERIC, tipo_pago TEXT, descripcion TEXT, consecutivo TEXT, clave TEXT);
CREATE TABLE cxc_pagos (Factura TEXT, Tipo TEXT, Monto NUMERIC, Total NUMERIC, Tipo_Pago TEXT, Descripcion TEXT, Recibo TEXT, Fecha TEXT);
CREATE TABLE gastos (Factura TEXT, Proveedor TEXT, Monto NUMERIC, Tipo TEXT, Descripcion TEXT, Fecha TEXT);
CREATE TABLE ctoma (toma TEXT, liq TEXT, fecha TEXT);
CREATE TABLE ctomav (toma TEXT, liq TEXT, fecha TEXT);
CREATE TABLE ctomadev (toma TEXT, liq TEXT, fecha TEXT);
CREATE TABLE ctomavdev (toma TEXT, liq TEXT, fecha TEXT);
CREATE TABLE tomatemp (Cod TEXT, Descripcion TEXT, Actual NUMERIC, Anterior NUMERIC, Diferencia NUMERIC, Costo NUMERIC);
CREATE TABLE tomatempdev (Cod, Descripcion, Anterior, Actual, Diferencia, Costo);

INSERT INTO config VALUES ('backend.example');
INSERT INTO agente VALUES ('A01', 'Carlos Mora');
INSERT INTO nliquidacion VALUES ('15');
INSERT INTO nrecibo VALUES (120);
INSERT INTO ntoma VALUES (7);
INSERT INTO ntomadev VALUES (0);
INSERT INTO motivos VALUES ('Cerrado'), ('No tiene dinero'), ('Tiene producto suficiente'), ('Encargado ausente');

INSERT INTO modulos VALUES ('Actualizar Clientes','1'), ('Actualizar Articulos','1'), ('Actualizar Rutero','1'), ('Proforma','1'),
  ('Acumulados','1'), ('Cambiar Impresora','1'), ('Ruta Secundaria','1'), ('Modulos','1'), ('Info Facturas','1'), ('Pedidos','1'),
  ('Toma Fisica','1'), ('Gastos','0'), ('Clientes','1'), ('Precios Clientes','0'), ('Notas Credito','1');

-- Route R01's clients. 1001, 1002, 1007 and 0 pass every check of list_clientes; the others each fail some:
-- 1003 cedula and phone format, 1004 location and cedula type, 1005 exoneration, 1006 not FE, 1008 no razon social.
-- 1009 has no document today (not yet visited).
-- With "Pedidos" checked the list shows only clients with rep_infofact or cxc rows (1003, 1007, 1009 and 0 are then hidden).
INSERT INTO clientes (Cod,Cliente,Propietario,Telefono,Direccion,Cedula,Tipo_ID,FE,Provincia,Canton,Distrito,Barrio,Exonerado,NumDocExo,
  Nombre_InstitucionExo,Lat,Lon,Mail,Secuencia,ProcentajeExo,codactividad,articuloexo,incisoexo,codinstitucionexo) VALUES
 ('0','Cliente Contado','Cliente Contado','22223333','San Jose','000000000','01','1','1','01','01','01','0','','','9.9325','-84.0795','',0,'0','','','',''),
 ('1001','Pulperia La Esquina','Ana Rojas Vargas','88881111','San Pedro, 200 m sur de la iglesia','105550555','01','1','1','15','01','01','0','','','9.9330','-84.0510','ana.rojas@cliente.example',1,'0','','','',''),
 ('1002','Super El Sol','Comercial El Sol S.A.','22405566','Curridabat centro, frente al parque','3101234567','02','1','1','18','01','02','1','AL-00012345-24','Ministerio de Hacienda','9.9160','-84.0340','compras@elsol.example',2,'13','464902','11','1','01'),
 ('1003','Abastecedor Los Pinos','Luis Mora Solis','8888-2222','Zapote, 50 m este de la escuela','1-0666-0666','01','1','1','01','08','01','0','','','9.9210','-84.0600','lmora@cliente.example',3,'0','','','',''),
 ('1004','Soda Maria','Maria Jimenez Castro','87776655','Barrio Mexico, costado norte de la plaza','206660666','','1','1','01','05','','0','','','9.9400','-84.0900','soda.maria@cliente.example',4,'0','','','',''),
 ('1005','Minisuper Don Jose','Jose Campos Arias','86665544','Guadalupe, 100 m oeste del banco','301110111','01','1','1','08','01','03','1','','','9.9480','-84.0550','dj@cliente.example',5,'15','','','',''),
 ('1006','Bar El Amigo','Pedro Alfaro Ruiz','85554433','Moravia, contiguo a la estacion','108880888','01','0','1','14','01','01','0','','','9.9620','-84.0480','',6,'0','','','',''),
 ('1007','Verduleria Central','Rosa Quesada Mena','84443322','Mercado Central, local 12','109990999','01','1','1','01','01','04','0','','','9.9350','-84.0800','rosa.q@cliente.example',7,'0','','','',''),
 ('1008','Panaderia La Espiga','','83332211','Tibas centro','110100101','01','1','1','13','01','01','0','','','9.9560','-84.0820','espiga@cliente.example',8,'0','','','',''),
 ('1009','Carniceria San Blas','Jorge Blanco Rojas','83210987','Cartago, 75 m norte del templo','112340567','01','1','3','01','01','01','0','','','9.8640','-83.9190','sanblas@cliente.example',9,'0','','','','');

INSERT INTO Articulos (Cod,Descripcion,Stock,Precio1,Precio2,IV,CodTarifa,Tarifa,CodImpuesto,Sugerido,Codigocabys,DevStock,descuento_especial) VALUES
 ('A001','Arroz 1 kg',40,1150,900,'1','02','1','01','1250','2316000000100',0,'0'),
 ('A002','Frijoles negros 900 g',30,1400,1100,'1','02','1','01','1500','2316000000200',0,'0'),
 ('A003','Aceite vegetal 1 L',24,2100,1650,'1','08','13','01','2300','2316000000300',0,'0'),
 ('A004','Azucar 2 kg',20,1800,1450,'1','02','1','01','1950','2316000000400',0,'0'),
 ('A005','Cafe molido 500 g',18,3200,2500,'1','08','13','01','3500','2316000000500',0,'0'),
 ('A006','Refresco cola 2.5 L',36,1500,1100,'1','08','13','01','1650','2316000000600',0,'0'),
 ('A007','Galletas surtidas',12,950,700,'1','08','13','01','1050','2316000000700',0,'0'),
 ('A008','Jabon de bano 3 un',0,1300,950,'1','08','13','01','1400','2316000000800',0,'0'),
 ('A009','Detergente 1 kg',10,2400,1850,'1','08','13','01','2600','2316000000900',2,'0'),
 ('A010','Agua 600 ml',48,600,420,'1','10','0','01','650','2316000001000',0,'0');

-- Open invoices (credit; F00022 net of its credit note N00003). Vence before today = overdue.
INSERT INTO cxc VALUES
 ('F00010','1001','1001','Pulperia La Esquina',25000,date('now','localtime','+15 days'),'R01',
   '506'||strftime('%d%m','now','localtime','-15 days')||substr(strftime('%Y','now','localtime','-15 days'),3,2)||'003101123456'||'00100001010000000010'||'1'||'10000010','00100001010000000010'),
 ('F00011','1002','1002','Super El Sol',48250.5,date('now','localtime','-10 days'),'R01',
   '506'||strftime('%d%m','now','localtime','-40 days')||substr(strftime('%Y','now','localtime','-40 days'),3,2)||'003101123456'||'00100001010000000011'||'1'||'10000011','00100001010000000011'),
 ('F00022','1002','1002','Super El Sol',20340,date('now','localtime','+30 days'),'R01',
   '506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001010000000022'||'1'||'10000022','00100001010000000022'),
 ('F00013','1004','1004','Soda Maria',8600,date('now','localtime','-3 days'),'R01',NULL,NULL),
 ('F00014','1006','1006','Bar El Amigo',5400,date('now','localtime','+20 days'),'R01',NULL,NULL),
 ('F00015','1005','1005','Minisuper Don Jose',3000,date('now','localtime','+7 days'),'R01',NULL,NULL),
 ('F00016','1008','1008','Panaderia La Espiga',12750,date('now','localtime','+10 days'),'R01',NULL,NULL);

-- Today's documents: FE cash and credit (sent), TE (sent), FE in contingency, FE incomplete, a proforma, a visit.
INSERT INTO infofact (Factura,Cliente,Total,Tipo_pago,Ingreso,FacturaPre,CodCliente,Estado,Usuario,SPI,Sucursal,Descuento,Descuentopromo,IV,
  Ganancia,DescuentoProntoP,HoraEntrda,HoraSalida,Ruta,Agente,CodAgente,Contingencia,Clave,Consecutivo,TicksContingencia,Enviada,TipoElectronico) VALUES
 ('F00021','Pulperia La Esquina',11300,'Efectivo',date('now','localtime'),'','1001','Activa','R01','SPI','01',0,0,1300,2300,0,'08:10:00','08:25:00','R01','Carlos Mora','A01',NULL,
   '506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001010000000021'||'1'||'10000021','00100001010000000021',NULL,1,'FACTURA_ELECTRONICA'),
 ('F00022','Super El Sol',22600,'Credito',date('now','localtime'),'','1002','Activa','R01','SPI','01',0,0,2600,4600,0,'08:40:00','09:00:00','R01','Carlos Mora','A01',NULL,
   '506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001010000000022'||'1'||'10000022','00100001010000000022',NULL,1,'FACTURA_ELECTRONICA'),
 ('T00041','Cliente Contado',5650,'Efectivo',date('now','localtime'),'','0','Activa','R01','SPI','01',0,0,650,1300,0,'09:10:00','09:12:00','R01','Carlos Mora','A01',NULL,
   '506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001040000000041'||'1'||'10000041','00100001040000000041',NULL,1,'TIQUETE_ELECTRONICO'),
 ('F00023','Verduleria Central',3390,'Efectivo',date('now','localtime'),'','1007','Activa','R01','SPI','01',0,0,390,800,0,'09:30:00','09:40:00','R01','Carlos Mora','A01','1',
   NULL,'00100001010000000023',CAST(strftime('%s','now') AS INTEGER)*1000,0,'FACTURA_ELECTRONICA'),
 ('F00024','Pulperia La Esquina',2373,'Efectivo',date('now','localtime'),'','1001','Activa','R01','SPI','01',0,0,273,450,0,'10:00:00','10:05:00','R01','Carlos Mora','A01',NULL,
   NULL,'00100001010000000024',NULL,0,'FACTURA_ELECTRONICA'),
 ('PR0011','Panaderia La Espiga',4800,'Proforma',date('now','localtime'),'','1008','Activa','R01','NPI','01',0,0,0,900,0,'10:20:00','10:30:00','R01','Carlos Mora','A01',NULL,
   NULL,NULL,NULL,NULL,NULL),
 ('0','Bar El Amigo',0,'0',date('now','localtime'),'0','1006','Activa','R01','SPI','01',0,0,0,0,0,'10:45:00','10:45:00','R01','Carlos Mora','A01',NULL,
   NULL,NULL,NULL,NULL,NULL);

-- A credit note (money back) on today's credit invoice F00022.
INSERT INTO infodevm VALUES
 ('N00003','Super El Sol',2260,NULL,'Activa','SPI',
   '506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001030000000003'||'1'||'10000003','00100001030000000003',
   1,'Dev X Dinero','F00022','506'||strftime('%d%m','now','localtime')||substr(strftime('%Y','now','localtime'),3,2)||'003101123456'||'00100001010000000022'||'1'||'10000022',
   '1002',date('now','localtime'),'Parcial',NULL);
INSERT INTO devdetm (Factura,Cliente,Cod,Articulo,Cantidad,Precio,Total,IV,Descuento,IVE,CodTarifa,Tarifa,CodImpuesto,Codigocabys) VALUES
 ('N00003','Super El Sol','A003','Aceite vegetal 1 L',1,2000,2000,260,0,'0','08','13','01','2316000000300');

-- Receipt 120 today: part payment of F00011 (balance before 58250.5).
INSERT INTO cxc_pagos VALUES ('F00011','Abono',10000,58250.5,'Efectivo','','120',date('now','localtime'));
INSERT INTO gastos VALUES ('G-5521','Gasolinera La Sabana',15000,'Combustible','Diesel camion',date('now','localtime'));

INSERT INTO servercorreo VALUES ('mail.invoicing.example',465,'facturas@demo.example','mailpass','1','SSL/TLS','facturas@demo.example');
INSERT INTO fe_datos VALUES ('Distribuidora Demo S.A.','Distribuidora Demo','22223333','facturas@demo.example','3101123456','02',
  '1','01','01','01','Avenida Central','stag-demo01','464902');
