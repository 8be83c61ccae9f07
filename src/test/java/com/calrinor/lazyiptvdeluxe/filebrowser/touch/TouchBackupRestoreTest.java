/*
 * Drives the touch backup, restore, file manager and file picker screens through their
 * FileBrowserFragment. All of them start in a backups folder saved as the last browsed folder. A
 * plain caller activity starts each screen, the started intent is captured from it and opened by
 * hand, and open checks that the browser shows that folder. The backup test writes a backup, adds
 * a playlist and restores the backup. It then expects the database to hold the earlier playlist
 * but not the later one. The picker test checks that the file manager lists all files, that the
 * picker hides non-matching ones and that a pick returns the file's path.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.touch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.tv.TvHost;
import filebrowser2.FileBrowserFragment;
import prefs.ModePrefs;

/** J24 (touch): backup into a chosen folder and restore from it, through the file browser screens; picking a file. */
@RunWith(RobolectricTestRunner.class)
public class TouchBackupRestoreTest {

    Context context;
    File dir;
    Activity caller;

    @Before
    public void setUp() {
        context = TvHost.setUp();
        ModePrefs.setTouchMode(context);
        dir = new File(context.getFilesDir(), "backups");
        // mkdirs returns false when the folder already exists, so this also checks that each test
        // starts with no backups folder.
        assertTrue(dir.mkdirs());
        AppPreferences.setLastBrowsedFolder(dir.getPath()); // the last browsed folder, where the pickers start
        // A bare activity used only as the starter whose started intents the tests capture.
        caller = TvHost.open(Activity.class, null);
    }

    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Opens the screen from a captured intent, settles it and takes the current guided step. That
     * step must be the file browser, already in the backups folder, so a wrong starting folder
     * fails here before any click.
     */
    private <T extends FragmentActivity> FileBrowserFragment open(Class<T> host, Intent intent) {
        T activity = TvHost.open(host, intent);
        TvHost.settle();
        FileBrowserFragment browser = (FileBrowserFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        assertEquals(dir.getPath(), browser.getFileBrowser().getCurrentPath());
        return browser;
    }

    /**
     * Looks an action up by its exact title; on a miss the error lists every title seen, each
     * followed by |.
     */
    private static GuidedAction find(GuidedStepSupportFragment step, String title) {
        StringBuilder titles = new StringBuilder();
        for (GuidedAction action : step.getActions()) {
            if (title.contentEquals(action.getTitle())) return action;
            titles.append(action.getTitle()).append('|');
        }
        throw new AssertionError(title + " not in " + titles);
    }

    /** Accepts the confirmation; the screen closes once the export or import, run on a worker thread, is done. */
    private static boolean confirmAndClose(Activity screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Bounded at 250 settle rounds so a stuck export or import fails the caller's assert
        // instead of hanging the test.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) TvHost.settle();
        return screen.isFinishing();
    }

    private static ChannelConfig addPlaylist(String name) {
        ChannelConfig config = new ChannelConfig();
        config.name = name;
        // Inserted directly through the list DAO so the test can later check its presence by sync
        // id.
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        return config;
    }

    private static boolean stored(ChannelConfig config) {
        // Present means the DAO finds a row with this config's sync id; null means the restore
        // removed it.
        return DatabaseManager.getDatabase().getListDao().getById(config.getSyncId()) != null;
    }

    private Intent started() {
        // Each call takes the next intent the caller started, so it must follow the start call it
        // belongs to.
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void backsUpIntoFolderAndRestoresFromIt() {
        ChannelConfig before = addPlaylist("Before");
        ActivityTouchBackupRestore.startBackup(caller);
        FileBrowserFragment browser = open(ActivityTouchBackupRestore.class, started());
        // The button with id -12 leads to a confirmation, and accepting it writes the backup file
        // into the current folder, counted below.
        browser.onGuidedActionClicked(browser.findButtonActionById(-12));
        assertTrue(confirmAndClose(browser.getActivity()));
        String[] written = dir.list();
        // Exactly one file, the backup written into the empty folder; restore later picks it by
        // this name.
        assertEquals(1, written.length);

        // Added after the backup was written, so restoring that backup must remove it.
        ChannelConfig after = addPlaylist("After");
        ActivityTouchBackupRestore.startRestore(caller);
        browser = open(ActivityTouchBackupRestore.class, started());
        // Clicking the backup file by its name leads to the confirmation that starts the restore.
        browser.onGuidedActionClicked(find(browser, written[0]));
        assertTrue(confirmAndClose(browser.getActivity()));
        assertTrue(stored(before));
        assertFalse(stored(after));
    }

    @Test
    public void selectFileShowsMatchingFilesAndReturnsPick() throws Exception {
        Files.write(new File(dir, "guide.xml").toPath(), "<tv/>".getBytes());
        Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());
        // the file manager lists every file
        ActivityTouchFileManager.startAtPath(caller, dir.getPath(), "xml");
        FileBrowserFragment manager = open(ActivityTouchFileManager.class, started());
        find(manager, "notes.txt");

        // Request code 5 and the extension list xml,gz, which limits the picker to matching files
        // as the next assert checks.
        ActivityTouchSelectFile.startForResult(caller, 5, "Pick", "xml,gz");
        FileBrowserFragment picker = open(ActivityTouchSelectFile.class, started());
        // notes.txt must be absent from every action title, so the extension list filtered it out.
        for (GuidedAction action : picker.getActions()) assertNotEquals("notes.txt", String.valueOf(action.getTitle()));
        picker.onGuidedActionClicked(find(picker, "guide.xml"));
        TvHost.settle();
        Activity select = picker.getActivity();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries the picked file's path under result_data; reading the file back
        // proves it is guide.xml.
        String path = shadowOf(select).getResultIntent().getStringExtra("result_data");
        assertEquals("<tv/>", new String(Files.readAllBytes(new File(path).toPath())));
    }
}
