/*
 * Base for data-bound activities. onCreate injects dependencies, runs the platform onCreate,
 * inflates the layout through data binding, obtains the view model from the subclass and binds it
 * to the layout variable the subclass names. Beyond this flow, the class finishes the activity on
 * up navigation and manages at most one non-cancelable progress dialog, which showProgress
 * replaces and hideProgress cancels.
 */
package com.selnorel.repeat.ui.base;

import android.app.ProgressDialog;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.R;

import dagger.android.AndroidInjection;

public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends AppCompatActivity {

    /**
     * Set only in setupBinding; getViewDataBinding throws if it is read before onCreate has run.
     */
    public T viewDataBinding;

    private V viewModel;

    private ProgressDialog progressDialog;

    public abstract int getViewModelId();

    public abstract int getLayoutId();

    /**
     * Called from setupBinding at most once; subclasses may return an injected field, which
     * injection must already have filled.
     */
    public abstract V createViewModel();

    private final void injectDependencies() {

        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection comes first so that injected fields exist when setupBinding calls
        // createViewModel.
        this.injectDependencies();

        super.onCreate(savedInstanceState);

        this.setupBinding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intrinsics.checkParameterIsNotNull(item, "item");

        // The toolbar home button closes the screen; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setupBinding() {
        ViewDataBinding binding = DataBindingUtil.setContentView(this, this.getLayoutId());
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte…View(this, getLayoutId())");
        this.viewDataBinding = (T) binding;
        // Keeps an existing view model and asks the subclass for one only when none is held.
        this.viewModel = this.viewModel == null ? this.createViewModel() : this.viewModel;
        if (this.viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        }

        // The subclass's getViewModelId is the binding variable that receives the view model, for
        // example 1 in CameraActivity.
        this.viewDataBinding.setVariable(this.getViewModelId(), this.viewModel);
    }

    public final T getViewDataBinding() {

        if (this.viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        }

        return this.viewDataBinding;
    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    public final void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
        }

    }

    public final void showProgress() {
        // Cancels any earlier dialog so only the newest one is tracked and later hidden.
        this.hideProgress();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }

            // A transparent window background lets the custom progress layout draw without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Replaces the dialog's default content with the app's own progress layout after showing
        // it.
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setIndeterminate(true);
        // Back presses and outside touches cannot dismiss it, so it stays up until hideProgress
        // runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        this.progressDialog = dialog;
    }
}
