package com.selnorel.repeat.ui.approveVideo;

import c.d.b.d;

import com.selnorel.repeat.data.AppRepository;

public final class ApproveVideoViewModelFactory {

    /**
     * The repository is passed unchanged into a new view model on every call.
     */
    public final ApproveVideoViewModel createViewModel(AppRepository dataManager) {
        d.b(dataManager, "dataManager");

        return new ApproveVideoViewModel(dataManager);
    }
}
