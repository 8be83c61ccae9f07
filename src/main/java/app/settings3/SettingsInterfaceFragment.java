/*
 * Settings screen for interface options: mode, theme, language, start screen, density and history.
 * Three checkbox rows (history keeping, load at start, source URL display) write to AppPreferences
 * through onPreferenceChange. The other rows open dialogs from onPreferenceTreeClick, save the
 * choice and call refreshSummaries so the row text matches the stored value. Theme and language
 * picks also call AppPreferences.enableEnabledFlag after saving. The mode row hands off to
 * ActivityStart instead of saving anything here.
 */
package app.settings3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;

import app.device.AppPreferences;
import app.device.FolderNavigator;
import app.device.ThemeUtils;

import prefs.ModePrefs;

import app.settings.StartScreen;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;

import app.callback.Callback;

public class SettingsInterfaceFragment extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Empty; preferences come from the XML added in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_touch_interface);
        styleCategories();

        Preference preference = findPreference("load_start");
        preference.setOnPreferenceChangeListener(this);

        preference = findPreference("historykeep");
        preference.setOnPreferenceChangeListener(this);
        // Registered on one line, unlike the two above, but it routes to the same
        // onPreferenceChange switch.
        findPreference("show_sourceurl").setOnPreferenceChangeListener(this);
    }

    public final void refreshSummaries() {
        FragmentActivity activity = getActivity();
        // The summary switches between the TV and touch strings depending on ModePrefs.isTvMode.
        findPreference("mode").setSummary(ModePrefs.isTvMode() ? R.string.init_interface_tv : R.string.init_interface_touch);
        findPreference("theme").setSummary(ThemeUtils.getThemeName(activity));
        String language = AppPreferences.getInterfaceLanguage();
        // An empty or null stored language means automatic detection and is shown with the
        // autodetect string.
        findPreference("language").setSummary(TextUtils.isEmpty(language) ? getString(R.string.autodetect) : language);
        ((CheckBoxPreference) findPreference("load_start")).setChecked(AppPreferences.isLoadStart());
        ((CheckBoxPreference) findPreference("show_sourceurl")).setChecked(AppPreferences.isShowSourceUrl());
        ((CheckBoxPreference) findPreference("historykeep")).setChecked(AppPreferences.isHistoryKeep());
        // The start-screen label comes from the stored StartScreen value.
        findPreference("bootload").setSummary(AppPreferences.getSourceConfig().getLabel(activity));
        findPreference("density").setSummary(AppPreferences.getFormattedFloatSetting(getActivity()));
        // The item count both selects the plural form and fills in the number, for example 50 with
        // the plural entry.
        findPreference("historykeep_items").setSummary(String.format(getResources().getQuantityString(R.plurals.items, AppPreferences.getHistoryKeepItems(), AppPreferences.getHistoryKeepItems())));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each case casts newValue to boolean, which is valid because all three keys are checkbox
        // rows; returning true lets the checkbox keep the new state.
        switch (preference.getKey()) {
            case "historykeep":
                AppPreferences.setHistoryKeep((boolean) newValue);
                break;
            case "load_start":
                AppPreferences.setLoadStart((boolean) newValue);
                break;
            case "show_sourceurl":
                AppPreferences.setShowSourceUrl((boolean) newValue);
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Title and subtitle are set straight from resource ids.
        supportActionBar.setTitle(R.string.settings);
        supportActionBar.setSubtitle(R.string.settings_interface);

        refreshSummaries();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Context activity = getActivity();
        switch (preference.getKey()) {
            case "mode":
                ActivityStart.startWithChangeMode(activity);
                break;
            case "theme":
                // The saved theme index marks the current entry, and the picked position is stored
                // as the new theme index.
                DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), ThemeUtils.getThemeNames(), ThemeUtils.getSavedThemeIndex(), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int position, String item) {
                        ThemeUtils.saveThemeIndex(position);
                        AppPreferences.enableEnabledFlag();
                        refreshSummaries();
                    }
                });
                break;
            case "historykeep_items":
                DialogHelper.showRadioIdChoice(activity, getString(R.string.settings_interface_historykeepitems), getResources().getIntArray(R.array.history_keep_items), AppPreferences.getHistoryKeepItems(), new DialogHelper.IntChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int value) {
                        AppPreferences.setHistoryKeepItems(value);
                        refreshSummaries();
                    }
                });
                break;
            case "language":
                // Labels from set_language and codes from set_language_values are read by the same
                // index, so the two arrays must stay in the same order.
                final String[] languageValues = getResources().getStringArray(R.array.set_language_values);
                int selectedIndex = Arrays.asList(languageValues).indexOf(AppPreferences.getInterfaceLanguage());
                // indexOf returns -1 when the stored code is not in the list, for example an empty
                // value; that case and 0 both select the first entry.
                if (selectedIndex <= 0) {
                    selectedIndex = 0;
                }
                DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), activity.getResources().getStringArray(R.array.set_language), selectedIndex, new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        // The code at the chosen index is stored, not the label passed as item.
                        AppPreferences.setCustomSetting(languageValues[index]);
                        AppPreferences.enableEnabledFlag();
                        refreshSummaries();
                    }
                });
                break;
            case "bootload":
                // The current choice is the ordinal of the stored start screen, and the picked
                // index is turned back into a value with fromOrdinal, so the labels must be listed
                // in ordinal order.
                DialogHelper.showRadioChoice(activity, preference.getTitle().toString(), StartScreen.getLabels(activity), AppPreferences.getSourceConfig().ordinal(), new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        AppPreferences.putProfileKey(StartScreen.fromOrdinal(index));
                        refreshSummaries();
                    }
                });
                break;
            case "density":
                // FolderNavigator runs the density dialog; the callback refreshes the density
                // summary once it completes.
                FolderNavigator.showDensityDialog(getActivity(), preference.getTitle().toString(), new Callback() {
                    @Override
                    public void onComplete() {
                        refreshSummaries();
                    }
                });
                break;
            case "density_info":
                // Only shows screen information; nothing is saved.
                DeviceUtils.showScreenInfo(getActivity());
                break;
        }
        return true;
    }
}
