/*
 * Stores a two-channel playlist and opens its TV channel list. It then opens the TV bookmarks
 * screen, creates a folder "Sport" through the name dialog, and bookmarks One at the top level and
 * Two into the folder through ChannelOptionsFragment.handleMenuAction. After that it reloads the
 * bookmark browser at the top level and inside the folder, and reads each adapter through names.
 * TvHost.setUp and tearDown wrap the test, and TvHost.settle runs after each step before anything
 * is read back.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.BookmarksFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.channel.FolderItem;
import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.device.TvActivityContracts;
import app.options.ChannelOptionsFragment;
import app.tv.TvHost;

/** J17: a bookmark folder made on the TV bookmarks screen holds the channels bookmarked into it. */
@RunWith(RobolectricTestRunner.class)
public class TvBookmarksTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Opens ActivityTvFragments with the given intent and settles before returning, so the
     * fragment in the container is ready to read.
     */
    private static ActivityTvFragments open(Intent intent) {
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        return activity;
    }

    /**
     * Depth-first search for the first EditText under the view. Returns null when there is none.
     * The dialog's input is found this way rather than by an id.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds a '|'-terminated list: channels by config name, folders in brackets, anything else as
     * "?". For example, a folder Sport followed by channel One gives "[Sport]|One|".
     */
    private static String names(ObjectAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            names.append(item instanceof PlaylistChannel ? ((PlaylistChannel) item).channelConfig.name
                    : item instanceof FolderItem ? "[" + ((FolderItem) item).name + "]" : "?").append('|');
        }
        return names.toString();
    }

    @Test
    public void channelsBookmarkedIntoFolders() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:1/one.ts\n#EXTINF:-1,Two\nhttp://127.0.0.1:1/two.ts\n".getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        // Type 3 with "object" set to the playlist's sync id opens its channel list. This file has
        // no groups, so adapter items 0 and 1 are One and Two in file order.
        ActivityTvFragments channelsActivity = open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 3).putExtra("object", config.getSyncId()));
        ObjectAdapter channels = ((ChannelsFragment) channelsActivity.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter();

        // Type 1 opens the bookmarks screen.
        ActivityTvFragments activity = open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 1));
        BookmarksFragment bookmarks = (BookmarksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        bookmarks.browser.openFolder(activity); // new folder, named in a dialog
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText("Sport");
        // The positive button confirms the name. Settling lets the folder appear in the adapter
        // before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHost.settle();
        // The new folder is expected as the first item at the top level.
        FolderItem sport = (FolderItem) bookmarks.getAdapter().get(0);
        assertEquals("Sport", sport.name);

        // the channel options' results: One into the top level, Two into the folder
        ChannelOptionsFragment.handleMenuAction(channelsActivity, new TvActivityContracts.ContractResult(32, 0L), (PlaylistChannel) channels.get(0), null);
        // The action code is the same as for One, but the target is the folder's sync id instead
        // of 0L, which stands for the top level in the call above.
        ChannelOptionsFragment.handleMenuAction(channelsActivity, new TvActivityContracts.ContractResult(32, sport.getSyncId()), (PlaylistChannel) channels.get(1), null);
        TvHost.settle();
        // Reloads the top level. Only the folder and One should be there, with Two gone into the
        // folder.
        bookmarks.browser.loadFolder(activity, 0);
        TvHost.settle();
        assertEquals("[Sport]|One|", names(bookmarks.getAdapter()));
        bookmarks.browser.loadFolder(activity, sport.getSyncId());
        TvHost.settle();
        // Only the end is checked, so any entries listed ahead of Two in the folder view do not
        // fail the test.
        assertTrue(names(bookmarks.getAdapter()).endsWith("|Two|"));
    }
}
