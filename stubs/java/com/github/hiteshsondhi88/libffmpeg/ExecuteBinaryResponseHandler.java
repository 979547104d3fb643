/*
 * Stand-in for FFmpegAndroid's ExecuteBinaryResponseHandler (com.github.hiteshsondhi88.libffmpeg),
 * written for this app's build; it is not the library. Empty callbacks to override.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler implements FFmpegExecuteResponseHandler {
    @Override public void onStart() {}

    @Override public void onProgress(String message) {}

    @Override public void onSuccess(String message) {}

    @Override public void onFailure(String message) {}

    @Override public void onFinish() {}
}
