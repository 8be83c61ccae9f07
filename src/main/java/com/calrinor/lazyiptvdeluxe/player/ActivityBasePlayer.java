/*
 * A full-screen player screen that turns remote keys, touch gestures and typed channel numbers
 * into overlay and playback actions, and hands playback itself to PlayerViewModel and
 * ChannelNavigator. Overlays are fragments swapped into content_frame: the info overlay is tracked
 * only by a field, while the list and controls are found by the tags "LC" and "PC". Channel
 * changes and seeks go through a shared handler, so each new request cancels the one still pending
 * before it reaches playChannel, playProgram or seekTo on the view model. Player state callbacks
 * drive the loading and error views. The view fields (channelNumberContainer, keyPressHint,
 * errorView, loadingView and the swipe views) are read without null checks, so they must be
 * assigned before keys, gestures or state callbacks arrive.
 */
package com.calrinor.lazyiptvdeluxe.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazymediaplayer.loading.LoadingView;

import settings.Settings;

import utils.GestureListener;
import utils.ArgsRunnable;
import utils.DelayedAction;

import input.RemoteAction;
import input.TouchZone;

import playback.PlayerControlsFragment;
import playback.ChannelInfoFragment;
import playback.ChannelListFragment;
import playback.PlayerViewModel;
import playback.AdvancedPlayerControlsFragment;
import playback.ChannelNavigator;
import playback.PlayerHost;

import models.Program;
import models.Channel;

import helpers.KeyEventHelper;
import helpers.SystemHelper;

import mediaplayer.PlayerState;

public class ActivityBasePlayer extends ActivityTouchBase implements PlayerHost, mediaplayer.PlayerListener {
    protected View channelNumberContainer;
    protected View volumeContainer;
    protected View keyPressHint;
    protected View brightnessContainer;
    protected View errorView;
    protected View closeButton;
    protected TextView channelNumberText;
    protected LoadingView loadingView;
    protected PlayerViewModel playerViewModel;
    protected ExtendedProgressView volumeProgress;
    protected ExtendedProgressView brightnessProgress;
    /**
     * Holds the ChannelInfoFragment overlay; null means it is not showing, because it is added
     * without a tag and isChannelListShowing and hideChannelList go only by this field.
     */
    private ChannelInfoFragment channelListFragment;
    private ChannelListFragment controlsFragment;
    private com.calrinor.lazyiptvdeluxe.player.PlayerFragment playerFragment;
    private Transition enterTransition;
    private Transition exitTransition;
    /**
     * Digits typed so far, built up in base ten; 0 means no number is being entered.
     */
    private int channelNumberInput = 0;
    /**
     * Shared by seekRunnable and channelChangeRunnable: both seekTo and changeChannel clear every
     * pending message first, so a seek cancels a queued channel change and the other way round.
     */
    Handler actionHandler = new Handler();
    Handler channelNumberHandler = new Handler();
    /**
     * Hides the volume indicator 1000 ms after the last trigger; adjustVolume re-triggers it on
     * each scroll step, so the indicator stays up while the user keeps sliding.
     */
    DelayedAction volumeHideTimer = new DelayedAction(1000, new DelayedAction.Callback() {
        @Override
        public void onTrigger(int i, Object[] objects) {
            volumeContainer.setVisibility(View.INVISIBLE);
        }
    });
    DelayedAction brightnessHideTimer = new DelayedAction(1000, new DelayedAction.Callback() {
        @Override
        public void onTrigger(int i, Object[] objects) {
            brightnessContainer.setVisibility(View.INVISIBLE);
        }
    });
    /**
     * Runs on actionHandler 500 ms after seekTo; the first argument is the autoboxed long passed
     * to seekTo, and the seek is wrapped in the same before and after hooks as a channel change.
     */
    ArgsRunnable seekRunnable = new ArgsRunnable() {
        @Override
        public void run() {
            long progress = (long) getArgs()[0];
            onBeforeChannelChange();
            getPlayerViewModel().seekTo(progress);
            onAfterChannelChange();
        }
    };
    /**
     * Takes its Channel and showInfo flag from the args set by changeChannel, so only the most
     * recently posted pair is ever played.
     */
    ArgsRunnable channelChangeRunnable = new ArgsRunnable() {
        @Override
        public void run() {
            Channel channel = (Channel) getArgs()[0];
            boolean showInfo = (boolean) getArgs()[1];
            playChannel(channel, showInfo);
        }
    };
    /**
     * Holds the key code of the first press in its pending args for 1000 ms; onKeyDown compares
     * the next press against it to decide whether the key was confirmed.
     */
    DelayedAction keyHintTimer = new DelayedAction(1000, new DelayedAction.Callback() {
        @Override
        public void onTrigger(int i, Object[] objects) {
            keyPressHint.setVisibility(View.GONE);
        }
    });

