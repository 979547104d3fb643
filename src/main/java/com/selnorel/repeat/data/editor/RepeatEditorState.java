package com.selnorel.repeat.data.editor;

import com.selnorel.repeat.data.model.TempoTrack;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current audio and video selections. Each subject is created once, and its getter
 * always returns that same instance.
 */
public final class RepeatEditorState {
    private final b.b.h.a_2<TempoTrack> selectedAudioSubject = b.b.h.a_2.b();
    private final b.b.h.a_2<TempoTrack> cutAudioSubject = b.b.h.a_2.b();
    private final b.b.h.a_2<Boolean> videoReadySubject = b.b.h.a_2.b();
    private String videoPath;
    private String cutVideoPath;
    private TempoTrack selectedAudio;
    private TempoTrack cutAudio;

    public final b.b.a_2<TempoTrack> getSelectedAudioObservable() {
        b.b.h.a_2<TempoTrack> subject = this.selectedAudioSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "selectedAudioObservable");
        return (b.b.a_2<TempoTrack>) subject;
    }

    /**
     * The field is assigned before the null check, so a null argument clears selectedAudio and
     * then throws, without reaching the subject.
     */
    public final void setSelectedAudio(TempoTrack selectedAudio) {
        this.selectedAudio = selectedAudio;
        b.b.h.a_2<TempoTrack> subject = this.selectedAudioSubject;
        if (selectedAudio == null) {
            Intrinsics.throwNpe();
        }
        subject.a(selectedAudio);
    }

    /**
     * Paths start null and, once set, can only be replaced by non-null values.
     */
    public final void setVideoPath(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        this.videoPath = videoPath;
    }

    public final TempoTrack getSelectedAudio() {
        return this.selectedAudio;
    }

    /**
     * Null is rejected before anything changes.
     */
    public final void setCutAudio(TempoTrack audio) {
        Intrinsics.checkParameterIsNotNull(audio, "audio");
        this.cutAudio = audio;
        this.cutAudioSubject.a(audio);
    }

    public final void setCutVideoPath(String cutVideoPath) {
        Intrinsics.checkParameterIsNotNull(cutVideoPath, "cutVideoPath");
        this.cutVideoPath = cutVideoPath;
    }

    public final b.b.a_2<TempoTrack> getCutAudioObservable() {
        b.b.h.a_2<TempoTrack> subject = this.cutAudioSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "cutAudioObservable");
        return (b.b.a_2<TempoTrack>) subject;
    }

    public final TempoTrack getCutAudio() {
        return this.cutAudio;
    }

    public final String getVideoPath() {
        return this.videoPath;
    }

    public final String getCutVideoPath() {
        return this.cutVideoPath;
    }

    /**
     * Always sends true. This class never sends false.
     */
    public final void notifyVideoReady() {
        this.videoReadySubject.a(Boolean.valueOf(true));
    }

    public final b.b.a_2<Boolean> getVideoReadyObservable() {
        b.b.h.a_2<Boolean> subject = this.videoReadySubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "selectedVideoReadyObservable");
        return (b.b.a_2<Boolean>) subject;
    }
}
