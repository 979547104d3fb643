/*
 * Binds the audio-edit layout: a root ConstraintLayout, a toolbar view in slot 1 and an
 * AudioEditView in slot 2. The constructor maps three slots, clears the root tag and calls
 * invalidateAll. setVariable accepts only id 1, cast to EditAudioViewModel, and just stores it;
 * executeBindings sets nothing on the views and only resets the flags, so hasPendingBindings turns
 * false after one pass.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.custom.audioEdit.AudioEditView;
import com.selnorel.repeat.ui.editAudio.EditAudioViewModel;

public class AudioEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.vAudioEdit, 2);
    }

    public final View toolbar;
    public final AudioEditView audioEditView;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public AudioEditBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Slot 0 is the id-less root, whose tag is cleared next; slots 1 and 2 come from the id
        // table above.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (View) bindings[1];
        this.audioEditView = (AudioEditView) bindings[2];

        setRootTag(view);
        invalidateAll();
    }

    private EditAudioViewModel viewModel;

    public void setViewModel(EditAudioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 1 is accepted. Any other id returns false and changes nothing, and a value that
        // is not an EditAudioViewModel throws ClassCastException.
        if (1 == variableId) {
            setViewModel((EditAudioViewModel) variable);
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
        // The flags are read and zeroed under the same lock that invalidateAll and
        // hasPendingBindings take. A bit set after the reset is kept for the next pass.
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
            // Overwrites the initial -1 with the single full-pass bit, then requests the pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
