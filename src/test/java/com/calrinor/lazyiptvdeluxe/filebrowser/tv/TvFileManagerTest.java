/*
 * Walks the TV file manager through one session in a folder holding a subfolder and one M3U file:
 * listing, copying the file into the subfolder, making a folder and deleting the copy. Each step
 * clicks an action or button on the current guided step. step() then settles the host and reads
 * the current step back, so the test always acts on the screen the last click left. The browser
 * fragment stays the same object while its folder changes, and both the files on disk and the
 * titles shown are checked.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.tv;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.calrinor.lazyiptvdeluxe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.tv.TvHost;
import filebrowser2.FileBrowserFragment;

/** J24: the TV file manager lists a folder, opens a subfolder, copies and pastes a file, makes a folder, deletes a file. */
@RunWith(RobolectricTestRunner.class)
public class TvFileManagerTest {

    /**
     * Set once the screen is open; step() reads the current guided step from it.
     */
    FragmentManager fragments;

    @After public void tearDown() { TvHost.tearDown(); }

    private GuidedStepSupportFragment step() {
        // Settling first lets the fragment transactions and posted work from the last click finish
        // before the step is read.
        TvHost.settle();
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fragments);
    }

    private static String titles(GuidedStepSupportFragment step) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by |, so a name can be matched whole as |name|.
        for (GuidedAction action : step.getActions()) titles.append(action.getTitle()).append('|');
        return titles.toString();
    }

    /**
     * Clicks the first action whose title equals the text and stops there; fails with all listed
     * titles when none matches.
     */
    private static void click(GuidedStepSupportFragment step, String title) {
        for (GuidedAction action : step.getActions())
            if (title.contentEquals(action.getTitle())) { step.onGuidedActionClicked(action); return; }
        fail(title + " not in " + titles(step));
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the last dialog created, so checking that it is showing rules
        // out a dismissed one.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void browsesCopiesCreatesAndDeletes() throws Exception {
        Context context = TvHost.setUp();
        File dir = new File(context.getFilesDir(), "browse");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdirs());
        Files.write(new File(dir, "list.m3u").toPath(), "#EXTM3U\n".getBytes());
        // mode holds the folder the browser starts in, checked against its current path below.
        Intent intent = new Intent(context, ActivityTvFileManager.class).putExtra("type", R.string.filemanager)
                .putExtra("object", "").putExtra("mode", dir.getPath());
        ActivityTvFileManager activity = TvHost.open(ActivityTvFileManager.class, intent);
        fragments = activity.getSupportFragmentManager();

        FileBrowserFragment browser = (FileBrowserFragment) step();
        assertEquals(dir.getPath(), browser.getFileBrowser().getCurrentPath());
        String listed = titles(browser);
        // The file is the last title and the subfolder comes before it.
        assertTrue(listed, listed.contains("|sub|") && listed.endsWith("|list.m3u|"));

        // a file opens its actions: copy it to the clipboard, then paste it into the subfolder
        click(browser, "list.m3u");
        GuidedStepSupportFragment actions = step();
        assertEquals(FileBrowserFragment.FileActionsFragment.class, actions.getClass());
        // After action 2 the actions step must close and hand back the same browser instance,
        // checked with assertSame.
        actions.onGuidedActionClicked(actions.findActionById(2));
        assertSame(browser, step());
        click(browser, "sub");
        assertSame(browser, step());
        assertEquals(sub.getPath(), browser.getFileBrowser().getCurrentPath());
        // The button with id -15 must be enabled after the copy; clicking it pastes into the
        // current folder, sub.
        assertTrue(browser.findButtonActionById(-15).isEnabled());
        browser.onGuidedActionClicked(browser.findButtonActionById(-15));
        step();
        assertTrue(titles(browser).endsWith("|list.m3u|"));
        assertEquals("#EXTM3U\n", new String(Files.readAllBytes(new File(sub, "list.m3u").toPath())));

        // add a folder here
        browser.onGuidedActionClicked(browser.findButtonActionById(-11));
        AlertDialog input = dialog();
        // The name goes into the first EditText found by walking the dialog's view tree.
        findEdit(input.getWindow().getDecorView()).setText("made");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        assertTrue(new File(sub, "made").isDirectory());
        assertTrue(titles(browser).contains("|made|"));

        // delete the pasted copy after confirming
        click(browser, "list.m3u");
        actions = step();
        // Action 3 only asks for confirmation; the file is gone only after the positive button is
        // clicked.
        actions.onGuidedActionClicked(actions.findActionById(3));
        step();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        assertFalse(new File(sub, "list.m3u").exists());
        // The original in the parent folder survives: only the pasted copy in sub was deleted.
        assertTrue(new File(dir, "list.m3u").exists());
        assertFalse(titles(browser).contains("list.m3u"));
    }

    /**
     * Depth-first search for the first EditText under a view; returns null when the tree holds
     * none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
