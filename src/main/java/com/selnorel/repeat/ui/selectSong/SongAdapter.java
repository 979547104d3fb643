/*
 * RecyclerView adapter over its own list of SongItems, filled by addSongs and emptied by clear.
 * Each row is inflated from ItemSongViewBinding, and bind gives it the item at its position. The
 * holder is also set as that item's click listener, so a click sends the item's track to the
 * repository's repeat properties.
 */
package com.selnorel.repeat.ui.selectSong;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selnorel.repeat.binding.ItemSongViewBinding;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class SongAdapter extends RecyclerView.Adapter {
    private AppRepository dataManager;
    private final ArrayList<SongItem> songs;

    public final class SongViewHolder extends BaseViewHolder implements SongItem.SongClickListener {
        private final ItemSongViewBinding binding;

        public SongViewHolder(ItemSongViewBinding itemSongViewBinding) {
            super(itemSongViewBinding.getRoot());
            this.binding = itemSongViewBinding;
        }

        @Override
        public void bind(int position) {
            // position indexes getSongs directly, so it must be below getItemCount. A recycled
            // holder becomes the listener of the newly bound item.
            SongItem songItem = SongAdapter.this.getSongs().get(position);
            songItem.setListener(this);
            this.binding.setViewModel(songItem);
        }

        @Override
        public void onSongClick(TempoTrack tempoTrack) {
            // tempoTrack is whatever setSong stored on the clicked item; it is passed on
            // unchanged, even when it is null.
            SongAdapter.this.getDataManager().getRepeatProperties().setSelectedAudio(tempoTrack);
        }
    }

    public SongAdapter(AppRepository appRepository) {
        this.dataManager = appRepository;
        this.songs = new ArrayList();
    }

    public final AppRepository getDataManager() {
        return this.dataManager;
    }

    public final ArrayList<SongItem> getSongs() {
        return this.songs;
    }

    public final void addSongs(List<SongItem> list) {
        this.songs.addAll(list);
        // notifyDataSetChanged makes the RecyclerView rebind every row. clear, by contrast, does
        // not notify the RecyclerView.
        notifyDataSetChanged();
    }

    public final void clear() {
        this.songs.clear();
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        if (!this.songs.isEmpty()) {
            return this.songs.size();
        }
        return 0;
    }

    public BaseViewHolder createSongViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself; passing the
        // parent still lets the parent's layout params be used.
        ItemSongViewBinding binding = ItemSongViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new SongViewHolder(binding);
    }

    public void bindSong(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSongViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns SongViewHolder, which extends
        // BaseViewHolder.
        bindSong((BaseViewHolder) viewHolder, position);
    }
}
