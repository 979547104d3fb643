/*
 * Stand-in for CameraView 1.x's Audio (com.otaliastudios.cameraview), written for this app's
 * build; it is not the library. Only the value the app sets.
 */
package com.otaliastudios.cameraview;

public enum Audio {
    OFF
}
