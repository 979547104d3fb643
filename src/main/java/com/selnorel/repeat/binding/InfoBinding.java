/*
 * Binds the info layout: a root LinearLayout, a toolbar view and a TextView. The constructor maps
 * three slots and schedules a first pass. setVariable id 1 stores an InfoViewModel, but nothing is
 * bound from it, so tvText is not filled here and executeBindings only clears the flags.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.info.InfoViewModel;

public class InfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar maps to slot 1 and tvText to slot 2. The root in slot 0 has no id entry and
        // its tag is cleared.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvText, 2);
    }

    public final View toolbar;
    public final TextView tvText;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public InfoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Three slots, indexes 0 to 2, one for each view kept below.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (View) bindings[1];
        this.tvText = (TextView) bindings[2];

        setRootTag(view);
        invalidateAll();
    }

    private InfoViewModel viewModel;

    public void setViewModel(InfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 1 is handled. A value of another type throws ClassCastException.
        if (1 == variableId) {
            setViewModel((InfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen together under the lock, so a concurrent invalidateAll is
        // either seen in this pass or kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single full-pass bit. requestRebind schedules executeBindings, which then resets
            // the flags to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
