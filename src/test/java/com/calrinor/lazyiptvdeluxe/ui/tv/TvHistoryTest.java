/*
 * Marks the second channel of a stored two-channel playlist as used, opens the TV history screen,
 * and checks that it lists only that channel. It then launches the history options, opens the
 * started options screen and clicks its clear action. The options screen's result code and intent
 * are handed to the history activity by hand with receiveResult. The test then confirms the dialog
 * that follows. Both the history adapter and the database history table must then be empty.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J18: a channel used once shows in the TV history; the history options clear it. */
@RunWith(RobolectricTestRunner.class)
public class TvHistoryTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    private static ActivityTvFragments open(Intent intent) {
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        return activity;
    }

    @Test
    public void usedChannelIsListedAndCleared() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        Files.write(file.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:1/one.ts\n#EXTINF:-1,Two\nhttp://127.0.0.1:1/two.ts\n".getBytes(StandardCharsets.UTF_8));
        ChannelConfig config = new ChannelConfig();
        config.name = "Mine";
        config.urlQuery.url = file.getAbsolutePath();
        DatabaseManager.getDatabase().getListDao().insertItem(config);
        // Type 3 with "object" set to the playlist's sync id opens its channel list, where item 1
        // is Two.
        Intent channelsIntent = new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 3).putExtra("object", config.getSyncId());
        ChannelsFragment channels = (ChannelsFragment) open(channelsIntent).getSupportFragmentManager().findFragmentById(R.id.container);
        ((PlaylistChannel) channels.getAdapter().get(1)).recordUse(true); // what the player does on play
        // Settling lets the recorded use reach the history table before the history screen loads.
        TvHost.settle();

        // Type 2 opens the history screen.
        ActivityTvFragments activity = open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 2));
        TvHistoryFragment history = (TvHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Exactly one item is expected, because only Two was used.
        assertEquals(1, history.getAdapter().size());
        assertEquals("Two", ((PlaylistChannel) history.getAdapter().get(0)).channelConfig.name);

        // The launcher takes null as its input. What it starts is captured from the shadow as an
        // intent for result.
        history.optionsLauncher.launch(null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityTvOptions.class.getName(), started.intent.getComponent().getClassName());
        // The options screen is opened from the captured intent, so it runs with the same extras
        // the history screen sent.
        ActivityTvOptions options = TvHost.open(ActivityTvOptions.class, started.intent);
        TvHost.settle();
        // The actions are read from the guided step currently shown by the options screen.
        GuidedStepSupportFragment menu = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(options.getSupportFragmentManager());
        menu.onGuidedActionClicked(menu.findActionById(3)); // clear
        // Without this hand-off, the history activity would never see the clear choice or show its
        // confirmation dialog.
        shadowOf(activity).receiveResult(started.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the clear finish before both the adapter and the database are checked.
        TvHost.settle();
        assertEquals(0, history.getAdapter().size());
        assertTrue(DatabaseManager.getDatabase().historyDao().getAllOrderedList().isEmpty());
    }
}
