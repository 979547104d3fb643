/*
 * Declares the media steps behind a repeat video: extracting frames, cutting audio and video,
 * compressing, and assembling frames with audio into the final video. In FFmpegRepeatProcessor
 * each call reports its end only through the listener's onSuccess or onFailure.
 */
package com.selnorel.repeat.data.local.repeat;

import com.selnorel.repeat.data.model.TempoTrack;

import java.util.ArrayList;

public interface RepeatProcessor {

    /**
     * repeatList holds audio times in milliseconds; at each one the video rewinds by the track's
     * beat interval before playing forward again.
     */
    void createRepeatedVideo(TempoTrack audio, String framesPath, ArrayList<Float> repeatList,
                             String finalVideoPath, FFmpegRepeatProcessor.FFmpegListener fFmpegListener);

    void extractFrames(String videoPath, long duration, String framesOutputPath,
                       FFmpegRepeatProcessor.FFmpegListener fFmpegListener);

    /**
     * start and end are millisecond times in the source; the clip length is end minus start.
     */
    void cutAudio(String audioPath, String cutAudioPath, int start, int end,
                  FFmpegRepeatProcessor.FFmpegListener fFmpegListener);

    void compressVideo(String filePath, String finalVideoPath, FFmpegRepeatProcessor.FFmpegListener fFmpegListener);

    void cutVideo(String filePath, String finalVideoPath, int start, int end,
                  FFmpegRepeatProcessor.FFmpegListener fFmpegListener);

}
