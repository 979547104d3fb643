/*
 * Stores and returns the preferred camera facing as a plain int value.
 */
package com.selnorel.repeat.data.local.preferences;

public interface CameraPreferences {

  void setCameraFacing(int facing);

  int getCameraFacing();

}
