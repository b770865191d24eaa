// Settings screen (request 3): hosts SettingPanel, stores its choices in ATTRIBUTES and returns the extras settingWork reads.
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
import android.widget.ScrollView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.FingerSelector;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.lang.CustomExceptionHandler;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.dialogs.CancelSaveDialog;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.HashMap;

/**
 * Like AppContextHost, it locks the orientation, opens the database while in front and asks before
 * leaving with unsaved changes. Saving runs through an XTask with a progress dialog.
 */
public class HostActivity extends Activity {

	// settingPanel.fingerSelectors index -> attribute and the value stored for each choice (null: the selector's keys)
	private static final Object[][] SELECTORS = {
		{ 1, "elah_fm_vhxhsspdne", new String[] { "1", "2" } },
		{ 2, "qordkrrl_gnrldp_tj", new String[] { "ww", "wy", "wg", "yy", "yg", "gg" } },
		{ 3, "xmffla_djqtdl_dlfj", new String[] { "left", "right" } },
		{ 4, "alxj_wjdeh_ehlsek2", new String[] { "seq_n", "cid" } },
		{ 5, "akssus_wjswldml_ak", new String[] { "description", "uid" } },
		{ 6, "dkfdptj_rodjsksms3", new String[] { "seq_n", "gid" } },
		{ 7, "uegk_dvdlx_eldf_2d", new String[] { "first", "last" } },
		{ 8, "xmflzpfkxhqtm_fkrh", new String[] { "3h", "6h", "12h", "24h", "72h", "168h" } },
		{ 9, "dhstnsgks_rhdfurdl", null },
		{ 10, "dkvkxh_tktm_xpzhfk", new String[] { "true", "false" } },
		{ 14, "dhflqnfl_rhdfyd_dm", new String[] { "on", "off" } },
	};

	private ShareCtrl shareCtrl;
	private DBCtrl dbCtrl;
	private ShareO shareO;
	SettingPanel settingPanel;

	private int orientation;
	private CancelSaveDialog cancelSaveD;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Inf.setInitialization(this);

