/*
 * Creates a camera view model around a repository, rejecting a null repository first.
 */
package com.selnorel.repeat.ui.camera;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.data.AppRepository;

public final class CameraViewModelFactory {

    public final CameraViewModel createViewModel(AppRepository dataManager) {

        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");

        return new CameraViewModel(dataManager);
    }
}
