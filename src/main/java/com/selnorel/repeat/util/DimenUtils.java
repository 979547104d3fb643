/*
 * Converts a pixel count to dp by dividing it by a factor read from the app's one_dp dimension
 * resource.
 */
package com.selnorel.repeat.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.selnorel.repeat.R;

import kotlin.jvm.internal.Intrinsics;

public final class DimenUtils {
    public static final DimenUtils INSTANCE = new DimenUtils();

    private DimenUtils() {}

    public static final float getOneDpPx(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedValue value = new TypedValue();
        Resources res = context.getResources();
        // Passing resolveRefs as true follows resource references to the final value before
        // getFloat reads it.
        res.getValue(R.dimen.one_dp, value, true);
        return value.getFloat();
    }

    public static final float toDp(Context context, int px) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedValue value = new TypedValue();
        Resources res = context.getResources();
        res.getValue(R.dimen.one_dp, value, true);
        // The divisor comes from a second resource read in getOneDpPx. If that factor is 3.0, 90
        // px gives 30.
        return px / getOneDpPx(context);
    }
}
