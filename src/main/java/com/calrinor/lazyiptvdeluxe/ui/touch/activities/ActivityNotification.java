package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.epg2.PlayerMode;
import app.epg2.Playlist;
import app.task.ActionTask;
import app.util3.TimeFormatter;

/**
 * Reminder screen opened by NotificationReceiver when a programme alarm fires: shows the
 * programme carried in the alarm's extras and offers to open its channel.
 */
public class ActivityNotification extends ActivityTouchBase {

    /**
     * The receiver passes its own intent; the extras are copied into the activity intent.
     */
    public static void start(Context context, Intent alarmIntent) {
        Intent intent = new Intent(context, ActivityNotification.class);
        if (alarmIntent != null && alarmIntent.getExtras() != null) {
            intent.putExtras(alarmIntent.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final long channelSid = intent.getLongExtra("sid_playlistchannel", 0);
        String message = TimeFormatter.formatTimeSpan(intent.getLongExtra("time_start", 0), intent.getLongExtra("time_end", 0));
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            message = message.concat("\n").concat(title);
        }
        String description = intent.getStringExtra("description");
        if (!TextUtils.isEmpty(description)) {
            message = message.concat("\n\n").concat(description);
        }
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("name_channel"))
                .setMessage(message)
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openChannel(channelSid);
                    }
                })
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Plays the reminded channel with the default player; finishes when the channel is gone.
     */
    public void openChannel(final long channelSid) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            public PlaylistChannel channel;

            @Override
            public void run() {
                channel = DatabaseManager.getDatabase().getBaseDao().getEntryById(channelSid);
            }

            @Override
            public void onDone() {
                if (channel != null) {
                    channel.play(ActivityNotification.this, Playlist.fromItem(channel), PlayerMode.resolveMode(AppPreferences.getStringSettingEight(), "internal_exo"));
                }
                finish();
            }
        });
    }
}
