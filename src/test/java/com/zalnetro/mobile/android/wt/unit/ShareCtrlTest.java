/*
 * Checks ShareCtrl lookups over a ShareO built first from one string map and then from two, using
 * a Robolectric activity as the Context. The key "_src_dmzl_rqsvptqt" is in both maps, while
 * "Length" and "• My units" are in neither.
 */
package com.zalnetro.mobile.android.wt.unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareCtrlTest {
	@Test
	public void looksKeysUpInTheFirstLanguageFallingBackToTheKeyAndInTheSecondOrNull() {
		HashMap<String, String> t1 = new HashMap<String, String>();
		t1.put("_src_dmzl_rqsvptqt", "Copied");
		HashMap<String, String> t2 = new HashMap<String, String>();
		t2.put("_src_dmzl_rqsvptqt", "Kopiert");
		// buildActivity(...).get() returns the instance without running its lifecycle, which is
		// enough for a Context.
		Activity a = Robolectric.buildActivity(Activity.class).get();

		// With null as the second map, the assertions expect null from the second lookup even for
		// a key the first map has.
		ShareCtrl one = new ShareCtrl(new ShareO(t1, null), a);
		assertEquals("Copied", one._L("_src_dmzl_rqsvptqt"));
		assertEquals("\u2022 My units", one._L("\u2022 My units"));
		assertNull(one._L2("_src_dmzl_rqsvptqt"));
		assertArrayEquals(new String[] { "Copied", "Length" }, ShareCtrl._L(one.SO, new String[] { "_src_dmzl_rqsvptqt", "Length" }));

		ShareCtrl two = new ShareCtrl(new ShareO(t1, t2), a);
		assertEquals("Kopiert", two._L2("_src_dmzl_rqsvptqt"));
		assertNull(two._L2("Length"));
	}
}
