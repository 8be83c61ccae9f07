package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.lazyiptvdeluxe.R;

/**
 * Reminder screen shown when a programme reminder fires: the channel, the programme and its
 * description, with a button that finds the channel to play it.
 */
public class ActivityNotification extends ActivityTouchBase {

    /**
     * The intent is the one the alarm delivered; its extras are copied to this screen.
     */
    public static void start(Context context, Intent alarm) {
        Intent intent = new Intent(context, ActivityNotification.class);
        // A null alarm, or one without extras, still opens the screen with no title and an empty
        // message.
        if (alarm != null && alarm.getExtras() != null) {
            intent.putExtras(alarm.getExtras());
        }
        // Started from a receiver, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String channelName = getIntent().getStringExtra("name_channel");
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        // The message is the title, then a blank line and the description; either part may be
        // missing. Title "News" and description "Headlines" give "News\n\nHeadlines".
        StringBuilder message = new StringBuilder(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(description)) {
            message.append("\n\n").append(description);
        }
        new AlertDialog.Builder(this)
                .setTitle(channelName)
                .setMessage(message)
                .setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The channel name is the search term and is null when the extra is
                        // missing.
                        ActivityTouchSearchPlaylistChannel.start(ActivityNotification.this, channelName);
                    }
                })
                .setNegativeButton(R.string.close, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Every way of closing the dialog (both buttons, back, or a touch outside)
                    // ends the activity, so no empty screen is left. After Search, the search
                    // screen opens and this one finishes.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
