/*
 * Builds the full playlist options menu in the same way as the basic variant. It adds group
 * operations, sort mode, reset and a parental-control category entry. The category entry appears
 * only when the "list_cat" argument is non-empty. onCreateActions deserializes the playlist once
 * into the public field playlist. The click handler and CategoryDialogAction both read that field,
 * so clicks depend on the actions having been created first. The category entry runs through
 * ParentControlManager, then a CheckboxOptionsFragment. The confirmed names go back as a
 * string-list extra next to the usual action id and long data.
 */
package app.options;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.util.UrlChecker;

import app.settings.LayoutMode;
import app.settings.SortOrder;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.CheckboxOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.parentcontrol.ParentControlManager;
import app.channel.ChannelConfig;
import app.bookmarks.PlaylistViewModel2;
import app.util3.StringUtils;
import app.tv.actions.GuidedStepHelper;

import androidx.leanback.widget.GuidedAction;
import app.callback.Callback;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

public class PlaylistOptionsFragment extends GuidedOptionsBaseFragment {

    /**
     * This field is null until onCreateActions runs. The view-mode and sort-order cases and the
     * category dialog read it.
     */
    public ChannelConfig playlist;

    public PlaylistOptionsFragment() {

    }

    /**
     * listcat may be null or empty. In that case the category entry is left out of the menu.
     */
    public static PlaylistOptionsFragment newInstance(ChannelConfig playlist,
                                                      boolean hideChannels,
                                                      ArrayList<String> listcat) {
        PlaylistOptionsFragment fragment = new PlaylistOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("playlist", playlist);
        args.putBoolean("hide_channels", hideChannels);
        args.putStringArrayList("list_cat", listcat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions,
                                Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The deserialized playlist is cached in the field, so later handlers reuse this instance
        // instead of reading the Bundle again.
        playlist = (ChannelConfig) getArguments().getSerializable("playlist");

        actions.add(new GuidedAction.Builder(activity)
                        .id(-1L).title(getString(R.string.options_playlist).toUpperCase()).build()

        );

        actions.add(new GuidedAction.Builder(activity).id(4L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_order))
                        .title(R.string.option_changeorder)
                        .description(playlist.getModeOrder().getLabel(activity))
                        .checked(true)
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(20L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_modeview))
                        .title(R.string.modeview)
                        .description(playlist.getViewModeTv().getLabel(activity))
                        .checked(true)
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        actions.add(new GuidedAction.Builder(activity).id(1L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channel_show))
                        .title(R.string.option_playlistchannel_showhiddenchannel)
                        .description(getOnOffText(activity, !getArguments().getBoolean("hide_channels")))
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(2L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_numberchanner))
                        .title(R.string.option_playlistchannel_showchannelnumber)
                        .description(getOnOffText(activity, playlist.isShowNumber()))
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(3L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_normalizeicon))
                        .title(R.string.option_playlistchannel_shownormalizeicon)
                        .description(getOnOffText(activity, playlist.isNormalizeIcon()))
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        actions.add(new GuidedAction.Builder(activity).id(5L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_groupoperations))
                        .title(R.string.option_groupoperationmode)
                        .description(R.string.option_groupoperationmode_description)
                        .build()
        );

        actions.add(new GuidedAction.Builder(activity).id(10L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_sort))
                        .title(R.string.option_sortmode)
                        .description(R.string.option_sortmode_description)
                        .build()
        );

        // The category list is read here to decide whether to offer the parental-control entry.
        // CategoryDialogAction reads it again later.
        ArrayList<String> listcategories = getArguments().getStringArrayList("list_cat");
        // When listcat is null or empty, both this separator and entry 21 are skipped.
        if (listcategories != null && listcategories.size() > 0) {
            actions.add(new GuidedAction.Builder(activity).id(-2L).build());

            // The description counts the selected names. Three selected gives the On label
            // followed by "(3)". Zero gives the Off label. playlist.options must be non-null here.
            Integer totalcat = playlist.options.getSelectedNames().size();
            actions.add(new GuidedAction.Builder(activity).id(21L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_parentcontrol_on))
                  .title(R.string.option_parentcontrol_categories)
                  .description(totalcat > 0 ? (getString(R.string.on) + "(" + totalcat + ")") : getString(R.string.off))
                  .build()
          );
        }

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        // Reset (6) and export (7) have no case of their own; they finish through the default
        // branch.
        actions.add(new GuidedAction.Builder(activity).id(6L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_reset))
                .title(R.string.option_reset_playlist)
                .description(R.string.option_reset_playlist_description)
                .build()
        );
        actions.add(new GuidedAction.Builder(activity).id(7L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_export))
                .title(R.string.option_export_m3u)
                .description(R.string.option_export_m3u_description)
                .build()
        );
        // Only one of ids 8 and 9 is added, depending on the service state when the menu is built.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity).id(9L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build()

            );
        } else {

            actions.add(new GuidedAction.Builder(activity).id(8L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build()

            );

        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        int actionId = (int) action.getId();
        switch (actionId) {

            case 20: {
                // The labels must follow LayoutMode ordinal order, because the preselected index
                // is the current ordinal and the picked position is returned.
                ArrayList<String> modes = StringUtils.resolveLabels(getActivity(), LayoutMode.getLabelIds());
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        modes, playlist.getViewModeTv().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int where) {
                        // The position goes back as long data with a null list. finish() comes
                        // after the result is set.
                        finishWithResult(PlaylistOptionsFragment.this, actionId, where, null);
                        finish();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            }

            case 4: {
                // The labels follow SortOrder ordinal order. The picked position is returned as
                // the long result in the same way as for view mode.
                ArrayList<String> modes = StringUtils.resolveLabels(getActivity(), SortOrder.getLabelIds());
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        modes, playlist.getModeOrder().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int where) {
                        finishWithResult(PlaylistOptionsFragment.this, actionId, where, null);
                        finish();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            }

            case 21: {

                // The host activity must be an ActivityTouchBase, or this cast throws.
                // CategoryDialogAction is passed as the callback that opens the category
                // checklist.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) getActivity(), true, new CategoryDialogAction(this, actionId));

                break;
            }


            // Ids 1, 2, 3, 5, 6, 7, 8, 9 and 10 finish at once with -1 and no list.
            default: {
                setResultAction(actionId, -1, null);
                finish();
            }
        }
    }

    /**
     * Static helper used from the nested listener classes to set the result on a given fragment.
     */
    public static void finishWithResult(PlaylistOptionsFragment fragment, int actionId, long resultData, ArrayList<String> resultDataList) {
        fragment.setResultAction(actionId, resultData, resultDataList);
    }

    /**
     * All three extras are always written. "result_data_arraystring" is null except when
     * categories are confirmed. The result is always RESULT_OK, and the fragment must still be
     * attached.
     */
    public final void setResultAction(int actionId, long resultData, ArrayList<String> resultDataList) {
        Intent activityResult = new Intent();
        activityResult.putExtra("action_id", actionId);
        activityResult.putExtra("result_data_long", resultData);
        activityResult.putExtra("result_data_arraystring", resultDataList);
        getActivity().setResult(Activity.RESULT_OK, activityResult);
    }

    /**
     * Keeps the fragment and action id so the category dialog can later report back with id 21.
     */
    private class CategoryDialogAction implements Callback {

        private final PlaylistOptionsFragment fragment;
        private final int actionId;

        public CategoryDialogAction(PlaylistOptionsFragment fragment, int actionId) {
            this.fragment = fragment;
            this.actionId = actionId;
        }

        @Override
        public void onComplete() {
            // toCheckedArrays pairs the category names from "list_cat" with checked flags derived
            // from the cached playlist. first holds the names and second holds the flags, so both
            // arrays line up by index.
            Pair<String[], boolean[]> cats = PlaylistViewModel2.toCheckedArrays(fragment.getArguments().getStringArrayList("list_cat"), fragment.playlist);
            CheckboxOptionsFragment dialog = CheckboxOptionsFragment.newInstance(
                  fragment.getString(R.string.options_playlist),
                  fragment.getString(R.string.parentcontrol_categories_select),
                  fragment.getString(R.string.option_parentcontrol_categories),
                  R.drawable.tv_guidestep_patentcontrol,
                  cats.first, null, null, cats.second);
            // The listener wraps this callback, which gives it access to the fragment and action
            // id when the selection is confirmed.
            dialog.setSelectionListener(new CategorySelectionListener(this));
            GuidedStepHelper.showGuidedStep(fragment.getParentFragmentManager(), dialog);

        }

        private class CategorySelectionListener implements CheckboxOptionsFragment.OnSelectionListener {

            private final CategoryDialogAction action;

            public CategorySelectionListener(CategoryDialogAction action) {
                this.action = action;
            }

            @Override
            public void onSelectionConfirmed(ArrayList<String> selection) {
                // The confirmed category names are returned with -1 as long data. The activity
                // then receives action id 21 together with the list.
                finishWithResult(action.fragment, action.actionId, -1, selection);
                action.fragment.finish();
            }
        }
    }

}
