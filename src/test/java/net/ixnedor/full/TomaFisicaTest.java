/*
 * Exercises tomafisica, the physical count of the route's stock. Counted lines go to tomatemp, and
 * Siguiente creates a verification row in ctomav. btn_imprimirv prints a verification marked
 * without validity. btn_final_pro closes the count: it sets Stock to the counted values, zeroes
 * uncounted articles, numbers the count from ntoma, and queues stock updates, kardex movements and
 * closing records for the server. The helpers open a drawer item from principal and enter one
 * quantity for a row. Every test relies on the signed-in route R01 and its demo stock.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** tomafisica, reached from principal's drawer "Toma Fisica": count the route's stock and close the count. */
@RunWith(RobolectricTestRunner.class)
public class TomaFisicaTest {
	/**
	 * String.valueOf turns a missing toast into the text null, so the assertion always compares
	 * strings.
	 */
	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** principal, then the drawer item. */
	static Device open(String item) throws Exception {
		Device d = Start.principal();
		d.pick(item);
		return d;
	}

	/**
	 * Taps the row, types the quantity and applies it; the row text must match the list label
	 * exactly.
	 */
	static void count(Device d, String row, String qty) {
		d.click(row);
		d.type("txt_monto", qty);
		d.click("btn_aplicar");
	}

	@Test
	public void refusedWhileInvoicesAreUndelivered() throws Exception {
		Device d = Start.principal();
		// Undelivered pre-sold invoices are added after sign-in, so the count refuses to open and
		// principal stays.
		Start.presales();
		d.pick("Toma Fisica");
		assertTrue(d.screen(), d.screen().contains("message: Existen Facturas sin Entregar"));
		assertEquals("principal", d.current().getClass().getSimpleName());
	}

