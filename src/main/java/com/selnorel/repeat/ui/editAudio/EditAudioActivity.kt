/*
 * Runs the screen for choosing and cutting a span of an audio track. onCreate stores the binding
 * first, because every later step reaches the views through it. It then registers this activity as
 * the view model's view, sets up the toolbar and the bar limits, and starts analysis. The view
 * model answers through onAudioLoaded, which passes the track to the edit view. The done menu item
 * sends both bar positions for cutting, and onAudioCut closes the screen.
 */
package com.selnorel.repeat.ui.editAudio

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.AudioEditBinding
import com.selnorel.repeat.data.model.TempoTrack
import com.selnorel.repeat.ui.base.BaseActivity
import javax.inject.Inject

class EditAudioActivity : BaseActivity<AudioEditBinding, EditAudioViewModel>(), EditAudioView {

    @Inject
    lateinit var mEditAudioViewModel : EditAudioViewModel

    private var binding: AudioEditBinding? = null


    private fun setRangeLimits() {
        // Both limits are in milliseconds, so the two bars can be set 1000 to 20000 ms apart, that
        // is 1 to 20 seconds.
        binding?.audioEditView?.setMaxRangeBetweenBarsMS(20000)
        binding?.audioEditView?.setMinRangeBetweenBarsMS(1000)
    }


    /**
     * The progress indicator stays up until onAudioCut, or a failed cut, hides it. Both bar
     * positions are read with !!, so this throws if the binding or edit view is null.
     */
    private fun saveRange() {
        showProgress()
        mEditAudioViewModel.cutAudio(binding?.audioEditView?.getLeftSeekBarMS()!!, binding?.audioEditView?.getRightSeekBarMS()!!)
    }

    private fun setupToolbar() {
        // With a null binding the cast to the non-null Toolbar throws rather than skipping.
        setSupportActionBar(binding?.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.edit_audio)
    }


    /**
     * The progress indicator shown here is hidden in onAudioLoaded, or when loading fails.
     */
    private fun loadAudio() {
        showProgress()
        mEditAudioViewModel.analyseAudio()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.iDone -> {
                saveRange()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.audio_edit_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getViewModelId(): Int {
        return 1
    }

    override fun getLeftBarMS(): Int {
        // Falls back to 0 when the binding or edit view is null, whereas saveRange throws in that
        // case.
        return (binding?.audioEditView?.getLeftSeekBarMS())?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_audio
    }

    override fun createViewModel(): EditAudioViewModel {
        return mEditAudioViewModel
    }

    override fun onAudioLoaded(audio: TempoTrack) {
        hideProgress()
        binding?.audioEditView?.setAudio(audio)

    }

    override fun onAudioCut(cutAudioPath: String) {
        // Hides the indicator that saveRange showed, then leaves the screen.
        hideProgress()
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        mEditAudioViewModel.setView(this)
        setupToolbar()
        setRangeLimits()
        loadAudio()
    }


    override fun onDestroy() {
        // Playback is stopped before super.onDestroy so the edit view does not keep playing once
        // the screen is gone.
        binding?.audioEditView?.stopPlayback()
        super.onDestroy()
    }

}
