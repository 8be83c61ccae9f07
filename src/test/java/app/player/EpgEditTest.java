/*
 * Exercises the EPG source edit form, an EpgEditFragment shown either by the TV modify activity or
 * by the touch edit activity, by calling its guided actions by id. The helpers open a screen and
 * return the current guided step after TvHost.settle. Saving clicks button 20 and loads the stored
 * PlaylistConfig whose sync id comes back in the result intent. Another helper picks a value in a
 * ChoiceOptionsFragment chooser. Scheduled loads are counted through WorkManager by tag. The tests
 * add a URL source, add a picked file and then edit it without a second load, and save after the
 * activity is rebuilt while a chooser is on top.
 */
package app.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.epg.EpgParserWork;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvModify;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.channel.PlaylistConfig;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.device.TvActivityContracts;
import app.guidance.ChoiceOptionsFragment;
import app.settings.EpgFormat;
import app.tv.TvHost;
import filebrowser2.FileBrowserFragment;
import prefs.ModePrefs;

/** J13: a new EPG source entered on the TV or touch edit screen is stored and its load is scheduled; an edit only updates. */
@RunWith(RobolectricTestRunner.class)
public class EpgEditTest {

    /**
     * The activity of the screen under test. step and save both read it, so it must be reassigned
     * whenever a new activity takes over, as open and the rebuild test do.
     */
    FragmentActivity host;

    @After public void tearDown() { TvHost.tearDown(); }

    private GuidedStepSupportFragment open(Class<? extends FragmentActivity> type, Intent intent) {
        host = TvHost.open(type, intent);
        return step();
    }

    /**
     * Settles first, so that fragment transactions and posted work finish before the current step
     * is read. The step returned can be a chooser or the file picker rather than the form.
     */
    private GuidedStepSupportFragment step() {
        TvHost.settle();
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(host.getSupportFragmentManager());
    }

    /** Saves and returns the stored source whose id the screen hands back. */
    private PlaylistConfig save(GuidedStepSupportFragment edit) {
        edit.onGuidedActionClicked(edit.findButtonActionById(20L));
        // Allows up to 250 settle rounds for the activity to finish. If it never finishes, the
        // assert that follows fails instead of the loop hanging.
        for (int i = 0; i < 250 && !host.isFinishing(); i++) TvHost.settle(); // the save runs on a worker thread
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // A missing result extra yields -1, and that -1 is what findBySid then receives.
        return DatabaseManager.getDatabase().getFolderDao().findBySid(shadowOf(host).getResultIntent().getLongExtra("result_data_long", -1));
    }

    /** Opens the chooser of row {@code row} and picks its option {@code option}. */
    private void choose(GuidedStepSupportFragment edit, long row, long option) {
        // Clicking the row pushes the chooser. After an option is picked, the form must be the
        // current step again, and the row's description must equal the picked option's title.
        edit.onGuidedActionClicked(edit.findActionById(row));
        GuidedStepSupportFragment chooser = step();
        assertEquals(ChoiceOptionsFragment.class, chooser.getClass());
        chooser.onGuidedActionClicked(chooser.findActionById(option));
        assertSame(edit, step());
        assertEquals(String.valueOf(chooser.findActionById(option).getTitle()), String.valueOf(edit.findActionById(row).getDescription()));
    }

