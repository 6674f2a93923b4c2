/*
 * Process-wide settings held as static fields and filled in two steps: _process_globals gives
 * every field its starting value, and _gendir later fixes the storage folder and creates the
 * subfolders below it. The database names are kept bare and are used together with _dirsafe, so
 * _gendir must run before any file in that folder is opened; until then _dirsafe is "". The fields
 * that start as "" or false, such as the device, company, route and user data, are left for other
 * modules to set.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;

/**
 * Code module holding the process-wide settings: the safe folder and the names of the files in it,
 * the device and company data read from the auth file, the server addresses and the active route.
 */
public class varglobals {
private static varglobals mostCurrent = new varglobals();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Root for the app's files: "" from _process_globals until _gendir replaces it.
 */
public static String _dirsafe = "";
/**
 * Database file names only, with no folder; the real location is this name under _dirsafe.
 */
public static String _dbdatos = "";
public static String _dbdatosdemo = "";
public static String _dbpush = "";
public static String _dbprint = "";
public static String _dbfact = "";
public static String _dbfe = "";
public static String _dbubic = "";
public static String _love = "";
/**
 * Bold and light typefaces loaded from the app's assets in _process_globals, with the system
 * defaults used when loading fails.
 */
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font1sb = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font1sl = null;
/**
 * Packed ARGB colour value, set in _process_globals.
 */
public static int _color1 = 0;
public static boolean _produccion = false;
public static String _deviceid = "";
public static String _negocio = "";
public static String _telefonos = "";
public static String _nombre = "";
public static String _local = "";
public static String _serverlocalurl = "";
public static String _serverurl = "";
public static String _ipactive = "";
public static String _direccion = "";
public static String _cedula = "";
public static String _sucursal = "";
public static String _cliente = "";
public static boolean _lite = false;
public static boolean _impresionformato = false;
public static boolean _modoescpos = false;
public static boolean _electronica = false;
public static String _id_electronica = "";
public static String _ruta = "";
public static String _rutasupervisada = "";
public static String _modalidad = "";
public static String _codagente = "";
public static String _agente = "";
public static String _usuario = "";
public static String _lat = "";
public static String _lon = "";
public static int _pend = 0;
public static boolean _pending = false;
public static String _printer = "";
/**
 * Map object created in _process_globals; nothing in this class adds entries to it.
 */
public static anywheresoftware.b4a.objects.collections.Map _listaprecios = null;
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
public net.ixnedor.full.utils _utils = null;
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
 * Resolves the app's external folder through RuntimePermissions and stores it in _dirsafe before
 * the MakeDir calls, because each of them builds on it. It must run after _process_globals, which
 * resets _dirsafe to "".
 */
public static String  _gendir(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// every database, the auth file and the documents live in the app's own external folder
_dirsafe = _rp.GetSafeDirDefaultExternal("");
// folders that are written to without a MakeDir of their own (signed XML, PDF, logs, print backups)
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirsafe,"signed-xml");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirsafe,"pdf");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirsafe,"logs");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirsafe,"Respaldo");
return "";
}
/**
 * Has no effect and always returns the empty string.
 */
public static String  _loadactividades(anywheresoftware.b4a.BA _ba) throws Exception{
// The economic activity codes are read per document from fe_datos.CodActividad and
// clientes.codactividad, so nothing is kept here.
return "";
}
/**
 * Resets every field to its starting value. Running it again after _gendir blanks _dirsafe and
 * swaps _listaprecios for a new Map, so _gendir has to run again before files are used.
 */
public static String  _process_globals() throws Exception{
_dirsafe = "";
_dbdatos = "datos.db";
_dbdatosdemo = "datosdemo.db";
_dbpush = "push.db";
_dbprint = "print.db";
_dbfact = "fact.db";
_dbfe = "fe.db";
_dbubic = "ubic.db";
// password of the encrypted auth file (and of the shipped auth2full)
_love = "Rp2179#ixnedor";
// Both wrappers are created before the try so the catch below always has objects to set, even when
// the first createFromAsset call throws.
_font1sb = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font1sl = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
try {
_font1sb.setObject(android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(),"font1sb.ttf"));
_font1sl.setObject(android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(),"font1sl.ttf"));
 } 
       catch (Exception e) {
// Logs the asset error and carries on, so a missing or unreadable font file does not stop startup;
// both fonts are replaced here, even if the first one had already loaded.
anywheresoftware.b4a.keywords.Common.LogImpl("21310721","Fuentes: "+e.toString(),0);
_font1sb.setObject(android.graphics.Typeface.DEFAULT_BOLD);
_font1sl.setObject(android.graphics.Typeface.DEFAULT);
 };
// Alpha 255 makes the colour fully opaque; the other three arguments are the red, green and blue
// parts, each in 0..255.
_color1 = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155));
// Starts as True; nothing in this class changes it.
_produccion = anywheresoftware.b4a.keywords.Common.True;
_deviceid = "";
_negocio = "";
_telefonos = "";
_nombre = "";
_local = "";
// All three server fields start with the same value, and nothing in this class changes them.
_serverlocalurl = "http://backend.example/";
_serverurl = "http://backend.example/";
_ipactive = "http://backend.example/";
_direccion = "";
_cedula = "";
_sucursal = "";
_cliente = "";
_lite = false;
_impresionformato = false;
_modoescpos = false;
_electronica = false;
_id_electronica = "";
_ruta = "";
_rutasupervisada = "";
_modalidad = "";
_codagente = "";
_agente = "";
_usuario = "";
// Latitude and longitude are held as strings, so 0 goes through BA.NumberToString and becomes "0".
_lat = BA.NumberToString(0);
_lon = BA.NumberToString(0);
_pend = 0;
_pending = false;
_printer = "";
_listaprecios = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
}
