/*
 * Serves a wizard XML from a local HttpServer and imports it through WizardViewModel. It then
 * checks the stored wizard, its touch and TV screens, the checker worker, and an export that is
 * parsed back. The handler reads the volatile body and modified fields on every request, so the
 * test changes what the server returns by writing those fields. await pumps the Robolectric main
 * looper until a condition holds, because loads finish through main-thread callbacks. parse writes
 * a string to w.xml and reads it back with WizardParser. A later step loads that same file by
 * path.
 */
package app.wizard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.FragmentTvVerticalGrid;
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
import android.content.Intent;
import android.view.View;

import app.bookmarks.WizardViewModel;
import app.channel.ChannelConfig;
import app.channel.Playlist;
import app.dashboard2.WizardItemFragment;
import app.database.DatabaseManager;
import app.recycler.RendererAdapter;
import app.tv.TvHost;

/** J23: a wizard served on 127.0.0.1 is imported and browsed on its touch and TV screens; the checker flags a changed source; export parses back. */
@RunWith(RobolectricTestRunner.class)
public class WizardImportTest {
    static final String WIZARD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<wizard><info><name>Home</name><version>1</version></info>"
            + "<playlists><playlist><name>News</name><url>http://127.0.0.1:1/news.m3u</url><update_hours>3</update_hours><group>tv</group></playlist>"
            + "<playlist><name>No url</name></playlist></playlists>"
            + "<epgs><epg><name>Guide</name><url>http://127.0.0.1:1/guide.xml</url><group>tv</group></epg></epgs></wizard>";

    Context context;
    HttpServer server;
    /**
     * Both fields are volatile because the server's executor thread reads them while the test
     * thread rewrites them.
     */
    volatile String body = WIZARD;
    volatile String modified = "Mon, 07 Dec 2026 10:00:00 GMT";

