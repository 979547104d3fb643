/*
 * Row model for one track. It holds observable strings for data binding, the TempoTrack itself and
 * an optional click listener. notifyListener passes the stored track to the listener, which
 * SongAdapter's holder sets when it binds the row. With no listener set, the call does nothing.
 */
package com.selnorel.repeat.ui.selectSong;

import android.databinding.ObservableField;

import com.selnorel.repeat.data.model.TempoTrack;

public final class SongItem {
    private ObservableField<String> album = new ObservableField();
    private ObservableField<String> artist = new ObservableField();
    private ObservableField<String> duration = new ObservableField();
    private SongClickListener listener;
    private ObservableField<String> path = new ObservableField();
    private TempoTrack song;
    private ObservableField<String> title = new ObservableField();

    public interface SongClickListener {
        void onSongClick(TempoTrack tempoTrack);
    }

    public final ObservableField<String> getAlbum() {
        return this.album;
    }

    public final ObservableField<String> getArtist() {
        return this.artist;
    }

    public final ObservableField<String> getDuration() {
        return this.duration;
    }

    public final ObservableField<String> getPath() {
        return this.path;
    }

    public final ObservableField<String> getTitle() {
        return this.title;
    }

    public final void notifyListener() {
        // Reading the field once means the null check and the call use the same reference.
        SongClickListener songClickListener = this.listener;
        if (songClickListener != null) {
            songClickListener.onSongClick(this.song);
        }
    }

    public final void setListener(SongClickListener songClickListener) {
        this.listener = songClickListener;
    }

    /**
     * The track stored here is the one notifyListener hands to onSongClick; SelectSongViewModel
     * sets it while it builds items.
     */
    public final void setSong(TempoTrack tempoTrack) {
        this.song = tempoTrack;
    }
}