		setOrientationFix();

		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());

		// The "SO" extra is required. Without extras, this line throws NullPointerException.
		shareO = (ShareO) getIntent().getExtras().getSerializable("SO");

		shareCtrl = new ShareCtrl(shareO, this);

		dbCtrl = new DBCtrl(getApplicationContext());
		openDB();

		// The database must be open here, because DIC.initAll reads its attributes through dbCtrl.
		DIC.initAll(shareCtrl, dbCtrl);

		settingPanel = new SettingPanel(this);

		ScrollView sv = new ScrollView(this);
		sv.addView(settingPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(sv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openDB();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeDB();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setOrientationRelease();
		try {
			MngrMemory.recursiveRecycle(getWindow().getDecorView());
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult comes before onResume. The database closed by onPause is reopened here,
		// before the status dialog may use it.
		openDB();
		if (requestCode == Inf.ACTIVITY_BACKUP_SERVER) {
			settingPanel.callStatusDialog(true);
		}
	}

	@Override
	public void onBackPressed() {
		if (settingPanel.isChanged()) {
			saveCancelDialog();
		} else {
			menuCancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Inf.MENU_SAVE, 0, shareCtrl._L(Inf.S_SAVE)).setIcon(R.drawable.diskette_12);
		menu.add(Menu.NONE, Inf.MENU_CANCEL, 1, shareCtrl._L(Inf.S_CANCEL)).setIcon(R.drawable.diskette_cancel_12);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Inf.MENU_SAVE) {
			menuSaving();
		} else {
			menuCancel();
		}
		return true;
	}

	private void menuSaving() {
		// The save runs inside the task's listener. setResult and finish are posted with
		// runOnUiThread so they reach the UI thread whichever thread calls the listener.
		XTask xTask = new XTask();
		ProgressDialog progD = new ProgressDialog(this);
		progD.setMessage(shareCtrl._L("qgtzdco_i_tpku_dbs"));
		xTask.setProgressDialog(progD);
		xTask.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int id) {
				final Intent retIntent = new Intent();
				int code = RESULT_OK;
				try {
					save(retIntent);
				} catch (Exception e) {
					// A failing save still returns retIntent with whatever extras were put before
					// the exception. Database writes made by then are kept.
					code = RESULT_CANCELED;
				}
				final int resultCode = code;
				runOnUiThread(new Runnable() {
					public void run() {
						setResult(resultCode, retIntent);
						finish();
					}
				});
				return true;
			}
		});
		xTask.execute(new String[] { "" });
	}

	// writes what the panel changed and puts a "changed" flag per setting into retIntent
	private void save(Intent retIntent) {
		SettingPanel sp = settingPanel;

		// A new first language is written as object 2 and the categories are re-sorted with it. A
		// new second language is written as object 3.
		if (sp.lang1Changed) {
			HashMap<String, String> table = LanguageParser.getTable(this, sp.nLang1);
			DBCtrl.writeObjectOnDB(dbCtrl.dBase, 2, table);
			dbCtrl.sortCategoriesOnLanguage(new ShareO(table, null));
		}
		if (sp.lang2Changed) {
			DBCtrl.writeObjectOnDB(dbCtrl.dBase, 3, LanguageParser.getTable(this, sp.nLang2));
		}
		// Each "changed" flag uses the key with a trailing underscore. The chosen language goes
		// under the key without it.
		retIntent.putExtra("fd2d3sv_od_fdsa2_f_", sp.lang1Changed);
		retIntent.putExtra("fd2d3sv_od_fdsa2_f", sp.nLang1);
		retIntent.putExtra("fd_fejv390fd_fd2kd_", sp.lang2Changed);
		retIntent.putExtra("fd_fejv390fd_fd2kd", sp.nLang2);

		boolean title = sp.titleCK.isChecked();
		store(retIntent, "qmfk_zldh_tkel_xnt", title != sp.titleCheckInitState, String.valueOf(title));
		// Index 0 holds the value at open and index 1 the current one. Example: {2, 3} writes "3"
		// and puts true.
		store(retIntent, "mkrjk_vgfdgtfjk_gd", sp.fontSize1[0] != sp.fontSize1[1], String.valueOf(sp.fontSize1[1]));
		store(retIntent, "ahvkdgiols_fjklgid", sp.fontSize2[0] != sp.fontSize2[1], String.valueOf(sp.fontSize2[1]));
		store(retIntent, "cudlv_slelcdk_jhvs", sp.themeImg[0] != sp.themeImg[1], String.valueOf(sp.themeImg[1]));

		// Each entry pairs a fingerSelectors index k with an attribute, and status[k] is the
		// choice at open. Example: selector 2 moved to choice 4 stores "yg". Entry 9 has no list
		// and stores the selector's own key. A choice below 0 or past the list counts as
		// unchanged.
		for (Object[] s : SELECTORS) {
			int k = (Integer) s[0];
			FingerSelector fs = sp.fingerSelectors.elementAt(k);
			int checked = fs.getChecked();
			String[] values = s[2] != null ? (String[]) s[2] : fs.getKeys();
			boolean changed = checked != sp.status[k] && checked >= 0 && checked < values.length;
			store(retIntent, (String) s[1], changed, changed ? values[checked] : null);
		}

		putKept(retIntent);
	}

	private void store(Intent retIntent, String key, boolean changed, String value) {
		// The database is written only on change, but the flag is always put, so the caller gets a
		// flag for every key.
		if (changed) dbCtrl.S_(key, value);
		retIntent.putExtra(key, changed);
	}

	// what the panel already wrote to the DB (local units, restore) counts also on cancel
	private void putKept(Intent retIntent) {
		// The panel writes these two to the database by itself. They are reported on cancel as
		// well as on save.
		retIntent.putExtra("ldcfjkl_sjkfj_kedj", settingPanel.localUnitChanged);
		retIntent.putExtra(Inf.RESTORE2DB, settingPanel.restoreNo > 0);
	}

	private void menuCancel() {
		Intent retIntent = new Intent();
		putKept(retIntent);
		setResult(RESULT_CANCELED, retIntent);
		finish();
	}

	private void saveCancelDialog() {
		// Choice 1, the second label, saves. Unlike in AppContextHost, the action starts before
		// the dialog is dismissed.
		final String[] items = new String[] { shareCtrl._L(Inf.S_CANCEL), shareCtrl._L(Inf.S_SAVE) };
		final int iconHeight = (int) (.9 * Inf.H0_LINE);
		final float fontSize = Inf.getFontSize(-1);

		cancelSaveD = new CancelSaveDialog(this, items, iconHeight, fontSize,
				Inf.DIALOG_MIN_PORT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelSaveD.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int id) {
				if (id == 1) {
					menuSaving();
				} else {
					menuCancel();
				}
				try {
					cancelSaveD.dismiss();
				} catch (Exception e) {
				}
				return true;
			}
		});
		cancelSaveD.setCanceledOnTouchOutside(true);
		cancelSaveD.show();
	}

	private void setOrientationFix() {
		// The requested orientation is kept for setOrientationRelease, which onDestroy calls.
		orientation = getRequestedOrientation();
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			break;
		}
	}

	private void setOrientationRelease() {
		setRequestedOrientation(orientation);
	}

	private void openDB() {
		// A new controller is built when none exists or reopening fails. When that attribute's
		// first character is 't', a sync runs and the flag is set to "f".
		if (dbCtrl == null || !dbCtrl.openDB()) {
			dbCtrl = new DBCtrl(this);
			dbCtrl.openDB();
			if (dbCtrl._S("emeldj_ahvldhk_qn4").charAt(0) == 't') {
				dbCtrl.sync();
				dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
			}
		}
	}

	private void closeDB() {
		// Called from onPause. onResume and onActivityResult reopen the database.
		dbCtrl.closeDB();
	}

	public DBCtrl _DBC() {
		return dbCtrl;
	}

	public ShareCtrl _SC() {
		return shareCtrl;
	}
}
