package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.dashboard.DashboardFragment;
import app.dashboard.SearchResultsFragment;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J19 (TV): the dashboard's search orb opens the search screen, which finds stored channels by name. */
@RunWith(RobolectricTestRunner.class)
public class TvSearchTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    @Test
    public void searchFindsChannel() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:1/one.ts\n#EXTINF:-1,Two\nhttp://127.0.0.1:1/two.ts\n".getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        // Search looks through stored channels, so without opening this screen first there would
        // be nothing to find.
        TvHost.open(ActivityTvFragments.class, new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class)
                .putExtra("type", 3).putExtra("object", config.getSyncId())); // loads and stores the channels
        TvHost.settle();

        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        dashboard.onOrbClicked(R.id.orb1);
        // The orb click only records the intent; the search screen is opened from it by hand.
        ActivityTvSearch search = TvHost.open(ActivityTvSearch.class, shadowOf(main).getNextStartedActivity());
        TvHost.settle();
        SearchResultsFragment results = (SearchResultsFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        // "tw" is a lower-case fragment of "Two": it must match regardless of case and must not
        // match "One".
        results.onQueryTextSubmit("tw");
        TvHost.settle();
        StringBuilder found = new StringBuilder();
        ObjectAdapter rows = results.getResultsAdapter();
        // Results may be split into several rows; names are collected across all of them, so
        // "Two|" means exactly one channel was found in total.
        for (int i = 0; i < rows.size(); i++) {
            ObjectAdapter items = ((ListRow) rows.get(i)).getAdapter();
            for (int j = 0; j < items.size(); j++)
                if (items.get(j) instanceof PlaylistChannel) found.append(((PlaylistChannel) items.get(j)).channelConfig.name).append('|');
        }
        assertEquals("Two|", found.toString());
    }
}
