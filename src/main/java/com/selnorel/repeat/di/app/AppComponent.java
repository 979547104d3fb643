/*
 * Declares the app component, whose builder takes an Application and builds a component that
 * injects MvvmApplication.
 */
package com.selnorel.repeat.di.app;

import android.app.Application;

import com.selnorel.repeat.MvvmApplication;

public interface AppComponent {
    interface Builder {

        Builder application(Application application);

        AppComponent build();
    }

    void inject(MvvmApplication mvvmApplication);
}
