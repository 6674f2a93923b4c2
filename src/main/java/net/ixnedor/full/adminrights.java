/*
 * Runs a login panel: it sends the typed user, password and branch to the server, then reports
 * back to the caller whether the user holds one required privilege. _initialize stores the caller,
 * the activity, the event prefix, the privilege and a payload, and _show builds the full-screen
 * panel on that activity. A button click leads to _accesar and then _acceso, which posts JSON
 * through the "hc" client. _hc_responsesuccess streams the body into _out, and _res_streamfinish
 * parses it. Every outcome calls <eventn>_LoginComplete on the caller with a Boolean and either
 * the payload or a message.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class adminrights extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Built once from the first instance by reflection and then reused by every later instance, so
     * the sub lookup runs only once per process.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created only on the first call, so initializing the same instance again keeps
        // its existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.adminrights");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which resets all fields, so innerInitialize must run
        // before _initialize stores its arguments.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.adminrights.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _pass, _user and _sucur carry the credentials from _accesar into _acceso; _acceso rewrites _pass
 * and _user in place.
 */
public String  _pass = "";
public String  _user = "";
public String  _sucur = "";
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _req = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper  _hc = null;
/**
 * Reused for every request and reset to an empty byte buffer in _hc_responsesuccess;
 * _res_streamfinish reads the response from it.
 */
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper  _out = null;
/**
 * The callback target for CallSubDelayed3; _eventn supplies the sub-name prefix, so "adm" calls
 * adm_LoginComplete.
 */
public Object  _par = null;
public anywheresoftware.b4a.objects.ActivityWrapper  _par2 = null;
public String  _eventn = "";
public anywheresoftware.b4a.objects.PanelWrapper  _pnla = null;
/**
 * The privilege the server's JSON array must contain for the login to succeed.
 */
public String  _priv = "";
/**
 * Passed back unchanged as the second argument of a successful LoginComplete call.
 */
public Object  _dat = null;
public anywheresoftware.b4a.objects.EditTextWrapper  _txt_user = null;
public anywheresoftware.b4a.objects.EditTextWrapper  _txt_pass = null;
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
 * Only stores the arguments and starts the request; the result arrives later through
 * LoginComplete, and the returned empty string carries no status.
 */
public String  _accesar(String _usuarioc,String _clave,String _sucursalc) throws Exception{
_pass = _clave;
_user = _usuarioc;
_sucur = _sucursalc;
_acceso();
return "";
}
public String  _acceso() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _g = null;
String _s = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
// The dialog is shown with cancel disabled, and every response path below hides it again.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Conectando"),anywheresoftware.b4a.keywords.Common.False);
// strip characters that could alter the server side query
_pass = _pass.replace("'","");
_pass = _pass.replace("%","");
_user = _user.replace("'","");
_user = _user.replace("%","");
_g = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_s = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("Usuario"),(Object)(_user));
_m.Put((Object)("Clave"),(Object)(_pass));
_m.Put((Object)("Sucursal"),(Object)(_sucur));
_g.Initialize(_m);
_s = _varglobals._ipactive+"/"+_varglobals._cliente+"/login.php";
// Re-initializing with the "hc" prefix routes the results to _hc_responsesuccess and
// _hc_responseerror.
_hc.Initialize("hc");
// The JSON text is sent as ISO-8859-1 bytes, and _res_streamfinish decodes the reply with the same
// charset.
_req.InitializePost2(_s,_g.ToString().getBytes("ISO-8859-1"));
_hc.Execute(ba,_req,(int) (9985));
return "";
}
/**
 * The branch comes from _varglobals._sucursal, which authg._readauth fills from the device config,
 * not from the panel.
 */
public String  _btn_acceso_click() throws Exception{
_accesar(_txt_user.getText(),_txt_pass.getText(),_varglobals._sucursal);
return "";
}
/**
 * Hides the panel without raising LoginComplete, so the caller is not told the login was
 * abandoned.
 */
