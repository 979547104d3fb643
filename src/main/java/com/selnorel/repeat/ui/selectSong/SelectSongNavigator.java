package com.selnorel.repeat.ui.selectSong;

/**
 * Callback used by the view model. closeView is called once a song has been picked.
 */
public interface SelectSongNavigator {
    void closeView();
}
