/*
 * Wraps the app's SQLite database: it builds it from embedded pipe-delimited text, carries user
 * choices across upgrades and answers typed queries for the rest of the app. createDB and
 * upgradeDB both run makeDBTables, which reads the text between <TAG> and </TAG> markers into
 * GROUPS, CATEGORIES, uCATEGORIES, one unit table per category named 'x' plus its cid, BLOB,
 * ATTRIBUTES and HISTO. Before an upgrade, visibility flags, attribute values, downloaded units
 * and user-defined units are copied into in-memory maps. The tables are then dropped and rebuilt,
 * and the maps are written back. Most queries sort by a column name stored in ATTRIBUTES, and most
 * helpers swallow exceptions and return null, false or an empty result.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.io.XExternalStorage;
import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.gen.sql.DBHelper;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.UnitActivity;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds on DBHelper for the db handle and for q_, which wraps every string value placed in a
 * where clause below; numeric ids such as cid are concatenated without it.
 */
public class DataBase extends DBHelper {
	
    /**
     * Column list appended after "create table <name>" for every unit table. Its TEXT columns are
     * NOT NULL, so every insert helper must supply rev1, rev2, zs1, zs2, symbol and description,
     * filling unused ones with "x" or "".
     */
    private static final String 
    SQL_CREATE_UNIT = 
		"(" 
		+ "uid INTEGER,"
		+ "invId INTEGER,"
		+ "visible INTEGER,"
		+ "format INTEGER,"
		+ "formatB INTEGER,"
		+ "seq_n INTEGER,"
		+ "seq_u INTEGER,"
		+ "rev1 TEXT NOT NULL,"
		+ "rev2 TEXT NOT NULL,"
		+ "zs1 TEXT NOT NULL,"
		+ "zs2 TEXT NOT NULL,"
		+ "zv1 REAL,"
		+ "zv2 REAL,"
		+ "zv3 REAL,"
		+ "zv4 REAL,"
	    + "mult REAL,"
	    + "symbol TEXT NOT NULL," 
	    + "description TEXT NOT NULL" 
	    + ");";
    //UNIT table  rev1  "l"->Local, "u"->User Defined, "n"->Not active
    public static final char TBL_PREFIX = 'x'; 
    /**
     * Categories carrying this gid are stored in uCATEGORIES instead of CATEGORIES; gId2cTable
     * makes that choice.
     */
    public static final String USER_DEFINED_CATEGORY = "z"; // "gid field" in CATEGORIES table
    /**
     * The same boundary also splits category ids: ids below it are read from CATEGORIES and ids at
     * or above it from uCATEGORIES, and adjustSeqUDUnits uses it to tell user unit rows from
     * built-in ones.
     */
    public static final int    UDUnitStart = 1000; // "uid field" in UNIT table
    
    public static final String DEFAULT_UNIT = "x"; 
    
    /**
     * Shared by CATEGORIES and uCATEGORIES, so both tables have identical columns and the same
     * helpers can query either one.
     */
    private static final String
    SQL_CREATE_CATEGORY = 
	   "(" 
	    + "cid INTEGER,"
	    + "gid TEXT NOT NULL,"
	    + "visible INTEGER," 
	    + "site TEXT NOT NULL," 
	    + "img TEXT NOT NULL," 
	    + "rev1 TEXT NOT NULL," 
	    + "rev2 TEXT NOT NULL,"
	    + "rev3 TEXT NOT NULL," 
	    + "rev4 TEXT NOT NULL," 
	    + "rev5 TEXT NOT NULL,"
	    + "seq_n INTEGER,"
	    + "seq_u INTEGER,"
	    + "description TEXT NOT NULL" 
	    + ");";

    //Category table { rev3 -> iColumn, rev5 -> "o"(local units on), "x"(off)
    
    private static final String
    SQL_CREATE_GROUP = 
	   "(" 
       + "gid TEXT,"
	    + "visible INTEGER,"
        + "f1 INTEGER,"
        + "f2 INTEGER," 
        + "seq_n INTEGER,"
        + "description TEXT NOT NULL" 
	    + ");";
	
    /**
     * Unit tables have no constant here; their names are TBL_PREFIX followed by a category id, for
     * example "x106" for the currency table queried below.
     */
    public static final String TBL_GROUPS     = "GROUPS";
    public static final String TBL_CATEGORIES = "CATEGORIES";
    public static final String TBL_ATTRIBUTES = "ATTRIBUTES";
    public static final String TBL_uCATEGORIES = "uCATEGORIES";
    public static final String TBL_HISTORY = "HISTO";
    public static final String TBL_PORTRAIT = "PORTRAIT";
    public static final String TBL_LANDSCAPE = "LANDSCAPE";
    public static final String TBL_BLOB = "BLOB";

    /**
     * Row ids in the BLOB table. createBlobTable inserts one row for each id from 0 to
     * BLOB_TOTAL-1, so BLOB_TOTAL must stay one past the largest id.
     */
    public static final int   BLOB_LAND  = 1;
    public static final int   BLOB_PORT  = 0;    
    public static final int   BLOB_LANG1 = 2;    
    public static final int   BLOB_LANG2 = 3;    
    public static final int   BLOB_FLAG  = 4;    
    public static final int   BLOB_TOTAL = 5;    
    
    /**
     * Written into a unit row's rev1 so that user-defined ('u') and downloaded ('l') rows can be
     * backed up, deleted or renumbered without touching the built-in rows.
     */
    public static final String USER_DEFINED_UNIT = "u"; 
    public static final String DOWNLOADED_LOCAL_UNIT = "l"; 
    
    public static final String N_SIDO_MAX = "3";
    /**
     * Replaces the first '@' in user category and unit names. Its presence in a category
     * description makes cDsc2cId, iCol2cDsc and iCol4cDsc look in uCATEGORIES.
     */
    public static final char UDU_PREFIX = '\u2022';
    
    public static int dbStatus=0;
    /**
     * Set true at the start of createDB and upgradeDB and false if that build throws, so it
     * reflects only the most recent build.
     */
    public boolean dbWorkStatus;

    /**
     * Static buffer of embedded text lines. makeDBTables loads it before each create step and
     * clears it at the end, so the create helpers only have data while that method runs.
     */
    private static String[] linesAll;
    /**
     * Separates the fields in embedded lines and in the "description|visible" backup strings that
     * restorePref splits.
     */
    private static String DELIMITER = "|";
    /**
     * These backup maps are filled by backupPref before the tables are dropped and emptied by
     * restorePref after the rebuild. gTable maps gid to visible, cTable maps cid to visible,
     * uTable maps unit table name to "description|visible" rows, and dTable maps cid to downloaded
     * units.
     */
    private HashMap<String, String> gTable;
    private HashMap<String, String> cTable;
    private HashMap<String, String[]> uTable;
    private HashMap<String, DscrSymbMult> dTable;
    /**
     * Attribute name to value, filled by backupSetting and read by restoreSetting.
     */
    private HashMap<String, String> settingT;
    
  public DataBase(final Context context, final String name, final int version) {
        super(context, name, version);
    }
  
  /**
   * Checks a hard-coded path in the app's private data directory instead of asking the Context, so
   * the answer depends on the package and file name staying as written.
   */
  public static boolean dbExist(){
	   File checkFile = new File("/data/data/com.zalnetro.mobile.android.wt.unit/databases/convertpad.db");
	   return checkFile.exists();
 }


 /**
  * Returns false when the file was already gone or the delete failed; exceptions are swallowed.
  */
 private static boolean deleteDB() {
		boolean result = false;
		try {
			File f = new File("/data/data/com.zalnetro.mobile.android.wt.unit/databases/convertpad.db");
			result = f.delete();
		} catch (Exception e) {
		}
		return result;
 }


 /**
  * Asks the Context to delete the database first, then deletes the fixed path directly. The
  * returned flag comes from the direct file delete, not from the Context call.
  */
 public static boolean deleteDB(Context c) {
		c.deleteDatabase("convertpad.db");
		return deleteDB();
 }
 
  /**
   * Fills CATEGORIES.rev2 with English names. Each category description is reversed with
   * XString.getReverse and looked up in the first LanguageParser language table; categories
   * without a match keep their embedded rev2. It reads the descriptions back from the table, so it
   * must run after CATEGORIES has been filled.
   */
  private void assignEngDsc4Cate(){
	   HashMap<String, String> engT = LanguageParser.getTable(C,LanguageParser.langString[0]);
	   String[] keys = getFields("CATEGORIES", "description",true,null); 
	   for(int i=0; i<keys.length; i++){
		   try{
			String invKey = XString.getReverse(keys[i]);
			String engDsc = engT.get(invKey);
			if(engDsc != null){
			   ContentValues args = new ContentValues();	
			   args.put("rev2", engDsc);
			   // The update is keyed on description, so every row sharing that description
			   // receives the same English name.
			   update("CATEGORIES", args, "description="+q_(keys[i]));	
			}
		  } catch (Exception e) {}
	   }
  }
  
  /**
   * The build order matters because each create helper reads its tagged section from whatever
   * linesAll currently holds. The unit text serves GROUPS, the category tables and their unit
   * tables; the info text is swapped in only for ATTRIBUTES and HISTO.
   */
  private void makeDBTables() throws Exception {
	  linesAll = XString.getTokenizedStrings(new UnitTexts().getText(), "\n");
	  createGroupTable(db);
	  createTables(db,TBL_CATEGORIES);
 	  assignEngDsc4Cate();
	  createTables(db,TBL_uCATEGORIES);
	  createBlobTable(db);
	  linesAll = XString.getTokenizedStrings(new UnitInfoTexts().getText(), "\n");
	  createInfoTables(db);
      // Releases the text after the build; any create helper called later would find no lines.
      linesAll = null;
  }

 @Override
  protected void createDB() {            
		// Set before the build so that a build that ends without exceptions leaves the flag true;
		// a failure leaves any tables created before the exception in place.
		dbWorkStatus = true;
      try {
          makeDBTables();
      } catch (Exception e) {
          dbWorkStatus = false;
      }    
  }


@Override
    protected void upgradeDB() {
  	dbWorkStatus = true;
       try {
     	 // T1 holds the user rows stored inside built-in unit tables, keyed by category name; T2
     	 // holds whole user categories from uCATEGORIES.
     	 HashMap<String, DscrMult> T1 = UD_db2tableBin();
     	 HashMap<String, DscrMult> T2 = UD_db2tableNew(); // before drop all tables
           boolean okPref = backupPref(db);
           boolean okSetting = backupSetting(db);
           dropTablesAll(db);
         // recreate tables
           makeDBTables();    
           // Restores only when the backup found something, so an empty or failed backup keeps the
           // fresh embedded defaults.
           if(okSetting) restoreSetting(db);
           if(okPref) restorePref(db);
        // restore user defined units
       if(T1.size()>0) UD_table2db(T1,false);
       if(T2.size()>0) UD_table2db(T2,false);
          sync();
       } catch (Throwable t) {
           dbWorkStatus = false;
       }   
   }


@Override
public DataBase open() {
    // Returns this so that construction and opening can be chained, as in new
    // DataBase(...).open().
    super.open();
    return this;
  }
  
