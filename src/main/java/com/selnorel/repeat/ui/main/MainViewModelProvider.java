/*
 * Asks MainModule for a new MainViewModel, and Dagger's checkNotNull turns a null result into a
 * NullPointerException with the message.
 */
package com.selnorel.repeat.ui.main;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Preconditions;

public final class MainViewModelProvider {

    public static MainViewModel provideViewModel(MainModule module, AppRepository dataManager) {
        return Preconditions.checkNotNull(module.provideViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
