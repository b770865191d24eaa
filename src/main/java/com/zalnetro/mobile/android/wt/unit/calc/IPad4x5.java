/*
 * Builds a 4-row by 5-column calculator keypad whose keys type into whichever EditText was last
 * passed to setEditText. The constructor first copies sizes from the CalcBasicHeader. mkComponents
 * then creates the buttons and listeners, and arrangeComponents places them in rows inside body,
 * which is added to this TableLayout; each step reads what the step before it set. Character keys
 * write at the target field's selection, the C key clears all input through the header, and the
 * image key in slot 3 calls the header's clearInput on tap and clearInputAll on long press.
 * editText starts null, so keys do nothing until setEditText is called.
 */
package com.zalnetro.mobile.android.wt.unit.calc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XImageButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;

public class IPad4x5 extends TableLayout {
// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	static final String keyS
		="789_C456×÷123+–0.E()";
	/**
	 * One style letter per position of keyS; through setTextStyle this makes ×, ÷, +, –, ( and )
	 * blue and the other keys black.
	 */
	static final String keyC  // key color
		="xxxzzxxxyyxxxyyxxxyy";
	// NOTE: x, z: black, y: blue
	static final int COL=5;
	static final int ROW=4;
// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	public TableLayout body;
	/**
	 * Indexed like keyS; slot 3 stays null because the build loop skips '_', and arrangeComponents
	 * puts cBT there instead.
	 */
	XButton[] bt;
	EditText editText;
	private XImageButton cBT;
	int buttonEdge;
	int IPad4x5_w;
	int IPad4x5_h;

	Context C;
	private CalcBasicHeader calcBasicH;
	private ShareCtrl SC;

	public IPad4x5(CalcBasicHeader calcBasicHeader) {
		super(calcBasicHeader.C);
		this.calcBasicH=calcBasicHeader;
		this.C=calcBasicHeader.C;
		this.SC=calcBasicHeader.SC;
		// Sizes must be copied first: mkComponents reads fSizeKey and buttonEdge, and
		// arrangeComponents reads the pad width and height.
		setupLayoutInfo();

		mkComponents();
		arrangeComponents();

		LinearLayout.LayoutParams lpbody
			=new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT);
		this.addView(body,lpbody);

		this.setGravity(Gravity.CENTER);
		// Clears editText, so a newly built pad ignores key presses until setEditText supplies a
		// target.
		init();
	}

	public void setEditText(EditText editText){
		this.editText=editText;
	}
	float fSizeKey;

private void setupLayoutInfo(){
	buttonEdge=calcBasicH.edge;
	IPad4x5_w =calcBasicH.IPad4x5_w;
	IPad4x5_h =calcBasicH.IPad4x5_h;
	fSizeKey  =calcBasicH.fSizeKey;
}

public void init(){
 editText=null;
}
public void mkComponents(){
	buttonListener=new ButtonListener();
	allDelListener=new AllDelListener();
	
	bt=new XButton[ROW*COL];
	// Built before the loop so cBT exists when arrangeComponents places it in slot 3.
	mkImageButtons(); 
	// delete button is mkced separately.
	for(int i=0;i<bt.length;i++){
		char cc=keyS.charAt(i);
		if(cc=='_')continue;
		bt[i]=new XButton(C);
		bt[i].setPadding(0,0,0,0);

		bt[i].setTextSize(fSizeKey);
		bt[i].setSingleLine();
		// The view id is the key's character code, e.g. '7' gives 55.
		bt[i].setId(cc);
		
		ShapeDrawable   onP;
		ShapeDrawable   offP;
		// The C key gets red drawables and clears everything through allDelListener instead of
		// inserting text.
		if(cc=='C'){
			onP=XTools.getShapeDrawable(
				buttonEdge,DrawableFactory._red_released());
			offP=XTools.getShapeDrawable(
				buttonEdge,DrawableFactory._red_pressed());
			bt[i].setText("C");
			bt[i].setOnClickListener(allDelListener);
		}else{
			onP=XTools.getShapeDrawable(
				buttonEdge,DrawableFactory._normal_released());
			offP=XTools.getShapeDrawable(
				buttonEdge,DrawableFactory._normal_pressed());
			// With comma notation the decimal key shows ',' and therefore inserts ',', since
			// ButtonListener types the label text.
			if(cc=='.' && Inf.commaNotation)
				cc=',';
			bt[i].setText(String.valueOf(cc));
			bt[i].setOnClickListener(buttonListener);
		}
		
		bt[i].setDrawables(offP,onP);
		setTextStyle(bt[i],keyC.charAt(i));
	}/*#for(i)*/

	body=new TableLayout(C);
}
/**
 * Only the text color depends on the style letter: 'y' gives blue, while 'x', 'z' and any other
 * letter give black.
 */
private void setTextStyle(XButton button,char cc){
	int color=Color.BLACK;

       	Typeface typeface;
      	switch(cc){
		case 'x':
               	typeface=Typeface.create(Typeface.SANS_SERIF,
		Typeface.NORMAL);
               	break;
		
		case 'z':
	       	typeface=Typeface.create(Typeface.SANS_SERIF,
		Typeface.NORMAL);
               	break;
		
		case 'y':
	       	typeface=Typeface.create(Typeface.SANS_SERIF,
		Typeface.NORMAL);
		color=Color.BLUE;
       		break;
		
		default:
			break;
       	}
	button.setTextColor(color);
}

