/*
 * Dagger factory for the approval view model: it pulls a repository from its provider and hands it
 * to ApproveVideoViewModelFactory. It then checks that the result is non-null.
 */
package com.selnorel.repeat.ui.approveVideo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.selnorel.repeat.data.AppRepository;

/**
 * Nothing is cached: each get() call builds a fresh view model through the factory.
 */
public final class ApproveVideoViewModelProvider implements Factory {
    /**
     * Creates each instance; the provider adds only the null check.
     */
    private ApproveVideoViewModelFactory factory;

    /**
     * Queried once per get() call, so each new view model receives whatever repository the
     * provider returns at that moment.
     */
    private Provider<AppRepository> dataManagerProvider;

    public ApproveVideoViewModelProvider(ApproveVideoViewModelFactory factory, Provider<AppRepository> dataManagerProvider) {
        this.factory = factory;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ApproveVideoViewModel provideViewModel(ApproveVideoViewModelFactory factory, AppRepository dataManager) {
        // A null result from the factory throws an exception with this message instead of being
        // returned.
        return Preconditions.checkNotNull(factory.createViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApproveVideoViewModel provideInstance(ApproveVideoViewModelFactory factory, Provider<AppRepository> dataManagerProvider) {
        return provideViewModel(factory, dataManagerProvider.get());
    }

    public ApproveVideoViewModel getViewModel() {
        return provideInstance(factory, dataManagerProvider);
    }

    @Override
    public Object get() {
        return getViewModel();
    }

}
