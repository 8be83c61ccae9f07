/*
 * Actions a player can be set to perform, each tied by ordinal to a label string. Labels can be
 * built for every action or for a chosen subset in the caller's order, and fromName lets the
 * caller supply its own fallback.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum PlayerAction {

    none,
    listchannels,
    controls,
    info,
    channel_up,
    channel_down,
    cycle_history,
    close;

    /**
     * Order must follow the constant declaration order because lookups use ordinal().
     */
    public static final int[] labelIds = {
            R.string.modeplayeraction_noaction,
            R.string.modeplayeraction_listchannel,
            R.string.modeplayeraction_controls,
            R.string.modeplayeraction_info,
            R.string.modeplayeraction_channel_prev,
            R.string.modeplayeraction_channel_next,
            R.string.modeplayeraction_cycle_history,
            R.string.modeplayeraction_close
    };

    public static PlayerAction[] allActions() {
        return new PlayerAction[]{none, listchannels, controls, info, channel_up, channel_down, cycle_history, close};
    }

    public static String[] getLabels(Context context) {
        return labelsOf(context, allActions());
    }

    public static String[] labelsOf(Context context, PlayerAction... actions) {
        String[] labels = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            // Labels follow argument order, not ordinal order: labelsOf(ctx, close, none) gives
            // the close label first.
            labels[i] = context.getString(labelIds[actions[i].ordinal()]);
        }
        return labels;
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }

    public static PlayerAction fromName(String name, PlayerAction defaultAction) {
        try {
            return PlayerAction.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Unlike the other settings enums, the fallback comes from the caller and may be null.
        return defaultAction;
    }

    public static PlayerAction[] allValues() {
        return new PlayerAction[]{none, listchannels, controls, info, channel_up, channel_down, cycle_history, close};
    }
}
