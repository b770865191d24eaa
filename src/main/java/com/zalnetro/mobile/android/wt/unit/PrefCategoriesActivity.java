/*
 * Hosts a PrefCategoriesPanel that fills the screen and returns a yes/no "changed" result to the
 * activity that launched it. onCreate locks the screen orientation and reads a ShareO from the
 * launch extras. It then builds the ShareCtrl and DBCtrl and hands both to DIC. The database is
 * opened in onResume and closed in onPause. Back, the options menu and the save/cancel dialog all
 * end in menuSave or menuCancel, and each calls setResult before finish().
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.lang.CustomExceptionHandler;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.dialogs.CancelSaveDialog;

public class PrefCategoriesActivity extends Activity {

	/**
	 * Extra key for the result intent. Its boolean is true only after saveUnitsShow succeeds, and
	 * false on every cancel path.
	 */
	private static final String UNIT_PREFER_CHANGED= "com.zalnetro.mobile.android.wt.unit.UnitPreferActivity";

	private ShareCtrl shareCtrl;
	private DBCtrl dbCtrl;
	PrefCategoriesPanel prefCatsP;

	/**
	 * The requested orientation as it was before setOrientationFix locked it.
	 * setOrientationRelease puts it back in onDestroy.
	 */
	private int orientation;

	/**
	 * Kept in a field so the dialog's own listener can dismiss it after acting on a choice.
	 */
	private CancelSaveDialog cancelSaveD;

	private ShareO shareO;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Inf.setInitialization(this);

		setOrientationFix();

		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());

		// The launching intent must carry extras with a ShareO under "SO". getExtras() returns
		// null when there are none, and this line then throws.
		shareO= (ShareO)getIntent().getExtras().getSerializable("SO");

		shareCtrl= new ShareCtrl(shareO, this);

		// The first controller is built on the application context. If its openDB returns false,
		// openDB below replaces it with one built on this activity.
		dbCtrl= new DBCtrl(getApplicationContext());
		openDB();

		// Runs only after the database has been opened, so DIC receives the final dbCtrl.
		DIC.initAll(shareCtrl, dbCtrl);


		prefCatsP= new PrefCategoriesPanel(this);
		// The minimum height is in pixels, so the panel is at least 1000 px tall even with little
		// content.
		prefCatsP.setMinimumHeight(1000);

		LinearLayout mainLL= new LinearLayout(this);

		final LinearLayout.LayoutParams lp0= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLL.addView(prefCatsP, lp0);

		setContentView(mainLL);

	}

	@Override
	protected void onResume(){
		super.onResume();

		openDB();
	}

	@Override
	protected void onPause(){
		super.onPause();

		closeDB();

	}

	@Override
	protected void onStop(){
		super.onStop();

	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		setOrientationRelease();

		try{
			// Any exception while recycling the view tree is swallowed so that destruction still
			// completes.
			MngrMemory.recursiveRecycle(getWindow().getDecorView());
		}
		catch(Exception e){
		}

	}

	@Override
	public void onBackPressed(){
		// Unsaved edits bring up the cancel/save choice. With no edits the activity finishes at
		// once with RESULT_CANCELED.
		if(prefCatsP.isChanged()){
			saveCancelDialog();
		}
		else{
			menuCancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e){

		// Only the first down event of Back is routed to onBackPressed. Auto-repeats and other
		// keys go to the default handling.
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

		// Ids 11 and 12 are the ones onOptionsItemSelected checks: 11 saves and anything else
		// cancels.
		menu.add(Menu.NONE, 11, 0, shareCtrl._L("fboglqxlaulssyi_tm")).setIcon(R.drawable.diskette_12);
		menu.add(Menu.NONE, 12, 1, shareCtrl._L("otobdkcfreamqnrjtm")).setIcon(R.drawable.diskette_cancel_12);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		if(item.getItemId()==11){
			menuSaving();
		}
		else{
			menuCancel();
		}

		return true;

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu){
		return true;
	}

	/**
	 * Saving is not done directly. menuSave runs only when XTask calls this listener, and the
	 * progress dialog is handed to the task.
	 */
	private void menuSaving(){
		String[] values= new String[]{""};

		XTask xTask= new XTask();
		ProgressDialog progD= new ProgressDialog(this);
		progD.setMessage(shareCtrl._L("qgtzdco_i_tpku_dbs"));
		xTask.setProgressDialog(progD);

		xTask.setCommandListener(new CommandListener(){

			@Override
			public boolean commandPerformed(int id){

				menuSave();
				return true;
			}

		});

		xTask.execute(values);

	}

	/**
	 * If saveUnitsShow throws, the code falls back to menuCancel. The caller then gets
	 * RESULT_CANCELED with false instead of a partial success.
	 */
	private void menuSave(){

		try{
			prefCatsP.saveUnitsShow();

			Intent retIntent= new Intent();
			retIntent.putExtra(UNIT_PREFER_CHANGED, true);

			setResult(RESULT_OK, retIntent);

			finish();
		}
		catch(Exception e){
			menuCancel();
		}

	}

	/**
	 * Shared exit for back with no edits, any menu id other than 11, any dialog id other than 1,
	 * and a failed save.
	 */
	private void menuCancel(){

		Intent retIntent= new Intent();
		retIntent.putExtra(UNIT_PREFER_CHANGED, false);

		setResult(RESULT_CANCELED, retIntent);

		finish();

	}

	private void setOrientationFix(){
		// Stores the requested orientation rather than the current one, so the release restores
		// exactly what was requested before.
		orientation= this.getRequestedOrientation();
		final int curOrientation= getResources().getConfiguration().orientation;
		// lock to the current orientation while this activity is shown
		switch(curOrientation){
		case Configuration.ORIENTATION_PORTRAIT:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			// Reached for any configuration other than portrait or landscape; the orientation is
			// pinned with the sensor ignored.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			break;
		}
	}

	private void setOrientationRelease(){
		this.setRequestedOrientation(orientation);
	}

	private void saveCancelDialog(){

		// The same two labels as menu items 12 and 11, in cancel-then-save order.
		final String[] items= new String[]{shareCtrl._L("otobdkcfreamqnrjtm"), shareCtrl._L("fboglqxlaulssyi_tm")};

		// Icon height is 90% of Inf.H0_LINE, truncated. For example, 40 gives 36.
		final int iconHeight= (int)(.9*Inf.H0_LINE);
		final float fontSize= Inf.getFontSize(-1);

		cancelSaveD= new CancelSaveDialog(this, items, iconHeight, fontSize, 
				Inf.DIALOG_MIN_PORT, LinearLayout.LayoutParams.WRAP_CONTENT);

		cancelSaveD.setCommandListener(new CommandListener(){

			@Override
			public boolean commandPerformed(int id){

				// Id 1 starts the saving task. Any other id cancels and finishes.
				if(id==1){
					menuSaving();
				}
				else{
					menuCancel();
				}

				try{
					cancelSaveD.dismiss();
				}
				catch(Exception e){}


				return true;
			}

		});

		// A touch outside the dialog closes it like any Dialog.
		cancelSaveD.setCanceledOnTouchOutside(true);

		cancelSaveD.show();

	}

	private void openDB(){

		// The controller is reopened only when there is none or when openDB on the current one
		// returns false. A new DBCtrl on this activity then replaces it.
		if(dbCtrl==null || !dbCtrl.openDB()){
			dbCtrl= new DBCtrl(this);
			dbCtrl.openDB();
			// Only the first character of _S's result is tested. On 't', sync runs and S_ is then
			// called with "f" for the same key.
			if(dbCtrl._S("emeldj_ahvldhk_qn4").charAt(0)=='t'){
				// sync db & share
				dbCtrl.sync();
				dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
			}
		}

	}

	private void closeDB(){
		dbCtrl.closeDB();
	}

	/**
	 * Returns whatever controller openDB last kept, which can differ from the one created in
	 * onCreate.
	 */
	public DBCtrl _DBC(){
		return dbCtrl;
	}

	public ShareCtrl _SC(){
		return shareCtrl;
	}

}
