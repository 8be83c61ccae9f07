package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.EpgFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvEpgFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;
import app.dashboard.DashboardFragment;
import app.tv.TvHost;

/** J16 (TV): an EPG source added from the dashboard is listed with its channels. */
@RunWith(RobolectricTestRunner.class)
public class TvEpgScreensTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    private static void edit(GuidedStepSupportFragment step, long id, String text) {
        GuidedAction action = step.findActionById(id);
        action.setEditTitle(text);
        step.onGuidedActionEditedAndProceed(action);
    }

    private static Fragment open(Intent intent) {
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void addedSourceIsListedWithChannels() throws Exception {
        File guide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.xml");
        Files.write(guide.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv>"
                + "<channel id=\"one.uk\"><display-name>One</display-name></channel>"
                + "<channel id=\"two.uk\"><display-name>Two</display-name></channel>"
                + "<programme start=\"20000101000000 +0000\" stop=\"20991231000000 +0000\" channel=\"one.uk\"><title>News</title></programme>"
                + "</tv>").getBytes(StandardCharsets.UTF_8));
        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        dashboard.newEpgLauncher.launch(true);
        ActivityTvModify modify = TvHost.open(ActivityTvModify.class, shadowOf(main).getNextStartedActivityForResult().intent);
        TvHost.settle();
        GuidedStepSupportFragment edit = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(modify.getSupportFragmentManager());
        edit(edit, 2L, guide.getAbsolutePath());
        edit(edit, 1L, "Guide");
        edit.onGuidedActionClicked(edit.findButtonActionById(20L));
        TvHost.settle();
        assertTrue(modify.isFinishing());
        // the parse is queued with a start delay: let it run now
        for (WorkInfo info : WorkManager.getInstance(main).getWorkInfosByTag("EpgParseWork").get())
            WorkManagerTestInitHelper.getTestDriver(main).setInitialDelayMet(info.getId());
        TvHost.settle();

        EpgFragment sources = (EpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 7));
        ObjectAdapter list = sources.getAdapter();
        PlaylistConfig source = null;
        for (int i = 0; i < list.size(); i++) if (list.get(i) instanceof PlaylistConfig) source = (PlaylistConfig) list.get(i);
        assertEquals("Guide", source.name);

        TvEpgFragment channels = (TvEpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 4).putExtra("object", source.getSyncId()));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getAdapter().size(); i++) names.append(channels.getAdapter().get(i)).append('|');
        assertEquals(2, channels.getAdapter().size());
    }
}
