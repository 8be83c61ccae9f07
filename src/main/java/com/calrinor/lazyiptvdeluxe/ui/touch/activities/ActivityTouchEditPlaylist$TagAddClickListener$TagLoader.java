/*
 * Reads the names of existing tags and then opens the tag picker. run fills existingTags from the
 * list DAO. onDone reads that field, so it depends on run having filled it first. It then merges
 * those names with the chips already on the form and hands a TagSelectHandler to the dialog to
 * receive the choice.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.database.DatabaseManager;

import app.task.ActionTask;

import app.dialog.TagSelectDialog;

public class ActivityTouchEditPlaylist$TagAddClickListener$TagLoader
implements ActionTask.ActionTaskCallback {
    public List<String> existingTags;
    public final ActivityTouchEditPlaylist$TagAddClickListener clickListener;

    public ActivityTouchEditPlaylist$TagAddClickListener$TagLoader(ActivityTouchEditPlaylist$TagAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.existingTags = DatabaseManager.getDatabase().getListDao().getNames();
    }

    @Override
    public void onDone() {
        ActivityTouchEditPlaylist$TagAddClickListener listener = this.clickListener;
        // The dialog title comes from the activity's string resources, so it follows the app
        // locale. The offered list is the stored names merged with the form's current tags,
        // passing "," as the separator argument.
        TagSelectDialog.showTagSelector(listener.context, listener.playlist.getString(R.string.option_tag_add), TagSelectDialog.mergeTags(this.existingTags, ActivityTouchEditPlaylist.getTagsVia(this.clickListener.playlist), ","), true, new ActivityTouchEditPlaylist$TagAddClickListener$TagLoader$TagSelectHandler(this));
    }
}
