/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), written for this app's
 * build; it is not the SDK and shows no ads: a plain grey box with the text "Ad", sized by
 * setAdSize (320x50 dp for BANNER).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final TextView placeholder;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.DKGRAY);
        addView(placeholder);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        placeholder.setLayoutParams(new LayoutParams(
                Math.round(size.widthDp * density), Math.round(size.heightDp * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The placeholder is already showing; nothing to load. */
    public void loadAd(AdRequest request) {
    }
}
