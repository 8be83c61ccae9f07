/*
 * Screen quarters, with fromTouch classifying a touch point against the screen midpoints.
 */
package app.settings;

import android.view.MotionEvent;

import app.util3.DeviceUtils;

public enum ScreenQuadrant {

    leftup, rightup, rightdown, leftdown;

    public static ScreenQuadrant defaultQuadrant() {
        return leftup;
    }

    public static ScreenQuadrant fromName(String name) {
        try {
            return ScreenQuadrant.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Unknown or null names fall back to leftup.
        return defaultQuadrant();
    }

    public static ScreenQuadrant[] allValues() {
        return new ScreenQuadrant[]{leftup, rightup, rightdown, leftdown};
    }

    /**
     * leftdown also counts as the left side.
     */
    public boolean isLeftSide() {
        return this == leftup || this == leftdown;
    }

    public static ScreenQuadrant fromTouch(MotionEvent event) {
        // Midpoints use integer halves of the device screen size, e.g. a width of 1920 gives
        // middleX 960.
        int middleX = DeviceUtils.getScreenWidth() / 2;
        int middleY = DeviceUtils.getScreenHeight() / 2;

        ScreenQuadrant result = leftup;
        // A point exactly on the vertical midline counts as left; one on the horizontal midline
        // counts as down.
        if (event.getX() > middleX) {
            if (event.getY() < middleY) {
                result = rightup;
            } else {
                result = rightdown;
            }
        } else {
            if (event.getY() < middleY) {
                result = leftup;
            } else {
                result = leftdown;
            }
        }
        return result;
    }
}
