/*
 * Records one stock movement for the route by building an SQL INSERT into the kardex_rutas table
 * and handing it to sincdata's Insert sub, which runs it later. The row gets today's date, the
 * route and branch held in varglobals, and the caller's values with single quotes escaped. The
 * class is a code module: it holds only static subs and cannot be handed out as an object.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class kardexgen {
    private static kardexgen mostCurrent = new kardexgen();

    /**
     * Always throws, so callers can't obtain this module as an object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public Common __c = null;
    public net.ixnedor.full.main _main = null;
    public net.ixnedor.full.acumulados _acumulados = null;
    public net.ixnedor.full.administrador _administrador = null;
    public net.ixnedor.full.authg _authg = null;
    public net.ixnedor.full.cobros _cobros = null;
    public net.ixnedor.full.configuracion _configuracion = null;
    public net.ixnedor.full.devolucion _devolucion = null;
    public net.ixnedor.full.facturacion _facturacion = null;
    public net.ixnedor.full.printerhandler _printerhandler = null;
    public net.ixnedor.full.espera_electronica _espera_electronica = null;
    public net.ixnedor.full.infofacturas _infofacturas = null;
    public net.ixnedor.full.pushhacienda _pushhacienda = null;
    public net.ixnedor.full.principal _principal = null;
    public net.ixnedor.full.gastos _gastos = null;
    public net.ixnedor.full.imagedownloader _imagedownloader = null;
    public net.ixnedor.full.httputils2service _httputils2service = null;
    public net.ixnedor.full.list_clientes _list_clientes = null;
    public net.ixnedor.full.login _login = null;
    public net.ixnedor.full.modulos _modulos = null;
    public net.ixnedor.full.pedidos _pedidos = null;
    public net.ixnedor.full.sendemail _sendemail = null;
    public net.ixnedor.full.sinccheck _sinccheck = null;
    public net.ixnedor.full.sincdata _sincdata = null;
    public net.ixnedor.full.starter _starter = null;
    public net.ixnedor.full.toma2 _toma2 = null;
    public net.ixnedor.full.tomafisica _tomafisica = null;
    public net.ixnedor.full.utils _utils = null;
    public net.ixnedor.full.varglobals _varglobals = null;
    public net.ixnedor.full.situacioncomprobante _situacioncomprobante = null;
    public net.ixnedor.full.tipocodigo _tipocodigo = null;
    public net.ixnedor.full.tipocomprobante _tipocomprobante = null;
    public net.ixnedor.full.tipodocumentoreferencia _tipodocumentoreferencia = null;
    public net.ixnedor.full.tipoexoneracion _tipoexoneracion = null;
    public net.ixnedor.full.tipoidentificacion _tipoidentificacion = null;
    public net.ixnedor.full.tipoimpuesto _tipoimpuesto = null;
    public net.ixnedor.full.tipolinea _tipolinea = null;
    public net.ixnedor.full.tipomensaje _tipomensaje = null;
    public net.ixnedor.full.tipootroscargos _tipootroscargos = null;
    public net.ixnedor.full.validatedata _validatedata = null;
    public net.ixnedor.full.codigoreferencia _codigoreferencia = null;
    public net.ixnedor.full.codigosdescuento _codigosdescuento = null;
    public net.ixnedor.full.codigotarifa _codigotarifa = null;
    public net.ixnedor.full.codinstitucionexo _codinstitucionexo = null;
    public net.ixnedor.full.condicionpago _condicionpago = null;
    public net.ixnedor.full.condicionventa _condicionventa = null;
    public net.ixnedor.full.errorhandler _errorhandler = null;
    public net.ixnedor.full.factoresiva _factoresiva = null;
    public net.ixnedor.full.fomafarmaceutica _fomafarmaceutica = null;
    public net.ixnedor.full.gessaref _gessaref = null;
    public net.ixnedor.full.mediopago _mediopago = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    // Doubles single quotes so a value can't end its SQL string literal
    private static String escapeSql(String value) {
        // Example: O'Brien becomes O''Brien. Null stays null, and when concatenated below it
        // becomes the text null, so the column gets 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Parameter order differs from column order: _tipo fills TipoDoc, _movimiento fills
     * Movimiento, _codigodoc fills NumDoc, and _anterior, _cantidad and _actual fill Anterior,
     * Cantidad and Actual in that order. Every value is inserted as quoted text.
     */
    public static String _gen(BA _ba, String _cantidad, String _cod, String _articulo,
                              String _tipo, String _movimiento, String _codigodoc, String _anterior, String _actual,
                              String _valor, String _cod_cliente, String _cliente, String _corte) throws Exception {
        String _qk = "";
        String _vt = "";
        // Sets the date format for the whole process, not just this call, so later DateTime.Date
        // calls elsewhere also use yyyy-MM-dd.
        Common.DateTime.setDateFormat("yyyy-MM-dd");
        _qk = "";
        _vt = "";
        // Today's date in the format just set; it is built here rather than supplied by the
        // caller, so it is not passed through escapeSql.
        _vt = Common.DateTime.Date(Common.DateTime.getNow());
        _qk = _qk + "INSERT INTO `kardex_rutas` ( `Cod`,`Articulo`,`Fecha`,`Movimiento`,`TipoDoc`,`NumDoc`,`Anterio"
                + "r`,`Cantidad`,`Actual`,`Valor`,`CodCliente`,`Cliente`,`Ruta`,`Sucursal`) VALUES ('" + escapeSql(_cod) + "','"
                + escapeSql(_articulo) + "','" + _vt + "','";
        _qk = _qk + escapeSql(_movimiento) + "','" + escapeSql(_tipo) + "','" + escapeSql(_codigodoc) + "','" + escapeSql(_anterior) + "','" + escapeSql(_cantidad)
                + "','" + escapeSql(_actual) + "','" + escapeSql(_valor) + "','" + escapeSql(_cod_cliente) + "','" + escapeSql(_cliente) + "','" + escapeSql(varglobals._ruta)
                + "','" + escapeSql(varglobals._sucursal) + "')";
        // The insert itself runs in the sincdata service
        Common.CallSubDelayed3(_ba.processBA != null ? _ba.processBA : _ba, sincdata.getObject(), "Insert", _qk, _corte);
        return "";
    }
}
