package com.selnorel.repeat.ui.finalVideo;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.ui.base.BaseViewModel;

/**
 * Gives the generated video's path and saves it to the gallery through the repository.
 */
public final class FinalVideoViewModel extends BaseViewModel<Object> {

    public FinalVideoViewModel(AppRepository dataManager) {
        super(dataManager);
    }

    public final String getVideoPath() {
        return getDataManager().getFinalVideoFile().getPath();
    }

    /**
     * Copies the video to the public Repeat folder; false when it could not be copied.
     */
    public final boolean saveToGallery() {
        return getDataManager().saveVideoToGallery();
    }
}
