/*
 * Base view model holding the repository, an attached view and one composite disposable.
 * Subclasses add their Rx subscriptions to that container. onCleared disposes it so no
 * subscription outlives the view model.
 */
package com.selnorel.repeat.ui.base;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;

import io.reactivex.disposables.CompositeDisposable;

import com.selnorel.repeat.data.AppRepository;

public abstract class BaseViewModel <N> extends ViewModel {
    private final AppRepository dataManager;
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private final CompositeDisposable compositeDisposable;
    /**
     * Null until setView is called and kept as a strong reference, so callers check for null
     * before each callback.
     */
    private N view;

    public BaseViewModel(AppRepository dataManager) {
        this.dataManager = dataManager;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Can be called again to swap the view or with null to detach it.
     */
    public final void setView(N view) {
        this.view = view;
    }

    public final N getView() {
        return this.view;
    }

    @Override
    protected void onCleared() {
        // The disposable container's dispose() runs before the superclass's onCleared().
        this.compositeDisposable.dispose();
        super.onCleared();
    }

    public final CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public final AppRepository getDataManager() {
        return this.dataManager;
    }
}