    /**
     * Loads are tagged with EpgParserWork.uniqueWorkName of the source's sync id, so the list
     * holds every load scheduled for that one source. The get call blocks on the returned future.
     */
    private static List<WorkInfo> loads(Context context, PlaylistConfig epg) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosByTag(EpgParserWork.uniqueWorkName(epg.getSyncId())).get();
    }

    @Test
    public void tvAddsUrlSourceAndSchedulesItsLoad() throws Exception {
        // TvHost.setUp installs a test WorkManager with a synchronous executor and sets TV mode,
        // so it is called at the start of each test.
        Context context = TvHost.setUp();
        EpgEditFragment edit = (EpgEditFragment) open(ActivityTvModify.class,
                new TvActivityContracts.ModifyDashboardContract().createIntent(context, true));
        edit.onGuidedActionClicked(edit.findButtonActionById(20L)); // refused: no name, no URL
        TvHost.settle();
        assertFalse(host.isFinishing());

        // Action 2 is the URL field. Calling onGuidedActionEditedAndProceed commits the text as a
        // finished edit would, and the form then fills the name in action 1 from it.
        GuidedAction url = edit.findActionById(2L);
        url.setEditTitle("http://127.0.0.1:1/guide.xml");
        edit.onGuidedActionEditedAndProceed(url);
        String name = String.valueOf(edit.findActionById(1L).getDescription());
        assertFalse(name.isEmpty()); // a name is made from the URL
        choose(edit, 5L, 2L); // format: jtv
        choose(edit, 7L, 3L); // refresh: the 4th period

        PlaylistConfig stored = save(edit);
        assertEquals("http://127.0.0.1:1/guide.xml", stored.urlQuery.url);
        assertEquals(name, stored.name);
        assertTrue(stored.dashboard);
        assertEquals(EpgFormat.jtv, stored.getFormatValue());
        // The stored hours must be the entry at index 3 of epg_refreshtime_values, which is the
        // option picked for row 7.
        assertEquals(context.getResources().getIntArray(R.array.epg_refreshtime_values)[3], stored.updateHours);
        List<WorkInfo> loads = loads(context, stored);
        assertEquals(1, loads.size());
        assertEquals(WorkInfo.State.ENQUEUED, loads.get(0).getState());
    }

    @Test
    public void touchAddsPickedFileThenEditsWithoutReload() throws Exception {
        Context context = TvHost.setUp();
        // This switches to touch mode after TvHost.setUp has set TV mode.
        ModePrefs.setTouchMode(context);
        File dir = new File(context.getFilesDir(), "epg");
        assertTrue(dir.mkdirs());
        File guide = new File(dir, "guide.xml");
        Files.write(guide.toPath(), "<tv/>".getBytes());
        // notes.txt is written so the picker's listing can be checked to leave it out. If
        // guide.xml is not listed, pick stays null.
        Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());
        AppPreferences.setLastBrowsedFolder(dir.getPath()); // the file picker starts at the last browsed folder

        EpgEditFragment edit = (EpgEditFragment) open(ActivityTouchEpgEdit.class, new Intent(context, ActivityTouchEpgEdit.class));
        // Button 22 opens the file picker as the next guided step.
        edit.onGuidedActionClicked(edit.findButtonActionById(22L));
        FileBrowserFragment picker = (FileBrowserFragment) step();
        GuidedAction pick = null;
        for (GuidedAction action : picker.getActions()) {
            assertNotEquals("notes.txt", String.valueOf(action.getTitle()));
            if ("guide.xml".contentEquals(action.getTitle())) pick = action;
        }
        picker.onGuidedActionClicked(pick);
        assertSame(edit, step());
        PlaylistConfig stored = save(edit);
        assertEquals(guide.getPath(), stored.urlQuery.url);
        assertEquals(1, loads(context, stored).size());

        // editing the stored source updates it in place and schedules no second load
        edit = (EpgEditFragment) open(ActivityTouchEpgEdit.class,
                new Intent(context, ActivityTouchEpgEdit.class).putExtra("id", stored.getSyncId()));
        // Action 4 is made the selected position before it is clicked, and the save must then find
        // the dashboard flag on.
        edit.setSelectedActionPosition(edit.findActionPositionById(4L));
        edit.onGuidedActionClicked(edit.findActionById(4L)); // dashboard on
        PlaylistConfig edited = save(edit);
        assertEquals(stored.getSyncId(), edited.getSyncId());
        assertTrue(edited.dashboard);
        // Only one folder row exists afterwards and the source's load count is still 1, so the
        // save updated the existing entry rather than adding one.
        assertEquals(1, DatabaseManager.getDatabase().getFolderDao().getAllFolders().size());
        assertEquals(1, loads(context, stored).size());
    }

    @Test
    public void touchFormRecreatedBeneathAChooserStillSaves() {
        Context context = TvHost.setUp();
        ModePrefs.setTouchMode(context);
        Intent intent = new Intent(context, ActivityTouchEpgEdit.class);
        // The controller is built directly because the test needs it to save state and destroy the
        // activity. TvHost.open would keep the controller and destroy it again in tearDown.
        ActivityController<ActivityTouchEpgEdit> controller = Robolectric.buildActivity(ActivityTouchEpgEdit.class, intent).setup();
        host = controller.get();
        EpgEditFragment edit = (EpgEditFragment) step();
        edit.onGuidedActionClicked(edit.findActionById(5L)); // the format chooser on top
        step();
        Bundle state = new Bundle(); // the phone is turned: the screen is rebuilt from its saved state
        // The saved state is taken while the format chooser sits on top of the form.
        controller.saveInstanceState(state).pause().stop().destroy();
        // setup(state) rebuilds the activity from the bundle, and the current step must be the
        // restored chooser. Picking option 2 must return to a rebuilt form that can still save.
        controller = Robolectric.buildActivity(ActivityTouchEpgEdit.class, intent).setup(state);
        host = controller.get();
        GuidedStepSupportFragment chooser = step();
        chooser.onGuidedActionClicked(chooser.findActionById(2L));
        edit = (EpgEditFragment) step();
        GuidedAction url = edit.findActionById(2L);
        url.setEditTitle("http://127.0.0.1:1/guide.xml");
        edit.onGuidedActionEditedAndProceed(url);
        assertEquals("http://127.0.0.1:1/guide.xml", save(edit).urlQuery.url);
        // This controller is not in TvHost's list, so the test closes it itself.
        controller.pause().stop().destroy();
    }
}
