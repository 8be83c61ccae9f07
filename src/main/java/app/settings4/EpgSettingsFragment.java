/*
 * Builds a Leanback guided-step settings screen for programme-guide and catch-up options.
 * onCreateActions lays out rows by id. onGuidedActionClicked either flips a boolean preference
 * (ids 1 and 5) or pushes a ChoiceOptionsFragment listing the values of an integer array resource
 * and stores the chosen one. Every change and every resume calls refreshSummaries, which reads
 * AppPreferences back into row descriptions and checkmark icons, so the row ids must match across
 * all three methods.
 */
package app.settings4;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;
import java.util.List;

import app.device.AppPreferences;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.tv.actions.GuidedStepHelper;

import app.util3.StringUtils;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

public class EpgSettingsFragment extends GuidedOptionsBaseFragment {

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // Rows 1 and 5 are toggles. They are built without an icon because refreshSummaries sets a
        // checkmark icon reflecting the current preference.
        actions.add(new GuidedAction.Builder(context)
                .id(1)
                .title(R.string.settings_сheckincorrecttime)
                .description(R.string.settings_сheckincorrecttime_description)
                .build());


        // Header rows share id -1 and have no case in the click switch, so selecting them does
        // nothing.
        actions.add(new GuidedAction.Builder(context)
                .id(-1)
                .title(getString(R.string.settings_epg).toUpperCase())
                .build());

        // Rows 3, 4, 6 and 7 start without descriptions; refreshSummaries fills each with its
        // current value.
        actions.add(new GuidedAction.Builder(context)
                .id(3)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list))
                .title(R.string.settings_epg_refreshtime)
                .build());

        actions.add(new GuidedAction.Builder(context)
                .id(4)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list))
                .title(R.string.settings_epg_locale)
                .build());

        actions.add(new GuidedAction.Builder(context)
                .id(5)
                .title(R.string.settings_epg_reparseonchangeplaylist)
                .description(R.string.settings_epg_reparseonchangeplaylist_description)
                .build());

        actions.add(new GuidedAction.Builder(context)
                .id(-1)
                .title(getString(R.string.settings_catchup).toUpperCase())
                .build());

        actions.add(new GuidedAction.Builder(context)
                .id(6)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list))
                .title(R.string.settings_catchup_pastdays)
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(7)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_list))
                .title(R.string.settings_catchup_deltamin)
                .build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.settings_epgcatchup),
                getString(R.string.settings_epgcatchup_description), getString(R.string.settings),
                ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_epg));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        final Context context = getActivity();
        switch ((int) action.getId()) {
            case 1:
                // Writes the negation of the stored flag, then refreshes so the checkmark follows
                // the new value.
                AppPreferences.setCheckIncorrectTime(!AppPreferences.isCheckIncorrectTime());
                refreshSummaries();
                break;
            case 2:
                final int[] rangeTimes2 = getResources().getIntArray(R.array.epg_lines);
                // Labels are the array values as strings. The preselected index comes from
                // Arrays.binarySearch, which needs the resource array sorted ascending. For
                // example, with values {1, 3, 6} and a stored 3, the index is 1; a stored 4 that
                // is not in the list gives the negative insertion result -3.
                ChoiceOptionsFragment chooser2 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
                        R.drawable.tv_guidestep_epg, StringUtils.toStringArray(rangeTimes2), Arrays.binarySearch(rangeTimes2, AppPreferences.getEpgLines()));
                chooser2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String key, int position) {
                        // The position indexes the same array the labels came from, so the stored
                        // value is exactly the number the user saw.
                        AppPreferences.setEpgLines(rangeTimes2[position]);
                        refreshSummaries();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser2);
                break;
            case 3:
                final int[] rangeTimes3 = getResources().getIntArray(R.array.epg_refresh_time);
                // The subtitle reuses the row's current description, which is the value text set
                // by refreshSummaries, uppercased.
                ChoiceOptionsFragment chooser3 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
                        R.drawable.tv_guidestep_epg, StringUtils.toStringArray(rangeTimes3), Arrays.binarySearch(rangeTimes3, AppPreferences.getEpgRefreshTime()));
                chooser3.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String key, int position) {
                        AppPreferences.setEpgRefreshTime(rangeTimes3[position]);
                        refreshSummaries();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser3);
                break;
            case 5:
                AppPreferences.setReparseOnChangePlaylist(!AppPreferences.isReparseOnChangePlaylist());
                refreshSummaries();
                break;
            case 6:
                // Same chooser pattern, listing the allowed catch-up day counts and storing the
                // picked count.
                final int[] pastRangeTimes = getResources().getIntArray(R.array.catchup_past_days);
                ChoiceOptionsFragment chooser6 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
                        R.drawable.tv_guidestep_epg, StringUtils.toStringArray(pastRangeTimes), Arrays.binarySearch(pastRangeTimes, AppPreferences.getCatchupPastDays()));
                chooser6.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String key, int position) {
                        AppPreferences.setCatchupPastDays(pastRangeTimes[position]);
                        refreshSummaries();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser6);
                break;
            case 7:
                // Same chooser pattern for the catch-up minute offsets. Each choice is stored as
                // the raw number of minutes from the array.
                final int[] deltaTimes = getResources().getIntArray(R.array.catchup_delta_mins);
                ChoiceOptionsFragment chooser7 = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString(),
                        action.getDescription().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
                        R.drawable.tv_guidestep_epg, StringUtils.toStringArray(deltaTimes), Arrays.binarySearch(deltaTimes, AppPreferences.getCatchupDeltaMins()));
                chooser7.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String key, int position) {
                        AppPreferences.setCatchupDeltaMins(deltaTimes[position]);
                        refreshSummaries();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser7);
                break;
        }
    }

    public void refreshSummaries() {
        FragmentActivity context = getActivity();
        // The value both selects the plural form and fills the format argument. For example, with
        // English rules 1 gives the "one" form and 30 gives the "other" form of the minutes text.
        findActionById(3).setDescription(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getEpgRefreshTime(), AppPreferences.getEpgRefreshTime())));
        notifyActionChanged(findActionPositionById(3));
        // The locale row shows a display name that AppPreferences resolves with the activity
        // context, not a number.
        findActionById(4).setDescription(AppPreferences.getEpgLocaleName(context));
        notifyActionChanged(findActionPositionById(4));
        findActionById(6).setDescription(String.format(getResources().getQuantityString(R.plurals.days, AppPreferences.getCatchupPastDays(), AppPreferences.getCatchupPastDays())));
        notifyActionChanged(findActionPositionById(6));
        findActionById(7).setDescription(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getCatchupDeltaMins(), AppPreferences.getCatchupDeltaMins())));
        notifyActionChanged(findActionPositionById(7));
        // CheckBoxes
        setCheckmarkIcon(context, findActionById(1), AppPreferences.isCheckIncorrectTime());
        notifyActionChanged(findActionPositionById(1));
        setCheckmarkIcon(context, findActionById(5), AppPreferences.isReparseOnChangePlaylist());
        notifyActionChanged(findActionPositionById(5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the rows in step with preferences changed while a
        // chooser step was on top.
        refreshSummaries();
    }
}
