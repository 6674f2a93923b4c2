/*
 * Drives infofacturas from principal's drawer. The list is filled by picking a document type,
 * searched with txtbusqueda, and widened by the history checkbox once an authorised user signs in.
 * A selected document can be reprinted, viewed, shared, voided or resent, each with its refusals.
 * Side effects are checked in the databases, the print output, the last outside intent and the
 * batches the server received.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** infofacturas, reached from principal's drawer: list, search, history, reprint, view, share, void, resend, mail. */
@RunWith(RobolectricTestRunner.class)
public class InfoFacturasTest {
	/** principal -> drawer InfoFacturas, the type picked (another first, as the list fills on a change). */
	static Device info(String tipo) throws Exception {
		Device d = Start.principal();
		d.pick("InfoFacturas");
		// Picking the target type twice in a row would not be a change, so Proforma is preceded by
		// Cobro and every other type by Proforma.
		d.pick(tipo.equals("Proforma") ? "Cobro" : "Proforma");
		d.pick(tipo);
		return d;
	}

	static String toast() {
		// String.valueOf turns a missing toast into "null", so assertEquals reports a mismatch
		// instead of throwing.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsReprintsShowsAndSharesADocument() throws Exception {
		Device d = info("FacturaElectronica");
		String s = d.screen();
		// Three rows of electronic invoices; a row shows the client code, client name and invoice
		// number.
		assertTrue(s, s.contains("listafacturas (ListView, 3 rows)") && s.contains("(1001)Pulperia La Esquina | F00021"));
		d.type("txtbusqueda", "22");
		// Typing "22" narrows the list to the one matching invoice.
		assertTrue(d.screen(), d.screen().contains("listafacturas (ListView, 1 rows)"));
		d.pick("F00022");
		assertTrue(d.screen().contains("Seleccionada: F00022"));
		// the printer the seller chose earlier (printerrequest) is kept in the print database
		exec(varglobals._dbprint, "insert into printer (name,ID) values('1',?)", Device.PRINTER_MAC);
		d.pick("Imprimir");
		// Printing runs in the background, so the test waits before reading the printed text,
		// which is marked Copia for a reprint.
		d.waitSeconds(3);
		assertTrue(d.printed(), d.printed().contains("Detergente 1 kg") && d.printed().contains("Copia"));
		d.pick("Ver Documento");
		WebView w = (WebView) d.find("webview12");
		// Ver Documento loads the document as HTML into webview12, which is checked through its
		// shadow.
		assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<b>5 Aceite vegetal 1 L"));
		d.pick("Ver Detalle");
		// Ver Detalle is refused for this document type.
		assertEquals("Solo facturas pueden ser vistas", toast());
		d.pick("Enviar por WhatsApp");
		// The share builds an image first, so the test waits, then inspects the last intent sent
		// outside the app.
		d.waitSeconds(6);
		Intent share = d.outside.get(d.outside.size() - 1);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertTrue(String.valueOf(share.getExtras().get(Intent.EXTRA_STREAM)).endsWith("ffl.png"));
		d.pick("Salir");
		assertEquals("principal", d.current().getClass().getSimpleName());
	}

	@Test
	public void historyIsUnlockedOnlyByAnAuthorisedUser() throws Exception {
		Device d = Start.principal();
		exec(varglobals._dbprint, "insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) "
				+ "values(date('now','localtime','-3 days'),'Proforma','Factura Copia','Bar El Amigo','1006','PR0009','PROFORMA','0','0')");
		d.pick("InfoFacturas");
		d.pick("Proforma");
		assertTrue(d.screen().contains("listafacturas (ListView, 1 rows)"));
		d.click("chkhistorico");
		d.type("txt_user", "vendedor");
		d.type("txt_pass", "5678");
		d.click("btn_acceso");
		assertEquals("No tiene permisos para este modulo", toast());
		// The refused user leaves chkhistorico unchecked.
		assertTrue(d.screen().contains("chkhistorico (CheckBox) [ ]"));
		// the login panel stays over the screen: the user signs in again there
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertFalse(d.screen().contains("txt_user"));
		// The list refills only on a type change, so another type is picked before Proforma again;
		// it now includes the old PR0009.
		d.pick("Cobro");
		d.pick("Proforma");
		assertTrue(d.screen(), d.screen().contains("listafacturas (ListView, 2 rows)") && d.screen().contains("PR0009"));
	}

	static String dialogMessage(Device d) {
		// Message of the dialog on screen, read through its Robolectric shadow.
		return String.valueOf(shadowOf((android.app.AlertDialog) d.dialog()).getMessage());
	}

