/*
 * A searchable list widget: a top bar with a keyboard button, an edit field with a clear button
 * and an optional voice button, over a ListView that fills the rest. The constructor computes
 * sizes from the edit height, builds the views, creates the click listeners and then lays
 * everything out. The edit field starts hidden and unfocusable until the keyboard or voice button
 * reveals it. Typing, item clicks and voice taps are only forwarded to the text, command and voice
 * listeners the caller sets, and each is skipped while unset.
 */
package com.zalnetro.mobile.android.wt.unit.widget.spinner;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.TextListener;
import com.zalnetro.mobile.android.gen.awt.VoiceListener;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.wt.unit.R;

public class XEditListView extends LinearLayout
{
	  Activity    activity;
	  ImageView   keyIV,audioIV,deleteIV;
	  private EditText editV;
	  ListView    listV;
	  XListAdapter adapter;
	  
	  /**
	   * Pixel sizes derived from editH by setupLayoutInfo; mgH and mgW are the vertical and
	   * horizontal margins.
	   */
	  private int  imgW,imgH,editW,editH,mgW,mgH;
	  private LinearLayout     L_keyIV,L_audioIV,L_deIV;
	  private boolean          voiceSearchingEnabled;
	  /**
	   * Becomes true once setTextSize is called, after which setAdapter stops deriving the edit
	   * text size.
	   */
	  private boolean          textSizeEnabled;
	  
	  private CommandListener  cListener = null;
	  private TextListener     tListener = null;
	  private VoiceListener    vListener = null;
	  
	  private OnClickListener  keyListener, deleteListener, audioListener;

	  
	  public  XEditListView(Activity activity, int width, int height, int editHeight, boolean voiceSearching)
	  {
		     super(activity);
		     this.activity = activity;
		     this.editH    = editHeight;
		     voiceSearchingEnabled = voiceSearching;
		     // Sizes must be set before arrangeComponents reads them.
		     setupLayoutInfo();
	         mkComponents();
	         // Must run before arrangeComponents, because getEditContainer and getEditSearchingV
	         // hand keyListener, deleteListener and audioListener to their wrapper layouts, and
	         // these would still be null otherwise.
	         setListener();
	         LayoutParams lp = new LayoutParams(width, height);
	         addView(arrangeComponents(),lp);
	         init();
	  }
	  
	  private void init()
	  {
		     editV.setFocusable(false);
		     setEditorVisible(false);
	  }
	  
	  /**
	   * Returns the first visible item index and that item's top offset from the list padding;
	   * with item 5 scrolled up 20 pixels it returns {5, -20}, and an empty list gives an offset
	   * of 0.
	   */
	  public  int[] _yPos() // index and top-pixels
	  {
		      int   idx      = listV.getFirstVisiblePosition();
		    
	          View  topV     = listV.getChildAt(0);
	          int   topPix   = (topV == null ? 0 : topV.getTop()-listV.getPaddingTop());
			  int[] yPos     = {idx, topPix};
			  return yPos;
	  }

	  /**
	   * Restores a position taken by _yPos; any exception, such as from a null or short array, is
	   * ignored.
	   */
	  public  void yPos_(int[] yPos)
	  {
		      try {listV.setSelectionFromTop(yPos[0], yPos[1]);}
		      catch (Exception e) {}
	  }

	  private void setupLayoutInfo()
	  {
		      // With editH 100 this gives imgH 70, imgW 52 and editW 63 after truncation to int.
		      imgH  = (int)(editH*0.7);
		      imgW  = (int)(imgH*0.75);
		      editW = (int)(imgH*0.9);
		      mgH   = DrawableFactory.getShadeEdge();
		      mgW   = mgH*2;
	  }
 
	  private void mkComponents()
	  {
		      editV  = new EditText(activity);
			  editV.setSingleLine();
		      
		      listV  = new ListView(activity);
		      listV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		      {
				    @Override public void onItemClick(AdapterView<?> parent,View view, int position,long id)
	                {
				    	   // The clicked row position is passed as the command code.
				    	   if (cListener != null)
				    	       cListener.commandPerformed(position);
	                }
	         });
		       
