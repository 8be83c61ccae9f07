/*
 * Opens the TV main activity, takes the last row of the dashboard's rows adapter, and clicks each
 * card through the dashboard's item click handler. ButtonItem.system is skipped. Every other click
 * must start ActivityTvSettings, which is then opened with that intent to check that its guided
 * step has actions. The simple class names of the pages are joined in card order and compared with
 * one expected string.
 */
package app.settings4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.DashboardFragment;
import app.menu.ButtonItem;
import app.tv.TvHost;

/** J21 (TV): every settings card of the dashboard opens its page in ActivityTvSettings. */
@RunWith(RobolectricTestRunner.class)
public class TvSettingsTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    @Test
    public void settingsCardsOpenTheirPages() {
        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The settings cards are expected in the last row; the cast fails if that row is not a
        // ListRow.
        ListRow row = (ListRow) dashboard.rowsAdapter.get(dashboard.rowsAdapter.size() - 1);
        ObjectAdapter cards = row.getAdapter();
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) == ButtonItem.system) continue;
            dashboard.itemClickHandler.onItemClicked(null, cards.get(i), null, row);
            // Each click must have started an activity, and taking it here leaves only the next
            // card's intent for the next round.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ActivityTvSettings.class.getName(), intent.getComponent().getClassName());
            ActivityTvSettings settings = TvHost.open(ActivityTvSettings.class, intent);
            TvHost.settle();
            GuidedStepSupportFragment page = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(settings.getSupportFragmentManager());
            assertFalse(cards.get(i) + " page is empty", page.getActions().isEmpty());
            pages.append(page.getClass().getSimpleName()).append('|');
        }
        // The expected string fixes both which pages open and their order, so adding, removing or
        // moving a card changes it. The trailing '|' comes from the last append.
        assertEquals("InfoSettingsFragment|InterfaceSettingsFragment|EpgSettingsFragment|ParentControlFragment|"
                + "PlayerSettingsFragment|SyncSettingsFragment|DataSettingsFragment|", pages.toString());
    }
}
