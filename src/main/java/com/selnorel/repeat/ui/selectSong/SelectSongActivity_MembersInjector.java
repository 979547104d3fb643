/*
 * Static setters that fill the activity's three public fields. Each must run before the activity's
 * onCreate, which reads all three without null checks.
 */
package com.selnorel.repeat.ui.selectSong;

import android.support.v7.widget.LinearLayoutManager;

public final class SelectSongActivity_MembersInjector {
    public static void injectMLinearLayoutManager(SelectSongActivity activity, LinearLayoutManager linearLayoutManager) {
        activity.mLinearLayoutManager = linearLayoutManager;
    }

    public static void injectMSelectSongViewModel(SelectSongActivity activity, SelectSongViewModel selectSongViewModel) {
        activity.mSelectSongViewModel = selectSongViewModel;
    }

    public static void injectSongAdapter(SelectSongActivity activity, SongAdapter songAdapter) {
        activity.songAdapter = songAdapter;
    }
}
