/*
 * Lists a playlist's channels and marks each row with the outcome of its stream check. start
 * passes a title and a serializable StreamSource as extras, and onCreate binds a plain ListView to
 * rows and registers the result callback before any work begins. The playlist is parsed in a
 * background task. Back on the UI thread, each channel gets a pending row and is queued with its
 * position as tag, and the checker starts only after all of them are queued; onDestroy stops it.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.epg3.M3uPlaylistParser;
import app.epg2.StreamSource;
import app.util.UrlChecker;

/**
 * Reads the playlist at the given address and checks every channel's stream address, marking each
 * row as reachable or not.
 */
public class ActivityTouchPlaylistChannelsChecker extends ActivityTouchBase {

    private final UrlChecker checker = new UrlChecker(true);
    /**
     * Backing list of the adapter; position i is channel i of the parsed playlist.
     */
    private final ArrayList<String> rows = new ArrayList<>();
    /**
     * Plain display names in the same order as rows, so a result can rebuild its row with a new
     * mark.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, String title, StreamSource source) {
        Intent intent = new Intent(activity, ActivityTouchPlaylistChannelsChecker.class);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        setContentView(listView);
        checker.setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                // The tag is the loop index passed to enqueue, boxed to Integer. rows and names
                // already hold that position, because both are appended before the channel is
                // queued.
                int index = (Integer) result.tag;
                rows.set(index, (result.isSuccess() ? "\u2713 " : "\u2717 ") + names.get(index));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAllDone() {
            }

            @Override
            public void onQueueUpdated() {
            }
        });
        final StreamSource source = (StreamSource) getIntent().getSerializableExtra("source");
        // Reading the playlist goes over the network, so it runs in the background.
        submitTask(new Runnable() {
            @Override
            public void run() {
                ChannelConfig playlist = new M3uPlaylistParser().parse(source);
                // A null playlist or a null cache yields an empty list, so no rows are added and
                // nothing is queued.
                final List<PlaylistChannel> channels = playlist != null && playlist.cache != null ? new ArrayList<>(playlist.cache) : new ArrayList<PlaylistChannel>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < channels.size(); i++) {
                            PlaylistChannel channel = channels.get(i);
                            names.add(channel.getDisplayName());
                            rows.add("\u2026 " + channel.getDisplayName());
                            checker.enqueue(i, channel.urlQueryConfig);
                        }
                        adapter.notifyDataSetChanged();
                        // Started after the loop, so every channel is queued first.
                        checker.start();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        checker.stop();
        super.onDestroy();
    }
}
