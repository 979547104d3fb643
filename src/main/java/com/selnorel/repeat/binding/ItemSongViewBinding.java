/*
 * Binds one song row of a list: it holds the row's four views, copies album, artist and path from
 * a SongItem's observable fields into the title, subtitle and icon, and passes taps on the row
 * container to the item. State changes and rebinding meet in mDirtyFlags. setViewModel and the
 * observable callbacks set bits there, and requestRebind schedules executeBindings.
 * executeBindings then takes and clears the bits under the lock and refreshes only the views whose
 * bits were set. The click listener is attached only on the pass after invalidateAll, which the
 * constructor calls.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.selectSong.SongItem;

/**
 * Implements the callback listener so that the click wrapper built in the constructor routes taps
 * back into _internalCallbackOnClick with its source id.
 */
public class ItemSongViewBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Single click wrapper with source id 1, created once in the constructor and reused;
     * executeBindings attaches it to the container.
     */
    private final android.view.View.OnClickListener mCallback1;
    private SongItem viewModel;
    // bits 0-2: observed fields, bit 3: view model, bit 4: initial binding
    private long mDirtyFlags = -1L;

    public ItemSongViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves local observable slots 0, 1 and 2, the ids that updateRegistration and
        // onFieldChange use for album, artist and path.
        super(bindingComponent, root, 3);
        // Collects the 4 views by binding index: 0 container, 1 icon, 2 subtitle, 3 title. The
        // setTag(null) calls below clear each view's tag once it has been mapped.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the -1 start value with only the initial bit 0x10, which every mask in
        // executeBindings includes, so the first pass fills all views and attaches the click
        // listener.
        invalidateAll();
    }

    public static ItemSongViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSongViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSongViewBinding)DataBindingUtil.inflate(inflater, R.layout.item_song_view, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x10 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 album, 1 artist, 2 path. Any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlbum((ObservableField<String>) variable, fieldId);
            case 1 :
                return onChangeViewModelArtist((ObservableField<String>) variable, fieldId);
            case 2 :
                return onChangeViewModelPath((ObservableField<String>) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAlbum(ObservableField<String> variable, int fieldId) {
        // Only fieldId 0 sets the album bit 0x1; any other id returns false and leaves the flags
        // alone. The artist and path handlers below do the same with 0x2 and 0x4.
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelArtist(ObservableField<String> variable, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPath(ObservableField<String> variable, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        // viewModel
        final SongItem viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1 is the only callback; with no item set, the
        // tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.notifyListener();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change that arrives while the
            // views are being set adds fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAlbum = null;
        ObservableField<String> viewModelAlbum_ = null;
        java.lang.String viewModelArtist = null;
        ObservableField<String> viewModelArtist_ = null;
        java.lang.String viewModelPath = null;
        ObservableField<String> viewModelPath_ = null;
        // localize variables for thread safety
        // viewModel
        final SongItem viewModel = this.viewModel;

        // 0x1f is the union of all five bits; if none is set, no field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the album bit 0x1 plus the view-model bit 0x8 and the initial bit 0x10.
            // Example: if only the album changed, dirtyFlags is 0x1, so this block and the title
            // update run while the 0x1a and 0x1c blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.album
                    viewModelAlbum_ = viewModel.getAlbum();
                }
                // Registers the current album field in slot 0, or null when there is no item, so
                // that later changes to that field come back through onFieldChange case 0. After a
                // new item is set, this moves the slot to the new field.
                updateRegistration(0, viewModelAlbum_);


                if (viewModelAlbum_ != null) {
                    // read viewModel.album.get()
                    viewModelAlbum = viewModelAlbum_.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.artist
                    viewModelArtist_ = viewModel.getArtist();
                }
                updateRegistration(1, viewModelArtist_);


                if (viewModelArtist_ != null) {
                    // read viewModel.artist.get()
                    viewModelArtist = viewModelArtist_.get();
                }
            }
            // 0x1c is the path bit 0x4 with 0x8 and 0x10; the same mask gates the icon load below.
            if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.path
                    viewModelPath_ = viewModel.getPath();
                }
                updateRegistration(2, viewModelPath_);


                if (viewModelPath_ != null) {
                    // read viewModel.path.get()
                    viewModelPath = viewModelPath_.get();
                }
            }
        }
        // viewModelPath can still be null here, when there is no item or the field holds null, and
        // is passed on as is to loadImage.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.selnorel.repeat.util.BindingAdapters.loadImage(this.icon, viewModelPath);
        }
        // Only the initial bit 0x10 attaches the listener, so it is set once after construction or
        // invalidateAll, not on each item change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelAlbum);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, viewModelArtist);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops any other bits, since 0x10 alone already
            // passes every mask in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((SongItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SongItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in all three field masks, so a new item rereads album, artist and path
            // and re-registers each observer slot.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
