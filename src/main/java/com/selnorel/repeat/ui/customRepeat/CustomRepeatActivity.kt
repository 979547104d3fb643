/*
 * A screen that plays a processed video muted inside a repeat flow driven by an injected
 * CustomRepeatViewModel. onCreate registers the activity as the view model's view. From then on
 * the view model calls back through the CustomRepeatView methods to start, pause, seek and stop
 * the VideoView, and to flash a blink overlay while markers are being added. Playback completion
 * is passed back to the view model, and once video generation finishes the activity opens
 * FinalVideoActivity and closes itself. The view model's tracking is stopped in onDestroy.
 */
package com.selnorel.repeat.ui.customRepeat

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import com.transitionseverywhere.Fade
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.CustomRepeatBinding
import com.selnorel.repeat.ui.base.BaseActivity
import com.selnorel.repeat.ui.finalVideo.FinalVideoActivity
import javax.inject.Inject

class CustomRepeatActivity : BaseActivity<CustomRepeatBinding, CustomRepeatViewModel>(), CustomRepeatView {

    private lateinit var mActivityCustomRepeatBinding: CustomRepeatBinding

    @Inject
    lateinit var mCustomRepeatViewModel: CustomRepeatViewModel

    /**
     * Set by onMarkerAdded and cleared by onPlaybackPaused; the transition listener keeps the
     * blink going only while it is true.
     */
    private var blinkActive: Boolean = false

    private lateinit var transitionBlink: Transition


    override fun getLayoutId(): Int {

        return R.layout.activity_custom_repeat
    }

    override fun getViewModelId(): Int {
        return 1
    }

    /**
     * Returns the injected instance, so the view model given to the base class is the same one
     * that receives this view in onCreate.
     */
    override fun createViewModel(): CustomRepeatViewModel {
        return mCustomRepeatViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setView so that any view-model callback can already reach the
        // views.
        mActivityCustomRepeatBinding = viewDataBinding
        mCustomRepeatViewModel.setView(this)
        setupBlinkTransition()
        setupToolbar()
        setupVideoPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCustomRepeatViewModel.stopTracking()
    }

    /**
     * The blink is a self-repeating loop. Each show or hide starts a 100 ms fade on
     * flVideoContainer, and when that fade ends the listener flips vBlink the other way, which
     * starts the next fade. Clearing blinkActive lets the current fade end without starting
     * another.
     */
    private fun setupBlinkTransition() {
        transitionBlink = Fade()
        transitionBlink.setDuration(100L)
        transitionBlink.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                if (blinkActive) {
                    if (mActivityCustomRepeatBinding.vBlink.visibility == View.VISIBLE) {
                        hideBlink()
                    } else {
                        showBlink()
                    }
                }
            }

            override fun onTransitionStart(transition: Transition) {

            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        })
    }


    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.repeat)
    };

    private fun setupVideoPlayer() {
        // The mute listener is set before the path so it is in place when the player for this
        // video is prepared.
        mActivityCustomRepeatBinding.video.setOnPreparedListener(MuteOnPreparedListener)
        mActivityCustomRepeatBinding.video.setVideoPath(mCustomRepeatViewModel.processedVideoPath)
        // Reaching the end of the video is reported to the view model rather than handled here.
        mActivityCustomRepeatBinding.video.setOnCompletionListener {
            mCustomRepeatViewModel.stopPlayback()
        }

    }

    /**
     * Stateless, so one shared object serves as the listener; a volume of zero on both channels
     * silences the video's own sound.
     */
    private object MuteOnPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.setVolume(0f, 0f)
        }
    }

    private fun showBlink() {
        TransitionManager.beginDelayedTransition(mActivityCustomRepeatBinding.flVideoContainer, transitionBlink)
        mActivityCustomRepeatBinding.vBlink.visibility = View.VISIBLE
    }

    private fun hideBlink() {
        TransitionManager.beginDelayedTransition(mActivityCustomRepeatBinding.flVideoContainer, transitionBlink)
        mActivityCustomRepeatBinding.vBlink.visibility = View.GONE
    }

    override fun onPlaybackStarted() {
        mActivityCustomRepeatBinding.llInfo.visibility = View.GONE
    }

    override fun onMarkerAdded() {
        blinkActive = true
        showBlink()
    }

    override fun onPlaybackPaused() {
        // Cleared before hideBlink, so the fade that hideBlink starts does not bring the blink
        // back when it ends.
        blinkActive = false
        hideBlink()
    }

    override fun setProgress(progress: Int?) {
        // A null progress leaves the position unchanged; otherwise it is a position in
        // milliseconds passed to seekTo.
        progress?.let { mActivityCustomRepeatBinding.video.seekTo(progress) }
    }

    override fun onRepeatStateChanged() {
        mActivityCustomRepeatBinding.video.start()
    }

    override fun onMarkersUpdated() {
        // Only the video is paused here. The logs that follow compare the view model player's
        // position with the video's position, the last marker and loopEnd.
        mActivityCustomRepeatBinding.video.pause()
        Log.d("@t-pauseVideo", "---------------------------------")
        Log.d("@t-audioTime", mCustomRepeatViewModel.player.currentPosition.toString())
        Log.d("@t-videoTime", mActivityCustomRepeatBinding.video.currentPosition.toString())
        // markers must not be empty here, or reading its last item throws
        // IndexOutOfBoundsException.
        Log.d("@t-repeatTime", mCustomRepeatViewModel.markers.get(mCustomRepeatViewModel.markers.size -1).toString())
        Log.d("@t-pauseVideoTill",mCustomRepeatViewModel.loopEnd.toString())

    }

    override fun onLoopFinished() {
        mActivityCustomRepeatBinding.video.start()

        val with = mActivityCustomRepeatBinding.video.currentPosition
        // Same non-empty requirement on markers as in onMarkersUpdated.
        val till = mCustomRepeatViewModel.markers.get(mCustomRepeatViewModel.markers.size -1).toFloat()
        Log.d("@t-resumeVideo", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
        Log.d("@t-audioTime", mCustomRepeatViewModel.player.currentPosition.toString())
        Log.d("@t-videoTime", mActivityCustomRepeatBinding.video.currentPosition.toString())
        Log.d("@t-repeatTime", mCustomRepeatViewModel.markers.get(mCustomRepeatViewModel.markers.size -1).toString())
        Log.d("@t-pauseVideoTill",mCustomRepeatViewModel.loopEnd.toString())


    }

    override fun onCompleted() {
        mActivityCustomRepeatBinding.video.stopPlayback()
    }

    override fun hasActiveSegment(): Boolean {
        // The view model reads this to tell whether the VideoView is currently playing.
        return mActivityCustomRepeatBinding.video.isPlaying()
    }

    override fun onVideoGenerated() {
        // Calling finish after starting FinalVideoActivity removes this screen from the back
        // stack, so pressing back there does not return here.
        startActivity(Intent(this@CustomRepeatActivity, FinalVideoActivity::class.java))
        hideProgress()
        finish()
    }

    override fun onVideoGenerating() {
        showProgress()
    }


}
