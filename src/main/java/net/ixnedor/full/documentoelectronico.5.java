package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import com.jamesmurty.utils.XMLBuilder;

public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Initialize sets every text field to "" and creates a fresh Tipo, so the equals("") checks in
     * _xmlbuild do not meet null fields.
     */
    public static class _otrocargos {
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
     * Initialize gives empty strings and fresh code objects. When _is4p4 is set, FechaEmision must
     * be in yyyy-MM-dd form before _xmlbuild runs.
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

    public documentoelectronico._emisor _vemisor = null;
    public documentoelectronico._receptor _vreceptor = null;
    public String _vclave = "";
    public String _vnumeroconsecutivo = "";
    public String _vfechaemision = "";
    public tipocomprobante._tipo_comprobante _vtipo_comprobante = null;
    public exceptionhandler _e_handler = null;
    public condicionventa._condicion_venta _vcondicionventa = null;
    public String _vplazocredito = "";
    public anywheresoftware.b4a.objects.collections.List _vmediopago = null;
    public anywheresoftware.b4a.objects.collections.Map _vmediopagodet = null;
    public anywheresoftware.b4a.objects.collections.List _lineas = null;
    public String _textotros = "";
    public String _codigoactividad = "";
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
    public anywheresoftware.b4a.objects.collections.List _mapotroscargos = null;
    public anywheresoftware.b4a.objects.collections.List _resumeneslineas = null;
    public anywheresoftware.b4a.objects.collections.List _listareferencias = null;
    public documentoelectronico._referenciagessa _gessa = null;
    public documentoelectronico._referenciagessa _wm = null;
    public documentoelectronico._referenciapequemundo _peqmund = null;
    public documentoelectronico._referenciaunificadags1_compra _gs1ref = null;
    public documentoelectronico._referenciaunificadags1_compra_v3 _gs1refv3 = null;
    public documentoelectronico._referenciaunificadags1_nota _gs1refn = null;
    public String _videntificacionextranjero = "";
    public String _vproveedorsistemas = "";
    public String _vcodigoactividadreceptor = "";
    public boolean _is4p4 = false;

    /**
     * Builds the whole voucher as an XML string from this instance's fields. It overwrites
     * _vproveedorsistemas when that is empty, and each reference's FechaEmision when _is4p4 is
     * set. Every total string must parse as a number, and every list, map and reference object
     * read here must be initialized.
     */
    public String _xmlbuild() throws Exception {

        XMLBuilder root = null;
        anywheresoftware.b4a.objects.collections.Map bprop = null;
        XMLBuilder xml = null;
        XMLBuilder linea = null;

        // Runs before any element is written, so whatever it sets is in place when Clave and the
        // rest are emitted.
        _generarclave();
        bprop = new anywheresoftware.b4a.objects.collections.Map();
        bprop.Initialize();
        // Output properties passed to asString2 at the end: indented output, one space per level.
        bprop.Put("{http://xml.apache.org/xslt}indent-amount", "1");
        bprop.Put("indent", "yes");
        // If the voucher type matches none of the six cases, root stays this empty builder.
        root =  new com.jamesmurty.utils.XMLBuilder();

        // _is4p4 only switches the schema namespace between 4.4 and 4.3; the root names match.
        // Case numbers follow the order of the arguments to switchObjectToInt, so a new type must
        // be added to both argument lists and both case sets.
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

        if (_is4p4) {
            // Defaults to the issuer's id number. The field itself keeps the default for later
            // calls.
            if (_vproveedorsistemas.length() == 0) {
                _vproveedorsistemas = _vemisor.Identificacion.Numero;
            }
            xml =  xml.element("ProveedorSistemas").text(_vproveedorsistemas).up();
        }

        if (_is4p4) {
            xml =  xml.element("CodigoActividadEmisor").text(_codigoactividad).up();
            if (_vcodigoactividadreceptor.length() > 0) {
                xml =  xml.element("CodigoActividadReceptor").text(_vcodigoactividadreceptor).up();
            }
        }else {
            xml =  xml.element("CodigoActividad").text(_codigoactividad).up();
        }

        xml =  xml.element("NumeroConsecutivo").text(_vnumeroconsecutivo).up();
        xml =  xml.element("FechaEmision").text(_vfechaemision).up();
        xml =  xml.element("Emisor");
        xml =  xml.element("Nombre").text(_vemisor.Identificacion.Nombre).up();
        xml =  xml.element("Identificacion");
        xml =  xml.element("Tipo").text(_vemisor.Identificacion.Tipo.Tipo).up();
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

        // Receptor is written whenever Numero is non-null; an empty number still yields Receptor
        // with Nombre.
        if (_vreceptor.Identificacion.Numero != null) {
            xml =  xml.element("Receptor");
            xml =  xml.element("Nombre").text(_vreceptor.Identificacion.Nombre).up();
            // Identificacion is skipped only when the number is empty and the voucher is an export
            // invoice, ticket, credit note or debit note. For any other type it is written even
            // when empty.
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

            // In 4.4 a foreign id becomes an additional Identificacion with the foreign type. In
            // 4.3 it is its own IdentificacionExtranjero element.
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
            // Export vouchers and receivers with a foreign id get OtrasSenasExtranjero, filled
            // from the same OtrasSenas text, instead of a full Ubicacion.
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
            // Both branches must leave the builder at the same level, because CondicionVenta is
            // appended from there.
            if (!_vreceptor.CorreoElectronico.equals("")) {
                xml =  xml.element("CorreoElectronico").text(_vreceptor.CorreoElectronico).up().up().up();
            }else {
                xml =  xml.up().up();
            }
        }

        xml =  xml.element("CondicionVenta").text(_vcondicionventa.Tipo).up();

        if (_vcondicionventa.Tipo.equals(condicionventa._credito(getActivityBA()).Tipo)) {
            xml =  xml.element("PlazoCredito").text(_vplazocredito).up();
        }

        // In 4.3 payment types are repeated MedioPago elements placed here. In 4.4 they go inside
        // ResumenFactura further down.
        if (!_is4p4) {
            {
                final int step67 = 1;
                // getSize() - 1 is -1 for an empty list, so the loop body is skipped.
                final int limit67 = (int) (_vmediopago.getSize() - 1);
                for (int j = 0; j <= limit67; j = j + step67) {
                    mediopago._medio_pago mpg = null;
                    mpg = (mediopago._medio_pago)(_vmediopago.Get(j));
                    xml =  xml.element("MedioPago").text(mpg.Tipo).up();
                }
            }
        }

        if (_lineas.getSize() > 0) {
            xml =  xml.element("DetalleServicio");
            {
                final int step81 = 1;
                final int limit81 = (int) (_lineas.getSize() - 1);
                for (int i = 0; i <= limit81; i = i + step81) {
                    linea = (com.jamesmurty.utils.XMLBuilder)(_lineas.Get(i));
                    // Each line is an already built fragment imported as is; the list order is the
                    // output order.
                    xml.importXMLBuilder(linea);
                }
            }
            xml =  xml.up();
        }

        // One OtrosCargos element per charge, with no wrapping element.
        if (_mapotroscargos.getSize() > 0) {
            {
                final int step86 = 1;
                final int limit86 = (int) (_mapotroscargos.getSize() - 1);
                for (int jj = 0; jj <= limit86; jj = jj + step86) {
                    documentoelectronico._otrocargos otc = null;
                    otc = (documentoelectronico._otrocargos)(_mapotroscargos.Get(jj));
                    xml =  xml.element("OtrosCargos");
                    if (_is4p4) {
                        xml =  xml.element("TipoDocumentoOC").text(otc.Tipo.Tipo).up();
                        // The extra code field is written only in 4.4 and only for type "99".
                        if (otc.Tipo.Tipo.equals("99")) {
                            xml =  xml.element("TipoDocumentoOTROS").text(otc.DetalleOtrosCod).up();
                        }
                    }else {
                        xml =  xml.element("TipoDocumento").text(otc.Tipo.Tipo).up();
                    }
                    // Third-party id and name are written only for type "04", in both versions.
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

        xml =  xml.element("ResumenFactura");

        // CodigoTipoMoneda is written only when a currency code is set; TipoCambio is written as
        // given.
        if (!_codigomoneda.equals("")) {
            xml =  xml.element("CodigoTipoMoneda");
            xml =  xml.element("CodigoMoneda").text(_codigomoneda).up();
            xml =  xml.element("TipoCambio").text(_tipocambio).up().up();
        }

        // Totals are strings parsed with Double.parseDouble, so an empty or non-numeric value
        // throws; unused totals must hold a number such as "0". Gravado totals are also written
        // when exonerated amounts exist. For example, _totalservgravados "0" with
        // _totalservexonerado "500" still writes TotalServGravados as "0".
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
        // TotalVenta, TotalVentaNeta and TotalComprobante are written unconditionally. The other
        // totals appear only when positive or when the listed exonerated amounts are.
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
                    if (mp.ContainsKey(rsml.CodigoTarifa.Cod)) {
                        // Sums ImpuestoNeto per CodigoTarifa.Cod. For example, two lines with the
                        // same code and amounts "130" and "26" give 156. The first amount for a
                        // code is stored as the raw string and later ones as a double, so
                        // ObjectToNumber must read both forms.
                        mp.Put(rsml.CodigoTarifa.Cod,BA.ObjectToNumber(mp.Get(rsml.CodigoTarifa.Cod)) + Double.parseDouble(rsml.ImpuestoNeto));
                    }else {
                        if (rsml.CodigoTarifa.Cod == null) {
                            // A null key is never put into mp, so lines with a null code are
                            // always left out of the breakdown.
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
                    // Every breakdown entry carries the general sales tax code; only
                    // CodigoTarifaIVA changes between entries.
                    xml =  xml.element("Codigo").text(tipoimpuesto._impuesto_general_ventas(getActivityBA()).Tipo).up();
                    xml =  xml.element("CodigoTarifaIVA").text(BA.ObjectToString(mp.GetKeyAt(j))).up();
                    // Formats with at least one integer digit, 0 to 6 decimals and no grouping, so
                    // 156.0 is written as "156" and 12.5 as "12.5".
                    xml =  xml.element("TotalMontoImpuesto").text(Common.NumberFormat2(BA.ObjectToNumber(mp.GetValueAt(j)),1,6,0,false)).up().up();
                }
            }
        }

        if (Double.parseDouble(_totalimpuesto) > 0) {
            xml =  xml.element("TotalImpuesto").text(_totalimpuesto).up();
        }

        if (Double.parseDouble(_totalimpuestoasumindo) > 0) {
            xml =  xml.element("TotalImpAsumEmisorFabrica").text(_totalimpuestoasumindo).up();
        }

        if (Double.parseDouble(_totalotroscargos) > 0) {
            xml =  xml.element("TotalOtrosCargos").text(_totalotroscargos).up();
        }

        // Children are appended in the order written, so moving a block here changes the element
        // order in ResumenFactura.
        if (_is4p4) {
            xml =  xml.element("MedioPago");
            {
                final int step209 = 1;
                final int limit209 = (int) (_vmediopagodet.getSize() - 1);
                for (int i = 0; i <= limit209; i = i + step209) {
                    mediopago._medio_pago med = null;
                    // Keys of _vmediopagodet are payment type objects and values are their
                    // amounts; entries are read by index.
                    med = (mediopago._medio_pago)(_vmediopagodet.GetKeyAt(i));
                    xml =  xml.element("TipoMedioPago").text(med.Tipo).up();
                    // With a single payment entry, its stored amount is ignored and the full
                    // _totalcomprobante is written instead.
                    if (_vmediopagodet.getSize() == 1) {
                        xml =  xml.element("TotalMedioPago").text(_totalcomprobante).up();
                    }else {
                        xml =  xml.element("TotalMedioPago").text(BA.ObjectToString(_vmediopagodet.GetValueAt(i))).up();
                    }
                }
            }
            // With no entries, one cash payment for the full total is written. With several
            // entries and a positive total, an invalid-value error is recorded under
            // "AddMedioPagosTT", and the document is still built and returned.
            if (_vmediopagodet.getSize() == 0) {
                xml =  xml.element("TipoMedioPago").text(mediopago._efectivo(getActivityBA()).Tipo).up();
                xml =  xml.element("TotalMedioPago").text(_totalcomprobante).up();
            }else if (_vmediopagodet.getSize() > 1) {
                if (0.0 < Double.parseDouble(_totalcomprobante)) {
                    _e_handler._adderror(errorhandler._e_valueisinvalid, BA.NumberToString(0.0), "AddMedioPagosTT");
                }
            }
            xml =  xml.up();
        }

        xml =  xml.element("TotalComprobante").text(_totalcomprobante).up();

        // Leaves ResumenFactura; references and Otros are children of the root.
        xml =  xml.up();
        {
            final int step239 = 1;
            final int limit239 = (int) (_listareferencias.getSize() - 1);
            for (int i = 0; i <= limit239; i = i + step239) {
                documentoelectronico._referencia ref = null;
                ref = (documentoelectronico._referencia)(_listareferencias.Get(i));
                xml =  xml.element("InformacionReferencia");
                if (_is4p4) {
                    xml =  xml.element("TipoDocIR").text(ref.TipoDoc.Tipo).up();
                }else {
                    xml =  xml.element("TipoDoc").text(ref.TipoDoc.Tipo).up();
                }
                xml =  xml.element("Numero").text(ref.Numero).up();

                // DateTime's date format is global. The reference date is read as yyyy-MM-dd and
                // rewritten with time and offset, so the time is local midnight and the offset
                // comes from the device zone. Afterwards the format is left at yyyy-MM-dd,
                // whatever it was before.
                if (_is4p4) {
                    // The date is read as yyyy-MM-dd and written with time and offset
                    DateTime.setDateFormat("yyyy-MM-dd");
                    long fecha = DateTime.DateParse(ref.FechaEmision);
                    DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                    // Stored back into the reference, so after this call the list holds the
                    // expanded form, not the yyyy-MM-dd input.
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

        // Otros is always written, even when _textotros is empty. Each OtroContenido block depends
        // on its order or claim number being non-empty, and the string fields compared with equals
        // must be non-null.
        xml =  xml.element("Otros");
        xml =  xml.element("OtroTexto").text(_textotros).up();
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
            // Closes Complemento and OtroContenido, back at the Otros level.
            xml =  xml.up().up();
        }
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

        if (!_peqmund.NumeroOrden.equals("")) {
            xml =  xml.element("OtroContenido");
            xml =  xml.element("retail:Complemento");
            xml =  xml.attribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
            xml =  xml.attribute("xsi:schemaLocation","https://invoicer.ekomercio.com/esquemas https://invoice.ekomercio.com/esquemas/ComplementoRetail_PM_CR_V1_0.xsd");
            xml =  xml.attribute("xmlns:retail","https://invoicer.ekomercio.com/esquemas");
            xml =  xml.element("retail:OrdenDeCompra");
            xml =  xml.element("retail:NumeroOrden").text(_peqmund.NumeroOrden).up().up();
        }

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

        // Serializes with the indent properties set in bprop.
        return xml.asString2((java.util.Map) bprop.getObject());
    }
}
