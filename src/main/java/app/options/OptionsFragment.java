/*
 * Builds a guided-step menu of history options and returns the clicked action to the hosting
 * activity as a result Intent. onCreateActions fills the list with a title-only entry (id -1),
 * blank entries (id -2) and numbered actions; the URL checker entry is chosen by whether
 * UrlChecker reports its service running. onGuidedActionClicked opens a nested choice list for
 * sort order (1) or layout mode (7) and saves the pick to AppPreferences before reporting, while
 * any other id is reported at once. Reporting always goes through setResultAction and then
 * finishStep.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import app.device.AppPreferences;
import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;
import app.settings.LayoutMode;
import app.settings.SortOrder;
import app.tv.actions.GuidedStepHelper;
import app.util.UrlChecker;
import app.util3.StringUtils;

import androidx.core.content.ContextCompat;

public class OptionsFragment extends GuidedOptionsBaseFragment {

    /**
     * Lets the anonymous selection listeners below set the result on the enclosing step by passing
     * OptionsFragment.this.
     */
    public static void setResultActionFor(OptionsFragment step, long actionId) {
        step.setResultAction(actionId);
    }

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(getString(R.string.options_history).toUpperCase())
                .build());

        // The description shows the label of the layout mode stored when the actions were built,
        // so it changes only when this list is rebuilt.
        actions.add(new GuidedAction.Builder(activity)
                .id(7)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_modeview))
                .title(R.string.modeview)
                .description(AppPreferences.getHistoryLayoutMode().getLabel(activity))
                .checked(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        // The description shows the current sort order's label, read from AppPreferences when the
        // list is built.
        actions.add(new GuidedAction.Builder(activity)
                .id(1)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_order))
                .title(R.string.option_changeorder)
                .description(AppPreferences.getHistorySortOrder().getLabel(getActivity()))
                .checked(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_groupoperations))
                .title(R.string.option_groupoperationmode)
                .description(R.string.option_groupoperationmode_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(3)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_clear))
                .title(R.string.clear)
                .description(R.string.options_history_clear_description)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(4)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_export))
                .title(R.string.option_export_m3u)
                .description(R.string.option_export_m3u_description)
                .build());

        // The checker entry's id encodes the service state at build time: 6 (stop) while running,
        // 5 (start) otherwise, so the caller can tell which one was chosen from the id alone.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(6)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(5)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build());
        }
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        // GuidedAction ids are longs; every id used here fits in an int, so the narrowing keeps
        // its value for the switch.
        int actionId = (int) action.getId();
        switch (actionId) {
            case 1:
                // The current order's ordinal is passed as the preselected position, and the
                // picked position is mapped back with SortOrder.fromOrdinal, so the label list
                // must follow SortOrder's ordinal order; for example, picking position 0 stores
                // fromOrdinal(0).
                ChoiceOptionsFragment stepFragment = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        StringUtils.resolveLabels(getActivity(), SortOrder.getShortLabelIds()),
                        AppPreferences.getHistorySortOrder().ordinal());
                stepFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String result, int position) {
                        AppPreferences.setHistorySortOrder(SortOrder.fromOrdinal(position));
                        // The result (id 1) is set only after the new order is saved, and
                        // finishStep then closes this step.
                        OptionsFragment.setResultActionFor(OptionsFragment.this, action.getId());
                        finishStep();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), stepFragment);
                break;

            case 7:
                ChoiceOptionsFragment stepFragment2 = ChoiceOptionsFragment.newSimpleListInstance(
                        action.getTitle().toString().toUpperCase(),
                        StringUtils.resolveLabels(getActivity(), LayoutMode.getLabelIds()),
                        AppPreferences.getHistoryLayoutMode().ordinal());
                stepFragment2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String result, int position) {
                        // setHistoryLayoutMode writes the key that getHistoryLayoutMode reads for
                        // the preselection above.
                        AppPreferences.setHistoryLayoutMode(LayoutMode.fromOrdinal(position));
                        OptionsFragment.setResultActionFor(OptionsFragment.this, action.getId());
                        finishStep();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), stepFragment2);
                break;

            default:
                // Ids 2, 3, 4, 5 and 6, and also the -1 and -2 entries if clicked, are reported
                // without saving anything.
                setResultAction(action.getId());
                finishStep();
                break;
        }
    }

    /**
     * Stores the id as an int under "action_id" with RESULT_OK; it does not close the step, so
     * callers follow it with finishStep, and it needs an attached activity.
     */
    public final void setResultAction(long actionId) {
        Intent intent = new Intent();
        intent.putExtra("action_id", (int) actionId);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

}