public void arrangeComponents(){
	TableRow.LayoutParams lpnv
	 =new TableRow.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lpnv.setMargins(0,0,0,0); // LeftTopRightBottom

	int w = IPad4x5_w;
	int h = IPad4x5_h;

	// Key size is a share of the pad: with Wall 5400 and Hall 4400, a 540×440 pad gives keys
	// 540*1000/5400 = 100 px wide and 440*1000/4400 = 100 px high.
	int mWidth =(int)(w*Wunit/Wall);
	int mHeight=(int)(h*Hunit/Hall);
	TableRow.LayoutParams lpkey
	 =new TableRow.LayoutParams(
		mWidth,
		mHeight);
	// Margins use the same scale: for that pad 540*50/5400 = 5 px left and right, and 440*50/4400
	// = 5 px top and bottom.
	int lm=(int)(w*Wgap/Wall);
	int tm=(int)(h*Hgap/Hall);
	lpkey.setMargins(lm,tm,lm,tm); // left,top,right,bottom
	//+++++++++++++++++++++++++++++++++++++++++++++++++

	for(int i=0,k=0;i<ROW;i++){
		TableRow row=new TableRow(C);
		row.setGravity(Gravity.CENTER);
		row.setWeightSum(1.00f);
		row.setPadding(0,0,0,0);
		for(int j=0;j<COL;j++,k++){
			if(k==3){
				row.addView(cBT,lpkey);
			}else{
				row.addView(bt[k],lpkey);
			}
		}

		body.addView(row,lpnv);
		body.setPadding(0,0,0,0);
	}

	body.setGravity(Gravity.CENTER);
}

private ButtonListener buttonListener;
class ButtonListener implements OnClickListener{
	public void onClick(View v){
		// No target has been set yet, so the key press is ignored.
		if(editText == null)return;
		
		CharSequence text;
		CharSequence key=((TextView)v).getText();
		char cc=key.charAt(0);
		// The glyphs for multiply, divide and minus are inserted as ASCII '*', '/' and '-'; every
		// other label is inserted as shown.
		if(cc=='×')
			text="*";
		else if(cc=='÷')
			text="/";
		else if(cc=='–')
			text="-";
		else
			text=key;

		int startSel=editText.getSelectionStart();
		int endSel  =editText.getSelectionEnd();

		try{
		// Replaces the selected range, or inserts at the cursor when start equals end, with the
		// first character of text.
		editText.getEditableText()
		.replace(startSel,endSel,text,0,1);
		// The extra step of 1 is taken only when a range was replaced; with a bare cursor the
		// position left by replace is kept.
		int offset=0;
		if(startSel!=endSel)
			offset=1;
		editText.setSelection(
			editText.getSelectionStart()+ offset);
		}catch(Throwable e){
			editText.setText(text);
			editText.setSelection(1);
		}
	}
}

private AllDelListener allDelListener;
class AllDelListener implements OnClickListener{
	public void onClick(View v){
		try{
			// Vibrates for 40 ms when vibration is enabled, then clears all input through the
			// header; any exception is swallowed, so a failure here is silent.
			if(SC.SO.vibOn)
				Inf.vibrator.
					vibrate(40);
			calcBasicH.clearInputAll();
		}catch(Exception e){
		}
	}
}

class DelListener implements OnClickListener{
	public void onClick(View v){
		calcBasicH.clearInput(editText);
	}
}

class DelLongListener implements OnLongClickListener{
	public boolean onLongClick(View v){
		if(SC.SO.vibOn)
			Inf.vibrator.
				vibrate(20);
		calcBasicH.clearInputAll(editText);
		// Returning true consumes the long press, so the tap handler does not also run after it.
		return true;
	}
}

private void mkImageButtons(){
	cBT=new XImageButton(C);
	// The delete icon is combined with a localized word looked up by key through ShareCtrl._L.
	cBT.setImageDrawable(XTools.withWord(C, R.drawable.delete, SC._L("___ljw_di_pexdppcu")));
	cBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	// Padding of twice the edge width on each side keeps the icon inset, and CENTER_INSIDE scales
	// it down to fit.
	cBT.setPadding(buttonEdge*2,
	 buttonEdge*2,buttonEdge*2,buttonEdge*2);
	ShapeDrawable   onP;
	ShapeDrawable   offP;
	onP=XTools.getShapeDrawable(
		buttonEdge,DrawableFactory._normal_released());
	offP=XTools.getShapeDrawable(
		buttonEdge,DrawableFactory._normal_pressed());

	cBT.setDrawables(offP,onP);

	cBT.setOnClickListener(new DelListener());
	cBT.setOnLongClickListener(new DelLongListener());
}

// *****************************************************
//		key area definitions, in relative units
//		scaled to IPad4x5_w x IPad4x5_h.
// *****************************************************
double Hunit=1000.0;
double Hgap= 50.0;

/**
 * For ROW 4 this is 4*1000 + 6*50 + 100 = 4400 units, the total that key and gap heights are
 * divided by.
 */
double Hall=Hunit*ROW+Hgap*(ROW+2)+50+50;

double Wunit=1000.0;
double Wgap=  50.0;

/**
 * For COL 5 this is 5*1000 + 8*50 = 5400 units, the total that key and gap widths are divided by.
 */
double Wall=   Wunit*COL+Wgap*(COL+3)+  0+ 0;

}
