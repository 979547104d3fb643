/*
 * Runs two repository jobs for the audio edit screen on the io scheduler and delivers results on
 * the main thread. analyseAudio passes the analysed track to the view. cutAudio asks the
 * repository to trim between start and end. It then points the selected track at the trimmed file,
 * stores its length and a beat-aligned offset, and saves it as the cut audio.
 */
package com.selnorel.repeat.ui.editAudio;

import android.util.Log;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.ui.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads and trims the current audio. Results go to the view only when attached, and errors are
 * logged and hide the view's progress.
 */
public final class EditAudioViewModel extends BaseViewModel<EditAudioView> {

    private final String tag = EditAudioViewModel.class.getSimpleName();

    public final String getTag() {
        return tag;
    }

    public EditAudioViewModel(AppRepository dataManager) {
        super(dataManager);
    }


    public final void analyseAudio() {

        // Hands the analysed audio to the view if one is attached; failures are logged and hide
        // the view's progress.
        getCompositeDisposable().add(getDataManager().analyseSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(audio -> {

                            if (getView() != null) {
                                getView().onAudioLoaded(audio);
                            }

                            Log.i(tag, "audio analysed");
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Log.e(tag, "Some error occurred when getting analysing video = " + throwable.getMessage());
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }));
    }

    /**
     * The stored length is end - start; for example, 3000 to 7000 stores 4000.
     */
    public final void cutAudio(int start, int end) {

        getCompositeDisposable().add(getDataManager().trimAudio(start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(cutAudioPath -> {

                            // The selected track is read when the trim finishes, not when cutAudio
                            // is called.
                            TempoTrack track = getDataManager().getRepeatProperties().getSelectedAudio();

                            if (track != null) {
                                track.setFilePath(cutAudioPath);
                                track.setPosition(end - start);

                                // adjust the offset
                                int leftBarMs = getView() != null ? getView().getLeftBarMS() : start;
                                float ceiledStart = track.ceilToBeat(leftBarMs);

                                // Offset is the snapped-up start minus getLeftBarMS's value, e.g.
                                // 1200 - 1000 = 200.
                                track.setOffsetMs(ceiledStart - leftBarMs);
                            }

                            // Runs even when the selected track is null, in which case the cut
                            // audio is set to null.
                            getDataManager().getRepeatProperties().setCutAudio(track);

                            if (getView() == null) {
                                return;
                            }
                            getView().onAudioCut(cutAudioPath);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Log.e(tag, "Some error occurred when cutting audio = " + throwable.getMessage());
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }));
    }

}
