/*
 * Callbacks that CustomRepeatViewModel makes on its attached screen during playback, marker
 * placement and video generation; hasActiveSegment decides whether a marker may be added.
 */
package com.selnorel.repeat.ui.customRepeat;

public interface CustomRepeatView {

    void onRepeatStateChanged();
    boolean hasActiveSegment();
    void onMarkersUpdated();
    void onPlaybackPaused();
    void onLoopFinished();
    void setProgress(Integer progress);
    void onPlaybackStarted();
    void onMarkerAdded();
    void onCompleted();
    void onVideoGenerating();
    void onVideoGenerated();
    void hideProgress();

}
