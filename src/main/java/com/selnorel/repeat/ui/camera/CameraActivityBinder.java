/*
 * Lets injection code put a view model straight into the camera activity's field.
 */
package com.selnorel.repeat.ui.camera;

public final class CameraActivityBinder {

  public static void injectViewModel(CameraActivity cameraActivity, CameraViewModel viewModel) {
    cameraActivity.cameraViewModel = viewModel;
  }
}
