-- Print jobs database: asset print.db (varglobals._dbprint): the print texts of today's documents in datosdemo.sql.
-- Lines are separated by CR; (BEGIN FORMATC)..(END FORMAT) marks the lines block, (RREM) the copy mark. No printer chosen yet.
CREATE TABLE printjob (fecha TEXT, tipo TEXT, descr TEXT, cliente TEXT, codcliente TEXT, factura TEXT, data TEXT, unica TEXT, imp TEXT);
CREATE TABLE printer (name TEXT, ID TEXT);

CREATE TEMP TABLE t (tipo TEXT, cliente TEXT, codcliente TEXT, factura TEXT, data TEXT);
INSERT INTO t VALUES
 ('FacturaElectronica','Pulperia La Esquina','1001','F00021',
  'Distribuidora Demo S.A.|Ced: 3101123456|FACTURA ELECTRONICA(RREM)|No: 00100001010000000021|CLIEN: (1001)Pulperia La Esquina|(BEGIN FORMATC)2 Cafe molido 500 g      7232.00|2 Refresco cola 2.5 L    3390.00|1 Galletas surtidas       678.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 11300.00(END FORMATT)|Efectivo'),
 ('FacturaElectronica','Super El Sol','1002','F00022',
  'Distribuidora Demo S.A.|Ced: 3101123456|FACTURA ELECTRONICA(RREM)|No: 00100001010000000022|CLIEN: (1002)Super El Sol|(BEGIN FORMATC)5 Aceite vegetal 1 L    11300.00|5 Detergente 1 kg       11300.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 22600.00(END FORMATT)|Credito 30 dias'),
 ('TiqueteElectronico','Cliente Contado','0','T00041',
  'Distribuidora Demo S.A.|Ced: 3101123456|TIQUETE ELECTRONICO(RREM)|No: 00100001040000000041|(BEGIN FORMATC)2 Refresco cola 2.5 L    3390.00|4 Agua 600 ml            2260.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 5650.00(END FORMATT)|Efectivo'),
 ('Contingencia','Verduleria Central','1007','F00023',
  'Distribuidora Demo S.A.|Ced: 3101123456|FACTURA ELECTRONICA EN CONTINGENCIA(RREM)|CLIEN: (1007)Verduleria Central|(BEGIN FORMATC)2 Refresco cola 2.5 L    3390.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 3390.00(END FORMATT)|Efectivo'),
 ('FacturaElectronica','Pulperia La Esquina','1001','F00024',
  'Distribuidora Demo S.A.|Ced: 3101123456|FACTURA ELECTRONICA(RREM)|No: 00100001010000000024|CLIEN: (1001)Pulperia La Esquina|(BEGIN FORMATC)1 Aceite vegetal 1 L     2373.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 2373.00(END FORMATT)|Efectivo'),
 ('NotaCreditoElectronica','Super El Sol','1002','N00003',
  'Distribuidora Demo S.A.|Ced: 3101123456|NOTA DE CREDITO ELECTRONICA(RREM)|No: 00100001030000000003|Ref: F00022|CLIEN: (1002)Super El Sol|(BEGIN FORMATC)1 Aceite vegetal 1 L     2260.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 2260.00(END FORMATT)|Dev X Dinero'),
 ('Proforma','Panaderia La Espiga','1008','PR0011',
  'Distribuidora Demo S.A.|PROFORMA(RREM)|No: PR0011|CLIEN: (1008)Panaderia La Espiga|(BEGIN FORMATC)2 Arroz 1 kg             2300.00|1 Azucar 2 kg            1800.00|1 Galletas surtidas       700.00(END FORMAT)|(BEGIN FORMATT)TOTAL: 4800.00(END FORMATT)'),
 ('Cobro','Super El Sol','1002','120',
  'Distribuidora Demo S.A.|RECIBO DE DINERO(RREM)|RECIBO: 120|CLIEN: (1002)Super El Sol|APLICADO A LA FACTURA: F00011|MONTO ANTERIOR: 58250.5|ABONO: 10000|SALDO ACTUAL: 48250.5|TOTAL: 10000');
INSERT INTO printjob SELECT date('now','localtime'), tipo, d.descr, cliente, codcliente, factura, replace(data,'|',char(13)), d.unica, d.imp
  FROM t, (SELECT 'Factura Original' AS descr, '1' AS unica, '1' AS imp UNION ALL SELECT 'Factura Copia Original', '0', '0'
           UNION ALL SELECT 'Factura Copia', '0', '0') AS d ORDER BY t.rowid, d.unica DESC, d.descr DESC;
DROP TABLE t;
