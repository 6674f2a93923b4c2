/*
 * Builds one electronic tax document in a B4A app, stores it and submits it to a server. Callers
 * fill in the parties, dates, numbering, detail lines, charges, references and payment methods
 * through the Set and Add methods. Each of those passes its values through _e_handler, which
 * gathers the errors that _isdocumentvalid later checks. _generardocumento then builds the XML,
 * which also derives the key and consecutive number, saves it under SecureDir, starts the PDF and
 * posts a Base64 JSON payload. Replies reach _jobdone, which chains the save, send and validate
 * requests on one shared httpjob, writes the signed XML, triggers the email and raises EventName_
 * events on the target. The DateTime date format is global, so every method that formats or parses
 * a date sets the format first.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.net.SMTPWrapper;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

// Electronic document: nested data holders for issuer and receiver, and the
// methods that add references, other charges and payment methods after
// validating their values.
public class documentoelectronico
extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Issuer data. Initialize sets the strings to "" and creates the nested objects, so the fields
     * are non-null only after Initialize has run.
     * Nested objects are created only by Initialize, so Identificacion, Ubicacion and Telefono are
     * null until it is called.
     */
    public static class _emisor{
        public boolean IsInitialized;
        public String NombreComercial;
        public _identificacion Identificacion;
        public _ubicacion Ubicacion;
        public _telefono Telefono;
        public String CorreoElectronico;
        public void Initialize() {
            IsInitialized = true;
            NombreComercial = "";
            Identificacion = new _identificacion();
            Ubicacion = new _ubicacion();
            Telefono = new _telefono();
            CorreoElectronico = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Receiver data, shaped like _emisor plus IdentificacionExtranjero. The same Initialize rule
     * applies.
     * Same layout as _emisor plus IdentificacionExtranjero, which Initialize sets to an empty string.
     */
    public static class _receptor{
        public boolean IsInitialized;
        public String NombreComercial;
        public _identificacion Identificacion;
        public _ubicacion Ubicacion;
        public _telefono Telefono;
        public String CorreoElectronico;
        public String IdentificacionExtranjero;
        public void Initialize() {
            IsInitialized = true;
            NombreComercial = "";
            Identificacion = new _identificacion();
            Ubicacion = new _ubicacion();
            Telefono = new _telefono();
            CorreoElectronico = "";
            IdentificacionExtranjero = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Holds one retail complement reference. _addreferenciagessa copies validated values into the
     * stored _gessa and keeps nothing else. _xmlbuild writes the block under Otros only when the
     * stored NumeroOrden is not empty, so an empty order number leaves out the whole complement.
     */
    public static class _referenciagessa{
        public boolean IsInitialized;
        public String NumeroOrden;
        /**
         * The dates are stored already formatted: FechaOrden as yyyyMMdd and FechaDocRecepcion
         * with date and time, both converted from millisecond timestamps passed as text.
         */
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
        }
    }

    /**
     * Single-field reference. _addreferenciapequemundo keeps the caller's object itself as
     * _peqmund after validating NumeroOrden, so changes the caller later makes to that object
     * still reach the XML.
     */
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
        }
    }

/**
 * Input shape for _addreferenciawm, which copies its validated field values into the stored _wm
 * object created in _class_globals. The caller's object is not kept.
 */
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

    /**
     * Input for _addreferenciags1compra, whose validated copies go into _gs1ref. A non-empty
     * NumeroOrden there makes _xmlbuild write a CompraEntrega block. NumeroRecepcion is written in
     * that block even when empty, because only the input is checked for emptiness.
     */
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
        }
    }

    /**
     * Same fields as the compra type, read by _addreferenciags1compra_v3 into _gs1refv3. In the
     * XML, NumeroVendedor, FechaOrden and NumeroRecepcion are left out when empty, while
     * NumeroOrden and EnviarGLN are always written.
     */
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
        }
    }

    /**
     * Input for _addreferenciags1nota. The copies in _gs1refn produce a NotaCredito block whenever
     * NumeroReclamo is not empty, with FechaReclamo converted from milliseconds to yyyyMMdd and
     * left out when empty.
     */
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
        }
    }

    /**
     * Limits passed to _e_handler._validatenumber. In the shown uses MaxLen equals MaxInt plus
     * MaxDecimal, for example 13 + 5 = 18.
     * The number format passed to validatenumber. MaxLen is the total length, MaxInt and
     * MaxDecimal are the digit limits, and Fill asks for padding to the full length.
     * Number format rules passed to _validatenumber; _setfechaemision uses MaxInt 2, MaxLen 2, no
     * decimals and Fill on for day, month and year.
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
        }
    }

    /**
     * Another charge. The amount and percentage are held as text, and _addotrocargo replaces
     * MontoCargo with the validator's result.
     * Amounts and percentages are held as text. calculodetotales parses MontoCargo as a double.
     * Initialize sets every text field to "" and creates a fresh Tipo, so the equals("") checks in
     * _xmlbuild do not meet null fields.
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
        }
    }
    /**
     * Identification of a party. _validateidentificacion limits Numero to 12 digits and Nombre to
     * 80 characters. For the receiver, a null Numero, as in an instance that was never
     * initialized, is what _generardocumento, _send and _xmlbuild take to mean no receiver.
     */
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
        }
    }
    /**
     * Phone held as numbers rather than text. _validatetelefono limits CodPais to 3 digits and
     * Telefono to 8, and _xmlbuild writes both through BA.NumberToString, so a leading zero cannot
     * survive.
     */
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
        }
    }
    /**
     * Address codes held as text. _validateubicacion limits Provincia to 1 character and Canton
     * and Distrito to 2 digits with fill. Barrio is numeric or free text depending on _is4p4 at
     * the time of validation.
     */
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
        }
    }

    /**
     * Initialize gives empty strings and fresh code objects. When _is4p4 is set, FechaEmision must
     * be in yyyy-MM-dd form before _xmlbuild runs.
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
        }
    }

    /**
     * Static, so it is shared by every instance. The first innerInitialize loads it from this
     * class's methods, and each new BA receives it so subs can be called by name.
     */
    static private HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * _setemisor and _setreceptor re-run Initialize on these before assigning the validated parts,
     * so earlier values are dropped rather than merged.
     */
    public _emisor _vemisor = null;
    public _receptor _vreceptor = null;
    /**
     * Document key built by _generarclave. It also names the signed XML and the PDF attachment,
     * and it fills the (Clave) marker of the email body.
     */
    public String _vclave = "";
    /**
     * First part of the key. _class_globals sets it and no shown setter changes it.
     */
    public String _vcodpais = "";
    /**
     * _vday, _vmonth and _vyear are two-character strings set only by _setfechaemision and joined
     * into the key in that order.
     */
    public String _vday = "";
    public String _vmonth = "";
    public String _vyear = "";
    /**
     * Set inside _generarclave from branch, point of sale, type code and document number. It names
     * the locally saved XML file and, prefixed with the user, identifies the document to the
     * server.
     */
    public String _vnumeroconsecutivo = "";
    public String _vnumerocomprobante = "";
    public String _vsucursal = "";
    public String _vpuntoventa = "";
    /**
     * Last eight characters of the key. _setcodigoseguridad replaces it only with an 8-character
     * numeric value.
     */
    public String _vcodigoseguridad = "";
    /**
     * Empty until _setfechaemision accepts a date; _xmlbuild writes it as it stands, and the email
     * body uses it too.
     */
    public String _vfechaemision = "";
    public tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
    public situacioncomprobante._situacion_comprobante _vsituacion_comprobante = null;
    /**
     * Collects validation errors from the Set and Add methods. _generardocumento builds nothing
     * unless _isdocumentvalid reports the document as valid.
     */
    public exceptionhandler _e_handler = null;
    public condicionventa._condicion_venta _vcondicionventa = null;
    public String _vplazocredito = "";
    /**
     * List of at most four payment methods, used for the MedioPago elements before 4.4, for the
     * payment flags in _send and for the PDF. _vmediopagodet maps method objects to amounts for
     * the 4.4 breakdown.
     */
    public List _vmediopago = null;
    public Map _vmediopagodet = null;
    /**
     * Last XML built by _generardocumento. _send Base64-encodes it into the payload, so
     * _reintentarenvio posts this same document again.
     */
    public String _xmlresult = "";
    /**
     * Object whose subs receive the EventName_ events through CallSubDelayed2 and CallSubDelayed3.
     */
    public Object _target = null;
    /**
     * User name sent in every request and placed before the consecutive in the server-side
     * document id.
     */
    public String _clientsecret = "";
    public String _eventname = "";
//------------------------------ PDF ------------------------------
    public Map _pdfdata = null;
    public List _lineas = null;
    public String _textotros = "";
    /**
     * When true, _generardocumento and _reintentarenvio skip posting to the server.
     */
    public boolean _blocksend = false;
    public String _codigoactividad = "";
    /**
     * When true, a successful save is not followed by _send_dgt, so the chain stops after the
     * save.
     */
    public boolean _onwait = false;
    public String _nombredirecto = "";
    public String _correoenviocc = "";
    /**
     * Base URL set by _setserver. The three endpoint fields below are derived from it and are
     * rebuilt together there.
     */
    public String _server = "";
    public String _serversave = "";
    public String _serversend = "";
    public String _servervalidate = "";
    /**
     * User, a dash and the consecutive. _send sets it, and _jobdone passes it on to chain the send
     * and validate requests for the same document.
     */
    public String _consecutiveserver = "";
    /**
     * Recipient of the document email. SendMail ends without sending anything while it is empty.
     */
    public String _correoenvio = "";
    /**
     * Test mode. It marks the email subject and body as a test and is passed to the PDF generator.
     */
    public boolean _isdebug = false;
    /**
     * Set once SendMail finishes. While it is true, a later successful save neither rewrites the
     * signed XML nor mails it again, and _generardocumento skips the PDF.
     */
    public boolean _mailsend = false;
    /**
     * Failure count shared by the save, send and validate stages. Only _reintentarenvio and
     * _class_globals reset it, so failures at different stages add up.
     */
    public int _cretry = 0;
    /**
     * SMTP settings read by SendMail. _setservidorcorreopersonalizado replaces them all at once.
     */
    public String _mailserver = "";
    public String _mailport = "";
    public String _mailcustom = "";
    public String _mailclave = "";
    public boolean _usessslmail = false;
    public boolean _usestlsmail = false;
    public boolean _requiresauth = false;
    /**
     * Currency code and exchange rate. The CodigoTipoMoneda block is written only when the code is
     * not empty.
     */
    public String _codigomoneda = "";
    public String _tipocambio = "";
    /**
     * Totals are kept as numeric text and parsed with Double.parseDouble whenever they are summed
     * or compared. Each must therefore hold a parsable number, which is why _class_globals starts
     * them at the text of 0.
     */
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
    /**
     * A List, not a Map: _otrocargos entries in the order they were added.
     */
    public List _mapotroscargos = null;
    /**
     * Line summaries that feed the totals, the 4.4 tax breakdown and the PDF. _lineas holds the
     * matching XML fragments for DetalleServicio.
     */
    public List _resumeneslineas = null;
    /**
     * Up to 10 references; _addreferencia enforces the limit.
     */
    public List _listareferencias = null;
    /**
     * Lookup from an activity code given by the caller to the code that is written. Keys that are
     * not present pass through unchanged.
     */
    public Map _codactividades = null;
    /**
     * One httpjob reused for every request. Each request re-initializes it with a new job name,
     * and that name is how _jobdone tells the stages apart.
     */
    public httpjob _job = null;
    /**
     * Set by CreatePDF once the generator finishes and returned by _getpathpdf. It stays empty
     * until then.
     */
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
    /**
     * When true, _generarclave keeps the current key and consecutive instead of rebuilding them.
     */
    public boolean _bgf = false;
    /**
     * Enables the multipart upload in _send for payloads of at least _clineasc characters.
     */
    public boolean _bigf = false;
    public int _clineasc = 0;
    /**
     * Document id of the last Validar_DGT request. It is returned in the DocumentoValidado event
     * when validation fails.
     */
    public String _nvalidando = "";
    public String _videntificacionextranjero = "";
    public String _vproveedorsistemas = "";
    public String _vregistrofiscal8707 = "";
    public String _vcodigoactividadreceptor = "";
    /**
     * Selects the 4.4 layout in _xmlbuild and changes the rules in _setplazocredito and
     * _validateubicacion. It must therefore be set before those setters run.
     */
    public boolean _is4p4 = false;
    public boolean _mostrarcabys1 = false;
    public boolean _ocultarsugerido1 = false;
    /**
     * File-name prefix set by _settipocomprobante. It is joined with the key to name the signed
     * XML and the PDF attachment.
     */
    public String _nomenclatura = "";
    public String _newsender = "";
    /**
     * Root folder for the saved XML, the signed-xml folder, the pdf attachments and the multipart
     * temporary file.
     */
    public String _securedir = "";
    public main _main = null;
    public acumulados _acumulados = null;
    public administrador _administrador = null;
    public authg _authg = null;
    public cobros _cobros = null;
    public configuracion _configuracion = null;
    public devolucion _devolucion = null;
    public facturacion _facturacion = null;
    public printerhandler _printerhandler = null;
    public espera_electronica _espera_electronica = null;
    public infofacturas _infofacturas = null;
    public pushhacienda _pushhacienda = null;
    public principal _principal = null;
    public gastos _gastos = null;
    public imagedownloader _imagedownloader = null;
    public kardexgen _kardexgen = null;
    public list_clientes _list_clientes = null;
    public login _login = null;
    public modulos _modulos = null;
    public pedidos _pedidos = null;
    public sendemail _sendemail = null;
    public sinccheck _sinccheck = null;
    public sincdata _sincdata = null;
    public starter _starter = null;
    public toma2 _toma2 = null;
    public tomafisica _tomafisica = null;
    public utils _utils = null;
    public varglobals _varglobals = null;
    public httputils2service _httputils2service = null;
    public situacioncomprobante _situacioncomprobante = null;
    public tipocodigo _tipocodigo = null;
    public tipocomprobante _tipocomprobante = null;
    public tipodocumentoreferencia _tipodocumentoreferencia = null;
    public tipoexoneracion _tipoexoneracion = null;
    public tipoidentificacion _tipoidentificacion = null;
    public tipoimpuesto _tipoimpuesto = null;
    public tipolinea _tipolinea = null;
    public tipomensaje _tipomensaje = null;
    public tipootroscargos _tipootroscargos = null;
    public validatedata _validatedata = null;
    public codigoreferencia _codigoreferencia = null;
    public codigosdescuento _codigosdescuento = null;
    public codigotarifa _codigotarifa = null;
    public codinstitucionexo _codinstitucionexo = null;
    public condicionpago _condicionpago = null;
    public condicionventa _condicionventa = null;
    public errorhandler _errorhandler = null;
    public factoresiva _factoresiva = null;
    public fomafarmaceutica _fomafarmaceutica = null;
    public gessaref _gessaref = null;
    public mediopago _mediopago = null;

    /**
     * Creates the BA wrapper on the first call only, then always runs _class_globals, which resets
     * every field to its default. Running it again on a live instance therefore discards the
     * document in progress. In shell mode the sub is invoked through reflection instead of the
     * event mechanism.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.documentoelectronico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
  
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", documentoelectronico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Appends a detail line to both lists at once, keeping the summaries and the XML fragments in the
  * same order. _xmlbuild imports the fragments in that order under DetalleServicio.
  */
 public String  _addlinea(XMLBuilder _lin,lineadetalle._resumen _res) throws Exception{
_resumeneslineas.Add((Object)(_res));
_lineas.Add((Object)(_lin));
return "";
}
/**
 * Adds a payment method to the list used by the XML before 4.4, by the payment flags in _send and
 * by the PDF. A fifth or later method is dropped without any error.
 */
