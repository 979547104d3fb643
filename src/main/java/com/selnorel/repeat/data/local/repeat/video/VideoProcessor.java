package com.selnorel.repeat.data.local.repeat.video;

import b.b.d_2;

import java.util.ArrayList;

/**
 * Each method returns a d_2 of the file path written by that step.
 */
public interface VideoProcessor {
    d_2<String> processVideo(String videoPath);
    d_2<String> extractFrames(String videoPath, int endTime);
    d_2<String> extractFramesAt(String videoPath, long time, String framesOutputPath);
    d_2<String> createRepeatVideo(ArrayList<Float> repeatList);
}
