/*
 * Maps the app's interfaces to concrete classes for injection. Each method that takes an argument
 * checks it is not null through Intrinsics and returns that same object typed as the interface.
 * Two methods, provideApiHelper and provideSuperpowered, instead construct new objects with no
 * arguments. The factory classes in this package call these methods and add their own null check
 * on the result, so a null return from any method here fails there. The module holds no fields, so
 * its methods may be called in any order and any number of times.
 */
package com.selnorel.repeat.di;

import android.app.Application;
import android.content.Context;

import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.ads.AdMobManager;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.preferences.SharedCameraPreferences;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProviderImpl;
import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.audio.Superpowered;
import com.selnorel.repeat.data.local.repeat.audio.SuperpoweredAudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.video.FfmpegVideoProcessor;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;
import com.selnorel.repeat.data.local.storage.AppFileHelper;
import com.selnorel.repeat.data.local.storage.Storage;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.AppRepositoryImpl;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {

    /**
     * Hands the Application out as its Context. A null application throws before the return is
     * reached.
     */
    public final Context provideContext(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        return application;
    }

    /**
     * Builds a new RepeatEditorState on every call and keeps no reference to it.
     */
    public final RepeatEditorState provideApiHelper() {
        return new RepeatEditorState();
    }

    /**
     * Only widens the type: the returned AdManager is the very AdMobManager passed in, so code
     * holding either type reaches one object.
     */
    public final AdManager provideAddCenter(AdMobManager appAddCenter) {
        Intrinsics.checkParameterIsNotNull(appAddCenter, "appAddCenter");
        return appAddCenter;
    }

    /**
     * The same pass-through holds for every binder below: the argument is returned unchanged, so
     * the interface binding and the implementation refer to one object, and a null argument throws
     * before the return.
     */
    public final AppRepository provideDataManager(AppRepositoryImpl appDataManager) {
        Intrinsics.checkParameterIsNotNull(appDataManager, "appDataManager");
        return appDataManager;
    }

    public final Storage provideFileHelper(AppFileHelper appFileHelper) {
        Intrinsics.checkParameterIsNotNull(appFileHelper, "appFileHelper");
        return appFileHelper;
    }

    public final CameraPreferences providePrefsHelper(SharedCameraPreferences appPrefsHelper) {
        Intrinsics.checkParameterIsNotNull(appPrefsHelper, "appPrefsHelper");
        return appPrefsHelper;
    }

    public final VideoProcessor provideVideoHelper(FfmpegVideoProcessor appVideoHelper) {
        Intrinsics.checkParameterIsNotNull(appVideoHelper, "appVideoHelper");
        return appVideoHelper;
    }

    public final AudioAnalyzer provideAudioHelper(SuperpoweredAudioAnalyzer appAudioHelper) {
        Intrinsics.checkParameterIsNotNull(appAudioHelper, "appAudioHelper");
        return appAudioHelper;
    }

    public final RepeatProcessor provideFFmpegLib(FFmpegRepeatProcessor ffmpegLib) {
        Intrinsics.checkParameterIsNotNull(ffmpegLib, "fFmpegLib");
        return ffmpegLib;
    }

    public final RepeatPropertiesProvider provideRepeatHelper(RepeatPropertiesProviderImpl appRepeatHelper) {
        Intrinsics.checkParameterIsNotNull(appRepeatHelper, "appRepeatHelper");
        return appRepeatHelper;
    }

    /**
     * Like provideApiHelper, this creates a new Superpowered per call instead of receiving one, so
     * it has no parameter to check.
     */
    public final Superpowered provideSuperpowered() {
        return new Superpowered();
    }
}
