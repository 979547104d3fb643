/*
 * Declares the two ad operations the app uses: building a banner view and showing an interstitial.
 */
package com.selnorel.repeat.data.ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public interface AdManager {

	AdView createBanner(Context context);

	void showInterstitial();

}
