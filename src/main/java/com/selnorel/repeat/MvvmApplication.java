/*
 * Starts the app by building the Dagger app component and injecting this instance into it.
 * Crashlytics is started through Fabric only when AdUnits reports a release build.
 */
package com.selnorel.repeat;

import android.app.Activity;
import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.selnorel.repeat.di.app.DaggerAppComponent;
import com.selnorel.repeat.util.AdUnits;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.fabric.sdk.android.Fabric;

public final class MvvmApplication extends Application implements HasActivityInjector {

    /**
     * Returned as is by activityInjector. It stays null until
     * MvvmApplicationInjector.setActivityDispatcher assigns it.
     */
    public DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityDispatchingAndroidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs inside onCreate, before any activity is created, so activityInjector has
        // its dispatcher by the time an activity asks for it.
        DaggerAppComponent.builder().application(this).build().inject(this);
        if (AdUnits.INSTANCE.isReleaseBuild()) {
            Fabric.with(this, new Crashlytics());
        }
    }
}
