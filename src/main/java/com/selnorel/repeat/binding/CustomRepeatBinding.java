/*
 * Binds the repeat-video screen: a toolbar, a UniversalVideoView inside flVideoContainer, an info
 * row and a blink view. The constructor creates one OnClickListener with source id 1, and the
 * first full pass, scheduled by invalidateAll, attaches it to flVideoContainer. A tap on that
 * container calls togglePlayback on whatever view model is set at that moment. setViewModel stores
 * the model, sets bit 0x1 and asks for a rebind, but only the 0x2 bit from invalidateAll attaches
 * the listener.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatViewModel;
import com.universalvideoview.UniversalVideoView;

public class CustomRepeatBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped views fill slots 2 to 5. Slot 0 (llRoot) and slot 1 (flVideoContainer) have no
        // id entry, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.video, 3);
        sViewsWithIds.put(R.id.llInfo, 4);
        sViewsWithIds.put(R.id.vBlink, 5);
    }

    public final FrameLayout flVideoContainer;
    public final LinearLayout llInfo;
    public final View toolbar;
    public final View vBlink;
    public final UniversalVideoView video;
    private final LinearLayout llRoot;
    private final View.OnClickListener mCallback5;
    private long mDirtyFlags = -1L;

    public CustomRepeatBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Six slots, indexes 0 to 5. Index 5 holds vBlink, the highest mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.flVideoContainer = (FrameLayout) bindings[1];
        this.flVideoContainer.setTag(null);
        this.llInfo = (LinearLayout) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.toolbar = (View) bindings[2];
        this.vBlink = (View) bindings[5];
        this.video = (UniversalVideoView) bindings[3];

        setRootTag(view);
        // This is the only click source, so the callback below does not need to check its id.
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    private CustomRepeatViewModel viewModel;

    public void setViewModel(CustomRepeatViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the model change. notifyPropertyChanged(1) then tells listeners about the same
            // id that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 1 is handled. A value that is not a CustomRepeatViewModel throws
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((CustomRepeatViewModel) variable);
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

        CustomRepeatViewModel viewModel = this.viewModel;
        // Click listener is attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.flVideoContainer.setOnClickListener(mCallback5);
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
            // 0x2 is the bit that executeBindings checks before attaching the container's click
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // sourceId is ignored because only id 1 exists. With no view model set, a tap is a no-op.
        CustomRepeatViewModel viewModel = this.viewModel;
        boolean result = viewModel != null;
        if (result) {
            viewModel.togglePlayback();
        }
    }
}
