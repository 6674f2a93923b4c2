package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.keywords.Common;
import device.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** sincdata: statements queued in push (Insert) and pushed in batches to send.php (Send); kardexgen queues through it. */
@RunWith(RobolectricTestRunner.class)
public class SincDataTest {
	/** Rows of push with that motive: Data, key, fecha, hora, send. */
	static List<String[]> rows(String motive) {
		// Each row holds the five columns in query order: index 0 is Data, 1 key, 2 fecha, 3 hora
		// and 4 send. Rows are ordered by rowid, so get(0) is the first statement queued under
		// that motive.
		List<String[]> out = new ArrayList<>();
		// Opens the push file read-write on its own handle and closes it after the cursor is done.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbpush, null, SQLiteDatabase.OPEN_READWRITE);
		try (Cursor c = db.rawQuery("select Data,key,fecha,hora,send from push where motive=? order by rowid", new String[] {motive})) {
			while (c.moveToNext()) out.add(new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)});
		}
		db.close();
		return out;
	}

	/** A module of the running app queues a statement, as main's Prueba button and the screens do. */
	static void queue(Device d, String sql, String motive) {
		// Insert is called delayed, so it runs later on the app's message loop; settle lets it
		// finish before push is read.
		Common.CallSubDelayed3(principal.processBA, sincdata.getObject(), "Insert", sql, motive);
		d.settle();
	}

	/** The user taps Pendientes on principal: Send runs 3 s later. */
	static void pendientes(Device d) {
		d.click("PEN");
		d.waitSeconds(4);
	}

	@Test
	public void aQueuedStatementIsPushedWithItsQuotes() throws Exception {
		Device d = Start.principal();
		queue(d, "Insert into lineas values(0,'Prueba',0)", "Motive");
		String[] r = rows("Motive").get(0);
		// While stored, each single quote is kept as a pipe; the batch the server receives has the
		// quotes back.
		assertEquals("Insert into lineas values(0,|Prueba|,0)", r[0]);
		// Key stays empty and send stays 0 until the row is pushed; after that, key holds the
		// batch key and send is 1.
		assertEquals("", r[1]);
		assertTrue(r[2], r[2].matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(r[3], r[3].matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("0", r[4]);
		pendientes(d);
		assertEquals(1, Device.standIns.batches().size());
		servers.Servers.Batch b = Device.standIns.batches().values().iterator().next();
		assertEquals("[Insert into lineas values(0,'Prueba',0)]", b.statements.toString());
		assertEquals("Motive", b.motive);
		assertEquals(varglobals._deviceid, b.deviceid);
		r = rows("Motive").get(0);
		assertEquals(b.key, r[1]);
		assertEquals("1", r[4]);
	}

	@Test
	public void aBatchTheServerDidNotTakeIsSentAgainUnderItsKey() throws Exception {
		Device d = Start.principal();
		queue(d, "Update ruta set Toma=7 where ruta='R01'", "Toma");
		Device.standIns.sendReply = "NonQueryError";
		pendientes(d);
		String key = rows("Toma").get(0)[1];
		// The key is already set by the failed attempt and is longer than 36 characters.
		assertTrue(key.length() > 36);
		assertEquals("0", rows("Toma").get(0)[4]);
		Device.standIns.sendReply = "ConnectionError";
		pendientes(d);
		// With the servers stopped, a second row under another motive is queued while nothing can
		// be delivered.
		Device.standIns.stop();
		queue(d, "Update ruta set Toma=8 where ruta='R01'", "Visita");
		pendientes(d);
		// The failed Toma row keeps its first key, so every resend goes under the same key.
		assertEquals(key, rows("Toma").get(0)[1]);
		assertEquals("0", rows("Toma").get(0)[4]);
		pendientes(d);
		// Both rows are still unsent and show in the Pendientes count.
		assertTrue(d.screen(), d.screen().contains("\"Pendientes:2\""));
		Device.startServers();
		pendientes(d);
		pendientes(d);
		List<servers.Servers.Batch> got = new ArrayList<>(Device.standIns.batches().values());
		assertEquals(2, got.size());
		// The Toma batch arrives first, under the key it got at its first failed attempt.
		assertEquals(key, got.get(0).key);
		assertEquals("Toma", got.get(0).motive);
		assertEquals("[Update ruta set Toma=7 where ruta='R01']", got.get(0).statements.toString());
		assertEquals("[Update ruta set Toma=8 where ruta='R01']", got.get(1).statements.toString());
		assertEquals("1", rows("Toma").get(0)[4]);
		assertEquals("1", rows("Visita").get(0)[4]);
		// the reply was lost: the batch goes again and the server answers Already <key>
		SQLiteDatabase db = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbpush, null, SQLiteDatabase.OPEN_READWRITE);
		// Clearing send on the delivered Toma row mimics a delivery whose reply was lost.
		db.execSQL("update push set send=0 where key=?", new Object[] {key});
		db.close();
		pendientes(d);
		assertEquals("1", rows("Toma").get(0)[4]);
		// The server answers Already for that key: the row is marked sent again and no third batch
		// is stored.
		assertEquals(2, Device.standIns.batches().size());
		pendientes(d);
		pendientes(d);
		assertTrue(d.screen(), d.screen().contains("\"Pendientes:0\""));
	}

	@Test
	public void aKardexMovementIsQueuedWithItsQuotesEscaped() throws Exception {
		Device d = Start.principal();
		// Arguments line up with the INSERT checked below: quantity 2, code A001, a description
		// holding an apostrophe, TipoDoc TF, Movimiento, NumDoc TF-9, previous 40, actual 38,
		// Valor '-', then two zeros. The last argument is the push motive. Ruta R01 and Sucursal
		// 01 come from the signed-in session.
		kardexgen._gen(principal.mostCurrent.activityBA, "2", "A001", "Pan d'Agua", "TF", "Toma Fisica", "TF-9", "40", "38", "-", "0", "0", "Toma");
		d.settle();
		String[] r = rows("Toma").get(0);
		// The SQL-escaped apostrophe ('') is stored as two pipes, and each surrounding quote as
		// one pipe.
		assertTrue(r[0], r[0].contains("|Pan d||Agua|"));
		pendientes(d);
		servers.Servers.Batch b = Device.standIns.batches().values().iterator().next();
		// Fecha in the statement equals the fecha stored on the push row.
		assertEquals("INSERT INTO `kardex_rutas` ( `Cod`,`Articulo`,`Fecha`,`Movimiento`,`TipoDoc`,`NumDoc`,`Anterior`,`Cantidad`,`Actual`,"
				+ "`Valor`,`CodCliente`,`Cliente`,`Ruta`,`Sucursal`) VALUES ('A001','Pan d''Agua','" + r[2] + "','Toma Fisica','TF','TF-9','40','2','38','-','0','0','R01','01')",
				b.statements.get(0));
		assertEquals("Toma", b.motive);
	}
}
