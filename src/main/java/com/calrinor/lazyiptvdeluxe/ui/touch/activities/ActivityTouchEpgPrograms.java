/*
 * Loads the programme list of one channel through a PlaybackViewModel keyed by the channel uid,
 * and shows it in EpgProgramsFragment2 once it arrives. The serializable channel extra is passed
 * to that fragment unchanged. Loading is started and observed only on first creation; after
 * recreation the fragment manager restores the fragment already added.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import app.bookmarks.PlaybackViewModel;
import app.bookmarks.ViewModelFactory;
import app.channel.PlaylistChannel;
import app.dashboard2.EpgProgramsFragment2;
import app.epg2.ProgramList;

/**
 * Touch list of the programmes of one EPG channel. The channel, when given, is the playlist
 * channel the programmes are played from (catch-up).
 */
public class ActivityTouchEpgPrograms extends ActivityTouchBase {

    public static void launch(Activity activity, long uidChannel, PlaylistChannel channel) {
        Intent intent = new Intent(activity, ActivityTouchEpgPrograms.class);
        intent.putExtra("uid_channel", uidChannel);
        intent.putExtra("catchup_export", channel);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final long uid = getIntent().getLongExtra("uid_channel", 0L);
        final PlaylistChannel channel = (PlaylistChannel) getIntent().getSerializableExtra("catchup_export");
        // The factory binds the view model to this uid, so the loaded list belongs to that
        // channel.
        PlaybackViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(uid)).get(PlaybackViewModel.class);
        if (savedInstanceState == null) {
            viewModel.getPairData().observe(this, new Observer<ProgramList>() {
                @Override
                public void onChanged(ProgramList programs) {
                    // Only a non-null list adds the fragment, and only while the content slot is
                    // empty, so later emissions don't replace it. If no programme is found on air
                    // now and indexOf gives a negative index, Math.max clamps the start position
                    // to 0, the first programme.
                    if (programs != null && getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                        // The list opens at the programme on air now.
                        int position = Math.max(0, programs.indexOf(programs.findProgramAt(BaseApplication.getCurrentTime())));
                        getSupportFragmentManager().beginTransaction()
                                .replace(android.R.id.content, EpgProgramsFragment2.newInstance(programs, uid, channel, position))
                                .commit();
                    }
                }
            });
            // Starts loading the list that the observer above receives.
            submitTask(viewModel.createListSource());
        }
    }
}
