/*
 * Shows a vertical scrolling list of time rows, one for each context symbol that the database
 * gives for the current category. One row is the host (iCol) and one is touched (iTouch). Two
 * extra copies of the host row are pinned to the top and bottom of the body, and each shows only
 * while the host row has scrolled past that edge. The constructor builds and arranges the widgets,
 * setCatSelection fills the rows, and assignTo places header and body into outside containers.
 * saveInfo and retrieveInfo keep the selection and scroll offset for each category.
 */
package com.zalnetro.mobile.android.wt.unit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.lang.XSystem;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.util.Enumeration;
import java.util.Vector;

public class DestTimeP extends LinearLayout implements CommandListener {

    View header, body;

    /**
     * Category key for every database read and write in saveInfo and retrieveInfo.
     */
    int catId;
    private UnitActivity activity;
    ShareCtrl SC;

    //-- info --
    EntityTimeWrap[] entityTB = new EntityTimeWrap[2];
    /**
     * Info objects for the two edge copies: index 0 is pinned to the top, index 1 to the bottom.
     */
    EntityTimeI[] entityTBi   = new EntityTimeI[2];

    /**
     * Grows in setCatSelection but never shrinks there; only destroy empties it.
     */
    Vector<EntityTime>  itemV  ;
    /**
     * Parallel to itemV: the info at index i is set onto row i.
     */
    Vector<EntityTimeI> itemInfV  ;
    private String[] contexts;

    private DBCtrl dbCtrl;        // db
    /**
     * Example of the packing: iTouch 3 and iCol 5 are stored as 3005.
     */
    private int iCol, iTouch, yPos;          // host info: 1000*iTouch+iCol

    //-- temporary variables --
    private int[]      xyLoc = new int[2];
    /**
     * All three hold screen y coordinates from getLocationOnScreen.
     */
    private int[]      yLocs = new int[3];      // 0,1, 2 ymin, ymax, y0
    //-- widgets --
    private ScrollView scrollView ;
    private LinearLayout scrollLayout;      // hosts itemV
    private boolean alreadyEx = false;

    //-------------------------
    //-- init layout, widgets
    //-------------------------

    public DestTimeP(UnitActivity activity) {
        super(activity);
        this.activity = activity;
        dbCtrl = activity._DBC();
        SC = activity._SC();

        // Order matters: arrangeComponents uses scrollView and entityTB, which mkComponents
        // creates.
        setupLayoutInfo();
        mkComponents();
        arrangeComponents();

        // registers the scroll listener once the scroll view is laid out
        init();
    }

    private void setupLayoutInfo() {
    }

    private void mkComponents() {
        // Placeholders only; arrangeComponents replaces both.
        header = new RelativeLayout(activity);
        body   = new RelativeLayout(activity);

        //-- items in scrollView --
        itemV  = new Vector<>();
        itemInfV  = new Vector<>();

        //-- main entityTB layout --
        scrollLayout = new LinearLayout(activity);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.setBackgroundColor(Color.BLACK);
        scrollLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        scrollLayout.setDividerPadding(Inf.R0_EDGE);

        //-- main scrollView --
        scrollView = new ScrollView(activity);
        scrollView.setBackgroundColor(Color.BLACK);
        scrollView.addView(scrollLayout);

        //-- edgeview layout --
        int i = 0;
        // Edge copies are built with ok false, so they get no command listener and taps on them
        // change nothing; each gets its own info object.
        for (i=0; i < entityTB.length; i++) {
            entityTB[i]  = new EntityTimeWrap(i, mkItem(i, false));
            entityTBi[i] = new EntityTimeI();

            entityTB[i].entityTime.setEntityTimeI(entityTBi[i]);
            entityTB[i].entityTime.setBackground(24);
        }
    }

    private void arrangeComponents() {
        header = arrangeHeader();
        body   = arrangeBody();
    }

    /**
     * The header is an empty TextView inside a RelativeLayout.
     */
    private RelativeLayout arrangeHeader() {
        TextView tv = new TextView(activity);
        RelativeLayout linearLayout = new RelativeLayout(activity);
        linearLayout.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        linearLayout.addView(tv, params);

        return linearLayout;
    }

    private RelativeLayout arrangeBody() {
        RelativeLayout.LayoutParams params;

        //--- containers
        RelativeLayout bodyLayout = new RelativeLayout(activity);
        bodyLayout.setPadding(0,0,0,0);

        params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // The scroll view is added first so the edge copies added after it are drawn over it.
        bodyLayout.addView(scrollView, params);

        //-- edgeview
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bodyLayout.addView(entityTB[0], params);

        params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bodyLayout.addView(entityTB[1], params);

        // Both copies start hidden until setScrollEdgeView decides.
        for (int i=0; i < entityTB.length; i++)
            entityTB[i].setVisibility(INVISIBLE);

        return bodyLayout;
    }