	@Test
	public void voidRefusalsAndAProformaVoid() throws Exception {
		Device d = info("FacturaElectronica");
		d.pick("F00022");
		d.pick("Anular");
		// F00022 is refused at once, without a confirmation question.
		assertEquals("Tiene una nota aplicada o un cobro, no se puede anular", toast());
		// a ticket the service still holds as saved is not voided yet
		ElectronicaTest.savedElsewhere("stag-demo01-00100001040000000041", "x", "<x/>");
		d.pick("TiqueteElectronico");
		d.pick("T00041");
		d.pick("Anular");
		d.answer("Si");
		// The service's earlier save of T00041 makes the void wait; the state stays Activa.
		assertEquals("La factura esta aun siendo procesada por Hacienda intente mas tarde", dialogMessage(d));
		d.answer("OK");
		assertEquals("infofacturas", d.current().getClass().getSimpleName());
		assertEquals("Activa", one(varglobals._dbdatos, "select Estado from infofact where Factura='T00041'"));
		d.pick("Proforma");
		d.pick("PR0011");
		d.pick("Anular");
		d.answer("Si");
		assertEquals("La Factura a sido Anulada", toast());
		// Stock of A001 after voiding PR0011.
		assertEquals("42", one(varglobals._dbdatos, "select Stock from articulos where Cod='A001'"));
		assertEquals("Anulada", one(varglobals._dbdatos, "select Estado from infofact where Factura='PR0011'"));
		// The void is also sent to the server as a batch with the state update for the branch and
		// SPI value.
		assertTrue(Device.standIns.batches().values().stream().anyMatch(b -> b.motive.equals("Anulacion PR0011")
				&& b.statements.contains("update infofact set Estado='Anulada' where factura='PR0011' and Sucursal='01' and SPI='NPI'")));
		d.pick("Anular");
		// Voiding an already voided document is refused.
		assertEquals("Ya esta anulada", toast());
	}

	@Test
	public void aNonElectronicInvoiceIsVoidedUnlessPaid() throws Exception {
		Device d = Start.principal();
		// a device without electronic invoicing (its auth says so), whose invoices print as Factura
		anywheresoftware.b4a.randomaccessfile.RandomAccessFile r = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
		// Replaces the auth file with one written from the JSON, with the issuer user replaced by
		// "0" and encrypted with varglobals._love; the restart then runs without electronic
		// invoicing.
		new java.io.File(varglobals._dirsafe, "auth").delete();
		r.Initialize(varglobals._dirsafe, "auth", false);
		r.WriteEncryptedObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/data/auth2full.json")),
				java.nio.charset.StandardCharsets.UTF_8).replace("stag-demo01", "0"), varglobals._love, 0);
		r.Close();
		// Existing print jobs are retyped so the documents list under Factura.
		exec(varglobals._dbprint, "update printjob set tipo='Factura' where tipo='FacturaElectronica'");
		// A payment on F00021 sets up the refusal at the end.
		exec(varglobals._dbdatos, "insert into cxc_pagos (Factura,Tipo,Monto,Recibo,Fecha) values('F00021','Abono',1000,'121',date('now','localtime'))");
		d.restart();
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		d.pick("InfoFacturas");
		// Without electronic invoicing, the Incompletas entry is not offered.
		assertFalse(d.screen().contains("Incompletas"));
		d.pick("Cobro");
		d.pick("Factura");
		d.pick("F00024");
		d.pick("Ver Detalle");
		assertTrue(d.screen(), d.screen().contains("(A003) Aceite vegetal 1 L | Cantidad:1"));
		d.pick("Anular");
		d.answer("Si");
		assertEquals("La Factura a sido Anulada", toast());
		// Stock of A003 after voiding F00024, whose detail holds one unit.
		assertEquals("25", one(varglobals._dbdatos, "select Stock from articulos where Cod='A003'"));
		// The invoice's print job is marked Anulada as well.
		assertEquals("Anulada", one(varglobals._dbprint, "select descr from printjob where factura='F00024' limit 1"));
		assertTrue(Device.standIns.batches().values().stream().anyMatch(b -> b.motive.equals("Anulacion F00024")));
		d.pick("Anular");
		// A second void of the same invoice is refused with this message.
		assertEquals("Debe ser de el dia de hoy", toast());
		d.pick("F00021");
		d.pick("Anular");
		d.answer("Si");
		// The payment inserted at 498 blocks the void, and F00021 stays Activa.
		assertEquals("Un abono en CXC a sido detectado, imposible anular", toast());
		assertEquals("Activa", one(varglobals._dbdatos, "select Estado from infofact where Factura='F00021'"));
	}

	@Test
	public void emergencyResendWaitsForThePendingQueue() throws Exception {
		Device d = info("FacturaElectronica");
		// An unsent push row (send=0) is enough to block the emergency resend.
		exec(varglobals._dbpush, "insert into push (Data,key,motive,fecha,hora,send) values('x','','Prueba','2026-01-01','10:00',0)");
		d.pick("F00021");
		d.pick("Reenvio de Emergencia");
		assertEquals("Hay Pendientes Activos", toast());
		exec(varglobals._dbpush, "delete from push where send=0");
		d.pick("Reenvio de Emergencia");
		assertEquals("ADVERTENCIA, UNICAMENTE USE CON AUTORIZACION ADMINISTRATIVA", dialogMessage(d));
		d.answer("Si");
		// After the warning is accepted, the invoice is resent.
		assertEquals("Renviada - F00021", toast());
		java.util.List<String> sent = Device.standIns.batches().values().stream().filter(b -> b.motive.equals("RR -Factura - F00021"))
				.findFirst().get().statements;
		// Four statements in this order: the old detail and header are deleted before the header
		// is inserted again.
		assertEquals(4, sent.size());
		assertTrue(sent.get(0).startsWith("Delete from factdet where Factura='F00021'") && sent.get(1).startsWith("Delete from infofact")
				&& sent.get(2).startsWith("INSERT INTO `infofact`"));
	}
}
