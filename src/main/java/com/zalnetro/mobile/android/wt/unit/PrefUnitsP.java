/*
 * Builds the scrollable settings page for one unit row: it loads the row's unit lists, or for row
 * 113 the device's time zones grouped by region, wraps each list in a PrefUnitP panel and stacks
 * the panels vertically. The constructor order matters: init loads the data, setupLayoutInfo sets
 * the sizes the panels read while they are built, then mkComponents and arrangeComponents create
 * and place them. save2db and isChanged fan out to every panel, and save2db also writes a minimum
 * selection when nothing is checked.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.graphics.Color;
import android.util.ArrayMap;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalnetro.mobile.android.gen.util.XTimeZone;
import com.zalnetro.mobile.android.gen.util.XZoneId;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.util.ArrayList;
import java.util.Arrays;

class PrefUnitsP extends LinearLayout {
	
	PrefUnitsActivity activity;
	DBCtrl dbCtrl;
	ShareCtrl shareCtrl;
	String rowS;
	/**
	 * Static and read by every panel's handlers: false while a page is being built and true once
	 * it is done, so no vibration happens for commands fired during construction.
	 */
	static boolean vibInit;
	int row;

	float titleTextSize, checkTextSize;
	int nCol;
	int ckHeight, ckImgW, ckGap, ckTitleHeight;
	int   offCheck,  onCheck;
	
	/**
	 * xUnits is loaded for row 113 too; its symbols are the stored zone ids that getDSV marks as
	 * on.
	 */
	String[][] xUnits=null, uUnits=null, lUnits=null;  //  DscS/SymS/VisS
	PrefUnitP  xUnitsP=null,   uUnitsP=null,   lUnitsP=null;  PrefUnitP[]  timeZonesP=null;
	ArrayMap<String, String[][]>  timeZones;
	
	public PrefUnitsP(PrefUnitsActivity activity, int rowx,  String rowStr) {
		super(activity);
		this.activity = activity;
		dbCtrl = activity._DBC();
		shareCtrl = activity._SC();
		row = rowx;  rowS = rowStr;
		init();

		vibInit = false;
		setupLayoutInfo();
		mkComponents();
		LinearLayout baseLayout	= arrangeComponents();		

		ScrollView sv = new ScrollView(this.activity);
		sv.addView(baseLayout);
		
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		para.setMargins(Inf.G_SCREEN_LEFT, Inf.G_SCREEN_TOP, Inf.G_SCREEN_RIGHT,
				Inf.G_SCREEN_BOTTOM); // int left, int top, int right, int bottom
		addView(sv, para);
		setBackgroundColor(Inf.C_BACKGROUND_BASE);
		vibInit= true;
	}//---------------------------------------------------------------------
	private void setupLayoutInfo() {
		// Portrait gives 2 columns; landscape, or a square screen, gives 3.
		if(Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT )  { // portrait
			nCol= 2;
		} else {
			nCol= 3;
		}
		titleTextSize = Inf.getFontSize(0);
		checkTextSize = Inf.getFontSize(-1);
		
		ckTitleHeight  = Inf.getHeight(-2);
		// Row 113 uses the same height as the title boxes.
		ckHeight          = Inf.getHeight(row==113 ? -2 : 0);
		// The image width is 40% of the item height and the gap is 30% of that, e.g. ckHeight 100
		// gives ckImgW 40 and ckGap 12.
		ckImgW           = (int)(((double)ckHeight)*0.4);
		ckGap             = (int)(((double)ckImgW)*0.3);
		
		onCheck=R.drawable.ck1_on;    offCheck=R.drawable.ck1_offx; 
	}//setupLayoutInfo()------------------------------------------------------------------
	
	private void mkComponents() {
		if( row != 113 ) {
			if( xUnits != null ) xUnitsP = new PrefUnitP(this,  xUnits, "x", null);
			if( lUnits != null ) lUnitsP = new PrefUnitP(this,  lUnits, "l", null);
			if( uUnits != null ) uUnitsP = new PrefUnitP(this,  uUnits, "u", null);
		} else {
			// Regions are sorted in String order so their panels appear alphabetically; each
			// region name also becomes its panel's title through info.
			String[]  regions = timeZones.keySet().toArray(new String[0]);
			Arrays.sort(regions);
			timeZonesP = new PrefUnitP[regions.length];
			for( int i=0;  i<regions.length;  i++ )  timeZonesP[i] = new PrefUnitP(this,  timeZones.get(regions[i]), "x", regions[i]);
		}
	}//mkComponents()-----------------------------------------------------------------
	
	
	private LinearLayout arrangeComponents()  {
		
		LinearLayout  bLL = new LinearLayout(activity);
		bLL.setOrientation(LinearLayout.VERTICAL);
		bLL.setBackgroundColor(Color.BLACK);
		
		
		if( row == 113 ) {
			for( int i=0;  i<timeZonesP.length;  i++ ) {
				LinearLayout.LayoutParams  parX = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				parX.setMargins(0, 0, 0, Inf.G0_TAG2); // int left, int top, int right, int bottom
				bLL.addView(timeZonesP[i], parX);
			}
		} else {
			// The first character of a stored setting picks the order: 'f' puts the "u" panel
			// first, then "x" and "l", and anything else gives "x", "l", "u". Missing lists leave
			// null slots, which the loop skips; the setting must be non-empty.
			boolean  flFirst = dbCtrl._S("uegk_dvdlx_eldf_2d").charAt(0)=='f';
			PrefUnitP[]  pUnits= new PrefUnitP[3];
			if(flFirst) {  pUnits[0]=uUnitsP;  pUnits[1]=xUnitsP;  pUnits[2]=lUnitsP;  }
				             else {     pUnits[0]=xUnitsP;  pUnits[1]=lUnitsP;  pUnits[2]=uUnitsP;  }
			for( int i=0;  i<pUnits.length;  i++ ) {
				if(pUnits[i] != null ) {
					LinearLayout.LayoutParams  parX = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					parX.setMargins(0, 0, 0, Inf.G0_TAG2); // int left, int top, int right, int bottom
					bLL.addView(pUnits[i], parX);
				}//if( pUnits[i]!=null )
			}//for(i)
		}//if( row==113 ) else
		
		return bLL;
	}//arrangeComponents()------------------------------------------------------------------
	//****************************************************
	protected void checkPaidx() {
			}//checkPaidx()----------------------------------------------------------------
	public void save2db() {
		checkPaidx();
		int   cnt=0;
		if( row != 113 ) {
			  if(xUnitsP!=null) { cnt += xUnitsP.save2db(); }
			  if(lUnitsP!=null) { cnt += lUnitsP.save2db(); }
			  if(uUnitsP!=null) { cnt += uUnitsP.save2db(); }
		} else {
			  // Stored zone ids are cleared once here, then each region panel inserts its own
			  // checked ids, so the stored set is the union over all regions.
			  dbCtrl.dBase.deleteZoneIds();
			  for( int i=0;  i<timeZonesP.length;  i++ )  cnt += timeZonesP[i].save2db();
		}
		// When nothing at all was checked, the row's minimum call on dBase runs: insertZoneIdsMin
		// for time zones, setUnitOnMin otherwise.
		if(cnt<1)  {  if( row == 113 )  dbCtrl.dBase.insertZoneIdsMin();  else  dbCtrl.dBase.setUnitOnMin(row);  }
	}//save2db()---------------------------------------------------------------
	
	public boolean isChanged() {
		// Stops at the first panel that reports a change.
		if( row != 113 ) {
			if(xUnitsP!=null)  if(xUnitsP.isChanged()) return true;
			if(lUnitsP!=null)  if(lUnitsP.isChanged()) return true;
			if(uUnitsP!=null)  if(uUnitsP.isChanged()) return true;
		} else {
			for( int i=0;  i<timeZonesP.length;  i++ )  if(timeZonesP[i].isChanged()) return true;
		}
		return false;
	}// isChanged()------------------------------------------------------
	
	/**
	 * Turns one region's zones into three parallel lists in the layout the panels expect: names,
	 * ids, and "1" when the id is among xUnits' stored symbols, else "0". It needs xUnits loaded
	 * first, which init does; a null list returns null.
	 */
	private ArrayList<String>[]  getDSV(ArrayList<XZoneId>  tzList) {
		if(tzList==null) return null;
		ArrayList<String>[]  rV= new ArrayList[3];
		for( int i=0;  i<3;  i++ ) { rV[i] = new ArrayList<String>(); }
		
		for( int i=0;  i<tzList.size();  i++ ) {
			XZoneId  tz=tzList.get(i);
			rV[0].add(tz._name());  rV[1].add(tz._id());
			rV[2].add(Arrays.asList(xUnits[1]).contains(tz._id()) ? "1" : "0");
		}
		return rV;
	}//getDSV()----------------------------------------------------------------------------------------------------------------------
	
	private void init() {
		xUnits = dbCtrl.dBase.cId2uDscsSyms(row,  "x");
		if( row != 113 ) {
			uUnits = dbCtrl.dBase.cId2uDscsSyms(row,  "u");
			lUnits = dbCtrl.dBase.cId2uDscsSyms(row,  "l");
		} else {  //  the device's zones by region; ids with no region are left out
			ArrayMap<String, ArrayList<XZoneId>>  regions = new ArrayMap<String, ArrayList<XZoneId>>();
			ArrayList<XZoneId>  zids = XTimeZone.getZids();
			for( int i=0;  i<zids.size();  i++ ) {
				// The region key is the id's prefix before the first XTimeZone.DELIMITER, and
				// every zone sharing that prefix goes into one list.
				int k = zids.get(i)._id().indexOf(XTimeZone.DELIMITER);
				if( k < 0 )  continue;
				String region = zids.get(i)._id().substring(0, k);
				if( !regions.containsKey(region) )  regions.put(region, new ArrayList<XZoneId>());
				regions.get(region).add(zids.get(i));
			}
			timeZones = new ArrayMap<String, String[][]>();
			// Each region's zones become one String[3][] entry, the same shape cId2uDscsSyms
			// returns for other rows, so PrefUnitP handles both alike.
			for( int i=0;  i<regions.size();  i++ ) {
				ArrayList<String>[]  dsv = getDSV(regions.valueAt(i));
				timeZones.put(regions.keyAt(i), new String[][] { dsv[0].toArray(new String[0]), dsv[1].toArray(new String[0]), dsv[2].toArray(new String[0]) });
			}
		}
	}//init()--------------------------------------------------------------
}
