/*
 * Checks that catch-up archive URLs are built from an M3U's header-wide settings and its
 * per-channel catchup attributes. It checks them once on an unstored preview and again after the
 * channels are stored and read back from the database. The load helper runs an EpgUpdateTask on
 * the test thread and keeps the playlist handed to onLoaded. It then queues a latch countdown
 * through SyncActionTask and waits for it. The second test calls UrlBuilder directly with
 * hand-made CatchupSettings, without M3U parsing or storage.
 */
package app.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.channel.ChannelConfig;
import app.channel.EpgProgram;
import app.database.DatabaseManager;
import app.epg.task.EpgUpdateTask;
import app.epg.task.PlaylistLoadTask;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg2.StreamSource;
import app.task.SyncActionTask;
import app.tv.TvHost;

/** J11: catch-up URLs of channels stored from an M3U, with playlist-wide and per-channel settings. */
@RunWith(RobolectricTestRunner.class)
public class CatchupUrlTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /**
     * The force flag goes to the task through setArgs. loaded.get(0) throws
     * IndexOutOfBoundsException if onLoaded was never called, which fails the test.
     */
    private Playlist load(long id, boolean force) throws Exception {
        List<Playlist> loaded = new ArrayList<>();
        EpgUpdateTask task = new EpgUpdateTask(id, new EpgUpdateTask.EpgListener() {
            @Override public void onLoaded(Playlist playlist, PlaylistCache entry) { loaded.add(playlist); }
            @Override public void onRefreshed(boolean changed) { }
            @Override public void onUrlNeeded(PlaylistCache entry, String u) { }
            @Override public void onEmpty() { }
        });
        task.setArgs(force);
        task.run();
        CountDownLatch saved = new CountDownLatch(1);
        SyncActionTask.execute(saved::countDown);
        // Fails the test if the countdown passed to SyncActionTask.execute has not run within five
        // seconds.
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        return loaded.get(0);
    }

    @Test
    public void buildsArchiveUrlsPerModeAfterStorage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catchup.m3u");
        // The header line sets append mode and a query template for every channel. Channel two
        // overrides the mode with flussonic, three uses shift limited by catchup-days 1, four sets
        // tvg-rec 0, and five uses timeshift on a URL that already has a query.
        Files.write(file.toPath(), ("#EXTM3U catchup=\"append\" catchup-source=\"?utc={start}&len={program_length_sec}&d={duration}\"\n"
                + "#EXTINF:-1,Append\nhttp://h/live/one.m3u8?token=t\n"
                + "#EXTINF:-1 catchup=\"flussonic\",Fluss\nhttp://h/two/index.m3u8?token=t\n"
                + "#EXTINF:-1 catchup=\"shift\" catchup-days=\"1\",Shift\nhttp://h/three.ts\n"
                + "#EXTINF:-1 tvg-rec=\"0\",Off\nhttp://h/four.ts\n"
                + "#EXTINF:-1 catchup=\"timeshift\",Token\nhttp://h/five.m3u8?token=t\n").getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Catchup";
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        // Truncates the current time to whole seconds so that start/1000 is exact. The program is
        // 30 minutes long and ends an hour ago, so {program_length_sec} and {duration} both come
        // out as 1800.
        long hourAgo = (BaseApplication.getCurrentTime() / 1000 - 3600) * 1000;
        EpgProgram program = EpgProgram.create(hourAgo - 1800_000, hourAgo);
        String start = String.valueOf(program.start / 1000);
        // a preview (not stored) applies the playlist-wide settings too
        List<Playlist> preview = new ArrayList<>();
        new PlaylistLoadTask(new StreamSource(file.getAbsolutePath()), new PlaylistLoadTask.PlaylistCallback() {
            @Override public void onPlaylist(Playlist playlist) { preview.add(playlist); }
            @Override public void onEmpty() { }
        }).run();
        // The header template is appended with '&' because the stream URL already holds ?token=t;
        // {start} is the program start in epoch seconds.
        assertEquals("http://h/live/one.m3u8?token=t&utc=" + start + "&len=1800&d=1800", preview.get(0).get(0).buildUrl(program, 0));

        // A forced load stores the channels. Deleting the file afterwards means the unforced
        // second load can only get them from the database.
        load(config.getSyncId(), true);
        file.delete();
        // second open: channels and playlist settings come back from the database
        Playlist list = load(config.getSyncId(), false);
        assertEquals(5, list.size());

        assertTrue(list.get(0).hasCatchupFor(program));
        assertEquals("http://h/live/one.m3u8?token=t&utc=" + start + "&len=1800&d=1800", list.get(0).buildUrl(program, 0)); // {duration} in seconds too
        // The 60_000 ms offset moves the start by 60 s. With a start of S seconds, index.m3u8
        // becomes index-(S+60)-1800.m3u8, and the token query is kept.
        assertEquals("http://h/two/index-" + (program.start / 1000 + 60) + "-1800.m3u8?token=t", list.get(1).buildUrl(program, 60_000));
        assertTrue(list.get(2).buildUrl(program, 0).startsWith("http://h/three.ts?utc=" + start + "&lutc="));
        // a stream url with a query gets the archive parameters appended with '&'
        assertTrue(list.get(4).buildUrl(program, 0).startsWith("http://h/five.m3u8?token=t&timeshift=" + start + "&timenow="));
        // Moves the start two days back, which is beyond the one day set by catchup-days on the
        // shift channel. The append channel, which has no day limit in its line, is still expected
        // to cover it.
        program.start -= 2 * 24 * 3600_000L;
        assertFalse(list.get(2).hasCatchupFor(program));
        assertTrue(list.get(0).hasCatchupFor(program));
        assertFalse(list.get(3).isCatchupEnabled());
    }

    @Test
    public void eachUrlIsBuiltFromItsOwnPartsAndTheStoredTemplateStays() {
        // Start 1_000_000 ms gives {start} = 1000.
        EpgProgram program = EpgProgram.create(1_000_000L, 1_060_000L);
        CatchupSettings append = new CatchupSettings();
        append.setMode(CatchupMode.append, 1, "?utc={start}");
        UrlBuilder builder = new UrlBuilder();
        // One settings object serves both URLs. '&' joins the template when the URL has a query,
        // and '?' stays when it has none. The stored template must keep its placeholders
        // afterwards.
        assertEquals("http://h/one.m3u8?t=1&utc=1000", builder.buildUrl("http://h/one.m3u8?t=1", append, program, 0));
        assertEquals("http://h/two.ts?utc=1000", builder.buildUrl("http://h/two.ts", append, program, 0));
        assertEquals("?utc={start}", append.catchupTemplate);

        CatchupSettings offset = new CatchupSettings();
        offset.setMode(CatchupMode.offset, 1, "");
        assertTrue(builder.buildUrl("http://h/live/one.ts", offset, program, 0).startsWith("http://h/live/one.ts?offset="));
        assertFalse(builder.buildUrl("http://x/bad path.ts", offset, program, 0).contains("http://h")); // the URI parser refuses it
        assertTrue(builder.buildUrl("live/one.ts", offset, program, 0).startsWith("live/one.ts?offset=")); // no scheme, no host
    }
}
