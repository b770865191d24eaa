/*
 * A LinearLayout that shows one unit entry as a row of two labels and a value text, styled
 * according to the DestUniP it is given. The constructor picks border drawables from the
 * single-line flag, builds the three TextViews, and places them into one row view that is kept as
 * main for later background changes. Text comes from an EntityUniI passed to setEntityUniI, which
 * must be set before setValue, setValueEmpty or beCloneOf, since they read it. A tap reports the
 * row index to destUniP, while a long press either copies the value or notifies the
 * CommandListener.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XTools;

public class EntityUni extends LinearLayout implements View.OnClickListener,View.OnLongClickListener{

	/**
	 * Drawable ids chosen once in setupLayout and applied to main by setBackground: border for the
	 * normal state, borderHL for the highlighted one.
	 */
	int border;
	int borderHL;
	Context C;
	/**
	 * Row position, used to alternate text colours by parity and passed to destUniP.setTouchOn and
	 * the listener.
	 */
	int index;
	TextView valueTF;
 private TextView[] labels;
	DestUniP destUniP;
	private  CommandListener listener = null;
	private EntityUniI entityUnitInfo;
 private View main;

	/**
	 * Order matters: destUniP must be assigned before setupLayout and mkComponents read it, and
	 * mkComponents must run before getEntityRow, which places the TextViews it creates.
	 */
	public EntityUni(Context c,int i,DestUniP udp) {
		super(c);
		this.C=c;
		index=i;
		destUniP=udp;
		setupLayout();
		mkComponents();
		this.setOnClickListener(this);
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		main=getEntityRow();
		addView(main, lp);
	}

 public void setupLayout() {
		if(destUniP.isEntitySingleLine){
			border=R.drawable.border_entity_1_normal;
			borderHL=Inf.BORDER_ENTITY_1_HIGHLIGHT;
		}else{
			border=R.drawable.border_entity_2_normal;
			borderHL=Inf.BORDER_ENTITY_2_HIGHLIGHT;
		}
	}
	
	/**
	 * Takes the other row's context, index and provider, and has the info copy all of its fields;
	 * setValue then reloads the labels from that copied info and copies the shown value text. This
	 * row's entityUnitInfo must already be set.
	 */
	public void beCloneOf(EntityUni r) {
		this.C=r.C;
		index =r.index ;
		destUniP=r.destUniP;
		this.entityUnitInfo.beCloneOf(r.entityUnitInfo);//always override, include value and all property
		setValue(r.valueTF.getText().toString());

	}
	

	/**
	 * Compares shown text only: the value first, then each label by position; it returns true only
	 * if every pair matches.
	 */
	public boolean equals(EntityUni r) {
		String a =this.valueTF.getText().toString();
		String b =r.valueTF.getText().toString();
		if(!a.equals(b)){
			return false; 
	  }
	  else{
			int i=0;
			while(i<labels.length){
				a=labels[i].getText().toString();
				b=r.labels[i].getText().toString();
				if(!a.equals(b)){
					return false;
			  }
				i++;
			}
	  }
		return true; 

	}

 /**
  * Single-line mode keeps one RelativeLayout: labels[0] at the left, labels[1] just right of it,
  * and the value at the right edge. Two-line mode puts labels[0] on the first row, then labels[1]
  * on the left and the value on the right of a second row, with both rows stacked vertically. For
  * example, with m1 at 10, labels[1] gets a left margin of (int)(10*1.2) = 12.
  */
 private View getEntityRow() {
	
  int m1=Inf.R0_EDGE;
  int m2=Inf.R1_EDGE;
  int m3=Inf.R1_EDGE;
  if(destUniP.isEntitySingleLine){

   RelativeLayout rlyt = new RelativeLayout(C);
   RelativeLayout.LayoutParams rlp;

   rlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins(m1, m3, 0, m3);
   rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   rlyt.addView(labels[0], rlp);

   rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins(m2, m3, 0,m3);
   // RIGHT_OF relies on the id that mkComponents gave labels[0] through generateViewId.
   rlp.addRule(RelativeLayout.RIGHT_OF, labels[0].getId());
   rlp.addRule(RelativeLayout.ALIGN_TOP, labels[0].getId());
   rlyt.addView(labels[1], rlp);

   rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins(m2, m3, m1, m3);
   rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   rlp.addRule(RelativeLayout.ALIGN_TOP, labels[0].getId());
   rlp.addRule(RelativeLayout.RIGHT_OF, labels[1].getId());
   rlyt.addView(valueTF, rlp);

   valueTF.setId(View.generateViewId());
   // The container listens too, so taps and long presses on the margins between children also
   // reach this row.
   rlyt.setOnClickListener(this);
   rlyt.setOnLongClickListener(this);
   return rlyt;
  }else{

   RelativeLayout rlyt = new RelativeLayout(C);
   RelativeLayout.LayoutParams rlp;

   rlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins(m1, m3, m2, 1);
   rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   rlyt.addView(labels[0], rlp);

   RelativeLayout rlyt1 = new RelativeLayout(C);

   rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins(m2, 1, m1,m3);
   rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   rlyt1.addView(valueTF, rlp);

   rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   rlp.setMargins((int)(m1*1.2), 1, m2, m3);
   rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
   rlyt1.addView(labels[1], rlp);

   LinearLayout l2 = new LinearLayout(C);
   l2.setOrientation(LinearLayout.VERTICAL);
   l2.addView(rlyt,new LinearLayout.LayoutParams(
     LinearLayout.LayoutParams.MATCH_PARENT,
     LinearLayout.LayoutParams.WRAP_CONTENT));
   l2.addView(rlyt1,new LinearLayout.LayoutParams(
     LinearLayout.LayoutParams.MATCH_PARENT,
     LinearLayout.LayoutParams.WRAP_CONTENT));

   l2.setOnClickListener(this);
   l2.setOnLongClickListener(this);
   return l2;

  }
 }

	private void mkComponents () {

		valueTF = new TextView(C);
		valueTF.setGravity(Gravity.RIGHT);
		valueTF.setPadding(Inf.R1_EDGE*3, 0, 0, 0);
		valueTF.setSingleLine();
		valueTF.setOnClickListener(this);
		valueTF.setOnLongClickListener(this);
		valueTF.setBackgroundColor(Inf.C_BACKGROUND_BASE);

		// Slot 0 and slot 1 match EntityUniI.labels, which init fills with the row's description
		// and symbol.
		labels=new TextView[2];

		labels[0]=new TextView(C);
		labels[0].setSingleLine();
		labels[0].setPadding(0, 0, 0, 0);
		labels[0].setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
		labels[0].setOnClickListener(this);
		labels[0].setOnLongClickListener(this);
		labels[0].setBackgroundColor(0);
		labels[0].setId(View.generateViewId());
		
		labels[1]=new TextView(C);
		labels[1].setSingleLine();
		labels[1].setPadding(Inf.R1_EDGE, 0, Inf.R1_EDGE, 0);
		labels[1].setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
		labels[1].setOnClickListener(this);
		labels[1].setOnLongClickListener(this);

	// The symbol label gets a shape background built from the provider's symBackLG value and the
	// R1_EDGE size.
	ShapeDrawable vBgD =
	XTools.getShapeDrawable(
  Inf.R1_EDGE,
		destUniP.symBackLG); 


	labels[1].setBackground(vBgD);

		setupTextScale();
	}

	public void setCommandListener(CommandListener c){
		listener = c;
	}

	/**
	 * Parity picks the colour: even indexes use entry 0 and odd indexes use entry 1, so index 5
	 * uses fgExtColors[1].
	 */
	void setupTextColor() {
		int x=index%2;
		valueTF.setTextColor(DIC.fgExtColors[x]);
		labels[0].setTextColor(DIC.fgExtColors[x]);
		labels[1].setTextColor(DIC.fgExtColors[x]);
	}

	void setupTextColorPlus() {
		int x=index%2;
		valueTF.setTextColor(DIC.fgColors[x]);
		labels[0].setTextColor(DIC.fgColors[x]);
		labels[1].setTextColor(DIC.fgColors[x]);
	}

	void setupTextScale() {
		valueTF.setTextSize((float)(Inf.F1_TEXT));
		labels[0].setTextSize((float)(Inf.F1_TEXT));
		// The symbol label is drawn at 0.8 of the base text size.
		labels[1].setTextSize((float)(0.8*Inf.F1_TEXT));
	}

 @Override
 public void setEnabled(boolean b) {
  setEmptyAll();
  labels[0].setEnabled(b);
  valueTF.setEnabled(b);
 }

	/**
	 * Clears only the shown text; the value kept in EntityUniI is left unchanged.
	 */
	public void setEmptyAll() {
		valueTF.setText("");
		labels[0].setText("");
		labels[1].setText("");
	}

	public EntityUniI getEntityUniI() {
		return entityUnitInfo;
	}

	/*
* stores the unit info and sets up the labels from it
* */
 public void setEntityUniI(EntityUniI sx) {
  entityUnitInfo =sx;
		setLabels(sx.labels);
	}

	public boolean isValueEmpty() {
		// Emptiness is judged from the shown text, not from EntityUniI.hasValue.
		return  valueTF.getText().toString().length()< 1;
	}
	/*
	 * clears the stored value and the shown text
	 * */
	public void setValueEmpty() {
		entityUnitInfo.setValueEmpty();
		setValue("");
	}

	/**
	 * A label whose string is empty becomes GONE, so the layout closes the gap. Since there are
	 * two label slots, at most two strings are expected.
	 */
	private void setLabels(String[] strings) {
		for (int n=0;n<strings.length;n++){
			labels[n].setText(strings[n]);
			int vb=(strings[n].length()>0)?View.VISIBLE:View.GONE;
			labels[n].setVisibility(vb);
		}
	}

 /**
  * Labels are refreshed from the info on every call, so a change to entityUnitInfo.labels shows up
  * with the next value.
  */
 public void setValue(String strString) {
  setLabels(entityUnitInfo.labels);
  valueTF.setText(strString);
 }

	/**
	 * Code 21 gives the normal border and code 24 the highlighted one; any other code sets
	 * resource 0, which removes the background.
	 */
	void setBackground(int focusColor) {
		if(focusColor==21){
			main.setBackgroundResource(border);
		} else if(focusColor==24){
			main.setBackgroundResource(borderHL);
		}else {
			main.setBackgroundResource(0);
		}

	}
 @Override
 public void onClick(View v) {
  destUniP.setTouchOn(this.index);
 }

 @Override
	public boolean onLongClick(View v) {
		String s;
		if(v==valueTF){
			s=valueTF.getText().toString();
			if(s.length()>0){
    destUniP.setTouchOn(index);
    UnitActivity.clipboard.setText(s);
				s+="   [ "+DIC.copyS+" ] ";
				Toast.makeText(C, s, Toast.LENGTH_SHORT).show();
			}
		}
  else{
    if (destUniP.SC.SO.vibOn)
     Inf.vibrator.vibrate(20);
  if(listener!=null)
			listener.commandPerformed(this.index);}
		return true;
	}

}
