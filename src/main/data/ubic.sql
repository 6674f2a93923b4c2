-- Locations database: asset ubic.db (varglobals._dbubic): Costa Rica's provinces, cantons, districts and barrios
-- (codes as the e-invoice Ubicacion uses them); only the ones the demo clients and issuer use.
CREATE TABLE provincias (Provincia TEXT, Nombre TEXT);
CREATE TABLE cantones (Provincia TEXT, Canton TEXT, Nombre TEXT);
CREATE TABLE distritos (Provincia TEXT, Canton TEXT, Distrito TEXT, Nombre TEXT);
CREATE TABLE barrios (Provincia TEXT, Canton TEXT, Distrito TEXT, Barrio TEXT, Nombre TEXT);

INSERT INTO provincias VALUES ('1','San Jose'), ('2','Alajuela'), ('3','Cartago'), ('4','Heredia'), ('5','Guanacaste'), ('6','Puntarenas'), ('7','Limon');
INSERT INTO cantones VALUES ('1','01','San Jose'), ('1','08','Goicoechea'), ('1','13','Tibas'), ('1','14','Moravia'), ('1','15','Montes de Oca'), ('1','18','Curridabat');
INSERT INTO distritos VALUES ('1','01','01','Carmen'), ('1','01','05','Hospital'), ('1','01','08','San Francisco de Dos Rios'),
  ('1','08','01','Guadalupe'), ('1','13','01','San Juan'), ('1','14','01','San Vicente'), ('1','15','01','San Pedro'), ('1','18','01','Curridabat');
INSERT INTO barrios VALUES ('1','01','01','01','Amon'), ('1','01','01','04','Mercado'), ('1','01','08','01','Zapote'), ('1','08','01','03','Centro'),
  ('1','13','01','01','Centro'), ('1','14','01','01','Centro'), ('1','15','01','01','Los Yoses'), ('1','18','01','02','Centro');
