/*
 * Builds SelectSongViewModel for Dagger by passing an AppRepository to SelectSongModule. get calls
 * createViewModel, which passes the stored module and provider to the Provider overload; that
 * overload resolves the repository and calls the AppRepository overload. Nothing is cached, so
 * each get produces a new view model with its own bus subscription.
 */
package com.selnorel.repeat.ui.selectSong;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectSongViewModel_Factory implements Factory {
    private SelectSongModule module;
    private Provider<AppRepository> dataManagerProvider;

    public SelectSongViewModel_Factory(SelectSongModule module, Provider<AppRepository> provider) {
        this.module = module;
        this.dataManagerProvider = provider;
    }

    public SelectSongViewModel createViewModel() {
        return provideSelectSongViewModel(this.module, this.dataManagerProvider);
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    public static SelectSongViewModel provideSelectSongViewModel(SelectSongModule selectSongModule, Provider<AppRepository> provider) {
        return provideSelectSongViewModel(selectSongModule, provider.get());
    }

    public static SelectSongViewModel provideSelectSongViewModel(SelectSongModule selectSongModule, AppRepository appRepository) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null. The module method shown always returns a new view model.
        return Preconditions.checkNotNull(selectSongModule.provideSelectSongViewModel(appRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
