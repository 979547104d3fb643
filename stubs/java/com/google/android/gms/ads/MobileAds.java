/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), written for this app's
 * build; it is not the SDK. There is no ad service to initialize.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
