/*
 * A press-and-hold record control. Pressing starts a countdown timer, tells the listener recording
 * began and shows the vRecord view with a scale-up animation. Releasing cancels the timer, reports
 * the stop and hides vRecord with a scale-down animation. The timer fills the progress bar with
 * elapsed milliseconds every 100 ms and reports a stop by itself when the maximum length runs out.
 * setMaxLengthOfVideo builds that timer, so it must be called before the first touch; the listener
 * is optional.
 */
package com.selnorel.repeat.ui.custom.recordButton

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.ViewRecordButtonBinding

/**
 * RecordButton class which binds a RecordButtonViewModel to its layout.
 * Record Button also receives a listener, so we can spread data to upper layer.
 */

class RecordButton : FrameLayout {

    private lateinit var mViewDataBinding: ViewRecordButtonBinding

    private val viewModel = RecordButtonViewModel()


    /**
     * All three constructors do the same setup. Kotlin runs the property initializers, including
     * viewModel and both animations, after the super call and before this body, so they are
     * already usable here.
     */
    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mViewDataBinding = ViewRecordButtonBinding.inflate(inflater, this, true)
        mViewDataBinding.setVariable(1, viewModel)
        setTouchListener()

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mViewDataBinding = ViewRecordButtonBinding.inflate(inflater, this, true)
        mViewDataBinding.setVariable(1, viewModel)
        setTouchListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mViewDataBinding = ViewRecordButtonBinding.inflate(inflater, this, true)
        mViewDataBinding.setVariable(1, viewModel)
        setTouchListener()
    }

    private fun setTouchListener() {
        // Returning true consumes ACTION_DOWN, which is what makes Android deliver the later
        // ACTION_UP of the same gesture to this listener; other actions such as moves are consumed
        // and ignored.
        mViewDataBinding.root.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mCountDownTimer.start()
                listener?.onRecordStart()
                mViewDataBinding.vRecord.visibility = View.VISIBLE
                mViewDataBinding.vRecord.startAnimation(scaleUpAnimation)

            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Cancelling first stops further ticks, so the progress bar keeps the value it had
                // at release.
                mCountDownTimer.cancel()
                // onFinish reports the stop to the listener.
                mCountDownTimer.onFinish()
                mViewDataBinding.vRecord.visibility = View.GONE
                mViewDataBinding.vRecord.startAnimation(scaleDownAnimation)
            }
            return@setOnTouchListener true
        }
    }



    /**
     * Null until setMaxLengthOfVideo runs; onTick reads it to turn the remaining time into elapsed
     * time.
     */
    private var maxLengthOfVideo: Long? = null

    /**
     * Max time of recordButton. Which is also set on progressBar.
     */
    fun setMaxLengthOfVideo(maxLength: Long) {
        maxLengthOfVideo = maxLength
        mViewDataBinding.pBar.max = maxLength.toInt()
        // Each call replaces the timer with one that counts down maxLength milliseconds and ticks
        // every 100 ms. The bar max uses the same unit, so a full countdown fills it.
        mCountDownTimer = object : CountDownTimer(maxLength, 100) {
            override fun onFinish() {
                listener?.onRecordStop()
            }

            override fun onTick(millisUntilFinished: Long) {
                maxLengthOfVideo?.let {
                    // Example: with maxLength 10000 and 7000 ms left, progress is 3000, which is
                    // 30% of the bar.
                    mViewDataBinding.pBar.progress = (it - millisUntilFinished).toInt()
                }
            }
        }
    }

    /**
     * Uses for control the recordButton state.
     */

    fun setRecordButtonListener(recordButtonListener: RecordButtonListener) {
        listener = recordButtonListener
    }


    private val scaleUpAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_up)
    private val scaleDownAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_down)
    /**
     * Created only by setMaxLengthOfVideo, so a touch before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCountDownTimer: CountDownTimer

    /**
     * Null until setRecordButtonListener is called; until then the safe calls drop start and stop
     * events.
     */
    private var listener: RecordButtonListener? = null

    /**
     * Notified when recording starts and stops.
     */
    interface RecordButtonListener {
        fun onRecordStart()
        fun onRecordStop()
    }


}
