/*
 * Builds SongAdapter for Dagger by passing an AppRepository to SelectSongModule. get calls
 * createSongAdapter, which passes the stored module and provider to the Provider overload; that
 * overload resolves the repository and calls the AppRepository overload. Nothing is cached, so
 * every get yields a fresh adapter with an empty list.
 */
package com.selnorel.repeat.ui.selectSong;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SongAdapter_Factory implements Factory {
    private SelectSongModule module;
    private Provider<AppRepository> dataManagerProvider;

    public SongAdapter_Factory(SelectSongModule module, Provider<AppRepository> provider) {
        this.module = module;
        this.dataManagerProvider = provider;
    }

    public SongAdapter createSongAdapter() {
        return provideSongAdapter(this.module, this.dataManagerProvider);
    }

    @Override
    public Object get() {
        return createSongAdapter();
    }

    public static SongAdapter provideSongAdapter(SelectSongModule selectSongModule, Provider<AppRepository> provider) {
        return provideSongAdapter(selectSongModule, provider.get());
    }

    public static SongAdapter provideSongAdapter(SelectSongModule selectSongModule, AppRepository appRepository) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null. The module method always returns a new adapter.
        return Preconditions.checkNotNull(selectSongModule.provideSongAdapter(appRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
