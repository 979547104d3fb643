/*
 * Declares the injector for EditAudioActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.editAudio.EditAudioActivity;

import dagger.android.AndroidInjector;

public abstract class EditAudioSubcomponents {

    public interface Subcomponent extends AndroidInjector<EditAudioActivity> {
        abstract class Builder extends AndroidInjector.Builder<EditAudioActivity> {
        }
    }
}
