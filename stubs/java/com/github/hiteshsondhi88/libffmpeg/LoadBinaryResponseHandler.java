/*
 * Stand-in for FFmpegAndroid's LoadBinaryResponseHandler (com.github.hiteshsondhi88.libffmpeg),
 * written for this app's build; it is not the library. Empty callbacks to override.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler implements FFmpegLoadBinaryResponseHandler {
    @Override public void onStart() {}

    @Override public void onSuccess() {}

    @Override public void onFailure() {}

    @Override public void onFinish() {}
}
