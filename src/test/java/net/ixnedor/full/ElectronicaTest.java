/*
 * Covers the electronic document flow. Opening an incomplete invoice saves it to the e-invoice
 * service, gets it validated, keeps the signed XML and mails the client; infofacturas can resend
 * the mail and void with a credit note. Service refusals and outages appear on lb_estado, and
 * btn_retry saves again. Documents left unconfirmed are pushed on the next start, and invalid data
 * is caught before any save. incompleta, estado, savedElsewhere and signIn are shared by the
 * tests, and InfoFacturasTest also calls savedElsewhere.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Device;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.EInvoiceService;
import servers.SmtpSink;

/** espera_electronica, pushhacienda and documentoelectronico against the e-invoice service and the mail sink. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicaTest {
	/**
	 * The id under which the service keeps F00024's document; its trailing digits match the
	 * NumeroConsecutivo checked in the XML.
	 */
	static final String ID24 = "stag-demo01-00100001010000000024";

	/** principal -> InfoFacturas -> Incompletas -> the first one (F00024): espera_electronica on screen. */
	static Device incompleta(Device d) {
		d.pick("InfoFacturas");
		d.pick("Incompletas");
		d.pick("0");
		return d;
	}

	/**
	 * lb_estado is where espera_electronica reports the service's answer, such as "Hacienda:
	 * Aceptado" or "No se guardo: DUP".
	 */
	static String estado(Device d) {
		return ((android.widget.TextView) d.find("lb_estado")).getText().toString();
	}

	/** Another client of the service saves a document under that id first (as the service's own /savedoc takes it). */
	static void savedElsewhere(String id, String clave, String xml) throws Exception {
		String json = "{\"documento_electronico\":\"" + id + "\",\"user\":\"stag-demo01\",\"clave\":\"" + clave
				+ "\",\"xml\":\"" + Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)) + "\"}";
		String body = "payload=" + URLEncoder.encode(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "UTF-8");
		try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://electronica.example:8863/savedoc")
				.post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/x-www-form-urlencoded"))).build()).execute()) {
			assertEquals(200, r.code());
		}
	}

	@Test
	public void anIncompleteInvoiceIsSavedSentValidatedAndMailedAgain() throws Exception {
		Device d = incompleta(Start.principal());
		assertEquals("espera_electronica", d.current().getClass().getSimpleName());
		assertEquals("Hacienda: Aceptado", estado(d));
		EInvoiceService.Document doc = Device.standIns.documents().get(ID24);
		String clave = one(varglobals._dbdatos, "select Clave from infofact where Factura='F00024'");
		// The service stored the same clave as infofact, and the XML below repeats it.
		assertEquals(clave, doc.field("clave"));
		assertTrue(doc.xml, doc.xml.contains("v4.4/facturaElectronica") && doc.xml.contains("<Clave>" + clave + "</Clave>")
				&& doc.xml.contains("<NumeroConsecutivo>00100001010000000024</NumeroConsecutivo>"));
		// Enviada 1 is set only after the save and validation succeed; the push test resets it to
		// 0 to simulate a lost link.
		assertEquals("1", one(varglobals._dbdatos, "select Enviada from infofact where Factura='F00024'"));
		// The signed XML is kept under _dirsafe/signed-xml, named FE_ followed by the clave.
		File signed = new File(varglobals._dirsafe + "/signed-xml", "FE_" + clave + ".xml");
		assertTrue(signed.exists());
		assertEquals("ana.rojas@cliente.example", Device.standIns.mails().get(0).recipients.get(0));
		// infofacturas: Reenviar Correo, the address asked until it is valid
		d.back();
		d.pick("TiqueteElectronico");
		d.pick("FacturaElectronica");
		d.pick("F00024");
		// whenBlocked answers prompts in order while the app waits. The first address is rejected,
		// so the prompt comes back, and the second one is accepted. The empty queue at 187 proves
		// both prompts were shown.
		d.whenBlocked.add("type input ana.rojas");
		d.whenBlocked.add("answer Aceptar");
		d.whenBlocked.add("type input compras@cliente.example");
		d.whenBlocked.add("answer Aceptar");
		d.pick("Reenviar Correo");
		d.answer("Si");
		d.waitSeconds(3);
		assertTrue(d.whenBlocked.isEmpty());
		SmtpSink.Mail m = Device.standIns.mails().get(1);
		// The resent mail, the second captured one, goes only to the corrected address.
		assertEquals("[compras@cliente.example]", m.recipients.toString());
		assertEquals("Reenvio Documento " + clave, m.header("Subject"));
		// Checks the body for the issuer text, both attachment names and the quoted-printable and
		// base64 encodings used.
		assertTrue(m.message, m.message.contains("Pulperia La Esquina") && m.message.contains("FE_" + clave + ".pdf")
				&& m.message.contains("FE_" + clave + ".xml") && m.message.contains("quoted-printable") && m.message.contains("JVBER"));
	}

	@Test
	public void anElectronicInvoiceIsVoidedWithACreditNote() throws Exception {
		Device d = Start.principal();
		String clave = one(varglobals._dbdatos, "select Clave from infofact where Factura='F00021'");
		d.pick("InfoFacturas");
		d.pick("TiqueteElectronico");
		d.pick("FacturaElectronica");
		d.pick("F00021");
		d.pick("Anular");
		d.answer("Si");
		// The void first asks the service for the state of the invoice, using 20 characters of the
		// clave starting at index 21, before issuing the credit note.
		assertTrue(Device.standIns.requests().contains("GET http://electronica.example:8863/status?doc=stag-demo01-" + clave.substring(21, 41)));
		assertEquals("Hacienda: Aceptado", estado(d));
		// The credit note XML refers to the voided invoice by putting its clave in Numero.
		EInvoiceService.Document nc = Device.standIns.documents().get("stag-demo01-00100001030000000021");
		assertTrue(nc.xml, nc.xml.contains("v4.4/notaCreditoElectronica") && nc.xml.contains("<Numero>" + clave + "</Numero>")
				&& nc.xml.contains("<Codigo>01</Codigo>"));
		d.back();
		assertEquals("Anulada", one(varglobals._dbdatos, "select Estado from infofact where Factura='F00021'"));
		// infodevm keeps the voided invoice's clave as RefClave, linking the note to the invoice.
		assertEquals(clave, one(varglobals._dbdatos, "select RefClave from infodevm where FacturaPre='F00021'"));
		assertNotNull(Device.standIns.batches().values().stream().filter(b -> b.motive.equals("Anulacion F00021")).findFirst().orElse(null));
	}

	@Test
	public void anInvoiceNeverSentIsVoidedAtOnceWithTheIssuersIdType() throws Exception {
		Device d = Start.principal();
		d.pick("InfoFacturas");
		d.pick("TiqueteElectronico");
		d.pick("FacturaElectronica");
		d.pick("F00024");
		d.pick("Anular");
		d.answer("Si");
		// F00024 was never sent, so the void happens at once and the screen shows the internal
		// number.
		assertEquals("Interno: F00024", ((android.widget.TextView) d.find("lb_interno")).getText().toString());
		// Finds the credit note by tipo_documento "03" instead of by id, then checks the issuer id
		// type sent with it.
		EInvoiceService.Document nc = Device.standIns.documents().values().stream().filter(x -> "03".equals(x.field("tipo_documento"))).findFirst().get();
		assertEquals("02", nc.field("tipo_iden_emisor"));
	}

	@Test
	public void theServicesRefusalsAreShownAndARetrySavesTheDocument() throws Exception {
		Device d = Start.principal();
		savedElsewhere(ID24, "x", "<x/>");
		incompleta(d);
		// The save was refused because the id was already taken.
		assertEquals("No se guardo: DUP", estado(d));
		d.back();
		// Switching _id_electronica makes the next save come back NOPAID.
		varglobals._id_electronica = "stag-sinpago";
		d.pick("Incompletas");
		d.pick("0");
		assertEquals("No se guardo: NOPAID", estado(d));
		d.back();
		// the service cannot be reached: three tries, then the document waits for a retry
		Device.standIns.stop();
		d.pick("Incompletas");
		d.pick("0");
		// The wait covers the retries before the error labels appear.
		d.waitSeconds(2);
		assertEquals("No se guardo: Error", estado(d));
		assertEquals("Sin conexion con el servicio", ((android.widget.TextView) d.find("lb_sininternet")).getText().toString());
		// With the servers running again, btn_retry saves the same document and it is accepted.
		Device.startServers();
		d.click("btn_retry");
		d.waitSeconds(2);
		assertEquals("Hacienda: Aceptado", estado(d));
		assertNotNull(Device.standIns.documents().get(ID24));
	}

	@Test
	public void principalsStartPushesTheUnconfirmedDocuments() throws Exception {
		Device d = incompleta(Start.principal());
		String clave = one(varglobals._dbdatos, "select Clave from infofact where Factura='F00024'");
		String xml = Device.standIns.documents().get(ID24).xml;
		// the link was lost after the save: the document is stored but not confirmed
		exec(varglobals._dbdatos, "update infofact set Enviada=0 where Factura='F00024'");
		// the next start (the service holds the document as saved) pushes and validates it
		d.restart();
		// Called after the restart but before signing in, with the real clave and XML, so the
		// start-up push finds the document already saved.
		savedElsewhere(ID24, clave, xml);
		signIn(d);
		// After the push, no documents remain waiting to be sent.
		assertTrue(d.screen(), d.screen().contains("Envios Faltantes DGT: 0"));
		assertTrue(Device.standIns.requests().contains("POST http://electronica.example:8863/validate"));
		assertEquals("Aceptado", Device.standIns.documents().get(ID24).state());
		assertEquals("1", one(varglobals._dbdatos, "select Enviada from infofact where Factura='F00024'"));
	}

	@Test
	public void invalidDataIsReportedThroughTheExceptionHandler() throws Exception {
		Device d = Start.principal();
		// an incomplete invoice to a client whose cedula is no number
		exec(varglobals._dbdatos, "insert into infofact (Factura,Cliente,Total,Tipo_pago,Ingreso,CodCliente,Estado,SPI,Sucursal,Enviada,TipoElectronico) "
				+ "values('F00025','Abastecedor Los Pinos',2373,'Efectivo',date('now','localtime'),'1003','Activa','SPI','01',0,'FACTURA_ELECTRONICA')");
		exec(varglobals._dbfact, "insert into factdet (factura,Cod,Articulo,Cantidad,Precio,Descuento,IV,Total,Tipo,CodTarifa,Tarifa,CodImpuesto,Codigocabys) "
				+ "values('F00025','A003','Aceite vegetal 1 L',1,2100,0,273,2373,'Factura','08','13','01','2316000000300')");
		d.pick("InfoFacturas");
		d.pick("Incompletas");
		d.pick("F00025");
		// The invalid cedula is caught before saving and shows on lb_estado.
		assertEquals("El documento tiene datos invalidos", estado(d));
		// Reads the error list kept by the document's errorhandler; the entry names the check, the
		// error constant and the rejected value.
		java.util.List<?> errores = (java.util.List<?>) espera_electronica.mostCurrent._doc._e_handler._errores.getObject();
		assertTrue(errores.toString(), errores.toString().contains("ValidateIdentificacion: " + errorhandler._e_valueisinvalid + " (1-0666-0666)"));
		// No savedoc request was ever made, so nothing invalid reached the service.
		assertFalse(Device.standIns.requests().toString().contains("savedoc"));
	}

	/** login -> principal, then InfoFacturas and back, so principal shows the count again. */
	static void signIn(Device d) {
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		// Gives the start-up work time to finish before opening InfoFacturas.
		d.waitSeconds(2);
		d.pick("InfoFacturas");
		d.pick("Salir");
	}
}