  @Override
  public void close() {
    super.close();
  }

// ---------------- SETTING -------------------------------------
  private boolean backupSetting(SQLiteDatabase db){
	  // Copies every ATTRIBUTES name/value pair into settingT. It returns false when nothing was
	  // copied, which makes upgradeDB skip restoreSetting. A failure on one name is skipped so the
	  // other names are still saved.
	  boolean bOk = true;
	  settingT = new HashMap<String, String>();
	  try{
	   String[] names= getFields(TBL_ATTRIBUTES, "name",true,null);
	   if(names!=null){
		for(int i=0; i<names.length; i++){
		try{
		   // getTarget throws when no row matches, which is why each lookup has its own try.
		   String V = getTarget(TBL_ATTRIBUTES, "value", "name="+q_(names[i])) ;
		   if(V != null) settingT.put(names[i],V);
		}catch(Exception e){}
		}
	   }
	  }catch(Exception e){}
	  
	  if(settingT.size() <= 0) bOk=false;
	
	  return bOk;
  }

  
  private void  restoreSetting(SQLiteDatabase db){	
	   // Writes a saved value back only when its name still exists in the rebuilt ATTRIBUTES. If
	   // the name is gone, getTarget throws and the inner catch drops that value.
	   try{
		   Set<String> keySet = settingT.keySet() ;		 
		   for (Iterator<String> it = keySet.iterator(); it.hasNext(); ) {
			String k = it.next();
			try{
			  String mark = getTarget(TBL_ATTRIBUTES, "mark", "name="+q_(k)) ;
			  // Rows marked 'x' or 'z' keep the freshly embedded value, so the new text wins for
			  // them; a saved value is restored only for other marks.
			  if(mark != null && (!"x".equals(mark) && !"z".equals(mark)) ){
			      String v = settingT.get(k);
				  ContentValues args = new ContentValues();
				  args.put("value", v.trim());
				  update(TBL_ATTRIBUTES, args, "name="+q_(k));
			    }
			}catch(Throwable e){}	
	      }
		}catch(Exception e){}			
}
  
//----------------------- PREF -------------------------------------  
    private boolean backupPref(SQLiteDatabase db){
    	// Snapshots the visibility of every group and built-in category, the description|visible
    	// rows of each built-in unit table and the downloaded units. It returns true only if it
    	// reaches the end; failures on single rows are skipped and do not change the result.
    	boolean bOk = false;
   
	try{
	    //Groups
	       gTable = new HashMap<String, String>();
	       String[] keys= getFields(TBL_GROUPS, "gid",true,null);
	       if(keys!=null){
			for(int i=0; i<keys.length; i++){
				try{
				  String V = getTarget(TBL_GROUPS, "visible", "gid="+q_(keys[i])) ;
				   if(V != null) gTable.put(keys[i],V);
				}catch(Exception e){}
			}
	       }
			//Categories
		    cTable = new HashMap<String, String>();
	       keys = getFields(TBL_CATEGORIES, "cid",true,null);  
	       if(keys!=null){
				for(int i=0; i<keys.length; i++){
					try{
					   // cid is numeric, so it is appended without q_.
					   String V = getTarget(TBL_CATEGORIES, "visible", "cid="+keys[i]) ;
					   if(V != null) cTable.put(keys[i],V);
					}catch(Exception e){}
				}
		    }
			//User_Units
		    uTable = new HashMap<String, String[]>();
		   // keys still holds the category ids from the previous step and is reused here to form
		   // the unit table names.
		   if(keys!=null){
		    String[] targets = {"description","visible"};
			for(int i=0; i<keys.length; i++){
			  try{
				 String tableName = "x"+keys[i];
				 // Each entry looks like "meter|1": description and visible joined by the
				 // delimiter.
				 String[] dscVisibles = getMultiFields(tableName, targets, true, null,DELIMITER);
				 if(dscVisibles != null) uTable.put(tableName,dscVisibles);
			 }catch(Exception e){}
			}
		   }
			//downloaded local units
			dTable = LU_db2tableBin(keys);
			bOk=true;       		   
	}catch(Exception e){}
			
      return bOk;
	  }


private void restorePref(SQLiteDatabase db){
	// Reapplies the backups by key: gid for groups, cid for categories and description for units.
	// Rows that disappeared from the new text match nothing and are skipped. Afterwards every
	// backup map is cleared and nulled, so the maps only live between one backupPref and this
	// call.
	try{  
		// Groups
	    Set<String> keySet = gTable.keySet() ;
      for (Iterator<String> it = keySet.iterator(); it.hasNext(); ) {	
  	  	try{
  			  String k = it.next();
		      String v = gTable.get(k);
			  ContentValues args = new ContentValues();
			  // A non-numeric saved value throws here and only that entry is skipped.
			  args.put("visible", Integer.valueOf(v.trim()));
			  update(TBL_GROUPS, args, "gid="+q_(k));
  	  	}catch(Exception e){}	
  		}
      
	  // Categories
      for (Iterator<String> it = cTable.keySet().iterator(); it.hasNext(); ) {	
 	  	try{
 			  String k = it.next();
		      String v = cTable.get(k);
			  ContentValues args = new ContentValues();
			  args.put("visible", Integer.valueOf(v.trim()));
			  update(TBL_CATEGORIES, args, "cid="+k);
 	  	}catch(Exception e){}	
 		}
    // units
    for (Iterator<String> it = uTable.keySet().iterator(); it.hasNext(); ) {	
	  	try{
			  String tableName = it.next();
	    	  String[] dscVisibles = uTable.get(tableName);
	    	  for(int i=0; i<dscVisibles.length; i++){
	    		try{
	      		  // Splits at the first delimiter: "meter|1" gives the key "meter" and visible 1.
	      		  // Entries without a delimiter are ignored.
	      		  int idxDel = dscVisibles[i].indexOf(DELIMITER);
			      if(idxDel>=0){
			    	  String target = dscVisibles[i].trim();
			    	  String dscKey = target.substring(0, idxDel);
			    	  Integer visible = Integer.valueOf(target.substring(idxDel+1));
					  ContentValues args = new ContentValues();
					  args.put("visible", visible);
					  update(tableName, args, "description="+q_(dscKey));
			      }
			 }catch(Throwable e){}
	    	  }
				
	  	  }catch(Exception e){}	
	     }
		// Downloaded units are inserted again as new rows, unlike the other backups, which only
		// update rows that already exist.
		LU_table2db(dTable);
		dTable.clear();
		dTable=null;
		
		gTable.clear();
		gTable=null;
		cTable.clear();
		cTable=null;
		uTable.clear();
		uTable=null;
       }catch(Throwable e){}	
   }

	
	
	// Local units ---------------------------------------------------------
	public void LU_table2dbBin(String cid, DscrSymbMult dsm) {
	// Inserts one category's downloaded units into table 'x'+cid, with dsm expected to be
	// non-null. cid must be numeric; the Integer.valueOf below is not caught. If at least one row
	// goes in, the category is marked with rev5 'o', its unit count in rev1 is refreshed and
	// sortDLUnits renumbers the downloaded rows.
	if(cid==null || dsm.dscr.length < 1) return;
	int cId = Integer.valueOf(cid);
	String tableName = "x"+cid;
	// Temporary uids start at 800 (1000 minus 200); sortDLUnits later reassigns them by
	// description order.
	int seq = UDUnitStart-200;
	int count =0;
	if(dsm.isArith){
	for(int i=0; i<dsm.dscr.length; i++) 
	try{	
		String arith = dsm.multS[i];
        // Arithmetic categories keep the expression text in rev2, so multS is passed on as a
        // String without parsing.
        boolean b = insertDLUnit(db,tableName, seq++, dsm.dscr[i],dsm.symb[i], arith);
        if(b) count++;
    }catch(Exception e){}	
	}else{	
	for(int i=0; i<dsm.dscr.length; i++) 
	try{	
		// A multiplier that does not parse as a double skips only that unit.
		double multD = Double.parseDouble(dsm.multS[i]);
        boolean b = insertDLUnit(db,tableName, seq++, dsm.dscr[i],dsm.symb[i], multD);
        if(b) count++;    
    }catch(Exception e){}
	}
	if(count>0){
   	setLUnitsEnabled(cId, true);
   	// The count covers every row in the table, built-in and downloaded alike, and sortDLUnits
   	// places the downloaded rows after it.
   	int nUnits = setNoUnits4cId(cId);
	sortDLUnits(tableName, nUnits);
	}	
    }

	private  HashMap<String, DscrSymbMult> LU_db2tableBin(String[] cids){
		// Returns, for each category id, that category's 'l' rows as parallel arrays of
		// description, symbol and either mult or the rev2 expression. Categories with no such rows
		// are left out of the map, and a null id list gives an empty map.
		HashMap<String, DscrSymbMult> T = new HashMap<String, DscrSymbMult>();
		if(cids==null) return T;
		String where = "rev1="+q_(DOWNLOADED_LOCAL_UNIT);
	    String[] fxMults  ={"description","symbol","mult"};
	    String[] fxArith  ={"description","symbol","rev2"}; //mult is a String type Here
		for(int i=0; i<cids.length; i++){
		 try{
		  // Categories whose site is 'a' are arithmetic; their third column is read from rev2
		  // instead of mult.
		  boolean isArith = "a".equals(cId2target(cids[i],"site"));
	      String[] Fx = isArith? fxArith:fxMults;
	      String tableName = "x"+cids[i];
		  String[][] dsm = getTargets(tableName, Fx, where, null);
		  if(dsm != null){
			  // dsm[0] holds the descriptions; a category is added only when it has at least one.
			  if(dsm[0].length> 0) T.put(cids[i], new DscrSymbMult(isArith,dsm[0],dsm[1],dsm[2]));
		  }
		 }catch(Throwable e){}
	  	}
	  return T;
	}


	// User defined units --------------------------------------------------
	public void UD_table2dbBin(String key, DscrMult dscrMult){	
	 // Merges user units into a built-in category found by its English name in CATEGORIES.rev2. If
	 // no category matches, getTarget throws, the outer catch ends the method and nothing is
	 // written. An existing row with the same description is updated in place; otherwise a new row
	 // is inserted. Finally sortUDUnits renumbers the user rows.
	 try{
		 String cid = getTarget("CATEGORIES", "cid", "rev2="+q_(key));
		 if(cid==null || dscrMult.dscr.length < 1) return;
		 if(!dscrMult.isArith && dscrMult.refId!=null){	
	 	 	try{
	 	 		ContentValues args = new ContentValues();
 	 			// parseInt only checks that refId is a whole number; a non-numeric refId skips the
 	 			// img update and leaves the category's reference as it was.
 	 			Integer.parseInt(dscrMult.refId.trim());
				args.put("img", dscrMult.refId);
				update("CATEGORIES", args, "cid="+cid);
	 	 	}catch(Exception e){}
		 }
		String tableName = "x" + cid;
		String where = "rev1="+q_(USER_DEFINED_UNIT);
		// dscrAll lists the user rows already present, and maxN starts at their count.
		String[] dscrAll = getTargets(tableName,"description",where,"uid");
		int maxN = dscrAll.length;

		// New rows start at uid 1500, but sortUDUnits reassigns every user uid by description, so
		// these values do not last.
		int seq = UDUnitStart + 500;
		if (dscrMult.isArith) {
			for (int i = 0; i < dscrMult.dscr.length; i++)
				try {
					// Only the first '@' becomes the bullet, so a name such as "@foo" is stored
					// with a leading bullet.
					String dscr = XString.replaceOne(dscrMult.dscr[i], '@', UDU_PREFIX);
					String arithExpr = dscrMult.arithExpr[i].trim();
					if (XString.isContained(dscr, dscrAll)) {
						ContentValues args = new ContentValues();
						args.put("rev2", arithExpr);
						update(tableName, args,"description=" + q_(dscr));
						continue;
					}
					// The cap applies only to inserts; updates to existing rows still happen. For
					// example, 28 existing user rows leave room for two new ones.
					if (maxN >= 3 * 10)
						continue;
					insertUDUnit(db, tableName, seq++, dscr, arithExpr);
					maxN++;
				} catch (Throwable e) {
				}
		} else {
			for (int i = 0; i < dscrMult.dscr.length; i++)
				try {
					String dscr = XString.replaceOne(dscrMult.dscr[i], '@', UDU_PREFIX);
					Double multD = Double.valueOf(dscrMult.multS[i].trim());
					if (XString.isContained(dscr, dscrAll)) {
						ContentValues args = new ContentValues();
						args.put("mult", multD);
						update(tableName, args,"description=" + q_(dscr));
						continue;
					}
					if (maxN >= 3 * 10)
						continue;
					insertUDUnit(db, tableName, seq++, dscr, multD);
					maxN++;
				} catch (Throwable e) {
				}
		}
		sortUDUnits(tableName);	   
	 }catch(Exception e){}  
	}
	
	
	private void UD_table2dbNew(String Key, DscrMult dscrMult, String[] dscAll){
         // Handles a key with the user prefix. If its bullet form already names a row in
         // uCATEGORIES, the site flag is rewritten and that category's unit rows are replaced.
         // Otherwise a new id is chosen from the current user category ids and a fresh category
         // with its own unit table is created.
         try{
        	String key = XString.replaceOne(Key, '@', UDU_PREFIX);
            if(XString.isContained(key, dscAll)){
        	  String cidS = getTarget(TBL_uCATEGORIES, "cid", "description="+q_(key)) ;
        	  if(cidS==null || dscrMult.dscr.length < 1) return;
      		  int cid = Integer.valueOf(cidS.trim());
    		  ContentValues args = new ContentValues();	
    		  	if(dscrMult.isArith){
    		  		args.put("site", "a");
    		  		setArithUDUnits(cid,dscrMult.dscr, dscrMult.arithExpr);
    		  	}else{
  	  			    // 'x' marks a multiplier category; UD_db2tableNew treats only 'a' as
  	  			    // arithmetic.
  	  			    args.put("site", "x"); //Multi-
					setMultiUDUnits(cid,dscrMult.dscr, dscrMult.multS);
    		  	}
				update(TBL_uCATEGORIES, args, "cid="+cid);
				
        	}else{
        		// Collects all user category ids, visible or not, so that the new id is chosen
        		// with every existing one in view.
        		int [] categoriesIds = gId2cIds(USER_DEFINED_CATEGORY,true,null);
        		int newCategoryId = DBCtrl.getNewCategoryId(categoriesIds);	 
        		insertUDCat(newCategoryId, key, dscrMult);
        	}
        }catch(Exception e){}
	}
	

