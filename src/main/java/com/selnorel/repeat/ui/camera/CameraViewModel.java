package com.selnorel.repeat.ui.camera;

import kotlin.jvm.internal.Intrinsics;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Subscribes to video-ready in the constructor, so the camera screen closes once approval
 * processing finishes.
 */
public final class CameraViewModel extends BaseViewModel<CameraViewListener> {
    private final String tag;
    /**
     * The same repository returned by getDataManager(), kept in its own field.
     */
    private final AppRepository dataManager2;

    public final void toggleCamera() {
        // Flips between 0 and 1: (0+1)%2 = 1 and (1+1)%2 = 0.
        this.dataManager2.setCameraFacing((this.dataManager2.getCameraFacing() + 1) % 2);
        CameraViewListener view = (CameraViewListener)this.getView();
        if(view != null) {
            view.setCameraFacing(this.dataManager2.getCameraFacing());
        }

    }

    public final void openGallery() {
        CameraViewListener view = (CameraViewListener)this.getView();
        if(view != null) {
            view.pickVideoFromGallery();
        }

    }

    public final int getCameraFacing() {
        return this.dataManager2.getCameraFacing();
    }

    /**
     * The cut audio position is used as the maximum recording length; cutVideo uses the same value
     * for cutting.
     */
    public final int getMaxVideoLength() {
        TempoTrack cutAudio = this.dataManager2.getRepeatProperties().getCutAudio();
        Integer position;
        if(cutAudio != null) {
            position = cutAudio.getPosition();
        } else {
            position = null;
        }

        // No fallback exists: cut audio with a position must be set before this is called.
        if(position == null) {
            Intrinsics.throwNpe();
        }

        return position.intValue();
    }

    public final File getOutputFile() {
        return this.dataManager2.getRecordedVideoFile();
    }

    public CameraViewModel(AppRepository dataManager) {
        super(dataManager);
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        this.tag = CameraViewModel.class.getSimpleName();
        this.dataManager2 = dataManager;
        this.getCompositeDisposable().add(((AppRepository)this.getDataManager()).getRepeatProperties().getVideoReadyObservable().subscribe((Consumer) (new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean it) {
                CameraViewListener view = (CameraViewListener)CameraViewModel.this.getView();
                if(view != null) {
                    view.closeView();
                }

            }

    })));

    }

}
