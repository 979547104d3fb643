/*
 * Loads a native library on construction; getInfo maps a path to floats.
 */
package com.selnorel.repeat.data.local.repeat.audio;

public final class Superpowered {
    public final native float[] getInfo(String path);

    public Superpowered() {
        System.loadLibrary("PlayerExample");
    }
}
