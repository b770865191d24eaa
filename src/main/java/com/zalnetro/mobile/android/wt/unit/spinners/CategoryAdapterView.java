/*
 * Shows one category as a vertical row, with a left-aligned first-language line and, when the
 * category has a second language, a right-aligned second line below it. Colours, text sizes and
 * margins are read from the owning CategoryAdapter when the view is built. Whether the second line
 * exists is fixed at construction, so every later method checks onlyOneLine before touching TV2.
 */
package com.zalnetro.mobile.android.wt.unit.spinners;

import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.Inf;

class CategoryAdapterView extends LinearLayout
{
	  CategoryAdapter adapter;
	  TextView        TV1,TV2;
	  /**
	   * Static, so one drawable is shared as the background of every instance.
	   */
	  private static ShapeDrawable backDrawable = XTools.getShapeDrawable
		                    	 (Inf.R0_EDGE,DrawableFactory._shader08());
	  boolean         onlyOneLine;
	  ShapeDrawable   dr1, dr2;
	  LinearLayout    main;
	  
	  public CategoryAdapterView(CategoryAdapter adapter, Category category)
      {
		     super(adapter.context);
		     this.adapter=adapter;
		     // A null second language means TV2 is never created.
		     onlyOneLine = (category.getLang2() == null);
		     mkComponents();
		     arrangeComponents();
		     setTexts(category);
      }

	  private void mkComponents()
	  {
		      TV1  = new TextView(adapter.context);
		      TV1.setTextColor(adapter.textC[0]);
		      TV1.setSingleLine();
		      TV1.setTextSize(adapter.textS[0]);
		      TV1.setPadding(0, 0, 0, 0);
		      TV1.setGravity(Gravity.LEFT);
		      if (onlyOneLine) return;

		      TV2  = new TextView(adapter.context);
		      TV2.setTextColor(adapter.textC[1]);
		      TV2.setSingleLine();
		      TV2.setTextSize(adapter.textS[1]);
		      TV2.setPadding(0, 0, 0, 0);
		      TV2.setGravity(Gravity.RIGHT);
	  }
	  
	  private void arrangeComponents()
	  {
		      LayoutParams lp = new LayoutParams(
		    		         LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      // The first line takes the left and top margins and the second line takes the right
		      // and bottom ones, so together they use margins[0..3].
		      lp.setMargins(adapter.margins[0], adapter.margins[1], 0, 0);
		      main = this;
		      main.setOrientation(LinearLayout.VERTICAL);
		      // The shared background is only set on API level 15 and above.
		      if (Build.VERSION.SDK_INT >= 15)
		    	  main.setBackgroundDrawable(backDrawable);
		      main.addView(TV1,lp);
		      if (onlyOneLine) return;

		      lp = new LayoutParams(
				   LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      lp.setMargins(0, 0, adapter.margins[2], adapter.margins[3]);
		      main.addView(TV2,lp);
		      TV2.setGravity(Gravity.RIGHT);
	  }
	  
	  public void clickWorking(final View V)
	  {
		     // The task runs the listener, which sets V's background to dr1, waits 100 ms and then
		     // sets it to dr2, flashing the clicked view.
		     String[] Ps = {""}; XTask task = new XTask();
		     task.setCommandListener(new CommandListener()
		     {
		 	    @Override public boolean commandPerformed(int code)
		 	    {
		               V.setBackgroundDrawable(dr1);
		               XTimer.sleep(100);
	                   V.setBackgroundDrawable(dr2);
		 	           return true;
		 	    }
		     });
		     task.execute(Ps);
	  }

      public void setTexts(Category category)
      {
		      TV1.setText(category.lang1);
		      // A category with lang2 passed to a view built as one line still shows only lang1,
		      // since the mode was fixed at construction.
		      if (onlyOneLine) return;
		      TV2.setText("   "+category.lang2);
	  }

      public void setTextColors(int color1, int color2)
      {
		     TV1.setTextColor(color1);
		     if (onlyOneLine) return;
		     TV2.setTextColor(color2);
	  }
}
