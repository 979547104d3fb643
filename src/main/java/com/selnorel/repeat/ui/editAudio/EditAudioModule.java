/*
 * Creates a new EditAudioViewModel for each call, using the given repository.
 */
package com.selnorel.repeat.ui.editAudio;

import com.selnorel.repeat.data.AppRepository;

public final class EditAudioModule {

    public final EditAudioViewModel provideViewModel(AppRepository dataManager) {
        return new EditAudioViewModel(dataManager);
    }

}
