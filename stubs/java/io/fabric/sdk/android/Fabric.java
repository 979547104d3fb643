/*
 * Stand-in for Fabric (io.fabric.sdk.android), written for this app's build; it is not the SDK.
 * There is no crash reporting service: with() starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
