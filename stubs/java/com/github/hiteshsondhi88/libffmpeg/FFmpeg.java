/*
 * Stand-in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg), written for this
 * app's build; it is not the library. The library runs an Android ffmpeg binary; this stand-in
 * runs the host's ffmpeg (Debian's), named by the system property "ffmpeg.binary" (default
 * "ffmpeg", looked up on PATH), with exactly the arguments given and stdin from /dev/null.
 * Callbacks arrive on the main looper, as the library delivers them to the UI thread; under
 * Robolectric, idle the main looper to receive them.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by execute, cleared when the ffmpeg process has ended (before the result is posted). */
    private boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Reports onSuccess when the ffmpeg binary exists, onFailure otherwise; then onFinish. */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        final boolean found = findBinary() != null;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                handler.onStart();
                if (found) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
                handler.onFinish();
            }
        });
    }

    /**
     * Runs ffmpeg with cmd on a background thread: onStart, onProgress for each output line
     * (stdout and stderr together), then onSuccess(output) on exit code 0 or onFailure(output),
     * then onFinish. Throws while the previous command's ffmpeg process is still running; a new
     * command may be started from onSuccess/onFailure/onFinish.
     */
    public void execute(String[] cmd, final FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
            }
            running = true;
        }
        final List<String> command = new ArrayList<>();
        command.add(binaryName());
        for (String arg : cmd) {
            command.add(arg);
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override public void run() {
                runCommand(command, handler);
            }
        }, "ffmpeg-stand-in").start();
    }

    private void runCommand(List<String> command, final FFmpegExecuteResponseHandler handler) {
        final StringBuilder output = new StringBuilder();
        int exitCode;
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                final String progress = line;
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        handler.onProgress(progress);
                    }
                });
            }
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e.toString());
            exitCode = -1;
        }
        final boolean success = exitCode == 0;
        synchronized (this) {
            running = false;
        }
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (success) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            }
        });
    }

    private static String binaryName() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /** The binary as a file: the property itself when it holds a '/', else the first PATH hit. */
    private static File findBinary() {
        String name = binaryName();
        if (name.indexOf('/') >= 0) {
            File file = new File(name);
            return file.canExecute() ? file : null;
        }
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir.isEmpty() ? "." : dir, name);
            if (file.isFile() && file.canExecute()) {
                return file;
            }
        }
        return null;
    }
}
