/*
 * Plays the video whose path comes in the launching intent and, when the user taps the done item,
 * clears cached frames, shows progress and passes the path to the injected view model. The view
 * model is linked back to this activity in onCreate, and finishProcessing hides progress and
 * closes the screen.
 */
package com.selnorel.repeat.ui.approveVideo

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.ApproveVideoBinding
import com.selnorel.repeat.ui.base.BaseActivity
import javax.inject.Inject

class ApproveVideoActivity : BaseActivity<ApproveVideoBinding, ApproveVideoViewModel>(), ApproveVideoView {

    @Inject
    lateinit var approveVideoViewModel: ApproveVideoViewModel

    private lateinit var binding: ApproveVideoBinding
    private lateinit var videoPath: String

    companion object{
        val EXTRA_VIDEO_PATH = "video_path"
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.selected_video)
    }

    private fun loadVideo(){
        // The extra is required; the !! throws if the intent lacks it.
        videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH)!!
        binding.videoView.setVideoPath(videoPath)
        binding.videoView.start()
    }


    private fun approveSelectedVideo(){
        // Clearing comes first, so frames from an earlier run are gone before the new path is
        // passed on.
        approveVideoViewModel.clearCache()
        showProgress()
        approveVideoViewModel.setVideoPath(videoPath)
    }

    /**
     * Left empty: this screen does nothing when frames are reported.
     */
    override fun showExtractedFrames(framesPath: String) {}

    override fun getViewModelId() = 1

    override fun getLayoutId() = R.layout.activity_approve_video

    override fun createViewModel(): ApproveVideoViewModel = approveVideoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        // Links the view model back to this activity before the video loads.
        approveVideoViewModel.setView(this)
        setupToolbar()
        loadVideo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_show_video_menu,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.iDone -> {approveSelectedVideo();true}
            else -> {super.onOptionsItemSelected(item)}
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on every resume, including the first one right after loadVideo has
        // started it.
        binding.videoView.start()
    }

    override fun finishProcessing() {
        hideProgress()
        finish()
    }

}
