/*
 * Builds one list row that shows an entity's value at the right and up to two labels at the left,
 * with a narrow red marker strip at the left edge. The constructor creates the views in
 * mkComponents, then createUnitItem arranges them in one of two layouts chosen by DIC.textSize.
 * Below 5, labels and value share a line; otherwise the value sits on a second line under the
 * labels. setEntityUniI binds the data object whose labels fill the label views, and the setValue
 * variants write the value text and reapply those labels. The child views route clicks and long
 * clicks back to this object.
 */
package com.zalnetro.mobile.android.wt.unit.tmp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XFont;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.wt.unit.DIC;
import com.zalnetro.mobile.android.wt.unit.EntityUniI;

public class EntityUnit extends LinearLayout implements View.OnClickListener,
View.OnLongClickListener {

	/**
	 * Layout holding the labels and value, excluding the marker strip; setBackground paints only
	 * this, and createUnitItem assigns it.
	 */
	private LinearLayout mainLayout;
	private Context context;

	private TextView valueTF;
	private TextView[] labels;

	/**
	 * Created only when DIC.textSize is 5 or more, matching the two-line layout that uses it.
	 */
	private TextView dummyView; 

	View markV;

	private EntityUniI entityUnitInfo;

	private CommandListener listener;

	public EntityUnit(Context c) {
			super(c);
			context = c;

			mkComponents();

			setOnClickListener(this);

			LinearLayout.LayoutParams lp;

			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(createUnitItem(), lp);
	}



	/**
	 * Both branches build topLL as a horizontal black row with markV first and the content after
	 * it, and both store that content in mainLayout.
	 */
	private LinearLayout createUnitItem() { // {{{
			LinearLayout.LayoutParams lp;

			int markW = DIC.markW;

			LinearLayout topLL = new LinearLayout(context);

			topLL.setBackgroundColor(Color.BLACK);

			// Below 5, the value and labels share one line, and the labels fill whatever width the
			// value leaves.
			if (DIC.textSize < 5) {
					RelativeLayout origL = new RelativeLayout(context);
					origL.setPadding(DIC.edge, 0, DIC.edge, 0);

					RelativeLayout.LayoutParams rp ;

					rp= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
					rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rp.setMargins(0, 0, 1, 0);
					origL.addView(valueTF, rp);

					// The id is assigned here so the LEFT_OF rule below can refer to the value;
					// the labels must be added after this.
					valueTF.setId(View.generateViewId());

					rp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
					rp.addRule(RelativeLayout.LEFT_OF,valueTF.getId());
					origL.addView(createLabels(), rp);

					LinearLayout.LayoutParams origLP;

					origLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

					// Wraps the relative layout so that mainLayout holds a LinearLayout in both
					// branches.
					LinearLayout xx = new LinearLayout(context);
					xx.addView(origL, origLP );
					mainLayout = xx;

					topLL.setPadding(0, 0, 0, 0);
					topLL.setOrientation(LinearLayout.HORIZONTAL);

					lp = new LinearLayout.LayoutParams(markW, LayoutParams.FILL_PARENT);
					lp.setMargins(0, 0, 0, 0);
					topLL.addView(markV, lp);

					lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					topLL.addView(xx, lp);
			} else {
					// From 5 up, the labels take the first line and the value takes a second line,
					// right-aligned.
					LinearLayout origLL = new LinearLayout(context);
					origLL.setPadding(DIC.edge, 0, DIC.edge, 0);
					origLL.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
					origLL.setGravity(Gravity.LEFT);
					origLL.addView(createLabels(), llp);

					RelativeLayout flowL = new RelativeLayout(context);
					RelativeLayout.LayoutParams rp;

					rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);

					rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					flowL.addView(valueTF, rp);

					valueTF.setId(View.generateViewId());

					// fills the space left of the value so taps there are caught
					rp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					rp.addRule(RelativeLayout.LEFT_OF,valueTF.getId());
					flowL.addView(dummyView, rp);

					llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
					origLL.setGravity(Gravity.RIGHT);
					origLL.addView(flowL, llp);
					mainLayout = origLL;

					topLL.setPadding(0, 0, 0, 0);
					topLL.setOrientation(LinearLayout.HORIZONTAL);

					lp = new LinearLayout.LayoutParams(markW, LayoutParams.FILL_PARENT);
					lp.setMargins(0, 0, 0, 0);
					topLL.addView(markV, lp);

					lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					topLL.addView(origLL, lp);
			}

			return topLL;
	} // }}}

	/**
	 * Puts labels[0] and labels[1] in one horizontal block that also handles clicks; labels[1]
	 * sits in its own block with vertical margins of symbolMarginTB, plus shadeH on top.
	 */
	private LinearLayout createLabels() { // {{{

			LinearLayout mosLB = new LinearLayout(context);
			mosLB.setOrientation(LinearLayout.HORIZONTAL);
			mosLB.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			LinearLayout.LayoutParams mosLP;

			mosLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			mosLP.setMargins(0, 0, DIC.symbolMarginLR, 0);

			labels[0].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );

			mosLB.addView(labels[0], mosLP);

			labels[1].setPadding(DIC.symbolMarginLR, 0, DIC.symbolMarginLR, 0);

			labels[1].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );

			mosLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			mosLP.setMargins(0,DIC.shadeH+ DIC.symbolMarginTB, 0, DIC.symbolMarginTB);

			LinearLayout blockLB = new LinearLayout(context);
			blockLB.setGravity(Gravity.CENTER_VERTICAL);

			blockLB.addView(labels[1], mosLP);

			mosLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			mosLB.addView(blockLB, mosLP);

			mosLB.setOnClickListener(this);
			mosLB.setOnLongClickListener(this);

			return mosLB;
	} // }}}

	private void mkComponents() { // {{{

			valueTF = new TextView(context);
			valueTF.setTypeface(XFont.sans);
			valueTF.setGravity(Gravity.RIGHT);
			// Puts a left gap of 2.6 times DIC.edge before the value text, e.g. an edge of 4 gives
			// 10 after truncation.
			double zoom=2.6;
			valueTF.setPadding((int)(DIC.edge*zoom), 0, 0, 0);
			valueTF.setSingleLine();

			valueTF.setOnClickListener(this);
			valueTF.setOnLongClickListener(this);
			valueTF.setBackgroundColor(0);

			labels = new TextView[2];
			labels[0] = new TextView(context);
			labels[0].setSingleLine();
			labels[0].setPadding(0, 0, 0, 0);
			labels[0].setTypeface(XFont.sans);

			labels[0].setOnClickListener(this);
			labels[0].setOnLongClickListener(this);

			labels[1] = new TextView(context);
			labels[1].setSingleLine();
			labels[1].setPadding(0, 0, 0, 0);
			labels[1].setTypeface(XFont.sans);

			labels[1].setOnClickListener(this);
			labels[1].setOnLongClickListener(this);

			// Must follow the creation of labels, since it sizes them.
			setupTextScale();

			markV = new View(context);
			markV.setBackgroundColor(Color.RED);
			markV.setVisibility(View.INVISIBLE);

			// This test and the one in createUnitItem must see the same DIC.textSize, since the
			// two-line layout adds this view.
			if (DIC.textSize >= 5) {
					dummyView= new TextView(context);
					dummyView.setOnClickListener(this);
					dummyView.setOnLongClickListener(this);
			}
	} // }}}

	public void setCommandListener(CommandListener a) {
			listener = a;
	}

	/**
	 * Both color setups use index 0; they differ in whether the value and first label take
	 * fgExtColors or fgColors, while labels[1] uses fgSymColors in both.
	 */
	void setupTextColor() {
			int plusIndex=0;
			valueTF.setTextColor(DIC.fgExtColors[plusIndex]);
			labels[0].setTextColor(DIC.fgExtColors[plusIndex]);
			labels[1].setTextColor(DIC.fgSymColors[plusIndex]);
	}

	void setupTextColorPlus() {
			int plusIndex=0;
			valueTF.setTextColor(DIC.fgColors[plusIndex]);
			labels[0].setTextColor(DIC.fgColors[plusIndex]);
			labels[1].setTextColor(DIC.fgSymColors[plusIndex]);
	}

	/**
	 * Large-text mode adds 15%, e.g. a textH0 of 20 gives 23 for the value; the labels use textH2
	 * and textH1.
	 */
	void setupTextScale() {

			double pp;
			if (DIC.textSize < 5) {
					pp = 1;
			} else {
					pp = 1.15 ;
			}
			valueTF.setTextSize((float) (DIC.textH0 * pp));
			labels[0].setTextSize((float) (DIC.textH2 * pp));
			labels[1].setTextSize((float) (DIC.textH1 * pp));
	}

	/**
	 * Clears all text before toggling; labels[1] keeps its enabled state.
	 */
	public void setEnabled(boolean t) {
			setEmptyAll();
			labels[0].setEnabled(t);
			valueTF.setEnabled(t);
	}

	public void setEmptyAll() {
			valueTF.setText("");
			labels[0].setText("");
			labels[1].setText("");
	}

	public EntityUniI getEntityUniI() {
			return entityUnitInfo;
	}

	/**
	 * Must be called before setValue or setValueEmpty, which read this object's labels.
	 */
	public void setEntityUniI(EntityUniI uu) {
			entityUnitInfo = uu;
			setLabels(entityUnitInfo.labels);
	}

	public void setValueEmpty() {
			entityUnitInfo.setValueEmpty();
			setValue("");
	}

	/**
	 * Labels are set in order up to the array's length, which must be at most two; an empty label
	 * is hidden with GONE so it takes no space.
	 */
	private void setLabels(String labels_[]) {

			for (int i = 0; i < labels_.length; i++) {
					labels[i].setText(labels_[i]);

					int c;
					if (labels_[i].length() > 0) {
							c = View.VISIBLE;
					} else {
							c = View.GONE;
					}
					labels[i].setVisibility(c);
			}
	}

	public void setValue(String user) {
			setLabels(entityUnitInfo.labels);
			valueTF.setText(user);
	}

	/**
	 * Formats with the shared DIC.formAll and DIC.formSub settings, then shows the result the same
	 * way as a string value.
	 */
	public void setValue(double value, int mode) {
			String q = XFormat.form(DIC.formAll, DIC.formSub, value);
			setValue(q);
	}

	void setBackground(int s) {
			// 21 selects the selected background; any other value restores the normal one.
			if (s == 21) {
					mainLayout.setBackgroundDrawable(DIC.selectedBack);
			} else {
					mainLayout.setBackgroundDrawable(DIC.normalBack);
			}
	}

	public void onClick(View v) {
	}

	public boolean onLongClick(View v) {
			if (v==valueTF) {
			}
			// Returning true consumes the long press, so no click follows it.
			return true;
	}

}
