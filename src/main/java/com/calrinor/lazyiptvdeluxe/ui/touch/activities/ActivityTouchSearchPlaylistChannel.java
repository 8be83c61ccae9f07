/*
 * Touch channel search over a TouchGridFragment in list mode. start passes the query as an extra;
 * on first creation the fragment is made with that query, and later the restored fragment is taken
 * instead. The ChannelViewModel's channel list is pushed into the fragment and filtered by the
 * fragment's current query. Playing an item builds the zapping playlist from the fragment's
 * adapter items.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.bookmarks.ChannelViewModel;
import app.channel.PlaylistItem;
import app.dashboard2.TouchGridFragment;
import app.epg2.Playlist;
import app.settings.ViewMode;

/**
 * Touch search over the channels of all playlists; the list opens filtered by the given text and
 * a tap plays the channel.
 */
public class ActivityTouchSearchPlaylistChannel extends ActivityTouchBase {

    private TouchGridFragment fragment;

    public static void start(Context context, String query) {
        Intent intent = new Intent(context, ActivityTouchSearchPlaylistChannel.class);
        intent.putExtra("query", query);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final String query = getIntent().getStringExtra("query");
        if (savedInstanceState == null) {
            fragment = TouchGridFragment.newInstance(ViewMode.list, "search_channels");
            // The search view opens with the given text.
            fragment.setSearchQuery(query);
            // commitNow attaches the fragment before the listener and observer below use it.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (TouchGridFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        // Set in both branches, so a restored fragment also reports to this activity instance.
        fragment.setItemListener(new TouchGridFragment.ItemActionListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public boolean canHide(Object item) {
                // Nothing in this search can be hidden, and item actions are not handled (false).
                return false;
            }

            @Override
            public void onItemSelected(Object item, View view) {
            }

            @Override
            public boolean onItemAction(Object item) {
                return false;
            }

            @Override
            public void onItemPlay(Object item, View view) {
                // Only PlaylistItem entries play; other item types are ignored.
                if (item instanceof PlaylistItem) {
                    // Zapping runs over the channels the search shows.
                    Playlist playlist = Playlist.fromObjects(fragment.getAdapterItems());
                    ((PlaylistItem) item).play(ActivityTouchSearchPlaylistChannel.this, playlist, ((PlaylistItem) item).getPlayerPreference());
                }
            }

            @Override
            public void onItemHidden(Object item) {
            }

            @Override
            public void onItemEdit(Object item, View view) {
            }
        });
        ChannelViewModel viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        viewModel.getChannels().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List channels) {
                fragment.setItems(channels, 0);
                // Reapplies the fragment's query to each fresh list; on first creation that is the
                // query from the intent.
                fragment.filterItems(fragment.getSearchQuery());
                fragment.showReady();
            }
        });
        // Loads on first creation, or after recreation when the model still has no list. Otherwise
        // the observer gets the kept list and no reload runs.
        if (savedInstanceState == null || viewModel.getChannels().getValue() == null) {
            viewModel.loadChannels();
        }
    }
}
