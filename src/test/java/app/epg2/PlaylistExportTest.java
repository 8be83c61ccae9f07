/*
 * Checks that exporting a parsed playlist through the playlist view model writes an M3U file whose
 * channels, catch-up attributes and guide link survive a second parse. The test parses a two-entry
 * M3U from the cache directory and inserts a guide source into the database. It points the current
 * playlist at that source by sync id, calls the export, and polls for the output file before
 * reading it back with the same parser.
 */
package app.epg2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.bookmarks.PlaylistViewModel2;
import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.database.DatabaseManager;
import app.epg3.M3uPlaylistParser;
import app.tv.TvHost;

/** J9: the playlist screen's export writes an M3U file that reads back the same. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistExportTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    @Test
    public void exportsPlaylistWithGuideUrlAndReadsItBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "in.m3u");
        Files.write(source.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-id=\"one.uk\" tvg-logo=\"http://x/1.png\" catchup=\"shift\""
                + " catchup-days=\"5\" catchup-source=\"?utc={utc}\" group-title=\"News\",One\nhttp://127.0.0.1/1.ts\n"
                + "#EXTINF:-1 tvg-rec=\"0\",Two\nhttp://127.0.0.1/2.ts\n").getBytes(StandardCharsets.UTF_8));
        // parse returns a ChannelConfig whose cache field holds the parsed channels, and only that
        // channel list is handed to the export.
        Playlist list = new M3uPlaylistParser().parse(new StreamSource(source.getAbsolutePath())).cache;

        PlaylistConfig guide = new PlaylistConfig();
        guide.name = "Guide";
        guide.urlQuery.url = "http://127.0.0.1/guide.xml";
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(guide);
        PlaylistCache current = new PlaylistCache();
        current.name = "Mine";
        current.internalEpgId = guide.getSyncId();
        PlaylistViewModel2 model = new PlaylistViewModel2(1L);
        model.getPlaylistLiveData().setValue(current);
        // The output name is built from the playlist name and this part: "Mine" and "all" give
        // Mine-all.m3u, the file looked for below.
        model.exportPlaylist(context, list, "all");

        File out = new File(BaseApplication.getAppDir(), "Mine-all.m3u");
        // Polls every 20 ms for up to 750 tries, about 15 seconds in all, and stops as soon as the
        // file exists.
        for (int i = 0; i < 750 && !out.exists(); i++) Thread.sleep(20);
        // Runs whatever is still queued on the main looper, so work the export posts back ends
        // before the assertions and the tearDown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.exists());

        ChannelConfig back = new M3uPlaylistParser().parse(new StreamSource(out.getAbsolutePath()));
        assertEquals("http://127.0.0.1/guide.xml", back.cachedUrl);
        assertEquals(2, back.cache.size());
        PlaylistChannel one = back.cache.get(0);
        assertEquals("One", one.channelConfig.name);
        assertEquals("one.uk", one.tvgId);
        assertEquals("http://x/1.png", one.channelConfig.iconUrl);
        assertEquals("News", one.groupTitle);
        // catchup-days="5", catchup-source and catchup="shift" from the first entry must come back
        // in catchupDays, catchupTemplate and catchupMode respectively.
        assertEquals(5, one.catchupConfig.catchupDays);
        assertEquals("?utc={utc}", one.catchupConfig.catchupTemplate);
        assertEquals("shift", one.catchupConfig.catchupMode);
        assertEquals("http://127.0.0.1/1.ts", one.urlQueryConfig.url);
        // The second entry carried tvg-rec="0"; the test expects it to read back as norriBex 0.
        assertEquals(0, back.cache.get(1).catchupConfig.norriBex);
        assertEquals("Two", back.cache.get(1).channelConfig.name);
    }
}
