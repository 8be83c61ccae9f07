/*
 * Lists the video scaling modes with their localized labels. Its lookups by name or ordinal return
 * fit when the input is bad.
 */
package app.player2;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum AspectModes {
    fit, fixed_width, fixed_height, fill, zoom;

    /**
     * Indexed by ordinal, so it needs exactly one entry per constant, in declaration order.
     */
    public static final int[] labelResIds = new int[]{
            R.string.player_aspect_fit,
            R.string.player_aspect_fixed_width,
            R.string.player_aspect_fixed_height,
            R.string.player_aspect_fill,
            R.string.player_aspect_zoom
    };

    /**
     * Maps each ordinal to itself, so getIndex returns the ordinal.
     */
    public static final int[] indices = new int[]{
            0,
            1,
            2,
            3,
            4
    };

    public static AspectModes getDefault() {
        return fit;
    }

    public static AspectModes fromName(String name) {
        try {
            // An unknown or null name throws here, and the mode falls back to fit.
            return AspectModes.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
            return getDefault();
        }
    }

    public static AspectModes fromOrdinal(int ordinal) {
        try {
            // An ordinal outside 0 to 4 throws here, and the mode falls back to fit.
            return AspectModes.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
            return getDefault();
        }
    }

    /**
     * Labels come out in ordinal order, so a list position maps back to a mode through
     * fromOrdinal.
     */
    public static String[] getLabels(Context context) {
        String[] labels = new String[AspectModes.labelResIds.length];
        int index = 0;
        for (int resId : AspectModes.labelResIds) {
            labels[index++] = context.getString(resId);
        }
        return labels;
    }

    public static AspectModes[] getAll() {
        return new AspectModes[]{fit, fixed_width, fixed_height, fill, zoom};
    }

    public String getLabel(Context context) {
        return context.getString(AspectModes.labelResIds[this.ordinal()]);
    }

    public int getIndex(){
        return AspectModes.indices[this.ordinal()];
    }
}
