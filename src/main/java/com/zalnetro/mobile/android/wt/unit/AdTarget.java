/*
 * Shows one banner at the top of a screen: either an AdView or a local image that opens a web
 * address when tapped. The constructor picks the source in setIdxAd from the locale, one random
 * draw and weights stored in the database. mkComponents then builds both views and falls back to
 * ADMOB if the image cannot be loaded, arrangeComponents overlays the two views in a
 * RelativeLayout, and loadAd shows the chosen one. idxAd is static, so the most recently built
 * instance sets the choice for all of them.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public class AdTarget extends LinearLayout {
	private static int AD_PRIVATE = 82;
	private static int INMOBI = -2;
	private static int ADMOB = -1;
	public static String adKey = "";
	Activity C;
	private ShareCtrl SC;
	private DBCtrl dbCtrl;
	private RelativeLayout RL;
	/**
	 * Static and overwritten by each constructor, so all instances share the latest choice.
	 */
	private static int idxAd;
	private AdView adView = null;
	AdRequest adRequest;
	private ImageView privateImgV;
	boolean testMode = false;
	/**
	 * Set once a banner load has been started or has finished, whether it failed or succeeded;
	 * inmobi2admob then skips loading again.
	 */
	boolean doneAdmob = false;
	boolean doneInmobi = false;
	AdListener adListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			doneAdmob = true;
		}
		@Override
		public void onAdLoaded() {
			doneAdmob = true;
			// The image is hidden only while the banner is visible, so a late load while the image
			// is showing leaves the image in place.
			if (adView.getVisibility() == View.VISIBLE) {
				privateImgV.setVisibility(View.INVISIBLE);
			}
		}
	};

	public AdTarget(Activity C, ShareCtrl SC, DBCtrl dbCtrl) {
		super(C);
		this.C = C;
		this.SC = SC;
		this.dbCtrl = dbCtrl;
		
		// setIdxAd must run first, because mkComponents reads idxAd and may reset it to ADMOB
		// before loadAd reads it.
		setIdxAd();
		mkComponents();
		LinearLayout.LayoutParams lpA 
				= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(arrangeComponents(), lpA);
		this.setGravity(Gravity.TOP | Gravity.LEFT);
		loadAd();
	}

	private void loadAd() {
		if (idxAd == AD_PRIVATE) {
			adView.setVisibility(View.INVISIBLE);
			adView.pause();
			privateImgV.setVisibility(View.VISIBLE);
		} else if (idxAd == INMOBI) {
			privateImgV.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.INVISIBLE);
			doneInmobi = true;
		} else {
			privateImgV.setVisibility(View.INVISIBLE);
			doneAdmob = true;
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);
		}
	}
	
	private void mkComponents() {
		// The ad unit id is read from the database under a key built by reversing a fixed string.
		String pId = dbCtrl._S(XString.getReverse("psgj_dlkdkdk_zomda"));

		adView = new AdView(C);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(pId);
		adView.setAdListener(adListener);
		adView.setBackgroundColor(Color.TRANSPARENT);

		adRequest = new AdRequest.Builder().build();
        
		privateImgV = new ImageView(C);
		if (idxAd == AD_PRIVATE) {
			String fPath = dbCtrl.dBase.getServerImage();
			final String imgAddress = dbCtrl.dBase.getServerImageAddress();
			// A missing file path or link falls back to ADMOB, leaving the image view empty.
			if (fPath == null || imgAddress == null) {
				idxAd = ADMOB;
			} else {
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(fPath)));
					privateImgV.setImageBitmap(bitmap);
					privateImgV.setScaleType(ImageView.ScaleType.FIT_XY);
					privateImgV.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callPrivateAd(imgAddress);
						}
					});
				} catch (Exception e) { idxAd = ADMOB; }
			}
		}
	}

	private RelativeLayout arrangeComponents() {
		RelativeLayout mRL = new RelativeLayout(C);
		RelativeLayout.LayoutParams rLp 
			= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Inf.AD_HEIGHT);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRL.addView(adView, rLp);

		LinearLayout vL = new LinearLayout(C);
		int W = Math.min(Inf.screenSize.width, Inf.screenSize.height);
		// Image width is the shorter screen side minus 1.1 × AD_HEIGHT, truncated; with W 480 and
		// AD_HEIGHT 75 that is 480 − 82 = 398.
		int hPad = (W - (int)(Inf.AD_HEIGHT * 1.1));
		LinearLayout.LayoutParams lpB 
			= new LinearLayout.LayoutParams(hPad, Inf.AD_HEIGHT);
		vL.addView(privateImgV, lpB);
		
		RelativeLayout.LayoutParams rLp2
			= new RelativeLayout.LayoutParams(hPad, Inf.AD_HEIGHT);
		rLp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rLp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRL.addView(vL, rLp2);
		return mRL;
	}

	private void setIdxAd() {
		// One draw is used both for the locale check and for the weight comparison below.
		double rand = Math.random();
		// In the KR locale, AD_PRIVATE is chosen with the probability stored under key tg, or 0.50
		// when that value doesn't parse.
		if ("KR".equals(C.getResources().getConfiguration().locale.getCountry())
				&& rand < XString.parseDouble(dbCtrl._S("tg"), 0.50)) {
			idxAd = AD_PRIVATE;
			return;
		}
		// Weights come from key vt split on ','; each defaults to 0.5, so "1,3" gives total 4 and
		// prob1 0.25.
		String[] dstr = XString._Tokens(dbCtrl._S("vt"), ",");
		double[] d = new double[dstr.length];
		for (int i = 0; i < d.length; i++) d[i] = XString.parseDouble(dstr[i],  0.5);
		double total = d[0] + d[1];
		idxAd = ADMOB;
		// A non-positive total or being offline keeps ADMOB.
		if (total <= 0) return;
		if (!Network.isOnline(C)) return;
		double prob1 = d[0]/total;
		int pick;
		if (rand < prob1) {
			pick = -1;
		} else if (rand == prob1) {
			pick = 0;
		} else {
			pick = 1;
		}
		// every pick currently ends up on AdMob
		idxAd = ADMOB;
	}

	/**
	 * The AdView is destroyed once and then nulled, so later calls do nothing; exceptions are
	 * swallowed.
	 */
	public void destroy() {
		try {
			if (adView != null) {
				adView.destroy();
				adView = null;
			}
		} catch(Exception e) {}
	}

	private void callPrivateAd(String address) {
		// Vibrates for 20 ms when enabled, then opens the address only while online; a failed
		// launch is ignored.
		if (SC.SO.vibOn) Inf.vibrator.vibrate(20);
    	if (Network.isOnline(C)) {
	    	try {
	    		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
	            C.startActivity(intent);
	    	} catch (Exception e) {}
    	}
	}

	/**
	 * Loads and shows the banner unless a load was already started.
	 */
	private void inmobi2admob() {
		if (doneAdmob) return;
		adView.loadAd(adRequest);
		adView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the banner unless doneInmobi is already set.
	 */
	private void admob2inmobi() {
		if (doneInmobi) return;
		adView.setVisibility(View.INVISIBLE);
	}
}
