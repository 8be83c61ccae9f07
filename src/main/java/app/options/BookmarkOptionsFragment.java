/*
 * Builds a leanback guided-step menu of bookmark options and hands the picked action id back to
 * the hosting activity as its result. onCreateActions decides which entries appear from the stored
 * browsing mode and from whether the URL checker service is running. onGuidedActionClicked either
 * opens a nested choice list for sort order or layout mode, saving the pick in AppPreferences
 * before reporting, or reports the id at once. Each reporting path calls sendResult, which sets
 * RESULT_OK with the id under "action_id", and then closes the step.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.device.AppPreferences;

import app.util.UrlChecker;

import app.settings.BrowsingMode;
import app.settings.LayoutMode;
import app.settings.SortOrder;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.tv.actions.GuidedStepHelper;

import app.util3.StringUtils;

import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class BookmarkOptionsFragment extends GuidedOptionsBaseFragment
{

    /**
     * Action ids are also the values sent back under "action_id", so each must stay unique and
     * clear of -1 and -2, which this menu uses for its header and separator rows.
     */
    private static final int FOLDER_ADD_ACTION = 1;

    private static final int CONFIG_MODEVIEW = 2;

    private static final int ORDER_MODE_ACTION = 5;

    private static final int MODE_ACTION = 9;

    private static final int GROUP_OPERATION_MODE = 3;

    private static final int SORT_MODE = 4;

    private static final int EXPORT_M3U = 6;

    private static final int URLCHECKER_START = 7;

    private static final int URLCHECKER_STOP = 8;

    /**
     * True for exactly four ids: 1, 2, 5 and 9. For example, GROUP_OPERATION_MODE (3) or
     * EXPORT_M3U (6) give false. Ids 5 and 9 are the two entries whose choice is saved inside this
     * fragment.
     */
    public static boolean needsConfirmation(int actionId)
    {
        return actionId == FOLDER_ADD_ACTION ||
                actionId == CONFIG_MODEVIEW ||
                actionId == ORDER_MODE_ACTION ||
                actionId == MODE_ACTION;
    }

    /**
     * Takes no arguments, because everything the menu shows is read from AppPreferences and
     * UrlChecker when the actions are built.
     */
    public static BookmarkOptionsFragment newInstance()
    {
        return new BookmarkOptionsFragment();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState)
    {
        FragmentActivity ctx = getActivity();
        // Read once per build, this value decides whether the folder entries appear. It also
        // decides the wording of the view-mode entry, whose title names the other mode (list when
        // in folders, folder otherwise) while its description shows the current one.
        BrowsingMode browsingMode = AppPreferences.getLayoutConfig();

        // add category
        actions.add(new GuidedAction.Builder(ctx)
                .id(-1L)
                .title(R.string.options_bookmarks)
                .build()
        );

        // The folder add entry and the separator after it exist only in folders mode, so in any
        // other mode id 1 is never offered.
        if(browsingMode == BrowsingMode.folders) {
            // add a folder
            actions.add(new GuidedAction.Builder(ctx)
                    .id(FOLDER_ADD_ACTION)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_folder))
                    .title(R.string.folder_add)
                    .description(R.string.folder_add_description)
                    .build()
            );

            // separator
            actions.add(new GuidedAction.Builder(ctx)
                    .id(-2L)
                    .build()
            );
        }

        // config modeview
        actions.add(new GuidedAction.Builder(ctx)
                .id(CONFIG_MODEVIEW)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_linkepg))
                .title(browsingMode == BrowsingMode.folders ? R.string.options_bookmarks_modeview_list : R.string.options_bookmarks_modeview_folder)
                .description(getString(R.string.selected).concat(": ").concat(browsingMode.getLabel(ctx)))
                .build()
        );

        // layout modeview
        actions.add(new GuidedAction.Builder(ctx)
                .id(MODE_ACTION)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_modeview))
                .title(R.string.modeview)
                .description(AppPreferences.getBookmarksLayoutMode().getLabel(ctx))
                .checked(true)
                .build()
        );

        // sort direction
        actions.add(new GuidedAction.Builder(ctx)
                .id(ORDER_MODE_ACTION)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_order))
                .title(R.string.option_changeorder)
                .description(AppPreferences.getBookmarksSortOrder().getLabel(getActivity()))
                .checked(true)
                .build()
        );

        // separator
        actions.add(new GuidedAction.Builder(ctx)
                .id(-2L)
                .build()
        );

        // group operation mode
        actions.add(new GuidedAction.Builder(ctx)
                .id(GROUP_OPERATION_MODE)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_groupoperations))
                .title(R.string.option_groupoperationmode)
                .description(R.string.option_groupoperationmode_description)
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

        // m3u export
        actions.add(new GuidedAction.Builder(ctx)
                .id(EXPORT_M3U)
                .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_export))
                .title(R.string.option_export_m3u)
                .description(R.string.option_export_m3u_description)
                .build()
        );

        // url check
        if(UrlChecker.isServiceRunning()) {
            // stop service
            actions.add(new GuidedAction.Builder(ctx)
                    .id(URLCHECKER_STOP)
                    .icon(ContextCompat.getDrawable(ctx, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build()
            );

        }
        else {
            // start service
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
     * Two ids open a second step and report only after a choice. Every other id is reported
     * straight away and left to the receiver to carry out, including view-mode toggle, folder add,
     * group operations, sort, export and URL checker start or stop.
     */
    @Override
    public void onGuidedActionClicked(GuidedAction action)
    {
        // get action id
        int actionId = (int) action.getId();
        // The choice list preselects the current sort order's ordinal as its index and maps the
        // picked index back with SortOrder.fromOrdinal, so it relies on getLabelIds listing labels
        // in ordinal order. For example, picking the third row stores the constant with ordinal 2.
        if(actionId == ORDER_MODE_ACTION)
        {
            // The list is read with getBookmarksSortOrder and saved with setBookmarksSortOrder,
            // and the subtitle in onCreateActions uses the getter; keep the pair matched so the
            // saved value shows on reopen.
            final ChoiceOptionsFragment choiceFragment = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(), StringUtils.resolveLabels(getActivity(), SortOrder.getLabelIds()), AppPreferences.getBookmarksSortOrder().ordinal());
            // The preference is written before the result is set and the step closed, so the
            // stored order is already updated when the result is set. Backing out of the list sets
            // nothing, since only this listener reports.
            choiceFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener()
            {
                @Override
                public void onItemSelected(String data, int ordinal)
                {
                    // save order
                    AppPreferences.setBookmarksSortOrder(SortOrder.fromOrdinal(ordinal));

                    // send result data
                    sendResult(actionId);

                    // close guided step
                    closeStep();
                }
            });

            // Opened through the parent fragment manager; this menu is closed only from the
            // listener, after a pick.
            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choiceFragment);
        }
        else if(actionId == MODE_ACTION)
        {
            // Same pattern as the order choice, using LayoutMode ordinals; getBookmarksLayoutMode
            // is read and setBookmarksLayoutMode is written.
            final ChoiceOptionsFragment choiceFragment = ChoiceOptionsFragment.newSimpleListInstance(action.getTitle().toString().toUpperCase(), StringUtils.resolveLabels(getActivity(), LayoutMode.getLabelIds()), AppPreferences.getBookmarksLayoutMode().ordinal());
            // Picking a row stores LayoutMode.fromOrdinal of its index, so LayoutMode.getLabelIds
            // must list labels in ordinal order for the preselected and saved values to match.
            choiceFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener()
            {
                @Override
                public void onItemSelected(String data, int ordinal)
                {
                    // save new layout
                    AppPreferences.setBookmarksLayoutMode(LayoutMode.fromOrdinal(ordinal));

                    // send result data
                    sendResult(actionId);

                    // close guided step
                    closeStep();
                }
            });

            GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choiceFragment);
        }
        else
        {
            // send result data
            sendResult(actionId);

            // close guided step
            closeStep();
        }
    }

    //
    // handle result
    //

    public final void sendResult(int actionId)
    {
        // A fresh intent carries only the id; the receiver tells the actions apart by this
        // "action_id" extra.
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);

        // Uses getActivity(), so it must run while the fragment is attached; a later call replaces
        // an earlier result.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
