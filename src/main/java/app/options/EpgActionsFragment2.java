/*
 * Shows a guided-step menu of EPG actions for one playlist and reports the picked id to the
 * hosting activity. newInstance stores the playlist in the arguments, onCreateActions reads it
 * into the playlist field, and onGuidedActionClicked uses that field, so actions must be built
 * before any click. The channel filter toggle and the three parse entries act here. Every click
 * then sets the result and closes the step, and the static runAction lets the caller handle ids 1,
 * 6 and 7 after receiving that result.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.work.WorkInfo;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.epg.EpgMaintenance;

import app.guidance.GuidedOptionsBaseFragment;

import app.channel.PlaylistConfig;

import app.util3.WorkStateUtils;

import app.callback.ActionCallback;
import app.callback.DoneCallback;

import androidx.leanback.widget.GuidedAction;

import androidx.core.content.ContextCompat;

public class EpgActionsFragment2 extends GuidedOptionsBaseFragment
{

    /**
     * These values are the ids sent back under "action_id". runAction matches them by literal
     * value, so 6 and 7 must stay equal to CLEAR_PROGRAMMES and CLEAR_ALL.
     */
    private static final int FILTER_CHANNELS = 1;

    private static final int PARSE_EPG = 2;

    private static final int PARSE_EPG_SOFT = 3;

    private static final int PARSE_EPG_HARD = 4;

    private static final int PARSE_EPG_STOP = 5;

    private static final int CLEAR_PROGRAMMES = 6;

    private static final int CLEAR_ALL = 7;

    /**
     * Null until onCreateActions fills it from the arguments.
     */
    public PlaylistConfig playlist;

    public static void runAction(@NonNull Context context, TvActivityContracts.ContractResult result, PlaylistConfig playlist, DoneCallback callback)
    {

        // A null result returns at once without running the callback, and an id other than 1, 6 or
        // 7 never runs it either.
        if(result == null) return;

        switch (result.actionId)
        {
            // Value 1 runs the callback straight away with no maintenance work.
            case 1: // refresh
                callback.onDone();
                break;
            case 6: // remove program epg
                // For the two clears, the callback runs only from onSuccess, and playlist must be
                // non-null here.
                EpgMaintenance.clearProgramEpg(context, playlist.getId(), new ActionCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        callback.onDone();
                    }
                });
                break;
            case 7: // remove all epg
                EpgMaintenance.clearChannelEpg(context, playlist.getId(), new ActionCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        callback.onDone();
                    }
                });
                break;
        }
    }

    /**
     * The playlist is stored as a Serializable under "object", the same key onCreateActions reads
     * back. Instances should be made here, since otherwise getArguments() is null and building the
     * actions fails.
     */
    public static EpgActionsFragment2 newInstance(PlaylistConfig playlist)
    {
        EpgActionsFragment2 instance = new EpgActionsFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", playlist);

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState)
    {
        Context ctx = getActivity();
        playlist = (PlaylistConfig) getArguments().getSerializable("object");

        // check complex epg parse
        WorkInfo.State epgParse = WorkStateUtils.findStateByTag("EpgParseWork" + playlist.getId(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);

        // The header row uses the playlist name in upper case, so the name must be non-null.
        actions.add(new GuidedAction.Builder(ctx)
                .id(-1L)
                .title(playlist.name.toUpperCase())
                .build());

        // filter channels
        actions.add(new GuidedAction.Builder(ctx)
                .id(FILTER_CHANNELS)
                .icon(getCheckmarkDrawable(ctx, AppPreferences.isChannelEnabled(playlist.getId())))
                .title(R.string.option_epg_onlyusedchannels)
                .description(getOnOffText(ctx, AppPreferences.isChannelEnabled(playlist.getId())))
                .build());

        // separator
        actions.add(new GuidedAction.Builder(ctx)
                .id(-2L)
                .build());

        // refresh
        actions.add(new GuidedAction.Builder(ctx)
                .id(PARSE_EPG)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_update))
                .title(R.string.refresh)
                .build());

        // A null state from the lookup for "EpgParseWork" plus the playlist id, in ENQUEUED or
        // RUNNING state, is taken as no parse under way. Then soft and hard parse are offered;
        // otherwise only a stop entry is shown, so the two sets never appear together.
        if(epgParse == null)
        {
            // soft append
            actions.add(new GuidedAction.Builder(ctx)
                    .id(PARSE_EPG_SOFT)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_update))
                    .title(R.string.parse_soft)
                    .build());

            // hard replace
            actions.add(new GuidedAction.Builder(ctx)
                    .id(PARSE_EPG_HARD)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_update))
                    .title(R.string.parse_hard)
                    .build());
        }
        else
        {
            actions.add(new GuidedAction.Builder(ctx)
                    .id(PARSE_EPG_STOP)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_stop))
                    .title(R.string.stop_parse)
                    .build());
        }

        // separator
        actions.add(new GuidedAction.Builder(ctx)
                .id(-2L)
                .build());

        // clear programmes
        actions.add(new GuidedAction.Builder(ctx)
                .id(CLEAR_PROGRAMMES)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_delete))
                .title(R.string.clear_program_epg)
                .build());

        // remove all
        actions.add(new GuidedAction.Builder(ctx)
                .id(CLEAR_ALL)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_delete))
                .title(R.string.clear_all_epg)
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action)
    {
        Activity ctx = getActivity();
        // Reads the field set in onCreateActions, which is null until the actions are built.
        long playlistId = playlist.getId();

        int actionId = (int) action.getId();
        // Only four ids do work here. PARSE_EPG, CLEAR_PROGRAMMES and CLEAR_ALL are just reported,
        // and the clears are carried out later through runAction.
        switch (actionId)
        {
            case FILTER_CHANNELS: // only used channels
            {
                // Flips the stored flag for this playlist, e.g. false becomes true. The icon and
                // description built from it change only when the menu is rebuilt.
                boolean result = !AppPreferences.isChannelEnabled(playlistId);
                AppPreferences.putChannelEnabled(playlistId, result);
                break;
            }
            case PARSE_EPG_SOFT: // parse new epg
            {
                EpgMaintenance.parseEpg(playlistId);
                break;
            }
            case PARSE_EPG_HARD: // parse new epg
            {
                EpgMaintenance.parseEpgWith(playlistId, false);
                break;
            }
            case PARSE_EPG_STOP: // stop parser
            {
                EpgMaintenance.parseEpgForce(playlistId);
                break;
            }
        }

        // send action
        sendResult(actionId);
        // Every click, handled above or not, reaches here, so the result is always set before the
        // step closes.
        closeStep();
    }

    //
    // handle result
    //

    public final void sendResult(int actionId)
    {
        // Only the id travels back under "action_id" and the playlist is not included, so the
        // caller must already hold it to pass to runAction.
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);

        // Needs the fragment attached, as getActivity() supplies the activity whose result is set.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