	@Test
	public void opensSearchesCountsAndLeaves() throws Exception {
		Device d = open("Toma Fisica");
		String s = d.screen();
		// Only articles with stock are listed; A008 has none.
		assertTrue(s, s.contains("A010\\nAgua 600 ml\\nStock: 48") && s.contains("A009\\nDetergente 1 kg\\nStock: 10"));
		assertFalse("no stock, not listed", s.contains("A008"));
		d.type("txt_busqueda", "cafe");
		d.enter("txt_busqueda");
		s = d.screen();
		// After a search the label shows the plain stock, without the Stock: prefix.
		assertTrue(s, s.contains("A005\\nCafe molido 500 g\\n18") && !s.contains("A010"));
		count(d, "A005\\nCafe molido 500 g\\n18", "15");
		// Label is stock - counted (difference): 18 - 15 gives 3; counting 20 instead gives 18 -
		// 20 = -2.
		assertTrue(d.screen(), d.screen().contains("A005\\nCafe molido 500 g\\n18 - 15 (3)"));
		count(d, "A005\\nCafe molido 500 g\\n18", "20");
		assertTrue(d.screen(), d.screen().contains("A005\\nCafe molido 500 g\\n18 - 20 (-2)"));
		// Counting the same article again replaces its line, so one row remains.
		assertEquals("1", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		assertEquals("2500", one(varglobals._dbdatos, "select Costo from tomatemp where Cod='A005'"));
		d.pick("Salir");
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
	}

	@Test
	public void nothingCountedWithoutArticleOrNumberAndLinesDeleted() throws Exception {
		Device d = open("Toma Fisica");
		// A quantity applied with no article picked stores nothing.
		d.type("txt_monto", "5");
		d.click("btn_aplicar");
		assertEquals("no article picked", "0", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		count(d, "A001\\nArroz 1 kg\\nStock: 40", "abc");
		assertEquals("not a number", "0", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		// A quantity that is not a number stores nothing and clears the field.
		assertTrue(d.screen(), d.screen().contains("txt_monto (EditText): \"\""));
		count(d, "A001\\nArroz 1 kg\\nStock: 40", "38");
		count(d, "A002\\nFrijoles negros 900 g\\nStock: 30", "30");
		// Tapping a counted line asks before deleting it; No keeps both lines.
		d.click("A001\\nArroz 1 kg\\n40 - 38 (2)");
		assertTrue(d.screen(), d.screen().contains("message: ¿Desea Eliminar esta linea?"));
		d.answer("No");
		assertEquals("2", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		d.click("A001\\nArroz 1 kg\\n40 - 38 (2)");
		d.answer("Si");
		// Si removes only A001's line.
		assertEquals("A002", one(varglobals._dbdatos, "select group_concat(Cod) from tomatemp"));
		assertFalse(d.screen().contains("40 - 38"));
		d.pick("Borrar");
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		assertFalse(d.screen().contains("30 - 30"));
	}

	@Test
	public void verificationPrintThenCloseNeedsALine() throws Exception {
		Device d = open("Toma Fisica");
		// A stored printer row lets the verification print without choosing a printer.
		exec(varglobals._dbprint, "insert into printer (name,ID) values('1',?)", Device.PRINTER_MAC);
		count(d, "A007\\nGalletas surtidas\\nStock: 12", "11");
		d.pick("Siguiente");
		assertEquals("1", one(varglobals._dbdatos, "select count(*) from ctomav where toma='0' and liq='15'"));
		// The close button is not shown until the verification has been printed.
		assertFalse(d.screen().contains("btn_final_pro"));
		d.click("btn_imprimirv");
		d.waitSeconds(3);
		String p = d.printed();
		// A007 prints as ACT:12 TOMA:11 DIF:1; a one-unit difference totals 700.00.
		assertTrue(p, p.contains("IMPRESION DE VERIFICACION") && p.contains("SIN VALIDADEZ") && p.contains("ACT:12 TOMA:11 DIF:1"));
		assertTrue(p, p.contains("Total Diferencia: 700.00"));
		d.pick("Borrar");
		// After Borrar the close is refused for lack of lines, and no ctoma row is written.
		d.click("btn_final_pro");
		assertEquals("Debe agregar almenos una linea", toast());
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from ctoma"));
	}

	@Test
	public void closesTheCountOnce() throws Exception {
		Device d = open("Toma Fisica");
		count(d, "A001\\nArroz 1 kg\\nStock: 40", "38");
		count(d, "A005\\nCafe molido 500 g\\nStock: 18", "20");
		d.pick("Siguiente");
		d.click("btn_imprimirv");
		d.click("btn_final_pro");
		// Cancelar leaves the count open, with no ctoma row.
		d.answer("Cancelar");
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from ctoma"));
		d.click("btn_final_pro");
		d.answer("Si");
		d.waitSeconds(3);
		// Stock after the close, in code order A001, A002, A005, A008: 38 counted, 0 for uncounted
		// A002 (was 30), 20 counted, and 0.
		assertEquals("38|0|20|0", one(varglobals._dbdatos, "select group_concat(Stock,'|') from (select Stock from articulos where Cod in ('A001','A005','A002','A008') order by Cod)"));
		// This count is number 8, as is ntoma's Consecutivo, with liq 15.
		assertEquals("8|15", one(varglobals._dbdatos, "select toma||'|'||liq from ctoma"));
		assertEquals("8", one(varglobals._dbdatos, "select Consecutivo from ntoma"));
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from tomatemp"));
		assertEquals("all sent", "0", one(varglobals._dbpush, "select count(*) from push where send=0"));
		StringBuilder sent = new StringBuilder();
		for (servers.Servers.Batch b : Device.standIns.batches().values()) sent.append(String.join("\n", b.statements)).append('\n');
		String s = sent.toString();
		// A counted article's stock is set to its count on the server; uncounted A002 is set to 0.
		assertTrue(s, s.contains("Update bodega_rutas set Stock=38 where Cod='A001' and Sucursal='01' and Ruta='R01'"));
		assertTrue(s, s.contains("Update bodega_rutas set Stock=0 where Cod='A002'"));
		// Uncounted A002 is sent with previous 30, counted 0, difference 30, under count 8.
		assertTrue(s, s.contains("'R01','A002','Frijoles negros 900 g','30','0','30','8','01')"));
		// Kardex movements: A001 goes from 40 by 2 to 38 as '-', A005 from 18 by 2 to 20 as '+',
		// so the quantity is the absolute difference.
		assertTrue(s, s.contains("('A001','Arroz 1 kg','") && s.contains("','Toma Fisica','TF','8','40','2','38','-',"));
		assertTrue(s, s.contains("('A005','Cafe molido 500 g','") && s.contains("','Toma Fisica','TF','8','18','2','20','+',"));
		// A closing record is queued, and the route's Toma is set to the count number 8.
		assertTrue(s, s.contains("INSERT INTO `infocierresinventruta`") && s.contains("Update ruta set Toma=8 where ruta='R01'"));
		assertTrue(s, s.contains("'Toma Fisica','") && s.contains("INSERT INTO `bitacora_ruteo`"));
		String job = one(varglobals._dbprint, "select data from printjob where tipo='Toma Fisica' and factura='8'");
		// The stored job for count 8 lists uncounted and counted lines with ACT, TOMA and DIF.
		assertTrue(job, job.contains("Numero de Toma 8") && job.contains("ACT:30 TOMA:0 DIF:30") && job.contains("ACT:18 TOMA:20 DIF:-2"));
		String scr = d.screen();
		assertTrue(scr, scr.contains("btn_original (Button): \"Original\"") && scr.contains("btn_copia (Button): \"Copia\""));
		d.back();
		d.pick("Toma Fisica");
		// Once closed, opening the count again is refused with this toast.
		assertEquals("Toma ya Existente", toast());
		assertEquals("principal", d.current().getClass().getSimpleName());
	}
}
