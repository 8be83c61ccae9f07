/*
 * Lists every EPG channel from the repository and returns the one the user taps to the starting
 * fragment. onCreate shows an empty ListView at once and loads the channels in a SyncActionTask
 * callback. The list is then posted to the UI thread, where showChannels fills the view. The same
 * list backs both the row titles and the click handler, so a row position maps straight to its
 * record.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseManager;
import app.epg.EpgRecord;
import app.task.SyncActionTask;

/**
 * Picks an EPG channel to link a playlist channel with. The result carries the EPG source id as
 * "id_epg" and the channel id as "id_epgchannel".
 */
public class ActivityTouchChoiceEpgChannel extends ActivityTouchBase {

    /**
     * The result reaches the fragment's onActivityResult with requestCode.
     */
    public static void launch(Fragment fragment, String title, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTouchChoiceEpgChannel.class);
        intent.putExtra("title", title);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        final ListView listView = new ListView(this);
        setContentView(listView);
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // The load runs in the task callback; the adapter is set only through
                // runOnUiThread, since Android views may be changed only on the UI thread.
                final List<EpgRecord> channels = DatabaseManager.getDatabase().getEpgRepository().getChannels();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showChannels(listView, channels);
                    }
                });
            }
        });
    }

    private void showChannels(ListView listView, final List<EpgRecord> channels) {
        ArrayList<String> titles = new ArrayList<>();
        for (EpgRecord channel : channels) {
            // Each row reads as the title followed by the channel id in parentheses. For example,
            // title News with id 101 shows as "News (101)".
            titles.add(channel.title + " (" + channel.channelId + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is valid because titles were built in the same order as channels.
                EpgRecord channel = channels.get(position);
                Intent result = new Intent();
                result.putExtra("id_epg", channel.epgId);
                result.putExtra("id_epgchannel", channel.channelId);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
