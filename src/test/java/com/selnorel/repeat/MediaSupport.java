package com.selnorel.repeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: making and measuring media with the machine's ffmpeg and ffprobe, and
 * waiting for work that reports back on the main looper.
 */
public final class MediaSupport {

    private MediaSupport() {}

    /** Runs a command, fails on a non-zero exit, and gives its output. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** The length of a media file in seconds, as ffprobe reads it. */
    public static double seconds(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    /** Runs the main looper for up to 30 s until done holds, asking it once a
     * round; tells whether it held. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
