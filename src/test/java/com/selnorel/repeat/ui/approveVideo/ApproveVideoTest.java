/*
 * Drives ApproveVideoActivity end to end with real ffmpeg files. A main screen and a camera screen
 * are opened first, and a cut audio is set so the chain has an audio length to work to. A file
 * that is not a video and a sound-only file must each stop the chain with a logged error, hide the
 * progress and leave every screen open. A real 4 s video must then leave the trimmed video, a
 * keyframe video and about 60 frames in the app's Repeat folder, finish both screens' flow and
 * mark the video as ready on the main screen.
 */
package com.selnorel.repeat.ui.approveVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selnorel.repeat.MediaSupport.await;
import static com.selnorel.repeat.MediaSupport.run;
import static com.selnorel.repeat.MediaSupport.seconds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selnorel.repeat.R;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.camera.CameraActivity;
import com.selnorel.repeat.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApproveVideoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opens the approve screen with the video path as its extra, then presses Done at once, which
     * starts the processing chain.
     */
    private ApproveVideoActivity approve(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproveVideoActivity.class)
                .putExtra(ApproveVideoActivity.Companion.getEXTRA_VIDEO_PATH(), path);
        ApproveVideoActivity activity = Robolectric.buildActivity(ApproveVideoActivity.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.iDone);
        return activity;
    }

    @Test
    public void doneTrimsExtractsFramesAndReportsVideoReady() throws Exception {
        // The main screen is made first, so its view model listens to the editor state and the
        // test can watch its checked-video mark. The repository is taken from that view model.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRepository repository = main.mMainViewModel.getDataManager();
        TempoTrack cut = new TempoTrack();
        // A 2000 ms position, matching the 2.0 s that the cut video is later expected to last.
        cut.setPosition(2000);
        repository.getRepeatProperties().setCutAudio(cut);
        // The camera screen asks for storage access (Dexter): the user grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opened only to check that it stays open after the failures and finishes after the
        // success.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        View checkedVideo = main.getViewDataBinding().ivCheckedVideo;

        // ffmpeg cannot cut the first (not a video) nor take frames from the second (sound only):
        // each chain stops with a logged error, the progress is hidden, and no video-ready.
        File text = tmp.newFile("broken.mp4");
        Files.write(text.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        File sound = new File(tmp.getRoot(), "sound.mp4");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=4", sound.getPath());
        // Each entry pairs a bad input with the step named in the error message that ffmpeg's
        // failure should log.
        String[][] failures = {{text.getPath(), "cutting video"}, {sound.getPath(), "extracting frames"}};
        for (String[] failure : failures) {
            ApproveVideoActivity broken = approve(failure[0]);
            // Taken as the progress dialog that the Done press opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(await(() -> ShadowLog.getLogsForTag("ApproveVideoViewModel").stream()
                    .anyMatch(l -> l.msg.startsWith("Some error occurred when " + failure[1]))));
            // Lets work that reports back on the main looper, such as hiding the dialog, run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(progress.isShowing());
            assertFalse(broken.isFinishing());
        }
        assertFalse(camera.isFinishing());
        // Neither failure may report the video as ready, so the main screen's mark stays hidden.
        assertEquals(View.GONE, checkedVideo.getVisibility());

        File video = new File(tmp.getRoot(), "video.mp4");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=30",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath());
        ApproveVideoActivity activity = approve(video.getPath());
        // Waits up to 30 s for the whole chain; the assertion just below turns a timeout into a
        // failure.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        File repeatDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Repeat");
        assertEquals(2.0, seconds(new File(repeatDir, "cutVideo.mp4").getPath()), 0.2);
        assertTrue(new File(repeatDir, "continuousKeyFrameVideo.mp4").length() > 0);
        String[] frames = new File(repeatDir, "CapturedFrames").list();
        // 2 s of video at 30 fps is 60 frames, with 3 frames of slack for where the cut falls.
        assertEquals(60, frames.length, 3);
        assertTrue(camera.isFinishing());
        // The video-ready event reached the main screen, and its checked-video mark is now shown.
        assertEquals(View.VISIBLE, checkedVideo.getVisibility());
    }
}
