/*
 * Sets up the info screen. The overrides give BaseActivity layout activity_info, variable id 1
 * ("viewModel" in DataBinderMapper) and the view model InfoInjector stored in the field. onCreate
 * then installs the layout's toolbar as the action bar with an up arrow and the info title.
 */
package com.selnorel.repeat.ui.info;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.InfoBinding;
import com.selnorel.repeat.ui.base.BaseActivity;

/**
 * Tells how the app is used. The back arrow closes it through BaseActivity.
 */
public final class InfoActivity extends BaseActivity<InfoBinding, InfoViewModel> {

    public InfoViewModel viewModel;

    @Override
    public int getViewModelId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public InfoViewModel createViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) getViewDataBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.info);
    }
}
