/*
 * Declares the injector for ApproveVideoActivity, plus an abstract builder that DaggerAppComponent
 * implements and seeds with each activity.
 */
package com.selnorel.repeat.di.activity;

import com.selnorel.repeat.ui.approveVideo.ApproveVideoActivity;

import dagger.android.AndroidInjector;

public abstract class ApproveVideoSubcomponents {

    public interface Subcomponent extends AndroidInjector<ApproveVideoActivity> {
        abstract class Builder extends AndroidInjector.Builder<ApproveVideoActivity> {
        }
    }
}
