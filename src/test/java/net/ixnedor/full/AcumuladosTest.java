/*
 * Robolectric tests that drive the totals and settlement screen with a Device from the main
 * screen. They seed and check the databases with Start.exec and Start.one, using the file names
 * from varglobals. Each test starts from the data Start.principal provides, and the helpers
 * cleared and message keep the setup and the dialog reading in one place. The asserted strings are
 * exact, including thousands separators and the carriage returns of the printed report, so any
 * change to the report's format breaks these tests.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The day's totals and the settlement (acumulados), reached from principal's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AcumuladosTest {
	/**
	 * Message of the dialog now open, read through its Robolectric shadow and turned into a string
	 * with String.valueOf.
	 */
	static String message(Device d) {
		return String.valueOf(shadowOf((AlertDialog) d.dialog()).getMessage());
	}

	/** Acumulados with the demo's refusals cleared: no contingencies or incompletas. */
	static Device cleared(String... more) throws Exception {
		Device d = Start.principal();
		// Removing these two invoices takes away the contingency and the incomplete document that
		// would refuse a print, as the refusal test shows step by step. The extra statements run
		// after this and before the screen opens, so they can seed the rows a close needs.
		exec(varglobals._dbdatos, "delete from infofact where Factura in ('F00023','F00024')");
		for (String q : more) exec(varglobals._dbdatos, q);
		d.pick("Acumulados");
		return d;
	}

	@Test
	public void totalsByTypeAndTheirDetail() throws Exception {
		Device d = Start.principal();
		d.pick("Acumulados");
		String s = d.screen();
		// With these rows the total asserted below works out as 27,513 − 2,260 + 10,000 − 15,000 =
		// 20,253.
		assertTrue(s, s.contains("[0] Efectivo | 27,513.00") && s.contains("[1] Credito | 22,600.00") && s.contains("[2] Notas | 2,260.00")
				&& s.contains("[3] Cobros | 10,000.00") && s.contains("[4] Gastos | 15,000.00"));
		// cash - notes + collections - expenses; credit is not handed in
		assertTrue(s, s.contains("\"Total a Entregar:20,253.00\""));
		// Picking a row opens its detail: the cash list holds invoices and receipts, while the
		// notes list holds only the note and none of the cash invoices.
		d.pick("Efectivo");
		s = d.screen();
		assertTrue(s, s.contains("F00021\\nPulperia La Esquina\\n11,300.00") && s.contains("PR0011\\nPanaderia La Espiga\\n4,800.00"));
		d.pick("Notas");
		s = d.screen();
		assertTrue(s, s.contains("N00003\\nSuper El Sol\\n2,260.00") && !s.contains("F00021\\n"));
		d.pick("Salir");
		assertEquals("principal", d.current().getClass().getSimpleName());
	}

	@Test
	public void printRefusesUndeliveredContingentAndIncompleteDocuments() throws Exception {
		Device d = Start.principal();
		// Adds the undelivered documents that fire the first refusal. Each later step clears one
		// cause, so the refusals appear in order: undelivered, then contingencies, then
		// incomplete.
		Start.presales();
		d.pick("Acumulados");
		d.pick("Imprimir");
		assertEquals("Imposible Generar Cierre si existen facturas sin Entregar", message(d));
		d.answer("OK");
		exec(varglobals._dbdatos, "delete from rep_infofact");
		d.pick("Imprimir");
		assertEquals("No puede imprimir si existen contingencias", ShadowToast.getTextOfLatestToast());
		exec(varglobals._dbdatos, "delete from infofact where Factura='F00023'");
		d.pick("Impr. con Desgloce Dinero");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No puede imprimir el acumulado si hay incompletas"));
		// A refusal ends the flow before any report is stored: no dialog stays open and printjob
		// has no Acumulado row.
		assertEquals(null, d.dialog());
		assertEquals(null, one(varglobals._dbprint, "select factura from printjob where tipo='Acumulado'"));
	}

	@Test
	public void printWithoutClosingStoresTheReportAndOffersThePrinter() throws Exception {
		Device d = cleared();
		d.pick("Imprimir");
		assertEquals("¿Desea generar impresión del informe?", message(d));
		// Answering Si to print but No to closing stores the report as a copy and leaves the day's
		// data in place: five invoices remain and the settlement number stays 15.
		d.answer("Si");
		assertEquals("Desea Cerrar esta liquidación y borrar los datos relacionados", message(d));
		d.answer("No");
		String data = one(varglobals._dbprint, "select data from printjob where tipo='Acumulado' and descr='Factura Copia'");
		assertTrue(data, data.contains("Liquidacion #15\r") && data.contains("TOTAL CONTADO: 21,750.00")
				&& data.contains("F00022       Super El Sol        22,600.00") && data.contains(" DINERO A ENTREGAR:  14,490.00"));
		assertTrue(d.screen().contains("btn_copia (Button): \"Copia\""));
		assertEquals("5", one(varglobals._dbdatos, "select count(*) from infofact"));
		assertEquals("15", one(varglobals._dbdatos, "select Liquidacion from nliquidacion"));
	}

	@Test
	public void closingIsGuardedByTheCountsThenDeletesTheDay() throws Exception {
		Device d = cleared();
		d.pick("Imprimir");
		d.answer("Si");
		d.answer("Si");
		// The route-stock notice comes up while no ctoma row exists and only informs; after OK the
		// close goes on to its next check.
		assertTrue(message(d).startsWith("Producto detectado en bodega de ruta"));
		d.answer("OK");
		assertEquals("Imposible cerrar liquidacion si no existe una toma de producto devuelto", message(d));
		d.answer("OK");
		exec(varglobals._dbdatos, "insert into ctomadev values ('1','15','x')");
		d.pick("Imprimir");
		d.answer("Si");
		d.answer("Si");
		assertTrue(message(d).startsWith("Producto detectado en bodega de ruta"));
		d.answer("OK");
		// With the returned-product count in place but no product count, the close stops with no
		// message and stores or deletes nothing.
		assertEquals(null, d.dialog());
		assertEquals(null, one(varglobals._dbprint, "select factura from printjob where tipo='Acumulado'"));
		assertEquals("5", one(varglobals._dbdatos, "select count(*) from infofact"));
		exec(varglobals._dbdatos, "insert into ctoma values ('8','15','x')");
		d.pick("Imprimir");
		d.answer("Si");
		d.answer("Si");
		// With both counts present the close runs: it clears the day's tables, resets the
		// settlement number to 0, queues the closing and stock-reset rows in push and stores the
		// report as the original.
		assertEquals("Informacion Eliminada", ShadowToast.getTextOfLatestToast());
		for (String t : new String[] {"infofact", "infodevm", "devdetm", "cxc_pagos", "gastos", "articulos", "tomatemp", "tomatempdev"})
			assertEquals(t, "0", one(varglobals._dbdatos, "select count(*) from " + t));
		assertEquals("0", one(varglobals._dbdatos, "select Liquidacion from nliquidacion"));
		assertTrue(one(varglobals._dbpush, "select Data from push where motive='CIERRE 1 '").contains("|CIERRE LIQUIDACION EN ACUMULADOS|"));
		assertEquals("update bodega_rutas_dev set Stock=0 where Ruta=|R01| and Sucursal=|01|", one(varglobals._dbpush, "select Data from push where motive='Liquidacion'"));
		assertTrue(one(varglobals._dbprint, "select data from printjob where tipo='Acumulado'").contains("TOTAL CREDITO: 22,600.00"));
		assertTrue(d.screen().contains("btn_original (Button): \"Original\""));
	}

	@Test
	public void aPlainPrintAfterADeclinedBreakdownPrintStillAsksBeforeClosing() throws Exception {
		Device d = cleared();
		// A breakdown print answered No must not count as the close having been asked, so the
		// plain print still reaches the close question.
		d.pick("Impr. con Desgloce Dinero");
		d.click("btn_print1");
		d.answer("No");
		d.pick("Imprimir");
		d.answer("Si");
		assertEquals("Desea Cerrar esta liquidación y borrar los datos relacionados", message(d));
	}

	@Test
	public void cashBreakdownIsCountedQueuedAndPrintedClosingTheDay() throws Exception {
		Device d = cleared("insert into ctoma values ('8','15','x')", "insert into ctomadev values ('1','15','x')");
		d.pick("Impr. con Desgloce Dinero");
		// Queued actions answer the count prompt that picking a denomination opens: 3 notes of
		// 20,000 and 4 of 500.
		d.whenBlocked.add("type number 3");
		d.whenBlocked.add("answer Aceptar");
		d.pick("₡20,000");
		d.whenBlocked.add("type number 4");
		d.whenBlocked.add("answer Aceptar");
		d.pick("₡500");
		// a second count of a denomination starts from the one given
		d.whenBlocked.add("answer Aceptar");
		d.pick("₡500");
		assertTrue(d.screen().contains("[5] ₡500 | Cant: 4"));
		// Together with the 62,000 from the notes, these entries give 62,000 + 5,000 + 1,000 − 200
		// − 300 = 67,500.
		d.type("txt_dcheques", "5000");
		d.type("txt_dolares", "1000");
		d.type("txt_espacios", "200");
		d.type("txt_descuentos", "300");
		// 60,000 + 2,000 + cheques + dollars - spaces - discounts
		assertTrue(d.screen(), d.screen().contains("lb_total_denom (TextView): \"₡ 67,500.00\""));
		d.type("txt_dtrans", "x");
		// A non-numeric transfer entry does not stop the print; the breakdown is queued as a push
		// row holding each count and amount.
		d.click("btn_print1");
		String row = one(varglobals._dbpush, "select Data from push where motive='divisas1'");
		assertTrue(row, row.contains("VALUES (|0|, |3|, |0|, |0|, |0|, |0|, |4|, |0|, |0|, |0|, |0|, |0|, |1000|, |0|, |5000|, |300|, |200|, |15|, |0|, |01|)"));
		assertEquals("¿Desea generar impresión del informe?", message(d));
		// After a breakdown print only one question is asked: answering Si prints and closes at
		// once, with no separate close question.
		d.answer("Si");
		assertEquals("Informacion Eliminada", ShadowToast.getTextOfLatestToast());
		String data = one(varglobals._dbprint, "select data from printjob where tipo='Acumulado'");
		assertTrue(data, data.contains(" 20000   : 3\r") && data.contains(" 500     : 4\r") && data.contains(" +Total Cheques   : 5,000\r")
				&& data.contains(" +Total Dolares   : 1,000\r") && data.contains(" -Total Espacios. : 200\r") && data.contains(" Total :  67,500.00\r"));
		assertEquals("0", one(varglobals._dbdatos, "select Liquidacion from nliquidacion"));
	}
}
