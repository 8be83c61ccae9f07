/*
 * Opens the touch preferences activity and walks its list. Each key must open its page class in
 * android.R.id.content, and popping the back stack must return to TouchPreferencesFragment, except
 * after "interface", which stays open. On that page, three switches are clicked and each matching
 * AppPreferences getter must flip. Clicking "mode" must start ActivityStart with showChangeMode
 * set. A second test flips audio_software on the player page.
 */
package app.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.device.AppPreferences;
import app.tv.TvHost;

/** J21 (touch): every settings page opens from the list; the interface page's switches reach AppPreferences and "mode" reopens the mode choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchSettingsTest {

    @After public void tearDown() { TvHost.tearDown(); } // also clears the restart flag an interface change sets

    private static PreferenceFragmentCompat page(ActivityTouchPreferences activity) {
        // Idles the main looper first, so that pending fragment transactions commit before the
        // content container is read. The cast fails if some other kind of fragment is shown there.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (PreferenceFragmentCompat) f;
    }

    @Test
    public void pagesOpenAndInterfaceSettingsApply() {
        ActivityTouchPreferences activity = TvHost.open(ActivityTouchPreferences.class, null);
        String[] keys = {"player", "data", "parentcontrol", "sync", "tools", "epgcatchup", "interface"};
        Class<?>[] pages = {TouchPlayerPreferences.class, SettingsDataFragment.class, ParentControlFragment.class,
                SyncSettingsFragment.class, SettingsToolsFragment.class, SettingsEpgCatchupFragment.class, SettingsInterfaceFragment.class};
        for (int i = 0; i < keys.length; i++) {
            page(activity).findPreference(keys[i]).performClick();
            assertEquals(pages[i], page(activity).getClass());
            // The last page, "interface", is left open because the switch checks below run on it.
            if (i < keys.length - 1) {
                activity.getSupportFragmentManager().popBackStack();
                assertTrue(page(activity) instanceof TouchPreferencesFragment);
            }
        }

        PreferenceFragmentCompat ui = page(activity);
        // Each value is read before the clicks, so the asserts hold whichever way a switch
        // started.
        boolean history = AppPreferences.isHistoryKeep(), load = AppPreferences.isLoadStart(), url = AppPreferences.isShowSourceUrl();
        ui.findPreference("historykeep").performClick();
        ui.findPreference("load_start").performClick();
        ui.findPreference("show_sourceurl").performClick();
        assertEquals(!history, AppPreferences.isHistoryKeep());
        assertEquals(!load, AppPreferences.isLoadStart());
        assertEquals(!url, AppPreferences.isShowSourceUrl());

        ui.findPreference("mode").performClick();
        // The intent started by the click is consumed here; it would be null if nothing had been
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStart.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showChangeMode", false));
    }

    @Test
    public void playerSoftwareAudioIsStored() {
        ActivityTouchPreferences activity = TvHost.open(ActivityTouchPreferences.class, null);
        page(activity).findPreference("player").performClick();
        boolean before = AppPreferences.isAudioSoftware();
        // Here page returns the player page opened by the click above, since the back stack is not
        // popped.
        page(activity).findPreference("audio_software").performClick();
        assertEquals(!before, AppPreferences.isAudioSoftware());
    }
}
