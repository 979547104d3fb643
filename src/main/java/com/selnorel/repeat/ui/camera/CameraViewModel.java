/*
 * View model for the camera screen. It keeps the camera facing in the repository as 0 or 1 and
 * tells the view when the facing changes. It forwards gallery requests to the view, reads the
 * maximum video length from the cut audio's position and supplies the recording's output file. Its
 * constructor subscribes to the repeat properties' video-ready signal, which ApproveVideoViewModel
 * emits after processing, and each emission closes the attached view. That subscription lives in
 * the base composite disposable until it is disposed.
 */
package com.selnorel.repeat.ui.camera;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class CameraViewModel extends BaseViewModel<CameraViewListener> {
    private final String tag;
    /**
     * Holds the same repository as getDataManager().
     */
    private final AppRepository repository;

    public final void toggleCamera() {
        // Alternates the stored facing: 0 becomes (0+1)%2 = 1, and 1 becomes 0. The view is then
        // told the new value.
        this.repository.setCameraFacing((this.repository.getCameraFacing() + 1) % 2);
        CameraViewListener view = this.getView();
        if(view != null) {
            view.setCameraFacing(this.repository.getCameraFacing());
        }

    }

    public final void openGallery() {
        CameraViewListener view = this.getView();
        if(view != null) {
            view.pickVideoFromGallery();
        }

    }

    public final int getCameraFacing() {
        return this.repository.getCameraFacing();
    }

    public final int getMaxVideoLength() {
        TempoTrack cutAudio = this.repository.getRepeatProperties().getCutAudio();
        Integer position;
        if(cutAudio != null) {
            position = cutAudio.getPosition();
        } else {
            position = null;
        }

        // Throws when there is no cut audio or it has no position, so callers need both to be set.
        if(position == null) {
            Intrinsics.throwNpe();
        }

        return position.intValue();
    }

    public final File getOutputFile() {
        return this.repository.getRecordedVideoFile();
    }

    public CameraViewModel(AppRepository dataManager) {
        super(dataManager);
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        this.tag = CameraViewModel.class.getSimpleName();
        this.repository = dataManager;
        // Subscribed in the constructor, so signals that arrive before setView find no view and
        // are dropped.
        this.getCompositeDisposable().add(this.getDataManager().getRepeatProperties().getVideoReadyObservable().subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean it) {
                CameraViewListener view = CameraViewModel.this.getView();
                if(view != null) {
                    view.closeView();
                }

            }

    }));

    }

}
