/*
 * Offers a guided-step menu for managing EPGs and returns the picked action to the hosting
 * activity, with an optional string. Most entries just report their id. Filter by tag first loads
 * folder names through ActionTask and opens a choice list whose picked label becomes the returned
 * string. The parse entry starts or stops EPG work via EpgWorkScheduler before reporting. Results
 * carry "action_id" and "result_data_string", the latter null for every entry except tag
 * filtering.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.database.DatabaseManager;

import app.dialog.TagSelectDialog;

import app.epg.EpgWorkScheduler;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.task.ActionTask;

import app.tv.actions.GuidedStepHelper;

import app.util.UrlChecker;

import app.util3.StringUtils;

import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class EpgManageFragment extends GuidedOptionsBaseFragment
{

    /**
     * Ids are the values returned under "action_id"; they must stay unique and distinct from the
     * -1 header and -2 separator ids.
     */
    private static final int FILTER_ALL = 1;

    private static final int FILTER_TAG = 2;

    private static final int PARSE_EPG = 4;

    private static final int URLCHECKER_START = 5;

    private static final int SORT_MODE = 3;

    private static final int URLCHECKER_STOP = 6;


    /**
     * Takes no arguments, because the entries depend only on scheduler and URL checker state at
     * build time.
     */
    public static EpgManageFragment newInstance()
    {
        return new EpgManageFragment();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState)
    {
        FragmentActivity ctx = getActivity();

        // add category
        actions.add(new GuidedAction.Builder(ctx)
                .id(-1L)
                .title(R.string.options_manageepgs)
                .build()
        );

        // filter all
        actions.add(new GuidedAction.Builder(ctx)
                .id(FILTER_ALL)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_all)
                .description(R.string.option_view_all_description)
                .build()
        );

        // filter by tag
        actions.add(new GuidedAction.Builder(ctx)
                .id(FILTER_TAG)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_view_tag)
                .description(R.string.option_view_tag_description)
                .checked(true)
                .build()
        );

        // sort action
        actions.add(new GuidedAction.Builder(ctx)
                .id(SORT_MODE)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_sort))
                .title(R.string.option_sortmode)
                .description(R.string.option_sortmode_description)
                .build()
        );

        // separator
        actions.add(new GuidedAction.Builder(ctx)
                .id(-2L)
                .build()
        );

        // parse epgs
        actions.add(new GuidedAction.Builder(ctx)
                .id(PARSE_EPG)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_update))
                .title(EpgWorkScheduler.isComplexWorkActive() ? R.string.stop_parse : R.string.run_parse)
                .description(EpgWorkScheduler.isComplexWorkActive() ? R.string.stop_parse_description : R.string.run_parse_description)
                .build()
        );

        // url check
        if(UrlChecker.isServiceRunning()) {
            // The URL checker row is either stop or start depending on whether the service is
            // running when the menu is built, so ids 5 and 6 never appear together.
            actions.add(new GuidedAction.Builder(ctx)
                    .id(URLCHECKER_STOP)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build()
            );
        }
        else {
            actions.add(new GuidedAction.Builder(ctx)
                    .id(URLCHECKER_START)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build()
            );
        }
    }

    /**
     * Picking FILTER_TAG defers the result until a tag is chosen. PARSE_EPG checks
     * isComplexWorkActive again at click time, calling prepareQueues if work is active and
     * scheduleAppend otherwise, so its effect follows the current state even if the label was
     * built earlier. Every other id is reported with a null string.
     */
    @Override
    public void onGuidedActionClicked(GuidedAction action)
    {
        int actionId = (int) action.getId();

        if(actionId == FILTER_TAG) {
            // run fills the tags field and onDone reads it, so the list is shared between the two
            // callbacks of this task.
            ActionTask.execute(new ActionTask.ActionTaskCallback()
            {
                private List<String> tags;

                @Override
                public void run()
                {
                    // load all tags
                    tags = StringUtils.hashOf(DatabaseManager.getDatabase().getFolderDao().getFolderNames());
                }

                @Override
                public void onDone()
                {
                    // Null or empty tags show a warning instead; no result is set and this menu
                    // stays open.
                    if(tags != null && tags.size() > 0) {
                        // The choice opens with the first row selected.
                        final ChoiceOptionsFragment choiceFragment = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(), TagSelectDialog.collectTags(tags, ","), 0);
                        choiceFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener()
                        {
                            // The picked label text, not its index, is sent back as the result
                            // string; ordinal is ignored.
                            @Override
                            public void onItemSelected(String data, int ordinal)
                            {
                                // send result data
                                sendResult(actionId, data);

                                // close guided step
                                closeStep();
                            }
                        });

                        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choiceFragment);
                    }
                    // or show notification
                    else {
                        ToastExtended.showWarning(getActivity(), R.string.toast_empty_tags);
                    }
                }
            });
        }
        else if(actionId == PARSE_EPG) {
            // stop running update or start a new one
            if(EpgWorkScheduler.isComplexWorkActive())
                EpgWorkScheduler.prepareQueues();
            else
                EpgWorkScheduler.scheduleAppend();

            // send result data
            sendResult(actionId, null);

            // close guided step
            closeStep();
        }
        else {
            // send result data
            sendResult(actionId, null);

            // close guided step
            closeStep();
        }
    }

    //
    // handle result
    //

    public final void sendResult(int actionId, @Nullable String resultString)
    {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        // For every id but FILTER_TAG this is null, so readers must handle a missing string.
        intent.putExtra("result_data_string", resultString);

        // Must run while attached; a later call replaces any earlier result.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
