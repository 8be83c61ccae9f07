/*
 * Turns touches into gesture callbacks: onTouch passes each MotionEvent to a GestureDetector,
 * whose listener maps flings to the four swipe methods, scrolls to onScrolled, and confirmed
 * single and double taps to the tap methods. onDown returns true so the view keeps receiving the
 * rest of each gesture. Subclasses supply the handlers.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into swipes, scrolls, single and double taps.
 */
public abstract class SwipeListener implements View.OnTouchListener {

    /**
     * Both limits must be exceeded, the distance in pixels and the speed in pixels per second. For
     * example, a 150 px move at 80 px/s is not a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final Context context;
    private final GestureDetector detector;

    public SwipeListener(Context context) {
        this.context = context;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onSingleTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return onDoubleTap2(e);
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
                // Without the starting event neither the whole movement nor the direction can be
                // judged, so the scroll is not handled.
                if (first == null) {
                    return false;
                }
                // The direction is judged on the whole movement since the finger went down.
                boolean isVertical = Math.abs(current.getY() - first.getY()) > Math.abs(current.getX() - first.getX());
                onScrolled(first, distanceX, distanceY, isPortrait(), isVertical);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent first, MotionEvent last, float velocityX, float velocityY) {
                if (first == null) {
                    return false;
                }
                float dx = last.getX() - first.getX();
                float dy = last.getY() - first.getY();
                // Only the axis with the larger movement is tested. For example, dx = -150 and dy
                // = 40 at an X speed of 300 gives onSwipeLeft. A move that is too short on its
                // main axis returns false, however far it went on the other axis.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                        if (dx > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                } else if (Math.abs(dy) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_MIN_VELOCITY) {
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Every orientation other than landscape, including an undefined one, counts as portrait.
     */
    private boolean isPortrait() {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's answer decides whether the view consumes the event.
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();

    /**
     * distanceY is positive while the finger moves up.
     */
    public abstract void onScrolled(MotionEvent initialTouch, float distanceX, float distanceY, boolean isPortrait, boolean isVertical);

    public abstract boolean onSingleTap(MotionEvent initialTouch);

    public abstract boolean onDoubleTap2(MotionEvent initialTouch);
}
