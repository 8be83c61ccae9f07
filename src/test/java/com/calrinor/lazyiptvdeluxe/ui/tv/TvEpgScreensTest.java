/*
 * Drives the TV EPG screens under Robolectric. The first test writes an XMLTV file, adds it as a
 * source through the dashboard's guided edit step, and forces the delayed parse work to run. It
 * then follows the source into its channel list, a channel's programme step and a reminder. The
 * other tests check the options card offered while a parse is queued and the removal of a source.
 * edit types into a guided action and confirms it. open hosts ActivityTvFragments with an intent
 * and returns the fragment in R.id.container. xmltv formats a time relative to now.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.ObjectAdapter;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvGuidedStep;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvMain;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptionsCard;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.EpgFragment;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.TvEpgFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import app.database.DatabaseManager;
import app.dashboard.DashboardFragment;
import app.tv.TvHost;

/** J16 (TV): an EPG source added from the dashboard is listed with its channels; a channel opens its programmes, and a future one takes a reminder. */
@RunWith(RobolectricTestRunner.class)
public class TvEpgScreensTest {

    @Before public void setUp() { TvHost.setUp(); }
    @After public void tearDown() { TvHost.tearDown(); }

    /**
     * Sets the text as if typed and confirms the field, which passes it to the step's own edit
     * handling.
     */
    private static void edit(GuidedStepSupportFragment step, long id, String text) {
        GuidedAction action = step.findActionById(id);
        action.setEditTitle(text);
        step.onGuidedActionEditedAndProceed(action);
    }

