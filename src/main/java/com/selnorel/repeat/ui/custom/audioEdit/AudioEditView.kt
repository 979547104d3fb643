/*
 * Shows a waveform with two seek bars that bound a playback range, and plays the audio between
 * them while a cursor moves across it. Each constructor inflates the same binding and wires the
 * same listeners. Dragging the waveform shifts both bars together, while each bar's own listener
 * resizes its cut view and pulls the bar back whenever the range leaves the min/max millisecond
 * limits. Bar positions convert to milliseconds through waveform.barSize and pixelScale, in whole
 * seconds. setAudio must run before playback so the player has a source and the bars have their
 * maximum; stopPlayback releases the player for good.
 */
package com.selnorel.repeat.ui.custom.audioEdit

import android.content.Context
import android.graphics.drawable.Animatable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import com.selnorel.repeat.R
import com.selnorel.repeat.binding.ViewAudioEditBinding
import com.selnorel.repeat.data.model.TempoTrack
import com.selnorel.repeat.util.DimenUtils

class AudioEditView : FrameLayout {

    /**
     * Cleared by a touch on either cut view, then read and reset to true by the waveform
     * listener's next ACTION_DOWN, which decides whether that gesture may scroll.
     */
    private var isSeekAllowed = true
    /**
     * While false, the seek bar listeners skip the min/max range correction; only the waveform
     * drag turns it off, and only around its own two progress changes.
     */
    private var isEnforcingBarRange = true
    /**
     * Range limits in milliseconds, compared against getRightSeekBarMS() minus getLeftSeekBarMS();
     * the setters at the end change them without re-checking the current bars.
     */
    private var minRangeBetweenBarsMS = 1000
    private var maxRangeBetweenBarsMS = 20000
    /**
     * Only read on ACTION_UP, where true restarts playback; nothing shown here sets it.
     */
    private var resumeAfterTouch = false
    /**
     * Sub-unit scroll left over from earlier onScrolled calls, kept so slow drags still add up to
     * whole progress steps.
     */
    private var pendingDragOffset = 0f

    private var isPlaying = false
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Created in initPlayer and posted on the view's handler every 100 ms while playing; removed
     * again on pause.
     */
    private lateinit var cursorUpdater: Runnable

    private var audioPath: String? = null
    private val viewModel = AudioEditViewViewModel()
    /**
     * Number of barSize units that count as one second in the bar-to-millisecond conversions.
     */
    private val pixelScale = 150

    private lateinit var binding: ViewAudioEditBinding
    private lateinit var waveform: WaveformBars
    private lateinit var waveformTouchListener: ScrollTouchListener

