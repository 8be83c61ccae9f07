/*
 * Builds the Leanback settings screens for the built-in player: a top-level list plus two nested
 * pages, one binding remote-control buttons and one binding touch gestures to PlayerAction values.
 * Each screen adds GuidedAction rows keyed by numeric id, dispatches clicks on that id, and writes
 * choices straight into static AppPreferences setters. Sub-choices open a ChoiceOptionsFragment,
 * OpenWithFragment or dialog whose listener stores the picked value and then calls that screen's
 * refresh method. Each refresh method reads the stored values back, writes them into the matching
 * rows and notifies those rows, and onStart runs it so rows show current values whenever the
 * screen starts.
 */
package app.settings4;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;
import java.util.List;

import app.device.AppPreferences;

import app.epg2.PlayerMode;

import app.settings.RefreshIntervals;
import app.settings.PlayerAction;
import app.settings.ScreenQuadrant;
import app.settings.OverlayGravity;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.player.OpenWithFragment;

import app.util3.StringUtils;
import app.util3.DeviceUtils;

import app.player2.AspectModes;

import app.util3.DialogHelper;

import app.tv.actions.GuidedStepHelper;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidanceStylist.Guidance;

import androidx.core.content.ContextCompat;

import app.player2.VideoBufferModes;

import app.callback.EpgCallback;

/**
 * Top-level player settings page; rows 2 and 3 push the nested touch and remote pages, and the
 * other rows edit preferences in place. Ids are unique within one page only; the nested pages
 * reuse the same numbers for unrelated rows, and each page keeps its own action list.
 */
