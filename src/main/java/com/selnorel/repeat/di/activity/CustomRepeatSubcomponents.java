/*
 * Declares the injector for CustomRepeatActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.customRepeat.CustomRepeatActivity;

import dagger.android.AndroidInjector;

public abstract class CustomRepeatSubcomponents {

    public interface Subcomponent extends AndroidInjector<CustomRepeatActivity> {
        abstract class Builder extends AndroidInjector.Builder<CustomRepeatActivity> {
        }
    }
}
