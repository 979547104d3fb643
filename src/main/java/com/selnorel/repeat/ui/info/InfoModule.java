package com.selnorel.repeat.ui.info;

import com.selnorel.repeat.data.AppRepository;

/**
 * Each call creates a new InfoViewModel; no instance is shared.
 */
public final class InfoModule {

    public final InfoViewModel provideViewModel(AppRepository dataManager) {
        return new InfoViewModel(dataManager);
    }

}
