// Base of wt.unit.db.DBase: one SQLiteOpenHelper per instance, create/upgrade hooks, and DBHelper's table helpers.
package com.zalnetro.mobile.android.gen.sql;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public abstract class DBaseHelper {
	protected Context C;
	protected String dbName;
	protected int dbVersion;
	private OpenHelper openHelper;
	private SQLiteDatabase sdb;

	public DBaseHelper(Context _C, String _dbName, int _dbVersion) {
		C = _C; dbName = _dbName; dbVersion = _dbVersion;
	}

	/** Opens (creating or upgrading through createDB/upgradeDB) this instance's database. */
	public SQLiteDatabase open() throws SQLException {
		// A database that is still open is reused; a new opener is built only when there is none
		// or it was closed.
		if (sdb == null || !sdb.isOpen()) {
			openHelper = new OpenHelper();
			// SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored
			// version is below dbVersion.
			sdb = openHelper.getWritableDatabase();
		}
		return sdb;
	}

	public void close() throws SQLException {
		if (openHelper != null)
			openHelper.close();
		// Cleared so the next open() builds a new opener.
		openHelper = null;
		sdb = null;
	}

	/** Closes and deletes this instance's database file. */
	public boolean delete() {
		// A failing close is ignored so the file is still deleted.
		try { close(); } catch (Exception e) {}
		return C.deleteDatabase(dbName);
	}

	/** Called from onCreate() of the opener only. */
	protected abstract void createDB(SQLiteDatabase db);

	/** Called from onUpgrade() of the opener only. */
	protected abstract void upgradeDB(SQLiteDatabase db);

	private class OpenHelper extends SQLiteOpenHelper {
		OpenHelper() {
			super(C, dbName, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			createDB(_db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			// upgradeDB is not told oldVersion or newVersion.
			upgradeDB(_db);
		}
	}

	/** Version of the named database of this app, or -1 if there is none or it can't be read. */
	public static int getVersion(Context c, String _dbName) {
		File f = c.getDatabasePath(_dbName);
		// Returns -1 without creating the file.
		if (!f.exists())
			return -1;
		try {
			// Read-only, so reading the version never creates or upgrades the database.
			SQLiteDatabase _db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			int v = _db.getVersion();
			_db.close();
			return v;
		} catch (Exception e) {
			return -1;
		}
	}

	public static boolean deleteDB(Context c, String _dbName) {
		return c.deleteDatabase(_dbName);
	}

	/**
	 * These helpers only forward to DBHelper.
	 */
	public static String q_(final String s) { return DBHelper.q_(s); }

	public static String q_(final int i) { return DBHelper.q_(i); }

	public static void dropTable(final SQLiteDatabase _db, final String tableName) { DBHelper.dropTable(_db, tableName); }

	public static void dropTablesAll(final SQLiteDatabase _db) { DBHelper.dropTablesAll(_db); }

	public static String[] getTables4DB(final SQLiteDatabase _db, final String prefix) { return DBHelper.getTables4DB(_db, prefix); }
}
