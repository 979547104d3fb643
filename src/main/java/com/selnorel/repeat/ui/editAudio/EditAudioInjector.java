package com.selnorel.repeat.ui.editAudio;

public final class EditAudioInjector {
public static void injectViewModel(EditAudioActivity instance,
      EditAudioViewModel viewModel) {
    // Direct field assignment, so viewModel3 must not be private.
    instance.viewModel3 = viewModel;
  }
}
