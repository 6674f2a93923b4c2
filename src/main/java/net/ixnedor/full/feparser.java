/*
 * Parses an XML string once in _initialize into _root; every getter then walks direct children of
 * that element by name. The helpers _child, _children and _text make missing parts harmless: a
 * null parent gives null, an empty list or "". This lets lookups be chained, as in
 * _text(_child(_child(_root,…),…),…), without null checks. _number turns text that is not a number
 * into 0. The getters fill the documentoelectronico, lineadetalle, condicionventa and mediopago
 * types, matching codes against the known values and otherwise creating a new value that carries
 * the raw code. _initialize must run before any getter, since _root is null until then.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Reads a signed electronic document (the XML saved under signed-xml) back into the values
 * documentoelectronico works with, so a PDF can be made again from the stored document.
 */
public class feparser extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection only for the first instance and then reused
     * by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only once per instance. The class_globals step runs on every call, so
     * initializing an instance again resets _root before _initialize parses again.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.feparser");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly through reflection; otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.feparser.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The document element of the parsed XML. It is null until _initialize succeeds, and every getter
 * starts from it.
 */
public org.w3c.dom.Element  _root = null;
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
public String  _class_globals() throws Exception{
_root = null;
return "";
}
/**
 * A malformed XML string makes parse throw, and the exception leaves this method. _root then stays
 * as class_globals left it, which is null.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _xml) throws Exception{
javax.xml.parsers.DocumentBuilderFactory _factory = null;
innerInitialize(_ba);
_factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
// element names are matched as written (the document's default namespace is ignored)
_factory.setNamespaceAware(anywheresoftware.b4a.keywords.Common.False);
_root = _factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(_xml))).getDocumentElement();
return "";
}
/**
 * The first direct child of _parent named _name, or null.
 */
public org.w3c.dom.Element  _child(org.w3c.dom.Element _parent,String _name) throws Exception{
org.w3c.dom.Node _n = null;
if (_parent== null) { 
return null;};
_n = _parent.getFirstChild();
while (_n!= null) {
if (_n.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE && _n.getNodeName().equals(_name)) { 
return (org.w3c.dom.Element)(_n);};
_n = _n.getNextSibling();
 }
return null;
}
/**
 * Every direct child of _parent named _name, in document order.
 */
public java.util.List<org.w3c.dom.Element>  _children(org.w3c.dom.Element _parent,String _name) throws Exception{
java.util.List<org.w3c.dom.Element> _res = null;
org.w3c.dom.Node _n = null;
_res = new java.util.ArrayList<org.w3c.dom.Element>();
if (_parent== null) { 
return _res;};
_n = _parent.getFirstChild();
while (_n!= null) {
if (_n.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE && _n.getNodeName().equals(_name)) { 
_res.add((org.w3c.dom.Element)(_n));};
_n = _n.getNextSibling();
 }
return _res;
}
/**
 * Text of the child _name of _parent, "" when there is none.
 */
public String  _text(org.w3c.dom.Element _parent,String _name) throws Exception{
org.w3c.dom.Element _e = null;
_e = _child(_parent,_name);
if (_e== null) { 
return "";};
return _e.getTextContent().trim();
}
/**
 * Returns the parsed value only when IsNumber accepts the text. For example, "12.50" gives 12.5,
 * while "" or "abc" gives 0.
 */
public double  _number(String _value) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
return Double.parseDouble(_value);};
return 0;
}
/**
 * These simple getters read a direct child of the root and return "" when that child is absent.
 */
public String  _getclave() throws Exception{
return _text(_root,"Clave");
}
public String  _getnumeroconsecutivo() throws Exception{
return _text(_root,"NumeroConsecutivo");
}
public String  _getfechaemision_rcf3339() throws Exception{
return _text(_root,"FechaEmision");
}
public String  _getplazocredito() throws Exception{
return _text(_root,"PlazoCredito");
}
public String  _getcodigomoneda() throws Exception{
// If ResumenFactura or CodigoTipoMoneda is missing, the null passes through _child and _text turns
// it into "".
return _text(_child(_child(_root,"ResumenFactura"),"CodigoTipoMoneda"),"CodigoMoneda");
}
public String  _gettipocambio() throws Exception{
return _text(_child(_child(_root,"ResumenFactura"),"CodigoTipoMoneda"),"TipoCambio");
}
/**
 * BA.switchObjectToInt returns the position of the root name in the list. A name not in the list
 * matches no case and falls through to the new type below.
 */
