/*
 * Stores the three-channel playlist fixture from ActivityTouchPlaylistChannelsTest with a chosen
 * player mode, opens its channel screen, taps the second row and returns whatever activity the
 * screen starts next. In mode "ask" the helper first clicks the MediaPlayer entry in the chooser
 * dialog that the tap opens. In mode "default" it returns the tap's own intent. Each test then
 * checks what that intent targets: an internal player class, or a VIEW intent carrying the
 * channel's stream address.
 */
package com.calrinor.lazyiptvdeluxe.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.epg2.PlayerMode;
import app.tv.TvHost;

/** J10 player choice: "ask" offers the players and starts the one picked; "default" hands the channel's URL to an outside player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerChoiceTest {

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    /**
     * The mode string goes through PlayerMode.fromValue, and the config is updated in the database
     * before the screen opens, so the screen reads the new mode.
     */
    private static Intent tapSecondChannel(String mode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChannelConfig config = ActivityTouchPlaylistChannelsTest.storePlaylist(context);
        config.playerModeConfig = PlayerMode.fromValue(mode);
        DatabaseManager.getDatabase().channelConfigDao().update(config);
        ActivityTouchPlaylistChannels screen = ActivityTouchPlaylistChannelsTest.open(context, config);
        while (shadowOf(screen).getNextStartedActivity() != null) ; // the storage permission request
        // Row 1 is the second channel in file order, "Two", whose stream is the two.ts address
        // checked by the default test.
        screen.getCurrentFragment().recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if ("ask".equals(mode)) {
            RecyclerView players = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            // The chooser's list fills after the dialog appears, so this waits until it has at
            // least one row.
            ActivityTouchEditPlaylistTest.await(() -> players.getChildCount() > 0);
            for (int i = 0; i < players.getChildCount(); i++) {
                TextView title = players.getChildAt(i).findViewById(R.id.title);
                // The entry is matched by its displayed text from resources, not by position. Rows
                // without a title view are skipped, and every row whose title matches is clicked.
                if (title != null && title.getText().toString().equals(context.getString(R.string.player_internal_mediaplayer)))
                    players.getChildAt(i).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the pick, or directly after the tap in default mode, this is the started player
        // intent, or null if nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void askStartsThePickedPlayer() throws Exception {
        assertEquals(ActivityMediaPlayer.class.getName(), tapSecondChannel("ask").getComponent().getClassName());
    }

    @Test
    public void defaultGivesTheUrlToAnOutsidePlayer() throws Exception {
        Intent view = tapSecondChannel("default");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This is the stream line under "Two" in the stored M3U file.
        assertEquals("http://127.0.0.1:1/two.ts", view.getDataString());
        // With a wildcard video type, any installed video player can take the intent.
        assertEquals("video/*", view.getType());
    }
}
