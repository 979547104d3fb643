/*
 * Shows AdMob ads by building a banner on each request and keeping one interstitial. The
 * interstitial is requested at construction and requested again after it closes or fails to load.
 * showInterstitial() displays it only once a load has finished. Otherwise it starts a load and
 * logs a warning, so that call shows nothing and the caller is not told.
 */
package com.selnorel.repeat.data.ads;

import android.content.Context;
import android.util.Log;

import com.selnorel.repeat.R;
import com.selnorel.repeat.util.AdUnits;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class AdMobManager implements AdManager {

    private final Context context;
    private InterstitialAd interstitial;
    private final String tag = "AppAddCenter";

    public AdMobManager(Context context) {
        this.context = context;
        this.interstitial = new InterstitialAd(this.context);
        // The SDK is initialized with the app id from string resources before the unit id is set
        // and the first interstitial request is made.
        MobileAds.initialize(this.context, this.context.getString(R.string.ADMOB_APP_ID));
        this.interstitial.setAdUnitId(AdUnits.INSTANCE.getInterstitialId());
        loadInterstitial();
        // Reloading on close and on load failure means a shown or failed interstitial is followed
        // by a fresh request, so a later showInterstitial() can find one ready.
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdMobManager.this.loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdMobManager.this.loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(AdMobManager.this.tag, "onAdLoaded");
            }
        });
    }

    @Override
    public AdView createBanner(Context context) {
        // Uses the context passed in, not the stored one, and starts loading the banner before
        // returning the view.
        AdView banner = new AdView(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(AdUnits.INSTANCE.getBannerId());
        banner.loadAd((new AdRequest.Builder()).build());
        return banner;
    }

    @Override
    public void showInterstitial() {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            loadInterstitial();
            Log.w(this.tag, "The interstitial wasn't loaded yet.");
        }

    }

    // Requests a new interstitial unless one is already loaded or loading
    private void loadInterstitial() {
        if(!interstitial.isLoaded() && !interstitial.isLoading()) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
