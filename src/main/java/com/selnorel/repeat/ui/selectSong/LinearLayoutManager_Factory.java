/*
 * Builds the song list's LinearLayoutManager for Dagger by handing a Context to SelectSongModule.
 * get calls createLayoutManager, which passes the stored module and provider to the Provider
 * overload; that overload resolves the Context and calls the Context overload. Nothing is cached,
 * so each get asks the module again and gets a new manager.
 */
package com.selnorel.repeat.ui.selectSong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinearLayoutManager_Factory implements Factory {
    private SelectSongModule module;
    private Provider<Context> contextProvider;

    public LinearLayoutManager_Factory(SelectSongModule module, Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    public LinearLayoutManager createLayoutManager() {
        return provideLinearLayoutManager(this.module, this.contextProvider);
    }

    @Override
    public Object get() {
        return createLayoutManager();
    }

    public static LinearLayoutManager provideLinearLayoutManager(SelectSongModule selectSongModule, Provider<Context> provider) {
        return provideLinearLayoutManager(selectSongModule, provider.get());
    }

    public static LinearLayoutManager provideLinearLayoutManager(SelectSongModule selectSongModule, Context context) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null. The module method builds the manager with new, so this check passes.
        return Preconditions.checkNotNull(selectSongModule.provideLinearLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
