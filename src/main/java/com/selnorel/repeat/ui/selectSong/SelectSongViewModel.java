/*
 * Keeps the song list shown by the picker and closes the screen when a track is chosen. The
 * constructor listens on the repository's selected-audio stream. loadSongs fetches the audio list
 * in the background and replaces the observable list's contents with one SongItem per track. The
 * activity must call setView before a selection can reach closeView, and it disposes both
 * subscriptions in onDestroy.
 */
package com.selnorel.repeat.ui.selectSong;

import android.databinding.ObservableArrayList;
import android.util.Log;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class SelectSongViewModel extends BaseViewModel<SelectSongNavigator> {
    private final String TAG = "SelectSongViewModel";
    /**
     * ObservableArrayList notifies data-binding observers of each change. setSongItems refills
     * this same instance, so a reference from getSongs stays current.
     */
    private ObservableArrayList<SongItem> songs = new ObservableArrayList();

    /**
     * This bus subscription goes into the composite disposable, like the one in loadSongs.
     */
    public SelectSongViewModel(AppRepository appRepository) {
        super(appRepository);
        // Close the screen once a song has been picked
        getCompositeDisposable().add(getDataManager().getRepeatProperties().getSelectedAudioObservable().subscribe(new Consumer<TempoTrack>() {
            @Override
            public void accept(TempoTrack tempoTrack) {
                SelectSongNavigator navigator = SelectSongViewModel.this.getView();
                // The null check skips closeView when no view is attached, so an early emission
                // does nothing.
                if (navigator != null) {
                    navigator.closeView();
                }
            }
        }));
    }

    public final ObservableArrayList<SongItem> getSongs() {
        return this.songs;
    }

    public final void loadSongs() {
        // subscribeOn runs the repository call on the io scheduler wherever it sits in the chain,
        // while observeOn delivers results on the main thread, so the bound list is only changed
        // on the UI thread.
        getCompositeDisposable().add(getDataManager().getAudioList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArrayList<TempoTrack>>() {
                    @Override
                    public void accept(ArrayList<TempoTrack> audioList) {
                        setSongItems(createSongItems(audioList));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged, and the songs list keeps whatever it held
                        // before.
                        Log.e(TAG,
                                "Some error occurred when getting audio files error = " + throwable.getMessage());
                    }
                }));
    }

    private final void setSongItems(ArrayList<SongItem> songItems) {
        // Clearing first means the list ends up equal to the input; an empty input leaves it
        // empty. Observers see two change events.
        this.songs.clear();
        this.songs.addAll(songItems);
    }

    private final ArrayList<SongItem> createSongItems(ArrayList<TempoTrack> tracks) {
        ArrayList<SongItem> songItems = new ArrayList<>();
        // Order is kept: tracks A, B, C give items A, B, C. Each item keeps its TempoTrack, so a
        // click can hand the track back through notifyListener. A null list throws a
        // NullPointerException here.
        for (TempoTrack tempoTrack : tracks) {
            SongItem songItem = new SongItem();
            songItem.getPath().set(tempoTrack.getSubtitle());
            songItem.getAlbum().set(tempoTrack.getLabel());
            songItem.getArtist().set(tempoTrack.getName());
            songItem.getTitle().set(tempoTrack.getTitle());
            songItem.getDuration().set(tempoTrack.getTitle());
            songItem.setSong(tempoTrack);
            songItems.add(songItem);
        }
        return songItems;
    }
}
