/*
 * Information and tools screen: each resume fills in the version and homepage rows, and taps save
 * the log, show the terms or open the homepage. The homepage row's summary doubles as the URL that
 * is opened on click, and the row is hidden when that string is empty.
 */
package app.settings3;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.StringUtils;

public class SettingsToolsFragment extends BaseTouchFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_touch_tools);

        styleCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setTitle(StringUtils.formatText(getResources().getString(R.string.settings)));
        supportActionBar.setSubtitle(StringUtils.formatText(getResources().getString(R.string.settings_infoandtools)));
        // The version summary is formatted from a fixed number passed to
        // DeviceUtils.formatVersion.
        findPreference("version").setSummary(DeviceUtils.formatVersion(2046));
        setPreferenceSummary("homepage", getString(R.string.site_url));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity activity = getActivity();
        switch (preference.getKey()) {
            case "logcat":
                // From API 23 writing storage needs a runtime grant. Without it, the tap only
                // requests permission with request code 0 and saves nothing, so saving happens on
                // a later tap once granted. Below API 23 the log is saved directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int obtainStoragePermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (obtainStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        DeviceUtils.saveLogcat(activity, true);
                    }
                } else {
                    DeviceUtils.saveLogcat(activity, true);
                }
                break;
            case "terms":
                DialogHelper.showTermsDialog(activity);
                break;
            case "homepage":
                // Reads the URL back from the summary set in onResume.
                FileUtils.openUrl(getActivity(), preference.getSummary().toString());
                break;
        }
        return true;
    }

    // Hides the preference when there is nothing to show
    public void setPreferenceSummary(String key, String summary) {
        Preference p = findPreference(key);
        // Visibility is decided before the summary is set; an empty or null summary hides the row.
        p.setVisible(!TextUtils.isEmpty(summary));
        p.setSummary(summary);
    }
}
