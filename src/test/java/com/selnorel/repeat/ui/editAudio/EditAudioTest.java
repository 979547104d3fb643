package com.selnorel.repeat.ui.editAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selnorel.repeat.MediaSupport.await;
import static com.selnorel.repeat.MediaSupport.run;
import static com.selnorel.repeat.MediaSupport.seconds;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selnorel.repeat.R;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditAudioTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;
    private EditAudioActivity editor;
    private RepeatEditorState state;
    private File song;

    /** A 24 s MP3 of 30 ms clicks at 120 bpm, the first at 200 ms, opened in the editor. */
    private void openEditorOnClickTrack() throws Exception {
        song = tmp.newFile("click.mp3");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "aevalsrc='gte(t,0.2)*lt(mod(t+0.3,0.5),0.03)*sin(2*PI*1000*t)':s=44100:d=24", "-y", song.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(24000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        state = main.mMainViewModel.getDataManager().getRepeatProperties();
        TempoTrack track = new TempoTrack();
        track.setFilePath(song.getPath());
        state.setSelectedAudio(track);
        assertEquals(EditAudioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        editor = Robolectric.buildActivity(EditAudioActivity.class).setup().get();
        assertTrue(await(() -> bars().getChildCount() > 0));
    }

    @Test
    public void doneCutsTheChosenRangeOfTheAnalysedSongAndShowsStepOne() throws Exception {
        openEditorOnClickTrack();
        assertEquals(72, bars().getChildCount()); // 3 bars a second
        TempoTrack track = state.getSelectedAudio();
        assertEquals(500f, track.getBeatIntervalMs(), 5f); // 120 bpm

        SeekBar left = editor.findViewById(R.id.sbLeft), right = editor.findViewById(R.id.sbRight);
        left.setProgress(3);
        right.setProgress(72);
        assertEquals(21000, editor.getViewDataBinding().audioEditView.getRightSeekBarMS()); // at most 20 s apart
        right.setProgress(4);
        assertEquals(2000, editor.getViewDataBinding().audioEditView.getRightSeekBarMS()); // at least 1 s apart
        right.setProgress(15);

        View cursor = editor.findViewById(R.id.vPlayCursor);
        editor.findViewById(R.id.bPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(View.VISIBLE, cursor.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, cursor.getVisibility()); // stopped at the right bar

        shadowOf(editor).clickMenuItem(R.id.iDone);
        assertTrue(await(() -> state.getCutAudio() != null));
        TempoTrack cut = state.getCutAudio();
        File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Repeat/temp.mp3");
        assertEquals(temp.getPath(), cut.getFilePath());
        assertEquals(4.0, seconds(temp.getPath()), 0.1);
        assertEquals(Integer.valueOf(4000), cut.getPosition());
        // the cut starts at 1000 ms, so its first click is at 200 ms: beats snap there
        assertEquals(200f, cut.snapToBeat(200), 20f);
        assertTrue(editor.isFinishing());
        assertEquals(View.VISIBLE, main.getViewDataBinding().ivCheckedSound.getVisibility());
    }

    @Test
    public void failedCutLogsAndKeepsTheEditorOpen() throws Exception {
        openEditorOnClickTrack();
        assertTrue(song.delete());
        shadowOf(editor).clickMenuItem(R.id.iDone);
        assertTrue(await(() -> ShadowLog.getLogsForTag("EditAudioViewModel").stream()
                .anyMatch(log -> log.msg.startsWith("Some error occurred when cutting audio"))));
        assertFalse(editor.isFinishing());
        assertNull(state.getCutAudio());
        assertEquals(View.GONE, main.getViewDataBinding().ivCheckedSound.getVisibility());
    }

    @Test
    public void cutEndingAfterTheViewIsGoneStillStoresTheBeatAlignedCut() throws Exception {
        openEditorOnClickTrack();
        editor.mEditAudioViewModel.setView(null);
        editor.mEditAudioViewModel.cutAudio(1000, 5000);
        assertTrue(await(() -> state.getCutAudio() != null));
        assertEquals(200f, state.getCutAudio().snapToBeat(200), 20f);
    }

    private ViewGroup bars() {
        return editor.findViewById(R.id.llWaveformContainer);
    }

}
