/*
 * Drives the on-screen playback overlay. It inflates the control layout, slides an info bar in
 * from the top and a controls bar in from the bottom, and keeps the channel, program, catchup and
 * progress views in step with the host's playback controller. Program changes arrive through the
 * controller's bookmarks LiveData, which is observed only after the show animation ends. Each
 * change runs through updateProgram, then startPlaybackAt or playItemAt, then applyChannelInfo,
 * which stores the program window as the controller session and shows or hides the detail, catchup
 * and progress blocks. A one-second ticker moves the seek bar, and an optional debouncer hides the
 * panel after idle time. The host context must implement PlaybackCallbacks, and onAttach must run
 * before onCreate, because onCreate reads the player from the host.
 */
package app.playback;

import app.playback.PlaybackTimer;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import androidx.lifecycle.Observer;

import app.device.AppPreferences;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.epg.EpgProgramWindow;
import app.epg.EpgSnapshot2;

import app.util.Debouncer;
import app.util.TickTimer;

import app.player2.AspectModes;
import app.player2.Player;
import app.player2.PlaybackState;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.callback.EpgCallback;

import app.dialog.PlayerChooser;

import app.util3.DeviceUtils;
import app.util3.TimeFormatter;
import app.util3.VideoIntents;
import app.util3.ViewUtils;

import androidx.core.content.ContextCompat;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentActivity;

/**
 * Contains input controls for playing video.
 */
public class PlayerControlsFragment extends BaseSeekFragment implements View.OnClickListener {

    /**
     * Row for the program before the current one. applyChannelInfo shows it when the window has a
     * previous entry, but makes it clickable only when the controller reports that entry as
     * available.
     */
    public View catchupPrevContainer;
    /**
     * Top bar. It is hidden by translating it up by infoHeight and shown by animating it back to
     * zero.
     */
    public View infoContainer;
	
	/**
	 * Row for the program after the current one. It follows the same visibility and clickability
	 * rules as the previous row.
	 */
	public View catchupNextContainer;
    public TextView catchupNextTime;
    public TextView catchupNextTitle;
    /**
     * Marker shown only while the next entry is available. An unavailable row stays visible
     * without it.
     */
    public View catchupNextTimeSign;
    /**
     * Progress block. Its alpha works as a state flag: it is shown only when alpha is exactly 0
     * and hidden only when alpha is exactly 1, so calls made mid-animation are ignored.
     */
    public View progressContainer;
    /**
     * Seek bar. The ticker and updateSeekBar write its progress, and the key and touch handlers
     * read it as a seek target. Its maximum comes from the player duration in updateSeekBar.
     */
    public SeekBar progressBar;
    public TextView timeEnd;
    public TextView timePlay;
    public TextView timeStart;
    /**
     * Icon reflects the current channel's localBookmark flag, which updateBookmark sets.
     */
    public ImageView bookmarkButton;

    /**
     * Shown only when the current program in the window has a non-empty subtitle.
     */
    public View detailContainer;
    public TextView programDetail;

    // The control container and elements
    public View controlsContainer;
    public View channelNextButton;
    public View channelPrevButton;
    public View liveButton;
    /**
     * Icon is switched between pause and play by refreshControls, depending on whether the player
     * is playing.
     */
    public ImageView playPauseButton;

    /**
     * Channel last handled by updateItem. It is kept so the icon is reloaded only when the channel
     * changes. onCreate clears it, so the first update always loads.
     */
    public PlaylistChannel currentItem;

    /**
     * Assigned in onAttach from the context. Almost every action goes through it or through its
     * controller.
     */
    public PlaybackCallbacks host;
    public View rootView;
    /**
     * Taken from the host in onCreate. It can be null, which is why refreshControls and the track
     * button visibility check it first.
     */
    public Player player;
    public View programInfoContainer;
    public TextView lineTitle;
    public TextView lineDesc;
    public IconChannelView channelIcon;
    public TextView programTitle;
    public TextView programDescription;
    /**
     * Program last seen by updateProgram. A null value makes the next update treat the program as
     * changed.
     */
    public EpgProgram program;
    public TextView dayLabel;
    public TextView signState;
    public View pipButton;
    public TextView catchupPrevTitle;
    public View catchupContainer;
    public TextView catchupPrevTime;
    /**
     * The four heights below are pixel sizes read in onCreate. They set the slide distances and
     * resting translations of the blocks.
     */
    public int catchupBlockHeight;
    public int progressHeight;
    public int actionsHeight;
    public int infoHeight;
    public View catchupPrevTimeSign;

    /**
     * Fires every second while running to move the seek bar and the play time. applyChannelInfo
     * finishes it when there is no window, and onDestroyView resets it.
     */
    public TickTimer progressTicker;
    /**
     * True while the seek bar has focus. It enables D-pad seeking and stops the ticker from
     * overwriting the bar while the user is stepping.
     */
    public boolean progressFocused;
    /**
     * Null when the auto-hide preference is zero or less, so every use checks for null first.
     */
    public Debouncer autoHideTimer;

