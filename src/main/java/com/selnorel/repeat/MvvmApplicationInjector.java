/*
 * Static setter that puts a DispatchingAndroidInjector into MvvmApplication's public dispatcher
 * field, which activityInjector then hands out.
 */
package com.selnorel.repeat;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class MvvmApplicationInjector {
    public static void setActivityDispatcher(final MvvmApplication instance, final DispatchingAndroidInjector<Activity> dispatcher) {
        instance.activityDispatchingAndroidInjector = dispatcher;
    }
}
