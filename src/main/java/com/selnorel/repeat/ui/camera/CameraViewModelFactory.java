package com.selnorel.repeat.ui.camera;

import c.d.b.d;

import com.selnorel.repeat.data.AppRepository;

public final class CameraViewModelFactory {

    /**
     * Creates a new view model on every call; nothing is cached.
     */
    public final CameraViewModel createViewModel(AppRepository dataManager) {

        d.b(dataManager, "dataManager");

        return new CameraViewModel(dataManager);
    }
}
