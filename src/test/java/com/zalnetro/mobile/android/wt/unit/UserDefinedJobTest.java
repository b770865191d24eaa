package com.zalnetro.mobile.android.wt.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBase;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class UserDefinedJobTest {
	private final Context c = RuntimeEnvironment.getApplication();
	private ShareO so;

	@Before
	public void setUp() {
		DBaseHelper.deleteDB(c, DBCtrl.DB_NAME);
		DBCtrl init = new DBCtrl(c);
		assertTrue(init.openDB());
		HashMap<String, String> lang1 = LanguageParser.getTable(c, LanguageParser.langString[0]);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG1, lang1);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG2, LanguageParser.getTable(c, "\u00a0-"));
		init.sortCategoriesOnLanguage(new ShareO(lang1, null));
		init.sync();
		init.S_("emeldj_ahvldhk_qn4", "f");
		init.closeDB();
		so = new ShareO(lang1, null);
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static void type(View field, String text) {
		field.requestFocus();
		((android.widget.TextView) field).setText(text);
	}

	@Test
	public void smootAddedToLength() {
		Intent i = new Intent(c, UserDefinedActivity.class);
		i.putExtra("unitId", 101);
		i.putExtra("SO", so);
		UserDefinedActivity ud = Robolectric.buildActivity(UserDefinedActivity.class, i).setup().get();
		tap(ud.userCtrlP.builtinCat);
		Intent edit = shadowOf(ud).getNextStartedActivityForResult().intent;
		AppContextHost host = Robolectric.buildActivity(AppContextHost.class, edit).setup().get();
		UserEditRefoPanel ep = (UserEditRefoPanel) host.editP;
		ep.addBT.performClick();
		type(ep.symbMults[0].symbTF, "smoot");
		type(ep.symbMults[0].multTF, String.valueOf(1 / 1.7018));
		shadowOf(host).clickMenuItem(11);
		assertTrue(host.isFinishing());
		DBCtrl d = new DBCtrl(c);
		d.openDB();
		for (UnitRow r : d.dBase.cId2uRows(101, false, "last")) System.out.println(r.description + " " + r.mult + " " + r.symbol);
	}

	@Test
	public void licence() throws Exception {
		DIC.nJubSok = 40;
		Intent i = new Intent(c, UserDefinedActivity.class);
		i.putExtra("unitId", 101);
		i.putExtra("SO", so);
		UserDefinedActivity ud = Robolectric.buildActivity(UserDefinedActivity.class, i).setup().get();
		tap(ud.userCtrlP.builtinCat);
		Intent edit = shadowOf(ud).getNextStartedActivityForResult().intent;
		AppContextHost host = Robolectric.buildActivity(AppContextHost.class, edit).setup().get();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("NEXT " + shadowOf(host).getNextStartedActivityForResult());
	}

	@Test
	public void newCat() throws Exception {
		Intent i = new Intent(c, UserDefinedActivity.class);
		i.putExtra("unitId", 101);
		i.putExtra("SO", so);
		UserDefinedActivity ud = Robolectric.buildActivity(UserDefinedActivity.class, i).setup().get();
		ud.userCtrlP.newImgBT.performClick();
		android.app.AlertDialog dlg = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent edit = shadowOf(ud).getNextStartedActivityForResult().intent;
		System.out.println(edit.getExtras());
		AppContextHost host = Robolectric.buildActivity(AppContextHost.class, edit).setup().get();
		UserEditRefxPanel ep = (UserEditRefxPanel) host.editP;
		type(ep.categoryTF, "Beard");
		ep.addBT.performClick();
		type(ep.symbMults[0].symbTF, "hair");
		type(ep.symbMults[0].multTF, "1");
		ep.addBT.performClick();
		type(ep.symbMults[1].symbTF, "tuft");
		type(ep.symbMults[1].multTF, "0.01");
		shadowOf(host).clickMenuItem(11);
		assertTrue(host.isFinishing());
		shadowOf(ud).receiveResult(edit, Activity.RESULT_OK, shadowOf(host).getResultIntent());
		System.out.println("cats " + ud.userCtrlP.userCtrlCats.length + " " + ud.userCtrlP.userCtrlCats[0].dscTV.getText());
		tap(ud.userCtrlP.userCtrlCats[0].clearV);
		dlg = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("cats " + ud.userCtrlP.userCtrlCats.length);
		ud.onBackPressed();
		System.out.println("res " + shadowOf(ud).getResultCode());
	}

	private static View findCat(View v) {
		if (v instanceof UserCtrlCategory) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) {
				View f = findCat(g.getChildAt(k));
				if (f != null) return f;
			}
		}
		return null;
	}
}
