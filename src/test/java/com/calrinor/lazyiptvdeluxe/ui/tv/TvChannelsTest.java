package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ObjectAdapter;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.menu.FolderItem;
import app.settings.BookmarkSource;
import app.tv.TvHost;

/** J7 (TV) channels of a playlist, J28 the tvhomechannels:// links into the TV screens. */
@RunWith(RobolectricTestRunner.class)
public class TvChannelsTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Returns the sync id read after the insert, which the extras and links below carry.
     */
    private long playlist() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:1/one.ts\n"
                + "#EXTINF:-1 group-title=\"Sport\",Two\nhttp://127.0.0.1:1/two.ts\n").getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        return config.getSyncId();
    }

    /**
     * Returns null when the activity put no fragment in the container, which the bad-link
     * assertion relies on.
     */
    private static Fragment open(Intent intent) {
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Only PlaylistChannel items count, each followed by '|'. For example, a Groups folder
     * followed by One and Two gives "One|Two|".
     */
    private static String names(ObjectAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.size(); i++)
            if (adapter.get(i) instanceof PlaylistChannel) names.append(((PlaylistChannel) adapter.get(i)).channelConfig.name).append('|');
        return names.toString();
    }

    @Test
    public void channelsOfPlaylistLoadFromItsFile() throws Exception {
        long id = playlist();
        // Type 3 with "object" set to the playlist id selects the channel list, as the instanceof
        // check confirms.
        Fragment fragment = open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 3).putExtra("object", id));
        assertTrue(fragment instanceof ChannelsFragment);
        ObjectAdapter items = ((ChannelsFragment) fragment).getAdapter();
        assertEquals("One|Two|", names(items));
        // the playlist has groups, so the Groups entry comes first though nothing is bookmarked yet
        assertEquals(BookmarkSource.group, ((FolderItem) items.get(0)).type);
    }

    @Test
    public void homeChannelLinksOpenScreens() throws Exception {
        long id = playlist();
        // For the playlist path, the part after '#' carries the playlist's numeric id.
        Fragment channels = open(new Intent(Intent.ACTION_VIEW, Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/playlist#" + id)));
        assertEquals("One|Two|", names(((ChannelsFragment) channels).getAdapter()));
        // For the dashboard path, the fragment "history" selects the history screen.
        assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/dashboard#history"))) instanceof TvHistoryFragment);
        // a link without a number opens nothing instead of crashing
        assertNull(open(new Intent(Intent.ACTION_VIEW, Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/playlist#x"))));
    }
}
