// "More" view of the computed steam state: region, saturated liquid and vapour values, u, Cp, density and viscosity.
package com.zalnetro.mobile.android.wt.steam;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.sql.XqlException;
import com.zalnetro.mobile.android.math.steamer.JSteamer;
import com.zalnetro.mobile.android.math.unit.UnitInfo;
import com.zalnetro.mobile.android.wt.unit.Inf;

/**
 * The view is built once: the constructor computes the state and then lays out fixed text lines.
 * Nothing is recomputed when the panel changes later.
 */
class StExtView extends LinearLayout {
	private static final double P_CRIT = 3208.234758, T350 = 662.0;  // psia, F
	/**
	 * 144 turns psi into lbf/ft2 and 778.169262 ft lbf make one Btu, so p times v times PV_BTU is
	 * in Btu/lb.
	 */
	private static final double PV_BTU = 144.0 / 778.169262;          // psia ft3/lb -> Btu/lb
	private final DestSteamP dp;
	private final char ems;
	private CommandListener listener;
	private double[] state, liq, vap;
	private int region;

	StExtView(DestSteamP dp) {
		super(dp.getContext());
		this.dp = dp;
		// The unit system is read once here. Every line below is shown in it.
		ems = dp._Ems();
		compute();
		mkComponents();
	}

	void setCommandListener(CommandListener l) { listener = l; }

	// the panel's state again (same key and British values as doCalculation), and the saturation at its t or p
	private void compute() {
		int[] on = dp.getCheckOn();
		// With fewer than two checked rows, state, liq and vap stay null and region stays 0. Only
		// the title is then shown.
		if(on.length < 2) return;
		char[] k = new char[2];
		double[] x = new double[2];
		for(int i = 0; i < 2; ++i) {
			k[i] = dp.items[on[i]].getSymbol();
			// Inputs are read in British units, because every key sent to the engine ends in "@e".
			// A comma is turned back into a period, and unreadable text counts as 0.
			x[i] = XString.parseDouble(XString.comma2periodOne(dp.items[on[i]].unitV.getValueText('e')), 0);
		}
		state = run(""+k[0]+k[1]+"@e", x[0], x[1]);
		if(state == null) return;
		double p = state[0], t = state[1];
		// When quality is one of the inputs, saturation is taken at the state's t: liq at q = 0
		// and vap at q = 100, in percent. Region 5 holds up to 662 F and region 6 above it.
		boolean wet = k[0] == 'q' || k[1] == 'q';
		if(wet) {
			liq = run("qt@e", 0, t);
			vap = run("qt@e", 100, t);
			region = t <= T350 ? 5 : 6;
		}else if(p < P_CRIT) {
			liq = run("pq@e", p, 0);
			vap = run("pq@e", p, 100);
			// Example: if liq[1], the saturation temperature at p, is 300 and t is 250, the region
			// is 1. When no liquid state comes back, region 1 is also chosen.
			region = (liq == null || t < liq[1]) ? 1 : 2;
		}else region = 0;
	}

	// outputs in British units, null when the engine gives no p, t, h or v
	private static double[] run(String key, double v1, double v2) {
		boolean[] st = new boolean[JSteamer.nSymbols()];
		double[] a = StInf.jSteamer.run(key, v1, v2, st);
		// Indices 0, 1, 2 and 4 (p, t, h, v) must all be valid. Any other missing output becomes
		// NaN and is shown as "-".
		if(!st[0] || !st[1] || !st[2] || !st[4]) return null;
		for(int i = 0; i < a.length; ++i) if(!st[i]) a[i] = Double.NaN;
		return a;
	}

	private void mkComponents() {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.BLACK);
		LinearLayout body = new LinearLayout(getContext());
		body.setOrientation(VERTICAL);
		TextView title = text(StInf.getTarget(StInf.regionT, ""+region, "region", "descript"));
		title.setTextColor(Color.YELLOW);
		body.addView(title);
		String[] syms = null, dscs = null;
		try{
			syms = StInf.extT.getFields("sym");
			dscs = StInf.extT.getFields("descript");
		}catch(XqlException e){ syms = dscs = new String[0]; }
		for(int i = 0; i < syms.length; ++i) {
			String s = syms[i];
			double[] a = state;
			// A symbol in parentheses takes saturation values. One ending in "f" uses liq and any
			// other uses vap, and only the text inside the parentheses picks the quantity.
			if(s.startsWith("(")) {
				a = s.endsWith("f") ? liq : vap;
				s = s.substring(1, s.indexOf(')'));
			}
			if(a == null) continue;
			body.addView(text(line(dscs[i], s, a)));
		}
		ScrollView sv = new ScrollView(getContext());
		sv.addView(body);
		// Height 0 with weight 1 makes the scroll view fill the space above the OK button.
		addView(sv, new LayoutParams(-1, 0, 1.0f));

		XButton ok = new XButton(getContext());
		ok.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		ok.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		ok.setTextSize(Inf.F0_TEXT);
		ok.setText("OK");
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(listener != null) listener.commandPerformed(1);
			}
		});
		LayoutParams lp = new LayoutParams(-1, Inf.H0_LINE);
		lp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		addView(ok, lp);
	}

	private TextView text(String s) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(Inf.F0_TEXT);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(Inf.R0_EDGE, Inf.G_TOPBOTTOM, Inf.R0_EDGE, 0);
		tv.setText(s);
		return tv;
	}

	// "description [ unit ] :  value" in the panel's unit system
	private String line(String dsc, String s, double[] a) {
		// Each symbol maps to a unit row and to an index of the engine output. Any symbol not
		// matched above falls to row 19 with a[7]. u is h minus p times v, and rho is 1 / v.
		int row; double v; int mod = 0;
		if(s.equals("h")) { row = 15; v = a[2]; }
		else if(s.equals("s")) { row = 22; v = a[3]; }
		else if(s.equals("v")) { row = 24; v = a[4]; }
		else if(s.equals("rho")) { row = 5; v = 1.0/a[4]; }
		else if(s.equals("u")) { row = 15; v = a[2] - a[0]*a[4]*PV_BTU; }
		else if(s.equals("Cp")) { row = 21; v = a[6]; mod = modify('c'); }
		else if(s.equals("vis")) { row = 30; v = a[8]; mod = modify('y'); }
		else { row = 19; v = a[7]; mod = modify('k'); }
		int col = UnitInfo.getColumn(ems, row);
		String value = "-";
		if(!Double.isNaN(v)) {
			// The digits are the row and column's format plus formatModify from dscT, never less
			// than 1.
			int nd = Math.max(1, UnitInfo.getFormat(row, col) + mod);
			// Engine values are British, so they are converted from the 'e' column of the row into
			// the panel's column.
			value = new XFormat("%."+nd+"f").form(UnitInfo.getValue(row, UnitInfo.getColumn('e', row), col, v)).trim();
			if(Inf.commaNotation) value = XString.period2commaOne(value);
		}
		return dsc.trim()+" [ "+UnitInfo.getContext(row, col)+" ] :  "+value;
	}

	private static int modify(char sym) {
		return XString.parseInt(StInf.getTarget(StInf.dscT, ""+sym, "symbol", "formatModify"), 0);
	}
}
