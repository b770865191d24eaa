package com.zalnetro.mobile.android.wt.unit.widget.spinner;

// One row of an XListAdapter: the first-language text and, in two-line lists, the second-language text.
public class XListEntity {
	public String lang1;
	public String lang2;

	/**
	 * One-line entry. Two-line rows show the missing lang2 as empty.
	 */
	public XListEntity(String lang1) {
		this(lang1, null);
	}

	public XListEntity(String lang1, String lang2) {
		this.lang1 = lang1;
		this.lang2 = lang2;
	}

	public String getLang1() {
		return lang1;
	}

	public String getLang2() {
		return lang2;
	}
}
