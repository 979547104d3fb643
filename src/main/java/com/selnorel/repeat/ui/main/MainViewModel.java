package com.selnorel.repeat.ui.main;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.ui.base.BaseViewModel;

/**
 * Routes the main screen's clicks to the view and follows the editor state: a picked song opens
 * the audio editor, a cut audio shows the first step and a ready video the second.
 */
public final class MainViewModel extends BaseViewModel<MainView> {

    public MainViewModel(AppRepository dataManager) {
        super(dataManager);
        RepeatEditorState state = dataManager.getRepeatProperties();
        getCompositeDisposable().add(state.getSelectedAudioObservable().subscribe(audio -> {
            if (getView() != null) {
                // A new song starts over, so the steps of the previous one are hidden.
                getView().hideSteps();
                getView().openEditAudio(audio);
            }
        }));
        getCompositeDisposable().add(state.getCutAudioObservable().subscribe(audio -> {
            if (getView() != null) {
                getView().showFirstStep();
            }
        }));
        getCompositeDisposable().add(state.getVideoReadyObservable().subscribe(ready -> {
            if (getView() != null) {
                getView().showSecondStep();
            }
        }));
    }

    public final AdView createAdView(Context context) {
        return getDataManager().createBanner(context);
    }

    public final void onSoundClicked() {
        if (getView() != null) {
            getView().openSelectSong();
        }
    }

    public final void onBackClicked() {
        if (getView() != null) {
            getView().openInfo();
        }
    }

    public final void onOpenGalleryClicked() {
        if (getView() != null) {
            getView().openCamera();
        }
    }

    public final void onRecordClicked() {
        if (getView() != null) {
            getView().openCamera();
        }
    }

    public final void onNextStepClicked() {
        if (getView() != null) {
            getView().openCustomRepeat();
        }
    }
}
