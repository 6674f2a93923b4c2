/*
 * Produces sample data as text for a table named test: a JSON array of numbered records, the
 * CREATE TABLE statement for that table, and one INSERT statement per count. The three builders
 * are static, take what they need as arguments and share no state, so they can be called in any
 * order. An insert can only succeed against a database where the create statement has already run.
 * The many module reference fields start as null, and nothing in this class assigns or reads them.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;

public class utils {
/**
 * Single instance made when the class loads and kept private to this class.
 */
private static utils mostCurrent = new utils();
/**
 * Runtime keyword helper; it stays null here, like every reference field below.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
public net.ixnedor.full.authg _authg = null;
public net.ixnedor.full.cobros _cobros = null;
public net.ixnedor.full.configuracion _configuracion = null;
public net.ixnedor.full.devolucion _devolucion = null;
public net.ixnedor.full.facturacion _facturacion = null;
public net.ixnedor.full.printerhandler _printerhandler = null;
public net.ixnedor.full.espera_electronica _espera_electronica = null;
public net.ixnedor.full.infofacturas _infofacturas = null;
public net.ixnedor.full.pushhacienda _pushhacienda = null;
public net.ixnedor.full.principal _principal = null;
public net.ixnedor.full.gastos _gastos = null;
public net.ixnedor.full.imagedownloader _imagedownloader = null;
public net.ixnedor.full.kardexgen _kardexgen = null;
public net.ixnedor.full.list_clientes _list_clientes = null;
public net.ixnedor.full.login _login = null;
public net.ixnedor.full.modulos _modulos = null;
public net.ixnedor.full.pedidos _pedidos = null;
public net.ixnedor.full.sendemail _sendemail = null;
public net.ixnedor.full.sinccheck _sinccheck = null;
public net.ixnedor.full.sincdata _sincdata = null;
public net.ixnedor.full.starter _starter = null;
public net.ixnedor.full.toma2 _toma2 = null;
public net.ixnedor.full.tomafisica _tomafisica = null;
public net.ixnedor.full.varglobals _varglobals = null;
public net.ixnedor.full.httputils2service _httputils2service = null;
public net.ixnedor.full.situacioncomprobante _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo _tipocodigo = null;
public net.ixnedor.full.tipocomprobante _tipocomprobante = null;
public net.ixnedor.full.tipodocumentoreferencia _tipodocumentoreferencia = null;
public net.ixnedor.full.tipoexoneracion _tipoexoneracion = null;
public net.ixnedor.full.tipoidentificacion _tipoidentificacion = null;
public net.ixnedor.full.tipoimpuesto _tipoimpuesto = null;
public net.ixnedor.full.tipolinea _tipolinea = null;
public net.ixnedor.full.tipomensaje _tipomensaje = null;
public net.ixnedor.full.tipootroscargos _tipootroscargos = null;
public net.ixnedor.full.validatedata _validatedata = null;
public net.ixnedor.full.codigoreferencia _codigoreferencia = null;
public net.ixnedor.full.codigosdescuento _codigosdescuento = null;
public net.ixnedor.full.codigotarifa _codigotarifa = null;
public net.ixnedor.full.codinstitucionexo _codinstitucionexo = null;
public net.ixnedor.full.condicionpago _condicionpago = null;
public net.ixnedor.full.condicionventa _condicionventa = null;
public net.ixnedor.full.errorhandler _errorhandler = null;
public net.ixnedor.full.factoresiva _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica _fomafarmaceutica = null;
public net.ixnedor.full.gessaref _gessaref = null;
public net.ixnedor.full.mediopago _mediopago = null;
/**
 * Always throws a RuntimeException, so this module can only be used through its static methods.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
// Builds a JSON array with sample records numbered 0 to countT.
public static String  _json_string(anywheresoftware.b4a.BA _ba,int _countt) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
int _i = 0;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
// The opening bracket goes in before the loop, so a countT below zero skips the loop and still
// returns the valid empty array "[]".
_s.Append("[");
{
final int step5 = 1;
final int limit5 = _countt;
_i = (int) (0) ;
// The bound is inclusive, so a countT of 2 yields three records, numbered 0, 1 and 2.
for (;_i <= limit5 ;_i = _i + step5 ) {
// A comma goes before every record except the first, which keeps the array free of a trailing
// comma.
if (_i>0) { 
_s.Append(",");};
// For i of 1 this gives {'cod':'c1','des':'d1','grp':'g1','other':'o1'}, which the next line turns
// into JSON.
String _jss = "{'cod':'c"+BA.NumberToString(_i)+"','des':'d"+BA.NumberToString(_i)+"','grp':'g"+BA.NumberToString(_i)+"','other':'o"+BA.NumberToString(_i)+"'}";
// Swapping every single quote for a double quote makes the record valid JSON, since the inserted
// digits contain no quotes.
_jss = _jss.replace("'","\"");
_s.Append(_jss);
 }
};
_s.Append("]");
return _s.ToString();
}
/**
 * Holds no process-wide variables, so it only returns the empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the DDL for the test table; cod is the primary key, so no two rows can share a code.
 */
public static String  _sql_create(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
// Each fragment starts and ends with a space, which keeps the concatenated pieces separated.
_s.Append(" CREATE TABLE test ( ");
_s.Append(" cod   VARCHAR(10) PRIMARY KEY , ");
_s.Append(" des   VARCHAR(20) , ");
_s.Append(" grp   VARCHAR(10) , ");
_s.Append(" other VARCHAR(10) ) ");
_s.Append(" ; ");
return _s.ToString();
}
/**
 * Builds one INSERT whose four values all carry countT. A countT of 3 gives ('c=3', 'd=3', 'g=3',
 * 'o=3'). Running it twice with the same count repeats cod 'c=3', which the primary key from
 * _sql_create rejects. These codes contain an equals sign, unlike the "c3" style of _json_string.
 */
public static String  _sql_insert(anywheresoftware.b4a.BA _ba,int _countt) throws Exception{
String _s = "";
// Values are matched by position, so they must stay in the column order cod, des, grp, other that
// _sql_create declares.
_s = ((" INSERT INTO [test] VALUES ('c="+BA.NumberToString(_countt)+"', 'd="+BA.NumberToString(_countt)+"', 'g="+BA.NumberToString(_countt)+"' , 'o="+BA.NumberToString(_countt)+"' ); "));
return _s;
}
}
