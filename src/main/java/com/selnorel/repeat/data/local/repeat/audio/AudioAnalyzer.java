package com.selnorel.repeat.data.local.repeat.audio;

import io.reactivex.Single;

import com.selnorel.repeat.data.model.TempoTrack;

/**
 * analyseSingle yields the updated selected track, and trimAudio yields the path of the
 * trimmed audio.
 */
public interface AudioAnalyzer {
    Single<TempoTrack> analyseSingle();
    Single<String> trimAudio(int startTime, int endTime);
}
