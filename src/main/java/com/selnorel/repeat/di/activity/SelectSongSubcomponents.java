/*
 * Declares the injector for SelectSongActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.selectSong.SelectSongActivity;

import dagger.android.AndroidInjector;

public abstract class SelectSongSubcomponents {

    public interface Subcomponent extends AndroidInjector<SelectSongActivity> {
        abstract class Builder extends AndroidInjector.Builder<SelectSongActivity> {
        }
    }
}
