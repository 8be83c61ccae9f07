/*
 * Robolectric tests of the TV dashboard in ActivityTvMain, run inside TvHost setup and teardown.
 * openDashboard opens the activity, lets pending work settle and checks that the rows loaded.
 * headers joins the row titles so a test can compare which sections show and in what order. Tests
 * insert playlists into the list table and drive the premium card, the options screen that turns
 * sections off and the sort screen, then read the dashboard's rows again.
 */
package app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvGuidedStep;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.SortModeFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.channel.ChannelConfig;
import app.cloud.ProductManager;
import app.database.DatabaseManager;
import app.epg2.DashboardSection;
import app.model.DashboardItem;
import app.options.DashboardOptionsFragment;
import app.settings.AccountType;
import app.tv.TvHost;

/** J3: the TV main screen shows the dashboard rows from the database (a Premium card for an unpaid user, J27); its options turn sections off and sort a section. */
@RunWith(RobolectricTestRunner.class)
public class TvDashboardTest {

    /**
     * Every test gets a fresh TvHost environment, which is torn down afterwards.
     */
    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Fails at once if the rows are not loaded after settling, so later assertions read a complete
     * dashboard.
     */
    private DashboardFragment openDashboard() {
        ActivityTvMain activity = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment fragment = (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.rowsLoaded);
        return fragment;
    }

    /**
     * Each name is followed by '|'; for example, rows Modes and Settings give Modes|Settings|.
     */
    private static String headers(DashboardFragment fragment) {
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < fragment.rowsAdapter.size(); i++)
            headers.append(((ListRow) fragment.rowsAdapter.get(i)).getHeaderItem().getName()).append('|');
        return headers.toString();
    }

    @Test
    public void dashboardShowsPlaylistRow() {
        ChannelConfig config = new ChannelConfig();
        config.name = "My list";
        config.urlQuery.url = "http://127.0.0.1:1/list.m3u";
        // Marked for the dashboard so the playlist appears in its playlists row.
        config.dashboard = true;
        DatabaseManager.getDatabase().getListDao().insertItem(config);

        DashboardFragment fragment = openDashboard();
        ObjectAdapter playlists = fragment.playlistsRow.getAdapter();
        // The stored playlist is expected as the row's last item.
        assertEquals("My list", ((ChannelConfig) playlists.get(playlists.size() - 1)).name);
        // no section choice stored yet: every section that has items shows, in the stored order
        assertEquals("Apps|Modes|Playlists|Settings|", headers(fragment));
    }

    @Test
    public void unpaidUserGetsPremiumCardThatOpensPurchase() {
        ProductManager.removeProduct(AccountType.premium); // unpaid, whatever an earlier test left
        ProductManager.removeProduct(AccountType.freemium);
        DashboardFragment dashboard = openDashboard();
        // For an unpaid user, the first card of the modes row is the premium card.
        Object card = dashboard.modesRow.getAdapter().get(0);
        assertEquals(DashboardSection.premium, ((DashboardItem) card).getCategory());
        dashboard.itemClickHandler.onItemClicked(null, card, null, dashboard.modesRow);
        Intent intent = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(ActivityTvGuidedStep.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0)); // the premium step
    }

    @Test
    public void optionsTurnSectionOff() {
        DashboardFragment dashboard = openDashboard();
        // orb3 starts the options activity, which is then opened by hand from the recorded intent.
        dashboard.onOrbClicked(R.id.orb3);
        Intent intent = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(ActivityTvOptions.class.getName(), intent.getComponent().getClassName());
        ActivityTvOptions options = TvHost.open(ActivityTvOptions.class, intent);
        TvHost.settle();
        DashboardOptionsFragment root = (DashboardOptionsFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(options.getSupportFragmentManager());
        // Action 7 opens the section enable step, AppsEnableFragment.
        root.onGuidedActionClicked(root.findActionById(7L));
        TvHost.settle();
        GuidedStepSupportFragment enable = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(options.getSupportFragmentManager());
        assertEquals(DashboardOptionsFragment.AppsEnableFragment.class, enable.getClass());
        // first visit: every section is checked
        for (GuidedAction action : enable.getActions()) assertTrue(String.valueOf(action.getTitle()), action.isChecked());
        enable.getActions().get(0).setChecked(false); // apps
        // The button action with id -1 confirms; the options activity finishes, and the dashboard
        // rebuilds its rows once settled.
        enable.onGuidedActionClicked(enable.findButtonActionById(-1L));
        assertTrue(options.isFinishing());
        TvHost.settle();
        // Apps is gone, and with no playlist stored here the Playlists row does not show either,
        // so only Modes and Settings remain.
        assertEquals("Modes|Settings|", headers(dashboard));
    }

    @Test
    public void sortedPlaylistsKeepTheirOrder() {
        for (String name : new String[]{"A", "B", "C"}) {
            ChannelConfig config = new ChannelConfig();
            config.name = name;
            config.urlQuery.url = "http://127.0.0.1:1/" + name + ".m3u";
            config.dashboard = true;
            DatabaseManager.getDatabase().getListDao().insertItem(config);
        }
        DashboardFragment dashboard = openDashboard();
        dashboard.openSectionFromOption(3); // the options' "sort playlists" result
        Intent intent = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        ActivityTvFragments sortActivity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        SortModeFragment sort = (SortModeFragment) sortActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(3, sort.getAdapter().size());
        java.util.List<String> wanted = new java.util.ArrayList<>();
        // wanted is the shown names in reverse; for example, A, B, C gives C, B, A.
        for (int i = sort.getAdapter().size() - 1; i >= 0; i--) wanted.add(((ChannelConfig) sort.getAdapter().get(i)).name);
        // Two moves reverse three items: [A,B,C] becomes [C,A,B] after move(2,0), then [C,B,A]
        // after move(2,1).
        sort.getAdapter().move(2, 0); // reverse the shown order
        sort.getAdapter().move(2, 1);
        // Confirming saves the order and finishes the sort activity; the dashboard row must then
        // match.
        sort.onSortConfirm();
        TvHost.settle();
        assertTrue(sortActivity.isFinishing());
        ObjectAdapter playlists = dashboard.playlistsRow.getAdapter();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Only ChannelConfig entries are compared; any other object in the row is skipped.
        for (int i = 0; i < playlists.size(); i++) if (playlists.get(i) instanceof ChannelConfig) shown.add(((ChannelConfig) playlists.get(i)).name);
        assertEquals(wanted, shown);
    }
}
