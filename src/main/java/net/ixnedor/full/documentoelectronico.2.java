package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * The number format passed to validatenumber. MaxLen is the total length, MaxInt and
	 * MaxDecimal are the digit limits, and Fill asks for padding to the full length.
	 */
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
/**
 * Amounts and percentages are held as text. calculodetotales parses MontoCargo as a double.
 */
public static class _otrocargos{
			public boolean IsInitialized;
		public tipootroscargos._tipo_otroscargos Tipo;
		public String NumeroIdentidadTercero;
		public String NombreTercero;
		public String Detalle;
		public String Porcentaje;
		public String MontoCargo;
		public String DetalleOtrosCod;
		public void Initialize() {
			IsInitialized = true;
			Tipo = new tipootroscargos._tipo_otroscargos();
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
public _emisor _vemisor = null;
public _receptor _vreceptor = null;
public String _vclave = "";
public String _vcodpais = "";
public String _vday = "";
public String _vmonth = "";
public String _vyear = "";
public String _vnumeroconsecutivo = "";
public String _vnumerocomprobante = "";
public String _vsucursal = "";
public String _vpuntoventa = "";
public String _vcodigoseguridad = "";
public String _vfechaemision = "";
public tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
public situacioncomprobante._situacion_comprobante _vsituacion_comprobante = null;
public exceptionhandler _e_handler = null;
public condicionventa._condicion_venta _vcondicionventa = null;
public String _vplazocredito = "";
public List _vmediopago = null;
public Map _vmediopagodet = null;
public String _xmlresult = "";
public Object _target = null;
public String _clientsecret = "";
public String _eventname = "";
public Map _pdfdata = null;
public List _lineas = null;
public String _textotros = "";
public boolean _blocksend = false;
public String _codigoactividad = "";
public boolean _onwait = false;
public String _nombredirecto = "";
public String _correoenviocc = "";
public String _server = "";
public String _serversave = "";
public String _serversend = "";
public String _servervalidate = "";
public String _consecutiveserver = "";
public String _correoenvio = "";
public boolean _isdebug = false;
public boolean _mailsend = false;
public int _cretry = 0;
public String _mailserver = "";
public String _mailport = "";
public String _mailcustom = "";
public String _mailclave = "";
public boolean _usessslmail = false;
public boolean _usestlsmail = false;
public boolean _requiresauth = false;
public String _codigomoneda = "";
public String _tipocambio = "";
public String _totalservgravados = "";
public String _totalservexentos = "";
public String _totalservexonerado = "";
public String _totalmercanciasgravadas = "";
public String _totalmercanciasexentas = "";
public String _totalmercexonerada = "";
public String _totalotroscargos = "";
public String _totalgravado = "";
public String _totalexento = "";
public String _totalexonerado = "";
public String _totalventa = "";
public String _totaldescuentos = "";
public String _totalventaneta = "";
public String _totalimpuesto = "";
public String _totalimpuestoasumindo = "";
public String _totalcomprobante = "";
public List _mapotroscargos = null;
public List _resumeneslineas = null;
public List _listareferencias = null;
public Map _codactividades = null;
public httpjob _job = null;
public String _pdfpath = "";
public _referenciagessa _gessa = null;
public _referenciagessa _wm = null;
public String _vguia = "";
public _referenciapequemundo _peqmund = null;
public _referenciaunificadags1_compra _gs1ref = null;
public _referenciaunificadags1_compra_v3 _gs1refv3 = null;
public _referenciaunificadags1_nota _gs1refn = null;
public String _vcodcliente = "";
public String _vruta = "";
public String _vrutareparto = "";
public boolean _bgf = false;
public boolean _bigf = false;
public int _clineasc = 0;
public String _nvalidando = "";
public String _videntificacionextranjero = "";
public String _vproveedorsistemas = "";
public String _vregistrofiscal8707 = "";
public String _vcodigoactividadreceptor = "";
public boolean _is4p4 = false;
public boolean _mostrarcabys1 = false;
public boolean _ocultarsugerido1 = false;
public String _nomenclatura = "";
public String _newsender = "";
public String _securedir = "";
public String  _addresumenlinea(lineadetalle._resumen _linearesumen) throws Exception{
// Summaries must be added before calculartotales is called, because only lines already in this
// list are counted.
_resumeneslineas.Add(_linearesumen);
 return "";
}
public String  _bloquearenvio(boolean _bloquear) throws Exception{
_blocksend = _bloquear;
 return "";
}
/**
 * Runs calculodetotales, which assumes the totals have not been summed yet.
 */
public String  _calculartotalesdocumento() throws Exception{
// Call this once per document. It reads _resumeneslineas and _mapotroscargos as they stand at the
// moment of the call.
_calculodetotales();
 return "";
}
public String  _calculodetotales() throws Exception{
lineadetalle._resumen _resumen = null;
int _i = 0;
_otrocargos _otros = null;
int _i3 = 0;
{
final int step5 = 1;
// With an empty list the limit is -1, so the loop never runs and the totals keep their current
// values.
final int limit5 = (int) (_resumeneslineas.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_resumen = new lineadetalle._resumen();
_resumen = (lineadetalle._resumen)(_resumeneslineas.Get(_i));
// Totals are added onto their current values, which class_globals sets to 0, so this expects each
// total still at its starting value. A second call adds every line again. Descuento must be
// numeric text, because Double.parseDouble throws on "" or null.
_totaldescuentos = BA.NumberToString(Double.parseDouble(_totaldescuentos)+Double.parseDouble(_resumen.Descuento));
_totalimpuestoasumindo = BA.NumberToString(Double.parseDouble(_totalimpuestoasumindo)+_resumen.ImpuestoAsumido);
if ((_resumen.TipoLinea.Tipo).equals(tipolinea._servicio(getActivityBA()).Tipo)) {
if (_resumen.Gravada==anywheresoftware.b4a.keywords.Common.True) {
_totalservgravados = BA.NumberToString(Double.parseDouble(_totalservgravados)+Double.parseDouble(_resumen.TotalGravado));
_totalservexonerado = BA.NumberToString(Double.parseDouble(_totalservexonerado)+Double.parseDouble(_resumen.TotalExonerado));
 }else {
// A line that is not taxable adds TotalExento only when TotalExento is above 0 and Total is
// exactly the text "0". For example, TotalExento "500" with Total "0" adds 500, but Total "500"
// adds Total instead. The check is a string compare, so a Total of "0.0" takes the second branch.
if (Double.parseDouble(_resumen.TotalExento)>0 && (_resumen.Total).equals(BA.NumberToString(0))) {
_totalservexentos = BA.NumberToString(Double.parseDouble(_totalservexentos)+Double.parseDouble(_resumen.TotalExento));
 }else {
_totalservexentos = BA.NumberToString(Double.parseDouble(_totalservexentos)+Double.parseDouble(_resumen.Total));
 };
 };
 }else {
if (_resumen.Gravada==anywheresoftware.b4a.keywords.Common.True) {
_totalmercanciasgravadas = BA.NumberToString(Double.parseDouble(_totalmercanciasgravadas)+Double.parseDouble(_resumen.TotalGravado));
_totalmercexonerada = BA.NumberToString(Double.parseDouble(_totalmercexonerada)+Double.parseDouble(_resumen.TotalExonerado));
 }else {
if (Double.parseDouble(_resumen.TotalExento)>0 && (_resumen.Total).equals(BA.NumberToString(0))) {
_totalmercanciasexentas = BA.NumberToString(Double.parseDouble(_totalmercanciasexentas)+Double.parseDouble(_resumen.TotalExento));
 }else {
_totalmercanciasexentas = BA.NumberToString(Double.parseDouble(_totalmercanciasexentas)+Double.parseDouble(_resumen.Total));
 };
 };
 };
// An empty ImpuestoNeto is skipped, because parsing "" would throw. Descuento, TotalGravado,
// TotalExonerado and Total get no such guard.
if ((_resumen.ImpuestoNeto).equals("") == false) {
_totalimpuesto = BA.NumberToString(Double.parseDouble(_totalimpuesto)+Double.parseDouble(_resumen.ImpuestoNeto));
 };
 }
};
{
final int step45 = 1;
final int limit45 = (int) (_mapotroscargos.getSize()-1);
_i3 = (int) (0) ;
for (;(step45 > 0 && _i3 <= limit45) || (step45 < 0 && _i3 >= limit45) ;_i3 = ((int)(0 + _i3 + step45))  ) {
_otros = new _otrocargos();
_otros = (_otrocargos)(_mapotroscargos.Get(_i3));
// MontoCargo is a string and must parse as a number, so the "" that Initialize leaves in it throws
// here.
_totalotroscargos = BA.NumberToString(Double.parseDouble(_totalotroscargos)+Double.parseDouble(_otros.MontoCargo));
 }
};
// The derived totals are summed from unformatted values, because validatenumber runs on each total
// only further down. For example, gravado 1000 + exento 200 + exonerado 0 gives venta 1200. With
// descuentos 100, neta is 1100, and with impuesto 130 and otros cargos 50, the comprobante total
// is 1280.
_totalexento = BA.NumberToString(Double.parseDouble(_totalmercanciasexentas)+Double.parseDouble(_totalservexentos));
_totalgravado = BA.NumberToString(Double.parseDouble(_totalservgravados)+Double.parseDouble(_totalmercanciasgravadas));
_totalexonerado = BA.NumberToString(Double.parseDouble(_totalmercexonerada)+Double.parseDouble(_totalservexonerado));
_totalventa = BA.NumberToString(Double.parseDouble(_totalgravado)+Double.parseDouble(_totalexento)+Double.parseDouble(_totalexonerado));
_totalventaneta = BA.NumberToString(Double.parseDouble(_totalventa)-Double.parseDouble(_totaldescuentos));
_totalcomprobante = BA.NumberToString(Double.parseDouble(_totalventaneta)+Double.parseDouble(_totalimpuesto)+Double.parseDouble(_totalotroscargos));
// each total is normalised with its own format: up to 13 integer and 5 decimal digits
_nformat _nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totaldescuentos = _e_handler._validatenumber("TotalDescuentos",_totaldescuentos,_nformat);
// A new format object is made for each total, so no validatenumber call shares one instance with
// another.
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalservgravados = _e_handler._validatenumber("TotalServGravados",_totalservgravados,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalservexentos = _e_handler._validatenumber("TotalServExentos",_totalservexentos,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalservexonerado = _e_handler._validatenumber("TotalServExonerado",_totalservexonerado,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalmercanciasgravadas = _e_handler._validatenumber("TotalMercanciasGravadas",_totalmercanciasgravadas,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalmercanciasexentas = _e_handler._validatenumber("TotalMercanciasExentas",_totalmercanciasexentas,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalmercexonerada = _e_handler._validatenumber("TotalMercExonerada",_totalmercexonerada,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalimpuestoasumindo = _e_handler._validatenumber("TotalImpuestoAsumindo",_totalimpuestoasumindo,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalimpuesto = _e_handler._validatenumber("TotalImpuesto",_totalimpuesto,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalexento = _e_handler._validatenumber("TotalImpuesto",_totalexento,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalgravado = _e_handler._validatenumber("TotalGravado",_totalgravado,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalventa = _e_handler._validatenumber("TotalVenta",_totalventa,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalventaneta = _e_handler._validatenumber("TotalVentaNeta",_totalventaneta,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalotroscargos = _e_handler._validatenumber("TotalOtrosCargos",_totalotroscargos,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalcomprobante = _e_handler._validatenumber("TotalComprobante",_totalcomprobante,_nformat);
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.False;
_nformat.MaxDecimal = (int) (5);
_nformat.MaxInt = (int) (13);
_nformat.MaxLen = (int) (18);
_totalexonerado = _e_handler._validatenumber("TotalExonerado",_totalexonerado,_nformat);
return "";
}
public String  _cantidadcaracterescorte(int _lcarac) throws Exception{
_clineasc = _lcarac;
return "";
}
public String  _class_globals() throws Exception{
_vemisor = new _emisor();
_vreceptor = new _receptor();
_vclave = "";
_vcodpais = "506";
_vday = "";
_vmonth = "";
_vyear = "";
_vnumeroconsecutivo = "";
_vnumerocomprobante = "";
_vsucursal = "";
_vpuntoventa = "";
// This placeholder value is what generarclave checks for before it replaces the code with random
// digits.
_vcodigoseguridad = "12345678";
_vfechaemision = "";
_vtipo_comprobante = new tipocomprobante._tipo_comprobante();
_vsituacion_comprobante = new situacioncomprobante._situacion_comprobante();
_e_handler = new exceptionhandler();
_vcondicionventa = new condicionventa._condicion_venta();
_vplazocredito = "";
_vmediopago = new List();
_vmediopagodet = new Map();
_xmlresult = "";
_target = new Object();
_clientsecret = "";
_eventname = "";
_pdfdata = new Map();
_lineas = new List();
_textotros = "";
_blocksend = false;
_codigoactividad = "";
_onwait = false;
_nombredirecto = "";
_correoenviocc = "";
_server = "";
// _server is still "" at this point, so these fields hold only the paths "/savedoc", "/send" and
// "/validate". Assigning _server later does not change them.
_serversave = _server+"/savedoc";
_serversend = _server+"/send";
_servervalidate = _server+"/validate";
_consecutiveserver = "";
_correoenvio = "";
_isdebug = false;
_mailsend = false;
_cretry = (int) (0);
_mailserver = "mail.invoicing.example";
_mailport = "465";
_mailcustom = "docs@invoicing.example";
_mailclave = "YOUR_MAIL_PASSWORD";
_usessslmail = anywheresoftware.b4a.keywords.Common.True;
_usestlsmail = anywheresoftware.b4a.keywords.Common.False;
_requiresauth = anywheresoftware.b4a.keywords.Common.True;
_codigomoneda = "CRC";
_tipocambio = "1";
_totalservgravados = BA.NumberToString(0);
_totalservexentos = BA.NumberToString(0);
_totalservexonerado = BA.NumberToString(0);
_totalmercanciasgravadas = BA.NumberToString(0);
_totalmercanciasexentas = BA.NumberToString(0);
_totalmercexonerada = BA.NumberToString(0);
_totalotroscargos = BA.NumberToString(0);
_totalgravado = BA.NumberToString(0);
_totalexento = BA.NumberToString(0);
_totalexonerado = BA.NumberToString(0);
_totalventa = BA.NumberToString(0);
_totaldescuentos = BA.NumberToString(0);
_totalventaneta = BA.NumberToString(0);
_totalimpuesto = BA.NumberToString(0);
_totalimpuestoasumindo = BA.NumberToString(0);
_totalcomprobante = BA.NumberToString(0);
_mapotroscargos = new List();
_resumeneslineas = new List();
_listareferencias = new List();
_codactividades = new Map();
_job = new httpjob();
_pdfpath = "";
_gessa = new _referenciagessa();
_wm = new _referenciagessa();
_vguia = "";
_peqmund = new _referenciapequemundo();
_gs1ref = new _referenciaunificadags1_compra();
_gs1refv3 = new _referenciaunificadags1_compra_v3();
_gs1refn = new _referenciaunificadags1_nota();
_vcodcliente = "";
_vruta = "";
_vrutareparto = "";
_bgf = false;
_bigf = false;
_clineasc = (int) (175000);
_nvalidando = "";
_videntificacionextranjero = "";
_vproveedorsistemas = "";
_vregistrofiscal8707 = "";
_vcodigoactividadreceptor = "";
_is4p4 = false;
_mostrarcabys1 = false;
_ocultarsugerido1 = false;
_nomenclatura = "FE";
_newsender = "";
_securedir = "";
return "";
}
public String  _clearmediopago() throws Exception{
_vmediopago.Clear();
return "";
}
/**
 * Logs both values before comparing them. A mismatch is recorded as an error and does not throw.
 */
public String  _comprobartotales(String _enviado) throws Exception{
Common.LogImpl("987359489","Valor en Libreria: "+_totalcomprobante,0);
Common.LogImpl("987359490","Valor en Enviado: "+_enviado,0);
// Plain string equality, so "100" and "100.00" count as different. Call this after
// calculartotales, so that _totalcomprobante holds its formatted value.
if ((_enviado).equals(_totalcomprobante) == false) {
_e_handler._adderror(errorhandler._e_invalidcheck,_enviado,"ComprobarTotales");
 };
return "";
}
public void  _createpdf() throws Exception{
new ResumableSub_CreatePDF(this).resume(ba, null);
}
public String  _generarclave() throws Exception{
_nformat _nformat = null;
// the default security code is replaced by eight random digits
if ((_vcodigoseguridad).equals("12345678")) {
_vcodigoseguridad = BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)));
 };
// When _bgf is true, neither the consecutive number nor the key is rebuilt, and both keep whatever
// values they already had.
if (_bgf == false) {
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.True;
_nformat.MaxDecimal = (int) (0);
_nformat.MaxInt = (int) (0);
// With Fill set and MaxLen 12, the identification is brought to a fixed width before it goes into
// the key.
_nformat.MaxLen = (int) (12);
// Sucursal, punto de venta, type and number are joined with no padding here, so their lengths must
// already be what the key layout expects.
_vnumeroconsecutivo = _vsucursal+_vpuntoventa+_vtipo_comprobante.Tipo+_vnumerocomprobante;
// key: country, date, padded identification (receiver for purchase invoices, otherwise issuer),
// consecutive number, situation and security code
if ((_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo)) {
_vclave = _vcodpais+_vday+_vmonth+_vyear+_e_handler._validatenumber("GenerarClave",_vreceptor.Identificacion.Numero,_nformat)+_vnumeroconsecutivo+_vsituacion_comprobante.Tipo+_vcodigoseguridad;
 }else {
_vclave = _vcodpais+_vday+_vmonth+_vyear+_e_handler._validatenumber("GenerarClave",_vemisor.Identificacion.Numero,_nformat)+_vnumeroconsecutivo+_vsituacion_comprobante.Tipo+_vcodigoseguridad;
 };
 };
return "";
}
public String  _generardocumento() throws Exception{
String _xml = "";
if (((_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo))
 && _vreceptor.Identificacion.Numero == null) {
_e_handler._adderror("Una Factura Electronica debe llevar receptor",BA.NumberToString(0),"GenerarDocumento");
 };
if (((_vtipo_comprobante.Tipo).equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo))
 && _listareferencias.getSize() == 0) {
_e_handler._adderror("Una Nota debe llevar una referencia",BA.NumberToString(0),"GenerarDocumento");
 };
// Errors collect in _e_handler from every earlier step, including validatenumber and
// ComprobarTotales. Any earlier error blocks the document here, and the method returns "Error".
if (_e_handler._isdocumentvalid()) {
// The XML is saved locally and stored in _xmlresult before the PDF and the send. A blocked send
// still leaves the saved XML behind.
_xml = _xmlbuild();
_localsave(_xml);
_xmlresult = _xml;
if (_mailsend == false) {
// _createpdf starts a resumable sub, so it can return before the PDF is finished and before _send
// runs.
_createpdf();
 };
if (_blocksend == false) {
_send();
 };
return _xml;
 };
return "Error";
}
public String  _getclave() throws Exception{
return _vclave;
}
public String  _getconsecutivo() throws Exception{
return _vnumeroconsecutivo;
}
public String  _getpathpdf() throws Exception{
return _pdfpath;
}
}
