/*
 * Drives the payments screen from the clients list and checks what the invoice payments produce.
 * The screen shows open balances with overdue icons, takes payment lines, refuses invalid ones,
 * applies them after a confirmation, and returns to the clients list. After applying, the tests
 * check the receipt number, the cxc_pagos and cxc rows, the print jobs and the batch sent to the
 * server. Both tests start from the cobros helper, and overdue reads the icon in one invoice's
 * row.
 */
package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Payments (cobros): the client's open invoices, payment lines, applying them, back to the client list. */
@RunWith(RobolectricTestRunner.class)
public class CobrosTest {
	/**
	 * Payment line shown after applying the whole F00022 balance in cash, with newlines escaped as
	 * d.screen() writes them. Abono equals Monto, so Restante is 0 and the line is marked
	 * CANCELACION. Both tests look up and click the line by this exact text.
	 */
	static final String F22 = "# F00022 Efectivo\\n\\nMonto:20340\\nAbono:20340\\nRestante:0\\nCANCELACION";

	/**
	 * Builds on ClientesTest.clientes(), clicks the client row (the leading "*" is passed to click
	 * unchanged), opens btnfact's menu and picks Cobro. The assert makes a navigation failure show
	 * up here rather than in the test body.
	 */
	static Device cobros() throws Exception {
		Device d = ClientesTest.clientes();
		d.click("*Super El Sol");
		d.click("btnfact");
		d.pick("Cobro");
		assertEquals("cobros", d.current().getClass().getSimpleName());
		return d;
	}

	/**
	 * Walks the children of the view that holds the invoice number and answers from the first
	 * ImageView found. The match is by object identity with cobros.mostCurrent._bmp2, not by
	 * pixels. A row without an ImageView throws, so a missing icon fails the test instead of
	 * reading as not overdue.
	 */
	static boolean overdue(Device d, String factura) {
		android.view.ViewGroup row = (android.view.ViewGroup) d.find(factura).getParent();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof ImageView)
				return ((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap() == cobros.mostCurrent._bmp2.getObject();
		throw new AssertionError("no icon");
	}

	@Test
	public void paymentsAreAppliedPrintedAndSent() throws Exception {
		Device d = cobros();
		// The position is set before applying so the inserted payment row carries it; the last
		// assertion looks for '9.93','-84.03'.
		d.gps(9.93, -84.03);
		String s = d.screen();
		// The two open balances, 20,340.00 and 48,250.50, add up to the 68,590.50 shown in
		// lbtotal.
		assertTrue(s, s.contains("\"20,340.00\"") && s.contains("\"48,250.50\"") && s.contains("lbtotal (TextView): \"68,590.50\""));
		assertTrue(overdue(d, "F00011"));
		assertFalse(overdue(d, "F00022"));
		d.click("F00011");
		d.type("txt_monto", "20000");
		d.pick("Cheque");
		d.type("txtdescrip", "BN 123456");
		d.click("btn_aplicar");
		// No amount is typed for F00022, and the line at 56 shows Abono 20340: the whole balance
		// is taken. Together with the 20000 cheque that gives lbtotalcobros 40340.
		d.click("F00022");
		d.click("btn_aplicar");
		s = d.screen();
		// F00011: 48250.5 - 20000 = 28250.5 left, so the line is an ABONO; a non-cash line keeps
		// its description (BN 123456) on the second line.
		assertTrue(s, s.contains("# F00011 Cheque\\nBN 123456\\nMonto:48250.5\\nAbono:20000\\nRestante:28250.5\\nABONO") && s.contains(F22)
				&& s.contains("lbtotalcobros (TextView): \"40340\""));
		d.pick("Procesar");
		// The confirmation text changes because one line cancels an invoice.
		assertTrue(d.screen().contains("¿Desea aplicar estos abonos? (Contiene Cancelacion)"));
		d.answer("Si");
		assertTrue(ShadowToast.showedToast("Cobro Generado"));
		assertTrue("the print screen", d.screen().contains("btn_original"));
		// Processing took receipt number 121 from nrecibo; the payments, the print jobs and the
		// batch motive below are all keyed by it.
		assertEquals("121", Start.one(varglobals._dbdatos, "select Consecutivo from nrecibo"));
		// Ordering by Factura puts F00011's Abono before F00022's Cancelacion in the
		// concatenation.
		assertEquals("Abono 20000 Cheque|Cancelacion 20340 Efectivo", Start.one(varglobals._dbdatos,
				"select group_concat(Tipo||' '||Monto||' '||Tipo_Pago,'|') from (select * from cxc_pagos where Recibo='121' order by Factura)"));
		assertEquals("28250.5", Start.one(varglobals._dbdatos, "select Total from cxc where Factura='F00011'"));
		// A fully paid invoice is deleted from cxc rather than left with Total 0.
		assertEquals("0", Start.one(varglobals._dbdatos, "select count(*) from cxc where Factura='F00022'"));
		// Print jobs are written after the toast, so the test waits before reading the print
		// database.
		d.waitSeconds(2);
		assertEquals("Factura Copia|Factura Copia Original|Factura Original", Start.one(varglobals._dbprint,
				"select group_concat(descr,'|') from (select descr from printjob where tipo='Cobro' and factura='121' order by descr)"));
		assertTrue(Start.one(varglobals._dbprint, "select data from printjob where factura='121'").contains("RECIBO DE DINERO# 121"));
		// Joins the statements of every batch whose motive is "Recibo CXC 121" into one string, so
		// the checks below do not depend on how the statements were split among batches.
		String sent = Device.standIns.batches().values().stream().filter(b -> "Recibo CXC 121".equals(b.motive))
				.map(b -> String.join("\n", b.statements)).reduce("", String::concat);
		assertTrue(sent, sent.contains("update cxc set Total=Total - 20000 where factura='F00011'") && sent.contains("INSERT INTO `movcxc`")
				&& sent.contains("delete from  cxc where Total < 1") && sent.contains("`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES")
				&& sent.contains("'9.93','-84.03','Cancelacion'"));
		d.back();
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
	}

	@Test
	public void refusedLinesAndRemovedLines() throws Exception {
		Device d = cobros();
		// Processing with no lines is refused before any confirmation is shown.
		d.pick("Procesar");
		assertTrue(ShadowToast.showedToast("Debe ingresar almenos un cobro"));
		d.click("F00011");
		// 50000 exceeds F00011's 48250.5 balance.
		d.type("txt_monto", "50000");
		d.click("btn_aplicar");
		assertTrue(ShadowToast.showedToast("El monto abonado excede al de la factura"));
		d.click("F00011");
		d.type("txt_monto", "1000");
		// A non-cash type with an empty txtdescrip is refused.
		d.pick("Transferencia");
		d.click("btn_aplicar");
		assertTrue(ShadowToast.showedToast("Debe llenar la descripcion si no es en efectivo"));
		// None of the refused attempts left a row in cxctemp, where accepted lines are kept until
		// processing.
		assertEquals("0", Start.one(varglobals._dbdatos, "select count(*) from cxctemp"));
		d.click("F00022");
		d.click("btn_aplicar");
		// Clicking a line asks whether to remove it: No keeps it on screen, Si removes it, and
		// cxctemp is empty again.
		d.click(F22);
		d.answer("No");
		assertTrue(d.screen().contains(F22));
		d.click(F22);
		d.answer("Si");
		assertFalse(d.screen().contains(F22));
		assertEquals("0", Start.one(varglobals._dbdatos, "select count(*) from cxctemp"));
		d.pick("Salir");
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
	}
}
