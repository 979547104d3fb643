package com.selnorel.repeat.data.local.repeat;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * Passed to loadBinary; its only override, onFailure(), has an empty body.
 */
public final class FFmpegLoadHandler extends LoadBinaryResponseHandler {

  FFmpegLoadHandler() {
  }

  @Override
  public void onFailure() {
  }
}
