package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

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
     * Order and reception data copied in by _addreferenciagessa and _addreferenciawm. The dates
     * are stored as formatted text.
     */
    public static class _referenciagessa{
        public boolean IsInitialized;
        public String NumeroOrden;
        public String FechaOrden;
        public String GLNLugarDeEntrega;
        public String NumeroDocRecepcion;
        public String FechaDocRecepcion;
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

    public static class _referenciaunificadags1_compra{
        public boolean IsInitialized;
        public String NumeroVendedor;
        public String NumeroOrden;
        public String EnviarGLN;
        public String NumeroRecepcion;
        public String FechaOrden;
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

    public static class _referenciaunificadags1_compra_v3{
        public boolean IsInitialized;
        public String NumeroVendedor;
        public String NumeroOrden;
        public String EnviarGLN;
        public String NumeroRecepcion;
        public String FechaOrden;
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

    static private HashMap<String, Method> htSubs;
    public Common __c = null;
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
    /**
     * Holds at most 4 payment methods, enforced by _addmediopago.
     */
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
    /**
     * A List of _otrocargos objects, appended by _addotrocargo in call order.
     */
    public List _mapotroscargos = null;
    public List _resumeneslineas = null;
    /**
     * Holds at most 10 references, enforced by _addreferencia.
     */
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

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance. htSubs is static, so the first instance loads the sub
        // table by reflection and every later instance reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.documentoelectronico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
  
        }
        // In shell mode _class_globals is invoked directly by reflection; otherwise it is raised
        // as the class_globals event. Either way it runs on every call, after the BA exists.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", documentoelectronico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * The two lists are kept in step: the summary and the XML line from one call share the same
  * index. Always append both, in this order.
  */
 public String  _addlinea(XMLBuilder _lin,lineadetalle._resumen _res) throws Exception{
_resumeneslineas.Add((Object)(_res));
_lineas.Add((Object)(_lin));
return "";
}
public String  _addmediopago(mediopago._medio_pago _med) throws Exception{
// at most 4 payment methods are kept
if (_vmediopago.getSize()<4) { 
// A fifth or later payment method is dropped without any error being recorded.
_vmediopago.Add((Object)(_med));
 };
return "";
}
public String  _addmediopagodet(mediopago._medio_pago _med,double _mnt) throws Exception{
// Amounts are keyed by the payment method object. Putting an equal key again replaces the earlier
// amount rather than adding to it.
_vmediopagodet.Put((Object)(_med),(Object)(_mnt));
return "";
}
public String  _addotrocargo(_otrocargos _ot) throws Exception{
documentoelectronico._nformat _format = null;
_format = new documentoelectronico._nformat();
_format.Fill = __c.False;
_format.MaxDecimal = (int) (5);
_format.MaxInt = (int) (13);
_format.MaxLen = (int) (18);
// Allows up to 13 integer digits and 5 decimals.
_ot.MontoCargo = _e_handler._validatenumber("AddOtroCargo",_ot.MontoCargo,_format);
// An identity number longer than 12 characters is blanked and reported as invalid. The charge
// itself is still appended.
if (_ot.NumeroIdentidadTercero.length()>12) { 
_ot.NumeroIdentidadTercero /*String*/  = "";
_e_handler._adderror(_errorhandler._e_valueisinvalid,_ot.NumeroIdentidadTercero /*String*/ ,"AddOtroCargo");
 };
_format = new documentoelectronico._nformat();
_format.Fill = __c.False;
_format.MaxDecimal = (int) (5);
_format.MaxInt = (int) (6);
_format.MaxLen = (int) (11);
_ot.MontoCargo = _e_handler._validatenumber("AddOtroCargo",_ot.MontoCargo,_format);
_mapotroscargos.Add((Object)(_ot));
return "";
}
public String  _addreferencia(documentoelectronico._referencia _ref) throws Exception{
documentoelectronico._nformat _nf = null;
// The count is checked before the date, so a full list reports the limit even when the date is
// also bad.
if (_listareferencias.getSize()<10) { 
// the issue date must be a timestamp in milliseconds later than the cutoff
if (Double.parseDouble(_ref.FechaEmision)>1514786400000d) { 
// DateTime.setDateFormat changes one format shared by the whole process. That is why it is set
// right before each DateTime.Date call, and it stays in place afterwards: any later date
// formatting uses this pattern until something sets another. XXX appends the zone offset, as in
// -06:00.
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
// The reference is changed in place: FechaEmision turns from a millisecond count into formatted
// text. Passing the same object again therefore makes Double.parseDouble throw a
// NumberFormatException, as any non-numeric value does.
_ref.FechaEmision /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaEmision)));
 }else {
_e_handler._adderror(_errorhandler._e_valueisinvalid,_ref.FechaEmision /*String*/ ,"AddReferencia");
// A rejected date ends the call before anything is appended, so that reference does not count
// towards the limit of 10.
if (true) return "";
 };
_nf = new documentoelectronico._nformat();
_nf.Fill = __c.True;
_nf.MaxDecimal = (int) (0);
_nf.MaxInt = (int) (0);
_nf.MaxLen = (int) (20);
_ref.Numero /*String*/  = _e_handler._validatestring("Numero Ref",_ref.Numero /*String*/ ,(int) (50),__c.False,__c.False);
// For credit and debit notes an empty Razon is only recorded as an error. The reference is still
// validated and appended.
if ((_vtipo_comprobante.Tipo /*String*/ .equals(_tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo /*String*/ ) || _vtipo_comprobante.Tipo /*String*/ .equals(_tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo /*String*/ )) && _ref.Razon /*String*/ .equals("")) { 
_e_handler._adderror("Una referencia por nota debe poseer Razon",_ref.Razon /*String*/ ,"AddReferencia");
 };
_ref.Razon /*String*/  = _e_handler._validatestring("RazonRef",_ref.Razon /*String*/ ,(int) (180),__c.False,__c.False);
_listareferencias.Add((Object)(_ref));
 }else {
// When 10 references are already held, this one is dropped and an error is recorded with its Razon
// as the value.
_e_handler._adderror("Un Maximo de 10 Referencias",_ref.Razon /*String*/ ,"AddReferencia");
 };
