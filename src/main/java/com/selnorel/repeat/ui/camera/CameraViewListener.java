/*
 * Actions the camera view model asks its screen to perform.
 */
package com.selnorel.repeat.ui.camera;

public interface CameraViewListener {
    void setCameraFacing(int facing);

    void pickVideoFromGallery();

    void closeView();
}
