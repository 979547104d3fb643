/*
 * Runs FFmpegRepeatProcessor against media made with the host's ffmpeg. It cuts audio and video to
 * asked windows and takes frames out for a set time, measuring each result with ffprobe. It also
 * checks that a second command started while one runs is refused through its own listener.
 */
package com.selnorel.repeat.data.local.repeat;

import static com.selnorel.repeat.MediaSupport.run;
import static com.selnorel.repeat.MediaSupport.seconds;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selnorel.repeat.MediaSupport;

import java.io.File;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FFmpegRepeatProcessorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Passes the command a listener that records "ok" or the failure message. It then runs the
     * main looper for up to 30 s until one arrives, so a failure shows its message as the actual
     * value.
     */
    static void await(Consumer<FFmpegRepeatProcessor.FFmpegListener> command) throws InterruptedException {
        // A one-slot array, because the anonymous listener can only change an effectively final
        // variable through it.
        String[] result = {null};
        command.accept(new FFmpegRepeatProcessor.FFmpegListener() {
            @Override public void onSuccess() { result[0] = "ok"; }
            @Override public void onFailure(String message) { result[0] = message; }
        });
        MediaSupport.await(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    @Test
    public void commandLinesCutAndExtractTheAskedTimes() throws Exception {
        FFmpegRepeatProcessor processor = new FFmpegRepeatProcessor(RuntimeEnvironment.getApplication());
        File mp3 = new File(tmp.getRoot(), "song.mp3");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=5", "-c:a", "libmp3lame", mp3.getPath());
        File video = new File(tmp.getRoot(), "keyframes.mp4");
        // -g 1 makes every frame a keyframe, so a cut can start at any frame and the checked
        // lengths come out close to the asked ones.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=30",
                "-c:v", "libx264", "-g", "1", "-pix_fmt", "yuv420p", video.getPath());

        File cutAudio = new File(tmp.getRoot(), "cut.mp3");
        // 1000 to 3500 ms of the 5 s tone should leave 3500 - 1000 = 2500 ms, checked as 2.5 s
        // within 0.1.
        await(l -> processor.cutAudio(mp3.getPath(), cutAudio.getPath(), 1000, 3500, l));
        assertEquals(2.5, seconds(cutAudio.getPath()), 0.1);

        File cutVideo = new File(tmp.getRoot(), "cut.mp4");
        await(l -> processor.cutVideo(video.getPath(), cutVideo.getPath(), 0, 2000, l));
        assertEquals(2.0, seconds(cutVideo.getPath()), 0.1);
        // A window of the same 2 s that starts at 1 s, to show the start time is honoured and not
        // only the length.
        await(l -> processor.cutVideo(video.getPath(), cutVideo.getPath(), 1000, 3000, l));
        assertEquals(2.0, seconds(cutVideo.getPath()), 0.1);

        File frames = tmp.newFolder("frames");
        await(l -> processor.extractFrames(video.getPath(), 1500, frames.getPath(), l));
        // 1500 ms at 30 fps is 45 frames, with 2 frames of slack for rounding at the edges.
        assertEquals(45, frames.list().length, 2);

        // A second command while the first runs is refused, and its listener hears of it.
        String[] refused = {null};
        // The outer listener belongs to compressVideo, so the wait ends when the compression
        // finishes. cutAudio is called while it runs and reports to its own listener.
        await(l -> {
            processor.compressVideo(video.getPath(), new File(tmp.getRoot(), "c.mp4").getPath(), l);
            processor.cutAudio(mp3.getPath(), cutAudio.getPath(), 0, 1000, new FFmpegRepeatProcessor.FFmpegListener() {
                @Override public void onSuccess() { refused[0] = "ok"; }
                @Override public void onFailure(String message) { refused[0] = message; }
            });
        });
        assertEquals("FFmpeg command is already running", refused[0]);
    }
}
