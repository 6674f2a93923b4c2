/*
 * Collects validation errors for one electronic document and normalizes the values it checks.
 * Callers pass each value through ValidateString or ValidateNumber and store what comes back.
 * Every failed check goes through AddError, which logs one text entry and appends it to the shared
 * _errores list. IsDocumentValid then reports whether that list is still empty. Initialize must
 * run first, because it creates and initializes _errores.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Collects the validation errors of one electronic document. Each Validate call checks a value,
 * records an error when it does not fit and returns the value to store; IsDocumentValid is true
 * while no error has been recorded.
 */
public class exceptionhandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Holds the sub lookup table. It is static, so the first instance fills it and later instances
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.exceptionhandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs class_globals, which creates a fresh _errores list before _initialize
        // calls Initialize on it.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.exceptionhandler.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _errores = null;
public net.ixnedor.full.main  _main = null;
public net.ixnedor.full.acumulados  _acumulados = null;
public net.ixnedor.full.administrador  _administrador = null;
public net.ixnedor.full.authg  _authg = null;
public net.ixnedor.full.cobros  _cobros = null;
public net.ixnedor.full.configuracion  _configuracion = null;
public net.ixnedor.full.devolucion  _devolucion = null;
public net.ixnedor.full.facturacion  _facturacion = null;
public net.ixnedor.full.printerhandler  _printerhandler = null;
public net.ixnedor.full.espera_electronica  _espera_electronica = null;
public net.ixnedor.full.infofacturas  _infofacturas = null;
public net.ixnedor.full.pushhacienda  _pushhacienda = null;
public net.ixnedor.full.principal  _principal = null;
public net.ixnedor.full.gastos  _gastos = null;
public net.ixnedor.full.imagedownloader  _imagedownloader = null;
public net.ixnedor.full.kardexgen  _kardexgen = null;
public net.ixnedor.full.list_clientes  _list_clientes = null;
public net.ixnedor.full.login  _login = null;
public net.ixnedor.full.modulos  _modulos = null;
public net.ixnedor.full.pedidos  _pedidos = null;
public net.ixnedor.full.sendemail  _sendemail = null;
public net.ixnedor.full.sinccheck  _sinccheck = null;
public net.ixnedor.full.sincdata  _sincdata = null;
public net.ixnedor.full.starter  _starter = null;
public net.ixnedor.full.toma2  _toma2 = null;
public net.ixnedor.full.tomafisica  _tomafisica = null;
public net.ixnedor.full.utils  _utils = null;
public net.ixnedor.full.varglobals  _varglobals = null;
public net.ixnedor.full.httputils2service  _httputils2service = null;
public net.ixnedor.full.situacioncomprobante  _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo  _tipocodigo = null;
public net.ixnedor.full.tipocomprobante  _tipocomprobante = null;
public net.ixnedor.full.tipodocumentoreferencia  _tipodocumentoreferencia = null;
public net.ixnedor.full.tipoexoneracion  _tipoexoneracion = null;
public net.ixnedor.full.tipoidentificacion  _tipoidentificacion = null;
public net.ixnedor.full.tipoimpuesto  _tipoimpuesto = null;
public net.ixnedor.full.tipolinea  _tipolinea = null;
public net.ixnedor.full.tipomensaje  _tipomensaje = null;
public net.ixnedor.full.tipootroscargos  _tipootroscargos = null;
public net.ixnedor.full.validatedata  _validatedata = null;
public net.ixnedor.full.codigoreferencia  _codigoreferencia = null;
public net.ixnedor.full.codigosdescuento  _codigosdescuento = null;
public net.ixnedor.full.codigotarifa  _codigotarifa = null;
public net.ixnedor.full.codinstitucionexo  _codinstitucionexo = null;
public net.ixnedor.full.condicionpago  _condicionpago = null;
public net.ixnedor.full.condicionventa  _condicionventa = null;
public net.ixnedor.full.errorhandler  _errorhandler = null;
public net.ixnedor.full.factoresiva  _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica  _fomafarmaceutica = null;
public net.ixnedor.full.gessaref  _gessaref = null;
public net.ixnedor.full.mediopago  _mediopago = null;
/**
 * Builds the entry as origen, then codigo, then valor in parentheses. For origen "Total", codigo
 * "E" and valor "x" the entry is "Total: E (x)". Always returns an empty string.
 */
