package com.selnorel.repeat.ui.approveVideo;

import a.b.g;

import com.selnorel.repeat.data.AppRepository;

/**
 * Nothing is cached: each b() call builds a fresh view model through the factory.
 */
public final class ApproveVideoViewModelProvider implements a.b.c_2 {
    private ApproveVideoViewModelFactory factory;

    private javax.a.a_2<AppRepository> dataManagerProvider;

    public static ApproveVideoViewModel provideViewModel(ApproveVideoViewModelFactory factory, AppRepository dataManager) {
        return g.a(factory.createViewModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApproveVideoViewModel provideInstance(ApproveVideoViewModelFactory factory, javax.a.a_2<AppRepository> dataManagerProvider) {
        // The repository is resolved from its provider at call time, not when this provider is
        // built.
        return provideViewModel(factory, dataManagerProvider.b());
    }

    public ApproveVideoViewModel getViewModel() {
        return provideInstance(factory, dataManagerProvider);
    }

    @Override
    public Object b() {
        return getViewModel();
    }

}
