package com.selnorel.repeat.data.local.repeat.video;

import b.b.d_2;
import b.b.e_2;
import b.b.g_2;

import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor.FFmpegListener;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import java.util.ArrayList;

/**
 * Wraps each RepeatProcessor call in a d_2 built from a g_2. Every ffmpeg failure reaches
 * observer.a as an IllegalArgumentException carrying the error text.
 */
public final class FfmpegVideoProcessor implements VideoProcessor {
    private final RepeatProcessor ffmpegHelper;
    private final Storage fileHelper;
    private final RepeatEditorState repeatProperties;

    public FfmpegVideoProcessor(RepeatProcessor ffmpegLibHelper,
                                 Storage fileHelper,
                                 RepeatEditorState repeatProperties) {
        this.ffmpegHelper = ffmpegLibHelper;
        this.fileHelper = fileHelper;
        this.repeatProperties = repeatProperties;
    }

    @Override
    public d_2<String> processVideo(String videoPath) {
        // The ffmpeg call sits inside the g_2, so nothing runs at this line. It runs each time
        // that g_2's a is invoked.
        d_2<String> single = d_2.a(new g_2<String>() {
            @Override
            public final void a(e_2<String> observer) {
                ffmpegHelper.processVideo(videoPath, fileHelper.getProcessedVideoPath(),
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // The path is read from fileHelper again here, so getProcessedVideoPath
                        // must still return the value it gave when the call started.
                        observer.a(fileHelper.getProcessedVideoPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.a(new IllegalArgumentException(error));
                    }
                });
            }
        });
        return single;
    }

    @Override
    public d_2<String> extractFrames(String videoPath, final int endTime) {
        d_2<String> single = d_2.a(new g_2<String>() {
            @Override
            public final void a(e_2<String> observer) {
                // Always trims from 0 up to endTime and emits the trimmed-video path, not a frames
                // path.
                ffmpegHelper.trimVideo(videoPath, fileHelper.getTrimmedVideoPath(), 0, endTime,
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        observer.a(fileHelper.getTrimmedVideoPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.a(new IllegalArgumentException(error));
                    }
                });
            }
        });
        return single;
    }

    @Override
    public d_2<String> extractFramesAt(String videoPath, final long time, final String framesOutputPath) {
        // This runs at call time, before the g_2 exists, so the directory is prepared even if the
        // work is never started.
        fileHelper.prepareFramesDirectory();
        d_2<String> single = d_2.a(new g_2<String>() {
            @Override
            public final void a(e_2<String> observer) {
                ffmpegHelper.extractFrames(videoPath, time, framesOutputPath, new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // Emits the caller's framesOutputPath unchanged.
                        observer.a(framesOutputPath);
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.a(new IllegalArgumentException(error));
                    }
                });
            }
        });
        return single;
    }

    @Override
    public d_2<String> createRepeatVideo(ArrayList<Float> repeatList) {
        d_2<String> single = d_2.a(new g_2<String>() {
            @Override
            public final void a(e_2<String> observer) {
                // The cut audio is read when a runs, not when createRepeatVideo is called. A null
                // value throws NullPointerException out of a.
                TempoTrack tempoTrack = repeatProperties.getCutAudio();
                if (tempoTrack == null) {
                    throw new NullPointerException();
                }
                String path = fileHelper.getVideoPath();
                String finalVideoPath = fileHelper.getFinalVideoFile().getPath();
                FFmpegListener listener = new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // This is the same path as finalVideoPath, fetched again, so
                        // getFinalVideoFile must keep pointing at one file.
                        observer.a(fileHelper.getFinalVideoFile().getPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.a(new IllegalArgumentException(error));
                    }
                };
                ffmpegHelper.createRepeatVideo(tempoTrack, path, repeatList, finalVideoPath, listener);
            }
        });
        return single;
    }
}
