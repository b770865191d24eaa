/*
 * Builds a framed group: a header holding the title view sits above a table that places the member
 * views col per row. Each member is wrapped in two nested layouts with shared gradient
 * backgrounds. Nothing is built until init runs arrangeComponents once and adds the result as the
 * only child, so col and colWidth must be set by then; setColumn afterwards rebuilds nothing.
 * getViewGroup returns null before init.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

public class SelectionGroup extends LinearLayout {

	public static final int HEADER = 1;
	public static final int BODY = 2;

	static final int grayDark = Color.rgb(175,175,168);
	static final int grayLight = Color.rgb(228,228,226);

	/**
	 * Static and mutable, so a change affects every group built afterwards; the member frames use
	 * edge-2.
	 */
	static int edge = 10;

	/**
	 * Vertical gradient from gray to black over the first 12 pixels, clamped so everything below
	 * is black; it sits behind the whole group.
	 */
	static final LinearGradient shader0 = new LinearGradient(
			0,0,0,12,
			new int[] { Color.GRAY, Color.BLACK }, null, Shader.TileMode.CLAMP);
	/**
	 * Light-to-dark gray over 45 pixels, mirrored so it runs back to light over the next 45 and
	 * repeats; it sits inside each member frame.
	 */
	static final LinearGradient shader1 = new LinearGradient(
			0,0,0,45,
			new int[] { grayLight,grayDark }, null, Shader.TileMode.MIRROR);

	Context C;
    View[] members;
    View title;
    int col=1;
    int colWidth;
    LinearLayout header;
    TableLayout body;

	public SelectionGroup(Context c) {
    	super(c);
    	C = c;
    }

    public void init(View title, View[] members, int col, int colWidth_) {
    	this.title = title;
    	this.members = members;
    	this.col = col;
        colWidth = colWidth_;
    	addView( arrangeComponents() );
    }

    public void setColumn(int col_) {
    	col = col_;
    }

    public ViewGroup getViewGroup(int part) {
    	if(part==HEADER) return header;
    	else if(part==BODY) return body;
    	return null;
    }

    private LinearLayout arrangeComponents() {
    	header = new LinearLayout(C);
        LayoutParams ecParams = new LayoutParams(
        	LayoutParams.FILL_PARENT,
        	LayoutParams.WRAP_CONTENT
        );

        header.addView(title, ecParams);

        LinearLayout main = new LinearLayout(C);
        main.setOrientation(LinearLayout.VERTICAL);

        ShapeDrawable sd0 = XTools.getShapeDrawable(edge,shader0);
        main.setBackgroundDrawable(sd0);
        sd0.setCallback(null);
        // Leaves two pixels of main's background showing on the left, right and bottom as a border
        // around the header and table.
        main.setPadding(2, 0, 2, 2);

        LayoutParams headerP = new LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        main.addView(header, headerP);

        TableRow.LayoutParams tableP = new TableRow.LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT
        );

        TableRow.LayoutParams rowP = new TableRow.LayoutParams(
            colWidth,LayoutParams.WRAP_CONTENT
        );

        body = new TableLayout(C);


        // One outer and one inner drawable are shared by every cell; setCallback(null) after each
        // assignment clears the callback the view just registered on it.
        ShapeDrawable outer = XTools.getShapeDrawable(edge-2,null);
        ShapeDrawable inner = XTools.getShapeDrawable(edge-2,shader1);

    	TableRow row;
    	int m=0;
    	// The do-while adds at least one row, so an empty members array still yields one empty
    	// row. With 5 members and col 2 the rows hold 2, 2 and 1 members; m carries across rows,
    	// so each member is placed once.
    	do{
        	row = new TableRow(C);
        	for(int c=0; c<col && m<=members.length-1; c++,m++){
        		LinearLayout layout = new LinearLayout(C);
        		layout.setBackgroundDrawable(outer);
        		outer.setCallback(null);
        		layout.setPadding(1,2,1,0);

        		LinearLayout lin = new LinearLayout(C);
        		lin.setBackgroundDrawable(inner);
        		inner.setCallback(null);
        		// rowP sizes both the member and its frame to colWidth, so colWidth sets the
        		// column width whatever the member's own size.
        		lin.addView(members[m],rowP);
        		layout.addView(lin);

        		row.addView(layout,rowP);
        	}
        	body.addView(row,tableP);
        }while(m<members.length);

        main.addView(body, headerP);
        return main;
    }
}
