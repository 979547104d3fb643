/*
 * Drives the camera screen under Robolectric through its record button, gallery picker,
 * camera-switch button and the video-ready notice, and checks where each path leads. openCamera
 * first sets up MainActivity and stores a cut audio at position 2000 in the shared repeat
 * properties. The camera screen built afterwards reads that value: the tests expect a progress bar
 * with a maximum of 2000 and a recording that stops at 2 s. awaitApproval and pick take intents
 * off the activity shadow's queue of started intents, so each intent they return is consumed. The
 * facing test relies on the "Repeat" shared preferences outliving each activity instance.
 */
package com.selnorel.repeat.ui.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.selnorel.repeat.MediaSupport.await;
import static com.selnorel.repeat.MediaSupport.seconds;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.CameraBinding;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoActivity;
import com.selnorel.repeat.ui.custom.recordButton.RecordButton;
import com.selnorel.repeat.ui.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** Answers the DATA column for any content Uri, as the gallery's provider would. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so Robolectric can register it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Uri, projection, selection and order are all ignored, so every content Uri resolves to
         * the same one-row cursor. The test expects a picked content Uri to turn into this DATA
         * path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{"/sdcard/DCIM/picked.mp4"});
            return c;
        }
        /**
         * Every Uri reports the same video MIME type.
         */
        @Override public String getType(Uri u) { return "video/mp4"; }
        /**
         * The provider is read-only: insert, delete and update change nothing.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Grants the permission to the application before any activity is built, so it already holds
     * when the camera screen starts.
     */
    private ActivityController<CameraActivity> openCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // MainActivity is built only to reach its view model's data manager, whose repeat
        // properties the camera activity reads after it is built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TempoTrack cut = new TempoTrack();
        // Becomes the recording limit: 2000 ms, seen below as the progress bar's maximum and as
        // the automatic stop at 2 s.
        cut.setPosition(2000);
        main.mMainViewModel.getDataManager().getRepeatProperties().setCutAudio(cut);
        // Returns the controller rather than the activity, so the facing test can pause, stop and
        // destroy it and then build a new instance.
        return Robolectric.buildActivity(CameraActivity.class).setup();
    }

    /**
     * Polls with MediaSupport.await until some activity is started, fails unless it is
     * ApproveVideoActivity, and returns its "video_path" extra. The one-element array lets the
     * lambda hand the intent out.
     */
    private static String awaitApproval(ShadowActivity shadow) throws InterruptedException {
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the next call waits for a new
        // start.
        assertTrue(await(() -> (next[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(ApproveVideoActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringExtra("video_path");
    }

    /**
     * Opens the gallery chooser, feeds it the given result and returns the activity started in
     * response, or null when none is started, as for a cancelled pick.
     */
    private static Intent pick(CameraBinding binding, ShadowActivity shadow, int result, Uri uri) {
        binding.ibGallery.performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Clears the queue so the final getNextStartedActivity can only see what the result
        // handling starts.
        shadow.clearNextStartedActivities();
        // A null Uri sends no data intent, as a cancelled chooser would.
        shadow.receiveResult(chooser, result, uri == null ? null : new Intent().setData(uri));
        // Runs the work the result handler posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    /**
     * Sends one event at (0, 0) whose down time and event time are both now; ACTION_DOWN and
     * ACTION_UP are each sent as a separate call.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void recordedOrPickedVideoOpensApprovalAndVideoReadyCloses() throws Exception {
        CameraActivity activity = openCamera().get();
        CameraBinding binding = activity.getViewDataBinding();
        ShadowActivity shadow = shadowOf(activity);
        // The button's first child is the view that takes the touches and holds the pBar progress
        // bar.
        View record = binding.recordButton.getChildAt(0);
        // Both recordings are expected at this one path, so the second overwrites the first.
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Repeat/recordedVideo.mp4");

        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ProgressBar bar = record.findViewById(R.id.pBar);
        assertEquals(2000, bar.getMax());
        // After 1000 ms of a 2000 ms limit the bar should be near 1000; 800 allows for progress
        // steps that lag behind the clock.
        assertTrue(bar.getProgress() >= 800 && bar.getProgress() <= 1000);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(output.getPath(), awaitApproval(shadow));
        // MediaSupport.seconds reads the file's duration: the 1 s hold gives about 1.0 s.
        assertEquals(1.0, seconds(output.getPath()), 0.1);

        // Held past the cut audio's length: the recording stops by itself at 2 s.
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The approval is read before the finger is lifted, so the automatic stop alone must have
        // opened it.
        assertEquals(output.getPath(), awaitApproval(shadow));
        assertEquals(2.0, seconds(output.getPath()), 0.1);
        touch(record, MotionEvent.ACTION_UP);

        // Registers GalleryProvider under the authority used by the first Uri in picks, so that
        // Uri resolves through its query.
        Robolectric.setupContentProvider(GalleryProvider.class, "camera.test.gallery");
        // Each index pairs a pick with its expected path: the content Uri maps to the provider's
        // DATA value, and the file Uri keeps its own path.
        Uri[] picks = {Uri.parse("content://camera.test.gallery/video/7"), Uri.fromFile(new File("/sdcard/Movies/a.mp4"))};
        String[] paths = {"/sdcard/DCIM/picked.mp4", "/sdcard/Movies/a.mp4"};
        for (int i = 0; i < picks.length; i++) {
            Intent next = pick(binding, shadow, Activity.RESULT_OK, picks[i]);
            assertEquals(ApproveVideoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(paths[i], next.getStringExtra("video_path"));
        }
        // A cancelled result starts no activity, so pick returns null.
        assertNull(pick(binding, shadow, Activity.RESULT_CANCELED, null));

        // The notice goes through the shared repeat properties rather than the activity, and the
        // camera screen must react by finishing.
        activity.cameraViewModel.getDataManager().getRepeatProperties().notifyVideoReady();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseReportsTheStopOnce() {
        CameraBinding binding = openCamera().get().getViewDataBinding();
        int[] stops = {0};
        // Replaces the screen's listener with one that only counts stops.
        binding.recordButton.setRecordButtonListener(new RecordButton.RecordButtonListener() {
            @Override public void onRecordStart() {}
            @Override public void onRecordStop() { stops[0]++; }
        });
        touch(binding.recordButton.getChildAt(0), MotionEvent.ACTION_DOWN);
        touch(binding.recordButton.getChildAt(0), MotionEvent.ACTION_UP);
        // A single press and release must count exactly one stop.
        assertEquals(1, stops[0]);
    }

    @Test
    public void chosenFacingIsShownAndKeptForTheNextStart() {
        // The facing starts as BACK, so the first click should give FRONT and the second BACK
        // again.
        String[] expected = {"FRONT", "BACK"};
        ActivityController<CameraActivity> controller = openCamera();
        assertEquals("BACK camera (stand-in)", label(controller.get()));
        for (String facing : expected) {
            controller.get().getViewDataBinding().ibSwitchCamera.performClick();
            assertEquals(facing + " camera (stand-in)", label(controller.get()));
            // The instance is destroyed and a new one is built, so only stored state can carry the
            // facing over.
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(CameraActivity.class).setup();
            assertEquals(facing + " camera (stand-in)", label(controller.get()));
            // The stored value is 0 for BACK and 1 for FRONT; -1 is returned only if the
            // "camera_facing" key is missing, and that fails the check.
            assertEquals(facing.equals("BACK") ? 0 : 1, RuntimeEnvironment.getApplication()
                    .getSharedPreferences("Repeat", Context.MODE_PRIVATE).getInt("camera_facing", -1));
        }
    }

    /**
     * Reads the text of the camera view's first child, which the tests expect to name the current
     * facing.
     */
    private static String label(CameraActivity activity) {
        return ((TextView) activity.getViewDataBinding().camera.getChildAt(0)).getText().toString();
    }
}