	public boolean UD_table2db(HashMap<String, DscrMult> T, boolean Sync){	
		// Keys with the user prefix go to user categories; every other key is taken as a built-in
		// category's English name. The result is true if at least one entry had unit names,
		// whether or not its writes succeeded.
		boolean b= false;
	    // Read once before the loop, so a category created by an earlier entry in this same call
	    // is not in the list.
	    String[] dscAll = getFields(TBL_uCATEGORIES, "description",true,"cid");
	    for (Iterator<String> it = T.keySet().iterator(); it.hasNext(); ) {
	    try{
            String k = it.next().trim();
            DscrMult dscrMult = T.get(k);
            
            if(dscrMult.dscr == null || dscrMult.dscr.length < 1)
           	continue;
            b = true;
            if(Inf.hasUserPrefix(k)) UD_table2dbNew(k,dscrMult, dscAll);
        	else
        	   UD_table2dbBin(k,dscrMult);
	      }catch(Exception e){}
	    }
	    if(Sync) sync();
	return b;
  }
	
	
	//Backup ...from convertPad DB
	HashMap<String, DscrMult> UD_db2tableBin(){
		// Collects the 'u' rows from every built-in unit table, keyed by category name. If
		// category 101's rev2 is longer than one character, the key is each category's rev2;
		// otherwise it is the description. Each value holds descriptions, mults, rev2 expressions,
		// the arithmetic flag (site 'a') and the img value. A missing category 101 throws into the
		// outer catch and returns an empty map.
		HashMap<String, DscrMult> T = new HashMap<String, DscrMult>();
		String uid1 = null;
		boolean newVersion= false;
	try{ 
		String[] cids = getFields(TBL_CATEGORIES, "cid", true, null);
		if(cids==null) return T; 
		    String engKey = getTarget(TBL_CATEGORIES, "rev2", "cid="+"101");
		    newVersion = engKey.length() > 1;
		     String where = "rev1="+q_(USER_DEFINED_UNIT);
		     String[] F0 = {"img","site","rev2","description"};
		     String[] F1 = {"description","mult","rev2"};
		     for(int i=0; i<cids.length; i++){
		    	 try{
		       	 String tableName = "x"+cids[i];
		         String[][] dm = getTargets(tableName,F1, where, "uid");
			     // Tables without user rows add no entry, so the map contains only categories that
			     // have something to restore.
			     if(dm != null && dm[0].length> 0){
			    	 String[] keys = getTarget(TBL_CATEGORIES, F0, "cid="+cids[i]);
			    	 // The category's img value is passed on as the reference id that
			    	 // UD_table2dbBin writes back.
			    	 uid1 = keys[0];
		    		 boolean isArith = "a".equals(keys[1]); 
	    			 engKey = newVersion? keys[2] : keys[3];
	    			 T.put(engKey, new DscrMult(dm[0],dm[1],dm[2],isArith,uid1));
			     }
			  }catch(Throwable e){} 
		    }
  }catch(Exception e){}
		return T;
	}

	
	//Backup ...from uCATEGORIES
	HashMap<String, DscrMult> UD_db2tableNew(){
		// Snapshots each user category, keyed by its description. Each value holds every row of
		// its unit table as descriptions, mults and rev2 expressions, arithmetic when site is 'a'.
		// A category whose table is empty or missing is left out.
		HashMap<String, DscrMult> T = new HashMap<String, DscrMult>();
	try{
		     String[] dscKeys = getFields(TBL_uCATEGORIES, "description", true, "cid");
		     // A null filter takes every row, since a user category's table holds only that
		     // category's units.
		     String where = null; 
		     if(dscKeys==null) return T;
		     String[] F0 = {"cid","site"};
		     String[] F1 = {"description","mult","rev2"};
		     for(int i=0; i<dscKeys.length; i++){
		    	 try{
		    		 String[] keys = getTarget(TBL_uCATEGORIES, F0, "description="+q_(dscKeys[i]) );
			    	 String tableName = "x"+keys[0];
			         //  rev2:ArithName Here					
			         String[][] dm = getTargets(tableName,F1, where, "uid");
				     if(dm != null && dm[0].length> 0){
		    		 boolean isArith = "a".equals(keys[1]); 
		    		 T.put(dscKeys[i],  new DscrMult(dm[0],dm[1],dm[2],isArith));
				     }
				  }catch(Exception e){}
		     }
    }catch(Exception e){}
		return T;
	}
	
	//...To convertPad DB
	private void LU_table2db(HashMap<String, DscrSymbMult> T){	
	// Keys are trimmed before being passed on, and entries without unit names are skipped.
	for (Iterator<String> it = T.keySet().iterator(); it.hasNext(); ) {	
	   try{
			String cid = it.next().trim();
			DscrSymbMult dsm = T.get(cid);
			
		    if(dsm.dscr == null || dsm.dscr.length < 1)
		      continue;
		    LU_table2dbBin(cid,dsm);
	    }catch(Exception e){}
	 }
  }

	/**
	 * Handles one category; returns quietly when the map has no usable entry for cid.
	 */
	public void LU_table2db(HashMap<String, DscrSymbMult> T, String cid){	
		DscrSymbMult dsm = T.get(cid);
			
		if(dsm==null || dsm.dscr == null || dsm.dscr.length < 1)
			return;
		LU_table2dbBin(cid,dsm);
	}	
	
	/**
	 * Returns the trimmed keys in the map's iteration order, which is not sorted.
	 */
	public String[] getHashMapKeys(HashMap<String, DscrSymbMult> T){
      Set<String> keySet = T.keySet() ;
      Vector<String> V = new Vector<String>();
      for (Iterator<String> it = keySet.iterator(); it.hasNext(); ) {
          String cid = it.next().trim();
          V.addElement(cid);
       }
       String [] cIds = new String[V.size()];
       V.copyInto(cIds);
       return cIds;
	}
	
  //...................Initialization...........................................
    // Create the category table and one unit table per category.
  private void createTables(SQLiteDatabase db,String category) {
     // For CATEGORIES, each unit table is filled from its <x{cid}> section and the number of rows
     // inserted is stored in rev1. For uCATEGORIES, the same helper runs but rev1 is forced to
     // "0". The unit text must be loaded in linesAll first.
     createCategoryTable(db, category);
     // The ids are read back from the table just filled, in cid order; if the section was empty,
     // no unit tables are created.
     int[] cIds = getIntFields(category, "cid",true, "cid");
	 if(cIds!=null){
	 if (TBL_CATEGORIES.equals(category)){
	  for(int j=0; j<cIds.length; j++)
     try{
      // For example, cid 101 gives the table "x101", whose rows come from the lines between <x101>
      // and </x101>.
      String tableName = TBL_PREFIX + String.valueOf(cIds[j]);
      int count = createUnitTable(db, tableName);
 	  ContentValues args = new ContentValues();	
	  args.put("rev1", String.valueOf(count));
	  update(TBL_CATEGORIES, args, "cid="+cIds[j]);
     }catch(Exception e){}
	 }else{ 
	   for(int j=0; j<cIds.length; j++)
     try{
      String tableName = TBL_PREFIX + String.valueOf(cIds[j]);
      createUnitTable(db, tableName);
 	  ContentValues args = new ContentValues();	
	  args.put("rev1", String.valueOf(0));
	  update(TBL_uCATEGORIES, args, "cid="+cIds[j]);
     }catch(Exception e){}	   
	 }
	}
  }
  
  private void createInfoTables(SQLiteDatabase db) {
      // Called only after makeDBTables has swapped the info text into linesAll.
      createAttributes(db);
      createHistory(db);
  }

 // --------------    GROUPS --------------------------------------------

  
  private static void createGroupTable(SQLiteDatabase db) {
		// Each line between <GROUPS> and </GROUPS> is split on '|'. The create statement is not
		// caught here, so an existing table aborts the whole build, while bad lines are skipped
		// one by one.
		String tableName =TBL_GROUPS;
		db.execSQL("create table " + tableName + SQL_CREATE_GROUP);
		String[] tags = getHtmlTag(tableName);//<GROUPS> </GROUPS>
		String[] lines = XFile.readLines(linesAll, tags[0],tags[1]);
		for (int i = 0; i < lines.length; i++)
			try  {
				String[] tk = XString._Tokens(lines[i], DELIMITER);
				insertGroup(db, tableName, tk);
			} catch (Exception e) {
			}
	}

	private static void insertGroup(SQLiteDatabase db, final String tableName, final String[] tk) {
		// Expects the fields gid|visible|f1|f2|seq_n|description. A short line or a non-numeric
		// visible or seq_n throws to the caller's per-line catch; a failed insert is only logged.
		final ContentValues cv = new ContentValues();
		int n=0;
    	cv.put("gid", tk[n++]);
		cv.put("visible", Integer.parseInt(tk[n++]));
        cv.put("f1", tk[n++]);
        cv.put("f2", tk[n++]);
        cv.put("seq_n", Integer.parseInt(tk[n++]));
        cv.put("description", tk[n++]);
		if (db.insert(tableName, null, cv) < 0)
		   Log.w("Error : insert into " + tableName , cv.getAsString("gid"));
	}

    // --------------    Category --------------------------------------------

  private static void createCategoryTable(SQLiteDatabase db, String tableName) {
		// The same column list serves both category tables; the tag name matches the table name,
		// for example <CATEGORIES>.
		db.execSQL("create table " + tableName + SQL_CREATE_CATEGORY);
		String[] tags = getHtmlTag(tableName);//<CATEGORIES> </CATEGORIES>
		String[] lines = XFile.readLines(linesAll, tags[0],tags[1]);
		for (int i = 0; i < lines.length; i++)
			try  {
				String[] tk = XString._Tokens(lines[i], DELIMITER);
				insertCategory(db, tableName, tk);
			} catch (Exception e) {
			}
	}

	private static void insertCategory(SQLiteDatabase db, final String tableName, final String[] tk) {
		// Expects 13 fields in column order. Numeric parse errors throw to the caller, which skips
		// that line.
		final ContentValues cv = new ContentValues();
		int n=0;
		cv.put("cid", Integer.parseInt(tk[n++]));
		cv.put("gid", tk[n++]);
		cv.put("visible", Integer.parseInt(tk[n++]));
        cv.put("site", tk[n++]);
        cv.put("img", tk[n++]);
        cv.put("rev1", tk[n++]); //noUnits		
        cv.put("rev2", tk[n++]);
        cv.put("rev3", tk[n++]); //iColumn
        cv.put("rev4", tk[n++]); //yPos
        cv.put("rev5", tk[n++]);//Local: o, Built-in: x
        cv.put("seq_n", Integer.parseInt(tk[n++]));
        cv.put("seq_u", Integer.parseInt(tk[n++]));
        cv.put("description", tk[n++]);
		if (db.insert(tableName, null, cv)< 0)
		   Log.w("Error : insert into " + tableName , cv.getAsString("cid"));
	}
   
     // --------------    Unit --------------------------------------------

 private static int createUnitTable(SQLiteDatabase db, String tableName) {
		// Returns the number of rows actually inserted, which createTables stores as the
		// category's unit count.
		db.execSQL("create table " + tableName + SQL_CREATE_UNIT);
		String[] tags = getHtmlTag(tableName);//<x101>  </x101>...
		String[] lines = XFile.readLines(linesAll, tags[0],tags[1]);
		int count =0;
		for (int i = 0; i < lines.length; i++)
			try  {
				String[] tk = XString._Tokens(lines[i], DELIMITER);
			    boolean b = insertUnit(db, tableName, tk);
			    if(b) count++;
			} catch (Exception e) {
			}
	  return count;
	}
	private static boolean insertUnit(SQLiteDatabase db, final String tableName, final String[] tk) {
		// Expects 18 fields: uid, invId, visible, format, formatB, seq_n, seq_u, rev1, rev2, zs1,
		// zs2, zv1 to zv4, mult, symbol and description. Any parse error or short line returns
		// false instead of throwing.
		int n=0;
		boolean bOk = false;
	try{	
		final ContentValues cv = new ContentValues();
		cv.put("uid", Integer.parseInt(tk[n++]));
		cv.put("invId", Integer.parseInt(tk[n++]));
		cv.put("visible", Integer.parseInt(tk[n++]));

		// format is written in hexadecimal in the text, so "14" is stored as 20, the value the
		// insert helpers below write directly.
		cv.put("format", Integer.parseInt(tk[n++],16));
		cv.put("formatB", Integer.parseInt(tk[n++]));
			
		cv.put("seq_n", Integer.parseInt(tk[n++]));
		cv.put("seq_u", Integer.parseInt(tk[n++]));
		cv.put("rev1", tk[n++]);
		cv.put("rev2", tk[n++]);
		
		cv.put("zs1", tk[n++]);
		cv.put("zs2", tk[n++]);
		cv.put("zv1", Double.parseDouble(tk[n++]));
		cv.put("zv2", Double.parseDouble(tk[n++]));
		cv.put("zv3", Double.parseDouble(tk[n++]));
		cv.put("zv4", Double.parseDouble(tk[n++]));
		cv.put("mult", Double.parseDouble(tk[n++]));
                 
		cv.put("symbol", tk[n++]);
		cv.put("description", tk[n++]);
		if (db.insert(tableName, null, cv)>= 0) {
	       bOk = true;
		}
	}catch(Exception e){}
		return bOk;
	}


	// --------------    Downloaded / User Unit --------------------------------------------
		private static boolean insertDLUnit(SQLiteDatabase db, final String tableName, int uId,
			String uDsc, String symb, double uMult) {
		
		// Builds a multiplier row for a downloaded unit. uid, invId, seq_n and seq_u all take uId,
		// the row is visible, rev1 'l' marks it as downloaded, "x" fills the unused NOT NULL text
		// columns and a null symbol becomes "".
		boolean bOk = false;
	     try{	
	     String THE_DUMMY= "x";	
		 final ContentValues cv = new ContentValues();
		cv.put("uid", uId);
		cv.put("invId",uId);
		cv.put("visible", 1);
		cv.put("format", 20);
		cv.put("formatB", 6);
			
		cv.put("seq_n", uId);
		cv.put("seq_u", uId);
		cv.put("rev1", DOWNLOADED_LOCAL_UNIT);
		cv.put("rev2", THE_DUMMY);
		
		cv.put("zs1", THE_DUMMY);
		cv.put("zs2", THE_DUMMY);
		cv.put("zv1", 0);
		cv.put("zv2", 0);
		cv.put("zv3", 0);
		cv.put("zv4", 0);
		cv.put("mult", uMult);
 		cv.put("symbol", symb==null?"":symb);
		cv.put("description", uDsc);
		if (db.insert(tableName, null, cv)>= 0) {
	       bOk = true;
		}
	}catch(Exception e){}
		return bOk;
	}
		
