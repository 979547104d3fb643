package com.selnorel.repeat.data.local.repeat.video;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * Each method returns a Single of the file path written by that step.
 */
public interface VideoProcessor {
    Single<String> processVideo(String videoPath);
    Single<String> trimVideo(String videoPath, int endTime);
    Single<String> extractFramesAt(String videoPath, long time, String framesOutputPath);
    Single<String> createRepeatVideo(ArrayList<Float> repeatList);
}
