/*
 * Shows an editable list of user-defined units for one category, with each multiplier expressed
 * relative to a reference unit picked in a selector. The constructor builds the views, lays them
 * out, then loads the category's rows from the database. On loading, stored multipliers are
 * divided by the reference unit's multiplier for display. When the reference changes, the shown
 * values are rescaled to it. menuSave validates the rows, multiplies them back to stored scale and
 * writes the symbols, multipliers and reference id. A counter, lastIndex, marks how many leading
 * rows of the fixed row array are in use, and both the add button and database loading fill rows
 * in that order.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.UserEditRefoPanelListener;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.lang.XSystem;
import com.zalnetro.mobile.android.gen.sql.XqlException;
import com.zalnetro.mobile.android.gen.util.CheckSum;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.misc.SymbMultX;

import java.util.Vector;

/**
 * Rows come from UserEditPanel's symbMults array; rows at index lastIndex and above stay hidden
 * and are ignored by validation and saving.
 */
class UserEditRefoPanel extends UserEditPanel implements UserEditRefoPanelListener {
    
    /**
     * Every row of the category as read from the database, both the reference candidates and the
     * user-prefixed rows.
     */
    private UnitRow[] unitRows;
    
    private SymbMultX  symbMultX;
    
    /**
     * Descriptions offered in the reference selector: rows without the user prefix whose
     * multiplier is above zero.
     */
    private String[]   unitContexts;
    /**
     * The reference description currently in use; actionPerformed compares against it to find the
     * multiplier to convert from.
     */
    private String     unitContext;
    
    public UserEditRefoPanel(AppContextHost hostContextContainer, int cId) {
        super(hostContextContainer);
        C = hostContextContainer;
        unitId  = cId;
        // Unit id 106 gets 10 rows, any other id gets 30, and one more is added, so the row array
        // has 11 or 31 entries.
        UNITS_SIZE = (unitId == 106)
                   ? 10
                   : 30;
        UNITS_SIZE += 1;
        main    = this;
        // Order matters: the layout step needs the views made here, and init needs the layout's
        // rows and list.
        mkComponents();
        arrangeComponents();
        init();
    }// UserEditRefoPanel
    
