/*
 * Touch home screen that keeps one section fragment in the content slot and swaps it from the
 * overflow menu; searches and settings open their own activities. On first creation it shows the
 * playlists and starts the application's scheduled work. onResume restarts the app when a stored
 * flag is set, clearing the flag first.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import app.dashboard2.EpgFragment;
import app.dashboard2.FragmentTouchPlaylists;
import app.dashboard2.NotificationsFragment;
import app.dashboard2.WizardsFragment;
import app.device.AppPreferences;
import app.util3.DeviceUtils;

/**
 * Touch main screen: shows the playlists list and switches to the other touch sections (EPG
 * sources, reminders, wizards), the channel and programme searches or the settings from the
 * overflow menu.
 */
public class ActivityTouchMain extends ActivityTouchBase {

    /**
     * onOptionsItemSelected switches on these menu ids, so they must stay distinct.
     */
    private static final int MENU_PLAYLISTS = 0x5101;
    private static final int MENU_EPG = 0x5102;
    private static final int MENU_NOTIFICATIONS = 0x5103;
    private static final int MENU_WIZARDS = 0x5104;
    private static final int MENU_SETTINGS = 0x5105;
    private static final int MENU_SEARCH_CHANNELS = 0x5106;
    private static final int MENU_SEARCH_PROGRAMS = 0x5107;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTouchMain.class);
        // The context may be the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps the restored section after recreation and keeps the work from being
        // scheduled a second time.
        if (savedInstanceState == null) {
            showSection(FragmentTouchPlaylists.newInstance());
            // The start-up work chain, as the TV dashboard starts it.
            BaseApplication.scheduleWork(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after a mode change on the start screen; the restart opens the app in the new mode.
        if (AppPreferences.isEnabled()) {
            // The flag is cleared before the restart; otherwise the restarted screen would see it
            // in its own onResume and restart again.
            AppPreferences.disableEnabledFlag();
            DeviceUtils.restartApp(this);
        }
    }

    private void showSection(Fragment fragment) {
        // replace is used without addToBackStack, so Back leaves the activity instead of returning
        // to the previous section.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Order values 100 to 106 set the display order, so settings comes last even though its id
        // is lower than the search ids.
        menu.add(Menu.NONE, MENU_PLAYLISTS, 100, R.string.playlists);
        menu.add(Menu.NONE, MENU_EPG, 101, R.string.epgs);
        menu.add(Menu.NONE, MENU_NOTIFICATIONS, 102, R.string.notifications);
        menu.add(Menu.NONE, MENU_WIZARDS, 103, R.string.wizards);
        menu.add(Menu.NONE, MENU_SEARCH_CHANNELS, 104, R.string.search);
        menu.add(Menu.NONE, MENU_SEARCH_PROGRAMS, 105, R.string.hint_searchepgprogram);
        menu.add(Menu.NONE, MENU_SETTINGS, 106, R.string.settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_PLAYLISTS:
                showSection(FragmentTouchPlaylists.newInstance());
                return true;
            case MENU_EPG:
                showSection(EpgFragment.newInstance());
                return true;
            case MENU_NOTIFICATIONS:
                showSection(NotificationsFragment.newInstance());
                return true;
            case MENU_WIZARDS:
                showSection(WizardsFragment.newInstance());
                return true;
            case MENU_SEARCH_CHANNELS:
                // No channel name is passed here, unlike the reminder screen, which passes the
                // programme's channel name.
                ActivityTouchSearchPlaylistChannel.start(this, null);
                return true;
            case MENU_SEARCH_PROGRAMS:
                ActivityTouchSearchEpgProgram.start(this);
                return true;
            case MENU_SETTINGS:
                ActivityTouchPreferences.start(this);
                return true;
        }
        // Any other id goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}
