/*
 * Writes a three-channel M3U file into the app cache, stores a playlist whose URL is that file's
 * path, and opens the touch channel screen for it. The open helper waits until the first page
 * shows all three rows. storePlaylist and open are static so that the player, choice and cast
 * tests reuse the same fixture. In that fixture, One and Three are in group News and Two is in
 * Sport. The test here checks the page count, a group page title, the first row and the screen
 * title.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J7 (touch): a stored playlist's channels load from its M3U file into the "all" page and one page per group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTouchPlaylistChannelsTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    public static ChannelConfig storePlaylist(Context context) throws Exception {
        File m3u = new File(context.getCacheDir(), "list.m3u");
        // Order matters to the other tests: row 0 is One and row 1 is Two. The group-title
        // attributes produce the group pages.
        Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:1/one.ts\n"
                + "#EXTINF:-1 group-title=\"Sport\",Two\nhttp://127.0.0.1:1/two.ts\n"
                + "#EXTINF:-1 group-title=\"News\",Three\nhttp://127.0.0.1:1/three.ts\n").getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        // The playlist URL is a local absolute path, so the channel list is read from the file
        // just written.
        config.urlQuery.url = m3u.getAbsolutePath();
        DatabaseManager.getDatabase().channelConfigDao().insert(config);
        return config;
    }

    public static ActivityTouchPlaylistChannels open(Context context, ChannelConfig config) throws Exception {
        // The sync id is read after the insert and is passed as the "id_playlist" extra.
        Intent intent = new Intent(context, ActivityTouchPlaylistChannels.class).putExtra("id_playlist", config.getSyncId());
        ActivityTouchPlaylistChannels screen = TvHost.open(ActivityTouchPlaylistChannels.class, intent);
        // The fragment and its list are checked for null first because they can still be missing
        // when the activity has just opened. Three rows means every channel in the file has
        // loaded.
        ActivityTouchEditPlaylistTest.await(() -> screen.getCurrentFragment() != null && screen.getCurrentFragment().recyclerView != null
                && screen.getCurrentFragment().recyclerView.getChildCount() == 3);
        return screen;
    }

    @Test
    public void channelsLoadIntoAllAndGroupPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityTouchPlaylistChannels screen = open(context, storePlaylist(context));
        // Three pages: the "all" page, then one each for News and Sport.
        assertEquals(3, screen.pagerAdapter.getCount());
        // The title is upper-cased so the check ignores casing. Page 1 is the first group page,
        // News.
        assertEquals("NEWS", screen.pagerAdapter.getPageTitle(1).toString().toUpperCase());
        RecyclerView all = screen.getCurrentFragment().recyclerView;
        assertTrue(((TextView) all.getChildAt(0).findViewById(R.id.channel)).getText().toString().contains("One"));
        // The action bar title is the stored playlist's name.
        assertEquals("Mine", screen.getSupportActionBar().getTitle().toString());
    }
}
