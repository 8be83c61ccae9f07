/*
 * Builds the player settings screen and two nested screens, one for touch-gesture actions and one
 * for remote-control key actions, and keeps each screen's summaries and checkbox states in step
 * with the values stored through AppPreferences. Each fragment loads its XML in onCreate and
 * registers itself as change listener for its checkboxes. It handles its other keys in
 * onPreferenceTreeClick by opening a dialog whose callback writes the choice to AppPreferences and
 * then calls the static refreshSummaries, which forwards to updateSummaries. onResume sets the
 * action bar titles and refreshes again, so a screen shows current values whenever it comes back
 * to the front. AppPreferences is the only state the three fragments share, and the main screen
 * opens the nested ones through ActivityTouchPreferences.showFragment.
 */
package app.settings3;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.util.Arrays;

import app.device.AppPreferences;

import app.epg2.PlayerMode;

import app.settings.OverlayGravity;
import app.settings.PlayerAction;
import app.settings.RefreshIntervals;
import app.settings.ScreenQuadrant;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.dialog.PlayerChooser;

import app.player2.AspectModes;
import app.player2.Player;
import app.player2.VideoBufferModes;

import app.callback.EpgCallback;

import androidx.fragment.app.FragmentActivity;

/**
 * Implements OnPreferenceChangeListener so checkbox toggles arrive here directly, while every
 * dialog-driven key is handled in onPreferenceTreeClick instead.
 */
