// Stand-in for the B4A SQL library: SQL and its CursorWrapper on android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	/** args: the values bound to the ? of the statement, in order. */
	public void ExecNonQuery2(String sql, List args) {
		db.execSQL(sql, ((java.util.List<?>) args.getObject()).toArray());
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public Cursor ExecQuery2(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	/** The first column of the first row, or null when there is no row. */
	public String ExecQuerySingleResult(String sql) {
		return ExecQuerySingleResult2(sql, null);
	}

	public String ExecQuerySingleResult2(String sql, String[] args) {
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	public void Close() {
		if (db != null) db.close();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		/** The value of the named column (SQLite names are matched without regard to case). */
		public String GetString(String column) {
			Cursor c = getObject();
			int i = c.getColumnIndex(column);
			if (i < 0) {
				String[] names = c.getColumnNames();
				for (int k = 0; k < names.length && i < 0; k++) if (names[k].equalsIgnoreCase(column)) i = k;
			}
			if (i < 0) throw new IllegalArgumentException("No column named " + column);
			return c.getString(i);
		}

		public String GetString2(int index) {
			return getObject().getString(index);
		}

		public void Close() {
			getObject().close();
		}
	}
}
