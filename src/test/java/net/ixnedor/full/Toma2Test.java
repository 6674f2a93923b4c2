/*
 * Exercises toma2, the count of returned or damaged stock, opened from principal's drawer. Only
 * articles with damaged stock (DevStock) are listed, and counted lines go to tomatempdev.
 * Siguiente writes a row with toma 0 in ctomavdev. The close writes ctomadev and ntomadev, zeroes
 * DevStock and queues statements for the server. Regular Stock and the normal count tables stay
 * untouched, and the count can be closed only once.
 */
package net.ixnedor.full;

import static net.ixnedor.full.TomaFisicaTest.count;
import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static net.ixnedor.full.TomaFisicaTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** toma2 ("Toma Producto Dañado" in principal's drawer, production mode): the count of returned / damaged stock. */
@RunWith(RobolectricTestRunner.class)
public class Toma2Test {
	@Test
	public void countsSearchesDeletesAndNeedsALine() throws Exception {
		Device d = Start.principal();
		d.pick("Toma Producto Dañado");
		String s = d.screen();
		// Only A009, with 2 damaged units, is listed; A001 has no damaged stock.
		assertTrue(s, s.contains("Toma Producto Dañado") && s.contains("A009\\nDetergente 1 kg\\nStock: 2") && !s.contains("A001"));
		d.type("txt_busqueda", "deter");
		d.enter("txt_busqueda");
		assertTrue(d.screen(), d.screen().contains("A009\\nDetergente 1 kg\\n2"));
		// A quantity that is not a number writes no line.
		count(d, "A009\\nDetergente 1 kg\\n2", "uno");
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from tomatempdev"));
		count(d, "A009\\nDetergente 1 kg\\n2", "0");
		count(d, "A009\\nDetergente 1 kg\\n2", "1");
		// Worked line: Actual 1 counted, Anterior 2 damaged, Diferencia 2 - 1 = 1, at a Costo of
		// 1850.
		assertEquals("1|2|1|1850", one(varglobals._dbdatos, "select group_concat(Actual||'|'||Anterior||'|'||Diferencia||'|'||Costo) from tomatempdev"));
		// The counted line's label adds counted and difference, 2 - 1 (1); tapping it and
		// answering Si deletes it.
		d.click("A009\\nDetergente 1 kg\\n2 - 1 (1)");
		d.answer("Si");
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from tomatempdev"));
		count(d, "A009\\nDetergente 1 kg\\n2", "2");
		d.pick("Borrar");
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from tomatempdev"));
		d.pick("Siguiente");
		assertEquals("1", one(varglobals._dbdatos, "select count(*) from ctomavdev where toma='0' and liq='15'"));
		d.click("btn_imprimirv");
		d.click("btn_final_pro");
		// With every line deleted by Borrar, the close is refused with this toast.
		assertEquals("Debe agregar almenos una linea", toast());
		d.pick("Salir");
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
	}

	@Test
	public void verificationPrintAndCloseOnce() throws Exception {
		Device d = Start.principal();
		// returns taken earlier today: 3 damaged bottles of water besides the demo's 2 detergents
		exec(varglobals._dbdatos, "update articulos set DevStock=3 where Cod='A010'");
		// A stored printer row lets printing go ahead without choosing a printer.
		exec(varglobals._dbprint, "insert into printer (name,ID) values('1',?)", Device.PRINTER_MAC);
		d.pick("Toma Producto Dañado");
		count(d, "A009\\nDetergente 1 kg\\nStock: 2", "1");
		d.pick("Siguiente");
		d.click("btn_imprimirv");
		d.waitSeconds(3);
		String p = d.printed();
		// The verification print shows A009 as ACT:2 TOMA:1 DIF:1.
		assertTrue(p, p.contains("Toma Producto Devolucion") && p.contains("SIN VALIDADEZ") && p.contains("ACT:2 TOMA:1 DIF:1"));
		assertEquals("1", one(varglobals._dbprint, "select count(*) from printjob where tipo='Toma FisicaTD'"));
		d.click("btn_final_pro");
		d.answer("Si");
		d.waitSeconds(3);
		// After the close every DevStock is 0, while the Stock of A009 (10) and A010 (48) is kept.
		assertEquals("0", one(varglobals._dbdatos, "select sum(DevStock) from articulos"));
		assertEquals("stock untouched", "10|48", one(varglobals._dbdatos, "select group_concat(Stock,'|') from (select Stock from articulos where Cod in ('A009','A010') order by Cod)"));
		// The first count gets toma 1 and liq 15, and ntomadev's Consecutivo becomes 1; ctoma, the
		// normal count table, stays empty.
		assertEquals("1|15", one(varglobals._dbdatos, "select toma||'|'||liq from ctomadev"));
		assertEquals("1", one(varglobals._dbdatos, "select Consecutivo from ntomadev"));
		assertEquals("0", one(varglobals._dbdatos, "select count(*) from ctoma"));
		assertEquals("all sent", "0", one(varglobals._dbpush, "select count(*) from push where send=0"));
		StringBuilder sent = new StringBuilder();
		for (servers.Servers.Batch b : Device.standIns.batches().values()) sent.append(String.join("\n", b.statements)).append('\n');
		String s = sent.toString();
		assertTrue(s, s.contains("Update bodega_rutas_dev set Stock=0 where Sucursal='01' and Ruta='R01'"));
		assertTrue(s, s.contains("'R01','A009','Detergente 1 kg','2','1','1','1','01')"));
		// An uncounted article is sent as counted 0, with its whole previous damaged stock as the
		// difference: 3, 0, 3, under count 1.
		assertTrue("uncounted: previous damaged stock", s.contains("'R01','A010','Agua 600 ml','3','0','3','1','01')"));
		assertTrue(s, s.contains("INSERT INTO `infocierresinventrutadev`") && s.contains("Update ruta set TomaDev=1 where ruta='R01'"));
		// The movement is recorded as Toma Dev, with no kardex entry and no regular stock update.
		assertTrue(s, s.contains("'Toma Dev','") && !s.contains("kardex_rutas") && !s.contains("Update bodega_rutas set"));
		String job = one(varglobals._dbprint, "select data from printjob where tipo='Toma Fisica' and factura='1'");
		// The stored print job for count 1 lists A010 as ACT:3 TOMA:0 DIF:3.
		assertTrue(job, job.contains("Toma Producto Devolucion 1") && job.contains("ACT:3 TOMA:0 DIF:3"));
		assertTrue(d.screen(), d.screen().contains("btn_original (Button): \"Original\""));
		d.back();
		d.pick("Toma Producto Dañado");
		// Once the count is closed, opening it again is refused and principal stays on screen.
		assertEquals("Toma Devolucion ya Existente", toast());
		assertEquals("principal", d.current().getClass().getSimpleName());
	}
}