 // arithmetic Unit downloaded
		private static boolean insertDLUnit(SQLiteDatabase db, final String tableName, int uId,
				String uDsc, String symb, String uArith) {
			
			// The arithmetic form keeps the expression in rev2, fixes mult at 1.0 and writes -1e9
			// and 1e9 into zv1 and zv2 instead of zeros.
			boolean bOk = false;
		     try{	
		     String THE_DUMMY= "x";	
			 final ContentValues cv = new ContentValues();
			cv.put("uid", uId);
			cv.put("invId",uId);
			cv.put("visible", 1);
			cv.put("format", 20);
			cv.put("formatB", 6);
				
			cv.put("seq_n", uId);
			cv.put("seq_u", uId);
			cv.put("rev1", DOWNLOADED_LOCAL_UNIT);
			cv.put("rev2", uArith);
			
			cv.put("zs1", THE_DUMMY);
			cv.put("zs2", THE_DUMMY);
			cv.put("zv1", -1000000000.);
			cv.put("zv2", 1000000000.);
			cv.put("zv3", 0);
			cv.put("zv4", 0);
			cv.put("mult", 1.0);
	 		cv.put("symbol", symb==null?"":symb);
			cv.put("description", uDsc);
			if (db.insert(tableName, null, cv)>= 0) {
		       bOk = true;
			}
		}catch(Exception e){}
			return bOk;
		}
		
	
	/**
	 * Same layout as the downloaded multiplier row, except that rev1 is 'u' and the symbol is
	 * always empty.
	 */
	private static boolean insertUDUnit(SQLiteDatabase db, final String tableName, int uId,
			String uDsc, double uMult) {
		
		boolean bOk = false;
	     try{	
	     String THE_DUMMY= "x";	
		 final ContentValues cv = new ContentValues();
		cv.put("uid", uId);
		cv.put("invId",uId);
		cv.put("visible", 1);
		cv.put("format", 20);
		cv.put("formatB", 6);
			
		cv.put("seq_n", uId);
		cv.put("seq_u", uId);
		cv.put("rev1", USER_DEFINED_UNIT);
		cv.put("rev2", THE_DUMMY);
		
		cv.put("zs1", THE_DUMMY);
		cv.put("zs2", THE_DUMMY);
		cv.put("zv1", 0);
		cv.put("zv2", 0);
		cv.put("zv3", 0);
		cv.put("zv4", 0);
		cv.put("mult", uMult);
 		cv.put("symbol",  "");
		cv.put("description", uDsc);
		if (db.insert(tableName, null, cv)>= 0) {
	       bOk = true;
		}
	}catch(Exception e){}
		return bOk;
	}
	
	/**
	 * Arithmetic user row: the expression goes in rev2, mult is 1.0, and zv1 and zv2 are -1e9 and
	 * 1e9, as for downloaded arithmetic units.
	 */
	private static boolean insertUDUnit(SQLiteDatabase db, final String tableName, int uId,
			String uDsc, String uArith) {
		
		boolean bOk = false;
	     try{	
	     String THE_DUMMY= "x";	
		 final ContentValues cv = new ContentValues();
		cv.put("uid", uId);
		cv.put("invId",uId);
		cv.put("visible", 1);
		cv.put("format", 20);
		cv.put("formatB", 6);
			
		cv.put("seq_n", uId);
		cv.put("seq_u", uId);
		cv.put("rev1", USER_DEFINED_UNIT);
		cv.put("rev2", uArith);
		
		cv.put("zs1", THE_DUMMY);
		cv.put("zs2", THE_DUMMY);
		cv.put("zv1", -1000000000.);
		cv.put("zv2", 1000000000.);
		cv.put("zv3", 0);
		cv.put("zv4", 0);
		cv.put("mult", 1.0);
 		cv.put("symbol",  "");
		cv.put("description", uDsc);
		if (db.insert(tableName, null, cv)>= 0) {
	       bOk = true;
		}
	}catch(Exception e){}
		return bOk;
	}
	  // --------------    Attributes --------------------------------------------
 

	  private void createAttributes(SQLiteDatabase db) {
		// Unlike GROUPS, the whole step is wrapped in a try, so a failed create leaves ATTRIBUTES
		// missing without aborting the build. Lines are name|mark|value.
		try{
		String tableName =TBL_ATTRIBUTES;
		String SQL_CREATE_ATTR = " (name TEXT,mark TEXT NOT NULL,value TEXT NOT NULL);";
		db.execSQL("create table " + tableName + SQL_CREATE_ATTR);
		String[] tags = getHtmlTag(tableName);
		String[] lines = XFile.readLines(linesAll, tags[0],tags[1]);
		for (int i = 0; i < lines.length; i++)
			try  {
				String[] tk = XString._Tokens(lines[i], DELIMITER);
				ContentValues cv = new ContentValues();
		     	cv.put("name", tk[0]);
				cv.put("mark", tk[1]);
		        cv.put("value", tk[2]);
				if (db.insert(tableName, null, cv) < 0)
				   Log.w("Error : insert into " + tableName , cv.getAsString("name"));
			} catch (Exception e) {
			}
		 }catch(Exception e){}
	  }


	  
	  
	  // --------------    History --------------------------------------------
	  
	  private void createHistory(SQLiteDatabase db) {
		  // Creates 50 rows with idx 0 to 49: row 0 holds "1" and the others hold a single space.
		  // An extra row at idx 10000 holds "0".
		  int PageUnit = 50;
		try{
		String tableName =TBL_HISTORY;
		String SQL_CREATE_HIST = " (idx INTEGER, value TEXT NOT NULL);";
		db.execSQL("create table " + tableName + SQL_CREATE_HIST);
		for (int i = 0; i < PageUnit; i++)
		try  {
			final ContentValues cv = new ContentValues();
			cv.put("idx", i);
			cv.put("value", i == 0 ? "1" : " ");
			if (db.insert(tableName, null, cv) < 0)
			   Log.w("Error : insert into " + tableName , cv.getAsString("value"));
 		} catch (Exception e) {}
        final ContentValues cv = new ContentValues();
		cv.put("idx", 10000);
		cv.put("value", "0");
		db.insert(tableName, null, cv) ;	
		 }catch(Exception e){}
	  }
	  
	
	/**
	 * For example, "x101" gives "<x101>" and "</x101>", the markers XFile.readLines searches
	 * between.
	 */
	private static String[] getHtmlTag(String s){
	  String[] ss = {"<"+s+">", "</"+s+">" };
	  return ss;
}

    
//-------------------------Methods to Handle DataBase------------------------------------------------
    
public int[] getIntFields(String tableName, String target, boolean visibleAll)  {
	 // The sort column is looked up in ATTRIBUTES under the name table2seqRule returns.
	 String seqRule = _AttrS(table2seqRule(tableName));
     return getIntFields(tableName, target, visibleAll, seqRule);
    }
    
/**
 * Reads one integer column from all rows, or only from visible=1 rows, in the given order. Returns
 * an empty array when no rows match and null when the query fails, for example on a missing table.
 */
public int[] getIntFields(final String tableName, final String target, final boolean visibleAll,
		final String seqRule) {
    	Cursor c=null;
    	int[] intA = null;
        try {
        c = db.query(false, tableName, new String[] { target },
               visibleAll? null:"visible=1", 
                        null, null, null, seqRule, null);
        List<Integer> list = new ArrayList<Integer>();
        if (c.moveToFirst()) {
           do {	
            list.add(new Integer(c.getInt(0)));
             } while (c.moveToNext());
            }
            Integer[] IntA = new Integer[list.size()];
            list.toArray(IntA);
            intA = new int[IntA.length];
            for(int i=0; i<intA.length; i++){
            	try{
            		intA[i]=IntA[i];
            	}catch(Exception e){intA[i]=0;} 
            }
	      }catch(Exception e){}
	      finally {
	         if (c != null) c.close();
	      } 
         return intA;
    }


public double[] getDoubleFields(String tableName, String target, boolean visibleAll) {
     // Uses the same ordering lookup as getIntFields.
     String seqRule = _AttrS(table2seqRule(tableName));
    return getDoubleFields(tableName, target, visibleAll, seqRule);
}

/**
 * Reads one numeric column as doubles. Returns null when the query fails and an empty array when
 * no rows match.
 */
public double[] getDoubleFields(String tableName, String target, boolean visibleAll,
		final String seqRule) {
	Cursor c=null;
	double[] vals = null;
    try {
    c = db.query(false, tableName, new String[] { target },
           visibleAll? null:"visible=1", 
                    null, null, null, seqRule, null);
    List<Double> list = new ArrayList<Double>();
    if (c.moveToFirst()) {
       do{	
       	list.add(new Double(c.getDouble(0)));
         } while (c.moveToNext());
           }
       vals = new double[list.size()];
       for(int i=0; i<vals.length; i++){
       	try{
       		vals[i]=list.get(i).doubleValue();
       	}catch(Exception e){vals[i]=0;} 
       } 
      }catch(Exception e){}
      finally {
         if (c != null) c.close();
         } 
    return vals;
}

// NCloumns of Strings
public String[] getFields(String tableName, String target, boolean visibleAll)  {
	 // The ordering comes from ATTRIBUTES, as for the numeric readers.
	 String seqRule = _AttrS(table2seqRule(tableName));
	 return getFields(tableName, target, visibleAll, seqRule);
}

 		/**
 		 * Each value is trimmed. A NULL column value makes getString return null, and the trim
 		 * then throws, so the whole result becomes null rather than containing a gap.
 		 */
 		public String[] getFields(final String tableName, final String target, final boolean visibleAll,
				final String seqRule) {
 			Cursor c = null;
 			String[] ss = null;
 			try {
 				c = db.query(false, tableName, new String[] { target },
 						visibleAll ? null : "visible=1", null, null, null, seqRule, null);
 				List<String> list = new ArrayList<String>();
             if (c.moveToFirst()) {
                   do {
                   list.add(c.getString(0).trim());
                 } while (c.moveToNext());
               }
               ss = new String[list.size()];
                list.toArray(ss);
            } catch (Exception e) {
            } finally {
               if (c != null) c.close();
               }	      
         return ss;
      }    

// NColumn of Strings
public String[] getMultiFields(final String tableName, final String[] targets, final boolean visibleAll, 
		final String seqRule, String deli) {
	Cursor c = null;
	String[] ss = null;
    try {
       c = db.query(false, tableName, targets,
                           visibleAll? null:"visible=1", 
                                    null, null, null, seqRule, null);
    List<String> list = new ArrayList<String>();
    if (c.moveToFirst()) {
                  do {
                   StringBuffer sb = new StringBuffer();
                   for(int i=0; i<targets.length; i++) {
                      sb.append(c.getString(i).trim());
                      if(i<targets.length-1) sb.append(deli);
                     }
                  list.add(sb.toString());
               } while (c.moveToNext());
               }
               ss = new String[list.size()];
                list.toArray(ss);
            } catch (Exception e) {
            } finally {
               if (c != null) c.close();
               }	      
         return ss;
}

/**
 * The result is column-major: ss[i] holds every row's value for targets[i], so ss[0][j] and
 * ss[1][j] belong to the same row.
 */
public String[][] getMultiFields(final String tableName, final String[] targets,
		final boolean visibleAll, final String seqRule) {
	Cursor c = null;
	String[][] ss = null;
    try {
       c = db.query(false, tableName, targets,
                           visibleAll? null:"visible=1", 
                                    null, null, null, seqRule, null);
       List<String>[] lists = new List[targets.length];
        for(int i=0; i<targets.length; i++) lists[i] = new ArrayList<String>();
        if (c.moveToFirst()) {
           do{
              for(int i=0; i<targets.length; i++)  lists[i].add(c.getString(i).trim());
	    }while (c.moveToNext());
     }
          ss = new String[targets.length][];
          for(int i=0; i<ss.length; i++){  
        	  ss[i] = new String[lists[i].size()];
              lists[i].toArray(ss[i]);
          }
       } catch (Exception e) {ss = null;}
         finally {
          if (c != null) c.close();
         }
      return ss;
   }
  
/**
 * Same column-major layout, filtered by a raw where clause. A null where takes all rows and a null
 * seqRule leaves the order to SQLite. Any failure returns null.
 */
public String[][] getTargets(String tableName, String[] targF, String where, 
                final String seqRule) { 
	  
	Cursor c = null;
	 String[][] ss = null;
    try {
       c = db.query(false, tableName,targF, 
                        where,  
                        null, null, null, seqRule, null);
       List<String>[] lists = new List[targF.length];
       for(int i=0; i<targF.length; i++)
            lists[i] = new ArrayList<String>();
        if (c.moveToFirst()) {
        	
           do{
              for(int i=0; i<targF.length; i++){
            	  lists[i].add(c.getString(i).trim());
              }
              
	    }while (c.moveToNext());
     }
          ss = new String[targF.length][];
          for(int i=0; i<ss.length; i++){  
        	  ss[i] = new String[lists[i].size()];
              lists[i].toArray(ss[i]);
          }
       } catch (Exception e) {ss = null;}
         finally {
          if (c != null) c.close();
         }
      return ss;
   }  

public String[][] getTargets(String tableName, String[] targF, String where) {
	 String seqRule = _AttrS(table2seqRule(tableName));
	 return getTargets(tableName, targF, where, seqRule);
}

/**
 * Single-column form: returns the first column, or null if the query failed.
 */
public String[] getTargets(String tableName, String targF, String where, String seqRule) {
	 String[][] targets = getTargets(tableName, new String[]{targF}, where, seqRule);
	 return targets!=null? targets[0] : null;
}

public String[] getTargets(String tableName, String targF, String where) {
	 String seqRule = _AttrS(table2seqRule(tableName));
	 return getTargets(tableName, targF, where, seqRule);
}

/**
 * Returns the first matching row's values. When no row matches, getTargets returns empty columns
 * and targets[i][0] throws ArrayIndexOutOfBoundsException, so callers wrap this method in try; a
 * failed query returns null.
 */
public String[] getTarget(String tableName, String[] targF, String where) {
	 String[] fields = null;
	 String[][] targets = getTargets(tableName, targF, where, null);
	 if(targets!=null){
		 fields=new String[targF.length];
		 for(int i=0; i<targF.length; i++) fields[i]=targets[i][0] ;
	 } 
	 return fields;
}

/**
 * Inherits the same behaviour: null on query failure and an exception when no row matches.
 */
public String getTarget(String tableName, String targF, String where) {
	 String[] targets = getTarget(tableName, new String[]{targF}, where);
	 return targets!=null? targets[0] : null;
}

/**
 * Integer version of getTargets, with the same column-major layout and null on failure.
 */
public int[][] getIntTargets(String tableName, String[] targF, String where, 
		final String seqRule) { 
	  
	Cursor c = null;
	int[][] intA = null;
	List<Integer>[] lists = null;
    try {    	
       c = db.query(false, tableName,targF, 
                        where,  
                        null, null, null, seqRule, null);
         lists = new List[targF.length];
        for(int i=0; i<targF.length; i++)
            lists[i] = new ArrayList<Integer>();
        if (c.moveToFirst()) {
        	
           do{
              for(int i=0; i<targF.length; i++){
            	  lists[i].add(Integer.valueOf(c.getInt(i)));
              }
              
	    }while (c.moveToNext());
     }
          intA = new int [targF.length][];
          for(int i=0; i<intA.length; i++){  
        	  intA[i] = new int[lists[i].size()];
        	  for(int j=0; j<intA[i].length; j++){
        		 intA[i][j] = lists[i].get(j);  
        	  }
          }
       } catch (Exception e) {intA = null;}
         finally {
          if (c != null) c.close();
         }
      return intA;
   }

public int[][] getIntTargets(String tableName, String[] targF, String where) {
	 String seqRule = _AttrS(table2seqRule(tableName));
	 return getIntTargets(tableName, targF, where, seqRule);
}

public int[] getIntTargets(String tableName, String targF, String where, String seqRule) {
	 int[][] targets = getIntTargets(tableName, new String[]{targF}, where, seqRule);
	 return targets!=null? targets[0] : null;
}

public int[] getIntTargets(String tableName, String targF, String where) {
	 String seqRule = _AttrS(table2seqRule(tableName));
	 return getIntTargets(tableName, targF, where, seqRule);
}

/**
 * Like getTarget, this throws when no row matches.
 */
public int[] getIntTarget(String tableName, String[] targF, String where) {
	 int[] fields = null;
	 int[][] targets = getIntTargets(tableName, targF, where, null);
	 if(targets!=null){
		 fields=new int[targF.length];
		 for(int i=0; i<targF.length; i++) fields[i]=targets[i][0] ;
	 } 
	 return fields;
}

public int getIntTarget(String tableName, String targF, String where) {
	 int[] targets = getIntTarget(tableName, new String[]{targF}, where);
	 // Returns 0 only when the query itself fails; a missing row still throws to the caller.
	 return targets!=null? targets[0] : 0;
}
   
//////////Define Category in String[] or Unit//////////////////////////////////////////////////////
    
