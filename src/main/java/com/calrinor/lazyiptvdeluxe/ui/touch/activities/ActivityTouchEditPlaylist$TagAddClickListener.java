/*
 * Click handler for the add-tag chip. Each click hands a new TagLoader to ActionTask, giving it
 * this listener so the loader can reach the activity and the context it needs for the dialog.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.view.View;

import app.task.ActionTask;

public class ActivityTouchEditPlaylist$TagAddClickListener
implements View.OnClickListener {
    public final ActivityTouchEditPlaylist playlist;
    public final Context context;

    public ActivityTouchEditPlaylist$TagAddClickListener(ActivityTouchEditPlaylist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ActionTask.execute(new ActivityTouchEditPlaylist$TagAddClickListener$TagLoader(this));
    }
}
