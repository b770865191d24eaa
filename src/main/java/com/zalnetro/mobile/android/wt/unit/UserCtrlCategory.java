/*
 * Builds one tappable row of a category list for a UserCtrlPanel: a single-line label holding the
 * category description looked up by unitId and, for ids of 1000 or more, a clear image at the
 * right end. The constructor runs mkComponents, mkLayouts and arrangeComponents in that order,
 * because the arranging step places views the first two create; the finished row is lineH tall. A
 * touch released on the row reports unitId to the registered CommandListener. A touch released on
 * the clear image opens a confirm dialog whose confirm deletes the category and reports 0, so the
 * panel rebuilds its list.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XTools;

public class UserCtrlCategory extends LinearLayout implements View.OnTouchListener {

  static final int dscTouchC = 0xffaaaaaa;
  public TextView dscTV;
  LinearLayout[] LL = new LinearLayout[2];
  RelativeLayout RL;
  LinearLayout main;
  CommandListener listener = null;
  static int imgButtonWidth;
  public ImageView clearV;
  static final int clearImg = R.drawable.cat_x;
  static final int dscC = Color.rgb(32, 32, 32);
  static final LinearGradient shader = new LinearGradient(0, 0, 0, 0,
      new int[] { Color.rgb(92, 129, 175), Color.rgb(92, 129, 175) }, null,
      Shader.TileMode.CLAMP);
  private Activity activity;
  private UserCtrlPanel parent;
  private boolean isBinCategory;
  private ShareCtrl SC;
  /**
   * Static, so every row shares one value, overwritten in each constructor from the parent's
   * imgBtW.
   */
  private static int userDefItemButtonWidth;
  int unitId;

  public UserCtrlCategory(UserCtrlPanel parent, int unitId) {
    super(parent.activity);
    this.SC = UserDefinedActivity.SC;
    activity = parent.activity;
    this.parent = parent;
 
    this.unitId = unitId;

    // Ids below 1000 count as bin categories; they get no clear image and no delete path.
    isBinCategory = (unitId < 1000) ? true : false;
    userDefItemButtonWidth = parent.imgBtW;

    mkComponents();

    mkLayouts();

    arrangeComponents();

    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1,
        parent.lineH);
    addView(RL, ll);

  }

  private void mkComponents() {

    dscTV = new TextView(activity);
    String dsc = UserDefinedActivity.DBC.dBase.cId2cDsc(unitId);
    dsc = SC._L(dsc);
    // A leading space is added only when Inf.hasUserPrefix reports no prefix in the description.
    String prefix = Inf.hasUserPrefix(dsc) ? "" : " ";
    dscTV.setText(prefix + dsc);
    dscTV.setTextColor(dscC);
    dscTV.setSingleLine();
    dscTV.setTextSize(parent.textFont);
    dscTV.setGravity(Gravity.LEFT);
    // The listener covers the whole row, so a tap anywhere outside the clear image opens the edit
    // path.
    setOnTouchListener(this);

    if (!isBinCategory) {
      clearV = new ImageView(activity);
      clearV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      clearV.setImageDrawable(XTools.withWord(activity, clearImg, SC._L("___ljw_di_pexdppcu")));
      clearV.setOnTouchListener(this);
    }
  }

  /**
   * ACTION_DOWN shows the pressed background and returns true, so the rest of the gesture,
   * including ACTION_UP, stays with this view. Every later action restores the normal background,
   * but only ACTION_UP fires an action; other actions return false.
   */
  public boolean onTouch(View view, MotionEvent event) {
    // clearV stays null for bin rows, so their touches always fall through to the edit branch.
    if (view == clearV) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        view.setBackgroundDrawable(XTools.getShapeDrawable(
            parent.edge, DrawableFactory._normal_pressed()));
        view.invalidate();
        return true;
      }
      view.setBackgroundDrawable(XTools.getShapeDrawable(
          parent.edge, DrawableFactory._shader02()));
      view.invalidate();

      if (event.getAction() == MotionEvent.ACTION_UP) {
        callDeleteDialog();
        return true;
      }
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundDrawable(XTools.getShapeDrawable(
          parent.edge, DrawableFactory._normal_pressed()));
      view.invalidate();
      return true;
    }
    view.setBackgroundDrawable(XTools.getShapeDrawable(
        parent.edge, DrawableFactory._shader02()));
    view.invalidate();

    if (event.getAction() == MotionEvent.ACTION_UP) {
      callEditActivity(view);
      return true;
    }
    return false;

  }

  /**
   * Resets the background the touch handler just set, then passes unitId to the listener; the
   * panel treats any nonzero id as a request to edit.
   */
  private void callEditActivity(View view) {
    if (SC.SO.vibOn)
      Inf.vibrator.vibrate(20);
    view.setBackgroundColor(Color.TRANSPARENT);
    if (listener != null) {
      listener.commandPerformed(unitId);
    }
  }

  /**
   * The confirm button deletes the category by unitId and then reports 0 to the listener, which
   * makes the panel rebuild its list without the deleted row. The second button only closes the
   * dialog.
   */
  private void callDeleteDialog() {
    if (SC.SO.vibOn)
      Inf.vibrator.vibrate(40);
    AlertDialog dialog = new AlertDialog.Builder(activity).create();
    dialog.setTitle(SC._L("___ljw_di_pexdppcu"));
    dialog.setMessage(dscTV.getText()+"\n     "+ SC._L("aibyewdokxssyyfzdu") + " !");
    dialog.setIcon(R.drawable.ic_menu_warning);
    dialog.setButton(SC._L("toyy_nry_tnwiczdvm"),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            UserDefinedActivity.DBC.dBase.deleteUDCategory(unitId);
            listener.commandPerformed(0);
            UserDefinedActivity.DBC._AttrIncreased("apfhd_dir_dhfmwl_e");
            UserDefinedActivity.DBC.S_("emeldj_ahvldhk_qn4","t");
          }
        });
    dialog.setButton2(SC._L("otobdkcfreamqnrjtm"),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface arg0, int arg1) {
          }
        });
    
    dialog.show();
  }

  public void setCommandListener(CommandListener listener) {
    this.listener = listener;
  }

  private void mkLayouts() {
    LL[0] = new LinearLayout(activity);
    LL[0].setOrientation(LinearLayout.VERTICAL);
    LL[0].setGravity(Gravity.CENTER_VERTICAL);
    LL[0].setPadding(1, 1, 1, 1);
    LL[0].setBackgroundColor(Color.TRANSPARENT);

    LL[1] = new LinearLayout(activity);
    LL[1].setPadding(1, 1, 1, 1);
    LL[1].setBackgroundColor(Color.TRANSPARENT);
    LL[1].setOrientation(LinearLayout.HORIZONTAL);

    RL = new RelativeLayout(activity);
    RL.setPadding(1, 1, 1, 1);
    RL.setBackgroundColor(Color.TRANSPARENT);
  }

  private void arrangeComponents() {

    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    ll.setMargins(Inf.R0_EDGE, Inf.R0_EDGE, 0,
        Inf.R0_EDGE);
    LL[0].addView(dscTV, ll);
    // The id must exist before the clear-image rules below refer to it.
    LL[0].setId(View.generateViewId());
    RelativeLayout.LayoutParams ll0 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    ll0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    ll0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    RL.addView(LL[0], ll0);

    // Bin categories end here with only the description filling the row.
    if (unitId < 1000)
      return;

    LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(
        userDefItemButtonWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    cl.setMargins(0, Inf.R0_EDGE, Inf.R0_EDGE,
        Inf.R0_EDGE);
    LL[1].addView(clearV, cl);
    RelativeLayout.LayoutParams rr2 = new RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    rr2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // Pinning top and bottom to LL[0] makes the clear-image column exactly as tall as the
    // description column.
    rr2.addRule(RelativeLayout.ALIGN_TOP, LL[0].getId());
    rr2.addRule(RelativeLayout.ALIGN_BOTTOM, LL[0].getId());
    RL.addView(LL[1], rr2);

  }

}
