/*
 * Shows a scrollable text dump of app and device details, but only when the token passed in equals
 * a string read from the database; any other token leaves the view empty. The dump lists the
 * stored XML data lines, two DIC counters, the screen size and ad height, every device time zone
 * name in sorted order with their count, and the default zone id.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.util.CheckSum;
import com.zalnetro.mobile.android.gen.util.XTimeZone;
import com.zalnetro.mobile.android.gen.util.XZoneId;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.util.ArrayList;
import java.util.Collections;

public class PrivateInfo extends LinearLayout {
	Context context;
	DBCtrl dbCtrl;
	/**
	 * 1 when the token matched, -1 otherwise; it is set before setComponents reads it.
	 */
	public int keyNo;

	public PrivateInfo(Context context,  String token, DBCtrl dbCtrl) {
		super(context);
		this.context= context;
		this.dbCtrl = dbCtrl;
		setInfoType(token);
		ScrollView  sv = new ScrollView(this.context);
		LinearLayout ll= setComponents();
		sv.addView(ll);
		addView(sv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}// PrivateInfo()----------------------------------------------------

	private void setInfoType(String type) {
		// The stored value's equals does the comparison, so a null token gives -1.
		if(  dbCtrl._S("digy_dhsmfdms_qosk").equals(type) ) {
			keyNo=1;
		} else {
			keyNo=-1;
		}
	}//setInfoType()-----------------------------------------------
	private LinearLayout setComponents() {
		LinearLayout  rr= new LinearLayout(context);
		LayoutParams   para = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		if( keyNo==1 ) {
			TextView  rr1= new TextView(context);
			StringBuilder tX = new StringBuilder();
			String[] tzData= dbCtrl.dBase.getXmlData();
			for( int i=0;  i<tzData.length;  i++ ) {
				tX.append(tzData[i] + "\n");
			}
			tX.append("nJubSok: " + DIC.nJubSok);
			tX.append(" , nSaYong: " + DIC.nSaYong);
			tX.append("\n[w,h,adH] " + Inf.screenSize.width + ", " + Inf.screenSize.height + ", " + Inf.AD_HEIGHT);
			tX.append("\n");
			
			int nN=0;
			ArrayList<XZoneId> tzList = XTimeZone.getZids();
			// Sorted by XZoneId's natural ordering; nN ends equal to tzList.size().
			Collections.sort(tzList);
			for( int i=0;  i<tzList.size();  i++ ) {
				tX.append(tzList.get(i)._name() + ",\n");
				nN++;
			}
			tX.append("\n");
			tX.append("\n[Total: " + nN + "]");
			tX.append("\nDefault Zone: " + XTimeZone.getZid()._id());
			tX.append("\n");
			
			rr1.setText(tX.toString());
			rr.addView(rr1, para);
	} // if(keyNo==1)
		return rr;
	}//setComponents()---------------------------------------------------
	private String[] getCheckSum() {
		String[]   cs = new String[3];
		cs[0] = CheckSum.getCRC2(context.getApplicationInfo().sourceDir);
		cs[1] = CheckSum.getMD5(context.getApplicationInfo().sourceDir);
		cs[2] = CheckSum.getSHA1(context.getApplicationInfo().sourceDir);
		return cs;
	}//getCheckSum()----------------------------------------------------
	
	
	
}//class( PrivateInfo)
