/*
 * Exercises the custom-repeat screen. The first tap on the video container starts playback. Each
 * later tap while the video plays adds a beat-aligned marker, pauses the video and waits for the
 * loop end two beats later, and then the video resumes. openRepeatScreen stores a cut audio in the
 * shared repeat properties and gives the shadow media player its 4 s length before the activity is
 * built. When the audio or the video ends, the final video is built with ffmpeg behind a progress
 * dialog and FinalVideoActivity is started; a failed build only hides the dialog.
 */
package com.selnorel.repeat.ui.customRepeat;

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

import com.selnorel.repeat.binding.CustomRepeatBinding;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.finalVideo.FinalVideoActivity;
import com.selnorel.repeat.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomRepeatTest {

    /**
     * The shadow of the main looper: idleFor moves the clock and runs each task that falls due,
     * while idle runs only tasks due now.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * Set by openRepeatScreen and used afterwards for the file paths the screen reads and writes.
     */
    private AppRepository repo;
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<CustomRepeatActivity> screen;

    /** Cut audio of 4 s at the given bpm and 100 ms offset; the view model's player knows its length. */
    private CustomRepeatActivity openRepeatScreen(float bpm) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        repo = main.mMainViewModel.getDataManager();
        // Beats lie at offsetMs + k × 60000 / bpm; at 120 bpm that is 100, 600, 1100, 1600 ms and
        // so on.
        TempoTrack cut = new TempoTrack();
        cut.setBpm(bpm);
        cut.setOffsetMs(100);
        cut.setPosition(0);
        // The repository's own cut-audio path, which the first test fills with a real tone before
        // playing.
        cut.setFilePath(repo.getCutAudioPath());
        repo.getRepeatProperties().setCutAudio(cut);
        // Registered before the activity is built, so the shadow player can prepare this source
        // with a 4000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(repo.getCutAudioPath()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        screen = Robolectric.buildActivity(CustomRepeatActivity.class).setup();
        CustomRepeatActivity activity = screen.get();
        // Runs the work posted during setup before the test touches the screen.
        looper.idle();
        return activity;
    }

    /** Moves the clock without running the view model's self-posting loop tracker. */
    private void advanceTo(CustomRepeatViewModel vm, int audioMs) {
        // The shift is the target less the player's current position: a player at 1180 ms and a
        // target of 2100 ms gives 920 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(audioMs - vm.getPlayer().getCurrentPosition()));
    }

    /**
     * Returns the next started activity, or null if none starts within MediaSupport.await's wait.
     */
    private Intent waitForNextScreen(CustomRepeatActivity activity) throws InterruptedException {
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void tapsAlongTheMusicBuildTheRepeatVideo() throws Exception {
        CustomRepeatActivity activity = openRepeatScreen(120f);
        // Writes a 4 s 440 Hz tone to the cut-audio path and 4 s of 30 fps test frames as numbered
        // BMPs, the inputs the final video is built from.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", repo.getCutAudioPath());
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=30:duration=4",
                repo.getFramesDirPath() + "/frame%d.bmp");
        CustomRepeatViewModel vm = activity.mCustomRepeatViewModel;
        CustomRepeatBinding binding = activity.getViewDataBinding();

        // The first tap only starts playback and hides the info panel; it adds no marker.
        binding.flVideoContainer.performClick();
        assertTrue(binding.video.isPlaying());
        assertEquals(View.GONE, binding.llInfo.getVisibility());

        // At 1180 ms the nearest beat is 1100 (80 ms away, against 420 ms to 1600), which is the
        // marker expected below.
        looper.idleFor(Duration.ofMillis(1180));
        binding.flVideoContainer.performClick();
        assertEquals(Arrays.asList(1100f), vm.getMarkers());
        assertFalse(binding.video.isPlaying());
        // The blink view stays visible while the video waits for the loop end.
        assertEquals(View.VISIBLE, binding.vBlink.getVisibility());
        // The loop end is 1100 + 2 × 500 = 2100; idle lets the loop tracker see the player there
        // and resume the video.
        advanceTo(vm, vm.getLoopEnd());
        looper.idle();
        assertTrue(binding.video.isPlaying());
        assertEquals(View.GONE, binding.vBlink.getVisibility());

        // 2100 + 680 = 2780 ms, whose nearest beat is 2600, and the loop end moves to 3600.
        looper.idleFor(Duration.ofMillis(680));
        binding.flVideoContainer.performClick();
        assertEquals(Arrays.asList(1100f, 2600f), vm.getMarkers());
        advanceTo(vm, vm.getLoopEnd());
        looper.idle();
        assertTrue(binding.video.isPlaying());

        // 3600 + 500 = 4100 ms, past the 4000 ms audio, so the build starts and its progress
        // dialog is the latest dialog.
        looper.idleFor(Duration.ofMillis(500)); // the audio ends
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent next = waitForNextScreen(activity);
        assertEquals(FinalVideoActivity.class.getName(), next.getComponent().getClassName());
        // The dialog is hidden and the screen finishes once the next screen has started.
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());

        // The final video lasts as long as the 4 s cut audio.
        assertEquals(4.0, seconds(repo.getFinalVideoFile().getPath()), 0.1);
    }

    @Test
    public void tapsAddMarkersOnlyWhileTheVideoPlaysAndLoopForTwoBeats() throws Exception {
        CustomRepeatActivity activity = openRepeatScreen(100f); // a beat of 600 ms
        CustomRepeatViewModel vm = activity.mCustomRepeatViewModel;
        CustomRepeatBinding binding = activity.getViewDataBinding();
        binding.flVideoContainer.performClick();
        // At 1050 ms the beats nearby are 700 and 1300; 1300 is nearer (250 ms against 350 ms).
        looper.idleFor(Duration.ofMillis(1050));
        binding.flVideoContainer.performClick();
        assertEquals(Arrays.asList(1300f), vm.getMarkers());
        assertEquals(1300 + 2 * 600, vm.getLoopEnd());

        // 50 ms before the loop end the video is still paused, so the following tap must be
        // ignored.
        advanceTo(vm, vm.getLoopEnd() - 50);
        binding.flVideoContainer.performClick(); // paused video: no marker
        // The tracker re-posts itself at once (idle() would never end); each frame moves the clock 15 ms.
        for (int i = 0; i < 20 && vm.getPlayer().getCurrentPosition() < vm.getLoopEnd() - 15; i++) {
            looper.runOneTask();
        }
        // The loop above stops at least 15 ms short of the loop end, so the video must still be
        // paused.
        assertFalse(binding.video.isPlaying());
        assertEquals(1, vm.getMarkers().size());
        // Reaching the loop end itself resumes playback, with the marker count unchanged.
        advanceTo(vm, vm.getLoopEnd());
        looper.idle();
        assertTrue(binding.video.isPlaying());

        // The video completing ends the repeat too; the ffmpeg stand-in's binary is "true" here.
        System.setProperty("ffmpeg.binary", "true");
        try {
            // Fires the video's completion listener directly; the listener is passed a null
            // player.
            shadowOf(binding.video).getOnCompletionListener().onCompletion(null);
            assertEquals(FinalVideoActivity.class.getName(),
                    waitForNextScreen(activity).getComponent().getClassName());
        } finally {
            System.clearProperty("ffmpeg.binary");
        }
        // After the repeat has ended, taps add no markers and the audio player stays stopped.
        binding.flVideoContainer.performClick(); // ignored once finished
        assertEquals(1, vm.getMarkers().size());
        assertFalse(vm.getPlayer().isPlaying());
    }

    @Test
    public void failedVideoHidesTheProgressAndLeavingReleasesThePlayer() throws Exception {
        CustomRepeatActivity activity = openRepeatScreen(120f); // no frames, no audio file: ffmpeg fails
        CustomRepeatBinding binding = activity.getViewDataBinding();
        // Ending the video starts the build, which must fail here for lack of inputs.
        shadowOf(binding.video).getOnCompletionListener().onCompletion(null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog is hidden after the failure, and the screen stays open instead of
        // moving on.
        assertTrue(await(() -> !progress.isShowing()));
        assertFalse(activity.isFinishing());

        screen.pause().stop().destroy();
        // Destroying the screen must release the view model's player, which leaves the shadow in
        // the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mCustomRepeatViewModel.getPlayer()).getState());
    }
}
