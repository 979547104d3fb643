/*
 * Stand-in for FFmpegAndroid's FFmpegNotSupportedException, written for this app's build; it is
 * not the library. Declared by FFmpeg.loadBinary; this stand-in reports a missing binary through
 * onFailure() instead, so it is never thrown.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
