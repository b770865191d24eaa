package com.zalnetro.mobile.android.wt.unit;

import java.io.Serializable;
import java.util.HashMap;

// Options shared by every screen (language tables, vibration, last update); travels in Intents as "SO".
public class ShareO implements Serializable {
	/**
	 * Changing this id stops an already serialized ShareO from being read back.
	 */
	private static final long serialVersionUID = 1L;

	public HashMap<String, String> langT1;
	public HashMap<String, String> langT2;
	public boolean vibOn;
	public long lup;

	public ShareO(HashMap<String, String> langT1, HashMap<String, String> langT2) {
		this.langT1 = langT1;
		this.langT2 = langT2;
	}

	/**
	 * After this, ShareCtrl lookups fall back to the key itself for the first language and to null
	 * for the second.
	 */
	public void recycle() {
		langT1 = null;
		langT2 = null;
	}
}
