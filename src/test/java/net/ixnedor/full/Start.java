package net.ixnedor.full;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import device.Device;

/** Test helper: the first start as a user makes it, up to the home screen. */
public class Start {
	/** Permissions granted, the route list shown (not yet picked). */
	public static Device routes() throws Exception {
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

	/** The first column of the first row of a query on one of the app's databases, or null. */
	static String one(String db, String sql, String... args) {
		try (SQLiteDatabase s = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + db, null, SQLiteDatabase.OPEN_READWRITE);
				Cursor c = s.rawQuery(sql, args)) {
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
