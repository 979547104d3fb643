/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), written for this app's
 * build; it is not the SDK. Empty callbacks to override; InterstitialAd calls them on the main
 * looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
