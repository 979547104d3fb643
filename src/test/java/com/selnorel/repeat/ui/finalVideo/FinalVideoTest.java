/*
 * Checks the final-video screen's Done action. With a final video it copies the repository's file
 * into a Repeat folder on external storage under a Repeat_<digits>.mp4 name, inserts one
 * MediaStore video row describing the copy, and shows a saved toast. Without a final video it
 * shows the error toast, makes no copy and inserts nothing. MediaRows takes the MediaStore
 * authority and records each insert, and ShadowMediaMetadataRetriever supplies the copy's 2000 ms
 * duration.
 */
package com.selnorel.repeat.ui.finalVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selnorel.repeat.R;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.ui.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalVideoTest {

    /**
     * Both tests look for copies here; the second one accepts a folder that was never created.
     */
    private final File publicFolder = new File(Environment.getExternalStorageDirectory(), "Repeat");

    @Test
    public void doneCopiesTheFinalVideoToTheGalleryAndRegistersIt() throws Exception {
        FinalVideoActivity screen = Robolectric.buildActivity(FinalVideoActivity.class).setup().get();
        AppRepository repository = screen.viewModel.getDataManager();
        File finalVideo = repository.getFinalVideoFile();
        // The content only has to survive the copy unchanged, since the copy is compared byte for
        // byte.
        Files.write(finalVideo.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3});
        // The copy's name holds the time of the save: the host knows the duration of any name that
        // may come up in the next ten seconds.
        long now = System.currentTimeMillis();
        // One entry per millisecond over the next 10000 ms, so any time-stamped name the save can
        // pick has a duration.
        for (long t = now; t < now + 10_000; t++) {
            ShadowMediaMetadataRetriever.addMetadata("file://" + publicFolder + "/Repeat_" + t + ".mp4",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        // Registered under MediaStore.AUTHORITY before Done, so the screen's insert reaches this
        // provider.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

        // The screen plays the repository's final video before anything is saved.
        assertEquals(finalVideo.getPath(), shadowOf(screen.getViewDataBinding().videoView).getVideoPath());
        shadowOf(screen).clickMenuItem(R.id.iDone);

        // Only the time-stamped copy name is counted, and exactly one copy must exist.
        File[] copies = publicFolder.listFiles((dir, name) -> name.matches("Repeat_\\d+\\.mp4"));
        assertEquals(1, copies.length);
        assertArrayEquals(Files.readAllBytes(finalVideo.toPath()), Files.readAllBytes(copies[0].toPath()));
        assertEquals(1, media.rows.size());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media.uris.get(0));
        ContentValues row = media.rows.get(0);
        assertEquals(screen.getString(R.string.repeat), row.getAsString(MediaStore.Video.Media.TITLE));
        assertEquals(screen.getString(R.string.made_by_repeat), row.getAsString(MediaStore.Video.Media.DESCRIPTION));
        // The duration comes from the metadata registered above, not from the file's bytes.
        assertEquals(Long.valueOf(2000), row.getAsLong(MediaStore.Video.Media.DURATION));
        assertEquals(copies[0].getAbsolutePath(), row.getAsString(MediaStore.Video.Media.DATA));
        assertEquals(screen.getString(R.string.video_saved_to_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAFinalVideoDoneShowsTheErrorAndWritesNothing() {
        // No final video is written here, so Done must find nothing to copy.
        FinalVideoActivity screen = Robolectric.buildActivity(FinalVideoActivity.class).setup().get();
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(screen).clickMenuItem(R.id.iDone);
        assertEquals(screen.getString(R.string.an_error_occurred), ShadowToast.getTextOfLatestToast());
        String[] copies = publicFolder.list();
        // list() returns null when the folder does not exist, which counts as zero copies.
        assertEquals(0, copies == null ? 0 : copies.length);
        assertTrue(media.rows.isEmpty());
    }

    /** The gallery's MediaStore, as the host gives it: it keeps the rows inserted. */
    public static class MediaRows extends ContentProvider {
        /**
         * Parallel lists: index i holds the Uri and the values of the i-th insert.
         */
        final List<Uri> uris = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            uris.add(uri);
            rows.add(values);
            // Returns the target Uri with the row count appended as its id, so the first insert
            // gives id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
