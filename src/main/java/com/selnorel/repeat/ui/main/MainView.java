package com.selnorel.repeat.ui.main;

import com.selnorel.repeat.data.model.TempoTrack;

/**
 * Implemented by MainActivity. MainViewModel calls these only while a view is set.
 */
public interface MainView {
    void hideSteps();
    void showFirstStep();
    void showSecondStep();
    void openSelectSong();
    void openEditAudio(TempoTrack audio);
    void openCamera();
    void openCustomRepeat();
    void openInfo();
}
