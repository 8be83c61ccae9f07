/*
 * Runs after the parental check and opens the owner's loaded config as a channel through
 * ActivityTvFragments.startChannel, using the owner's fragment.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.activities;

import app.callback.Callback;

class ItemOpenCallback implements Callback {
    private final ItemLoadCallback owner;

    public ItemOpenCallback(ItemLoadCallback parent) {
        this.owner = parent;
    }

    @Override
    public void onComplete() {
        ActivityTvFragments.startChannel(owner.fragment, owner.loaded.getId());
    }
}
