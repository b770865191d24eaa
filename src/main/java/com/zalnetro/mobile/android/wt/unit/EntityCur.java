/*
 * Builds and drives one currency row: a flag image, a code label, a description label and a
 * right-aligned value text, laid out on one line or two depending on DestCurP.isEntitySingleLine.
 * The row's data lives in an EntityCurI set through setEntityCurI, which fills the labels and the
 * flag; setValue(double) formats a number into the value text. Clicks on any part report the row
 * index to DestCurP.setTouchOn. A long press on the value copies it to the clipboard, and a long
 * press elsewhere is forwarded to the CommandListener.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.math.XFormat;

public class EntityCur extends LinearLayout implements View.OnClickListener,
									View.OnLongClickListener{
	/**
	 * Stays null until setEntityCurI runs, yet setLabels, beCloneOf and setValueEmpty read it, so
	 * it must be assigned before any of them is called.
	 */
	private EntityCurI entityCurI;
	Context C;
	private int index;
	private int border;
	private int borderHL;
	private CommandListener listener=null;
	DestCurP destCurP;
	
	/**
	 * setValue(double) reads the text of labels[0] to choose the precision, so the code label must
	 * be filled before a value is set.
	 */
	private TextView[] labels;	
	TextView valueTF;
	ImageView flagIV;
	private View main;

	/**
	 * The order matters: destCurP must be stored before setupLayout reads its line mode, and
	 * mkComponents must create the views before getEntityRow places them.
	 */
	public EntityCur(Context context, int index, DestCurP ucp) {
		super(context);
		this.C=context;
		this.index=index;
		this.destCurP=ucp;
		
		setupLayout();
		mkComponents();
		
		setOnClickListener(this);
		
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		main=getEntityRow();
		this.addView(main, llp);
	}
	
	public void setupLayout(){
		if(destCurP.isEntitySingleLine){
			border=R.drawable.border_entity_1_normal;
			borderHL=Inf.BORDER_ENTITY_1_HIGHLIGHT;
		}else{
			border=R.drawable.border_entity_2_normal;
			borderHL=Inf.BORDER_ENTITY_2_HIGHLIGHT;
		}	
	
	}
	
	/**
	 * Copies the other row's data into this row's existing EntityCurI, so this row's entityCurI
	 * must already be set; the flag is refreshed through setLabels.
	 */
	public void beCloneOf(EntityCur ec){
		C=ec.C;
		index=ec.index;
		destCurP=ec.destCurP;

		entityCurI.beCloneOf(ec.entityCurI);
		
		//labels
		setLabels(ec.entityCurI.labels);
		
		//value
		valueTF.setText(ec.valueTF.getText().toString());
		
	}
	/**
	 * Compares only the displayed value and label texts, not the model; assumes the other row also
	 * has two labels.
	 */
	public boolean equals(EntityCur ec){
		if(!valueTF.getText().toString().equals(
							ec.valueTF.getText().toString())){
			return false;
		}
		for(int i=0; i<labels.length; i++){
			if(!labels[i].getText().toString().equals(
						ec.labels[i].getText().toString())){
				return false;
			}
		}
		return true;
	}
	private View getEntityRow(){
		// Flag size derives from the line height: with H1_LINE 40, the width is 28 and the height
		// is (int)19.6 = 19, so the flag is wider than tall.
		int imget=(int)(Inf.H1_LINE*0.7);
		int imgw=(int)(imget*0.7);
		
		if(destCurP.isEntitySingleLine){
			final int r0=Inf.R0_EDGE;
			final int r1=Inf.R1_EDGE;
		
			//all -- rlayout
			
			RelativeLayout rll=new RelativeLayout(C);
			//valueTF
			RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r0, r1, r0, r1);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rll.addView(valueTF, rllp);
			// Each view gets a generated id right after it is added, before a later rule reads
			// that id; labels[0] likewise gets its id before the rules for labels[1] refer to it.
			valueTF.setId(View.generateViewId());
			
			//imgView
			rllp=new RelativeLayout.LayoutParams(imget, imgw);
			rllp.setMargins(r0, r1, 0, r1);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rll.addView(flagIV, rllp);
			flagIV.setId(View.generateViewId());
				
			//labels[0]	
			rllp=new RelativeLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, 
									LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r0, r1, 0, r1);
			// labels[0] sits right of the flag and shares the value's baseline, and labels[1]
			// fills the space between labels[0] and the value.
			rllp.addRule(RelativeLayout.RIGHT_OF, flagIV.getId());
			rllp.addRule(RelativeLayout.ALIGN_BASELINE, valueTF.getId());
			rll.addView(labels[0], rllp);
			labels[0].setId(View.generateViewId());
			
			//labels[1]
			rllp=new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r0, r1, r0, r1);
			rllp.addRule(RelativeLayout.RIGHT_OF, labels[0].getId());
			rllp.addRule(RelativeLayout.LEFT_OF, valueTF.getId());
			rllp.addRule(RelativeLayout.ALIGN_BASELINE, labels[0].getId());
			rll.addView(labels[1], rllp);
			
			return rll;
		}else{
			// The two-line layout puts the description on the first row, with the code on the left
			// and the value on the right of the second row; the flag sits in its own column to the
			// left of both rows.
			final int r0=Inf.R0_EDGE;
			final int r1=Inf.R1_EDGE;
			LinearLayout llt;
			//row 1 -- labels[1]
			RelativeLayout rll1=new RelativeLayout(C);
			RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r0, 0, r1, 0);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rll1.addView(labels[1], rllp);
		
			//row 2 -- valueTF, labels[0]
			RelativeLayout rll=new RelativeLayout(C);
			//valueTF
			rllp=new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r1, 0, r0, 0);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rll.addView(valueTF,rllp);
			
			//labels[0]
			rllp=new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.setMargins(r0, 0, r1, 0);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rll.addView(labels[0], rllp);

			//imgView
			llt=new LinearLayout(C);
			LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(
						imget, imgw);
			llp.setMargins(r0, 0, 0, 0);
			llt.addView(flagIV, llp);
			
			//allRelative 2 rows
			LinearLayout llVer=new LinearLayout(C);
			llVer.setOrientation(LinearLayout.VERTICAL);
			llVer.addView(rll1, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
			llVer.addView(rll, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
			
			//add imgView row and llVer --> llHor
			LinearLayout llHor= new LinearLayout(C);
			llHor.setOrientation(LinearLayout.HORIZONTAL);
			llHor.addView(llt, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT));
			llHor.addView(llVer, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));

			//add llHor into entity
			llHor.setGravity(Gravity.CENTER);
			// Only this container gets click and long-click listeners; in the single-line layout,
			// clicks on gaps reach the entity's own listener set in the constructor.
			llHor.setOnClickListener(this);
			llHor.setOnLongClickListener(this);
			return llHor;
		}	
	}
		
	private void mkComponents(){
		//valueTF
		valueTF=new TextView(C);
		valueTF.setGravity(Gravity.RIGHT);
		// The left padding keeps a gap of 2.5 edge units between a long value and the labels
		// beside it.
		valueTF.setPadding((int)(Inf.R0_EDGE*2.5), 0, 0, 0);
		valueTF.setSingleLine();
		valueTF.setOnClickListener(this);
		valueTF.setOnLongClickListener(this);
		valueTF.setBackgroundColor(Color.TRANSPARENT);
	
		//labels
		labels=new TextView[2];
		//labels[0]: code, labels[1]: description
		labels[0]=new TextView(C);
		labels[0].setSingleLine();
		labels[0].setPadding(0,0,0,0);
		labels[0].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		labels[0].setOnClickListener(this);
		labels[0].setOnLongClickListener(this);
		labels[0].setBackgroundColor(Color.TRANSPARENT);

		labels[1]=new TextView(C);
		labels[1].setSingleLine();
		labels[1].setPadding(0,0,0,0);
		labels[1].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		labels[1].setOnClickListener(this);
		labels[1].setOnLongClickListener(this);
		labels[1].setBackgroundColor(Color.TRANSPARENT);

		//imgView
		flagIV=new ImageView(C);
		
		setupTextScale();		
	}
	
	public void setCommandListener(CommandListener c){
		listener=c;
	}
	void setupTextColor(){
		// Even and odd row indexes take alternating colors from the DIC arrays.
		int cIndex=index%2;
		valueTF.setTextColor(DIC.fgExtColors[cIndex]);
		labels[0].setTextColor(DIC.fgExtColors[cIndex]);
		labels[1].setTextColor(DIC.fgSymColors[cIndex]);
	}
	void setupTextColorPlus(){
		int cIndex=index%2;
		valueTF.setTextColor(DIC.fgColors[cIndex]);
		labels[0].setTextColor(DIC.fgColors[cIndex]);
		labels[1].setTextColor(DIC.fgSymColors[cIndex]);
	}
	
	void setupTextScale(){
		// Sizes follow a fixed ratio: with F1_TEXT 20, the value is 20, the code is 18 and the
		// description is 16.4.
		double fontE=Inf.F1_TEXT;	
		
		valueTF.setTextSize((float)fontE);
		labels[0].setTextSize((float)(fontE*0.9));
		labels[1].setTextSize((float)(fontE*0.82));	
	}
	@Override
	public void setEnabled(boolean enable){
		// Texts are cleared before the enable state changes; only the code label and the value are
		// toggled.
		setEmptyAll();
		labels[0].setEnabled(enable);
		valueTF.setEnabled(enable);
	}
	public void setEmptyAll(){
		valueTF.setText("");
		labels[0].setText("");
		labels[1].setText("");
	}
	public EntityCurI getEntityCurI() {
		return entityCurI;
	}
	public void setEntityCurI(EntityCurI eql) {
		this.entityCurI=eql;
		setLabels(eql.labels);
	}
	public boolean isValueEmpty(){
		if(valueTF.getText().toString().length()<1)return true;
		else return false;
	}
	public void setValueEmpty(){
		// The model value becomes 0 while the shown text is empty, so isValueEmpty reports true
		// afterwards.
		entityCurI.setValue(0);
		setValue("");
	}
	private void setLabels(String[] lables){
		// A flag image is looked up by the format number only when the map exists and the format
		// is above 99; otherwise the image is cleared, so a reused row shows no stale flag.
		if(DestCurP.flagHash != null && entityCurI.format>99){
			Integer codeIdx=new Integer(entityCurI.format);		
			Bitmap bmp=DestCurP.flagHash.get(codeIdx);
			flagIV.setImageBitmap(bmp);	
		}else{
			flagIV.setImageBitmap(null);
		}
		for(int i=0; i<lables.length; i++){
			labels[i].setText(lables[i]);
			// An empty label is set to GONE so that it takes no room in the layout.
			int v=lables[i].length()>0? View.VISIBLE : View.GONE;
			labels[i].setVisibility(v);
		}
	}
	private void setValue(String value){
		valueTF.setText(value);	
	}
	
  public void setValue(double dval){
	int sub;
	String valueS;
	
	// Values of 10e9 (1e10) or more go through XFormat.form with three fewer than Inf.formSub.
	if(dval>=10e9){
		valueS=XFormat.form(Inf.formAll, Inf.formSub-3, dval);
	}else{
		// sub drops by one for each added digit: 12345 gives 4, 5000000 gives 3, and values from
		// 1e9 up to 1e10 give 0.
		if(dval<1000000)sub=4;
		else if(dval<10000000)sub=3;
		else if(dval<100000000)sub=2;
		else if(dval<1000000000)sub=1;
		else sub=0;
		String code=labels[0].getText().toString();
		// These three codes get three more than the normal count, for example 7 for a value below
		// one million.
		if("BTC".equals(code) || "XAU".equals(code) || "XAG".equals(code)){
			sub+=3;
		}
	
		valueS=XFormat.getCurrencyForm(dval, sub);
	}
	setValue(valueS);
  }

	void setBackground(int mode){
		// Mode 21 applies the normal border, mode 24 applies the highlight, and any other mode
		// removes the background.
		if(mode==21){
			main.setBackgroundResource(border);
		}else if(mode==24){
			main.setBackgroundResource(borderHL);
		}else{
			main.setBackgroundResource(0);	
		}
	}

	public void setFlagVisible(boolean flag){
		int visiable= flag? View.VISIBLE: View.GONE;
		flagIV.setVisibility(visiable);
	}
	
	void releaseBitmap(){
		flagIV.setImageBitmap(null);
	}
	///////////////////////
	@Override
	public void onClick(View v) {
	 destCurP.setTouchOn(index);
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(v==valueTF){
			// An empty value is neither copied nor selected, and no toast is shown.
			String copyStr=valueTF.getText().toString();
			if(copyStr.length()>0){
				destCurP.setTouchOn(index);
			
				UnitActivity.clipboard.setText(copyStr);
				String tip=copyStr
				 +"   [ "+ DIC.copyS +" ] ";

				Toast.makeText(C,tip,Toast.LENGTH_SHORT).show();
			}
		}else {
			// Any view other than the value gives a 20 ms vibration when enabled and hands the row
			// index to the listener, if one is set.
			if(destCurP.SC.SO.vibOn)
				Inf.vibrator.vibrate(20);
			if(listener!=null)listener.commandPerformed(index);
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
