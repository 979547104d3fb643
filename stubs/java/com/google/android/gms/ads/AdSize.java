/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), written for this app's
 * build; it is not the SDK. Only the size the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
