package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;

public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public static class _identificacion {
public boolean IsInitialized;
public String Nombre;
public tipoidentificacion._tipo_identificacion Tipo;
public String Numero;
public void Initialize() {
IsInitialized = true;
Nombre = "";
Tipo = new tipoidentificacion._tipo_identificacion();
Numero = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _telefono {
public boolean IsInitialized;
public int CodPais;
public long Telefono;
public void Initialize() {
IsInitialized = true;
CodPais = 0;
Telefono = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _ubicacion {
public boolean IsInitialized;
public String Provincia;
public String Canton;
public String Distrito;
public String Barrio;
public String OtrasSenas;
public void Initialize() {
IsInitialized = true;
Provincia = "";
Canton = "";
Distrito = "";
Barrio = "";
OtrasSenas = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Read by _send for credit and debit notes; only Numero and Codigo are used there.
 */
public static class _referencia {
public boolean IsInitialized;
public tipodocumentoreferencia._tipo_documento_refencia TipoDoc;
public String Numero;
public String FechaEmision;
public codigoreferencia._codigo_referencia Codigo;
public String Razon;
public void Initialize() {
IsInitialized = true;
TipoDoc = new tipodocumentoreferencia._tipo_documento_refencia();
Numero = "";
FechaEmision = "";
Codigo = new codigoreferencia._codigo_referencia();
Razon = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Number format rules passed to _validatenumber; _setfechaemision uses MaxInt 2, MaxLen 2, no
 * decimals and Fill on for day, month and year.
 */
public static class _nformat {
public boolean IsInitialized;
public int MaxLen;
public int MaxInt;
public int MaxDecimal;
public boolean Fill;
public void Initialize() {
IsInitialized = true;
MaxLen = 0;
MaxInt = 0;
MaxDecimal = 0;
Fill = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public net.ixnedor.full.documentoelectronico._emisor _vemisor = null;
public net.ixnedor.full.documentoelectronico._receptor _vreceptor = null;
public String _vclave = "";
public String _vday = "";
public String _vmonth = "";
public String _vyear = "";
public String _vnumeroconsecutivo = "";
public String _vcodigoseguridad = "";
public String _vfechaemision = "";
public net.ixnedor.full.tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
public net.ixnedor.full.exceptionhandler _e_handler = null;
public net.ixnedor.full.condicionventa._condicion_venta _vcondicionventa = null;
public anywheresoftware.b4a.objects.collections.List _vmediopago = null;
public String _xmlresult = "";
public Object _target = null;
public String _clientsecret = "";
public String _eventname = "";
public boolean _blocksend = false;
public String _codigoactividad = "";
public boolean _onwait = false;
public String _correoenviocc = "";
public String _serversave = "";
public String _serversend = "";
public String _consecutiveserver = "";
public String _correoenvio = "";
public boolean _mailsend = false;
public int _cretry = 0;
public String _codigomoneda = "";
public String _totalgravado = "";
public String _totalexento = "";
public String _totalventa = "";
public String _totalventaneta = "";
public String _totalimpuesto = "";
public String _totalcomprobante = "";
public anywheresoftware.b4a.objects.collections.List _listareferencias = null;
public anywheresoftware.b4a.objects.collections.Map _codactividades = null;
public net.ixnedor.full.httpjob _job = null;
public String _vcodcliente = "";
public boolean _bigf = false;
public int _clineasc = 0;
public String _nvalidando = "";
public String _videntificacionextranjero = "";
public String _vcodigoactividadreceptor = "";
public boolean _is4p4 = false;
public boolean _mostrarcabys1 = false;
public boolean _ocultarsugerido1 = false;
public String _nomenclatura = "";
public String _newsender = "";
public String _securedir = "";

public boolean  _jobdone(net.ixnedor.full.httpjob _job) throws Exception{
String _s = "";
boolean _success = false;
byte[] _bytes = null;
// Jobs come back in the order Saved, Sended, Validate; a successful save can start the send, and a
// successful send starts the validation.
if (_job._jobname.equals("Saved")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("987621634","1",0);
if (_job._success) { 
_s = _job._getstring();
_success = _job._success;
// Both NOPAID and DUP are reported as a failed save carrying the server's text, and nothing is
// sent on.
switch (BA.switchObjectToInt(_s,"NOPAID","DUP")) {
case 0: 
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",anywheresoftware.b4a.keywords.Common.False,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 }
default: {
// The signed XML is written and the mail sent only once; after _mailsend is set, a repeated save
// just raises the event.
if (_mailsend==anywheresoftware.b4a.keywords.Common.False) { 
// la respuesta trae el XML firmado en Base64
_bytes = new StringUtils().DecodeBase64(_s);
_s = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF-8");
anywheresoftware.b4a.keywords.Common.File.WriteString(_securedir+"/signed-xml",_nomenclatura+"_"+_vclave+".xml",_s);
_sendmail();
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_success,(Object)(_s));
// With _onwait set, the send step is left to the caller.
if (_onwait==anywheresoftware.b4a.keywords.Common.False) { 
_send_dgt(_consecutiveserver);
 };
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }
}
 }else {
_success = _job._success;
// _cretry is shared by the Saved, Sended and Validate stages and only goes back to zero in
// _reintentarenvio, so three failures in total across those stages end the retries.
_cretry = (int) (_cretry+1);
if (_cretry<3) { 
// A retry runs _send again, so the whole document is posted to _serversave again, whichever stage
// failed.
_send();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_success,(Object)("Error"));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
if (_job._jobname.equals("Sended")) { 
_success = _job._success;
anywheresoftware.b4a.keywords.Common.LogImpl("987621687","2",0);
if (_job._success) { 
_s = _job._getstring();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SendDocument",_success,(Object)(_s));
_valid_dgt(_consecutiveserver);
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_cretry = (int) (_cretry+1);
if (_cretry<3) { 
_send();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SendDocument",_success,(Object)("Error"));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
if (_job._jobname.equals("Validate")) { 
_success = _job._success;
anywheresoftware.b4a.keywords.Common.LogImpl("987621712","3",0);
if (_job._success) { 
_s = _job._getstring();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_ValidateDocument",_success,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_cretry = (int) (_cretry+1);
if (_cretry<3) { 
_send();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_ValidateDocument",_success,(Object)("Error"));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
if (_job._jobname.equals("Validate2")) { 
_success = _job._success;
if (_job._success) { 
_s = _job._getstring();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_success,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
// A failed Validate2 reports _nvalidando to the caller instead of "Error".
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_success,(Object)(_nvalidando));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 }
 };
if (_job._jobname.equals("Sended2")) { 
_success = _job._success;
anywheresoftware.b4a.keywords.Common.LogImpl("987621754","2s",0);
if (_job._success) { 
_s = _job._getstring();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoPushed",_success,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoPushed",_success,(Object)("Error"));
_job._release();
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public String  _localsave(String _filedata) throws Exception{
String _catpersonal = "";
String _blabla = "";
_catpersonal = _vemisor.Identificacion.Tipo.Tipo+"-"+_vemisor.Identificacion.Numero+"/"+_vtipo_comprobante.Nombre;
_blabla = _vnumeroconsecutivo;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_securedir,_catpersonal)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_securedir,_catpersonal);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(_securedir+"/"+_catpersonal,_blabla+".xml",_filedata);
return "";
}
public String  _mostrarcabys(boolean _valor) throws Exception{
_mostrarcabys1 = _valor;
return "";
}
public String  _ocultarsugerido(boolean _valor) throws Exception{
_ocultarsugerido1 = _valor;
return "";
}
/**
 * Same payload shape as _send_dgt, but the reply raises _DocumentoPushed without a retry.
 */
public String  _push_dgt(String _consecutive) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
StringUtils _utils = null;
JSONParser.JSONGenerator _gen = null;
String _s = "";
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
_map.Put((Object)("documento_electronico"),(Object)(_consecutive));
_map.Put((Object)("user"),(Object)(_clientsecret));
_utils = new StringUtils();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_map);
_s = _utils.EncodeBase64(_gen.ToString().getBytes("UTF8"));
_job._initialize(ba,"Sended2",this);
_job._poststring(_serversend,"payload="+_utils.EncodeUrl(_s,"UTF8"));
return "";
}
public String  _reintentarenvio() throws Exception{
// While _blocksend is set, a manual retry does nothing; otherwise the retry budget restarts at
// three.
if (_blocksend==anywheresoftware.b4a.keywords.Common.False) { 
_cretry = (int) (0);
_send();
 };
return "";
}
public String  _removereferencias() throws Exception{
_listareferencias.Clear();
return "";
}
public String  _renviocorreo() throws Exception{
// The mail can only be resent after a first successful save has sent it.
if (_mailsend) { 
_sendmail();
 };
return "";
}
public String  _send() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
net.ixnedor.full.documentoelectronico._referencia _xreferencia = null;
net.ixnedor.full.mediopago._medio_pago _xelemento = null;
int _i = 0;
StringUtils _utils = null;
JSONParser.JSONGenerator _gen = null;
String _s = "";
net.ixnedor.full.httpjob._multipartfiledata _realdata = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
// DateTime.DateFormat is global, so this format stays in force for any later date formatting.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// _send_dgt is later called with this value from _jobdone, so it must be set before the save job
// starts.
_consecutiveserver = _clientsecret+"-"+_vnumeroconsecutivo;
_map.Put((Object)("documento_electronico"),(Object)(_clientsecret+"-"+_vnumeroconsecutivo));
_map.Put((Object)("tipo_documento"),(Object)(_vtipo_comprobante.Tipo));
_map.Put((Object)("user"),(Object)(_clientsecret));
_map.Put((Object)("consecutivo"),(Object)(_vnumeroconsecutivo));
_map.Put((Object)("referencia"),(Object)(""));
// Only credit and debit notes carry a reference. The last one that is not a contingency
// substitution wins, and "" is sent when none qualifies.
if (net.ixnedor.full.tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo.equals(_vtipo_comprobante.Tipo) || net.ixnedor.full.tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo.equals(_vtipo_comprobante.Tipo)) { 
{
final int step6 = 1;
final int limit6 = (int) (_listareferencias.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_xreferencia = (net.ixnedor.full.documentoelectronico._referencia)(_listareferencias.Get(_i));
if (_xreferencia.Codigo.Tipo.equals(net.ixnedor.full.codigoreferencia._sustituye_provisional_por_contingencia(getActivityBA()).Tipo)==anywheresoftware.b4a.keywords.Common.False) { 
_map.Put((Object)("referencia"),(Object)(_xreferencia.Numero));
 };
 }
};
 };
_map.Put((Object)("clave"),(Object)(_vclave));
_map.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_map.Put((Object)("mail_envio"),(Object)(_correoenvio));
_map.Put((Object)("tipo_iden_emisor"),(Object)(_vtipo_comprobante.Tipo));
_map.Put((Object)("emisor"),(Object)(_vemisor.Identificacion.Numero));
_map.Put((Object)("nombre_emisor"),(Object)(_vemisor.Identificacion.Nombre));
_map.Put((Object)("nombre_emisor_comercial"),(Object)(_vemisor.NombreComercial));
// A receptor without an identification number is sent as type "00", number "0" with empty names.
if (_vreceptor.Identificacion.Numero!= null) { 
_map.Put((Object)("tipo_iden_receptor"),(Object)(_vreceptor.Identificacion.Tipo.Tipo));
_map.Put((Object)("receptor"),(Object)(_vreceptor.Identificacion.Numero));
_map.Put((Object)("nombre_receptor"),(Object)(_vreceptor.Identificacion.Nombre));
_map.Put((Object)("nombre_receptor_comercial"),(Object)(_vreceptor.NombreComercial));
 }else {
_map.Put((Object)("nombre_receptor"),(Object)(""));
_map.Put((Object)("nombre_receptor_comercial"),(Object)(""));
_map.Put((Object)("tipo_iden_receptor"),(Object)("00"));
_map.Put((Object)("receptor"),(Object)("0"));
 };
// Each payment key is a 0/1 flag. Repeated means of payment still give 1, and unknown types are
// ignored.
_map.Put((Object)("cheque"),(Object)(0));
_map.Put((Object)("otros"),(Object)(0));
_map.Put((Object)("efectivo"),(Object)(0));
_map.Put((Object)("recaudado"),(Object)(0));
_map.Put((Object)("tarjeta"),(Object)(0));
_map.Put((Object)("tranferencia"),(Object)(0));
{
final int step70 = 1;
final int limit70 = (int) (_vmediopago.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit70 ;_i = _i + step70 ) {
_xelemento = new net.ixnedor.full.mediopago._medio_pago();
_xelemento = (net.ixnedor.full.mediopago._medio_pago)(_vmediopago.Get(_i));
switch (BA.switchObjectToInt(_xelemento.Tipo,net.ixnedor.full.mediopago._cheque(getActivityBA()).Tipo,net.ixnedor.full.mediopago._otros(getActivityBA()).Tipo,net.ixnedor.full.mediopago._efectivo(getActivityBA()).Tipo,net.ixnedor.full.mediopago._recaudado(getActivityBA()).Tipo,net.ixnedor.full.mediopago._tarjeta(getActivityBA()).Tipo,net.ixnedor.full.mediopago._transferencia(getActivityBA()).Tipo)) {
case 0: {
_map.Put((Object)("cheque"),(Object)(1));
 break; }
case 1: {
_map.Put((Object)("otros"),(Object)(1));
 break; }
case 2: {
_map.Put((Object)("efectivo"),(Object)(1));
 break; }
case 3: {
_map.Put((Object)("recaudado"),(Object)(1));
 break; }
case 4: {
_map.Put((Object)("tarjeta"),(Object)(1));
 break; }
case 5: {
_map.Put((Object)("tranferencia"),(Object)(1));
 break; }
}
;
 }
};
_map.Put((Object)("condicion_venta"),(Object)(_vcondicionventa.Tipo));
_map.Put((Object)("impuesto"),(Object)(_totalimpuesto));
_map.Put((Object)("exento"),(Object)(_totalexento));
_map.Put((Object)("grabado"),(Object)(_totalgravado));
_map.Put((Object)("venta_bruta"),(Object)(_totalventa));
_map.Put((Object)("venta_neta"),(Object)(_totalventaneta));
_map.Put((Object)("total"),(Object)(_totalcomprobante));
_map.Put((Object)("xml"),(Object)(new StringUtils().EncodeBase64(_xmlresult.getBytes("UTF8"))));
_utils = new StringUtils();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_map);
// The payload is JSON, then Base64, then URL-encoded as the form field "payload"; the XML inside
// is Base64 on its own as well.
_s = _utils.EncodeBase64(_gen.ToString().getBytes("UTF8"));
_job._initialize(ba,"Saved",this);
// _bigf only chooses the transport. Below _clineasc characters the payload is posted as a form
// field, otherwise as a multipart file.
if (_bigf==anywheresoftware.b4a.keywords.Common.True) { 
if (_s.length()<_clineasc) { 
_job._poststring(_serversave,"payload="+_utils.EncodeUrl(_s,"UTF8"));
anywheresoftware.b4a.keywords.Common.LogImpl("987425120","Enviado como factura peque\u00f1a",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("987425122","Enviado como factura Grande",0);
// los documentos grandes se envian como archivo multipart
anywheresoftware.b4a.keywords.Common.File.WriteString(_securedir,"docmultipart",_s);
_realdata = new net.ixnedor.full.httpjob._multipartfiledata();
_realdata.Initialize();
_realdata.KeyName = "file";
_realdata.Dir = _securedir;
_realdata.FileName = "docmultipart";
_realdata.ContentType = "multipart/form-data";
_job._postmultipart(_serversave,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("name"),(Object)("tempmultipart")}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_realdata)}));
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("987425133","intenta enviar al server",0);
_job._poststring(_serversave,"payload="+_utils.EncodeUrl(_s,"UTF8"));
 };
return "";
}
public String  _send_dgt(String _consecutive) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
StringUtils _utils = null;
JSONParser.JSONGenerator _gen = null;
String _s = "";
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
_map.Put((Object)("documento_electronico"),(Object)(_consecutive));
_map.Put((Object)("user"),(Object)(_clientsecret));
_utils = new StringUtils();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_map);
_s = _utils.EncodeBase64(_gen.ToString().getBytes("UTF8"));
_job._initialize(ba,"Sended",this);
_job._poststring(_serversend,"payload="+_utils.EncodeUrl(_s,"UTF8"));
return "";
}
public void  _sendmail() throws Exception{
ResumableSub_SendMail rsub = new ResumableSub_SendMail(this);
rsub.resume(ba, null);
}
public String  _setcodcliente(String _codigocliente) throws Exception{
_vcodcliente = _codigocliente;
return "";
}
public String  _setcodigoactividad(String _codigoact) throws Exception{
// Codes found in _codactividades are translated; any other code is stored as given.
if (_codactividades.ContainsKey((Object)(_codigoact))) { 
_codigoactividad = BA.ObjectToString(_codactividades.Get((Object)(_codigoact)));
 }else {
_codigoactividad = _codigoact;
 };
return "";
}
public String  _setcodigoactividadreceptor(String _codigoact) throws Exception{
// The validation records any error; the stored value is then replaced by the mapped code or the
// raw code.
_vcodigoactividadreceptor = _e_handler._validatestring("SetCodigoActividad",_codigoact,(int) (6),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (_codactividades.ContainsKey((Object)(_codigoact))) { 
_vcodigoactividadreceptor = BA.ObjectToString(_codactividades.Get((Object)(_codigoact)));
 }else {
_vcodigoactividadreceptor = _codigoact;
 };
return "";
}
public String  _setcodigomoneda(String _currency) throws Exception{
// Currency codes are validated against a length of 3.
_codigomoneda = _e_handler._validatestring("SetTipoMoneda",_currency,(int) (3),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _setcodigoseguridad(int _codigodeseguridad) throws Exception{
// The number is kept only when its decimal text is exactly 8 characters. 12345678 is kept; 1234567
// is dropped silently, with no error recorded and the previous code kept.
if (BA.NumberToString(_codigodeseguridad).length()==8) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_codigodeseguridad))) { 
_vcodigoseguridad = BA.NumberToString(_codigodeseguridad);
 };
 };
return "";
}
public String  _setcondicionventa(net.ixnedor.full.condicionventa._condicion_venta _tipocondicionventa) throws Exception{
// Only the six known sale conditions are stored. Any other value records an error and keeps the
// previous condition.
switch (BA.switchObjectToInt(_tipocondicionventa.Tipo,net.ixnedor.full.condicionventa._apartado(getActivityBA()).Tipo,net.ixnedor.full.condicionventa._consignacion(getActivityBA()).Tipo,net.ixnedor.full.condicionventa._contado(getActivityBA()).Tipo,net.ixnedor.full.condicionventa._credito(getActivityBA()).Tipo,net.ixnedor.full.condicionventa._pago_servicios_prestado_estado(getActivityBA()).Tipo,net.ixnedor.full.condicionventa._servicios_prestados_estado(getActivityBA()).Tipo)) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: 
case 5: {
_vcondicionventa = _tipocondicionventa;
 break; }
default: {
_e_handler._adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,_tipocondicionventa.Tipo,"SetCondicionVenta");
 break; }
}
;
return "";
}
public String  _setcorreoenvio(String _correo) throws Exception{
// Setting the main address always clears the CC, even when the new address is rejected, so call
// SetCorreoEnvioCC afterwards.
_correoenviocc = "";
if (_e_handler._validate_email(_correo)) { 
_correoenvio = _correo;
 };
return "";
}
public String  _setcorreoenviocc(String _correo) throws Exception{
if (_e_handler._validate_email(_correo)) { 
_correoenviocc = _correo;
 };
return "";
}
public String  _setemisor(String _nombrecomercial,net.ixnedor.full.documentoelectronico._identificacion _identificacion,net.ixnedor.full.documentoelectronico._telefono _telefono,net.ixnedor.full.documentoelectronico._ubicacion _ubicacion,String _correo) throws Exception{
// Values are validated before _vemisor is reinitialized, and the emisor is then rebuilt from these
// arguments only.
_nombrecomercial = _e_handler._validatestring("SetEmisor",_nombrecomercial,(int) (80),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_correo = _e_handler._validatestring("SetEmisor",_correo,(int) (60),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_identificacion = _validateidentificacion(_identificacion);
_telefono = _validatetelefono(_telefono);
_ubicacion = _validateubicacion(_ubicacion);
_vemisor.Initialize();
_vemisor.NombreComercial = _nombrecomercial;
_vemisor.Identificacion = _identificacion;
_vemisor.Telefono = _telefono;
_vemisor.CorreoElectronico = _correo;
_vemisor.Ubicacion = _ubicacion;
return "";
}
public String  _setfechaemision(long _xfecha_emision) throws Exception{
documentoelectronico._nformat _k = null;
// 2018-01-01 00:00 en UTC-6
if (_xfecha_emision>1514786400000L) { 
// This gives an ISO 8601 timestamp with its offset, e.g. 2018-03-05T14:30:00-06:00.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
_vfechaemision = anywheresoftware.b4a.keywords.Common.DateTime.Date(_xfecha_emision);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
_vday = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_xfecha_emision)),_k);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
_vmonth = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_xfecha_emision)),_k);
_vyear = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_xfecha_emision));
// The year is always four digits after the 2018 check, so 2024 becomes "24".
_vyear = _vyear.substring(2, 4);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
_vyear = _e_handler._validatenumber("SetFechaEmision",_vyear,_k);
anywheresoftware.b4a.keywords.Common.LogImpl("986573084",_vfechaemision,0);
 }else {
// Dates at or before the cutoff are recorded as errors and leave the previous date fields
// unchanged.
_e_handler._adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,BA.NumberToString(_xfecha_emision),"SetFechaEmision");
 };
return "";
}
public String  _setfrommail(String _newsend) throws Exception{
if (_e_handler._validate_email(_newsend)) { 
_newsender = _newsend;
 };
return "";
}
public String  _setidentificacionextranjero(String _identificacion) throws Exception{
// Foreign identifications are validated against a length of 20.
_videntificacionextranjero = _e_handler._validatestring("SetIdentificacionExtranjero",_identificacion,(int) (20),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _setis4p4(boolean _set) throws Exception{
_is4p4 = _set;
return "";
}
}
