/*
 * A seek bar that moves only when a drag starts on its thumb, so a tap or drag elsewhere on the
 * track does not make the progress jump. A down event is tested against the thumb's touch area. On
 * a hit, isThumbPressed is set and the rest of the gesture goes to the base seek bar. On a miss,
 * the gesture is declined. During a gesture the parent is asked not to intercept touches, and that
 * request is lifted on up.
 */
package com.selnorel.repeat.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSkipSeekBar extends AppCompatSeekBar {

    /**
     * True from a down on the thumb until the next up or cancel; it decides whether move and up
     * events reach the base class.
     */
    private boolean isThumbPressed;

    public NoSkipSeekBar(Context context) {
        super(context);
    }

    public NoSkipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSkipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touch coordinates are truncated to int before the test, and Rect.contains leaves out the
     * right and bottom edges.
     */
    private boolean isTouchOnThumb(MotionEvent ev) {
        Rect seekBarThumbBounds = getThumb().getBounds();
        // touch area is the thumb bounds shifted left by half the thumb width and moved by the
        // padding, as the thumb is drawn
        Rect seekBarThumbBoundsTouch = new Rect(
                seekBarThumbBounds.left - ((seekBarThumbBounds.right - seekBarThumbBounds.left) / 2),
                seekBarThumbBounds.top,
                seekBarThumbBounds.right - ((seekBarThumbBounds.right - seekBarThumbBounds.left) / 2),
                seekBarThumbBounds.bottom);
        seekBarThumbBoundsTouch.offset(getPaddingLeft(), getPaddingTop());
        int touchEvX = (int) ev.getX();
        int touchEvY = (int) ev.getY();

        return seekBarThumbBoundsTouch.contains(touchEvX, touchEvY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars, and bars without a thumb, keep the base behaviour; isTouchOnThumb reads
        // getThumb() without a null check.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (getThumb() == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves from a gesture that did not start on the thumb are consumed without
                // changing the progress.
                if (!isThumbPressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (!isTouchOnThumb(event)) {
                    // Returning false on down declines the gesture, so the view gets no further
                    // events from it.
                    return false;
                }
                isThumbPressed = true;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!isThumbPressed) {
                    return false;
                }
            // An up with the thumb pressed falls through to here, so the flag is cleared before
            // the base class handles the up.
            case MotionEvent.ACTION_CANCEL:
                isThumbPressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
