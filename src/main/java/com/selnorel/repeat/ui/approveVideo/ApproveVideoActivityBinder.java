/*
 * Lets injection code put a view model straight into the approval activity's public field.
 */
package com.selnorel.repeat.ui.approveVideo;

public final class ApproveVideoActivityBinder {

  public static void injectViewModel(ApproveVideoActivity approveVideoActivity, ApproveVideoViewModel viewModel) {
    approveVideoActivity.approveVideoViewModel = viewModel;
  }
}
