/*
 * Checks that playlist channels are matched to guide channels by tvg-id, by display name or by
 * tvg-name, and that the cross service then publishes each matched channel's programmes with now
 * and next. The guide has four channels with three programmes each, all timed around the test's
 * fixed now. The playlist has three entries that each exercise one match rule, plus one that
 * matches nothing. After the playlist load and guide refresh, the test polls the service's
 * LiveData and then the programme window loader, idling the main looper between polls.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.channel.ChannelConfig;
import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.database.DatabaseManager;
import app.epg.task.EpgUpdateTask;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg3.EpgLoader;
import app.tv.TvHost;

/** J15: playlist channels are matched to a stored EPG (tvg-id, display name, tvg-name) and get now/next. */
@RunWith(RobolectricTestRunner.class)
public class EpgMatchTest {

    /**
     * One minute in milliseconds.
     */
    final long min = 60_000L;
    /**
     * Captured once, so every generated programme time and the window lookup share the same
     * reference instant.
     */
    final long now = System.currentTimeMillis();
    final SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    private String channel(String id) {
        // The display name is the id plus " HD". For example, Sport gives Sport HD, which the
        // playlist entry of that name matches.
        return "<channel id=\"" + id + "\"><display-name>" + id + " HD</display-name></channel>";
    }

    private String programmes(String id) {
        StringBuilder sb = new StringBuilder();
        String[] titles = {"Now", "Next", "Later"};
        // Programme i runs from now + (60i − 30) minutes to now + (60i + 30) minutes. Now covers
        // −30 to +30 minutes, Next +30 to +90 and Later +90 to +150, so at now the first is
        // current and no programme lies before it.
        for (int i = 0; i < 3; i++)
            sb.append("<programme start=\"").append(f.format(new Date(now + (i * 60 - 30) * min))).append("\" stop=\"")
                    .append(f.format(new Date(now + (i * 60 + 30) * min))).append("\" channel=\"").append(id)
                    .append("\"><title>").append(titles[i]).append(" ").append(id).append("</title></programme>");
        return sb.toString();
    }

    @Test
    public void matchesChannelsAndPublishesNowNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The zone is set before any time is formatted. The written offset keeps each time
        // absolute anyway.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        File xml = new File(context.getCacheDir(), "guide.xml");
        Files.write(xml.toPath(), ("<tv>" + channel("one.uk") + channel("Sport") + channel("Kino") + channel("unused") + programmes("one.uk") + programmes("Sport") + programmes("Kino") + programmes("unused") + "</tv>")
                .getBytes(StandardCharsets.UTF_8));
        PlaylistConfig guide = new PlaylistConfig();
        guide.name = "Guide";
        guide.urlQuery.url = xml.getAbsolutePath();
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(guide);

        File m3u = new File(context.getCacheDir(), "list.m3u");
        // The entries match as follows. First matches one.uk by tvg-id. Sport HD matches the Sport
        // channel's display name. Cinema matches Kino through tvg-name KINO HD, which differs only
        // in case. Other matches nothing.
        Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-id=\"one.uk\",First\nhttp://h/1\n#EXTINF:-1,Sport HD\nhttp://h/2\n"
                + "#EXTINF:-1 tvg-name=\"KINO HD\",Cinema\nhttp://h/3\n#EXTINF:-1,Other\nhttp://h/4\n").getBytes(StandardCharsets.UTF_8));
        ChannelConfig playlist = new ChannelConfig();
        playlist.urlQuery.url = m3u.getAbsolutePath();
        playlist.allowInternalEpg = true;
        playlist.internalEpgId = guide.getSyncId();
        DatabaseManager.getDatabase().getListDao().insertItem(playlist);
        EpgUpdateTask load = new EpgUpdateTask(playlist.getSyncId(), new EpgUpdateTask.EpgListener() {
            @Override public void onLoaded(Playlist p, PlaylistCache entry) { }
            @Override public void onRefreshed(boolean changed) { }
            @Override public void onUrlNeeded(PlaylistCache entry, String url) { }
            @Override public void onEmpty() { }
        });
        load.setArgs(true);
        load.run();
        // default download mode keeps only the programmes of channels some playlist uses
        EpgLoader.create(DatabaseManager.getDatabase().getFolderDao().findBySid(guide.getSyncId()), true, "ru").refresh(context);
        // unused exists only in the guide, so none of its programmes are kept.
        assertEquals(0, DatabaseManager.getDatabase().getProgramDao().findPrograms(guide.getSyncId(), "unused").size());

        HashMap<String, Long> ids = new HashMap<>();
        // Maps each entry name to its channelId, the key used by the snapshot and the service
        // lookups below.
        for (PlaylistChannel c : DatabaseManager.getDatabase().getBaseDao().getListByParent(playlist.getSyncId()))
            ids.put(c.channelConfig.name, c.channelId);
        EpgCrossService service = new EpgCrossService(1);
        service.loadPlaylistAt(playlist.getSyncId(), -1);
        // Polls up to 750 times at 20 ms each, about 15 seconds. The main looper is idled each
        // time so a posted LiveData value is delivered.
        for (int i = 0; i < 750 && service.getLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.stop();
        EpgSnapshot2 snapshot = service.getLiveData().getValue();
        assertNotNull(snapshot);
        String[] names = {"First", "Sport HD", "Cinema"}, epgIds = {"one.uk", "Sport", "Kino"};
        for (int i = 0; i < 3; i++) {
            // The snapshot is keyed by channelId, and in each list index 1 is the Next programme.
            List<EpgProgram> programs = snapshot.get(ids.get(names[i]));
            assertNotNull(names[i], programs);
            assertEquals("Now " + epgIds[i], service.findProgram(ids.get(names[i])).title);
            assertEquals("Next " + epgIds[i], programs.get(1).title);
        }
        // An unmatched channel gets no entry in the snapshot.
        assertNull(snapshot.get(ids.get("Other")));

        List<Object> window = new ArrayList<>();
        // loadWindow delivers its result through the consumer, and window::add collects it for the
        // polling loop.
        EpgProgramWindow.loadWindow(service.findCrossId(ids.get("First")), now, window::add);
        for (int i = 0; i < 750 && window.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Now one.uk", ((EpgProgramWindow) window.get(0)).current.title);
        assertEquals("Next one.uk", ((EpgProgramWindow) window.get(0)).next.title);
        // No programme ends before Now starts, so the window has no previous entry.
        assertTrue(((EpgProgramWindow) window.get(0)).previous == null);
    }
}
