package com.zalnetro.mobile.android.gen.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public abstract class DBHelper{
    public static final int DB_UPGRADE_1 = 0x000002;
 	public static final int DB_UPGRADE_ALL = 0x007FFF;
 	public static final int DB_CREATE = 0x008000;
   
    protected Context C;
    protected String dbName;
    protected int dbVersion;
    protected SQLiteDatabase db;
    protected SQLiteStatement insertStmt;
    private OpenHelper openHelper;
    private boolean initialized = false;


   /**
     * Call to open the database
     * @throws android.database.SQLException
     * @return this
     */
	public DBHelper open() throws SQLException{
		if (! initialized){
			openHelper = new OpenHelper();
			openHelper.close();
			// getWritableDatabase() runs onCreate() or onUpgrade() before it returns, so
			// createDB() or upgradeDB() may run inside this call.
			db = openHelper.getWritableDatabase();
			initialized = true;
			}
		return this;
	}

  /**
     * Call from onCreate() of opener only.
     */
	protected abstract void createDB();
	
   /**
     * Call from onUpgrade() of opener only.
     */
	protected abstract void upgradeDB();
	
	public DBHelper(Context _C, String _dbName, int _dbVersion) {
		C=_C; dbName =_dbName; dbVersion=_dbVersion;
	}

	private class OpenHelper extends SQLiteOpenHelper{
        OpenHelper(){
    		super(C, dbName, null,dbVersion);
    		}

		@Override
		public void onCreate(SQLiteDatabase _db){
			// createDB() works on the field db, so it must point at the opener's database before
			// the call.
			db=_db;
			createDB();
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion){
			try {
				db=_db;
				upgradeDB();
			} catch (Throwable t){
				// Any failure, checked or not, is rethrown unchecked and so leaves open() with
				// initialized still false.
				throw new RuntimeException(t);
			}
		}
	}
	
	/**
	 * Get DB Version, given DB file name
	 * 
	 * @param _dbName File name
	 * @return Database Version, or -1 if error (i.e. no such file, no database inside of file, etc.)
	 */
	public static int getVersion(final String _dbName){
		final String DB_PATH = "/data/data/com.zalnetro.mobile.android.wt.unit/databases/"+_dbName;
		int _dbVersion;
		try {
			// Any failure to open or read, including a missing file, gives -1.
			final SQLiteDatabase _db=SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
			_dbVersion=_db.getVersion();
			_db.close();
		} catch (Exception e) {
			_dbVersion = -1;
		}
		return _dbVersion;
	}

	/**
	 * Set DB Version, given DB file name
	 * 
	 * @param _dbName - File name
	 * @param _dbVersion - DB Version to set
	 * @return  true on success, or false if error (i.e. no such file, no database inside of file, etc.)
	 */
	public static boolean setVersion(final String _dbName, int _dbVersion){
		final String DB_PATH = "/data/data/com.zalnetro.mobile.android.wt.unit/databases/"+_dbName;
		boolean OK;
		try {
			// Any failure to open or write gives false.
			final SQLiteDatabase _db=SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
			_db.setVersion(_dbVersion);
			_db.close();
			OK=true;
		} catch (Exception e) {
			OK = false;
		}
		return OK;
	}
	
    /**
     * Close the database
     * @throws android.database.SQLException
     */
	protected void close() throws SQLException{
        openHelper.close();
        db=null;
        // A later open() builds a new OpenHelper.
        initialized = false;
	}
		
	   
	    public static String q_(final String s){//add quote chars, escaping embedded quotes
	        // Embedded quotes are doubled, e.g. O'Brien gives 'O''Brien'; a null string gives the
	        // literal 'null'.
	        return "'" + (s == null ? null : s.replace("'", "''")) + "'";
	    }
	    
	    public static String q_(final int i){//add quote chars
	        // 42 gives '42'.
	        return "'" + String.valueOf(i) + "'";
		}
	    
		//useful methods for subclasses to inherit

	    public static void dropTable(final SQLiteDatabase _db, final String tableName){
	        _db.execSQL("DROP TABLE IF EXISTS "+ q_(tableName));}
	    
	    public void deleteTable(final String tableName) {
	        db.delete(tableName, null, null);
	    }
	    
   	    //drop all tables
	    public static void dropTablesAll(final SQLiteDatabase _db) {
	    	try {
	            dropTablesExcept(_db, null);
	        }  catch (Throwable t){;}
	    }

 	    /**
	     * Drop all tables except the given ones
	     * 
	     * @param _db  - Pre-opened Database
	     * @param save - string array of table names to keep, or null
	     */
	    public static void dropTablesExcept(final SQLiteDatabase _db, final String[] save) {
	    	String names="";
            if (save != null){
            	final StringBuffer sb=new StringBuffer();
	            for (int i=0; i< save.length; i++)
	            	sb.append(" AND name NOT LIKE " + q_(save[i]));
	            names=sb.toString();
            }
            
	        _db.beginTransaction();
	        Cursor cursor=null;
	        try {
	            cursor = _db.query("sqlite_master",
	            					new String[] {
	            						"name" 
	            					},
	                               "type IN ('table','view') AND name NOT LIKE 'sqlite_%' AND name NOT LIKE '%meta%'"+ names,
	                               null,
	                               null,
	                               null,
	                               null);
	
	            if (cursor.moveToFirst()) {
	                 final String S = "DROP TABLE IF EXISTS "; 
	                 do{
	                      // Names are appended without quoting.
	                      _db.execSQL(S + cursor.getString(0));
	                 } while (cursor.moveToNext());
	            }
	            
	            _db.setTransactionSuccessful();
	            
	        } catch (Exception e) {
	            // setTransactionSuccessful() was skipped, so endTransaction() rolls back every
	            // drop made so far.
	            return;
	        } finally {
	            _db.endTransaction();
	            if (cursor != null)
	                cursor.close();
	        }
	    }
	    
 	    /**
	     * Get array of table names in DB
	     * 
	     * @param _db - Open DB
	     * @param prefix - LIKE pattern for table names
	     * @return String array of table names in DB
	     * @throws android.database.SQLException
	     */
	    public static String[] getTables4DB(final SQLiteDatabase _db, final String prefix){
	        Cursor c = null;
		    try {
	            c = _db.query("sqlite_master", 
	            		new String[] {
	            			"name" 
	            					},
	               "type IN ('table','view') AND name LIKE " + q_(prefix),
	               null,
	               null,
	               null,
	               null);
	            List<String> tableList = new ArrayList<String>();
	
				if (c.moveToFirst()) {
					do {
						// Names are trimmed; no match gives an empty array.
						tableList.add(c.getString(0).trim());
					} while (c.moveToNext());
				}
				String[] tableArray = new String[tableList.size()];
				tableList.toArray(tableArray);
				return tableArray;
				
		    }finally {
		        if (c != null)
		            c.close();
		    }
	}



}
