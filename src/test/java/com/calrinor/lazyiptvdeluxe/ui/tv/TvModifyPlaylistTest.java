package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.channel.ChannelConfig;
import app.dashboard.DashboardFragment;
import app.database.DatabaseManager;
import app.player.PlaylistEditFragment;
import app.tv.TvHost;

/** J5 (TV): a new playlist entered in ActivityTvModify is stored and shows on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class TvModifyPlaylistTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Sets an action's edited text and proceeds, as if it were typed and confirmed.
     */
    private static void edit(GuidedStepSupportFragment step, long id, String text) {
        GuidedAction action = step.findActionById(id);
        action.setEditTitle(text);
        step.onGuidedActionEditedAndProceed(action);
    }

    @Test
    public void newPlaylistIsSavedAndShown() {
        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The launcher only records the intent; the modify screen is opened from it by hand.
        dashboard.newPlaylistLauncher.launch(true);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityTvModify modify = TvHost.open(ActivityTvModify.class, started.intent);
        TvHost.settle();
        PlaylistEditFragment edit = (PlaylistEditFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(modify.getSupportFragmentManager());

        // save refuses an empty name and URL
        edit.onGuidedActionClicked(edit.findButtonActionById(20L));
        TvHost.settle();
        // Still running means the save was refused.
        assertFalse(modify.isFinishing());

        edit(edit, 2L, "http://127.0.0.1:1/news.m3u");
        edit(edit, 1L, "News");
        edit.onGuidedActionClicked(edit.findButtonActionById(20L));
        TvHost.settle();
        assertTrue(modify.isFinishing());
        List<ChannelConfig> stored = DatabaseManager.getDatabase().getListDao().getEntries();
        assertEquals(1, stored.size());
        assertEquals("News", stored.get(0).name);
        assertEquals("http://127.0.0.1:1/news.m3u", stored.get(0).urlQuery.url);
        // A playlist added from the dashboard is stored with its dashboard flag set.
        assertTrue(stored.get(0).dashboard);

        // The result is passed back by hand so the dashboard refreshes; the new playlist is
        // expected as the last item in its row.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        TvHost.settle();
        assertEquals("News", ((ChannelConfig) dashboard.playlistsRow.getAdapter().get(dashboard.playlistsRow.getAdapter().size() - 1)).name);
    }

    @Test
    public void editedSharedUrlStaysAfterReturning() {
        // Type 1 with a URL string as "object" opens the editor prefilled with that URL.
        ActivityController<ActivityTvModify> controller = Robolectric.buildActivity(ActivityTvModify.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTvModify.class).putExtra("type", 1).putExtra("object", "http://127.0.0.1:1/a.m3u")).setup();
        TvHost.settle();
        PlaylistEditFragment edit = (PlaylistEditFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(controller.get().getSupportFragmentManager());
        edit(edit, 2L, "http://127.0.0.1:1/b.m3u");
        // Leaving for another screen and coming back runs pause, stop, restart and resume; the
        // edited URL must survive this rather than reset to a.m3u from the intent.
        controller.pause().stop().restart().resume(); // back from the preview screen
        TvHost.settle();
        assertEquals("http://127.0.0.1:1/b.m3u", edit.playlist.urlQuery.url);
        controller.pause().stop().destroy();
    }
}
