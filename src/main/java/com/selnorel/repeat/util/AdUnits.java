package com.selnorel.repeat.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the app's ad-unit identifiers and the frame rate of the extracted frames.
 */
public final class AdUnits {

    public static final AdUnits INSTANCE = new AdUnits();

    private static final String releaseBannerId = 
            "<RELEASE_BANNER_AD_UNIT_ID>";

    private static final String debugBannerId = 
            "ca-app-pub-3940256099942544/1033173712";

    private static final String releaseInterstitialId = 
            "<RELEASE_INTERSTITIAL_AD_UNIT_ID>";

    private static final String debugInterstitialId = 
            "ca-app-pub-3940256099942544/6300978111";

    /**
     * Returned unchanged by getFrameRate; the unit is frames per second.
     */
    private static final int frameRate = 30;

    private AdUnits() {}

    public final int getFrameRate() {
        return frameRate;
    }

    // The build type is fixed to "release" at compile time.
    public final boolean isReleaseBuild() {
        // Comparing two equal literals always yields true, so getBannerId and getInterstitialId
        // always return the release identifiers.
        return Intrinsics.areEqual("release", "release");
    }

    public final String getBannerId() {
        return isReleaseBuild() ? releaseBannerId : debugBannerId;
    }

    public final String getInterstitialId() {
        return isReleaseBuild() ? releaseInterstitialId : debugInterstitialId;
    }
}
