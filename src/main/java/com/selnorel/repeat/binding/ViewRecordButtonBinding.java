/*
 * Exposes the views of the record button layout: a frame root with a ProgressBar and a record
 * View. It carries no bindings. invalidateAll sets the single pending bit 0x2, hasPendingBindings
 * reports it, and executeBindings clears it. setViewModel only keeps the RecordButtonViewModel
 * reference.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.custom.recordButton.RecordButtonViewModel;

public class ViewRecordButtonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ProgressBar pBar;
    public final View vRecord;
    // views
    public final FrameLayout root;
    // variables
    private RecordButtonViewModel viewModel;
    /**
     * -1 marks everything pending until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewRecordButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0, then pBar at 1 and vRecord at 2, as listed in the static id
        // table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; pBar and vRecord are matched by id.
        this.root.setTag(null);
        this.pBar = (ProgressBar) bindings[1];
        this.vRecord = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewRecordButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRecordButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewRecordButtonBinding)DataBindingUtil.inflate(inflater, R.layout.view_record_button, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // With no data-bound views, a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pBar, 1);
        sViewsWithIds.put(R.id.vRecord, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((RecordButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RecordButtonViewModel viewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind, so no view
        // changes as a result.
        this.viewModel = viewModel;
    }

}
