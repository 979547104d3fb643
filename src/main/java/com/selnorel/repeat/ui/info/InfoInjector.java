/*
 * Gives InfoActivity its view model by writing the activity's viewModel field directly.
 */
package com.selnorel.repeat.ui.info;

public final class InfoInjector {
  public static void injectViewModel(InfoActivity instance, InfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