    /**
     * Any touch on the root restarts the hide timer. Returning false lets the touch continue on to
     * normal click handling.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            resetHideTimer();
            return false;
        }
    };

    /**
     * Fades the background of a focused control in, and fades it out when focus leaves.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean focus) {
            animateBackgroundAlpha(v, focus);
        }
    };

    public static PlayerControlsFragment newInstance() {
        return new PlayerControlsFragment();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent e) {
        // Only key-down events on an attached fragment are examined. Every one of them restarts
        // the hide timer, but only left, right, rewind and fast-forward are consumed, and only
        // while the seek bar has focus.
        boolean handled = false;

        if (isAdded() && e.getAction() == KeyEvent.ACTION_DOWN) {
            resetHideTimer();

            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (progressFocused) {
                        handled = true;
                        // The step comes from computeSeekStep, given the repeat count and the bar
                        // maximum. For example, with progress 10000 and a returned step of 30000,
                        // seek becomes -20000 and is clamped to 0.
                        int seek = progressBar.getProgress() - computeSeekStep(e.getRepeatCount(), progressBar.getMax());
                        if (seek < 0) {
                            seek = 0;
                        }

                        // The bar moves only when seekTo accepts the target. A target outside the
                        // active session leaves the bar unchanged, but the key is still reported
                        // as handled.
                        if (seekTo(seek)) {
                            progressBar.setProgress(seek);
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (progressFocused) {
                        handled = true;
                        int seek = progressBar.getProgress() + computeSeekStep(e.getRepeatCount(), progressBar.getMax());
                        // Clamped to the bar maximum. With max 3600000, progress 3590000 and a
                        // step of 30000, the target 3620000 becomes 3600000.
                        if (seek > progressBar.getMax()) {
                            seek = progressBar.getMax();
                        }

                        if (seekTo(seek)) {
                            progressBar.setProgress(seek);
                        }
                    }

                    break;
            }
        }

        return handled;
    }

    /** {@inheritDoc} */
    @Override
    public void refreshControls() {
        // The state label and the live button follow isVod. For VOD entries the live button is
        // hidden; otherwise it is shown.
        PlaybackManager p = host.getController();
        if (p.isVod()) {
            signState.setText(R.string.live);
            liveButton.setVisibility(View.GONE);
        }
        else {
            signState.setText(R.string.catchup);
            liveButton.setVisibility(View.VISIBLE);
        }

        signState.setVisibility(View.VISIBLE);
        // The PiP button appears only when the device supports picture-in-picture, the activity is
        // not already in that mode, and the controller's current state value is play.
        pipButton.setVisibility(DeviceUtils.supportsPictureInPicture(getActivity()) && !getActivity().isInPictureInPictureMode() && host.getController().getStates().getValue() == PlaybackState.play ? View.VISIBLE : View.GONE);

        // The play/pause icon is left unchanged when there is no player.
        if (player != null) {
            playPauseButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), player.isPlaying() ? R.drawable.ic_player_action_pause : R.drawable.ic_player_action_play));
        }
    }

    /**
     * Set the background as an alpha animation when the view got or lost focus.
     *
     * @param v     The view to animate.
     * @param focus True if focus was set.
     */
    public final void animateBackgroundAlpha(final View v, final boolean focus) {
        // Views without a background are skipped. The animator runs from 0 to 255 when focus is
        // gained and from 255 to 0 when it is lost, over 450 ms, and writes each frame's value as
        // the background alpha.
        if (v.getBackground() != null) {
            v.clearAnimation();

            ValueAnimator anim = ValueAnimator.ofFloat(focus ? 0 : 255, focus ? 255 : 0);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(450);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    v.getBackground().setAlpha((int) value);
                }
            });

            anim.start();
        }
    }

    /**
     * Hide the overlay.
     */
    public final void hideOverlay() {
        // The detail, catchup and progress blocks go first. Then the info bar slides up by
        // infoHeight and the controls bar slides down by a full screen height, mirroring the start
        // positions used in animateShowControls.
        hideDetailContainer();
        hideCatchupBlock();
        hideProgressBlock();

        infoContainer.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .translationY(-infoHeight)
                .start();

        controlsContainer.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .translationY(DeviceUtils.getScreenHeight())
                .start();
    }

    /**
     * Start playing the current channel at a specific time.
     *
     * @param playTime The time in milliseconds to play.
     */
    public void startPlaybackAt(final long playTime) {
        // If the channel has a cross EPG id, the program window for playTime is loaded
        // asynchronously. A non-empty window is applied as it is, an empty one falls back to
        // playItemAt, and a null result does nothing. Without an id, playItemAt runs at once.
        final PlaylistChannel channel = getCurrentItem();
        Long channelEpgId = host.getController().getBookmarks().findCrossId(channel.channelId);
        if (channelEpgId != null) {
            EpgProgramWindow.loadWindow(channelEpgId, playTime, new EpgCallback() {
                @Override
                public void onResult(Object o) {
                    if (o != null) {
                        EpgProgramWindow w = (EpgProgramWindow) o;
                        if (!w.isEmpty()) {
                            applyChannelInfo(w);
                        }
                        else {
                            playItemAt(channel, playTime);
                        }
                    }
                }
            });
        }
        else {
            playItemAt(channel, playTime);
        }
    }

    /**
     * Reset the hidden timer, to keep the controls visible.
     */
    public final void resetHideTimer() {
        // Forwards to the debouncer's triggerNow. This does nothing when auto-hide is off, because
        // the debouncer is then null.
        if (autoHideTimer != null) {
            autoHideTimer.triggerNow();
        }
    }

    /**
     * Start playback for the given position starting at the given time. This also updated the program info for the given offset.
     *
     * @param channel  The channel to be played.
     * @param playTime The offset to play the item at.
     */
    public final void playItemAt(PlaylistChannel channel, final long playTime) {
        // Builds the window from the requested time, the channel's catchup start and the app's
        // current time. The window's current program becomes the player's channel before
        // applyChannelInfo stores the window as the session.
        EpgProgramWindow p = EpgProgramWindow.computeWindow(playTime, channel.getCatchupStartMillis(), BaseApplication.getCurrentTime());
        host.getController().getPlayerInstance().setChannel(p.current);
        applyChannelInfo(p);
    }

    /**
     * Hide the catchup block for the playback bar.
     */
    public final void hideCatchupBlock() {
        // Runs only at alpha exactly 1. The block slides down by its own height and fades out over
        // 150 ms. When it finishes, it also hides the progress block, so the two leave one after
        // the other.
        if (catchupContainer.getAlpha() == 1) {
            catchupContainer.clearAnimation();

            catchupContainer.animate()
                    .setDuration(150)
                    .translationYBy(catchupBlockHeight)
                    .alpha(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBlock();
                        }
                    })
                    .start();
        }
    }

    /**
     * Hide the progress block for the playback bar.
     */
    public final void hideProgressBlock() {
        // Runs only at alpha exactly 1. The block slides down by progressHeight and fades out over
        // 150 ms, undoing showProgressContainer.
        if (progressContainer.getAlpha() == 1) {
            progressContainer.clearAnimation();

            progressContainer.animate()
                    .setDuration(150)
                    .translationYBy(progressHeight)
                    .alpha(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Returns the host activity, as a playback activity reference.
     *
     * @return The playback activity.
     */
    /**
     * Closes the controls panel.
     */
    public final void toggleOverlay() {
        // Only hides: it asks the host activity to hide the controls panel. Auto-hide, the PiP
        // button and clicks on the root view all use it.
        getHostActivity().hideControlsPanel();
    }

    public final PlaybackActivity getHostActivity() {
        // The hosting activity must be a PlaybackActivity, or this cast throws ClassCastException.
        return (PlaybackActivity) getActivity();
    }

    /**
     * Channel of active playlist entry.
     *
     * @return The channel.
     */
    public PlaylistChannel getCurrentItem() {
        return host.getController().getCurrentEntry();
    }

    /**
     * The current item can be seeked.
     *
     * @return True if it supports seek, false otherwise.
     */
    public boolean canSeek() {
        // Seeking follows the controller's active state. The result decides the seek bar thumb,
        // its focusability, and whether touches reach the bar.
        return host.getController().isActive();
    }

    /**
     * Clear the session and hide the program blocks.
     */
    public final void clearProgramInfo() {
        // Passing null takes applyChannelInfo's empty branch. The controller session becomes null,
        // the blocks and play time are hidden, and the ticker is finished.
        applyChannelInfo(null);
    }

    /**
     * Do the initialization of the child views and do the start up animation.
     */
    public final void animateShowControls() {
        // Both bars start off screen. The info bar starts above by infoHeight, and the controls
        // bar starts a full screen height down. The controls bar comes to rest at screenHeight
        // minus actionsHeight; for example, 1080 - 64 = 1016.
        int screenHeight = DeviceUtils.getScreenHeight();

        // Set the initial position, above or bellow the screen
        infoContainer.setTranslationY(-infoHeight);
        controlsContainer.setTranslationY(screenHeight);

        // And play the animation to show them
        infoContainer.animate()
                .setDuration(300)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        controlsContainer.animate()
                .setDuration(300)
                .translationY(screenHeight - actionsHeight)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Program updates are observed only from the end of the show animation.
                        // Each new view registers its observer here, after the bars are in place.
                        observeProgram();
                    }
                })
                .start();
    }

    /**
     * Show the catchup block to view the program change buttons.
     */
    public final void showCatchupBlock() {
        // Runs only at alpha exactly 0. The block is first placed at screen height minus
        // actionsHeight and progressHeight, then lifted by catchupBlockHeight. With 1080, 64, 60
        // and 100, it starts at 956 and ends at 856.
        if (catchupContainer.getAlpha() == 0) {
            catchupContainer.clearAnimation();
            catchupContainer.setTranslationY(DeviceUtils.getScreenHeight() - actionsHeight - progressHeight);

            catchupContainer.animate()
                    .setDuration(150)
                    .translationYBy(-catchupBlockHeight)
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Show the program description information.
     */
    public final void showDetailContainer() {
        // Runs only at alpha exactly 0, and fades the detail in over 300 ms.
        if (detailContainer.getAlpha() == 0) {
            detailContainer.clearAnimation();

            detailContainer.animate()
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(1)
                    .start();
        }
    }

    /**
     * Show the progress information (progress bar, elapsed/remaining time).
     */
    public final void showProgressContainer() {
        // Runs only at alpha exactly 0. The block is placed at screen height minus actionsHeight
        // and then lifted by progressHeight, for example from 1016 to 956. That end point is where
        // showCatchupBlock places the catchup block before lifting it.
        if (progressContainer.getAlpha() == 0) {
            progressContainer.clearAnimation();
            progressContainer.setTranslationY(DeviceUtils.getScreenHeight() - actionsHeight);

            progressContainer.animate()
                    .setDuration(150)
                    .translationYBy(-progressHeight)
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Try to seek to the given time. To successfully seek the time needs to be in the allowed range.
     *
     * @param playTime The time offset to seek.
     * @return True if able to seek to the position, false otherwise.
     */
    public boolean seekTo(long playTime) {
        // Controls are refreshed before the range check, so they update even when the seek is
        // rejected. A seek is accepted only when an active session exists and isAiring reports
        // playTime inside it; then the host is told to seek.
        refreshControls();

        // Do not seek beyond the play window
        EpgProgram session = host.getController().getActiveSession();
        if (session != null && session.isAiring(playTime)) {
            host.onSeek(playTime);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Switch to live video.
     */
    public void playLive() {
        // Hands the current entry to the host's onEntryError with false. The live click handler
        // then calls refreshControls2.
        host.onEntryError(getCurrentItem(), false);
    }

    /**
     * Update the icon for the local bookmark.
     *
     * @param saveBookmark True if the bookmark should be saved.
     */
    public final void updateBookmark(boolean saveBookmark) {
        // Does nothing when the fragment is detached or there is no current channel. With
        // saveBookmark, the flag is flipped and saved in the background before the icon is
        // redrawn; without it, only the icon is synced to the flag.
        PlaylistChannel c = getCurrentItem();
        if (isAdded() && c != null) {
            if (saveBookmark) {
                c.localBookmark = !c.localBookmark;
                c.saveInBackground();
            }

            bookmarkButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), c.localBookmark ? R.drawable.ic_player_action_bookmarks_on : R.drawable.ic_player_action_bookmarks_off));
        }
    }

    /**
     * Set the focusable and clickable flags.
     *
     * @param v         The view to update.
     * @param clickable True if the view is clickable, false otherwise.
     */
    public final void setViewClickable(View v, boolean clickable) {
        // The click listener and the focusable flag follow clickable. Focus in touch mode is
        // always off, so touch taps click straight away while a D-pad can still focus a clickable
        // row.
        if (clickable) {
            v.setOnClickListener(this);
        }
        else {
            v.setOnClickListener(null);
        }
        v.setFocusable(clickable);
        v.setFocusableInTouchMode(false);
    }

    /**
     * Hide the program description from the info bar.
     */
    public final void hideDetailContainer() {
        // Runs only at alpha exactly 1, and fades the detail out over 300 ms.
        if (detailContainer.getAlpha() == 1) {
            detailContainer.clearAnimation();

            detailContainer.animate()
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0)
                    .start();
        }
    }

    /**
     * Update the program information from the program map.
     *
     * @param map The program information map.
     */
    public void updateProgram(final EpgSnapshot2 map) {
        // updateItem runs first, so the day label and channel icon update even when the program is
        // unchanged.
        updateItem(map);

        EpgProgram p;

        // For VOD, the program is looked up in the bookmarks by channel id; otherwise it is the
        // controller's active session.
        if (host.getController().isVod()) {
            p = host.getController().getBookmarks().findProgram(getCurrentItem().channelId);
        }
        else {
            p = host.getController().getActiveSession();
        }

        // Work is done only on a first call or when isSameProgram says the program changed.
        // program is stored at the end either way. While p stays null, program stays null, so
        // every call repeats this branch.
        if (program == null || program != null && !program.isSameProgram(p)) {
            if (host.getController().isVod()) {
                // A changed program on a VOD entry restarts playback through the controller before
                // the controls are refreshed.
                host.getController().startPlayback();
            }

            refreshControls();

            boolean hasData = false;
            if (p != null) {
                // The time range goes into programTitle and the title into programDescription.
                // Playback is then positioned at the program's start.
                programTitle.setText(p.getTimeRange());
                programDescription.setText(p.title);
                startPlaybackAt(p.start);

                hasData = true;
            }
            else {
                // Without a program, the controller's position is used. If it falls inside the
                // channel's catchup window, playback continues there; otherwise all program info
                // is cleared.
                long currentTime = host.getController().getPosition();
                if (getCurrentItem().isInCatchupWindow(currentTime)) {
                    startPlaybackAt(currentTime);
                }
                else {
                    clearProgramInfo();
                }
            }

            // The program info fades to full alpha only when a program was found, and fades out
            // otherwise.
            programInfoContainer.animate()
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(hasData ? 1 : 0)
                    .start();
        }

        program = p;
    }

    /**
     * Apply the EPG program information text and image to their views on the playback info section.
     */
    public final void applyChannelInfo(EpgProgramWindow previous) {
        // The window is stored as the controller session before any view changes. The catchup row
        // click handlers read it back through getSession.
        PlaybackManager manager = host.getController();

        manager.setSession(previous);
        if (previous != null) {
            // The detail block is shown only for a current program with a non-empty subtitle.
            if (previous.current != null && !TextUtils.isEmpty(previous.current.subtitle)) {
                programDetail.setText(previous.current.subtitle);
                showDetailContainer();
            }
            else {
                hideDetailContainer();
            }

            if (previous.previous != null) {
                catchupPrevContainer.setVisibility(View.VISIBLE);

                catchupPrevTime.setText(previous.previous.getTimeRange());
                catchupPrevTitle.setText(previous.previous.title);

                // Availability comes from the controller. An unavailable previous entry keeps its
                // row visible but without the marker and without click or focus.
                boolean available = manager.isEntryAvailable(previous.previous);
                catchupPrevTimeSign.setVisibility(available ? View.VISIBLE : View.GONE);
                setViewClickable(catchupPrevContainer, available);
            }
            else {
                catchupPrevContainer.setVisibility(View.GONE);
            }

            if (previous.next != null) {
                catchupNextContainer.setVisibility(View.VISIBLE);

                catchupNextTime.setText(previous.next.getTimeRange());
                catchupNextTitle.setText(previous.next.title);
                boolean available = manager.isEntryAvailable(previous.next);
                catchupNextTimeSign.setVisibility(available ? View.VISIBLE : View.GONE);
                setViewClickable(catchupNextContainer, available);
            }
            else {
                catchupNextContainer.setVisibility(View.GONE);
            }

            // The catchup block, and the progress block with it, is shown when at least one row is
            // visible. Otherwise both are hidden.
            if (catchupNextContainer.getVisibility() == View.VISIBLE || catchupPrevContainer.getVisibility() == View.VISIBLE) {
                catchupContainer.setVisibility(View.VISIBLE);
                showCatchupBlock();
                showProgressContainer();
            }
            else {
                catchupContainer.setVisibility(View.GONE);
                hideCatchupBlock();
                hideProgressBlock();
            }

            // Seek bar limits come from the window's current program, which may be null. In that
            // case the start and end labels keep their old text.
            updateSeekBar(previous.current);
        }
        else {
            hideDetailContainer();
            hideCatchupBlock();
            hideProgressBlock();

            // Without a window, the play time is hidden and the ticker is finished, so the bar
            // stops moving.
            timePlay.setVisibility(View.GONE);
            progressTicker.finish();
        }
    }

    /**
     * Refresh the channel information.
     */
    public void refreshInfo() {
        // Nothing channel-specific changes when there is no current channel, but the day label and
        // bookmark icon are still updated.
        PlaylistChannel channel = getCurrentItem();
        if (channel != null) {
            channelIcon.loadIcon(channel.getDisplayName(), channel.getLogoUrl());
            // The icon is tinted only while the controller reports the entry as seekable.
            channelIcon.setTintEnabled(host.getController().isSeekable());
            channelIcon.invalidate();

            lineTitle.setText(String.valueOf(channel.channelNumber));

            lineDesc.setText(channel.getDisplayName());
            ViewUtils.setMarqueeEnabled(lineDesc);
        }

        updateDayLabel();

        updateBookmark(false);
    }

    /**
     * Update the channel icon with the EPG values.
     *
     * @param map The EPG program map.
     */
    public void updateItem(EpgSnapshot2 map) {
        // The day label updates on every EPG change, so it follows the clock even when the channel
        // stays the same.
        updateDayLabel();

        PlaylistChannel c = getCurrentItem();
        // The icon is reloaded only when the channel differs from the cached one. Here the logo
        // comes from resolveLogoUrl with the EPG map, while refreshInfo uses getLogoUrl.
        if (c != null && !c.isSameChannel(currentItem)) {
            channelIcon.loadIcon(c.getDisplayName(), c.resolveLogoUrl(map));
            channelIcon.invalidate();
        }

        currentItem = c;
    }

    /**
     * Refresh the channel information and the program from the latest EPG data.
     */
    public final void refreshControls2() {
        // Uses whatever value the bookmarks LiveData currently holds, without waiting for a new
        // emission.
        PlaybackManager controller = host.getController();

        refreshInfo();

        updateProgram(controller.getBookmarks().getLiveData().getValue());
    }

    /**
     * Start observing the program update livedata.
     */
    public void observeProgram() {
        // Bound to the view lifecycle owner, so LiveData removes this observer when the view is
        // destroyed.
        host.getController().getBookmarks().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 map) {
                updateProgram(map);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context context) {
        // The context must implement PlaybackCallbacks. Otherwise attaching fails with a
        // ClassCastException carrying the context's description.
        super.onAttach(context);

        try {
            host = (PlaybackCallbacks) context;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentPlayerControlsInterface");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        // Every click restarts the hide timer before its action runs.
        resetHideTimer();

        switch (v.getId()) {


            case R.id.player_external:
                // The chooser reports the selected player as a string. For live playback, the URL
                // is built from the player's channel and elapsed time; otherwise the channel's
                // plain URL is used. Any failure is printed and ignored.
                Activity a = getActivity();
                PlayerChooser.showExternalPlayers(a, a.getString(R.string.player_video_play_through),
					new EpgCallback() {
						@Override
						public void onResult(Object selected) {
							try {
								PlaybackManager controller = host.getController();
								PlaylistChannel channel = controller.getCurrentEntry();
								PlaybackTimer p = controller.getPlayerInstance();
								VideoIntents.playVideo(a, (String) selected, controller.isLive() ? channel.buildUrl(p.getChannel(), p.getElapsed()) : channel.getUrl(), R.string.player_error);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				);
                break;

            case R.id.bookmarks_local:
                updateBookmark(true);
                break;

            case R.id.pip:
                toggleOverlay();
                getHostActivity().enterPipMode();
                break;

            case R.id.aspect:
                // The dialog's selected id is turned into an aspect mode by ordinal. The mode is
                // applied to the player and saved on the current entry in the background.
                Player.showScaleDialog(getActivity(), getString(R.string.lmp_aspect), player.getScaleMode(), new Player.ChoiceDialogListener() {
                    @Override
                    public void onSelect(int resId, String name) {
                        AspectModes m = AspectModes.fromOrdinal(resId);
                        player.setScaleMode(m);

                        PlaylistChannel entry = host.getController().getCurrentEntry();
                        entry.setAspect(m);
                        entry.saveInBackground();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;

            case R.id.channel_prev:
                // The controls are refreshed only when the host call returns true.
                if (host.shouldRetry(false)) {
                    refreshControls2();
                }
                break;

            case R.id.channel_next:
                // The controls are refreshed only when the host call returns true.
                if (host.setMuted(false)) {
                    refreshControls2();
                }
                break;

            case R.id.container_catchup_prev: {
                // Reads the session that applyChannelInfo stored. It does nothing if there is no
                // window or no previous entry, and otherwise starts that entry and refreshes.
                EpgProgramWindow w = host.getController().getSession();
                if (w != null && w.previous != null) {
                    host.onSessionStarted2(host.getController().getCurrentEntry(), w.previous, false);
                    refreshControls2();
                }
                break;
            }

            case R.id.container_catchup_next: {
                // Same as the previous case, but for the window's next entry.
                EpgProgramWindow w = host.getController().getSession();
                if (w != null && w.next != null) {
                    host.onSessionStarted2(host.getController().getCurrentEntry(), w.next, false);
                    refreshControls2();
                }
                break;
            }

            case R.id.playlist:
                host.onStop2();
                break;

            case R.id.playpause:
                host.togglePlayback();
                break;

            case R.id.tracks_audio:
                player.showAudioTrackSelection(getActivity());
                break;

            case R.id.tracks_video:
                player.showVideoTrackSelection(getActivity());
                break;

            case R.id.tracks_text:
                player.showTextTrackSelection(getActivity());
                break;

            case R.id.info:
                host.onRelease();
                break;

            case R.id.live:
                // After the live switch, the controls and program are refreshed from the latest
                // EPG value.
                playLive();
                refreshControls2();
                break;

            case R.id.root:
                toggleOverlay();
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // host is already set, because onAttach runs before onCreate.
        Context c = getActivity();

        player = host.getPlayer();

        infoHeight = c.getResources().getDimensionPixelOffset(R.dimen.player_info_height);
        // actionsHeight is twice the base padding plus the action size; for example, 2 * 8 + 48 =
        // 64. catchupBlockHeight below is built the same way from the catchup block height.
        actionsHeight = c.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2 + c.getResources().getDimensionPixelOffset(R.dimen.lmp_player_action_size);
        progressHeight = c.getResources().getDimensionPixelOffset(R.dimen.player_controls_progress_height);
        catchupBlockHeight = c.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2 + c.getResources().getDimensionPixelOffset(R.dimen.player_controls_catchup_block_height);

        // Cleared so the first updateItem and updateProgram treat the channel and program as new.
        currentItem = null;
        program = null;

        // Ticks every 1000 ms. Only onTick does any work.
        progressTicker = new TickTimer(1000L, new TickTimer.TickListener() {
            @Override
            public void onStart(long millisTotal) {
            }

            @Override
            public void onTick(long count, long millisLeft, int percent, Object[] args) {
                // Ticks are skipped while the bar is hidden or focused, so a D-pad seek in
                // progress is not overwritten.
                if (progressBar.getVisibility() == View.VISIBLE && !progressFocused) {
                    PlaybackManager m = host.getController();
                    PlaybackTimer p = m.getPlayerInstance();
                    // For live playback, the bar takes the elapsed value cast to int, and the play
                    // time shows the player's progress text or is hidden.
                    if (p.isLive()) {
                        progressBar.setProgress((int) p.getElapsed());

                        ViewUtils.setSpannableTextOrHide(timePlay, p.getProgressText(getActivity()));
                    }
                    else {
                        // Otherwise the bar is reset and the play time hidden. If the controller
                        // resumes a session, the whole panel is refreshed.
                        progressBar.setProgress(0);
                        timePlay.setVisibility(View.GONE);
                        if (host.getController().resumeSession()) {
                            refreshControls2();
                        }
                    }
                }
            }

            @Override
            public void onStopped(long millisTotal, long millisLeft, int percentUp) {

            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_player_controls, null);

        infoContainer = rootView.findViewById(R.id.container_info);
        controlsContainer = rootView.findViewById(R.id.container_controls);
        progressContainer = rootView.findViewById(R.id.container_progress);

        programInfoContainer = rootView.findViewById(R.id.program_info_container);
        lineTitle = rootView.findViewById(R.id.line_title);
        lineDesc = rootView.findViewById(R.id.line_desc);
        channelIcon = rootView.findViewById(R.id.icon_channel);
        programTitle = rootView.findViewById(R.id.program_title);
        programDescription = rootView.findViewById(R.id.program_description);
        dayLabel = rootView.findViewById(R.id.daysystem);
        signState = rootView.findViewById(R.id.sign_state);
		
		String playerName = host.getPlayer().getPlayerName();
        TextView playn = rootView.findViewById(R.id.sign_playername);
        // The full player name is shown in landscape; any other orientation shows only its first
        // character.
        playn.setText(DeviceUtils.getOrientation(getActivity())!=Configuration.ORIENTATION_LANDSCAPE?playerName.substring(0, 1):playerName);

        detailContainer = rootView.findViewById(R.id.container_detal);
        programDetail = rootView.findViewById(R.id.program_detal);
        catchupContainer = rootView.findViewById(R.id.container_catchup);
        catchupPrevContainer = rootView.findViewById(R.id.container_catchup_prev);
        catchupPrevTime = rootView.findViewById(R.id.catchup_prev_time);
        catchupPrevTitle = rootView.findViewById(R.id.catchup_prev_title);
        catchupPrevTimeSign = rootView.findViewById(R.id.catchup_prev_time_sign);
        catchupNextContainer = rootView.findViewById(R.id.container_catchup_next);
        catchupNextTime = rootView.findViewById(R.id.catchup_next_time);
        catchupNextTitle = rootView.findViewById(R.id.catchup_next_title);
        catchupNextTimeSign = rootView.findViewById(R.id.catchup_next_time_sign);

        progressBar = rootView.findViewById(R.id.progress);
        timeStart = rootView.findViewById(R.id.time_start);
        timeEnd = rootView.findViewById(R.id.time_end);
        timePlay = rootView.findViewById(R.id.time_play);

        liveButton = rootView.findViewById(R.id.live);
        playPauseButton = rootView.findViewById(R.id.playpause);
        bookmarkButton = rootView.findViewById(R.id.bookmarks_local);

        channelPrevButton = rootView.findViewById(R.id.channel_prev);
        channelNextButton = rootView.findViewById(R.id.channel_next);

        View tracksAudio =rootView.findViewById(R.id.tracks_audio);
        View tracksVideo = rootView.findViewById(R.id.tracks_video);
        View tracksText = rootView.findViewById(R.id.tracks_text);
        View info = rootView.findViewById(R.id.info);
        pipButton = rootView.findViewById(R.id.pip);


        liveButton.setOnFocusChangeListener(focusListener);
        playPauseButton.setOnFocusChangeListener(focusListener);
        bookmarkButton.setOnFocusChangeListener(focusListener);
        channelPrevButton.setOnFocusChangeListener(focusListener);
        channelNextButton.setOnFocusChangeListener(focusListener);

        rootView.findViewById(R.id.playlist).setOnFocusChangeListener(focusListener);
        rootView.findViewById(R.id.aspect).setOnFocusChangeListener(focusListener);
        tracksAudio.setOnFocusChangeListener(focusListener);
        tracksVideo.setOnFocusChangeListener(focusListener);
        tracksText.setOnFocusChangeListener(focusListener);
        info.setOnFocusChangeListener(focusListener);
        rootView.findViewById(R.id.player_external).setOnFocusChangeListener(focusListener);

        // Each track button is visible only when there is a player that reports that track type;
        // the info button follows hasInfo.
        tracksAudio.setVisibility(player != null && player.hasAudioTrack() ? View.VISIBLE : View.GONE);
        tracksVideo.setVisibility(player != null && player.hasVideoTrack() ? View.VISIBLE : View.GONE);
        tracksText.setVisibility(player != null && player.hasTextTrack() ? View.VISIBLE : View.GONE);
        info.setVisibility(player != null && player.hasInfo() ? View.VISIBLE : View.GONE);

        liveButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        channelPrevButton.setOnClickListener(this);
        channelNextButton.setOnClickListener(this);
        pipButton.setOnClickListener(this);

        rootView.findViewById(R.id.playlist).setOnClickListener(this);
        rootView.findViewById(R.id.aspect).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_audio).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_video).setOnClickListener(this);
        rootView.findViewById(R.id.tracks_text).setOnClickListener(this);
        rootView.findViewById(R.id.info).setOnClickListener(this);
        rootView.findViewById(R.id.player_external).setOnClickListener(this);
        rootView.findViewById(R.id.root).setOnClickListener(this);

        catchupPrevContainer.setOnClickListener(this);
        catchupNextContainer.setOnClickListener(this);

        // Returning true consumes every touch while seeking is not allowed, which blocks dragging
        // the thumb.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                return !canSeek();
            }
        });

        progressBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Tracks focus for the key handler and the ticker.
                progressFocused = focus;
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek and restart the hide timer. Changes made by the ticker or
                // by updateSeekBar skip this part.
                if (fromUser) {
                    resetHideTimer();
                    seekTo(progress);
                }

                EpgProgram p = host.getController().getPlayerInstance().getChannel();
                if (p != null) {
                    FragmentActivity activity = getActivity();
                    // The play time is the program start plus progress, with the remaining time as
                    // duration minus progress. For example, progress 600000 on a program of
                    // 3600000 gives 10 minutes in and 3000000 remaining.
                    timePlay.setText(PlaybackTimer.formatProgressText(activity, p.start + progress, p.getDurationMillis() - progress, seekBar.getMax()));
                }

                // Every progress change, including programmatic ones, calls start on the ticker.
                progressTicker.start();
            }
        });

        // Auto-hide is set up only for a positive preference; for example, 5 seconds gives a 5000
        // ms debouncer. The root touch listener is attached only in that case.
        if (AppPreferences.getAutoHideSeconds() > 0) {
            autoHideTimer = new Debouncer(AppPreferences.getAutoHideSeconds() * 1000L, new Debouncer.FireListener() {
                @Override
                public void onFire(int count, Object[] args) {
                    toggleOverlay();
                }
            });

            rootView.setOnTouchListener(touchListener);
        }

        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The bars are slid off screen, and the ticker is reset when the view is torn down.
        hideOverlay();

        progressTicker.reset();
    }

    /** {@inheritDoc} */
    @Override
    public void onPause() {
        super.onPause();

        ((ActivityTouchBase) getActivity()).hideSystemUi();

        // Cancelled so the panel cannot auto-hide while the fragment is paused.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();

        ((ActivityTouchBase) getActivity()).applyStatusBarStyle();

        // A resume restarts the idle countdown and moves focus to play/pause.
        resetHideTimer();

        playPauseButton.requestFocus();
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a single channel, the previous and next channel buttons are removed.
        if (NavigatorStore.isSingleChannel()) {
            channelPrevButton.setVisibility(View.GONE);
            channelNextButton.setVisibility(View.GONE);
        }

        // Channel info and the icon are filled first, then the show animation starts. The
        // animation's end begins program observation.
        refreshInfo();
        updateItem(host.getController().getBookmarks().getLiveData().getValue());
        animateShowControls();

        if (DeviceUtils.isAndroidTv(getActivity())) {
            // On Android TV, the focus request is posted to the main thread's queue, so it runs
            // after the current pass of view setup.
            Handler h = new Handler();
            h.post(new Runnable() {
                @Override
                public void run() {
                    playPauseButton.requestFocus();
                }
            });
        }
    }

    /**
     * Update the seek bar timing information.
     *
     * @param p The program information used to populate the program timing for the seek bar limits.
     */
    public final void updateSeekBar(EpgProgram p) {
        // Does nothing when the fragment is detached, since getActivity would not give a usable
        // context.
        if (isAdded()) {
            FragmentActivity c = getActivity();

            if (canSeek()) {
                // A seekable entry gets a thumb and can take focus, including in touch mode.
                // Otherwise the thumb is removed and focus disabled.
                Drawable thumb = ContextCompat.getDrawable(c, R.drawable.player_seekbar_thumb);

                progressBar.setThumb(thumb);
                thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());

                progressBar.setFocusable(true);
                progressBar.setFocusableInTouchMode(true);
            }
            else {
                progressBar.setThumb(null);

                progressBar.setFocusable(false);
                progressBar.setFocusableInTouchMode(false);
            }

            if (p != null) {
                timeStart.setText(TimeFormatter.formatTime(p.start));
                timeEnd.setText(TimeFormatter.formatTime(p.end));
            }

            PlaybackTimer player = host.getController().getPlayerInstance();
            // The maximum is the player duration cast to int. An immediate tick then moves the bar
            // without waiting a second.
            progressBar.setMax((int) player.getDuration());

            progressTicker.tickNow();
        }
    }

    /**
     * Update the text for the day label.
     */
    public void updateDayLabel() {
        // Shows the weekday of the app's current time in upper case.
        dayLabel.setText(TimeFormatter.formatWeekdayObject(BaseApplication.getCurrentTime()).toUpperCase());
    }
}