public String  _addmediopago(mediopago._medio_pago _med) throws Exception{
// at most 4 payment methods are kept
if (_vmediopago.getSize()<4) { 
_vmediopago.Add((Object)(_med));
 };
return "";
}
/**
 * Records the amount paid with one method for the 4.4 breakdown. The key is the method object
 * itself, so putting the same object twice replaces its amount, while two distinct objects of the
 * same type make two entries.
 */
public String  _addmediopagodet(mediopago._medio_pago _med,double _mnt) throws Exception{
_vmediopagodet.Put((Object)(_med),(Object)(_mnt));
return "";
}
/**
 * Validates a charge and appends it. MontoCargo is replaced by the validator's output for 13
 * integer and 5 decimal digits, because _calculodetotales later parses it as a double. The charge
 * is appended even when a check fails, since failures only add to the error list.
 */
public String  _addotrocargo(_otrocargos _ot) throws Exception{
documentoelectronico._nformat _format = null;
_format = new documentoelectronico._nformat();
_format.Fill = __c.False;
_format.MaxDecimal = (int) (5);
_format.MaxInt = (int) (13);
_format.MaxLen = (int) (18);
_ot.MontoCargo = _e_handler._validatenumber("AddOtroCargo",_ot.MontoCargo,_format);
// A third-party id longer than 12 characters is blanked and an invalid-value error is recorded.
if (_ot.NumeroIdentidadTercero.length()>12) { 
_ot.NumeroIdentidadTercero /*String*/  = "";
_e_handler._adderror(_errorhandler._e_valueisinvalid,_ot.NumeroIdentidadTercero /*String*/ ,"AddOtroCargo");
 };
// The percentage gets a narrower format of 6 integer and 5 decimal digits, 11 in all. An empty
// percentage is not validated, and _xmlbuild then leaves out the Porcentaje element.
_format = new documentoelectronico._nformat();
_format.Fill = __c.False;
_format.MaxDecimal = (int) (5);
_format.MaxInt = (int) (6);
_format.MaxLen = (int) (11);
if (_ot.Porcentaje.equals("")==__c.False) { 
_ot.Porcentaje = _e_handler._validatenumber("AddOtroCargo",_ot.Porcentaje,_format);
 };
_mapotroscargos.Add((Object)(_ot));
return "";
}
/**
 * Adds a reference to another document, up to 10, and stores the caller's object after changing
 * its fields in place. FechaEmision arrives as millisecond text and is rewritten as a timestamp
 * with offset. A date at or before the cutoff records an error and the reference is not added.
 * Numero is validated against 50 characters and Razon against 180.
 */
public String  _addreferencia(documentoelectronico._referencia _ref) throws Exception{
documentoelectronico._nformat _nf = null;
// An eleventh reference records an error and is not added.
if (_listareferencias.getSize()<10) { 
// the issue date must be a timestamp in milliseconds later than the cutoff
if (Double.parseDouble(_ref.FechaEmision)>1514786400000d) { 
// This is the shared global format, so it is set just before formatting; otherwise a format left
// behind by another method would be used.
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
_ref.FechaEmision /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaEmision)));
 }else {
_e_handler._adderror(_errorhandler._e_valueisinvalid,_ref.FechaEmision /*String*/ ,"AddReferencia");
if (true) return "";
 };
_nf = new documentoelectronico._nformat();
_nf.Fill = __c.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (20);
_ref.Numero /*String*/  = _e_handler._validatestring("Numero Ref",_ref.Numero /*String*/ ,(int) (50),__c.False,__c.False);
// For credit and debit notes an empty reason records an error, yet the reference is still
// validated and stored.
if ((_vtipo_comprobante.Tipo /*String*/ .equals(_tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo /*String*/ ) || _vtipo_comprobante.Tipo /*String*/ .equals(_tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo /*String*/ )) && _ref.Razon /*String*/ .equals("")) { 
_e_handler._adderror("Una referencia por nota debe poseer Razon",_ref.Razon /*String*/ ,"AddReferencia");
 };
_ref.Razon /*String*/  = _e_handler._validatestring("RazonRef",_ref.Razon /*String*/ ,(int) (180),__c.False,__c.False);
_listareferencias.Add((Object)(_ref));
 }else {
_e_handler._adderror("Un Maximo de 10 Referencias",_ref.Razon /*String*/ ,"AddReferencia");
 };
return "";
}
/**
 * Copies validated fields from the argument into the stored _gessa instead of keeping the
 * argument, so a temporary object can be passed. A second call overwrites the first.
 */
public String  _addreferenciagessa(_referenciagessa _ref) throws Exception{
// The order date uses the date-only yyyyMMdd form. An empty FechaOrden leaves the stored date as
// it was.
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_gessa.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
_gessa.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_gessa.GLNLugarDeEntrega /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.GLNLugarDeEntrega /*String*/ ,(int) (13),__c.True,__c.False);
_gessa.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroVendedor /*String*/ ,(int) (8),__c.True,__c.False);
// The reception date is converted only when a reception number is given, and it uses date and
// time. Without a number, both stored fields keep their previous values.
if (_ref.NumeroDocRecepcion /*String*/ .equals("")==__c.False) { 
_gessa.NumeroDocRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroDocRecepcion /*String*/ ,(int) (10),__c.True,__c.False);
if (_ref.FechaDocRecepcion /*String*/ .equals("")==__c.False) { 
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
_gessa.FechaDocRecepcion /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaDocRecepcion /*String*/ )));
 };
 };
return "";
}
/**
 * Same pattern as the Gessa reference, into _gs1ref: order date as yyyyMMdd, seller number up to
 * 12, order up to 10 and GLN up to 13 characters, and the reception number only when given.
 */
public String  _addreferenciags1compra(_referenciaunificadags1_compra _ref) throws Exception{
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_gs1ref.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
_gs1ref.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroVendedor /*String*/ ,(int) (12),__c.True,__c.False);
_gs1ref.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_gs1ref.EnviarGLN /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.EnviarGLN /*String*/ ,(int) (13),__c.True,__c.False);
if (_ref.NumeroRecepcion /*String*/ .equals("")==__c.False) { 
_gs1ref.NumeroRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroRecepcion /*String*/ ,(int) (11),__c.True,__c.False);
 };
return "";
}
/**
 * Like _addreferenciags1compra but fills _gs1refv3, which _xmlbuild writes as a separate block.
 * Here NumeroVendedor and NumeroRecepcion are validated with the first boolean argument false.
 */
public String  _addreferenciags1compra_v3(_referenciaunificadags1_compra_v3 _ref) throws Exception{
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_gs1refv3.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
_gs1refv3.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGS1_V3",_ref.NumeroVendedor /*String*/ ,(int) (12),__c.False,__c.False);
_gs1refv3.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_gs1refv3.EnviarGLN /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.EnviarGLN /*String*/ ,(int) (13),__c.True,__c.False);
if (_ref.NumeroRecepcion /*String*/ .equals("")==__c.False) { 
_gs1refv3.NumeroRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroRecepcion /*String*/ ,(int) (11),__c.False,__c.False);
 };
return "";
}
/**
 * Fills _gs1refn from the argument. Seller, claim and GLN numbers are always validated; the claim
 * date is converted only when it is not empty.
 */
public String  _addreferenciags1nota(_referenciaunificadags1_nota _ref) throws Exception{
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaReclamo /*String*/ .equals("")==__c.False) { 
_gs1refn.FechaReclamo /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaReclamo /*String*/ )));
 };
_gs1refn.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroVendedor /*String*/ ,(int) (12),__c.True,__c.False);
_gs1refn.NumeroReclamo /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroReclamo /*String*/ ,(int) (10),__c.True,__c.False);
_gs1refn.EnviarGLN /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.EnviarGLN /*String*/ ,(int) (13),__c.True,__c.False);
return "";
}
/**
 * Keeps the argument object itself as _peqmund after validating its order number, replacing the
 * instance created in _class_globals.
 */
public String  _addreferenciapequemundo(_referenciapequemundo _ref) throws Exception{
_ref.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaPequeMundo",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_peqmund = _ref;
return "";
}
/**
 * Fills the stored _wm the way _addreferenciagessa fills _gessa, but with an 8-character limit for
 * both the seller number and the reception number.
 */
public String  _addreferenciawm(_referenciawm _ref) throws Exception{
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_wm.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
_wm.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaWM",_ref.NumeroVendedor /*String*/ ,(int) (8),__c.True,__c.False);
_wm.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaWM",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_wm.GLNLugarDeEntrega /*String*/  = _e_handler._validatestring("AddReferenciaWM",_ref.GLNLugarDeEntrega /*String*/ ,(int) (13),__c.True,__c.False);
if (_ref.NumeroDocRecepcion /*String*/ .equals("")==__c.False) { 
_wm.NumeroDocRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaWM",_ref.NumeroDocRecepcion /*String*/ ,(int) (8),__c.True,__c.False);
if (_ref.FechaDocRecepcion /*String*/ .equals("")==__c.False) { 
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
_wm.FechaDocRecepcion /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaDocRecepcion /*String*/ )));
 };
 };
return "";
}
/**
 * Adds a summary without an XML fragment, so it counts in the totals, the 4.4 tax breakdown and
 * the PDF but adds no DetalleServicio line. Use _addlinea when the line must also appear in the
 * XML.
 */
public String  _addresumenlinea(lineadetalle._resumen _linearesumen) throws Exception{
_resumeneslineas.Add(_linearesumen);
 return "";
}
public String  _bloquearenvio(boolean _bloquear) throws Exception{
_blocksend = _bloquear;
 return "";
}
/**
 * Public entry to the totals computation. It must run after every line and charge is added and
 * before _generardocumento, because _xmlbuild only reads the stored totals.
 */
public String  _calculartotalesdocumento() throws Exception{
_calculodetotales();
 return "";
}
/**
 * Adds every line summary and every charge to the running totals, then derives the aggregates. It
 * adds to the current values rather than starting from zero, so it is meant to run once per
 * document. Example: a taxed service with TotalGravado 100, an exempt good with TotalExento 50 and
 * Total "0", discounts 10, tax 13 and a charge of 5 give gravado 100, exento 50, venta 150, venta
 * neta 140 and comprobante 140 + 13 + 5 = 158.
 */
