/*
 * Stand-in for FFmpegAndroid's FFmpegLoadBinaryResponseHandler (com.github.hiteshsondhi88.libffmpeg),
 * written for this app's build; it is not the library. FFmpeg.loadBinary calls these on the main
 * looper: onStart, onSuccess or onFailure, onFinish.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
