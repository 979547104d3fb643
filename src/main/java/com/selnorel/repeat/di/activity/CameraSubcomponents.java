/*
 * Declares the injector for CameraActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.camera.CameraActivity;

import dagger.android.AndroidInjector;

public abstract class CameraSubcomponents {

    public interface Subcomponent extends AndroidInjector<CameraActivity> {
        abstract class Builder extends AndroidInjector.Builder<CameraActivity> {
        }
    }
}