public class TouchPlayerPreferences extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Static entry point used by the dialog callbacks, which pass TouchPlayerPreferences.this; it
     * only calls updateSummaries on that instance.
     */
    public static void refreshSummaries(TouchPlayerPreferences holder) {
        holder.updateSummaries();
    }

    /**
     * Left empty because the preference hierarchy is added in onCreate with
     * addPreferencesFromResource instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * Re-reads each displayed value from AppPreferences and writes it into the matching
     * preference: labels for choice settings, formatted intervals, the codec text, the history
     * count and the checked state of three checkboxes. Every key looked up here must exist in
     * preference_touch_player, because each findPreference result is used without a null check. It
     * runs after each change and from onResume.
     */
    public final void updateSummaries() {
        FragmentActivity activity = getActivity();
        findPreference("player_default").setSummary(PlayerMode.labelFor(activity, AppPreferences.getDefaultPlayer()));
        findPreference("aspect").setSummary(AppPreferences.getSortConfig().getLabel(activity));
        findPreference("videobuffer").setSummary(AppPreferences.getSortOrderConfig().getLabel(activity));
        findPreference("useragent").setSummary(AppPreferences.getPlayerUserAgent());

        ((CheckBoxPreference) findPreference("hibernation")).setChecked(AppPreferences.isHibernation());
        ((CheckBoxPreference) findPreference("player_landscape")).setChecked(AppPreferences.isPlayerLandscape());
        ((CheckBoxPreference) findPreference("audio_software")).setChecked(AppPreferences.isAudioSoftware());

        // Both auto-close values are stored as seconds and shown through
        // RefreshIntervals.formatInterval, the same class whose labels and seconds the choice
        // dialogs below use.
        findPreference("autoclose_channels").setSummary(RefreshIntervals.formatInterval(activity, AppPreferences.getAutoCloseChannelsSeconds()));
        findPreference("autoclose_controls").setSummary(RefreshIntervals.formatInterval(activity, AppPreferences.getAutoCloseControlsSeconds()));
        findPreference("time").setSummary(AppPreferences.getLayoutKeyConfig().getLabel(activity));
        findPreference("support_codecs").setSummary(DeviceUtils.getCodecSupport());
        // getQuantityString picks the plural form from the count and substitutes the same count
        // into it; a count of 1 selects the singular items text and a count of 50 the plural one.
        findPreference("history_items").setSummary(String.format(getResources().getQuantityString(R.plurals.items, AppPreferences.getPlayerHistoryItems(), AppPreferences.getPlayerHistoryItems())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML is added after super.onCreate and before any findPreference call, so the
        // listener registrations below and updateSummaries find their preferences.
        addPreferencesFromResource(R.xml.preference_touch_player);
        styleCategories();
        // Only these three checkboxes are routed to onPreferenceChange.
        findPreference("player_landscape").setOnPreferenceChangeListener(this);
        findPreference("hibernation").setOnPreferenceChangeListener(this);
        findPreference("audio_software").setOnPreferenceChangeListener(this);
    }

    /**
     * Handles taps by preference key. Most cases open a dialog preselected with the current value;
     * its callback stores the choice and refreshes the summaries, while each onCancel leaves
     * everything as it was.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity activity = getActivity();
        switch (preference.getKey()) {
            case "support_codecs":
                // If FfmpegLibrary.getVersion or the dialog throws, the stack trace is printed and
                // no message appears.
                try {
                    DialogHelper.showMessage(activity, "Library info", "Version: ".concat(FfmpegLibrary.getVersion()), "Ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "useragent":
                // The input dialog starts from the stored user agent; the result is passed to
                // setPlayerUserAgent unchanged, and the summary shows that raw string after the
                // refresh.
                DialogHelper.showInputDialogResDefault(activity, R.string.settings_internalplayer_useragent, R.string.settings_internalplayer_useragent, R.string.useragent, R.string.ok, R.string.cancel, AppPreferences.getPlayerUserAgent(), new DialogHelper.InputCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(String result) {
                        AppPreferences.setPlayerUserAgent(result);
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            // Opens the nested touch-action screen; the cast requires the host activity to be
            // ActivityTouchPreferences, otherwise a ClassCastException is thrown.
            case "touch_action":
                ((ActivityTouchPreferences) getActivity()).showFragment(new TouchActionPreferences());
                break;
            // Same navigation for the remote-control screen, under the same host requirement.
            case "remotecontrol_action":
                ((ActivityTouchPreferences) getActivity()).showFragment(new RemoteControlActionPreferences());
                break;

            case "player_default":
                // The chooser's result is stored as its toString text, which updateSummaries later
                // passes through PlayerMode.labelFor to build the summary.
                PlayerChooser.showPlayerChooser(activity, preference.getTitle().toString(), new EpgCallback() {
                    @Override
                    public void onResult(Object object) {
                        AppPreferences.setDefaultPlayer(object.toString());
                        TouchPlayerPreferences.refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "aspect":
                // The dialog is preselected from AppPreferences.getSortConfig and reports a mode
                // index; AspectModes.fromOrdinal turns it back into a mode before putSourceKey
                // stores it, and updateSummaries reads the aspect label from getSortConfig.
                Player.showScaleDialog(getContext(), preference.getTitle().toString(), AppPreferences.getSortConfig(), new Player.ChoiceDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSelect(int mode, String label) {
                        AppPreferences.putSourceKey(AspectModes.fromOrdinal(mode));
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "videobuffer":
                // Preselects by the current mode's ordinal and maps the chosen index back with
                // VideoBufferModes.fromOrdinal, so the label array is taken to list modes in
                // ordinal order; picking the third entry stores fromOrdinal(2).
                DialogHelper.showRadioChoice(activity, getString(R.string.settings_exoplayer_videobuffer), VideoBufferModes.getLabels(activity), AppPreferences.getSortOrderConfig().ordinal(), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        AppPreferences.putSortKey(VideoBufferModes.fromOrdinal(index));
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "autoclose_controls":
                // The radio list shows RefreshIntervals labels and preselects the entry whose
                // seconds match the stored value; the chosen index is turned back into seconds
                // through getIntervalSeconds, so labels and seconds share positions, e.g. index 2
                // stores getIntervalSeconds()[2].
                DialogHelper.showRadioChoice(activity, getString(R.string.settings_internalplayer_autoclose_controls), RefreshIntervals.getLabels(activity), RefreshIntervals.indexOfSeconds(AppPreferences.getAutoCloseControlsSeconds()), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        AppPreferences.setAutoCloseControlsSeconds(RefreshIntervals.getIntervalSeconds()[index]);
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "autoclose_channels":
                // Same pattern as autoclose_controls, reading and writing the channels auto-close
                // seconds instead.
                DialogHelper.showRadioChoice(activity, getString(R.string.settings_internalplayer_autoclose_channels), RefreshIntervals.getLabels(activity), RefreshIntervals.indexOfSeconds(AppPreferences.getAutoCloseChannelsSeconds()), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        AppPreferences.setAutoCloseChannelsSeconds(RefreshIntervals.getIntervalSeconds()[index]);
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "history_items":
                // Offers the values from the history_player_items integer array and passes the
                // current count itself, not an index, as the selection; the int received in
                // onSelect is stored directly as the new count.
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_internalplayer_playerhistoryitems), getResources().getIntArray(R.array.history_player_items), AppPreferences.getPlayerHistoryItems(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int item) {
                        AppPreferences.setPlayerHistoryItems(item);
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
            case "time":
                // Preselects by the ordinal of getLayoutKeyConfig and stores
                // OverlayGravity.fromOrdinal(index) through putLanguageKey, so
                // OverlayGravity.getLabels is taken to be in ordinal order.
                DialogHelper.showRadioChoice(activity, getString(R.string.settings_internalplayer_time), OverlayGravity.getLabels(activity), AppPreferences.getLayoutKeyConfig().ordinal(), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        AppPreferences.putLanguageKey(OverlayGravity.fromOrdinal(index));
                        refreshSummaries(TouchPlayerPreferences.this);
                    }
                });
                break;
        }
        // True marks the click as handled for every key, including keys with no case such as the
        // checkboxes, whose toggles go through onPreferenceChange.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "player_landscape":
                AppPreferences.setPlayerLandscape((Boolean) newValue);
                break;
            case "hibernation":
                AppPreferences.setHibernation((Boolean) newValue);
                break;
            case "audio_software":
                // "audio_software" has its change listener registered in onCreate.
                AppPreferences.setAudioSoftware((Boolean) newValue);
                break;

        }
        // Refreshes the whole screen, which also sets each checkbox from the stored value;
        // returning true lets the framework apply the toggle as well.
        updateSummaries();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.settings);
        actionBar.setSubtitle(R.string.settings_player);
        updateSummaries();
    }


    /**
     * Nested screen that maps touch zones and swipes to PlayerAction values; it is opened from the
     * main screen's touch_action key.
     */
    public static class TouchActionPreferences extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

        public static void refreshSummaries(TouchActionPreferences holder) {
            holder.updateSummaries();
        }

        /**
         * Shows the action label for each of the eight numbered corner keys and both swipes, and
         * sets the brightness and volume checkboxes from AppPreferences.
         */
        public final void updateSummaries() {
            FragmentActivity activity = getActivity();
            findPreference("leftup1").setSummary(AppPreferences.getLeftUpDefault(1).getLabel(activity));
            findPreference("leftdown1").setSummary(AppPreferences.getLeftUpAction(1).getLabel(activity));
            findPreference("rightup1").setSummary(AppPreferences.getRightUpAction(1).getLabel(activity));
            findPreference("rightdown1").setSummary(AppPreferences.getRightDownAction(1).getLabel(activity));
            findPreference("leftup2").setSummary(AppPreferences.getLeftUpDefault(2).getLabel(activity));
            findPreference("leftdown2").setSummary(AppPreferences.getLeftUpAction(2).getLabel(activity));
            findPreference("rightup2").setSummary(AppPreferences.getRightUpAction(2).getLabel(activity));
            findPreference("rightdown2").setSummary(AppPreferences.getRightDownAction(2).getLabel(activity));
            findPreference("swipe_left").setSummary(AppPreferences.getLeftSwipeAction().getLabel(activity));
            findPreference("swipe_right").setSummary(AppPreferences.getRightSwipeAction().getLabel(activity));
            ((CheckBoxPreference) findPreference("allow_brightness")).setChecked(AppPreferences.isAllowBrightness());
            ((CheckBoxPreference) findPreference("allow_volume")).setChecked(AppPreferences.isAllowVolume());

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loads the touch-action XML; only allow_brightness and allow_volume get this fragment
            // as change listener.
            addPreferencesFromResource(R.xml.preference_touch_player_touchaction);
            styleCategories();
            findPreference("allow_brightness").setOnPreferenceChangeListener(this);
            findPreference("allow_volume").setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            FragmentActivity activity = getActivity();
            final PlayerAction[] actions = PlayerAction.allActions();
            final String[] labels = PlayerAction.labelsOf(activity, actions);
            switch (preference.getKey()) {
                // Asks for confirmation first; only onAccept calls resetDefaultActions and
                // refreshes.
                case "reset":
                    DialogHelper.showResConfirm(activity, R.string.settings_internalplayer_touchaction_reset, R.string.settings_internalplayer_touchaction_reset_description, R.string.yes, R.string.cancel, new DialogHelper.AcceptCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onAccept() {
                            AppPreferences.resetDefaultActions();
                            refreshSummaries(TouchActionPreferences.this);
                        }
                    });
                    break;
                // All eight corner keys share one handler: the current mapping is read through the
                // quadrant and number taken from the key, and the choice is written back under the
                // same key string.
                case "leftup1":
                case "rightup1":
                case "leftdown1":
                case "rightdown1":
                case "leftup2":
                case "rightup2":
                case "leftdown2":
                case "rightdown2":
                    // Stays PlayerAction.none when parsing or lookup throws, so the dialog still
                    // opens.
                    PlayerAction act = PlayerAction.none;
                    try {
                        // The key holds the screen quadrant followed by a number
                        act = AppPreferences.getActionMapping(ScreenQuadrant.fromName(StringUtils.withoutDigits(preference.getKey())), Integer.parseInt(StringUtils.onlyDigits(preference.getKey())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Arrays.binarySearch returns the index of act only when actions is sorted in
                    // its natural order; a value not found gives a negative position, which is
                    // passed on as the preselection.
                    int position = Arrays.binarySearch(actions, act);
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            // Stores under the raw preference key, e.g. "rightdown2", rather than
                            // the parsed quadrant and number used for reading above.
                            AppPreferences.putKeyedAction(preference.getKey(), actions[index]);
                            refreshSummaries(TouchActionPreferences.this);
                        }
                    });
                    break;
                case "swipe_left":
                    // Same preselection and index mapping as the corner keys, applied to the left
                    // swipe setting.
                    position = Arrays.binarySearch(actions, AppPreferences.getLeftSwipeAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.setLeftSwipeAction(actions[index]);
                            refreshSummaries(TouchActionPreferences.this);
                        }
                    });
                    break;
                case "swipe_right":
                    // Same again for the right swipe, read through getRightSwipeAction and written
                    // through setRightSwipeAction.
                    position = Arrays.binarySearch(actions, AppPreferences.getRightSwipeAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.setRightSwipeAction(actions[index]);
                            refreshSummaries(TouchActionPreferences.this);
                        }
                    });
                    break;
            }
            return true;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
                case "allow_brightness":
                    AppPreferences.setAllowBrightness((Boolean) newValue);
                    break;
                case "allow_volume":
                    AppPreferences.setAllowVolume((Boolean) newValue);
                    break;
            }
            updateSummaries();
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(R.string.settings_internalplayer_touchaction);
            actionBar.setSubtitle(R.string.settings_internalplayer);
            updateSummaries();
        }
    }

    /**
     * Nested screen that maps remote keys (ok, menu and the four directions) to PlayerAction
     * values, plus the catch-up confirmation checkbox.
     */
    public static class RemoteControlActionPreferences extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

        public static void refreshSummaries(RemoteControlActionPreferences holder) {
            holder.updateSummaries();
        }

        /**
         * Each summary comes from the getter its click handler preselects from, e.g. left from
         * getChannelUpAction and right from getControlsAction.
         */
        public final void updateSummaries() {
            FragmentActivity activity = getActivity();
            findPreference("ok").setSummary(AppPreferences.getOkAction().getLabel(activity));
            findPreference("menu").setSummary(AppPreferences.getInfoAction().getLabel(activity));
            findPreference("left").setSummary(AppPreferences.getChannelUpAction().getLabel(activity));
            findPreference("right").setSummary(AppPreferences.getControlsAction().getLabel(activity));
            findPreference("up").setSummary(AppPreferences.getUpAction().getLabel(activity));
            findPreference("down").setSummary(AppPreferences.getChannelDownAction().getLabel(activity));
            ((CheckBoxPreference) findPreference("catchup_confirm")).setChecked(AppPreferences.isCatchupConfirm());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_touch_player_remotecontrolaction);
            styleCategories();
            findPreference("catchup_confirm").setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            FragmentActivity activity = getActivity();
            // Labels come from PlayerAction.getLabels rather than labelsOf, while the dialogs map
            // an index straight to actions[index], so both must list actions in the same order.
            final PlayerAction[] actions = PlayerAction.allActions();
            final String[] labels = PlayerAction.getLabels(activity);

            switch (preference.getKey()) {
                case "up":
                    // Each case preselects the stored action via binarySearch, with the same
                    // sorting requirement as on the touch screen, and writes the chosen
                    // actions[index] through that key's own setter.
                    int position = Arrays.binarySearch(actions, AppPreferences.getUpAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.putActionNameFour(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                case "left":
                    position = Arrays.binarySearch(actions, AppPreferences.getChannelUpAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.putActionNameTwo(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                case "down":
                    position = Arrays.binarySearch(actions, AppPreferences.getChannelDownAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.putActionNameThree(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                case "ok":
                    position = Arrays.binarySearch(actions, AppPreferences.getOkAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.setOkAction(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                case "right":
                    position = Arrays.binarySearch(actions, AppPreferences.getControlsAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.putActionNameEight(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                case "menu":
                    position = Arrays.binarySearch(actions, AppPreferences.getInfoAction());
                    DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), labels, position, new DialogHelper.ItemChoiceCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onItemSelected(int index, String item) {
                            AppPreferences.putActionNameSeven(actions[index]);
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
                // Confirmed reset: clearSettingOne runs only on accept, followed by a refresh of
                // all summaries.
                case "reset":
                    DialogHelper.showResConfirm(activity, R.string.settings_internalplayer_remotecontrol_reset, R.string.settings_internalplayer_remotecontrol_reset_description, R.string.yes, R.string.cancel, new DialogHelper.AcceptCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onAccept() {
                            AppPreferences.clearSettingOne();
                            refreshSummaries(RemoteControlActionPreferences.this);
                        }
                    });
                    break;
            }
            return true;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
                case "catchup_confirm":
                    AppPreferences.setCatchupConfirmRemote((Boolean) newValue);
                    break;
            }
            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(R.string.settings_internalplayer_remotecontrol);
            actionBar.setSubtitle(R.string.settings_internalplayer_remotecontrol_description);
            updateSummaries();
        }

    }

}
