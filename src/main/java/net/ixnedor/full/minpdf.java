/*
 * Turns the values of an electronic document into a printable PDF. Initialize stores the data map,
 * the event target and the test flag. Generar then runs buildlines, which fills the parallel
 * _lines/_bold lists with text rows of at most 90 characters. It next runs writepdf, which lays
 * those rows out on pages and writes a hand-built PDF file. Any exception in either step is caught
 * and logged, and pdf_Complete is then raised on the target with the outcome. _path stays empty
 * until a write finishes, so GetPath is meaningful only after a successful Generar.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Writes the printable version of an electronic document as a PDF file in <dirsafe>/pdf, named
 * <FE|NC|ND|TE|FEC|FEE>_<Clave>.pdf, from the values documentoelectronico (or feparser) puts in
 * the data map. Raises pdf_Complete(Success) on the target when done.
 */
public class minpdf extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once by the first instance and then shared by all later
     * ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.minpdf");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either path runs class_globals, which replaces _data, _lines and the other fields with
        // fresh defaults.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.minpdf.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map  _data = null;
public Object  _target = null;
public boolean  _prueba = false;
public boolean  _ocultarsugerido = false;
public boolean  _vercabys = false;
/**
 * When non-empty it replaces the clave-based file name, and ".pdf" is added if missing.
 */
public String  _nombredirecto = "";
/**
 * Full path of the last written file; empty until writepdf completes.
 */
public String  _path = "";
/**
 * Filled in step with _bold: index i of _bold says whether line i is printed in the bold font.
 */
public java.util.ArrayList<String>  _lines = null;
public java.util.ArrayList<Boolean>  _bold = null;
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
_data = new anywheresoftware.b4a.objects.collections.Map();
_target = new Object();
_prueba = false;
_ocultarsugerido = false;
_vercabys = false;
_nombredirecto = "";
_path = "";
_lines = new java.util.ArrayList<String>();
_bold = new java.util.ArrayList<Boolean>();
return "";
}
/**
 * PdfData holds the document values; Prueba marks a document of the test environment.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _pdfdata,Object _vtarget,boolean _vprueba) throws Exception{
// Must run before the assignments below, because the class_globals it triggers would otherwise
// overwrite _data and _target with fresh defaults.
innerInitialize(_ba);
_data = _pdfdata;
_target = _vtarget;
_prueba = _vprueba;
return "";
}
/**
 * Returns "" before a successful Generar, and also after a run that failed before its file was
 * written.
 */
public String  _getpath() throws Exception{
return _path;
}
/**
 * The file is opened only at the very end of writepdf, so a failure while building lines or bytes
 * writes no file and leaves _path unchanged.
 */
public String  _generar() throws Exception{
boolean _success = false;
try { 
_buildlines();
_writepdf();
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("29961473","PDF: "+e.toString(),0);
_success = anywheresoftware.b4a.keywords.Common.False;
 };
// raised later, so the caller's Wait For (set up after Generar returns) receives it
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"pdf_Complete",(Object)(_success));
return "";
}
/**
 * Turns null into "", so the text concatenations below never show "null" for a missing map value.
 */
public String  _s(Object _o) throws Exception{
if (_o== null) { 
return "";};
return BA.ObjectToString(_o);
}
/**
 * Anything null or non-numeric counts as 0: for example "12.5" gives 12.5, while "abc" or a
 * missing value gives 0. The IsNumber check keeps parseDouble from throwing.
 */
public double  _n(String _value) throws Exception{
if (_value!= null && anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
return Double.parseDouble(_value);};
return 0;
}
/**
 * Formats with at least one integer digit, exactly two decimals and a thousands separator, so
 * 1234.5 is printed as 1,234.50 with the separator of the current format.
 */
