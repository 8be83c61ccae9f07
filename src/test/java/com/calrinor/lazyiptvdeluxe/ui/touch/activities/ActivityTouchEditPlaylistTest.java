/*
 * Drives the touch playlist edit screen. It opens the screen with id 0 to create a playlist, tries
 * a save with the URL field cleared, then saves a name and URL. It then reopens the stored row by
 * its sync id and saves new values. Database writes are not assumed to finish at once, so each
 * check after a save polls through await. The static await helper is shared by the other touch and
 * player tests, which wait on lists and history through it.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J5 (touch): the edit screen stores a new playlist, and edits it in place later. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTouchEditPlaylistTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /**
     * Polls up to 750 times with a 20 ms sleep, about 15 seconds in all, and idles the main looper
     * each round so that posted UI work runs. The condition is read once more after the loop, and
     * assertTrue fails the test if it never held, so the supplier must have no side effects.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The "sidplaylist" extra selects the playlist to edit, and 0 is used for a new one. The
     * helper returns only once the screen has loaded its playlist field.
     */
    private ActivityTouchEditPlaylist open(long id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTouchEditPlaylist.class).putExtra("sidplaylist", id);
        ActivityTouchEditPlaylist edit = TvHost.open(ActivityTouchEditPlaylist.class, intent);
        await(() -> edit.playlist != null);
        return edit;
    }

    private static void save(ActivityTouchEditPlaylist edit, String name, String url) {
        ((TextView) edit.findViewById(R.id.name)).setText(name);
        ((TextView) edit.findViewById(R.id.url)).setText(url);
        // Save goes through the options-menu handler. A successful save shows as the screen
        // finishing with RESULT_OK.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** The one playlist this test stores (a late task of an earlier test may store its own in this database). */
    private static ChannelConfig sport() {
        ChannelConfig found = null;
        // Any config whose name starts with "Sport" matches, which includes "Sport HD". assertNull
        // fails if a second match turns up, for example if the edit stored a new row.
        for (ChannelConfig config : DatabaseManager.getDatabase().channelConfigDao().getAllCached()) {
            if (config.name.startsWith("Sport")) {
                assertNull(found);
                found = config;
            }
        }
        return found;
    }

    @Test
    public void newPlaylistIsStoredThenEditedInPlace() throws Exception {
        ActivityTouchEditPlaylist edit = open(0L);
        ((TextView) edit.findViewById(R.id.url)).setText("");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertFalse(edit.isFinishing()); // no name, no url: refused

        save(edit, "Sport", "http://127.0.0.1/sport.m3u");
        await(() -> sport() != null);
        ChannelConfig stored = sport();
        assertEquals("Sport", stored.name);
        assertEquals("http://127.0.0.1/sport.m3u", stored.urlQuery.url);

        // Reopening with the stored sync id loads the existing row into the fields, as the name
        // check below shows.
        edit = open(stored.getSyncId());
        assertEquals("Sport", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        save(edit, "Sport HD", "http://127.0.0.1/sport-hd.m3u");
        // Waits on the row fetched by its id. After that, sport() must still find exactly one
        // match.
        await(() -> "Sport HD".equals(DatabaseManager.getDatabase().channelConfigDao().getById(stored.getSyncId()).name));
        assertEquals("http://127.0.0.1/sport-hd.m3u", sport().urlQuery.url); // edited in place, not added
    }
}
