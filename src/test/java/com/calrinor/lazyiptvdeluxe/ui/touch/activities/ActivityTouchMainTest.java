/*
 * Inserts one playlist and one EPG source, then opens the touch main screen. It checks that the
 * playlists section lists the playlist and that tapping it starts the channel screen with the
 * playlist's id. It then walks the options menu through the EPG, notifications and wizards
 * sections and back to playlists. Each time it reads the current section as the fragment in
 * android.R.id.content. WorkManager is set up with a synchronous executor before each test. The
 * section helper idles the main looper so that fragment transactions commit before the lookup.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import app.channel.ChannelConfig;
import app.channel.PlaylistConfig;
import app.dashboard2.EpgFragment;
import app.dashboard2.FragmentTouchPlaylists;
import app.dashboard2.NotificationsFragment;
import app.dashboard2.WizardsFragment;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J4: the touch main screen lists the stored playlists, opens one, and switches to its other sections (EPG sources listed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTouchMainTest {

    @Before
    public void setUp() {
        com.calrinor.lazyiptvdeluxe.BaseApplication.database = null; // the WorkManager the program keeps from an earlier test
        // With SynchronousExecutor, work enqueued during the test runs on the calling thread
        // instead of a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    @Test
    public void listsPlaylistsOpensOneAndSwitchesSections() throws Exception {
        // The playlist goes in through the channel config DAO and the guide through the folder
        // DAO's insertAndSync. Each section below is expected to show one row: the playlist in
        // one, the guide in the other.
        ChannelConfig config = new ChannelConfig();
        config.name = "Movies";
        config.urlQuery.url = "http://127.0.0.1/movies.m3u";
        DatabaseManager.getDatabase().channelConfigDao().insert(config);
        PlaylistConfig guide = new PlaylistConfig();
        guide.name = "Guide";
        guide.urlQuery.url = "http://127.0.0.1:1/guide.xml";
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(guide);

        // A null intent is passed because the main screen is opened with no extras.
        ActivityTouchMain main = TvHost.open(ActivityTouchMain.class, null);
        FragmentTouchPlaylists list = (FragmentTouchPlaylists) section(main);
        RecyclerView recycler = list.recyclerView;
        // Exactly one row is expected, so the playlists list must not also show the EPG source.
        ActivityTouchEditPlaylistTest.await(() -> recycler.getChildCount() == 1);
        View row = recycler.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().contains("Movies"));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTouchPlaylistChannels.class.getName(), next.getComponent().getClassName());
        // The sync id is read after the insert and must arrive as the "id_playlist" long extra. 0
        // is what getLongExtra returns if the extra is missing.
        assertEquals(config.getSyncId(), next.getLongExtra("id_playlist", 0));

        // The menu items are picked by index, so the indexes 1, 2, 3 and 0 must pair with the
        // sections array in order. A change in menu order breaks this pairing.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        Class<?>[] sections = {EpgFragment.class, NotificationsFragment.class, WizardsFragment.class, FragmentTouchPlaylists.class};
        // Ending on index 0 checks that the menu switches back to the playlists section after the
        // others.
        int[] items = {1, 2, 3, 0};
        for (int i = 0; i < items.length; i++) {
            main.onOptionsItemSelected(menu.getItem(items[i]));
            assertEquals(sections[i], section(main).getClass());
            if (i == 0) { // the EPG sources section lists the stored source
                RecyclerView epgs = ((EpgFragment) section(main)).recyclerView;
                // The EPG source list fills after the section appears, so this waits for its
                // single row.
                ActivityTouchEditPlaylistTest.await(() -> epgs.getChildCount() == 1);
                assertEquals("Guide", ((TextView) epgs.getChildAt(0).findViewById(R.id.title)).getText().toString());
            }
        }
    }

    /**
     * Idling first commits the fragment transaction posted by a menu click. Without it, the lookup
     * could return the previous section.
     */
    private static Fragment section(ActivityTouchMain main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