    /**
     * True when neither the info overlay (by field) nor the "LC" or "PC" fragment (by tag) is
     * present.
     */
    private boolean isNoOverlayShowing() {
        return !isChannelListShowing() && !isControlsShowing() && !isPlayerFragmentShowing();
    }

    private boolean isChannelListShowing() {
        return channelListFragment != null;
    }

    private boolean isControlsShowing() {
        Fragment controls = getSupportFragmentManager().findFragmentByTag("LC");
        return controls != null;
    }

    /**
     * Reuses a live info overlay by refreshing it; a new one is made only when none exists or the
     * old one reports it was dismissed. replace swaps out whatever fragment sits in content_frame
     * at that moment.
     */
    private void showChannelInfo() {
        if (channelListFragment == null || channelListFragment.isDismissed()) {
            channelListFragment = ChannelInfoFragment.newInstance(null);
            if (SystemHelper.supportsTransitions()) {
                channelListFragment.setEnterTransition(enterTransition);
                channelListFragment.setExitTransition(exitTransition);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.content_frame, channelListFragment).commitAllowingStateLoss();
            }
        } else {
            channelListFragment.refresh();
        }
    }

    /**
     * Clears every overlay first, so only one overlay fragment is ever created here. The advanced
     * variant is chosen only when the player reports advanced support and the view model enables
     * advanced controls; position is handed to the new fragment unchanged.
     */
    private void showPlayerFragment(final int position) {
        hideAllOverlays();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && !isInputBlocked()) {
            if (getPlayer().isAdvanced() && playerViewModel.isAdvancedControlsEnabled()) {
                playerFragment = AdvancedPlayerControlsFragment.newInstance(position);
            } else {
                playerFragment = PlayerControlsFragment.newInstance(position);
            }

            if (SystemHelper.supportsTransitions()) {
                playerFragment.setEnterTransition(enterTransition);
                playerFragment.setExitTransition(exitTransition);
            }

            // The "PC" tag is what isPlayerFragmentShowing, hidePlayerFragment and
            // canChangeChannel look up.
            fragmentManager.beginTransaction().replace(R.id.content_frame, playerFragment, "PC").commitAllowingStateLoss();
        }
    }

    /**
     * The info overlay does not block channel changes; only the "LC" list or the "PC" controls
     * being attached does.
     */
    private boolean canChangeChannel() {
        return !isControlsShowing() && !isPlayerFragmentShowing();
    }

    /**
     * Same steps as showPlayerFragment but for the channel list, which is tagged "LC" so that
     * hideControls and isControlsShowing can find it.
     */
    @Override
    public void showChannelList() {
        hideAllOverlays();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && !isInputBlocked()) {
            controlsFragment = ChannelListFragment.newInstance();
            if (SystemHelper.supportsTransitions()) {
                controlsFragment.setEnterTransition(enterTransition);
                controlsFragment.setExitTransition(exitTransition);
            }

            fragmentManager.beginTransaction().replace(R.id.content_frame, controlsFragment, "LC").commitAllowingStateLoss();
        }
    }

    @Override
    public void seekTo(long progress) {
        actionHandler.removeCallbacksAndMessages(null);
        seekRunnable.setArgs(progress);
        actionHandler.postDelayed(seekRunnable, 500);
    }

    @Override
    public void onProgramFocused(Channel channel, Program program, boolean showInfo) {
    }

    @Override
    public void playChannel(Channel channel, boolean showInfo) {
        onBeforeChannelChange();
        if (showInfo) {
            hideAllOverlays();
        }
        ChannelNavigator.setCurrentChannel(channel);
        getPlayerViewModel().selectLive();
        getPlayerViewModel().startPlayback();

        onAfterChannelChange();
    }

    @Override
    public void playProgram(Channel channel, Program program, boolean showInfo) {
        onBeforeChannelChange();
        if (showInfo) {
            hideAllOverlays();
        }
        ChannelNavigator.setCurrentChannel(channel);
        getPlayerViewModel().selectProgram(program);
        getPlayerViewModel().startPlayback();

        onAfterChannelChange();
    }

    @Override
    public void dismissOverlays() {
        hideAllOverlays();
    }

    @Override
    public PlayerViewModel getPlayerViewModel() {
        return playerViewModel;
    }

    @Override
    public void togglePlayPause() {
        if (isPlaying()) {
            onBeforeChannelChange();
        } else {
            onAfterChannelChange();
        }
    }

    @Override
    public boolean channelUp(boolean showInfo) {
        if (isInputBlocked() || !ChannelNavigator.hasChannels() || !ChannelNavigator.moveUp()) {
            return false;
        }

        if (showInfo) {
            showChannelInfo();
        }

        changeChannel(getPlayerViewModel().getCurrentChannel(), false, true);
        return true;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void changeChannel(Channel channel, boolean showInfo, boolean withDelay) {
        actionHandler.removeCallbacksAndMessages(null);
        channelChangeRunnable.setArgs(channel, showInfo);
        actionHandler.postDelayed(channelChangeRunnable, withDelay ? 500 : 0);
    }

    @Override
    public void onPlayerStateChanged(PlayerState newState) {
        playerViewModel.setPlayerState(newState);
        errorView.setVisibility(View.GONE);

        switch (newState) {
            case prepare:
            case loading:
                loadingView.show();
                break;
            case play:
                loadingView.hide();
                playerViewModel.getPlaybackTimer().start();
                break;
            case error:
                errorView.setVisibility(View.VISIBLE);
                loadingView.hide();
                playerViewModel.getPlaybackTimer().stop();
                break;
            case stop:
                loadingView.hide();
                playerViewModel.getPlaybackTimer().stop();
                break;
            default:
                loadingView.hide();
                break;
        }

        // Apply new states to Player UI
        if (isPlayerFragmentShowing() && playerFragment != null) {
            playerFragment.updatePlayerState();
        }
    }

    @Override
    public boolean channelDown(boolean showInfo) {
        if (isInputBlocked() || !ChannelNavigator.hasChannels() || !ChannelNavigator.moveDown()) {
            return false;
        }

        if (showInfo) {
            showChannelInfo();
        }

        changeChannel(getPlayerViewModel().getCurrentChannel(), false, true);
        return true;
    }

    @Override
    public void onChannelListUpdated() {

    }

    @Override
    public boolean isOverlayAutoHide() {
        return Settings.isOverlayAutoHide();
    }

    @Override
    public mediaplayer.BasePlayer getPlayer() {
        return null;
    }

    @Override
    public void onPlayerReleased() {
    }

    public void onAfterChannelChange() {

    }

    public void onBeforeChannelChange() {

    }

    /**
     * Must run before any scroll gesture, because adjustVolume and adjustBrightness use these four
     * views without null checks.
     */
    public void initSwipeOption(View root) {
        volumeContainer = root.findViewById(R.id.container_volume);
        volumeProgress = root.findViewById(R.id.progress_volume);
        brightnessContainer = root.findViewById(R.id.container_brightness);
        brightnessProgress = root.findViewById(R.id.progress_brightness);
    }

    /**
     * Taps and horizontal swipes are mapped to RemoteActions through Settings, and nothing happens
     * when no action is set. Double taps look up the action with count 2 and single taps with
     * count 1, using the touched screen zone. Vertical slides change brightness on the left half
     * and volume elsewhere.
     */
    protected GestureListener createGestureListener() {
        return new GestureListener(this) {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                RemoteAction remoteAction = Settings.getTapAction(TouchZone.fromEvent(e), 2);
                if (remoteAction != null) {
                    handleRemoteAction(remoteAction);
                }

                return true;
            }

            @Override
            public void onSwipeLeft() {
                RemoteAction remoteAction = Settings.getSwipeLeftAction();
                if (remoteAction != null) {
                    handleRemoteAction(remoteAction);
                }
            }

            @Override
            public boolean onSingleTap(MotionEvent e) {
                RemoteAction remoteAction = Settings.getTapAction(TouchZone.fromEvent(e), 1);
                if (remoteAction != null) {
                    handleRemoteAction(remoteAction);
                }

                return true;
            }

            @Override
            public void onSwipeUp() {

            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeRight() {
                RemoteAction remoteAction = Settings.getSwipeRightAction();
                if (remoteAction != null) {
                    handleRemoteAction(remoteAction);
                }
            }

            @Override
            public void onScroll(MotionEvent event, float dX, float dY, boolean isLongPress, boolean scrolled) {
                // Only react to vertical slides
                if (Math.abs(dY) > Math.abs(dX) && scrolled) {
                    // A positive dY raises the level and a negative one lowers it, one 5%
                    // brightness step or one volume key per scroll callback.
                    if (dY > 0) {
                        if (TouchZone.fromEvent(event).isLeftSide()) {
                            adjustBrightness(true);
                        } else {
                            adjustVolume(true);
                        }
                    } else {
                        if (TouchZone.fromEvent(event).isLeftSide()) {
                            adjustBrightness(false);
                        } else {
                            adjustVolume(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns false here; when it is true, showPlayerFragment, showChannelList, channelUp,
     * channelDown and the remote-key handling in onKeyDown all do nothing.
     */
    protected boolean isInputBlocked() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (controlsFragment != null && controlsFragment.handleKeyEvent(event)) {
            return true;
        }

        if (playerFragment != null && playerFragment.handleKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        Channel channel = getPlayerViewModel().getCurrentChannel();
        if (channel != null) {
            Intent preErr = new Intent();
            preErr.putExtra("channel_sid", channel.sid);

            setResult(RESULT_OK, preErr);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Back removes the most recently added fragment before it can close the activity, and
        // clears the removed fragment's field reference.
        if (fm != null && fm.getFragments().size() > 0) {
            Fragment fragment = fm.getFragments().get(fm.getFragments().size() - 1);
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            if (fragment == channelListFragment) channelListFragment = null;
            if (fragment == controlsFragment) controlsFragment = null;
            if (fragment == playerFragment) playerFragment = null;
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        hideAllOverlays();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Settings.isLandscapeLocked() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The view model outlives recreation of the activity, so initialize runs only on a fresh
        // start (no saved state); after a rotation the existing playback state is kept.
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        if (savedInstanceState == null) {
            playerViewModel.initialize();
        }

        // When transitions are not supported, both stay null and the fragments are shown without
        // animation.
        if (SystemHelper.supportsTransitions()) {
            enterTransition = new Fade(Fade.IN).setDuration(300);
            exitTransition = new Fade(Fade.OUT).setDuration(300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending seeks, channel changes and number commits are dropped so that none of them runs
        // after the view model is released.
        actionHandler.removeCallbacksAndMessages(null);
        channelNumberHandler.removeCallbacksAndMessages(null);
        playerViewModel.release();
        ChannelNavigator.clear();

        // Unlock rotation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        volumeHideTimer.cancel();
        brightnessHideTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No remote commands if input is blocked
        if (isInputBlocked()) {
            return super.onKeyDown(keyCode, event);
        }

        // Require a second press of the same key while no overlay is showing
        boolean preventRepeatClick = (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK);
        if (playerViewModel.isPlaybackStarted() && isNoOverlayShowing() && Settings.isKeyConfirmEnabled() && preventRepeatClick) {
            Object[] hintValues = keyHintTimer.getPendingArgs();
            if (hintValues == null || (int) hintValues[0] != keyCode) {
                keyPressHint.setVisibility(View.VISIBLE);
                keyHintTimer.triggerWith(new Object[]{keyCode});
                return true;
            }
        }

        // Process channel number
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
            case KeyEvent.KEYCODE_9:
                // KEYCODE_0 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the
                // digit, e.g. KEYCODE_7 gives 7. Digit keys are not consumed and still go on to
                // navigation.
                appendChannelDigit(keyCode - KeyEvent.KEYCODE_0);
                break;

            case KeyEvent.KEYCODE_BACK:
                // Clear the entered number
                if (channelNumberInput > 0) {
                    resetChannelInput();
                    return true;
                }
                break;
        }

        // Digit entry and number clearing above still run while the list or controls are open;
        // only the navigation below is skipped.
        if (!canChangeChannel()) {
            return super.onKeyDown(keyCode, event);
        }

        // Navigation
        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB:
                showPlayerControls();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                handleRemoteAction(Settings.getOkKeyAction());
                break;
            case KeyEvent.KEYCODE_MENU:
                handleRemoteAction(Settings.getMenuKeyAction());
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (!isPlaying()) {
                    onAfterChannelChange();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BREAK:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (isPlaying()) {
                    onBeforeChannelChange();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                channelUp(true);
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                channelDown(true);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                handleRemoteAction(Settings.getKeyUpAction());
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handleRemoteAction(Settings.getKeyDownAction());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handleRemoteAction(Settings.getKeyLeftAction());
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handleRemoteAction(Settings.getKeyRightAction());
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        SystemHelper.applyFullscreen(this);
    }

    /**
     * Channel up and down show the info overlay only when no list or controls are open. Actions
     * not listed here are ignored.
     */
    public void handleRemoteAction(RemoteAction action) {
        switch (action) {
            case channel_up:
                channelUp(canChangeChannel());
                break;
            case channel_down:
                channelDown(canChangeChannel());
                break;
            case info:
                showChannelInfo();
                break;
            case listchannels:
                showChannelList();
                break;
            case controls:
                showPlayerControls();
                break;
            case close:
                finish();
                break;
        }
    }

    /**
     * Does nothing unless the brightness gesture is enabled. The window brightness is rounded to
     * two decimals; -1 (follow the system setting) is treated as 0.5. Each step is 0.05 within 0
     * to 1, e.g. 0.5 becomes 0.55, and a step that would leave the range is skipped.
     */
    protected void adjustBrightness(boolean isAdding) {
        if (!Settings.isBrightnessGestureEnabled()) {
            return;
        }

        Window w = getWindow();
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        // Brightness recalculation
        float brightness = (float) (Math.round(layoutParams.screenBrightness * 100.0) / 100.0);
        if (brightness == -1f) {
            brightness = 0.5f;
        }
        if (isAdding) {
            if (brightness + 0.05f <= 1) {
                layoutParams.screenBrightness = brightness + 0.05f;
                w.setAttributes(layoutParams);
            }
        } else {
            if (brightness - 0.05f >= 0) {
                layoutParams.screenBrightness = brightness - 0.05f;
                w.setAttributes(layoutParams);
            }
        }

        brightnessContainer.setVisibility(View.VISIBLE);
        // Shows the window value after the step, e.g. 0.55 shows as 55; after a skipped step it
        // still shows the current value.
        brightnessProgress.setProgress((int) (layoutParams.screenBrightness * 100));
        brightnessHideTimer.trigger();
    }

    /**
     * Volume is changed by sending a volume key event, and the music stream level is then shown as
     * a percentage, e.g. 7 of 15 shows as 46.
     */
    protected void adjustVolume(boolean isAdding) {
        if (!Settings.isVolumeGestureEnabled()) {
            return;
        }

        if (isAdding) {
            KeyEventHelper.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
        } else {
            KeyEventHelper.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
        }

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeContainer.setVisibility(View.VISIBLE);
        volumeProgress.setProgress((int) (currentVolume * 100f / maxVolume));
        volumeHideTimer.trigger();
    }

    /**
     * The running number is kept only while it stays below 10 to the power of
     * getMaxChannelDigits(). With 3 digits, 12 then 5 gives 125 < 1000, which is kept, and a
     * further 5 (1255) is ignored. Each accepted digit restarts the 1000 ms countdown to
     * commitChannelInput. Since getMaxChannelDigits returns 0 here, the limit is 1, so only a
     * leading 0 is kept.
     */
    public void appendChannelDigit(int digit) {
        int totalInput = channelNumberInput * 10 + digit;
        if (totalInput < Math.pow(10, getMaxChannelDigits())) {
            channelNumberInput = totalInput;
            channelNumberContainer.setVisibility(View.VISIBLE);
            channelNumberText.setText(String.valueOf(channelNumberInput));

            channelNumberHandler.removeCallbacksAndMessages(null);
            channelNumberHandler.postDelayed(this::commitChannelInput, 1000);
        }
    }

    public int getMaxChannelDigits() {
        return 0;
    }

    /**
     * Each hide call below checks on its own whether its fragment exists, so calling this with
     * nothing open is harmless.
     */
    public void hideAllOverlays() {
        hideChannelList();
        hideControls();
        hidePlayerFragment();
    }

    /**
     * Returns whether the info overlay was removed; it goes only by the field, as that fragment
     * has no tag.
     */
    public boolean hideChannelList() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null && channelListFragment != null) {
            fm.beginTransaction().remove(channelListFragment).commitAllowingStateLoss();
            channelListFragment = null;
            return true;
        }
        return false;
    }

    /**
     * Looks up the list by its "LC" tag rather than by the field, so it also works when the field
     * is null, and it clears the field once the fragment is removed.
     */
    public boolean hideControls() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("LC");
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            controlsFragment = null;
            return true;
        }
        return false;
    }

    public boolean hidePlayerFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("PC");
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            playerFragment = null;
            return true;
        }
        return false;
    }

    /**
     * The button fades out over 1200 ms; a click brings it back to full opacity in 50 ms and
     * closes the screen.
     */
    public void initCloseButton(ImageView closeButton) {
        this.closeButton = closeButton;
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityBasePlayer.this.closeButton.animate().alpha(1f).setDuration(50).start();
                finish();
            }
        });
        this.closeButton.animate().alpha(0f).setDuration(1200).start();
    }

    public boolean isPlayerFragmentShowing() {
        return getSupportFragmentManager().findFragmentByTag("PC") != null;
    }

    @Override
    public void showPlayerControls() {
        showPlayerFragment(0);
    }

    /**
     * Clears the typed number, hides its display and cancels the pending commit, so a later
     * timeout cannot switch channels.
     */
    public void resetChannelInput() {
        channelNumberInput = 0;
        channelNumberContainer.setVisibility(View.GONE);
        channelNumberHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs 1000 ms after the last accepted digit. An unknown number switches nothing but still
     * clears the entry; a match is played on the next loop pass with the info overlay shown.
     */
    public void commitChannelInput() {
        if (channelNumberInput > 0) {
            Channel channel = getPlayerViewModel().findChannelByNumber(channelNumberInput);
            if (channel != null) {
                changeChannel(channel, true, false);

                // Show Fragment
                showChannelInfo();
            }

            resetChannelInput();
        }
    }
}