    public String[][] cId2uDscsSyms(int cid, String whichType) {
   	 // Returns the description, symbol and visible columns of rows whose rev1 equals whichType,
   	 // for example 'u' or 'l'. Returns null when no row matches or the query fails.
   	 String[][] ss = null;
     String where = "rev1="+q_(whichType);
	 String[] Fx = {"description", "symbol", "visible"};
	 String tableName = TBL_PREFIX + String.valueOf(cid);
    try{
       String[][] ds = getTargets(tableName, Fx, where);
	    if(ds != null && ds[0].length > 0) ss = ds;
     }catch(Throwable e){}
   	return ss;
    }

    public String cId2cDsc(int cid){
    	// Ids below 1000 are read from CATEGORIES and the rest from uCATEGORIES, so 101 and 1003
    	// go to different tables.
    	String D = getTarget(cid < UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES,
	    		"description", "cid="+cid);
    	return D;
    }
    
    public String cId2target(String cid, String target){
    	String s = null;
      try{ 
      // A non-numeric cid is caught and the result is null.
      int id = Integer.valueOf(cid.trim());
      s= cId2target(id, target);
      }catch(Exception e){}
    	return s;
    }

    public String cId2target(int cid, String target){
    	String s = getTarget(cid < UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES,
	    		target, "cid="+cid);
    	return s;
    }
    
    public int cId2ref(int cid){
    	// Built-in categories store their reference unit id in img. The result stays 1 for user
    	// categories or when img is not a whole number.
    	int i = 1;
    	if(cid < UDUnitStart)
    	try{
    		String s = getTarget(TBL_CATEGORIES, "img", "cid="+cid);
    	    i= Integer.parseInt(s);
       }catch(Exception e){}
    	return i;
    }  
    
    public void setRef4cId(int cid, int refId){
    	ContentValues args = new ContentValues();
		args.put("img", String.valueOf(refId));
		update(TBL_CATEGORIES, args, "cid="+cid);
    }
    
    public int cDsc2cId(final String dscr){
    	// The bullet prefix picks the table. getIntTarget throws when the description is absent,
    	// and this method does not catch it.
    	int id = getIntTarget(dscr.indexOf(UDU_PREFIX)<0? TBL_CATEGORIES:TBL_uCATEGORIES,
	    		"cid", "description="+q_(dscr));
    	return id;
     }
     
    public String gid2gDsc(String gid){
    	String D = getTarget(TBL_GROUPS, "description", "gid="+q_(gid));
    	return D;
    }
    
    public String dscr2gid(String dscr){
    	String G = getTarget(TBL_GROUPS, "gid", "description="+q_(dscr));
    	return G;
    }   
    
    public String[] gId2cDscs(String gid, boolean visibleAll, String seqRule) {
    	// Adds the visibility condition only when hidden categories must be excluded; the table
    	// follows from gid through gId2cTable.
    	String s = visibleAll? "" : "visible=1 AND ";
    	String where = s+"gid="+q_(gid);
    	return getTargets(gId2cTable(gid), "description",where,seqRule); 
    }

    public int[] gId2cIds(String gid, boolean visibleAll, String seqRule) {
    	String s = visibleAll? "" : "visible=1 AND ";
    	String where = s+"gid="+q_(gid);
    	return getIntTargets(gId2cTable(gid), "cid",where,seqRule); 
    }

	private static String table2seqRule(String tableName) {
		          // Returns the name of an ATTRIBUTES entry, not a column: one name for GROUPS,
		          // one shared by both category tables and one for every unit table. Callers pass
		          // it through _AttrS to get the ORDER BY column.
		          String key = "akssus_wjswldml_ak";
		          if(tableName.equals(TBL_GROUPS)){
		        	  key = "dkfdptj_rodjsksms3";
		          }else if(tableName.equals(TBL_CATEGORIES) || tableName.equals(TBL_uCATEGORIES)){
		  		      key = "alxj_wjdeh_ehlsek2";
		          }
		 return key;
	}
//----------------------------------------------------------------------
	 private static String gId2cTable(String gId) {
			return gId.equals(USER_DEFINED_CATEGORY)? 
					TBL_uCATEGORIES:TBL_CATEGORIES;
		}
	  	
	  public int[] getCatesOnOff(String gid) {
		  // Returns the group's visible flags in cid order, the same order setCatesOnOff uses to
		  // apply them.
		  return getIntTargets(gId2cTable(gid), "visible","gid="+q_(gid),"cid"); 
	  }
	  public void setCatesOnOff(String gId, boolean b) {
		// Builds 50 equal flags; setCatesOnOff consumes one per category in the group.
		int n = b?1:0;
		int[] onOff = new int[50];
		for(int i=0; i<onOff.length; i++) onOff[i]=n;
		setCatesOnOff(gId, onOff);
	  }
//Random Only ...
	  public void setCatesOnOff(String gId) {
		int[] onOff = new int[30];
		for(int i=0; i<onOff.length; i++) 
			onOff[i]=XMath.random(1850, 1948)<1899? 0 : 1;
		setCatesOnOff(gId, onOff);
	  }

	  public void setCatesOnOff(String gId, boolean b, double x) {
			int B = b?1:0; 
			int[] onOff = new int[30];
			for(int i=0; i<onOff.length; i++){ 
				double n = XMath.random(23.0, 24.0);
				// Each flag gets B when the draw from 23 to 24 falls below 23+x, else 1-B; with x
				// 0.25, a draw of 23.1 gives B and 23.6 gives 1-B.
				onOff[i]=(n<23.0+x)? B:1-B;
			}
			setCatesOnOff(gId, onOff);
		  }
	  
	  public void setCatesOnOff(String gId, int[] catesOnOff) {
		  // Applies catesOnOff[n] to the n-th category of the group in cid order, inside one
		  // transaction. An exception outside update, such as more categories than flags, skips
		  // setTransactionSuccessful, so every change is rolled back.
		  Cursor c=null;
		  db.beginTransaction();
          
		try{	
		  	String tableName = gId2cTable(gId);
			c = db.query(false, tableName, new String[] { "cid" },
	     		"gid="+ q_(gId), null, null, null, "cid", null);
			if (c.moveToFirst()) {
		           String str = "cid=";
		           int n = 0;
		           do{
				    ContentValues args = new ContentValues();
					args.put("visible", catesOnOff[n++]);
					update(tableName, args, str+c.getInt(0));							
		           }while (c.moveToNext());	
			}
        db.setTransactionSuccessful();						
        }catch(Exception e){}finally {
        	db.endTransaction();
            if (c != null) c.close();
        }    	
   	} 


	public int[] getUnitsOnOff(int cid) {
		String tableName = TBL_PREFIX + String.valueOf(cid);
		// Uses the unit-table ordering, the same one setUnitsOnOff walks, so index i refers to the
		// same row in both.
		String key = _AttrS("akssus_wjswldml_ak");
		return getIntFields(tableName, "visible",true,key); 	
	}
	

	public void setUnitsOnOff(int cId,boolean b) {
		  int n = b? 1:0; 
		  // 100 flags; setUnitsOnOff stops when either the rows or the flags run out.
		  int[] onOff = new int[100];
		  for(int i=0; i<onOff.length; i++) onOff[i]=n;
		  setUnitsOnOff(cId, onOff);
	  }
	
	public void setUnitsOnOff(int cId, boolean b, double x) {//Random only
		  int B = b? 1:0; 
		  // 90 flags, each B when the draw from 75 to 76 falls below 75+x, else 1-B.
		  int[] onOff = new int[90];
		  for(int i=0; i<onOff.length; i++) {
			double n = XMath.random(75.0, 76.0);
			onOff[i]= (n<75.0+x)? B:1-B;
		  }
		  setUnitsOnOff(cId, onOff);
	  }
	
	public void setUnitsOnOff(int cId, int[] unitsOnOff) {
		// Walks the rows in the same order as getUnitsOnOff and stops when the flags run out, so a
		// short array leaves the remaining rows as they were and the transaction still commits.
		Cursor c=null;
		 db.beginTransaction();
        try{
        	String tableName = TBL_PREFIX + String.valueOf(cId);
            String key = _AttrS("akssus_wjswldml_ak");
			c = db.query(false, tableName, new String[] { "uid" },
            			null, null, null, null, key, null);
			if (c.moveToFirst()) {
		           String str = "uid=";
		           int n = 0;
		           do { 
				    ContentValues args = new ContentValues();
					args.put("visible", unitsOnOff[n++]);
					update(tableName, args, str+c.getInt(0));
					if(n>= unitsOnOff.length) break;
		           }while (c.moveToNext());	
			}
	     db.setTransactionSuccessful();						
	     }catch(Exception e){}finally {
	     db.endTransaction();
	         if (c != null) c.close();
	     }       	
	} 
	
	public void setUnitOn_(int cId, int index4On){
		try{ 
     	  ContentValues args = new ContentValues();
		  args.put("visible", 1);
		  String tableName = TBL_PREFIX + String.valueOf(cId); 
		  // index4On is matched against uid, not against a position in any list.
		  String where = "uid="+String.valueOf(index4On);
		  update(tableName, args, where);
		  }catch(Exception e){}
	   }

    public void setUnitOnMin(int cId){
		// Makes the first unit in uid-fetch order visible. A null or empty list throws inside the
		// try and nothing changes.
		int[] uids = cId2uIds(cId,true);
	  try{	
		int index4On =0;
     	ContentValues args = new ContentValues();
		args.put("visible", 1);
		String tableName = TBL_PREFIX + String.valueOf(cId); 
		String where = "uid="+String.valueOf(uids[index4On]);
		update(tableName, args, where);
	   }catch(Exception e){}
    }
	
	// ---------------Convertpad attributes-----------------------------------------
	public String[] getXmlData(){
		// Lists the ATTRIBUTES rows marked 'z' as "name : value" strings, for example "size : 12";
		// returns null if the query fails.
		Cursor c=null;
		String[] ss = null;
        try {
        c = db.query(false, TBL_ATTRIBUTES, new String[] { "name", "value" },
        		"mark="+q_(USER_DEFINED_CATEGORY), null, null, null, null, null);
        List<String> list = new ArrayList<String>();
        if (c.moveToFirst()) {
           do {
            list.add(c.getString(0).trim()+" : "+c.getString(1).trim()); 
             } while (c.moveToNext());
            }
            ss = new String[list.size()];
            list.toArray(ss);
	     }catch(Exception e){}
	     finally {
	        if (c != null) c.close();
	     }	      
	    return ss;
	}
	
	//--------Currency related ----------------------------------------
	public double getCurrencyRate(char c){ //currency category Id 106
		// Maps 'W' to "KRW" and 'R' to "IDR".
		String symbol = (c=='W')?"KR"+c:((c=='R')?"ID"+c:"");
		return getCurrencyRate(symbol);
	}
	
	private double getCurrencyRate(String symbol){
		// A one-character symbol gets the same expansion as the char form.
		if(symbol.length() < 2) {
	       if(symbol.charAt(0)=='W') symbol="KR"+symbol;
	       else if(symbol.charAt(0)=='R') symbol="ID"+symbol;
		}
		double x = 0;
		Cursor c=null;
        try {
        c = db.query(false, TBL_PREFIX + String.valueOf(106), new String[] { "mult" },
        		"symbol="+q_(symbol), null, null, null, null, null);
        // The loop keeps the last matching row's mult. The result is 0 when no row matches and 0.0
        // when the query fails.
        if (c.moveToFirst()) {
           do {
        	x = c.getDouble(0);
             } while (c.moveToNext());
            }
        }catch(Exception e){ return 0.0; }
	     finally {
	        if (c != null) c.close();
	     }	      
	    return x;
	}
	 
