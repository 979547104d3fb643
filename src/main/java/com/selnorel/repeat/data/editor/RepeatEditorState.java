/*
 * Holds the editor's current audio selection and video paths, and broadcasts changes through
 * RxJava PublishSubjects. Setting the selected or cut audio both stores the track and emits it on
 * that track's own subject, and notifyVideoReady emits true on a third subject. The two video
 * paths are plain fields with no notification. A PublishSubject replays nothing, so a subscriber
 * sees only values set after it subscribes and must use the getters to read the current value.
 */
package com.selnorel.repeat.data.editor;

import com.selnorel.repeat.data.model.TempoTrack;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class RepeatEditorState {
    private final PublishSubject<TempoTrack> selectedAudioSubject = PublishSubject.create();
    private final PublishSubject<TempoTrack> cutAudioSubject = PublishSubject.create();
    private final PublishSubject<Boolean> videoReadySubject = PublishSubject.create();
    private String videoPath;
    private String cutVideoPath;
    private TempoTrack selectedAudio;
    private TempoTrack cutAudio;

    public final Observable<TempoTrack> getSelectedAudioObservable() {
        PublishSubject<TempoTrack> subject = this.selectedAudioSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "selectedAudioObservable");
        return subject;
    }

    public final void setSelectedAudio(TempoTrack selectedAudio) {
        this.selectedAudio = selectedAudio;
        // A null argument throws here, before onNext, so subscribers never receive null.
        if (selectedAudio == null) {
            Intrinsics.throwNpe();
        }
        this.selectedAudioSubject.onNext(selectedAudio);
    }

    public final void setVideoPath(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        this.videoPath = videoPath;
    }

    public final TempoTrack getSelectedAudio() {
        return this.selectedAudio;
    }

    public final void setCutAudio(TempoTrack audio) {
        Intrinsics.checkParameterIsNotNull(audio, "audio");
        this.cutAudio = audio;
        this.cutAudioSubject.onNext(audio);
    }

    public final void setCutVideoPath(String cutVideoPath) {
        Intrinsics.checkParameterIsNotNull(cutVideoPath, "cutVideoPath");
        this.cutVideoPath = cutVideoPath;
    }

    public final Observable<TempoTrack> getCutAudioObservable() {
        PublishSubject<TempoTrack> subject = this.cutAudioSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "cutAudioObservable");
        return subject;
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

    public final void notifyVideoReady() {
        // The value carries no data and only marks the event; each call emits again, so repeated
        // calls notify subscribers repeatedly.
        this.videoReadySubject.onNext(Boolean.valueOf(true));
    }

    public final Observable<Boolean> getVideoReadyObservable() {
        PublishSubject<Boolean> subject = this.videoReadySubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "selectedVideoReadyObservable");
        return subject;
    }
}
