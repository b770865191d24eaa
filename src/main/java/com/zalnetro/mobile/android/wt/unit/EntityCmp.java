/*
 * Displays one selectable row of a comparison list, with two single-line labels, one on the left
 * and one on the right. A click anywhere on a label or the row resets the backgrounds of all rows
 * held by the owning DestCmpP, highlights this row, and forwards the row index to the listener. A
 * long press on a label copies its text to UnitActivity.clipboard and shows a toast. Text colors
 * alternate by whether the index is even or odd.
 */
package com.zalnetro.mobile.android.wt.unit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;

public class EntityCmp extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private LinearLayout main;
    private TextView[]   tvs;

    private int index;
    private DestCmpP destCmpP;
    private CommandListener listener;

    private int edgeW, edgeH;        // margin
    private int border;

    public EntityCmp(Context context, int i, DestCmpP destControlCmpP) {
        super(context);

        this.context = context;
        this.index   = i;
        destCmpP   = destControlCmpP;

        setupLayout();
        mkComponents();
        arrangeComponents();

        LayoutParams params = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        addView(main, params);
    }

    public void setupLayout() {
        // Margins are scaled-down versions of the shared edge margins.
        edgeW  = (int) (0.7 * Inf.EDGE_WIDTH_MARGIN);
        edgeH  = (int) (0.9 * Inf.EDGE_HEIGHT_MARGIN);
        // Drawn only when setBackground receives 21.
        border = R.drawable.border_entity_1_normal;

    }

    private void mkComponents() {
        View.OnClickListener onClickListener = this;
        View.OnLongClickListener onLongClickListener = this;

        tvs = new TextView[2];
        for (int i=0; i < tvs.length; i++) {
            tvs[i] = new TextView(context);

            tvs[i].setSingleLine();
            // Labels and the row share the same handlers, so a click on any part of the row
            // reaches onClick.
            tvs[i].setOnClickListener(onClickListener);
            tvs[i].setOnLongClickListener(onLongClickListener);
            tvs[i].setBackgroundColor(Color.TRANSPARENT);
        }
        // Inner padding on the outer side of each label only.
        tvs[0].setPadding(Inf.R0_EDGE, 0, 0, 0);
        tvs[1].setPadding(0, 0, Inf.R0_EDGE, 0);

        setupTextScale();
    }
    void setupTextScale() {

        for (int i=0; i < tvs.length; i++) {
            tvs[i].setTextSize(Inf.F1_TEXT);
        }
    }
    private void arrangeComponents() {

        RelativeLayout.LayoutParams params = null;
        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setPadding(Inf.R0_EDGE,0,Inf.R0_EDGE,0);

        //-- labels --
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(edgeW, edgeH, 0, edgeH);
        linearLayout.addView(tvs[0], params);

        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, edgeH, edgeW, edgeH);
        linearLayout.addView(tvs[1], params);

        LinearLayout.LayoutParams paramsA = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

        main = new LinearLayout(context);
        main.addView(linearLayout, paramsA);
        main.setOnClickListener(this);
    }

    public void setItemsColor() {
        int i = index;
        setItemsColor(i);
    }
    /**
     * Sets every row in destCmpP to background 18 (no border), then 21 (border) on row i. Only row
     * i's text color changes here.
     */
    private void setItemsColor(int i) {
        //--- set other entities ---
        int j;
        for (j=0; j < destCmpP.itemV.size(); j++) {
            destCmpP.itemV.elementAt(j).setBackground(18);
        }
        destCmpP.itemV.elementAt(i).setBackground(21);
        destCmpP.itemV.elementAt(i).setupTextColorPlus();
    }

    /**
     * Only 21 shows the border; any other value clears the background.
     */
    private void setBackground(int idx) {
        if (idx == 21)
            main.setBackgroundResource(border);
        else
            main.setBackgroundResource(0);
    }

    void setupTextColor() {
        // Parity picks the color, so row 3 uses index 1 and row 4 index 0.
        int i= index % 2;
        for (int j=0; j < 2; j++) {
            tvs[j].setTextColor(DIC.fgExtColors[i]);
        }
    }
    private void setupTextColorPlus() {
        int i= index % 2;
        for (int j=0; j < 2; j++) {
            tvs[j].setTextColor(DIC.fgColors[i]);
        }
    }

    //-- listener methods
    @Override
    public void onClick(View v) {
        // The highlight is applied before notifying, and a listener must already be set through
        // setCommandListener.
        setItemsColor(index);
        listener.commandPerformed(index);
    }
    @Override
    public boolean onLongClick(View v) {
        TextView tv;

        // Only the two labels map to an index. Any other view returns true without copying.
        int i = -1;
        if (v == tvs[0])      i=0;
        else if (v == tvs[1]) i=1;

        if (i < 0)
            return true;

        tv = tvs[i];
        String s = tv.getText().toString();

        // Empty text copies nothing and shows no toast.
        if (s.length() > 0) {
            UnitActivity.clipboard.setText(s);
            s += "   [ "  + DIC.copyS + " ] ";

            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    //-- public --
    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void setValueEmpty() {
        for (int i=0; i < 2; i++) {
            tvs[i].setText("");
        }
    }
    /**
     * s1 fills the left label, s2 the right.
     */
    public void setValues(String s1, String s2) {
        tvs[0].setText(s1);
        tvs[1].setText(s2);
    }
}
