/*
 * Declares the injector for InfoActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.info.InfoActivity;

import dagger.android.AndroidInjector;

public abstract class InfoSubcomponents {

    public interface Subcomponent extends AndroidInjector<InfoActivity> {
        abstract class Builder extends AndroidInjector.Builder<InfoActivity> {
        }
    }
}
