/*
 * Shows one wizard's items on touch. A PlaylistViewModel3, built by a factory for the wizard id
 * from the intent, publishes the wizard, and each update retitles the screen and replaces the
 * content with a new WizardItemFragment. Items are listed as recordings, then channels, then
 * announcements, together with the model's tag hashes. The result is set to RESULT_OK up front.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.bookmarks.PlaylistViewModel3;
import app.bookmarks.ViewModelFactory;
import app.channel.Playlist;
import app.dashboard2.WizardItemFragment;

/**
 * Touch screen of one wizard: its playlists, EPG sources and links, each opening its editor.
 */
public class ActivityTouchWizard extends ActivityTouchBase {

    /**
     * Started from a fragment, so the result is delivered to that fragment's onActivityResult with
     * requestCode.
     */
    public static void launch(Fragment fragment, long wizardId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTouchWizard.class);
        intent.putExtra("id", wizardId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Opening a wizard may update it, so the wizard list reloads on return.
        setResult(RESULT_OK);
        // The id defaults to 0 when the extra is absent.
        final PlaylistViewModel3 viewModel = new ViewModelProvider(this, new ViewModelFactory(getIntent().getLongExtra("id", 0L))).get(PlaylistViewModel3.class);
        viewModel.getPlaylists().observe(this, new Observer<Playlist>() {
            @Override
            public void onChanged(Playlist wizard) {
                // Null updates keep the current title and content.
                if (wizard == null) {
                    return;
                }
                setTitle(wizard.name);
                ArrayList<Object> items = new ArrayList<>();
                // Each part may be missing (null) in a wizard.
                if (wizard.getRecordings() != null) items.addAll(wizard.getRecordings());
                if (wizard.getChannels() != null) items.addAll(wizard.getChannels());
                if (wizard.getAnnouncements() != null) items.addAll(wizard.getAnnouncements());
                // Replaced on each update. commitAllowingStateLoss lets the transaction go through
                // even after the state was saved, in which case it is not restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, WizardItemFragment.newInstance(items, viewModel.getTagHashes(), 0))
                        .commitAllowingStateLoss();
            }
        });
        viewModel.removePlaylist(null);
    }
}
