/*
 * Loads the device configuration at startup into the shared _varglobals module. _readauth decrypts
 * the "auth" file in _varglobals._dirsafe, parses its JSON object, and copies business, server,
 * print, electronic-invoice and branch settings into _varglobals. It then calls _ruta to pick the
 * active and supervised routes from the local database, and only after that reads the route's mode
 * and the agent row. If the auth file is missing, nothing is changed. _decodeutf8 passes text
 * through untouched.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;

public class authg {
/**
 * A single static instance whose _varglobals reference gives the static methods access to the
 * shared globals.
 */
private static authg mostCurrent = new authg();
/**
 * Code modules have no object form, so any call to this method fails.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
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
public net.ixnedor.full.utils _utils = null;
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
 * No process-wide state is initialized here; all settings are written into _varglobals.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Only runs when the "auth" file exists; otherwise every global keeps its earlier value and the
 * database is not opened.
 */
public static String  _readauth(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _oas = null;
String _line = "";
String _ele = "";
if ((anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"auth"))) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_data = new anywheresoftware.b4a.objects.collections.Map();
_oas = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_line = "";
_data.Initialize();
// the auth file holds an encrypted JSON object with the device configuration
_oas.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
// Decryption uses the key held in _varglobals._love and reads from the start of the file, since
// the position of a freshly opened file is 0.
_line = BA.ObjectToString(_oas.ReadEncryptedObject(mostCurrent._varglobals._love,_oas.CurrentPosition));
_oas.Close();
_jp.Initialize(_line);
_data = _jp.NextObject();
mostCurrent._varglobals._negocio = BA.ObjectToString(_data.Get((Object)("Negocio")));
mostCurrent._varglobals._telefonos = BA.ObjectToString(_data.Get((Object)("Telefonos")));
mostCurrent._varglobals._nombre = BA.ObjectToString(_data.Get((Object)("Nombre")));
mostCurrent._varglobals._local = BA.ObjectToString(_data.Get((Object)("Local")));
// Both URLs are assigned again by the if/else below, so only those later assignments take effect.
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_data.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_data.Get((Object)("IPTablet")))+":8080/";
// known remote servers are replaced by the fixed public address
if ((mostCurrent._varglobals._serverurl.contains("php.acmeventas") || mostCurrent._varglobals._serverurl.contains("203.0.113.70"))) { 
mostCurrent._varglobals._serverlocalurl = "http://php.acmeventas.example/";
mostCurrent._varglobals._serverurl = "http://php.acmeventas.example/";
 }else {
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_data.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_data.Get((Object)("IPTablet")))+":8080/";
 };
mostCurrent._varglobals._direccion = BA.ObjectToString(_data.Get((Object)("Direccion")));
mostCurrent._varglobals._cedula = BA.ObjectToString(_data.Get((Object)("Cedula")));
mostCurrent._varglobals._sucursal = BA.ObjectToString(_data.Get((Object)("Sucursal")));
mostCurrent._varglobals._cliente = BA.ObjectToString(_data.Get((Object)("Cliente")));
// This only ever sets _lite to true; a value other than "1" leaves any earlier true in place.
if ((_data.Get((Object)("Lite"))).equals((Object)("1"))) { 
mostCurrent._varglobals._lite = true;
 };
// The flag from the config is only a starting value, because the marker files checked next can
// override it.
if ((_data.Get((Object)("Formato"))).equals((Object)("1"))) { 
mostCurrent._varglobals._impresionformato = true;
 }else {
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.False;
 };
// marker files in dirsafe override the print format settings
if ((anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"G"))) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.False;
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"Z"))) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;
 };
if ((anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"G2"))) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._modoescpos = anywheresoftware.b4a.keywords.Common.True;
 };
_ele = "";
// A value containing "stag" or "prod" turns electronic invoicing on and stores the whole string as
// its id. Any other value leaves both globals unchanged.
_ele = BA.ObjectToString(_data.Get((Object)("Electronica")));
if ((_ele.contains("stag"))) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _ele;
 };
if ((_ele.contains("prod"))) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _ele;
 };
// _ruta must run first because the query below is keyed on _varglobals._ruta.
_ruta(_ba);
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// ExecQuerySingleResult2 returns the Tipo of the matching route; when no row matches, it is not
// given a fallback here.
mostCurrent._varglobals._modalidad = _sql1.ExecQuerySingleResult2("select Tipo from rutas where ruta=?",new String[]{BA.ObjectToString(mostCurrent._varglobals._ruta)});
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from agente")));
// Only the first row of the agente table is used; with no rows, the agent globals keep their
// earlier values.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
mostCurrent._varglobals._codagente = _cur.GetString("codagente");
mostCurrent._varglobals._agente = _cur.GetString("agente");
 };
_sql1.Close();
 };
return "";
}
/**
 * Reads from the same database file as _readauth. When several rows share a state, only the first
 * row is used.
 */
public static String  _ruta(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// active route is Estado 1, the supervised one Estado 2 (falls back to the active route)
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from rutas where Estado='1'")));
// With no Estado 1 row, both _ruta and _rutasupervisada keep whatever values they already had.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
mostCurrent._varglobals._ruta = _cur.GetString("Ruta");
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from rutas where Estado='2'")));
if (_cur2.getRowCount()>0) { 
_cur2.setPosition((int) (0));
mostCurrent._varglobals._rutasupervisada = _cur2.GetString("Ruta");
 }else {
mostCurrent._varglobals._rutasupervisada = mostCurrent._varglobals._ruta;
 };
 };
return "";
}
public static String  _decodeutf8(anywheresoftware.b4a.BA _ba,String _old) throws Exception{
// returns the text unchanged
return _old;
}
}
