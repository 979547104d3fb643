/*
 * Asks InfoModule for a new InfoViewModel, and Dagger's checkNotNull turns a null result into a
 * NullPointerException with the message.
 */
package com.selnorel.repeat.ui.info;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Preconditions;

public final class InfoViewModelProvider {

    public static InfoViewModel provideViewModel(InfoModule module, AppRepository dataManager) {
        return Preconditions.checkNotNull(module.provideViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