public net.ixnedor.full.tipocomprobante._tipo_comprobante  _gettipocomprobante() throws Exception{
net.ixnedor.full.tipocomprobante._tipo_comprobante _res = null;
String _mensaje = "";
// the root element names the kind of document
switch (BA.switchObjectToInt(_root.getNodeName(),"FacturaElectronica","NotaCreditoElectronica","NotaDebitoElectronica","TiqueteElectronico","FacturaElectronicaCompra","FacturaElectronicaExportacion","MensajeReceptor")) {
case 0: {
return tipocomprobante._factura_electronica(ba);}
case 1: {
return tipocomprobante._nota_credito_electronica(ba);}
case 2: {
return tipocomprobante._nota_debito_electronica(ba);}
case 3: {
return tipocomprobante._tiquete_electronico(ba);}
case 4: {
return tipocomprobante._factura_electronica_compra(ba);}
case 5: {
return tipocomprobante._factura_electronica_exportacion(ba);}
case 6: {
// receiver's message: 1 accepted, 2 partly accepted, 3 rejected
_mensaje = _text(_root,"Mensaje");
// Any Mensaje other than "1" or "2", including an empty or missing one, is treated as a rejection.
if (_mensaje.equals("1")) { 
return tipocomprobante._confirm_acept_comprobante_electronico(ba);};
if (_mensaje.equals("2")) { 
return tipocomprobante._confirm_acept_parcial_comprobante_electronico(ba);};
return tipocomprobante._confirm_rechazo_comprobante_electronico(ba);}
}
;
// An unrecognised document kind still gets a type, with the root element's name as its Nombre.
_res = new net.ixnedor.full.tipocomprobante._tipo_comprobante();
_res.Initialize();
_res.Nombre = _root.getNodeName();
return _res;
}
/**
 * If Emisor is missing, the result still comes back initialized, with empty texts and a phone
 * number of 0.
 */
public net.ixnedor.full.documentoelectronico._emisor  _getemisor() throws Exception{
net.ixnedor.full.documentoelectronico._emisor _res = null;
org.w3c.dom.Element _e = null;
_e = _child(_root,"Emisor");
_res = new net.ixnedor.full.documentoelectronico._emisor();
_res.Initialize();
_fillparty(_e,_res.Identificacion,_res.Ubicacion,_res.Telefono);
_res.NombreComercial = _text(_e,"NombreComercial");
_res.CorreoElectronico = _text(_e,"CorreoElectronico");
return _res;
}
public net.ixnedor.full.documentoelectronico._receptor  _getreceptor() throws Exception{
net.ixnedor.full.documentoelectronico._receptor _res = null;
org.w3c.dom.Element _e = null;
java.util.List<org.w3c.dom.Element> _ids = null;
int _i = 0;
_e = _child(_root,"Receptor");
_res = new net.ixnedor.full.documentoelectronico._receptor();
_res.Initialize();
_fillparty(_e,_res.Identificacion,_res.Ubicacion,_res.Telefono);
_res.NombreComercial = _text(_e,"NombreComercial");
_res.CorreoElectronico = _text(_e,"CorreoElectronico");
// 4.3 writes IdentificacionExtranjero, 4.4 a second Identificacion of the foreign type
_res.IdentificacionExtranjero = _text(_e,"IdentificacionExtranjero");
_ids = _children(_e,"Identificacion");
// _fillparty copied the first Identificacion. When that first entry is the foreign one, its values
// are cleared from Identificacion and kept only as IdentificacionExtranjero. If several entries
// are foreign, the last one wins.
for (_i = 0; _i < _ids.size(); _i++) {
if (_text(_ids.get(_i),"Tipo").equals(tipoidentificacion._extranjero(ba).Tipo)) { 
_res.IdentificacionExtranjero = _text(_ids.get(_i),"Numero");
if (_i==0) { 
_res.Identificacion.Tipo.Tipo = "";
_res.Identificacion.Numero = "";
 };
 };
 }
// When present, the foreign address text replaces the value that _fillparty put into OtrasSenas,
// even if it is empty.
if (_child(_e,"OtrasSenasExtranjero")!= null) { 
_res.Ubicacion.OtrasSenas = _text(_e,"OtrasSenasExtranjero");};
return _res;
}
/**
 * Fills the name, identification, address and phone shared by Emisor and Receptor.
 */