return "";
}
public String  _addreferenciagessa(_referenciagessa _ref) throws Exception{
// Values are copied into the existing _gessa object rather than keeping _ref, so _gessa must exist
// before this is called. Dates arrive as millisecond counts in text, and the order date becomes
// eight digits: year, month, day. An empty FechaOrden leaves the stored order date as it was.
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_gessa.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
_gessa.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_gessa.GLNLugarDeEntrega /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.GLNLugarDeEntrega /*String*/ ,(int) (13),__c.True,__c.False);
_gessa.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroVendedor /*String*/ ,(int) (8),__c.True,__c.False);
if (_ref.NumeroDocRecepcion /*String*/ .equals("")==__c.False) { 
_gessa.NumeroDocRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaGessa",_ref.NumeroDocRecepcion /*String*/ ,(int) (10),__c.True,__c.False);
if (_ref.FechaDocRecepcion /*String*/ .equals("")==__c.False) { 
// The reception date is written only when a reception number is given. It uses a pattern with time
// and no offset, and the format stays set to it after return.
DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
_gessa.FechaDocRecepcion /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaDocRecepcion /*String*/ )));
 };
 };
return "";
}
public String  _addreferenciags1compra(_referenciaunificadags1_compra _ref) throws Exception{
// Values are copied into the existing _gs1ref object, which must exist first. An empty FechaOrden
// or NumeroRecepcion leaves the stored value unchanged.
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
public String  _addreferenciags1compra_v3(_referenciaunificadags1_compra_v3 _ref) throws Exception{
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaOrden /*String*/ .equals("")==__c.False) { 
_gs1refv3.FechaOrden /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaOrden /*String*/ )));
 };
// This method differs from _addreferenciags1compra only in passing False as the fourth argument
// for NumeroVendedor and NumeroRecepcion. The error label also differs, on this line only.
_gs1refv3.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGS1_V3",_ref.NumeroVendedor /*String*/ ,(int) (12),__c.False,__c.False);
_gs1refv3.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
_gs1refv3.EnviarGLN /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.EnviarGLN /*String*/ ,(int) (13),__c.True,__c.False);
if (_ref.NumeroRecepcion /*String*/ .equals("")==__c.False) { 
_gs1refv3.NumeroRecepcion /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroRecepcion /*String*/ ,(int) (11),__c.False,__c.False);
 };
return "";
}
public String  _addreferenciags1nota(_referenciaunificadags1_nota _ref) throws Exception{
// Values are copied into the existing _gs1refn object. An empty FechaReclamo leaves the stored
// claim date unchanged.
DateTime.setDateFormat("yyyyMMdd");
if (_ref.FechaReclamo /*String*/ .equals("")==__c.False) { 
_gs1refn.FechaReclamo /*String*/  = DateTime.Date((long) (Double.parseDouble(_ref.FechaReclamo /*String*/ )));
 };
_gs1refn.NumeroVendedor /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroVendedor /*String*/ ,(int) (12),__c.True,__c.False);
_gs1refn.NumeroReclamo /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.NumeroReclamo /*String*/ ,(int) (10),__c.True,__c.False);
_gs1refn.EnviarGLN /*String*/  = _e_handler._validatestring("AddReferenciaGS1",_ref.EnviarGLN /*String*/ ,(int) (13),__c.True,__c.False);
return "";
}
public String  _addreferenciapequemundo(_referenciapequemundo _ref) throws Exception{
_ref.NumeroOrden /*String*/  = _e_handler._validatestring("AddReferenciaPequeMundo",_ref.NumeroOrden /*String*/ ,(int) (10),__c.True,__c.False);
// Unlike the other reference setters, this keeps the passed object itself. Changes the caller
// makes to it later therefore show in _peqmund.
_peqmund = _ref;
return "";
}
public String  _addreferenciawm(_referenciawm _ref) throws Exception{
// This fills _wm, which has the _referenciagessa fields. The limits match _addreferenciagessa,
// except that the reception document number is capped at 8 characters instead of 10.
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
}
