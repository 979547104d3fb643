package com.selnorel.repeat.ui.info;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.ui.base.BaseViewModel;

/**
 * The info screen only shows a text, so its view model has no state of its own.
 */
public final class InfoViewModel extends BaseViewModel<Object> {

    public InfoViewModel(AppRepository dataManager) {
        super(dataManager);
    }
}
