/*
 * Robolectric tests that seed one guide source and one linked playlist through store, then drive
 * the touch programme list, the touch channel and programme searches, and the TV search screen
 * against that data. The guide has a channel with id news and two programmes: one running now and
 * one starting in an hour. The playlist has two entries: a News entry tied to the guide by tvg-id
 * and a Two Sport entry with no id. Each test polls for its results with await or settle instead
 * of sleeping a fixed time, and tearDown closes the database after every test.
 */
package app.dashboard2;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import androidx.leanback.widget.ListRow;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylistTest;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.channel.ChannelConfig;
import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.dashboard.SearchResultsFragment;
import app.database.DatabaseManager;
import app.epg.task.EpgUpdateTask;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg3.EpgLoader;
import app.tv.TvHost;

/** J19: touch channel and programme search; J16/J20: a reminder from the touch programme list; TV search of all groups (playlists, EPG sources, channels, programmes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchSearchTest {

    @After public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /**
     * Writes an XMLTV guide and an M3U list into the cache directory and registers them as a guide
     * source and a playlist. It then runs the playlist load directly with run() and refreshes the
     * guide. It returns the guide's sync id, which callers use to find its stored channels.
     */
    private static long store(Context context) throws Exception {
        // XMLTV times are written as yyyyMMddHHmmss followed by a numeric zone offset, so each
        // time stays absolute whatever the default zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        File xml = new File(context.getCacheDir(), "guide.xml");
        // Morning Report spans now minus one hour to now plus one hour, so it is current. Weather
        // News starts where it stops, so it is the one future programme that the reminder test
        // takes at index 1.
        Files.write(xml.toPath(), ("<tv><channel id=\"news\"><display-name>News</display-name></channel>"
                + "<programme start=\"" + f.format(new Date(now - hour)) + "\" stop=\"" + f.format(new Date(now + hour)) + "\" channel=\"news\"><title>Morning Report</title></programme>"
                + "<programme start=\"" + f.format(new Date(now + hour)) + "\" stop=\"" + f.format(new Date(now + 2 * hour)) + "\" channel=\"news\"><title>Weather News</title></programme></tv>")
                .getBytes(StandardCharsets.UTF_8));
        PlaylistConfig guide = new PlaylistConfig();
        guide.name = "News guide";
        guide.urlQuery.url = xml.getAbsolutePath();
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(guide);
        File m3u = new File(context.getCacheDir(), "list.m3u");
        // Only the first entry carries tvg-id news, which matches the guide channel. Two Sport has
        // no id and is the single hit expected for the query sport.
        Files.write(m3u.toPath(), "#EXTM3U\n#EXTINF:-1 tvg-id=\"news\",News\nhttp://127.0.0.1:1/1\n#EXTINF:-1,Two Sport\nhttp://127.0.0.1:1/2\n"
                .getBytes(StandardCharsets.UTF_8));
        ChannelConfig playlist = new ChannelConfig();
        playlist.name = "News list";
        playlist.urlQuery.url = m3u.getAbsolutePath();
        playlist.allowInternalEpg = true;
        // The guide was inserted first, so its sync id exists to be copied into the playlist's
        // link.
        playlist.internalEpgId = guide.getSyncId();
        DatabaseManager.getDatabase().getListDao().insertItem(playlist);
        // The listener callbacks are ignored because the tests only read the rows the task stores.
        EpgUpdateTask load = new EpgUpdateTask(playlist.getSyncId(), new EpgUpdateTask.EpgListener() {
            @Override public void onLoaded(Playlist p, PlaylistCache entry) { }
            @Override public void onRefreshed(boolean changed) { }
            @Override public void onUrlNeeded(PlaylistCache entry, String url) { }
            @Override public void onEmpty() { }
        });
        load.setArgs(true);
        load.run();
        // The guide is refreshed after the playlist channels are stored, since in the default
        // download mode only programmes of channels some playlist uses are kept.
        EpgLoader.create(DatabaseManager.getDatabase().getFolderDao().findBySid(guide.getSyncId()), true, "ru").refresh(context);
        return guide.getSyncId();
    }

    @Test
    public void touchProgrammeTakesAReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The guide holds one channel, so get(0) is news. Its streamId is what the programme
        // screen takes as uid_channel.
        long uid = DatabaseManager.getDatabase().getEpgChannelDao().getChannelsBySid(store(context)).get(0).streamId;
        ActivityTouchEpgPrograms screen = TvHost.open(ActivityTouchEpgPrograms.class, new Intent(context, ActivityTouchEpgPrograms.class).putExtra("uid_channel", uid));
        // The fragment attaches and loads its channel asynchronously, and both must be present
        // before its items are read.
        ActivityTouchEditPlaylistTest.await(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) != null
                && ((EpgProgramsFragment2) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).channel != null);
        EpgProgramsFragment2 programs = (EpgProgramsFragment2) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        EpgProgram future = (EpgProgram) programs.getItems().get(1);
        // Clicking a future programme opens a dialog. Its positive button stores a reminder in the
        // background, hence the wait for exactly one notification entry.
        programs.getAdapter().getListener().onItemClick(future, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityTouchEditPlaylistTest.await(() -> DatabaseManager.getDatabase().getNotificationDao().getAllEntries().size() == 1);
        // The reminder records the channel's name, News, not the programme title.
        assertEquals("News", DatabaseManager.getDatabase().getNotificationDao().getAllEntries().get(0).channelName);
    }

    @Test
    public void findsChannelsAndPrograms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        store(context);

        // The query comes in through the intent extra. Only Two Sport contains sport, so the grid
        // settles at exactly one item.
        ActivityTouchSearchPlaylistChannel channels = TvHost.open(ActivityTouchSearchPlaylistChannel.class,
                new Intent(context, ActivityTouchSearchPlaylistChannel.class).putExtra("query", "sport"));
        TouchGridFragment grid = (TouchGridFragment) channels.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ActivityTouchEditPlaylistTest.await(() -> grid.getAdapterItems() != null && grid.getAdapterItems().size() == 1);
        assertEquals("Two Sport", ((PlaylistChannel) grid.getAdapterItems().get(0)).channelConfig.name);

        ActivityTouchSearchEpgProgram programs = TvHost.open(ActivityTouchSearchEpgProgram.class, null);
        EpgProgramSearchFragment search = (EpgProgramSearchFragment) programs.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only Morning Report contains report; Weather News does not.
        search.submitSearch("report"); // lower case finds "Morning Report"
        // The view model's LiveData stays null until the search finishes, so its value is only
        // read once it is set.
        ActivityTouchEditPlaylistTest.await(() -> programs.getViewModel().getPrograms().getValue() != null);
        List found = programs.getViewModel().getPrograms().getValue();
        assertEquals(1, found.size());
        // The adapter must show the same single hit that the view model holds.
        assertEquals(1, search.getAdapterItems().size());
    }

    @Test
    public void tvSearchFindsEveryGroup() throws Exception {
        Context context = app.tv.TvHost.setUp();
        store(context);
        // The screen opens with an empty query, and the real search is submitted through the
        // results fragment below.
        ActivityTvSearch screen = app.tv.TvHost.open(ActivityTvSearch.class, new Intent(context, ActivityTvSearch.class)
                .putExtra("mode", 1).putExtra("type", 1).putExtra("query", ""));
        app.tv.TvHost.settle();
        SearchResultsFragment results = (SearchResultsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        results.onQueryTextSubmit("NEWS"); // playlist, EPG source, channel and programme names, any case
        app.tv.TvHost.settle();
        // Each results row is a ListRow, and the string records the item count of every row in
        // order. For example, 1|1|1|1| means four groups with one hit each.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < results.getResultsAdapter().size(); i++)
            rows.append(((ListRow) results.getResultsAdapter().get(i)).getAdapter().size()).append('|');
        // NEWS matches the playlist News list, the guide News guide, the channel News and the
        // programme Weather News: one hit per group.
        assertEquals("1|1|1|1|", rows.toString());
        app.tv.TvHost.tearDown();
    }
}
