/*
 * Plays a playlist channel with an ExoVideoPlayer inside a StyledPlayerView, filling in
 * PlaybackActivity's hooks. start publishes a ChannelNavigator through NavigatorStore, and the
 * activity later reads the channel through getController().getCurrentEntry(). onCreate binds the
 * views and builds the player, then runs the launch Intent through onNewIntent. That either starts
 * a catch-up session for the passed EpgProgram or switches to the current entry. onPlayerShown
 * opens the stream and onPlayerHidden stops it. onPause pauses or stops playback, and onStop
 * destroys the player.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazymediaplayer.loading.LoadingView;

import app.ads.AdManager;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.device.AppPreferences;

import app.epg2.Playlist;

import app.playback.ChannelNavigator;
import app.playback.NavigatorStore;
import app.playback.PlaybackActivity;
import app.playback.PlaybackTimer;

import app.resid.ExoVideoPlayer;

import app.util3.DeviceUtils;

import app.player2.Player;

public class ActivityExoPlayer extends PlaybackActivity {
    public StyledPlayerView playerView;
    public ExoVideoPlayer player;


    /**
     * epgProgram may be null; then no "catchup_epgprogram" extra is added and onNewIntent takes
     * the plain-entry path.
     */
    public static void start(Activity activity, PlaylistChannel channel, Playlist playlist, EpgProgram epgProgram) {
        NavigatorStore.publish(new ChannelNavigator(channel, playlist));
        Intent intent = new Intent(activity, ActivityExoPlayer.class);
        if (epgProgram != null) {
            intent.putExtra("catchup_epgprogram", epgProgram);
        }
        // The activity is started for a result with request code 777.
        activity.startActivityForResult(intent, 777);
    }

    @Override
    public boolean isBuffering() {
        // This relies on onCreate having assigned player.
        return player.isBuffering();
    }

    @Override
    public void onRelease() {
        // Shows the player's debug info in a dialog that has a single close button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ThemeDialogPlayer);
        builder.setTitle(R.string.lmp_media_info);
        builder.setMessage(player.getDebugInfo());
        builder.setPositiveButton(R.string.lmp_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }

    public int getPlayerType() {
        // This activity returns 4, where ActivityMediaPlayer returns 3.
        return 4;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void onPlayerShown() {
        // With no current entry nothing is opened, but the screen is still kept on.
        PlaylistChannel channel = getController().getCurrentEntry();
        if (channel != null) {
            channel.recordUseDefault();
            player.setScaleMode(channel.getAspectMode());
            // The value of AppPreferences.getSortOrderConfig() is passed as the quality setting.
            player.setQuality(AppPreferences.getSortOrderConfig());
            player.setUserAgent(channel.urlQueryConfig.getUserAgent());
            player.setUrl(channel.urlQueryConfig.url);
            // For a catch-up channel while the controller reports live, the URL comes from
            // channel.buildUrl with the timer's channel and elapsed value. Otherwise the
            // configured URL is opened as it is.
            if (channel.isCatchupEnabled() && getController().isLive()) {
                PlaybackTimer timer = viewModel.getPlayerInstance();
                player.open(Uri.parse(channel.buildUrl(timer.getChannel(), timer.getElapsed())), null);
            } else {
                // The second argument is whatever getPlaybackHeaders returns, which is the VAST ad
                // URL.
                player.open(Uri.parse(channel.urlQueryConfig.url), getPlaybackHeaders());
            }
        }
        playerView.setKeepScreenOn(true);
    }

    @Override
    public void onPlayerHidden() {
        // The controller is stopped first. If a session is still active, its player instance is
        // marked active again before the ExoPlayer stops.
        getController().stopPlayer();
        if (getController().getActiveSession() != null) {
            getController().getPlayerInstance().setActive(true);
        }
        player.stop();
        // The screen stays on after playback stops unless the hibernation preference is set.
        playerView.setKeepScreenOn(!AppPreferences.isHibernation());
    }

    public String getPlaybackHeaders() {
        // Despite its name, this returns AdManager's VAST URL.
        return (AdManager.getVastUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        playerView = (StyledPlayerView) findViewById(R.id.player_view);
        // These inherited view fields are assigned before onNewIntent starts playback at the end
        // of onCreate.
        loadingView = (LoadingView) findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        channelNumberContainer = findViewById(R.id.container_numberchannel);
        channelNumberText = (TextView) findViewById(R.id.numberchannel);
        numberPadView = findViewById(R.id.confirm);
        controlsView = findViewById(R.id.time);
        playerView.setKeepScreenOn(true);
        View root = findViewById(R.id.player_root);
        root.setOnTouchListener(createGestureListener());
        initSwipeOption(root);
        player = new ExoVideoPlayer(this);
        // The listener is set before the view is attached and before any stream is opened, so
        // early player events reach playerListener.
        player.setPlayerListener(playerListener);
        player.attachView(playerView);
        player.attachLifecycle(this);
        // The launch Intent goes through the same path as any later Intent.
        onNewIntent(getIntent());
        setupBackButton((ImageView) findViewById(R.id.close));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With a catch-up program a session starts for it with the current entry. Otherwise the
        // current entry is handled as a plain change, with both flags false.
        if (getIntent().hasExtra("catchup_epgprogram")) {
            EpgProgram program = (EpgProgram) intent.getSerializableExtra("catchup_epgprogram");
            onSessionStarted2(getController().getCurrentEntry(), program, true);
        } else {
            onEntryChanged(getController().getCurrentEntry(), false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In picture-in-picture, playback keeps running. Otherwise a ready player is paused and
        // one that is not ready is stopped.
        if (!isInPip(this)) {
            if (player.isReady()) {
                player.pause();
            } else {
                player.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DeviceUtils.setSystemBarsVisible(this, playerView, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is destroyed every time the activity stops.
        player.destroy();
    }

    @Override
    public boolean isLocked() {
        // Null check covers calls made before onCreate has built the player. Only an ad locks the
        // keys; a playing channel does not.
        return player != null && player.player != null && player.player.isPlayingAd();
    }

}
