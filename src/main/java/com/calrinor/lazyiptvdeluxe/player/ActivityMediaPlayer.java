/*
 * Plays a playlist channel through a VideoPlayerView attached to an AspectRatioFrameLayout,
 * filling in PlaybackActivity's hooks. start publishes a ChannelNavigator through NavigatorStore,
 * and the activity later reads the channel through getController().getCurrentEntry(). onCreate
 * binds the views, builds and readies the player, then runs the launch Intent through onNewIntent,
 * choosing catch-up or plain playback. onPlayerShown sets the data source and onPlayerHidden stops
 * it. onPause pauses or stops playback, and onStop resets the player.
 */
package com.calrinor.lazyiptvdeluxe.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazymediaplayer.loading.LoadingView;

import app.device.AppPreferences;

import app.epg2.Playlist;

import app.playback.ChannelNavigator;
import app.playback.NavigatorStore;
import app.playback.PlaybackActivity;
import app.playback.PlaybackTimer;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.resid.VideoPlayerView;

import app.util3.DialogHelper;

import app.player2.Player;

public class ActivityMediaPlayer extends PlaybackActivity {
    public VideoPlayerView player;
    public AspectRatioFrameLayout playerView;

    /**
     * Unlike ActivityExoPlayer, this starts without asking for a result. A null epgProgram adds no
     * catch-up extra.
     */
    public static void start(Activity activity, PlaylistChannel channel, Playlist playlist, EpgProgram epgProgram) {
        NavigatorStore.publish(new ChannelNavigator(channel, playlist));
        Intent intent = new Intent(activity, ActivityMediaPlayer.class);
        if (epgProgram != null) {
            intent.putExtra("catchup_epgprogram", epgProgram);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean isBuffering() {
        // This relies on onCreate having assigned player.
        return player.isBuffering();
    }

    @Override
    public void onRelease() {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(this);
        builder.setTitle(R.string.lmp_media_info);
        // The dialog shows the player's tag as its message.
        builder.setMessage(player.getTag());
        builder.setPositiveButton(R.string.lmp_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }

    public int getPlayerType() {
        // This activity returns 3, where ActivityExoPlayer returns 4.
        return 3;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void onPlayerShown() {
        // With no current entry no data source is set, but the screen is still kept on.
        PlaylistChannel channel = getController().getCurrentEntry();
        if (channel != null) {
            channel.recordUseDefault();
            player.setScaleMode(channel.getAspectMode());
            player.setUserAgent(channel.urlQueryConfig.getUserAgent());
            // Catch-up while live uses the URL built from the timer's channel and elapsed value.
            // Otherwise the channel's configured URL is used. Both paths pass null as the second
            // argument.
            if (channel.isCatchupEnabled() && getController().isLive()) {
                PlaybackTimer timer = viewModel.getPlayerInstance();
                player.setDataSource(Uri.parse(channel.buildUrl(timer.getChannel(), timer.getElapsed())), null);
            } else {
                player.setDataSource(Uri.parse(channel.urlQueryConfig.url), null);
            }
        }
        playerView.setKeepScreenOn(true);
    }

    @Override
    public void onPlayerHidden() {
        // The controller is stopped first, and an active session's player instance is marked
        // active again before the player stops.
        getController().stopPlayer();
        if (getController().getActiveSession() != null) {
            getController().getPlayerInstance().setActive(true);
        }
        player.stop();
        // The screen stays on after stopping unless the hibernation preference is set.
        playerView.setKeepScreenOn(!AppPreferences.isHibernation());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        playerView = (AspectRatioFrameLayout) findViewById(R.id.player_view);
        playerView.setKeepScreenOn(true);
        // These inherited view fields are assigned before onNewIntent starts playback at the end
        // of onCreate.
        loadingView = (LoadingView) findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        channelNumberContainer = findViewById(R.id.container_numberchannel);
        channelNumberText = (TextView) findViewById(R.id.numberchannel);
        numberPadView = findViewById(R.id.confirm);
        controlsView = findViewById(R.id.time);
        View root = findViewById(R.id.player_root);
        root.setOnTouchListener(createGestureListener());
        initSwipeOption(root);
        player = new VideoPlayerView(this);
        player.setPlayerListener(playerListener);
        player.attachToView(playerView);
        player.attachLifecycle(this);
        // onPlayerReady is called once the listener, view and lifecycle are attached, and before
        // the launch Intent is handled.
        player.onPlayerReady();
        onNewIntent(getIntent());
        setupBackButton((ImageView) findViewById(R.id.close));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A present catch-up extra starts a session for that program with the current entry.
        // Otherwise the current entry is handled as a plain change.
        if (getIntent().hasExtra("catchup_epgprogram")) {
            EpgProgram program = (EpgProgram) getIntent().getSerializableExtra("catchup_epgprogram");
            onSessionStarted2(getController().getCurrentEntry(), program, true);
        } else {
            onEntryChanged(getController().getCurrentEntry(), false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture, playback keeps running. Otherwise a seekable stream is paused and
        // any other stream is stopped.
        if (!isInPip(this)) {
            if (player.canSeek()) {
                player.pause();
            } else {
                player.stop();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is reset every time the activity stops.
        player.reset();
    }
}
