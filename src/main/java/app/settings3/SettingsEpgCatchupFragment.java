/*
 * Settings screen for programme guide and catch-up options. Two checkbox rows write straight to
 * AppPreferences through onPreferenceChange. Four numeric rows open a radio dialog of values from
 * an int array resource and store the pick. refreshSummaries reads every value back from
 * AppPreferences, including the checkbox states, on each resume and after each dialog pick. The
 * rows therefore display the stored values rather than any state kept by the preference widgets.
 */
package app.settings3;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.AppPreferences;
import app.util3.DialogHelper;
import app.util3.StringUtils;

public class SettingsEpgCatchupFragment extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Left empty; the preference XML is added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_touch_epgcatchup);
        styleCategories();

        // Only the two checkbox rows get the change listener; the numeric rows are handled by
        // click in onPreferenceTreeClick.
        Preference preference = findPreference("reparse_onchange_playlist");
        preference.setOnPreferenceChangeListener(this);

        preference = findPreference("time_check");
        preference.setOnPreferenceChangeListener(this);

    }

    public void refreshSummaries() {
        findPreference("epg_lines").setSummary(String.valueOf(AppPreferences.getEpgLines()));
        // The stored number both selects the plural form and fills in the format argument, so a
        // refresh time of 1 uses the resource's singular entry and 30 its plural entry, each
        // showing the number.
        findPreference("epg_refreshtime").setSummary(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getEpgRefreshTime(), AppPreferences.getEpgRefreshTime())));
        // The locale row shows the language code for the current activity.
        findPreference("epg_locale").setSummary(AppPreferences.getLanguageCode(getActivity()));
        findPreference("catchup_pastdays").setSummary(String.format(getResources().getQuantityString(R.plurals.days, AppPreferences.getCatchupPastDays(), AppPreferences.getCatchupPastDays())));
        findPreference("catchup_deltamins").setSummary(String.format(getResources().getQuantityString(R.plurals.mins, AppPreferences.getDelayMinutes(), AppPreferences.getDelayMinutes())));
        ((CheckBoxPreference) findPreference("reparse_onchange_playlist")).setChecked(AppPreferences.isReparseOnChangePlaylist());
        ((CheckBoxPreference) findPreference("time_check")).setChecked(AppPreferences.isTimeCheck());
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setTitle(StringUtils.formatText(getResources().getString(R.string.settings)));
        supportActionBar.setSubtitle(StringUtils.formatText(getResources().getString(R.string.settings_epgcatchup)));

        refreshSummaries();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to boolean, which holds because both keys are checkbox rows; returning
        // true lets the checkbox accept the new state.
        switch (preference.getKey()) {
            case "reparse_onchange_playlist":
                AppPreferences.setReparseOnChangePlaylist((boolean) newValue);
                break;
            case "time_check":
                AppPreferences.setTimeCheck((boolean) newValue);
                break;
        }
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity activity = getActivity();
        switch (preference.getKey()) {
            case "catchup_pastdays":
                // The dialog receives the allowed values and the current one so it can mark the
                // current entry. onSelect stores the picked value and refreshes so the row shows
                // it at once; cancelling leaves the setting unchanged.
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_catchup_pastdays), getResources().getIntArray(R.array.catchup_past_days), AppPreferences.getCatchupPastDays(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int value) {
                        AppPreferences.setCatchupPastDays(value);
                        refreshSummaries();
                    }
                });
                break;
            case "catchup_deltamins":
                // Same pattern for the catch-up delay in minutes, backed by the catchup_delta_mins
                // array.
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_catchup_deltamin), getResources().getIntArray(R.array.catchup_delta_mins), AppPreferences.getDelayMinutes(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int value) {
                        AppPreferences.setDelayMinutes(value);
                        refreshSummaries();
                    }
                });
                break;
            case "epg_refreshtime":
                // Same pattern for the guide refresh interval, shown in minutes.
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_epg_refreshtime), getResources().getIntArray(R.array.epg_refresh_time), AppPreferences.getEpgRefreshTime(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int value) {
                        AppPreferences.setEpgRefreshTime(value);
                        refreshSummaries();
                    }
                });
                break;
            case "epg_lines":
                // Same pattern for the number of guide lines, whose summary is the plain number.
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_epg_lines), getResources().getIntArray(R.array.epg_lines), AppPreferences.getEpgLines(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int value) {
                        AppPreferences.setEpgLines(value);
                        refreshSummaries();
                    }
                });
                break;
        }
        // Every click returns true, including keys with no case.
        return true;
    }
}
