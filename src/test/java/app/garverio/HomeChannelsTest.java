/*
 * Runs the home-channel workers against an in-memory TV provider registered under
 * TvContract.AUTHORITY. It checks which preview channels and programme links they publish, then
 * opens those links in the TV activity to see which channel plays. storePlaylist writes a
 * two-channel M3U, loads it with EpgUpdateTask and gives each stored channel a home order. The
 * provider keeps inserts in two lists chosen by URI path, and links() joins them through the
 * channel's app-link URI. Leanback is switched on in setUp, and tearDown clears
 * NavigatorStore.instance before TvHost.tearDown.
 */
package app.garverio;

import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.PlaylistFragment;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.testing.TestWorkerBuilder;

import com.calrinor.lazyiptvdeluxe.player.ActivityExoPlayer;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.garverio.HomeChannelWork;
import com.calrinor.lazyiptvdeluxe.ui.tv.garverio.RefreshHistoryHomeChannelWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.epg.task.EpgUpdateTask;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.playback.NavigatorStore;
import app.tv.TvHost;

/** J28: the home-channel workers publish preview channels and programmes to the TV provider; a programme's link plays its channel. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {

    /** The TV provider of an Android TV device, kept in memory (Robolectric has none). */
    public static class TvProvider extends ContentProvider {
        /**
         * Inserted rows are kept as given, plus an added "_id"; these lists are all the state the
         * assertions read.
         */
        final List<ContentValues> channels = new ArrayList<>(), programs = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // A path starting with "/channel" stores a channel row; any other path stores a
            // preview programme.
            List<ContentValues> rows = uri.getPath().startsWith("/channel") ? channels : programs;
            // The id is the current total row count plus one, e.g. after 4 channels and 2
            // programmes the next insert gets 7.
            values.put("_id", (long) channels.size() + programs.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, values.getAsLong("_id"));
        }
        /**
         * Selection, arguments and sort are ignored: every channel row is returned, cut to the
         * requested columns, and a column a row lacks comes back null.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : channels) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public int delete(Uri uri, String selection, String[] args) {
            // A /channel/<id> path removes that channel row, and a "channel" query parameter
            // removes that channel's programmes. The count returned covers programmes only.
            if (uri.getPath().matches("/channel/\\d+")) channels.removeIf(c -> c.getAsLong("_id") == ContentUris.parseId(uri));
            String channel = uri.getQueryParameter("channel");
            int before = programs.size();
            if (channel != null) programs.removeIf(p -> channel.equals(p.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID)));
            return before - programs.size();
        }
        /**
         * Updates change nothing and report 0 rows.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Finds the channel whose app-link URI equals channelLink (the last match wins), then
         * collects the intent URIs of its programmes in insertion order. If no channel matches,
         * the id stays null and the list is empty.
         */
        List<String> links(String channelLink) {
            Long id = null;
            for (ContentValues c : channels) if (channelLink.equals(c.getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI))) id = c.getAsLong("_id");
            List<String> links = new ArrayList<>();
            for (ContentValues p : programs) if (p.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID).equals(id)) links.add(p.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI));
            return links;
        }
    }

    Context context;
    TvProvider provider;

    @Before public void setUp() {
        context = TvHost.setUp();
        // With the leanback feature on, the device counts as a TV; the second test shows that
        // nothing is published when it is off.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        provider = Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
    }

    @After public void tearDown() { NavigatorStore.instance = null; TvHost.tearDown(); }

    /**
     * Builds the worker and calls doWork directly, so it runs on the test thread and its Result
     * can be asserted.
     */
    private ListenableWorker.Result run(Class<? extends Worker> work) {
        return TestWorkerBuilder.from(context, work, Executors.newSingleThreadExecutor()).build().doWork();
    }

    private List<app.channel.PlaylistItem> storePlaylist() throws Exception {
        File m3u = new File(context.getCacheDir(), "list.m3u");
        Files.write(m3u.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:1/1\n#EXTINF:-1,Two\nhttp://127.0.0.1:1/2\n".getBytes(StandardCharsets.UTF_8));
        ChannelConfig playlist = new ChannelConfig();
        playlist.name = "Mine";
        playlist.urlQuery.url = m3u.getAbsolutePath();
        // A home order on the playlist is what the test expects to add its entry to the main row,
        // as the fourth link.
        playlist.tvhomeOrder = 1;
        DatabaseManager.getDatabase().getListDao().insertItem(playlist);
        EpgUpdateTask load = new EpgUpdateTask(playlist.getSyncId(), new EpgUpdateTask.EpgListener() {
            @Override public void onLoaded(Playlist p, PlaylistCache entry) { }
            @Override public void onRefreshed(boolean changed) { }
            @Override public void onUrlNeeded(PlaylistCache entry, String url) { }
            @Override public void onEmpty() { }
        });
        // The load runs synchronously here; the listener's callbacks are ignored and the results
        // are read from the database.
        load.setArgs(true);
        load.run();
        List<app.channel.PlaylistItem> stored = DatabaseManager.getDatabase().getBaseDao().getListByParent(playlist.getSyncId());
        for (int i = 0; i < stored.size(); i++) { // both on the "channels" home row
            stored.get(i).tvHomeOrder = i + 1;
            DatabaseManager.getDatabase().channelDao().update(stored.get(i), true);
        }
        return stored;
    }

    @Test
    public void publishesChannelsAndHistory() throws Exception {
        List<app.channel.PlaylistItem> stored = storePlaylist();
        long playlistId = stored.get(0).playlistId;
        // The test expects four preview channels, one for each row URI it queries: main, channels,
        // history and bookmarks.
        assertEquals(ListenableWorker.Result.success(), run(HomeChannelWork.class));
        assertEquals(4, provider.channels.size());
        assertEquals(4, provider.links(HomeChannelPublisher.mainUri().toString()).size()); // 3 dashboard entries + the playlist
        // The playlist's link comes after the three dashboard entries and ends with "#" plus the
        // playlist's id.
        assertEquals("tvhomechannels://com.calrinor.lazyiptvdeluxe/playlist#" + playlistId, provider.links(HomeChannelPublisher.mainUri().toString()).get(3));
        List<String> channelLinks = provider.links(HomeChannelPublisher.channelsUri().toString());
        assertEquals(2, channelLinks.size());
        // Nothing has been played yet, so the history row has no programmes.
        assertTrue(provider.links(HomeChannelPublisher.historyUri().toString()).isEmpty());
        run(HomeChannelWork.class); // channels exist: nothing is added twice
        assertEquals(4, provider.channels.size());

        // a channel played shows on the history row once the refresh work has run
        PlaylistChannel two = stored.get(1);
        // A use time marks the channel as played, which the history refresh picks up.
        two.useTime = System.currentTimeMillis();
        DatabaseManager.getDatabase().channelDao().update(two, true);
        assertEquals(ListenableWorker.Result.success(), run(RefreshHistoryHomeChannelWork.class));
        assertEquals(List.of(HomeChannelPublisher.historyItemUri(two.getSyncId()).toString()), provider.links(HomeChannelPublisher.historyUri().toString()));

        // the second programme's link plays the second channel
        ActivityTvFragments screen = TvHost.open(ActivityTvFragments.class, new Intent(Intent.ACTION_VIEW, Uri.parse(channelLinks.get(1))));
        TvHost.settle();
        // The screen is expected to hand off to the player activity instead of showing a list.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(ActivityExoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("Two", NavigatorStore.getInstance().getValue().currentChannel.channelConfig.name);
    }

    @Test
    public void bookmarksRowOnlyOnTvAndRebuiltAfterRemoval() throws Exception {
        List<app.channel.PlaylistItem> stored = storePlaylist();
        // Leanback is turned off only for the first run, then turned back on for the rest of the
        // test.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        assertEquals(ListenableWorker.Result.success(), run(HomeChannelWork.class));
        assertTrue(provider.channels.isEmpty()); // not a TV: nothing published
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        run(HomeChannelWork.class);

        app.channel.PlaylistItem one = stored.get(0);
        // Setting globalBookmarkId to 0 is what the test expects to put channel one on the
        // bookmarks row.
        one.globalBookmarkId = 0;
        DatabaseManager.getDatabase().channelDao().update(one, true);
        // The bookmarks update is only scheduled here, and settle() runs it.
        HomeChannelPublisher.scheduleBookmarksUpdate(context);
        TvHost.settle();
        List<String> links = provider.links(HomeChannelPublisher.bookmarksUri().toString());
        assertEquals(List.of(HomeChannelPublisher.bookmarkItemUri(one.getSyncId()).toString()), links);
        ActivityTvFragments screen = TvHost.open(ActivityTvFragments.class, new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(0))));
        TvHost.settle();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("One", NavigatorStore.getInstance().getValue().currentChannel.channelConfig.name);

        // The main row's provider id is recorded so the rebuild can be told apart from rows that
        // were kept.
        Long oldMain = HomeChannelPublisher.findLinkId(context, HomeChannelPublisher.mainUri());
        HomeChannelPublisher.removeAllChannels(context); // then the home-channel work builds them again
        TvHost.settle();
        assertEquals(4, provider.channels.size());
        // A different id for the main row shows it was inserted again after removal and not left
        // in place.
        assertNotEquals(oldMain, HomeChannelPublisher.findLinkId(context, HomeChannelPublisher.mainUri()));
    }

    @Test
    public void dashboardLinkWithoutPartOpensPlaylists() {
        // A dashboard link with no part after it is expected to open the playlists fragment.
        ActivityTvFragments screen = TvHost.open(ActivityTvFragments.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/dashboard")));
        TvHost.settle();
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlaylistFragment));
    }
}
