/*
 * Binds the song-selection screen: a toolbar and a RecyclerView filled from the view model's
 * observable song list. There are three dirty bits: 0x1 when the list reports a change, 0x2 when
 * the view model is set, and 0x4 for a full pass. In executeBindings, any of these bits makes it
 * re-read getSongs, register the list for observation in field slot 0, and push it to rvSongs
 * through BindingAdapters.setItems. A later list change comes back through onFieldChange and
 * onChangeSongList as bit 0x1, which triggers the same refresh.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.selectSong.SelectSongViewModel;
import com.selnorel.repeat.ui.selectSong.SongItem;
import com.selnorel.repeat.util.BindingAdapters;

public class SelectSongBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the toolbar has an id entry, in slot 2. The root (slot 0) and rvSongs (slot 1) have
        // no id entry and their tags are cleared.
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public final RecyclerView rvSongs;
    public final View toolbar;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SelectSongBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 is the number of observed field slots. The song list uses slot 0, which
        // onFieldChange receives as localFieldId 0.
        super(bindingComponent, view, 1);

        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvSongs = (RecyclerView) bindings[1];
        this.rvSongs.setTag(null);
        this.toolbar = (View) bindings[2];

        setRootTag(view);
        invalidateAll();
    }

    private SelectSongViewModel viewModel;

    public void setViewModel(SelectSongViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is set here, unlike the 0x1 used in other bindings, because 0x1 is reserved
            // for list changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (1 == variableId) {
            setViewModel((SelectSongViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other localFieldId returns false.
                return onChangeSongList((ObservableList<SongItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSongList(ObservableList<SongItem> songList, int fieldId) {
        // Only fieldId 0 counts as a change. Other ids return false without setting a bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableList<SongItem> songList = null;
        SelectSongViewModel viewModel = this.viewModel;
        // The 0x7 mask covers all three bits. For example, a list change sets 0x1, and 0x1 & 0x7
        // is nonzero, so the list is fetched again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // When no view model is set, songList stays null and that null is passed to both
                // calls below.
                songList = viewModel.getSongs();
            }
            // Observe the list so that changes to it trigger a rebind
            updateRegistration(0, songList);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The list goes to the RecyclerView on every pass where any bit was set, including the
            // first pass from invalidateAll.
            BindingAdapters.setItems(this.rvSongs, songList);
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
            // 0x4 is the full-pass bit here, separate from 0x2, which setViewModel uses.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
