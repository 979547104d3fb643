/*
 * Turns the editor's selected audio track into a tempo-annotated track and trims that track's
 * audio, each as a lazy RxJava Single. analyseSingle defers to analyse, which passes the track's
 * file path to the native getInfo call and writes the returned numbers back onto the same track
 * object. trimAudio hands the path to the RepeatProcessor's cutAudio and emits the storage cut
 * path once its listener reports success. Both operations need the shared RepeatEditorState to
 * hold a selected track with a file path; otherwise a NullPointerException is thrown inside
 * subscribe, and Single.create turns it into an error for the subscriber.
 */
package com.selnorel.repeat.data.local.repeat.audio;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor.FFmpegListener;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import java.util.ArrayList;

public final class SuperpoweredAudioAnalyzer implements AudioAnalyzer {
    /**
     * Any instance passed in has already run the constructor that loads the native library.
     */
    private final Superpowered superpowered;
    private final RepeatEditorState repeatProperties;
    private final RepeatProcessor ffmpegHelper;
    private final Storage fileHelper;

    public SuperpoweredAudioAnalyzer(Superpowered superpowered,
                                      RepeatEditorState repeatProperties,
                                      RepeatProcessor ffmpegLibHelper,
                                      Storage fileHelper) {
        this.superpowered = superpowered;
        this.repeatProperties = repeatProperties;
        this.ffmpegHelper = ffmpegLibHelper;
        this.fileHelper = fileHelper;
    }

    @Override
    public Single<TempoTrack> analyseSingle() {
        return Single.create(new SingleOnSubscribe<TempoTrack>() {
            @Override
            public final void subscribe(SingleEmitter<TempoTrack> observer) {
                // analyse reads the selected audio when subscribe runs, so a selection change made after
                // analyseSingle returns is still picked up.
                TempoTrack newTempoTrack = analyse();
                if (newTempoTrack == null) {
                    throw new NullPointerException();
                }
                observer.onSuccess(newTempoTrack);
            }
        });
    }

    @Override
    public Single<String> trimAudio(int startTime, int endTime) {
        // Unlike analyseSingle, the selected audio is read at call time. A null track or path only
        // throws later, inside subscribe.
        TempoTrack tempoTrack = this.repeatProperties.getSelectedAudio();
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(final SingleEmitter<String> observer) {
                String filePath = tempoTrack != null ? tempoTrack.getFilePath() : null;
                if (filePath == null) {
                    throw new NullPointerException();
                }
                // The trimmed audio goes to the cut audio path, which is then emitted. startTime and
                // endTime pass through unchanged.
                ffmpegHelper.cutAudio(filePath, fileHelper.getCutAudioPath(), startTime, endTime,
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        // The cut path is fetched again rather than reused from the cutAudio call,
                        // so both calls must return the same path for the emitted value to name
                        // the written file.
                        observer.onSuccess(fileHelper.getCutAudioPath());
                    }

                    @Override
                    public void onFailure(String error) {
                        observer.onError(new IllegalArgumentException(error));
                    }
                });
            }
        });
    }

    private final TempoTrack analyse() {
        TempoTrack tempoTrack = this.repeatProperties.getSelectedAudio();
        String filePath;
        if (tempoTrack != null) {
            filePath = tempoTrack.getFilePath();
        } else {
            filePath = null;
        }
        if (filePath == null) {
            throw new NullPointerException();
        }
        // A result with fewer than two values makes the first or second remove(0) throw
        // IndexOutOfBoundsException.
        float[] resultArray = this.superpowered.getInfo(filePath);
        ArrayList<Float> waveformDataList = new ArrayList<>();
        for (float value : resultArray) {
            waveformDataList.add(Float.valueOf(value));
        }
        // The native analysis returns the BPM and the offset, followed by the repeat points.
        tempoTrack.setBpm(waveformDataList.remove(0));
        // Example: getInfo returning [120.0, 350.0, 1.5, 3.0] gives a bpm of 120.0, an offset of
        // 350.0 and repeat points [1.5, 3.0].
        tempoTrack.setOffsetMs(waveformDataList.remove(0).floatValue());
        // The list left after the two removals is handed over directly, with no copy made here.
        tempoTrack.setRepeatPoints(waveformDataList);
        // The object returned by getSelectedAudio is modified in place and returned as is.
        return tempoTrack;
    }
}
