// Activity hosting UserCtrlPanel: the user's own units of the current category and the user's own categories.
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.lang.CustomExceptionHandler;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

/**
 * Expects extras holding a ShareO under "SO", since getExtras() is used without a null check, and
 * an int "unitId", which reads as 0 when absent.
 */
public class UserDefinedActivity extends Activity {

	// read by UserCtrlPanel, UserCtrlCategory and the edit panels (also while AppContextHost is on top)
	public static ShareCtrl SC;
	public static DBCtrl DBC;

	UserCtrlPanel userCtrlP;
	private ShareO shareO;
	private int orientation;
	/**
	 * Set only by an OK result for request 6, and read on back.
	 */
	private boolean changed = false;
	private int deleteCount;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Inf.setInitialization(this);

		// Pins the current orientation before the views are built; onDestroy restores the request
		// saved here.
		setOrientationFix();

		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());

		Bundle extras= getIntent().getExtras();
		shareO= (ShareO)extras.getSerializable("SO");
		int unitId= extras.getInt("unitId");

		// Both statics are set before DIC.initAll and the panel, which depend on them.
		SC= new ShareCtrl(shareO, this);

		DBC= new DBCtrl(getApplicationContext());
		openDB();

		DIC.initAll(SC, DBC);

		// deleting a category bumps this counter (UserCtrlCategory)
		deleteCount= DBC._I("apfhd_dir_dhfmwl_e");

		userCtrlP= new UserCtrlPanel(this, unitId);

		LinearLayout mainLL= new LinearLayout(this);
		final LinearLayout.LayoutParams lp0= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLL.addView(userCtrlP, lp0);

		setContentView(mainLL);
	}

	@Override
	protected void onResume(){
		super.onResume();

		// openDB replaces DBC only when it is null or its openDB() returns false.
		openDB();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		setOrientationRelease();

		// kept open while paused: AppContextHost's panels read DBC
		try{
			DBC.closeDB();
		}
		catch(Exception e){
		}

		try{
			MngrMemory.recursiveRecycle(getWindow().getDecorView());
		}
		catch(Exception e){
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Request 9 ends the activity whatever the resultCode: it closes the DB, then finishes
		// this activity and those below it with the same affinity.
		if(requestCode==9){
			DBC.closeDB();
			finish();
			finishAffinity();
			return;
		}

		// The DB is reopened first, because the panel reloads its items from it.
		if(requestCode==6 && resultCode==RESULT_OK){
			openDB();
			changed= true;
			userCtrlP.setUserDefinedItems();
		}
	}

	@Override
	public void onBackPressed(){
		boolean deleted= false;
		// A failed read leaves deleted false, so back still gives RESULT_CANCELED unless changed
		// is set.
		try{
			deleted= DBC._I("apfhd_dir_dhfmwl_e")!=deleteCount;
		}
		catch(Exception e){
		}

		setResult((changed || deleted) ? RESULT_OK : RESULT_CANCELED, new Intent());

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e){

		// Only the first key-down of a press counts, so holding back does not call onBackPressed
		// again and again.
		if(keyCode==KeyEvent.KEYCODE_BACK && e.getRepeatCount()==0){
			onBackPressed();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, e);
		}

	}

	private void setOrientationFix(){
		orientation= this.getRequestedOrientation();
		final int curOrientation= getResources().getConfiguration().orientation;
		switch(curOrientation){
		case Configuration.ORIENTATION_PORTRAIT:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			break;
		}
	}

	private void setOrientationRelease(){
		this.setRequestedOrientation(orientation);
	}

	private void openDB(){

		if(DBC==null || !DBC.openDB()){
			DBC= new DBCtrl(this);
			DBC.openDB();
			// Only the first character is checked: 't' runs sync, and storing "f" stops later
			// openings from syncing again.
			if(DBC._S("emeldj_ahvldhk_qn4").charAt(0)=='t'){
				// sync db & share
				DBC.sync();
				DBC.S_("emeldj_ahvldhk_qn4", "f");
			}
		}

	}

}
