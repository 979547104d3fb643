/*
 * Combines the storage, ad, camera-preference, video, audio and repeat-property contracts into one
 * interface, so one object can serve callers that need any of them.
 */
package com.selnorel.repeat.data;

import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.local.storage.Storage;
import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;

public interface AppRepository
        extends Storage, AdManager, CameraPreferences, VideoProcessor, AudioAnalyzer, RepeatPropertiesProvider {
}