public String  _monto(double _value) throws Exception{
return anywheresoftware.b4a.keywords.Common.NumberFormat2(_value,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Adds a text line, cut into pieces of at most 90 characters.
 */
public String  _add(String _text,boolean _isbold) throws Exception{
// The do-while always adds at least one line, which is how _add("") makes a blank row. Example: a
// 200-character text gives characters 0-89, then "  " plus the next 88, then "  " plus the last
// 22, for three rows with the same bold flag.
do {
_lines.add(_text.length()>90 ? _text.substring(0,90) : _text);
_bold.add(_isbold);
_text = _text.length()>90 ? "  "+_text.substring(90) : "";
} while (_text.length()>0);
return "";
}
/**
 * Prints the title in bold, then only the fields that are present, and always ends with a blank
 * row. A telephone number of 0 is skipped. The address is printed when Provincia or OtrasSenas is
 * non-empty, even if Canton and Distrito are missing.
 */
public String  _addparty(String _title,net.ixnedor.full.documentoelectronico._identificacion _id,String _comercial,net.ixnedor.full.documentoelectronico._telefono _tel,String _correo,net.ixnedor.full.documentoelectronico._ubicacion _ub) throws Exception{
_add(_title,anywheresoftware.b4a.keywords.Common.True);
if (_id!= null) { 
_add(_s(_id.Nombre),anywheresoftware.b4a.keywords.Common.False);
if (_id.Numero!= null && _id.Numero.length()>0) { 
_add("Identificacion: "+(_id.Tipo== null ? "" : _s(_id.Tipo.Tipo)+" ")+_id.Numero,anywheresoftware.b4a.keywords.Common.False);};
 };
if (_comercial!= null && _comercial.length()>0) { 
_add("Nombre comercial: "+_comercial,anywheresoftware.b4a.keywords.Common.False);};
if (_tel!= null && _tel.Telefono!=0) { 
_add("Telefono: +"+BA.NumberToString(_tel.CodPais)+" "+BA.NumberToString(_tel.Telefono),anywheresoftware.b4a.keywords.Common.False);};
if (_correo!= null && _correo.length()>0) { 
_add("Correo: "+_correo,anywheresoftware.b4a.keywords.Common.False);};
if (_ub!= null && (_s(_ub.Provincia)+_s(_ub.OtrasSenas)).length()>0) { 
_add("Direccion: "+_s(_ub.Provincia)+"-"+_s(_ub.Canton)+"-"+_s(_ub.Distrito)+" "+_s(_ub.OtrasSenas),anywheresoftware.b4a.keywords.Common.False);};
_add("",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears both lists first, so calling Generar again does not repeat rows. Every map value is cast
 * to its expected type, and a value of another type throws ClassCastException, which Generar
 * catches.
 */
public String  _buildlines() throws Exception{
net.ixnedor.full.tipocomprobante._tipo_comprobante _tipo = null;
net.ixnedor.full.documentoelectronico._emisor _emisor = null;
net.ixnedor.full.documentoelectronico._receptor _receptor = null;
net.ixnedor.full.condicionventa._condicion_venta _condicion = null;
java.util.List _lista = null;
net.ixnedor.full.lineadetalle._resumen _r = null;
net.ixnedor.full.mediopago._medio_pago _mp = null;
net.ixnedor.full.documentoelectronico._otrocargos _oc = null;
net.ixnedor.full.documentoelectronico._referencia _ref = null;
String _text = "";
String _extranjero = "";
double _gravado = 0;
double _exento = 0;
double _exonerado = 0;
double _descuentos = 0;
double _impuesto = 0;
double _asumido = 0;
double _otroscargos = 0;
double _base = 0;
double _lineimp = 0;
int _i = 0;
_lines.clear();
_bold.clear();
_tipo = (net.ixnedor.full.tipocomprobante._tipo_comprobante)(_data.Get((Object)("tipo")));
// A missing tipo, or one with an empty name, gives the generic heading instead.
_add(_tipo== null || _s(_tipo.Nombre).equals("") ? "COMPROBANTE ELECTRONICO" : _tipo.Nombre,anywheresoftware.b4a.keywords.Common.True);
if (_prueba) { 
_add("DOCUMENTO DE PRUEBA - SIN VALIDEZ",anywheresoftware.b4a.keywords.Common.True);};
_add("Clave: "+_s(_data.Get((Object)("clave"))),anywheresoftware.b4a.keywords.Common.False);
_add("Consecutivo: "+_s(_data.Get((Object)("consecutivo"))),anywheresoftware.b4a.keywords.Common.False);
_add("Fecha de emision: "+_s(_data.Get((Object)("fecha"))),anywheresoftware.b4a.keywords.Common.False);
_add("",anywheresoftware.b4a.keywords.Common.False);
_emisor = (net.ixnedor.full.documentoelectronico._emisor)(_data.Get((Object)("emisor")));
if (_emisor!= null) { 
_addparty("EMISOR",_emisor.Identificacion,_emisor.NombreComercial,_emisor.Telefono,_emisor.CorreoElectronico,_emisor.Ubicacion);};
_receptor = (net.ixnedor.full.documentoelectronico._receptor)(_data.Get((Object)("receptor")));
// tickets and documents without a receiver leave it out
if (_receptor!= null && _receptor.Identificacion!= null && (_s(_receptor.Identificacion.Numero)+_s(_receptor.Identificacion.Nombre)).length()>0) { 
_addparty("RECEPTOR",_receptor.Identificacion,_receptor.NombreComercial,_receptor.Telefono,_receptor.CorreoElectronico,_receptor.Ubicacion);
_extranjero = _s(_receptor.IdentificacionExtranjero);
 };
// Uses ContainsKey, so this key overrides the receiver's value whenever it is present, even when
// it holds an empty string and so hides the line.
if (_data.ContainsKey((Object)("vIdentificacionExtranjero"))) { 
_extranjero = _s(_data.Get((Object)("vIdentificacionExtranjero")));};
if (_extranjero.length()>0) { 
_add("Identificacion extranjero: "+_extranjero,anywheresoftware.b4a.keywords.Common.False);};
_condicion = (net.ixnedor.full.condicionventa._condicion_venta)(_data.Get((Object)("condicion")));
if (_condicion!= null) { 
_add("Condicion de venta: "+_s(_condicion.Tipo)+" "+_s(_condicion.Nombre),anywheresoftware.b4a.keywords.Common.False);};
_text = _s(_data.Get((Object)("plazo")));
// The plazo row appears only when the value is numeric and above zero; "0" or text is skipped.
if (_n(_text)>0) { 
_add("Plazo de credito: "+_text+" dias",anywheresoftware.b4a.keywords.Common.False);};
_lista = (java.util.List)(_data.Get((Object)("medios")));
if (_lista!= null && _lista.size()>0) { 
_text = "";
for (_i = 0; _i < _lista.size(); _i++) {
_mp = (net.ixnedor.full.mediopago._medio_pago)(_lista.get(_i));
// Example: EFECTIVO and TARJETA give "EFECTIVO, TARJETA". An entry with an empty Nombre shows its
// code instead.
_text = _text+(_i>0 ? ", " : "")+(_s(_mp.Nombre).equals("") ? _s(_mp.Tipo) : _mp.Nombre);
 }
_add("Medio de pago: "+_text,anywheresoftware.b4a.keywords.Common.False);
 };
_text = _s(_data.Get((Object)("moneda")));
// With no moneda the currency shows as CRC; the exchange rate is appended only when "cambio" is
// non-empty.
_add("Moneda: "+(_text.equals("") ? "CRC" : _text)+(_s(_data.Get((Object)("cambio"))).equals("") ? "" : "   Tipo de cambio: "+_s(_data.Get((Object)("cambio")))),anywheresoftware.b4a.keywords.Common.False);
// route data, only in the documents made on the route (documentoelectronico)
_text = "";
if (_s(_data.Get((Object)("codcliente"))).length()>0) { 
_text = _text+"Cliente: "+_s(_data.Get((Object)("codcliente")))+"   ";};
if (_s(_data.Get((Object)("ruta"))).length()>0) { 
_text = _text+"Ruta: "+_s(_data.Get((Object)("ruta")))+"   ";};
if (_s(_data.Get((Object)("rutareparto"))).length()>0) { 
_text = _text+"Ruta reparto: "+_s(_data.Get((Object)("rutareparto")))+"   ";};
if (_s(_data.Get((Object)("guia"))).length()>0) { 
_text = _text+"Guia: "+_s(_data.Get((Object)("guia")));};
if (_text.length()>0) { 
// trim drops the three trailing spaces left after the last field that was present.
_add(_text.trim(),anywheresoftware.b4a.keywords.Common.False);};
// Only Tipo "2" and "3" print a note; any other situation, or a null Tipo, adds nothing.
if (_data.Get((Object)("situacion"))!= null) { 
_text = ((net.ixnedor.full.situacioncomprobante._situacion_comprobante)(_data.Get((Object)("situacion")))).Tipo;
if (_s(_text).equals("2")) { 
_add("Emitido en contingencia",anywheresoftware.b4a.keywords.Common.False);};
if (_s(_text).equals("3")) { 
_add("Emitido sin internet",anywheresoftware.b4a.keywords.Common.False);};
 };
_add("",anywheresoftware.b4a.keywords.Common.False);
_add("DETALLE",anywheresoftware.b4a.keywords.Common.True);
// The column widths add up to 88, under the 90-character cut, so the header never wraps. A data
// row whose values overflow their widths grows past 90 and is wrapped by _add.
_add(String.format("%-4s%-11s%-7s%14s%14s%12s%12s%14s","#","Tipo","Tarifa","Gravado","Exento","Descuento","Impuesto","Total"),anywheresoftware.b4a.keywords.Common.True);
_lista = (java.util.List)(_data.Get((Object)("lineas")));
if (_lista!= null) { 
for (_i = 0; _i < _lista.size(); _i++) {
_r = (net.ixnedor.full.lineadetalle._resumen)(_lista.get(_i));
// the same sums documentoelectronico makes for ResumenFactura
if (_r.Gravada) { 
_gravado = _gravado+_n(_r.TotalGravado);
_exonerado = _exonerado+_n(_r.TotalExonerado);
_base = _n(_r.TotalGravado)+_n(_r.TotalExonerado);
 }else {
if (_n(_r.TotalExento)>0 && _s(_r.Total).equals(BA.NumberToString(0))) { 
_base = _n(_r.TotalExento);}else {
_base = _n(_r.Total);};
_exento = _exento+_base;
 };
_lineimp = _n(_r.ImpuestoNeto);
_descuentos = _descuentos+_n(_r.Descuento);
_impuesto = _impuesto+_lineimp;
_asumido = _asumido+_r.ImpuestoAsumido;
// The Total column is base minus discount plus tax. Example: base 1000, discount 100 and tax 117
// give 1,017.00.
_add(String.format("%-4s%-11s%-7s%14s%14s%12s%12s%14s",BA.NumberToString(_i+1),_r.TipoLinea== null ? "" : _s(_r.TipoLinea.Nombre),_r.CodigoTarifa== null ? "" : _s(_r.CodigoTarifa.Cod),_monto(_r.Gravada ? _base : 0),_monto(_r.Gravada ? 0 : _base),_monto(_n(_r.Descuento)),_monto(_lineimp),_monto(_base-_n(_r.Descuento)+_lineimp)),anywheresoftware.b4a.keywords.Common.False);
 }
 };
_add("",anywheresoftware.b4a.keywords.Common.False);
_lista = (java.util.List)(_data.Get((Object)("otroscargos")));
if (_lista!= null && _lista.size()>0) { 
_add("OTROS CARGOS",anywheresoftware.b4a.keywords.Common.True);
for (_i = 0; _i < _lista.size(); _i++) {
_oc = (net.ixnedor.full.documentoelectronico._otrocargos)(_lista.get(_i));
// Each charge is added to the sum printed in the summary and also listed on its own row.
_otroscargos = _otroscargos+_n(_oc.MontoCargo);
_add(_s(_oc.Detalle)+" "+_s(_oc.NombreTercero)+": "+_monto(_n(_oc.MontoCargo)),anywheresoftware.b4a.keywords.Common.False);
 }
_add("",anywheresoftware.b4a.keywords.Common.False);
 };
_add("RESUMEN",anywheresoftware.b4a.keywords.Common.True);
_add(String.format("%-30s%20s","Total gravado",_monto(_gravado)),anywheresoftware.b4a.keywords.Common.False);
_add(String.format("%-30s%20s","Total exento",_monto(_exento)),anywheresoftware.b4a.keywords.Common.False);
_add(String.format("%-30s%20s","Total exonerado",_monto(_exonerado)),anywheresoftware.b4a.keywords.Common.False);
// Example: gravado 1000, exento 500, exonerado 0, discounts 100, tax 117 and other charges 50 give
// a venta of 1,500.00, a venta neta of 1,400.00 and a comprobante total of 1,567.00. The assumed
// tax is shown but is not part of any total.
_add(String.format("%-30s%20s","Total venta",_monto(_gravado+_exento+_exonerado)),anywheresoftware.b4a.keywords.Common.False);
_add(String.format("%-30s%20s","Total descuentos",_monto(_descuentos)),anywheresoftware.b4a.keywords.Common.False);
_add(String.format("%-30s%20s","Total venta neta",_monto(_gravado+_exento+_exonerado-_descuentos)),anywheresoftware.b4a.keywords.Common.False);
_add(String.format("%-30s%20s","Total impuesto",_monto(_impuesto)),anywheresoftware.b4a.keywords.Common.False);
// The assumed-tax row and the other-charges row appear only when their sums are above zero.
if (_asumido>0) { 
_add(String.format("%-30s%20s","Impuesto asumido",_monto(_asumido)),anywheresoftware.b4a.keywords.Common.False);};
if (_otroscargos>0) { 
_add(String.format("%-30s%20s","Total otros cargos",_monto(_otroscargos)),anywheresoftware.b4a.keywords.Common.False);};
_add(String.format("%-30s%20s","TOTAL COMPROBANTE",_monto(_gravado+_exento+_exonerado-_descuentos+_impuesto+_otroscargos)),anywheresoftware.b4a.keywords.Common.True);
_add("",anywheresoftware.b4a.keywords.Common.False);
_lista = (java.util.List)(_data.Get((Object)("referencias")));
if (_lista!= null && _lista.size()>0) { 
_add("REFERENCIAS",anywheresoftware.b4a.keywords.Common.True);
for (_i = 0; _i < _lista.size(); _i++) {
_ref = (net.ixnedor.full.documentoelectronico._referencia)(_lista.get(_i));
_add("Documento "+(_ref.TipoDoc== null ? "" : _s(_ref.TipoDoc.Tipo))+" "+_s(_ref.Numero)+" del "+_s(_ref.FechaEmision)+", codigo "+(_ref.Codigo== null ? "" : _s(_ref.Codigo.Tipo))+": "+_s(_ref.Razon),anywheresoftware.b4a.keywords.Common.False);
 }
_add("",anywheresoftware.b4a.keywords.Common.False);
 };
// "otros" is the text of documentoelectronico or the OtroTexto list read back by feparser
if (_data.Get((Object)("otros")) instanceof java.util.List) { 
_lista = (java.util.List)(_data.Get((Object)("otros")));
for (_i = 0; _i < _lista.size(); _i++) {
_add(_s(_lista.get(_i)),anywheresoftware.b4a.keywords.Common.False);
 }
 }else if(_s(_data.Get((Object)("otros"))).length()>0) { 
_add(_s(_data.Get((Object)("otros"))),anywheresoftware.b4a.keywords.Common.False);};
// Always printed, even when "version" is missing, in which case the row ends after the colon.
_add("Version del documento: "+_s(_data.Get((Object)("version"))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Writes _lines as a PDF 1.4 file: Letter pages of 60 lines in Courier, bold lines in
 * Courier-Bold, text in WinAnsi (Latin-1) encoding.
 */
public String  _writepdf() throws Exception{
String _dir = "";
String _name = "";
String _nom = "";
java.io.ByteArrayOutputStream _pdf = null;
java.util.ArrayList<Integer> _offsets = null;
java.util.ArrayList<String> _pages = null;
StringBuilder _content = null;
int _pagecount = 0;
int _i = 0;
int _y = 0;
int _xref = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
net.ixnedor.full.tipocomprobante._tipo_comprobante _tipo = null;
// the same prefixes documentoelectronico gives the signed XML files
_tipo = (net.ixnedor.full.tipocomprobante._tipo_comprobante)(_data.Get((Object)("tipo")));
switch (BA.switchObjectToInt(_tipo== null ? "" : _tipo.Tipo,"01","02","03","04","08","09")) {
case 0: {
_nom = "FE";
 break; }
case 1: {
_nom = "ND";
 break; }
case 2: {
_nom = "NC";
 break; }
case 3: {
_nom = "TE";
 break; }
case 4: {
_nom = "FEC";
 break; }
case 5: {
_nom = "FEE";
 break; }
default: {
_nom = "MR";
 break; }
}
;
_dir = varglobals._dirsafe+"/pdf";
// Makes the pdf folder under varglobals._dirsafe on every run, so the first document does not
// depend on the folder already existing.
anywheresoftware.b4a.keywords.Common.File.MakeDir(varglobals._dirsafe,"pdf");
if (_nombredirecto.length()>0) { 
// The extension check ignores case: "Factura.PDF" is kept as given, while "factura" becomes
// "factura.pdf".
_name = _nombredirecto.toLowerCase().endsWith(".pdf") ? _nombredirecto : _nombredirecto+".pdf";}else {
// Without a clave the name becomes, for example, "FE_.pdf", and each such document replaces the
// previous one.
_name = _nom+"_"+_s(_data.Get((Object)("clave")))+".pdf";};
// one content stream per page
_pages = new java.util.ArrayList<String>();
_content = new StringBuilder();
// Rows start at y 750 and step down by 12 points, and a new page starts once y drops below 50. Row
// k of a page sits at 750-12k, so k runs from 0 to 58, which gives 59 rows per page.
_y = 750;
for (_i = 0; _i < _lines.size(); _i++) {
if (_y<50) { 
_pages.add(_content.toString());
_content = new StringBuilder();
_y = 750;
 };
// Backslashes are escaped before the parentheses; in the reverse order, the backslashes added for
// the parentheses would be doubled again. F1 and F2 are bound to the regular and bold font objects
// in each page's resources.
_content.append("BT /").append(_bold.get(_i) ? "F2" : "F1").append(" 9 Tf 40 ").append(_y).append(" Td (").append(_lines.get(_i).replace("\\","\\\\").replace("(","\\(").replace(")","\\)")).append(") Tj ET\n");
_y = _y-12;
 }
// Runs after the loop so the last page is always added, even when it holds only a few rows or,
// with no rows at all, an empty stream.
_pages.add(_content.toString());
_pagecount = _pages.size();
_pdf = new java.io.ByteArrayOutputStream();
_offsets = new java.util.ArrayList<Integer>();
// By PDF convention, the second header line carries bytes above 127 so that readers treat the file
// as binary.
_pdf.write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes("ISO-8859-1"));
// objects: 1 catalog, 2 page tree, 3 and 4 fonts, then a page and its content for each page
_offsets.add(_pdf.size());
_pdf.write("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n".getBytes("ISO-8859-1"));
_offsets.add(_pdf.size());
StringBuilder _kids = new StringBuilder();
for (_i = 0; _i < _pagecount; _i++) {
_kids.append(5+2*_i).append(" 0 R ");
 }
_pdf.write(("2 0 obj\n<< /Type /Pages /Kids [ "+_kids.toString()+"] /Count "+_pagecount+" >>\nendobj\n").getBytes("ISO-8859-1"));
_offsets.add(_pdf.size());
_pdf.write("3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>\nendobj\n".getBytes("ISO-8859-1"));
_offsets.add(_pdf.size());
_pdf.write("4 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier-Bold /Encoding /WinAnsiEncoding >>\nendobj\n".getBytes("ISO-8859-1"));
for (_i = 0; _i < _pagecount; _i++) {
// The page text is encoded before /Length is written, so the length counts bytes. Java's getBytes
// writes '?' for characters that ISO-8859-1 cannot hold.
byte[] _stream = _pages.get(_i).getBytes("ISO-8859-1");
_offsets.add(_pdf.size());
_pdf.write(((5+2*_i)+" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "+(6+2*_i)+" 0 R >>\nendobj\n").getBytes("ISO-8859-1"));
_offsets.add(_pdf.size());
_pdf.write(((6+2*_i)+" 0 obj\n<< /Length "+_stream.length+" >>\nstream\n").getBytes("ISO-8859-1"));
_pdf.write(_stream);
_pdf.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
 }
// startxref must hold the byte position of the "xref" keyword, which is the buffer size at this
// point.
_xref = _pdf.size();
StringBuilder _table = new StringBuilder();
// Entry 0 is the head of the free list, so the count and /Size are the number of objects plus one.
// Each "%010d 00000 n \n" entry is exactly 20 bytes, as the xref format requires.
_table.append("xref\n0 ").append(_offsets.size()+1).append("\n0000000000 65535 f \n");
for (_i = 0; _i < _offsets.size(); _i++) {
_table.append(String.format("%010d 00000 n \n",_offsets.get(_i)));
 }
_table.append("trailer\n<< /Size ").append(_offsets.size()+1).append(" /Root 1 0 R >>\nstartxref\n").append(_xref).append("\n%%EOF\n");
_pdf.write(_table.toString().getBytes("ISO-8859-1"));
// The file is opened only after the whole document is ready in memory. Append is false, so an
// existing file with the same name is replaced.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_name,anywheresoftware.b4a.keywords.Common.False);
((java.io.OutputStream)(_out.getObject())).write(_pdf.toByteArray());
_out.Close();
// Set only after the write and close succeed, so a failing write leaves the previous value in
// place.
_path = _dir+"/"+_name;
return "";
}

/**
 * Stores the sender, then reports every sub as not found here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
