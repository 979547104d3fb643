/*
 * Runs the final-video screen. BaseActivity gets its layout, the binding variable id and the view
 * model from the three overrides, and the view model is whatever FinalVideoInjector stored in the
 * public field. onCreate makes the layout's toolbar the action bar with an up arrow and starts the
 * video view on the path the repository gives for the final video file. Done in the options menu
 * hands the save to the view model.
 */
package com.selnorel.repeat.ui.finalVideo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.FinalVideoBinding;
import com.selnorel.repeat.ui.base.BaseActivity;

/**
 * Plays the generated repeat video; Done saves it to the gallery.
 */
public final class FinalVideoActivity extends BaseActivity<FinalVideoBinding, FinalVideoViewModel> {

    public FinalVideoViewModel viewModel;

    /**
     * 1 is the variable id that DataBinderMapper names "viewModel", the one variable each of this
     * app's bindings has.
     */
    @Override
    public int getViewModelId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_final_video;
    }

    @Override
    public FinalVideoViewModel createViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only after super.onCreate, which BaseActivity uses to set up the binding.
        FinalVideoBinding binding = getViewDataBinding();
        setSupportActionBar((Toolbar) binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.repeat);
        binding.videoView.setVideoPath(viewModel.getVideoPath());
        binding.videoView.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_show_video_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iDone) {
            viewModel.saveToGallery();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