public String  _calculodetotales() throws Exception{
lineadetalle._resumen _resumen = null;
int _i = 0;
_otrocargos _otros = null;
int _i3 = 0;
{
final int step5 = 1;
final int limit5 = (int) (_resumeneslineas.getSize()-1);
_i = (int) (0) ;
// B4A-style For loop over every index. With an empty list the limit is -1 and the body never runs.
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_resumen = new lineadetalle._resumen();
_resumen = (lineadetalle._resumen)(_resumeneslineas.Get(_i));
// Discounts and assumed tax are summed for every line whatever its type. Descuento is text, while
// ImpuestoAsumido is already numeric.
_totaldescuentos = BA.NumberToString(Double.parseDouble(_totaldescuentos)+Double.parseDouble(_resumen.Descuento));
_totalimpuestoasumindo = BA.NumberToString(Double.parseDouble(_totalimpuestoasumindo)+_resumen.ImpuestoAsumido);
// Lines whose type matches the service type go to the service totals. Any other type, not only
// goods, goes to the merchandise totals.
if ((_resumen.TipoLinea.Tipo).equals(tipolinea._servicio(getActivityBA()).Tipo)) {
if (_resumen.Gravada==anywheresoftware.b4a.keywords.Common.True) {
_totalservgravados = BA.NumberToString(Double.parseDouble(_totalservgravados)+Double.parseDouble(_resumen.TotalGravado));
_totalservexonerado = BA.NumberToString(Double.parseDouble(_totalservexonerado)+Double.parseDouble(_resumen.TotalExonerado));
 }else {
// For an untaxed line, TotalExento is used only when it is positive and Total is exactly the text
// "0"; in every other case Total is added. Example: TotalExento 50 with Total "0" adds 50, and
// Total "50" with TotalExento 0 also adds 50, through the second branch.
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
// An empty ImpuestoNeto is skipped, because Double.parseDouble throws on an empty string.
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
// MontoCargo was already normalised by _addotrocargo before the charge was stored.
_totalotroscargos = BA.NumberToString(Double.parseDouble(_totalotroscargos)+Double.parseDouble(_otros.MontoCargo));
 }
};
// Aggregates are derived in dependency order: exempt, taxed and exonerated first, then sale =
// taxed + exempt + exonerated, net = sale − discounts, and total = net + tax + other charges.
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
// Formatting runs only after every aggregate is computed, so no sum is built from an already
// formatted value. Each call passes its own label, which the validator reports when a value does
// not fit.
_totaldescuentos = _e_handler._validatenumber("TotalDescuentos",_totaldescuentos,_nformat);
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
/**
 * Sets the payload size, in characters, from which _send switches to a multipart upload when large
 * documents are enabled. _class_globals sets it to 175000.
 */
public String  _cantidadcaracterescorte(int _lcarac) throws Exception{
_clineasc = _lcarac;
return "";
}
/**
 * Resets every field to its default. The List and Map wrappers are created here but cannot be used
 * until _initialize calls their Initialize.
 */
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
// _server starts empty, so the three endpoints are bare paths until _setserver rebuilds them.
_server = "";
_serversave = _server+"/savedoc";
_serversend = _server+"/send";
_servervalidate = _server+"/validate";
_consecutiveserver = "";
_correoenvio = "";
_isdebug = false;
_mailsend = false;
_cretry = (int) (0);
// Default SMTP settings, used by SendMail until _setservidorcorreopersonalizado replaces them: SSL
// on, STARTTLS off and authentication required.
_mailserver = "mail.invoicing.example";
_mailport = "465";
_mailcustom = "docs@invoicing.example";
_mailclave = "YOUR_MAIL_PASSWORD";
_usessslmail = anywheresoftware.b4a.keywords.Common.True;
_usestlsmail = anywheresoftware.b4a.keywords.Common.False;
_requiresauth = anywheresoftware.b4a.keywords.Common.True;
// Default currency code, with an exchange rate of 1.
_codigomoneda = "CRC";
_tipocambio = "1";
// Every total starts as the text of 0, so the first Double.parseDouble in _calculodetotales and
// _xmlbuild succeeds.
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
// With _bigf on, payloads of 175000 characters or more take the multipart path.
_clineasc = (int) (175000);
_nvalidando = "";
_videntificacionextranjero = "";
_vproveedorsistemas = "";
_vregistrofiscal8707 = "";
_vcodigoactividadreceptor = "";
_is4p4 = false;
_mostrarcabys1 = false;
_ocultarsugerido1 = false;
// Default file-name prefix, kept until _settipocomprobante accepts a type.
_nomenclatura = "FE";
_newsender = "";
_securedir = "";
return "";
}
/**
 * Empties only the payment-method list. Amounts added with _addmediopagodet are kept.
 */
public String  _clearmediopago() throws Exception{
_vmediopago.Clear();
return "";
}
/**
 * Compares the caller's total with the stored one as text, after _calculodetotales has formatted
 * it, and records a check error on a mismatch. Because the comparison is textual, "153" and
 * "153.00" differ even though the amounts are equal.
 */
public String  _comprobartotales(String _enviado) throws Exception{
Common.LogImpl("987359489","Valor en Libreria: "+_totalcomprobante,0);
Common.LogImpl("987359490","Valor en Enviado: "+_enviado,0);
if ((_enviado).equals(_totalcomprobante) == false) {
_e_handler._adderror(errorhandler._e_invalidcheck,_enviado,"ComprobarTotales");
 };
return "";
}
/**
 * Starts the PDF coroutine, which returns at its first wait. The rest runs when pdf_complete
 * arrives, so _pdfpath is not yet set when this method returns.
 */
public void  _createpdf() throws Exception{
new ResumableSub_CreatePDF(this).resume(ba, null);
}
/**
 * Builds _vnumeroconsecutivo and _vclave from values set earlier, so the date, branch,
 * point-of-sale, type, number and situation setters must all run before _xmlbuild calls this.
 * Layout of the key: country prefix, then day, month and year of two characters each, then the
 * identification formatted to 12, then the consecutive, then the situation code, then the 8-digit
 * security code.
 */
public String  _generarclave() throws Exception{
_nformat _nformat = null;
// the default security code is replaced by eight random digits
if ((_vcodigoseguridad).equals("12345678")) {
_vcodigoseguridad = BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))
+BA.NumberToString(Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(Common.Rnd((int) (0),(int) (9)));
 };
// With _bgf set the whole block is skipped, and the previous key and consecutive stay in place.
if (_bgf == false) {
_nformat = new _nformat();
_nformat.Fill = anywheresoftware.b4a.keywords.Common.True;
_nformat.MaxDecimal = (int) (0);
_nformat.MaxInt = (int) (0);
_nformat.MaxLen = (int) (12);
// The consecutive joins branch (3), point of sale (5), the type code and the number (10), each in
// the length its setter's fill format gives it.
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
/**
 * Top-level build. It checks the requirements of the document type; only if no error has been
 * recorded does it build the XML, save it locally, keep it for sending, start the PDF and post it.
 * It returns the XML, or the text "Error".
 */
public String  _generardocumento() throws Exception{
String _xml = "";
// The three invoice types need a receiver, recognised by a non-null identification number. An
// empty string counts as present here.
if (((_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo))
 && _vreceptor.Identificacion.Numero == null) {
_e_handler._adderror("Una Factura Electronica debe llevar receptor",BA.NumberToString(0),"GenerarDocumento");
 };
// Credit and debit notes need at least one reference.
if (((_vtipo_comprobante.Tipo).equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo)
 || (_vtipo_comprobante.Tipo).equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo))
 && _listareferencias.getSize() == 0) {
_e_handler._adderror("Una Nota debe llevar una referencia",BA.NumberToString(0),"GenerarDocumento");
 };
// Errors recorded earlier by any setter also block the build, not only the two checks above.
if (_e_handler._isdocumentvalid()) {
_xml = _xmlbuild();
// The XML is saved locally before any network call, so a copy exists even if sending fails. It
// must come after _xmlbuild, which sets the consecutive used as the file name.
_localsave(_xml);
_xmlresult = _xml;
// The PDF is skipped once an email has already gone out from this instance.
if (_mailsend == false) {
_createpdf();
 };
if (_blocksend == false) {
_send();
 };
return _xml;
 };
// On failure nothing is saved or sent; the error list holds the reasons.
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
/**
 * Target and EventName receive the events (EventName_SaveDocument, _SendDocument, _ValidateDocument,
 * _DocumentoValidado, _DocumentoPushed with (Success, Text); _SendEmail with (Success)). User is the
 * client's user name sent with every request; SecureDir holds the saved, signed and PDF files.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _evname,String _user,String _dir,boolean _debug) throws Exception{
// Must be the first call on a new instance. It resets the fields through innerInitialize, then
// initializes every collection and nested type, without which the Add, Put and field reads in the
// other methods fail.
innerInitialize(_ba);
_target = _callback;
_eventname = _evname;
_clientsecret = _user;
_securedir = _dir;
_isdebug = _debug;
_e_handler._initialize(ba);
_vemisor.Initialize();
// An initialized receptor without an identification number means "no receptor".
_vreceptor.Initialize();
_vtipo_comprobante.Initialize();
_vsituacion_comprobante.Initialize();
_vcondicionventa.Initialize();
// B4A List and Map wrappers must be initialized before use; these calls make the collections
// created in _class_globals usable.
_vmediopago.Initialize();
_vmediopagodet.Initialize();
_pdfdata.Initialize();
_lineas.Initialize();
_mapotroscargos.Initialize();
_resumeneslineas.Initialize();
_listareferencias.Initialize();
_codactividades.Initialize();
_gessa.Initialize();
_wm.Initialize();
_peqmund.Initialize();
_gs1ref.Initialize();
_gs1refv3.Initialize();
_gs1refn.Initialize();
// the signed XML returned by the save is written here
anywheresoftware.b4a.keywords.Common.File.MakeDir(_securedir,"signed-xml");
return "";
}
/**
 * Handles every reply from the shared job, told apart by the job name set when the request was
 * made. Saved chains to Sended unless _onwait is set, Sended chains to Validate, and each of these
 * three restarts through _send on failure. Validate2 and Sended2 report once and never retry. It
 * returns true only when the stage succeeded.
 */
public boolean  _jobdone(net.ixnedor.full.httpjob _job) throws Exception{
String _s = "";
boolean _success = false;
byte[] _bytes = null;
if (_job._jobname.equals("Saved")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("987621634","1",0);
if (_job._success) { 
_s = _job._getstring();
_success = _job._success;
// A successful HTTP reply can still be a refusal. The exact texts NOPAID and DUP are reported as a
// failed save carrying that text, and the chain stops there.
switch (BA.switchObjectToInt(_s,"NOPAID","DUP")) {
case 0: 
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",anywheresoftware.b4a.keywords.Common.False,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 }
default: {
// The signed XML is decoded and stored, and the email sent, only while no email has gone out from
// this instance.
if (_mailsend==anywheresoftware.b4a.keywords.Common.False) { 
// la respuesta trae el XML firmado en Base64
_bytes = new StringUtils().DecodeBase64(_s);
_s = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF-8");
// The file is named prefix, underscore, key and .xml, which is the same name SendMail attaches.
anywheresoftware.b4a.keywords.Common.File.WriteString(_securedir+"/signed-xml",_nomenclatura+"_"+_vclave+".xml",_s);
// The mail is started right after the file is written, because the mail attaches that file.
_sendmail();
 };
// The event carries _s: the decoded signed XML when it was just written here, otherwise the raw
// reply text.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_success,(Object)(_s));
// When _onwait is false, the save is followed at once by the send stage under the same server-side
// id.
if (_onwait==anywheresoftware.b4a.keywords.Common.False) { 
_send_dgt(_consecutiveserver);
 };
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }
}
 }else {
// Retry example: the first and second failures raise _cretry to 1 and 2 and post the whole
// document again; the third raises it to 3 and reports "Error". The counter is shared with the
// later stages, so earlier failures leave them fewer attempts.
_success = _job._success;
_cretry = (int) (_cretry+1);
if (_cretry<3) { 
_send();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_SaveDocument",_success,(Object)("Error"));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
// On success the send result is reported and validation is requested under the same server-side
// id. A failure here restarts from the save step.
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
// Final stage of the automatic chain. A failed validation also restarts from the save step.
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
// Reply to a Validate2 request when it reaches this sub rather than the waiting Validar_DGT. On
// failure the event carries the id being validated instead of a server text.
if (_job._jobname.equals("Validate2")) { 
_success = _job._success;
if (_job._success) { 
_s = _job._getstring();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_success,(Object)(_s));
_job._release();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+"_DocumentoValidado",_success,(Object)(_nvalidando));
_job._release();
return anywheresoftware.b4a.keywords.Common.False;
 }
 };
// Reply to _push_dgt. A failure is reported as "Error", is never retried and falls through to the
// false return.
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
/**
 * Writes the unsigned XML to SecureDir, in a folder per issuer and document type, using the
 * consecutive as the file name. The consecutive is set inside _generarclave, so this must run
 * after _xmlbuild.
 */
public String  _localsave(String _filedata) throws Exception{
String _catpersonal = "";
String _blabla = "";
// Example: an issuer with type code T and number 123, saving a document whose type name is N, gets
// the folder SecureDir/T-123/N.
_catpersonal = _vemisor.Identificacion.Tipo.Tipo+"-"+_vemisor.Identificacion.Numero+"/"+_vtipo_comprobante.Nombre;
_blabla = _vnumeroconsecutivo;
// The folder is created the first time; a file with the same consecutive is overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_securedir,_catpersonal)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_securedir,_catpersonal);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(_securedir+"/"+_catpersonal,_blabla+".xml",_filedata);
return "";
}
/**
 * Both flags only reach the PDF generator, through CreatePDF.
 */
public String  _mostrarcabys(boolean _valor) throws Exception{
_mostrarcabys1 = _valor;
return "";
}
public String  _ocultarsugerido(boolean _valor) throws Exception{
_ocultarsugerido1 = _valor;
return "";
}
/**
 * Empty target for pdf_complete. The result is handled by the waiting CreatePDF coroutine.
 */
public void  _pdf_complete (boolean _success) throws Exception{
}
/**
 * Asks the server to send a document that is already saved, identified by the given id, as a
 * separate request named Sended2. Its reply raises DocumentoPushed and does not continue the
 * chain.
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
// Payload encoding shared by every request: the JSON is encoded as UTF-8, then Base64, then
// URL-encoded, and posted as the single form field payload.
_s = _utils.EncodeBase64(_gen.ToString().getBytes("UTF8"));
_job._initialize(ba,"Sended2",this);
_job._poststring(_serversend,"payload="+_utils.EncodeUrl(_s,"UTF8"));
return "";
}
/**
 * Restarts the whole chain from the save with a fresh budget of three attempts, and does nothing
 * while sending is blocked. It posts _xmlresult, so _generardocumento must have run first.
 */
public String  _reintentarenvio() throws Exception{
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
/**
 * Sends the email again, but only after a first one has finished; before that it does nothing.
 */
public String  _renviocorreo() throws Exception{
if (_mailsend) { 
_sendmail();
 };
return "";
}
/**
 * Builds the save request from the current fields: identifiers, parties, payment flags, totals and
 * the Base64 XML, then posts it as Saved. It also sets _consecutiveserver, which the later stages
 * reuse.
 */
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
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_consecutiveserver = _clientsecret+"-"+_vnumeroconsecutivo;
_map.Put((Object)("documento_electronico"),(Object)(_clientsecret+"-"+_vnumeroconsecutivo));
_map.Put((Object)("tipo_documento"),(Object)(_vtipo_comprobante.Tipo));
_map.Put((Object)("user"),(Object)(_clientsecret));
_map.Put((Object)("consecutivo"),(Object)(_vnumeroconsecutivo));
// referencia defaults to empty and is filled only for credit and debit notes.
_map.Put((Object)("referencia"),(Object)(""));
if (net.ixnedor.full.tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo.equals(_vtipo_comprobante.Tipo) || net.ixnedor.full.tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo.equals(_vtipo_comprobante.Tipo)) { 
{
final int step6 = 1;
final int limit6 = (int) (_listareferencias.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_xreferencia = (net.ixnedor.full.documentoelectronico._referencia)(_listareferencias.Get(_i));
// Each reference whose code is not the contingency-substitution code overwrites the field, so the
// last such reference in the list wins. If every reference is a substitution, the field stays
// empty.
if (_xreferencia.Codigo.Tipo.equals(net.ixnedor.full.codigoreferencia._sustituye_provisional_por_contingencia(getActivityBA()).Tipo)==anywheresoftware.b4a.keywords.Common.False) { 
_map.Put((Object)("referencia"),(Object)(_xreferencia.Numero));
 };
 }
};
 };
_map.Put((Object)("clave"),(Object)(_vclave));
_map.Put((Object)("codigo_seguridad"),(Object)(_vcodigoseguridad));
_map.Put((Object)("mail_envio"),(Object)(_correoenvio));
_map.Put((Object)("tipo_iden_emisor"),(Object)(_vemisor.Identificacion.Tipo.Tipo));
_map.Put((Object)("emisor"),(Object)(_vemisor.Identificacion.Numero));
_map.Put((Object)("nombre_emisor"),(Object)(_vemisor.Identificacion.Nombre));
_map.Put((Object)("nombre_emisor_comercial"),(Object)(_vemisor.NombreComercial));
// Without a receiver (a null identification number), fixed values are sent: type "00", number "0"
// and empty names.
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
// The payment flags start at 0, and each one becomes 1 when a method of that type is in the list.
// A repeated type sets the same flag again, and a type matching none of the six changes nothing.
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
// The totals are sent as the formatted text left by _calculodetotales or the total setters.
_map.Put((Object)("condicion_venta"),(Object)(_vcondicionventa.Tipo));
_map.Put((Object)("impuesto"),(Object)(_totalimpuesto));
_map.Put((Object)("exento"),(Object)(_totalexento));
_map.Put((Object)("grabado"),(Object)(_totalgravado));
_map.Put((Object)("venta_bruta"),(Object)(_totalventa));
_map.Put((Object)("venta_neta"),(Object)(_totalventaneta));
_map.Put((Object)("total"),(Object)(_totalcomprobante));
// The XML travels inside the JSON as Base64 of its UTF-8 bytes, and the whole JSON is then
// Base64-encoded again.
_map.Put((Object)("xml"),(Object)(new StringUtils().EncodeBase64(_xmlresult.getBytes("UTF8"))));
_utils = new StringUtils();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_map);
_s = _utils.EncodeBase64(_gen.ToString().getBytes("UTF8"));
_job._initialize(ba,"Saved",this);
// Example: with _bigf on and the default limit, a 200000-character payload is written to
// SecureDir/docmultipart and uploaded as a file part named file, while a 100000-character one is
// posted as a form field. With _bigf off, payloads of every size are posted as a form field.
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
/**
 * Second stage: asks the server to send the saved document with the given id. The reply comes back
 * to _jobdone as Sended.
 */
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
/**
 * Starts the email coroutine, which returns at its wait; EventName_SendEmail follows later.
 */
public void  _sendmail() throws Exception{
ResumableSub_SendMail rsub = new ResumableSub_SendMail(this);
rsub.resume(ba, null);
}
public String  _setcodcliente(String _codigocliente) throws Exception{
_vcodcliente = _codigocliente;
return "";
}
/**
 * Maps the given code through _codactividades when the key is present, otherwise keeps it as
 * given. No length check is done here.
 */
public String  _setcodigoactividad(String _codigoact) throws Exception{
if (_codactividades.ContainsKey((Object)(_codigoact))) { 
_codigoactividad = BA.ObjectToString(_codactividades.Get((Object)(_codigoact)));
 }else {
_codigoactividad = _codigoact;
 };
return "";
}
/**
 * Sets the receiver's activity code, which _xmlbuild writes only for 4.4 and only when it is not
 * empty. The lookup works as in _setcodigoactividad.
 */
public String  _setcodigoactividadreceptor(String _codigoact) throws Exception{
_vcodigoactividadreceptor = _e_handler._validatestring("SetCodigoActividad",_codigoact,(int) (6),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (_codactividades.ContainsKey((Object)(_codigoact))) { 
_vcodigoactividadreceptor = BA.ObjectToString(_codactividades.Get((Object)(_codigoact)));
 }else {
_vcodigoactividadreceptor = _codigoact;
 };
return "";
}
/**
 * Accepts up to 3 characters. An empty code makes _xmlbuild leave out the currency block.
 */
public String  _setcodigomoneda(String _currency) throws Exception{
_codigomoneda = _e_handler._validatestring("SetTipoMoneda",_currency,(int) (3),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Accepts the number only when its decimal text is exactly 8 characters long and numeric; anything
 * else is ignored without an error. Example: 87654321 is kept, while 1234 is ignored and the
 * default stays, which _generarclave then replaces with random digits. A code with a leading zero
 * cannot be set, because the int drops that zero.
 */
public String  _setcodigoseguridad(int _codigodeseguridad) throws Exception{
if (BA.NumberToString(_codigodeseguridad).length()==8) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_codigodeseguridad))) { 
_vcodigoseguridad = BA.NumberToString(_codigodeseguridad);
 };
 };
return "";
}
/**
 * Accepts only the six known conditions. Any other records an error and keeps the previous
 * condition. It must run before _setplazocredito, which reads the condition.
 */
public String  _setcondicionventa(net.ixnedor.full.condicionventa._condicion_venta _tipocondicionventa) throws Exception{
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
/**
 * Clears the copy address first, so _setcorreoenviocc must be called after this. An address that
 * fails _validate_email leaves the previous recipient in place.
 */
public String  _setcorreoenvio(String _correo) throws Exception{
_correoenviocc = "";
if (_e_handler._validate_email(_correo)) { 
_correoenvio = _correo;
 };
return "";
}
/**
 * The copy address is kept only when it passes _validate_email; SendMail adds it as a second
 * recipient.
 */
public String  _setcorreoenviocc(String _correo) throws Exception{
if (_e_handler._validate_email(_correo)) { 
_correoenviocc = _correo;
 };
return "";
}
/**
 * Validates each part, then installs it in _vemisor after a fresh Initialize. _is4p4 must already
 * be set, because the location rules depend on it.
 */
public String  _setemisor(String _nombrecomercial,net.ixnedor.full.documentoelectronico._identificacion _identificacion,net.ixnedor.full.documentoelectronico._telefono _telefono,net.ixnedor.full.documentoelectronico._ubicacion _ubicacion,String _correo) throws Exception{
_nombrecomercial = _e_handler._validatestring("SetEmisor",_nombrecomercial,(int) (80),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_correo = _e_handler._validatestring("SetEmisor",_correo,(int) (60),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
// The validators change the caller's objects in place and return them, so the stored parts are the
// very objects the caller passed.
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
/**
 * Takes a millisecond timestamp. It stores the full timestamp for the XML plus two-character day,
 * month and year for the key. A timestamp at or before the cutoff records an error and keeps the
 * previous date parts.
 */
public String  _setfechaemision(long _xfecha_emision) throws Exception{
documentoelectronico._nformat _k = null;
// 2018-01-01 00:00 en UTC-6
if (_xfecha_emision>1514786400000L) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
// The full timestamp with its offset is what FechaEmision receives in the XML.
_vfechaemision = anywheresoftware.b4a.keywords.Common.DateTime.Date(_xfecha_emision);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
// Day and month pass through a two-digit fill format, so a single digit becomes two characters:
// day 5 becomes 05.
_vday = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_xfecha_emision)),_k);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
_vmonth = _e_handler._validatenumber("SetFechaEmision",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_xfecha_emision)),_k);
_vyear = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_xfecha_emision));
// substring(2, 4) keeps the last two digits of the four-digit year; the fill format then
// guarantees two characters.
_vyear = _vyear.substring(2, 4);
_k = new documentoelectronico._nformat();
_k.Fill = anywheresoftware.b4a.keywords.Common.True;
_k.MaxDecimal = (int) (0);
_k.MaxInt = (int) (2);
_k.MaxLen = (int) (2);
_vyear = _e_handler._validatenumber("SetFechaEmision",_vyear,_k);
anywheresoftware.b4a.keywords.Common.LogImpl("986573084",_vfechaemision,0);
 }else {
_e_handler._adderror(net.ixnedor.full.errorhandler._e_valueisinvalid,BA.NumberToString(_xfecha_emision),"SetFechaEmision");
 };
