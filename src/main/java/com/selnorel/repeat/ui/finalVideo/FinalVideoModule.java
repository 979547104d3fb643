package com.selnorel.repeat.ui.finalVideo;

import com.selnorel.repeat.data.AppRepository;

/**
 * Each call creates a new FinalVideoViewModel; no instance is shared.
 */
public final class FinalVideoModule {

    public final FinalVideoViewModel provideViewModel(AppRepository dataManager) {
        return new FinalVideoViewModel(dataManager);
    }

}
