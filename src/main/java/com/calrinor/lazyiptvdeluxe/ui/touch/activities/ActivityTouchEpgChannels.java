/*
 * Shows the channels of one EPG source by placing EpgProgramsFragment for the given source id as
 * the whole content, with an up arrow in the action bar.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.dashboard2.EpgProgramsFragment;

/**
 * Touch list of the channels of one EPG source.
 */
public class ActivityTouchEpgChannels extends ActivityTouchBase {

    public static void openChannels(Activity activity, long epgId) {
        Intent intent = new Intent(activity, ActivityTouchEpgChannels.class);
        intent.putExtra("id_epg", epgId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it. A missing "id_epg" extra reads as 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, EpgProgramsFragment.newInstance(getIntent().getLongExtra("id_epg", 0L)))
                    .commit();
        }
    }
}
