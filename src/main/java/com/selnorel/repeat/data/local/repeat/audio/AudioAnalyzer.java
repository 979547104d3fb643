package com.selnorel.repeat.data.local.repeat.audio;

import b.b.d_2;

import com.selnorel.repeat.data.model.TempoTrack;

/**
 * analyseSingle yields the updated selected track, and renderWaveform yields the path of the
 * trimmed audio.
 */
public interface AudioAnalyzer {
    d_2<TempoTrack> analyseSingle();
    d_2<String> renderWaveform(int startTime, int endTime);
}
