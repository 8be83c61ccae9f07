package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calrinor.lazyiptvdeluxe.CastOptionsProvider;
import com.google.android.gms.cast.CastMediaControlIntent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J12: "Cast" from a channel's menu, with no Cast service on the device, leaves the screen working (no crash, nothing started). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    @Test
    public void castWithoutCastServicesDoesNotCrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver the manifest's options name is one that Cast accepts (CastContext builds its route category from it).
        CastMediaControlIntent.categoryForCast(new CastOptionsProvider().getCastOptions(context).getReceiverApplicationId());
        // The returned category is discarded; the line is here only so the test stops with an
        // exception if the receiver id in the Cast options is not accepted.
        ActivityTouchPlaylistChannels screen = ActivityTouchPlaylistChannelsTest.open(context, ActivityTouchPlaylistChannelsTest.storePlaylist(context));
        View row = screen.getCurrentFragment().recyclerView.getChildAt(0);
        PlaylistChannel channel = (PlaylistChannel) screen.getCurrentFragment().getItems().get(0);
        while (shadowOf(screen).getNextStartedActivity() != null) ; // the storage permission request
        screen.getCurrentFragment().handleItemClick(channel, row);
        // Lets the posted work that shows the channel's popup menu run before the popup is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the list itself or a container holding it under
        // android.R.id.list.
        ListView list = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : popup.getContentView().findViewById(android.R.id.list);
        int position = 0;
        while (((android.view.MenuItem) list.getAdapter().getItem(position)).getItemId() != com.calrinor.lazyiptvdeluxe.R.id.play_cast) position++;
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // castTo ran: it counts the use, so the channel shows in history.
        ActivityTouchEditPlaylistTest.await(() -> !DatabaseManager.getDatabase().historyDao().getAllOrderedList().isEmpty()
                && channel.getName().equals(DatabaseManager.getDatabase().historyDao().getAllOrderedList().get(0).getName()));
        // Rebuilding the options menu after the cast attempt must not crash the screen either.
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