return "";
}
/**
 * Replaces the sender shown on the email; an address that fails validation is ignored.
 */
public String  _setfrommail(String _newsend) throws Exception{
if (_e_handler._validate_email(_newsend)) { 
_newsender = _newsend;
 };
return "";
}
/**
 * The foreign id is read by _xmlbuild and the PDF from this field, not from the receiver's own
 * IdentificacionExtranjero.
 */
public String  _setidentificacionextranjero(String _identificacion) throws Exception{
_videntificacionextranjero = _e_handler._validatestring("SetIdentificacionExtranjero",_identificacion,(int) (20),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Switches between the 4.3 and 4.4 layouts. Call it before the setters whose validation depends on
 * it.
 */
public String  _setis4p4(boolean _set) throws Exception{
_is4p4 = _set;
return "";
}

    /**
     * Document number in a 10-character fill format. It forms the end of the consecutive.
     */
    public String _setnumerocomprobante(String _number) throws Exception {
        String _tmp = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = true;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 10;
        _tmp = _e_handler._validatenumber("SetNumeroComprobante", _number, _numberformat);
        _vnumerocomprobante = _tmp;
        return "";
    }

    public String _setnumeroguia(String _guia) throws Exception {
        _vguia = _guia;
        return "";
    }

    /**
     * Free text of up to 300 characters, written as OtroTexto and used in the email body.
     */
    public String _setobservaciones(String _otros) throws Exception {
        _textotros = _e_handler._validatestring("SetObservaciones", _otros, (int) (300), false, false);
        return "";
    }

    public String _setplazocredito(String _plazo) throws Exception {
        String _tempplazo = "";
        _nformat _numberformat = null;
        // Only the credit condition and the services-to-state condition accept a term. For any
        // other condition the call is ignored without an error, so the condition must be set
        // first.
        if ((_vcondicionventa.Tipo).equals((condicionventa._credito(getActivityBA()).Tipo)) || (_vcondicionventa.Tipo).equals((condicionventa._servicios_prestados_estado(getActivityBA()).Tipo))) {
            if (_is4p4) {
                _numberformat = new _nformat();
                _numberformat.Fill = false;
                _numberformat.MaxDecimal = 0;
                _numberformat.MaxInt = 0;
                _numberformat.MaxLen = 5;
                _tempplazo = _e_handler._validatenumber("SetPlazoCredito", _plazo, _numberformat);
                // A zero term records an error but is still stored.
                if ((_tempplazo).equals((BA.NumberToString(0)))) {
                    _e_handler._adderror("Plazo no puede ser 0", BA.NumberToString(0), "SetPlazoCredito");
                }
                _vplazocredito = _tempplazo;
            }
            else {
                // Before 4.4 the term is text of up to 10 characters.
                _tempplazo = _e_handler._validatestring("SetPlazoCredito", _plazo, (int) (10), true, false);
                _vplazocredito = _tempplazo;
            }
        }
        return "";
    }

    /**
     * When left empty, _xmlbuild fills ProveedorSistemas for 4.4 with the issuer's identification
     * number.
     */
    public String _setproveedorsistemas(String _proveedor) throws Exception {
        String _tempproveedor = "";
        _tempproveedor = _e_handler._validatestring("SetProveedorSistemas", _proveedor, (int) (20), false, false);
        _vproveedorsistemas = _tempproveedor;
        return "";
    }

    /**
     * Point of sale in a 5-character fill format, the second part of the consecutive.
     */
    public String _setpuntoventa(String _points) throws Exception {
        String _tempPoV = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = true;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 5;
        _tempPoV = _e_handler._validatenumber("SetPuntoVEnta", _points, _numberformat);
        _vpuntoventa = _tempPoV;
        return "";
    }

    /**
     * Validates the receiver's parts and installs them in _vreceptor after a fresh Initialize. The
     * current document type decides whether the identification is required, so _settipocomprobante
     * must run first.
     */
    public String _setreceptor(String _name, _identificacion _id, _telefono _tel, _ubicacion _ubi, String _email, String _idex) throws Exception {
        _ubicacion _tempubicacion = null;
        String _tempnombre = "";
        String _tempemail = "";
        String _tempextranjero = "";
        _telefono _temptelefono = null;
        _identificacion _tempid = _id;
        _tempnombre = _e_handler._validatestring("SetReceptor", _name, (int) (80), false, false);
        // An empty foreign id or email skips validation and stays empty.
        if ((!(_idex).equals(""))) {
            _tempextranjero = _e_handler._validatestring("SetReceptor", _idex, (int) (20), false, false);
        }
        if ((!(_email).equals(""))) {
            _tempemail = _e_handler._validatestring("SetReceptor", _email, (int) (60), true, true);
        }
        // For export invoices, tickets and notes the identification is optional: it is validated
        // only when the object was initialized and has a number. For every other type it is always
        // validated.
        if ((_vtipo_comprobante.Tipo).equals((tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._tiquete_electronico(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo))) {
            if ((_id.IsInitialized) && (!(_id.Numero).equals(""))) {
                _tempid = _validateidentificacion(_id);
            }
        }
        else {
            _tempid = _validateidentificacion(_id);
        }
        // The phone is always validated, so a short number is replaced the same way as the
        // issuer's.
        _temptelefono = _validatetelefono(_tel);
        // Initialize clears everything left by an earlier receiver, including its foreign id.
        _vreceptor.Initialize();
        // A location whose Provincia is null, such as one that was never initialized, is stored
        // without validation.
        if ((_ubi.Provincia) == null) {
            _vreceptor.Ubicacion = _ubi;
        }
        else {
            _tempubicacion = _validateubicacion(_ubi);
            _vreceptor.Ubicacion = _tempubicacion;
        }
        _vreceptor.IdentificacionExtranjero = _tempextranjero;
        _vreceptor.NombreComercial = _tempnombre;
        _vreceptor.Identificacion = _tempid;
        _vreceptor.Telefono = _temptelefono;
        _vreceptor.CorreoElectronico = _tempemail;
        return "";
    }

    public String _setregistrofiscal8707(String _registro) throws Exception {
        String _rince = "";
        _rince = _e_handler._validatestring("SetRegistrofiscal8707", _registro, (int) (12), false, false);
        _vregistrofiscal8707 = _rince;
        return "";
    }

    public String _setruta(String _ruta) throws Exception {
        _vruta = _ruta;
        return "";
    }

    /**
     * Builds an http base URL from host and port and appends /savedoc, /send and /validate for the
     * three endpoints.
     */
    public String _setserver(String _ip, String _port) throws Exception {
        _server = "http://" + _ip + ":" + _port;
        _serversave = _server + "/savedoc";
        _serversend = _server + "/send";
        _servervalidate = _server + "/validate";
        return "";
    }

    /**
     * Replaces every SMTP setting used by SendMail. The port stays text and is parsed only when
     * mail is sent, so a non-numeric port makes that parse throw.
     */
    public String _setservidorcorreopersonalizado(String _server, String _port, String _user, String _clave, boolean _ssl, boolean _tls, boolean _auth) throws Exception {
        _mailserver = _server;
        _mailport = _port;
        _mailcustom = _user;
        _usessslmail = _ssl;
        _mailclave = _clave;
        _usestlsmail = _tls;
        _requiresauth = _auth;
        return "";
    }

    /**
     * The delivery route, like _setruta and _setcodcliente, reaches only the PDF data.
     */
    public String _setsetrutareparto(String _ruta) throws Exception {
        _vrutareparto = _ruta;
        return "";
    }

    /**
     * Accepts the three known situations. Any other records an error and keeps the previous one.
     * The situation code goes into the key.
     */
    public String _setsituacioncomprobante(situacioncomprobante._situacion_comprobante _situacion) throws Exception {
        switch (BA.switchObjectToInt(_situacion.Tipo, situacioncomprobante._normal(getActivityBA()).Tipo, situacioncomprobante._contingencia(getActivityBA()).Tipo, situacioncomprobante._sin_internet(getActivityBA()).Tipo)) {
            case 0: {
                _vsituacion_comprobante = _situacion;
                break;
            }
            case 1: {
                _vsituacion_comprobante = _situacion;
                break;
            }
            case 2: {
                _vsituacion_comprobante = _situacion;
                break;
            }
            default: {
                _e_handler._adderror(errorhandler._e_valueisinvalid, _situacion.Tipo, "SetSituacionComprobante");
                break;
            }
        }
        return "";
    }

    /**
     * Branch number in a 3-character fill format, the first part of the consecutive.
     */
    public String _setsucursal(String _sucursal) throws Exception {
        String _tempsucursal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = true;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 3;
        _tempsucursal = _e_handler._validatenumber("SetSucursal", _sucursal, _numberformat);
        _vsucursal = _tempsucursal;
        return "";
    }

    /**
     * Exchange rate with up to 13 integer and 5 decimal digits, written with the currency code.
     */
    public String _settipocambiomoneda(String _tipo) throws Exception {
        String _temptipo = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptipo = _e_handler._validatenumber("SetTipoCambioMoneda", _tipo, _numberformat);
        _tipocambio = _temptipo;
        return "";
    }

    /**
     * Accepts the six known types and stores the type together with its file-name prefix; a credit
     * note, for example, gets NC_ followed by the key. An unknown type records an error and keeps
     * the previous type and prefix. Set it before _setreceptor and the references, whose checks
     * read it.
     */
    public String _settipocomprobante(tipocomprobante._tipo_comprobante _tipo) throws Exception {
        switch (BA.switchObjectToInt(_tipo.Tipo, tipocomprobante._factura_electronica(getActivityBA()).Tipo, tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo, tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo, tipocomprobante._tiquete_electronico(getActivityBA()).Tipo, tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo, tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo)) {
            case 0: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "FE";
                break;
            }
            case 1: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "NC";
                break;
            }
            case 2: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "ND";
                break;
            }
            case 3: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "TE";
                break;
            }
            case 4: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "FEC";
                break;
            }
            case 5: {
                _vtipo_comprobante = _tipo;
                _nomenclatura = "FEE";
                break;
            }
            default: {
                _e_handler._adderror(errorhandler._e_valueisinvalid, _tipo.Tipo, "SetTipoComprobante");
                break;
            }
        }
        return "";
    }

    /**
     * Direct setters for totals, formatted like the computed ones. A later _calculodetotales adds
     * line sums onto component totals set here, while it overwrites the aggregates TotalExento,
     * TotalGravado, TotalVenta and TotalVentaNeta.
     */
    public String _settotaldescuentos(float _totalde) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        // The amount arrives as a float, which keeps about 7 significant digits, so 12345678.91
        // reaches the validator as 12345679.
        _temptotal = _e_handler._validatenumber("SetTotalDescuentos", BA.NumberToString(_totalde), _numberformat);
        _totaldescuentos = _temptotal;
        return "";
    }

    /**
     * Overwritten if _calculodetotales runs afterwards.
     */
    public String _settotalexento(float _totalex) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalExento", BA.NumberToString(_totalex), _numberformat);
        _totalexento = _temptotal;
        return "";
    }

    public String _settotalgravado(float _totalgrav) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalGravado", BA.NumberToString(_totalgrav), _numberformat);
        _totalgravado = _temptotal;
        return "";
    }

    public String _settotalimpuesto(float _totalimp) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalImpuesto", BA.NumberToString(_totalimp), _numberformat);
        _totalimpuesto = _temptotal;
        return "";
    }

    /**
     * Line sums from _calculodetotales are added onto this value.
     */
    public String _settotalmercanciasexentas(float _merc) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalMercanciasExentas", BA.NumberToString(_merc), _numberformat);
        _totalmercanciasexentas = _temptotal;
        return "";
    }

    public String _settotalmercanciasgravadas(float _merc) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalMercanciasGravadas", BA.NumberToString(_merc), _numberformat);
        _totalmercanciasgravadas = _temptotal;
        return "";
    }

    public String _settotalservexentos(float _serv) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalServExentos", BA.NumberToString(_serv), _numberformat);
        _totalservexentos = _temptotal;
        return "";
    }

    public String _settotalservgravados(float _serv) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalServGravados", BA.NumberToString(_serv), _numberformat);
        _totalservgravados = _temptotal;
        return "";
    }

    /**
     * Overwritten if _calculodetotales runs afterwards.
     */
    public String _settotalventa(float _totalv) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalVenta", BA.NumberToString(_totalv), _numberformat);
        _totalventa = _temptotal;
        return "";
    }

    public String _settotalventaneta(float _totalvn) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalVentaNeta", BA.NumberToString(_totalvn), _numberformat);
        _totalventaneta = _temptotal;
        return "";
    }
