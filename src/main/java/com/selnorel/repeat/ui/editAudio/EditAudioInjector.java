package com.selnorel.repeat.ui.editAudio;

public final class EditAudioInjector {
public static void injectViewModel(EditAudioActivity instance,
      EditAudioViewModel viewModel) {
    // Direct field assignment, so mEditAudioViewModel must not be private.
    instance.mEditAudioViewModel = viewModel;
  }
}