public String  _adderror(String _codigo,String _valor,String _origen) throws Exception{
String _texto = "";
_texto = _origen+": "+_codigo+" ("+_valor+")";
anywheresoftware.b4a.keywords.Common.LogImpl("911206657",_texto,0);
_errores.Add((Object)(_texto));
return "";
}
public String  _class_globals() throws Exception{
_errores = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_errores.Initialize();
return "";
}
/**
 * No method here removes an entry, so one recorded error keeps the document invalid.
 */
public boolean  _isdocumentvalid() throws Exception{
return _errores.getSize()==0;
}
public boolean  _validate_email(String _correo) throws Exception{
// the e-mail pattern of the electronic invoice schema
if (_correo== null) { 
return anywheresoftware.b4a.keywords.Common.False;};
return _correo.matches("\\s*\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\\s*");
}
/**
 * Rounds the value to MaxDecimal decimals and checks it against MaxInt integer digits (when above
 * 0) and MaxLen digits in all; Fill pads it with zeros on the left to MaxLen. A value that is no
 * number records an error and gives 0; one that is too long records an error and is kept.
 */
public String  _validatenumber(String _origen,String _valor,net.ixnedor.full.documentoelectronico._nformat _formato) throws Exception{
String _v = "";
java.math.BigDecimal _n = null;
int _punto = 0;
String _entero = "";
int _decimales = 0;
// A null value becomes an empty string. The BigDecimal parse then fails, so it is reported like
// any other non-number.
_v = (_valor== null) ? "" : _valor.trim();
try {
_n = new java.math.BigDecimal(_v);
} 
catch (NumberFormatException _e) {
_adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_v,_origen);
// "0" passes the plain-number pattern, so the rewrite below is skipped unless MaxDecimal is
// negative.
_v = "0";
_n = java.math.BigDecimal.ZERO;
};
// a value with an exponent or too many decimals is written out again
if (_v.matches("-?[0-9]+(\\.[0-9]+)?")==anywheresoftware.b4a.keywords.Common.False || _n.scale()>_formato.MaxDecimal) { 
// Rounds half up and prints the value without an exponent. For example, "12.345" with MaxDecimal 2
// becomes "12.35". "1E3" has scale -3, so the scale is raised to 0 and the value becomes "1000".
_v = _n.setScale(Math.max(0,Math.min(_n.scale(),_formato.MaxDecimal)),java.math.RoundingMode.HALF_UP).toPlainString();
};
_punto = _v.indexOf(".");
// Counts integer digits without the minus sign, so "-123.4" has three integer digits and one
// decimal.
_entero = ((_punto<0) ? _v : _v.substring(0,_punto)).replace("-","");
_decimales = (_punto<0) ? 0 : _v.length()-_punto-1;
// MaxLen counts digits only, not the point or sign. With MaxInt 3 and MaxLen 5, "1234.5" fails on
// the integer part and "12.3456" (when MaxDecimal allows four) fails on the total. The value is
// still returned after the error.
if ((_formato.MaxInt>0 && _entero.length()>_formato.MaxInt) || _entero.length()+_decimales>_formato.MaxLen) { 
_adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_v,_origen);
};
if (_formato.Fill) { 
// Padding measures the whole string, point included, so "1.5" with MaxLen 4 becomes "01.5".
while (_v.length()<_formato.MaxLen) {
_v = "0"+_v;
}
};
return _v;
}
/**
 * Required: an empty value records an error. Email: a value that is no e-mail address records an
 * error. A value longer than MaxLen records an error and is cut to MaxLen.
 */
public String  _validatestring(String _origen,String _valor,int _maxlen,boolean _requerido,boolean _email) throws Exception{
String _v = "";
_v = (_valor== null) ? "" : _valor;
// The required check trims the value, so "   " counts as empty. The else-if skips the e-mail check
// in that case, and an empty optional value is never tested as an e-mail address.
if (_requerido && _v.trim().length()==0) { 
_adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_v,_origen);
}else if(_email && _v.length()>0 && _validate_email(_v)==anywheresoftware.b4a.keywords.Common.False) { 
_adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_v,_origen);
};
// The length test is separate from the checks above and uses the untrimmed value. A bad, over-long
// address therefore records two errors.
if (_v.length()>_maxlen) { 
_adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_v,_origen);
_v = _v.substring(0,_maxlen);
};
return _v;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender, then reports every requested sub as not found.
return BA.SubDelegator.SubNotFound;
}
}
