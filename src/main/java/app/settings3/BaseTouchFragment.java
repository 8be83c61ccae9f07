/*
 * Gives the touch settings screens a shared base whose styleCategories restyles the categories
 * directly under the preference screen: it upper-cases each title and picks a category layout by
 * Android version. Subclasses call it after loading their preference XML.
 */
package app.settings3;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.calrinor.lazyiptvdeluxe.R;

public class BaseTouchFragment extends PreferenceFragmentCompat {
	
	// Aplica el estilo táctil a las categorías de la pantalla
	public void styleCategories() {
		PreferenceGroup pg = getPreferenceScreen();
		int c = pg.getPreferenceCount();
		// Only direct children of the screen are visited, so a category nested inside another
		// group keeps its default look.
		for(int i=0; i<c; i++) {
			Preference p = pg.getPreference(i);
			if(p instanceof PreferenceCategory) {
				// Each category needs a title here, since getTitle() is converted to a String
				// before upper-casing.
				p.setTitle(p.getTitle().toString().toUpperCase());
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
					p.setLayoutResource(R.layout.touch_preference_category_kitkat);
				else p.setLayoutResource(R.layout.touch_preference_category);
			}
		}
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

}
