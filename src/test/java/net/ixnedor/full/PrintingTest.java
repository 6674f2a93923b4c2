package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import device.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Print jobs: stored with a backup, the printer chosen among the paired ones, printed plain, formatted or as ESC/POS. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
	static final String MARKED = "(BEGIN FORMATC)Factura(RREM)\rCentro(END FORMAT)\r(BEGIN FORMATT)TOTAL 5(END FORMATT)\r(QRC)506123(/QRC)";
	static final String CR = "\r";

	/** The settlement report stored and its print screen shown; the device's marker files made before the sign-in. */
	static Device printScreen(String... markers) throws Exception {
		Device d = Start.routes();
		for (String m : markers) {
			if (!m.equals("logo.png")) new File(varglobals._dirsafe, m).createNewFile();
			else try (FileOutputStream o = new FileOutputStream(new File(varglobals._dirsafe, m))) {
				Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
				b.eraseColor(0xFF000000);
				b.compress(Bitmap.CompressFormat.PNG, 100, o);
			}
		}
		d.pick("R01");
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		exec(varglobals._dbdatos, "delete from infofact where Factura in ('F00023','F00024')");
		d.pick("Acumulados");
		d.pick("Imprimir");
		d.answer("Si");
		d.answer("No");
		return d;
	}

	static void choosePrinter(Device d) {
		d.click("btn_printer");
		d.pick(Device.PRINTER_NAME);
	}

	@Test
	public void storedJobGoesToTheChosenPrinterOnceTheLinkIsFree() throws Exception {
		Device d = printScreen();
		String factura = one(varglobals._dbprint, "select factura from printjob where tipo='Acumulado'");
		String data = one(varglobals._dbprint, "select data from printjob where factura='" + factura + "'");
		File[] days = new File(varglobals._dirsafe, "Respaldo/Acumulado").listFiles();
		assertEquals(1, days.length);
		assertEquals(data, new String(Files.readAllBytes(new File(days[0], factura + ".txt").toPath()), StandardCharsets.UTF_8));
		// no printer chosen yet: the link fails, and the lock holds for its 10 s
		d.click("btn_copia");
		assertEquals("La impresion fue Imposible, reinicie su impresora", ShadowToast.getTextOfLatestToast());
		d.click("btn_copia");
		assertEquals("Su Impresora se encuentra ocupada", ShadowToast.getTextOfLatestToast());
		d.waitSeconds(11);
		choosePrinter(d);
		assertEquals(Device.PRINTER_MAC, one(varglobals._dbprint, "select ID from printer"));
		assertEquals(Device.PRINTER_MAC, varglobals._printer);
		exec(varglobals._dbprint, "update printjob set data='" + MARKED + "' where factura='" + factura + "'");
		d.click("btn_copia");
		assertEquals("Conexion completada", ShadowToast.getTextOfLatestToast());
		// plain text: the format markers dropped, the QR markers left, each CR-ended piece written as a line
		assertEquals("Factura Copia\r\nCentro\r\nTOTAL 5\r\n(QRC)506123(/QRC)\r\n", d.printed());
		d.waitSeconds(11);
		d.click("btn_original");
		assertFalse(d.find("btn_original").isEnabled());
		// the report is stored as a copy only: the original finds no row
		assertTrue(d.printed().endsWith("(/QRC)\r\nnull\r\n"));
	}

	@Test
	public void formatFileTurnsMarkersIntoPrinterCommands() throws Exception {
		Device d = printScreen("Z");
		exec(varglobals._dbprint, "update printjob set data='" + MARKED + "' where tipo='Acumulado'");
		choosePrinter(d);
		d.click("btn_copia");
		String center = "! 0 200 200 320 1\rML 40\rPAGE-WIDTH 550\rCENTER\rARIAL\rTEXT 5 0 10 20\r";
		String end = "ENDML\rPRINT\r";
		String qr = "! 0 200 200 250 1\rB QR 225 100 M 2 U 5\rM0A,QR code ";
		assertEquals(center + "Factura Copia\rCentro" + end + "\rTOTAL 5\r" + qr + "506123\rENDQR\r\rPRINT\r\r", d.printed().replace("\r\n", "\r"));
	}

	@Test
	public void escPosModeSendsLogoAndStyledTextThenFailsOnAMissingJob() throws Exception {
		Device d = printScreen("G2", "logo.png");
		exec(varglobals._dbprint, "update printjob set data='" + MARKED.replace("\r(QRC)506123(/QRC)", "\rlinea") + "' where tipo='Acumulado'");
		// no printer chosen: one retry, then the error
		d.click("btn_copia");
		assertEquals("Imposible conectar a la impresora", AcumuladosTest.message(d));
		d.answer("OK");
		d.waitSeconds(11);
		assertEquals(0, Device.printer.size());
		choosePrinter(d);
		d.click("btn_copia");
		d.waitSeconds(3);
		byte[] out = Device.printer.toByteArray();
		// reset + code page, centred, CR, then the logo fitted to 256 x 128 as a raster image (all black)
		byte[] head = {27, '@', 27, 't', 16, 27, 'a', 1, 13, 29, 'v', '0', 0, 32, 0, (byte) 128, 0};
		assertArrayEquals(head, Arrays.copyOf(out, head.length));
		for (int i = head.length; i < head.length + 32 * 128; i++) assertEquals(-1, out[i]);
		String text = new String(out, head.length + 32 * 128, out.length - head.length - 32 * 128, StandardCharsets.ISO_8859_1);
		String esc = "\u001b", bold = esc + "E\u0001", nobold = esc + "E\u0000";
		assertEquals(esc + "a\u0001" + bold + " Factura COPIA\r " + nobold + "\n" + bold + " Centro\r " + nobold + "\n"
				+ esc + "a\u0000" + "\u001d!\u0001 " + bold + " TOTAL 5 \u001d!\u0000 " + nobold + " \n" + nobold + " linea\r\n"
				+ esc + "a\u0001----Fin Documento----\n\n\n", text);
		d.waitSeconds(11);
		d.click("btn_original");
		d.waitSeconds(3);
		assertEquals("Error en la impresora", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countScreenPrintsThroughPrintHandler() throws Exception {
		Device d = Start.principal();
		d.pick("Toma Fisica");
		d.click("A001\nArroz 1 kg\nStock: 40");
		d.type("txt_monto", "40");
		d.click("btn_aplicar");
		d.pick("Siguiente");
		d.click("btn_imprimirv");
		d.waitSeconds(11);
		d.click("btn_final_pro");
		d.answer("Si");
		choosePrinter(d);
		assertEquals(Device.PRINTER_MAC, one(varglobals._dbprint, "select ID from printer"));
		d.click("btn_copia");
		String p = d.printed();
		assertTrue(p, p.contains("Numero de Toma 8\r\n") && p.contains("A002     Frijoles negros 900 g\r\n"));
	}
}
