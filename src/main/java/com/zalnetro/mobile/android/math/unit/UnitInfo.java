package com.zalnetro.mobile.android.math.unit;

import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XException;
import com.zalnetro.mobile.android.gen.sql.SqlTable;
import com.zalnetro.mobile.android.gen.sql.XqlException;
import com.zalnetro.mobile.android.gen.util.XSort;

/** Handler of the database "Description" and "Value". */
public class UnitInfo {
	// constants
	public static final int MAX_COL=9;  // Max. number of conversion factors
	public static final double ERROR=-102030504.;  // Error detected
	// Unit system
	public static final int ENG_N=1;  public static final String ENG_S="BRITISH";
	public static final int MET_N=2;  public static final String MET_S="SI (kcal)";
	public static final int SI_N=3;   public static final String SI_S="SI (Joule)";
	/**
	 * Indexed by system number minus one, so ENG_N 1 gives BRITISH.
	 */
	public static final String[] unitS={ENG_S,MET_S,SI_S};

	// table
	private static SqlTable descriptionTable;
	private static SqlTable valueTable;

	/** Reads the Description and Value files according to the input text. */
	static{
			String text=new UnitTexts().getText();
		try{
			// Reads the DESCRIPTIONS section, which ends where VALUES starts, and then the VALUES
			// section.
			String[] tmp=XFile.readLines(text,"DESCRIPTIONS","VALUES");
			descriptionTable=new SqlTable(tmp);
		 		  tmp=XFile.readLines(text,"VALUES");
		 		valueTable=new SqlTable(tmp);
		}catch(XException e){
			// Errors are only printed, so a failed read leaves the tables null for every lookup
			// below.
			System.out.println(e.toString());
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
	}

	// ==========/
	// Conversion /
	// ========/

	/** Gets the unit system that uses a column.
	 * @param ID Unit identification number
	 * @param column Column to look for.
	 */
	public static int getEMS(int ID,int column){
		String key=String.valueOf(ID);
		String[] COLS=null;
		try{
			// Field 4 (ems) lists the column that each of systems 1-3 uses; density "1,4,4" gives
			// {1,4,4}.
			COLS=descriptionTable.getSubTarget(key,1,4);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getEMS",1);
		}
		int ems=-1;
		// The first match wins, so density with column 4 returns 2, never 3.
		for(int i=0; i<COLS.length; i++) if(Integer.valueOf(COLS[i]).intValue()==column){
			ems=i+1;
			break;
		}
		return ems; // 1-3, or -1
	}

	/** Gets the symbol.
	 * @param ID Identification number.
	 */
	public static String getSymbol(int ID){
		String key=String.valueOf(ID);
		String symbol=null;
		try{
			symbol=descriptionTable.getTarget(key,1,3);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getSymbol",1);
		}
		return symbol;
	}

	/** Gets the identification number from a symbol. */
	public static int getID(String symbol){
		String key=symbol;
		String id=null;
		try{
			id=descriptionTable.getTarget(key,3,1);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getID",1);
		}
		// Reverse of getSymbol, which relies on each symbol being unique as the table rules
		// require.
		return Integer.valueOf(id);
	}

	/** Gets the symbol list.
	 * @param sort Do we sort the symbols in a phonetic order?
	 */
	public static String[] getSymbols(boolean sort){
		String[] symbols=null;
		try{
			symbols=descriptionTable.getFields(3);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getSymbols",1);
		}
		if(sort) XSort.sort(symbols,0,symbols.length-1);
		return symbols;
	}

	/** Gets the nth digit of a unit system. */
	public static int getColumn(char ems,int ID){
		return getColumn(getEMS(ems),ID); // 1,2,3
	}

	/** Gets the nth digit of a unit system.
	 * @param ems Unit system
	 * @param ID Unit identification number
	 */
	public static int getColumn(int ems,int ID){
		String key=String.valueOf(ID);
		String[] COLS=null;
		try{
			// Only systems 1-3 can index the ems list; temperature "1,3,4" with ems 3 gives column
			// 4 (K).
			if(ems!=1 && ems!=2 && ems!=3) throw new XqlException();
			COLS=descriptionTable.getSubTarget(key,1,4);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getColumn",1);
		}
		return Integer.valueOf(COLS[ems-1]);
	}

	/** Gets the format of a unit system. */
	public static int getFormat(char ems,int ID){
		return getFormat(ID,getColumn(ems,ID)); // 1,2,3
	}

	/** Gets the format of a unit system.
	 * @param ID Unit identification number
	 * @param column 1-9
	 */
	public static int getFormat(int ID,int column){
		String key=String.valueOf(ID);
		String[] PERIODS=null;
		try{
			PERIODS=valueTable.getSubTarget(key,1,3);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getFormat",1);
		}
		// Columns are 1-based, and the value is the decimal count for "%.Nf"; pressure column 7
		// (Pa) gives 2.
		return Integer.valueOf(PERIODS[column-1]);
	}

	/** Gets the format of all the unit systems.
	 * @param ID Unit identification number
	 */
	public static int[] getFormats(int ID){
		String key=String.valueOf(ID);
		String[] F=null;
		try{
			F=valueTable.getSubTarget(key,1,3);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getFormats",1);
		}
		int N=F.length;
		int[] formats=new int[N];
		for(int i=0; i<N; i++) formats[i]=Integer.valueOf(F[i]);
		return formats;
	}

	/** Gets the contexts.
	 * @param ID Unit identification number
	 * @param ems Unit system ('e','m','s')
	 */
	public static String getContext(int ID,char ems){
		return getContext(ID,getColumn(ems,ID));
	}

	/** Gets the contexts.
	 * @param ID Unit identification number
	 * @param column 1-9
	 */
	public static String getContext(int ID,int column){
		String key=String.valueOf(ID);
		String[] contextS=null;
		try{
			contextS=descriptionTable.getSubTarget(key,1,5);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getContext",1);
		}
		return contextS[column-1];
	}

	/** Gets the context of a unit system. */
	public static String[] getContexts(int ID){
		String key=String.valueOf(ID);
		String[] contextS=null;
		try{
			contextS=descriptionTable.getSubTarget(key,1,5);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getContexts",1);
		}
		return contextS;
	}

	/** Converts the unit of a value. */
	public static double getValue(int ID,char globalEMS,char localEMS,double source){
		return getValue(ID,getColumn(globalEMS,ID),getColumn(localEMS,ID),source);
	}

	/** Converts the unit of a value. */
	public static double getValue(int ID,int globalColumn,int localColumn,double source){
		double result;
		// Temperature has offsets, so it cannot use a ratio of multipliers, and its multipliers
		// are all 0.
		if(ID==36){  // temperature
			result=getTemp(globalColumn,localColumn,source);
		}else{
			double factor1=getMultiplier(ID,globalColumn);
			double factor2=getMultiplier(ID,localColumn);
			// Multipliers are units per one unit of column 1, so this converts from globalColumn
			// to localColumn; 10 psia (1.) to kPa (6.894757) gives 68.94757.
			result=factor2/factor1*source;
		}
		return result;
	}

	/** Gets the multipliers. */
	public static double[] getMultipliers(int ID){
		String key=String.valueOf(ID);
		String[] F=null;
		try{
			F=valueTable.getSubTarget(key,1,4);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getMultipliers",1);
		}
		double[] factor=new double[F.length];
		for(int i=0; i<F.length; i++) factor[i]=Double.valueOf(F[i]);
		return factor;
	}

	// =========/
	// Utility /
	// =======/

	private static double getMultiplier(int ID,int column){
		String key=String.valueOf(ID);
		String[] F=null;
		try{
			F=valueTable.getSubTarget(key,1,4);
		}catch(XqlException e){
			XqlException.report("UnitInfo","getMultiplier",1);
		}
		return Double.valueOf(F[column-1]);
	}

	public static char getEMS(int ems){
		// Any number other than 1 or 2 maps to 's'.
		return (ems==1)? 'e': (ems==2)? 'm': 's';
	}

	public static int getEMS(char ems){
		// Any char other than 'e' or 'm' maps to system 3.
		return (ems=='e')? 1: (ems=='m')? 2: 3;
	}

	private static double getTemp(int global,int local,double source){
		double coreTemp=0.;
		// Each case brings the source to kelvin; 212 °F gives 373.15 K.
		switch(global){ // converts from global to K
			case 1: coreTemp=(source-32.)*(5./9.)+273.15; break;  // F
			case 2: coreTemp=(source-459.67-32.)*(5./9.)+273.15; break;  // R
			case 3: coreTemp=source+273.15; break;  // C
			case 4: coreTemp=source; break;  // K
		}
		// Dividing here and multiplying by 647.3 below cancel out, so the result depends only on
		// the kelvin value; 373.15 K to column 3 gives 100 °C.
		coreTemp/=647.3;  // reduced by the critical temperature 647.3K (dimensionless)
		switch(local){ // converts from the reduced temperature to local
			case 1: coreTemp=(coreTemp*647.3-273.15)*1.8+32.;  break;  // F
			case 2: coreTemp=(coreTemp*647.3-273.15)*1.8+32.+459.67;  break;  // R
			case 3: coreTemp=coreTemp*647.3-273.15;  break;  // C
			case 4: coreTemp=coreTemp*647.3;  break;  // K
		}
		return coreTemp;
	}
}
