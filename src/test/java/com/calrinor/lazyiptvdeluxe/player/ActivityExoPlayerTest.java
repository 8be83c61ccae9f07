package com.calrinor.lazyiptvdeluxe.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.exoplayer2.ExoPlayer;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylistTest;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannelsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.epg2.PlayerMode;
import app.tv.TvHost;

/** J10: tapping a channel with the playlist's player set to ExoPlayer opens the player on it, records it in history, takes a typed channel number, and zaps while the channel plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityExoPlayerTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    @Test
    public void tapPlaysInExoPlayerAndRecordsHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChannelConfig config = ActivityTouchPlaylistChannelsTest.storePlaylist(context);
        config.playerModeConfig = PlayerMode.fromValue("internal_exo");
        DatabaseManager.getDatabase().channelConfigDao().update(config);
        ActivityTouchPlaylistChannels screen = ActivityTouchPlaylistChannelsTest.open(context, config);

        // Row 1 is "Two", the second channel of the stored playlist (One, Two, Three).
        screen.getCurrentFragment().recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is started for a result, so the intent is read from the for-result queue.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActivityExoPlayer.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(777, next.requestCode);

        ActivityExoPlayer player = TvHost.open(ActivityExoPlayer.class, next.intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", player.getController().getCurrentEntry().getName());
        ActivityTouchEditPlaylistTest.await(() -> !DatabaseManager.getDatabase().historyDao().getAllOrderedList().isEmpty()
                && "Two".equals(DatabaseManager.getDatabase().historyDao().getAllOrderedList().get(0).getName())); // the latest comes first

        // On a device the channel now plays: keys still work (only an ad locks them).
        ExoPlayer real = player.player.player;
        // The proxy answers isPlaying with true and forwards all other calls. This works only
        // because ExoPlayer is an interface.
        player.player.player = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class},
                (proxy, method, args) -> "isPlaying".equals(method.getName()) ? Boolean.TRUE : method.invoke(real, args));
        // Typing a channel number switches to it once the keys stop.
        player.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        // The typed digit shows at once; the switch waits for typing to stop.
        assertEquals("3", player.channelNumberText.getText().toString());
        // After 2 s with no further keys, number 3 selects "Three", the third channel counting
        // from 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Three", player.getController().getCurrentEntry().getName());
        // Zapping wraps round the list: down from the last channel gives the first, up from the first the last.
        String[] expected = {"One", "Three"};
        int[] keys = {KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_CHANNEL_UP};
        for (int i = 0; i < keys.length; i++) {
            player.onKeyDown(keys[i], new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected[i], player.getController().getCurrentEntry().getName());
        }
        player.finish();
    }
}
