/*
 * Gives FinalVideoActivity its view model by writing the activity's viewModel field directly.
 */
package com.selnorel.repeat.ui.finalVideo;

public final class FinalVideoInjector {
  public static void injectViewModel(FinalVideoActivity instance, FinalVideoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
