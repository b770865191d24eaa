/*
 * Groups StmU holders for steam properties as public fields, none set here; callers fill and read
 * them directly.
 */
package com.zalnetro.mobile.android.wt.steam;

import com.zalnetro.mobile.android.math.steamer.StmU;

class StmUs {
	public StmU t;
	public StmU p;
	public StmU v;
	public StmU h;
	public StmU s;
	public StmU q;
	public StmU vf;
	public StmU vg;
	public StmU hf;
	public StmU hg;
	public StmU sf;
	public StmU sg;
	public StmU rho;
	public StmU rhog;
	public StmU rhof;
	public StmU hfg;
	public StmU sfg;
	public StmU rhofg;
	public StmU vfg;
}
