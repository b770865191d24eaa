/*
 * Builds one list row that shows an entity: two stacked labels on the left and a single-line value
 * on the right, with a thin marker strip at the far left. The constructor creates the text views
 * in mkComponents before createUnitItem lays them out, because the layout adds those same view
 * objects. Label and value text come from an attached EntityUniI, which must be set through
 * setEntityUniI before setValue, setValueEmpty or beCloneOf run. Taps on the row or its texts, and
 * long presses on its texts, report this row's index back to the owning DestUniP.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XFont;

public class EntityUnit extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	private DestUniP destUniP;
	private TextView labels[];
	TextView valueTF;
	View markV; // marked shape
	private int index;
	private Context context;
	private RelativeLayout main;

	private CommandListener listener = null;
	private EntityUniI entityUnitInfo;

	@SuppressWarnings("unused")
	private TextView dumV;

	/**
	 * The index is the row position. It picks the alternating colour in setupTextColor and is sent
	 * to DestUniP on every touch. mkComponents must come first, since createUnitItem adds labels,
	 * valueTF and markV and they would still be null otherwise.
	 */
	public EntityUnit(Context context, int index, DestUniP udp) {
		super(context);
		this.context = context;
		this.index = index;
		destUniP = udp;

		mkComponents();
		this.setOnClickListener(this);

		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		main = createUnitItem();
		this.addView(main, par);

	}

	/**
	 * Takes context, index and owner from target and copies its info through EntityUniI.beCloneOf.
	 * It then shows the target's displayed value text. This unit's own entityUnitInfo must already
	 * be non-null. The views and the command listener are not copied.
	 */
	public void beCloneOf(EntityUnit target) {
		context = target.context;

		index = target.index;
		destUniP = target.destUniP;

		entityUnitInfo.beCloneOf(target.entityUnitInfo);

		String rsS = target.valueTF.getText().toString();
		this.setValue(rsS);

	}

	/**
	 * This is an overload taking EntityUnit, not an override of Object.equals. It compares the
	 * displayed value first, then each label pair in turn. For example, value "5" on both sides
	 * with labels "a" and "b" returns false at the first mismatch.
	 */
	public boolean equals(EntityUnit target) {
		boolean got = false;
		boolean sbeq = valueTF.getText().toString()
				.equals(target.valueTF.getText().toString());
		if (sbeq) {
			for (int i = 0; i < labels.length; i++) {
				boolean ieq = labels[i].getText().toString()
						.equals(target.labels[i].getText().toString());
				if (!ieq) {
					got = false;
					return got;
				}
			}
			got = true;
		}

		return got;
	}

	/**
	 * Nests RelativeLayouts: p1 holds labels[0], p2 holds labels[1] on the left and valueTF on the
	 * right, and content stacks p2 below p1. E then places p0, which holds markV at DIC.markW wide
	 * and full height, at the left, with content to its right. Every margin is zero.
	 */
	private RelativeLayout createUnitItem() {
		RelativeLayout.LayoutParams RLP;
		int content_margin = 0;
		int val_margin = 0;
		int mark_margin = 0;
		int mark_w = DIC.markW;
		int mark_color = Color.rgb(228, 228, 226);

		// labels
		RelativeLayout p1 = new RelativeLayout(context);
		// p1 needs an id so that p2 can be placed BELOW it.
		int id1 = View.generateViewId();
		p1.setId(id1);

		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(content_margin, content_margin, content_margin,
				content_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p1.addView(labels[0], RLP);


		RelativeLayout p2 = new RelativeLayout(context);

		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(content_margin, content_margin, content_margin,
				content_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p2.addView(labels[1], RLP);


		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(val_margin, val_margin, val_margin, val_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p2.addView(valueTF, RLP);

		RelativeLayout content = new RelativeLayout(context);

		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(val_margin, val_margin, val_margin, val_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		content.addView(p1, RLP);

		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(content_margin, content_margin, content_margin,
				content_margin);
		RLP.addRule(RelativeLayout.BELOW, p1.getId());
		RLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		content.addView(p2, RLP);

		RelativeLayout p0 = new RelativeLayout(context);

		RLP = new RelativeLayout.LayoutParams(mark_w,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RLP.setMargins(mark_margin, mark_margin, mark_margin, mark_margin);
		p0.addView(markV, RLP);

		// p0 needs an id so that content can use RIGHT_OF.
		p0.setId(View.generateViewId());

		RelativeLayout E = new RelativeLayout(context);
		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(content_margin, content_margin, content_margin,
				content_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		E.addView(p0, RLP);

		RLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RLP.setMargins(content_margin, content_margin, content_margin,
				content_margin);
		RLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RLP.addRule(RelativeLayout.RIGHT_OF, p0.getId());
		E.addView(content, RLP);

		return E;
	}

	/**
	 * Every text view forwards clicks and long clicks to this unit, so a touch anywhere in the row
	 * is handled in one place. setupTextScale needs the views to exist already. markV starts red
	 * and invisible.
	 */
	private void mkComponents() {

		{
			valueTF = new TextView(context);
			valueTF.setTypeface(XFont.sans);

			valueTF.setSingleLine();
			valueTF.setOnClickListener((OnClickListener) this);
			valueTF.setOnLongClickListener(this);
			valueTF.setBackgroundColor(Color.TRANSPARENT);
		}

		// There are exactly two labels. setLabels loops over the info's label array, so that array
		// may hold at most two entries.
		int li = 2;
		labels = new TextView[li];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new TextView(context);
			labels[i].setSingleLine();
			labels[i].setTypeface(XFont.sans);
			labels[i].setBackgroundColor(Color.TRANSPARENT);
			labels[i].setOnClickListener((OnClickListener) this);
			labels[i].setOnLongClickListener(this);
		}

		setupTextScale();

		markV = new View(context);
		markV.setBackgroundColor(Color.RED);
		markV.setVisibility(View.INVISIBLE);

	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	void setupTextColor() {
		// index % 2 gives 0 for even rows and 1 for odd rows, so colours alternate; for example,
		// row 3 uses entry 1.
		int ri = index % 2;
		valueTF.setTextColor(DIC.fgExtColors[ri]);
		labels[0].setTextColor(DIC.fgExtColors[ri]);
		labels[1].setTextColor(DIC.fgSymColors[ri]);

	}

	void setupTextColorPlus() {
		// Same as setupTextColor, but the value and first label take DIC.fgColors.
		int ri = index % 2;
		valueTF.setTextColor(DIC.fgColors[ri]);
		labels[0].setTextColor(DIC.fgColors[ri]);
		labels[1].setTextColor(DIC.fgSymColors[ri]);

	}

	void setupTextScale() {
		// Each DIC base size is multiplied by 1.1, so a base of 20 becomes 22.
		double sca = 1.1;

		valueTF.setTextSize((float) (DIC.textH0*sca));
		labels[0].setTextSize((float) (DIC.textH2*sca));
		labels[1].setTextSize((float) (DIC.textH1*sca)); 

	}

	/**
	 * Clears all three texts first. Only labels[0] and valueTF are toggled; labels[1] and the
	 * row's own enabled state stay unchanged.
	 */
	public void setEnabled(boolean isset) {
		setEmptyAll();
		labels[0].setEnabled(isset);
		valueTF.setEnabled(isset);
	}

	public void setEmptyAll() {

		valueTF.setText("");
		labels[0].setText("");
		labels[1].setText("");
	}

	public EntityUniI getEntityUniI() {
		return entityUnitInfo;
	}

	public void setEntityUniI(EntityUniI unitInfo) {
		entityUnitInfo = unitInfo;

		setLabels(entityUnitInfo.labels);

	}

	public boolean isValueEmpty() {
		String rs = valueTF.getText().toString();
		// Only zero characters counts as empty, so whitespace counts as a value.
		return (rs.length() < 1);
	}

	public void setValueEmpty() {
		// Clears the info first, then the shown text.
		entityUnitInfo.setValueEmpty();
		setValue("");
	}

	/**
	 * Labels with empty text become GONE so they take no space. Non-empty ones are set VISIBLE
	 * again, which undoes an earlier GONE.
	 */
	private void setLabels(String vv[]) {
		for (int i = 0; i < vv.length; i++) {
			labels[i].setText(vv[i]);
			int vi = View.VISIBLE;
			if (vv[i].length() < 1) {
				vi = View.GONE;
			}
			labels[i].setVisibility(vi);
		}
	}

	public void setValue(String rs) {
		// Labels are re-applied on every call so they follow changes in the info; entityUnitInfo
		// must be set.
		setLabels(entityUnitInfo.labels);
		valueTF.setText(rs);
	}

	@SuppressWarnings("deprecation")
	void setBackground(int command) {
		// Command 21 shows the selected background; any other value restores the normal one.
		if (command == 21) {
			main.setBackgroundDrawable(DIC.selectedBack);
		} else {
			main.setBackgroundDrawable(DIC.normalBack);
		}
	}

	public void onClick(View v) {
		// Every tap, whether on the row or on any text view, reports this row's index.
		destUniP.setTouchOn(index);
	}

	@Override
	public boolean onLongClick(View v) {

		// for copy
		if (v == valueTF) {
			// Only a non-empty value is copied and shown in a toast. A long press on an empty
			// value does nothing, but it still consumes the event.
			String rs = valueTF.getText().toString();
			if (rs.length() > 0) {
				destUniP.setTouchOn(index);
				UnitActivity.clipboard.setText(rs);
				String ad = rs + "   [ " + DIC.copyS + " ] ";
				Toast.makeText(context, ad, Toast.LENGTH_SHORT).show();
			}
		} else {
			
			// A long press on a label vibrates for 20 ms when vibration is on. It calls the
			// listener only for non-host info and when a listener is set, then marks this index as
			// the target.
			if(destUniP.SC.SO.vibOn) {
				Inf.vibrator.vibrate(20);
			}
			
			if (!entityUnitInfo.host) {
				if (listener != null) {
					listener.commandPerformed(index);
				}
			}

			destUniP.setTargetMark(index);
		}

		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
