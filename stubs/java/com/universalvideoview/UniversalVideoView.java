/*
 * Stand-in for UniversalVideoView (com.universalvideoview), written for this app's build; it is
 * not the library. A plain android.widget.VideoView: start(), pause(), isPlaying(),
 * stopPlayback(), seekTo(int), getCurrentPosition(), setVideoPath(String),
 * setOnPreparedListener and setOnCompletionListener are VideoView's own.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
