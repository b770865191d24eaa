/*
 * Wraps one EntityUni row in a black RelativeLayout, which sits inside a LinearLayout with an
 * underline border background. The first constructor builds a new row for the given index and
 * provider. The second one reuses an existing row's context and provider with a new index, without
 * copying its content.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class EntityUniWrap extends LinearLayout{
	int idx;
	EntityUni entityUni;
 Context C;
 DestUniP udp;

	public EntityUniWrap(Context c,int i,DestUniP udp) {
		super(c);
		C=c;
		idx=i;
		this.udp=udp;
		mkComponents();
		RelativeLayout lt = arrangeComponents();
  lt.setBackgroundColor(Color.argb(255, 0, 0, 0));
  setBackgroundResource(R.drawable.border_entity_underline);
  addView(lt,new LayoutParams(
    LayoutParams.MATCH_PARENT,
    LayoutParams.WRAP_CONTENT));
 }
 /**
  * Only u's context and destUniP are reused; u's labels and value are not carried over.
  */
 public EntityUniWrap(int i,EntityUni u) {
		this(u.C,i,u.destUniP);
	}
	
 private void mkComponents() {
  entityUni = new EntityUni(C, idx,udp);
	}
 private RelativeLayout arrangeComponents() {
  RelativeLayout rl=new RelativeLayout(C);
  RelativeLayout.LayoutParams lp;

  lp =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
  // The row fills the wrapper's width and its height follows its content.
  rl.addView (entityUni,lp);

  lp =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
  lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
  return rl;
	}
}
