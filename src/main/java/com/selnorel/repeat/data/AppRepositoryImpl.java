/*
 * Implements the combined repository by forwarding each call unchanged to one of six injected
 * helpers. Storage calls, including the path getters, go to the file helper; camera facing goes to
 * the preferences helper; video jobs go to the video helper; audio analysis and trimming go to the
 * audio helper; editor state comes from the repeat helper; and banners and interstitials go to the
 * ad helper. Its only logic of its own is null checks on the constructor and on reference
 * parameters, and it adds no scheduling or error handling around the RxJava Singles it returns.
 */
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

    public AppRepositoryImpl(Context context, Storage fileHelper, RepeatPropertiesProvider repeatHelper,
            AudioAnalyzer audioHelper, CameraPreferences prefsHelper, VideoProcessor videoHelper,
            AdManager addCenterHelper) {
        // All seven arguments are checked before any field is set, so a null dependency throws
        // from the constructor and no half-wired instance is produced; the fields are final, so
        // the helpers cannot be swapped afterwards.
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

    @Override
    public Single<ArrayList<TempoTrack>> getAudioList() {
        // The helper's Single is returned as is, so subscribers get exactly its emissions and
        // errors, on whatever thread the helper chooses.
        return this.fileHelper.getAudioList();
    }

    @Override
    public void clearCache() {
        this.fileHelper.clearCache();
    }

    @Override
    public String getTrimmedVideoPath() {
        // Like the other path getters, this returns the file helper's string directly, so any
        // change to where files live belongs in that helper.
        return this.fileHelper.getTrimmedVideoPath();
    }

    @Override
    public String getFramesDirPath() {
        return this.fileHelper.getFramesDirPath();
    }

    @Override
    public String getCutAudioPath() {
        return this.fileHelper.getCutAudioPath();
    }

    // -------------------------------------------------------------------------
    // File system
    // -------------------------------------------------------------------------

    @Override
    public File getRecordedVideoFile() {
        return this.fileHelper.getRecordedVideoFile();
    }

    @Override
    public File getFinalVideoFile() {
        return this.fileHelper.getFinalVideoFile();
    }

    @Override
    public boolean saveVideoToGallery() {
        // The success flag comes straight from the file helper; nothing here retries or reports a
        // false result.
        return this.fileHelper.saveVideoToGallery();
    }

    @Override
    public void setCameraFacing(int facing) {
        // The facing value is not range-checked here; any integer is handed to the preferences
        // helper.
        this.prefsHelper.setCameraFacing(facing);
    }

    @Override
    public int getCameraFacing() {
        return this.prefsHelper.getCameraFacing();
    }

    @Override
    public Single<String> createRepeatVideo(ArrayList<Float> repeatList) {
        // Only null is rejected; an empty list or a list holding null elements reaches the video
        // helper unchanged.
        Intrinsics.checkParameterIsNotNull(repeatList, "repeatList");
        return this.videoHelper.createRepeatVideo(repeatList);
    }

    /**
     * Only the path is checked. endTime reaches the helper unvalidated, including zero or negative
     * values.
     */
    @Override
    public Single<String> trimVideo(String videoPath, int endTime) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.trimVideo(videoPath, endTime);
    }

    @Override
    public Single<String> processVideo(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        return this.videoHelper.processVideo(videoPath);
    }

    @Override
    public Single<String> extractFramesAt(String videoPath, long timeMs, String framesOutputPath) {
        // Both strings are checked, but timeMs is passed as is, so negative or out-of-range times
        // reach the helper.
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        Intrinsics.checkParameterIsNotNull(framesOutputPath, "framesOutputPath");
        return this.videoHelper.extractFramesAt(videoPath, timeMs, framesOutputPath);
    }

    @Override
    public String getProcessedVideoPath() {
        return this.fileHelper.getProcessedVideoPath();
    }

    @Override
    public RepeatEditorState getRepeatProperties() {
        // Whatever editor-state instance the helper returns is passed on without copying.
        return this.repeatHelper.getRepeatProperties();
    }

    @Override
    public Single<TempoTrack> analyseSingle() {
        return this.audioHelper.analyseSingle();
    }

    /**
     * startTime and endTime are passed through without validation.
     */
    @Override
    public Single<String> trimAudio(int startTime, int endTime) {
        return this.audioHelper.trimAudio(startTime, endTime);
    }

    // -------------------------------------------------------------------------
    // Ads
    // -------------------------------------------------------------------------

    @Override
    public AdView createBanner(Context context) {
        // The banner is built with the Context argument, not with the context field held by this
        // class.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.addCenterHelper.createBanner(context);
    }

    @Override
    public void showInterstitial() {
        // Returns nothing, so callers cannot learn from this call whether an interstitial was
        // actually shown.
        this.addCenterHelper.showInterstitial();
    }
}
