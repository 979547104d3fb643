/*
 * Holds the views of a waveform item layout, a ConstraintLayout root with a LinearLayout container
 * and a bar View, and binds no data to them. The dirty-flag cycle is kept but empty: invalidateAll
 * sets bit 0x1, hasPendingBindings reports it, and executeBindings only clears it.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;

public class ItemWaveformDataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llContainer;
    public final View vBar;
    // views
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public ItemWaveformDataBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Fills 3 slots: the root at index 0 and the two child views at the indices the static id
        // table gives, 1 for llContainer and 2 for vBar.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[1];
        this.root = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the two child views are matched through sViewsWithIds.
        this.root.setTag(null);
        this.vBar = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemWaveformDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWaveformDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemWaveformDataBinding)DataBindingUtil.inflate(inflater, R.layout.item_waveform_data, root, attachToRoot, bindingComponent);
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
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id and stores nothing.
        return true;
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
            // No view depends on data, so a pass only clears the pending bit.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the slot the constructor casts, or the wrong view lands in a
        // field.
        sViewsWithIds.put(R.id.llContainer, 1);
        sViewsWithIds.put(R.id.vBar, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