	public String[] gIds2cDscs(boolean visibleAll){
		// Lists category descriptions from both tables: user categories first when the GROUPS
		// ordering value is "seq_n", otherwise built-in first. If both lists are empty, category
		// 101 is made visible and the method calls itself again.
		String[] cTables = new String[2];
		if(_AttrS("dkfdptj_rodjsksms3").equals("seq_n")){
			cTables[0] = TBL_uCATEGORIES;
			cTables[1] = TBL_CATEGORIES; 
		}else{
			cTables[0] = TBL_CATEGORIES;
			cTables[1] = TBL_uCATEGORIES;
		}
		String[][] dscs = new String[2][];
		for(int i=0; i<cTables.length;i++) dscs[i] = getFields(cTables[i], "description", visibleAll); 
		
		String[] Dscs = new String[dscs[0].length+dscs[1].length];
 	   int n =0;
	   for(int i=0; i<dscs[0].length;i++) Dscs[n++] = dscs[0][i];
	   for(int i=0; i<dscs[1].length;i++) Dscs[n++] = dscs[1][i];
		if(Dscs.length<1) {
			if (n<1)
			setDefaultMinCategory();
			Dscs = gIds2cDscs(visibleAll);
		}
		return Dscs;
	}
	
  public void  setDefaultMinCategory(){
 	    // Makes category 101 visible, giving gIds2cDscs at least one category to list.
 	    ContentValues args = new ContentValues();
		args.put("visible", 1);
		update(TBL_CATEGORIES, args, "cid=101");
	}

	public int[] cId2uIds(int cId,boolean visibleAll){
		String tableName = TBL_PREFIX + String.valueOf(cId);
		// Unit ids in the unit-table ordering.
		return getIntFields(tableName, "uid", visibleAll);	
	}

	public String[] cId2uSyms(int cId,boolean visibleAll){
		String tableName = TBL_PREFIX + String.valueOf(cId);
		return getFields(tableName, "symbol", visibleAll);	
	}

	public String[] cId2uDscs(int cId,boolean visibleAll){
		String tableName = TBL_PREFIX + String.valueOf(cId);
		return getFields(tableName, "description", visibleAll);	
	}
	
	/**
	 * Returns true when at least one row with that description changed.
	 */
	public boolean setVis4uDsc(int cId, String uDsc, boolean visible){
		boolean b=false;
		String tableName = TBL_PREFIX + String.valueOf(cId); 
		ContentValues args = new ContentValues();
		args.put("visible", (visible? 1:0));
		b = update(tableName, args, "description="+q_(uDsc));
		return b;
	}
	
	// Units marked as not active
public String[] cId2DscsInvisible(int cId) {
	// Matches rows with rev1 'n'.
	String tableName = TBL_PREFIX + String.valueOf(cId);
	String where = "rev1="+q_("n");
	return getTargets(tableName, "description",where); 
}
		
	/**
	 * Multipliers in the unit-table ordering, parallel to cId2uIds with the same visibleAll.
	 */
	public double[] cId2gMults(int cId, boolean visibleAll) {
		String tableName = TBL_PREFIX + String.valueOf(cId);
	    return getDoubleFields(tableName, "mult", visibleAll);	
	}
	
    /**
     * rev2 holds arithmetic expressions for arithmetic units and "x" for multiplier units.
     */
    public String[] cId2gArith(int cId, boolean visibleAll) {
    	String tableName = TBL_PREFIX + String.valueOf(cId);
	    return getFields(tableName, "rev2", visibleAll);	
	}	
	
    public boolean update(String table, ContentValues target, String where){
    	// Returns true only when a row changed. Any error also gives false, so callers can't tell
    	// a missing row from a failed statement.
    	boolean b = false; 
    	try{
	       b = (db.update(table, target, where, null) > 0);
      }catch(Throwable e){} 
    	return b;
     }
      
    public UnitRow[] cId2uRows(int cId, boolean visibleAll, String firstOrLast) {
    	// Reads the rows in the unit ordering, then adjustSeqUDUnits moves the user rows (uid 1000
    	// and up) to the front or back. A NULL text column fails the trim and makes the whole
    	// result null.
    	String tableName = TBL_PREFIX + String.valueOf(cId);
        Cursor c=null;
        UnitRow[] ss = null;
        String seqRule = _AttrS(table2seqRule(tableName));
        try {
        c = db.query(false, tableName, new String[] {"uid", "symbol","description","mult","rev2","zv1","zv2"},
        		visibleAll? null:"visible=1", null, null, null, seqRule, null);
        List<UnitRow> list = new ArrayList<UnitRow>();
        if (c.moveToFirst()) {
        	UnitRow r=null;
           do {
                r= new UnitRow();
                r.uid= c.getInt(0);
                r.symbol = c.getString(1).trim();
                r.description =  c.getString(2).trim();
                r.mult = c.getDouble(3);
                r.rev2 = c.getString(4).trim();
                r.zv1 = c.getDouble(5);
                r.zv2 = c.getDouble(6);
                list.add(r);
             } while (c.moveToNext());
        }  
        ss=adjustSeqUDUnits(list, firstOrLast);
       
	      }catch(Exception e){} 
	      finally {
	         if (c != null) c.close();
	      } 
        return ss;
    }
    
    
public int getNoOfCurrency() {
    String tableName = TBL_PREFIX + String.valueOf(106);
	// Counts the visible rows of the currency table; 0 when the query fails.
	int[] I = getIntFields(tableName,"visible",false,null);
    return (I!=null)? I.length:0;
    }
    
    public UnitRow[] cId2uRows4Currency(boolean visibleAll, String firstOrLast) {
    	// Only rows with invId above 0 are listed; updateXmlCurrency sets invId to -1 to hide
    	// rates the feed did not supply.
    	String tableName = TBL_PREFIX + String.valueOf(106);
        Cursor c =  null;
        UnitRow[] ss = null;
        String seqRule = _AttrS(table2seqRule(tableName));
        try {
	        c = db.query(false, tableName, new String[] {"uid","symbol","description","mult","format"},
	        		visibleAll? "invId>0":"invId>0 and visible=1", null, null, null, seqRule, null);
	        List<UnitRow> list = new ArrayList<UnitRow>();
	        if (c.moveToFirst()) {
              do{
	                UnitRow r = new UnitRow();
	                r.uid= c.getInt(0);
	                r.symbol = c.getString(1).trim();
	                r.description  =  c.getString(2).trim();
	                r.mult = c.getDouble(3);
                    r.format = c.getInt(4);
	                list.add(r);
	           }while (c.moveToNext());
	        }           
	        ss=adjustSeqUDUnits(list, firstOrLast);
        }catch(Exception e){} 
	      finally {
	         if (c != null) c.close();
	      } 
        return ss;
    }
  //Subset of cId2uRows4Currency...
    public UnitRow[] cId2udfRows4Currency() {
    	// Keeps rows with invId above 0 whose description has the user prefix. Their order is not
    	// changed by adjustSeqUDUnits, and rows are listed whatever their visible flag.
    	String tableName = TBL_PREFIX + String.valueOf(106);
        Cursor c =  null;
        UnitRow[] ss = null;
        String seqRule = _AttrS(table2seqRule(tableName));
        try {
	        c = db.query(false, tableName, new String[] {"uid","description","mult"},
	        		 "invId>0", null, null, null, seqRule, null);
	        List<UnitRow> list = new ArrayList<UnitRow>();
	        if (c.moveToFirst()) {
              do{
            	String dscr = c.getString(1).trim();
            	if(Inf.hasUserPrefix(dscr)){
	                UnitRow r = new UnitRow();
	                r.uid= c.getInt(0);
	                r.description  =  dscr;
	                r.mult = c.getDouble(2); 
	                list.add(r);
            	}
	           }while (c.moveToNext());
	        }           
	        ss = new UnitRow[list.size()];
	        list.toArray(ss);
        }catch(Exception e){} 
	     finally {
	         if (c != null) c.close();
	     } 
       return ss;
    }

    
    private UnitRow[] adjustSeqUDUnits(List<UnitRow> list, String firstOrLast) {
    	// A stable split: order within each half is kept. For example, uids 3, 1000 and 5 with
    	// "first" give 1000, 3, 5. Any value other than "first" puts the built-in rows first, and
    	// a null value throws to the caller.
    	List<UnitRow> listBin = new ArrayList<UnitRow>();
    	List<UnitRow> listUdf = new ArrayList<UnitRow>();
    	for(int i=0; i<list.size(); i++){
    		UnitRow r=list.get(i);
    		if(r.uid < UDUnitStart) listBin.add(r); else listUdf.add(r);
    	}
	   	UnitRow[] ss = new UnitRow[listBin.size()+listUdf.size()];
	   	    int n = 0;
	      if(firstOrLast.equals("first")){
	   	    for(int i=0; i<listUdf.size();i++) ss[n++]= listUdf.get(i);
	    	for(int i=0; i<listBin.size();i++) ss[n++]= listBin.get(i);
	      }else{
		    for(int i=0; i<listBin.size();i++) ss[n++]= listBin.get(i);
	    	for(int i=0; i<listUdf.size();i++) ss[n++]= listUdf.get(i);
	      }
		return ss;
	}
    

    
    public void setMultiUDUnits(int cId, String[] uDscs, String[] multS){
    	// Replaces a category's user rows: deletes every 'u' row, then inserts up to 30 with uids
    	// 1000 plus their index. An unparsable multiplier skips that row, but a failed insert
    	// returns at once without sorting.
    	String cTab = TBL_PREFIX+String.valueOf(cId);
    	deleteUDUnits(cTab);
    	
    	int maxRow = Math.min(3*10, uDscs.length);
        for(int i=0; i<maxRow; i++) 
        try{
    	double x = Double.parseDouble(multS[i].trim());
        boolean b =  insertUDUnit(db,cTab, i + UDUnitStart, uDscs[i],x);
        if(!b) return;
        }catch(Exception e){}
        sortUDUnits(cTab);
    }

    public void setArithUDUnits(int cId, String[] uDscs, String[] arith){
    	// Same as the multiplier form; an arith array shorter than uDscs throws per row and those
    	// rows are skipped.
    	String cTab = TBL_PREFIX+String.valueOf(cId);
    	deleteUDUnits(cTab);
    	int maxRow = Math.min(3*10, uDscs.length);
        for(int i=0; i<maxRow; i++) 
        try{
        boolean b =  insertUDUnit(db,cTab, i + UDUnitStart, uDscs[i],arith[i]);
        if(!b) return;
        }catch(Exception e){}
        sortUDUnits(cTab);
    }
    
    public void deleteDLUnits(){
    	deleteDLUnits(false);
    }
    
    public void deleteDLUnits(boolean settingMinUnit){ 
 	   // For each category flagged 'o', deletes its 'l' rows, clears the flag and recounts rev1.
 	   // When asked, it makes one unit visible in a category left with no visible units.
 	   String where = "rev5="+q_("o");
 	   int[] cIds = getIntTargets(TBL_CATEGORIES,"cid", where,null);
    	if(cIds==null || cIds.length < 1) return;
    	where= " where rev1="+q_(DOWNLOADED_LOCAL_UNIT);
        for(int i=0; i<cIds.length; i++)
	  try{
		String tableName = TBL_PREFIX + String.valueOf(cIds[i]);
		db.execSQL("delete from " + tableName + where);
		setLUnitsEnabled(cIds[i], false);
		setNoUnits4cId(cIds[i]);
		if(settingMinUnit){
	  	   int[] uids = cId2uIds(cIds[i],false);  
	  	   if(uids==null || uids.length < 1){
		     setUnitOnMin(cIds[i]);	   
	  	  }
		}
	  }catch(Exception e){} 
        // The attribute name is produced at run time by reversing the literal with
        // XString.getReverse; that attribute is then set to "0".
        String where2= XString.getReverse("lkjfjs_dijfkd_jdvl");
        AttrS_(where2,"0");
    }
    
    private void deleteUDUnits(String cTab){
    	// Deletes one uid at a time, so a failed delete leaves only that row behind.
    	String where = "rev1="+q_(USER_DEFINED_UNIT);
    	int[] uIds = getIntTargets(cTab, "uid", where, null);
    	if(uIds!=null){
    		for(int i=0; i<uIds.length; i++)
    		try{
    			db.execSQL("delete from " + cTab + " where uid=" + uIds[i]);
    		}catch(Exception e){}
    	}
    }
    
    private void insertUDCat(int cId, String cDsc, DscrMult dscrMult){
    	if(dscrMult.isArith){
    		insertUDCategory(cId, cDsc, dscrMult.dscr, dscrMult.arithExpr);
    		return;
    	}
    	// A multiplier that does not parse becomes 1.0 instead of dropping the unit.
    	double[] mults = new double[dscrMult.multS.length];
    	for(int i=0; i<mults.length; i++)
    	try{
    		mults[i] = Double.parseDouble(dscrMult.multS[i].trim());
    	}catch(Exception e){mults[i] = 1.0;}
    	insertUDCategory(cId, cDsc, dscrMult.dscr, mults);
    }
    
    public void insertUDCategory(int cId, String cDsc, String[] uDscs, double[] uMults){
    	// Replaces any category with this cid: deletes its row and table, inserts a new row with
    	// gid 'z' and site 'x', renumbers the user categories, then creates a fresh unit table
    	// with up to 30 units. The units start at uid 0, and sortUDUnits moves them to 1000 and
    	// up.
    	deleteUDCategory(cId);
    	ContentValues cv = new ContentValues();
    	String x = "x";
    	cv.put("cid", cId);
    	cv.put("gid", USER_DEFINED_CATEGORY);
    	cv.put("visible", 1);
    	cv.put("site", x);
    	cv.put("img", x);
    	cv.put("rev1", x);
    	cv.put("rev2", x);
    	cv.put("rev3", "0");
    	cv.put("rev4", x);
    	cv.put("rev5", x);
    	cv.put("seq_n", cId);
    	cv.put("seq_u", cId);
    	cv.put("description", cDsc);
    	// A failed category insert is only logged; the unit table is still created.
    	if (db.insert(TBL_uCATEGORIES, null, cv) < 0)
    		Log.w("Error : insert into " + TBL_uCATEGORIES, cv.getAsString("cid"));
    	sortUDCategories();
    	String tableName = TBL_PREFIX + String.valueOf(cId);
    	db.execSQL("create table " + tableName + SQL_CREATE_UNIT);
    	int maxRow = Math.min(3*10, uMults.length);
    	for(int i=0; i<maxRow; i++)
    	try{
    		insertUDUnit(db, tableName, i, uDscs[i], uMults[i]);
    	}catch(Exception e){}
    	sortUDUnits(tableName);
    }
    
