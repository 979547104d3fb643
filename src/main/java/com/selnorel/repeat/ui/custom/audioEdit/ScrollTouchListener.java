/*
 * Turns touch gestures into horizontal scroll callbacks. onTouch feeds each event to a
 * GestureDetector, and its callback reports every scroll step to the subclass's onScrolled. A
 * gesture is followed only if scrollEnabled is true at the down event, because onDown's return
 * value decides whether the view keeps getting the gesture's events.
 */
package com.selnorel.repeat.ui.custom.audioEdit;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class ScrollTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    public boolean scrollEnabled;

    public ScrollTouchListener(Context context) {
        this.scrollEnabled = false;
        gestureDetector = new GestureDetector(context, new GestureCallback());

    }

    public abstract void onScrolled(float distance);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureCallback extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            if (scrollEnabled)
                return true;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so it is negated. A finger moving
            // right by 10 px gives onScrolled(10).
            ScrollTouchListener.this.onScrolled(-distanceX);
            return false;
        }
    }
}
