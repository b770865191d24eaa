/*
 * Arranges a title header above a table of member views, col per row, with no gradients or cell
 * frames. Either init stores its arguments, builds the layout once and adds it as the only child.
 * getViewGroup returns the header or the table, and null before init.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * without shader version
 */
public class SelectionGroupDialog extends LinearLayout {

	public static final int HEADER = 1;
	public static final int BODY = 2;

	Context C;
    View[] members;
    View title;
    int col=1;
    boolean isVertical;
    LinearLayout header;
    TableLayout body;

	public SelectionGroupDialog(Context c) {
    	super(c);
    	C = c;
    }

    public void init(View title, View[] members, int col) {
    	this.title = title;
    	this.members = members;
    	this.col = col;
    	addView( arrangeComponents() );
    }

    /**
     * Wraps the single view in an array, so with col of at least 1 the table gets one row holding
     * that one view.
     */
    public void init(View title, View mem, int col_) {
    	this.title = title;
    	this.members = new View[] {mem};
    	col = col_;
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

        LayoutParams headerP = new LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        main.addView(header, headerP);

        TableRow.LayoutParams tableP = new TableRow.LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT
        );

        body = new TableLayout(C);

    	TableRow row;
    	int m=0;
    	// At least one row is always added. Members are taken in order, col per row, and the inner
    	// break stops after the last one, so 7 members with col 3 give rows of 3, 3 and 1.
    	do{
        	row = new TableRow(C);
        	row.setPadding(0,0,0,0);
        	for(int c=0; c<col; c++,m++){
        		if(m>members.length-1) break;
        		// Added without layout params, so no width is imposed on the members here.
        		row.addView(members[m]);
        	}
        	body.addView(row,tableP);
        }while(m<members.length);

        main.addView(body, headerP);
        return main;
    }
}
