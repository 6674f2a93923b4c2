-- CABYS catalogue (cabysfull4.4.db, shipped zipped at the root of cabysfull4.4v1.zip): goods and services codes with their tax rate;
-- only the codes of the demo articles.
CREATE TABLE cabys (codigo TEXT, descripcion TEXT, impuesto TEXT);

INSERT INTO cabys VALUES
 ('2316000000100','Arroz',  '1'), ('2316000000200','Frijoles', '1'), ('2316000000300','Aceite vegetal', '13'),
 ('2316000000400','Azucar', '1'), ('2316000000500','Cafe molido', '13'), ('2316000000600','Bebidas gaseosas', '13'),
 ('2316000000700','Galletas', '13'), ('2316000000800','Jabon de tocador', '13'), ('2316000000900','Detergente', '13'),
 ('2316000001000','Agua envasada', '0');
