package com.selnorel.repeat.ui.customRepeat;

public final class CustomRepeatInjector {
public static void injectViewModel(CustomRepeatActivity instance,
      CustomRepeatViewModel viewModel) {
    // Direct field assignment, so mCustomRepeatViewModel must not be private.
    instance.mCustomRepeatViewModel = viewModel;
  }
}