public String  _fillparty(org.w3c.dom.Element _e,net.ixnedor.full.documentoelectronico._identificacion _id,net.ixnedor.full.documentoelectronico._ubicacion _ub,net.ixnedor.full.documentoelectronico._telefono _tel) throws Exception{
org.w3c.dom.Element _x = null;
_id.Initialize();
_ub.Initialize();
_tel.Initialize();
_id.Nombre = _text(_e,"Nombre");
_x = _child(_e,"Identificacion");
_id.Tipo.Initialize();
_id.Tipo.Tipo = _text(_x,"Tipo");
_id.Numero = _text(_x,"Numero");
_x = _child(_e,"Ubicacion");
_ub.Provincia = _text(_x,"Provincia");
_ub.Canton = _text(_x,"Canton");
_ub.Distrito = _text(_x,"Distrito");
_ub.Barrio = _text(_x,"Barrio");
_ub.OtrasSenas = _text(_x,"OtrasSenas");
_x = _child(_e,"Telefono");
// An empty or non-numeric value becomes 0, and a fractional value is cut down by the cast; for
// example, "506.7" gives 506.
_tel.CodPais = (int) (_number(_text(_x,"CodigoPais")));
_tel.Telefono = (long) (_number(_text(_x,"NumTelefono")));
return "";
}
public net.ixnedor.full.condicionventa._condicion_venta  _getcondicionventa() throws Exception{
net.ixnedor.full.condicionventa._condicion_venta[] _known = null;
net.ixnedor.full.condicionventa._condicion_venta _res = null;
String _cod = "";
int _i = 0;
_cod = _text(_root,"CondicionVenta");
// Returns the first known condition whose Tipo equals the code. An unknown code yields a new
// condition that holds that code as its Tipo.
_known = new net.ixnedor.full.condicionventa._condicion_venta[]{condicionventa._contado(ba),condicionventa._credito(ba),condicionventa._consignacion(ba),condicionventa._apartado(ba),condicionventa._servicios_prestados_estado(ba),condicionventa._pago_servicios_prestado_estado(ba)};
for (_i = 0; _i < _known.length; _i++) {
if (_known[_i].Tipo.equals(_cod)) { 
return _known[_i];};
 }
_res = new net.ixnedor.full.condicionventa._condicion_venta();
_res.Initialize();
_res.Tipo = _cod;
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getlistamediospago() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
java.util.List<org.w3c.dom.Element> _medios = null;
net.ixnedor.full.mediopago._medio_pago[] _known = null;
net.ixnedor.full.mediopago._medio_pago _mp = null;
String _cod = "";
int _i = 0;
int _j = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_known = new net.ixnedor.full.mediopago._medio_pago[]{mediopago._efectivo(ba),mediopago._tarjeta(ba),mediopago._cheque(ba),mediopago._transferencia(ba),mediopago._recaudado(ba),mediopago._otros(ba)};
// 4.3: MedioPago codes under the root; 4.4: MedioPago/TipoMedioPago inside ResumenFactura
_medios = _children(_root,"MedioPago");
// _children always returns a new ArrayList, so appending to it is allowed. Codes under the root
// come first, then those in ResumenFactura, which adds nothing when ResumenFactura is absent.
_medios.addAll(_children(_child(_root,"ResumenFactura"),"MedioPago"));
for (_i = 0; _i < _medios.size(); _i++) {
// A 4.4 entry has a TipoMedioPago child. Otherwise the entry's own text is the code.
if (_child(_medios.get(_i),"TipoMedioPago")!= null) { 
_cod = _text(_medios.get(_i),"TipoMedioPago");}else {
_cod = _medios.get(_i).getTextContent().trim();};
_mp = null;
// The loop does not stop at a match, so if several known values share a code, the last one is
// used.
for (_j = 0; _j < _known.length; _j++) {
if (_known[_j].Tipo.equals(_cod)) { 
_mp = _known[_j];};
 }
// An unmatched code, including "", becomes a new medio_pago carrying that code.
if (_mp== null) { 
_mp = new net.ixnedor.full.mediopago._medio_pago();
_mp.Initialize();
_mp.Tipo = _cod;
 };
_res.Add((Object)(_mp));
 }
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getlistresumeneslineas() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
java.util.List<org.w3c.dom.Element> _lineas = null;
java.util.List<org.w3c.dom.Element> _impuestos = null;
java.util.List<org.w3c.dom.Element> _descuentos = null;
org.w3c.dom.Element _l = null;
org.w3c.dom.Element _imp = null;
net.ixnedor.full.lineadetalle._resumen _r = null;
String _unidad = "";
double _subtotal = 0;
double _impuesto = 0;
double _exonerado = 0;
double _descuento = 0;
int _i = 0;
int _j = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_lineas = _children(_child(_root,"DetalleServicio"),"LineaDetalle");
for (_i = 0; _i < _lineas.size(); _i++) {
_l = _lineas.get(_i);
_r = new net.ixnedor.full.lineadetalle._resumen();
_r.Initialize();
// services are the lines measured in service units (Sp, Spe, St, h, ...)
_unidad = _text(_l,"UnidadMedida");
// Any other unit, including an empty one, makes the line merchandise.
if (java.util.Arrays.asList("Al","Alc","Cm","I","Os","Sp","Spe","St","d","h","s").contains(_unidad)) { 
_r.TipoLinea = tipolinea._servicio(ba);}else {
_r.TipoLinea = tipolinea._mercancia(ba);};
_descuento = 0;
_descuentos = _children(_l,"Descuento");
// All Descuento amounts of the line are added up; for example, 100 and 50 give a Descuento of 150.
// Entries that are not numbers count as 0.
for (_j = 0; _j < _descuentos.size(); _j++) {
_descuento = _descuento+_number(_text(_descuentos.get(_j),"MontoDescuento"));
 }
_r.Descuento = BA.NumberToString(_descuento);
// amounts before the discount (MontoTotal), as documentoelectronico sums them into TotalVenta
_subtotal = _number(_text(_l,"MontoTotal"));
_impuestos = _children(_l,"Impuesto");
_impuesto = 0;
_exonerado = 0;
// Every tax amount and its exonerated amount are summed. The tariff code is taken from the first
// Impuesto only, preferring CodigoTarifaIVA and falling back to CodigoTarifa.
for (_j = 0; _j < _impuestos.size(); _j++) {
_imp = _impuestos.get(_j);
_impuesto = _impuesto+_number(_text(_imp,"Monto"));
_exonerado = _exonerado+_number(_text(_child(_imp,"Exoneracion"),"MontoExoneracion"));
if (_j==0) { 
_r.CodigoTarifa.Initialize();
_r.CodigoTarifa.Cod = _text(_imp,"CodigoTarifaIVA");
if (_r.CodigoTarifa.Cod.equals("")) { 
_r.CodigoTarifa.Cod = _text(_imp,"CodigoTarifa");};
 };
 }
// A line is taxed if it has at least one Impuesto element, whatever the amounts in it.
_r.Gravada = _impuestos.size()>0;
if (_r.Gravada) { 
// the exonerated share of the base is the share of the tax that was exonerated
if (_impuesto>0 && _exonerado>0) { 
_r.TotalExonerado = BA.NumberToString(_subtotal*Math.min(1,_exonerado/_impuesto));}else {
_r.TotalExonerado = BA.NumberToString(0);};
// The exonerated amount is parsed back from the string just written; TotalGravado is the rest of
// MontoTotal, 500 in the example above.
_r.TotalGravado = BA.NumberToString(_subtotal-Double.parseDouble(_r.TotalExonerado));
_r.TotalExento = BA.NumberToString(0);
 }else {
_r.TotalGravado = BA.NumberToString(0);
_r.TotalExonerado = BA.NumberToString(0);
_r.TotalExento = BA.NumberToString(_subtotal);
 };
// Kept as raw text; a missing ImpuestoNeto gives "".
_r.ImpuestoNeto = _text(_l,"ImpuestoNeto");
_r.ImpuestoAsumido = _number(_text(_l,"ImpuestoAsumidoEmisorFabrica"));
// an exempt line is summed from TotalExento when Total is "0" (documentoelectronico.CalculoDeTotales)
if (_r.Gravada) { 
// Taxed lines take MontoTotalLinea, or 0 when it is missing or not a number.
_r.Total = BA.NumberToString(_number(_text(_l,"MontoTotalLinea")));}else {
_r.Total = BA.NumberToString(0);};
_res.Add((Object)(_r));
 }
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getotros() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
java.util.List<org.w3c.dom.Element> _textos = null;
int _i = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
// Each OtroTexto is trimmed and added in document order. A missing Otros gives an empty list.
_textos = _children(_child(_root,"Otros"),"OtroTexto");
for (_i = 0; _i < _textos.size(); _i++) {
_res.Add((Object)(_textos.get(_i).getTextContent().trim()));
 }
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getlistreferencias() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
java.util.List<org.w3c.dom.Element> _refs = null;
net.ixnedor.full.documentoelectronico._referencia _ref = null;
org.w3c.dom.Element _e = null;
int _i = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
// Each InformacionReferencia element becomes one referencia, in document order.
_refs = _children(_root,"InformacionReferencia");
for (_i = 0; _i < _refs.size(); _i++) {
_e = _refs.get(_i);
_ref = new net.ixnedor.full.documentoelectronico._referencia();
_ref.Initialize();
// 4.4 names TipoDocIR and FechaEmisionIR, 4.3 TipoDoc and FechaEmision
_ref.TipoDoc.Tipo = _text(_e,"TipoDocIR");
if (_ref.TipoDoc.Tipo.equals("")) { 
_ref.TipoDoc.Tipo = _text(_e,"TipoDoc");};
_ref.Numero = _text(_e,"Numero");
_ref.FechaEmision = _text(_e,"FechaEmisionIR");
if (_ref.FechaEmision.equals("")) { 
_ref.FechaEmision = _text(_e,"FechaEmision");};
// Codigo and Razon are read under the same name in both layouts.
_ref.Codigo.Tipo = _text(_e,"Codigo");
_ref.Razon = _text(_e,"Razon");
_res.Add((Object)(_ref));
 }
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _getotroscargos() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
java.util.List<org.w3c.dom.Element> _cargos = null;
net.ixnedor.full.documentoelectronico._otrocargos _oc = null;
org.w3c.dom.Element _e = null;
int _i = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
// Each OtrosCargos element gives one entry. The type is read from TipoDocumentoOC, with
// TipoDocumento as the fallback.
_cargos = _children(_root,"OtrosCargos");
for (_i = 0; _i < _cargos.size(); _i++) {
_e = _cargos.get(_i);
_oc = new net.ixnedor.full.documentoelectronico._otrocargos();
_oc.Initialize();
_oc.Tipo.Initialize();
_oc.Tipo.Tipo = _text(_e,"TipoDocumentoOC");
if (_oc.Tipo.Tipo.equals("")) { 
_oc.Tipo.Tipo = _text(_e,"TipoDocumento");};
// Texts are copied as they stand, with no number parsing, and are "" when absent.
_oc.DetalleOtrosCod = _text(_e,"TipoDocumentoOTROS");
_oc.NumeroIdentidadTercero = _text(_e,"NumeroIdentidadTercero");
_oc.NombreTercero = _text(_e,"NombreTercero");
_oc.Detalle = _text(_e,"Detalle");
_oc.Porcentaje = _text(_e,"Porcentaje");
_oc.MontoCargo = _text(_e,"MontoCargo");
_res.Add((Object)(_oc));
 }
return _res;
}

/**
 * Stores the sender and always reports SubNotFound, whatever sub name is asked for.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
