package com.selnorel.repeat.ui.main;

import com.selnorel.repeat.data.AppRepository;

/**
 * Each call creates a new MainViewModel; no instance is shared.
 */
public final class MainModule {

    public final MainViewModel provideViewModel(AppRepository dataManager) {
        return new MainViewModel(dataManager);
    }

}