/**
 * Empty target for smtp_messagesent; the waiting SendMail coroutine receives the result.
 */
public void  _smtp_messagesent (boolean _success) throws Exception{
}

    /**
     * Sets _onwait: when true, a successful save is not followed by the send stage.
     */
    public String _sologuardar(boolean _status) throws Exception {
        _onwait = _status;
        return "";
    }

    /**
     * Enables the multipart path in _send for payloads of at least _clineasc characters.
     */
    public String _soportefacturasgrandes(boolean _status) throws Exception {
        _bigf = _status;
        return "";
    }

    /**
     * Third stage: asks the server to validate the document with the given id, which _jobdone
     * passes as _consecutiveserver. The reply returns to _jobdone as Validate.
     */
    public String _valid_dgt(String _base64) throws Exception {
        Map _map = new Map();
        StringUtils _sb = new StringUtils();
        JSONParser.JSONGenerator _jsonfile = null;
        String _jsonstring = "";
        String _x = "";
        _map.Initialize();
        _map.Put((Object)("documento_electronico"), (Object)(_base64));
        _map.Put((Object)("user"), (Object)(_clientsecret));
        _jsonfile = new JSONParser.JSONGenerator();
        _jsonfile.Initialize(_map);
        _jsonstring = _jsonfile.ToString();
        _jsonstring = _sb.EncodeBase64(_jsonstring.getBytes("UTF8"));
        _x = _sb.EncodeUrl(_jsonstring, "UTF8");
        _job._initialize(ba, "Validate", documentoelectronico.this);
        _job._poststring(_servervalidate, ("payload=" + _x));
        return "";
    }

    /**
     * Starts a one-off validation of the given id, separate from the automatic chain; the result
     * arrives as EventName_DocumentoValidado.
     */
    public void _validar_dgt(String _xml) throws Exception {
        new ResumableSub_Validar_DGT(this, _xml).resume(ba, null);
    }

    /**
     * Validates in place and returns the same object: Numero to at most 12 digits without fill,
     * Nombre to 80 characters.
     */
    public _identificacion _validateidentificacion(_identificacion _identificacion) throws Exception {
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 12;
        _identificacion.Numero = _e_handler._validatenumber("ValidateIdentificacion", _identificacion.Numero, _numberformat);
        _identificacion.Nombre = _e_handler._validatestring("ValidateIdentificacion", _identificacion.Nombre, (int) (80), true, false);
        return _identificacion;
    }

    public _telefono _validatetelefono(_telefono _telefono) throws Exception {
        String _tempnumber = "";
        _nformat _numberformat = null;
        // Numbers below eight digits are replaced by the fixed value 88888888 before the
        // eight-digit check. Example: 2222 becomes 88888888, while 22223333 is kept.
        if (_telefono.Telefono<10000000L) {
            _telefono.Telefono = (long) (88888888);
        }
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 3;
        _tempnumber = _e_handler._validatenumber("ValidateTelefono", BA.NumberToString(_telefono.CodPais), _numberformat);
        // The validator returns text, which is parsed back into the numeric fields.
        _telefono.CodPais = (int) (Double.parseDouble(_tempnumber));
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 8;
        _tempnumber = _e_handler._validatenumber("ValidateTelefono", BA.NumberToString(_telefono.Telefono), _numberformat);
        _telefono.Telefono = (long) (Double.parseDouble(_tempnumber));
        return _telefono;
    }

    /**
     * Validates an address in place and returns it. Canton and Distrito share the two-digit fill
     * format, as does Barrio before 4.4.
     */
    public _ubicacion _validateubicacion(_ubicacion _ubicacion) throws Exception {
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = true;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 2;
        _numberformat.MaxLen = 2;
        _ubicacion.Provincia = _e_handler._validatestring("ValidateUbicacionP", _ubicacion.Provincia, (int) (1), false, false);
        _ubicacion.Distrito = _e_handler._validatenumber("ValidateIdentificacionD", _ubicacion.Distrito, _numberformat);
        _ubicacion.Canton = _e_handler._validatenumber("ValidateIdentificacionC", _ubicacion.Canton, _numberformat);
        if (!_is4p4) {
            _ubicacion.Barrio = _e_handler._validatenumber("ValidateIdentificacionB", _ubicacion.Barrio, _numberformat);
        }
        else {
            // For 4.4, Barrio is text: under 5 characters it is replaced by the literal Barrio,
            // otherwise it is validated up to 50 characters.
            if ((_ubicacion.Barrio).length()<5) {
                _ubicacion.Barrio = _e_handler._validatestring("ValidateIdentificacionB", "Barrio", (int) (50), false, false);
            }
            else {
                _ubicacion.Barrio = _e_handler._validatestring("ValidateIdentificacionB", _ubicacion.Barrio, (int) (50), false, false);
            }
        }
        // OtrasSenas under 5 characters is replaced by Direccion_Incompleta before the
        // 250-character check.
        if ((_ubicacion.OtrasSenas).length()<5) {
            _ubicacion.OtrasSenas = "Direccion_Incompleta";
        }
        _ubicacion.OtrasSenas = _e_handler._validatestring("ValidateIdentificacionOtras", _ubicacion.OtrasSenas, (int) (250), false, false);
        return _ubicacion;
    }

    /**
     * Builds the whole document with XMLBuilder, moving down with element() and back up with up().
     * Each block ends with as many up() steps as it opened, so the next block starts at the same
     * level. It calls _generarclave first, reads the totals as already computed and writes every
     * list in the order it was filled.
     */
    public String _xmlbuild() throws Exception {

        XMLBuilder root = null;
        anywheresoftware.b4a.objects.collections.Map bprop = null;
        XMLBuilder xml = null;
        XMLBuilder linea = null;

        // The key must exist before the Clave element is written.
        _generarclave();
        bprop = new anywheresoftware.b4a.objects.collections.Map();
        bprop.Initialize();
        // Serializer output properties: indentation on, one space per level.
        bprop.Put("{http://xml.apache.org/xslt}indent-amount", "1");
        bprop.Put("indent", "yes");
        root =  new com.jamesmurty.utils.XMLBuilder();

        // The root element name follows the document type; the namespace differs only in its
        // schema version segment, 4.4 or 4.3.
        if (_is4p4) {
            switch (BA.switchObjectToInt(_vtipo_comprobante.Tipo,tipocomprobante._tiquete_electronico(getActivityBA()).Tipo,tipocomprobante._factura_electronica(getActivityBA()).Tipo,tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo,tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo,tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo,tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo)) {
                case 0:
                    root =  com.jamesmurty.utils.XMLBuilder.create("TiqueteElectronico").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/tiqueteElectronico");
                    break;
                case 1:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/facturaElectronica");
                    break;
                case 2:
                    root =  com.jamesmurty.utils.XMLBuilder.create("NotaCreditoElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/notaCreditoElectronica");
                    break;
                case 3:
                    root =  com.jamesmurty.utils.XMLBuilder.create("NotaDebitoElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/notaDebitoElectronica");
                    break;
                case 4:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronicaCompra").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/facturaElectronicaCompra");
                    break;
                case 5:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronicaExportacion").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/facturaElectronicaExportacion");
                    break;
            }
        }else {
            switch (BA.switchObjectToInt(_vtipo_comprobante.Tipo,tipocomprobante._tiquete_electronico(getActivityBA()).Tipo,tipocomprobante._factura_electronica(getActivityBA()).Tipo,tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo,tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo,tipocomprobante._factura_electronica_compra(getActivityBA()).Tipo,tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo)) {
                case 0:
                    root =  com.jamesmurty.utils.XMLBuilder.create("TiqueteElectronico").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/tiqueteElectronico");
                    break;
                case 1:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/facturaElectronica");
                    break;
                case 2:
                    root =  com.jamesmurty.utils.XMLBuilder.create("NotaCreditoElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/notaCreditoElectronica");
                    break;
                case 3:
                    root =  com.jamesmurty.utils.XMLBuilder.create("NotaDebitoElectronica").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/notaDebitoElectronica");
                    break;
                case 4:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronicaCompra").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/facturaElectronicaCompra");
                    break;
                case 5:
                    root =  com.jamesmurty.utils.XMLBuilder.create("FacturaElectronicaExportacion").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance").attribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema").attribute("xmlns","https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.3/facturaElectronicaExportacion");
                    break;
            }
        }

        xml =  root.element("Clave").text(_vclave).up();

        // For 4.4, an empty ProveedorSistemas falls back to the issuer's identification number,
        // and the field itself keeps that value.
        if (_is4p4) {
            if (_vproveedorsistemas.length() == 0) {
                _vproveedorsistemas = _vemisor.Identificacion.Numero;
            }
            xml =  xml.element("ProveedorSistemas").text(_vproveedorsistemas).up();
        }

        // 4.4 splits the activity code into an issuer element and an optional receiver element;
        // 4.3 writes a single CodigoActividad.
        if (_is4p4) {
            xml =  xml.element("CodigoActividadEmisor").text(_codigoactividad).up();
            if (_vcodigoactividadreceptor.length() > 0) {
                xml =  xml.element("CodigoActividadReceptor").text(_vcodigoactividadreceptor).up();
            }
        }else {
            xml =  xml.element("CodigoActividad").text(_codigoactividad).up();
        }

        xml =  xml.element("NumeroConsecutivo").text(_vnumeroconsecutivo).up();
        // The Emisor block follows: name, identification, optional trade name, location, phone and
        // email, in that order.
        xml =  xml.element("FechaEmision").text(_vfechaemision).up();
        xml =  xml.element("Emisor");
        xml =  xml.element("Nombre").text(_vemisor.Identificacion.Nombre).up();
        xml =  xml.element("Identificacion");
        xml =  xml.element("Tipo").text(_vemisor.Identificacion.Tipo.Tipo).up();
        // Two up() steps close Numero and Identificacion, returning to Emisor.
        xml =  xml.element("Numero").text(_vemisor.Identificacion.Numero).up().up();

        if (!_vemisor.NombreComercial.equals("")) {
            xml =  xml.element("NombreComercial").text(_vemisor.NombreComercial).up();
        }
        xml =  xml.element("Ubicacion");
        xml =  xml.element("Provincia").text(_vemisor.Ubicacion.Provincia).up();
        xml =  xml.element("Canton").text(_vemisor.Ubicacion.Canton).up();
        xml =  xml.element("Distrito").text(_vemisor.Ubicacion.Distrito).up();

        // Barrio is checked but never written to the document
        if (!_vemisor.Ubicacion.Barrio.equals("") && !_vemisor.Ubicacion.Barrio.equals("0") && !_vemisor.Ubicacion.Barrio.equals("00")) {
        }
        xml =  xml.element("OtrasSenas").text(_vemisor.Ubicacion.OtrasSenas).up().up();
        xml =  xml.element("Telefono");
        xml =  xml.element("CodigoPais").text(BA.NumberToString(_vemisor.Telefono.CodPais)).up();
        xml =  xml.element("NumTelefono").text(BA.NumberToString(_vemisor.Telefono.Telefono)).up().up();
        xml =  xml.element("CorreoElectronico").text(_vemisor.CorreoElectronico).up().up().up();

        // The whole Receptor block depends on a non-null identification number; an empty string
        // still writes it.
        if (_vreceptor.Identificacion.Numero != null) {
            xml =  xml.element("Receptor");
            xml =  xml.element("Nombre").text(_vreceptor.Identificacion.Nombre).up();
            // Together the four nested checks leave out Identificacion only for export invoices,
            // tickets and notes whose receiver number is empty. Every other case writes it.
            if (!_vtipo_comprobante.Tipo.equals(tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo) || !_vreceptor.Identificacion.Numero.equals("")) {
                if (!_vtipo_comprobante.Tipo.equals(tipocomprobante._tiquete_electronico(getActivityBA()).Tipo) || !_vreceptor.Identificacion.Numero.equals("")) {
                    if (!_vtipo_comprobante.Tipo.equals(tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo) || !_vreceptor.Identificacion.Numero.equals("")) {
                        if (!_vtipo_comprobante.Tipo.equals(tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo) || !_vreceptor.Identificacion.Numero.equals("")) {
                            xml =  xml.element("Identificacion");
                            xml =  xml.element("Tipo").text(_vreceptor.Identificacion.Tipo.Tipo).up();
                            xml =  xml.element("Numero").text(_vreceptor.Identificacion.Numero).up().up();
                        }
                    }
                }
            }

            // A foreign id is written as an extra Identificacion of the foreign type for 4.4, or
            // as IdentificacionExtranjero before 4.4.
            if (_videntificacionextranjero.length() > 0) {
                if (_is4p4) {
                    xml =  xml.element("Identificacion");
                    xml =  xml.element("Tipo").text(tipoidentificacion._extranjero(getActivityBA()).Tipo).up();
                    xml =  xml.element("Numero").text(_videntificacionextranjero).up().up();
                }else {
                    xml =  xml.element("IdentificacionExtranjero").text(_videntificacionextranjero).up();
                }
            }
            if (!_vreceptor.NombreComercial.equals("")) {
                xml =  xml.element("NombreComercial").text(_vreceptor.NombreComercial).up();
            }
            // The local address is written only for documents that are not exports and have no
            // foreign id; otherwise only the free-text OtrasSenasExtranjero is written.
            if (!_vtipo_comprobante.Tipo.equals(tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo) && _videntificacionextranjero.length() <= 0) {
                xml =  xml.element("Ubicacion");
                xml =  xml.element("Provincia").text(_vreceptor.Ubicacion.Provincia).up();
                xml =  xml.element("Canton").text(_vreceptor.Ubicacion.Canton).up();
                xml =  xml.element("Distrito").text(_vreceptor.Ubicacion.Distrito).up();
                xml =  xml.element("OtrasSenas").text(_vreceptor.Ubicacion.OtrasSenas).up().up();
            }else {
                xml =  xml.element("OtrasSenasExtranjero").text(_vreceptor.Ubicacion.OtrasSenas).up();
            }
            xml =  xml.element("Telefono");
            xml =  xml.element("CodigoPais").text(BA.NumberToString(_vreceptor.Telefono.CodPais)).up();
            xml =  xml.element("NumTelefono").text(BA.NumberToString(_vreceptor.Telefono.Telefono)).up().up();
            // Both branches end two levels above Receptor, so the cursor is in the same place
            // whether or not an email is written.
            if (!_vreceptor.CorreoElectronico.equals("")) {
                xml =  xml.element("CorreoElectronico").text(_vreceptor.CorreoElectronico).up().up().up();
            }else {
                xml =  xml.up().up();
            }
        }

        xml =  xml.element("CondicionVenta").text(_vcondicionventa.Tipo).up();

        // PlazoCredito is written only for the credit condition, although _setplazocredito also
        // stores a term for one other condition.
        if (_vcondicionventa.Tipo.equals(condicionventa._credito(getActivityBA()).Tipo)) {
            xml =  xml.element("PlazoCredito").text(_vplazocredito).up();
        }

        // Before 4.4, each listed payment method becomes its own MedioPago element here; 4.4
        // writes them inside ResumenFactura instead.
        if (!_is4p4) {
            {
                final int step67 = 1;
                final int limit67 = (int) (_vmediopago.getSize() - 1);
                for (int j = 0; j <= limit67; j = j + step67) {
                    mediopago._medio_pago mpg = null;
                    mpg = (mediopago._medio_pago)(_vmediopago.Get(j));
                    xml =  xml.element("MedioPago").text(mpg.Tipo).up();
                }
            }
        }

        // DetalleServicio is left out entirely when no XML line was added, even if summaries
        // exist.
        if (_lineas.getSize() > 0) {
            xml =  xml.element("DetalleServicio");
            {
                final int step81 = 1;
                final int limit81 = (int) (_lineas.getSize() - 1);
                for (int i = 0; i <= limit81; i = i + step81) {
                    linea = (com.jamesmurty.utils.XMLBuilder)(_lineas.Get(i));
                    // importXMLBuilder copies each prebuilt line under DetalleServicio, in the
                    // order the lines were added.
                    xml.importXMLBuilder(linea);
                }
            }
            xml =  xml.up();
        }

        // Each charge becomes its own OtrosCargos element, in the order added.
        if (_mapotroscargos.getSize() > 0) {
            {
                final int step86 = 1;
                final int limit86 = (int) (_mapotroscargos.getSize() - 1);
                for (int jj = 0; jj <= limit86; jj = jj + step86) {
                    documentoelectronico._otrocargos otc = null;
                    otc = (documentoelectronico._otrocargos)(_mapotroscargos.Get(jj));
                    xml =  xml.element("OtrosCargos");
                    // 4.4 names the type element TipoDocumentoOC and, for type code "99", adds the
                    // DetalleOtrosCod text.
                    if (_is4p4) {
                        xml =  xml.element("TipoDocumentoOC").text(otc.Tipo.Tipo).up();
                        if (otc.Tipo.Tipo.equals("99")) {
                            xml =  xml.element("TipoDocumentoOTROS").text(otc.DetalleOtrosCod).up();
                        }
                    }else {
                        xml =  xml.element("TipoDocumento").text(otc.Tipo.Tipo).up();
                    }
                    // The third party's id and name are written only for type code "04".
                    if (otc.Tipo.Tipo.equals("04")) {
                        xml =  xml.element("NumeroIdentidadTercero").text(otc.NumeroIdentidadTercero).up();
                        xml =  xml.element("NombreTercero").text(otc.NombreTercero).up();
                    }
                    xml =  xml.element("Detalle").text(otc.Detalle).up();
                    if (!otc.Porcentaje.equals("")) {
                        xml =  xml.element("Porcentaje").text(otc.Porcentaje).up();
                    }
                    xml =  xml.element("MontoCargo").text(otc.MontoCargo).up().up();
                }
            }
        }

        // ResumenFactura opens here and stays open until after TotalComprobante.
        xml =  xml.element("ResumenFactura");

        if (!_codigomoneda.equals("")) {
            xml =  xml.element("CodigoTipoMoneda");
            xml =  xml.element("CodigoMoneda").text(_codigomoneda).up();
            xml =  xml.element("TipoCambio").text(_tipocambio).up().up();
        }

        // Summary totals are mostly left out when zero, but TotalServGravados and
        // TotalMercanciasGravadas are also written, even as zero, whenever another taxed or
        // exonerated total is positive. Example: taxed goods of 100 and no services still write
        // TotalServGravados 0 next to TotalMercanciasGravadas 100.
        if (Double.parseDouble(_totalservgravados) > 0 || (Double.parseDouble(_totalmercanciasgravadas)  > 0 || Double.parseDouble(_totalservexonerado)  > 0)) {
            xml =  xml.element("TotalServGravados").text(_totalservgravados).up();
        }
        if (Double.parseDouble(_totalservexentos) > 0) {
            xml =  xml.element("TotalServExentos").text(_totalservexentos).up();
        }
        if (Double.parseDouble(_totalservexonerado) > 0) {
            xml =  xml.element("TotalServExonerado").text(_totalservexonerado).up();
        }
        if (Double.parseDouble(_totalmercanciasgravadas) > 0 || (Double.parseDouble(_totalservgravados) > 0 || (Double.parseDouble(_totalmercexonerada) > 0 || Double.parseDouble(_totalservexonerado) > 0))) {
            xml =  xml.element("TotalMercanciasGravadas").text(_totalmercanciasgravadas).up();
        }
        if (Double.parseDouble(_totalmercanciasexentas) > 0) {
            xml =  xml.element("TotalMercanciasExentas").text(_totalmercanciasexentas).up();
        }
        if (Double.parseDouble(_totalmercexonerada) > 0 || Double.parseDouble(_totalservexonerado) > 0) {
            xml =  xml.element("TotalMercExonerada").text(_totalmercexonerada).up();
        }
        if (Double.parseDouble(_totalgravado) > 0 || (Double.parseDouble(_totalmercexonerada) > 0 || Double.parseDouble(_totalservexonerado) > 0)) {
            xml =  xml.element("TotalGravado").text(_totalgravado).up();
        }
        if (Double.parseDouble(_totalexento) > 0) {
            xml =  xml.element("TotalExento").text(_totalexento).up();
        }
        if (Double.parseDouble(_totalexonerado) > 0) {
            xml =  xml.element("TotalExonerado").text(_totalexonerado).up();
        }
        // TotalVenta, TotalVentaNeta and TotalComprobante are always written.
        xml =  xml.element("TotalVenta").text(_totalventa).up();
        if (Double.parseDouble(_totaldescuentos) > 0) {
            xml =  xml.element("TotalDescuentos").text(_totaldescuentos).up();
        }
        xml =  xml.element("TotalVentaNeta").text(_totalventaneta).up();

        if (_is4p4) {
            // Tax totals grouped by rate code
            anywheresoftware.b4a.objects.collections.Map mp = null;
            mp = new anywheresoftware.b4a.objects.collections.Map();
            mp.Initialize();
            {
                final int step177 = 1;
                final int limit177 = (int) (_resumeneslineas.getSize() - 1);
                for (int i = 0; i <= limit177; i = i + step177) {
                    lineadetalle._resumen rsml = null;
                    rsml = (lineadetalle._resumen)(_resumeneslineas.Get(i));
                    // The first amount for a code is stored as the ImpuestoNeto text, and later
                    // ones are added as numbers. Lines without a rate code are skipped. Example:
                    // two lines with code A and taxes 13 and 6.5 give one entry, A = 19.5.
                    if (mp.ContainsKey(rsml.CodigoTarifa.Cod)) {
                        mp.Put(rsml.CodigoTarifa.Cod,BA.ObjectToNumber(mp.Get(rsml.CodigoTarifa.Cod)) + Double.parseDouble(rsml.ImpuestoNeto));
                    }else {
                        if (rsml.CodigoTarifa.Cod == null) {
                            continue;
                        }
                        mp.Put(rsml.CodigoTarifa.Cod, rsml.ImpuestoNeto);
                    }
                }
            }
            {
                final int step184 = 1;
                final int limit184 = (int) (mp.getSize() - 1);
                for (int j = 0; j <= limit184; j = j + step184) {
                    xml =  xml.element("TotalDesgloseImpuesto");
                    // Every group is labelled with the general sales-tax code.
                    xml =  xml.element("Codigo").text(tipoimpuesto._impuesto_general_ventas(getActivityBA()).Tipo).up();
                    xml =  xml.element("CodigoTarifaIVA").text(BA.ObjectToString(mp.GetKeyAt(j))).up();
                    // NumberFormat2 gives at least one integer digit, up to six decimals and no
                    // grouping, so 19.5 is written as 19.5 and 13 as 13.
                    xml =  xml.element("TotalMontoImpuesto").text(Common.NumberFormat2(BA.ObjectToNumber(mp.GetValueAt(j)),1,6,0,false)).up().up();
                }
            }
        }

        // TotalImpuesto, the assumed tax and the other charges are each written only when
        // positive.
        if (Double.parseDouble(_totalimpuesto) > 0) {
            xml =  xml.element("TotalImpuesto").text(_totalimpuesto).up();
        }

        if (Double.parseDouble(_totalimpuestoasumindo) > 0) {
            xml =  xml.element("TotalImpAsumEmisorFabrica").text(_totalimpuestoasumindo).up();
        }

        if (Double.parseDouble(_totalotroscargos) > 0) {
            xml =  xml.element("TotalOtrosCargos").text(_totalotroscargos).up();
        }

        if (_is4p4) {
            xml =  xml.element("MedioPago");
            {
                final int step209 = 1;
                final int limit209 = (int) (_vmediopagodet.getSize() - 1);
                for (int i = 0; i <= limit209; i = i + step209) {
                    mediopago._medio_pago med = null;
                    med = (mediopago._medio_pago)(_vmediopagodet.GetKeyAt(i));
                    xml =  xml.element("TipoMedioPago").text(med.Tipo).up();
                    // With exactly one entry its own amount is ignored and the document total is
                    // written instead.
                    if (_vmediopagodet.getSize() == 1) {
                        xml =  xml.element("TotalMedioPago").text(_totalcomprobante).up();
                    }else {
                        xml =  xml.element("TotalMedioPago").text(BA.ObjectToString(_vmediopagodet.GetValueAt(i))).up();
                    }
                }
            }
            // With no entries, one cash payment for the full total is written. With several
            // entries whose amounts do not add up to the total, an invalid-value error is recorded
            // under "AddMedioPagosTT", and the document is still built and returned.
            if (_vmediopagodet.getSize() == 0) {
                xml =  xml.element("TipoMedioPago").text(mediopago._efectivo(getActivityBA()).Tipo).up();
                xml =  xml.element("TotalMedioPago").text(_totalcomprobante).up();
            }else if (_vmediopagodet.getSize() > 1) {
                double suma = 0;
                for (int k = 0; k < _vmediopagodet.getSize(); k++) {
                    suma = suma + BA.ObjectToNumber(_vmediopagodet.GetValueAt(k));
                }
                if (Common.Round2(suma, 5) != Common.Round2(Double.parseDouble(_totalcomprobante), 5)) {
                    _e_handler._adderror(errorhandler._e_valueisinvalid, BA.NumberToString(suma), "AddMedioPagosTT");
                }
            }
            xml =  xml.up();
        }

        // TotalComprobante is the last element of the summary in every layout.
        xml =  xml.element("TotalComprobante").text(_totalcomprobante).up();

        // Closes ResumenFactura; the references follow one level up.
        xml =  xml.up();
        {
            final int step239 = 1;
            final int limit239 = (int) (_listareferencias.getSize() - 1);
            // Each reference becomes one InformacionReferencia element, in the order added.
            for (int i = 0; i <= limit239; i = i + step239) {
                documentoelectronico._referencia ref = null;
                ref = (documentoelectronico._referencia)(_listareferencias.Get(i));
                xml =  xml.element("InformacionReferencia");
                // 4.4 renames TipoDoc to TipoDocIR and FechaEmision to FechaEmisionIR.
                if (_is4p4) {
                    xml =  xml.element("TipoDocIR").text(ref.TipoDoc.Tipo).up();
                }else {
                    xml =  xml.element("TipoDoc").text(ref.TipoDoc.Tipo).up();
                }
                xml =  xml.element("Numero").text(ref.Numero).up();

                if (_is4p4) {
                    // The date is read as yyyy-MM-dd and written with time and offset
                    DateTime.setDateFormat("yyyy-MM-dd");
                    long fecha = DateTime.DateParse(ref.FechaEmision);
                    DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                    // The stored reference is changed in place, and the global format is left as
                    // yyyy-MM-dd afterwards.
                    ref.FechaEmision = DateTime.Date(fecha);
                    DateTime.setDateFormat("yyyy-MM-dd");
                    xml =  xml.element("FechaEmisionIR").text(ref.FechaEmision).up();
                }else {
                    xml =  xml.element("FechaEmision").text(ref.FechaEmision).up();
                }
                xml =  xml.element("Codigo").text(ref.Codigo.Tipo).up();
                xml =  xml.element("Razon").text(ref.Razon).up();
                xml =  xml.up();
            }
        }

        // Otros is always written with the observations text. Each complement block below is added
        // only when its key field is not empty.
        xml =  xml.element("Otros");
        xml =  xml.element("OtroTexto").text(_textotros).up();
        // The first complement depends on _gessa, which only _addreferenciagessa fills.
        if (!_gessa.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("retail:Complemento").attribute("xmlns:retail","https://invoicer.ekomercio.com/esquemas").attribute("xmlns:retail","https://invoicer.ekomercio.com/esquemas").attribute("xmlns:xs","http://www.w3.org/2001/XMLSchema");
            xml =  xml.element("retail:NumeroVendedor").text(_gessa.NumeroVendedor).up();
            xml =  xml.element("retail:OrdenDeCompra");
            xml =  xml.element("retail:NumeroOrden").text(_gessa.NumeroOrden).up();
            if (!_gessa.FechaOrden.equals("")) {
                xml =  xml.element("retail:FechaOrden").text(_gessa.FechaOrden).up();
            }
            xml =  xml.up();
            xml =  xml.element("retail:LugarDeEntrega");
            xml =  xml.element("retail:GLNLugarDeEntrega").text(_gessa.GLNLugarDeEntrega).up().up();
            if (!_gessa.NumeroDocRecepcion.equals("")) {
                xml =  xml.element("retail:DocumentoDeRecepcion");
                xml =  xml.element("retail:NumeroDocRecepcion").text(_gessa.NumeroDocRecepcion).up();
                if (!_gessa.FechaDocRecepcion.equals("")) {
                    xml =  xml.element("retail:FechaDocRecepcion").text(_gessa.FechaDocRecepcion).up();
                }
                xml =  xml.up();
            }
            xml =  xml.up().up();
        }
        // Written from _wm, which _addreferenciawm fills.
        if (!_wm.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("WM:Complemento").attribute("xmlns:WM","https://invoicer.ekomercio.com/esquemas").attribute("xmlns:WM","https://invoicer.ekomercio.com/esquemas").attribute("xmlns:xs","http://www.w3.org/2001/XMLSchema");
            xml =  xml.element("WM:NumeroVendedor").text(_wm.NumeroVendedor).up();
            xml =  xml.element("WM:OrdenDeCompra");
            xml =  xml.element("WM:NumeroOrden").text(_wm.NumeroOrden).up();
            if (!_wm.FechaOrden.equals("")) {
                xml =  xml.element("WM:FechaOrden").text(_wm.FechaOrden).up();
            }
            xml =  xml.up();
            xml =  xml.element("WM:LugarDeEntrega");
            xml =  xml.element("WM:GLNLugarDeEntrega").text(_wm.GLNLugarDeEntrega).up().up();
            if (!_wm.NumeroDocRecepcion.equals("")) {
                xml =  xml.element("WM:DocumentoDeRecepcion");
                xml =  xml.element("WM:NumeroDocRecepcion").text(_wm.NumeroDocRecepcion).up();
                if (!_wm.FechaDocRecepcion.equals("")) {
                    xml =  xml.element("WM:FechaDocRecepcion").text(_wm.FechaDocRecepcion).up();
                }
                xml =  xml.up();
            }
            xml =  xml.up().up();
        }

        // Written from _peqmund, the object kept by _addreferenciapequemundo.
        if (!_peqmund.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("retail:Complemento");
            xml =  xml.attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            xml =  xml.attribute("xsi:schemaLocation","https://invoicer.ekomercio.com/esquemas https://invoice.ekomercio.com/esquemas/ComplementoRetail_PM_CR_V1_0.xsd");
            xml =  xml.attribute("xmlns:retail","https://invoicer.ekomercio.com/esquemas");
            xml =  xml.element("retail:OrdenDeCompra");
            xml =  xml.element("retail:NumeroOrden").text(_peqmund.NumeroOrden).up().up();
        }

        // Written from _gs1ref, filled by _addreferenciags1compra.
        if (!_gs1ref.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("CompraEntrega").attribute("xmlns","http://www.ComprobantesElectronicosCR.com/esquemas/CompraEntrega/");
            xml =  xml.element("NumeroVendedor").text(_gs1ref.NumeroVendedor).up();
            xml =  xml.element("NumeroOrden").text(_gs1ref.NumeroOrden).up();
            xml =  xml.element("EnviarGLN").text(_gs1ref.EnviarGLN).up();
            if (!_gs1ref.FechaOrden.equals("")) {
                xml =  xml.element("FechaOrden").text(_gs1ref.FechaOrden).up();
            }
            xml =  xml.element("NumeroRecepcion").text(_gs1ref.NumeroRecepcion).up().up();
        }

        // Written from _gs1refv3, filled by _addreferenciags1compra_v3.
        if (!_gs1refv3.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("CompraEntrega").attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            xml =  xml.attribute("xsi:schemaLocation","http://www.gs1cr.org/esquemas/CompraEntrega/");
            xml =  xml.attribute("xsi:schemaLocation","http://www.gs1cr.org/esquemas/CompraEntrega/ http://www.gs1cr.org/esquemas/CompraEntrega/CR_GS1_CompraEntrega_V3_0.xsd");
            xml =  xml.attribute("xmlns","http://www.gs1cr.org/esquemas/CompraEntrega/");
            if (!_gs1refv3.NumeroVendedor.equals("")) {
                xml =  xml.element("NumeroVendedor").text(_gs1refv3.NumeroVendedor).up();
            }
            xml =  xml.element("NumeroOrden").text(_gs1refv3.NumeroOrden).up();
            xml =  xml.element("EnviarGLN").text(_gs1refv3.EnviarGLN).up();
            if (_gs1refv3.FechaOrden != null && !_gs1refv3.FechaOrden.equals("")) {
                xml =  xml.element("FechaOrden").text(_gs1refv3.FechaOrden).up();
            }
            if (_gs1refv3.NumeroRecepcion != null && !_gs1refv3.NumeroRecepcion.equals("")) {
                xml =  xml.element("NumeroRecepcion").text(_gs1refv3.NumeroRecepcion).up();
            }
            xml =  xml.up();
        }

        // Written from _gs1refn, filled by _addreferenciags1nota.
        if (!_gs1refn.NumeroReclamo.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("NotaCredito").attribute("xmlns","http://www.ComprobantesElectronicosCR.com/esquemas/CompraEntrega/");
            xml =  xml.element("NumeroVendedor").text(_gs1refn.NumeroVendedor).up();
            xml =  xml.element("NumeroReclamo").text(_gs1refn.NumeroReclamo).up();
            if (!_gs1refn.FechaReclamo.equals("")) {
                xml =  xml.element("FechaReclamo").text(_gs1refn.FechaReclamo).up();
            }
            xml =  xml.element("EnviarGLN").text(_gs1refn.EnviarGLN).up().up();
        }

        // Serializes the whole document with the output properties set at the start.
        return xml.asString2((java.util.Map) bprop.getObject());
    }

