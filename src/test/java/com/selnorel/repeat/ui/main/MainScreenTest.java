/*
 * Launches the package's launcher intent under Robolectric and walks the main screen: the ad
 * container and intro video, the screen each button starts, and how changes to the
 * RepeatEditorState in the data manager drive navigation and the check marks. Started intents are
 * read back in order from one shadow queue, so each getNextStartedActivity pairs with the click
 * just before it. Later steps build on earlier ones: the same TempoTrack is first selected, then
 * cut, before the video is marked ready.
 */
package com.selnorel.repeat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.selnorel.repeat.MvvmApplication;
import com.selnorel.repeat.binding.MainBinding;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.camera.CameraActivity;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatActivity;
import com.selnorel.repeat.ui.editAudio.EditAudioActivity;
import com.selnorel.repeat.ui.info.InfoActivity;
import com.selnorel.repeat.ui.selectSong.SelectSongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherOpensMainScreenWhoseClicksAndEditorStateLeadOn() {
        // Fails early if Robolectric did not instantiate the manifest's application class, which
        // the rest of the test runs under.
        assertEquals(MvvmApplication.class, RuntimeEnvironment.getApplication().getClass());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        MainBinding binding = activity.getViewDataBinding();
        ShadowActivity shadow = shadowOf(activity);

        // Exactly one child, and assertSame on the class means an AdView itself, not a subclass.
        assertEquals(1, binding.adContainer.getChildCount());
        assertSame(AdView.class, binding.adContainer.getChildAt(0).getClass());
        assertEquals(View.VISIBLE, binding.vvSuperPowered.getVisibility());
        // Firing the completion listener by hand stands for the clip ending; null is passed as the
        // MediaPlayer, so the listener must cope without it.
        shadowOf(binding.vvSuperPowered).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, binding.vvSuperPowered.getVisibility());

        binding.ibSound.performClick();
        assertEquals(SelectSongActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        binding.ibBack.performClick();
        // Kept in a variable because the same intent is used below to build InfoActivity.
        Intent info = shadow.getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        // Every screen's view model is injected with the one repository of the application.
        assertSame(activity.mMainViewModel.getDataManager(),
                Robolectric.buildActivity(InfoActivity.class, info).setup().get().viewModel.getDataManager());
        binding.llOpenGallery.performClick();
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The gallery row and the record row both lead to CameraActivity.
        binding.llRecord.performClick();
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        binding.llNextStep.performClick();
        assertEquals(CustomRepeatActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        RepeatEditorState state = activity.mMainViewModel.getDataManager().getRepeatProperties();
        TempoTrack song = new TempoTrack();
        // Selecting audio alone navigates: no looper is idled between the change and the check,
        // yet EditAudioActivity is already the next started intent.
        state.setSelectedAudio(song);
        assertEquals(EditAudioActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A selected but uncut song does not count yet: the sound check mark stays hidden until
        // setCutAudio.
        assertEquals(View.GONE, binding.ivCheckedSound.getVisibility());

        // The same TempoTrack serves as the cut result; it shows the sound check and
        // firstStepLabel but leaves the video check hidden.
        state.setCutAudio(song);
        assertEquals(View.VISIBLE, binding.ivCheckedSound.getVisibility());
        assertEquals(View.VISIBLE, binding.firstStepLabel.getVisibility());
        assertEquals(View.GONE, binding.ivCheckedVideo.getVisibility());

        // notifyVideoReady alone, with no video file set, is enough to show the video check mark.
        state.notifyVideoReady();
        assertEquals(View.VISIBLE, binding.ivCheckedVideo.getVisibility());
    }
}
