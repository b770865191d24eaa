/*
 * Exercises UnitActivity's start paths and its main-screen controls under Robolectric. The start
 * paths are the first start, which hands database setup to DBInitActivity, the retry after a
 * failed setup, and a setup run with no caller. The controls are category picking by list, by
 * typed search and by voice, plus the wiki button. Started activities and results are read and fed
 * through ShadowActivity, and the shadow AlarmManager's queue shows whether a restart was
 * scheduled. icon finds an image by its drawable resource, while runSetup and pressSetupAndWait
 * drive DBInitActivity until it finishes.
 */
package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.categoryList;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.rows;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.tap;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitActivityStartTest {
	@Test
	public void firstStartBuildsTheDbThroughDBInitActivityAndTheSecondStartShowsTheMainScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		// first start: no DB, so UnitActivity asks DBInitActivity (request 5) for a fresh one (status 6);
		// Android does not show an activity that started another for a result in onCreate, so no visible() here
		UnitActivity first = Robolectric.buildActivity(UnitActivity.class, launch).create().start().postCreate(null).resume().get();
		// mainP stays null because the activity went to DB setup instead of building its main
		// screen.
		assertNull(first.mainP);
		ShadowActivity.IntentForResult asked = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(5, asked.requestCode);
		assertEquals(DBInitActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(6, asked.intent.getIntExtra("dbStatus", -1));
		// The same intent also sits in the plain started-activity queue; this read consumes it.
		assertSame(asked.intent, shadowOf(first).getNextStartedActivity());

		// DBInitActivity: press setup, let the task run to its end
		Intent result = runSetup(asked.intent, new ComponentName(app, UnitActivity.class));
		// A successful result carries the boolean extra set to true. Its two string extras hold
		// the first entry of LanguageParser.langString and Inf.NO_LANGUAGE.
		assertTrue(result.getBooleanExtra("fds_aebv89_3hf_dka", false));
		assertEquals(LanguageParser.langString[0], result.getStringExtra("fd2d3sv_od_fdsa2_f"));
		assertEquals(Inf.NO_LANGUAGE, result.getStringExtra("fd_fejv390fd_fd2kd"));

		// the result makes UnitActivity schedule its own restart and end
		shadowOf(first).receiveResult(asked.intent, Activity.RESULT_OK, result);
		// RESULT_OK with the flag true finishes first and leaves an alarm queued in the shadow
		// AlarmManager.
		assertTrue(first.isFinishing());
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// second start: the DB is there, straight to the main screen on the first category (Length)
		UnitActivity second = Robolectric.buildActivity(UnitActivity.class, launch).setup().get();
		// Nothing is started this time, so setup() ran straight through to the main screen.
		assertNull(shadowOf(second).getNextStartedActivity());
		// mainP is the first child of the content frame, that is, the view placed as the content.
		assertSame(second.mainP, ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0));
		// 101 is the id the test expects for Length, the first category.
		assertEquals(101, second.mainP.catId);
	}

	@Test
	public void aFailedDbSetupStartsTheSetupAgain() {
		Context app = RuntimeEnvironment.getApplication();
		// Started without the launch intent; the missing DB still triggers the setup request.
		UnitActivity first = Robolectric.buildActivity(UnitActivity.class).setup().get();
		ShadowActivity.IntentForResult asked = shadowOf(first).getNextStartedActivityForResult();
		// Drains the copy in the started-activity queue so the next read returns the retry rather
		// than this first request.
		shadowOf(first).getNextStartedActivity();
		// Same extras as a success, but with the boolean flag false.
		Intent failed = new Intent().putExtra("fd2d3sv_od_fdsa2_f", LanguageParser.langString[0])
				.putExtra("fd_fejv390fd_fd2kd", Inf.NO_LANGUAGE).putExtra("fds_aebv89_3hf_dka", false);
		shadowOf(first).receiveResult(asked.intent, Activity.RESULT_OK, failed);
		// A false flag starts DBInitActivity again with the same status 6 and schedules no restart
		// alarm.
		Intent again = shadowOf(first).getNextStartedActivity();
		assertEquals(DBInitActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(6, again.getIntExtra("dbStatus", -1));
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void dbInitStartedWithoutAResultStartsTheAppAgain() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Unlike runSetup, no calling activity is set.
		Intent i = new Intent(app, DBInitActivity.class).putExtra("dbStatus", 6);
		DBInitActivity init = Robolectric.buildActivity(DBInitActivity.class, i).setup().get();
		pressSetupAndWait(init);
		// With no caller to answer, the finished setup starts UnitActivity itself.
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(UnitActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCategoryIsPickedFromTheListOrFoundByTypedSearchText() {
		UnitActivity a = start("Length");
		XEditListView list = categoryList(a);
		// The list rows must equal mainP.symbols1, in the same order.
		assertEquals(Arrays.asList(a.mainP.symbols1), rows(list));
		tap(list, "Mass");
		// Tapping a row sets the category on both mainP and destUniP and closes the chooser
		// dialog; 102 is the id expected for Mass.
		assertEquals(102, a.mainP.catId);
		assertEquals(102, a.mainP.destUniP.catId);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The dialog has closed, so the list is fetched again.
		list = categoryList(a);
		icon(list, R.drawable.keyboard).performClick();	// shows the search field
		EditText field = find(list, EditText.class);
		assertEquals(View.VISIBLE, field.getVisibility());
		// Typing a prefix filters the rows: "Temp" leaves only Temperature, whose id 108 is then
		// expected on both panels.
		field.setText("Temp");
		assertEquals(Arrays.asList("Temperature"), rows(list));
		tap(list, "Temperature");
		assertEquals(108, a.mainP.catId);
		assertEquals(108, a.mainP.destUniP.catId);
	}

	@Test
	public void theVoiceSearchResultFiltersTheListToItsCategory() {
		UnitActivity a = start("Length");
		XEditListView list = categoryList(a);
		icon(list, R.drawable.ic_voice_search).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// Request code 7 and the platform speech action identify the voice request.
		assertEquals(7, asked.requestCode);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

		// Two candidates come back; the first, "temperature", lands in the search field and
		// filters the list.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("temperature", "temper"))));
		assertEquals("temperature", find(list, EditText.class).getText().toString());
		assertEquals(Arrays.asList("Temperature"), rows(list));
		tap(list, "Temperature");
		assertEquals(108, a.mainP.catId);
	}

	@Test
	public void theWikiButtonOpensTheCategorysArticleWhenOnline() {
		// the convertpad attributes were just updated, so the button starts no update of its own
		UnitActivity a = start("Length", "tmxm_fnxldhal_antm", "" + System.currentTimeMillis());
		// While online, the click opens ACTION_VIEW on the category's article.
		a.mainP.wikiV.performClick();
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://en.wikipedia.org/wiki/Unit_of_length", browse.getDataString());

		// After switching to Temperature, the address follows the new category.
		tap(categoryList(a), "Temperature");
		a.mainP.wikiV.performClick();
		assertEquals("http://en.wikipedia.org/wiki/Temperature", shadowOf(a).getNextStartedActivity().getDataString());

		// Clearing the active network takes the app offline, and the click then starts nothing.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.mainP.wikiV.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private static ImageView icon(View v, int drawable) {
		// A view matches when its ImageView drawable was created from the given resource id.
		Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
		if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(0); // the image under its word (XTools.withWord)
		if (d != null && shadowOf(d).getCreatedFromResId() == drawable) return (ImageView) v;
		// Otherwise the children are searched depth-first and the first match wins; the result is
		// null when none match.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ImageView t = icon(((ViewGroup) v).getChildAt(i), drawable);
				if (t != null) return t;
			}
		return null;
	}

	private static Intent runSetup(Intent intent, ComponentName caller) throws Exception {
		// setup() runs the whole lifecycle, so the setup button exists before it is pressed.
		DBInitActivity init = Robolectric.buildActivity(DBInitActivity.class, intent).setup().get();
		// Set before the press, so the finishing activity returns a result to caller.
		shadowOf(init).setCallingActivity(caller);
		pressSetupAndWait(init);
		// On success nothing is started and the result code is RESULT_OK.
		assertNull(shadowOf(init).getNextStartedActivity());
		assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
		return shadowOf(init).getResultIntent();
	}

	private static void pressSetupAndWait(DBInitActivity init) throws Exception {
		// Clicks the XButton that AppDriver.find returns from the window. It then waits, with
		// 30000 given as the limit, until isFinishing turns true, because the setup task ends the
		// activity.
		find(init.getWindow().getDecorView(), XButton.class).performClick();
		waitFor(30000, init::isFinishing);
	}
}
