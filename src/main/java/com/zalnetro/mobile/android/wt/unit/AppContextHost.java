// Activity hosting one UserEditPanel: user units of a built-in category, or a user category and its units.
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.lang.CustomExceptionHandler;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.dialogs.CancelSaveDialog;

/**
 * Needs the intent extras "SO", "unitId", "isNewId" and "isMultiplier". Without extras,
 * getSerializable throws NullPointerException.
 */
public class AppContextHost extends Activity {

	private ShareCtrl shareCtrl;
	private DBCtrl dbCtrl;
	private ShareO shareO;
	UserEditPanel editP;

	private int orientation;
	private CancelSaveDialog cancelSaveD;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Inf.setInitialization(this);

		// The screen is locked to its current orientation until onDestroy restores the saved
		// request.
		setOrientationFix();

		// This replaces the default handler for every thread in the process, not just this
		// activity.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());

		Bundle extras= getIntent().getExtras();
		shareO= (ShareO)extras.getSerializable("SO");
		int unitId= extras.getInt("unitId");
		boolean isNew= extras.getInt("isNewId")==1;
		boolean isMultiplier= extras.getBoolean("isMultiplier");

		shareCtrl= new ShareCtrl(shareO, this);

		dbCtrl= new DBCtrl(getApplicationContext());
		// The database must be open before DIC.initAll, because initAll reads its attributes
		// through dbCtrl.
		openDB();

		DIC.initAll(shareCtrl, dbCtrl);

		// An id below 1000 is a built-in category. Otherwise the id is a user category, new when
		// isNewId is 1.
		if(unitId<1000){
			// built-in category: user units by a factor to a reference unit, or by a formula in x
			editP= isMultiplier ? new UserEditRefoPanel(this, unitId) : new UserEditRefxPanel(this, unitId);
		}
		else{
			editP= new UserEditRefxPanel(this, unitId, isNew, isMultiplier);
		}

		LinearLayout mainLL= new LinearLayout(this);
		final LinearLayout.LayoutParams lp0= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLL.addView(editP, lp0);

		setContentView(mainLL);
	}

	@Override
	protected void onResume(){
		super.onResume();

		// The database stays open only while the activity is in front: it opens here and closes in
		// onPause.
		openDB();
	}

	@Override
	protected void onPause(){
		super.onPause();

		dbCtrl.closeDB();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		setOrientationRelease();

		try{
			// Failures while recycling the views are ignored, because the activity is already
			// ending.
			MngrMemory.recursiveRecycle(getWindow().getDecorView());
		}
		catch(Exception e){
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Request 9 ends the whole task whatever its result, after closing the database.
		if(requestCode==9){
			dbCtrl.closeDB();
			finish();
			finishAffinity();
		}
	}

	@Override
	public void onBackPressed(){
		// Only CHANGED asks the user. Any other state leaves without saving.
		switch(editP.isChanged()){
		case UserEditPanel.CHANGED:
			saveCancelDialog();
			break;
		default:
			menuCancel();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e){

		// Only the first back press is handled here. Repeats go to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && e.getRepeatCount()==0){
			onBackPressed();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, e);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){

		menu.add(Menu.NONE, 11, 0, shareCtrl._L("fboglqxlaulssyi_tm")).setIcon(R.drawable.diskette_12);
		menu.add(Menu.NONE, 12, 1, shareCtrl._L("otobdkcfreamqnrjtm")).setIcon(R.drawable.diskette_cancel_12);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		if(item.getItemId()==11){
			menuSave();
		}
		else{
			// Any item other than 11 cancels.
			menuCancel();
		}

		return true;

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu){
		return true;
	}

	// the panel validates (warning dialogs on bad input) and writes the DB
	private void menuSave(){

		// An exception from the panel's save is swallowed. saved then stays false and the activity
		// stays open.
		boolean saved= false;
		try{
			saved= editP.menuSave();
		}
		catch(Exception e){
		}

		if(saved){
			setResult(RESULT_OK, new Intent());
			finish();
		}

	}

	private void menuCancel(){

		setResult(RESULT_CANCELED, new Intent());

		finish();

	}

	private void saveCancelDialog(){

		// The labels are the same as menu items 12 and 11. Choice 1, the second one, saves and any
		// other choice cancels.
		final String[] items= new String[]{shareCtrl._L("otobdkcfreamqnrjtm"), shareCtrl._L("fboglqxlaulssyi_tm")};

		final int iconHeight= (int)(.9*Inf.H0_LINE);
		final float fontSize= Inf.getFontSize(-1);

		cancelSaveD= new CancelSaveDialog(this, items, iconHeight, fontSize,
				Inf.DIALOG_MIN_PORT, LinearLayout.LayoutParams.WRAP_CONTENT);

		cancelSaveD.setCommandListener(new CommandListener(){

			@Override
			public boolean commandPerformed(int id){

				try{
					// The dialog is dismissed first, so the warning dialogs of a failed save are
					// not shown under it.
					cancelSaveD.dismiss();
				}
				catch(Exception e){}

				if(id==1){
					menuSave();
				}
				else{
					menuCancel();
				}

				return true;
			}

		});

		cancelSaveD.setCanceledOnTouchOutside(true);

		cancelSaveD.show();

	}

	private void setOrientationFix(){
		// The requested orientation is kept so that setOrientationRelease can put it back.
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

		// A new controller is built when none exists or reopening fails. When that attribute's
		// first character is 't', a sync runs and the flag is set to "f", so it runs once for each
		// time the flag is set.
		if(dbCtrl==null || !dbCtrl.openDB()){
			dbCtrl= new DBCtrl(this);
			dbCtrl.openDB();
			if(dbCtrl._S("emeldj_ahvldhk_qn4").charAt(0)=='t'){
				// sync db & share
				dbCtrl.sync();
				dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
			}
		}

	}

	public DBCtrl _DBC(){
		return dbCtrl;
	}

	public ShareCtrl _SC(){
		return shareCtrl;
	}

}
