/*
 * Turns raw touch events on a view into swipe, step-wise horizontal scroll and finger-lift
 * callbacks, which do nothing until a subclass overrides them. onTouch reports ACTION_UP itself
 * and then passes every event to a GestureDetector. The detector's inner listener sorts each
 * gesture into a fling, which becomes a swipe, or a scroll, which becomes a scroll step. The
 * scroll step size is shared state: setScrollDistance changes the threshold that the inner
 * listener reads on every scroll event.
 */
package com.samsung.s6exp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Horizontal travel in pixels that must be exceeded before one onScrollLeft or onScrollRight
     * fires. GestureListener reads it live, so a change takes effect on the next scroll event.
     */
    private int scrollDistance = 10;
    public OnSwipeTouchListener (Context ctx){
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onScrollLeft() {
    }

    public void onScrollRight() {
    }

    public void onTouchUp() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {



        // Checked here, before the detector runs, so that onTouchUp fires on every lift whether or
        // not the detector recognises a gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp();
        }

        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_DISTANCE_THRESHOLD = 250;
        private static final int SWIPE_VELOCITY_THRESHOLD = 1000;
        /**
         * Running sum of the absolute distanceX since the last scroll callback was fired.
         */
        private float stackDistance = 0;
        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector only goes on to report onScroll and onFling for a gesture whose
            // onDown returned true.
            return true;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result = false;

            // Horizontal scroll distance accumulates until it passes scrollDistance
            stackDistance += Math.abs(distanceX);
            // The sum also grows on vertical-dominant events, so these can carry a later
            // horizontal event over the threshold. Example with scrollDistance 10 and distanceX
            // values 4, 4, 4: the sum goes 4, 8, 12, so the third event fires and resets it to 0.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if(stackDistance > scrollDistance){
                    stackDistance = 0;
                    // The detector gives distanceX as previous x minus current x, so a finger
                    // moving left yields a positive value, and that calls onScrollRight.
                    if (distanceX > 0)
                        onScrollRight();
                    else
                        onScrollLeft();
                    result = true;
                }
            }
            return result;
        }



        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // With a missing start or end event, the fling is reported as consumed and no swipe
            // callback runs.
            if(e1 == null || e2 == null)
                return true;

                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                LogUtil.W("onFile : " + distanceX + ", " + distanceY);
                LogUtil.W("onFile velocity : " + velocityX + ", " + velocityY);

                // Example: an end-minus-start move of (300, 40) with velocityX 1500 passes all
                // three tests (300 > 40, 300 > 250, 1500 > 1000) and calls onSwipeRight. When the
                // two distances are equal, neither branch matches.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    result = true;

                }
                else if (Math.abs(distanceX) < Math.abs(distanceY) && Math.abs(distanceY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceY > 0)
                        onSwipeDown();
                    else
                        onSwipeUp();
                    result = true;
                }

            return result;
        }
    }
    /**
     * Sets the step that GestureListener compares its accumulated horizontal distance against.
     */
    public void setScrollDistance(int distance)
    {
        this.scrollDistance = distance;
    }
}
