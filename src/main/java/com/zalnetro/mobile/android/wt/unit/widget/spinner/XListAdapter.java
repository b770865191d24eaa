/*
 * Backs a ListView with a list of XListEntity rows, each holding one text or a pair, and builds or
 * recycles an XListEntityView for each row. Instances come only from make, which fills the list
 * from one or two string arrays. setEntityList later refills that same list in place and notifies
 * attached views. Colours, text sizes, insets and height are package-visible settings for the row
 * views to read.
 */
package com.zalnetro.mobile.android.wt.unit.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnetro.mobile.android.gen.awt.Inset;

import java.util.ArrayList;
import java.util.List;

public class XListAdapter extends BaseAdapter
{
	  Context         context;
	  boolean         singleLine;
      private List<XListEntity>  entityList;
	  /**
	   * Text colours for the first and second line; setColors replaces both.
	   */
	  int[]           textC = {Color.rgb(24,24,24),Color.rgb(64,64,64)};
	  /**
	   * First and second line text sizes; XEditListView also reads these to size its edit field.
	   */
	  public float[]  textS = {14f, 17f};
	  Inset           inset = new Inset();
	  int             height; // default item height
	  
	  private XListAdapter (Context context, List<XListEntity> entityList, boolean singleLine, int height)
	  {
		  this.context    = context;
		  this.entityList = entityList;
		  this.singleLine = singleLine;
		  this.height     = height;
	  }

	  @Override 
	  public int getCount() 
	  { 
		     return entityList.size(); 
      }
 
	  @Override 
	  public Object getItem(int position) 
	  {
		     return entityList.get(position);
      }
 
	  @Override 
	  public long getItemId(int position) 
	  { 
			// The position doubles as the row id.
			return position; 
	  }
      
      @Override 
      public View getView(int position, View convertView, ViewGroup parent) 
      {
	         return getViewBetter(position, convertView, parent);
      }
      
      private View getViewBetter(int position, View convertView, ViewGroup parent) 
      {
             XListEntity entity = entityList.get(position);
             // A recycled view is cast to XListEntityView and only has its texts reset; otherwise
             // a new view is built for the entity.
             if (convertView == null) 
             {
            	 convertView = new XListEntityView(this,entity);
             }
             else 
             {
  		         XListEntityView v = (XListEntityView)convertView;
	             v.setTexts(entity);
		     }
		     return convertView;
      }

	  public void setColors(int color1, int color2) 
	  {
		  textC[0] = color1; textC[1] = color2;
	  }

	  public void setTextSizes(float height1, float height2)
	  {
		  textS[0] = height1; textS[1] = height2;
	  }

	  public void setInsets(Inset inset)
	  {
		  this.inset.clone(inset);
	  }
	
	  public List<XListEntity> getEntityList()
	  {
		  return entityList;
	  }
	  
	  public void setEntityList(String[] list)
	  {
		  setEntityList(list, null);
	  }
	  
      public void setEntityList(String[] list1, String[] list2)
	  {
		  // Clears and refills the same list object, so a list obtained from getEntityList sees
		  // the change.
		  entityList.clear();
		  XListEntity entity;
		  if (singleLine) // single-line
		  {
			  for (int i = 0; i < list1.length; i++)
			  {
			       entity = new XListEntity(list1[i]);
			       entityList.add(entity);
			  }
		}
		else
		{
			for (int i = 0; i < list1.length; i++)
                 {
				      String Z2;
				      // A null or shorter list2 falls back to list1's text: list1 {"a","b"} with
				      // list2 {"x"} yields the pairs (a,x) and (b,b).
				      try {Z2 = list2[i];} catch (Exception e) {Z2 = list1[i];}
				      entity = new XListEntity(list1[i],Z2);
				      entityList.add(entity);
                 }
	    }
		// Tells attached views to redraw with the new rows.
		notifyDataSetChanged();
	  }

      public static XListAdapter make(Context context, boolean singleLine, String[] list1, String[] list2, int height)
	  {
		  List<XListEntity> entityList = new ArrayList<XListEntity>();
		  // A null list1 gives an adapter over an empty list.
		  if (list1 == null) 
			  return new XListAdapter(context, entityList, singleLine, height);
		  if (singleLine) // single-line
		  {
			  for (int i = 0; i < list1.length; i++)
				   entityList.add(new XListEntity(list1[i]));
		  }
		  else
		  {
			  for (int i = 0; i < list1.length; i++)
			       {
                        String Z2;
                        // Same fallback to list1 as in setEntityList.
                        try {Z2 = list2[i];} catch (Exception e) {Z2 = list1[i];}
                        entityList.add(new XListEntity(list1[i], Z2));
                   }
		  }
		  return new XListAdapter(context, entityList, singleLine, height);
	  }
}
