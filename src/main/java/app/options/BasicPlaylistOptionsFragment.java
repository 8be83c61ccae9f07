/*
 * Builds a leanback guided-step menu of options for one playlist, from a serialized ChannelConfig
 * and a hide-channels flag held in the fragment arguments, and reports the user's choice to the
 * host activity as an Intent result. Most entries finish at once with their action id and -1 as
 * data. The sort-order (4) and view-mode (20) entries first open a ChoiceOptionsFragment
 * preselected at the current enum ordinal, and finish only once a position is picked, sending that
 * position. The numeric ids used in onCreateActions are the keys the activity reads back from
 * "action_id". Instances must come from newInstance, or getArguments() is null.
 */
package app.options;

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
import app.guidance.GuidedOptionsBaseFragment;

import app.channel.ChannelConfig;
import app.util3.StringUtils;
import app.tv.actions.GuidedStepHelper;

import androidx.leanback.widget.GuidedAction;
import androidx.fragment.app.FragmentActivity;

public class BasicPlaylistOptionsFragment extends GuidedOptionsBaseFragment {

    public BasicPlaylistOptionsFragment() {

    }

    /**
     * The argument keys "playlist" and "hide_channels" must match the keys read in onCreateActions
     * and onGuidedActionClicked. Putting them in the arguments Bundle lets them survive fragment
     * recreation.
     */
    public static BasicPlaylistOptionsFragment newInstance(ChannelConfig playlist,
                                                           boolean hideChannels) {
        BasicPlaylistOptionsFragment fragment = new BasicPlaylistOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("playlist", playlist);
        args.putBoolean("hide_channels", hideChannels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions,
                                Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        ChannelConfig playlist = (ChannelConfig) getArguments().getSerializable("playlist");
        // The -1 entry holds only the uppercased title. No case in onGuidedActionClicked matches
        // -1.
        actions.add(new GuidedAction.Builder(activity)
                        .id(-1L).title(getString(R.string.options_playlist).toUpperCase()).build()
        );
        // The description shows the label of the playlist's current sort order. Id 4 is handled by
        // the matching case in onGuidedActionClicked.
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
        // The -2 entries have no title or icon and sit between groups of entries.
        actions.add(new GuidedAction.Builder(activity).id(-2L).build());
        // The flag is inverted for display: hide_channels true shows "off" for the
        // show-hidden-channels entry.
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
        actions.add(new GuidedAction.Builder(activity).id(7L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_export))
                .title(R.string.option_export_m3u)
                .description(R.string.option_export_m3u_description)
                .build()
        );
        // Only one of ids 8 and 9 is added. The choice depends on the service state at the moment
        // the menu is built.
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

        // The ids used here are small, so the narrowing cast to int loses nothing.
        int actionId = (int) action.getId();
        switch (actionId) {

            case 20: {
                ChannelConfig mplist = (ChannelConfig) getArguments().getSerializable("playlist");
                // The label order must follow LayoutMode ordinals. The list is preselected by
                // ordinal, and the picked position is sent back as the result.
                ArrayList<String> modes = StringUtils.resolveLabels(getActivity(), LayoutMode.getLabelIds());


                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        modes, mplist.getViewModeTv().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int where) {
                        // where is the picked position; choosing the third label sends 2 as
                        // "result_data_long". The result must be set before finish() so the
                        // activity receives it.
                        finishWithResult(BasicPlaylistOptionsFragment.this, actionId, where);
                        finish();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;

            }

            case 4: {
                ChannelConfig mplist = (ChannelConfig) getArguments().getSerializable("playlist");
                ArrayList<String> modes = StringUtils.resolveLabels(getActivity(), SortOrder.getLabelIds());

                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        modes, mplist.getModeOrder().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int where) {
                        finishWithResult(BasicPlaylistOptionsFragment.this, actionId, where);
                        finish();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            }
            // Every other id, including the toggles 1–3, export 7 and the checker ids 8/9, ends
            // the menu at once with -1 as data.
            default: {
                setResultAction(actionId, -1);
                finish();
            }
        }

    }

    /**
     * The result is always RESULT_OK. Any earlier result set on the activity is overwritten. The
     * fragment must still be attached, or getActivity() returns null.
     */
    public final void setResultAction(int actionId, long resultData) {
        Intent activityResult = new Intent();
        activityResult.putExtra("action_id", actionId);
        activityResult.putExtra("result_data_long", resultData);
        getActivity().setResult(Activity.RESULT_OK, activityResult);
    }

    /**
     * This static form lets the anonymous listeners above set the result on the outer fragment.
     */
    public static void finishWithResult(BasicPlaylistOptionsFragment fragment, int actionId, long resultData) {
        fragment.setResultAction(actionId, resultData);
    }

}
