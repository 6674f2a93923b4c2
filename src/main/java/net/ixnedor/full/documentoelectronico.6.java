package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.net.SMTPWrapper;

public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Nested objects are created only by Initialize, so Identificacion, Ubicacion and Telefono are
 * null until it is called.
 */
public static class _emisor{
public boolean IsInitialized;
public String NombreComercial;
public net.ixnedor.full.documentoelectronico._identificacion Identificacion;
public net.ixnedor.full.documentoelectronico._ubicacion Ubicacion;
public net.ixnedor.full.documentoelectronico._telefono Telefono;
public String CorreoElectronico;
public void Initialize() {
IsInitialized = true;
NombreComercial = "";
Identificacion = new net.ixnedor.full.documentoelectronico._identificacion();
Ubicacion = new net.ixnedor.full.documentoelectronico._ubicacion();
Telefono = new net.ixnedor.full.documentoelectronico._telefono();
CorreoElectronico = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Same layout as _emisor plus IdentificacionExtranjero, which Initialize sets to an empty string.
 */
public static class _receptor{
public boolean IsInitialized;
public String NombreComercial;
public net.ixnedor.full.documentoelectronico._identificacion Identificacion;
public net.ixnedor.full.documentoelectronico._ubicacion Ubicacion;
public net.ixnedor.full.documentoelectronico._telefono Telefono;
public String CorreoElectronico;
public String IdentificacionExtranjero;
public void Initialize() {
IsInitialized = true;
NombreComercial = "";
Identificacion = new net.ixnedor.full.documentoelectronico._identificacion();
Ubicacion = new net.ixnedor.full.documentoelectronico._ubicacion();
Telefono = new net.ixnedor.full.documentoelectronico._telefono();
CorreoElectronico = "";
IdentificacionExtranjero = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public _emisor _vemisor = null;
public _receptor _vreceptor = null;
public String _vclave = "";
public String _vnumeroconsecutivo = "";
public String _vfechaemision = "";
public net.ixnedor.full.tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
public net.ixnedor.full.situacioncomprobante._situacion_comprobante _vsituacion_comprobante = null;
public net.ixnedor.full.condicionventa._condicion_venta _vcondicionventa = null;
public String _vplazocredito = "";
public anywheresoftware.b4a.objects.collections.List _vmediopago = null;
public Object _target = null;
public String _eventname = "";
public static class _identificacion{
public boolean IsInitialized;
public String Nombre;
public net.ixnedor.full.tipoidentificacion._tipo_identificacion Tipo;
public String Numero;
public void Initialize() {
IsInitialized = true;
Nombre = "";
Tipo = new net.ixnedor.full.tipoidentificacion._tipo_identificacion();
Numero = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
//------------------------------ PDF ------------------------------
public anywheresoftware.b4a.objects.collections.Map _pdfdata = null;
public String _textotros = "";
public String _nombredirecto = "";
public String _correoenviocc = "";
public String _correoenvio = "";
public boolean _isdebug = false;
public boolean _mailsend = false;
public String _mailserver = "";
public String _mailport = "";
public String _mailcustom = "";
public String _mailclave = "";
public boolean _usessslmail = false;
public boolean _usestlsmail = false;
public boolean _requiresauth = false;
public String _codigomoneda = "";
public String _tipocambio = "";
public String _totalcomprobante = "";
public anywheresoftware.b4a.objects.collections.List _mapotroscargos = null;
public anywheresoftware.b4a.objects.collections.List _resumeneslineas = null;
public anywheresoftware.b4a.objects.collections.List _listareferencias = null;
public String _pdfpath = "";
public String _vguia = "";
public String _vcodcliente = "";
public String _vruta = "";
public String _vrutareparto = "";
public String _videntificacionextranjero = "";
public boolean _mostrarcabys1 = false;
public boolean _ocultarsugerido1 = false;
public String _nomenclatura = "";
public String _newsender = "";
public String _securedir = "";
public static class _nformat{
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
public static class _otrocargos{
public boolean IsInitialized;
public net.ixnedor.full.tipootroscargos._tipo_otroscargos Tipo;
public String NumeroIdentidadTercero;
public String NombreTercero;
public String Detalle;
public String Porcentaje;
public String MontoCargo;
public String DetalleOtrosCod;
public void Initialize() {
IsInitialized = true;
Tipo = new net.ixnedor.full.tipootroscargos._tipo_otroscargos();
NumeroIdentidadTercero = "";
NombreTercero = "";
Detalle = "";
Porcentaje = "";
MontoCargo = "";
DetalleOtrosCod = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public void  _pdf_complete (boolean _success) throws Exception{
}
public static class _referencia{
public boolean IsInitialized;
public net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia TipoDoc;
public String Numero;
public String FechaEmision;
public net.ixnedor.full.codigoreferencia._codigo_referencia Codigo;
public String Razon;
public void Initialize() {
IsInitialized = true;
TipoDoc = new net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia();
Numero = "";
FechaEmision = "";
Codigo = new net.ixnedor.full.codigoreferencia._codigo_referencia();
Razon = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public net.ixnedor.full.tipocomprobante _tipocomprobante = null;
public net.ixnedor.full.codigoreferencia _codigoreferencia = null;
public void  _smtp_messagesent (boolean _success) throws Exception{
}
public static class _referenciagessa{
public boolean IsInitialized;
public String NumeroOrden;
public String FechaOrden;
public String GLNLugarDeEntrega;
public String FechaDocRecepcion;
public String NumeroDocRecepcion;
public String NumeroVendedor;
public void Initialize() {
IsInitialized = true;
NumeroOrden = "";
FechaOrden = "";
GLNLugarDeEntrega = "";
FechaDocRecepcion = "";
NumeroDocRecepcion = "";
NumeroVendedor = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _referenciapequemundo{
public boolean IsInitialized;
public String NumeroOrden;
public void Initialize() {
IsInitialized = true;
NumeroOrden = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _referenciawm{
public boolean IsInitialized;
public String NumeroOrden;
public String FechaOrden;
public String GLNLugarDeEntrega;
public String FechaDocRecepcion;
public String NumeroDocRecepcion;
public String NumeroVendedor;
public void Initialize() {
IsInitialized = true;
NumeroOrden = "";
FechaOrden = "";
GLNLugarDeEntrega = "";
FechaDocRecepcion = "";
NumeroDocRecepcion = "";
NumeroVendedor = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _referenciaunificadags1_compra{
public boolean IsInitialized;
public String NumeroVendedor;
public String NumeroOrden;
public String EnviarGLN;
public String FechaOrden;
public String NumeroRecepcion;
public void Initialize() {
IsInitialized = true;
NumeroVendedor = "";
NumeroOrden = "";
EnviarGLN = "";
FechaOrden = "";
NumeroRecepcion = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _referenciaunificadags1_compra_v3{
public boolean IsInitialized;
public String NumeroVendedor;
public String NumeroOrden;
public String EnviarGLN;
public String FechaOrden;
public String NumeroRecepcion;
public void Initialize() {
IsInitialized = true;
NumeroVendedor = "";
NumeroOrden = "";
EnviarGLN = "";
FechaOrden = "";
NumeroRecepcion = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _referenciaunificadags1_nota{
public boolean IsInitialized;
public String NumeroVendedor;
public String NumeroReclamo;
public String FechaReclamo;
public String EnviarGLN;
public void Initialize() {
IsInitialized = true;
NumeroVendedor = "";
NumeroReclamo = "";
FechaReclamo = "";
EnviarGLN = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static class _telefono{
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
public static class _ubicacion{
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

// Dispatches the subs that can be called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored first so the called sub can read it; names other than JOBDONE and SEND
// return SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((net.ixnedor.full.httpjob) args[0]);
if (BA.fastSubCompare(sub, "SEND"))
	return _send();
return BA.SubDelegator.SubNotFound;
}
public static class ResumableSub_CreatePDF extends BA.ResumableSub {
public ResumableSub_CreatePDF(net.ixnedor.full.documentoelectronico parent) {
this.parent = parent;
}
net.ixnedor.full.documentoelectronico parent;
net.ixnedor.full.minpdf _pdf = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_pdf = new net.ixnedor.full.minpdf();
// Re-initializing clears any entries left from an earlier call, so keys such as
// vIdentificacionExtranjero do not carry over between documents.
parent._pdfdata.Initialize();
parent._pdfdata.Put((Object)("emisor"),(Object)(parent._vemisor));
parent._pdfdata.Put((Object)("mensaje"),(Object)(parent.__c.False));
parent._pdfdata.Put((Object)("receptor"),(Object)(parent._vreceptor));
parent._pdfdata.Put((Object)("tipo"),(Object)(parent._vtipo_comprobante));
parent._pdfdata.Put((Object)("condicion"),(Object)(parent._vcondicionventa));
parent._pdfdata.Put((Object)("fecha"),(Object)(parent._vfechaemision));
// The list fields must be initialized before this runs, because getObject is called on each of
// them.
parent._pdfdata.Put((Object)("lineas"),(Object)(parent._resumeneslineas.getObject()));
parent._pdfdata.Put((Object)("clave"),(Object)(parent._vclave));
parent._pdfdata.Put((Object)("consecutivo"),(Object)(parent._vnumeroconsecutivo));
parent._pdfdata.Put((Object)("medios"),(Object)(parent._vmediopago.getObject()));
parent._pdfdata.Put((Object)("plazo"),(Object)(parent._vplazocredito));
parent._pdfdata.Put((Object)("otros"),(Object)(parent._textotros));
parent._pdfdata.Put((Object)("referencias"),(Object)(parent._listareferencias.getObject()));
parent._pdfdata.Put((Object)("moneda"),(Object)(parent._codigomoneda));
parent._pdfdata.Put((Object)("cambio"),(Object)(parent._tipocambio));
parent._pdfdata.Put((Object)("guia"),(Object)(parent._vguia));
parent._pdfdata.Put((Object)("rutareparto"),(Object)(parent._vrutareparto));
parent._pdfdata.Put((Object)("ruta"),(Object)(parent._vruta));
parent._pdfdata.Put((Object)("codcliente"),(Object)(parent._vcodcliente));
parent._pdfdata.Put((Object)("situacion"),(Object)(parent._vsituacion_comprobante));
parent._pdfdata.Put((Object)("otroscargos"),(Object)(parent._mapotroscargos.getObject()));
parent._pdfdata.Put((Object)("version"),(Object)("4.4"));
if (true) break;

case 1:
this.state = 4;
// The foreign-identification key is added only when the value is non-empty; the PDF code must
// handle the key being absent.
if (parent._videntificacionextranjero.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._pdfdata.Put((Object)("vIdentificacionExtranjero"),(Object)(parent._videntificacionextranjero));
 if (true) break;

case 4:
this.state = 5;
// The flags below are assigned after _initialize and before _generar, so generation sees them.
_pdf._initialize(ba,parent._pdfdata,parent,parent._isdebug);
_pdf._ocultarsugerido = parent._ocultarsugerido1;
_pdf._vercabys = parent._mostrarcabys1;
_pdf._nombredirecto = parent._nombredirecto;
_pdf._generar();
// resumes when the PDF object raises pdf_complete
parent.__c.WaitFor("pdf_complete", ba, this, _pdf);
this.state = 6;
return;
case 6:
this.state = 5;
_success = (Boolean) result[0];
// The path is read only after pdf_complete has fired, so it refers to the finished file.
parent._pdfpath = _pdf._getpath();
parent.__c.LogImpl("987883814",BA.ObjectToString(_success),0);
if (true) break;

case 5:
this.state = -1;
 if (true) break;

            }
        }
    }
}
public static class ResumableSub_SendMail extends BA.ResumableSub {
public ResumableSub_SendMail(net.ixnedor.full.documentoelectronico parent) {
this.parent = parent;
}
net.ixnedor.full.documentoelectronico parent;
SMTPWrapper _stmp = null;
String _body = "";
net.ixnedor.full.documentoelectronico._referencia _ref = null;
Object _obj = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 48;
// Nothing is sent when the primary address is empty: the machine jumps straight to the end, so the
// target's _SendEmail event is never raised and _mailsend keeps its previous value.
if (parent._correoenvio.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_stmp = new SMTPWrapper();
// The port string is parsed as a double and truncated, so "587" and "587.0" both give 587; a
// non-numeric port throws NumberFormatException before anything is sent.
_stmp.Initialize(parent._mailserver,(int)(Double.parseDouble(parent._mailport)),parent._mailcustom,parent._mailclave,"smtp");
_stmp.setStartTLSMode(parent._usestlsmail);
_stmp.setUseSSL(parent._usessslmail);
_stmp.setHtmlBody(parent.__c.True);
 if (true) break;

case 4:
this.state = 7;
if (parent._newsender.length()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_stmp.Sender = parent._newsender;
 if (true) break;

case 7:
this.state = 12;
// The copy address is added to the To list, not as CC, so both recipients appear as direct
// addresses.
if (parent._correoenviocc.length()>0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_stmp.getTo().Add((Object)(parent._correoenvio));
_stmp.getTo().Add((Object)(parent._correoenviocc));
 if (true) break;

case 11:
this.state = 12;
_stmp.getTo().Add((Object)(parent._correoenvio));
 if (true) break;

case 12:
this.state = 15;
// AUTH_LOGIN is set only when authentication is required; otherwise the wrapper's default method
// is left in place.
if (parent._requiresauth) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_stmp.setAuthMethod(SMTPWrapper.AUTH_LOGIN);
 if (true) break;

case 15:
this.state = 22;
// Credit notes, debit notes and all other types currently read the same template; the branches
// exist so each type can get its own body.
switch (BA.switchObjectToInt(parent._vtipo_comprobante.Tipo,parent._tipocomprobante._nota_credito_electronica(parent.getActivityBA()).Tipo,parent._tipocomprobante._nota_debito_electronica(parent.getActivityBA()).Tipo)) {
case 0: {
this.state = 17;
 if (true) break;
}
case 1: {
this.state = 19;
 if (true) break;
}
default: {
this.state = 21;
 if (true) break;
}
}
if (true) break;

case 17:
this.state = 22;
_body = parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"email.html");
 if (true) break;

case 19:
this.state = 22;
_body = parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"email.html");
 if (true) break;

case 21:
this.state = 22;
_body = parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"email.html");
 if (true) break;

case 22:
this.state = 23;
// Placeholders are literal text in the email.html asset and are replaced with String.replace, so
// every occurrence is substituted and a placeholder missing from the template is silently ignored.
_body = _body.replace("(Clave)",parent._vclave);
_body = _body.replace("(Fecha)",parent._vfechaemision);
_body = _body.replace("(Emisor)",parent._vemisor.NombreComercial+" - "+parent._vemisor.Identificacion.Nombre);
_body = _body.replace("(Receptor)",parent._vreceptor.NombreComercial+"  "+parent._vreceptor.Identificacion.Nombre);
_body = _body.replace("(CedEmisor)",parent._vemisor.Identificacion.Numero);
_body = _body.replace("(CedReceptor)",parent._vreceptor.Identificacion.Numero);
_body = _body.replace("(Tipo)",parent._vtipo_comprobante.Nombre);
_body = _body.replace("(COMENTARIO)",parent._textotros);
// quoted-printable escape of '='
_body = _body.replace("=","=3D");
 if (true) break;

case 23:
this.state = 28;
if (parent._isdebug) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
_body = _body.replace("(Prueba)","Este es un Documento de Prueba");
 if (true) break;

case 27:
this.state = 28;
_body = _body.replace("(Prueba)","");
 if (true) break;

case 28:
this.state = 41;
// (Tipo Nota) and (Nota) are filled only when there is at least one reference; with an empty list
// both placeholders stay in the body.
if (parent._listareferencias.getSize()==0) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 41;
 if (true) break;

case 32:
this.state = 33;
// Only the first reference is used, even when the list holds several.
_ref = (net.ixnedor.full.documentoelectronico._referencia)(parent._listareferencias.Get((int)(0)));
 if (true) break;

case 33:
this.state = 40;
// A reference code other than these three leaves (Tipo Nota) unreplaced, while (Nota) is still
// filled below.
switch (BA.switchObjectToInt(_ref.Codigo.Tipo,parent._codigoreferencia._anula_documento(parent.getActivityBA()).Tipo,parent._codigoreferencia._corrige_monto(parent.getActivityBA()).Tipo,parent._codigoreferencia._sustituye_provisional_por_contingencia(parent.getActivityBA()).Tipo)) {
case 0: {
this.state = 35;
_body = _body.replace("(Tipo Nota)","Anulaci\u00f3n");
 if (true) break;
}
case 1: {
this.state = 37;
_body = _body.replace("(Tipo Nota)","Correci\u00f3n Monto");
 if (true) break;
}
case 2: {
this.state = 39;
_body = _body.replace("(Tipo Nota)","Sustitucion Provicional");
 if (true) break;
}
}
if (true) break;

case 35:
this.state = 40;
 if (true) break;

case 37:
this.state = 40;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 41;
_body = _body.replace("(Nota)",_ref.Numero);
 if (true) break;

case 41:
this.state = 42;
_body = _body.replace("(Monto)",parent._totalcomprobante);
if (true) break;

case 42:
this.state = 47;
// In debug mode the subject gets a "(PRUEBA)" prefix, matching the test notice put into the body
// above.
if (parent._isdebug) { 
this.state = 44;
}else {
this.state = 46;
}if (true) break;

case 44:
this.state = 47;
_stmp.setSubject("(PRUEBA) Comprobante "+parent._vtipo_comprobante.Nombre);
 if (true) break;

case 46:
this.state = 47;
_stmp.setSubject("Comprobante "+parent._vtipo_comprobante.Nombre);
 if (true) break;

case 47:
this.state = 48;
_stmp.setBody(_body);
// Both attachments must already exist under these names, e.g. nomenclatura "FE" and key "123" give
// FE_123.pdf in the pdf subfolder and FE_123.xml in signed-xml.
_stmp.AddAttachment(parent._securedir+"/pdf",parent._nomenclatura+"_"+parent._vclave+".pdf");
_stmp.AddAttachment(parent._securedir+"/signed-xml",parent._nomenclatura+"_"+parent._vclave+".xml");
_obj = _stmp.Send(ba);
// resumes when the SMTP object raises smtp_messagesent
parent.__c.WaitFor("smtp_messagesent", ba, this, _obj);
this.state = 49;
return;
case 49:
this.state = 48;
_success = (Boolean) result[0];
parent.__c.LogImpl("988014927","Correo: Enviado "+BA.ObjectToString(_success),0);
// The event name is built as eventname + "_SendEmail" and is raised through CallSubDelayed2, so
// the target receives it after this sub returns control, whether or not the send succeeded.
parent.__c.CallSubDelayed2(ba,parent._target,parent._eventname+"_SendEmail",(Object)(_success));
// Set even when the send failed; it records that an attempt finished, not that delivery succeeded.
parent._mailsend = parent.__c.True;
 if (true) break;

case 48:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
