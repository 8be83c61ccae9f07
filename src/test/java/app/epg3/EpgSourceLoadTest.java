/*
 * Runs the EPG parse worker end to end for XMLTV served as gzip over a local HTTP server, XMLTV
 * inside a zip, and a JTV pdt/ndx pair. Each source row is inserted as the EPG screen would.
 * parseEpg enqueues work tagged with the row id, and the WorkManager test driver releases any
 * delayed work so the synchronous executor runs it inline. Stored channels and programmes are then
 * read back through the DAOs. The HTTP test also checks the Last-Modified handling: an unchanged
 * header skips the download, and a failed refresh leaves the stored guide and refresh time alone.
 */
package app.epg3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import app.database.DatabaseManager;
import app.epg.EpgMaintenance;
import app.tv.TvHost;

/** J13: an EPG source is added and loaded by the parse worker (XMLTV plain/gz/zip, JTV), with the Last-Modified check. */
@RunWith(RobolectricTestRunner.class)
public class EpgSourceLoadTest {

    Context context;
    HttpServer server;
    final long hour = 3600_000L;
    /**
     * The current time rounded down to a whole hour, e.g. 10:37:12 becomes 10:00:00. Programme
     * times then sit on hour boundaries and pass exactly through XMLTV's second-precision format.
     */
    final long base = (System.currentTimeMillis() / hour) * hour;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.database = null;
        // With a SynchronousExecutor, released work runs on the calling thread, so parse() can
        // check work states as soon as it has released the delays.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    private String xmltv() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        // Times are written with a +0300 offset, so the parser must apply the zone: if base is
        // 12:00 UTC, the first start is written as 14:00 +0300 for 11:00 UTC.
        f.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        // The channel has two display-name elements, and the title holds an &amp; entity.
        // assertXmltvStored expects the later name "Odin" and the decoded title "News & Weather".
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE tv SYSTEM \"xmltv.dtd\"><tv generator-info-name=\"t\">"
                + "<channel id=\"one.uk\"><display-name lang=\"en\">One</display-name><display-name lang=\"ru\">Odin</display-name>"
                + "<icon src=\"http://127.0.0.1/one.png\"/></channel>"
                + "<programme start=\"" + f.format(new Date(base - hour)) + "\" stop=\"" + f.format(new Date(base + hour)) + "\" channel=\"one.uk\">"
                + "<title lang=\"en\">News &amp; Weather</title><desc>Daily</desc><category>News</category></programme>"
                + "<programme start=\"" + f.format(new Date(base + hour)) + "\" stop=\"" + f.format(new Date(base + 2 * hour)) + "\" channel=\"one.uk\">"
                + "<title>Film</title></programme></tv>";
    }

    /** Adds the source as the EPG screen does and runs its parse worker. */
    private PlaylistConfig addAndParse(String url) throws Exception {
        PlaylistConfig config = new PlaylistConfig();
        config.name = "Guide";
        config.downloadMode = "full";
        config.urlQuery.url = url;
        // The returned id serves as both the suffix of the work tag and the key for reading the
        // row back.
        long id = DatabaseManager.getDatabase().getFolderDao().insertAndSync(config);
        parse(id);
        // The row is read again after parsing so fields the worker wrote, such as the
        // Last-Modified values, are visible.
        return DatabaseManager.getDatabase().getFolderDao().findBySid(id);
    }

    private void parse(long id) throws Exception {
        EpgMaintenance.parseEpg(id);
        WorkManager wm = WorkManager.getInstance(context);
        // Under the test driver, work with an initial delay stays ENQUEUED until
        // setInitialDelayMet is called; after that it runs at once on the synchronous executor.
        for (WorkInfo info : wm.getWorkInfosByTag("EpgParseWork" + id).get())
            if (info.getState() == WorkInfo.State.ENQUEUED)
                WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(info.getId());
        // Every work item with the tag must be finished; if none carries the tag, the loop asserts
        // nothing.
        for (WorkInfo info : wm.getWorkInfosByTag("EpgParseWork" + id).get())
            assertTrue(info.getState().isFinished());
    }

    /**
     * Expects the channel id in title, the last display name in url and the icon in path, plus
     * both programmes in start order.
     */
    private void assertXmltvStored(long sid) {
        List<StreamInfo> channels = DatabaseManager.getDatabase().getEpgChannelDao().getChannelsBySid(sid);
        assertEquals(1, channels.size());
        assertEquals("one.uk", channels.get(0).title);
        assertEquals("Odin", channels.get(0).url);
        assertEquals("http://127.0.0.1/one.png", channels.get(0).path);
        List<EpgProgram> programs = DatabaseManager.getDatabase().getProgramDao().findPrograms(sid, "one.uk");
        assertEquals(2, programs.size());
        assertEquals("News & Weather", programs.get(0).title);
        assertEquals("Daily", programs.get(0).subtitle);
        // An exact match with base - hour shows that the +03:00 offset in the source was undone.
        assertEquals(base - hour, (long) programs.get(0).start);
        assertEquals(base + hour, (long) programs.get(0).end);
        assertEquals("Film", programs.get(1).title);
    }

    @Test
    public void loadsGzippedXmltvOverHttpOnlyWhenModified() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        // The gzip body is built once; its size is sent as the response length for each GET.
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) { out.write(xmltv().getBytes("UTF-8")); }
        AtomicInteger gets = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when building the source
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/guide.xml.gz", exchange -> {
            exchange.getResponseHeaders().add("Last-Modified", "Sun, 06 Dec 2026 10:00:00 GMT");
            // HEAD requests get headers only (length -1 means no body) and are not counted, so
            // gets counts only full downloads.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (!head) gets.incrementAndGet();
            exchange.sendResponseHeaders(200, head ? -1 : gz.size());
            try (OutputStream out = exchange.getResponseBody()) { if (!head) out.write(gz.toByteArray()); }
        });
        server.start();
        PlaylistConfig stored = addAndParse("http://127.0.0.1:" + server.getAddress().getPort() + "/guide.xml.gz");
        assertXmltvStored(stored.getSyncId());
        // The expected value is the served Last-Modified header's time in epoch milliseconds.
        assertEquals(1796551200000L, stored.contentParams.serverLastModified);
        assertTrue(stored.contentParams.clientLastRefresh > 0);

        // A second run sees the same Last-Modified, and gets staying at 1 shows it did not
        // download the body again.
        parse(stored.getSyncId());
        assertEquals(1, gets.get());
        assertXmltvStored(stored.getSyncId());

        // the server is gone: a failed refresh keeps the stored guide, and the source stays due for an update
        server.stop(0);
        server = null;
        // Setting the refresh time back to 1 makes the source due. The later check that
        // clientLastRefresh is still 1 shows the failed run stamped no refresh.
        DatabaseManager.getDatabase().getFolderDao().updateSyncTime(stored.getSyncId(), 1L);
        parse(stored.getSyncId());
        assertXmltvStored(stored.getSyncId());
        assertEquals(1L, DatabaseManager.getDatabase().getFolderDao().findBySid(stored.getSyncId()).contentParams.clientLastRefresh);
    }

    @Test
    public void loadsZippedXmltvAndJtvFiles() throws Exception {
        File zip = new File(context.getCacheDir(), "guide.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An empty readme.txt comes before guide.xml, so the loader has to find the XML entry
            // rather than take the first entry.
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.putNextEntry(new ZipEntry("guide.xml"));
            out.write(xmltv().getBytes("UTF-8"));
        }
        assertXmltvStored(addAndParse(zip.getAbsolutePath()).getSyncId());

        // JTV titles are stored in windows-1251, so the Cyrillic title checks that the decoder
        // uses that charset.
        Charset cp1251 = Charset.forName("windows-1251");
        byte[] header = "JTV 3.x TV Program Data\n\n\n".getBytes("US-ASCII");
        byte[] a = "Новости".getBytes(cp1251), b = "Match".getBytes(cp1251);
        // The pdt layout is the ASCII header, then for each title a little-endian 16-bit byte
        // length followed by the title bytes. That is why the buffer holds the header, two 2-byte
        // lengths and both titles.
        ByteBuffer pdt = ByteBuffer.allocate(header.length + 4 + a.length + b.length).order(ByteOrder.LITTLE_ENDIAN);
        pdt.put(header).putShort((short) a.length).put(a).putShort((short) b.length).put(b);
        long[] starts = {base, base + hour, base + 2 * hour};
        // Each offset points at a title's length prefix in the pdt: the first right after the
        // header, the second after the first's 2 + a.length bytes. The third start has no title.
        int[] offsets = {header.length, header.length + 2 + a.length, 0};
        // The ndx holds a 16-bit record count of 3, then 12-byte records: a 16-bit zero, an 8-byte
        // start time and a 16-bit pdt offset.
        ByteBuffer ndx = ByteBuffer.allocate(2 + 12 * 3).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 3);
        for (int i = 0; i < 3; i++)
            ndx.putShort((short) 0).putLong((starts[i] + 11644473600000L) * 10000).putShort((short) offsets[i]);
        File jtv = new File(context.getCacheDir(), "tv_jtv.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jtv))) {
            out.putNextEntry(new ZipEntry("Sport_One.pdt"));
            out.write(pdt.array());
            out.putNextEntry(new ZipEntry("Sport_One.ndx"));
            out.write(ndx.array());
        }
        long sid = addAndParse(jtv.getAbsolutePath()).getSyncId();
        // The channel name comes from the file name, with the underscore in Sport_One read as a
        // space.
        assertEquals("Sport One", DatabaseManager.getDatabase().getEpgChannelDao().getChannelsBySid(sid).get(0).url);
        List<EpgProgram> programs = DatabaseManager.getDatabase().getProgramDao().findPrograms(sid, "Sport One");
        // Three index records give two programmes, because each ends at the next start: "Новости"
        // runs from base to base + hour, and "Match" to base + 2 hours.
        assertEquals(2, programs.size());
        assertEquals("Новости", programs.get(0).title);
        assertEquals(base + hour, (long) programs.get(0).end);
        assertEquals("Match", programs.get(1).title);
        assertEquals(base + 2 * hour, (long) programs.get(1).end);
    }
}
