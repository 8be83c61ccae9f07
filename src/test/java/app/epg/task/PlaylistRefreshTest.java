/*
 * Tests that EpgUpdateTask reads an M3U playlist from a local file or from a loopback HTTP server
 * into stored channels, and that user edits survive later refreshes. Both tests use refresh, which
 * runs the task on the calling thread and idles the main looper so the listener callbacks arrive.
 * refresh then checks that the loaded list and the stored entry hold the same channel count.
 * Events other than onLoaded are recorded in events, so each test can assert exactly which ones
 * were raised.
 */
package app.epg.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.database.DatabaseManager;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg2.StreamSource;
import app.task.SyncActionTask;
import app.tv.TvHost;

/** J6: a playlist row is refreshed from a file and from a local HTTP URL into playlist_channels. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRefreshTest {

    /**
     * The line endings mix CRLF and LF. The first entry carries tvg attributes, a group title
     * containing a comma, catch-up days and a user-agent option. The second takes its group from
     * EXTGRP. The last URL has no EXTINF line, and the tests expect two channels, not three.
     */
    static final String M3U = "#EXTM3U url-tvg=\"http://127.0.0.1:1/guide.xml\"\r\n"
            + "#EXTINF:-1 tvg-id=\"one.uk\" tvg-name=\"One HD\" group-title=\"News, World\" catchup-days=\"3\",One\r\n"
            + "#EXTVLCOPT:http-user-agent=Box/1.0\r\n"
            + "http://127.0.0.1/one.ts\r\n"
            + "#EXTINF:-1,Two\n#EXTGRP:Sport\nhttp://127.0.0.1/two.ts\n"
            + "http://127.0.0.1/orphan.ts\n";

    /**
     * Only the HTTP test sets this, hence the null check in tearDown.
     */
    HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    private ChannelConfig add(String url) {
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        config.urlQuery.url = url;
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        return config;
    }

    /**
     * Shared by every refresh call in a test and cleared by the test where it needs a fresh
     * record.
     */
    final List<String> events = new ArrayList<>();

    private List<PlaylistChannel> refresh(ChannelConfig config, int expected) {
        List<Playlist> loaded = new ArrayList<>();
        EpgUpdateTask task = new EpgUpdateTask(config.getSyncId(), new EpgUpdateTask.EpgListener() {
            @Override public void onLoaded(Playlist playlist, PlaylistCache entry) { loaded.add(playlist); }
            @Override public void onRefreshed(boolean changed) { events.add("refreshed " + changed); }
            @Override public void onUrlNeeded(PlaylistCache entry, String u) { events.add("url " + u); }
            @Override public void onEmpty() { events.add("empty"); }
        });
        task.setArgs(true);
        task.run();
        // Listener callbacks posted to the main looper run here, before loaded is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected count must hold both for what the task delivered and for what it stored.
        assertEquals(expected, loaded.get(0).size());
        PlaylistCache stored = DatabaseManager.getDatabase().getBaseDao().getEntryWithDetails(config.getSyncId());
        assertEquals(expected, stored.items.size());
        return loaded.get(0);
    }

    @Test
    public void refreshesFromFileIntoDatabase() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), M3U.getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = add(file.getAbsolutePath());
        List<PlaylistChannel> list = refresh(config, 2);
        PlaylistChannel one = list.get(0);
        assertEquals("One", one.channelConfig.name);
        assertEquals("one.uk", one.tvgId);
        // The tvg-name One HD is stored lower-cased.
        assertEquals("one hd", one.tvgName);
        // The comma inside the quoted group-title is kept as part of the title.
        assertEquals("News, World", one.groupTitle);
        assertEquals(3, one.catchupConfig.catchupDays);
        assertEquals("Box/1.0", one.urlQueryConfig.userAgent);
        assertEquals("http://127.0.0.1/one.ts", one.urlQueryConfig.url);
        assertEquals("Sport", list.get(1).groupTitle);

        // the user renames and hides a channel; a refresh with a new channel keeps that
        one.userName = "Mine One";
        one.hidden = true;
        DatabaseManager.getDatabase().getBaseDao().update(one, true);
        Files.write(file.toPath(), (M3U + "#EXTINF:-1,Three\nhttp://127.0.0.1/three.ts\n").getBytes(StandardCharsets.UTF_8));
        // The rewritten file adds Three, so three channels are now expected.
        refresh(config, 3);
        int kept = 0;
        for (PlaylistChannel c : DatabaseManager.getDatabase().getBaseDao().getEntryWithDetails(config.getSyncId()).items)
            if ("Mine One".equals(c.userName) && c.hidden && "One".equals(c.channelConfig.name)) kept++;
        assertEquals(1, kept);

        // the file is gone: the stored channels stay and the screen is told the refresh failed
        assertTrue(file.delete());
        events.clear();
        // With the file gone, the task still delivers the three stored channels. The only event is
        // refreshed true, with no url or empty event.
        refresh(config, 3);
        assertEquals(List.of("refreshed true"), events);
        List<String> preview = new ArrayList<>();
        // Loading the missing file directly as a preview reports onEmpty instead of a list.
        new PlaylistLoadTask(new StreamSource(file.getAbsolutePath()), new PlaylistLoadTask.PlaylistCallback() {
            @Override public void onPlaylist(Playlist playlist) { preview.add("list"); }
            @Override public void onEmpty() { preview.add("empty"); }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("empty"), preview);
    }

    @Test
    public void refreshesFromHttpUrl() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the playlist URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = M3U.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        // the playlist's url-tvg names a stored guide: the playlist is linked to it
        PlaylistConfig guide = new PlaylistConfig();
        // This matches the url-tvg in the M3U header, which is how the playlist gets linked to
        // this guide.
        guide.urlQuery.url = "http://127.0.0.1:1/guide.xml";
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(guide);
        ChannelConfig config = new ChannelConfig();
        config.allowInternalEpg = true;
        config.urlQuery.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u";
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        List<PlaylistChannel> list = refresh(config, 2);
        assertTrue(list.get(1).urlQueryConfig.url.endsWith("/two.ts"));
        CountDownLatch saved = new CountDownLatch(1);
        // The link is saved in the background, so the test waits for the queue before reading
        // internalEpgId.
        SyncActionTask.execute(saved::countDown);
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        assertEquals(guide.getSyncId(), DatabaseManager.getDatabase().getListDao().getById(config.getSyncId()).internalEpgId);
        // A successful HTTP load raises none of the recorded events.
        assertTrue(events.isEmpty());
    }
}
