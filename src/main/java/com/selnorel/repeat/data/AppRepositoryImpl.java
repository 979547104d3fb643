package com.selnorel.repeat.data;

import android.content.Context;

import b.b.d_2;

import com.selnorel.repeat.data.ads.AddCenterHelper;
import com.selnorel.repeat.data.local.file.FileHelper;
import com.selnorel.repeat.data.local.prefs.PreferenceHelper;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.audio.AudioHelper;
import com.selnorel.repeat.data.local.repeat.video.VideoHelper;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.model.TempoTrack;
import com.google.android.gms.ads.e;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Concrete [AppRepository] implementation.
 *
 * Delegates to the file, repeat, audio, preference, video and ad helpers.
 */
public final class AppRepositoryImpl implements com.selnorel.repeat.data.AppRepository {
    private final Context context;
    private final FileHelper fileHelper;
    private final RepeatPropertiesProvider repeatHelper;
    private final AudioHelper audioHelper;
    private final PreferenceHelper prefsHelper;
    private final VideoHelper videoHelper;
    private final AddCenterHelper addCenterHelper;

    /**
     * All seven dependencies are null-checked before any field is assigned, so a failing check
     * never leaves a partly built repository.
     */
    public AppRepositoryImpl(Context context, FileHelper fileHelper, RepeatPropertiesProvider repeatHelper,
            AudioHelper audioHelper, PreferenceHelper prefsHelper, VideoHelper videoHelper,
            AddCenterHelper addCenterHelper) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fileHelper, "fileHelper");
        Intrinsics.checkParameterIsNotNull(repeatHelper, "repeatHelper");
        Intrinsics.checkParameterIsNotNull(audioHelper, "audioHelper");
        Intrinsics.checkParameterIsNotNull(prefsHelper, "prefsHelper");
        Intrinsics.checkParameterIsNotNull(videoHelper, "videoHelper");
        Intrinsics.checkParameterIsNotNull(addCenterHelper, "addCenterHelper");
        this.fileHelper = fileHelper;
        this.context = context;
        this.repeatHelper = repeatHelper;
        this.audioHelper = audioHelper;
        this.prefsHelper = prefsHelper;
        this.videoHelper = videoHelper;
        this.addCenterHelper = addCenterHelper;
    }

    /**
     * Every method below forwards to exactly one helper and keeps no state of its own. Results and
     * exceptions pass through unchanged.
     */
    @Override
    public d_2<ArrayList<TempoTrack>> loadAudioList() {
        return this.fileHelper.loadAudioList();
    }

    @Override
    public void clearTempFiles() {
        this.fileHelper.clearTempFiles();
    }

    @Override
    public String getAudioOutputPath() {
        return this.fileHelper.getAudioOutputPath();
    }

    @Override
    public String getVideoOutputPath() {
        return this.fileHelper.getVideoOutputPath();
    }

    @Override
    public String getFramesPath() {
        return this.fileHelper.getFramesPath();
    }

    // -------------------------------------------------------------------------
    // File system
    // -------------------------------------------------------------------------

    @Override
    public File getFramesDir() {
        return this.fileHelper.getFramesDir();
    }

    @Override
    public File getOutputDir() {
        return this.fileHelper.getOutputDir();
    }

    @Override
    public boolean isStorageReady() {
        return this.fileHelper.isStorageReady();
    }

    /**
     * The facing value is stored as given, with no range check here.
     */
    @Override
    public void setCameraFacing(int facing) {
        this.prefsHelper.setCameraFacing(facing);
    }

    @Override
    public int getCameraFacing() {
        return this.prefsHelper.getCameraFacing();
    }

    /**
     * A null list fails here rather than inside the video helper. The list itself is handed over
     * as is.
     */
    @Override
    public d_2<String> createRepeatVideo(ArrayList<Float> repeatList) {
        Intrinsics.checkParameterIsNotNull(repeatList, "repeatList");
        return this.videoHelper.createRepeatVideo(repeatList);
    }

    /**
     * Only the path is checked. fps reaches the helper unvalidated, including zero or negative
     * values.
     */
    @Override
    public d_2<String> trimVideo(String videoPath, int fps) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.trimVideo(videoPath, fps);
    }

    @Override
    public d_2<String> prepareVideo(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.prepareVideo(videoPath);
    }

    /**
     * Both strings must be non-null. timeMs is forwarded without bounds checking.
     */
    @Override
    public d_2<String> extractFrames(String videoPath, long timeMs, String framesOutputPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        Intrinsics.checkParameterIsNotNull(framesOutputPath, "framesOutputPath");
        return this.videoHelper.extractFrames(videoPath, timeMs, framesOutputPath);
    }

    @Override
    public String getRepeatVideoPath() {
        return this.fileHelper.getRepeatVideoPath();
    }

    @Override
    public RepeatEditorState getEditorState() {
        return this.repeatHelper.getEditorState();
    }

    @Override
    public d_2<TempoTrack> cutSelectedAudio() {
        return this.audioHelper.cutSelectedAudio();
    }

    /**
     * pointCount and height are passed through without validation.
     */
    @Override
    public d_2<String> createWaveform(int pointCount, int height) {
        return this.audioHelper.createWaveform(pointCount, height);
    }

    // -------------------------------------------------------------------------
    // Ads
    // -------------------------------------------------------------------------

    @Override
    public e createAd(Context context) {
        // Uses the caller's context, not the one held by this repository.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.addCenterHelper.createAd(context);
    }

    @Override
    public void loadAd() {
        this.addCenterHelper.loadAd();
    }
}
