/*
 * Supplies code-and-name pairs for the kind of document that a reference names. Each static method
 * creates a new _tipo_documento_refencia, runs Initialize, then sets a fixed Tipo and an
 * upper-case Nombre. Nothing is shared between calls, so order does not matter and callers may
 * change each result freely. The codes are "01" to "04", "08" and "99"; no method here yields
 * "05", "06" or "07". The first four match tipocomprobante's codes for the same names, but the
 * nested type differs, so one cannot be passed where the other is expected without copying the
 * fields.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;

/**
 * Types of the document a reference points to (TipoDoc / TipoDocIR).
 */
public class tipodocumentoreferencia {
	/**
	 * Built once when the class loads and kept private; the factory methods are static and never
	 * touch it.
	 */
	private static tipodocumentoreferencia mostCurrent = new tipodocumentoreferencia();
    public static Object getObject() {
    // Code modules have no instance, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Left null, like each module reference after it. The list names every sibling module except this
 * class itself.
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
public net.ixnedor.full.utils _utils = null;
public net.ixnedor.full.varglobals _varglobals = null;
public net.ixnedor.full.httputils2service _httputils2service = null;
public net.ixnedor.full.situacioncomprobante _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo _tipocodigo = null;
public net.ixnedor.full.tipocomprobante _tipocomprobante = null;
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
 * Returns code "08" for the provisional contingency voucher. Initialize clears both strings, so it
 * has to run before they are set; reversed, the result would carry empty strings.
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _comprobante_contingencia(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "08";
_res.Nombre = "COMPROBANTE PROVISIONAL DE CONTINGENCIA";
return _res;
}
/**
 * Returns code "01". Its Tipo and Nombre equal those from tipocomprobante._factura_electronica,
 * yet the two results are different nested types.
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _factura_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "01";
_res.Nombre = "FACTURA ELECTRONICA";
return _res;
}
/**
 * Returns code "03", the credit note, one step above the debit note's "02".
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _nota_credito_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "03";
_res.Nombre = "NOTA CREDITO ELECTRONICA";
return _res;
}
/**
 * Returns code "02" with the debit-note name.
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _nota_debito_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "02";
_res.Nombre = "NOTA DEBITO ELECTRONICA";
return _res;
}
/**
 * Returns "99", the largest code here. Every code in this class has two digits, so text order and
 * numeric order agree, for example "08" before "99".
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _otros(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "99";
_res.Nombre = "OTROS";
return _res;
}
/**
 * Returns an empty string and touches no field; calling it has no effect on the factory methods.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns code "04" for the electronic ticket. A fresh object is returned each time, so two
 * results must be compared by Tipo, not by reference.
 */
public static net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia  _tiquete_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _res = null;
_res = new _tipo_documento_refencia();
_res.Initialize();
_res.Tipo = "04";
_res.Nombre = "TIQUETE ELECTRONICO";
return _res;
}
/**
 * A code and its name. Tipo is the code written to the XML; Initialize sets both to "".
 */
public static class _tipo_documento_refencia {
/**
 * False on a newly constructed object, whose strings are also null until Initialize runs. Every
 * factory method above calls Initialize, so its result reports true.
 */
public boolean IsInitialized;
public String Nombre;
public String Tipo;
/**
 * Sets the flag first, then blanks both strings. Called on an already filled object, it erases its
 * code and name.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
public String toString() {
// The text form is produced by BA.TypeToString with its flag false, not by formatting in this
// class.
return BA.TypeToString(this, false);
}
}
}
