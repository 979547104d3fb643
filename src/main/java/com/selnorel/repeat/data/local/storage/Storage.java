/*
 * Declares the storage operations: an asynchronous audio-track list as a Single, working file
 * paths, the recorded and final video files, gallery saving and cache clearing.
 */
package com.selnorel.repeat.data.local.storage;

import io.reactivex.Single;

import com.selnorel.repeat.data.model.TempoTrack;

import java.io.File;
import java.util.ArrayList;

public interface Storage {

	Single<ArrayList<TempoTrack>> getAudioList();

	String getCutAudioPath();

	String getFramesDirPath();

	boolean saveVideoToGallery();

	File getFinalVideoFile();

	File getRecordedVideoFile();

	void clearCache();

	String getTrimmedVideoPath();

	String getProcessedVideoPath();

}
