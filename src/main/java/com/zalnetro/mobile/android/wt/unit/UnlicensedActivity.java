/*
 * Shows a blank white screen with a hidden Close image button in the bottom-right corner, and at
 * once opens an alert dialog over it. The dialog's title and message come from Inf. Its two
 * buttons each open a market details page, for package ids built from Inf strings. Any dismissal
 * of the dialog makes the Close button visible, and pressing that button finishes the activity.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.gen.awt.XTools;

public class UnlicensedActivity extends Activity {

    /**
     * Kept as a field so the dialog's dismiss listener can reveal it.
     */
    private ImageButton backImgBT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLL= new LinearLayout(this);

        backImgBT = new ImageButton(this);
        final LinearLayout.LayoutParams lp14= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backImgBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImgBT.setImageDrawable(XTools.withWord(this, R.drawable.ic_menu_erase, "Close"));
        backImgBT.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view){
                finish();
            }

        });
        // shown once the alert dialog is dismissed
        backImgBT.setVisibility(View.INVISIBLE);
        // With a single child, this gravity places the button at the bottom-right of the
        // full-screen white layout.
        mainLL.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        mainLL.addView(backImgBT, lp14);

        final LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLL.setBackgroundColor(Color.WHITE);
        // Explicit MATCH_PARENT params make the white background cover the whole window.
        setContentView(mainLL, lp1);

        mkAlertDialog();

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The view tree is recycled before super.onDestroy runs.
        MngrMemory.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

    private void mkAlertDialog(){

        AlertDialog alertD= new AlertDialog.Builder(UnlicensedActivity.this)
                .setTitle(Inf.getUnlicensed())
                .setIcon(R.drawable.ic_menu_warning)
                .setMessage(Inf.getMove()+ " to Android "+Inf.getMarket())
                .setPositiveButton("ConvertPad Plus", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface arg0, int arg1){
                        // The package id is "com." + Inf.getConvert() +
                        // "pad.mobile.android.wt.unit". If no app handles the market: URI,
                        // startActivityForResult throws ActivityNotFoundException, which is
                        // swallowed, and the dialog simply closes.
                        Intent itGoTo= new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                + "com." + Inf.getConvert()+ "pad.mobile.android.wt.unit"));
                        try{
                            startActivityForResult(itGoTo, 7);
                        }
                        catch(Exception e){
                        }


                    }

                })
                .setNegativeButton("ConvertPad", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface arg0, int arg1){
                        // Same as the positive button, except the package id is built with
                        // Inf.getMath().
                        Intent itGoTo= new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                + "com." + Inf.getMath()+ "pad.mobile.android.wt.unit"));
                        try{
                            startActivityForResult(itGoTo, 7);
                        }
                        catch(Exception e){
                        }
                    }

                })
                .create();

        // Any dismissal shows the Close button: either dialog button, Back, or a touch outside.
        // Until then the screen offers no visible way out.
        alertD.setOnDismissListener(new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialog) {
                backImgBT.setVisibility(View.VISIBLE);

            }

        });
        alertD.show();

    }

}
