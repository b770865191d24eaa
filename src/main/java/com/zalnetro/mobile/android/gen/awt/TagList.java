/*
 * Builds a tabbed list: a rectangle at the top left, tagW by tagH, with a title header and a body
 * laid over it. The body holds a table of member views, col per row, each in a shared-background
 * frame. Every constructor feeds the last one, which fixes the settings, creates the layouts and
 * then arranges them. Rows are built through setMemberViews, which can be called again to replace
 * the members. The body is optionally placed in a ScrollView.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TagList extends LinearLayout {


	/**
	 * Index into DrawableFactory.Themes, read when each list is built, so a change affects only
	 * lists created afterwards.
	 */
	public static int DEFAULT_THEME;

	private LinearLayout body, tag;
	public LinearLayout header;
	public TableLayout bodyAn;
	public ScrollView SV;

	boolean scrollEnabled = false;
	/**
	 * Always four values (left, top, right, bottom) after construction; an array of any other
	 * length has its first value copied to all four.
	 */
	int[] margins; //for body LayoutParams
	Context C;
	View title;
	View[] members;
	public int col;
	public int width;
	public int edge;
	public int memberHeight;
	private int tagW, tagH;
    private int memG;

	private LinearLayout main;
	private LinearLayout[] wraps;


	/**
	 * Defaults through the chain are one column, width -1 (the same value as FILL_PARENT), margin
	 * 4, edge 8, no scrolling and wrap-content member height. The tab gets the list's width and is
	 * 60 high.
	 */
	public TagList(Context context, View title, View[] members){
		this(context, title, members, 1, -1, 4, 8 );
	}

	public TagList(Context context, View title, View[] members,
			int col){
		this(context, title, members, col, -1, 4, 8 );
	}

	public TagList(Context context, View title, View[] members,
			int col, int width){
		this(context, title, members, col, width, 4, 8 );
	}

	public TagList(Context context, View title, View[] members,
			int col, int width, int margin){
		this(context, title, members, col, width, margin, 8 );
	}

    public TagList(Context context, View title, View[] members,
			int col, int width, int margin, int edge){
      this(context, title, members, col, width, margin, edge, false, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

    public TagList(Context context, View title, View[] members,
			int col, int width, int margin, int edge, int memberHeight){
      this(context, title, members, col, width, margin, edge, false, memberHeight);
	}

	public TagList(Context context, View title, View[] members,
			int col, int width, int margin, int edge, boolean scrollEnabled){
         this(context, title, members, col, width, margin, edge, scrollEnabled, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public TagList(Context context, View title, View[] members,
			int col, int width, int[] margins, int edge, int memberHeight){
      this(context, title, members, col, width, margins, edge, false, memberHeight, width, 60);
	}

    public TagList(Context context, View title, View[] members,
			int col, int width, int[] margins, int edge){
      this(context, title, members, col, width, margins, edge, false, ViewGroup.LayoutParams.WRAP_CONTENT, width, 60);
	}

	public TagList(Context context, View title, View[] members,
			int col, int width, int[] margins, int edge, boolean scrollEnabled){
         this(context, title, members, col, width, margins, edge, scrollEnabled, ViewGroup.LayoutParams.WRAP_CONTENT, width, 60);
	}

    public TagList(Context context, View title, View[] members,
			int col, int width, int margin, int edge, boolean scrollEnabled, int memberHeight){
        this(context, title, members, col, width, new int[]{margin}, edge, scrollEnabled, memberHeight, width, 60);
	}

    public TagList(Context context, View title, View[] members,
			int col, int width, int[] margins, int edge, boolean scrollEnabled, int tagW, int tagH){
        this(context, title, members, col, width, margins, edge, scrollEnabled, ViewGroup.LayoutParams.WRAP_CONTENT, tagW, tagH);
	}

	/*margins: layout_margin of member list*/
	public TagList(Context context, View title, View[] members,
			int col, int width, int[] margins, int edge, boolean scrollEnabled, int memberHeight, int tagW, int tagH){
		super(context);
		C = context;
		this.title = title;
		this.members = members;
		this.col = col;
		this.width = width;
		if(margins.length!=4)
			this.margins = new int[]{margins[0],margins[0],margins[0],margins[0]};
		else this.margins = margins;
		this.edge = edge;
        this.scrollEnabled = scrollEnabled;
        this.memberHeight = memberHeight;
	    this.tagW = tagW;
	    this.tagH = tagH;
	    // Member gap derived from edge and rounded: edge 8 gives (int)1.3 = 1, and edge 30 gives
	    // 3.
	    memG = (int)(0.1*edge+0.5);
		// mkComponents must run first, because arrangeComponents and setMemberViews use the tag,
		// header, body and bodyAn it creates.
		mkComponents();
		arrangeComponents();
	}

	private void mkComponents(){
		main = this;

		// One drawable from the default theme backs both the tab and the body.
		ShapeDrawable sd2 = XTools.getShapeDrawable(edge,DrawableFactory._shader(DrawableFactory.Themes[DEFAULT_THEME]));
		sd2.setCallback(null);

        tag = new LinearLayout(C);
        tag.setBackgroundDrawable(sd2);

		header = new LinearLayout(C);
		// Header side padding scales with edge: edge 8 gives (int)10.4 = 10.
		int eBor = (int)(edge*1.3);
		header.setPadding(eBor,1,eBor,0);
		header.setBackgroundColor(Color.TRANSPARENT);

		body = new LinearLayout(C);
		body.setBackgroundDrawable(sd2);

        bodyAn = new TableLayout(C);
		bodyAn.setOrientation(TableLayout.VERTICAL);
		bodyAn.setBackgroundColor(Color.TRANSPARENT);
	}

	private void arrangeComponents(){
        RelativeLayout container = new RelativeLayout(C);
        // The header-and-body column is added after the tab at the top of the same container and
        // is transparent, so the tab shows through behind the title. The body, with its own
        // background, covers whatever part of the tab lies under it.
        RelativeLayout.LayoutParams tagParam = new RelativeLayout.LayoutParams(tagW,tagH);//set size of tab
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(tag,tagParam);

        RelativeLayout.LayoutParams tagContainerP = new RelativeLayout.LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT);
        tagContainerP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(getHeaderBody(), tagContainerP);

        main.addView(container);
	}

	private LinearLayout getHeaderBody(){
		LinearLayout main = new LinearLayout(C);
        main.setBackgroundColor(Color.TRANSPARENT);
		main.setOrientation(1);

		// A width of 0 or less means fill the parent. The same params size the title inside the
		// header and the header inside the column.
		int w = width<=0?LayoutParams.FILL_PARENT:width;
		LayoutParams tagHeaderP = new LayoutParams(
				w,
				LayoutParams.WRAP_CONTENT
		);

		if(title!=null){
			header.addView(title, tagHeaderP);
			main.addView(header, tagHeaderP);
		}

		if(members!=null)
			setMemberViews(members);

		LayoutParams tagBodyP = new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// These margins space the table in from the body's rounded background.
		tagBodyP.setMargins(margins[0],margins[1],margins[2],margins[3]);
		body.addView(bodyAn, tagBodyP);

        LayoutParams tagBodyP2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// With scrolling on, the body goes inside a ScrollView kept in the public SV; otherwise
		// the body joins the column directly.
		if(scrollEnabled){
			SV = new ScrollView(C);
			SV.addView(body,tagBodyP2);
			SV.bringToFront();
			main.addView(SV,tagBodyP2);
		}
		else{
			main.addView(body,tagBodyP2);
		}
		return main;
	}

	/**
	 * Old rows are removed and wraps is rebuilt for the new array, using the col, width and
	 * memberHeight set at construction. Passing null only empties the table.
	 */
	public void setMemberViews(View[] members_){
          this.bodyAn.removeAllViews();
          this.members = members_;
          if(members_!=null){
           addComponents2Body();
          }
	}

	private void addComponents2Body(){

		int w = LayoutParams.WRAP_CONTENT;
		// With a fixed width, each cell starts from width/col minus 2 per column: width 300 with
		// col 3 gives 100 - 6 = 94.
		if(width>0) w = width/col - col*2;

		TableRow.LayoutParams lf = new TableRow.LayoutParams(w,  LayoutParams.WRAP_CONTENT);

		LayoutParams rowP = new LayoutParams(
			LayoutParams.FILL_PARENT,
			memberHeight
		);

		// Weights of 1/col in rows whose weightSum is 1 split each row equally, a third each for
		// col 3.
		lf.weight = 1f/col;
		// Half of memG, rounded, but at least 1 pixel: memG 1 gives 1, and memG 3 gives 2.
		int memG_ = Math.max( (int)(memG/2.0+0.5), 1);
		lf.setMargins(memG_,memG_,memG_,memG_);

        // One drawable is shared by every member frame; each setCallback(null) clears the callback
        // of the frame that just took it.
        ShapeDrawable mSD = XTools.getShapeDrawable(edge,DrawableFactory._shader02());

		wraps = new LinearLayout[members.length];
		TableRow.LayoutParams tagRowParamsF = new TableRow.LayoutParams(
			LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TableRow row;
		int m=0;
		do{
			row = new TableRow(C);
			row.setWeightSum(1);

			for(int c=0; c<col; c++){
				// pad the last row with empty cells
				if(m>members.length-1) {
					// Blank cells use the same weighted params lf, so the last row keeps equal
					// column widths: 5 members with col 3 give a full row, then 2 members and a
					// blank. An empty array still yields one row of col blanks.
					for(int mx=c; mx<col; mx++){
						View v = new View(C);
						row.addView(v,lf);
					}
					break;
				}

				wraps[m] = new LinearLayout(C);
            	wraps[m].setBackgroundDrawable(mSD);
				mSD.setCallback(null);
		 		wraps[m].addView(members[m],rowP);

				row.addView(wraps[m],lf);
				m++;
			}
			bodyAn.addView(row, tagRowParamsF);
		}while(m<members.length);
	}

    /**
     * Null makes every frame transparent; otherwise every frame shares the given drawable. members
     * and wraps are indexed together, so this relies on the last setMemberViews having built wraps
     * for the current members.
     */
    public void setMemberShader(ShapeDrawable mSD){
        int m=0;
        if(mSD==null){
             for(; m<members.length; m++)
                wraps[m].setBackgroundColor(Color.TRANSPARENT);
        }else{
            for(; m<members.length; m++){
                wraps[m].setBackgroundDrawable(mSD);
                mSD.setCallback(null);
            }
        }
    }

    /*synchronize visibility of items in body*/
	public void notifyVisibility(){
		// Copies each member's visibility onto its frame, so a member set to GONE also drops its
		// frame's background and margins; call it after changing member visibility.
		for(int mn=0; mn<members.length; mn++){
			int vf = members[mn].getVisibility();
			wraps[mn].setVisibility(vf);
		}
	}

    /**
     * The tab gets a shader from the whole array, while the body's is built from clrs[1] twice, so
     * the body uses only the second colour; clrs needs at least two entries.
     */
    public void setTheme(int[] clrs){
      ShapeDrawable sd3bkgnd = XTools.getShapeDrawable(edge,DrawableFactory._shader(clrs));
      tag.setBackgroundDrawable(sd3bkgnd);
      int[] clrs1 = new int[]{clrs[1],clrs[1]};
      ShapeDrawable sd4bkgnd = XTools.getShapeDrawable(edge,DrawableFactory._shader(clrs1));
      body.setBackgroundDrawable(sd4bkgnd);
    }

}
