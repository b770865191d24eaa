/*
 * Wraps a ListView in a LinearLayout of the given size and forwards item clicks, as the row
 * position, to an optional CommandListener. The adapter can be given at construction or later
 * through setAdapter; the first constructor leaves it null until then.
 */
package com.zalnetro.mobile.android.wt.unit.widget.spinner;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;

public class  XListView extends LinearLayout
{
	  XListAdapter adapter;
	  ListView     listV;
	  Context      context;
	  
	  private CommandListener  listener = null;

	  public  XListView(Context context, int width, int height)
	  {
		      super(context);
		      this.context = context;
		      mkComponents();
		      LayoutParams lp = new LayoutParams(width, height);
		      addView(arrangeComponents(),lp);
	  }
	  
	  public  XListView(Context context, XListAdapter adapter, int width, int height)
	  {
		      super(context);
		      this.context = context;
			  this.adapter = adapter;
			  mkComponents();
			  LayoutParams lp = new LayoutParams(width, height);
			  addView(arrangeComponents(),lp);
	  }
 
	  private void mkComponents()
	  {
		      listV  = new ListView(context);
		      // The adapter may still be null here when the first constructor is used.
		      listV.setAdapter(adapter);
		      listV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		      {
				      @Override public void onItemClick(AdapterView<?> parent,View view, int position,long id)
	                  {
				    	     // Clicks made before a listener is set are ignored.
				    	     if (listener != null) listener.commandPerformed(position);
	                  }
	          });
	  }

      private LinearLayout arrangeComponents()
      {
		      LinearLayout main = new LinearLayout(context);
		      LayoutParams lp = new LayoutParams(
		                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		      main.addView(listV, lp);
		      return main;
	  }

	  public void setAdapter(XListAdapter adapter)
	  {
		     this.adapter = adapter;
		     // Keeps the field and the ListView on the same adapter, which getCount relies on.
		     listV.setAdapter(adapter);
	  }
      
      public XListAdapter getAdapter()
      {
    	     return adapter;
      }

	  public void  setCommandListener(CommandListener cL)
	  {
		    listener = cL;
	  }
	  
	  public  int getCount()
	  {
		      // Reads the adapter field, so an adapter must have been set first.
		      return adapter.getCount();
	  }

	  public ListView getListView()
	  {
		  return listV;
	  }
}
