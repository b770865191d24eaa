// Steam-table statics: the StText tables, the engine and the screen orientation shared by the steam screen.
package com.zalnetro.mobile.android.wt.steam;

import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.sql.SqlTable;
import com.zalnetro.mobile.android.gen.sql.XqlException;
import com.zalnetro.mobile.android.math.steamer.JSteamer;

class StInf {
	static SqlTable dscT, boundT, regionT, extT;
	static boolean vertical = true;
	static final JSteamer jSteamer = new JSteamer();

	static{
		String text = new StText().getText();
		dscT = table(text, "STEAM_DSC");
		boundT = table(text, "STEAM_BOUNDARY");
		regionT = table(text, "STEAM_REGION");
		extT = table(text, "STEAM_EXT");
	}

	private static SqlTable table(String text, String name){
		try{
			return new SqlTable(XFile.readLines(text, "<"+name+">", "</"+name+">"));
		}catch(XqlException e){
			return null;
		}
	}

	/** targetField of the record whose keyField is key; "" when there is none. */
	static String getTarget(SqlTable t, String key, String keyField, String targetField){
		try{
			return t.getTarget(key, keyField, targetField);
		}catch(XqlException e){
			// A lookup error gives "", which the callers hand to parseInt together with a default.
			return "";
		}
	}
}
