package com.selnorel.repeat.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.R;

import dagger.android.AndroidInjection;

/**
 * Subclasses supply the layout, the binding variable id and the view model; onCreate wires them
 * together.
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends AppCompatActivity {

    public T viewDataBinding;

    private V viewModel;

    private ProgressDialog progressDialog;

    public abstract int getViewModelId();

    public abstract int getLayoutId();

    public abstract V createViewModel();

    private final void injectDependencies() {

        AndroidInjection.inject((Activity) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setupBinding, so createViewModel can return an injected
        // field.
        this.injectDependencies();

        super.onCreate(savedInstanceState);

        this.setupBinding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intrinsics.checkParameterIsNotNull(item, "item");

        // Only this item id finishes the activity; every other item goes to the superclass.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setupBinding() {
        ViewDataBinding binding = DataBindingUtil.setContentView((Activity)this, this.getLayoutId());
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte…View(this, getLayoutId())");
        this.viewDataBinding = (T) binding;
        // An existing view model is kept; createViewModel is called only when none is set.
        this.viewModel = this.viewModel == null ? this.createViewModel() : this.viewModel;
        ViewDataBinding dataBinding = this.viewDataBinding;
        if (this.viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        }

        dataBinding.setVariable(this.getViewModelId(), this.viewModel);
    }

    public final T getViewDataBinding() {

        T binding = this.viewDataBinding;

        if (this.viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
        }

        return binding;
    }

    /**
     * Does nothing when no dialog exists or the dialog is not showing.
     */
    public final void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            ProgressDialog dialog = this.progressDialog;
            if (this.progressDialog != null) {
                dialog.cancel();
            }
        }

    }

    public final void showProgress() {
        // Cancels any dialog already showing first, so only one dialog is ever kept in
        // progressDialog.
        this.hideProgress();
        ProgressDialog mProgressDialog = new ProgressDialog((Context)this);
        mProgressDialog.show();
        if (mProgressDialog.getWindow() != null) {
            Window window = mProgressDialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }

            // Color 0 gives a fully transparent window background, so only the custom layout
            // shows.
            window.setBackgroundDrawable((Drawable)(new ColorDrawable(0)));
        }

        mProgressDialog.setContentView(R.layout.progress_dialog);
        mProgressDialog.setIndeterminate(true);
        // Back and outside touches cannot dismiss the dialog; only hideProgress closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog = mProgressDialog;
    }
}
