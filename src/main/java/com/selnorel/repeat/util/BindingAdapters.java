package com.selnorel.repeat.util;

import android.databinding.ObservableList;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.selnorel.repeat.ui.selectSong.SongAdapter;
import com.selnorel.repeat.ui.selectSong.SongItem;

/**
 * Static helpers that the binding classes call to apply bound values to views.
 */
public final class BindingAdapters {

    private BindingAdapters() {}

    /**
     * Replaces the SongAdapter's songs with the given list. A null list or adapter changes nothing.
     */
    public static void setItems(RecyclerView recyclerView, ObservableList<SongItem> items) {
        SongAdapter adapter = (SongAdapter) recyclerView.getAdapter();
        if (adapter != null && items != null) {
            adapter.clear();
            adapter.addSongs(items);
        }
    }

    /**
     * Shows the image file at path, such as an album's art; a null or unreadable path clears it.
     */
    public static void loadImage(ImageView imageView, String path) {
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }
}
