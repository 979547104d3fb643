package com.selnorel.repeat.data.local.repeat.audio;

import b.b.d_2;
import b.b.e_2;
import b.b.g_2;

import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor.FFmpegListener;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import java.util.ArrayList;

public final class SuperpoweredAudioAnalyzer implements AudioAnalyzer {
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
    public d_2<TempoTrack> analyseSingle() {
        d_2<TempoTrack> single = d_2.a(new g_2<TempoTrack>() {
            @Override
            public final void a(e_2<TempoTrack> observer) {
                // analyse reads the selected audio when a runs, so a selection change made after
                // analyseSingle returns is still picked up.
                TempoTrack newTempoTrack = analyse();
                if (newTempoTrack == null) {
                    throw new NullPointerException();
                }
                observer.a(newTempoTrack);
            }
        });
        return single;
    }

    @Override
    public d_2<String> renderWaveform(int startTime, int endTime) {
        // Unlike analyseSingle, the selected audio is read at call time. A null track or path only
        // throws later, inside a.
        TempoTrack tempoTrack = this.repeatProperties.getSelectedAudio();
        d_2<String> single = d_2.a(new g_2<String>() {
            @Override
            public final void a(final e_2<String> observer) {
                String filePath = tempoTrack != null ? tempoTrack.getFilePath() : null;
                if (filePath == null) {
                    throw new NullPointerException();
                }
                // The trimmed audio goes to the frames path, which is then emitted. startTime and
                // endTime pass through unchanged.
                ffmpegHelper.trimAudio(filePath, fileHelper.getFramesPath(), startTime, endTime,
                        new FFmpegListener() {
                    @Override
                    public void onSuccess() {
                        observer.a(fileHelper.getFramesPath());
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

    /**
     * Updates the selected TempoTrack in place and returns that same object. Throws
     * NullPointerException if there is no track or no file path.
     */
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
        float[] resultArray = this.superpowered.getInfo(filePath);
        ArrayList<Float> waveformDataList = new ArrayList<>();
        for (float value : resultArray) {
            waveformDataList.add(Float.valueOf(value));
        }
        // The native analysis returns the BPM and the offset, followed by the repeat points.
        tempoTrack.setBpm(waveformDataList.remove(0));
        Object waveform = waveformDataList.remove(0);
        tempoTrack.setOffsetMs(((Number) waveform).floatValue());
        tempoTrack.setRepeatPoints(waveformDataList);
        return tempoTrack;
    }
}
