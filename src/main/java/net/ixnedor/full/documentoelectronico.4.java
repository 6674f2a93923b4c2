package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public _receptor _vreceptor = null;
    public String _vnumerocomprobante = "";
    public String _vsucursal = "";
    public String _vpuntoventa = "";
    public tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
    public situacioncomprobante._situacion_comprobante _vsituacion_comprobante = null;
    public exceptionhandler _e_handler = null;
    public condicionventa._condicion_venta _vcondicionventa = null;
    public String _vplazocredito = "";
    public String _clientsecret = "";
    public String _textotros = "";
    public boolean _onwait = false;
    public String _server = "";
    public String _serversave = "";
    public String _serversend = "";
    public String _servervalidate = "";
    public String _mailserver = "";
    public String _mailport = "";
    public String _mailcustom = "";
    public String _mailclave = "";
    public boolean _usessslmail = false;
    public boolean _usestlsmail = false;
    public boolean _requiresauth = false;
    public String _tipocambio = "";
    public String _totalservgravados = "";
    public String _totalservexentos = "";
    public String _totalmercanciasgravadas = "";
    public String _totalmercanciasexentas = "";
    public String _totalgravado = "";
    public String _totalexento = "";
    public String _totalventa = "";
    public String _totaldescuentos = "";
    public String _totalventaneta = "";
    public String _totalimpuesto = "";
    public httpjob _job = null;
    public String _vguia = "";
    public String _vruta = "";
    public String _vrutareparto = "";
    public boolean _bigf = false;
    public String _vproveedorsistemas = "";
    public String _vregistrofiscal8707 = "";
    public boolean _is4p4 = false;
    public String _nomenclatura = "";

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

    public String _setobservaciones(String _otros) throws Exception {
        _textotros = _e_handler._validatestring("SetObservaciones", _otros, (int) (300), false, false);
        return "";
    }

    public String _setplazocredito(String _plazo) throws Exception {
        String _tempplazo = "";
        _nformat _numberformat = null;
        if ((_vcondicionventa.Tipo).equals((condicionventa._credito(getActivityBA()).Tipo)) || (_vcondicionventa.Tipo).equals((condicionventa._servicios_prestados_estado(getActivityBA()).Tipo))) {
            if (_is4p4) {
                _numberformat = new _nformat();
                _numberformat.Fill = false;
                _numberformat.MaxDecimal = 0;
                _numberformat.MaxInt = 0;
                _numberformat.MaxLen = 5;
                _tempplazo = _e_handler._validatenumber("SetPlazoCredito", _plazo, _numberformat);
                if ((_tempplazo).equals((BA.NumberToString(0)))) {
                    _e_handler._adderror("Plazo no puede ser 0", BA.NumberToString(0), "SetPlazoCredito");
                }
                _vplazocredito = _tempplazo;
            }
            else {
                _tempplazo = _e_handler._validatestring("SetPlazoCredito", _plazo, (int) (10), true, false);
                _vplazocredito = _tempplazo;
            }
        }
        return "";
    }

    public String _setproveedorsistemas(String _proveedor) throws Exception {
        String _tempproveedor = "";
        _tempproveedor = _e_handler._validatestring("SetProveedorSistemas", _proveedor, (int) (20), false, false);
        _vproveedorsistemas = _tempproveedor;
        return "";
    }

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

    public String _setreceptor(String _name, _identificacion _id, _telefono _tel, _ubicacion _ubi, String _email, String _idex) throws Exception {
        _ubicacion _tempubicacion = null;
        String _tempnombre = "";
        String _tempemail = "";
        String _tempextranjero = "";
        _telefono _temptelefono = null;
        _identificacion _tempid = _id;
        _tempnombre = _e_handler._validatestring("SetReceptor", _name, (int) (80), false, false);
        if ((!(_idex).equals(""))) {
            _tempextranjero = _e_handler._validatestring("SetReceptor", _idex, (int) (20), false, false);
        }
        if ((!(_email).equals(""))) {
            _tempemail = _e_handler._validatestring("SetReceptor", _email, (int) (60), true, true);
        }
        if ((_vtipo_comprobante.Tipo).equals((tipocomprobante._factura_electronica_exportacion(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._tiquete_electronico(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._nota_credito_electronica(getActivityBA()).Tipo)) || (_vtipo_comprobante.Tipo).equals((tipocomprobante._nota_debito_electronica(getActivityBA()).Tipo))) {
            if ((_id.IsInitialized) && (!(_id.Numero).equals(""))) {
                _tempid = _validateidentificacion(_id);
            }
        }
        else {
            _tempid = _validateidentificacion(_id);
        }
        _temptelefono = _validatetelefono(_tel);
        _vreceptor.Initialize();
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

    public String _setserver(String _ip, String _port) throws Exception {
        _server = "http://" + _ip + ":" + _port;
        _serversave = _server + "/savedoc";
        _serversend = _server + "/send";
        _servervalidate = _server + "/validate";
        return "";
    }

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

    public String _setsetrutareparto(String _ruta) throws Exception {
        _vrutareparto = _ruta;
        return "";
    }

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

    public String _settotaldescuentos(float _totalde) throws Exception {
        String _temptotal = "";
        _nformat _numberformat = null;
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 5;
        _numberformat.MaxInt = 13;
        _numberformat.MaxLen = 18;
        _temptotal = _e_handler._validatenumber("SetTotalDescuentos", BA.NumberToString(_totalde), _numberformat);
        _totaldescuentos = _temptotal;
        return "";
    }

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

    public String _sologuardar(boolean _status) throws Exception {
        _onwait = _status;
        return "";
    }

    public String _soportefacturasgrandes(boolean _status) throws Exception {
        _bigf = _status;
        return "";
    }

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

    public void _validar_dgt(String _xml) throws Exception {
        new ResumableSub_Validar_DGT(this, _xml).resume(ba, null);
    }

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
        if (_telefono.Telefono<10000000L) {
            _telefono.Telefono = (long) (88888888);
        }
        _numberformat = new _nformat();
        _numberformat.Fill = false;
        _numberformat.MaxDecimal = 0;
        _numberformat.MaxInt = 0;
        _numberformat.MaxLen = 3;
        _tempnumber = _e_handler._validatenumber("ValidateTelefono", BA.NumberToString(_telefono.CodPais), _numberformat);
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
            if ((_ubicacion.Barrio).length()<5) {
                _ubicacion.Barrio = _e_handler._validatestring("ValidateIdentificacionB", "Barrio", (int) (50), false, false);
            }
            else {
                _ubicacion.Barrio = _e_handler._validatestring("ValidateIdentificacionB", _ubicacion.Barrio, (int) (50), false, false);
            }
        }
        if ((_ubicacion.OtrasSenas).length()<5) {
            _ubicacion.OtrasSenas = "Direccion_Incompleta";
        }
        _ubicacion.OtrasSenas = _e_handler._validatestring("ValidateIdentificacionOtras", _ubicacion.OtrasSenas, (int) (250), false, false);
        return _ubicacion;
    }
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
        }
    }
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
}