    @Before public void setUp() throws IOException {
        context = TvHost.setUp();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wizard.xml", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Last-Modified", modified);
            // For HEAD, a length of -1 sends headers only, so a checker can read Last-Modified
            // without a body. The write below is skipped for the same reason.
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : bytes.length);
            if (!"HEAD".equals(ex.getRequestMethod())) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            ex.close();
        });
        // Requests are handled on their own thread, so the server can answer while the test thread
        // waits in await.
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
    }

    @After public void tearDown() { server.stop(0); TvHost.tearDown(); }

    @Test
    public void importsAddsChecksAndExports() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wizard.xml";
        // The flag is a one-element array so the callback lambda can set it.
        boolean[] done = {false};
        // Loads the wizard from the URL; the callback only marks completion, and await then waits
        // for it.
        new WizardViewModel().loadPlaylist(context, url, () -> done[0] = true);
        await(() -> done[0]);

        List<Playlist> wizards = DatabaseManager.getDatabase().wizardDao().getAllPlaylists();
        assertEquals(1, wizards.size());
        Playlist wizard = DatabaseManager.getDatabase().wizardDao().getPlaylistWithDetails(wizards.get(0).getSyncId());
        assertEquals("Home", wizard.name);
        assertEquals(1, wizard.getRecordings().size()); // the playlist without url is dropped
        assertEquals(1, wizard.getChannels().size());

        // browse the wizard on its touch screen; a playlist item opens the edit screen filled from it
        ActivityTouchWizard screen = TvHost.open(ActivityTouchWizard.class, new Intent(context, ActivityTouchWizard.class).putExtra("id", wizard.getSyncId()));
        // Waits until the content fragment is attached and its adapter holds two items, which
        // matches the one kept playlist and the one epg.
        await(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WizardItemFragment
                && ((WizardItemFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).getAdapter().getItemCount() == 2);
        RendererAdapter items = ((WizardItemFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).getAdapter();
        // Clicking the first item is expected to start the edit screen with a ChannelConfig extra
        // built from it. Robolectric records the started intent instead of launching it.
        items.getListener().onItemClick(items.getItem(0), new View(screen));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTouchEditPlaylist.class.getName(), edit.getComponent().getClassName());
        ChannelConfig added = (ChannelConfig) edit.getSerializableExtra("playlist");
        assertEquals("News", added.name);
        assertEquals(3 * 3600, added.refreshTime);
        assertEquals("http://127.0.0.1:1/news.m3u", added.urlQuery.url);
        // Stores the playlist so that the export below has a row with a URL to write.
        DatabaseManager.getDatabase().getListDao().insertItem(added); // as the edit screen saves it

        // the checker flags the wizard once its served content changes
        body = WIZARD.replace("Home", "Home, changed");
        modified = "Tue, 08 Dec 2026 10:00:00 GMT";
        ListenableWorker.Result result = TestWorkerBuilder.from(context, WizardCheckerWork.class, Executors.newSingleThreadExecutor()).build().doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(DatabaseManager.getDatabase().wizardDao().getAllPlaylists().get(0).needUpdate);
        // opening a flagged wizard reads it again from its source
        ActivityTouchWizard reopened = TvHost.open(ActivityTouchWizard.class, new Intent(context, ActivityTouchWizard.class).putExtra("id", wizard.getSyncId()));
        // The reopened screen's title takes the new name, which shows the source was read again.
        // The flag is then expected to be cleared.
        await(() -> "Home, changed".equals(String.valueOf(reopened.getTitle())));
        assertFalse(DatabaseManager.getDatabase().wizardDao().getAllPlaylists().get(0).needUpdate);

        // export writes the stored playlist back in a form the parser reads
        StringBuilder xml = new StringBuilder();
        WizardExporter.writeWizard(new WizardExporter.OutputSink() {
            @Override public void write(String text) { xml.append(text); }
            @Override public void onError() { fail("export failed"); }
        });
        File file = new File(context.getCacheDir(), "export.xml");
        Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        // Round trip: the parsed entry's url field carries the playlist name and urlQuery.url
        // carries the address. refreshTime 10800 s comes back as offsetHours 3.
        Playlist exported = new WizardParser().parseWizard(new app.epg2.StreamSource(file.getAbsolutePath()));
        assertEquals(1, exported.getRecordings().size());
        assertEquals("News", exported.getRecordings().get(0).url);
        assertEquals("http://127.0.0.1:1/news.m3u", exported.getRecordings().get(0).urlQuery.url);
        assertEquals(3, exported.getRecordings().get(0).offsetHours);
    }

    /**
     * Polls every 10 ms of wall time, advancing the main looper by 50 ms of simulated time each
     * pass, for up to 10 s. The final assertion fails the test if the condition is still false.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(done.getAsBoolean());
    }

    /**
     * Always writes the same w.xml, so a later load by that path reads whatever was parsed last.
     */
    private Playlist parse(String xml) throws IOException {
        File file = new File(context.getCacheDir(), "w.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new WizardParser().parseWizard(new app.epg2.StreamSource(file.getAbsolutePath()));
    }

    @Test
    public void exportKeepsSpecialCharactersAndParserRules() throws Exception {
        ChannelConfig config = new ChannelConfig();
        // The ampersand and angle brackets check that the export escapes text and the parser
        // restores it.
        config.name = "News & <Sport>";
        config.urlQuery.url = "http://127.0.0.1:1/a.m3u?x=1&y=2";
        // 5400 s is 1.5 hours, and it is expected back as 1.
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

        // A non-numeric update_hours is expected to give 0 rather than fail the parse.
        Playlist bad = parse("<wizard><playlists><playlist><name>P</name><url>http://127.0.0.1:1/p</url><update_hours>abc</update_hours></playlist></playlists></wizard>");
        assertEquals(0, bad.getRecordings().get(0).offsetHours);
        // A file that does not exist makes parseWizard return null.
        assertNull(new WizardParser().parseWizard(new app.epg2.StreamSource(new File(context.getCacheDir(), "missing.xml").getAbsolutePath())));

        // a wizard without a name is not stored; the caller is still called back
        boolean[] done = {false};
        // w.xml still holds the wizard from the bad-hours parse, which has no info or name, so
        // nothing should be stored.
        new WizardViewModel().loadPlaylist(context, new File(context.getCacheDir(), "w.xml").getAbsolutePath(), () -> done[0] = true);
        await(() -> done[0]);
        assertTrue(DatabaseManager.getDatabase().wizardDao().getAllPlaylists().isEmpty());
    }

    @Test
    public void tvScreensListWizardsAndTheirItems() throws Exception {
        File file = new File(context.getCacheDir(), "wizard.xml");
        Files.write(file.toPath(), WIZARD.getBytes(StandardCharsets.UTF_8));
        boolean[] done = {false};
        new WizardViewModel().loadPlaylist(context, file.getAbsolutePath(), () -> done[0] = true);
        await(() -> done[0]);
        // Id of the only stored wizard, used to open its item screen.
        long id = DatabaseManager.getDatabase().wizardDao().getAllPlaylists().get(0).getSyncId();

        // Type 8 lists the wizards; settle lets the screen's loads finish before the adapter is
        // read.
        ActivityTvFragments list = TvHost.open(ActivityTvFragments.class, new Intent(context, ActivityTvFragments.class).putExtra("type", 8));
        TvHost.settle();
        androidx.leanback.widget.ObjectAdapter wizards = ((FragmentTvVerticalGrid) list.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter();
        assertEquals("Home", ((Playlist) wizards.get(wizards.size() - 1)).name); // after the "add" action
        // Type 9 with the wizard id lists its items: the kept playlist and the epg.
        ActivityTvFragments one = TvHost.open(ActivityTvFragments.class, new Intent(context, ActivityTvFragments.class).putExtra("type", 9).putExtra("object", id));
        TvHost.settle();
        assertEquals(2, ((FragmentTvVerticalGrid) one.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter().size());
    }

    @Test
    public void openingARemovedWizardLeavesTheScreenEmpty() throws Exception {
        // No wizard was stored in this test, so id 404 finds no row.
        ActivityTouchWizard screen = TvHost.open(ActivityTouchWizard.class, new Intent(context, ActivityTouchWizard.class).putExtra("id", 404L));
        // If the screen already created a model of this class, the provider returns that same
        // instance from the screen's store.
        app.bookmarks.PlaylistViewModel3 model = new androidx.lifecycle.ViewModelProvider(screen, new app.bookmarks.ViewModelFactory(404L)).get(app.bookmarks.PlaylistViewModel3.class);
        await(() -> model.getPlaylists().isInitialized()); // the load ends with no wizard
        // The load completes with a null value rather than leaving the data uninitialized.
        assertNull(model.getPlaylists().getValue());
    }
}
