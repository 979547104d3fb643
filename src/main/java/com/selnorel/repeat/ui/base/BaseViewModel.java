package com.selnorel.repeat.ui.base;

import android.arch.lifecycle.n;
import android.databinding.k;

import com.selnorel.repeat.data.AppRepository;

/**
 * Holds the repository, an optional view and one disposable container shared by all of a
 * subclass's subscriptions.
 */
public abstract class BaseViewModel <N> extends n {
    private final AppRepository dataManager;
    private final k loading = new k(false);
    private final b.b.b.a_2 compositeDisposable;
    /**
     * Not reset by this class; subclasses null-check it before every use.
     */
    private N view;

    public BaseViewModel(AppRepository dataManager) {
        this.dataManager = dataManager;
        compositeDisposable = new b.b.b.a_2();
    }

    public final void setView(N view) {
        this.view = view;
    }

    public final N getView() {
        return this.view;
    }

    @Override
    protected void a() {
        // The disposable container's a() runs before the superclass's a().
        this.compositeDisposable.a();
        super.a();
    }

    public final b.b.b.a_2 getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public final AppRepository getDataManager() {
        return this.dataManager;
    }
}
