/*
 * Runs the start screen. It plays an intro video from the app's raw resources and slides it out
 * when it finishes, puts an ad at the bottom, and shows a two-step progress indicator. The view
 * model drives that indicator through showFirstStep, showSecondStep and hideSteps, and the open
 * methods start the other screens. setupIntroVideo, called first in onCreate, creates the slide
 * transitions that hideIntro and the step methods use.
 */
package com.selnorel.repeat.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.transitionseverywhere.Slide
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.MainBinding
import com.selnorel.repeat.data.model.TempoTrack
import com.selnorel.repeat.ui.base.BaseActivity
import com.selnorel.repeat.ui.camera.CameraActivity
import com.selnorel.repeat.ui.customRepeat.CustomRepeatActivity
import com.selnorel.repeat.ui.editAudio.EditAudioActivity
import com.selnorel.repeat.ui.info.InfoActivity
import com.selnorel.repeat.ui.selectSong.SelectSongActivity
import javax.inject.Inject

class MainActivity : BaseActivity<MainBinding, MainViewModel>(), MainView {

    @Inject
    lateinit var mMainViewModel : MainViewModel

    private var binding: MainBinding? = null

    /**
     * These are assigned in setupIntroVideo. Any hide or step call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transitionBottom : Transition
    private lateinit var transitionRight : Transition

    override fun getViewModelId(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun createViewModel(): MainViewModel {
        return mMainViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        // The view is registered before any method below, so the view model can call back as soon
        // as it has work.
        mMainViewModel.setView(this)

        setupIntroVideo()
        addAdView()
        resetSteps()
    }

    override fun hideSteps() {
        // This fully resets the indicator. It moves back to step 0 and hides both checkmarks and
        // both labels, while resetSteps only moves the indicator.
        binding?.stepView?.go(0, true)
        binding?.ivCheckedSound?.visibility = View.GONE
        binding?.ivCheckedVideo?.visibility = View.GONE
        binding?.secondStepLabel?.visibility = View.GONE
        binding?.firstStepLabel?.visibility = View.GONE
    }

    private fun resetSteps() {
        binding?.stepView?.go(0, true)
    }

    private fun addAdView() {
        val adView = mMainViewModel.createAdView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        // Anchors the ad at the bottom centre of its container.
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        binding?.adContainer?.addView(adView, params)
    }

    private fun hideIntro() {
        // The visibility change that follows is animated as a slide toward the bottom over 1000
        // ms. A null binding makes the ViewGroup cast throw.
        TransitionManager.beginDelayedTransition(binding?.llContainer as ViewGroup, transitionBottom)
        binding?.vvSuperPowered?.visibility = View.GONE
    }

    private fun setupIntroVideo() {
        transitionBottom = Slide(Gravity.BOTTOM)
        transitionBottom.setDuration(1000)
        transitionRight = Slide(Gravity.RIGHT)
        transitionRight.setDuration(1000)


        val uri = "android.resource://" + packageName + "/${R.raw.intro}";
        binding?.vvSuperPowered?.setVideoURI(Uri.parse(uri))
        binding?.vvSuperPowered?.start()
        binding?.vvSuperPowered?.setOnCompletionListener {
            hideIntro()
        }
    }



    override fun showFirstStep() {
        // Two separate transitions animate one step. The checkmark slides in from the right in its
        // own container, and the label slides up in the main column. After that, the indicator
        // moves to the given step.
        TransitionManager.beginDelayedTransition(binding?.flSoundCheckedContainer as ViewGroup, transitionRight)
        binding?.ivCheckedSound?.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(binding?.llContainer as ViewGroup, transitionBottom)
        binding?.firstStepLabel?.visibility = View.VISIBLE
        binding?.stepView?.go(1, true)
    }

    override fun showSecondStep() {
        TransitionManager.beginDelayedTransition(binding?.flVideoCheckedContainer as ViewGroup, transitionRight)
        binding?.ivCheckedVideo?.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(binding?.llContainer as ViewGroup, transitionBottom)
        binding?.secondStepLabel?.visibility = View.VISIBLE
        binding?.stepView?.go(2, true)
    }

    override fun openCustomRepeat() {
        startActivity(Intent(this, CustomRepeatActivity::class.java))
    }


    override fun openCamera() {
        startActivity(Intent(this, CameraActivity::class.java))
    }

    override fun openSelectSong() {
        // The intro is hidden before leaving, so it is no longer shown on return.
        hideIntro()
        startActivity(Intent(this, SelectSongActivity::class.java))
    }

    override fun openEditAudio(audio: TempoTrack) {
        startActivity(Intent(this, EditAudioActivity::class.java))
    }

    override fun openInfo() {
        hideIntro()
        startActivity(Intent(this, InfoActivity::class.java))
    }
}
