package com.selnorel.repeat.ui.editAudio;

import com.selnorel.repeat.data.model.TempoTrack;

/**
 * The int from getLeftBarMS feeds the cut track's offset calculation.
 */
public interface EditAudioView {

    int getLeftBarMS();
    void onAudioCut(String cutAudioPath);
    void onAudioLoaded(TempoTrack audio);
    void hideProgress();

}
