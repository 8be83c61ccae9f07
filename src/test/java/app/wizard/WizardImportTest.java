package app.wizard;

import static org.junit.Assert.*;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.calrinor.lazyiptvdeluxe.wizard.WizardCheckerWork;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import android.content.Context;

import app.bookmarks.WizardViewModel;
import app.channel.ChannelConfig;
import app.channel.Playlist;
import app.channel.Recording;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J23: a wizard served on 127.0.0.1 is imported, its items added; the checker flags a changed source; export parses back. */
@RunWith(RobolectricTestRunner.class)
public class WizardImportTest {
    static final String WIZARD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<wizard><info><name>Home</name><version>1</version></info>"
            + "<playlists><playlist><name>News</name><url>http://127.0.0.1:1/news.m3u</url><update_hours>3</update_hours><group>tv</group></playlist>"
            + "<playlist><name>No url</name></playlist></playlists>"
            + "<epgs><epg><name>Guide</name><url>http://127.0.0.1:1/guide.xml</url><group>tv</group></epg></epgs></wizard>";

    Context context;
    HttpServer server;
    volatile String body = WIZARD;
    volatile String modified = "Mon, 07 Dec 2026 10:00:00 GMT";

    @Before public void setUp() throws IOException {
        context = TvHost.setUp();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wizard.xml", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Last-Modified", modified);
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : bytes.length);
            if (!"HEAD".equals(ex.getRequestMethod())) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            ex.close();
        });
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
    }

    @After public void tearDown() { server.stop(0); TvHost.tearDown(); }

    @Test
    public void importsAddsChecksAndExports() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wizard.xml";
        boolean[] done = {false};
        new WizardViewModel().loadPlaylist(context, url, () -> done[0] = true);
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; Thread.sleep(10))
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(done[0]);

        List<Playlist> wizards = DatabaseManager.getDatabase().wizardDao().getAllPlaylists();
        assertEquals(1, wizards.size());
        Playlist wizard = DatabaseManager.getDatabase().wizardDao().getPlaylistWithDetails(wizards.get(0).getSyncId());
        assertEquals("Home", wizard.name);
        assertEquals(1, wizard.getRecordings().size()); // the playlist without url is dropped
        assertEquals(1, wizard.getChannels().size());

        // add the wizard's playlist as the edit screen receives it
        Recording item = wizard.getRecordings().get(0);
        ChannelConfig added = item.toTask();
        assertEquals("News", added.name);
        assertEquals(3 * 3600, added.refreshTime);
        DatabaseManager.getDatabase().getListDao().insertItem(added);

        // the checker flags the wizard once its served content changes
        body = WIZARD.replace("Home", "Home, changed");
        modified = "Tue, 08 Dec 2026 10:00:00 GMT";
        ListenableWorker.Result result = TestWorkerBuilder.from(context, WizardCheckerWork.class, Executors.newSingleThreadExecutor()).build().doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(DatabaseManager.getDatabase().wizardDao().getAllPlaylists().get(0).needUpdate);

        // export writes the stored playlist back in a form the parser reads
        StringBuilder xml = new StringBuilder();
        WizardExporter.writeWizard(new WizardExporter.OutputSink() {
            @Override public void write(String text) { xml.append(text); }
            @Override public void onError() { fail("export failed"); }
        });
        File file = new File(context.getCacheDir(), "export.xml");
        Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        Playlist exported = new WizardParser().parseWizard(new app.epg2.StreamSource(file.getAbsolutePath()));
        assertEquals(1, exported.getRecordings().size());
        assertEquals("News", exported.getRecordings().get(0).url);
        assertEquals("http://127.0.0.1:1/news.m3u", exported.getRecordings().get(0).urlQuery.url);
        assertEquals(3, exported.getRecordings().get(0).offsetHours);
    }

    private Playlist parse(String xml) throws IOException {
        File file = new File(context.getCacheDir(), "w.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new WizardParser().parseWizard(new app.epg2.StreamSource(file.getAbsolutePath()));
    }

    @Test
    public void exportKeepsSpecialCharactersAndParserRules() throws Exception {
        ChannelConfig config = new ChannelConfig();
        config.name = "News & <Sport>";
        config.urlQuery.url = "http://127.0.0.1:1/a.m3u?x=1&y=2";
        config.refreshTime = 5400;
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        ChannelConfig local = new ChannelConfig(); // no URL: not exported
        local.name = "Local";
        DatabaseManager.getDatabase().getListDao().insertItem(local);
        StringBuilder xml = new StringBuilder();
        WizardExporter.writeWizard(new WizardExporter.OutputSink() {
            @Override public void write(String text) { xml.append(text); }
            @Override public void onError() { fail("export failed"); }
        });
        Playlist exported = parse(xml.toString());
        assertNotNull(xml.toString(), exported);
        assertEquals(1, exported.getRecordings().size());
        assertEquals("News & <Sport>", exported.getRecordings().get(0).url);
        assertEquals("http://127.0.0.1:1/a.m3u?x=1&y=2", exported.getRecordings().get(0).urlQuery.url);
        assertEquals(1, exported.getRecordings().get(0).offsetHours); // 5400 s -> whole hours

        Playlist bad = parse("<wizard><playlists><playlist><name>P</name><url>http://127.0.0.1:1/p</url><update_hours>abc</update_hours></playlist></playlists></wizard>");
        assertEquals(0, bad.getRecordings().get(0).offsetHours);
        assertNull(new WizardParser().parseWizard(new app.epg2.StreamSource(new File(context.getCacheDir(), "missing.xml").getAbsolutePath())));

        // a wizard without a name is not stored; the caller is still called back
        boolean[] done = {false};
        new WizardViewModel().loadPlaylist(context, new File(context.getCacheDir(), "w.xml").getAbsolutePath(), () -> done[0] = true);
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; Thread.sleep(10))
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        assertTrue(DatabaseManager.getDatabase().wizardDao().getAllPlaylists().isEmpty());
    }
}
