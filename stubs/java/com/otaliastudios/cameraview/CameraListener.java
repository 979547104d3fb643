/*
 * Stand-in for CameraView 1.x's CameraListener (com.otaliastudios.cameraview), written for this
 * app's build; it is not the library. Only the callback the app overrides.
 */
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {
    /** Called on the main looper once a recording has been written to video. */
    public void onVideoTaken(File video) {
    }
}
