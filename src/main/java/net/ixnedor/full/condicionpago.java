package net.ixnedor.full;

import anywheresoftware.b4a.BA;

public class condicionpago {
	private static condicionpago mostCurrent = new condicionpago();
    public static Object getObject() {
    // Code modules have no instance, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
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
public net.ixnedor.full.kardexgen _kardexgen = null;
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
public net.ixnedor.full.httputils2service _httputils2service = null;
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
public net.ixnedor.full.condicionventa _condicionventa = null;
public net.ixnedor.full.errorhandler _errorhandler = null;
public net.ixnedor.full.factoresiva _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica _fomafarmaceutica = null;
public net.ixnedor.full.gessaref _gessaref = null;
public net.ixnedor.full.mediopago _mediopago = null;
public static String  _process_globals() throws Exception{
return "";
}
}