		     keyIV  = new ImageView(activity);
		     keyIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		     keyIV.setImageDrawable(XTools.withWord(activity, R.drawable.keyboard, "Keys"));

		     deleteIV = new ImageView(activity);
			 deleteIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			 deleteIV.setImageDrawable(XTools.withWord(activity, R.drawable.ic_menu_erase_1, "Clear"));

			 audioIV = new ImageView(activity);
			 audioIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			 audioIV.setImageDrawable(XTools.withWord(activity, R.drawable.ic_voice_search, "Voice"));
	  }

      private RelativeLayout arrangeComponents()
      {
    	      RelativeLayout main = new RelativeLayout(activity);
		      
		      RelativeLayout.LayoutParams lr = new RelativeLayout.LayoutParams(
				                                   LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      lr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		      View subV = getEditSearchingV();
		      // The generated id lets the list be placed BELOW the search bar.
		      subV.setId(generateViewId());
		      main.addView(subV,lr);

		      lr = new RelativeLayout.LayoutParams(
					                                   LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			  lr.addRule(RelativeLayout.BELOW,subV.getId());
		      main.addView(listV,lr);
		      
		      return main;
	  }

	  private void setListener()
	  {
		      editV.addTextChangedListener(new TextWatcher()
		      {
				    public void afterTextChanged(Editable s){}
				    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				    public void onTextChanged(CharSequence s, int start, int before, int count) 
				    {
				    	   // Fires on every edit, including text set through setSearchingKey.
				    	   if (tListener != null) tListener.textChanged(s.toString());
				    }
		      });
		      
		      keyListener = new OnClickListener()
	          {
			           @Override public void onClick(View v)
			           {
			        	       // Shows the editor and lets it take focus so the soft keyboard can
			        	       // attach to it.
			        	       setEditorVisible(true);
			        	       editV.setFocusableInTouchMode(true);
			        	       XTools.requestSoftKeyboard(editV);
			           }
	          };
	          keyIV.setOnClickListener(keyListener);
	          
	          deleteListener = new OnClickListener() 
	          {
		   	 	     @Override public void onClick(View arg0)
		   	 	     {
		   	 	           // setSearchingKey reaches the text watcher through setText, and
		   	 	           // tListener is then also called directly with the empty string.
		   	 	           setSearchingKey("");
		   	 	           if (tListener != null) tListener.textChanged("");
		   	 	     }
	          };
	          deleteIV.setOnClickListener(deleteListener);
	          
	          audioListener= new OnClickListener()
	          {
	 			    @Override public void onClick(View v)
	 			    { 
	 			    	   // Reveals and clears the editor, then reports an empty string to
	 			    	   // vListener; no speech is captured here.
	 			    	   setEditorVisible(true);
	        	           editV.setFocusableInTouchMode(true); 
	 			    	   setSearchingKey("");
	  	 	               if (vListener != null) vListener.voiceListened("");
	 			    }   
	          };
	          audioIV.setOnClickListener(audioListener);
	  }
	  
	  private void setEditorVisible(boolean visible)
	  {
		      // INVISIBLE rather than GONE keeps the space reserved, so the bar does not reflow
		      // when the editor appears.
		      editV.setVisibility(visible ? View.VISIBLE   : View.INVISIBLE);
		      deleteIV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	  }

	  private View getEditContainer()
	  {
		      RelativeLayout container = new RelativeLayout(activity);
		      container.setBackgroundColor(0);
		      L_deIV = new LinearLayout(activity);
		      LayoutParams lp = new  LayoutParams(imgW,imgH);
		      L_deIV.addView(deleteIV, lp);
		      L_deIV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		      L_deIV.setId(generateViewId());
		      // The whole wrapper, not only the icon, clears the text on tap.
		      L_deIV.setOnClickListener(deleteListener);
		      
		      RelativeLayout.LayoutParams 
		      LR = new RelativeLayout.LayoutParams((int)(editW*0.85), editH);
		      LR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		      container.addView(L_deIV,LR);

		      LR = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, editH);
		      // The edit field fills the space left of the clear button.
		      LR.addRule(RelativeLayout.LEFT_OF,L_deIV.getId());
		      LR.setMargins(0, mgH, 0, mgH);
		      container.addView(editV,LR);
		      
		      return container;
	  }

	  private View getEditSearchingV()
	  {
		      RelativeLayout main = new RelativeLayout(activity);
		      main.setBackgroundResource(R.drawable.border_popup_title);
		      
		      L_audioIV = new LinearLayout(activity);
		      LayoutParams lp = new LayoutParams(imgH,imgH);
		      L_audioIV.addView(audioIV, lp);
		      L_audioIV.setGravity(Gravity.CENTER);
		      L_audioIV.setId(generateViewId());
		      L_audioIV.setOnClickListener(audioListener);
		      
			  RelativeLayout.LayoutParams LR = new RelativeLayout.LayoutParams(
						                                editH, editH);
			  LR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			  main.addView(L_audioIV,LR);
			  
		      L_keyIV = new LinearLayout(activity);
		      lp = new LayoutParams(imgH,imgH);
		      L_keyIV.addView(keyIV, lp);
		      L_keyIV.setGravity(Gravity.CENTER);
		      L_keyIV.setId(generateViewId());
		      L_keyIV.setOnClickListener(keyListener);

			  LR = new RelativeLayout.LayoutParams(editH, editH);
			  LR.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			  main.addView(L_keyIV,LR);
			  
			  View cntr = getEditContainer();
			  LR = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, editH);
			  LR.setMargins(0,              mgH, 
				            voiceSearchingEnabled ? 0 : mgW, mgH);
			  LR.addRule(RelativeLayout.RIGHT_OF, L_keyIV.getId());
			  // The container lies between the keyboard button on the left and the audio button on
			  // the right.
			  LR.addRule(RelativeLayout.LEFT_OF,  L_audioIV.getId());
			  main.addView(cntr,LR);
			  
			  if (!voiceSearchingEnabled) L_audioIV.setVisibility(RelativeLayout.GONE);
			  
			  // Wrapping the bar in pnl adds mgW and mgH outer margins around it.
			  LinearLayout pnl = new LinearLayout(activity);
			  lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  lp.setMargins(mgW,mgH,mgW,mgH);
			  pnl.addView(main,lp);
			  
		      return pnl;
	  }
	  
	  // ----------- public common methods --------
	  
	  public void  setAdapter(XListAdapter adapter)
	  {
		     this.adapter = adapter;
		     listV.setAdapter(adapter);
		     // Unless setTextSize was called, the edit text size follows the adapter: textS[0]
		     // alone, or the mean when textS[1] is above 0.01; with 14 and 17 it is 15.5.
		     if (!textSizeEnabled)
		     {
		    	 float textS = adapter.textS[0];
		    	 if (adapter.textS[1] > 0.01)
		    	     textS = (float)((adapter.textS[0]+adapter.textS[1])/2);
			     editV.setTextSize(textS);
		     }
	  }
	  
	  public XListAdapter getAdapter()
	  {
		     return adapter;
	  }

	  public void setSearchingKey(String key)
	  {
		     editV.setText(key); // triggers the text listener
		     // Moves the cursor to the end of the new text.
		     editV.setSelection(editV.length());
	  }

	  public void setCommandListener(CommandListener cL)
	  {
		    cListener = cL;
	  }

	  public void setTextListener(TextListener tL)
	  {
		    tListener = tL;
	  }
	  
	  public void setVoiceListener(VoiceListener vL)
	  {
		    vListener = vL;
	  }

	  public void setTextSize(float textSize)
	  {
		    editV.setTextSize(textSize);
		    // Later setAdapter calls will not overwrite this size.
		    textSizeEnabled = true;
	  }
	  
	  public  int      getCount()
	  {
		      // Counts through the ListView's own adapter rather than the adapter field.
		      return listV.getAdapter().getCount();
	  }
	  
	  public ListView getListView()
	  {
	      return listV;
	  }
}