    constructor(context: Context) : super(context) {
        val inflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewAudioEditBinding.inflate(inflater, this, true)
        // 1 is the data-binding id of the view model variable
        binding.setVariable(1, viewModel)
        waveform = WaveformBars(context, binding.llWaveformContainer)
        binding.sbLeft.setPadding(0, 0, 0, 0)
        binding.sbRight.setPadding(0, 0, 0, 0)
        // Returns false so the touch is not consumed, leaving isSeekAllowed false for the waveform
        // listener to read.
        binding.vLeftCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }
        binding.vRightCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }

        waveformTouchListener = object : ScrollTouchListener(context) {
            override fun onScrolled(distance: Float) {
                // The scroll distance is truncated to an Int before conversion, and the converted
                // value is applied directly as seek bar progress.
                val scrolled = DimenUtils.toDp(context, distance.toInt())
                // the fractional part of the scroll is carried over to the next event
                pendingDragOffset += scrolled
                val pixels = scrolled.toInt()
                pendingDragOffset -= pixels
                // Both bars move by the same amount, held within the track, so the range between
                // them is kept without enforcement.
                isEnforcingBarRange = false
                // Example: with pendingDragOffset 0.3, a scroll of 2.5 makes it 2.8, pixels 2,
                // remainder 0.8, moved 2; a following 1.4 gives 2.2, pixels 1, remainder 1.2,
                // moved 1 + 1 = 2, remainder 0.2. The bounds keep sbLeft at 0 or more and sbRight
                // at its max or less.
                val moved = (pixels + pendingDragOffset.toInt())
                    .coerceIn(-binding.sbLeft.progress, binding.sbRight.max - binding.sbRight.progress)
                binding.sbLeft.progress += moved
                binding.sbRight.progress += moved
                // The whole part is dropped even when coerceIn cut the move short, so pushing
                // against an edge does not build up a pending jump.
                pendingDragOffset -= pendingDragOffset.toInt()
                isEnforcingBarRange = true
            }

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A gesture that began on a cut view gets scrolling disabled; the flag is
                        // then reset so the next gesture starts allowed.
                        scrollEnabled = isSeekAllowed
                        isSeekAllowed = true
                    }
                    MotionEvent.ACTION_UP -> {
                        if (resumeAfterTouch)
                            restartPlayback()
                    }
                }
                return super.onTouch(v, event)
            }
        }

        binding.llWaveformContainer.setOnTouchListener(waveformTouchListener)

        binding.sbLeft.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Releasing the left bar while playing restarts from the new start point, since
                // startPlayback seeks to getLeftSeekBarMS().
                if (isPlaying)
                    restartPlayback()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                // llLeftCutContainer has weightSum equal to the bar count, so vLeftCut covers the
                // share of the width left of this bar; e.g. progress 200 of 1000 bars shades 20%.
                params.weight = binding.sbLeft.progress.toFloat()
                binding.vLeftCut.layoutParams = params
                if (isEnforcingBarRange)
                    // Example with barSize 5: 1000 ms is 30 steps and 20000 ms is 600, so with
                    // sbRight at 300 the left bar is held between 0 and 270; a too-close or
                    // too-far left bar is snapped to the limit.
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        // Setting progress here calls onProgressChanged again, which resizes the
                        // cut view for the corrected position and re-checks the range.
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }
        })

        binding.sbRight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                // Weight is the count of bars right of the bar, e.g. max 1000 and progress 700
                // shades the right 30% in llRightCutContainer.
                params.weight = (binding.sbRight.max - binding.sbRight.progress.toFloat())
                binding.vRightCut.layoutParams = params
                if (isEnforcingBarRange)
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        // The right bar is the one moved, keeping the left bar fixed, the mirror
                        // of the left listener.
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Releasing the right bar does not restart playback; the cursor updater reads
            // getRightSeekBarMS() on each run, so a moved end point still takes effect.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        binding.bPlay.setOnClickListener {
            // isPlaying picks the action, so the same button starts from the left bar or stops the
            // player.
            if (!isPlaying)
                startPlayback()
            else
                pausePlayback()
        }

        // Runs last because the cursor updater it builds uses binding, which must already be
        // inflated.
        initPlayer()
    }

    /**
     * Sets the view up exactly as the single-argument constructor does; a change to any listener
     * has to be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewAudioEditBinding.inflate(inflater, this, true)
        // 1 is the data-binding id of the view model variable
        binding.setVariable(1, viewModel)
        waveform = WaveformBars(context, binding.llWaveformContainer)
        binding.sbLeft.setPadding(0, 0, 0, 0)
        binding.sbRight.setPadding(0, 0, 0, 0)
        binding.vLeftCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }
        binding.vRightCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }

        waveformTouchListener = object : ScrollTouchListener(context) {
            override fun onScrolled(distance: Float) {
                val scrolled = DimenUtils.toDp(context, distance.toInt())
                // the fractional part of the scroll is carried over to the next event
                pendingDragOffset += scrolled
                val pixels = scrolled.toInt()
                pendingDragOffset -= pixels
                isEnforcingBarRange = false
                val moved = (pixels + pendingDragOffset.toInt())
                    .coerceIn(-binding.sbLeft.progress, binding.sbRight.max - binding.sbRight.progress)
                binding.sbLeft.progress += moved
                binding.sbRight.progress += moved
                pendingDragOffset -= pendingDragOffset.toInt()
                isEnforcingBarRange = true
            }

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scrollEnabled = isSeekAllowed
                        isSeekAllowed = true
                    }
                    MotionEvent.ACTION_UP -> {
                        if (resumeAfterTouch)
                            restartPlayback()
                    }
                }
                return super.onTouch(v, event)
            }
        }

        binding.llWaveformContainer.setOnTouchListener(waveformTouchListener)

        binding.sbLeft.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isPlaying)
                    restartPlayback()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = binding.sbLeft.progress.toFloat()
                binding.vLeftCut.layoutParams = params
                if (isEnforcingBarRange)
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }
        })

        binding.sbRight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = (binding.sbRight.max - binding.sbRight.progress.toFloat())
                binding.vRightCut.layoutParams = params
                if (isEnforcingBarRange)
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        binding.bPlay.setOnClickListener {
            if (!isPlaying)
                startPlayback()
            else
                pausePlayback()
        }

        initPlayer()
    }

    /**
     * Same setup as the other two constructors, with the style attribute passed to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewAudioEditBinding.inflate(inflater, this, true)
        // 1 is the data-binding id of the view model variable
        binding.setVariable(1, viewModel)
        waveform = WaveformBars(context, binding.llWaveformContainer)
        binding.sbLeft.setPadding(0, 0, 0, 0)
        binding.sbRight.setPadding(0, 0, 0, 0)
        binding.vLeftCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }
        binding.vRightCut.setOnTouchListener { _, _ ->
            isSeekAllowed = false
            false
        }

        waveformTouchListener = object : ScrollTouchListener(context) {
            override fun onScrolled(distance: Float) {
                val scrolled = DimenUtils.toDp(context, distance.toInt())
                // the fractional part of the scroll is carried over to the next event
                pendingDragOffset += scrolled
                val pixels = scrolled.toInt()
                pendingDragOffset -= pixels
                isEnforcingBarRange = false
                val moved = (pixels + pendingDragOffset.toInt())
                    .coerceIn(-binding.sbLeft.progress, binding.sbRight.max - binding.sbRight.progress)
                binding.sbLeft.progress += moved
                binding.sbRight.progress += moved
                pendingDragOffset -= pendingDragOffset.toInt()
                isEnforcingBarRange = true
            }

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scrollEnabled = isSeekAllowed
                        isSeekAllowed = true
                    }
                    MotionEvent.ACTION_UP -> {
                        if (resumeAfterTouch)
                            restartPlayback()
                    }
                }
                return super.onTouch(v, event)
            }
        }

        binding.llWaveformContainer.setOnTouchListener(waveformTouchListener)

        binding.sbLeft.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isPlaying)
                    restartPlayback()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = binding.sbLeft.progress.toFloat()
                binding.vLeftCut.layoutParams = params
                if (isEnforcingBarRange)
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbLeft.progress =
                            binding.sbRight.progress -
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }
        })

        binding.sbRight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val params =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = (binding.sbRight.max - binding.sbRight.progress.toFloat())
                binding.vRightCut.layoutParams = params
                if (isEnforcingBarRange)
                    if (getRightSeekBarMS() - getLeftSeekBarMS() < minRangeBetweenBarsMS)
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    minRangeBetweenBarsMS.convertMsToPixels()
                    else if (getRightSeekBarMS() - getLeftSeekBarMS() > maxRangeBetweenBarsMS)
                        binding.sbRight.progress =
                            binding.sbLeft.progress +
                                    maxRangeBetweenBarsMS.convertMsToPixels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        binding.bPlay.setOnClickListener {
            if (!isPlaying)
                startPlayback()
            else
                pausePlayback()
        }

        initPlayer()
    }

    /**
     * Integer division by 1000 comes first, so sub-second parts are dropped: with barSize 5, 1500
     * ms gives 1 * 150 / 5 = 30 steps, the same as 1000 ms.
     */
    private fun Int.convertMsToPixels() =
        (this / 1000 * pixelScale / waveform.barSize).toInt()

    /**
     * Because pausePlayback calls stop(), this always starts again from the left bar rather than
     * from the current position.
     */
    private fun restartPlayback() {
        pausePlayback()
        startPlayback()
    }

    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
        val params =
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        // One LayoutParams object is reused on every run, with only its weight changed before
        // reassigning it.
        cursorUpdater = object : Runnable {
            override fun run() {
                // llPlayCursorContainer's weightSum is the track duration in ms, so a weight of
                // the current position in ms makes vPlayCursorRepellent fill the played share and
                // push the cursor to the playback position.
                params.weight = mediaPlayer.currentPosition.toFloat()
                binding.vPlayCursorRepellent.layoutParams = params
                // Playback ends once the position reaches the right bar; otherwise the check
                // repeats every 100 ms, so the stop can come up to about 100 ms late.
                if (mediaPlayer.currentPosition >= getRightSeekBarMS())
                    pausePlayback()
                else
                    handler.postDelayed(this, 100)
            }
        }
    }

    private fun startPlayback() {

        // If the drawable turns out not to be Animatable, the other animated resource is set
        // instead of starting an animation.
        binding.bPlay.setImageResource(R.drawable.vector_animated_play_to_pause)
        try {
            (binding.bPlay.drawable as Animatable).start()
        } catch (e: ClassCastException) {
            binding.bPlay.setImageResource(R.drawable.vector_animated_pause_to_play)
        }

        isPlaying = true
        // The first cursor update is scheduled before the player starts; the catch below removes
        // it if starting fails.
        handler.postDelayed(cursorUpdater, 100)
        binding.vPlayCursor.visibility = View.VISIBLE

        try {
            // prepare() is needed on each start because pausePlayback leaves the player stopped,
            // and a stopped MediaPlayer must be prepared before seekTo and start.
            mediaPlayer.prepare()
            mediaPlayer.seekTo(getLeftSeekBarMS())
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // Nothing plays, so the button, the cursor and its updates go back to paused.
            binding.bPlay.setImageResource(R.drawable.vector_animated_play_to_pause)
            binding.vPlayCursor.visibility = View.INVISIBLE
            isPlaying = false
            handler.removeCallbacks(cursorUpdater)
        }
    }

    private fun pausePlayback() {
        binding.bPlay.setImageResource(R.drawable.vector_animated_pause_to_play)
        try {
            (binding.bPlay.drawable as Animatable).start()
        } catch (e: ClassCastException) {
            binding.bPlay.setImageResource(R.drawable.vector_animated_play_to_pause)
        }
        binding.vPlayCursor.visibility = View.INVISIBLE
        isPlaying = false
        handler.removeCallbacks(cursorUpdater)
        // stop() rather than pause(), which is why startPlayback prepares again and seeks back to
        // the left bar.
        mediaPlayer.stop()
    }

    fun stopPlayback() {
        handler.removeCallbacks(cursorUpdater)
        // pausePlayback calls stop() on the player, so this must come before release(); after
        // release the player is not recreated, and no other playback method can be used.
        pausePlayback()
        // The screen calls this when it is destroyed, so the player is released for good.
        mediaPlayer.release()
    }

    /**
     * Converts bar steps to ms in whole seconds: progress 40 with barSize 5 gives 200 / 150 = 1,
     * so 1000 ms. getRightSeekBarMS below uses the same formula.
     */
    fun getLeftSeekBarMS(): Int {
        val leftOffset = binding.sbLeft.progress * waveform.barSize
        return leftOffset / pixelScale * 1000
    }

    fun getRightSeekBarMS(): Int {
        val rightOffset = binding.sbRight.progress * waveform.barSize
        return rightOffset / pixelScale * 1000
    }

    fun setAudio(audio: TempoTrack) {
        audioPath = audio.filePath
        try {
            // Back to idle, as a player that holds an earlier track takes no new source.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(audioPath)
            // Preparing makes the duration available for the cursor container below; stop() then
            // leaves the player in the stopped state that startPlayback expects.
            mediaPlayer.prepare()
            mediaPlayer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        waveform.setSamples(audio.repeatPoints)
        // Both bars get one progress step per waveform bar, matching the weightSum of the two cut
        // containers.
        binding.sbLeft.max = waveform.bars.size
        binding.sbRight.max = waveform.bars.size
        // Only the right bar is placed, which runs its range check against the left bar. Example
        // with barSize 5: 2000 bars puts it at 1000, which is 33000 ms from a left bar at 0, more
        // than 20000, so it is pulled back to 600.
        binding.sbRight.progress = waveform.bars.size / 2
        binding.llLeftCutContainer.weightSum = waveform.bars.size.toFloat()
        binding.llRightCutContainer.weightSum = waveform.bars.size.toFloat()
        // Read after prepare() so the cursor weights set in ms by the updater map onto the whole
        // track.
        binding.llPlayCursorContainer.weightSum = mediaPlayer.duration.toFloat()
    }

    fun setMaxRangeBetweenBarsMS(maxRangeBetweenBarsMS: Int) {
        // Takes effect on the next progress change of either bar; the current positions are not
        // corrected.
        this.maxRangeBetweenBarsMS = maxRangeBetweenBarsMS
    }

    fun setMinRangeBetweenBarsMS(minRangeBetweenBarsMS: Int) {
        // Like the max setter, only later progress changes are checked against this value.
        this.minRangeBetweenBarsMS = minRangeBetweenBarsMS
    }
}
