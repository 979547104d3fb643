/*
 * Runs the audio editor on a generated click track. ffmpeg writes a 24 s MP3, and the shadow media
 * player is told its length. Setting it as the selected audio in MainActivity's shared state makes
 * MainActivity start EditAudioActivity, which is then built and waited on until its waveform bars
 * appear. The tests drive the two range seek bars, playback with its moving cursor, the Done item
 * that cuts the range into the app's temp.mp3 and stores it as the cut audio, and the release of
 * the player. field reads private members of AudioEditView by reflection to check its handler
 * callbacks and its player.
 */
package com.selnorel.repeat.ui.editAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selnorel.repeat.MediaSupport.await;
import static com.selnorel.repeat.MediaSupport.run;
import static com.selnorel.repeat.MediaSupport.seconds;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.selnorel.repeat.R;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.custom.NoSkipSeekBar;
import com.selnorel.repeat.ui.custom.audioEdit.AudioEditView;
import com.selnorel.repeat.ui.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditAudioTest {
    /**
     * Gives each test a fresh folder for the generated songs; the folder is deleted after the
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity main;
    private ActivityController<EditAudioActivity> controller;
    private EditAudioActivity editor;
    private RepeatEditorState state;
    private File song;

    /** A 24 s MP3 of 30 ms clicks at 120 bpm, the first at 200 ms, opened in the editor. */
    private void openEditorOnClickTrack() throws Exception {
        // The song always lands at click.mp3 in the temporary folder, so a test can register
        // player behaviour for that path before calling this method.
        song = tmp.newFile("click.mp3");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "aevalsrc='gte(t,0.2)*lt(mod(t+0.3,0.5),0.03)*sin(2*PI*1000*t)':s=44100:d=24", "-y", song.getPath());
        // Without this entry the shadow player would have no duration for the file; 24000 ms
        // matches the generated length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(24000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        state = main.mMainViewModel.getDataManager().getRepeatProperties();
        TempoTrack track = new TempoTrack();
        track.setFilePath(song.getPath());
        state.setSelectedAudio(track);
        // Setting the selected audio only makes MainActivity start the editor; the test checks
        // that intent and then builds the editor itself.
        assertEquals(EditAudioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller = Robolectric.buildActivity(EditAudioActivity.class).setup();
        editor = controller.get();
        // The waveform is filled in asynchronously, so the test polls until the first bar exists.
        assertTrue(await(() -> bars().getChildCount() > 0));
    }

    @Test
    public void doneCutsTheChosenRangeOfTheAnalysedSongAndShowsStepOne() throws Exception {
        openEditorOnClickTrack();
        // 24 s at 3 bars a second gives 72 bars.
        assertEquals(72, bars().getChildCount()); // 3 bars a second
        TempoTrack track = state.getSelectedAudio();
        // 60000 ms / 120 bpm = 500 ms between beats.
        assertEquals(500f, track.getBeatIntervalMs(), 5f); // 120 bpm

        SeekBar left = editor.findViewById(R.id.sbLeft), right = editor.findViewById(R.id.sbRight);
        // Progress is counted in bars of 1/3 s: left at 3 is 1000 ms, right at 72 would be 24000
        // ms but is held to 1000 + 20000 = 21000 ms.
        left.setProgress(3);
        right.setProgress(72);
        assertEquals(21000, editor.getViewDataBinding().audioEditView.getRightSeekBarMS()); // at most 20 s apart
        // Right at 4 would be about 1333 ms, only 333 ms after the left bar, so it is raised to
        // 1000 + 1000 = 2000 ms.
        right.setProgress(4);
        assertEquals(2000, editor.getViewDataBinding().audioEditView.getRightSeekBarMS()); // at least 1 s apart
        // Right at 15 is 5000 ms, giving a 4 s range from 1000 to 5000 ms.
        right.setProgress(15);

        View cursor = editor.findViewById(R.id.vPlayCursor);
        // Playback covers the 4000 ms range: the cursor is still shown at 3800 ms and hidden at
        // 4200 ms.
        editor.findViewById(R.id.bPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(View.VISIBLE, cursor.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, cursor.getVisibility()); // stopped at the right bar

        // The cut runs off the main thread, so the stored cut audio is polled for.
        shadowOf(editor).clickMenuItem(R.id.iDone);
        assertTrue(await(() -> state.getCutAudio() != null));
        TempoTrack cut = state.getCutAudio();
        File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Repeat/temp.mp3");
        assertEquals(temp.getPath(), cut.getFilePath());
        assertEquals(4.0, seconds(temp.getPath()), 0.1);
        // The cut's position is its length, 5000 − 1000 = 4000 ms.
        assertEquals(Integer.valueOf(4000), cut.getPosition());
        // the cut starts at 1000 ms, so its first click is at 200 ms: beats snap there
        assertEquals(200f, cut.snapToBeat(200), 20f);
        assertTrue(editor.isFinishing());
        // MainActivity's checked-sound mark appears once the cut is stored.
        assertEquals(View.VISIBLE, main.getViewDataBinding().ivCheckedSound.getVisibility());
    }

    @Test
    public void failedCutLogsAndKeepsTheEditorOpen() throws Exception {
        openEditorOnClickTrack();
        // Removing the song makes the cut fail, which must be logged under the view model's tag.
        assertTrue(song.delete());
        shadowOf(editor).clickMenuItem(R.id.iDone);
        assertTrue(await(() -> ShadowLog.getLogsForTag("EditAudioViewModel").stream()
                .anyMatch(log -> log.msg.startsWith("Some error occurred when cutting audio"))));
        assertFalse(editor.isFinishing());
        assertNull(state.getCutAudio());
        // With no cut stored, MainActivity's checked-sound mark stays hidden.
        assertEquals(View.GONE, main.getViewDataBinding().ivCheckedSound.getVisibility());
    }

    @Test
    public void cutEndingAfterTheViewIsGoneStillStoresTheBeatAlignedCut() throws Exception {
        openEditorOnClickTrack();
        // The view is detached before the same 1000..5000 ms cut is started, and the beat-aligned
        // cut must still be stored.
        editor.mEditAudioViewModel.setView(null);
        editor.mEditAudioViewModel.cutAudio(1000, 5000);
        assertTrue(await(() -> state.getCutAudio() != null));
        assertEquals(200f, state.getCutAudio().snapToBeat(200), 20f);
    }

    @Test
    public void pauseEndsTheCursorUpdates() throws Exception {
        openEditorOnClickTrack();
        View play = editor.findViewById(R.id.bPlay);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second click pauses; 300 ms later the button's handler must hold no pending
        // cursorUpdater callback.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(play.getHandler().hasCallbacks((Runnable) field("cursorUpdater")));
    }

    @Test
    public void playOfASongThePlayerCannotOpenShowsNoPlayback() throws Exception {
        // Registered for the same click.mp3 path before the editor opens, so the editor's player
        // fails with this exception when it loads the song.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(tmp.getRoot(), "click.mp3").getPath()), new IOException("unsupported"));
        openEditorOnClickTrack();
        editor.findViewById(R.id.bPlay).performClick();
        // A song the player cannot open must leave the cursor hidden after Play.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.vPlayCursor).getVisibility());
    }

    @Test
    public void waveformDragStopsWhereTheLeftBarMeetsTheStart() throws Exception {
        openEditorOnClickTrack(); // left bar at 0 s, right bar at 12 s
        long t = SystemClock.uptimeMillis();
        // A drag from x = 60 to x = 20 at a fixed y.
        bars().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 50, 0));
        bars().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 50, 0)); // 40 dp left
        bars().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 50, 0));
        // The drag moves the waveform toward later audio, but the left bar already sits at 0 s, so
        // the right bar must stay at 12000 ms.
        assertEquals(12000, editor.getViewDataBinding().audioEditView.getRightSeekBarMS());
    }

    @Test
    public void secondSongReplacesTheFirstInThePlayer() throws Exception {
        openEditorOnClickTrack();
        File other = tmp.newFile("other.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        TempoTrack track = new TempoTrack();
        track.setFilePath(other.getPath());
        // The new track reuses the first song's repeat points, so only the source and the length
        // change.
        track.setRepeatPoints(state.getSelectedAudio().getRepeatPoints());
        // as a real player, refuse a source outside the idle state
        shadowOf((MediaPlayer) field("mediaPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        editor.getViewDataBinding().audioEditView.setAudio(track);
        // The cursor container's weight sum is the song length in ms, so 12000 shows the second
        // song has replaced the first.
        assertEquals(12000f, ((LinearLayout) editor.findViewById(R.id.llPlayCursorContainer)).getWeightSum(), 0f);
    }

    @Test
    public void leavingTheEditorReleasesThePlayer() throws Exception {
        openEditorOnClickTrack();
        // Read before destroy, because the view may drop its reference afterwards.
        MediaPlayer player = (MediaPlayer) field("mediaPlayer");
        controller.pause().stop().destroy();
        // END is the shadow state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void pressOnTheDrawnThumbOfAPaddedSeekBarIsTaken() {
        // The app theme supplies the padding the seek bar is measured with.
        FrameLayout frame = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar));
        NoSkipSeekBar bar = new NoSkipSeekBar(frame.getContext()); // the theme pads it by 16 dp
        frame.addView(bar);
        // Laying out the bar gives the thumb drawable its bounds.
        bar.layout(0, 0, 300, 48);
        // AbsSeekBar draws the thumb moved by the padding, less the thumb offset
        Rect thumb = bar.getThumb().getBounds();
        // The thumb's bounds are relative to the padded track, so the screen x of its drawn centre
        // adds the left padding and takes away the thumb offset.
        float x = thumb.exactCenterX() + bar.getPaddingLeft() - bar.getThumbOffset();
        long t = SystemClock.uptimeMillis();
        // onTouchEvent must return true, meaning a press on the drawn thumb is taken.
        assertTrue(bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, thumb.exactCenterY(), 0)));
    }

    /**
     * Reads a private field of the editor's AudioEditView by name; a missing name throws
     * NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field field = AudioEditView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(editor.getViewDataBinding().audioEditView);
    }

    /**
     * The container that holds one child per waveform bar.
     */
    private ViewGroup bars() {
        return editor.findViewById(R.id.llWaveformContainer);
    }

}
