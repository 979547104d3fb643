package com.selnorel.repeat.data;

import com.selnorel.repeat.data.ads.AddCenterHelper;
import com.selnorel.repeat.data.local.file.FileHelper;
import com.selnorel.repeat.data.local.prefs.PreferenceHelper;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.audio.AudioHelper;
import com.selnorel.repeat.data.local.repeat.video.VideoHelper;

/**
 * A single implementation must provide every method of all six helper interfaces.
 */
public interface AppRepository
        extends FileHelper, AddCenterHelper, PreferenceHelper, VideoHelper, AudioHelper, RepeatPropertiesProvider {
}