    public void insertUDCategory(int cId, String cDsc, String[] uDscs, String[] uArith){
    	// Arithmetic form: identical except that site is 'a' and each unit stores its expression.
    	deleteUDCategory(cId);
    	ContentValues cv = new ContentValues();
    	String x = "x";
    	cv.put("cid", cId);
    	cv.put("gid", USER_DEFINED_CATEGORY);
    	cv.put("visible", 1);
    	cv.put("site", "a");
    	cv.put("img", x);
    	cv.put("rev1", x);
    	cv.put("rev2", x);
    	cv.put("rev3", "0");
    	cv.put("rev4", x);
    	cv.put("rev5", x);
    	cv.put("seq_n", cId);
    	cv.put("seq_u", cId);
    	cv.put("description", cDsc);
    	if (db.insert(TBL_uCATEGORIES, null, cv) < 0)
    		Log.w("Error : insert into " + TBL_uCATEGORIES, cv.getAsString("cid"));
    	sortUDCategories();
    	String tableName = TBL_PREFIX + String.valueOf(cId);
    	db.execSQL("create table " + tableName + SQL_CREATE_UNIT);
    	int maxRow = Math.min(3*10, uDscs.length);
    	for(int i=0; i<maxRow; i++)
    	try{
    		insertUDUnit(db, tableName, i, uDscs[i], uArith[i]);
    	}catch(Exception e){}
    	sortUDUnits(tableName);
    }
    
    public void deleteUDCategory(int cId){
    	// Deletes the category row, then drops its unit table if one exists, so it works for ids
    	// that were never created.
    	db.execSQL("delete from " + TBL_uCATEGORIES + " where cid=" + cId);
    	String table = TBL_PREFIX + String.valueOf(cId);
    	db.execSQL("DROP TABLE IF EXISTS " + table);
    }
    
    // user categories are numbered from UDUnitStart in description order
    private void sortUDCategories(){
    	// Assigns seq_n and seq_u from 1000 upward in description order; three categories get
    	// 1000, 1001 and 1002. Rows with the same description all receive the number of the last
    	// one updated.
    	int seq = UDUnitStart;
    	String[] cDscs = getFields(TBL_uCATEGORIES, "description", true, "description");
    	if(cDscs!=null){
    		for(int i=0; i<cDscs.length; i++)
    		try{
    			ContentValues args = new ContentValues();
    			args.put("seq_n", seq);
    			args.put("seq_u", seq);
    			update(TBL_uCATEGORIES, args, "description="+q_(cDscs[i]));
    			seq++;
    		}catch(Exception e){}
    	}
    }
    
    public void mkSortingKeyByCategoriesDsc(String[] cDscs){
    	// Gives the i-th description seq_n i*10; the third gets 20, leaving gaps of 10 between
    	// neighbours.
    	for(int i=0; i<cDscs.length; i++)
    	try{
    		ContentValues args = new ContentValues();
    		args.put("seq_n", i*10);
    		update(TBL_CATEGORIES, args, "description="+q_(cDscs[i]));
    	}catch(Exception e){}
    }
    
    private void sortDLUnits(String tableName, int nUnits){
    	// Renumbers the downloaded rows in description order to uid nUnits+10+i, with seq_n 10000
    	// higher. With 25 rows in the table, the first one becomes uid 35 with seq_n 10035.
    	try{
    		String where = "rev1="+q_(DOWNLOADED_LOCAL_UNIT);
    		String[] dscr = getTargets(tableName, "description", where, "description");
    		if(dscr!=null){
    			int seq = nUnits + 10;
    			for(int i=0; i<dscr.length; i++)
    			try{
    				ContentValues args = new ContentValues();
    				int n = seq + i;
    				args.put("uid", n);
    				args.put("seq_n", n + 10000);
    				args.put("seq_u", n);
    				update(tableName, args, "description="+q_(dscr[i]));
    			}catch(Exception e){}
    		}
    	}catch(Exception e){}
    }
    
    // renumber via a temporary range so that new uids do not collide with old ones
    private void sortUDUnits(String tableName){
    	// Both passes update by description and give seq_n uid+20000. Descriptions "b" and "a" end
    	// as "a" with uid 1000 and seq_n 21000, and "b" with uid 1001.
    	try{
    		String where = "rev1="+q_(USER_DEFINED_UNIT);
    		String[] dscr = getTargets(tableName, "description", where, "description");
    		if(dscr!=null){
    			int[] A = {2000, 1000};
    			for(int a=0; a<A.length; a++)
    			for(int i=0; i<dscr.length; i++)
    			try{
    				ContentValues args = new ContentValues();
    				int n = i + A[a];
    				args.put("uid", n);
    				args.put("seq_n", n + 20000);
    				args.put("seq_u", n);
    				update(tableName, args, "description="+q_(dscr[i]));
    			}catch(Exception e){}
    		}
    	}catch(Exception e){}
    }
    
    // Removes user categories without a unit table and user unit tables without a category
    int sync(){
    	// Returns the number of category rows deleted plus tables dropped. It returns -1 when the
    	// table list from getTables4DB (pattern "x____") is null or when an exception escapes the
    	// loops, for example when no user category ids can be read.
    	int n;
    	try{
    		n = 0;
    		int[] cids = gId2cIds(USER_DEFINED_CATEGORY, true, "cid");
    		String[] cidS = new String[cids.length];
    		for(int i=0; i<cidS.length; i++) cidS[i] = TBL_PREFIX + String.valueOf(cids[i]);
    		String[] udTables = getTables4DB(db, "x____");
    		if(udTables==null) return -1;
    		for(int i=0; i<cidS.length; i++)
    		try{
    			// A user category whose table name is not in the list loses its row in
    			// uCATEGORIES.
    			int idx = XString.getContainedIndex(cidS[i], udTables);
    			if(idx < 0){
    				db.execSQL("delete from " + TBL_uCATEGORIES + " where cid=" + cids[i]);
    				n++;
    			}
    		}catch(Exception e){}
    		for(int i=0; i<udTables.length; i++)
    		try{
    			// A listed table that no user category names is dropped.
    			int idx = XString.getContainedIndex(udTables[i], cidS);
    			if(idx < 0){
    				dropTable(db, udTables[i]);
    				n++;
    			}
    		}catch(Exception e){}
    		return n;
    	}catch(Exception e){
    		n = -1;
    	}
    	return n;
    }
    
    public boolean db2table__(String tableName, String key, String value, HashMap<String,String> T){
    	// Clears T first, then maps each trimmed key to its trimmed value over all rows. It
    	// returns false on failure, in which case T may hold only part of the rows.
    	boolean b = true;
    	T.clear();
    	Cursor c=null;
    	try{
    		c = db.query(false, tableName, new String[] { key, value }, null, null, null, null, null, null);
    		if (c.moveToFirst()) {
    			do {
    				T.put(c.getString(0).trim(), c.getString(1).trim());
    			} while (c.moveToNext());
    		}
    	}catch(Exception e){b=false;}
    	finally {
    		if (c != null) c.close();
    	}
    	return b;
    }
    
    public boolean table2db__(HashMap<String,String> T, String tableName, String key, String value){
    	// Writes each map value to the "value" column of the row whose "name" equals the key; it
    	// always returns true.
    	for (Iterator<String> it = T.keySet().iterator(); it.hasNext(); ) {
    		String k = it.next();
    		String v = T.get(k);
    		ContentValues args = new ContentValues();
    		args.put("value", v);
    		update(tableName, args, "name="+q_(k));
    	}
    	return true;
    }


	  public void updateBlob(int idx, byte[] blob) {
	       // idx is one of the BLOB_* ids; the row must already exist, because update never
	       // inserts.
	       ContentValues args = new ContentValues();
		   args.put("blob", blob);
		   update(TBL_BLOB, args, "id="+idx);
	   }

   public byte[] getBlob(int idx) {
	  // Returns null when no row matches or the stored value is NULL.
	  byte[] target=null;
      Cursor c=null;
    try {
     c = db.query(false, TBL_BLOB, new String[] {"blob"}, "id="+idx, null, null, null, null, null);
        if (c.moveToFirst()) {
        	  target= c.getBlob(0);
              }  
    }catch(Exception e){} 
	   finally {
	   if (c != null) c.close();
	    } 
        return target;
    }

   private void createBlobTable(SQLiteDatabase db) {
			// Pre-creates one row per BLOB_* id with a NULL blob so that updateBlob has a row to
			// update.
			String tableName =TBL_BLOB;
			db.execSQL("create table " + tableName + "(id INTEGER,"+"blob LONGBLOB);");
	        byte[] buf = null; 
			for(int i=0; i<BLOB_TOTAL; i++) 
            try  {
            	ContentValues cv = new ContentValues();
            	cv.put("id", i);
    			cv.put("blob", buf);
				if (db.insert(tableName, null, cv) < 0)
				   Log.w("Error : insert into " + tableName , cv.getAsString("id"));
			} catch (Exception e) {
			 }
		}
   
   private boolean backupPrefer(SQLiteDatabase db){
     // Reads group, category and unit-row visibility, then writes an array of three maps to public
     // storage under a fixed folder and file name. It returns that write's result, or false if an
     // exception occurs.
     boolean bOk = false;
	 try{
	  HashMap[] maps = new HashMap[3];
	   
	  //Groups
     HashMap<String, String> gT = new HashMap<String, String>();
     String[] keys = getFields(TBL_GROUPS, "gid",true,null);
     if(keys!=null){
		for(int i=0; i<keys.length; i++){
			String V = getTarget(TBL_GROUPS, "visible", "gid="+q_(keys[i])) ;
			if(V != null) gTable.put(keys[i],V);
		}
     }
     maps[0] = gT;
	  
   	//Categories
     HashMap<String, String> cT = new HashMap<String, String>();
     keys = getFields(TBL_CATEGORIES, "cid",true,null);  
     if(keys!=null){
			for(int i=0; i<keys.length; i++){
			   String V = getTarget(TBL_CATEGORIES, "visible", "cid="+keys[i]) ;
			   if(V != null) cTable.put(keys[i],V);
			}
	    }
     maps[1] = cT;
     
	//User_Units
     HashMap<String, String[]> uT = new HashMap<String, String[]>();
     if(keys!=null){
       String[] targets = {"description","visible"};
		for(int i=0; i<keys.length; i++){
			 String tableName = "x"+keys[i];
			 String[] dscVisibles = getMultiFields(tableName, targets, true, null,DELIMITER);
			 if(dscVisibles != null) uTable.put(tableName,dscVisibles);
		}
	  }
     maps[2] = uT;
     
     bOk=XExternalStorage.writeOnPublicStorage("convertpad", "userpref.txt", maps);
	}catch(Exception e){}
    return bOk;
	  }

   @SuppressWarnings("unchecked")
	private void restorePrefer(SQLiteDatabase db) throws Exception{
		Object O = XExternalStorage.readFromPublicStorage("convertpad", "userpref.txt");
		HashMap<String,String> gT=null; 
		HashMap<String,String[]> uT=null;
        HashMap<String,String[]> cT=null;
     try{
    	 HashMap[] maps = (HashMap[]) O;
    	  gT = (HashMap<String,String>)maps[0]; 
    	  cT = (HashMap<String,String[]>)maps[1]; 
          uT = (HashMap<String,String[]>)maps[2]; 
    	
	     }catch(Exception e){}
		
		// Groups
	    Set<String> keySet = gT.keySet() ;
      for (Iterator<String> it = keySet.iterator(); it.hasNext(); ) {	
  		  String k = it.next();
		      String v = gT.get(k);
			  ContentValues args = new ContentValues();
			  args.put("visible", new Integer(v.trim()));
			  update(TBL_GROUPS, args, "gid="+q_(k));
  	  	}
      
	  // Categories
      for (Iterator<String> it = cT.keySet().iterator(); it.hasNext(); ) {	
  		  String k = it.next();
		      String v = cTable.get(k);
			  ContentValues args = new ContentValues();
			  args.put("visible", new Integer(v));
			  update(TBL_CATEGORIES, args, "cid="+k);
  	  	}

    // units
    for (Iterator<String> it = uT.keySet().iterator(); it.hasNext(); ) {	
		  String tableName = it.next();
	  	try{
	    	  String[] visibles = uT.get(tableName);
	    	  // Unit visibility is applied by position: the i-th saved value goes to the i-th uid
	    	  // in uid order.
	    	  String[] uids = getFields(tableName, "uid",true,"uid");
	    	  if(uids!=null){
				for(int i=0; i<uids.length; i++){
	  				  ContentValues args = new ContentValues();
				      args.put("visible", new Integer(visibles[i].trim()));
					  update(tableName, args, "uid="+uids[i]);			    	
	    	      }
	    	  }	
	  	  }catch(Throwable e){}	
	     }
		
		gT.clear();
		cT.clear();
		uT.clear();
   }

   
   
    public HashMap<String, DscrSymbMult> downXmlLocalUnits(int target) {	
    	// Builds the URL from the rotating domain, an attribute path whose commas become slashes,
    	// and a file name padded to two digits: target 7 gives "m07.xml" and 12 gives "m12.xml".
    	// Returns null on any failure.
    	HashMap<String, DscrSymbMult> map=null;
       try{  
    	 String f1 = getDomain();
    	 String f2 = XString.replace(_AttrS("loc_uni_gfls_djkfd"),',','/');
    	 String targetS = (target<10? "m0":"m")+String.valueOf(target)+".xml";
    	 String url  = f1+f2+targetS; 
       	 URL u = new URL(url);
    	 InputStream in = u.openStream();
    	 String[] lines= NFile.readLines(in);
    	 // DBCtrl.LU_text2table turns the fetched lines into the cid-to-units map that LU_table2db
    	 // accepts.
    	 HashMap<String, DscrSymbMult> table = DBCtrl.LU_text2table(lines);
    	 map = table;    	 
       }catch(Exception e){} 
    	return map;
    }


