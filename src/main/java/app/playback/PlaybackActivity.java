/*
 * Runs the full-screen playback screen: it turns remote keys, taps, swipes and vertical drags into
 * player actions, channel switches, volume and brightness changes, and overlay panels. The list,
 * controls and info panels are fragments in content_frame, found either by the "LC" and "PC" tags
 * or by the matching fields, which the hide and back paths reset to null. Channel changes and
 * seeks go through swipeHandler as delayed tasks, so a newer request cancels a pending one. Typed
 * channel digits build up in channelInput and are committed 1400 ms after the last digit. The
 * PlaybackManager view model owns playback state, and NavigatorStore tracks the current channel.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazymediaplayer.loading.LoadingView;

import app.device.AppPreferences;

import app.util.ArgsTask;
import app.util.Debouncer;
import app.util.SwipeListener;

import app.settings.OverlayGravity;
import app.settings.PlayerAction;
import app.settings.ScreenQuadrant;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.util3.DeviceUtils;
import app.util3.FileUtils;

import app.player2.Player;
import app.player2.PlaybackState;
import app.player2.PlayerListener;

public class PlaybackActivity extends ActivityTouchBase implements PlaybackCallbacks {

    /**
     * Set by code outside this file; shows the channel number being typed, and appendDigit writes
     * to it.
     */
    public TextView channelNumberText;
    public LoadingView loadingView;
    /**
     * Taken from ViewModelProvider in onCreate, so it lives on when the activity is recreated
     * after a configuration change; getController returns this same object.
     */
    public PlaybackManager viewModel;

    public View backButton;
    public View errorView;
    public View controlsView;

    public View volumeContainer;
    public ExtendedProgressView volumeProgress;
    public View brightnessContainer;
    public ExtendedProgressView brightnessProgress;
    public View channelNumberContainer;
    public View numberPadView;
    public PlayerInfoFragment infoFragment;
    public BaseSeekFragment controlsFragment;
    public ChannelListFragment listFragment;
    /**
     * Channel number typed so far on the remote; 0 means no input is in progress, which is why the
     * back key and commitChannelInput test for a value above 0.
     */
    public int channelInput = 0;
    /**
     * Shared by seekTask and selectChannelTask. Each request first clears every pending callback,
     * so a new seek also cancels a channel switch that is still waiting, and the other way round.
     */
    public Handler swipeHandler = new Handler();
    /**
     * Holds only the pending commitChannelInput callback that appendDigit posts.
     */
    public Handler numberHandler = new Handler();
    public Transition enterTransition;
    public Transition exitTransition;

    /**
     * Hides the volume overlay 1000 ms after changeVolume last triggers it.
     */
    public Debouncer volumeHideTimer = new Debouncer(1000, new Debouncer.FireListener() {
        @Override
        public void onFire(int id, Object[] args) {
            volumeContainer.setVisibility(View.INVISIBLE);
        }
    });
    public Debouncer brightnessHideTimer = new Debouncer(1000, new Debouncer.FireListener() {
        @Override
        public void onFire(int id, Object[] args) {
            brightnessContainer.setVisibility(View.INVISIBLE);
        }
    });
    /**
     * Posted by onSeek after 500 ms. Its first argument is the long offset passed on to seekBy,
     * wrapped in the onPlayerHidden and onPlayerShown hooks.
     */
    public ArgsTask seekTask = new ArgsTask() {
        @Override
        public void run() {
            final long position = (long) getArgs()[0];
            onPlayerHidden();
            getController().seekBy(position);
            onPlayerShown();
        }
    };

    /**
     * Posted by onEntryChanged. The arguments are the channel and the single-channel flag, in that
     * order, and both go straight on to onEntryError, which does the switch.
     */
    public ArgsTask selectChannelTask = new ArgsTask() {
        @Override
        public void run() {
            final PlaylistChannel entry = (PlaylistChannel) getArgs()[0];
            final boolean fromList = (Boolean) getArgs()[1];
            onEntryError(entry, fromList);
        }
    };
    /**
     * Holds the key code of a first confirm press as its pending argument. When it fires it hides
     * numberPadView, which ends the window for the second press.
     */
    public Debouncer keyHideTimer = new Debouncer(1000, new Debouncer.FireListener() {
        @Override
        public void onFire(int id, Object[] args) {
            numberPadView.setVisibility(View.GONE);
        }
    });

    /**
     * Single taps and double taps look up the action mapped to the touched screen quadrant, with a
     * tap count of 1 or 2. Horizontal swipes use their own preferences, and vertical swipes do
     * nothing. When no action is mapped (null), nothing happens.
     */
    public SwipeListener createGestureListener() {
        return new SwipeListener(this) {

            @Override
            public void onSwipeLeft() {
                PlayerAction action = AppPreferences.getLeftSwipeAction();
                if (action != null) {
                    handleAction(action);
                }
            }

            @Override
            public void onSwipeRight() {
                PlayerAction action = AppPreferences.getRightSwipeAction();
                if (action != null) {
                    handleAction(action);
                }
            }

            @Override
            public void onScrolled(MotionEvent initialTouch, float distanceX, float distanceY, boolean isPortrait, boolean isVertical) {
                // Only drags that are mostly vertical count, and only when the listener reports a
                // vertical gesture. The quadrant of the first touch picks the control: the left
                // side changes brightness and the right side changes volume. A positive distanceY
                // raises the value.
                if (Math.abs(distanceY) > Math.abs(distanceX) && isVertical) {
                    ScreenQuadrant quadrant = ScreenQuadrant.fromTouch(initialTouch);
                    if (distanceY > 0) {
                        if (quadrant.isLeftSide()) {
                            changeBrightness(true);
                        } else {
                            changeVolume(true);
                        }
                    } else {
                        if (quadrant.isLeftSide()) {
                            changeBrightness(false);
                        } else {
                            changeVolume(false);
                        }
                    }
                }
            }

            @Override
            public boolean onSingleTap(MotionEvent initialTouch) {
                PlayerAction action = AppPreferences.getActionMapping(ScreenQuadrant.fromTouch(initialTouch), 1);
                if (action != null) {
                    handleAction(action);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap2(MotionEvent initialTouch) {
                PlayerAction action = AppPreferences.getActionMapping(ScreenQuadrant.fromTouch(initialTouch), 2);
                if (action != null) {
                    handleAction(action);
                }
                return true;
            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeUp() {

            }
        };
    }

    public void onPlayerShown() {
    }

    public void onPlayerHidden() {
    }

    public boolean isLocked() {
        return false;
    }

    public int getMaxDigits() {
        // As many digits as the highest channel number of the current list has.
        int highest = 0;
        List<PlaylistChannel> entries = getController().getEntries();
        if (entries != null) for (PlaylistChannel entry : entries) highest = Math.max(highest, entry.channelNumber);
        // With channels 5, 42 and 250, highest is 250, so input is capped at 3 digits. An empty or
        // null list leaves highest at 0, which gives a cap of 1 digit.
        return String.valueOf(highest).length();
    }

    /**
     * Picture-in-picture exists only from Android O (API 26). Any exception from the request is
     * printed and then ignored, so the activity keeps running.
     */
    public void enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                enterPictureInPictureMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the engine's state changes to this screen; the player screens register it on their
     * engine.
     */
    public final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStateChanged(PlaybackState state) {
            onPlaybackStateChanged(state);
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            // The end of a stream is treated the same as a stop state, so the loading view is
            // hidden and the player is paused.
            onPlaybackStateChanged(PlaybackState.stop);
        }

        @Override
        public boolean shouldAutoPlay() {
            return true;
        }
    };

    /**
     * Reads the same preference that setupBackButton uses to choose between fading the back button
     * and hiding it.
     */
    public boolean isPipEnabled() {
        return AppPreferences.isSettingTwentyOneNegated();
    }

    /**
     * Back first closes the most recently added fragment, and only leaves the activity when no
     * fragments remain.
     */
    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null && supportFragmentManager.getFragments().size() > 0) {
            Fragment lastFragment = supportFragmentManager.getFragments()
                    .get(supportFragmentManager.getFragments().size() - 1);
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(lastFragment);
            fragmentTransaction.commitAllowingStateLoss();
            // The field that matches the removed fragment is set to null, so that isIdle and the
            // key routing stop treating that panel as open.
            if (lastFragment == listFragment) listFragment = null;
            if (lastFragment == controlsFragment) controlsFragment = null;
            if (lastFragment == infoFragment) infoFragment = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideAllPanels();
    }

    /**
     * The title and full-screen window features are requested before super.onCreate, because
     * window features have to be set before the activity's content is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setRequestedOrientation(AppPreferences.isPlayerLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        viewModel = new ViewModelProvider(this).get(PlaybackManager.class);

        // A bookmark is saved only on a fresh start; when the activity is recreated after a
        // configuration change it keeps the existing view model and does not save another one.
        if (savedInstanceState == null) {
            viewModel.saveBookmark();
        }

        // Fade transitions are built only on Lollipop and later. On older versions the transition
        // fields stay null, and the panel methods skip setting them under the same check.
        if (DeviceUtils.isLollipopOrLater()) {
            enterTransition = new Fade(Fade.IN).setDuration(300);
            exitTransition = new Fade(Fade.OUT).setDuration(300);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and resets the shared channel navigator. The orientation request
        // goes back to the sensor default so that the player's landscape lock does not stay in
        // place.
        viewModel.releasePlayer();

        NavigatorStore.reset();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // All timers and posted callbacks are cancelled, so that no delayed hide, seek, channel
        // switch or digit commit runs after the views are gone.
        volumeHideTimer.cancel();
        brightnessHideTimer.cancel();
        keyHideTimer.cancel();
        numberHandler.removeCallbacksAndMessages(null);
        swipeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        if (isInPipMode) {
            hideAllPanels();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An open channel list gets each key event first, then the controls panel; only keys they
        // both decline go through normal dispatch and reach onKeyDown.
        if (listFragment != null && listFragment.handleKeyEvent(event)) {
            return true;
        }
        if (controlsFragment != null && controlsFragment.handleKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isLocked is false in this class. When it returns true, all custom key handling is
        // skipped.
        if (isLocked()) {
            return super.onKeyDown(keyCode, event);
        }

        // When enabled, back and up/down only act on a second press of the same key
        if (viewModel.isLive() && isIdle() && AppPreferences.isCatchupConfirm() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // A first press of back, up or down saves its key code and shows numberPadView for
            // 1000 ms, and the press is consumed. A second press of the same key while that code
            // is still pending falls through to the normal handling below. A different key starts
            // the wait again with its own code.
            Object[] args = keyHideTimer.pendingArgs();
            if (args == null || ((int) args[0]) != keyCode) {
                numberPadView.setVisibility(View.VISIBLE);
                keyHideTimer.schedule(new Object[]{keyCode});
                return true;
            }
        }
        // Back with typed digits only clears the input. Back with no input falls through to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (channelInput > 0) {
                clearChannelInput();
                return true;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9: {
                    // The digit key codes are consecutive, and KEYCODE_0 is 7, so subtracting 7
                    // gives the digit: KEYCODE_5 (12) becomes 5.
                    appendDigit(keyCode - 7);
                    break;
                }
            }
        }
        // These shortcuts act only while neither the list nor the controls panel is open; those
        // panels get the keys through dispatchKeyEvent instead.
        if (isNotInListOrControls()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_TAB: {
                    getPosition();
                    break;
                }
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    handleAction(AppPreferences.getOkAction());
                    break;
                }
                case KeyEvent.KEYCODE_MENU: {
                    handleAction(AppPreferences.getListChannelsAction());
                    break;
                }
                // Play/pause is the only shortcut that always consumes the event. Play and stop
                // consume it only when their hook runs; the other keys still reach
                // super.onKeyDown.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    togglePlayback();
                    return true;
                }
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_MEDIA_PLAY: {
                    if (!isBuffering()) {
                        onPlayerShown();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_BREAK:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                    if (isBuffering()) {
                        onPlayerHidden();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_CHANNEL_UP: {
                    // The channel keys pass true, so the info panel is always shown on a switch.
                    shouldRetry(true);
                    break;
                }
                case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                    setMuted(true);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    handleAction(AppPreferences.getChannelUpAction());
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    handleAction(AppPreferences.getChannelDownAction());
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    handleAction(AppPreferences.getCycleHistoryAction());
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    handleAction(AppPreferences.getControlsAction());
                    break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtils.setImmersiveMode(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        OverlayGravity mode = AppPreferences.getLayoutKeyConfig();
        // A value other than hide makes the control strip visible and sets its FrameLayout
        // gravity. The gravity is changed on the layout params object itself, and no request for a
        // new layout is made here.
        if (mode != OverlayGravity.hide) {
            controlsView.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) controlsView.getLayoutParams()).gravity = mode.getGravity();
        }
    }

    public final boolean isIdle() {
        return !hasInfoFragment() && !isListShown() && !isControlsShown();
    }

    public final boolean hasInfoFragment() {
        return infoFragment != null;
    }

    /**
     * The "LC" and "PC" tags match the ones used when onStop2 and getPosition add the panels, so
     * these checks see only those two panels.
     */
    public final boolean isListShown() {
        return getSupportFragmentManager().findFragmentByTag("LC") != null;
    }

    public boolean isControlsShown() {
        return getSupportFragmentManager().findFragmentByTag("PC") != null;
    }

    public final boolean isNotInListOrControls() {
        return !isListShown() && !isControlsShown();
    }

    @Override
    public void onStop2() {
        hideAllPanels();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Opens the channel list. hideAllPanels runs first, so the list is never stacked on top of
        // the other panels.
        if (supportFragmentManager != null && !isLocked()) {
            listFragment = ChannelListFragment.newInstance();
            if (DeviceUtils.isLollipopOrLater()) {
                listFragment.setEnterTransition(enterTransition);
                listFragment.setExitTransition(exitTransition);
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content_frame, listFragment, "LC")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void getPosition() {
        hideAllPanels();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null && !isLocked()) {
            // The seekable controls variant is used only when both the player and the view model
            // report that seeking is possible; otherwise the basic controls fragment is used.
            if (getPlayer().isSeekable() && viewModel.isSeekable()) {
                controlsFragment = PlayerControlsFragment2.newInstance();
            } else {
                controlsFragment = PlayerControlsFragment.newInstance();
            }

            if (DeviceUtils.isLollipopOrLater()) {
                controlsFragment.setEnterTransition(enterTransition);
                controlsFragment.setExitTransition(exitTransition);
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content_frame, controlsFragment, "PC")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        // Returns the id of the channel being watched under "channel_sid" so the calling screen
        // can select it. With no current entry, no result is set.
        PlaylistChannel entry = getController().getCurrentEntry();
        if (entry != null) {
            Intent data = new Intent();
            data.putExtra("channel_sid", entry.channelId);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public PlaybackManager getController() {
        return viewModel;
    }

    public final void showInfoFragment() {
        // A new panel is created only when none exists or the old one is no longer attached;
        // otherwise the open panel just refreshes its content.
        if (infoFragment == null || !infoFragment.isAdded()) {
            infoFragment = PlayerInfoFragment.newInstance(null);
            if (DeviceUtils.isLollipopOrLater()) {
                infoFragment.setEnterTransition(enterTransition);
                infoFragment.setExitTransition(exitTransition);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                // replace removes the fragments that are in content_frame before adding the info
                // panel. The panel has no tag, so hideInfoPanel finds it through the field
                // instead.
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.content_frame, infoFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            infoFragment.updateInfo();
        }
    }

    public void commitChannelInput() {
        if (channelInput > 0) {
            // The typed number is looked up as an id. If it matches no channel, the input is just
            // cleared.
            PlaylistChannel channel = getController().findEntryById(channelInput);
            if (channel != null) {
                // Switches with no delay and as a single channel, so the switch task also hides
                // all panels before tuning.
                onEntryChanged(channel, true, false);
                showInfoFragment();
            }
            clearChannelInput();
        }
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    public void togglePlayback() {
        if (isBuffering()) {
            onPlayerHidden();
        } else {
            onPlayerShown();
        }
    }

    public void onPlaybackStateChanged(PlaybackState state) {
        viewModel.setState(state);
        // The error view is hidden for every state and shown again only in the error case, so it
        // never stays up after the state changes.
        errorView.setVisibility(View.GONE);
        switch (state) {
            case loading:
            case prepare:
                loadingView.show();
                break;
            case play:
                loadingView.hide();
                viewModel.getPlayerInstance().resume();
                break;
            case error:
                errorView.setVisibility(View.VISIBLE);
                loadingView.hide();
                viewModel.getPlayerInstance().pause();
                break;
            case stop:
                loadingView.hide();
                viewModel.getPlayerInstance().pause();
                break;
            default:
                loadingView.hide();
                break;
        }
        // An open controls panel refreshes so that its play and pause display follows the new
        // state.
        if (isControlsShown()) {
            BaseSeekFragment controls = controlsFragment;
            if (controls != null) {
                controls.refreshControls();
            }
        }
    }

    /**
     * Restarts the session at the given program: the channel is published to NavigatorStore, the
     * session restarts, and then the player is stopped, all between the hidden and shown hooks.
     * When the single-channel flag is set, the panels are closed first.
     */
    @Override
    public void onSessionStarted2(PlaylistChannel channel, EpgProgram program, boolean isSingleChannel) {
        onPlayerHidden();
        if (isSingleChannel) {
            hideAllPanels();
        }
        NavigatorStore.setChannel(channel);
        getController().restartSession(program);
        getController().stopPlayer();
        onPlayerShown();
    }

    @Override
    public void onSessionEnded2(PlaylistChannel channel, EpgProgram program, boolean noClearInfo) {
    }

    @Override
    public void onSeek(long newPosition) {
        // Repeated seeks inside 500 ms replace one another, so only the last offset is applied.
        swipeHandler.removeCallbacksAndMessages(null);

        seekTask.setArgs(newPosition);
        swipeHandler.postDelayed(seekTask, 500);
    }

    /**
     * Does the channel switch itself. The same steps as in onSessionStarted2 follow, except that
     * playback is started with startPlayback instead of restarting a session at a program.
     */
    @Override
    public void onEntryError(PlaylistChannel channel, boolean isSingleChannel) {
        onPlayerHidden();
        if (isSingleChannel) {
            hideAllPanels();
        }
        NavigatorStore.setChannel(channel);
        getController().startPlayback();
        getController().stopPlayer();
        onPlayerShown();
    }

    @Override
    public void onEntryChanged(PlaylistChannel channel, boolean isSingleChannel, boolean useTimeout) {
        // With useTimeout set, a switch waits 500 ms, and any newer request cancels it. Zapping
        // through five channels quickly therefore tunes only the last one.
        swipeHandler.removeCallbacksAndMessages(null);

        selectChannelTask.setArgs(channel, isSingleChannel);
        swipeHandler.postDelayed(selectChannelTask, useTimeout ? 500 : 0);
    }

    public void onRefresh() {
    }

    public void onDismissPanels() {
        hideAllPanels();
    }

    @Override
    public void onRelease() {
    }

    public void handleAction(PlayerAction action) {
        switch (action) {
            case controls:
                getPosition();
                break;
            // The channel actions show the info panel only when neither the list nor the controls
            // panel is open.
            case channel_up:
                shouldRetry(isNotInListOrControls());
                break;
            case channel_down:
                setMuted(isNotInListOrControls());
                break;
            case info:
                showInfoFragment();
                break;
            case listchannels:
                onStop2();
                break;
            case cycle_history:
                cycleHistory();
                break;
            case close:
                finish();
                break;
        }
    }

    @Override
    public boolean setMuted(boolean isEnabledForAction) {
        if (isLocked()) {
            return false;
        }
        // Nothing happens with zero or one channel. A false return means no switch was made.
        if (!NavigatorStore.hasMultipleChannels()) {
            return false;
        }

        // Moves the navigator to the next channel. When it cannot move, nothing is shown and false
        // is returned.
        if (NavigatorStore.playNext()) {
            if (isEnabledForAction) {
                showInfoFragment();
            }
            // Tuning is started with the delayed path, so rapid presses are merged into one
            // switch.
            onEntryChanged(getController().getCurrentEntry(), false, true);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldRetry(boolean isEnabledForAction) {
        if (isLocked()) {
            return false;
        }
        if (!NavigatorStore.hasMultipleChannels()) {
            return false;
        }
        // Mirrors setMuted, but steps to the previous channel.
        if (NavigatorStore.playPrevious()) {
            if (isEnabledForAction) {
                showInfoFragment();
            }
            onEntryChanged(getController().getCurrentEntry(), false, true);
            return true;
        }
        return false;
    }

    public void changeVolume(boolean up) {
        if (!AppPreferences.isAllowVolume()) {
            return;
        }

        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (up) {
            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        } else {
            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        }

        // The level shown comes from STREAM_MUSIC after the adjustment. With a level of 7 out of
        // 15, the progress is 7 * 100 / 15 = 46.
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeContainer.setVisibility(View.VISIBLE);
        volumeProgress.setProgress((int) ((currentVolume * 100f) / maxVolume));
        // Each change restarts the 1000 ms timer, so the overlay stays up while the user keeps
        // dragging.
        volumeHideTimer.triggerNow();
    }

    public void changeBrightness(boolean up) {
        if (!AppPreferences.isAllowBrightness()) {
            return;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Rounding to two decimals removes float drift, so 0.54999 becomes 0.55 and the steps stay
        // on a 0.05 grid.
        float currentBrightness = (float) (Math.round(params.screenBrightness * 100.0) / 100.0);
        // -1 means the window does not override the system brightness, so the first step starts
        // from 0.5.
        if (currentBrightness == -1.0f) {
            currentBrightness = 0.5f;
        }

        if (up) {
            // Steps that would go past 1.0 or below 0 are dropped and the brightness stays where
            // it is. From 0.98, one step up would give 1.03, so the value stays at 0.98.
            float newValue = currentBrightness + 0.05f;
            if (newValue <= 1f) {
                params.screenBrightness = newValue;
                getWindow().setAttributes(params);
            }
        } else {
            float newValue = currentBrightness - 0.05f;
            if (newValue >= 0.0f) {
                params.screenBrightness = newValue;
                getWindow().setAttributes(params);
            }
        }

        // Update the UI to reflect the new brightness value
        brightnessContainer.setVisibility(View.VISIBLE);
        // Shows the brightness that applies after the step: 0.55 shows as 55.
        brightnessProgress.setProgress((int) (params.screenBrightness * 100));
        brightnessHideTimer.triggerNow();
    }

    public void cycleHistory() {
        if (isLocked()) {
            return;
        }
        if (NavigatorStore.hasMultipleChannels()) {
            PlaylistChannel current = NavigatorStore.getInstance().getValue().currentChannel;
            PlaylistChannel previous = NavigatorStore.getInstance().getValue().getChannelData();
            // Switches at once, with no delay, to the other channel that NavigatorStore holds. If
            // that channel equals the current one, nothing happens.
            if (!FileUtils.equalsNullSafe(current, previous)) {
                onEntryError(previous, false);
                showInfoFragment();
            }
        }
    }

    public void clearChannelInput() {
        channelInput = 0;
        channelNumberContainer.setVisibility(View.GONE);
        // Also drops the pending commit, so a cleared input is never tuned.
        numberHandler.removeCallbacksAndMessages(null);
    }

    public void appendDigit(int digit) {
        final int newInput = channelInput * 10 + digit;
        // Input is capped at getMaxDigits() digits. With a cap of 3, input 123 stays but a fourth
        // digit (1230) is dropped.
        if (newInput >= Math.pow(10, getMaxDigits())) {
            return;
        }
        channelInput = newInput;
        channelNumberContainer.setVisibility(View.VISIBLE);
        channelNumberText.setText(String.valueOf(channelInput));
        numberHandler.removeCallbacksAndMessages(null);
        // Each digit restarts the 1400 ms wait, so the channel number is committed only after the
        // user stops typing.
        numberHandler.postDelayed(this::commitChannelInput, 1400);
    }

    /**
     * Must run before any swipe, because changeVolume and changeBrightness use these views without
     * a null check.
     */
    public void initSwipeOption(View v) {
        volumeContainer = v.findViewById(R.id.container_volume);
        volumeProgress = (ExtendedProgressView) v.findViewById(R.id.progress_volume);
        brightnessContainer = v.findViewById(R.id.container_brightness);
        brightnessProgress = (ExtendedProgressView) v.findViewById(R.id.progress_brightness);
    }

    public void setupBackButton(ImageView backButton) {
        this.backButton = backButton;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackActivity.this.backButton.animate().alpha(1.0f)
                        .setDuration(50)
                        .start();
                finish();
            }
        });
        // With the setting on, the button stays in the layout but fades to fully transparent over
        // 1200 ms; a tap makes it visible again briefly and closes the screen. With the setting
        // off, the button is removed from the layout.
        if (AppPreferences.isSettingTwentyOneNegated()) {
            backButton.animate().alpha(0.0f)
                    .setDuration(1200)
                    .start();
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public boolean isInPip(Context context) {
        return DeviceUtils.supportsPictureInPicture(context) && isInPictureInPictureMode();
    }

    public void hideAllPanels() {
        hideInfoPanel();
        hideListPanel();
        hideControlsPanel();
    }

    public boolean hideInfoPanel() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The info panel is found through the field, because showInfoFragment adds it without a
        // tag.
        if (supportFragmentManager != null && infoFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(infoFragment)
                    .commitAllowingStateLoss();

            infoFragment = null;
            return true;
        }
        return false;
    }

    public boolean hideControlsPanel() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Found by tag, so the panel is removed even when controlsFragment has already been set to
        // null.
        Fragment controlsPanel = supportFragmentManager.findFragmentByTag("PC");
        if (controlsPanel != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(controlsPanel)
                    .commitAllowingStateLoss();
            controlsFragment = null;
            return true;
        }
        return false;
    }

    public boolean hideListPanel() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment listPanel = supportFragmentManager.findFragmentByTag("LC");
        if (listPanel != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(listPanel)
                    .commitAllowingStateLoss();
            listFragment = null;
            return true;
        }
        return false;
    }

}
