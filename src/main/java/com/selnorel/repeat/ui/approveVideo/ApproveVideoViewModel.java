/*
 * Turns a chosen video into a processed clip in three asynchronous steps that run strictly in
 * order: trim the video, extract frames from the trimmed file, then process it. The steps pass
 * data through the repository's repeat properties. The source path, the cut-video path and the cut
 * audio's position are written and read back there. Each step is subscribed on the io scheduler
 * and delivers its result on the Android main thread. Each subscription goes into the shared
 * composite disposable, so clearing the view model cancels whatever step is running. A failure at
 * any step logs, hides the view's progress and ends the chain.
 */
package com.selnorel.repeat.ui.approveVideo;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

public final class ApproveVideoViewModel extends BaseViewModel<ApproveVideoView>  {
    private final String tag = ApproveVideoViewModel.class.getSimpleName();

    public ApproveVideoViewModel(AppRepository dataManager) {
        super(dataManager);
    }

    public final void setVideoPath(String videoPath) {

        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");

        // Stored first because cutVideo reads the path back from the repeat properties instead of
        // taking it as an argument.
        getDataManager().getRepeatProperties().setVideoPath(videoPath);

        startProcessing();
    }

    private void startProcessing() {

        cutVideo();
    }

    private void cutVideo() {
        // The cut audio's position is passed as the trim argument, so the cut audio must already
        // be set before setVideoPath is called.
        getCompositeDisposable().add(getDataManager()
                .trimVideo(getDataManager().getRepeatProperties().getVideoPath(), getDataManager().getRepeatProperties().getCutAudio().getPosition())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (String result) -> {

                            // Saved before extractFrames runs, since both later steps read the cut
                            // path from the repeat properties.
                            getDataManager().getRepeatProperties().setCutVideoPath(result);

                            extractFrames();

                        }, (Throwable throwable) -> {
                            // On failure the chain stops here: no frames are extracted and the
                            // view only hides its progress.
                            Log.e(tag,"Some error occurred when cutting video = " + throwable.getMessage());
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }));
    }

    private void extractFrames() {

        TempoTrack cutAudio = getDataManager().getRepeatProperties().getCutAudio();

        // If the cut audio or its position is missing, the chain stops here quietly, with no view
        // callback and no progress hidden.
        if (cutAudio != null) {

            Integer position = cutAudio.getPosition();

            if (position != null) {

                // The Integer is unboxed and widened, so a position of 5000 becomes 5000L.
                long maxLength = position;

                Single<String> extraction = getDataManager().extractFramesAt(getDataManager().getRepeatProperties().getCutVideoPath(), maxLength, getDataManager().getFramesDirPath());

                getCompositeDisposable().add(extraction.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe((String result) -> {

                            ApproveVideoView approveVideoView = getView();

                            if(approveVideoView!= null) {

                                approveVideoView.showExtractedFrames(result);
                            }

                            // Runs whether or not a view is attached, so processing continues
                            // after the screen detaches.
                            makeKeyFramesContinuous();

                        }, (Throwable throwable) -> {
                            Log.e(tag,"Some error occurred when extracting frames = " + throwable.getMessage());
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }));
            }
        }

    }

    private void makeKeyFramesContinuous() {

        Single<String> processVideo = getDataManager().processVideo(getDataManager().getRepeatProperties().getCutVideoPath());

        getCompositeDisposable().add(processVideo.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((String finished) -> {

                    ApproveVideoView approveVideoView = getView();

                    if(approveVideoView!= null) {

                        approveVideoView.finishProcessing();

                    }

                    // Signals completion even without a view; CameraViewModel listens to this
                    // signal and closes the camera screen.
                    getDataManager().getRepeatProperties().notifyVideoReady();

                }, (Throwable throwable) -> {
                    Log.e(tag,"Some error occurred when makeVideoKeyFrameContinuous = " + throwable.getMessage());
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                }));

    }

    public final String getTag() {
        return tag;
    }

    /**
     * Simply delegates to the repository, which decides what the cache holds.
     */
    public final void clearCache() {

        getDataManager().clearCache();

    }
}
