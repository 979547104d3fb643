/*
 * Binds the approve-video layout: a root LinearLayout, a toolbar layout, a toolbar view and a
 * UniversalVideoView. The constructor maps the view tree into slots, keeps the views, and calls
 * invalidateAll to schedule a first pass. The view model comes in through setVariable with id 1,
 * but no expression here reads it, so executeBindings only copies and clears the dirty flags.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoViewModel;
import com.universalvideoview.UniversalVideoView;

public class ApproveVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar maps to slot 2 and videoView to slot 3. Slots 0 and 1, the root and toolbar
     * layouts, have no id entry, so their tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.videoView, 3);
    }

    public final View toolbar;
    public final UniversalVideoView videoView;
    private final LinearLayout rootLayout;
    private final LinearLayout toolbarLayout;
    /**
     * Starts at -1, so every bit counts as pending until invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ApproveVideoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // There are 4 slots, indexes 0 to 3, so a view added with an id needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarLayout = (LinearLayout) bindings[1];
        this.toolbarLayout.setTag(null);
        this.toolbar = (View) bindings[2];
        this.videoView = (UniversalVideoView) bindings[3];

        setRootTag(view);
        invalidateAll();
    }

    private ApproveVideoViewModel viewModel;

    public void setViewModel(ApproveVideoViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (1 == variableId) {
            setViewModel((ApproveVideoViewModel) variable);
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
            // Bit 0x2 marks a full pass. hasPendingBindings stays true until executeBindings
            // zeroes the flags.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