    /**
     * Settles before the lookup so the fragment has been attached to the container.
     */
    private static Fragment open(Intent intent) {
        ActivityTvFragments activity = TvHost.open(ActivityTvFragments.class, intent);
        TvHost.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The pattern gives 14 digits, a space and a zone offset such as +0000. fromNow is in
     * milliseconds, and a negative value gives a past time.
     */
    private static String xmltv(long fromNow) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.US);
        return format.format(new java.util.Date(System.currentTimeMillis() + fromNow));
    }

    @Test
    public void addedSourceIsListedWithChannels() throws Exception {
        File guide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.xml");
        // Channel one.uk gets News, which runs from an hour ago to an hour from now, and Film,
        // which starts in an hour. two.uk has no programmes.
        Files.write(guide.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv>"
                + "<channel id=\"one.uk\"><display-name>One</display-name></channel>"
                + "<channel id=\"two.uk\"><display-name>Two</display-name></channel>"
                + "<programme start=\"" + xmltv(-3600000) + "\" stop=\"" + xmltv(3600000) + "\" channel=\"one.uk\"><title>News</title></programme>"
                + "<programme start=\"" + xmltv(3600000) + "\" stop=\"" + xmltv(7200000) + "\" channel=\"one.uk\"><title>Film</title></programme>"
                + "</tv>").getBytes(StandardCharsets.UTF_8));
        ActivityTvMain main = TvHost.open(ActivityTvMain.class, null);
        TvHost.settle();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The launch is only recorded by Robolectric, so its intent is taken from the shadow and
        // the modify activity is hosted by hand.
        dashboard.newEpgLauncher.launch(true);
        ActivityTvModify modify = TvHost.open(ActivityTvModify.class, shadowOf(main).getNextStartedActivityForResult().intent);
        TvHost.settle();
        GuidedStepSupportFragment edit = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(modify.getSupportFragmentManager());
        // Action 2 takes the file path and action 1 the name; the name is checked later as
        // "Guide".
        edit(edit, 2L, guide.getAbsolutePath());
        edit(edit, 1L, "Guide");
        edit.onGuidedActionClicked(edit.findActionById(6L)); // download mode: all channels, not only those in playlists
        TvHost.settle();
        GuidedStepSupportFragment mode = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(modify.getSupportFragmentManager());
        // Picks action 0 in the mode sub-step that action 6 opened.
        mode.onGuidedActionClicked(mode.findActionById(0L));
        TvHost.settle();
        // Button 20 saves the source; the finishing activity confirms the save went through.
        edit.onGuidedActionClicked(edit.findButtonActionById(20L));
        TvHost.settle();
        assertTrue(modify.isFinishing());
        // the parse is queued with a start delay: let it run now
        for (WorkInfo info : WorkManager.getInstance(main).getWorkInfosByTag("EpgParseWork").get())
            WorkManagerTestInitHelper.getTestDriver(main).setInitialDelayMet(info.getId());
        // Once the delays are marked met, settling lets the parse work run before the source list
        // is read.
        TvHost.settle();

        EpgFragment sources = (EpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 7));
        ObjectAdapter list = sources.getAdapter();
        PlaylistConfig source = null;
        // Keeps the last PlaylistConfig found, skipping entries of other types. If none is found,
        // source stays null and the name check fails the test.
        for (int i = 0; i < list.size(); i++) if (list.get(i) instanceof PlaylistConfig) source = (PlaylistConfig) list.get(i);
        assertEquals("Guide", source.name);

        TvEpgFragment channels = (TvEpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 4).putExtra("object", source.getSyncId()));
        // Both channels of the guide are listed, including two.uk, which has no programmes.
        assertEquals(2, channels.getAdapter().size());

        // a channel opens its programme step
        StreamInfo one = null;
        // The listed entries carry the XMLTV channel id in title, while the reminder later stores
        // the display name One.
        for (int i = 0; i < channels.getAdapter().size(); i++) if ("one.uk".equals(((StreamInfo) channels.getAdapter().get(i)).title)) one = (StreamInfo) channels.getAdapter().get(i);
        // The view holder and row are passed as null; only the item matters for starting the
        // programme step.
        channels.getOnItemViewClickedListener().onItemClicked(null, one, null, null);
        Intent step = shadowOf(channels.getActivity()).getNextStartedActivity();
        ActivityTvGuidedStep guided = TvHost.open(ActivityTvGuidedStep.class, step);
        GuidedStepSupportFragment programme = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(guided.getSupportFragmentManager());
        // Waits up to 50 rounds of 20 ms while the first action still has NO_ID. It stops once the
        // list is empty or real actions have replaced it.
        for (int i = 0; i < 50 && !programme.getActions().isEmpty() && programme.getActions().get(0).getId() == GuidedAction.NO_ID; i++) { Thread.sleep(20); TvHost.settle(); } // loads on its own thread
        StringBuilder titles = new StringBuilder();
        for (GuidedAction action : programme.getActions()) titles.append(action.getTitle()).append(" ").append(action.getDescription()).append("|");
        assertTrue(titles.toString(), titles.toString().contains("News"));

        // a future programme takes a reminder, which the reminder list then shows
        GuidedAction film = null;
        // Matches on title and description together, so Film is found whichever of the two holds
        // it.
        for (GuidedAction action : programme.getActions()) if ((action.getTitle() + " " + action.getDescription()).contains("Film")) film = action;
        programme.onGuidedActionClicked(film);
        TvHost.settle();
        GuidedStepSupportFragment actions = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(guided.getSupportFragmentManager());
        // Action 3 on the per-programme step asks for a reminder, and the positive button confirms
        // it.
        actions.onGuidedActionClicked(actions.findActionById(3L));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHost.settle();
        // The reminder is stored with the channel's display name.
        assertEquals("One", DatabaseManager.getDatabase().getNotificationDao().getAllEntries().get(0).channelName);
        assertSame(programme, GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(guided.getSupportFragmentManager())); // the actions step closed
        ActivityTvGuidedStep reminders = TvHost.open(ActivityTvGuidedStep.class, new Intent(RuntimeEnvironment.getApplication(), ActivityTvGuidedStep.class).putExtra("type", 3));
        TvHost.settle();
        GuidedStepSupportFragment reminderList = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(reminders.getSupportFragmentManager());
        // Type 3 opens the reminder list, whose first entry is expected to show the programme
        // title as its description.
        assertEquals("Film", reminderList.getActions().get(0).getDescription().toString());
    }

    @Test
    public void queuedParseOffersStopParsing() {
        // A source with only a name is stored, and a parse is queued for its id before the options
        // card (type 1003) is opened.
        PlaylistConfig epg = new PlaylistConfig();
        epg.name = "Guide";
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(epg);
        app.epg.EpgMaintenance.parseEpg(epg.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTvOptionsCard.class).putExtra("type", 1003).putExtra("object", epg);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                TvHost.open(ActivityTvOptionsCard.class, intent).getSupportFragmentManager());
        assertNotNull(step.findActionById(7)); // stop parsing
        // Action 5 is expected to be absent while the parse is queued.
        assertNull(step.findActionById(5));
    }

    @Test
    public void deletedSourceLeavesTheList() {
        PlaylistConfig epg = new PlaylistConfig();
        epg.name = "Guide";
        DatabaseManager.getDatabase().getFolderDao().insertAndSync(epg);
        EpgFragment sources = (EpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 7));
        boolean[] sent = {false};
        // Result code 2 goes through a confirmation dialog. The last callback sets sent once the
        // deletion has been sent.
        app.options.EpgActionsFragment.handleAction(sources.getActivity(), new app.device.TvActivityContracts.ContractResult(2), epg, true, () -> { }, () -> sent[0] = true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHost.settle();
        assertTrue(sent[0]);
        // No visible folders remain, so the source is gone from storage.
        assertTrue(DatabaseManager.getDatabase().getFolderDao().getVisibleFolders().isEmpty());
        ObjectAdapter list = ((EpgFragment) open(new Intent(RuntimeEnvironment.getApplication(), ActivityTvFragments.class).putExtra("type", 7))).getAdapter();
        // A freshly opened list must hold no source, although it may still hold entries of other
        // types.
        for (int i = 0; i < list.size(); i++) assertFalse(list.get(i) instanceof PlaylistConfig);
    }
}
