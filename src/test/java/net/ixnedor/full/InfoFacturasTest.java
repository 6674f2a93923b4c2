package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** infofacturas, reached from principal's drawer: list, search, history, reprint, view, share, void, resend, mail. */
@RunWith(RobolectricTestRunner.class)
public class InfoFacturasTest {
	static SQLiteDatabase db(String name) {
		return SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + name, null, SQLiteDatabase.OPEN_READWRITE);
	}

	static String one(String dbName, String sql, String... args) {
		SQLiteDatabase db = db(dbName);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	static void exec(String dbName, String sql, Object... args) {
		SQLiteDatabase db = db(dbName);
		db.execSQL(sql, args);
		db.close();
	}

	/** principal -> drawer InfoFacturas, the type picked (another first, as the list fills on a change). */
	static Device info(String tipo) throws Exception {
		Device d = Start.principal();
		d.pick("InfoFacturas");
		d.pick(tipo.equals("Proforma") ? "Cobro" : "Proforma");
		d.pick(tipo);
		return d;
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsReprintsShowsAndSharesADocument() throws Exception {
		Device d = info("FacturaElectronica");
		String s = d.screen();
		assertTrue(s, s.contains("listafacturas (ListView, 3 rows)") && s.contains("(1001)Pulperia La Esquina | F00021"));
		d.type("txtbusqueda", "22");
		assertTrue(d.screen(), d.screen().contains("listafacturas (ListView, 1 rows)"));
		d.pick("F00022");
		assertTrue(d.screen().contains("Seleccionada: F00022"));
		// the printer the seller chose earlier (printerrequest) is kept in the print database
		exec(varglobals._dbprint, "insert into printer (name,ID) values('1',?)", Device.PRINTER_MAC);
		d.pick("Imprimir");
		d.waitSeconds(3);
		assertTrue(d.printed(), d.printed().contains("Detergente 1 kg") && d.printed().contains("Copia"));
		d.pick("Ver Documento");
		WebView w = (WebView) d.find("webview12");
		assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<b>5 Aceite vegetal 1 L"));
		d.pick("Ver Detalle");
		assertEquals("Solo facturas pueden ser vistas", toast());
		d.pick("Enviar por WhatsApp");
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
		assertTrue(d.screen().contains("chkhistorico (CheckBox) [ ]"));
		// the login panel stays over the screen: the user signs in again there
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertFalse(d.screen().contains("txt_user"));
		d.pick("Cobro");
		d.pick("Proforma");
		assertTrue(d.screen(), d.screen().contains("listafacturas (ListView, 2 rows)") && d.screen().contains("PR0009"));
	}
}
