package com.selnorel.repeat.ui.customRepeat;

public final class CustomRepeatInjector {
public static void injectViewModel(CustomRepeatActivity instance,
      CustomRepeatViewModel viewModel) {
    // Direct field assignment, so viewModel must not be private.
    instance.viewModel = viewModel;
  }
}