public String  _btn_asalir_click() throws Exception{
if ((_pnla.IsInitialized())) { 
_pnla.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Gives every field a fresh, uninitialized wrapper; _pnla stays uninitialized until the first
 * _show.
 */
public String  _class_globals() throws Exception{
_pass = "";
_user = "";
_sucur = "";
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_par = new Object();
_par2 = new anywheresoftware.b4a.objects.ActivityWrapper();
_eventn = "";
_pnla = new anywheresoftware.b4a.objects.PanelWrapper();
_priv = "";
_dat = new Object();
_txt_user = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_pass = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Any connection or HTTP failure reports false with a fixed message, clears the password box and
 * hides the dialog. The response can be null, so it is checked before reading its error body and
 * before release.
 */
public String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("23604482","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response == null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("Imposible Conectar al Servidor"));
_txt_pass.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * The body is copied asynchronously into _out under the "res" event prefix, so the result is
 * handled in _res_streamfinish, not here.
 */
public String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_out.InitializeToBytesArray((int) (0));
_response.GetAsynchronously(ba,"res",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
public String  _hide() throws Exception{
if ((_pnla.IsInitialized())) { 
_pnla.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Must run before _show, because _show adds the panel to the activity stored in _par2.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _p,anywheresoftware.b4a.objects.ActivityWrapper _p2,String _event,String _privilege,Object _data) throws Exception{
innerInitialize(_ba);
_par = _p;
_par2 = _p2;
_eventn = _event;
_priv = _privilege;
_dat = _data;
return "";
}
/**
 * The reply is decoded from _out even when _success is false; only the logging of the raw body
 * depends on the flag.
 */
public String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _data = null;
int _i = 0;
int step9;
int limit9;
_response = "";
anywheresoftware.b4a.keywords.Common.LogImpl("23473412"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("23473413",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
 };
// Example: a reply of ["ventas","admin"] with _priv "admin" succeeds, and a reply of exactly "-1"
// goes to the else branch below.
_response = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
// "-1" means wrong user or password; any other answer is a JSON array of the user's privileges
if (BA.switchObjectToInt(_response,"-1") != 0) {
// Anything that is not "-1" and not a JSON array, such as an HTML error page, throws in NextArray
// and ends in the "Error Interno" path.
try {
anywheresoftware.b4a.keywords.Common.LogImpl("23473430",_response,0);
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_data = new anywheresoftware.b4a.objects.collections.List();
_jp.Initialize(_response);
_data = _jp.NextArray();
{
step9 = 1;
// An empty array gives limit9 = -1, so the loop never runs, _i stays 0, which is greater than -1,
// and the no-permission message is sent.
limit9 = (int) (_data.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
// The match uses Object.equals, so a numeric element such as 5 does not match a _priv of "5".
if ((_data.Get(_i)).equals((Object)(_priv))) {
_pnla.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The break leaves _i at or below limit9, which is what stops the check after the loop from also
// reporting failure.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_dat));
break;
 };
 }
// the loop ran to the end without finding the required privilege
if (_i > limit9) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("No tiene permisos para este modulo"));
 };
};
// The password box is cleared after any parsed answer, successful or not; the user name is kept.
_txt_pass.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 } 
       catch (Exception e) {
			// The exception is recorded so that LastException can log it after the caller has been
			// notified.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("Error Interno"));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("23473455",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 } else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("Usuario/Contraseña Incorrecto"));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
// Hiding again here is harmless, since each branch above has already hidden the dialog.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Only the first call builds the panel. Later calls do not make it visible again after _hide or a
 * successful login, because setVisible is never called with true here.
 */
public String  _show() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bcgbmp = null;
_bcgbmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bcgbmp.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background3.jpg").getObject()));
if ((_pnla.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
_pnla.Initialize(ba,"");
// The panel covers the whole activity, using 100% of the current width and height.
_par2.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_pnla.LoadLayout("Login",ba);
_txt_user.setText(BA.ObjectToCharSequence(""));
_txt_pass.setText(BA.ObjectToCharSequence(""));
_pnla.setBackground((android.graphics.drawable.Drawable)(_bcgbmp.getObject()));
 };
return "";
}

/**
 * Records the sender, then always reports that no sub was found, so dynamic calls are not
 * dispatched through this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
