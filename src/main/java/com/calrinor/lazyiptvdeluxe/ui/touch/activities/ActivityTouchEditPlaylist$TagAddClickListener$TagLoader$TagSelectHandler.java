/*
 * Turns the tag dialog's result into a chip on the edit screen. A picked existing tag and a newly
 * typed one both take the same path to addTagChip, reaching the activity through the loader's
 * click listener.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import app.dialog.TagSelectDialog;

public class ActivityTouchEditPlaylist$TagAddClickListener$TagLoader$TagSelectHandler
implements TagSelectDialog.TagSelectListener {
    public final ActivityTouchEditPlaylist$TagAddClickListener$TagLoader loader;

    public ActivityTouchEditPlaylist$TagAddClickListener$TagLoader$TagSelectHandler(ActivityTouchEditPlaylist$TagAddClickListener$TagLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTagSelected(String tag) {
        ActivityTouchEditPlaylist.addTagChipVia(this.loader.clickListener.playlist, tag);
    }

    @Override
    public void onTagAdded(String tag) {
        ActivityTouchEditPlaylist.addTagChipVia(this.loader.clickListener.playlist, tag);
    }
}
