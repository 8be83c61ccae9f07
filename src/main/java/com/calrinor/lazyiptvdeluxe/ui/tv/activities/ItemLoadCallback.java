/*
 * Backs ActivityTvFragments.startAfterLoad. run() looks up the ChannelConfig with the given id
 * through the database DAO. If one was found, onDone() asks ParentControlManager for a PIN when
 * the config's options enable parental control, passing an ItemOpenCallback that opens the
 * channel. The fragment and the loaded config are public so ItemOpenCallback can read them.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.parentcontrol.ParentControlManager;

import app.database.DatabaseManager;

import app.channel.ChannelConfig;

import app.task.ActionTask;

class ItemLoadCallback implements ActionTask.ActionTaskCallback {
    private final long itemId;
    public final Fragment fragment;
    /**
     * Stays null when no config has this id, and onDone then opens nothing.
     */
    public ChannelConfig loaded = null;

    public ItemLoadCallback(long id, Fragment f) {
        itemId = id;
        this.fragment = f;
    }

    @Override
    public void run() {
        loaded = DatabaseManager.getDatabase().getChannelConfigDao().getById(itemId);
    }

    @Override
    public void onDone() {
        if (loaded != null) {
            // The fragment's host activity must be an ActivityTouchBase for this cast.
            ParentControlManager.requirePinIfEnabled((ActivityTouchBase) fragment.getActivity(), loaded.options.isPcEnabled(), new ItemOpenCallback(this));
        }
    }
}
