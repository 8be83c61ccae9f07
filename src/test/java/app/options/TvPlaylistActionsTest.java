/*
 * Calls the playlist-card and channel option handlers directly with ContractResult action codes
 * instead of going through the menus. It then checks the dashboard rows, the stored rows and the
 * channel list shown. playlist() inserts a playlist flagged for the dashboard; playlistNames reads
 * the playlists row; shown opens the channel screen for a playlist and lists the names displayed.
 * Every action is followed by TvHost.settle so queued work and view updates end before the
 * assertions.
 */
package app.options;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.dashboard.DashboardFragment;
import app.database.DatabaseManager;
import app.device.TvActivityContracts;
import app.tv.TvHost;

/** J8: playlist card options (off the dashboard, delete after confirmation); channel options (rename, hide, reset). */
@RunWith(RobolectricTestRunner.class)
public class TvPlaylistActionsTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    private static ChannelConfig playlist(String name) {
        ChannelConfig config = new ChannelConfig();
        config.name = name;
        config.urlQuery.url = "http://127.0.0.1:1/" + name + ".m3u";
        config.dashboard = true;
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        return config;
    }

    private static String playlistNames(DashboardFragment dashboard) {
        // A TreeSet both sorts and removes duplicates, e.g. Sport and News join as "News|Sport";
        // an empty row gives "".
        java.util.TreeSet<String> names = new java.util.TreeSet<>(); // playlists without a stored place come in no fixed order
        for (int i = 0; i < dashboard.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) dashboard.rowsAdapter.get(i);
            // Only the playlists row counts; the other dashboard rows are skipped.
            if (row != dashboard.playlistsRow) continue;
            for (int j = 0; j < row.getAdapter().size(); j++)
                if (row.getAdapter().get(j) instanceof ChannelConfig) names.add(((ChannelConfig) row.getAdapter().get(j)).name);
        }
        return String.join("|", names);
    }

    @Test
    public void offDashboardAndDelete() {
        ChannelConfig news = playlist("News");
        ChannelConfig sport = playlist("Sport");
        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("News|Sport", playlistNames(dashboard));

        // The test expects code 4 to take the playlist off the dashboard while keeping its row,
        // now with dashboard false.
        PlaylistActionsFragment.handleAction(main, new TvActivityContracts.ContractResult(4), news, true,
                () -> dashboard.dashboardViewModel.reload(), () -> dashboard.dashboardViewModel.reload());
        TvHost.settle();
        assertEquals("Sport", playlistNames(dashboard));
        assertFalse(DatabaseManager.getDatabase().getListDao().getById(news.getSyncId()).dashboard);

        // A one-slot array lets the lambda record which thread ran the result callback.
        Thread[] resultThread = {null};
        // Code 3 only opens a confirmation dialog; the delete and the callback happen after the
        // positive button is clicked.
        PlaylistActionsFragment.handleAction(main, new TvActivityContracts.ContractResult(3), sport, true,
                () -> dashboard.dashboardViewModel.reload(), () -> { resultThread[0] = Thread.currentThread(); dashboard.dashboardViewModel.reload(); });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHost.settle();
        assertSame(Looper.getMainLooper().getThread(), resultThread[0]); // callers update views from it
        assertNull(DatabaseManager.getDatabase().getListDao().getById(sport.getSyncId()));
        assertEquals("", playlistNames(dashboard));
        // Deleting Sport must leave the other playlist's row in place.
        assertNotNull(DatabaseManager.getDatabase().getListDao().getById(news.getSyncId()));
    }

    private static String shown(long playlistId) {
        // Type 3 with the playlist id as "object" opens the channel list of that playlist.
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class)
                .putExtra("type", 3).putExtra("object", playlistId));
        TvHost.settle();
        ObjectAdapter adapter = ((ChannelsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.size(); i++)
            if (adapter.get(i) instanceof PlaylistChannel) names.append(((PlaylistChannel) adapter.get(i)).getDisplayName()).append('|');
        return names.toString();
    }

    @Test
    public void channelRenameHideReset() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:1/one.ts\n#EXTINF:-1,Two\nhttp://127.0.0.1:1/two.ts\n".getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = playlist("Mine");
        // After the URL is pointed at the local file, the config is inserted again and then read
        // by the same sync id.
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        assertEquals("One|Two|", shown(config.getSyncId()));
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class)
                .putExtra("type", 3).putExtra("object", config.getSyncId()));
        TvHost.settle();
        ObjectAdapter channels = ((ChannelsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter();
        // Indexes 0 and 1 hold One and Two, in the order shown above.
        PlaylistChannel one = (PlaylistChannel) channels.get(0), two = (PlaylistChannel) channels.get(1);
        // Code 51 with "Uno" renames channel one, and code 54 hides channel two, leaving "Uno|".
        ChannelOptionsFragment.handleMenuAction(activity, new TvActivityContracts.ContractResult(51, "Uno"), one, null);
        ChannelOptionsFragment.handleMenuAction(activity, new TvActivityContracts.ContractResult(54), two, null);
        TvHost.settle();
        assertEquals("Uno|", shown(config.getSyncId()));
        // The test expects code 73 to reset channel one's name and code 53 to bring back channel
        // two, restoring "One|Two|".
        ChannelOptionsFragment.handleMenuAction(activity, new TvActivityContracts.ContractResult(73), one, null);
        ChannelOptionsFragment.handleMenuAction(activity, new TvActivityContracts.ContractResult(53), two, null);
        TvHost.settle();
        assertEquals("One|Two|", shown(config.getSyncId()));
    }
}
