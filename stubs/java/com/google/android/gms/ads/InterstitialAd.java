/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), written for this
 * app's build; it is not the SDK and shows nothing. loadAd marks it loading, then on the main
 * looper loaded, and calls onAdLoaded; show() on a loaded ad marks it not loaded and calls
 * onAdClosed on the main looper (as if the user closed it at once). It never fails to load, so a
 * listener that reloads on failure cannot recurse.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Does nothing unless loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
