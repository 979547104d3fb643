/*
 * Binds the final-video layout: a root LinearLayout, a toolbar view in slot 1 and a
 * UniversalVideoView in slot 2. The constructor maps three slots, clears the root tag and
 * schedules a first pass through invalidateAll. The view model arrives through setVariable id 1
 * and is only stored, and executeBindings updates no views; it just zeroes the dirty flags.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.finalVideo.FinalVideoViewModel;
import com.universalvideoview.UniversalVideoView;

public class FinalVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the toolbar and the video carry id entries. Slot 0 is the id-less root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.video, 2);
    }

    public final View toolbar;
    public final UniversalVideoView videoView;
    private final LinearLayout rootLayout;
    /**
     * -1 marks every bit as pending until invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FinalVideoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Three slots, indexes 0 to 2. A new id-mapped view needs a higher count.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (View) bindings[1];
        this.videoView = (UniversalVideoView) bindings[2];

        setRootTag(view);
        invalidateAll();
    }

    private FinalVideoViewModel viewModel;

    public void setViewModel(FinalVideoViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Other ids return false. A non-FinalVideoViewModel value throws ClassCastException.
        if (1 == variableId) {
            setViewModel((FinalVideoViewModel) variable);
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
        // Copying and zeroing the flags under the lock is what makes hasPendingBindings return
        // false afterwards.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
