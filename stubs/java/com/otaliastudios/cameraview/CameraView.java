/*
 * Stand-in for CameraView 1.x's CameraView (com.otaliastudios.cameraview), written for this app's
 * build; it is not the library, and there is no camera behind it. It is a plain dark view naming
 * the facing. A recording lasts from startCapturingVideo to stopCapturingVideo as measured by
 * SystemClock.elapsedRealtime() (under Robolectric that clock is fake and moves only when a test
 * advances it, e.g. by idling the main looper for a time). On stop, the host's ffmpeg (system
 * property "ffmpeg.binary", default "ffmpeg") writes that many seconds (at least one frame) of its
 * 320x240 30 fps test picture to the file, on a background thread; then each added listener gets
 * onVideoTaken(file) on the main looper. If ffmpeg fails, the error is logged and no listener is
 * called.
 */
package com.otaliastudios.cameraview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView(stand-in)";
    private static final double FRAME_SECONDS = 1.0 / 30;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final TextView label;
    private Facing facing = Facing.BACK;
    private File videoFile;
    private long videoStartMs;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showFacing();
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
        showFacing();
    }

    /** Accepted and ignored: there is no microphone either. */
    public void setAudio(Audio audio) {
    }

    /** Accepted and ignored: the app calls start/stop/destroy itself. */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void start() {
    }

    public void stop() {
    }

    /** Drops the listeners. */
    public void destroy() {
        listeners.clear();
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void startCapturingVideo(File file) {
        videoFile = file;
        videoStartMs = SystemClock.elapsedRealtime();
    }

    /** Ends the recording begun by startCapturingVideo; does nothing when none is running. */
    public void stopCapturingVideo() {
        final File file = videoFile;
        if (file == null) {
            return;
        }
        videoFile = null;
        final double seconds = Math.max(FRAME_SECONDS, (SystemClock.elapsedRealtime() - videoStartMs) / 1000.0);
        new Thread(new Runnable() {
            @Override public void run() {
                if (writeTestClip(file, seconds)) {
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            for (CameraListener listener : new ArrayList<>(listeners)) {
                                listener.onVideoTaken(file);
                            }
                        }
                    });
                }
            }
        }, "camera-stand-in").start();
    }

    private void showFacing() {
        label.setText(facing + " camera (stand-in)");
    }

    private static boolean writeTestClip(File file, double seconds) {
        try {
            Process process = new ProcessBuilder(System.getProperty("ffmpeg.binary", "ffmpeg"),
                    "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30",
                    "-t", String.format(Locale.US, "%.3f", seconds), "-pix_fmt", "yuv420p",
                    file.getAbsolutePath(), "-y")
                    .redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .start();
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() == 0) {
                return true;
            }
            Log.e(TAG, "ffmpeg could not write " + file + ": " + output);
        } catch (Exception e) {
            Log.e(TAG, "ffmpeg could not write " + file, e);
        }
        return false;
    }
}
