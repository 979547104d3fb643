/*
 * Tests the song picker under Robolectric against MediaRows, a provider registered as the "media"
 * authority that serves fixed audio and album rows. deviceWithSongs fills those rows and writes a
 * real PNG as album art; open builds the screen, answers Dexter's READ_EXTERNAL_STORAGE request
 * and returns the controller; list polls until rows show. The first test grants access and checks
 * order, row text, cover art and the tap that hands a song to the main screen; the second denies
 * it and checks that nothing loads; the third calls AppFileHelper directly to pin its filtering
 * and art matching.
 */
package com.selnorel.repeat.ui.selectSong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio;
import android.support.v7.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.selnorel.repeat.binding.ItemSongViewBinding;
import com.selnorel.repeat.binding.SelectSongBinding;
import com.selnorel.repeat.data.local.storage.AppFileHelper;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.editAudio.EditAudioActivity;
import com.selnorel.repeat.ui.main.MainActivity;

import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SelectSongTest {

    /**
     * A fresh folder per test holds the album art file; JUnit deletes it afterwards.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /** The device's MediaStore (host part): the audio and album tables' rows. */
    public static class MediaRows extends ContentProvider {
        /**
         * Each row must follow the seven-column audio projection below, since MatrixCursor.addRow
         * rejects a row whose length differs from the column count.
         */
        final List<Object[]> songs = new ArrayList<>();
        final List<Object[]> albums = new ArrayList<>();

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the two external MediaStore tables are served and any other uri yields null;
            // projection, selection and sort order are ignored, so any filtering or sorting the
            // tests see is done by the caller.
            boolean audio = Audio.Media.EXTERNAL_CONTENT_URI.equals(uri);
            if (!audio && !Audio.Albums.EXTERNAL_CONTENT_URI.equals(uri)) return null;
            MatrixCursor cursor = new MatrixCursor(audio
                    ? new String[]{"_id", "title", "artist", "is_music", "duration", "album_id", "_data"}
                    : new String[]{"_id", "album_art"});
            // Rows come back in insertion order, so a title-sorted result proves the caller sorts.
            for (Object[] row : audio ? songs : albums) cursor.addRow(row);
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Two MP3s out of title order, one ringtone (not music); only album 7 has art, a real PNG. */
    private void deviceWithSongs() throws Exception {
        File art = temp.newFile("album7.png");
        // A 6x4 red bitmap, so the decoded cover's size and a pixel colour can be checked later.
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(art)) {
            // PNG is lossless, so the red pixel survives the round trip exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // "media" is the MediaStore authority, so content resolver queries on its uris reach these
        // rows.
        MediaRows rows = Robolectric.setupContentProvider(MediaRows.class, "media");
        rows.songs.add(new Object[]{1, "Zebra", "Ann", 1, 180000, 8, "/sdcard/Music/zebra.mp3"});
        // is_music 0 marks the ringtone, which the list must drop.
        rows.songs.add(new Object[]{2, "Ring", "Sys", 0, 3000, 7, "/sdcard/Ringtones/ring.mp3"});
        // Upper-case extension that must still count as mp3; the shown name keeps the underscore
        // and drops the extension.
        rows.songs.add(new Object[]{3, "Beat", "Bo", 1, 1000, 7, "/sdcard/Music/beat_take.MP3"});
        // Album 7 (Ring, Beat) gets art; album 8 (Zebra) has no album row, so its cover stays
        // empty.
        rows.albums.add(new Object[]{7, art.getPath()});
    }

    /** Opens the screen; Dexter starts its own activity, whose system dialog the user answers. */
    private ActivityController<SelectSongActivity> open(MainActivity from, boolean allow) {
        // With a MainActivity the screen is built from the intent its click recorded; with null,
        // Robolectric builds it without a caller intent.
        ActivityController<SelectSongActivity> controller = Robolectric.buildActivity(SelectSongActivity.class,
                from == null ? null : shadowOf(from).getNextStartedActivity()).setup();
        SelectSongActivity screen = controller.get();
        // Dexter requests the permission from an activity of its own, so that activity is built
        // from the intent the screen recorded and answered here.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The grant is recorded on the application as well as sent as the result, so later
        // permission checks see it too.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{allow ? 0 : -1});
        // Dexter's activity must finish after delivering the answer either way.
        assertTrue(dexter.isFinishing());
        return controller;
    }

    /** The song list, once it shows two rows or after rounds × 50 ms. */
    private static RecyclerView list(SelectSongActivity screen, int rounds) throws InterruptedException {
        RecyclerView list = ((SelectSongBinding) screen.getViewDataBinding()).rvSongs;
        // The songs arrive from other threads, so each round idles the main looper, which delivers
        // posted results and lays out rows, then sleeps for real; the loop stops as soon as two
        // rows show, the count the granted case expects.
        for (int i = 0; i < rounds && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return list;
    }

    @Test
    public void grantedListShowsKeptSongsInTitleOrderAndATapOpensTheEditor() throws Exception {
        deviceWithSongs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getViewDataBinding().ibSound.performClick();
        SelectSongActivity screen = open(main, true).get();
        // 200 rounds of 50 ms allow about ten seconds before giving up.
        RecyclerView list = list(screen, 200);

        // Three audio rows become two: the ringtone is dropped, and Beat comes before Zebra
        // although it was added later.
        assertEquals(2, list.getChildCount());
        ItemSongViewBinding beat = DataBindingUtil.getBinding(list.getChildAt(0));
        ItemSongViewBinding zebra = DataBindingUtil.getBinding(list.getChildAt(1));
        // A row's title view shows the artist and its subtitle the file name without folder or
        // extension, e.g. /sdcard/Music/beat_take.MP3 gives beat_take; the track title is checked
        // in the view model's list.
        assertEquals("Bo", beat.title.getText().toString());
        assertEquals("beat_take", beat.subtitle.getText().toString());
        assertEquals("Ann", zebra.title.getText().toString());
        assertEquals("zebra", zebra.subtitle.getText().toString());
        assertEquals("Beat", screen.mSelectSongViewModel.getSongs().get(0).getTitle().get());
        // Beat is on album 7, so its icon is decoded from the PNG; (3, 2) lies inside the 6x4
        // image.
        Bitmap cover = ((BitmapDrawable) beat.icon.getDrawable()).getBitmap();
        assertEquals(6, cover.getWidth());
        assertEquals(4, cover.getHeight());
        assertEquals(Color.RED, cover.getPixel(3, 2));
        // Zebra's album 8 has no art row, yet the icon still holds a BitmapDrawable, only without
        // a bitmap.
        assertNull(((BitmapDrawable) zebra.icon.getDrawable()).getBitmap());

        // The second row is Zebra.
        list.getChildAt(1).performClick();

        // The pick closes the picker and, through the editor state, makes the main screen start
        // EditAudioActivity, so that intent is read from main's shadow, not the picker's.
        assertTrue(screen.isFinishing());
        assertEquals(EditAudioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TempoTrack picked = main.mMainViewModel.getDataManager().getRepeatProperties().getSelectedAudio();
        assertEquals("Zebra", picked.getTitle());
        assertEquals("/sdcard/Music/zebra.mp3", picked.getFilePath());
    }

    @Test
    public void deniedListStaysEmptyAndTheScreenOpen() throws Exception {
        deviceWithSongs();
        // Opened with no calling screen and the permission refused.
        ActivityController<SelectSongActivity> controller = open(null, false);
        SelectSongActivity screen = controller.get();

        // 20 rounds, about one second, is the wait for rows that should never come.
        assertEquals(0, list(screen, 20).getChildCount());
        assertTrue(screen.mSelectSongViewModel.getSongs().isEmpty());
        // A refusal leaves the screen open rather than finishing it.
        assertFalse(screen.isFinishing());

        // Leaving the screen ends its view model's subscription to the song bus.
        Subject<?> songBus = (Subject<?>) screen.mSelectSongViewModel.getDataManager().getRepeatProperties().getSelectedAudioObservable();
        assertTrue(songBus.hasObservers());
        // Drives pause, stop and destroy in that order, as leaving the screen would.
        controller.pause().stop().destroy();
        assertFalse(songBus.hasObservers());
    }

    @Test
    public void audioListKeepsMusicMp3sWithADurationAndMatchesArtByAlbumId() {
        // Same provider without any screen; each row below tests one rule of AppFileHelper's
        // filter.
        MediaRows rows = Robolectric.setupContentProvider(MediaRows.class, "media");
        rows.songs.add(new Object[]{1, "Zebra", "Ann", 1, 180000, 8, "/m/zebra.mp3"});
        rows.songs.add(new Object[]{2, "Beat", "Bo", 1, 1000, 7, "/m/beat_take.MP3"});
        // Dropped: is_music is 0.
        rows.songs.add(new Object[]{3, "Ring", "Sys", 0, 3000, 7, "/r/ring.mp3"});
        // Dropped: a .wav file is not an mp3.
        rows.songs.add(new Object[]{4, "Bass", "Di", 1, 4000, 7, "/m/bass.wav"});
        // Dropped: zero duration.
        rows.songs.add(new Object[]{5, "Empty", "Ed", 1, 0, 7, "/m/empty.mp3"});
        // Dropped: no file path.
        rows.songs.add(new Object[]{6, "Lost", "Ed", 1, 5000, 7, null});
        rows.songs.add(new Object[]{7, "Apple", "Cy", 1, 2000, 9, "/m/apple.mp3"});
        // Album 8 exists but its art is null, so Zebra gets no subtitle; album 2 matches no song;
        // Apple's album 9 has no row.
        rows.albums.add(new Object[]{8, null});
        rows.albums.add(new Object[]{2, "/art/2.png"});
        rows.albums.add(new Object[]{7, "/art/7.png"});

        // blockingGet waits on the test thread for the loaded list, so no looper idling is needed.
        List<TempoTrack> tracks = new AppFileHelper(RuntimeEnvironment.getApplication()).getAudioList().blockingGet();

        // Columns are title, label (artist), name (file name without extension), file path and
        // subtitle (album art path or null); rows are in title order Apple, Beat, Zebra, not
        // insertion order.
        String[][] expected = {{"Apple", "Cy", "apple", "/m/apple.mp3", null},
                {"Beat", "Bo", "beat_take", "/m/beat_take.MP3", "/art/7.png"},
                {"Zebra", "Ann", "zebra", "/m/zebra.mp3", null}};
        assertEquals(3, tracks.size());
        for (int i = 0; i < 3; i++) {
            TempoTrack t = tracks.get(i);
            assertArrayEquals(expected[i], new String[]{t.getTitle(), t.getLabel(), t.getName(), t.getFilePath(), t.getSubtitle()});
        }
    }
}
