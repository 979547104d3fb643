/*
 * Creates the song screen's objects: a LinearLayoutManager built from a Context, and an adapter
 * and a view model that each receive the given AppRepository. Every call returns a new instance.
 */
package com.selnorel.repeat.ui.selectSong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.selnorel.repeat.data.AppRepository;

public final class SelectSongModule {
    public final LinearLayoutManager provideLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public final SongAdapter provideSongAdapter(AppRepository appRepository) {
        return new SongAdapter(appRepository);
    }

    public final SelectSongViewModel provideSelectSongViewModel(AppRepository appRepository) {
        return new SelectSongViewModel(appRepository);
    }
}
