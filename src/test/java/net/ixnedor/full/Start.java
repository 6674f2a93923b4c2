/*
 * Walks the app's first start for the other tests and gives them direct access to its SQLite
 * databases. routes boots the device, answers the opening dialog and grants three permission
 * prompts in turn; principal goes on through the route pick and the sign-in. one and exec open a
 * database file under varglobals._dirsafe by name on each call and close it when done.
 */
package net.ixnedor.full;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import device.Device;

/** Test helper: the first start as a user makes it, up to the home screen. */
public class Start {
	/** Permissions granted, the route list shown (not yet picked). */
	public static Device routes() throws Exception {
		// The dialog is answered before the permission prompts, which come one after another.
		Device d = Device.boot();
		d.answer("OK");
		d.permission(true);
		d.permission(true);
		d.permission(true);
		return d;
	}

	/** Route R01 picked and the agent admin signed in: principal on screen. */
	public static Device principal() throws Exception {
		Device d = routes();
		d.pick("R01");
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		return d;
	}

	/** Route R01's pre-sold invoices still to deliver (rep_infofact): an electronic invoice for 1001, a proforma for 1003. */
	static void presales() {
		// Each row binds seven values; the fourteen arguments fill the first row, then the second.
		String row = "(?,?,?,?,?,date('now','localtime'),'Activa',?,'01','R01',?,NULL,NULL,NULL)";
		exec(varglobals._dbdatos, "INSERT INTO rep_infofact VALUES " + row + "," + row,
				"P20000101", "Pulperia La Esquina", "1001", 9040, "Efectivo", "SPI", "01",
				"P20000102", "Abastecedor Los Pinos", "1003", 4200, "Proforma", "NPI", "Proforma");
	}

	/** The first column of the first row of a query on one of the app's databases, or null. */
	static String one(String db, String sql, String... args) {
		try (SQLiteDatabase s = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + db, null, SQLiteDatabase.OPEN_READWRITE);
				Cursor c = s.rawQuery(sql, args)) {
			// Returns null when the query yields no row; the value is read as a string whatever
			// the column's type.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** Runs a statement on one of the app's databases. */
	static void exec(String db, String sql, Object... args) {
		try (SQLiteDatabase s = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + db, null, SQLiteDatabase.OPEN_READWRITE)) {
			s.execSQL(sql, args);
		}
	}
}