    private void mkComponents() {
        int CR_TEXTVIEW = Color.rgb(0xf2, 0xf2, 0xf2);
        titleTV = new TextView[4];
        // The two header titles use the white look-and-feel colour; the two column titles use the
        // light grey defined just above.
        int tcs[] = {Inf.LnF_WHITE1,
                     Inf.LnF_WHITE1,
                     CR_TEXTVIEW,
                     CR_TEXTVIEW
        };

        for (int i = 0; i < titleTV.length; i++) {
            titleTV[i] = new TextView(C);
            titleTV[i].setTextSize((SrcTitleTxSize0));
            titleTV[i].setText(titles[i]);
            titleTV[i].setSingleLine(true);
            titleTV[i].setTextColor(tcs[i]);
            titleTV[i].setGravity(Gravity.LEFT);
        }// for i

        categoryTF = new EditText(C);
        categoryTF.setTextSize(TypedValue.COMPLEX_UNIT_SP, symMultTxSize);
        categoryTF.setSingleLine();
        categoryTF.setBackgroundColor(backColor);
        categoryTF.setTextColor(foreColor);
        categoryTF.setPadding(W_gapText,0,W_gapText,0);
        

        addBT = new XButton(C);
        addBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
        addBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
        addBT.setTextSize(symMultTxSize);
        addBT.setText(SC._L("yikdjstwwlzuxnmd_r"));
        addBT.setMinimumHeight(H_row);
        addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrates for 20 ms only when the shared vibration option is on.
                if (SC.SO.vibOn) {
                    Inf.vibrator.vibrate(20L);
                }
                addUnit();
                // The list is told its visibility changed because addUnit may have just shown a
                // hidden row.
                unitsList.notifyVisibility();
            }
        });
        
        symbMultX = new SymbMultX(C);
        symbMultX.setListener(this);
    }// mkComponents


    private void arrangeComponents() {
        LinearLayout.LayoutParams layoutParams;
        // The category field sits on the left in a titled list, and the add button sits on the
        // right in its own titled list.
        layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(Inf.G0_TAG2, Inf.G0_TAG1, Inf.G0_TAG2, Inf.G0_TAG2);
        LinearLayout categoryLO = new LinearLayout(C);
        categoryLO.addView(categoryTF, layoutParams);
        
        LinearLayout addUnitLO    = new LinearLayout(C);
        layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(2*edgeR, edgeR, 2*edgeR, edgeR);
        addUnitLO.addView(addBT, layoutParams);

        View[] vs  = { categoryLO,        addUnitLO     };
        LinearLayout[] mLOs = new LinearLayout[vs.length];

        for (int i = 0; i < vs.length; i++) {
            mLOs[i] = new LinearLayout(C);
            mLOs[i].setPadding(0, 0, 0, 0);
            layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, H_row);
            mLOs[i].addView(vs[i], layoutParams);
        }
        TitleList categoryAddOneList = new TitleList(C,  titleTV[0],  new View[] {mLOs[0]}, 1, -1, tagMargins, edgeR);
        categoryAddOneList.setMemberShader(null);
        TitleList addUnitList = 
                        new TitleList(C, titleTV[1],   new View[] {mLOs[1]}, 1, -1, tagMargins, edgeR);
        addUnitList.setMemberShader(null);
        RelativeLayout relativeLO = new RelativeLayout(C);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(W_addBT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParams.setMargins(Inf.G0_TAG2, 0, 0, 0);
        relativeLO.addView(addUnitList, rlParams);
        // The id must be set before the LEFT_OF rule below reads it; otherwise the rule refers to
        // no view and the category list can overlap the button.
        addUnitList.setId(View.generateViewId());
        
        RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        clParams.addRule(RelativeLayout.LEFT_OF, addUnitList.getId());
        clParams.setMargins(0, 0, 0, 0);
        relativeLO.addView(categoryAddOneList, clParams);
        
        // Column titles split the header 45% to 55%.
        LinearLayout denomsLO = XTools.arrange2Views(LinearLayout.HORIZONTAL,
                new View[]{titleTV[2], titleTV[3]},
                new float[]{0.45f, 0.55f},
                new int []{0,0,0,0});
        Vector<View> vec = new Vector<View>();
        // The reference selector is added first, so it is the first member of the units list,
        // above all unit rows.
        vec.addElement(symbMultX); 
        symbMults = new UserEditPanel.SymbMult[UNITS_SIZE];
        for (int i = 0; i < symbMults.length; i++) {
            symbMults[i] = new UserEditPanel.SymbMult(C, true);
            // All rows start hidden; addUnit reveals them one at a time.
            symbMults[i].setVisibility(View.GONE);
            symbMults[i].setSibling(symbMults);
            vec.addElement(symbMults[i]);
        }

        View[] symbMult_Lists = new View[vec.size()];
        vec.copyInto(symbMult_Lists);
        unitsList = new TitleList(C,  
                                          denomsLO,  
                                          symbMult_Lists, 
                                          1,  SC.width, tagMargins, edgeR, true);
        unitsList.setMemberShader(null);
        unitsList.setId(View.generateViewId());
        unitsList.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        main.addView(relativeLO,  mainParams);
        mainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(0, Inf.G0_TAG2, 0, 0);
        main.addView(unitsList,  mainParams);
        
        main.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }// arrangeComponents
    
    private boolean addUnit() {
        // A new row is refused while the last visible row is not correct, so at most one
        // unfinished row is open at a time.
        if (lastIndex > 0) {
            if (!symbMults[lastIndex - 1].isCorrect()) {
                return false;
            }
        }
        // When all rows are in use the button is disabled and nothing is shown; for example, with
        // 11 rows and lastIndex 11, index 11 would be past the array.
        if (lastIndex >= UNITS_SIZE) {
            addBT.setEnabled(false);
            return false;
        }
        symbMults[lastIndex].setVisibility(View.VISIBLE);
        // Focuses the new row's symbol field and then advances lastIndex past it.
        symbMults[lastIndex++].symbTF.requestFocus();
        return true;
    }// addUnit


    private void retrieve4DB() {
        String cId2cDsc   = dbCtrl.dBase.cId2cDsc(unitId);
        categoryTF.setText(SC._L(cId2cDsc));
        categoryName      = categoryTF.getText().toString();
        whoami = 11;
        // Unit id 106 reads its rows through a separate query; all other ids query by category id.
        if (unitId != 106) {
            unitRows  = dbCtrl.dBase.cId2uRows(unitId, true, "last");
        }
        else {
            unitRows  = dbCtrl.dBase.cId2uRows4Currency(true, "last");
        }
        Vector<String> refoCtexts = new Vector<String>();
        for (int i = 0; i < unitRows.length; i++) {
            if (!Inf.hasUserPrefix(unitRows[i].description)) {
                if (unitRows[i].mult > 0) {
                    refoCtexts.addElement(unitRows[i].description);
                }
            }
        }// for i
        
        unitContexts = new String[refoCtexts.size()];
        refoCtexts.copyInto(unitContexts);
        symbMultX.setUnitContexts(unitContexts);
        
        // The stored reference id is mapped to a selector position, and the description shown
        // there becomes the starting context.
        int unitContextIdx0 = refId2contextsIdx(dbCtrl.dBase.cId2ref(unitId));
            symbMultX.setUnitContext(unitContextIdx0);
            unitContext = symbMultX.getSelectedContext();
        
        // Only rows with the user prefix become editable rows; addUnit(UnitRow) skips the rest,
        // and rows past capacity are dropped.
        for (int i = 0; i < unitRows.length; i++) {
			addUnit(unitRows[i]);
        }// for i
        // Dividing by the reference's multiplier: a stored multiplier of 500 with a reference
        // multiplier of 1000 shows as 0.5.
        setNormalizing(1.0);
        unitsList.notifyVisibility();
        // Runs after normalizing, so the saved state matches the values on screen.
        backupOriginalState();
    }//retrieve4DB

    private void verifyUDUnits() throws XqlException {
        for (int i = 0; i < lastIndex; i++) {
            // A visible row whose multiplier field holds no value makes the whole save fail.
            if (!symbMults[i].multTF.existValue()) {
                throw new XqlException();
            }
        }// for i
    }// verifyUDUnits

    private boolean saveToDB() {
        checkPaidx(); 
        try {
            verifyUDUnits();
        }
        catch (Exception exc) {
            // A failed multiplier check ends the save before any value is rescaled or written.
            return false;
        }
        try {
            String s = dbCtrl._S(XString.getReverse("5dm_qkf_lvkv_smsks"));
            // When the counter is above 33, the stored string is compared with a checksum computed
            // from the application's sourceDir. On a mismatch, a licence activity starts at once
            // and XSystem.trip runs about 11.9 seconds later. Any exception in this block is
            // ignored, and the save goes on.
            if (DIC.nJubSok > 33 && s.charAt(8) != '@'&& !s.equals(CheckSum.getMD5(  C.getApplicationInfo().sourceDir      ))) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        XSystem.trip();
                    }
                }, 11949);
                Intent i = new Intent(C, UnlicensedActivity.class);
                C.startActivityForResult(i, 9);
            }
        }
        catch (Exception ex) { 
        }
        String[] symbs = new String[lastIndex];
        String[] mults = new String[lastIndex];
        // Turns the shown relative values back into stored values: 0.5 with a reference multiplier
        // of 1000 becomes 500.
        setDenormalizing();
        for (int i = 0, j = 0; i < lastIndex; i++) {
            String unitSymb;
            unitSymb = symbMults[i].symbTF.getText().toString().trim();
            // Symbols are saved with the user prefix, which is how retrieve4DB later tells user
            // rows from reference rows.
            unitSymb = addPrefix(unitSymb);
            symbs[j] = unitSymb;
            mults[j] = String.valueOf(symbMults[i].multTF.getValue());
            j++;
        }// for i
        dbCtrl.dBase.setMultiUDUnits(unitId, symbs, mults);
        // If the selected description matches no row, the first row's id is used; with no rows at
        // all this throws, and menuSave treats that as a failed save.
        int uId2rf = dscr2refId(symbMultX.getSelectedContext());
        dbCtrl.dBase.setRef4cId(unitId, uId2rf);
        return true;
    }// saveToDB

    private boolean addUnit(UnitRow unit) {
        // Rows without the user prefix are reference candidates, not editable units, so they are
        // not placed in rows.
        if (!Inf.hasUserPrefix(unit.description)) {
            return false;
        }
        if (lastIndex >= UNITS_SIZE) {
            addBT.setEnabled(false);
            return false;
        }
        symbMults[lastIndex].setValue(unit.description, unit.mult);
        symbMults[lastIndex].symbTF.requestFocus();
        symbMults[lastIndex].setVisibility(View.VISIBLE);
        lastIndex++;
        return true;
    }

    /**
     * Finds the row whose uid matches the reference, then its description's index in unitContexts.
     * A missing row or a negative index gives 0, the first selector entry.
     */
    private int refId2contextsIdx(int  unitRef) {
        int i;
        for (i = 0; i < unitRows.length; i++) {
            if (unitRef == unitRows[i].uid) {
                break;
            }
        }
        if (i >= unitRows.length) {
            return 0;
        }
        int idx4unit = XString.getContainedIndex(unitRows[i].description, unitContexts);
        return (idx4unit >= 0) ? idx4unit : 0;
    }// refId2contextsIdx

    private int dscr2refId(String  dscr) {
        int i;
        for (i = 0; i < unitRows.length; i++) {
            if (dscr.equals(unitRows[i].description)) {
                break;
            }
        }
        UnitRow unit = (i < unitRows.length)
                     ? unitRows[i]
                     : unitRows[0];
        return unit.uid;
    }// dscr2refId

    @Override
    public void actionPerformed(String newContext) {
        if (unitContext.equals(newContext)) return;
        int i;
        for (i = 0; i < unitRows.length; i++) {
            if (unitContext.equals(unitRows[i].description)) {
                break;
            }
        }
        // If the previous context is no longer among the rows, values are left as they are and
        // unitContext is not updated.
        if (i >= unitRows.length) {
            return;
        }
        double newMult = unitRows[i].mult;
        // Converts from the old reference to the new one, which setNormalizing reads from the
        // selector. For example, 0.5 under an old multiplier of 1000, with a new one of 10, gives
        // 0.5 / 10 × 1000 = 50.
        setNormalizing(newMult);
        unitContext = newContext;
    }// actionPerformed

    /**
     * Divides each shown multiplier by the selected context's multiplier and multiplies by
     * wantedMult.
     */
    private void setNormalizing(double wantedMult) {
        String goalContext =  symbMultX.getSelectedContext();
        double oldMult = 0;
        for (int i = 0; i < unitRows.length; i++)  {
            if (goalContext.equals(unitRows[i].description)) {
                oldMult = unitRows[i].mult;
                break;
            }
        }// for i
        // A context that is not found, or has multiplier 0, leaves every value unchanged and
        // avoids dividing by zero.
        if (oldMult==0)  {
            return;
        }
        for (int i = 0; i < lastIndex; i++)  {
            // Empty multiplier fields are skipped, so blank rows stay blank.
            if (!symbMults[i].multTF.valueExist) continue;
            double oldUnit = symbMults[i].multTF.getValue();
            double adjustedMult = oldUnit/oldMult* wantedMult;
            symbMults[i].multTF.setValue(adjustedMult);
        }
    }// setNormalizing

    private void setDenormalizing() {
        String goalContext =  symbMultX.getSelectedContext();
        double oldMult = 0;
        for (int i = 0; i < unitRows.length; i++)  {
            if (goalContext.equals(unitRows[i].description)) {
                oldMult = unitRows[i].mult;
                break;
            }
        }// for i
        if (oldMult==0)  {
            return;
        }
        // Unlike normalizing, rows without a value are not skipped here; saveToDB has already
        // rejected such rows through verifyUDUnits.
        for (int i = 0; i < lastIndex; i++)  {
            double adjustedMult = symbMults[i].multTF.getValue() * oldMult;
            // setValueOnly is used here, where normalizing uses setValue.
            symbMults[i].multTF.setValueOnly(adjustedMult);
        }
    }// setDenormalizing

    public void msgWarning(String source, String info) {
        AlertDialog.Builder fBuilder = new AlertDialog.Builder(C);
        fBuilder.setTitle(source);
        fBuilder.setIcon(R.drawable.ic_menu_warning);
        fBuilder.setMessage(info);
        // The button has no listener, so it only closes the dialog.
        fBuilder.setPositiveButton(SC._L(("toyy_nry_tnwiczdvm")), null);
        fBuilder.show();
    }// msgWarning

    @Override
    public boolean menuSave() {
        String source = unknownErr;
        for (int i = 0; i < lastIndex; i++) {
            // The first invalid row gets focus and a warning, and nothing is saved.
            if (!symbMults[i].isCorrect()) {
                symbMults[i].symbTF.requestFocus();
                String info  = invalid2;
                msgWarning(inputErr,        info);
                return false;
            }
        }
        // Each symbol is compared with every later one, after trimming, so the check takes
        // quadratic time; the later duplicate gets focus.
        for (int i = 0; i < lastIndex - 1; i++) {
            String symb = symbMults[i].symbTF.getText().toString().trim();
            for (int j = i + 1; j < lastIndex; j++) {
                if (symb.equals(symbMults[j].symbTF.getText().toString().trim())) {
                    symbMults[j].symbTF.requestFocus();
                    String info = symDupErr;
                    msgWarning(dupliErr,         info);
                    return false;
                }
            }// for j
        }// for i
        boolean saved = false;
        try {
            // Any exception from saveToDB counts as not saved.
            saved = saveToDB();
        }
        catch (Exception ex) {
        }
        if (!saved) return false;
        return true;
    }// menuSave

    private void init() {
        // The category name is shown read-only.
        categoryTF.setFocusable(false);
        categoryTF.setFocusableInTouchMode(false);
        // Rows are filled before the text listeners below are attached, so the values set while
        // loading go in before any listener exists.
        retrieve4DB();
        XTask task = new XTask();
        task.setCommandListener(new CommandListener() {
            @Override
            public boolean commandPerformed(int command) {
                try {
                    String s = dbCtrl._S(XString.getReverse("1ahs_rslc_ldk_rnor"));
                    // Runs once the task completes. When the counter is above 37, a stored string
                    // is compared with a SHA-1 checksum computed from sourceDir. On a mismatch, a
                    // notice activity starts and XSystem.trip runs about 13.8 seconds later;
                    // exceptions are ignored.
                    if (DIC.nJubSok > 37 && !s.substring(1, 3).equals("sc") && !s.equals(CheckSum.getSHA1(    C.getApplicationInfo().sourceDir))) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                XSystem.trip();
                            }
                        }, 13827);
                        Intent i = new Intent(C, UnlicensedNoticeActivity.class);
                        C.startActivityForResult(i, 9);
                    }
                }
                catch (Exception ex) {
                }
                return true;
            }
        });
        task.execute();
        for (int i = 0; i < symbMults.length; i++) {
            // Listeners go on every row, hidden ones included, so rows shown later by addUnit are
            // already monitored.
            symbMults[i].symbTF.addTextChangedListener(textMonitor);
            symbMults[i].multTF.addTextChangedListener(textMonitor);
        }// for i
        // Starts the list at the top, with focus on the first row when one was loaded.
        unitsList.SV.scrollTo(0, 0);
        if (lastIndex > 0) {
            symbMults[0].symbTF.requestFocus();
        }
    }// init
}// UserEditRefoPanel
