/*
 * Stand-in for CameraView 1.x's Facing (com.otaliastudios.cameraview), written for this app's
 * build; it is not the library.
 */
package com.otaliastudios.cameraview;

public enum Facing {
    BACK,
    FRONT
}
