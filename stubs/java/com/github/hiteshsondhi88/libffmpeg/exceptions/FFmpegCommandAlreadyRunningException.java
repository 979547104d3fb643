/*
 * Stand-in for FFmpegAndroid's FFmpegCommandAlreadyRunningException, written for this app's build;
 * it is not the library. Thrown by FFmpeg.execute while an earlier command has not reported yet.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