    //-------------------------
    //-- service
    //-------------------------
    private void init() {

        // Posting queues the listener registration on the UI thread instead of doing it inside the
        // constructor.
        scrollView.post(new Runnable() {
            @Override
            public void run() {

                scrollView.getViewTreeObserver().addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                setScrollEdgeView();
                            }
                        });
            }
        });
    }
    /**
     * Compares the host row's screen top with the tops of the two edge copies. Example: top copy
     * at y 200, bottom at 900, host at 150 gives the top copy visible and the bottom hidden. Any
     * exception, such as iCol with no row, is swallowed and visibility stays as it was.
     */
    private void setScrollEdgeView() {
        try {
            entityTB[0].getLocationOnScreen(xyLoc);
            yLocs[0] = xyLoc[1];
            entityTB[1].getLocationOnScreen(xyLoc);
            yLocs[1] = xyLoc[1];

            itemV.get(iCol).getLocationOnScreen(xyLoc);
            yLocs[2] = xyLoc[1];

            entityTB[0].setVisibility((yLocs[2] < yLocs[0])? VISIBLE : INVISIBLE);
            entityTB[1].setVisibility((yLocs[2] > yLocs[1])? VISIBLE : INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the contexts, makes enough rows, binds each info to a symbol, hides surplus rows,
     * restores host, touch and scroll, then refreshes values.
     */
    void setCatSelection(int catId) {
        //--- setup interface --- includes call of updateValues();
        this.catId = catId;
        setContexts();
        int i = 0;
        EntityTime  item;

        int len = itemV.size();
        // Example: 3 rows and 5 contexts adds two rows with indexes 3 and 4, taken from
        // itemV.size() at each call.
        if (len < contexts.length) {
            for (i=0; i < contexts.length - len; i++) {
                item = mkItem(itemV.size(), true);
                itemV.addElement(item);

                EntityTimeI itemi = new EntityTimeI();
                itemInfV.addElement(itemi);

                scrollLayout.addView(item);
            }
        }

        EntityTimeI itemi;

        // After the growth step, itemV holds at least contexts.length rows, so get(i) is in range.
        for (i=0; i < contexts.length; i++) {
            itemi = itemInfV.get(i);
            itemi.setZid(contexts[i]);

            item = itemV.get(i);

            item.setEntityTimeI(itemi);
            item.setVisibility(VISIBLE);
        }

        // GONE rows take no space, so a shorter list leaves no gaps.
        for (i=contexts.length; i < itemV.size(); i++)
            itemV.get(i).setVisibility(GONE);

        //-- host info
        retrieveInfo();
        setCol(iCol);

        // Posted so the scroll happens after pending layout. The setScrollEdgeView call below
        // still uses the current positions.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, yPos);
            }
        });
        setScrollEdgeView();
    }

    /**
     * When there are no contexts, it writes two settings, syncs, and calls XSystem.trip.
     */
    private void setContexts() {
        contexts = dbCtrl.dBase.cId2uSyms(113, true);

        if (contexts.length < 1) {
            dbCtrl.S_("rmflrh_sktj_ektl_e", "0");
            dbCtrl.sync();
            dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
            XSystem.trip();
        }
    }

    /**
     * Selectable rows (ok true) forward clicks to this panel and use background 21; others use 24.
     */
    private EntityTime mkItem(int i, boolean ok) {
        EntityTime item = new EntityTime(activity, i, this);
        if (ok) {
            item.setCommandListener(this);
            item.setBackground(21);
        } else
            item.setBackground(24);

        item.setupTextColor();
        return item;
    }
    /**
     * Applies the text scale to every row. tag ends as the last row whose info is host, or 0 if
     * none, and becomes the touched row.
     */
    public void setupTextScale() {
        int i, tag = 0;
        for (i=0; i < itemV.size(); i++) {
            itemV.get(i).setupTextScale();
            if (itemV.get(i).getEntityTimeI().host)
                tag = i;
        }
        setTouchOn(tag);
    }

    /**
     * An out-of-range index falls back to 0; example: 4 rows and i 7 gives iTouch 0. The host and
     * touched rows get the plus color, the rest and both edge copies the normal color.
     */
    public void setTouchOn(int i) {
        try {
            iTouch = (i < 0 || i >= itemV.size()) ? 0 : i;
            int j = 0;
            for (j=0; j < itemV.size(); j++) {
                if (j == iCol || j == iTouch)
                    itemV.elementAt(j).setupTextColorPlus();
                else
                    itemV.elementAt(j).setupTextColor();
            }
            for (j=0; j < entityTB.length; j++) {
                entityTB[j].entityTime.setupTextColor();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The host row gets background 24 and every other row 18.
     */
    public void setClickOn(int i) {
        setTouchOn(i);
        try {
            int j = 0, idx = 0;
            for (j=0; j < itemV.size(); j++) {
                idx = (j == iCol)? 24 : 18;
                itemV.elementAt(j).setBackground(idx);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clamps against contexts.length, not itemV.size(). It clears the host flag on every visible
     * info before setting it on iCol. doCalc runs even if that step throws.
     */
    private void setCol(int i) {
        iCol = (i < 0 || i >= contexts.length) ? 0 : i;
        try {
            int j = 0;
            for (j=0; j < contexts.length; j++)
                itemInfV.get(j).setHost(false);
            itemInfV.get(iCol).setHost(true);
            setClickOn(iCol);
        } catch (Throwable e) {
        }
        doCalc();
    }

    /**
     * Refreshes row values and then the edge copies' visibility.
     */
    public void doCalc() {
        updateValues();
        setScrollEdgeView();
    }

    /**
     * Blanks every row, including hidden ones, and resets its text color.
     */
    public void setValueEmpty() {
        Enumeration<EntityTime> enumr = itemV.elements();
        EntityTime item;
        while (enumr.hasMoreElements()) {
            item = enumr.nextElement();
            item.setValueEmpty();
            item.setupTextColor();
        }
    }

    //-------------------------
    //-- listener methods
    //-------------------------
    @Override
    public boolean commandPerformed(int num) {
        // A tapped row passes its index, which becomes the new host.
        setCol(num);
        return true;
    }

    /**
     * Updates each row's time, then makes both edge copies clones of the host row; this expects a
     * row at iCol.
     */
    private void updateValues() {
        Enumeration<EntityTime> items = itemV.elements();
        EntityTime item;
        while (items.hasMoreElements()) {
            item = items.nextElement();
            item.updateTime();
        }

        int i;
        for (i=0; i < entityTB.length; i++)
            entityTB[i].entityTime.beCloneOf(itemV.get(iCol));
    }

    /**
     * True when no rows remain, or when reading the size throws.
     */
    boolean isDestroyed() {

        boolean res = false;
        try {
            res = itemV.size() < 1;
        } catch (Exception e) {
            res = true;
        }
        return res;
    }

    /**
     * Clears both parallel vectors together so they stay the same length.
     */
    void destroy() {

        Enumeration<EntityTime> e = itemV.elements();
        while (e.hasMoreElements())
            e.nextElement().destroyDrawingCache();

        itemV.removeAllElements();
        itemInfV.removeAllElements();
    }

    void pause() {

    }

    /**
     * Exceptions from pause or destroy are swallowed.
     */
    void destroyAll() {
        try {
            pause();
            destroy();

        } catch (Exception e) {
        }
    }

    //-------------------------
    //-- db + others
    //-------------------------
    public void saveInfo() {
        try {
            // Example: iTouch 2 and iCol 7 are stored as 2007, next to the current scroll offset.
            int i = iTouch * 1000 + iCol;
            dbCtrl.dBase.iCol2cId(catId, i);
            dbCtrl.dBase.yPos2cId(catId, scrollView.getScrollY());
        } catch (Exception e) {
        }
    }

    /**
     * Reverses saveInfo: 2007 gives iCol 7 and iTouch 2. Each is set to 0 when outside the context
     * count.
     */
    private void retrieveInfo() {
        int i, j;
        i = dbCtrl.dBase.iCol4cId(catId);
        j = i % 1000;
        i = i / 1000;
        iCol      = (j < 0 || j >= contexts.length)? 0 : j;
        iTouch    = (i < 0 || i >= contexts.length)? 0 : i;

        yPos = dbCtrl.dBase.yPos4cId(catId);
    }

    /**
     * True when there are no contexts or the first row is hidden. Also true if anything throws,
     * such as contexts not yet loaded.
     */
    boolean initNeeded() {
        boolean res = false;
        try {
            if (contexts.length < 1)
                return true;
            res = (itemV.get(0).getVisibility() != VISIBLE);
        } catch (Exception e) {
            res = true;
        }
        return res;
    }

    /**
     * Expects at least two containers: the header goes into index 0 and the body into index 1. The
     * non-vertical branch also sets top gravity on the first.
     */
    void assignTo(LinearLayout[] leftRight) {

        if (SC.vertical) {

            LinearLayout.LayoutParams params  =
                    new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            leftRight[0].addView(header, params);

            params  =
                    new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            leftRight[1].addView(body, params);
        } else {

            LinearLayout.LayoutParams params  =
                    new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            leftRight[0].setGravity(Gravity.TOP);
            leftRight[0].addView(header, params);

            params  =
            new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            leftRight[1].addView(body, params);
        }
    }
}
