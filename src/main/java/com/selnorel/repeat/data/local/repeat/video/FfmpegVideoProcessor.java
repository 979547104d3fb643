/*
 * Runs the video side of the repeat pipeline through a RepeatProcessor: compressing, trimming,
 * extracting frames and assembling the final repeat video. Each method returns a Single whose
 * subscribe starts one processor call and bridges its FFmpegListener callbacks to the emitter,
 * emitting an output path taken from Storage or from the caller. Storage decides where outputs
 * land, and RepeatEditorState supplies the cut audio track used by createRepeatVideo. Work starts
 * again on every subscription, since nothing is cached.
 */
package com.selnorel.repeat.data.local.repeat.video;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor.FFmpegListener;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import java.util.ArrayList;

/**
 * Wraps each RepeatProcessor call in a Single built from a SingleOnSubscribe. Every ffmpeg failure
 * reaches observer.onError as an IllegalArgumentException carrying the error text.
 */
public final class FfmpegVideoProcessor implements VideoProcessor {
    private final RepeatProcessor ffmpegHelper;
    private final Storage fileHelper;
    /**
     * Read only by createRepeatVideo, for the cut audio track.
     */
    private final RepeatEditorState repeatProperties;

    public FfmpegVideoProcessor(RepeatProcessor ffmpegLibHelper,
                                 Storage fileHelper,
                                 RepeatEditorState repeatProperties) {
        this.ffmpegHelper = ffmpegLibHelper;
        this.fileHelper = fileHelper;
        this.repeatProperties = repeatProperties;
    }

    @Override
    public Single<String> processVideo(String videoPath) {
        // The ffmpeg call sits inside the SingleOnSubscribe, so nothing runs at this line. It runs
        // each time that its subscribe is invoked.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(SingleEmitter<String> observer) {
                // The processed video path is fetched from Storage both as the output target and
                // again on success, so both calls must yield the same path for the emitted value
                // to name the written file.
                ffmpegHelper.compressVideo(videoPath, fileHelper.getProcessedVideoPath(),
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        observer.onSuccess(fileHelper.getProcessedVideoPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failure text becomes the exception message; the emitter ignores any
                        // signal after the first, so a later onSuccess or onFailure has no effect.
                        observer.onError(new IllegalArgumentException(error));
                    }
                });
            }
        });
    }

    @Override
    public Single<String> trimVideo(String videoPath, final int endTime) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(SingleEmitter<String> observer) {
                // The cut always starts at 0, so only the end point is set by the caller;
                // trimVideo(p, 5000) passes 0 and 5000 through unchanged.
                ffmpegHelper.cutVideo(videoPath, fileHelper.getTrimmedVideoPath(), 0, endTime,
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        observer.onSuccess(fileHelper.getTrimmedVideoPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.onError(new IllegalArgumentException(error));
                    }
                });
            }
        });
    }

    @Override
    public Single<String> extractFramesAt(String videoPath, final long time, final String framesOutputPath) {
        // This runs at call time, before the SingleOnSubscribe exists, so the directory is prepared even if the
        // work is never started.
        fileHelper.clearCache();
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(SingleEmitter<String> observer) {
                ffmpegHelper.extractFrames(videoPath, time, framesOutputPath, new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // Emits the caller's own output path, not a Storage path, so the result is
                        // whatever directory was requested.
                        observer.onSuccess(framesOutputPath);
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.onError(new IllegalArgumentException(error));
                    }
                });
            }
        });
    }

    @Override
    public Single<String> createRepeatVideo(ArrayList<Float> repeatList) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(SingleEmitter<String> observer) {
                // The cut audio is read when subscribe runs, not when createRepeatVideo is called. A null
                // value throws NullPointerException out of subscribe.
                TempoTrack tempoTrack = repeatProperties.getCutAudio();
                if (tempoTrack == null) {
                    throw new NullPointerException();
                }
                // Storage's frames directory, not the framesOutputPath given to extractFramesAt,
                // is what createRepeatedVideo receives.
                String path = fileHelper.getFramesDirPath();
                String finalVideoPath = fileHelper.getFinalVideoFile().getPath();
                FFmpegListener listener = new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // Success re-reads the final video file from Storage instead of reusing
                        // finalVideoPath computed above.
                        observer.onSuccess(fileHelper.getFinalVideoFile().getPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.onError(new IllegalArgumentException(error));
                    }
                };
                // repeatList goes to createRepeatedVideo as given; it is not copied or checked
                // here, so an empty or null list is handled, if at all, by the processor.
                ffmpegHelper.createRepeatedVideo(tempoTrack, path, repeatList, finalVideoPath, listener);
            }
        });
    }
}
