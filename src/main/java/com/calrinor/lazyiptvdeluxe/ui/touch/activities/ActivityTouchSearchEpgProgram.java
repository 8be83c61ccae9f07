/*
 * Touch screen for searching EPG programmes, holding a ProgramViewModel and an
 * EpgProgramSearchFragment in its content view. The fragment reaches the model through
 * getViewModel and clears old results through resetSearch. Each list the model publishes is pushed
 * into the fragment, which then scrolls to now and leaves its refreshing state.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.bookmarks.ProgramViewModel;
import app.dashboard2.EpgProgramSearchFragment;

/**
 * Touch programme search: EpgProgramSearchFragment sends the query to this screen's
 * ProgramViewModel, and the results are shown in the fragment.
 */
public class ActivityTouchSearchEpgProgram extends ActivityTouchBase {

    private ProgramViewModel viewModel;
    private EpgProgramSearchFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityTouchSearchEpgProgram.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Scoped to this activity, so the same model and its results survive a configuration
        // change.
        viewModel = new ViewModelProvider(this).get(ProgramViewModel.class);
        if (savedInstanceState == null) {
            fragment = EpgProgramSearchFragment.newInstance(0, null);
            // commitNow attaches the fragment at once, before the observer below can call into it.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            // On recreation the restored fragment is reused; the field must be set again because
            // the activity instance is new.
            fragment = (EpgProgramSearchFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        viewModel.getPrograms().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List programs) {
                fragment.setItems(programs, 0);
                fragment.scrollToNow();
                fragment.stopRefreshing();
                fragment.showReady();
            }
        });
    }

    public ProgramViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Empties the shown results before a new query runs.
     */
    public void resetSearch() {
        // Passes -1 as the second argument, where the observer passes 0.
        fragment.setItems(new ArrayList<>(), -1);
    }
}
