/*
 * Stand-in for FFmpegAndroid's FFmpegExecuteResponseHandler (com.github.hiteshsondhi88.libffmpeg),
 * written for this app's build; it is not the library. FFmpeg.execute calls these on the main
 * looper: onStart, onProgress per output line, onSuccess or onFailure with the whole output, onFinish.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
