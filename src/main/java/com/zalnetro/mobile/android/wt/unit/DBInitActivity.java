package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.zalnetro.mobile.android.gen.io.XPreferences;

// Hosts DBInitPanel (languages + DB setup); when the setup task ends, hands the languages and the outcome back.
public class DBInitActivity extends Activity {
	String lang1, lang2;
	int dbStatus;
	int maxDialogW, maxDialogH;
	ProgressDialog pDialog;
	boolean success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Inf.setInitialization(this);
		Inf.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Without the extra, the DB is made.
		dbStatus = getIntent().getIntExtra("dbStatus", Inf.EXEC_DB_MAKE);
		lang1 = XPreferences.getStringPreference(this, "fd2d3sv_od_fdsa2_f", Inf.DEFAULT_LANGUAGE);
		lang2 = XPreferences.getStringPreference(this, "fd_fejv390fd_fd2kd", Inf.NO_LANGUAGE);

		pDialog = new ProgressDialog(this);
		// The dialog cannot be cancelled by the user, so only the setup task's dismiss ends the
		// activity.
		pDialog.setCancelable(false);
		// the panel's setup task dismisses the dialog when its last step is done
		pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finishWithResult();
			}
		});
		setContentView(new DBInitPanel(this));
	}

	private void finishWithResult() {
		Intent data = new Intent();
		// The extra keys are the same as the preference keys read in onCreate.
		data.putExtra("fd2d3sv_od_fdsa2_f", lang1);
		data.putExtra("fd_fejv390fd_fd2kd", lang2);
		data.putExtra("mxDiaW", maxDialogW);
		data.putExtra("mxDiaH", maxDialogH);
		data.putExtra("fds_aebv89_3hf_dka", success);
		setResult(RESULT_OK, data);
		if (getCallingActivity() == null) startActivity(new Intent(this, UnitActivity.class));   // started without a result
		finish();
	}
}