public class PlayerSettingsFragment extends GuidedOptionsBaseFragment {
    /**
     * Page binding remote-control buttons to player actions. Row ids map to buttons as 3 OK, 4
     * menu, 5 left, 6 right, 7 down, 8 up, and both the click switch and refreshActions5 rely on
     * that mapping. It is public static so the fragment manager can recreate it through its
     * no-argument constructor without an outer instance.
     */
    public static class RemoteControlSettingsFragment extends GuidedOptionsBaseFragment {
        /**
         * Rows are added in display order, which differs from id order: up (8) comes before down
         * (7), and left (5) and right (6) come last. Button rows get no description here;
         * refreshActions5 fills it with the bound action's label once the page starts.
         */
        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            Context context = getActivity();
            actions.add(new GuidedAction.Builder(context).id(2)
                    .title(R.string.settings_internalplayer_remotecontrol_catchupconfirm).description(R.string.settings_internalplayer_remotecontrol_catchupconfirm_description).build());
            actions.add(new GuidedAction.Builder(context).id(1).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_reset)).title(R.string.settings_internalplayer_remotecontrol_reset).description(R.string.settings_internalplayer_remotecontrol_reset_description).build());
            // id -1 marks a section header
            actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer_remotecontrol).toUpperCase()).build());
            actions.add(new GuidedAction.Builder(context).id(3).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(R.string.settings_internalplayer_remotecontrol_ok).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(4).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(R.string.settings_internalplayer_remotecontrol_menu).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(8).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(R.string.settings_internalplayer_remotecontrol_up).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(7).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(R.string.settings_internalplayer_remotecontrol_down).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(5).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(getString(R.string.settings_internalplayer_remotecontrol_left)).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(6).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol_button)).title(getString(R.string.settings_internalplayer_remotecontrol_right)).editable(true).build());
        }

        /**
         * Header text and icon shown beside this page's action list.
         */
        @Override
        public Guidance onCreateGuidance(Bundle savedInstanceState) {
            return new Guidance(getString(R.string.settings_internalplayer_remotecontrol),
                    getString(R.string.settings_internalplayer_remotecontrol_description),
                    getString(R.string.settings), ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_player));
        }

        /**
         * Dispatches on the row id, not the position, so reordering rows in onCreateActions needs
         * no change here, but changing an id must be mirrored in this switch and in
         * refreshActions5.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            Context context = getContext();
            switch ((int) action.getId()) {
                case 1:
                    // The reset runs only after the confirm dialog is accepted; cancelling leaves
                    // preferences as they were and skips the refresh.
                    DialogHelper.showResConfirm(context, R.string.settings_internalplayer_remotecontrol_reset, R.string.settings_internalplayer_remotecontrol_reset_description,
                            R.string.yes, R.string.cancel, new DialogHelper.AcceptCallback() {
                                @Override
                                public void onAccept() {

                                    // After the stored bindings are cleared, the refresh redraws
                                    // every row so the descriptions show what the getters now
                                    // return.
                                    AppPreferences.clearSessionKeys();
                                    refreshActions5();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case 2:
                    // Toggles by reading the current flag and writing its negation; the refresh
                    // then redraws the checkmark on row 2.
                    AppPreferences.setCatchupConfirm(!AppPreferences.isCatchupConfirm());
                    refreshActions5();
                    break;

                case 3:
                    // Each button case passes the getter used to preselect the current binding and
                    // a callback holding the matching setter, so showActionChooser stays generic
                    // and only the callback knows where the choice is stored.
                    showActionChooser(action, AppPreferences.getRightUpActionRemote(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.setOkAction((PlayerAction) object);
                        }
                    });
                    break;
                case 4:
                    showActionChooser(action, AppPreferences.getMenuAction(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.putActionNameTwo((PlayerAction) object);
                        }
                    });
                    break;
                case 5:
                    showActionChooser(action, AppPreferences.getLeftAction(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.putActionNameFour((PlayerAction) object);
                        }
                    });
                    break;
                case 6:
                    showActionChooser(action, AppPreferences.getRightAction(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.putActionNameThree((PlayerAction) object);
                        }
                    });
                    break;
                case 7:
                    showActionChooser(action, AppPreferences.getDownAction(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.putActionNameSeven((PlayerAction) object);
                        }
                    });
                    break;
                case 8:
                    showActionChooser(action, AppPreferences.getUpAction(), new EpgCallback() {
                        @Override
                        public void onResult(Object object) {
                            AppPreferences.putActionNameEight((PlayerAction) object);
                        }
                    });
                    break;
            }
        }

        /**
         * Rewrites every button row's description with the label of its current binding, plus the
         * catchup row's checkmark. Each setDescription is followed by notifyActionChanged at that
         * row's position, because changing the GuidedAction alone does not redraw a row already on
         * screen. The getters here must match those used for preselection in
         * onGuidedActionClicked, or the label and the highlighted choice disagree.
         */
        public void refreshActions5() {
            Context context = getActivity();
            findAction(3).setDescription(AppPreferences.getRightUpActionRemote().getLabel(context));
            notifyActionChanged(findActionPosition(3));
            findAction(4).setDescription(AppPreferences.getMenuAction().getLabel(context));
            notifyActionChanged(findActionPosition(4));
            findAction(5).setDescription(AppPreferences.getLeftAction().getLabel(context));
            notifyActionChanged(findActionPosition(5));
            findAction(6).setDescription(AppPreferences.getRightAction().getLabel(context));
            notifyActionChanged(findActionPosition(6));
            findAction(8).setDescription(AppPreferences.getUpAction().getLabel(context));
            notifyActionChanged(findActionPosition(8));
            findAction(7).setDescription(AppPreferences.getDownAction().getLabel(context));
            notifyActionChanged(findActionPosition(7));

            // The catchup-confirm row shows a checkmark from the stored boolean rather than a text
            // description.
            setCheckmarkIcon(context, findAction(2), AppPreferences.isCatchupConfirm());
            notifyActionChanged(findActionPosition(2));

        }

        /**
         * Opens a single-choice list of every PlayerAction, labelled via PlayerAction.getLabels.
         * The labels and allActions() must list actions in the same order, since the picked index
         * i is turned back into actions[i]. For example, with labels [A, B, C] and the user
         * choosing B, i is 1, actions[1] goes to the callback, then all rows are refreshed.
         */
        public void showActionChooser(GuidedAction action, PlayerAction selected, EpgCallback callback) {

            Context context = getActivity();
            // The listener below captures this same array, so the index searched here and the
            // index resolved later refer to one array.
            PlayerAction[] actions = PlayerAction.allActions();
            // Arrays.binarySearch finds the preselected row only if actions is sorted in the
            // elements' natural order; for an element it cannot find it returns a negative value,
            // which is then passed to the chooser as the initial index.
            ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player, PlayerAction.getLabels(context), Arrays.binarySearch(actions, selected));
            fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                @Override
                public void onItemSelected(String s, int i) {
                    // The callback stores the action first and refreshActions5 reads it back
                    // afterwards, so these two calls must stay in this order.
                    callback.onResult(actions[i]);
                    refreshActions5();

                }
            });
            // Pushes the chooser as a new guided step through the parent fragment manager.
            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
        }


        /**
         * onStart runs after onCreateActions has built the rows, so the findAction lookups in
         * refreshActions5 find every id; it runs again on each later start.
         */
        @Override
        public void onStart() {
            super.onStart();
            refreshActions5();
        }
    }

    /**
     * Page binding touch gestures to player actions. Rows 2 and 3 toggle vertical swipes for
     * brightness and volume, 12 and 13 choose the horizontal left and right swipe actions, 4 to 7
     * set single-tap actions and 8 to 11 double-tap actions for the four screen quadrants in the
     * order left-up, left-down, right-up, right-down.
     */
    public static class TouchActionSettingsFragment extends GuidedOptionsBaseFragment {
        /**
         * Headers use id -1 as on the remote page; the single-tap header is built editable while
         * the other headers are not.
         */
        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            Context context = getActivity();
            actions.add(new GuidedAction.Builder(context).id(1).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_reset)).title(R.string.settings_internalplayer_touchaction_reset).description(R.string.settings_internalplayer_touchaction_reset_description).build());
            actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer_touchaction_swipe_vertical).toUpperCase()).build());
            actions.add(new GuidedAction.Builder(context).id(2).title(R.string.settings_internalplayer_touchaction_brightness).description(R.string.settings_internalplayer_touchaction_brightness_description).build());
            actions.add(new GuidedAction.Builder(context).id(3).title(R.string.settings_internalplayer_touchaction_volume).description(R.string.settings_internalplayer_touchaction_volume_description).build());
            actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer_touchaction_swipe_horizontal).toUpperCase()).build());
            actions.add(new GuidedAction.Builder(context).id(12).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_swipe_horizontal_left).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(13).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_swipe_horizontal_right).editable(true).build());

            actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer_touchaction_single).toUpperCase()).description(getString(R.string.settings_internalplayer_touchaction_areainfo)).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(4).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(getString(R.string.settings_internalplayer_touchaction_lu)).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(5).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_ld).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(6).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_ru).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(7).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_rd).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer_touchaction_double).toUpperCase()).description(getString(R.string.settings_internalplayer_touchaction_areainfo)).build());
            actions.add(new GuidedAction.Builder(context).id(8).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(getString(R.string.settings_internalplayer_touchaction_lu)).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(9).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_ld).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(10).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_ru).editable(true).build());
            actions.add(new GuidedAction.Builder(context).id(11).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_touchaction_rd).editable(true).build());
        }

        @Override
        public Guidance onCreateGuidance(Bundle savedInstanceState) {
            return new Guidance(getString(R.string.settings_internalplayer_touchaction),
                    getString(R.string.settings_internalplayer_touchaction_description),
                    getString(R.string.settings), ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_player));
        }

        /**
         * Quadrant rows share one chooser: single-tap ids 4 to 7 pass tap count 1 and double-tap
         * ids 8 to 11 pass 2, with quadrants in the same order in both groups, so id 9 becomes
         * (leftdown, 2).
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            Context context = getContext();
            switch ((int) action.getId()) {
                case 1:
                    DialogHelper.showResConfirm(context, R.string.settings_internalplayer_touchaction_reset, R.string.settings_internalplayer_touchaction_reset_description,
                            R.string.yes, R.string.cancel, new DialogHelper.AcceptCallback() {
                                @Override
                                public void onAccept() {

                                    // A confirmed reset restores the default gesture mappings
                                    // through AppPreferences, then redraws all rows.
                                    AppPreferences.resetDefaultActions();
                                    refreshActions6();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;

                case 2:
                    // Same read-negate-write toggle as on the remote page; refreshActions6 redraws
                    // the on/off state.
                    AppPreferences.setAllowBrightness(!AppPreferences.isAllowBrightness());
                    refreshActions6();
                    break;
                case 3:
                    AppPreferences.setAllowVolume(!AppPreferences.isAllowVolume());
                    refreshActions6();
                    break;
                case 4:
                    showActionChooser(action, ScreenQuadrant.leftup, 1);
                    break;
                case 5:
                    showActionChooser(action, ScreenQuadrant.leftdown, 1);
                    break;
                case 6:
                    showActionChooser(action, ScreenQuadrant.rightup, 1);
                    break;
                case 7:
                    showActionChooser(action, ScreenQuadrant.rightdown, 1);
                    break;

                case 8:
                    showActionChooser(action, ScreenQuadrant.leftup, 2);
                    break;
                case 9:
                    showActionChooser(action, ScreenQuadrant.leftdown, 2);
                    break;
                case 10:
                    showActionChooser(action, ScreenQuadrant.rightup, 2);
                    break;
                case 11:
                    showActionChooser(action, ScreenQuadrant.rightdown, 2);
                    break;
                case 12:
                    // The swipe choosers preselect by ordinal() and store allActions()[i], so they
                    // assume allActions() lists values in ordinal order; a stored action with
                    // ordinal 4 highlights label 4, and picking label 4 stores allActions()[4].
                    ChoiceOptionsFragment choice = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player, PlayerAction.getLabels(context), AppPreferences.getLeftSwipeAction().ordinal());
                    choice.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                        @Override
                        public void onItemSelected(String s, int i) {
                            AppPreferences.setLeftSwipeAction(PlayerAction.allActions()[i]);
                            refreshActions6();

                        }
                    });
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice);
                    break;
                case 13:
                    // Same flow as row 12, bound to the right-swipe getter and setter.
                    ChoiceOptionsFragment choice2 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player, PlayerAction.getLabels(context), AppPreferences.getRightSwipeAction().ordinal());
                    choice2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                        @Override
                        public void onItemSelected(String s, int i) {
                            AppPreferences.setRightSwipeAction(PlayerAction.allActions()[i]);
                            refreshActions6();

                        }
                    });
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice2);
                    break;
            }
        }


        /**
         * Redraws every gesture row from AppPreferences. Quadrant rows are read through
         * per-quadrant getters with tap count 1 for ids 4 to 7 and 2 for ids 8 to 11, while the
         * chooser preselects through getActionMapping; both must resolve to the same stored value
         * for the label and the highlight to match. Each change is followed by notifyActionChanged
         * so the visible row updates.
         */
        public void refreshActions6() {
            Context context = getActivity();
            findAction(12).setDescription(AppPreferences.getLeftSwipeAction().getLabel(context));
            notifyActionChanged(findActionPosition(12));
            findAction(13).setDescription(AppPreferences.getRightSwipeAction().getLabel(context));
            notifyActionChanged(findActionPosition(13));
            findAction(4).setDescription(AppPreferences.getLeftUpDefault(1).getLabel(context));
            notifyActionChanged(findActionPosition(4));
            findAction(5).setDescription(AppPreferences.getLeftDownAction(1).getLabel(context));
            notifyActionChanged(findActionPosition(5));
            findAction(6).setDescription(AppPreferences.getRightUpAction(1).getLabel(context));
            notifyActionChanged(findActionPosition(6));
            findAction(7).setDescription(AppPreferences.getRightDownAction(1).getLabel(context));
            notifyActionChanged(findActionPosition(7));
            findAction(8).setDescription(AppPreferences.getLeftUpDefault(2).getLabel(context));
            notifyActionChanged(findActionPosition(8));
            findAction(9).setDescription(AppPreferences.getLeftDownAction(2).getLabel(context));
            notifyActionChanged(findActionPosition(9));
            findAction(10).setDescription(AppPreferences.getRightUpAction(2).getLabel(context));
            notifyActionChanged(findActionPosition(10));
            findAction(11).setDescription(AppPreferences.getRightDownAction(2).getLabel(context));
            notifyActionChanged(findActionPosition(11));

            // Brightness and volume rows show an on/off state rather than a label.
            setOnOffState(context, findAction(2), AppPreferences.isAllowBrightness());
            notifyActionChanged(findActionPosition(2));
            setOnOffState(context, findAction(3), AppPreferences.isAllowVolume());
            notifyActionChanged(findActionPosition(3));
        }

        /**
         * Opens a PlayerAction chooser for one quadrant and tap count. Both parameters are final
         * so the anonymous listener can capture them; the listener stores the pick under the
         * combined key and redraws all rows.
         */
        public void showActionChooser(GuidedAction action, final ScreenQuadrant quadrant, final int tapCount) {
            Context context = getActivity();
            // Preselection uses the ordinal of the current mapping, which assumes getLabels and
            // allActions() list actions in ordinal order.
            ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player, PlayerAction.getLabels(context), AppPreferences.getActionMapping(quadrant, tapCount).ordinal());
            fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                @Override
                public void onItemSelected(String s, int i) {
                    // stored under the quadrant name followed by the tap count
                    AppPreferences.putKeyedAction(quadrant.toString() + tapCount, PlayerAction.allActions()[i]);
                    refreshActions6();
                }
            });
            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
        }

        /**
         * Runs after the rows exist and on each later start, so descriptions reflect the current
         * mappings.
         */
        @Override
        public void onStart() {
            super.onStart();
            refreshActions6();
        }
    }

    /**
     * Row ids, grouped under two headers: 1 default player, 2 touch page, 3 remote page, 13
     * OverlayGravity choice, 4 landscape, 5 hibernation, 12 history size, 6 and 7 auto-close
     * delays, 8 aspect, 9 user agent, then 10 codec info, 14 video buffer and 11 software audio.
     * Descriptions of the chooser rows are left empty here and filled by refreshActions4.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        Context context = getActivity();
        actions.add(new GuidedAction.Builder(context).id(1).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_player)).title(R.string.settings_player_default).editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.settings_internalplayer).toUpperCase()).build());
        actions.add(new GuidedAction.Builder(context).id(2).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_touch_mode)).title(R.string.settings_internalplayer_touchaction).description(R.string.settings_internalplayer_touchaction_description).editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(3).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_remotecontrol)).title(R.string.settings_internalplayer_remotecontrol).description(R.string.settings_internalplayer_remotecontrol_description).editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(13).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list))
                .title(R.string.settings_internalplayer_time)
                .editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(4).title(R.string.settings_internalplayer_landscape).description(R.string.settings_internalplayer_landscape_description).build());
        actions.add(new GuidedAction.Builder(context).id(5).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_hibernation).description(R.string.settings_internalplayer_hibernation_description).build());
        actions.add(new GuidedAction.Builder(context).id(12).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_playerhistoryitems)
                .editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(6).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_autoclose_channels)
                .editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(7).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_autoclose_controls).
                editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(8).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_aspect)
                .editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(9).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_internalplayer_useragent)
                .editable(true).build());
        actions.add(new GuidedAction.Builder(context).id(-1).title(getString(R.string.player_internal_exo).toUpperCase()).build());
        actions.add(new GuidedAction.Builder(context).id(10).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info)).title(R.string.settings_exoplayer_mediacodecs).build());
        actions.add(new GuidedAction.Builder(context).id(14).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list)).title(R.string.settings_exoplayer_videobuffer).editable(true).build());

        actions.add(new GuidedAction.Builder(context).id(11).title(R.string.settings_exoplayer_softaudio).description(R.string.settings_exoplayer_softaudio_description)
                .build());


    }

    @Override
    public Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new Guidance(getString(R.string.settings_player),
                getString(R.string.settings_player_description),
                getString(R.string.settings), ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_player));
    }

    /**
     * Each branch toggles a boolean, opens a chooser or dialog, or pushes a nested page; every
     * path that changes a preference ends with refreshActions4 so the row follows the stored
     * value.
     */
    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        Context context = getContext();
        switch ((int) action.getId()) {
            case 1:
                // OpenWithFragment reports the chosen player as a string key, which is stored as
                // is; refreshActions4 turns it back into a label with PlayerMode.labelFor.
                OpenWithFragment fragment = OpenWithFragment.newWithHeader(action.getTitle().toString(), action.getDescription().toString(), getString(R.string.settings_player_default_description), R.drawable.tv_guidestep_player);
                fragment.setListener(new OpenWithFragment.OnPickListener() {
                    @Override
                    public void onItemPicked(String key) {
                        AppPreferences.setDefaultPlayer(key);
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            case 2:
                // A new page instance is made on each click; its state lives in AppPreferences, so
                // nothing is passed in.
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new TouchActionSettingsFragment());
                break;
            case 3:
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new RemoteControlSettingsFragment());
                break;
            case 4:
                AppPreferences.setPlayerLandscape(!AppPreferences.isPlayerLandscape());
                refreshActions4();
                break;
            case 5:
                AppPreferences.setHibernation(!AppPreferences.isHibernation());
                refreshActions4();
                break;
            case 6:
                // Intervals are stored as seconds while the chooser works by index: indexOfSeconds
                // maps the stored value to a label index, and getIntervalSeconds()[i] maps the
                // pick back. This needs getLabels and getIntervalSeconds to have the same order
                // and length.
                ChoiceOptionsFragment choice = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(), action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player,
                        RefreshIntervals.getLabels(context),
                        RefreshIntervals.indexOfSeconds(AppPreferences.getAutoCloseChannelsSeconds()));
                choice.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.setAutoCloseChannelsSeconds(RefreshIntervals.getIntervalSeconds()[i]);
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice);
                break;
            case 7:
                // Same interval chooser as row 6, bound to the controls auto-close delay.
                ChoiceOptionsFragment choice2 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_epgcatchup), R.drawable.tv_guidestep_player, RefreshIntervals.getLabels(context), RefreshIntervals.indexOfSeconds(AppPreferences.getAutoCloseControlsSeconds()));
                choice2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.setAutoCloseControlsSeconds(RefreshIntervals.getIntervalSeconds()[i]);
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice2);
                break;
            case 8:
                // Aspect chooser: preselects by the ordinal of getSortConfig() and stores
                // AspectModes.fromOrdinal(i) via putSourceKey, so AspectModes.getLabels must
                // follow the AspectModes ordinal order.
                ChoiceOptionsFragment choice3 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_interface), R.drawable.tv_guidestep_player, AspectModes.getLabels(context), AppPreferences.getSortConfig().ordinal());
                choice3.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.putSourceKey(AspectModes.fromOrdinal(i));
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice3);
                break;
            case 9:
                // Shows a text input prefilled with the current user agent; the entered text is
                // stored without checks, and cancel leaves the old value.
                DialogHelper.showInputDialogResDefault(context,
                        R.string.settings_internalplayer_useragent, R.string.settings_internalplayer_useragent,
                        R.string.useragent, R.string.ok, R.string.cancel,
                        AppPreferences.getPlayerUserAgent(), new DialogHelper.InputCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onResult(String result) {
                                AppPreferences.setPlayerUserAgent(result);
                                refreshActions4();
                            }
                        });
                break;
            case 10:
                // Any exception from reading the FFmpeg library version or building the message is
                // printed, and then no dialog appears.
                try {
                    DialogHelper.showMessage(context, "Library info", "Version: ".concat(FfmpegLibrary.getVersion()), "Ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 11:
                AppPreferences.setAudioSoftware(!AppPreferences.isAudioSoftware());
                refreshActions4();
                break;
            case 12:
                // Allowed history sizes come from an integer array resource and are shown as their
                // string forms. binarySearch needs the array ascending; with [10, 20, 50] and 20
                // stored it returns 1 to preselect, and choosing index 2 stores 50. A stored value
                // missing from the array gives a negative index.
                final int[] items = getResources().getIntArray(R.array.history_player_items);
                ChoiceOptionsFragment choice4 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_internalplayer_playerhistoryitems),
                        R.drawable.tv_guidestep_player, StringUtils.intsToStrings(items), Arrays.binarySearch(items, AppPreferences.getPlayerHistoryItems()));
                choice4.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.setPlayerHistoryItems(items[i]);
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice4);
                break;
            case 13:
                // OverlayGravity chooser: preselects by the ordinal of getLayoutKeyConfig() and
                // stores OverlayGravity.fromOrdinal(i) via putLanguageKey.
                ChoiceOptionsFragment choice5 = ChoiceOptionsFragment.newArrayInstance(
                        action.getTitle().toString(), action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_player), R.drawable.tv_guidestep_player,
                        OverlayGravity.getLabels(context), AppPreferences.getLayoutKeyConfig().ordinal());
                choice5.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.putLanguageKey(OverlayGravity.fromOrdinal(i));
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice5);
                break;
            case 14:
                // Video buffer chooser with the same ordinal round trip, read through
                // getSortOrderConfig() and written via putSortKey.
                ChoiceOptionsFragment choice6 = ChoiceOptionsFragment.newArrayInstance(
                        action.getTitle().toString(), action.getDescription().toString().toUpperCase(),
                        getString(R.string.settings_exoplayer_videobuffer),
                        R.drawable.tv_guidestep_player,
                        VideoBufferModes.getLabels(context), AppPreferences.getSortOrderConfig().ordinal());
                choice6.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        AppPreferences.putSortKey(VideoBufferModes.fromOrdinal(i));
                        refreshActions4();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choice6);
                break;
        }
    }

    /**
     * Redraws each value-bearing row of the top page from AppPreferences; notifying each row's
     * position after editing it makes the visible list redraw that row. Rows 2 and 3 only open
     * pages and are not touched.
     */
    public void refreshActions4() {
        Context context = getActivity();
        findAction(1).setDescription(PlayerMode.labelFor(context, AppPreferences.getDefaultPlayer()));
        notifyActionChanged(findActionPosition(1));
        findAction(13).setDescription(AppPreferences.getLayoutKeyConfig().getLabel(context));
        notifyActionChanged(findActionPosition(13));
        // Delays are shown through RefreshIntervals.formatInterval from the stored seconds, the
        // same values the chooser indexes.
        findActionById(6).setDescription(RefreshIntervals.formatInterval(context, AppPreferences.getAutoCloseChannelsSeconds()));
        notifyActionChanged(findActionPosition(6));
        findActionById(7).setDescription(RefreshIntervals.formatInterval(context, AppPreferences.getAutoCloseControlsSeconds()));
        notifyActionChanged(findActionPosition(7));
        findAction(8).setDescription(AppPreferences.getSortConfig().getLabel(context));
        notifyActionChanged(findActionPosition(8));
        findAction(9).setDescription(AppPreferences.getPlayerUserAgent());
        notifyActionChanged(findActionPosition(9));
        // Row 10 shows codec support from DeviceUtils as its description, while clicking it shows
        // the FFmpeg version instead.
        findAction(10).setDescription(DeviceUtils.getCodecSupport());
        notifyActionChanged(findActionPosition(10));
        // getQuantityString picks the plural form for the stored count and formats the count into
        // it, so a count of 1 uses the singular form; the result then goes through String.format
        // with no further arguments.
        findAction(12).setDescription(String.format(getResources().getQuantityString(R.plurals.items, AppPreferences.getPlayerHistoryItems(), AppPreferences.getPlayerHistoryItems())));
        notifyActionChanged(findActionPosition(12));
        findAction(14).setDescription(AppPreferences.getSortOrderConfig().getLabel(context));
        notifyActionChanged(findActionPosition(14));
        // The three toggle rows draw their on/off state from the stored booleans.
        setOnOffState(context, findAction(4), AppPreferences.isPlayerLandscape());
        notifyActionChanged(findActionPosition(4));
        setOnOffState(context, findAction(5), AppPreferences.isHibernation());
        notifyActionChanged(findActionPosition(5));
        setOnOffState(context, findAction(11), AppPreferences.isAudioSoftware());
        notifyActionChanged(findActionPosition(11));
    }


    /**
     * Runs after the action list exists and again on each later start, so the rows show current
     * values whenever this page starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshActions4();
    }


}
