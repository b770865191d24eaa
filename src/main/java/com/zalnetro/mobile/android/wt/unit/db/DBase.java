/*
 * Keeps the data of a measurement-unit app in SQLite: groups, built-in and user categories, one
 * unit table per category named TBL_PREFIX plus the category id, key-value attributes, a history
 * list, accounts and image blobs. On create, the tables are built from tagged text sections. On
 * upgrade, the user's visibility choices, settings, user-defined units and downloaded local units
 * are read into memory, every table is dropped and rebuilt, and the saved data is written back.
 * All reads and writes go through the db field, which open, createDB or upgradeDB must set first,
 * and through generic query helpers that return column arrays, or null on error. Other methods
 * download currency rates, local units, accounts and images, rewrite the matching rows, and keep
 * sort keys, visibility flags and per-category counters in step.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.io.XExternalStorage;
import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.io.XInternalStorage;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.gen.util.Accounts;
import com.zalnetro.mobile.android.gen.util.XTimeZone;
import com.zalnetro.mobile.android.gen.util.XZoneId;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.ImageParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

//=============================================================== <DBase> =====
public class DBase extends DBaseHelper {

  /**
   * Row ids in the BLOB table. createBlobTable inserts one empty row for each id from 0 to
   * BLOB_TOTAL - 1, and updateBlob and getBlob address rows by these ids. BLOB_TOTAL must
   * therefore stay one past the last id (here 5) when an id is added.
   */
  public static final int BLOB_PORT	= 0;						// Images are storaged on the blob space
  public static final int BLOB_LAND	= 1;
  public static final int BLOB_LANG1	= 2;
  public static final int BLOB_LANG2	= 3;
  public static final int BLOB_FLAG	= 4;
  public static final int BLOB_TOTAL	= BLOB_FLAG + 1;

  /**
   * Table names used throughout. Category lookups keyed by cid send ids below UDUnitStart to
   * TBL_CATEGORIES and all other ids to TBL_uCATEGORIES. Lookups keyed by description instead
   * check whether the text contains UDU_PREFIX.
   */
  public static final String TBL_CATEGORIES 	= "CATEGORIES";		// System Category
  public static final String TBL_GROUPS 			= "GROUPS";
  public static final String TBL_ATTRIBUTES 	= "ATTRIBUTES";		// Application parameter
  public static final String TBL_HISTORY 		= "HISTO";
  public static final String TBL_ACCOUNTS 	= "ACCOUNTS";
  public static final String TBL_BLOB 				= "BLOB";
  public static final String TBL_LANDSCAPE 	= "LANDSCAPE";
  public static final String TBL_PORTRAIT 		= "PORTRAIT";

  public static final String TBL_uCATEGORIES 	= "uCATEGORIES";

  /**
   * Each category's units live in a table named by this prefix plus the numeric cid, so category
   * 106 uses table "x106". cId4tableName and tableExist strip this single character to get the id
   * back.
   */
  public static final char	TBL_PREFIX = 'x'; // Table Name for Unit
  public static final String DEFAULT_UNIT = "x";
  /**
   * Boundary used in three ways. A cid at or above it is read from TBL_uCATEGORIES. A unit uid at
   * or above it is treated as a user unit by adjustSeqUDUnits. sortUDUnits and sortUDCategories
   * renumber user rows starting from this value.
   */
  public static final int UDUnitStart = 1000;
  public static final String N_SIDO_MAX = "3";

  /**
   * Markers stored in a unit row's rev1 column: "u" for units the user defined and "l" for
   * downloaded local units. Queries filter on rev1 to find exactly these rows when backing up,
   * deleting or re-sorting them.
   */
  public static final String USER_DEFINED_UNIT 			= "u";	// field "rev1"
  /**
   * Group id given to every user category. gId2cTable maps this gid to TBL_uCATEGORIES, and sync
   * uses it to list user categories.
   */
  public static final String USER_DEFINED_CATEGORY 	= "z";
  public static final String DOWNLOADED_LOCAL_UNIT 	= "l";
  /**
   * A category description containing this bullet is looked up in TBL_uCATEGORIES instead of
   * TBL_CATEGORIES. UD_table2dbNew swaps an '@' in incoming names for it.
   */
  public static final char UDU_PREFIX = '\u2022';

  public static final String HEADER_PREF 				= "PREFERENCES";
  public static final String HEADER_SETTING_PREF 	= "SETTING PREFERENCES";
  public static final String HEADER_UNITS_PREF 		= "UNIT PREFERENCES";

  /**
   * Separates tokens in each embedded text line, and joins "description|visible" pairs in the unit
   * backups read by getMultiFields and split again in restorePref.
   */
  private static String DELIMITER = "|";

  /**
   * Holds the lines of the embedded text while tables are built. The static create methods cut
   * their sections out of it, so makeDBTables must fill it before calling them and clears it
   * afterwards.
   */
  private static String[] linesAll;

  /**
   * Handle shared by every query and update below. It is set by open, createDB and upgradeDB, and
   * most methods fail inside their catch blocks if it is still null.
   */
  public SQLiteDatabase db;
  /**
   * Set to true at the start of createDB and upgradeDB. It drops to false if building or
   * rebuilding the tables throws.
   */
  public boolean dbWorkStatus;

  /**
   * In-memory copies kept between backupPref/backupSetting and restorePref/restoreSetting during
   * an upgrade. gTable maps gid to visible, cTable maps cid to visible, and settingT maps
   * attribute name to value.
   */
  private HashMap<String, String> gTable, cTable, settingT;
  /**
   * Maps a unit table name such as "x101" to its rows as "description|visible" strings, filled by
   * backupPref.
   */
  private HashMap<String, String[]> uTable;
  /**
   * Downloaded local units for each category id, captured before the drop and written back by
   * LU_table2db(HashMap).
   */
  private HashMap<String, DscrSymbMult> dTable;


  public DBase(Context context, String dbName, int version)
  {
    super(context, dbName, version);
  }


  //================================================================== <open> ===
  @Override
  public SQLiteDatabase open()
  {
    // The handle returned by the helper is kept in db, so the query helpers below work on the same
    // connection.
    db = super.open();

    return (db);
  }


  //================================================================= <close> ===
  @Override
  public void close()
  {
    super.close();
  }


  //================================================================ <delete> ===
  @Override
  public boolean delete()
  {
    return (super.delete());
  }


  //============================================================= <getContext> ===
  public Context getContext()
  {
    return (C);
  }


  //=================================================== < assignEngDsc4Cate > ===
  private void assignEngDsc4Cate()
  {
    // Each category description is reversed with XString.getReverse and looked up in the language
    // table for langString[0]. A hit is stored in rev2, which UD_table2dbBin later uses to find
    // the category by that text.
    HashMap<String, String> etable = LanguageParser.getTable(C, LanguageParser.langString[0]);
    // If this query fails and returns null, reading descs.length throws out to makeDBTables, and
    // createDB or upgradeDB then sets dbWorkStatus to false.
    String[] descs = getFields(TBL_CATEGORIES, "description", true, null);

    for (int i = 0; i < descs.length; i++)
    { // for

      try
      { // try
        String eng_desc = etable.get(XString.getReverse(descs[i]));	// 여기서 descs는 키값이다.

        // Categories with no entry in the language table keep the rev2 value that came from the
        // embedded text.
        if (eng_desc != null)
        { // if
          ContentValues initialValues = new ContentValues();
          initialValues.put("rev2", eng_desc);
          update(TBL_CATEGORIES, initialValues, "description=" + q_(descs[i]));
        } // if
      } catch (Exception e)
      {}
    } // for
  } // assignEngDsc4Cate


  //====================================================== <makeDBTables> ===
  /*----------------------------------------------------------
   * Making Database Tables
   *---------------------------------------------------------*/
  private void makeDBTables() throws Exception
  { // makeDBTables
    // The unit text is split into lines first, because createGroupTable, createTables and the
    // per-category unit tables all read their tagged sections from linesAll.
    linesAll = XString.getTokenizedStrings(new UnitTexts().getText(), "\n");

    // Groups are built before categories. The category and unit tables come next in the same pass
    // over the unit text.
    createGroupTable(db);

    // Category & Unit Tables
    createTables(db, TBL_CATEGORIES);

    // This must follow createTables(db, TBL_CATEGORIES), because it updates rows of that table.
    assignEngDsc4Cate();

    // User categories get their own table. Their unit tables are created from whatever section of
    // the unit text matches each cid.
    createTables(db, TBL_uCATEGORIES);

    // Creates the image rows before linesAll is switched to the info text, since the blob table
    // does not read linesAll.
    createBlobTable(db);

    // Information Tables
    linesAll = XString.getTokenizedStrings(new UnitInfoTexts().getText(), "\n");

    createInfoTables(db);

    // Clears the static reference so the text is not kept after the tables are built.
    linesAll = null;
  } // makeDBTables


  //=========================================================== < createDB > ===
  @Override
  protected void createDB(SQLiteDatabase db)
  { // createDB
    // The helper passes in the new database. It is stored before makeDBTables runs, because every
    // insert and update below uses this.db.
    this.db = db;

    dbWorkStatus = true;

    try
    {
      // Any exception leaves the tables partly built. The catch below only records that by
      // clearing dbWorkStatus.
      makeDBTables();
    } catch (Exception e)
    {
      dbWorkStatus = false;
    }
  } // createDB


  //========================================================= < upgradeDB > ===
  @Override
  protected void upgradeDB(SQLiteDatabase db)
  { // upgradeDB
    // The new handle is stored first so the backup queries below read the old tables through it.
    this.db = db;

    dbWorkStatus = true;

    try
    {
      // User units are read from both built-in and user categories before dropTablesAll, because
      // afterwards only the freshly built tables remain.
      HashMap<String, DscrMult> userUnitTable = UD_db2tableBin();
      HashMap<String, DscrMult> userUnitTableNew = UD_db2tableNew();

      // Visibility choices and settings are also saved before the drop. The returned flags record
      // whether there is anything to write back.
      boolean hasInitFilePref = backupPref();
      boolean hasInitFileSetting = backupSetting();

      // All tables are dropped and the DB is generated again
      dropTablesAll(this.db);
      // Rebuilds every table from the embedded text, so built-in rows return to their defaults
      // until the restores below overwrite them.
      makeDBTables();

      // Settings are restored before preferences. restorePref also re-inserts downloaded local
      // units from dTable.
      if (hasInitFileSetting)
        restoreSetting();
      if (hasInitFilePref)
        restorePref();

      // User units are written back without syncing each time, and sync runs once after both maps
      // are applied.
      if (userUnitTable.size() > 0)
        UD_table2db(userUnitTable, false);
      if (userUnitTableNew.size() > 0)
        UD_table2db(userUnitTableNew, false);

      // Removes any user category left without a unit table, and drops any unit table left without
      // a category, after the re-inserts.
      sync();
    } catch (Throwable t)
    { // try
      // Throwable is caught, so even errors end the upgrade quietly with dbWorkStatus set to
      // false.
      dbWorkStatus = false;
    } // try
  } // upgradeDB


  //======================================================== < backupSettings > ===
  private boolean backupSetting()
  {
    // A fresh map is created on every call, so an earlier backup is never mixed in.
    settingT = new HashMap<String, String>();

    try
    { // try
      // A null list of names is turned into an exception so that the method falls through to
      // returning false with an empty map.
      String[] dscs = getFields(TBL_ATTRIBUTES, "name", true, null);

      if (dscs == null)
        throw (new Exception());

      for (int i = 0; i < dscs.length; i++)
      { // for
        try
        { // try
          // One query per attribute name. A name whose lookup throws is skipped and the rest are
          // still copied.
          String val = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(dscs[i]));

          if (val != null)
            settingT.put(dscs[i], val);
        } catch (Exception e)
        {}
      } // for
    } catch (Exception e)
    {}

    // True only when at least one value was captured. upgradeDB calls restoreSetting only in that
    // case.
    return (settingT.size() > 0);
  } // backupSetting


  //======================================================= < restoreSettings > ===
  private void restoreSetting()
  {
    try
    { // try
      // Walks the saved names. A name missing from the rebuilt table makes getTarget throw, and
      // that name is skipped.
      for (String dsc : settingT.keySet())
      { // for
        try
        { // try
          String type = getTarget(TBL_ATTRIBUTES, "mark", "name=" + q_(dsc));

          // An old value is written back only when the rebuilt row's mark is neither "x" nor "z".
          // Rows marked "x" or "z" keep the new default from the embedded text.
          if (type != null && !"x".equals(type) && !"z".equals(type))
          { // if
            String value = settingT.get(dsc);

            ContentValues initialValues = new ContentValues();
            // The saved value is trimmed before it is stored.
            initialValues.put("value", value.trim());
            update(TBL_ATTRIBUTES, initialValues, "name=" + q_(dsc));
          } // if
        } catch (Throwable e)
        {}
      } // for
    } catch (Exception e)
    {}
  } // restoreSetting


  //======================================================== < backups >   ===
  private boolean backupPref()
  {
    try
    { // try
      // < GROUPS >
      gTable = new HashMap<String, String>();
      // Each group's visible flag is saved under its gid. gid is text, so it is quoted in the
      // condition.
      String[] gids = getFields(TBL_GROUPS, "gid", true, null);

      if (gids != null)
      { // if
        for (int i = 0; i < gids.length; i++)
        { // for
          try
          { // try
            String sss = getTarget(TBL_GROUPS, "visible", "gid=" + q_(gids[i]));

            if (sss != null)
              gTable.put(gids[i], sss);
          } catch (Exception e)
          {}
        } // for
      } // if


      // < CATEGORIES >
      cTable = new HashMap<String, String>();
      // The same cid list drives the category, unit and local-unit backups below. If it is null,
      // all three are skipped.
      String[] cids = getFields(TBL_CATEGORIES, "cid", true, null);

      if (cids != null)
      { // if
        for (int i = 0; i < cids.length; i++)
        { // for
          try
          { // try
            // cid is an integer column, so it is placed in the condition unquoted.
            String sss = getTarget(TBL_CATEGORIES, "visible", "cid=" + cids[i]);

            if (sss != null)
              cTable.put(cids[i], sss);
          } catch (Exception e)
          {}
        } // for
      } // if


      // < UNITS >
      String[] semiheader =
      { "description", "visible" };

      // Each category's unit rows become "description|visible" strings, for example "Meter|1",
      // keyed by the table name "x" plus the cid.
      uTable = new HashMap<String, String[]>();
      if (cids != null)
      { // if
        for (int i = 0; i < cids.length; i++)
        { // for
          try
          { // try
            String catetbl = TBL_PREFIX + cids[i];
            // Passing null as orderby gives the rows in storage order. restorePref matches the
            // rows back by description, so the order does not matter.
            String[] dscs = getMultiFields(catetbl, semiheader, true, null, DELIMITER);

            if (dscs != null)
              uTable.put(catetbl, dscs);
          } catch (Exception e)
          {}
        } // for
      } // if


      // < Local Units >
      dTable = LU_dbx2tableBin(cids);

      // Reaching here means all four maps were built. Any exception that escapes the inner loops
      // returns false instead, and restorePref is then skipped.
      return (true);
    } catch (Exception e1)
    {
      return (false);
    }
  } // backupPref


  //======================================================= < restorePref > ===
  private void restorePref()
  {
    // The whole method sits inside one try, so an error outside the per-entry blocks stops the
    // remaining restores silently.
    try
    { // try
      // < GROUPS >
      Iterator<String> it = gTable.keySet().iterator();

      while (it.hasNext())
      { // while
        try
        { // try
          String key = it.next();
          String value = gTable.get(key);

          ContentValues initialValues = new ContentValues();
          // The saved text is trimmed and parsed to an Integer. A non-numeric value throws and
          // only that group is skipped.
          initialValues.put("visible", Integer.valueOf(value.trim()));
          update(TBL_GROUPS, initialValues, "gid=" + q_(key));
        } catch (Exception e)
        {}
      } // while


      // < CATEGORIES >
      it = cTable.keySet().iterator();

      while (it.hasNext())
      { // while
        try
        { // try
          String key = it.next();
          String value = cTable.get(key);

          ContentValues initialValues = new ContentValues();
          initialValues.put("visible", Integer.valueOf(value.trim()));
          // cid is written unquoted, matching how it was read in backupPref.
          update(TBL_CATEGORIES, initialValues, "cid=" + key);
        } catch (Exception e)
        {}
      } // while


      // < UNITS >
      it = uTable.keySet().iterator();

      while (it.hasNext())
      { // while
        try
        { // try
          String tbl = it.next();
          String[] uIds = uTable.get(tbl);

          if (uIds == null)
            throw (new Exception());

          for (int i = 0; i < uIds.length; i++)
          { // for
            try
            { // try
              // Splits at the first delimiter. For "Meter|1", dlmtPos is 5, uDsc is "Meter" and
              // vis is 1.
              int dlmtPos = uIds[i].indexOf(DELIMITER);

              // Entries without a delimiter cannot be split into description and flag, so they are
              // skipped.
              if (dlmtPos < 0)
                continue;

              String trimmed = uIds[i].trim();
              String uDsc = trimmed.substring(0, dlmtPos);
              Integer vis = Integer.valueOf(trimmed.substring(dlmtPos + 1));

              // Restore visible attribute
              ContentValues initialValues = new ContentValues();
              initialValues.put("visible", vis);
              // Rows are matched by description rather than uid. A unit whose description changed
              // in the new text keeps its default visibility.
              update(tbl, initialValues, "description=" + q_(uDsc));
            } catch (Throwable e)
            {}
          } // for
        } catch (Exception e)
        {}
      } // while


      // < Local units >
      LU_table2db(dTable);

      // The local-unit map is released once its rows are back in the unit tables.
      dTable.clear();
      dTable = null;

      // Releasing variables
      gTable.clear();
      // The remaining backup maps are cleared and dropped so that a later upgrade starts from new
      // copies.
      gTable = null;
      cTable.clear();
      cTable = null;
      uTable.clear();
      uTable = null;

      return;
    } catch (Throwable e1)
    {}
  } // restorePref


  //================================================ < LU_table2dbBin > ===
  public void LU_table2dbBin(String Cdsc, DscrSymbMult dsm)
  { // LU_table2dbBin
    // Cdsc is the category id as text. Nothing happens when it is null or when there are no
    // descriptions.
    if ((Cdsc == null) || (dsm.dscr.length < 1))
      return;

    // A non-numeric Cdsc throws here to the caller. The private LU_table2db catches that for each
    // key.
    int tbl_id = Integer.valueOf(Cdsc);
    String tbl = TBL_PREFIX + Cdsc;
    int countSorting = 0;
    int countInserted = 0;

    // Arithmetic categories store each expression in rev2 with mult 1.0. Other categories parse
    // multS into a double multiplier. In both branches the sort keys start at 800 and rise by one
    // for each row tried, so the first local unit gets uid 800 and the next gets 801.
    if (dsm.isArith)
    { // if
      countSorting = 800;

      for (int j = 0; j < dsm.dscr.length; j++)
      { // for
        try
        { // try
          String arith = dsm.multS[j];

          if (insertDLUnit(db, tbl, countSorting++, dsm.dscr[j], dsm.symb[j], arith))
            countInserted += 1;
        } catch (Exception e)
        {}
      } // for
    } // if

    else
    { // else
      countSorting = 800;
      for (int j = 0; j < dsm.dscr.length; j++)
      { // for
        try
        { // try
          // A multiplier that does not parse skips only that row. countSorting is not advanced for
          // it, because the increment sits in the insert call.
          double mult = Double.parseDouble(dsm.multS[j]);

          if (insertDLUnit(db, tbl, (countSorting++), dsm.dscr[j], dsm.symb[j], mult))
            countInserted += 1;
        } catch (Exception e)
        {}
      } // for
    } // else


    // Only when at least one row went in is the category flagged in rev5 as having local units and
    // its count in rev1 refreshed.
    if (countInserted > 0)
    { // if
      setLUnitsEnabled(tbl_id, true);

      // The refreshed count becomes the base for renumbering. With 20 rows in total, sortDLUnits
      // gives the local units uids 30, 31 and so on.
      int user_no = setNoUnits4cId(tbl_id);
      sortDLUnits(tbl, user_no);
    } // if
  } // LU_table2dbBin


  //===============================================  < LU_dbx2tableBin > ===
  private HashMap<String, DscrSymbMult> LU_dbx2tableBin(String[] cids)
  { // LU_dbx2tableBin
    // Returns an empty map, never null. Categories with no local units are left out of it.
    HashMap<String, DscrSymbMult> table = new HashMap<String, DscrSymbMult>();

    if (cids == null)
      return (table);

    // Only rows marked as downloaded local units are collected.
    String withCondition = "rev1=" + q_(DOWNLOADED_LOCAL_UNIT);
    String[] semiheader1 =
        { "description", "symbol", "mult" };

    String[] semiheader2 =	// arithmetic categories
        { "description", "symbol", "rev2" };

    for (int i = 0; i < cids.length; i++)
    { // for
      try
      { // try
        // A category whose site is "a" is arithmetic. For it, rev2, which holds the expressions,
        // is read in place of the mult column.
        boolean isArith = "a".equals(cId2target(cids[i], "site")) ? true : false;
        String[] sems = isArith ? semiheader2 : semiheader1;
        String tbl = TBL_PREFIX + cids[i];
        String[][] dscsSymbsMults = getTargets(tbl, sems, withCondition, null);

        // Skips a category when the query failed or found no local units.
        if (dscsSymbsMults == null || dscsSymbsMults[0].length < 1)
          continue;

        // Column arrays go in as descriptions, symbols, and multipliers or expressions, and
        // LU_table2dbBin reads them back by the same index.
        table.put(cids[i], new DscrSymbMult(isArith, dscsSymbsMults[0], dscsSymbsMults[1], dscsSymbsMults[2]));
      } // for
      catch (Throwable e)
      {}
    } // for

    return (table);
  } // LU_dbx2tableBin


  //================================================ < UD_table2dbBin > ===
  private void UD_table2dbBin(String cDsc, DscrMult dscrMult)
  { // UD_table2dbBin
    // cDsc is compared with rev2 of TBL_CATEGORIES, the text assignEngDsc4Cate stored, and not
    // with the visible description.
    try
    { // try
      // The English description of the category is kept in the field 'rev2'.
      String sss = getTarget(TBL_CATEGORIES, "cid", "rev2=" + q_(cDsc));

      // Units for a category that no longer exists are dropped.
      if (sss == null)
      { // if
        return;
      } // if

      if (dscrMult.dscr.length < 1)
        return;

      // For multiplier categories, refId must parse as an integer. It is stored in img, where
      // cId2ref reads it back. If it does not parse, the whole category is skipped.
      if (dscrMult.isArith == false)
        try
        { // try
          ContentValues initialValues = new ContentValues();

          Integer.parseInt(((DscrMult) dscrMult).refId.trim());
          initialValues.put("img", dscrMult.refId);

          update(TBL_CATEGORIES, initialValues, "cid=" + sss);
        } catch (Exception e)
        { // param1_2
          return;
        } // param1_2

      String tbl = TBL_PREFIX + sss;

      // Existing user units decide between updating and inserting. If this query returns null,
      // reading its length throws into the outer catch and the category is skipped.
      String[] userUnitsD = getTargets(tbl, "description", "rev1=" + q_(USER_DEFINED_UNIT), "uid");
      int countK = userUnitsD.length;

      // Descriptions that already exist get their expression updated. New ones are inserted with
      // sort keys from 1500 while the count stays below 30. With 28 existing units and 5 new ones,
      // 2 are inserted and 3 are dropped.
      if (dscrMult.isArith)
      { // if
        int countSorting = 1500;

        for (int j = 0; j < dscrMult.dscr.length; j++)
        { // for
          try
          { // try
            String dsc = dscrMult.dscr[j];
            String arithZ = (dscrMult.arithExpr[j]).trim();

            if (XString.isContained(dsc, userUnitsD))
            { // if
              ContentValues initialValues = new ContentValues();
              initialValues.put("rev2", arithZ);
              update(tbl, initialValues, "description=" + q_(dsc));	// Duplicated Entries are updated as 'same' entries.
            } // if

              // New Entries are added under the condition that K should be smaller than 30.
            else if (countK < 30)
            { // else1
              insertUDUnit(db, tbl, (countSorting++), dsc, arithZ);
              countK += 1;
            } // else1
          } catch (Throwable t)
          {}
        } // for
      } // if

      else
      { // else
        // Same rules as the arithmetic branch, with the multiplier parsed to a double. A value
        // that does not parse skips only that row.
        double mult = 0;
        int countSorting = 1500;

        for (int j = 0; j < dscrMult.dscr.length; j++)
        { // for
          try
          { // try
            String dsc = dscrMult.dscr[j];
            mult = Double.valueOf(dscrMult.multS[j].trim()).doubleValue();

            if (XString.isContained(dsc, userUnitsD))
            { // if2
              ContentValues initialValues = new ContentValues();

              initialValues.put("mult", Double.valueOf(mult));
              update(tbl, initialValues, "description=" + q_(dsc));	// Duplicated Entries are updated as 'same' entries.
            } // if2

              // New Entries are added under the condition that K should be smaller than 30.
            else if (countK < 30)
            { // else2
              insertUDUnit(db, tbl, (countSorting++), dsc, mult);
              countK += 1;	// count for a new entry
            } // else2
          } catch (Throwable t)
          {}
        } // for
      } // else

      // Renumbers the user rows to 1000 and up in description order, replacing the temporary
      // 1500-based keys.
      sortUDUnits(tbl);
    } catch (Exception e)
    {}
  } // UD_table2dbBin


  //===========================================  < UD_table2dbNew > ===
  private void UD_table2dbNew(String desc, DscrMult dscrMult, String[] descs)
  { // UD_table2dbNew
    try
    { // try
      // Only the first '@' is replaced with UDU_PREFIX, so the name matches how user categories
      // are stored.
      desc = XString.replaceOne(desc, '@', UDU_PREFIX);

      // descs was read by UD_table2db before its loop began. An existing user category has its
      // units replaced, and an unknown name becomes a new category whose id comes from
      // DBCtrl.getNewCategoryId over the current user category ids.
      if (XString.isContained(desc, descs))
      { // if
        String sss = getTarget(TBL_uCATEGORIES, "cid", "description=" + q_(desc));
        if (sss == null)
          throw (new Exception());

        if (dscrMult.dscr.length < 1)
          throw (new Exception());

        // Every failure above throws into the catch at the end, so a bad entry changes nothing.
        int cId = Integer.valueOf(sss.trim()).intValue();
        ContentValues initialValues = new ContentValues();

        // setArithUDUnits and setMultiUDUnits delete the old user rows before inserting up to 30
        // new ones.
        if (dscrMult.isArith)
        { // if2
          setArithUDUnits(cId, dscrMult.dscr, dscrMult.arithExpr);
          initialValues.put("site", "a");
        } // if2

        else
        { // else2
          setMultiUDUnits(cId, dscrMult.dscr, dscrMult.multS);
          initialValues.put("site", "x");
        } // else2

        // site records whether the category is arithmetic ("a") or multiplier-based ("x"), which
        // the loaders check later.
        update(TBL_uCATEGORIES, initialValues, "cid=" + cId);
      } // if1

      else
        insertUDCat(DBCtrl.getNewCategoryId(gId2cIds(USER_DEFINED_CATEGORY, true, null)), desc, dscrMult);
    } catch (Exception e)
    {}
  } // UD_table2dbNew


  //================================================  < UD_table2db > ===
  public boolean UD_table2db(HashMap<String, DscrMult> dTable, boolean sync)
  {
    // User category descriptions are read once, ordered by cid. Categories created during this
    // loop are not in the list.
    String[] descsNew = getFields(TBL_uCATEGORIES, "description", true, "cid");
    boolean flag = false;

    Iterator<String> it = dTable.keySet().iterator();

    while (it.hasNext())
    { // while
      try
      { // try
        String key = it.next();
        // Keys are trimmed before the map lookup and before they are used as category names.
        key = key.trim();
        DscrMult dscrMult = dTable.get(key);
        if (dscrMult.dscr == null)
          continue;
        if (dscrMult.dscr.length < 1)
          continue;
        try
        { // try
          // A key that passes Inf.hasUserPrefix is a user category name. Any other key is the rev2
          // text of a built-in category.
          if (Inf.hasUserPrefix(key))
            UD_table2dbNew(key, dscrMult, descsNew);
          else
            UD_table2dbBin(key, dscrMult);
        } catch (Exception e)
        {}

        // The flag turns true once any entry with units has been handed on, even if the write
        // itself failed quietly.
        flag = true;
      } catch (Exception e)
      {}
    } // while

    // Callers that apply several maps, such as upgradeDB, pass false here and call sync themselves
    // once.
    if (sync)
      sync();

    return (flag);
  } // UD_table2db


  //================================================  < UD_db2tableBin > ===
  HashMap<String, DscrMult> UD_db2tableBin()
  { // UD_db2tableBin
    // Returns an empty map, never null, when nothing is found or a query fails.
    HashMap<String, DscrMult> table = new HashMap<String, DscrMult>();

    try
    { // try
      String[] uCids = getFields(TBL_CATEGORIES, "cid", true, null);
      if (uCids == null)
        throw (new Exception());

      // Chooses the key format once, from category 101. If its rev2 is longer than one character,
      // keys are rev2 text, otherwise descriptions. If category 101 is missing, the lookup throws
      // and an empty map is returned.
      boolean CategoryDsc = getTarget(TBL_CATEGORIES, "rev2", "cid=101").length() > 1;
      String withCondition = "rev1=" + q_(USER_DEFINED_UNIT);
      String[] semiheader1 =
          { "img", "site", "rev2", "description" };
      String[] semiheader2 =
          { "description", "mult", "rev2" };

      for (int i = 0; i < uCids.length; i++)
      { // for
        try
        { // try
          String tbl = TBL_PREFIX + uCids[i];
          // Only user-defined rows are read, in uid order, as descriptions, multipliers and rev2
          // expressions.
          String[][] dscsSymbsMults = getTargets(tbl, semiheader2, withCondition, "uid");

          if (dscsSymbsMults == null || dscsSymbsMults[0].length < 1)
            continue;

          // Reads the category's img (stored later as refId), site and both description forms in
          // one query.
          String[] dscsSymbsMults1 = getTarget(TBL_CATEGORIES, semiheader1, "cid=" + uCids[i]);
          String ref = dscsSymbsMults1[0];
          // site "a" marks an arithmetic category.
          boolean isArith = "a".equals(dscsSymbsMults1[1]) ? true : false;

          table.put(CategoryDsc ? dscsSymbsMults1[2] : dscsSymbsMults1[3], new DscrMult(dscsSymbsMults[0], dscsSymbsMults[1], dscsSymbsMults[2], isArith, ref));
        } // for
        catch (Throwable e)
        {}
      } // for
    } catch (Exception e)
    {}

    return (table);
  } // UD_db2tableBin


  //================================================  < UD_db2tableNew > ===
  HashMap<String, DscrMult> UD_db2tableNew()
  { // UD_db2tableNew
    // Each user category is keyed by its description, which carries the user prefix that
    // UD_table2db checks.
    HashMap<String, DscrMult> table = new HashMap<String, DscrMult>();

    try
    { // try
      String[] dscs = getFields(TBL_uCATEGORIES, "description", true, "cid");
      if (dscs == null)
        throw (new Exception());

      String[] semiheader1 =
          { "cid", "site" };

      String[] semiheader2 =
          { "description", "mult", "rev2" };

      for (int i = 0; i < dscs.length; i++)
      { // for
        try
        { // try
          // Finds the category's cid and site. The unit table name is built from that cid.
          String[] dscsSymbsMults1 = getTarget(TBL_uCATEGORIES, semiheader1, "description=" + q_(dscs[i]));
          String catetbl = TBL_PREFIX + dscsSymbsMults1[0];
          boolean isArith = "a".equals(dscsSymbsMults1[1]) ? true : false;
          // All rows of a user category's table are taken, with no rev1 filter, ordered by uid.
          String[][] dscsMultsType = getTargets(catetbl, semiheader2, null, "uid");

          if (dscsMultsType == null || dscsMultsType[0].length < 1)
            continue;

          table.put(dscs[i], new DscrMult(dscsMultsType[0], dscsMultsType[1], dscsMultsType[2], isArith));
        } catch (Exception e)
        {}
      } // for
    } catch (Exception e)
    {}

    return (table);
  } // UD_db2tableNew


  //=================================================== < LU_table2db > ===
  private void LU_table2db(HashMap<String, DscrSymbMult> ldTable)
  { // LU_table2db
    // Writes back each backed-up category in turn. A failure in one key is caught so the others
    // still run.
    Iterator<String> it = ldTable.keySet().iterator();

    while (it.hasNext())
    { // while
      String key;
      try
      { // try
        key = it.next();
        key = key.trim();
        DscrSymbMult dscrSymbMult = ldTable.get(key);
        if (dscrSymbMult.dscr == null)
          continue;
        if (dscrSymbMult.dscr.length < 1)
          continue;
        LU_table2dbBin(key, dscrSymbMult);
      } catch (Exception e)
      {}
    } // while
  } // LU_table2db


  //================================================ < LU_table2db > ===
  public void LU_table2db(HashMap<String, DscrSymbMult> ldTable, String catId)
  { // LU_table2db
    // Applies only the entry for catId. A missing or empty entry changes nothing.
    DscrSymbMult dscrSymbMult = ldTable.get(catId);
    if (dscrSymbMult == null)
      return;
    if (dscrSymbMult.dscr == null)
      return;
    if (dscrSymbMult.dscr.length < 1)
      return;
    LU_table2dbBin(catId, dscrSymbMult);
  } // LU_table2db


  //=================================================== < PU_db2table > ===
  public HashMap<String, String> PU_db2table()
  { // PU_db2table
    // Builds one text entry of hidden ids for each level: "GROUPS", "CATEGORIES", and one entry
    // for each unit table name. Ids whose visible value is not "1" are joined with Inf.deli[1].
    HashMap<String, String> table = new HashMap<String, String>();

    try
    { // try
      String[] gids = getFields(TBL_GROUPS, "gid", true, null);

      if (gids != null)
      { // if
        try
        { // try
          Vector<String> vec = new Vector<String>();

          for (int i = 0; i < gids.length; i++)
          { // for
            try
            { // try
              // A group whose flag cannot be read makes getTarget throw, and that group is
              // skipped.
              if (!getTarget(TBL_GROUPS, "visible", "gid=" + q_(gids[i])).equals("1"))
                vec.addElement(gids[i]);
            } catch (Exception e)
            {}
          } // for

          String[] array = new String[vec.size()];
          vec.copyInto(array);

          String string = XString.toString(array, Inf.deli[1]);

          // The last character is cut off as the trailing delimiter. If this throws, the "GROUPS"
          // entry is left out.
          table.put("GROUPS", string.substring(0, string.length() - 1));	// trailing delimiter is excluded.
        } catch (Exception e)
        {}
      } // if


      // CATEGORIES
      String[] cids = getFields(TBL_CATEGORIES, "cid", true, null);

      if (cids != null)
      { // if
        try
        { // try
          Vector<String> vec = new Vector<String>();

          for (int i = 0; i < cids.length; i++)
          { // for
            try
            { // try
              // Same rule as for groups, with cid left unquoted because it is an integer.
              if (!getTarget(TBL_CATEGORIES, "visible", "cid=" + cids[i]).equals("1"))
                vec.addElement(cids[i]);
            } catch (Exception e)
            {}
          } // for

          String[] array = new String[vec.size()];
          vec.copyInto(array);

          String string = XString.toString(array, Inf.deli[1]);

          table.put("CATEGORIES", string.substring(0, string.length() - 1));	// trailing delimiter is excluded.
        } catch (Exception e)
        {}
      } // if


      // UNITS
      if (cids != null)
      { // if
        try
        { // try
          for (int i = 0; i < cids.length; i++)
          { // for
            try
            { // try
              String catetbl = TBL_PREFIX + cids[i];
              // uid and visible come from two separate queries with the same default order, so
              // index j pairs them.
              String[] uids = getFields(catetbl, "uid", true, null);
              String[] vis = getFields(catetbl, "visible", true, null);

              // A table whose two lists differ in length is skipped, because the pairing by index
              // would not hold.
              if ((uids == null) || (uids.length != vis.length))
                continue;

              Vector<String> vec = new Vector<String>();

              for (int j = 0; j < uids.length; j++)
              { // for
                if (!vis[j].equals("1"))
                  vec.addElement(uids[j]);
              } // for

              String[] array = new String[vec.size()];
              vec.copyInto(array);

              String string = XString.toString(array, Inf.deli[1]);

              table.put(catetbl, string.substring(0, string.length() - 1));	// trailing delimiter is excluded.
            } catch (Exception e)
            {}
          } // for
        } catch (Exception e)
        {}
      } // if
    } // try
    catch (Exception e1)
    {}

    return (table);
  } // PU_db2table


  //================================================== < PU_table2db > ===
  public boolean PU_table2db(HashMap<String, HashMap<String, String>> ptable)
  { // PU_table2db
    // Returns false only when an error escapes the inner per-id block. Single ids that fail are
    // skipped.
    try
    { // try
      Iterator<String> it1 = ptable.keySet().iterator();

      while (it1.hasNext())
      { // while1
        String tbl = it1.next();
        tbl = tbl.trim();
        HashMap<String, String> mapp = ptable.get(tbl);

        // A table with no entries keeps its current flags.
        if (mapp.size() < 1)
          continue;

        // Every row of the table is first made visible, so ids missing from the map end up shown.
        setTargetVisible(tbl, true);

        Iterator<String> it2 = mapp.keySet().iterator();

        while (it2.hasNext())
        { // while2
          try
          { // try
            String targetId = it2.next();
            // Only the value "1" means visible. Any other value, including null, hides the id.
            boolean isVisible = "1".equals(mapp.get(targetId));
            setTargetVisible(tbl, targetId, isVisible);
          } catch (Exception e)
          {}
        } // while2
      } // while1
    } catch (Exception e)
    {
      return (false);
    }

    return (true);
  } // PU_table2db


  //=================================================== < PS_db2table > ===
  public HashMap<String, String> PS_db2table()
  { // PS_db2table
    // Returns seq mapped to value for every attribute with flag 1. PS_table2db writes such a map
    // back by seq.
    HashMap<String, String> ptable = new HashMap<String, String>();

    String[][] keyValues = getTargets(TBL_ATTRIBUTES, new String[]
        { "seq", "value" }, "flag=1", null);

    // keyValues holds two parallel columns: seq values in [0] and their values in [1].
    if (keyValues != null && keyValues[0].length > 0)
      for (int i = 0; i < keyValues[0].length; i++)
      {
        try
        {
          ptable.put(keyValues[0][i], keyValues[1][i]);
        } catch (Exception e)
        {}
      }

    return (ptable);
  } // PS_db2table


  //========================================================= < PS_table2db > ===
  public boolean PS_table2db(HashMap<String, String> ptable)
  { // PS_table2db
    // Starts true and becomes false if any key fails, but every other key is still written.
    boolean bSuccess = true;

    for (String key : ptable.keySet())
    { // while
      try
      { // try
        key = key.trim();
        // The parse only checks that the key is a number, because the key text is placed unquoted
        // into the seq condition.
        Integer.parseInt(key);
        String value = ptable.get(key);

        ContentValues initialValues = new ContentValues();
        initialValues.put("value", value);
        update(TBL_ATTRIBUTES, initialValues, "seq=" + key);
      } catch (Exception e)
      {
        bSuccess &= false;
      }
    } // while

    return (bSuccess);
  } // PS_table2db


  //-------------------------------------------------------------------------------------------
  // GENERAL DB UTILITIES
  //-------------------------------------------------------------------------------------------

  //=========================================================== < setTargetsVisible > ===
  public void setTargetVisible_(String table, boolean isVisible)
  { // setTargetsVisible
    // Sets every row of the table through one update per id. The id column is chosen from the
    // table name.
    String rCondition = null;

    if (TBL_GROUPS.equals(table))
      rCondition = "gid";
    else if (TBL_CATEGORIES.equals(table))
      rCondition = "cid";
    else
      rCondition = "uid";

    String[] ids = getFields(table, rCondition, true, null);

    for (int i = 0; i < ids.length; i++)
    { // for
      try
      { // try
        ContentValues initialValues = new ContentValues();
        initialValues.put("visible", Integer.valueOf(isVisible ? 1 : 0));

        // gid is text and needs quotes. cid and uid are integers and go in bare.
        update(table, initialValues,
            rCondition + "=" + (rCondition.equals("gid") ? q_(ids[i]) : ids[i]));
      } catch (Exception e)
      {}
    } // for
  } // setTargetsVisible


  //========================================================= < setTargetsVisible > ===
  public void setTargetVisible(String table, boolean isVisible)
  { // setTargetsVisible
    if (TBL_GROUPS.equals(table))
    {} else if (TBL_CATEGORIES.equals(table))
    {} else
    {}

    // A null condition makes the update hit every row in the table in one statement.
    try
    { // try
      ContentValues initialValues = new ContentValues();
      initialValues.put("visible", Integer.valueOf(isVisible ? 1 : 0));

      update(table, initialValues, null);
    } catch (Exception e)
    {}
  } // setTargetsVisible


  //========================================================= < setTargetVisible > ================
  public void setTargetVisible(String table, String targetId, boolean isVisible)
  { // setTargetVisible
    // Picks the id column from the table name, the same way as setTargetVisible_, then updates
    // only the row for targetId.
    String rCondition = null;

    if (TBL_GROUPS.equals(table))
      rCondition = "gid";
    else if (TBL_CATEGORIES.equals(table))
      rCondition = "cid";
    else
      rCondition = "uid";

    try
    { // try
      ContentValues initialValues = new ContentValues();
      initialValues.put("visible", Integer.valueOf(isVisible ? 1 : 0));

      update(table, initialValues, rCondition + "=" + (rCondition.equals("gid") ? q_(targetId) : targetId));
    } catch (Exception e)
    {}
  } // setTargetVisible


  //============================================================ < getKeys > =================
  public String[] getHashMapKeys(HashMap<String, DscrSymbMult> map)
  { // getKeys
    // Keys are trimmed. Their order follows HashMap iteration and is not sorted.
    Iterator<String> it = map.keySet().iterator();
    Vector<String> vec = new Vector<String>();

    while (it.hasNext())
      vec.addElement((it.next()).trim());

    String[] keys = new String[vec.size()];
    vec.copyInto(keys);

    return (keys);
  } // getKeys


  //================================================= < createTables > ===
  private void createTables(SQLiteDatabase db, String category)
  { // createTables
    // Builds the category table from its tagged section, then reads the cids in cid order and
    // creates one unit table for each.
    createCategoryTable(db, category);

    int[] cIds = getIntFields(category, "cid", true, "cid");
    if (cIds == null)
      return;

    // For built-in categories, rev1 stores how many unit rows were inserted, which noUnits4cId
    // reads later. User categories start at "0".
    if (TBL_CATEGORIES.equals(category))
    { // if
      for (int i = 0; i < cIds.length; i++)
      { // for
        try
        { // try
          // 각 카테고리의 유닛 내용 직접입력
          int cnt = createUnitTable(db, TBL_PREFIX + String.valueOf(cIds[i]));

          ContentValues initialValues = new ContentValues();

          initialValues.put("rev1", String.valueOf(cnt));
          update(TBL_CATEGORIES, initialValues, "cid=" + cIds[i]);
        } catch (Exception e)
        {}
      } // for
    } // if

    else
    { // else
      for (int i = 0; i < cIds.length; i++)
      { // for
        try
        { // try
          createUnitTable(db, TBL_PREFIX + String.valueOf(cIds[i]));

          ContentValues initialValues = new ContentValues();
          initialValues.put("rev1", String.valueOf(0));
          update(TBL_uCATEGORIES, initialValues, "cid=" + cIds[i]);
        } catch (Exception e)
        {}
      } // for
    } // else
  } // createTables


  //============================================== < createInfoTables > ===
  private static void createInfoTables(SQLiteDatabase db)
  { // createInfoTables
    // Expects linesAll to hold the info text already, because createAttributes reads its section
    // from there.
    createAttributes(db);
    createHistory(db);
    createAccounts(db);
  } // createInfoTables


  //=============================================== < createGroupTable > ===
  private static void createGroupTable(SQLiteDatabase db)
  { // createGroupTable
    // execSQL is outside any try, so a failure here propagates up through makeDBTables.
    db.execSQL("create table " + TBL_GROUPS + SQL_CREATE_GROUP);

    String[] HTML_TAGs = getHtmlTag(TBL_GROUPS);
    // Takes the lines between <GROUPS> and </GROUPS>. XFile.readLines does the extraction.
    String[] lines = XFile.readLines(linesAll, HTML_TAGs[0], HTML_TAGs[1]);

    for (int i = 0; i < lines.length; i++)
    { // for
      try
      { // try
        // A malformed line makes the insert throw, and only that line is skipped.
        String[] tokens = XString._Tokens(lines[i], DELIMITER);

        insertGroup(db, TBL_GROUPS, tokens);
      } catch (Exception e)
      {}
    } // for
  } // createGroupTable


  //========================================================= < insertGroup > ========
  private static void insertGroup(SQLiteDatabase db, String cate, String[] tokens)
  { // insertGroup
    // The tokens must come in the order gid|visible|f1|f2|seq_n|description. For example,
    // "A|1|0|0|10|Length" gives gid "A", visible 1 and seq_n 10.
    ContentValues initialValues = new ContentValues();
    initialValues.put("gid", tokens[0]);
    initialValues.put("visible", Integer.valueOf(Integer.parseInt(tokens[1])));
    initialValues.put("f1", tokens[2]);
    initialValues.put("f2", tokens[3]);
    initialValues.put("seq_n", Integer.valueOf(Integer.parseInt(tokens[4])));
    initialValues.put("description", tokens[5]);

    // A failed insert returns -1. It is logged and not thrown, so the remaining lines still load.
    long result = db.insert(cate, null, initialValues);

    if (result < 0)
      Log.w("Error : insert into " + cate, initialValues.getAsString("gid"));
  } // insertGroup


  //=============================================== < createCategory > ===
  private static final String SQL_CREATE_GROUP = "(" + "gid TEXT,"
      + "visible INTEGER," + "f1 INTEGER," + "f2 INTEGER,"
      + "seq_n INTEGER," + "description TEXT NOT NULL" + ");";

  /**
   * Besides the noted columns, rev1 holds the unit count, rev3 holds the value written by
   * iCol2cId, and img holds a reference id read by cId2ref as an integer.
   */
  private static final String SQL_CREATE_CATEGORY = "(" + "cid INTEGER,"
      + "gid TEXT NOT NULL," + "visible INTEGER,"
      + "site TEXT NOT NULL," + "img TEXT NOT NULL," + "rev1 TEXT NOT NULL,"
      + "rev2 TEXT NOT NULL," 										// description in point of English
      + "rev3 TEXT NOT NULL,"
      + "rev4 TEXT NOT NULL,"											// y position of the category
      + "rev5 TEXT NOT NULL,"											// Enable Local Units
      + "seq_n INTEGER," + "seq_u INTEGER," + "description TEXT NOT NULL" + ");";

  private static void createCategoryTable(SQLiteDatabase db, String category)
  { // createCategoryTable
    // The table name doubles as the tag name. TBL_CATEGORIES reads <CATEGORIES> and
    // TBL_uCATEGORIES reads <uCATEGORIES>.
    db.execSQL("create table " + category + SQL_CREATE_CATEGORY);

    String[] HTML_TAGs = getHtmlTag(category);
    String[] lines = XFile.readLines(linesAll, HTML_TAGs[0], HTML_TAGs[1]);

    for (int i = 0; i < lines.length; i++)
    { // for
      try
      { // try
        String[] tokens = XString._Tokens(lines[i], DELIMITER);

        insertCategory(db, category, tokens);
      } catch (Exception e)
      {}
    } // for
  } // createCategoryTable


  //======================================================== < insertCategory > ========
  private static void insertCategory(SQLiteDatabase db, String category, String[] tokens)
  { // insertCategory
    // Expects 13 tokens in column order: cid, gid, visible, site, img, rev1 to rev5, seq_n, seq_u,
    // description. A short line throws to createCategoryTable, which skips it.
    ContentValues initialValues = new ContentValues();
    initialValues.put("cid", Integer.valueOf(Integer.parseInt(tokens[0])));
    initialValues.put("gid", tokens[1]);
    initialValues.put("visible", Integer.valueOf(Integer.parseInt(tokens[2])));
    initialValues.put("site", tokens[3]);
    initialValues.put("img", tokens[4]);
    initialValues.put("rev1", tokens[5]);
    initialValues.put("rev2", tokens[6]);
    initialValues.put("rev3", tokens[7]);
    initialValues.put("rev4", tokens[8]);
    initialValues.put("rev5", tokens[9]);
    initialValues.put("seq_n", Integer.valueOf(Integer.parseInt(tokens[10])));
    initialValues.put("seq_u", Integer.valueOf(Integer.parseInt(tokens[11])));
    initialValues.put("description", tokens[12]);

    long result = db.insert(category, null, initialValues);

    if (result < 0)
      Log.w("Error : insert into " + category, initialValues.getAsString("cid"));
  } // insertCategory


  //=============================================== < createUnitTable > ===
  private static final String SQL_CREATE_UNIT = "(" + "uid INTEGER," + "invId INTEGER," + "visible INTEGER,"							// 3
      + "format INTEGER," + "formatB INTEGER,"							// 5
      + "seq_n INTEGER," + "seq_u INTEGER,"  						// 7
      + "rev1 TEXT NOT NULL,"   												// 8
      + "rev2 TEXT NOT NULL,"   												// 9
      + "zs1 TEXT NOT NULL," + "zs2 TEXT NOT NULL," 		// 11
      + "zv1 REAL," + "zv2 REAL," + "zv3 REAL," + "zv4 REAL,"		// 15
      + "mult REAL," + "symbol TEXT NOT NULL," + "description TEXT NOT NULL" + ");";				// 18

  private static int createUnitTable(SQLiteDatabase db, String tbl)
  { // createUnitTable
    // Tables built here and in insertUDCategory share SQL_CREATE_UNIT, so every unit table has the
    // 18 columns that insertUnit fills.
    db.execSQL("create table " + tbl + SQL_CREATE_UNIT);

    String[] HTML_TAGs = getHtmlTag(tbl);
    String[] lines = XFile.readLines(linesAll, HTML_TAGs[0], HTML_TAGs[1]);
    int countSorting = 0;

    for (int i = 0; i < lines.length; i++)
    { // for
      try
      { // try
        String[] tokens = XString._Tokens(lines[i], DELIMITER);

        if (insertUnit(db, tbl, tokens))
          countSorting += 1;
      } catch (Exception e)
      {}
    } // for

    // The returned count covers successful inserts only, and createTables stores it in rev1.
    return (countSorting);
  } // createUnitTable


  //======================================================= < insertUnit > =======
  private static boolean insertUnit(SQLiteDatabase db, String tableId, String[] tokens)
  { // insertUnit
    // Expects 18 tokens in column order. Any parse error or missing token returns false instead of
    // throwing.
    try
    { // try
      ContentValues initialValues = new ContentValues();

      initialValues.put("uid", Integer.valueOf(Integer.parseInt(tokens[0])));
      initialValues.put("invId", Integer.valueOf(Integer.parseInt(tokens[1])));
      initialValues.put("visible", Integer.valueOf(Integer.parseInt(tokens[2])));
      // format is written as hexadecimal text, so the token "14" is stored as 20.
      initialValues.put("format", Integer.valueOf(Integer.parseInt(tokens[3], 16)));		// hexadecimal
      initialValues.put("formatB", Integer.valueOf(Integer.parseInt(tokens[4])));
      initialValues.put("seq_n", Integer.valueOf(Integer.parseInt(tokens[5])));
      initialValues.put("seq_u", Integer.valueOf(Integer.parseInt(tokens[6])));
      initialValues.put("rev1", tokens[7]);
      initialValues.put("rev2", tokens[8]);
      initialValues.put("zs1", tokens[9]);
      initialValues.put("zs2", tokens[10]);
      initialValues.put("zv1", Double.valueOf(Double.parseDouble(tokens[11])));
      initialValues.put("zv2", Double.valueOf(Double.parseDouble(tokens[12])));
      initialValues.put("zv3", Double.valueOf(Double.parseDouble(tokens[13])));
      initialValues.put("zv4", Double.valueOf(Double.parseDouble(tokens[14])));
      initialValues.put("mult", Double.valueOf(Double.parseDouble(tokens[15])));	// Multiplier
      initialValues.put("symbol", tokens[16]);												// Symbol
      initialValues.put("description", tokens[17]);										// short description

      long result = db.insert(tableId, null, initialValues);

      if (result >= 0)
        return (true);
      else
        return (false);
    } // try
    catch (Exception e)
    { // param2_3
      return (false);
    } // param2_3
  } // insertUnit


  //=================================================== < insertDLUnit > ====
  private static boolean insertDLUnit(SQLiteDatabase db, String tbl, int sorting, String dsc, String sym, double value)
  { // insertDLUnit
    // A downloaded local unit uses the sort key for uid, invId, seq_n and seq_u. rev1 is set to
    // "l" so LU_dbx2tableBin and deleteDLUnits can find it.
    try
    { // try
      ContentValues initialValues = new ContentValues();

      initialValues.put("uid", Integer.valueOf(sorting));										// uid
      initialValues.put("invId", Integer.valueOf(sorting));									// invId
      initialValues.put("visible", Integer.valueOf(1));										// 'on'
      initialValues.put("format", Integer.valueOf(20));											// format
      initialValues.put("formatB", Integer.valueOf(6));											// formatB
      initialValues.put("seq_n", Integer.valueOf(sorting));									// seq_n
      initialValues.put("seq_u", Integer.valueOf(sorting));									// seq_u
      initialValues.put("rev1", DOWNLOADED_LOCAL_UNIT);
      initialValues.put("rev2", "x");
      initialValues.put("zs1", "x");
      initialValues.put("zs2", "x");
      initialValues.put("zv1", Integer.valueOf(0));
      initialValues.put("zv2", Integer.valueOf(0));
      initialValues.put("zv3", Integer.valueOf(0));
      initialValues.put("zv4", Integer.valueOf(0));
      initialValues.put("mult", Double.valueOf(value));													// Multiplier
      // A null symbol becomes an empty string, because the symbol column is NOT NULL.
      initialValues.put("symbol", (sym == null) ? "" : sym);										// Symbol
      initialValues.put("description", dsc);																		// short description

      long result = db.insert(tbl, null, initialValues);

      // A failed insert is turned into an exception, so the method reports false.
      if (result < 0)
        throw (new Exception());

      return (true);
    } catch (Exception e)
    {
      return (false);
    }
  } // insertDLUnit


  //============================================= < insertDLUnit > ===
  private static boolean insertDLUnit(SQLiteDatabase db, String tbl, int countSorting, String dsc, String sym, String arithZ)
  { // insertDLUnit
    // The arithmetic variant keeps its expression in rev2 with mult 1.0. zv1 and zv2 hold -1E09
    // and 1E09, which cId2uRows reads into UnitRow.
    try
    { // try
      ContentValues initialValues = new ContentValues();

      initialValues.put("uid", Integer.valueOf(countSorting));
      initialValues.put("invId", Integer.valueOf(countSorting));

      initialValues.put("visible", Integer.valueOf(1));

      initialValues.put("format", Integer.valueOf(20));
      initialValues.put("formatB", Integer.valueOf(6));

      initialValues.put("seq_n", Integer.valueOf(countSorting));
      initialValues.put("seq_u", Integer.valueOf(countSorting));

      initialValues.put("rev1", DOWNLOADED_LOCAL_UNIT);
      initialValues.put("rev2", arithZ);

      initialValues.put("zs1", "x");
      initialValues.put("zs2", "x");

      initialValues.put("zv1", Double.valueOf(-1E09));
      initialValues.put("zv2", Double.valueOf(1E09));

      initialValues.put("zv3", Integer.valueOf(0));
      initialValues.put("zv4", Integer.valueOf(0));

      initialValues.put("mult", Double.valueOf(1.0));
      initialValues.put("symbol", (sym == null) ? "" : sym);
      initialValues.put("description", dsc);

      long result = db.insert(tbl, null, initialValues);

      if (result >= 0)
        return (true);
      else
        return (false);
    } // try
    catch (Exception e)
    { // param2_3
      return (false);
    } // param2_3
  } // insertDLUnit


  //=================================================== < insertUDUnit > ====
  private static boolean insertUDUnit(SQLiteDatabase db, String tbl, int countSorting, String dsc, double multf)
  { // insertUDUnit
    // A user unit is marked "u" in rev1 with an empty symbol. Its uid is temporary until
    // sortUDUnits renumbers it.
    try
    { // try
      ContentValues initialValues = new ContentValues();

      initialValues.put("uid", Integer.valueOf(countSorting));
      initialValues.put("invId", Integer.valueOf(countSorting));
      initialValues.put("visible", Integer.valueOf(1));
      initialValues.put("format", Integer.valueOf(20));
      initialValues.put("formatB", Integer.valueOf(6));
      initialValues.put("seq_n", Integer.valueOf(countSorting));
      initialValues.put("seq_u", Integer.valueOf(countSorting));
      initialValues.put("rev1", USER_DEFINED_UNIT);
      initialValues.put("rev2", "x");
      initialValues.put("zs1", "x");
      initialValues.put("zs2", "x");
      initialValues.put("zv1", Integer.valueOf(0));
      initialValues.put("zv2", Integer.valueOf(0));
      initialValues.put("zv3", Integer.valueOf(0));
      initialValues.put("zv4", Integer.valueOf(0));
      initialValues.put("mult", Double.valueOf(multf));
      initialValues.put("symbol", "");
      initialValues.put("description", dsc);

      long result = db.insert(tbl, null, initialValues);

      if (result >= 0)
        return (true);
      else
        return (false);
    } // try
    catch (Exception e)
    { // param2_3
      return (false);
    } // param2_3
  } // insertUDUnit


  //================================================ < insertUDUnit > ====
  private static boolean insertUDUnit(SQLiteDatabase db, String tbl, int sorting, String dsc, String arithZ)
  { // insertUDUnit
    // The arithmetic user unit stores its expression in rev2 and uses the same zv1 and zv2 values
    // as the downloaded arithmetic rows.
    try
    { // try
      ContentValues initialValues = new ContentValues();

      initialValues.put("uid", Integer.valueOf(sorting));
      initialValues.put("invId", Integer.valueOf(sorting));
      initialValues.put("visible", Integer.valueOf(1));
      initialValues.put("format", Integer.valueOf(20));
      initialValues.put("formatB", Integer.valueOf(6));
      initialValues.put("seq_n", Integer.valueOf(sorting));
      initialValues.put("seq_u", Integer.valueOf(sorting));
      initialValues.put("rev1", USER_DEFINED_UNIT);
      initialValues.put("rev2", arithZ);
      initialValues.put("zs1", "x");
      initialValues.put("zs2", "x");
      initialValues.put("zv1", Double.valueOf(-1E09));
      initialValues.put("zv2", Double.valueOf(1E09));
      initialValues.put("zv3", Integer.valueOf(0));
      initialValues.put("zv4", Integer.valueOf(0));
      initialValues.put("mult", Double.valueOf(1.0));
      initialValues.put("symbol", "");
      initialValues.put("description", dsc);

      long result = db.insert(tbl, null, initialValues);

      if (result >= 0)
        return (true);
      else
        return (false);
    } // try
    catch (Exception e)
    { // param2_3
      return (false);
    } // param2_3
  } // insertUDUnit


  //=============================================== < createAttributes > ===
  private static void createAttributes(SQLiteDatabase db)
  { // createAttributes
    try
    { // try
      // Each attribute row has a name key, a mark checked by restoreSetting and getXmlData, a
      // numeric seq used by PS_table2db, a flag selected by PS_db2table, and a text value.
      db.execSQL("create table " + TBL_ATTRIBUTES + " (name TEXT,mark TEXT NOT NULL,seq INTEGER,flag INTEGER,value TEXT NOT NULL);");

      String[] HTML_TAGs = getHtmlTag(TBL_ATTRIBUTES);
      String[] lines = XFile.readLines(linesAll, HTML_TAGs[0], HTML_TAGs[1]);

      for (int i = 0; i < lines.length; i++)
      { // for1
        try
        { // try1
          // Lines are split into name|mark|seq|flag|value. A line with fewer tokens or a
          // non-numeric seq or flag is skipped.
          String[] tokens = XString._Tokens(lines[i], DELIMITER);

          ContentValues initialValues = new ContentValues();

          initialValues.put("name", tokens[0]); 											// name
          initialValues.put("mark", tokens[1]); 											// characteristics
          initialValues.put("seq", Integer.valueOf(tokens[2].trim()));// seq
          initialValues.put("flag", Integer.valueOf(tokens[3].trim()));// flag
          initialValues.put("value", tokens[4]); 											// value

          long result = db.insert(TBL_ATTRIBUTES, null, initialValues);

          if (result < 0)
            Log.w("[Error] " + TBL_ATTRIBUTES, initialValues.getAsString("name"));
        } // try1
        catch (Exception e)
        {}
      } // for1
      return;
    } // try
    catch (Exception e)
    {}
  } // createAttributes


  //========================================================== < createHistory > ===
  private static void createHistory(SQLiteDatabase db)
  { // createHistory
    try
    { // try
      // _History and History_ address rows by idx. History_ reports false for an idx that has no
      // row.
      db.execSQL("create table " + TBL_HISTORY + " (" + "idx INTEGER, value TEXT NOT NULL" + ");");

      // Creates 200 rows, idx 0 to 199. Row 0 starts as "1" and the rest as one space, since value
      // is NOT NULL.
      for (int i = 0; i < 200; i++)
      { // for
        try
        { // try
          ContentValues initialValues = new ContentValues();

          initialValues.put("idx", Integer.valueOf(i));
          initialValues.put("value", i == 0 ? "1" : " ");

          long result = db.insert(TBL_HISTORY, null, initialValues);

          if (result < 0)
            Log.w("[Error] " + TBL_HISTORY, initialValues.getAsString("value"));
        } // try
        catch (Exception e)
        {}
      } // for
      try
      { // try
        ContentValues initialValues = new ContentValues();

        // One more row, idx 10000, sits outside the 0 to 199 range and starts as "0".
        initialValues.put("idx", Integer.valueOf(10000));
        initialValues.put("value", "0");

        db.insert(TBL_HISTORY, null, initialValues);
      } // try
      catch (Exception e)
      {}
      return;
    } // try
    catch (Exception e)
    {}
  } // createHistory


  //============================================================== < createAccounts > ===
  private static void createAccounts(SQLiteDatabase db)
  { // createAccounts
    try
    { // try
      // An empty table with one text column. updateXmlAccounts fills it and _Accounts reads it.
      db.execSQL("create table " + TBL_ACCOUNTS + " (account TEXT NOT NULL" + ");");

      return;
    } // try
    catch (Exception e)
    {}
  } // createAccounts


  //================================================ < getHtmlTag > ===
  private static String[] getHtmlTag(String tbl)
  { // getHtmlTag
    // Builds the opening and closing tags that mark a table's section, so "x106" gives "<x106>"
    // and "</x106>".
    String[] htmlHeader =
    { "<" + tbl + ">", "</" + tbl + ">" };

    return (htmlHeader);
  } // getHtmlTag


  //----------------------------------------------------------------------------
  // BASIC METHODS FOR DB QUERY
  //----------------------------------------------------------------------------

  //================================================  < getIntFields > ===
  public int[] getIntFields(String table, String targetField, boolean allFlag)
  { // getIntFields
    // The default order comes from the attribute named by table2seqRule for this kind of table.
    return (getIntFields(table, targetField, allFlag, _AttrS(table2seqRule(table))));
  }


  //================================================  < getIntFields > ===
  public int[] getIntFields(String table, String targetField, boolean allFlag, String orderby)
  { // getIntFields
    Cursor cursor = null;

    try
    { // try

      // allFlag true reads every row, and false reads only rows with visible=1.
      cursor = db.query(false, table, new String[]
          { targetField }, allFlag ? null : "visible=1", null, null, null, orderby, null);

      List<Integer> values = new ArrayList<Integer>();

      // Zero rows give an empty array. Any exception returns null, and the cursor is always closed
      // in finally.
      if (cursor.moveToFirst())
        do
        {
          values.add(Integer.valueOf(cursor.getInt(0)));
        } while (cursor.moveToNext());

      // Copies Integer[] to int[]
      Integer[] intArray = new Integer[values.size()];
      values.toArray(intArray);

      int length = intArray.length;
      int[] fields = new int[length];

      for (int i = 0; i < length; i++)
      { // for
        try
        { // try
          fields[i] = intArray[i].intValue();
        } // try
        catch (Exception e)
        {
          fields[i] = 0;
        }
      } // for

      return (fields);
    } catch (Exception e)
    {
      return (null);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }
  } // getIntFields


  //================================================  < getDoubleFields > ===
  public double[] getDoubleFields(String table, String targetField, boolean allFlag)
  { // getDoubleFields
    return (getDoubleFields(table, targetField, allFlag, _AttrS(table2seqRule(table))));
  }


  //================================================  < getDoubleFields > ===
  public double[] getDoubleFields(String table, String targetField, boolean allFlag, String orderby)
  { // getDoubleFields
    Cursor cursor = null;

    try
    { // try
      // Same pattern as getIntFields, but the column is read with getDouble.
      cursor = db.query(false, table, new String[]
          { targetField }, allFlag ? null : "visible=1", null, null, null, orderby, null);

      List<Double> values = new ArrayList<Double>();

      if (cursor.moveToFirst())
        do
        {
          values.add(new Double(cursor.getDouble(0)));
        } while (cursor.moveToNext());

      int length = values.size();
      double[] fields = new double[length];

      for (int i = 0; i < length; i++)
      {
        try
        {
          fields[i] = values.get(i).doubleValue();
        } catch (Exception e)
        {
          fields[i] = 0.0;
        }
      }

      return (fields);
    } catch (Exception e)
    {
      return (null);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }
  } // getDoubleFields


  //================================================== < getFields > ===
  public String[] getFields(String table, String targetField, boolean allFlag)
  { // getFields
    return (getFields(table, targetField, allFlag, _AttrS(table2seqRule(table))));
  }


  //================================================== < getFields > ===
  public String[] getFields(String table, String targetField, boolean allFlag, String orderby)
  { // getFields
    Cursor cursor = null;
    String[] fields = null;

    try
    { // try
      // Each value is trimmed. A null column value makes trim throw, and the method then returns
      // null for the whole column.
      cursor = db.query(false, table, new String[]
          { targetField }, allFlag ? null : "visible=1", null, null, null, orderby, null);

      List<String> values = new ArrayList<String>();

      if (cursor.moveToFirst())
        do
        {
          values.add((cursor.getString(0)).trim());
        } while (cursor.moveToNext());

      fields = new String[values.size()];
      values.toArray(fields);
    } catch (Exception e)
    {
      return (fields);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (fields);
  } // getFields


  //=========================================================== < getMultiFields > ===
  // Multiple fields of a row are joined with the delimiter.
  public String[] getMultiFields(String table, String[] targetFields, boolean allFlag, String orderby, String dlmt)
  { // getMultiFields
    // With the columns description and visible and "|" as dlmt, a row becomes "Meter|1". No
    // delimiter follows the last column.
    Cursor cursor = null;
    String[] fields = null;

    try
    { // try
      // A null field in any row throws, and the method returns null because fields is still unset.
      cursor = db.query(false, table, targetFields, allFlag ? null : "visible=1", null, null, null, orderby, null);

      List<String> values = new ArrayList<String>();

      if (cursor.moveToFirst())
        do
        {
          StringBuffer sb = new StringBuffer();

          for (int i = 0; i < targetFields.length; i++)
          {
            sb.append((cursor.getString(i)).trim());

            if (i < targetFields.length - 1)
              sb.append(dlmt);
          }

          values.add(sb.toString());
        } while (cursor.moveToNext());

      fields = new String[values.size()];
      values.toArray(fields);
    } catch (Exception e)
    {
      return (fields);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (fields);
  } // getMultiFields


  //===============================================  < getMultiFields > ===
  public String[][] getMultiFields(String table, String[] targetFields, boolean allFlag, String orderby)
  { // getMultiFields
    // The result is column-major: fields[i][j] is column i of row j.
    Cursor cursor = null;
    String[][] fields = null;

    try
    { // try
      cursor = db.query(false, table, targetFields, allFlag ? null : "visible=1", null, null, null, orderby, null);

      List<String>[] values = new List[targetFields.length];

      for (int i = 0; i < targetFields.length; i++)
        values[i] = new ArrayList<String>();

      if (cursor.moveToFirst())
      { // if
        do
        {
          for (int i = 0; i < targetFields.length; i++)
            values[i].add((cursor.getString(i)).trim());
        } while (cursor.moveToNext());
      } // if

      fields = new String[targetFields.length][];
      for (int i = 0; i < targetFields.length; i++)
      { // for
        fields[i] = new String[values[i].size()];
        values[i].toArray(fields[i]);
      } // for
    } catch (Exception e)
    {
      return (fields);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (fields);
  } // getMultiFields


  //================================================== < getTargets > ===
  public String[][] getTargets(String table, String[] targetFields, String condition, String sequenceRule)
  { // getTargets
    // Like the other readers, it returns null on any error. With no matching rows, each column
    // array has length 0, which is why callers test [0].length.
    Cursor cursor = null;
    String[][] fields = null;

    try
    { // try
      // condition is raw SQL. Callers quote text values with q_ and leave integers bare.
      cursor = db.query(false, table, targetFields, condition, null, null, null, sequenceRule, null);

      List<String>[] values = new List[targetFields.length];
      for (int i = 0; i < targetFields.length; i++)
        values[i] = new ArrayList<String>();

      if (cursor.moveToFirst())
        do
        {
          for (int i = 0; i < targetFields.length; i++)
          {
            values[i].add((cursor.getString(i)).trim());
          }
        } while (cursor.moveToNext());

      fields = new String[targetFields.length][];
      for (int i = 0; i < targetFields.length; i++)
      {
        fields[i] = new String[values[i].size()];
        values[i].toArray(fields[i]);
      }
    } catch (Exception e)
    {
      return (fields);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (fields);
  } // getTargets


  //================================================== < getTargets > ===
  public String[][] getTargets(String table, String[] targetFields, String condition)
  { // getTargets
    // The attribute named by table2seqRule supplies the order column.
    String sequenceRule = _AttrS(table2seqRule(table));

    // The currency table is ordered by 'seq_n' unless ordered by 'uid'
    if ("x106".equals(table) && !"uid".equals(sequenceRule))
      sequenceRule = "seq_n";

    return (getTargets(table, targetFields, condition, sequenceRule));
  }


  //================================================== < getTargets > ===
  public String[] getTargets(String table, String targetField, String condition, String sequenceRule)
  { // getTargets
    String[][] fields = getTargets(table, new String[]
        { targetField }, condition, sequenceRule);

    // Unwraps the single column, keeping null when the query failed.
    return (fields != null ? fields[0] : null);
  }


  //================================================== < getTargets > ===
  public String[] getTargets(String table, String targetField, String condition)
  { // getTargets
    return (getTargets(table, targetField, condition, _AttrS(table2seqRule(table))));
  }


  //================================================== < getTarget > ===
  public String[] getTarget(String table, String[] targetFields, String condition)
  { // getTarget
    // Takes the first matching row. When no row matches, fields[i][0] throws
    // ArrayIndexOutOfBoundsException to the caller instead of returning null.
    String[][] fields = getTargets(table, targetFields, condition, null);

    if (fields == null)
    {
      return (null);
    }

    String[] marathon = new String[targetFields.length];

    for (int i = 0; i < targetFields.length; i++)
      marathon[i] = fields[i][0];

    return (marathon);
  }


  //================================================== < getTarget > ===
  public String getTarget(String table, String targetField, String condition)
  { // getTarget
    // Returns the first column of the first row. It inherits the same throw when no row matches.
    String[] fields = getTarget(table, new String[]
        { targetField }, condition);

    return (fields != null ? fields[0] : null);
  }


//////////////////////////////////////////////////////////////////////////// int version

  //================================================== < getIntTargets > ===
  public int[][] getIntTargets(String table, String[] targetFields, String condition, String sequenceRule)
  { // getTargets
    Cursor cursor = null;
    int[][] fields = null;

    try
    { // try
      // Values are read with getInt. The result is column-major like getTargets and is null on
      // error.
      cursor = db.query(false, table, targetFields, condition, null, null, null, sequenceRule, null);

      List<Integer>[] values = new List[targetFields.length];
      for (int i = 0; i < targetFields.length; i++)
        values[i] = new ArrayList<Integer>();

      if (cursor.moveToFirst())
        do
        {
          for (int i = 0; i < targetFields.length; i++)
          {
            values[i].add(Integer.valueOf(cursor.getInt(i)));
          }
        } while (cursor.moveToNext());

      fields = new int[targetFields.length][];
      for (int i = 0; i < targetFields.length; i++)
      {
        fields[i] = new int[values[i].size()];
        for (int j = 0; j < fields[i].length; j++)
          fields[i][j] = values[i].get(j).intValue();
      }
    } catch (Exception e)
    {
      return (fields);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (fields);
  } // getIntTargets


  //================================================== < getIntTargets > ===
  public int[][] getIntTargets(String table, String[] targetFields, String condition)
  { // getIntTargets
    return (getIntTargets(table, targetFields, condition, _AttrS(table2seqRule(table))));
  } //


  //================================================== < getIntTargets > ===
  public int[] getIntTargets(String table, String targetField, String condition, String sequenceRule)
  { // getIntTargets
    int[][] fields = getIntTargets(table, new String[]
        { targetField }, condition, sequenceRule);

    return (fields != null ? fields[0] : null);
  }


  //================================================== < getIntTargets > ===
  public int[] getIntTargets(String table, String targetField, String condition)
  { // getIntTargets
    return (getIntTargets(table, targetField, condition, _AttrS(table2seqRule(table))));
  }


  //================================================== < getIntTarget > ===
  public int[] getIntTarget(String table, String[] targetFields, String condition)
  { // getIntTarget
    // Same first-row rule as getTarget, so no matching row throws.
    int[][] fields = getIntTargets(table, targetFields, condition, null);
    if (fields == null)
      return (null);

    int[] marathon = new int[targetFields.length];

    for (int i = 0; i < targetFields.length; i++)
      marathon[i] = fields[i][0];

    return (marathon);
  } // getIntTarget


  //================================================== < getIntTarget > ===
  public int getIntTarget(String table, String targetField, String condition)
  { // getIntTarget
    int[] fields = getIntTarget(table, new String[]
        { targetField }, condition);
    // Returns 0 when the query fails, but still throws when no row matches.
    return (fields != null ? fields[0] : 0);
  }


  //-------------------------------------------------------------------------------------------
  // CUSTOMIZED or APPLICATION-ORIENTED
  //-------------------------------------------------------------------------------------------

  //============================================ < cId2uDscsSyms > ===
  // 'cId' : Id of category ( id for CATEGORIES table )
  public String[][] cId2uDscsSyms(int cId, String U_INVISIBLE)
  { // cId2uDscsSyms
    // Returns description, symbol and visible columns of rows whose rev1 equals U_INVISIBLE. It
    // returns null when there is no such row or an error occurs.
    String table = TBL_PREFIX + String.valueOf(cId);
    String sCondition = "rev1=" + q_(U_INVISIBLE);
    String[] semiheader =
        { "description", "symbol", "visible" };

    String[][] dscsSyms = null;

    try
    { // try
      dscsSyms = getTargets(table, semiheader, sCondition);
      if (dscsSyms == null || dscsSyms[0].length < 1)
        throw (new Exception());
    } catch (Throwable t)
    {
      dscsSyms = null;
    }

    return (dscsSyms);
  } // cId2uDscsSyms


  //================================================== < cId2cDsc > ===
  public String cId2cDsc(int cId)
  { // cId2cDsc
    // A cid below UDUnitStart is looked up in TBL_CATEGORIES, and any other cid in
    // TBL_uCATEGORIES. A cid with no row throws from getTarget.
    String dsc = cId < UDUnitStart ? getTarget(TBL_CATEGORIES, "description", "cid=" + cId) : getTarget(TBL_uCATEGORIES, "description", "cid=" + cId);
    return (dsc);
  }


  //================================================== < cId2target > ===
  public String cId2target(String cId, String targetField)
  { // cId2target
    try
    { // try
      // Text that is not a number returns null instead of throwing.
      int cid = Integer.valueOf(cId.trim()).intValue();
      return (cId2target(cid, targetField));
    } // try
    catch (Exception e)
    { // param2_1
      return (null);
    } // param2_1
  } // cId2target


  //================================================ < cId2target > ===
  public String cId2target(int cId, String targetField)
  { // cId2target
    // The cid decides which category table is read.
    String ret = getTarget((cId < UDUnitStart) ? TBL_CATEGORIES : TBL_uCATEGORIES, targetField, "cid=" + cId);
    return (ret);
  } // cId2target


  //================================================= < cId2ref > ===
  public int cId2ref(int cId)
  { // cId2ref
    // User categories always use reference 1. For built-in categories img is parsed as an integer,
    // and the value stays 1 if it is not numeric or is missing.
    if (cId >= UDUnitStart)
      return (1);

    int ref = 1;

    try
    { // try
      ref = Integer.parseInt(getTarget(TBL_CATEGORIES, "img", "cid=" + cId));
    } // try
    catch (Exception e)
    {} // param1

    return (ref);
  } // cId2ref


  //================================================= < setRef4cId > ===
  public void setRef4cId(int cId, int ref)
  { // setRef4cId
    ContentValues initialValues = new ContentValues();
    // The reference is stored as text in img, where cId2ref parses it back.
    initialValues.put("img", String.valueOf(ref));
    update(TBL_CATEGORIES, initialValues, "cid=" + cId);
  } // setRef4cId


  //=================================================== < cDsc2cId > ===
  public int cDsc2cId(String cDsc)
  { // cDsc2cId
    // A description with the bullet prefix is looked up in TBL_uCATEGORIES and any other
    // description in TBL_CATEGORIES.
    String tbl = cDsc.indexOf(UDU_PREFIX) < 0 ? TBL_CATEGORIES : TBL_uCATEGORIES;
    int ret = getIntTarget(tbl, "cid", "description=" + q_(cDsc));

    return (ret);
  } // cDsc2cId


  //=============================================== < gid2gDsc > ===
  public String gid2gDsc(String gId)
  { // gid2gDsc
    String ret = getTarget(TBL_GROUPS, "description", "gid=" + q_(gId));

    return (ret);
  } // gid2gDsc


  //================================================== < dscr2gid > ===
  public String dscr2gid(String gDsc)
  { // dscr2gid
    String ret = getTarget(TBL_GROUPS, "gid", "description=" + q_(gDsc));

    return (ret);
  } // dscr2gid


  //=============================================== < gId2cDscs > ===
  public String[] gId2cDscs(String gId, boolean isVisible, String orderby)
  { // gId2cDscs
    // When isVisible is true there is no visibility filter and hidden categories are included.
    // When it is false, only rows with visible=1 are returned.
    String condition = (isVisible ? "" : "visible=1 AND ") + "gid=" + q_(gId);
    String[] dscs = getTargets(gId2cTable(gId), "description", condition, orderby);

    return (dscs);
  } // gId2cDscs


  //=============================================== < gId2cIds > ===
  public int[] gId2cIds(String gId, boolean isVisible, String orderby)
  { // gId2cIds
    // Same filter rule as gId2cDscs, returning integer cids from the table gId2cTable picks.
    String condition = (isVisible ? "" : "visible=1 AND ") + "gid=" + q_(gId);
    int[] cIds = getIntTargets(gId2cTable(gId), "cid", condition, orderby);

    return (cIds);
  } // gId2cIds


  //======================================= < table2seqRule > ===
  private static String table2seqRule(String tblName)
  { // table2seqRule
    // Returns the attribute name that holds the order column for groups, for both category tables,
    // or for unit tables. Callers pass it through _AttrS to get the ORDER BY text.
    String sqcRule = tblName.equals(TBL_GROUPS) ? "dkfdptj_rodjsksms3"
        : ((tblName.equals(TBL_CATEGORIES) || tblName.equals(TBL_uCATEGORIES)) ? "alxj_wjdeh_ehlsek2" : "akssus_wjswldml_ak");

    return (sqcRule);
  } // table2seqRule


  //======================================= < gId2cTable > ===
  private static String gId2cTable(String gId)
  { // gid2cTable
    // Only the user group id maps to TBL_uCATEGORIES. Every other gid uses TBL_CATEGORIES.
    String tbl = gId.equals(USER_DEFINED_CATEGORY) ? TBL_uCATEGORIES : TBL_CATEGORIES;

    return (tbl);
  } // gid2cTable


  //================================================== < getCatesOnOff > ===
  public int[] getCatesOnOff(String gId)
  { // getCatesOnOff
    String table = gId2cTable(gId);
    String condition = "gid=" + q_(gId);
    // Visible flags come back in cid order, the same order in which setCatesOnOff(gId, int[])
    // applies them.
    int[] cIds = getIntTargets(table, "visible", condition, "cid");

    return (cIds);
  } // getCatesOnOff


  //================================================= < setCatesOnOff > ===
  public void setCatesOnOff(String gId, boolean isVisible)
  { // setCatesOnOff
    // The array covers 50 categories. A group with more than 50 would overrun it, and the whole
    // transaction in setCatesOnOff would be discarded.
    int[] vis = new int[50];
    for (int i = 0; i < 50; i++)
      vis[i] = (isVisible ? 1 : 0);

    setCatesOnOff(gId, vis);
  } // setCatesOnOff


  //================================================= < setCatesOnOff > ===
  public void setCatesOnOff(String gId)
  { // setCatesOnOff
    // Each of 30 flags is 0 when XMath.random(1850, 1948) returns less than 1899, and 1 otherwise.
    int[] vis = new int[30];
    for (int i = 0; i < 30; i++)
      vis[i] = (XMath.random(1850, 1948) < 1899 ? 0 : 1);

    setCatesOnOff(gId, vis);
  } // setCatesOnOff


  //================================================= < setCatesOnOff > ===
  public void setCatesOnOff_(String gId, boolean isVisible, double minimum)
  { // setCatesOnOff_
    // Each flag takes the isVisible value when XMath.random(23.0, 24.0) is below 23.0 + minimum,
    // and the opposite value otherwise.
    int[] vis = new int[30];
    for (int i = 0; i < 30; i++)
      vis[i] = (XMath.random(23.0, 24.0) < (23.0 + minimum) ? (isVisible ? 1 : 0) : (1 - (isVisible ? 1 : 0)));

    setCatesOnOff(gId, vis);
  } // setCatesOnOff_


  //================================================= < setCatesOnOff > ===
  /*----------------------------------------------------------
   * Group과 관련된 카테고리들을 임의로 지정
   *---------------------------------------------------------*/
  public void setCatesOnOff(String gId, int[] vis)
  { // setCatesOnOff
    // All updates run in one transaction. An exception, for example vis being shorter than the
    // category list, ends it without setTransactionSuccessful, so none of the changes are kept.
    db.beginTransaction();

    Cursor cursor = null;

    try
    { // try
      int c_cnt = 0;
      String table = gId2cTable(gId);
      String condition = "gid=" + q_(gId);

      // Categories are walked in cid order, so vis[0] applies to the lowest cid in the group.
      cursor = db.query(false, table, new String[]
          { "cid" }, condition, null, null, null, "cid", null);

      if (cursor.moveToFirst())
        do
        {
          ContentValues initialValues = new ContentValues();

          initialValues.put("visible", vis[c_cnt++]);
          update(table, initialValues, "cid=" + cursor.getInt(0));
        } while (cursor.moveToNext());

      db.setTransactionSuccessful();
    } catch (Exception e)
    {}
    finally
    {
      db.endTransaction();
      if (cursor != null)
        cursor.close();
    }
  } // setCatesOnOff


  //================================================= < getUnitsOnOff > ===
  public int[] getUnitsOnOff(int cId)
  { // getUnitsOnOff
    String table = TBL_PREFIX + String.valueOf(cId);
    // Uses the same order attribute that table2seqRule gives for unit tables, reading the flags of
    // all rows.
    int[] fields = getIntFields(table, "visible", true, _AttrS("akssus_wjswldml_ak"));

    return (fields);
  } // getUnitsOnOff


  //================================================= < setUnitsOnOff > ===
  public void setUnitsOnOff(int cId, boolean isVisible)
  { // setUnitsOnOff
    // A fixed 100 entries. setUnitsOnOff(int, int[]) stops at the end of the array, so tables with
    // more rows keep their extra flags.
    int[] vis = new int[100];
    for (int i = 0; i < 100; i++)
      vis[i] = (isVisible ? 1 : 0);

    setUnitsOnOff(cId, vis);
  } // setUnitsOnOff


  //================================================= < setUnitsOnOff > ===
  public void setUnitsOnOff(int cId, boolean isVisible, double minimum)
  { // setUnitsOnOff
    // Each of 90 flags takes isVisible when XMath.random(75.0, 76.0) is below 75.0 + minimum, and
    // the opposite value otherwise.
    int[] vis = new int[90];
    for (int i = 0; i < 90; i++)
      vis[i] = (XMath.random(75.0, 76.0) < (75.0 + minimum) ? (isVisible ? 1 : 0) : (1 - (isVisible ? 1 : 0)));

    setUnitsOnOff(cId, vis);
  } // setUnitsOnOff


  //================================================= < setUnitsOnOff > ===
  public void setUnitsOnOff(int cId, int[] vis)
  { // setUnitsOnOff
    // One transaction covers every update, and it is kept only if the loop finishes without an
    // exception.
    db.beginTransaction();

    Cursor cursor = null;

    try
    { // try
      int c_cnt = 0;

      String table = TBL_PREFIX + String.valueOf(cId);
      String orderby = _AttrS("akssus_wjswldml_ak");

      // Rows are walked in the configured unit order, so vis[i] applies to the i-th row in that
      // order.
      cursor = db.query(false, table, new String[]
          { "uid" }, null, null, null, null, orderby, null);

      if (cursor.moveToFirst())
        do
        {
          ContentValues initialValues = new ContentValues();

          initialValues.put("visible", vis[c_cnt++]);
          update(table, initialValues, "uid=" + cursor.getInt(0));
        } while (cursor.moveToNext() && c_cnt < vis.length);

      db.setTransactionSuccessful();
    } catch (Exception e)
    {}
    finally
    {
      db.endTransaction();
      if (cursor != null)
        cursor.close();
    }
  } // setUnitsOnOff


  //=========================================== < setUnitOn_ > ===
  public void setUnitOn_(int cId, int uId)
  { // setUnitOn_
    try
    { // try1
      ContentValues initialValues = new ContentValues();

      initialValues.put("visible", Integer.valueOf(1));
      // Only the row with this uid is changed. A missing uid changes nothing.
      update(TBL_PREFIX + String.valueOf(cId), initialValues, "uid=" + String.valueOf(uId));
    } catch (Exception e)
    {}
  } // setUnitOn_


  //=========================================== < setUnitOnMin > ===
  public void setUnitOnMin(int cId)
  { // setUnitOnMin
    int[] uIds;

    // Category 106 always turns on uid 1. Other categories turn on the first uid among all rows in
    // the default unit order.
    if (cId == 106)
      uIds = new int[] { 1 };
    else
      uIds = cId2uIds(cId, true);	// ascending order

    try
    { // try1
      ContentValues initialValues = new ContentValues();

      initialValues.put("visible", Integer.valueOf(1));
      // A category with no rows makes uIds null or empty. The access throws into the catch and
      // nothing is changed.
      update(TBL_PREFIX + String.valueOf(cId), initialValues, "uid=" + String.valueOf(uIds[0]));
    } catch (Exception e)
    {}
  } // setUnitOnMin


  //================================================= < getXmlData > ===
  public String[] getXmlData()
  { // getXmlData
    Cursor cursor = null;
    String[] dataS = null;

    try
    { // try
      // Collects every attribute with mark "z" as "name : value" text. It returns null on a query
      // error.
      cursor = db.query(false, TBL_ATTRIBUTES, new String[]
          { "name", "value" }, "mark=" + q_("z"), null, null, null, null, null);

      List<String> values = new ArrayList<String>();

      if (cursor.moveToFirst())
        do
        {
          values.add((cursor.getString(0)).trim() + " : " + (cursor.getString(1)).trim());
        } while (cursor.moveToNext());

      dataS = new String[values.size()];
      values.toArray(dataS);
    } catch (Exception e)
    {
      return (dataS);
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (dataS);
  } // getXmlData


  //================================================= < getCurrencyRate > ===
  public double getCurrencyRate(char c)
  { // getCurrencyRate
    // 'W' gives the symbol "KRW" and 'R' gives "IDR". Any other character passes an empty string
    // on.
    String sss = "";

    if (c == 'W')
      sss = "KR" + c;
    else if (c == 'R')
      sss = "ID" + c;

    return (getCurrencyRate(sss));
  } // getCurrencyRate


  //================================================= < getCurrencyRate > ===
  private double getCurrencyRate(String wonRate)
  { // getCurrencyRate

    // One-character codes get the same prefixes as above, so "W" becomes "KRW". Longer symbols are
    // used as they are.
    if (wonRate.length() < 2)
      if (wonRate.charAt(0) == 'W')
        wonRate = "KR" + wonRate;
      else if (wonRate.charAt(0) == 'R')
        wonRate = "ID" + wonRate;

    String table = TBL_PREFIX + String.valueOf(106);

    Cursor cursor = null;
    double mult = 0;

    try
    { // param1
      // Looks up the currency row by symbol in "x106". If several rows match, the last one's mult
      // wins, and no match leaves 0.
      cursor = db.query(false, table, new String[]
          { "mult" }, "symbol=" + q_(wonRate), null, null, null, null, null);

      if (cursor.moveToFirst())
        do
        {
          mult = cursor.getDouble(0);
        } while (cursor.moveToNext());
    } // param1
    catch (Exception e)
    {
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (mult);
  } // getCurrencyRate


  //================================================= < gIds2cDscs > ===
  public String[] gIds2cDscs(boolean onlyDefault)
  { // gIds2cDscs
    String[] tables = new String[2];
    // When the group-order attribute equals "seq_n", user categories are listed first. Otherwise
    // built-in categories come first.
    boolean seq_n = _AttrS("dkfdptj_rodjsksms3").equals("seq_n");

    if (seq_n)
    { // if
      tables[0] = TBL_uCATEGORIES;
      tables[1] = TBL_CATEGORIES;
    } // if
    else
    { // else
      tables[0] = TBL_CATEGORIES;
      tables[1] = TBL_uCATEGORIES;
    } // else

    String[][] values = new String[2][];
    for (int i = 0; i < 2; i++)
    { // for
      // onlyDefault is passed as allFlag, so true lists every category and false lists only
      // visible ones.
      values[i] = getFields(tables[i], "description", onlyDefault);
    } // for

    int size = values[0].length + values[1].length;
    String[] result = new String[size];

    int resultIndex = 0;
    for (int i = 0; i < values[0].length; i++)
    { // for
      result[resultIndex++] = values[0][i];
    } // for

    for (int i = 0; i < values[1].length; i++)
    { // for
      result[resultIndex++] = values[1][i];
    } // for

    // When both lists are empty, category 101 is made visible and the method runs again to return
    // at least that category.
    if (size < 1)
    { // if
      if (resultIndex < 1)
      { // if2
        setDefaultMinCategory();
      } // if2

      result = gIds2cDscs(onlyDefault);
    } // if

    return (result);
  } // gIds2cDscs


  //================================================= < setDefaultMinCategory > ===
  public void setDefaultMinCategory()
  { // setDefaultMinCategory
    ContentValues initialValues = new ContentValues();
    initialValues.put("visible", Integer.valueOf(1));

    // Turns on only category 101, which gIds2cDscs relies on when no category is listed.
    update(TBL_CATEGORIES, initialValues, "cid=" + 101);
  } // setDefaultMinCategory


  //=============================================== < cId2uIds > ===
  public int[] cId2uIds(int cId, boolean isVisible)
  { // cId2uIds
    String table = TBL_PREFIX + String.valueOf(cId);
    // isVisible is passed as allFlag, so true returns every uid and false only visible ones.
    int[] fields = getIntFields(table, "uid", isVisible);

    return (fields);
  } // cId2uIds


  //============================================= < cId2uSyms > ===
  // Get symbols for a category
  public String[] cId2uSyms(int cId, boolean isVisible)
  { // cId2uSyms
    String table = TBL_PREFIX + String.valueOf(cId);
    // Same flag rule as cId2uIds, returning symbols in the default unit order.
    String[] fields = getFields(table, "symbol", isVisible);

    return (fields);
  } // cId2uSyms


  //============================================= < cId2uDscs > ===
  // Get descriptions.
  public String[] cId2uDscs(int cId, boolean isVisible)
  { // cId2uDscs
    String table = TBL_PREFIX + String.valueOf(cId);
    String[] dscs = getFields(table, "description", isVisible);

    return (dscs);
  } // cId2uDscs


  //============================================= < setVis4uDsc > ===
  public boolean setVis4uDsc(int cId, String description, boolean isVisible)
  { // setVis4uDsc
    String table = TBL_PREFIX + String.valueOf(cId);

    ContentValues initialValues = new ContentValues();
    initialValues.put("visible", Integer.valueOf(isVisible ? 1 : 0));

    // Every row with this description is updated. The result is true when at least one row
    // changed.
    boolean b = update(table, initialValues, "description=" + q_(description));

    return (b);
  } // setVis4uDsc


  //============================================= < cId2DscsInvisible > ===
  public String[] cId2DscsInvisible(int cId)
  { // cId2DscsInvisible
    String table = TBL_PREFIX + String.valueOf(cId);
    // Returns descriptions of rows whose rev1 is "n".
    String condition = "rev1=" + q_("n");
    String[] dscs = getTargets(table, "description", condition);

    return (dscs);
  } // cId2DscsInvisible


  //============================================= < cId2gMults > ===
  public double[] cId2gMults(int cId, boolean isVisible)
  { // cId2gMults
    String table = TBL_PREFIX + String.valueOf(cId);
    // Multipliers follow the same order and flag rule as the other per-category readers, so index
    // i matches cId2uSyms and cId2uDscs.
    double[] fields = getDoubleFields(table, "mult", isVisible);

    return (fields);
  } // cId2gMults


  //============================================= < cId2gArith > ===
  public String[] cId2gArith(int cId, boolean isVisible)
  { // cId2gArith
    String table = TBL_PREFIX + String.valueOf(cId);
    // Reads rev2, which holds the expressions of arithmetic units, in the same order as the other
    // per-category readers.
    String[] fields = getFields(table, "rev2", isVisible);

    return (fields);
  } // cId2gArith


  //================================================== < update > ===
  public boolean update(String tbl, ContentValues initialValues, String condition)
  { // update
    int result = 0;

    try
    { // param1
      // Any Throwable, such as a missing table, is swallowed and reported as false, so a false
      // result can mean either an error or no matching row.
      result = db.update(tbl, initialValues, condition, null);
    } // param1
    catch (Throwable t)
    {} // param1

    return (result > 0);
  } // update


  //================================================== < delete > ===
  public void delete(String tbl, String condition)
  { // delete
    // condition is raw SQL appended after "where". Errors are ignored.
    String query = "delete from " + tbl + " where " + condition;

    try
    { // try1
      db.execSQL(query);
    } // try1
    catch (Exception e)
    {} // try1
  } // delete


  //================================================== < deleteZoneIds > ===
  public void deleteZoneIds()
  { // deleteZoneId
    String tbl = TBL_PREFIX + String.valueOf(113);
    // The condition uid>-1 removes every row whose uid is 0 or more, which covers all rows that
    // insertZoneIds writes.
    String query = "delete from " + tbl + " where uid>-1";

    try
    { // try1
      db.execSQL(query);
    } // try1
    catch (Exception e)
    {} // try1
  } // deleteZoneId


  //================================================== < cId2uRows > ===
  public UnitRow[] cId2uRows(int cId, boolean forEdit, String seq)
  { // cId2uRows
    String table = TBL_PREFIX + String.valueOf(cId);
    String sqcRule = _AttrS(table2seqRule(table));
    // Units are ordered by description unless the unit-order attribute is "uid".
    String orderBy = !"uid".equals(sqcRule) ? "description" : sqcRule;

    Cursor cursor = null;
    UnitRow[] rows = null;

    try
    { // try1
      // forEdit true reads all rows, and false reads only visible ones.
      cursor = db.query(false, table, new String[]
          { "uid", "symbol", "description", "mult", "rev2", "zv1", "zv2" }, forEdit ? null : "visible=1", null, null, null, orderBy, null);

      List<UnitRow> values = new ArrayList<UnitRow>();

      if (cursor.moveToFirst())
        do
        {
          UnitRow row = new UnitRow();

          row.uid = cursor.getInt(0);
          row.symbol = (cursor.getString(1)).trim();
          row.description = (cursor.getString(2)).trim();
          row.mult = cursor.getDouble(3);
          row.rev2 = (cursor.getString(4)).trim();
          row.zv1 = cursor.getDouble(5);
          row.zv2 = cursor.getDouble(6);
          values.add(row);
        } while (cursor.moveToNext());

      // With no visible unit, one unit is turned on and the method calls itself, so the second
      // pass finds at least that row.
      if (values.size() < 1)
      { // if1
        // No visible unit: turn the first one on and read again
        setUnitOnMin(cId);
        // isVisible false means only visible uids are counted. If setUnitOnMin found nothing to
        // turn on, the method returns the empty result instead of recursing again.
        int[] visIds = cId2uIds(cId, false);
        if ((visIds != null) && (visIds.length > 0))
          rows = cId2uRows(cId, forEdit, seq);
        else
          rows = adjustSeqUDUnits(values, seq);

        return (rows);
      } // if1
      else
        rows = adjustSeqUDUnits(values, seq);
    } catch (Exception e)
    {
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (rows);
  } // cId2uRows

  public UnitRow[] cId2uRows4Currency(boolean forEdit, String seq)
  { // cId2uRows4Currency
    String table = TBL_PREFIX + String.valueOf(106);
    String sqcRule = _AttrS(table2seqRule(table));
    // Currency rows are ordered by seq_n unless the unit-order attribute is "uid".
    String orderBy = !"uid".equals(sqcRule) ? "seq_n" : sqcRule;

    Cursor cursor = null;
    UnitRow[] rows = null;

    try
    { // try1
      // Only rows with invId above 0 are shown. updateXmlCurrency sets invId to 1 or -1 for each
      // currency.
      cursor = db.query(false, table, new String[]
          { "uid", "symbol", "description", "mult", "format" }, forEdit ? "invId>0" : "invId>0 and visible=1", null, null, null, orderBy, null);

      List<UnitRow> values = new ArrayList<UnitRow>();

      if (cursor.moveToFirst())
        do
        {
          UnitRow row = new UnitRow();

          row.uid = cursor.getInt(0);
          row.symbol = (cursor.getString(1)).trim();
          row.description = (cursor.getString(2)).trim();
          row.mult = cursor.getDouble(3);
          row.format = cursor.getInt(4);
          values.add(row);
        } while (cursor.moveToNext());

      rows = adjustSeqUDUnits(values, seq);
    } catch (Exception e)
    {
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (rows);
  } // cId2uRows4Currency


  //=============================================== < getNoOfCurrency > ===
  public int getNoOfCurrency()
  { // getNoOfCurrency
    String table = TBL_PREFIX + String.valueOf(106);
    // Counts visible rows of the currency table without checking invId.
    int[] uids = getIntFields(table, "visible", false, null);

    return (uids != null ? uids.length : 0);
  } // getNoOfCurrency


  //=============================================== < cId2udfRows4Currency > ===
  public UnitRow[] cId2udfRows4Currency()
  { // cId2udfRows4Currency
    String table = TBL_PREFIX + String.valueOf(106);
    String sqcRule = _AttrS(table2seqRule(table));
    String orderBy = sqcRule;

    Cursor cursor = null;
    UnitRow[] rows = null;

    try
    { // try1
      // Only rows with invId above 0 whose description passes Inf.hasUserPrefix are returned as
      // user currencies.
      cursor = db.query(false, table, new String[]
          { "uid", "description", "mult" }, "invId>0", null, null, null, orderBy, null);

      List<UnitRow> values = new ArrayList<UnitRow>();

      if (cursor.moveToFirst())
        do
        {
          String desc = (cursor.getString(1)).trim();
          if (Inf.hasUserPrefix(desc))
          {
            UnitRow row = new UnitRow();

            row.uid = cursor.getInt(0);
            row.description = desc;
            row.mult = cursor.getDouble(2);
            values.add(row);
          }
        } while (cursor.moveToNext());

      rows = new UnitRow[values.size()];
      values.toArray(rows);

      return (rows);
    } catch (Exception e)
    {
    } finally
    {
      if (cursor != null)
        cursor.close();
    }

    return (rows);
  } // cId2udfRows4Currency


  //=============================================== < adjustSeqUDUnits > ===
  private UnitRow[] adjustSeqUDUnits(List<UnitRow> values, String seq)
  { // adjustSeqUDUnits
    // Stable split by uid: rows below UDUnitStart are built-in and the rest are user units. Order
    // within each part is kept.
    List<UnitRow> b_units = new ArrayList<UnitRow>();
    List<UnitRow> u_units = new ArrayList<UnitRow>();

    for (int i = 0; i < values.size(); i++)
    { // for
      UnitRow row = values.get(i);
      if (row.uid < UDUnitStart)
        b_units.add(row);
      else
        u_units.add(row);
    } // for

    UnitRow[] units = new UnitRow[b_units.size() + u_units.size()];

    int unitIndex = 0;
    // With seq "first", user units come first. Any other value puts built-in units first. For uids
    // 1, 2, 1000 and "first", the result is 1000, 1, 2.
    if (seq.equals("first"))
    { // if
      for (int i = 0; i < u_units.size(); i++)
      { // for
        units[unitIndex++] = u_units.get(i);
      } // for

      for (int i = 0; i < b_units.size(); i++)
      { // for
        units[unitIndex++] = b_units.get(i);
      } // for
    } // if
    else
    { // else
      for (int i = 0; i < b_units.size(); i++)
      { // for
        units[unitIndex++] = b_units.get(i);
      } // for

      for (int i = 0; i < u_units.size(); i++)
      { // for
        units[unitIndex++] = u_units.get(i);
      } // for
    } // else

    return (units);
  } // adjustSeqUDUnits


  //=================================================== < setMultiUDUnits > ====
  public void setMultiUDUnits(int cId, String[] descs, String[] multfs)
  { // setMultiUDUnits
    String table = TBL_PREFIX + String.valueOf(cId);
    // Removes only rows marked as user units. Built-in and local units stay in the table.
    deleteUDUnits(table);

    // At most 30 user units are kept, and entries after the 30th are ignored.
    int total = Math.min(30, descs.length);

    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        // A multiplier that does not parse skips that entry, but its index is still used, leaving
        // a gap in uid that sortUDUnits closes.
        double mult = Double.parseDouble(multfs[i].trim());

        // Temporary uids start at UDUnitStart and are renumbered by sortUDUnits afterwards.
        if (!insertUDUnit(db, table, (UDUnitStart + i), descs[i], mult))
          return;
      } // try
      catch (Exception e)
      {}
    } // for

    sortUDUnits(table);
  } // setMultiUDUnits


  //=================================================== < setArithUDUnits > ====
  public void setArithUDUnits(int cId, String[] descs, String[] ariths)
  { // setArithUDUnits
    String table = TBL_PREFIX + String.valueOf(cId);

    deleteUDUnits(table);

    int countSorting = 0;
    // Same 30-unit limit as setMultiUDUnits. The expressions are stored as text without parsing.
    int total = Math.min(30, descs.length);

    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        if (!insertUDUnit(db, table, (UDUnitStart + countSorting++), descs[i], ariths[i]))
          return;
      } // try
      catch (Exception e)
      {}
    } // for

    sortUDUnits(table);
  } // setArithUDUnits


  //=================================================== < deleteDLUnits > ===
  public void deleteDLUnits()
  { // deleteDLUnits
    deleteDLUnits(false);
  }


  //=================================================== < deleteDLUnits > ===
  public void deleteDLUnits(boolean reset)
  { // deleteDLUnits

    // Finds categories whose rev5 is "o", meaning local units are enabled.
    int[] cIds = getIntTargets(TBL_CATEGORIES, "cid", "rev5=" + q_("o"), null);	// local unit 설정 category 검출


    if ((cIds == null) || (cIds.length < 1))
      return;

    // Only rows marked as downloaded local units are deleted from each table.
    String ccc = " where rev1=" + q_(DOWNLOADED_LOCAL_UNIT);

    for (int i = 0; i < cIds.length; i++)
    { // for
      try
      { // try
        String table = TBL_PREFIX + String.valueOf(cIds[i]);

        db.execSQL("delete from " + table + ccc);
        // Clears the flag and recounts the rows, so rev1 matches what remains.
        setLUnitsEnabled(cIds[i], false);
        setNoUnits4cId(cIds[i]);

        // With reset, a category left with no visible unit gets one turned on through
        // setUnitOnMin.
        if (reset)
        {
          int[] uIds = cId2uIds(cIds[i], false);
          if ((uIds == null) || (uIds.length < 1))
            setUnitOnMin(cIds[i]);
        }
      } // try
      catch (Exception e)
      {}
    } // for

    // Writes "0" to the attribute whose name is the given literal reversed by XString.getReverse.
    AttrS_(XString.getReverse("lkjfjs_dijfkd_jdvl"), "0");
  } // deleteDLUnits


  //=================================================== < deleteUDUnits > ===
  private void deleteUDUnits(String table)
  { // deleteUDUnits
    // Each user unit is deleted by uid in its own statement. A failed delete skips only that row.
    int[] uids = getIntTargets(table, "uid", "rev1=" + q_(USER_DEFINED_UNIT), null);
    if (uids == null)
    {
      return;
    }

    for (int i = 0; i < uids.length; i++)
    { // for
      try
      { // try
        db.execSQL("delete from " + table + " where uid=" + uids[i]);
      } // try
      catch (Exception e)
      {}
    } // for
  } // deleteUDUnits


  //====================================================== < insertUDCat > ==
  private void insertUDCat(int newCid, String desc, DscrMult dscrMult)
  { // insertUDCat
    if (dscrMult.isArith)
    { // if
      insertUDCategory(newCid,
          desc,
          dscrMult.dscr,
          dscrMult.arithExpr);
    } // if

    else
    { // else
      // Multiplier strings that do not parse become 1.0, so "abc" becomes a multiplier of 1.0.
      double[] mults = new double[dscrMult.multS.length];
      for (int i = 0; i < mults.length; i++)
      { // for
        try
        { // try
          mults[i] = Double.parseDouble((dscrMult.multS[i]).trim());
        } // try
        catch (Exception e)
        {
          mults[i] = 1.0;
        }
      } // for

      insertUDCategory(newCid,
          desc,
          dscrMult.dscr,
          mults);
    } // else
  } // insertUDCat


  //====================================================== < insertUDCategory > ==
  /*----------------------------------------------------------
   * insert whole user's category(category + units) into DB
   *---------------------------------------------------------*/
  public void insertUDCategory(int cId, String desc, String[] dscrs, double[] mults)
  { // insertUDCategory
    // Deleting first removes any row and table with this cid, so a repeated call replaces the
    // category instead of failing on the create.
    deleteUDCategory(cId);
    // CATEGORY table part
    ContentValues initialValues = new ContentValues();

    initialValues.put("cid", Integer.valueOf(cId));
    initialValues.put("gid", USER_DEFINED_CATEGORY);					// 'z' New Category
    initialValues.put("visible", Integer.valueOf(1));
    initialValues.put("site", "x");															// Multiplication operation
    initialValues.put("img", "x");
    initialValues.put("rev1", "x");
    initialValues.put("rev2", "x");
    initialValues.put("rev3", "0");
    initialValues.put("rev4", "x");
    initialValues.put("rev5", "x");
    initialValues.put("seq_n", Integer.valueOf(cId));
    initialValues.put("seq_u", Integer.valueOf(cId));
    // The description goes through XString.quotation2punctuation before storage. Later lookups by
    // description must use the converted text.
    initialValues.put("description", XString.quotation2punctuation(desc));

    long result = db.insert(TBL_uCATEGORIES, null, initialValues);

    if (result < 0)
      Log.w("Err: " + TBL_uCATEGORIES, initialValues.getAsString("cid"));

    // Renumbers seq_n and seq_u of all user categories by description, after the new row is in.
    sortUDCategories();

    // make a new table which name is 'numeric'
    String table = TBL_PREFIX + String.valueOf(cId);

    // This statement is not inside a try, so a failure here propagates to the caller.
    db.execSQL("create table " + table + SQL_CREATE_UNIT);

    // Put units defined by user
    int total = Math.min(30, mults.length);
    // At most 30 units are inserted, with uid starting at 0, before sortUDUnits moves them to 1000
    // and up.
    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        insertUDUnit(db, table, i, dscrs[i], mults[i]);
      } // try
      catch (Exception e)
      {}
    } // for

    sortUDUnits(table);
  } // insertUDCategory


  //====================================================== < insertUDCategory > ==
  /*----------------------------------------------------------
   * insert whole user's category into DB
   *---------------------------------------------------------*/
  public void insertUDCategory(int cId, String desc, String[] dscrs, String[] ariths)
  { // insertUDCategory
    // Same steps as the multiplier version, with site "a" and the expressions stored in rev2.
    deleteUDCategory(cId);

    // CATEGORY table part
    ContentValues initialValues = new ContentValues();

    initialValues.put("cid", Integer.valueOf(cId));
    initialValues.put("gid", USER_DEFINED_CATEGORY);					// 'z' New Category
    initialValues.put("visible", Integer.valueOf(1));
    initialValues.put("site", "a");													// Arithmetic operation
    initialValues.put("img", "x");
    initialValues.put("rev1", "x");
    initialValues.put("rev2", "x");
    initialValues.put("rev3", "0");
    initialValues.put("rev4", "x");
    initialValues.put("rev5", "x");
    initialValues.put("seq_n", Integer.valueOf(cId));
    initialValues.put("seq_u", Integer.valueOf(cId));
    initialValues.put("description", XString.quotation2punctuation(desc));

    long result = db.insert(TBL_uCATEGORIES, null, initialValues);

    if (result < 0)
      Log.w("Err: " + TBL_uCATEGORIES, initialValues.getAsString("cid"));

    sortUDCategories();

    // make a new table which name is 'numeric'
    String table = TBL_PREFIX + String.valueOf(cId);
    db.execSQL("create table " + table + SQL_CREATE_UNIT);

    // Put units defined by user
    int total = Math.min(30, dscrs.length);
    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        insertUDUnit(db, table, i, dscrs[i], ariths[i]);
      } // try
      catch (Exception e)
      {}
    } // for

    sortUDUnits(table);
  } // insertUDCategory


  //===============================================  < insertZoneIdsMin > ===
  public void insertZoneIdsMin()
  { // insertZoneIdsMin
    // Stores only the device's current zone through insertZoneIds.
    XZoneId zid = XTimeZone.getZid();

    ArrayList<XZoneId> list = new ArrayList<XZoneId>();
    list.add(zid);

    insertZoneIds(list);
  }


  //===================================================== < insertZoneIds > ===
  public int insertZoneIds(ArrayList<XZoneId> zids)
  { // insertZoneIds
    String table = TBL_PREFIX + String.valueOf(113); // time zone category
    int cnt = 0;

    String DLMT = DELIMITER;

    for (int i = 0; i < zids.size(); i++)
    {
      XZoneId zid = zids.get(i);
      StringBuffer sb = new StringBuffer();

      // Builds an 18-token line in insertUnit's order. uid, invId, seq_n and seq_u are i. visible,
      // format and formatB are 1. rev1, rev2, zs1 and zs2 are "x". zv1 to zv4 and mult are 1. The
      // symbol is the zone id and the description is the zone name.
      sb.append(i + DLMT + i + DLMT + "1" + DLMT + "1" + DLMT + "1" + DLMT + i + DLMT + i + DLMT);
      sb.append("x" + DLMT + "x" + DLMT + "x" + DLMT + "x" + DLMT + "1" + DLMT + "1" + DLMT + "1" + DLMT + "1" + DLMT);
      sb.append("1" + DLMT + zid._id() + DLMT + zid._name());

      try
      { // try1
        // The text is split on the same delimiter, so a zone id or name that contains it would
        // shift every later token.
        String[] tkns = XString.getTokenizedStrings(sb.toString(), DELIMITER);

        if (insertUnit(db, table, tkns))
          cnt++;
      } // try1
      catch (Exception e)
      {}
    } // for

    // Returns how many zones were inserted. Lines that insertUnit rejects are not counted.
    return (cnt);
  } // insertZoneIds


  //=============================================== < deleteUDCategory > ===
  public void deleteUDCategory(int cId)
  { // deleteUDCategory
    // Removes the category row, then drops its unit table if it exists.
    db.execSQL("delete from " + TBL_uCATEGORIES + " where cid=" + cId);

    String table = TBL_PREFIX + String.valueOf(cId);
    db.execSQL("DROP TABLE IF EXISTS " + table);
  } // deleteUDCategory


  //============================================= < sortUDCategories > ===
  /*----------------------------------------------------------
   * Set sort key for a category
   *---------------------------------------------------------*/
  private void sortUDCategories()
  { // sortUDCategories
    // User categories are renumbered in description order from UDUnitStart. Descriptions "A", "B",
    // "C" get seq_n 1000, 1001 and 1002.
    String[] dscs = getFields(TBL_uCATEGORIES, "description", true, "description");
    if (dscs == null)
    {
      return;
    }

    int countSorting = UDUnitStart; // starts from UDUnitStart
    int total = dscs.length;

    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        ContentValues initialValues = new ContentValues();
        initialValues.put("seq_n", Integer.valueOf(countSorting));
        initialValues.put("seq_u", Integer.valueOf(countSorting));
        // Rows are updated by description, so two categories with the same description both
        // receive the key of the later index.
        update(TBL_uCATEGORIES, initialValues, "description=" + q_(dscs[i]));

        countSorting += 1;
      } // try
      catch (Exception e)
      {}
    } // for
  } // sortUDCategories


  //============================================= < mkSortingKeyByCategoriesDsc > ========
  /*----------------------------------------------------------
   * Getting Sort key for the correspondent category description
   *---------------------------------------------------------*/
  public void mkSortingKeyByCategoriesDsc(String[] dscs)
  { // mkSortingKeyByCategoriesDsc
    // Categories get seq_n 0, 10, 20 and so on in the order of the array, which leaves gaps
    // between them.
    int total = dscs.length;

    for (int i = 0; i < total; i++)
    { // for
      try
      { // try
        ContentValues initialValues = new ContentValues();
        initialValues.put("seq_n", Integer.valueOf(i * 10));
        update(TBL_CATEGORIES, initialValues, "description=" + q_(dscs[i]));
      } // try
      catch (Exception e)
      {}
    } // for
  } // mkSortingKeyByCategoriesDsc


  //============================================= < sortDLUnits > ===
  private void sortDLUnits(String table, int lastId)
  { // sortDLUnits
    try
    { // try
      // Local units are listed in description order for renumbering.
      String[] dscs = getTargets(table, "description", "rev1=" + q_(DOWNLOADED_LOCAL_UNIT), "description");
      if (dscs == null)
        throw (new Exception());

      // Numbering starts 10 above lastId. With lastId 20, the local units get uids 30, 31 and so
      // on, with seq_n 10030, 10031 and so on.
      int initial = lastId + 10;

      for (int i = 0; i < dscs.length; i++)
      { // for
        try
        { // try
          ContentValues initialValues = new ContentValues();

          initialValues.put("uid", Integer.valueOf(initial + i));
          initialValues.put("seq_n", Integer.valueOf(initial + i + 10000));
          initialValues.put("seq_u", Integer.valueOf(initial + i));

          update(table, initialValues, "description=" + q_(dscs[i]));
        } // try
        catch (Exception e)
        {}
      } // for
    } // try
    catch (Exception e)
    {}
  } // sortDLUnits


  //============================================= < sortUDUnits > ===
  private void sortUDUnits(String table)
  { // sortUDUnits
    try
    { // try
      // User units are listed in description order for renumbering.
      String[] dscs = getTargets(table, "description", "rev1=" + q_(USER_DEFINED_UNIT), "description");
      if (dscs == null)
      {
        throw (new Exception());
      }

      // Keys are first moved to 2000.. and then set to 1000..
      int[] sort_key =
      { 2000, 1000 };
      // Two passes set the keys. The first pass gives uid 2000 + i and the second gives 1000 + i,
      // so with three units "A", "B" and "C" they end at uids 1000 to 1002 and seq_n 21000 to
      // 21002.
      for (int j = 0; j < sort_key.length; j++)
      { // for
        for (int i = 0; i < dscs.length; i++)
        { // for
          try
          { // try
            ContentValues initialValues = new ContentValues();
            initialValues.put("uid", Integer.valueOf(sort_key[j] + i));
            initialValues.put("seq_n", Integer.valueOf(sort_key[j] + i + 20000));
            initialValues.put("seq_u", Integer.valueOf(sort_key[j] + i));
            update(table, initialValues, "description=" + q_(dscs[i]));
          } // try
          catch (Exception e)
          {}
        } // for
      } // for
    } // try
    catch (Exception e)
    {}
  } // sortUDUnits


  //====================================================== < synchronize > ===
  int sync()
  { // sync
    try
    { // try
      // Lists every user category, hidden ones included, in cid order, and derives each expected
      // unit table name.
      int[] cids_udc = gId2cIds("z", true, "cid");	// z means user defined group id

      String[] cTables = new String[cids_udc.length];
      for (int i = 0; i < cTables.length; i++)
      { // for
        cTables[i] = TBL_PREFIX + String.valueOf(cids_udc[i]);
      } // for


      // Every table in this list that has no matching user category is dropped below, so the list
      // must contain only user unit tables.
      String[] tables = getTables4DB(db, "x____");
      if (tables == null)
        throw (new Exception());

      int del = 0;

      // 1. A user category without its unit table is removed from the category table.
      // 2. A unit table without its user category is dropped.
      for (int i = 0; i < cTables.length; i++)
      { // for
        try
        { // try
          // A user category whose table is missing, for example cid 1001 without "x1001", is
          // deleted from TBL_uCATEGORIES.
          if (XString.getContainedIndex(cTables[i], tables) < 0)
          { // contained => index>=0
            db.execSQL("delete from " + TBL_uCATEGORIES + " where cid=" + cids_udc[i]);
            del += 1;
          } // if
        } // try
        catch (Exception e)
        {}
      } // for

      for (int i = 0; i < tables.length; i++)
      { // for
        try
        { // try
          // A listed table with no user category is dropped, and each removal adds to the count
          // returned.
          if (XString.getContainedIndex(tables[i], cTables) < 0)
          { // contained => index>=0
            dropTable(db, tables[i]);
            del += 1;
          } // if
        } // try
        catch (Exception e)
        {}
      } // for

      return (del);
    } // try
    catch (Exception e)
    {
      // Returns -1 when the category list or the table list cannot be read.
      return (-1);
    }
  } // sync


  //========================================================= < db2table__ > ===
  public boolean db2table__(String table, String one, String two, HashMap<String, String> map)
  { // db2table__
    // Fills map with column one mapped to column two over every row. On error it returns false,
    // possibly with only part of the map filled.
    map.clear();

    boolean TRUTH = false;
    Cursor cursor = null;

    try
    { // param1
      cursor = db.query(false, table, new String[]
          { one, two }, null, null, null, null, null, null);

      if (cursor.moveToFirst())
      { // do
        do
        {
          String key = (cursor.getString(0)).trim();
          String value = (cursor.getString(1)).trim();
          map.put(key, value);
        } while (cursor.moveToNext());
      } // do
    } // param1
    catch (Exception e)
    { // param3
      return (TRUTH);
    } // param3

    finally
    { // param2
      if (cursor != null)
        cursor.close();
    } // param2

    return (true);
  } // db2table__


  //========================================================= < table2db__ > ===
  public boolean table2db__(HashMap<String, String> map, String table, String condition, String key)
  { // table2db__
    boolean TRUTH = true;

    Iterator<String> it = map.keySet().iterator();

    while (it.hasNext())
    { // while
      // Each entry updates the attribute whose name equals the key. The result is always true,
      // whatever each update reports.
      key = it.next();
      String value = map.get(key);

      ContentValues initialValues = new ContentValues();
      initialValues.put("value", value);

      update(table, initialValues, "name=" + q_(key));
    } // while

    return (TRUTH);
  } // table2db__


  //===================================================== < downXmlLocalUnits > ===
  public HashMap<String, DscrSymbMult> downXmlLocalUnits(int cId)
  { // downXmlLocalUnits
    try
    { // try
      // The URL is the domain, then the path attribute with ',' replaced by '/', then the file
      // name. Category 7 gives "m07.xml" and category 12 gives "m12.xml".
      String str = getDomain() + XString.replace(_AttrS("loc_uni_gfls_djkfd"), ',', '/') + (cId < 10 ? "m0" : "m") + String.valueOf(cId) + ".xml";
      // The download runs on the calling thread. Any network or parse failure returns null.
      HashMap<String, DscrSymbMult> dTable = DBCtrl.LU_text2table(NFile.readLines((new URL(str)).openStream()));

      return (dTable);
    } // try
    catch (Exception e)
    { // param2_1
      return (null);
    } // param2_1
  } // downXmlLocalUnits


  //=========================================================== < getDomain > ===
  public String getDomain()
  { // getDomain
    String domain = null;

    try
    { // param1
      // _AttrIncreased returns the counter and stores it plus one, so successive calls cycle
      // through the four domain attributes ending in 0 to 3.
      int q = _AttrIncreased("vgfdg_dlfdk_ekgvle");
      domain = _AttrS("mo_hj_tgdhfk_gdcf" + (q % 4)); // rotates over four entries
    } // param1
    catch (Exception e)
    {} // param1

    return (domain);
  } // getDomain


  //====================================================== < updateXmlConvertpad > ===
  public boolean updateXmlConvertpad(DBCtrl dbCtrl, String root)
  { // updateXmlConvertpad
    try
    { // try
      // Builds the address from root and the path attribute, with ',' replaced by '/'.
      String str = root + XString.replace(_AttrS("ver_sfdlgf_lsdjkfd"), ',', '/');

      HashMap<String, String> map = ConvertpadParser.getAttribTable(str);
      if (map == null)
        throw (new Exception());

      int cntSuccess = 0;

      Iterator<String> it = map.keySet().iterator();
      while (it.hasNext())
      { // while
        String key = it.next();

        // AttrS_ only updates names that already exist, so unknown keys from the download do not
        // count.
        if (AttrS_(key, map.get(key)))
          cntSuccess += 1;
      } // while

      // Fewer than four stored keys counts as a failed update, and the update time is not set.
      if (cntSuccess < 4)
        throw (new Exception());

      // Update now
      ConvertpadParser.setUpdateTime(dbCtrl);	// Set update date and time forcedly.
    } // try
    catch (Exception e)
    { // param2_1
      return (false);
    } // param2_1

    return (true);
  } // updateXmlConvertpad


  //====================================================== < updateXmlCurrency > ===
  /*----------------------------------------------------------
   * Return: when fail, -1. Successful, kind of source.
   *---------------------------------------------------------*/
  public int updateXmlCurrency(DBCtrl dbCtrl, String root)
  { // updateXmlCurrency
    if (!CurrencyParser.isUpdateNeeded(dbCtrl))
      return (-1);

    boolean isSuccess = false;
    int kind = 0;

    try
    { // try
      // The stored choice must appear in the comma-separated list. "mc" gives kind 4, "ec" kind 1,
      // "ca" kind 2, and anything else or any error gives kind 0.
      String[] semiheader = XString._Tokens(dbCtrl._S("fds_ojklgls_dunvwq"), ",");
      String choice = dbCtrl._S("dhstnsgks_rhdfurdl");

      if (XString.isContained(choice, semiheader))
      { // if
        if (choice.equals("mc"))
          kind = 4;
        else if (choice.equals("ec"))
          kind = 1;
        else if (choice.equals("ca"))
          kind = 2;
        else
          kind = 0;
      } // if
    } // try
    catch (Exception e)
    { // param2_1
      kind = 0;
    } // param2_1

    String str;

    try
    { // try
      // The source address is chosen by kind. Kind 0 uses the last attribute in the chain.
      str = root +
          XString.replace(
              (kind == 2 ? _AttrS("klc_kxd_djdk_ky_ca")
                  : (kind == 1 ? _AttrS("dkw_cch_jfdsdzv_ec")
                  : (kind == 4 ? _AttrS("fdsvkld_xxkl_dw_mc") : _AttrS("h_jvdjc_wjdl_ld_mm")))), ',', '/');
    } // try
    catch (Exception e)
    { // param2_2
      return (-1);
    } // param2_2


    // Parse
    HashMap<String, String> map = CurrencyParser.getCurrencyTable(kind, str);

    // A failed download or parse ends the update with -1 before any row is touched.
    if (map == null)
      return (-1);

    // 1. Rescale user defined currencies by the change of the local currency
    String table = TBL_PREFIX + String.valueOf(106);

    try
    { // try
      // First step: user currencies are rescaled by how much the local currency's rate changed, so
      // their values relative to it stay the same.
      UnitRow[] unitRows = cId2udfRows4Currency();	// user defined currrencies
      if ((unitRows == null) || (unitRows.length < 1))
      { // if
        throw (new Exception());
      } // if

      // The local currency's uid comes from img of category 106 through cId2ref.
      int uid_local = cId2ref(106);
      String symbol = getTarget(table, "symbol", "uid=" + uid_local);

      String mult_local_s = map.get(symbol);

      double rate = 1;

      // If the download has no rate for the local symbol, rate stays 1 and the rescale is skipped.
      if (mult_local_s != null)
      { // if
        double mult_local = Double.parseDouble(mult_local_s);
        double mult_db_local = Double.parseDouble((getTarget(table, "mult", "uid=" + uid_local)).trim());

        if (Math.abs(mult_local - mult_db_local) <= 0.00000001)
        { // if
          throw (new Exception());
        } // if
        // For example, an old local rate of 1200 and a new one of 1260 give rate 1.05, so a user
        // currency with mult 600 becomes 630.
        rate = mult_local / mult_db_local;
      } // if

      // Rescaling runs only for a ratio strictly between 0 and 2 and not equal to 1.
      if ((rate == 1) || (rate <= 0) || (rate >= 2))
        throw (new Exception());

      // Update mult_db
      for (int i = 0; i < unitRows.length; i++)
      { // for
        try
        { // try
          String desc = unitRows[i].description;

          double value = unitRows[i].mult;

          ContentValues initialValues = new ContentValues();

          initialValues.put("mult", new Double(value * rate));
          update(table, initialValues, "description=" + q_(desc));
        } // try
        catch (Exception e)
        {}
      } // for
    } // try
    catch (Exception e)
    {} // param2_21

    Cursor cursor = null;
    int user_added = 0;

    // Every currency row update below shares one transaction, which is kept only if the cursor
    // loop finishes.
    db.beginTransaction();

    try
    { // try
      cursor = db.query(false, table, new String[]
          { "symbol", "description" }, null, null, null, null, null, null);

      if (cursor.moveToFirst())
        do
        {
          String symbol = (cursor.getString(0)).trim();
          String description = (cursor.getString(1)).trim();

          String mult_s = map.get(symbol);
          boolean on = false;

          ContentValues initialValues = new ContentValues();

          // A symbol the download lacks stays shown only for user-added currencies, and only for
          // the first 10 met. All others get invId -1 and drop out of cId2uRows4Currency.
          if (mult_s == null)
          { // if
            if (Inf.hasUserPrefix(description))
            { // if2
              if (user_added++ < 10)
                on = true;
            } // if2
            initialValues.put("invId", (on ? Integer.valueOf(1) : Integer.valueOf(-1)));	// on is activated just 10 times in the list of user-added currencies.
          } // if

          else
          { // else
            try
            { // try
              // The parse only checks the downloaded value. A non-numeric rate skips that row with
              // no update, and the loop moves to the next row.
              Double.parseDouble(mult_s);

              on = true;
              initialValues.put("invId", (on ? Integer.valueOf(1) : Integer.valueOf(-1)));
            } // try
            catch (NumberFormatException e)
            {
              continue;
            }

            // The rate is stored as the downloaded text, and the column's REAL type decides how it
            // is kept.
            initialValues.put("mult", mult_s);
          } // else

          update(table, initialValues, "symbol=" + q_(symbol));
        } while (cursor.moveToNext() == true);

      db.setTransactionSuccessful();

      // The update time is set only after every row has been processed and the transaction marked
      // successful.
      CurrencyParser.setUpdateTime(dbCtrl);	// Set update date and time forcedly.
      isSuccess = true;
    } // try
    catch (Exception e)
    { // param2_3
    } // param2_3

    finally
    { // param2_2
      db.endTransaction();
      if (cursor != null)
        cursor.close();
    } // param2_2

    // Success returns the kind of source used, and failure returns -1.
    return (isSuccess ? kind : -1);
  } // updateXmlCurrency


  //=================================================== < updateXmlAccounts > ===
  public boolean updateXmlAccounts(String root, String symbol, boolean IS_ALL)
  { // updateXmlAccounts
    /*------------------------------------------------------------------------
     * IS_ALL : if the value is true, the accounts are downloaded again
     * even when the accounts DB is already filled.
     *-----------------------------------------------------------------------*/
    int cntSuccess = 0;

    if (IS_ALL == false)
    { // if1
      // Without IS_ALL, a table holding more than one account is kept and no download happens. A
      // single stored account still triggers one.
      String[] accounts = _Accounts();

      if ((accounts != null) && (accounts.length > 1))
        return (true);
    } // if1

    try
    { // try
      // The address is the domain, then the path attribute (its name given reversed) with ','
      // replaced by '/', then root and "/ac_" plus the symbol's first character. "USD" gives
      // ".../ac_U.txt".
      String str = XString.replace(_AttrS(XString.getReverse("hcxe_lsdkf_lsg_cca")), ',', '/') + root + "/ac_" + symbol.charAt(0) + ".txt";

      LinkedList<String> table = Accounts.getAccounts(getDomain() + str);
      if (table == null)
        throw (new Exception());

      // Old accounts are deleted only when the download returned lines, so an empty result keeps
      // what is stored.
      if (table.size() > 0)
      { // if1
        try
        { // try
          db.execSQL("delete from " + TBL_ACCOUNTS);
        } // try
        catch (Exception e)
        {} // try
      } // if1

      Iterator<String> ite = table.iterator();

      while (ite.hasNext())
      { // while
        if (insertAccount((String) ite.next()))
          cntSuccess += 1;
      } // while
    } // try
    catch (Exception e)
    { // param2_1
      return (false);
    } // param2_1

    // True when at least one account row was inserted.
    return ((cntSuccess < 1) ? false : true);
  } // updateXmlAccounts


  //================================================== < getServerImage > ===
  /*-----------------------------------------------------------------------------------------
   * Returns the stored client image file if it exists; otherwise the image is
   * downloaded in the background and null is returned.
   *----------------------------------------------------------------------------------------*/
  public String getServerImage()
  { // getServerImage
    try
    { // try
      // getDomain advances the counter, so q read next is one above the value getDomain used for
      // its choice.
      String domain = getDomain();
      String[] files = XString._Tokens(_AttrS("img_bvjk_klgdf_ddw"), ",");
      int q = _AttrI("vgfdg_dlfdk_ekgvle");

      // The local file is picked from the comma-separated list by the counter modulo the list
      // length.
      String f_client = XExternalStorage.getPublicPath("convertpad", files[q % files.length]);

      // An image already on storage is returned at once and no download starts.
      if (new File(f_client).exists())
        return (f_client);

      // f_server : designated server image file
      // f_client : stored image file in device controlled by application
      final String f_server = domain + XString.replace(_AttrS("img_uni_cfgd_fdsbd"), ',', '/') + files[q % files.length];
      final String f_client_F = f_client;

      // The download runs through XTask. This call returns null, and a later call returns the path
      // once the file exists.
      XTask task = new XTask();

      task.setCommandListener(new CommandListener()
      {
        @Override
        public boolean commandPerformed(int command)
        {
          try
          { // try1
            ImageParser.getServerImage(f_server, f_client_F);
          } // try1
          catch (Exception e)
          {} // try1
          return (true);
        }
      });

      task.execute();

      return (null);
    } // try
    catch (Exception e)
    { // param2_1
      return (null);
    } // param2_1
  } // getServerImage


  //============================================== < getServerImageAddress > ===
  public String getServerImageAddress()
  { // getServerImageAddress
    try
    { // try
      String domain = getDomain();
      // Same selection by counter modulo list length as getServerImage, but from a different list.
      // Only the file name is returned.
      String[] files = XString._Tokens(_AttrS("img_sdf_ldfld_kfdb"), ",");
      int q = _AttrI("vgfdg_dlfdk_ekgvle");

      return (files[q % files.length]);
    } // try
    catch (Exception e)
    { // param2_1
      return (null);
    } // param2_1
  } // getServerImageAddress


  //================================================== < _dbx2table > ===
  public boolean _dbx2table(String table, String one, String two, HashMap<String, String> map)
  { // _dbx2table
    // Same behaviour as db2table__: the map is cleared, filled with one pair for each row, and
    // false is returned on error.
    map.clear();

    boolean TRUTH = false;
    Cursor cursor = null;

    try
    { // param1
      cursor = db.query(false, table, new String[]
          { one, two }, null, null, null, null, null, null);

      if (cursor.moveToFirst())
      { // do
        do
        {
          String key = (cursor.getString(0)).trim();
          String value = (cursor.getString(1)).trim();
          map.put(key, value);
        } while (cursor.moveToNext() == true);
      } // do
    } // param1
    catch (Exception e)
    { // param3
      return (TRUTH);
    } // param3

    finally
    { // param2
      if (cursor != null)
        cursor.close();
    } // param2

    return (true);
  } // _dbx2table


  //============================================= < insertAccount > ===
  public boolean insertAccount(String text)
  { // insertAccount
    try
    { // param1
      ContentValues initialValues = new ContentValues();

      // String.valueOf turns a null text into the four characters "null".
      initialValues.put("account", String.valueOf(text));

      long result = db.insert(TBL_ACCOUNTS, null, initialValues);

      if (result < 0)
        throw (new Exception());

      return (true);
    } // param1
    catch (Exception e)
    { // param2_1
      return (false);
    } // param2_1
  } // insertAccount


  //============================================= < _Accounts > ===
  public String[] _Accounts()
  { // _Accounts
    // Returns every account in storage order, or null on a query error.
    String[] fields = getFields(TBL_ACCOUNTS, "account", true, null);

    return (fields);
  } // _Accounts


  //============================================= < _History > ===
  public String _History(int idx)
  { // _History
    // A missing idx makes getTarget throw to the caller.
    String sss = getTarget(TBL_HISTORY, "value", "idx=" + idx);

    return (sss);
  } // _History


  //============================================= < History_ > ===
  public boolean History_(int idx, String value)
  { // History_
    ContentValues initialValues = new ContentValues();
    initialValues.put("value", String.valueOf(value));

    // True only when a row with this idx existed and was changed.
    return (update(TBL_HISTORY, initialValues, "idx=" + idx));
  } // History_


  //=========================================== < _AttrS > ===
  public String _AttrS(String input)
  { // _AttrS
    // Returns the value of the attribute with this name. A missing name throws from getTarget.
    String sss = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(input));

    return (sss);
  } // _AttrS


  //============================================= < _AttrI > ===
  public int _AttrI(String input)
  { // _AttrI
    String sss = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(input));

    // The text is parsed by XString.parseInt with 0 as the fallback value passed to it.
    return (XString.parseInt(sss, 0));
  } // _AttrI


  //============================================= < _AttrF > ===
  public float _AttrF(String input)
  { // _AttrF
    String sss = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(input));

    return (XString.parseFloat(sss, 0.0F));
  } // _AttrF


  //============================================= < _AttrD > ===
  public double _AttrD(String input)
  { // _AttrD
    String sss = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(input));

    return (XString.parseDouble(sss, 0.0));
  } // _AttrD


  //============================================= < _AttrI4 > ===
  public int[] _AttrI4(String input)
  { // _AttrI4
    // Reads up to four comma-separated integers, so "1, 2,3" gives [1, 2, 3, 0]. A fifth token
    // overruns the array and throws.
    String sss = getTarget(TBL_ATTRIBUTES, "value", "name=" + q_(input));
    int[] iArray = new int[4];
    StringTokenizer st = new StringTokenizer(sss, ",");
    String token = "";
    int index = 0;
    while (st.hasMoreTokens())
    {
      token = st.nextToken().trim();
      iArray[index++] = XString.parseInt(token, 0);
    }

    return (iArray);
  } // _AttrI4


  //============================================= < AttrS_ > ===
  public boolean AttrS_(String key, String value)
  { // AttrS_
    ContentValues initialValues = new ContentValues();
    initialValues.put("value", String.valueOf(value));

    // Only an existing name is updated, so a missing key returns false and creates no row.
    return (update(TBL_ATTRIBUTES, initialValues, "name=" + q_(key)));
  } // AttrS_


  //============================================= < AttrD_ > ===
  public void AttrD_(String key, double value)
  { // AttrD_
    ContentValues initialValues = new ContentValues();
    initialValues.put("value", String.valueOf(value));

    update(TBL_ATTRIBUTES, initialValues, "name=" + q_(key));
  } // AttrD_


  //============================================= < _AttrIncreased > ===
  public int _AttrIncreased(String key)
  { // _AttrIncreased
    // Returns the old value and stores one more, so a stored 5 returns 5 and leaves 6. The read
    // and the write are separate statements.
    int number = _AttrI(key);
    AttrS_(key, String.valueOf(number + 1));

    return (number);
  } // _AttrIncreased


  //============================================= < _AttrDecreased > ===
  public int _AttrDecreased(String key)
  { // _AttrDecreased
    // Returns the old value and stores one less.
    int number = _AttrI(key);
    AttrS_(key, String.valueOf(number - 1));

    return (number);
  } // _AttrDecreased


  //=========================================== < setNoUnits4cId > ===
  private int setNoUnits4cId(int cId)
  { // setNoUnits4cId
    String table = TBL_PREFIX + String.valueOf(cId);
    // Counts every row of the unit table, whatever its visibility or rev1 marker.
    String[] uids = getFields(table, "uid", true, null);
    if (uids == null)
      return (0);

    ContentValues initialValues = new ContentValues();
    initialValues.put("rev1", String.valueOf(uids.length));

    // The count goes to TBL_CATEGORIES only, so a user cid matches no row there.
    update(TBL_CATEGORIES, initialValues, "cid=" + cId);

    return (uids.length);
  } // setNoUnits4cId


  //============================================= < setLUnitsEnabled > ===
  public void setLUnitsEnabled(int cId, boolean on)
  { // setLUnitsEnabled
    ContentValues initialValues = new ContentValues();
    // rev5 is "o" when local units are enabled and "x" otherwise. deleteDLUnits selects categories
    // by the "o".
    initialValues.put("rev5", on ? "o" : "x");

    update(TBL_CATEGORIES, initialValues, "cid=" + cId);
  } // setLUnitsEnabled


  //============================================= < getLUnitsEnabled > ===
  public boolean getLUnitsEnabled(int cId)
  { // getLUnitsEnabled
    String on = getTarget(TBL_CATEGORIES, "rev5", "cid=" + cId);

    // Only the first character is checked. An empty or missing value throws.
    return (on.charAt(0) == 'o');
  } // getLUnitsEnabled


  //========================================== < cId4tableName > ===
  public int cId4tableName(String tbl_name)
  { // cId4tableName
    int cId = -1;

    try
    { // try
      // Drops the one-character prefix, so "x106" gives 106. A name that is not numeric leaves -1.
      cId = Integer.valueOf(tbl_name.substring(1));
    } // try
    catch (Exception e)
    { // param2_1
    } // param2_1

    return (cId);
  } // cId4tableName


  //========================================== < noUnits4cId > ===
  public int noUnits4cId(int cId)
  { // noUnits4cId
    // Reads the unit count kept in rev1, or 0 if the query fails.
    int number = getIntTarget(TBL_CATEGORIES, "rev1", "cid=" + cId);

    return (number);
  } // noUnits4cId


  //========================================== < yPos2cat > ===
  public void yPos2cat(int cId, int yPos)
  { // yPos2cat
    ContentValues initialValues = new ContentValues();
    initialValues.put("rev4", String.valueOf(yPos));

    // The cid picks the category table, as in the other per-category setters.
    String table = cId < UDUnitStart ? TBL_CATEGORIES : TBL_uCATEGORIES;
    update(table, initialValues, "cid=" + cId);
  } // yPos2cat


  //========================================== < _yPosOfCategory > ===
  // Stored value in ATTRIBUTES : (pos[0] + |pos[1]| * 1000) * sign of pos[1]
  public int[] _yPosOfCategory()
  { // _yPosOfCategory
    // For example, a stored -3012 gives sign -1 and 3012, which becomes [12, -3].
    int line = Integer.parseInt(_AttrS("fl_sdrf_lsdfhg_gpd"));
    int sign = 1;

    if (line < 0)
      sign = -1;

    line = Math.abs(line);

    // The round trip holds only when pos[0] is between 0 and 999.
    return (new int[]
        { line % 1000, (line / 1000) * sign });
  } // _yPosOfCategory


  //========================================== < yPosOfCategory_ > ===
  public void yPosOfCategory_(int[] pos)
  { // yPosOfCategory_
    try
    { // try
      int X = pos[0];
      int y = pos[1];

      int sign = 1;
      if (y < 0)
        sign = -1;

      // [12, -3] is stored as (12 + 3000) * -1 = -3012, which _yPosOfCategory reads back.
      AttrS_("fl_sdrf_lsdfhg_gpd", String.valueOf((X + Math.abs(y) * 1000) * sign));
    } // try
    catch (Exception e)
    { // param2_1
    } // param2_1
  } // yPosOfCategory_


  //========================================== < yPos2cId > ===
  public void yPos2cId(int cId, int yPos)
  { // yPos2cId
    ContentValues initialValues = new ContentValues();
    initialValues.put("rev4", String.valueOf(yPos));

    // Same write as yPos2cat: rev4 in whichever category table the cid selects.
    String table = cId < UDUnitStart ? TBL_CATEGORIES : TBL_uCATEGORIES;

    update(table, initialValues, "cid=" + cId);
  } // yPos2cId


  //=========================================== < yPos4cId > ===
  public int yPos4cId(int cId)
  { // yPos4cId
    String table = cId < UDUnitStart ? TBL_CATEGORIES : TBL_uCATEGORIES;

    int value = getIntTarget(table, "rev4", "cid=" + cId);

    return ((value));
  } // yPos4cId


  //===================================== < iCol2cId > ===
  public void iCol2cId(int cId, int iCol)
  { // iCol2cId
    ContentValues initialValues = new ContentValues();
    // Stores the value as text in rev3 of the category table selected by the cid.
    initialValues.put("rev3", String.valueOf(iCol));

    String table = cId < UDUnitStart ? TBL_CATEGORIES : TBL_uCATEGORIES;

    update(table, initialValues, "cid=" + cId);
  } // iCol2cId


  //===================================== < iCol2cDsc > ===
  public void iCol2cDsc(String desc, int iCol)
  { // iCol2cDsc
    ContentValues initialValues = new ContentValues();
    initialValues.put("rev3", String.valueOf(iCol));

    // The bullet prefix in the description selects TBL_uCATEGORIES.
    String table = desc.indexOf(UDU_PREFIX) < 0 ? TBL_CATEGORIES : TBL_uCATEGORIES;

    update(table, initialValues, "description=" + q_(desc));
  } // iCol2cDsc


  //=========================================== < iCol4cId > ===
  public int iCol4cId(int cId)
  { // iCol4cId
    String table = cId < UDUnitStart ? TBL_CATEGORIES : TBL_uCATEGORIES;

    // Reads rev3 back as an integer, or 0 if the query fails.
    int iCol = getIntTarget(table, "rev3", "cid=" + cId);

    return (iCol);
  } // iCol4cId


  //=========================================== < iCol4cDsc > ===
  public int iCol4cDsc(String desc)
  { // iCol4cDsc
    String table = desc.indexOf(UDU_PREFIX) < 0 ? TBL_CATEGORIES : TBL_uCATEGORIES;

    // Description lookup reads rev3 from the table that the prefix selects.
    int cId = getIntTarget(table, "rev3", "description=" + q_(desc));

    return (cId);
  } // iCol4cDsc


  //=========================================== < tableExist > ===
  public boolean tableExist(String table)
  { // tableExist
    // The first character is dropped and the rest parsed. Text that is not numeric throws
    // NumberFormatException.
    table = table.substring(1);
    int tableName = new Integer(table);

    // Only built-in cids are checked, so "x1001" is reported as absent even if a user table with
    // that name exists.
    int[] u_table_names = getIntFields(TBL_CATEGORIES, "cid", true, "cid");
    if (u_table_names == null)
      return (false);

    return (XString.isContained(tableName, u_table_names));
  } // tableExist


  //=========================================== < createBlobTable > ===
  /*----------------------------------------------------------
   * Table is used for storing images on direct data storing
   * mode in the application.
   *---------------------------------------------------------*/
  private void createBlobTable(SQLiteDatabase db)
  { // createBlobTable
    // One row per BLOB_* id is created with a null blob, so updateBlob always finds a row to
    // change.
    db.execSQL("create table " + TBL_BLOB + "(id INTEGER,blob LONGBLOB);");

    for (int i = 0; i < BLOB_TOTAL; i++)
    { // for
      try
      { // param1_1
        ContentValues initialValues = new ContentValues();

        initialValues.put("id", Integer.valueOf(i));
        initialValues.put("blob", (byte[]) null);

        long result = db.insert(TBL_BLOB, null, initialValues);

        if (result < 0)
          Log.w("[Error]:" + TBL_BLOB, initialValues.getAsString("id"));
      } // param1_1
      catch (Exception e)
      { // param1_2
      } // param1_2
    } // for
  } // createBlobTable


  //============================================= < updateBlob > ===
  public void updateBlob(int rId, byte[] barray)
  { // updateBlob
    ContentValues initialValues = new ContentValues();
    // Replaces the image bytes of the row with this id. An unknown id changes nothing.
    initialValues.put("blob", barray);

    String table = TBL_BLOB;

    update(table, initialValues, "id=" + rId);
  } // updateBlob


  //============================================= < getBlob > ===
  public byte[] getBlob(int rId)
  { // getBlob
    Cursor cursor = null;
    byte[] blob = null;

    try
    { // try1
      cursor = db.query(false, TBL_BLOB, new String[]
          { "blob" }, "id=" + rId, null, null, null, null, null);

      // Returns null when the row is missing or its blob is still empty.
      if (cursor.moveToFirst())
        blob = cursor.getBlob(0);
    } // try1
    catch (Exception e)
    { // param2_1
    } // param2_1

    finally
    { // param1_2
      if (cursor != null)
        cursor.close();
    } // param1_2

    return (blob);
  } // getBlob


  //---------------------------------------------------------------------------------------------------------------
  // Preferences Management
  //---------------------------------------------------------------------------------------------------------------
  //============================================= < backupPrefer > ===
  private boolean backupPrefer()
  { // backupPrefer
    // Captures the same three maps as backupPref, group and category visibility plus
    // "description|visible" rows for each unit table, and writes them as one array.
    try
    { // param1
      HashMap[] tables = new HashMap[3];

      // Variables to be saved
      HashMap<String, String> gTable, cTable;
      HashMap<String, String[]> uTable;

      // < GROUPS >
      gTable = new HashMap<String, String>();
      String[] ids = getFields(TBL_GROUPS, "gid", true, null);
      if (ids != null)
        for (int i = 0; i < ids.length; i++)
        { // for
          String str = getTarget(TBL_GROUPS, "visible", "gid=" + q_(ids[i]));
          if (str != null)
            gTable.put(ids[i], str);
        } // for
      tables[0] = gTable;

      // < CATEGORIES >
      cTable = new HashMap<String, String>();
      String[] cIds = getFields(TBL_CATEGORIES, "cid", true, null);
      if (cIds != null)
        for (int i = 0; i < cIds.length; i++)
        { // for
          String str = getTarget(TBL_CATEGORIES, "visible", "cid=" + (cIds[i]));
          if (str != null)
            cTable.put(cIds[i], str);
        } // for
      tables[1] = cTable;

      // < UNITS >
      String[] cols =
          { "description", "visible" };

      uTable = new HashMap<String, String[]>();
      if (cIds != null)
        for (int i = 0; i < cIds.length; i++)
        { // for
          String table = TBL_PREFIX + cIds[i];
          String[] dscVis = getMultiFields(table, cols, true, null, DELIMITER);
          if (dscVis != null)
          {
            uTable.put(table, dscVis);
          }
        } // for
      tables[2] = uTable;

      // The copy on external storage is written first, but only the internal write decides the
      // result.
      XExternalStorage.writeOnPublicStorage("convertpad", "userpref.txt", tables);	// external
      return (XInternalStorage.writeOnPublicStorage(getContext(), "userpref.txt", tables));	// internal
    } // try
    catch (Exception e)
    { // param2_1
      return (false);
    } // param2_1
  } // backupPrefer


  //============================================= < restorePrefer > ===
  @SuppressWarnings("unchecked")
  private void restorePrefer() throws Exception
  { // restorePrefer
    HashMap[] tables = null;

    // The object read back is expected to be the three-map array written by backupPrefer.
    Object stored = XInternalStorage.readFromPublicStorage(getContext(), "userpref.txt");

    // Retrieves variables to be saved
    HashMap<String, String> gTable = null;
    HashMap<String, String> cTable = null;
    HashMap<String, String[]> uTable = null;

    try
    { // param1
      // A cast failure leaves the maps null. The first iterator call then throws out of the
      // method, which declares throws Exception.
      tables = (HashMap[]) stored;
      gTable = tables[0];
      cTable = tables[1];
      uTable = tables[2];
    } // param1
    catch (Exception e)
    { // param2_1
    } // param2_1

    String[] cids = null;

    // GROUPS
    Iterator<String> it = gTable.keySet().iterator();
    while (it.hasNext())
    { // while1
      String key = it.next();
      String value = gTable.get(key);

      ContentValues initialValues = new ContentValues();
      initialValues.put("visible", Integer.valueOf(value.trim()));

      update(TBL_GROUPS, initialValues, "gid=" + q_(key));
    } // while1


    // CATEGORIES
    it = cTable.keySet().iterator();
    while (it.hasNext())
    { // while1
      String key = (String) it.next();
      String value = cTable.get(key);

      ContentValues initialValues = new ContentValues();
      initialValues.put("visible", Integer.valueOf(value));

      update(TBL_CATEGORIES, initialValues, "cid=" + key);
    } // while1


    // UNITS
    it = uTable.keySet().iterator();
    while (it.hasNext())
    { // while1
      String table = (String) it.next();

      try
      { // try
        String[] semihHeader =
            { "uid" };
        String[] key = uTable.get(table);

        // Unit rows are matched by position: the i-th stored entry is applied to the i-th uid in
        // uid order. A failure skips the rest of that table.
        cids = getFields(table, semihHeader[0], true, semihHeader[0]);
        if (cids == null)
          continue;

        for (int i = 0; i < cids.length; i++)
        { // for
          ContentValues initialValues = new ContentValues();
          initialValues.put("visible", Integer.valueOf(key[i].trim()));

          update(table, initialValues, semihHeader[0] + "=" + cids[i]);
        } // for
      } // try
      catch (Throwable e)
      {}
    } // while1


    // The maps are cleared after use so that their contents are not kept.
    gTable.clear();

    cTable.clear();

    uTable.clear();
  } // restorePrefer


} //=============================================================== </DBase> =====
