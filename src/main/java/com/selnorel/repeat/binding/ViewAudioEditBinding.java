/*
 * Exposes the views of the audio edit layout: a frame root, a horizontal scroll view, a waveform
 * container, left and right cut containers with their marker views, a play cursor container with
 * its cursor and companion view, two NoSkipSeekBar controls and a play button. No view is bound to
 * data. executeBindings only clears the pending flag set by invalidateAll. setViewModel keeps the
 * AudioEditViewViewModel reference without scheduling a rebind.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.custom.NoSkipSeekBar;
import com.selnorel.repeat.ui.custom.audioEdit.AudioEditViewViewModel;

public class ViewAudioEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton bPlay;
    public final LinearLayout llLeftCutContainer;
    public final LinearLayout llPlayCursorContainer;
    public final LinearLayout llRightCutContainer;
    public final LinearLayout llWaveformContainer;
    public final NoSkipSeekBar sbLeft;
    public final NoSkipSeekBar sbRight;
    public final HorizontalScrollView scrollView;
    public final View vLeftCut;
    public final View vPlayCursor;
    public final View vPlayCursorRepellent;
    public final View vRightCut;
    // views
    private final FrameLayout root;
    // variables
    private AudioEditViewViewModel viewModel;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2, the only bit this
     * class sets.
     */
    private long mDirtyFlags = -1L;

    public ViewAudioEditBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable slots, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Fills 13 slots: index 0 is the root, and the others follow the id table in the static
        // block, for example scrollView at 1 and bPlay at 12.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bPlay = (ImageButton) bindings[12];
        this.llLeftCutContainer = (LinearLayout) bindings[3];
        this.llPlayCursorContainer = (LinearLayout) bindings[7];
        this.llRightCutContainer = (LinearLayout) bindings[5];
        this.llWaveformContainer = (LinearLayout) bindings[2];
        this.root = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the twelve child views are matched by id through
        // sViewsWithIds.
        this.root.setTag(null);
        this.sbLeft = (NoSkipSeekBar) bindings[10];
        this.sbRight = (NoSkipSeekBar) bindings[11];
        this.scrollView = (HorizontalScrollView) bindings[1];
        this.vLeftCut = (View) bindings[4];
        this.vPlayCursor = (View) bindings[9];
        this.vPlayCursorRepellent = (View) bindings[8];
        this.vRightCut = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewAudioEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAudioEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewAudioEditBinding)DataBindingUtil.inflate(inflater, R.layout.view_audio_edit, root, attachToRoot, bindingComponent);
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
            // No view depends on data, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        // Maps each child view id to the slot the constructor casts, 1 through 12. Changing an
        // index here requires changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.llWaveformContainer, 2);
        sViewsWithIds.put(R.id.llLeftCutContainer, 3);
        sViewsWithIds.put(R.id.vLeftCut, 4);
        sViewsWithIds.put(R.id.llRightCutContainer, 5);
        sViewsWithIds.put(R.id.vRightCut, 6);
        sViewsWithIds.put(R.id.llPlayCursorContainer, 7);
        sViewsWithIds.put(R.id.vPlayCursorRepellent, 8);
        sViewsWithIds.put(R.id.vPlayCursor, 9);
        sViewsWithIds.put(R.id.sbLeft, 10);
        sViewsWithIds.put(R.id.sbRight, 11);
        sViewsWithIds.put(R.id.bPlay, 12);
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
        // Variable id 1 is the view model; any other id is reported as not set.
        if (1 == variableId) {
            setViewModel((AudioEditViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AudioEditViewViewModel viewModel) {
        // Only stores the reference. No dirty bit, property notification or rebind follows, and
        // executeBindings never reads it.
        this.viewModel = viewModel;
    }

}
