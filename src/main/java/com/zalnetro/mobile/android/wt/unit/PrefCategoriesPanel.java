package com.zalnetro.mobile.android.wt.unit;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

class PrefCategoriesPanel extends LinearLayout{
	DBCtrl dbCtrl;
	ShareCtrl SC;
	static boolean vibInit;
	
	// Layout control
	int nCol;
	float titleTextSize;
	float checkTextSize;
	int ckTitleHeight;
	int ckHeight;
	int ckImgW;
	int ckGap;
	int  onCheck;
	int  offCheck;
	
	PrefCategoriesActivity C;
	PrefCategoryPanel[] prefCatPanels;		
	
	public PrefCategoriesPanel( PrefCategoriesActivity a) {
		
		super( a );
		C = a;
		dbCtrl = a._DBC();
		SC = a._SC();
	
	    init();
		vibInit = false;
		setupLayoutInfo();
		
		mkComponents();

		LinearLayout wrapperPan;
		
		wrapperPan = arrangeComponents();

		ScrollView sv = new ScrollView( C );
		sv.addView(wrapperPan);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		lp.setMargins(Inf.G_SCREEN_LEFT, Inf.G_SCREEN_TOP, Inf.G_SCREEN_RIGHT, Inf.G_SCREEN_BOTTOM);
		addView( sv, lp );

		setBackgroundColor( Inf.C_BACKGROUND_BASE );
		
		vibInit = true;
	}

	protected void checkPaidx() {
	}

	private void init() {
	}

	private void setupLayoutInfo(){

		if( Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT ) {
			nCol = 2;
		}
		else {
			nCol = 3;
		}
		
		titleTextSize = Inf.getFontSize(0);
		checkTextSize = Inf.getFontSize(-1);
		ckTitleHeight = Inf.getHeight(-2 );
		ckHeight      = Inf.getHeight( 0 );
		ckImgW = (int)(ckHeight  * 0.4); 
		ckGap  = (int)(ckImgW    * 0.3);
		
		onCheck = R.drawable.ck1_on;
		offCheck = R.drawable.ck1_offx;
		}	

	// Make Components 
	private void mkComponents(){

		String[] prefCats
		= dbCtrl.dBase.getFields("GROUPS", "gid", true);
		
		prefCatPanels = new PrefCategoryPanel[prefCats.length];
		for( int i = 0; i < prefCatPanels.length; i++ ) {
			prefCatPanels[i] = new PrefCategoryPanel( this, prefCats[i]);
			prefCatPanels[i].db2widgetCategoryVisible();
		}		
	}

	// Register Components 
	private LinearLayout arrangeComponents(){
		LinearLayout	ll = new LinearLayout(C);
		ll.setBackgroundColor(Color.BLACK);          
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp;

		lp = new LinearLayout.LayoutParams(-1, -2);

		for( int i = 0; i < prefCatPanels.length; i++ ) {
			lp.setMargins(0, 0, 0, Inf.G0_TAG2 );
			
			ll.addView(prefCatPanels[i], lp);
		}
		
		return ll;
	}

	//Check All 
	public void setAllUnitsEnabled( boolean enabled ){
		for( int i = 0; i <  prefCatPanels.length; i++ ) {
			prefCatPanels[i].setAllEnabled(enabled);
		}
	}

	// Save Category(Units) Show
	public void saveUnitsShow(){

		checkPaidx();
		
		int nGID = 0;
		try {
			for( int i = 0; i <  prefCatPanels.length; i++ ) {
				nGID += prefCatPanels[i].widget2dbCategoryVisible();
			}
			if(nGID < 1) {
				// at least one category must stay visible
				dbCtrl.dBase.setDefaultMinCategory();
				}
		} catch (Throwable e ) {
		}
	}

	// form modified 
	public boolean isChanged(){
		for( int i = 0; i <  prefCatPanels.length; i++ ) {
			if(prefCatPanels[i].isChanged())
				return true;
		}
		return false;
	}

}
