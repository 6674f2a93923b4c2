-- Document lines database: asset fact.db (varglobals._dbfact): lines of today's documents in datosdemo.sql.
CREATE TABLE factdet (factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Descuento NUMERIC, IV NUMERIC, Total NUMERIC,
  Tipo TEXT, Fecha TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, FormaFarmaceutica TEXT DEFAULT '',
  RegistroMedicamento TEXT DEFAULT '', NuevaVersion TEXT DEFAULT '', IVE TEXT, Codigocabys TEXT);
CREATE TABLE devdet (factura TEXT, Cod TEXT, Articulo TEXT, Cantidad NUMERIC, Precio NUMERIC, Descuento NUMERIC, IV NUMERIC, Total NUMERIC,
  Tipo TEXT, Fecha TEXT, FormaFarmaceutica TEXT DEFAULT '');

INSERT INTO factdet (factura,Cod,Articulo,Cantidad,Precio,Descuento,IV,Total,Tipo,Fecha,CodTarifa,Tarifa,CodImpuesto,Sugerido,IVE,Codigocabys) VALUES
 ('F00021','A005','Cafe molido 500 g',2,3200,0,832,7232,'Factura',date('now','localtime'),'08','13','01','3500','0','2316000000500'),
 ('F00021','A006','Refresco cola 2.5 L',2,1500,0,390,3390,'Factura',date('now','localtime'),'08','13','01','1650','0','2316000000600'),
 ('F00021','A007','Galletas surtidas',1,600,0,78,678,'Factura',date('now','localtime'),'08','13','01','1050','0','2316000000700'),
 ('F00022','A003','Aceite vegetal 1 L',5,2000,0,1300,11300,'Factura',date('now','localtime'),'08','13','01','2300','0','2316000000300'),
 ('F00022','A009','Detergente 1 kg',5,2000,0,1300,11300,'Factura',date('now','localtime'),'08','13','01','2600','0','2316000000900'),
 ('T00041','A006','Refresco cola 2.5 L',2,1500,0,390,3390,'Factura',date('now','localtime'),'08','13','01','1650','0','2316000000600'),
 ('T00041','A010','Agua 600 ml',4,500,0,260,2260,'Factura',date('now','localtime'),'08','13','01','650','0','2316000001000'),
 ('F00023','A006','Refresco cola 2.5 L',2,1500,0,390,3390,'Factura',date('now','localtime'),'08','13','01','1650','0','2316000000600'),
 ('F00024','A003','Aceite vegetal 1 L',1,2100,0,273,2373,'Factura',date('now','localtime'),'08','13','01','2300','0','2316000000300'),
 ('PR0011','A001','Arroz 1 kg',2,1150,0,0,2300,'Proforma',date('now','localtime'),'02','1','01','1250','0','2316000000100'),
 ('PR0011','A004','Azucar 2 kg',1,1800,0,0,1800,'Proforma',date('now','localtime'),'02','1','01','1950','0','2316000000400'),
 ('PR0011','A007','Galletas surtidas',1,700,0,0,700,'Proforma',date('now','localtime'),'08','13','01','1050','0','2316000000700');
INSERT INTO devdet VALUES ('N00003','A003','Aceite vegetal 1 L',1,2000,0,260,2260,'Dev X Dinero',date('now','localtime'),'');