	public String getDomain() {
		 // Rotates among four domain attributes: the stored counter is read, then incremented, and
		 // its old value mod 4 picks the suffix. A counter of 6 selects suffix 2.
		 String url=null;
	     try{	 
		  int n = _AttrIncreased("vgfdg_dlfdk_ekgvle") % 4;
          url = _AttrS("mo_hj_tgdhfk_gdcf"+n);  
	     }catch(Exception e){}
		return url;
	}
	
    public boolean updateXmlConvertpad(String domain){ 
 	  // Fetches an attribute table from domain plus a path attribute and writes each value into
 	  // ATTRIBUTES. It counts as a success only when at least 4 names matched existing rows; only
 	  // then is the update time recorded.
 	  boolean z = false;
 	  String s;
      try{
   	    String f2 = XString.replace(_AttrS("ver_sfdlgf_lsdjkfd"),',','/');
      	s = domain + f2;
       }catch(Exception e){return z;}
       try{ 	
     	   HashMap<String, String> T = ConvertpadParser.getAttribTable(s);
    	   if(T!=null){
    	   Set<String> keySet = T.keySet() ;
	       int N = 0;
    	   for (Iterator<String> it = keySet.iterator(); it.hasNext(); ) {	
    		  String name = it.next();
    		  String value = T.get(name);
    		  boolean b = AttrS_(name,value);
    		  if(b) N++;
		   }
    	  if(N >= 4){
    		  ConvertpadParser.setUpdateTime();
    	      z = true;
    	    }	
    	   }
    	  }catch(Exception e){}
			return z;
    	 }
    
    // Returns the rate source used, or -1 if nothing was updated
    public int updateXmlCurrency(String domain){
    	int n=-1; //invalid 
        // Nothing is fetched or written unless CurrencyParser reports that an update is due.
        if(!CurrencyParser.isUpdateNeeded()) return n;
        
    	// The source code comes from a setting, read through UnitActivity.DBC, that must appear in
    	// an allowed list: "mm" gives 0, "mc" 4, "ec" 1 and "ca" 2. Any other case keeps 4.
    	int source = 4;
    	try{
        String[] src= XString._Tokens(UnitActivity.DBC._S("fds_ojklgls_dunvwq"),",");
        String S = UnitActivity.DBC._S("dhstnsgks_rhdfurdl");
    	if(XString.isContained(S, src)){
    		  if(S.equals("mm")) source = 0;
     	     else if(S.equals("mc")) source = 4;
     	     else if(S.equals("ec")) source = 1;
     	     else if(S.equals("ca")) source = 2;
    	 	}
       }catch(Exception e){}	
    	
    	
    	String url;
       try{ 	
       String f2;
       // Each source has its own path attribute, again with commas turned into slashes.
       if(source == 2){
   	    f2 = _AttrS("klc_kxd_djdk_ky_ca"); 
       }else if(source == 1){
    	f2 = _AttrS("dkw_cch_jfdsdzv_ec");  
       }else if(source == 4){
     	f2 = _AttrS("fdsvkld_xxkl_dw_mc");  
       }else{
       	f2 = _AttrS("h_jvdjc_wjdl_ld_mm"); 
       }
        f2 = XString.replace(f2,',','/');
        url = domain + f2;
       }catch(Exception e){
	     return -1;
       }
	   // T maps currency symbol to a rate string; a null table ends the update with nothing
	   // written.
	   HashMap<String, String> T = CurrencyParser.getCurrencyTable(source, url);
    	if(T==null) return -1;
    	
        String tableName = TBL_PREFIX+String.valueOf(106); 
    	try{
     	  // User-defined currency rows are rescaled by how far the reference currency's rate
     	  // moved, before the rates are overwritten. With an old rate of 1.0 and a new rate of
     	  // 1.05, every user row's mult is multiplied by 1.05.
     	  UnitRow[] udfRows = cId2udfRows4Currency();
     	  if(udfRows!=null && udfRows.length>0){
     	  	int refId = cId2ref(106);
     	  	String rSym = getTarget(tableName, "symbol", "uid="+refId);
     		String D = T.get(rSym);
     		double factor = 1.0;
	   	    if(D!=null){	
	   	     double newV = Double.parseDouble(D);
	         String s = getTarget(tableName, "mult", "uid="+refId);
		     double oldV = Double.parseDouble(s.trim());	
		     // A difference of 1e-8 or less counts as no change and gives a factor of exactly 1.
		     factor= (Math.abs(newV-oldV)>1.0e-8? (newV/oldV): 1.);
	   	    }
	   	    // The rescale runs only for factors strictly between 0 and 2, other than 1, so a rate
	   	    // that doubles or more leaves user rows unscaled.
	   	    if(factor !=1.0 && factor > 0.0 && factor < 2.){
			 for(int i=0; i<udfRows.length; i++){	
     	   	  try{
     	   	   String dsc = udfRows[i].description;
	           double mult = udfRows[i].mult * factor;
	           ContentValues args = new ContentValues();
			   args.put("mult", new Double(mult));
			   update(tableName, args, "description="+q_(dsc)); 
			    }catch(Exception e){} 	
			 }
          }
     	  }
        }catch(Exception e){}
    	
    	boolean bOk = true;
    	Cursor c=null;
        int noUserUnit = 0;
   		db.beginTransaction();
		String S = "symbol=";
        try{
		   c = db.query(false, tableName, new String[] { "symbol","description" }, 
		              null, null, null, null, null, null);
		   if (c.moveToFirst()) {
		      do {
		    	String sym = c.getString(0).trim();
			    String dsc = c.getString(1).trim();
			    String D = T.get(sym);
				ContentValues cv = new ContentValues();
		        // Symbols the feed lacks get invId -1 and drop out of the invId>0 queries. The
		        // first ten user-prefixed rows get 1 instead, so they stay listed.
		        if(D==null){
		        int N = -1;
		        if(Inf.hasUserPrefix(dsc)){	
		           if(noUserUnit< 10) N = 1;
		           noUserUnit++;
		        }
		         cv.put("invId", N);
		        }else{
	        	  try{
		            // A rate that is not a number skips the row, which keeps its old values.
		            Double.parseDouble(D); // validation only
	        	  }catch(NumberFormatException nfe){
		           continue;
		          }
		          cv.put("invId", 1);
		          // The rate is stored as text; the REAL column affinity converts a numeric string
		          // to a number.
		          cv.put("mult", D);
		        }
		        update(tableName, cv, S+q_(sym));
		       } while (c.moveToNext());
		     }
		   // Commits, then records the update time. An exception rolls back every row and the
		   // method returns -1.
		   db.setTransactionSuccessful();	
		   CurrencyParser.setUpdateTime();
		   
		  }catch(Exception e){bOk=false;}
		  finally {
		   db.endTransaction();
		   if (c != null) c.close();
		  } 
		  if(!bOk) source = -1;
		  
		return source;
	}

public boolean _db2table(String tableName, String key, String value, HashMap<String,String> T){
	// Same as db2table__: T is cleared and refilled with trimmed key/value pairs, and the result
	// is false on failure.
	boolean b = true;
	T.clear();
	Cursor c=null;
	try{	
       c = db.query(false, tableName, new String[] { key, value }, null, null, null, null, null, null);
       if (c.moveToFirst()) {
           do {
        	    String k = c.getString(0);
        	    T.put(k.trim(), c.getString(1).trim());
            } while (c.moveToNext());
       }
	  }catch(Exception e){b=false;}
	  finally {
	  if (c != null) c.close();
      }
	return b;
}

public String _History(int idx){
	// Like every getTarget lookup, this throws when idx has no row; valid indexes are 0 to 49 and
	// 10000.
	return getTarget(TBL_HISTORY, "value", "idx="+idx);
}
public boolean History_(int idx, String V){
	// Updates only existing rows and returns false for an idx without one.
	ContentValues args = new ContentValues();
	args.put("value", String.valueOf(V));
	return update(TBL_HISTORY, args, "idx="+idx);
}

public String _AttrS(String name){
	// Throws when the name is missing, since getTarget finds no row.
	return getTarget(TBL_ATTRIBUTES, "value", "name="+q_(name)) ;
}
public int _AttrI(String name){
	// Passes 0 to XString.parseInt as the fallback value.
	return XString.parseInt(_AttrS(name),0);
}
public float _AttrF(String name){
	return XString.parseFloat(_AttrS(name),0);
}
public double _AttrD(String name){
	return XString.parseDouble(_AttrS(name),0);
}
public int[] _AttrI4(String name){
	// Splits a comma list into a four-slot array, for example "1, 2,3" gives 1, 2, 3, 0. It
	// expects at most four values.
	String s = _AttrS(name) ;
	int[] iArray = new int[4];
	String tk;
	StringTokenizer st = new StringTokenizer(s, ",");
	int i = 0;
    while (st.hasMoreTokens()) {
       tk = st.nextToken().trim();
       iArray[i++]= XString.parseInt(tk, 0);     
     }		
	return iArray;
}


public boolean AttrS_(String N, String V){
	// Only updates an existing name and never inserts, so it returns false for a name not present
	// in ATTRIBUTES.
	ContentValues args = new ContentValues();
	args.put("value", String.valueOf(V));
	return update(TBL_ATTRIBUTES, args, "name="+q_(N));
}	     
public void AttrD_(String N, double V){
	ContentValues args = new ContentValues();
	args.put("value", String.valueOf(V));
	update(TBL_ATTRIBUTES, args, "name="+q_(N));
}	        
// returns the value before incrementing
public int _AttrIncreased(String S){
	// The read and the write are two separate statements; a missing name throws before anything is
	// written.
	int n = _AttrI(S);
	AttrS_(S, String.valueOf(n+1));
	return n;
}
// returns the value before decrementing
public int _AttrDecreased(String S){
	int n = _AttrI(S);
	AttrS_(S, String.valueOf(n-1));
	return n;
}

private int setNoUnits4cId(int cId) {
	// Counts every row in the unit table regardless of visibility, stores the count in
	// CATEGORIES.rev1 and returns it. It returns 0 when the table can't be read.
	String tableName = TBL_PREFIX + String.valueOf(cId);
	String[] dscr = getFields(tableName, "uid", true, null);
	int n = dscr==null? 0:dscr.length;
   	if(dscr==null)
   		n=0;
   	else{
		 ContentValues args = new ContentValues();
		 args.put("rev1", String.valueOf(dscr.length));
		 update(TBL_CATEGORIES, args, "cid="+cId);
   	}
    return n;
}

public void setLUnitsEnabled(int cId, boolean b) {
	ContentValues args = new ContentValues();
    // 'o' marks a category that has downloaded units; deleteDLUnits selects categories by this
    // flag.
    args.put("rev5", b? "o":"x");
    update(TBL_CATEGORIES, args, "cid="+cId); 
}

public boolean getLUnitsEnabled(int cId) {
	// Looks only at the first character of rev5, which setLUnitsEnabled writes as 'o' or 'x'.
	String s = getTarget(TBL_CATEGORIES, "rev5", "cid="+cId); 
    return (s.charAt(0)=='o');
}

public int cId4tableName(final String tableName) {
         // Drops the one-character prefix: "x106" gives 106. A non-numeric remainder gives -1.
         int cid=-1;
	 try{
		String subs = tableName.substring(1);
	    cid = Integer.valueOf(subs);
	 }catch(Exception e){}
	return cid; 
}

public int noUnits4cId(int cId) {
	// Reads back the row count that setNoUnits4cId and createTables store in rev1.
	String where = "cid="+cId;
	return getIntTarget(TBL_CATEGORIES, "rev1",where);
}

public void yPos2cId(int cid, int yPos)   {
	// The same id boundary as cId2cDsc selects the table before rev4 is written.
	String s = cid < UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES;
	ContentValues args = new ContentValues();
    args.put("rev4", String.valueOf(yPos));
    update(s, args, "cid="+cid);
}

public int yPos4cId(int cid)   {
	   return getIntTarget(cid<UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES,
	     "rev4", "cid="+cid);  
}

public void iCol2cId(int cid, int iCol)   {
	String s = cid < UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES;
	ContentValues args = new ContentValues();
    args.put("rev3", String.valueOf(iCol));
    update(s, args, "cid="+cid);
}

public void iCol2cDsc(String dscr, int iCol)   {
	// Chooses the table from the bullet prefix in the description instead of from an id.
	String s = dscr.indexOf(UDU_PREFIX) <0? TBL_CATEGORIES : TBL_uCATEGORIES;
	ContentValues args = new ContentValues();
    args.put("rev3", String.valueOf(iCol));
	update(s, args, "description="+q_(dscr));
}


public int iCol4cId(int cid)   {
	   return getIntTarget(cid<UDUnitStart? TBL_CATEGORIES:TBL_uCATEGORIES,
	     "rev3", "cid="+cid);  
}

public int iCol4cDsc(String dscr){
	int id = getIntTarget(dscr.indexOf(UDU_PREFIX)<0? TBL_CATEGORIES:TBL_uCATEGORIES,
    		"rev3", "description="+q_(dscr));
	return id;
 }

public boolean tableExist(String tableName)  {
 // Checks only built-in categories: "x106" gives 106, which is looked up among CATEGORIES cids. A
 // non-numeric name throws NumberFormatException.
 String key = tableName.substring(1);
 int keyI = new Integer(key);	

 int[] cIds = getIntFields(TBL_CATEGORIES,"cid",true,"cid");
 return cIds==null? false : XString.isContained(keyI, cIds);  
}
   
} //DataBase
