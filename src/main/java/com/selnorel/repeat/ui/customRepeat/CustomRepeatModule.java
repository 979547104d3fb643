/*
 * Builds a new CustomRepeatViewModel from the given repository on each call.
 */
package com.selnorel.repeat.ui.customRepeat;

import com.selnorel.repeat.data.AppRepository;

public final class CustomRepeatModule {

    public final CustomRepeatViewModel provideViewModel(AppRepository dataManager) {
        return new CustomRepeatViewModel(dataManager);
    }

}