// Dispatches the subs that can be called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only JOBDONE and SEND are dispatched; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((net.ixnedor.full.httpjob) args[0]);
if (BA.fastSubCompare(sub, "SEND"))
	return _send();
return BA.SubDelegator.SubNotFound;
}
/**
 * Coroutine behind _createpdf. State 0 fills _pdfdata; states 1 and 3 add the foreign id when
 * there is one; state 4 starts the generator and suspends; state 6 stores the result and path;
 * state 5 ends.
 */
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
// Re-initialized so that entries from an earlier run do not linger.
parent._pdfdata.Initialize();
parent._pdfdata.Put((Object)("emisor"),(Object)(parent._vemisor));
parent._pdfdata.Put((Object)("mensaje"),(Object)(parent.__c.False));
parent._pdfdata.Put((Object)("receptor"),(Object)(parent._vreceptor));
parent._pdfdata.Put((Object)("tipo"),(Object)(parent._vtipo_comprobante));
parent._pdfdata.Put((Object)("condicion"),(Object)(parent._vcondicionventa));
parent._pdfdata.Put((Object)("fecha"),(Object)(parent._vfechaemision));
// Lists are passed as their underlying Java objects through getObject.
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
if (parent._videntificacionextranjero.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._pdfdata.Put((Object)("vIdentificacionExtranjero"),(Object)(parent._videntificacionextranjero));
 if (true) break;

case 4:
this.state = 5;
_pdf._initialize(ba,parent._pdfdata,parent,parent._isdebug);
_pdf._ocultarsugerido = parent._ocultarsugerido1;
_pdf._vercabys = parent._mostrarcabys1;
_pdf._nombredirecto = parent._nombredirecto;
_pdf._generar();
// resumes when the PDF object raises pdf_complete
parent.__c.WaitFor("pdf_complete", ba, this, _pdf);
// The next state is set before returning, so the following resume continues at state 6 with the
// event arguments in result.
this.state = 6;
return;
case 6:
this.state = 5;
// result[0] is the success flag raised with pdf_complete.
_success = (Boolean) result[0];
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
/**
 * Coroutine behind _sendmail. With a recipient it configures SMTP, fills the HTML template from
 * the assets with document data, attaches the PDF and the signed XML, sends, and after
 * smtp_messagesent raises EventName_SendEmail and sets _mailsend. With no recipient it ends at
 * once without raising any event.
 */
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
// State 48 is the end; an empty recipient jumps straight there.
if (parent._correoenvio.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_stmp = new SMTPWrapper();
// The port is parsed from text here.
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
// The copy address is added as a second To recipient, not as CC.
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
// LOGIN authentication is set only when authentication is required.
if (parent._requiresauth) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_stmp.setAuthMethod(SMTPWrapper.AUTH_LOGIN);
 if (true) break;

case 15:
this.state = 22;
// All three branches read the same template file; the switch only routes through state 17, 19 or
// 21.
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
// Markers written in parentheses in the template are replaced by document values.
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
// Only the first reference's code and number are used in the body. With no references, the (Tipo
// Nota) and (Nota) markers stay as they are.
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
_ref = (net.ixnedor.full.documentoelectronico._referencia)(parent._listareferencias.Get((int)(0)));
 if (true) break;

case 33:
this.state = 40;
// A code other than the three named ones leaves (Tipo Nota) in place but still replaces (Nota).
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
// Both attachments are found by prefix and key under SecureDir, so the signed XML must already be
// written, as _jobdone does before calling this.
_stmp.AddAttachment(parent._securedir+"/pdf",parent._nomenclatura+"_"+parent._vclave+".pdf");
_stmp.AddAttachment(parent._securedir+"/signed-xml",parent._nomenclatura+"_"+parent._vclave+".xml");
_obj = _stmp.Send(ba);
// resumes when the SMTP object raises smtp_messagesent
parent.__c.WaitFor("smtp_messagesent", ba, this, _obj);
this.state = 49;
return;
case 49:
this.state = 48;
// _mailsend is set whatever the outcome, so even a failed send counts as mailed for _jobdone and
// _generardocumento; _renviocorreo is how to try again.
_success = (Boolean) result[0];
parent.__c.LogImpl("988014927","Correo: Enviado "+BA.ObjectToString(_success),0);
parent.__c.CallSubDelayed2(ba,parent._target,parent._eventname+"_SendEmail",(Object)(_success));
parent._mailsend = parent.__c.True;
 if (true) break;

case 48:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Coroutine behind _validar_dgt. It posts a Validate2 request for the given id on the shared job,
 * waits for its JobDone, then raises EventName_DocumentoValidado with the server text on success
 * or the id on failure. It sets _nvalidando so that the failure event can name the document.
 */
public static class ResumableSub_Validar_DGT extends BA.ResumableSub {
public ResumableSub_Validar_DGT(net.ixnedor.full.documentoelectronico parent,String _documento_electronico) {
this.parent = parent;
this._documento_electronico = _documento_electronico;
}
net.ixnedor.full.documentoelectronico parent;
String _documento_electronico;
anywheresoftware.b4a.objects.collections.Map _map_body = null;
String _payload = "";
anywheresoftware.b4a.objects.StringUtils _str = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
httpjob _j = null;
boolean _s = false;
String _d = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Build the JSON body, encode it as Base64 and post it to the validation server
this.state = 1;
_map_body = new anywheresoftware.b4a.objects.collections.Map();
parent._nvalidando = _documento_electronico;
_map_body.Initialize();
_map_body.Put((Object)("documento_electronico"),(Object)(_documento_electronico));
_map_body.Put((Object)("user"),(Object)(parent._clientsecret));
_payload = "";
_str = new anywheresoftware.b4a.objects.StringUtils();
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_map_body);
_payload = _str.EncodeBase64(_json.ToString().getBytes("UTF8"));
// Re-initializing the shared job here replaces whatever request it was last set up for.
parent._job._initialize(ba,"Validate2",parent);
parent._job._poststring(parent._servervalidate,"payload="+_str.EncodeUrl(_payload,"UTF8"));
// Suspend until the job raises JobDone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, parent._job);
this.state = 7;
return;
case 7:
// Resumed with the finished job
this.state = 1;
// result[0] is the finished job passed along with JobDone.
_j = (httpjob) result[0];
;
_s = _j._success;
if (true) break;

case 1:
this.state = 6;
if (_s) { 
this.state = 3;
;} else {
this.state = 5;
}if (true) break;

case 3:
// Success: report the server response
this.state = 4;
_d = _j._getstring();
if (true) break;

case 4:
this.state = 6;
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._target,parent._eventname+"_DocumentoValidado",(Object)(_s),(Object)(_d));
_j._release();
parent._job._release();
 if (true) break;

case 5:
// Failure: report the document that was being validated
this.state = 6;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._target,parent._eventname+"_DocumentoValidado",(Object)(_s),(Object)(parent._nvalidando));
parent._job._release();
_j._release();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
