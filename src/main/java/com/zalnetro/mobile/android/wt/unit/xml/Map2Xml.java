/*
 * Renders a map as tagged text: a start tag built from title, then the entries, then an end tag.
 * In vertical form each entry gets its own "name:value" line. In horizontal form a single line
 * holds all names, then deli[0], then all values. Entry order follows HashMap iteration.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.lang.XString;

import java.util.HashMap;
import java.util.Vector;

public class Map2Xml {
	String title;
	/**
	 * deli[0] separates name from value, deli[1] separates names, and deli[2] separates values.
	 */
	char[] deli = new char[] {':', ',', ','};
	HashMap<String, String> hashMap;
	public Map2Xml (String title, HashMap<String, String> hashMap) {
		this.title = title;
		this.hashMap = hashMap;
	}
	public void setDelimiter (int which, char delimiter) {
		// Indexes outside 0..2 are ignored, leaving the delimiters unchanged.
		if (which < 0 || which > 2) return;
		deli[which] = delimiter;
	}
	public String toText (boolean isVertical) {
		return XString.toString (toStrings (isVertical));
	}

	public String[] toStrings (boolean isVertical) {
		String begin = NFile.getTagStart (title);
		String end = NFile.getTagEnd (title);
		Vector<String> texts = new Vector<String> ();
		texts.addElement (begin);
		if (isVertical) {
			for (String line : toVerticalStrings ())
				texts.addElement (line);
		} else {
			texts.addElement (toHorizontalString ());
		}
		texts.addElement (end);
		String[] ret = new String[texts.size ()];
		texts.copyInto (ret);
		return ret;
	}
	private String[] toVerticalStrings () {
		String[] ret;	// ret
		Vector<String> text = new Vector<String> ();

		for (String n : hashMap.keySet()) {
			String v = hashMap.get (n);
			text.addElement (n + deli[0] + v);
		}
		ret = new String[text.size ()];
		text.copyInto (ret);
		return ret;
	}
	private String toHorizontalString () {
		StringBuffer nAll = new StringBuffer ();
		StringBuffer vAll = new StringBuffer ();

		for (String n : hashMap.keySet()) {
			String v = hashMap.get (n);
			nAll.append (n);
			// A space delimiter means no separator, so the names or values are run together.
			if (deli[1] != ' ') nAll.append (deli[1]);
			vAll.append (v);
			if (deli[2] != ' ') vAll.append (deli[2]);
		}
		// The trailing separator is removed. With the default delimiters {a=1, b=2} gives
		// "a,b:1,2" (order may vary), and an empty map gives ":".
		String names = deli[1] == ' ' || nAll.length () == 0? nAll.toString () : nAll.substring (0, (nAll.length () - 1));
		String values = deli[2] == ' ' || vAll.length () == 0? vAll.toString () : vAll.substring (0, (vAll.length () - 1));
		return names + deli[0] + values;
	}

}
