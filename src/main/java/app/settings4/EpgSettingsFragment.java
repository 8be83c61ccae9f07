package app.settings4;

import OooO0oO.OooOOO0_2;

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

import o0OO00O.OooOOOO_2;
import o0OO00O.OooOo00_2;

import oo000o.u2bb_2;

/**
 * Settings screen for EPG and catch-up options.
 */
public class EpgSettingsFragment extends GuidedOptionsBaseFragment {

    @Override
    public void OoooOo0(List<OooOo00_2> actions, Bundle savedInstanceState) {
        u2bb_2 context = getActivity();
        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(1)
                .OooOOOO(R.string.settings_сheckincorrecttime)
                .OooO0O0(R.string.settings_сheckincorrecttime_description)
                .OooOOo0());


        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(-1)
                .OooOOOo(getString(R.string.settings_epg).toUpperCase())
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(3)
                .OooOO0(OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_list))
                .OooOOOO(R.string.settings_epg_refreshtime)
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(4)
                .OooOO0(OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_list))
                .OooOOOO(R.string.settings_epg_locale)
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(5)
                .OooOOOO(R.string.settings_epg_reparseonchangeplaylist)
                .OooO0O0(R.string.settings_epg_reparseonchangeplaylist_description)
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(-1)
                .OooOOOo(getString(R.string.settings_catchup).toUpperCase())
                .OooOOo0());

        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(6)
                .OooOO0(OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_list))
                .OooOOOO(R.string.settings_catchup_pastdays)
                .OooOOo0());
        actions.add(new OooOo00_2.super__2(context)
                .OooOO0O(7)
                .OooOO0(OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidedaction_list))
                .OooOOOO(R.string.settings_catchup_deltamin)
                .OooOOo0());
    }

    @Override
    public OooOOOO_2.super__2 OooooO0(Bundle savedInstanceState) {
        return new OooOOOO_2.super__2(getString(R.string.settings_epgcatchup),
                getString(R.string.settings_epgcatchup_description), getString(R.string.settings),
                OooOOO0_2.ʻ(getActivity(), R.drawable.tv_guidestep_epg));
    }

    @Override
    public void OooooOo(OooOo00_2 action) {
        final Context context = getActivity();
        switch ((int) action.ʻ()) {
            case 1:
                // Toggles the stored flag, then refreshes so the checkbox shows the new state.
                AppPreferences.setCheckIncorrectTime(!AppPreferences.isCheckIncorrectTime());
                refreshSummaries();
                break;
            case 2:
                final int[] rangeTimes2 = getResources().getIntArray(R.array.epg_lines);
                ChoiceOptionsFragment chooser2 = ChoiceOptionsFragment.newArrayInstance(action.OooOOo0().toString(),
                        action.OooO().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
                        R.drawable.tv_guidestep_epg, StringUtils.toStringArray(rangeTimes2), Arrays.binarySearch(rangeTimes2, AppPreferences.getEpgLines()));
                chooser2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String key, int position) {
                        // Stores the value at the chosen index, not the label, so the string list
                        // and the int array must line up.
                        AppPreferences.setEpgLines(rangeTimes2[position]);
                        refreshSummaries();
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser2);
                break;
            case 3:
                final int[] rangeTimes3 = getResources().getIntArray(R.array.epg_refresh_time);
                ChoiceOptionsFragment chooser3 = ChoiceOptionsFragment.newArrayInstance(action.OooOOo0().toString(),
                        action.OooO().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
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
                final int[] pastRangeTimes = getResources().getIntArray(R.array.catchup_past_days);
                ChoiceOptionsFragment chooser6 = ChoiceOptionsFragment.newArrayInstance(action.OooOOo0().toString(),
                        action.OooO().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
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
                final int[] deltaTimes = getResources().getIntArray(R.array.catchup_delta_mins);
                ChoiceOptionsFragment chooser7 = ChoiceOptionsFragment.newArrayInstance(action.OooOOo0().toString(),
                        action.OooO().toString().toUpperCase(), getString(R.string.settings_epgcatchup),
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
        u2bb_2 context = getActivity();
        // The plural form is picked by the stored value, e.g. 1 gives the singular "min" form and
        // 30 the plural. The outer String.format adds nothing to the already formatted string.
        OooOoOO(3).Oooo0O0(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getEpgRefreshTime(), AppPreferences.getEpgRefreshTime())));
        o000oOoO(OooOoo0(3));
        OooOoOO(4).Oooo0O0(AppPreferences.getEpgLocaleName(context));
        o000oOoO(OooOoo0(4));
        OooOoOO(6).Oooo0O0(String.format(getResources().getQuantityString(R.plurals.days, AppPreferences.getCatchupPastDays(), AppPreferences.getCatchupPastDays())));
        o000oOoO(OooOoo0(6));
        OooOoOO(7).Oooo0O0(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getCatchupDeltaMins(), AppPreferences.getCatchupDeltaMins())));
        o000oOoO(OooOoo0(7));
        // CheckBoxes
        updateCheckState(context, OooOoOO(1), AppPreferences.isCheckIncorrectTime());
        o000oOoO(OooOoo0(1));
        updateCheckState(context, OooOoOO(5), AppPreferences.isReparseOnChangePlaylist());
        o000oOoO(OooOoo0(5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume so values changed elsewhere show up when this screen comes back.
        refreshSummaries();
    }
}
