package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;

/**
 * The general playlist: the channels of all playlists in one list (the channel search screen
 * without a query).
 */
public class ActivityTouchPlaylistGeneral extends ActivityTouchSearchPlaylistChannel {

    /**
     * No "query" extra is passed, so the inherited search screen reads a null query.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityTouchPlaylistGeneral.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.playlist_general);
    }
}
