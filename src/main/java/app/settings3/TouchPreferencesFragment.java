/*
 * Shows the top-level touch settings list: it loads the XML, styles the categories and, when a row
 * is tapped, opens the matching sub-screen fragment in the host activity.
 */
package app.settings3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import androidx.lifecycle.Observer;

import app.cloud.UpdateStatus;

public class TouchPreferencesFragment extends BaseTouchFragment {

	@Override
	public boolean onPreferenceTreeClick(Preference p) {
		// The host must be ActivityTouchPreferences, since showFragment is called on it for each
		// navigation key.
		ActivityTouchPreferences a = (ActivityTouchPreferences) getActivity();
		
		switch(p.getKey()) {
		case "player":	a.showFragment(new TouchPlayerPreferences()); break;
		case "data":	a.showFragment(new SettingsDataFragment()); break;
		case "parentcontrol":	a.showFragment(new ParentControlFragment()); break;
		case "sync":	a.showFragment(new SyncSettingsFragment()); break;
		case "tools":	a.showFragment(new SettingsToolsFragment()); break;
		case "interface":	a.showFragment(new SettingsInterfaceFragment()); break;
		case "epgcatchup":	a.showFragment(new SettingsEpgCatchupFragment()); break;
		}
		
		// Keys with no case open nothing, but the click is still reported as handled.
		return true;
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

		addPreferencesFromResource(R.xml.preference_touch);
		styleCategories();
		UpdateStatus.getInstance().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {

			}
		});
		// Anything added here comes after styleCategories, so any extra categories keep the
		// default layout and title case.
		addExtraPreferences();
	}
	
	public void addExtraPreferences() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Ponemos el Título y quitamos el Subtitulo
		androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		
		actionBar.setTitle(R.string.settings);
		// Clearing the subtitle removes the one left by sub-screens such as ParentControlFragment,
		// which writes a status subtitle.
		actionBar.setSubtitle(null);
	}
}
