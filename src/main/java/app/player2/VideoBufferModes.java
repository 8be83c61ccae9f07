/*
 * Lists the buffering presets with their localized labels. Its lookups by name or ordinal fall
 * back to def when the input is bad.
 */
package app.player2;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum VideoBufferModes {
    def, low, high, experimental1, experimental2;

    /**
     * Indexed by ordinal, with one entry per constant in declaration order; the trailing comma
     * adds no entry.
     */
    public static final int[] labelResIds = new int[]{
            R.string.player_buffer_default,
            R.string.player_buffer_low,
            R.string.player_buffer_high,
            R.string.player_buffer_experimental1,
            R.string.player_buffer_experimental2,

    };

    public static VideoBufferModes getDefault() {
        return def;
    }

    public static VideoBufferModes fromOrdinal(int ordinal) {
        try {
            // An out-of-range ordinal, such as 5 or -1, throws here and returns def.
            return VideoBufferModes.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
            return getDefault();
        }
    }

    /**
     * Labels come out in ordinal order, so a chosen list position maps back to a preset through
     * fromOrdinal.
     */
    public static String[] getLabels(Context context) {
        String[] labels = new String[VideoBufferModes.labelResIds.length];
        for (int i = 0; i < VideoBufferModes.labelResIds.length; i++) {
            labels[i] = context.getString(VideoBufferModes.labelResIds[i]);
        }
        return labels;
    }

    public static VideoBufferModes fromName(String name) {
        try {
            // An unknown or null name throws here and returns def.
            return VideoBufferModes.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
            return getDefault();
        }
    }

    public static VideoBufferModes[] getAll() {
        return new VideoBufferModes[]{
                def,
                low,
                high,
                experimental1,
                experimental2
        };
    }

    public String getLabel(Context context) {
        return context.getString(VideoBufferModes.labelResIds[this.ordinal()]);
    }

}
