package com.selnorel.repeat.data.local.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnorel.repeat.data.model.TempoTrack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConcatListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void framesRunForwardAndRewindOneBeatAtEachMarker() throws Exception {
        File frames = tmp.newFolder("frames");
        for (int i = 60; i >= 1; i--) { // 2 s at 30 fps; frame10 is made before frame2
            assertTrue(new File(frames, "frame" + i + ".bmp").createNewFile());
        }
        File list = new File(tmp.getRoot(), "list.txt");
        File script = tmp.newFile("ffmpeg.sh"); // keeps the list given after the first -i
        Files.write(script.toPath(), ("#!/bin/sh\nwhile [ \"$1\" != -i ]; do shift; done\ncp \"$2\" '"
                + list.getPath() + "'\n").getBytes());
        assertTrue(script.setExecutable(true));
        TempoTrack audio = new TempoTrack();
        audio.setBpm(110f); // a beat of 545 ms = 16.4 frames
        audio.setFilePath("cut.mp3");

        System.setProperty("ffmpeg.binary", script.getPath());
        try {
            FFmpegRepeatProcessor processor = new FFmpegRepeatProcessor(RuntimeEnvironment.getApplication());
            FFmpegRepeatProcessorTest.await(l -> processor.createRepeatedVideo(audio, frames.getPath(),
                    new ArrayList<>(Arrays.asList(610f, 1910f)), "out.mp4", l));
        } finally {
            System.clearProperty("ffmpeg.binary");
        }

        List<Integer> order = new ArrayList<>();
        for (String line : Files.readAllLines(list.toPath())) {
            order.add(Integer.parseInt(line.replaceAll(".*frame(\\d+)\\.bmp'$", "$1")));
        }
        // At 30 frames a second (33.3 ms each): forward to the frame shown at 610 ms (list entry 18),
        // back one beat, forward to the frame shown at 1910 ms of audio (entry 57), back, forward
        // to the last frame.
        int[] turns = {1, 19, 2, 24, 7, 60};
        List<Integer> expected = new ArrayList<>(Arrays.asList(1));
        for (int t = 1; t < turns.length; t++) {
            for (int f = turns[t - 1]; f != turns[t]; expected.add(f)) {
                f += Integer.signum(turns[t] - f);
            }
        }
        assertEquals(expected, order);
    }
}
