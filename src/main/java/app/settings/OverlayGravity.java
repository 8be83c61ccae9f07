/*
 * Corner placements for an overlay, plus a hide option. Each constant maps by ordinal to a label
 * and an Android Gravity flag set. Labels can be fetched together for a chooser, and stored names
 * or ordinals parse back with hide as the fallback.
 */
package app.settings;

import android.content.Context;
import android.view.Gravity;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.StringUtils;

public enum OverlayGravity {

    hide, lefttop, leftbottom, righttop, rightbottom;

    public static final int[] labelIds = {
            R.string.not_show,
            R.string.gravity_lefttop,
            R.string.gravity_leftbottom,
            R.string.gravity_righttop,
            R.string.gravity_rightbottom
    };

    /**
     * hide maps to NO_GRAVITY; this array alone does not hide anything.
     */
    public static final int[] gravityValues = {
            Gravity.NO_GRAVITY,
            Gravity.TOP | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.LEFT,
            Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.RIGHT
    };

    public static String[] getLabels(Context context) {
        return StringUtils.getStrings(context, labelIds);
    }

    public static OverlayGravity defaultGravity() {
        return hide;
    }

    public static OverlayGravity fromName(String name) {
        try {
            return OverlayGravity.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultGravity();
    }

    public static OverlayGravity fromOrdinal(int ordinal) {
        try {
            return OverlayGravity.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any ordinal outside 0..4 falls back to hide.
        return defaultGravity();
    }

    public static OverlayGravity[] allValues() {
        return new OverlayGravity[]{hide, lefttop, leftbottom, righttop, rightbottom};
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }

    public int getGravity() {
        return gravityValues[ordinal()];
    }

    public String getKey() {
        return name();
    }
}
