package com.calrinor.lazyiptvdeluxe.universalsync;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.Setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.dropbox.core.android.AuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import app.callback.SignInCallback;
import app.channel.ChannelConfig;
import app.cloud.CloudAuth;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.sync.SyncBackend;
import app.sync.SyncResult;
import app.sync.SyncStateLiveData;
import standin.DriveStandIn;
import standin.DropboxSignInStandIn;
import standin.DropboxStandIn;
import standin.GoogleSignInStandIn;
import app.tv.TvHost;

/** J25: cloud sync (USWork -> SyncRunner -> SyncTable subclasses) against the Drive and Dropbox file-store stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class USWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String driveUrl = System.getProperty("lazyiptv.drive.url"), dropboxUrl = System.getProperty("lazyiptv.dropbox.url");

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    @Before
    public void setUp() {
        if (DatabaseManager.database != null) DatabaseManager.database.close();
        DatabaseManager.database = null; // a fresh database for each test
    }

    @After
    public void tearDown() {
        restore("lazyiptv.drive.url", driveUrl); // the run's own settings (pom argLine) come back
        restore("lazyiptv.dropbox.url", dropboxUrl);
        AuthActivity.result = null;
        TvHost.tearDown();
    }

    private SyncResult syncAs(String device) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        ListenableWorker.Result result = TestWorkerBuilder.from(app, USWork.class, Executors.newSingleThreadExecutor()).build().doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(SyncStateLiveData.isIdle());
        return SyncStateLiveData.getLastSyncResult(app);
    }

    private static String text(byte[] gz) throws Exception {
        return new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void addNews() {
        ChannelConfig news = new ChannelConfig();
        news.name = "News";
        news.urlQuery.url = "http://127.0.0.1/news.m3u";
        DatabaseManager.getDatabase().playlistDao().insert(news);
    }

    private static List<ChannelConfig> playlists() {
        return DatabaseManager.getDatabase().playlistDao().getEntries();
    }

    @Test
    public void playlistTravelsFromOneDeviceToAnother() throws Exception {
        try (DriveStandIn drive = DriveStandIn.start()) {
            System.setProperty("lazyiptv.drive.url", drive.rootUrl());
            AppPreferences.setSyncEnabled(true);
            GoogleSignInStandIn.signIn(app, "viewer@example.org");
            CloudAuth.logIfSignedIn(Robolectric.buildActivity(Activity.class).get()); // the program picks Drive
            addNews();

            assertEquals(SyncResult.success, syncAs("device-a"));
            String uploaded = text(drive.read(SyncBackend.SYNC_FILE_NAME));
            assertTrue(uploaded, uploaded.contains("news.m3u") && uploaded.contains("device-a"));
            assertEquals(SyncResult.noneed, syncAs("device-a"));

            // another device, with none of it yet, receives the playlist
            DatabaseManager.getDatabase().playlistDao().deleteById(playlists().get(0).getSyncId());
            DatabaseManager.getDatabase().getSyncDao().clearAllSync(); // rows marked deleted are dropped: an empty device
            assertEquals(0, playlists().size());
            assertEquals(SyncResult.success, syncAs("device-b"));
            assertEquals(1, playlists().size());
            assertEquals("News", playlists().get(0).name);
            // a deletion there is carried to the store and the row goes
            DatabaseManager.getDatabase().playlistDao().deleteById(playlists().get(0).getSyncId());
            assertEquals(SyncResult.success, syncAs("device-b"));
            assertFalse(text(drive.read(SyncBackend.SYNC_FILE_NAME)).contains("news.m3u"));
            assertEquals(0, playlists().size());
        }
    }

    @Test
    public void failsCleanlyWhenSignedOutOrStoreUnreachable() throws Exception {
        AppPreferences.setSyncEnabled(true);
        addNews();
        CloudAuth.resetDriveSession(); // no account chosen
        assertEquals(SyncResult.error_auth, syncAs("device-a"));

        DriveStandIn drive = DriveStandIn.start();
        System.setProperty("lazyiptv.drive.url", drive.rootUrl());
        drive.close(); // the store is down: the upload fails and nothing local changes
        GoogleSignInStandIn.signIn(app, "viewer@example.org");
        CloudAuth.logIfSignedIn(Robolectric.buildActivity(Activity.class).get());
        assertEquals(SyncResult.error_internal, syncAs("device-a"));
        assertEquals(0, playlists().get(0).syncTime); // still waiting to be uploaded
    }

    @Test
    public void dropboxAccountSyncsThroughItsFileStore() throws Exception {
        try (DropboxStandIn dropbox = DropboxStandIn.start()) {
            System.setProperty("lazyiptv.dropbox.url", dropbox.url());
            AppPreferences.setSyncEnabled(true);
            DropboxSignInStandIn.signIn("app-key", "uid-1");
            boolean[] signedIn = {false};
            CloudAuth.runWhenSignedIn(new SignInCallback() { // the program keeps the Dropbox session
                @Override public void onSignedIn() { signedIn[0] = true; }
                @Override public void onNotSignedIn() { }
            });
            for (int i = 0; i < 750 && !signedIn[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(signedIn[0]);
            addNews();
            assertEquals(SyncResult.success, syncAs("device-a"));
            assertTrue(text(dropbox.read("/Sync/" + SyncBackend.SYNC_FILE_NAME)).contains("news.m3u"));
            assertEquals(SyncResult.noneed, syncAs("device-a")); // downloaded and found the same
        }
    }

    @Test
    public void cleanupDropsDeletedSettingsAndProgrammesOfDeletedSources() {
        Setting setting = new Setting();
        setting.key = "k";
        DatabaseManager.getDatabase().settingDao().insert(setting);
        DatabaseManager.getDatabase().settingDao().deleteBySid(DatabaseManager.getDatabase().settingDao().getByKey("k").getSyncId());
        PlaylistConfig source = new PlaylistConfig();
        long sid = DatabaseManager.getDatabase().getFolderDao().insertAndSync(source);
        EpgProgram programme = new EpgProgram(sid);
        programme.description = "one.uk";
        DatabaseManager.getDatabase().getProgramDao().insertPrograms(new java.util.ArrayList<>(List.of(programme)));
        DatabaseManager.getDatabase().getFolderDao().markFolderDeleted(sid);

        DatabaseManager.getDatabase().getSyncDao().clearAllSync();
        assertEquals(null, DatabaseManager.getDatabase().settingDao().getByKey("k"));
        assertTrue(DatabaseManager.getDatabase().getProgramDao().findPrograms(sid, "one.uk").isEmpty());
    }
}
