package com.selnorel.repeat.ui.main;

public final class MainInjector {
  public static void injectViewModel(MainActivity instance, MainViewModel viewModel) {
    // Direct field assignment, so mMainViewModel must not be private.
    instance.mMainViewModel = viewModel;
  }
}
