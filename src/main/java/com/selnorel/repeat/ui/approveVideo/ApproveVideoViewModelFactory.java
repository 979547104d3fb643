/*
 * Builds an approval view model around a repository, rejecting a null repository before
 * construction.
 */
package com.selnorel.repeat.ui.approveVideo;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.data.AppRepository;

public final class ApproveVideoViewModelFactory {

    public final ApproveVideoViewModel createViewModel(AppRepository dataManager) {
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");

        return new ApproveVideoViewModel(dataManager);
    }
}
