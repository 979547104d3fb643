package com.selnorel.repeat.data;

import android.content.Context;

import io.reactivex.Single;

import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.local.storage.Storage;
import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.model.TempoTrack;
import com.google.android.gms.ads.AdView;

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
    private final Storage fileHelper;
    private final RepeatPropertiesProvider repeatHelper;
    private final AudioAnalyzer audioHelper;
    private final CameraPreferences prefsHelper;
    private final VideoProcessor videoHelper;
    private final AdManager addCenterHelper;

    /**
     * All seven dependencies are null-checked before any field is assigned, so a failing check
     * never leaves a partly built repository.
     */
    public AppRepositoryImpl(Context context, Storage fileHelper, RepeatPropertiesProvider repeatHelper,
            AudioAnalyzer audioHelper, CameraPreferences prefsHelper, VideoProcessor videoHelper,
            AdManager addCenterHelper) {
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
    public Single<ArrayList<TempoTrack>> getAudioList() {
        return this.fileHelper.getAudioList();
    }

    @Override
    public void clearCache() {
        this.fileHelper.clearCache();
    }

    @Override
    public String getAudioPath() {
        return this.fileHelper.getAudioPath();
    }

    @Override
    public String getVideoPath() {
        return this.fileHelper.getVideoPath();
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
    public boolean isRepeatEnabled() {
        return this.fileHelper.isRepeatEnabled();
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
    public Single<String> createRepeatVideo(ArrayList<Float> repeatList) {
        Intrinsics.checkParameterIsNotNull(repeatList, "repeatList");
        return this.videoHelper.createRepeatVideo(repeatList);
    }

    /**
     * Only the path is checked. fps reaches the helper unvalidated, including zero or negative
     * values.
     */
    @Override
    public Single<String> extractFrames(String videoPath, int fps) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.extractFrames(videoPath, fps);
    }

    @Override
    public Single<String> processVideo(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.processVideo(videoPath);
    }

    /**
     * Both strings must be non-null. timeMs is forwarded without bounds checking.
     */
    @Override
    public Single<String> extractFramesAt(String videoPath, long timeMs, String framesOutputPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        Intrinsics.checkParameterIsNotNull(framesOutputPath, "framesOutputPath");
        return this.videoHelper.extractFramesAt(videoPath, timeMs, framesOutputPath);
    }

    @Override
    public String getLastVideoPath() {
        return this.fileHelper.getLastVideoPath();
    }

    @Override
    public RepeatEditorState getRepeatProperties() {
        return this.repeatHelper.getRepeatProperties();
    }

    @Override
    public Single<TempoTrack> analyseSingle() {
        return this.audioHelper.analyseSingle();
    }

    /**
     * pointCount and height are passed through without validation.
     */
    @Override
    public Single<String> renderWaveform(int pointCount, int height) {
        return this.audioHelper.renderWaveform(pointCount, height);
    }

    // -------------------------------------------------------------------------
    // Ads
    // -------------------------------------------------------------------------

    @Override
    public AdView createBanner(Context context) {
        // Uses the caller's context, not the one held by this repository.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.addCenterHelper.createBanner(context);
    }

    @Override
    public void showInterstitial() {
        this.addCenterHelper.showInterstitial();
    }
}
