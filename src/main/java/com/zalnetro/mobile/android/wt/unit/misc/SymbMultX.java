/*
 * Shows a row with a unit-context selector button, a disabled text field fixed at "1.0" and a
 * hidden erase button. Tapping the selector opens a dialog with a searchable list of the strings
 * given to setUnitContexts. Picking an entry maps its text back to an index, updates the button,
 * passes the chosen string to the UserEditRefoPanelListener and closes the dialog. The constructor
 * ends with init, which clears the listener, so setListener(UserEditRefoPanelListener) must be
 * called after construction. setUnitContexts must be called before the selector does anything.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.TextListener;
import com.zalnetro.mobile.android.gen.awt.UserEditRefoPanelListener;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.UserEditPanel;
import com.zalnetro.mobile.android.wt.unit.UserDefinedActivity;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;

public class SymbMultX extends LinearLayout {
	int edgeR;
	int index;
	float baseFont;

	int W_base, baseH, W_symb, W_gapText, W_clear, W_gapMargin, H_gapMargin, H_row;
	ShapeDrawable drawable08;
	XListButton symbTF;
	TextView multTF;
	ImageButton clearV;

	XEditListView unitList;
	/**
	 * Stays null until setUnitContexts; clicks and setUnitContext return early while it is null.
	 */
	String[] unitContexts = null;
	private Dialog unitDialog;

	UserEditRefoPanelListener listener;
	Activity activity;

	public SymbMultX(Activity activity) {
		super(activity);
		this.activity = activity;
		setupLayoutInfo();

		mkComponents();

		LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(arrangeComponents(), ly);
		setListener();
		// Runs after setListener() and sets the panel listener to null.
		init();

	}

	public void setListener(UserEditRefoPanelListener l) {
		listener = l;
	}

	/**
	 * An index past the end falls back to 0 and is stored for getSelectedContext.
	 */
	public void setUnitContext(int index) {
		if (unitContexts == null)
			return;
		if (index >= unitContexts.length)
			index = 0;

		this.index = index;
		symbTF.setTexts(unitContexts[index], null);
	}

	/**
	 * Returns null if no contexts are set or the stored index does not fit them, since the
	 * exception is swallowed.
	 */
	public String getSelectedContext() {
		String ret = null;
		try {
			ret = unitContexts[index];
		} catch (Exception ex) {
		}
		return ret;
	}

	/**
	 * Keeps the given array itself, so later changes to it show up in the list and lookups.
	 */
	public void setUnitContexts(String[] contexts) {
		unitContexts = contexts;
	}

	public void init() {
		listener = null;
	}

	private void setupLayoutInfo() {
		edgeR = Inf.R0_EDGE;
		baseH = Inf.H0_LINE;
		baseFont = Inf.getFontSize(-1);
		H_row = Inf.getHeight(-1);

		W_gapMargin = Inf.G0_TAG1;
		H_gapMargin = Inf.G0_TAG1;
		// Example: width 1080, screen insets 20+20 and margin 10 give W_base 1080-40-40 = 1000,
		// W_clear (int)90.9 = 90 and W_symb (int)(910/2.0) = 455.
		W_base = Inf.SCREEN_WIDTH - (Inf.G_SCREEN_LEFT + Inf.G_SCREEN_RIGHT) - W_gapMargin
				* 4;
		W_clear = (int) (W_base / 11.0);

		W_symb = (int) ((W_base - W_clear) / 2.0);
		W_gapText = Inf.R0_EDGE;
		LinearGradient norm = DrawableFactory._shader08();
		drawable08 = XTools.getShapeDrawable(Inf.R0_EDGE, norm);

	}

	private void mkComponents() {
		symbTF = new XListButton(activity, 1, new Inset(W_gapText, 0, W_gapText, 0), baseH);
		symbTF.setTextSizes(baseFont, 0);
		symbTF.setId(View.generateViewId());

		multTF = new TextView(activity);
		multTF.setSingleLine();
		multTF.setTextSize(baseFont);
		multTF.setText("1.0");
		multTF.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		multTF.setPadding(W_gapText, 0, W_gapText, 0);
		multTF.setId(View.generateViewId());
		multTF.setBackgroundColor(Color.BLACK);
		multTF.setTextColor(Color.LTGRAY);
		multTF.setEnabled(false);
		multTF.setBackgroundColor(UserEditPanel.backColor);

		clearV = new ImageButton(activity);
		clearV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		clearV.setImageDrawable(XTools.withWord(activity, R.drawable.ic_menu_erase, UserDefinedActivity.SC._L("___ljw_di_pexdppcu")));
		clearV.setId(View.generateViewId());
		clearV.setPadding(0, 0, 0, 0);
		// INVISIBLE still takes up its space, so the field's LEFT_OF rule keeps a gap for it.
		clearV.setVisibility(View.INVISIBLE);

	}

	public View arrangeComponents() {
		RelativeLayout ret = new RelativeLayout(activity);

		RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(W_symb, H_row);
		ly.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ly.setMargins(0, H_gapMargin, 0, H_gapMargin);
		ret.addView(symbTF, ly);
		ly = new RelativeLayout.LayoutParams(W_clear, H_row);
		ly.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ly.setMargins(W_gapMargin, H_gapMargin, 0, H_gapMargin);

		ret.addView(clearV, ly);
		// The RIGHT_OF rule and the margins are added to this params object after addView; the
		// view keeps the same object, so they apply at layout.
		ly = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), H_row);
		ly.addRule(RelativeLayout.LEFT_OF, clearV.getId());
		ret.addView(multTF, ly);
		ly.addRule(RelativeLayout.RIGHT_OF, symbTF.getId());
		ly.setMargins(W_gapMargin, H_gapMargin, 0, H_gapMargin);

		return ret;
	}

	public void setListener() {
		symbTF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes any open dialog before building a new one, so repeated taps leave at most
				// one open.
				if (unitDialog instanceof Dialog)
					if (unitDialog.isShowing())
						unitDialog.dismiss();

				if (unitContexts == null)
					return;

				unitDialog = new Dialog(activity);
				LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unitDialog.setCancelable(true);
				unitList = getUnitList();
				unitList.setAdapter(getUnitAdapter(unitContexts));
				// Each opening clears the search and fills the list with every context.
				SearchingKey = "";
				unitList.setSearchingKey(SearchingKey);
				searchingKeyChanged(SearchingKey);

				unitList.setCommandListener(new CommandListener() {

					@Override
					public boolean commandPerformed(int selected) {
						// selected is a position in the filtered list, so the text is matched back
						// to unitContexts ignoring case; with no match the index is 0.
						XListEntity ent = unitList.getAdapter().getEntityList().get(selected);
						String txt = ent.getLang1();
						int index = 0;
						for (int i = 0; i < unitContexts.length; i++) {
							if (txt.equalsIgnoreCase(unitContexts[i])) {
								index = i;
								break;
							}
						}
						setUnitContext(index);
						listener.actionPerformed(getSelectedContext());

						// Errors from dismissing are ignored; the selection was already reported.
						try {
							unitDialog.dismiss();
						} catch (Exception ex) {
						}
						return true;
					}
				});

				unitList.setTextListener(new TextListener() {

					@Override
					public boolean textChanged(String newText) {
						SearchingKey = newText;
						searchingKeyChanged(newText);
						return true;
					}
				});

				unitDialog.addContentView(unitList, ly);

				unitDialog.show();

			}
		});

		symbTF.setBackgroundDrawable(drawable08);
		final LinearGradient normal_pressed = DrawableFactory._normal_pressed();

		// Shows the pressed background on down and restores the base on move, outside or up;
		// returning false lets the click listener still fire.
		symbTF.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// A new pressed drawable is built on every touch event.
					ShapeDrawable drawablePress = XTools.getShapeDrawable(Inf.R0_EDGE, normal_pressed);
					ShapeDrawable drawableBase = drawable08;

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundDrawable(drawablePress);
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
						v.setBackgroundDrawable(drawableBase);
						break;
					case MotionEvent.ACTION_UP:
						v.setBackgroundDrawable(drawableBase);

					default:
						break;
					}
				} catch (Exception ex) {

				}
				return false;
			}
		});

	}

	/**
	 * Static, so all instances share the current search text.
	 */
	private static String SearchingKey;

	private XListAdapter getUnitAdapter(String[] strings) {
		XListAdapter adapter = XListAdapter.make(activity, true, strings, null, Inf.H0_SCRL);
		adapter.setTextSizes(Inf.F0_TEXT, 0);
		adapter.setInsets(new Inset(Inf.R0_EDGE, 0));
		return adapter;
	}

	private XEditListView getUnitList() {
		Point p = Inf.getUnitListDimension();
		XEditListView ret = new XEditListView(activity, p.x, p.y, Inf.H0_LINE, false);
		ret.getListView().setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		return ret;

	}

	/**
	 * Any error is swallowed and the list keeps its previous entries.
	 */
	private void searchingKeyChanged(String newText) {
		try {
			String[] newStrs = getSearchingArray(newText);
			unitList.getAdapter().setEntityList(newStrs);
		} catch (Exception ex) {

		}
	};

	/**
	 * Maps the matched indices back to strings in the order they come back, e.g. indices [2, 0]
	 * give {unitContexts[2], unitContexts[0]}.
	 */
	private String[] getSearchingArray(String text) {
		int[] indexArr = XString.getMatchStringIndex(unitContexts, text);
		String[] ret = new String[indexArr.length];
		for (int i = 0; i < indexArr.length; i++)
			ret[i] = unitContexts[indexArr[i]];
		return ret;
	}

}
