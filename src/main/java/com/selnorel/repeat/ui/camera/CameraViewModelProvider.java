/*
 * Dagger factory for CameraViewModel that takes a repository from its provider and passes it to
 * CameraViewModelFactory. It rejects a null result.
 */
package com.selnorel.repeat.ui.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.selnorel.repeat.data.AppRepository;

/**
 * Each get() call goes through the factory, so every request yields a new CameraViewModel.
 */
public final class CameraViewModelProvider implements Factory {
    private CameraViewModelFactory factory;

    /**
     * Queried on every get(), so each new view model gets the repository the provider returns at
     * that moment.
     */
    private Provider<AppRepository> dataManagerProvider;

    public CameraViewModelProvider(CameraViewModelFactory factory, Provider<AppRepository> dataManagerProvider) {
        this.factory = factory;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static CameraViewModel provideViewModel(CameraViewModelFactory factory, AppRepository dataManager) {
        // If the factory returns null, this throws with the given message instead of returning it.
        return Preconditions.checkNotNull(factory.createViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CameraViewModel provideInstance(CameraViewModelFactory factory, Provider<AppRepository> dataManagerProvider) {
        return provideViewModel(factory, dataManagerProvider.get());
    }

    public CameraViewModel getViewModel() {
        return provideInstance(factory, dataManagerProvider);
    }

    @Override
    public Object get() {
        return getViewModel();
    }

}
