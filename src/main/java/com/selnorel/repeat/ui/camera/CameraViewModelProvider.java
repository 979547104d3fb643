package com.selnorel.repeat.ui.camera;

import a.b.g;

import com.selnorel.repeat.data.AppRepository;

/**
 * Each b() call goes through the factory, so every request yields a new CameraViewModel.
 */
public final class CameraViewModelProvider implements a.b.c_2 {
    private CameraViewModelFactory factory;

    private javax.a.a_2<AppRepository> dataManagerProvider;

    public static CameraViewModel provideViewModel(CameraViewModelFactory factory, AppRepository dataManager) {
        return g.a(factory.createViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CameraViewModel provideInstance(CameraViewModelFactory factory, javax.a.a_2<AppRepository> dataManagerProvider) {
        // The repository is resolved from its provider at call time.
        return provideViewModel(factory, dataManagerProvider.b());
    }

    public CameraViewModel getViewModel() {
        return provideInstance(factory, dataManagerProvider);
    }

    @Override
    public Object b() {
        return getViewModel();
    }

}
