/*
 * Shows a panel for picking two display sizes: a header of sample list buttons, a scrolling list
 * with one entry per unit row loaded from the database, two 10-step seek bars, and OK/Cancel
 * buttons. The constructor loads data, builds the views, lays them out, wires the listeners and
 * then sets the seek bars. Moving the first bar recomputes the header height and a fonts/heights
 * table and caches them; moving the second bar reuses that cached table to pick the font and edge
 * size for the list entries. OK reports both bar positions to the CommandListener as one integer,
 * and Cancel reports -1.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.util.FontsHeights;
import com.zalnetro.mobile.android.gen.util.Height2TextSize;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;

public class FontSizeView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	private final LinearGradient shader06 = DrawableFactory._shader06();
	private final LinearGradient shader08 = DrawableFactory._shader08();

	/**
	 * Header widths by header index: 0 and 2 fill the parent, and 1 is fixed at 55% of
	 * Inf.DIALOG_MIN_PORT so that header 2 takes the rest of that row.
	 */
	int[] widths;
	/**
	 * edgeR is passed to each TitleList; edgeR0 and edgeR1 are 10% of the centre height and of the
	 * selected height, recomputed on each seek and passed to every entity's redraw.
	 */
	private int edgeR, edgeR0, edgeR1;

	private float font_seeker, font_ok;

	/**
	 * One row per header: the title text, then the two texts of its list button; the second text
	 * of rows 1 and 2 is null.
	 */
	private String[][] strings = new String[3][3];

	private Height2TextSize heightToTextSize;
	/**
	 * Rebuilt on every seeking(1, …) call, so entries are replaced rather than reused.
	 */
	private LinearLayout[] headerLayouts = new LinearLayout[3];

	private ScrollView scrollView;
	private LinearLayout scrollLayout;
	private EntityItem entities[];

	/**
	 * Cached from the last FontsHeights built in seeking(1, …); seeking(2, …) only reads them, and
	 * they stay null until the first one runs.
	 */
	private int[] heights;
	private float[] fonts;
	private int centerIndex;

	/**
	 * Initial seek bar positions, each expected in 0–9.
	 */
	private int fontSize1, fontSize2;

	private ShareCtrl shareCtrl;
	private DBCtrl dbCtrl;

	private LinearLayout header;
	private SeekBar seeker1, seeker2;
	private TextView seekTx1, seekTx2;

	XButton okBT, cancelBT;

	private CommandListener listener;

	private UnitRow[] unitRows;
	private String[] unitLabels, unitValues;

	public FontSizeView(Context context, ShareCtrl ctrl, DBCtrl dbCtrl,
			int size1, int size2) {

		super(context);

		this.context = context;
		this.shareCtrl = ctrl;
		this.dbCtrl = dbCtrl;

		// Must run before mkComponents, because it fills unitRows, unitLabels and unitValues,
		// which size and label the entity list.
		setupLayoutInfo();

		fontSize1 = size1;
		fontSize2 = size2;

		mkComponents();
		View view = arrangeComponents();
		this.addView(view);
		view.setBackgroundColor(Inf.C_BACKGROUND_BASE);

		setListener();

		// Setting a new progress fires onProgressChanged, so the header and entities are already
		// drawn by the time this returns.
		seeker1.setProgress(fontSize1);
		seeker2.setProgress(fontSize2);
		// A value of 0 matches the bar's starting progress, so no change event fires and the label
		// would stay empty; it is set here to the 1-based value instead.
		if (fontSize1 == 0)	seekTx1.setText("1");
		if (fontSize2 == 0)	seekTx2.setText("1");
		// Redraws once more from the bars' current positions, which covers the case where both
		// sizes are 0 and no change event fired.
		init();
	}

	private void setupLayoutInfo() {

		edgeR = Inf.R0_EDGE;
		font_seeker = Inf.F0_TEXT;
		font_ok = Inf.F0_TEXT;

		heightToTextSize = new Height2TextSize(context, 2);

		setContexts();

		strings[0] = new String[] { shareCtrl._L("stpb_nmzcltkdrvuym"),
				"Length / Distance", "\u9577\u5ea6 / \u8ddd\u96e2" };
		strings[1] = new String[] { shareCtrl._L("rqiyjyis_xgxwmirpm"),
				"meter", null };
		strings[2] = new String[] { shareCtrl._L("c_peduz_ays_vbpwqm"),
				"1.0", null };

		widths = new int[] { LayoutParams.MATCH_PARENT,
				(int) (Inf.DIALOG_MIN_PORT * 0.55),
				LayoutParams.MATCH_PARENT };
	}

	private void init() {
		// Uses branch 1 so that the header and the fonts/heights cache are built, not just the
		// entities.
		seeking(1, seeker1.getProgress(), seeker2.getProgress());
	}

	private void mkComponents() {

		header = new LinearLayout(context);

		okBT = new XButton(context);
		okBT.setDrawables(Inf.SD_BUTTON_PRESSED,
				Inf.SD_BUTTON_RELEASED);
		okBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		okBT.setTextSize(font_ok);
		okBT.setText(shareCtrl._L("toyy_nry_tnwiczdvm"));

		cancelBT = new XButton(context);
		cancelBT.setDrawables(Inf.SD_BUTTON_PRESSED,
				Inf.SD_BUTTON_RELEASED);
		cancelBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		cancelBT.setTextSize(font_ok);
		cancelBT.setText(shareCtrl._L("otobdkcfreamqnrjtm"));

		seeker1 = new SeekBar(context);
		// Ten positions, 0 to 9; the labels show them as 1 to 10.
		seeker1.setMax(9); // 0-9
		seeker1.setOnSeekBarChangeListener(this);
		seeker2 = new SeekBar(context);
		seeker2.setMax(9); // 0-9
		seeker2.setOnSeekBarChangeListener(this);

		seekTx1 = new TextView(context);
		seekTx1.setTextSize(font_seeker);
		seekTx1.setTextColor(Color.GREEN);
		seekTx1.setGravity(Gravity.CENTER);
		seekTx2 = new TextView(context);
		seekTx2.setTextSize(font_seeker);
		seekTx2.setTextColor(Color.GREEN);
		seekTx2.setGravity(Gravity.CENTER);

		scrollLayout = new LinearLayout(context);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setBackgroundColor(Color.BLACK);
		// Draws a divider between entries and after the last one.
		scrollLayout.setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
		scrollLayout.setDividerPadding(Inf.R0_EDGE);
		scrollLayout.setDividerDrawable(getResources().getDrawable(
				R.drawable.divider_horizontal_dark_opaque));

		scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(Color.BLACK);
		scrollView.addView(scrollLayout);

		// One EntityItem per database row, in row order, labelled with the description and the
		// formatted multiplier.
		entities = new EntityItem[unitRows.length];
		for (int i = 0; i < entities.length; i++) {
			entities[i] = new EntityItem(context);
			entities[i].setLabelValue(unitLabels[i], unitValues[i]);
			scrollLayout.addView(entities[i]);
		}
	}

	private View arrangeComponents() {

		RelativeLayout relativeLayout = new RelativeLayout(context);

		// header
		RelativeLayout.LayoutParams paramHeader = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramHeader.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(header, paramHeader);
		// The id is set before paramSV below refers to it in its BELOW rule.
		header.setId(View.generateViewId());
		header.setGravity(Gravity.CENTER);

		// common button
		LinearLayout ok1 = new LinearLayout(context);
		ok1.addView(cancelBT, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Inf.H0_LINE));

		LinearLayout ok2 = new LinearLayout(context);
		ok2.addView(okBT, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Inf.H0_LINE));

		LinearLayout example = XTools.arrangeViews(true, new View[] { ok1, ok2 },
				new double[] { 0.5, 0.5 }, Inf.G0_BUTTON_LEFTRIGHT, 
				Inf.G0_BUTTON_TOPBOTTOM);

		RelativeLayout.LayoutParams paramOK = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramOK.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(example, paramOK);
		// The id is needed before paramSeek2 refers to it in its ABOVE rule.
		example.setId(View.generateViewId());

		// seeker
		LinearLayout seeker_l1 = XTools.arrangeViews(true, new View[] { seekTx1,
				seeker1 }, new double[] { 0.12, 0.88 }, new int[] { 0, 0, 0, 0 });
		LinearLayout seeker_l2 = XTools.arrangeViews(true, new View[] { seekTx2,
				seeker2 }, new double[] { 0.12, 0.88 }, new int[] { 0, 0, 0, 0 });
		LinearLayout seeker = new LinearLayout(context);
		seeker.setBackgroundResource(R.drawable.border_entity_1_green);
		seeker.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramSeek1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramSeek1.setMargins(Inf.R0_EDGE, Inf.R0_EDGE,
				Inf.R0_EDGE, Inf.R0_EDGE);
		seeker.addView(seeker_l1, paramSeek1);
		seeker.addView(seeker_l2, paramSeek1);

		RelativeLayout.LayoutParams paramSeek2 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramSeek2.addRule(RelativeLayout.ABOVE, example.getId());
		relativeLayout.addView(seeker, paramSeek2);
		seeker.setId(View.generateViewId());

		// container - scrollView, for widget frames
		RelativeLayout.LayoutParams paramSV = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramSV.addRule(RelativeLayout.BELOW, header.getId());
		// The scroll view takes all the height left between the header at the top and the seeker
		// panel, which sits just above the buttons.
		paramSV.addRule(RelativeLayout.ABOVE, seeker.getId());
		paramSV.setMargins(0, 0, 0, Inf.R0_EDGE);
		relativeLayout.addView(scrollView, paramSV);

		return relativeLayout;
	}

	private void setContexts() {
		// Loads the rows that back the list; the array length fixes how many entities are created.
		unitRows = dbCtrl.dBase
				.cId2uRows(101, true, "last");
		unitLabels = new String[unitRows.length];
		unitValues = new String[unitRows.length];
		for (int i = 0; i < unitLabels.length; i++) {
			unitLabels[i] = unitRows[i].description;
			// Each row's multiplier becomes display text through XFormat using the Inf.formAll and
			// Inf.formSub settings.
			unitValues[i] = XFormat.form(Inf.formAll,
					Inf.formSub, unitRows[i].mult);
		}
	}

	Context context;

	private void setListener() {

		okBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shareCtrl.SO.vibOn) {
					Inf.vibrator.vibrate(20L);
				}
				// first seeker in the hundreds, second seeker in the units
				int command = seeker1.getProgress()
						* 100 + seeker2.getProgress();
				listener.commandPerformed(command);
			}
		});

		cancelBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shareCtrl.SO.vibOn) {
					Inf.vibrator.vibrate(20L);
				}
				// -1 cannot come from OK, whose smallest value is 0, so the listener can tell a
				// cancel apart.
				listener.commandPerformed(-1);
			}
		});
	}

	public void setCommandListener(CommandListener _listener) {
		listener = _listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int process, boolean boo) {
		{
			int index = seekBar.getProgress();
		}
		// Passes the moved bar's new value and reads the other bar's value, so seeking always
		// receives both positions.
		if (seekBar == seeker1) {
			seeking(1, process, seeker2.getProgress());
		} else if (seekBar == seeker2) {
			seeking(2, seeker1.getProgress(), process);
		}
		// Brings the list back to the top after each resize, so the first entries stay visible.
		scrollView.scrollTo(0, 0);
	}

	private void seeking(int index, int index_font, int index_fab) {

		if (index == 1) {
			// Shows the 0-based progress as 1-based, so progress 4 is shown as "5".
			seekTx1.setText("" + (index_font + 1));
			int height = Inf.getHeight4Index(index_font);
			
			setHeaders(header, height);

			// The font and height tables are derived from the header height chosen by this bar;
			// the second bar later indexes into them.
			FontsHeights fC = new FontsHeights(context, height, 2, 10, 0.07);

			fonts = fC.getFonts();
			heights = fC.getHeights();
			centerIndex = fC.getCenterIndex();

			// Keeps the index within the bar's range of 0–9 before it is used on fonts and
			// heights.
			if (index_fab > 9)
				index_fab = 9;
			// For example, heights[centerIndex] = 50 gives 5.0, which Inf._int converts to an int
			// edge.
			edgeR0 = Inf._int(heights[centerIndex] * 0.10);
			edgeR1 = Inf._int(heights[index_fab] * 0.10);
			for (int i = 0; i < entities.length; i++) {
				entities[i].redraw(fonts[index_fab], edgeR0, edgeR1);
			}
		} else if (index == 2) {

			seekTx2.setText("" + (index_fab + 1));

			// If the second bar moves before any table exists, branch 1 builds the table and
			// redraws, and this branch stops.
			if (fonts == null || heights == null) {
				seeking(1, index_font, index_fab);
				return;
			}

			if (index_fab > 9)	index_fab = 9;
			edgeR0 = Inf._int(heights[centerIndex] * 0.10);
			edgeR1 = Inf._int(heights[index_fab] * 0.10);
			
			for (int i = 0; i < entities.length; i++) {
				entities[i].redraw(fonts[index_fab], edgeR0, edgeR1);
			}
		}
	}

	private void setHeaders(LinearLayout top, int height) {

		// The title text is 70% of the list button text; for example, a text size of 20 gives 14.
		float text_size = Inf._float(heightToTextSize.getTextSize(height));
		float sub_text_size = Inf._float(text_size * 0.7);

		// Builds all three headers at the same height, each from its own width and strings row.
		for (int i = 0; i < headerLayouts.length; i++) {
			headerLayouts[i] = getHeader(i, height, widths[i], text_size,
					sub_text_size, strings[i]);
			headerLayouts[i].setGravity(Gravity.CENTER);
		}

		RelativeLayout center = new RelativeLayout(context);

		// Header 1 sits on the left at its fixed width, with top and bottom margins.
		RelativeLayout.LayoutParams paramC = new RelativeLayout.LayoutParams(
				widths[1], RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramC.setMargins(0, Inf.G_TOPBOTTOM, 0,
				Inf.G_TOPBOTTOM);
		paramC.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		center.addView(headerLayouts[1], paramC);
		headerLayouts[1].setId(View.generateViewId());

		RelativeLayout.LayoutParams paramR = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramR.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM,
				0, Inf.G_TOPBOTTOM);
		paramR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Header 2 is placed to the right of header 1 and stretches to the right edge, so it fills
		// the rest of the row.
		paramR.addRule(RelativeLayout.RIGHT_OF, headerLayouts[1].getId());
		center.addView(headerLayouts[2], paramR);

		// Old headers are removed first because this method runs on every change of the first bar;
		// without this, the headers would pile up.
		top.removeAllViews();
		top.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top.addView(headerLayouts[0], paramL);
		top.addView(center, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private LinearLayout getHeader(int index, int height, int width,
			float text_size, float sub_text_size, String[] strings) {

		TextView header = new TextView(context);
		header.setTextSize(sub_text_size);
		header.setText(strings[0]);
		header.setSingleLine(true);
		header.setTextColor(Color.WHITE);

		Inset topInset = new Inset(Inf.R0_EDGE, 0,
				Inf.R0_EDGE, 0);
		// Header 0 gets the argument 2 and the others get 1; the button is sized to the given
		// height.
		XListButton listButton = new XListButton(context, index == 0 ? 2 : 1,
				topInset, height);
		listButton.setTextSizes(text_size, text_size);
		// Header 2 uses shader06 and headers 0 and 1 use shader08.
		listButton.setBackgroundDrawable(XTools.getShapeDrawable(
				Inf.R0_EDGE, index == 2 ? shader06 : shader08));
		listButton.setTexts(strings[1], strings[2]);

		LinearLayout lButton = new LinearLayout(context);
		lButton.addView(listButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));

		int tag1 = Inf.G0_TAG1;
		int[] paddings = { tag1, tag1, tag1, tag1 };
		// Wraps the title TextView and the one button container in a TitleList, with equal padding
		// on all sides and the panel's edge value.
		TitleList list = new TitleList(context, header, new View[] { lButton },
				1, LayoutParams.MATCH_PARENT, paddings, edgeR, false);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout llist = new LinearLayout(context);
		llist.addView(list, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return llist;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
