/*
 * Tests database export, compaction and restore from a plain file, a file Uri and a zip document.
 * Each test adds a playlist row before the export and another after it. It then requires that a
 * restore brings back the first row and removes the second, which shows the live data was replaced
 * by the backup. All database work goes through one single-thread worker with a 20-second limit,
 * and tearDown stops that worker before closing the database.
 */
package app.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.channel.ChannelConfig;
import app.tv.TvHost;

/** J24: database backup (export), restore from a file or a picked document, and compaction. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseBackupTest {

    final Context context = RuntimeEnvironment.getApplication();
    final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        worker.shutdownNow();
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /** Backup and restore run on a worker thread, as the settings screens run them. */
    private <T> T inBackground(Callable<T> call) throws Exception {
        // The timeout makes a hung backup or restore fail the test instead of blocking it.
        // Exceptions thrown by the call surface from get as ExecutionException.
        return worker.submit(call).get(20, TimeUnit.SECONDS);
    }

    private ChannelConfig addPlaylist(String name) {
        ChannelConfig config = new ChannelConfig();
        config.name = name;
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        return config;
    }

    /**
     * A row counts as stored when the list DAO finds it by sync id.
     */
    private boolean stored(ChannelConfig config) {
        return DatabaseManager.getDatabase().getListDao().getById(config.getSyncId()) != null;
    }

    @Test
    public void exportsAndRestoresFromFile() throws Exception {
        ChannelConfig before = addPlaylist("Before");
        File exported = inBackground(DatabaseManager::exportDatabase);
        // The export is copied under its own name into the files directory, so the restore reads a
        // separate copy of the backup.
        File backup = new File(context.getFilesDir(), exported.getName());
        Files.copy(exported.toPath(), backup.toPath());
        ChannelConfig after = addPlaylist("After");
        assertTrue(stored(after));

        // The import returns true on success. Before then, After must disappear and Before must
        // come back.
        assertTrue(inBackground(() -> DatabaseManager.importFromFile(backup)));
        assertTrue(stored(before));
        assertFalse(stored(after));
    }

    @Test
    public void compactsThenRestoresPlainFileAndZipDocumentSafely() throws Exception {
        ChannelConfig kept = addPlaylist("Kept");
        // Compaction runs before the export in the same worker task, so the backup is taken from
        // the compacted database.
        File exported = inBackground(() -> { DatabaseManager.compactDatabase(); return DatabaseManager.exportDatabase(); });
        File plain = new File(context.getFilesDir(), "plain.db");
        Files.copy(exported.toPath(), plain.toPath());
        ChannelConfig dropped = addPlaylist("Dropped");

        // The same plain copy is restored twice, first through a file Uri and then as a File.
        // Dropped is added again between the two, so each restore must remove it on its own.
        assertTrue(inBackground(() -> DatabaseManager.importFromUri(context, Uri.fromFile(plain))));
        assertTrue(stored(kept));
        assertFalse(stored(dropped));
        dropped = addPlaylist("Dropped");
        assertTrue(inBackground(() -> DatabaseManager.importFromFile(plain)));
        assertTrue(stored(kept));
        assertFalse(stored(dropped));

        File zip = new File(context.getFilesDir(), "backup.zip");
        // The first zip entry is named with a parent-relative path. The restore must still use
        // base.db and must not create evil.txt outside its directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("base.db"));
            out.write(Files.readAllBytes(plain.toPath()));
        }
        dropped = addPlaylist("Dropped");
        assertTrue(inBackground(() -> DatabaseManager.importFromUri(context, Uri.fromFile(zip))));
        assertTrue(stored(kept));
        assertFalse(stored(dropped));
        // evil.txt is looked for in the grandparent directory of the database file.
        assertFalse(new File(DatabaseManager.getDatabaseFile().getParentFile().getParentFile(), "evil.txt").exists());
    }
}
