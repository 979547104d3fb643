/*
 * Declares the injector for FinalVideoActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.finalVideo.FinalVideoActivity;

import dagger.android.AndroidInjector;

public abstract class FinalVideoSubcomponents {

    public interface Subcomponent extends AndroidInjector<FinalVideoActivity> {
        abstract class Builder extends AndroidInjector.Builder<FinalVideoActivity> {
        }
    }
}
