/*
 * Runs a play-and-mark session on the cut audio. The first togglePlayback starts the player. Each
 * later toggle snaps the current position to a beat, records it as a marker and sets loopEnd one
 * loop length past it. A tracker posted to the Handler polls the player position and tells the
 * view when loopEnd is reached. When the player completes or stopPlayback is called, the session
 * is marked finished, further toggles are ignored, the markers go to the repository to build a
 * video, and an interstitial is requested. stopTracking releases the player, which cannot be used
 * after that.
 */
package com.selnorel.repeat.ui.customRepeat;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CustomRepeatViewModel extends BaseViewModel<CustomRepeatView> {

    private final String tag = CustomRepeatViewModel.class.getSimpleName();

    private final int unitCount = 1;
    /**
     * Factor in loopDuration; with 1, a loop lasts two beat intervals.
     */
    private final int multiplier = 1;
    private final MediaPlayer player;
    private final Handler handler;

    private final TempoTrack audio;

    /** 'snapped' positions specified in 'ms' */
    private final ArrayList<Float> markers;

    // length of one repeat: the beat interval times the multiplier, doubled
    private long loopDuration;

    /**
     * The player position in ms at which the current loop ends, taken from the latest marker.
     */
    private int loopEnd;
    private boolean isPlaying;
    /**
     * Set by finishRepeat and never cleared, so each instance runs a single session.
     */
    private boolean isFinished;

    public final String getTag() {
        return tag;
    }

    public final MediaPlayer getPlayer() {
        return player;
    }

    public final int getLoopEnd() {
        return loopEnd;
    }

    public final ArrayList<Float> getMarkers() {
        return markers;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final String getProcessedVideoPath() {
            return getDataManager().getProcessedVideoPath();
    }

    public CustomRepeatViewModel(AppRepository dataManager) {
        super(dataManager);

        player = new MediaPlayer();
        audio = dataManager.getRepeatProperties().getCutAudio();
        markers = new ArrayList<>();
        handler = new Handler();
        // For example, a beat interval of 500 ms gives 1 * 500 * 2 = 1000 ms.
        loopDuration = (long) (multiplier * audio.getBeatIntervalMs()) * 2;

        // The player is prepared synchronously on the constructing thread, and any failure
        // propagates out of the constructor.
        prepareMedia();

    }

    private void prepareMedia() {
        try {
            player.setDataSource(getDataManager().getCutAudioPath());
            player.prepare();
            // Completion ends the whole session, not just the current loop.
            player.setOnCompletionListener(mediaPlayer -> this.onPlaybackCompleted());
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only marks this path as ending
            // here.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is,
        // checked or not, without wrapping.
        throw (T) thrown;
    }

    private void onPlaybackCompleted() {
        finishRepeat();
        if (getView() == null) {
            return;
        }
        getView().onCompleted();
    }

    private final Runnable progressTracker = new Runnable() {
        @Override
        public void run() {
            // Once the player reaches loopEnd, the view is told to pause and that the loop is
            // finished. Otherwise the tracker reposts itself to check again on a later turn of the
            // message queue. With no view attached at the end, polling stops without any
            // notification.
            if (loopEnd <= player.getCurrentPosition()) {
                if (getView() == null) {
                    return;
                }
                getView().onPlaybackPaused();
                getView().onLoopFinished();
            } else {
                handler.post(this);
            }
        }
    };

    public final void stopTracking() {
        player.stop();
        player.release();
        // Removes any pending tracker so it does not keep polling a released player.
        handler.removeCallbacks(progressTracker);
    }

    private void startPlayback() {
        // Clears the markers so they hold only positions from this run.
        this.markers.clear();
        this.isPlaying = true;
        if (getView() != null) {
            getView().onPlaybackStarted();
            getView().onRepeatStateChanged();
        }

        player.start();
    }

    public final void togglePlayback() {

        // Once the session is finished, toggles do nothing. Otherwise the first toggle starts
        // playback and later ones add markers.
        if (isFinished) {
            return;
        }

        if (!isPlaying) {
            startPlayback();
        } else {
            addMarker();
        }
    }

    private void finishRepeat() {
        this.isPlaying = false;
        this.isFinished = true;

        // The video request starts before the view is paused and uses the markers collected so
        // far.
        generateVideo();

        if (getView() != null) {
            getView().onPlaybackPaused();
        }

        getDataManager().showInterstitial();
    }

    public final void stopPlayback() {
        this.finishRepeat();
        // finishRepeat runs first, so the video request starts before the player is stopped.
        player.stop();
    }

    private void addMarker() {

        if (getView() == null) {
            return;
        }

        CustomRepeatView customRepeatView = getView();

        // Markers are taken only while the view reports an active segment.
        if (!customRepeatView.hasActiveSegment()) {
            return;
        }

        // When snapToBeat returns null, no marker is added and loopEnd is unchanged.
        Float marker = audio.snapToBeat(player.getCurrentPosition());
        if (marker == null) {
            return;
        }

        this.markers.add(marker);
        // For example, a marker at 2000 ms with loopDuration 1000 sets loopEnd to 3000, truncated
        // to int.
        this.loopEnd = (int) (marker + loopDuration);

        // notify the subscriber about the new marker position
        if (getView() != null) {
            getView().onMarkersUpdated();
        }

        // play the sample from marker
        if (getView() != null) {
            // Sends the newest marker, the one just added, to the view as an int ms position.
            getView().setProgress((int) (float) markers.get(markers.size() - 1));
        }

        // The tracker reads loopEnd on each run, so a newer marker also moves the stop point for
        // any tracker already running.
        handler.post(progressTracker);
        if (getView() != null) {
            getView().onMarkerAdded();
        }
    }

    private void generateVideo() {

        if (getView() != null) {
            getView().onVideoGenerating();
        }

        // The video is built on the io scheduler, the result arrives on the main thread, and the
        // subscription joins the composite disposable.
        getCompositeDisposable().add(getDataManager().createRepeatVideo(markers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                            if (getView() == null) {
                                return;
                            }
                            getView().onVideoGenerated();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Log.e(tag, "Some error occurred when generateVideo = " + throwable.getMessage());
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }));

    }

}
