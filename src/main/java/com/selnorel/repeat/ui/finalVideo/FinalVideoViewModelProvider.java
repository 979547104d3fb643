/*
 * Gets the view model from FinalVideoModule, and Dagger's checkNotNull turns a null result into a
 * NullPointerException carrying the message.
 */
package com.selnorel.repeat.ui.finalVideo;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Preconditions;

public final class FinalVideoViewModelProvider {

    public static FinalVideoViewModel provideViewModel(FinalVideoModule module, AppRepository dataManager) {
        return Preconditions.checkNotNull(module.provideViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
