/*
 * Robolectric tests of bookmark folders on the touch channel screen, using a stored playlist from
 * ActivityTouchPlaylistChannelsTest and folders inserted straight into the database. Results are
 * read through BookmarksViewModel and reloaded by load until the background query answers. Dialogs
 * are driven through ShadowDialog, with answer typing into the latest dialog's text field. The
 * last test only checks that a few view model calls made before any load do not throw.
 */
package app.bookmarks;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylistTest;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannelsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.channel.FolderItem;
import app.channel.PlaylistItem;
import app.database.DatabaseManager;
import app.recycler.RendererAdapter;
import app.tv.TvHost;

/** J17 (touch): channels bookmarked into a folder chosen in BookmarkFolderDialog; deleting a folder removes its subtree and bookmarks; list mode and rename. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkFoldersTest {

    @After public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /**
     * Inserts a folder under the given parent sync id and returns it, so tests can use its sync id
     * for children and bookmarks.
     */
    private static FolderItem folder(String name, long parent) {
        FolderItem folder = FolderItem.folderNamed(name, parent);
        folder.reset();
        DatabaseManager.getDatabase().getFolderManager().insert(folder);
        return folder;
    }

    /**
     * Clears the items first, so the wait ends only on the answer to this load and not on an
     * earlier value.
     */
    private static ArrayList load(BookmarksViewModel model, Context context, long folderId) throws Exception {
        model.getItems().setValue(null);
        model.loadFolder(context, folderId);
        ActivityTouchEditPlaylistTest.await(() -> model.getItems().getValue() != null);
        return model.getItems().getValue();
    }

    @Test
    public void bookmarkIntoFolderThenDeleteTree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the channel screen over a freshly stored playlist; the assertions below expect
        // three channels.
        ActivityTouchPlaylistChannels screen = ActivityTouchPlaylistChannelsTest.open(context, ActivityTouchPlaylistChannelsTest.storePlaylist(context));
        FolderItem sport = folder("Sport", 0);
        FolderItem sub = folder("Sub", sport.getSyncId());

        // Selects every channel; the global bookmark action then opens the folder picker dialog.
        screen.onActionItemClicked(null, new RoboMenuItem(R.id.select_all));
        screen.onActionItemClicked(null, new RoboMenuItem(R.id.globalbookmarks_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RendererAdapter folders = (RendererAdapter) ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter();
        // At the top the picker lists only Sport, since Sub sits under it.
        ActivityTouchEditPlaylistTest.await(() -> folders.getItemCount() == 1);
        folders.getListener().onItemClick(folders.getItem(0), null); // into Sport: root, level up, Sub
        ActivityTouchEditPlaylistTest.await(() -> folders.getItemCount() == 3);
        // Bookmarks the selection into Sport, the folder open in the picker.
        dialog.findViewById(R.id.button_select).performClick();

        BookmarksViewModel model = new BookmarksViewModel();
        model.displayMode = app.settings.BrowsingMode.folders;
        ArrayList shown = load(model, context, sport.getSyncId());
        // Reloads up to 50 more times while the bookmarks may still be written in the background.
        for (int i = 0; i < 50 && shown.size() != 6; i++) shown = load(model, context, sport.getSyncId());
        assertEquals(6, shown.size()); // root, level up, Sub, the 3 channels
        // A folder's title is its path from the top.
        assertEquals("/Sport", model.getTitles().getValue());
        assertEquals(1, load(model, context, 0).size()); // only the folder at the top

        boolean[] deleted = {false};
        // deleteFolder asks for confirmation first; the positive button runs the delete, and the
        // callback flags completion.
        model.deleteFolder(screen, sport, () -> deleted[0] = true);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityTouchEditPlaylistTest.await(() -> deleted[0]);
        // Deleting Sport also removed its child Sub. getDaoNine finds nothing for Sport's id, and
        // the top level is left empty.
        assertNull(DatabaseManager.getDatabase().getFolderManager().findBySid(sub.getSyncId()));
        assertTrue(DatabaseManager.getDatabase().getDaoNine().getById(sport.getSyncId()).isEmpty());
        assertTrue(load(model, context, 0).isEmpty());
    }

    private static void answer(String text) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.view.View view = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(List.of(view));
        // Breadth-first walk of the dialog's views, starting from the decor view, until the first
        // EditText; a dialog without one ends in an exception from pop.
        while (!(view instanceof EditText)) {
            view = views.pop();
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
                views.add(((android.view.ViewGroup) view).getChildAt(i));
        }
        ((EditText) view).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listModeAndRenameRules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityTouchPlaylistChannels screen = ActivityTouchPlaylistChannelsTest.open(context, ActivityTouchPlaylistChannelsTest.storePlaylist(context));
        FolderItem sport = folder("Sport", 0);
        List<PlaylistItem> channels = DatabaseManager.getDatabase().getDaoNine().getAllEntries();
        for (int i = 0; i < 2; i++) {
            // The first channel is bookmarked at the top level (0), the second into Sport.
            channels.get(i).globalBookmarkId = i == 0 ? 0 : sport.getSyncId();
            DatabaseManager.getDatabase().channelDao().update(channels.get(i), true);
        }
        BookmarksViewModel model = new BookmarksViewModel();
        model.displayMode = app.settings.BrowsingMode.list; // every bookmark, whatever its folder
        assertEquals(2, load(model, context, 0).size());
        // In list mode the title ends with the item count.
        assertTrue(model.getTitles().getValue(), model.getTitles().getValue().endsWith(", 2 items"));

        boolean[] renamed = {false};
        model.renameFolder(screen, sport, () -> renamed[0] = true);
        answer(""); // an empty name changes nothing
        assertEquals("Sport", sport.name);
        model.renameFolder(screen, sport, () -> renamed[0] = true);
        answer("Football");
        // Waits for the rename callback before reading the stored name.
        ActivityTouchEditPlaylistTest.await(() -> renamed[0]);
        assertEquals("Football", DatabaseManager.getDatabase().getFolderManager().findBySid(sport.getSyncId()).name);
        // Renaming keeps a single top-level folder instead of adding one.
        assertEquals(1, DatabaseManager.getDatabase().getFolderManager().getChildren(0).size());
    }

    @Test
    public void urlChecksBeforeTheFirstLoadDoNothing() {
        // Each call runs on a new view model that never loaded; the test passes if none of them
        // throws.
        TvHost.setUp();
        new PlaylistsViewModel().markProcessed();
        new SearchViewModel().startLoading();
        new WizardViewModel().processSelection();
        new HistoryViewModel().requeueHistory();
    }
}
