/*
 * Draws the playback controls overlay: an info bar that slides in from the top, an action row that
 * slides up from the bottom, and a progress section for seekable or file playback. The host
 * activity is cast to PlaybackCallbacks in onAttach, and onCreate reads the player from it, so
 * attaching must come first. onCreateView wires views, listeners and timers, and onViewCreated
 * fills the info and slides everything in. The slide-in's end action calls refreshControls, which
 * sizes the progress bar and starts the ticks. Seeks, from keys or dragging, move the bar at once,
 * pause the one-second ticker and reach the player only through a 300 ms debouncer, which then
 * restarts the ticker.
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.device.AppPreferences;
import app.util.Debouncer;
import app.util.TickTimer;
import app.channel.PlaylistChannel;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import app.dialog.PlayerChooser;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import app.util3.DeviceUtils;
import app.util3.TimeFormatter;
import app.util3.VideoIntents;
import app.util3.ViewUtils;

import app.player2.AspectModes;
import app.player2.Player;

import app.callback.EpgCallback;

public class PlayerControlsFragment2 extends BaseSeekFragment implements OnClickListener {

	/**
	 * Its icon mirrors the current entry's localBookmark flag and is set only in updateBookmark.
	 */
	public ImageView bookmarksButton;

	/**
	 * Null when the controls timeout preference is 0 or less, so every use checks for null; when
	 * it fires, the controls close through the host activity.
	 */
	public Debouncer hideTimer;
	/**
	 * Debounces seeks so that only the last position given within 300 ms is sent to the player.
	 */
	public Debouncer progressTimer;
	/**
	 * True while the progress bar has focus; it enables D-pad seeking and makes the ticker skip
	 * its updates.
	 */
	public boolean seeking;
	public View controlsContainer;
	public View infoContainer;
	public View progressContainer;
	public View programInfoContainer;
	public TextView lineTitle;
	public TextView lineDesc;
	public IconChannelView channelIcon;
	public TextView programTitle;
	public TextView programDescription;

	/**
	 * Pixel distance the info container moves above the top edge when hidden.
	 */
	public int infoHeight;
	/**
	 * Equals twice the base padding plus one action size; the controls row rests at screen height
	 * minus this value.
	 */
	public int bottomOffset;
	public PlaybackCallbacks playerHost;
	public TextView dayText;
	public TickTimer updateTimer;
	/**
	 * Distance the progress container moves each time it is shown or hidden.
	 */
	public int progressHeight;
	public ImageView playPauseButton;
	public SeekBar progressBar;
	public TextView timeStart;
	public TextView timeEnd;
	/**
	 * Read from the host in onCreate and may be null, which refreshControls and onCreateView allow
	 * for.
	 */
	public Player player;
	public TextView signState;
	public View rootView;

	/**
	 * Attached to the root only when a hide timer exists.
	 */
	public OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			restartHideTimer();
			// Do not consume event, allow others to see it.
			return false;
		}
	};

	public OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			handleFocusChange(PlayerControlsFragment2.this, v, hasFocus);
		}
	};

	public static PlayerControlsFragment2 newInstance() {
		return new PlayerControlsFragment2();
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		// Only key-down events are handled, and only while attached; anything else returns false
		// so the host can handle it.
		if (isAdded() && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Every key-down restarts the hide countdown, even when the key is not consumed here.
			restartHideTimer();

			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_REWIND:
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Without focus on the progress bar this breaks out and returns false, so left
					// and right still move focus between buttons.
					if (seeking) {
						// The step is max/500, growing by 0.2 times per repeat up to about 7
						// times; with a max of 3,600,000 ms the first press steps 7,200 ms and the
						// second repeat 8,640 ms.
						int progress = progressBar.getProgress() - computeSeekStep(event.getRepeatCount(), progressBar.getMax());
						// The result is clamped at 0 so rewinding near the start cannot go
						// negative.
						seekTo(progress >= 0 ? progress : 0);
						return true;
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (seeking) {
						int progress = progressBar.getProgress() + computeSeekStep(event.getRepeatCount(), progressBar.getMax());
						// The result is clamped at the bar's max, which refreshControls sets to
						// the duration.
						seekTo(progress > progressBar.getMax() ? progressBar.getMax() : progress);
						return true;
					}
					break;
				default:
					break;
			}
		}
		return false;
	}

	@Override
	public void refreshControls() {
		if (player == null) {
			return;
		}

		// The progress section and file label appear only for seekable or file playback; otherwise
		// they are left as they are.
		if (player.isSeekable() || player.isFilePlayback()) {
			showProgress();
			signState.setText(R.string.file);
			signState.setVisibility(View.VISIBLE);

			timeStart.setText(TimeFormatter.formatDuration(getPosition()));
			timeEnd.setText(TimeFormatter.formatDuration(getDuration()));
			// Progress units are milliseconds, the same unit that seekTo and the ticker write into
			// the bar.
			progressBar.setMax((int) getDuration());
			// Ticks at once so the bar shows the position without waiting a full second.
			updateTimer.tickNow();
		}

		playPauseButton.setImageDrawable(
				ContextCompat.getDrawable(getActivity(),
				player.isPlaying() ? R.drawable.ic_player_action_pause : R.drawable.ic_player_action_play));
	}

	public PlaylistChannel getCurrentItem() {
		// The entry may be null; updateInfo and updateBookmark check for that.
		return playerHost.getController().getCurrentEntry();
	}

	public final void restartHideTimer() {
		if (hideTimer != null) {
			// Called on every touch, click, key-down and resume to keep the controls visible while
			// in use.
			hideTimer.triggerNow();
		}
	}

	public final void animateFocus(final View view, boolean hasFocus) {
		// Views without a background are left unanimated.
		if (view.getBackground() != null) {
			view.clearAnimation();

			// Fade the background in or out with the focus.
			ValueAnimator hbValues = ValueAnimator.ofFloat(hasFocus ? 0 : 255, hasFocus ? 255 : 0);
			hbValues.setInterpolator(new DecelerateInterpolator());
			hbValues.setDuration(450);
			hbValues.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float value = (float) valueAnimator.getAnimatedValue();
					view.getBackground().setAlpha((int) value);
				}
			});
			hbValues.start();
		}
	}

	/**
	 * Hiding is delegated to the host, which must be a PlaybackActivity or this cast throws.
	 */
	public final void closeControls() {
		((PlaybackActivity) getActivity()).hideControlsPanel();
	}

	/**
	 * Slides the info bar up by its own height and the controls below the screen over 300 ms, then
	 * hides the progress section; used by onDestroyView.
	 */
	public final void hideControls() {
		hideProgress();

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

	public final void hideProgress() {
		// Runs only when fully visible; because translationYBy is relative, a second call mid-fade
		// would otherwise push the container further down.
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
	 * Reads through the host on each call, not through the cached player field.
	 */
	public long getPosition() {
		return playerHost.getPlayer().getCurrentPosition();
	}

	public long getDuration() {
		return playerHost.getPlayer().getDuration();
	}

	/**
	 * Fills the channel texts from the current entry; the weekday and bookmark icon are refreshed
	 * even when there is no entry.
	 */
	public void updateInfo() {
		PlaylistChannel item = getCurrentItem();

		if (item != null) {
			// With no logo URL the icon is hidden; with one, its tint follows whether the
			// controller is seekable.
			if (!TextUtils.isEmpty(item.getLogoUrl())) {
				channelIcon.loadIcon(item.getDisplayName(), item.getLogoUrl());
				channelIcon.setTintEnabled(playerHost.getController().isSeekable());
				channelIcon.invalidate();
			} else {
				channelIcon.setVisibility(View.GONE);
			}

			// The title size is reset from the dimension resource on each refresh.
			programTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.player_info_title_text));
			ViewUtils.setTextOrHide(programTitle, item.getDisplayName());

			// Fades the program info to full opacity.
			programInfoContainer.animate().setDuration(300).setInterpolator(new AccelerateInterpolator()).alpha(1f).start();
			lineDesc.setVisibility(View.GONE);
			lineTitle.setText(String.valueOf(item.channelNumber));
		}

		// Uses the application clock, not the device time, for the weekday label.
		dayText.setText(TimeFormatter.formatWeekdayObject(BaseApplication.getCurrentTime()).toUpperCase());
		updateBookmark(false);
	}

	/**
	 * Places both containers off-screen before animating, so the slide always starts from the
	 * hidden position whatever the earlier state.
	 */
	public final void animateIn() {
		int screenHeight = DeviceUtils.getScreenHeight();
		infoContainer.setTranslationY(-infoHeight);
		controlsContainer.setTranslationY(screenHeight);

		infoContainer.animate()
				.setDuration(300)
				.translationY(0)
				.setInterpolator(new DecelerateInterpolator())
				.start();

		// The controls stop at screen height minus bottomOffset; refreshControls runs only after
		// this animation ends.
		controlsContainer.animate()
				.setDuration(300)
				.translationY(screenHeight - bottomOffset)
				.setInterpolator(new DecelerateInterpolator())
				.withEndAction(this::refreshControls)
				.start();
	}

	/**
	 * The ticker is stopped so it cannot pull the bar back before the debounced seek lands. For
	 * example, three right presses within 300 ms move the bar three times but seek the player
	 * once, to the last value.
	 */
	public void seekTo(long ms) {
		updateTimer.finish();
		progressBar.setProgress((int) ms);
		timeStart.setText(TimeFormatter.formatDuration(ms));

		// ms is boxed as a Long in the array, which progressTimer's listener casts back.
		progressTimer.schedule(new Object[]{ms});
	}

	/**
	 * With toggle true the flag is flipped and saved in the background; with false the icon is
	 * only synced to the stored flag.
	 */
	public final void updateBookmark(boolean toggle) {
		PlaylistChannel item = getCurrentItem();
		// getActivity is needed below, so a detached fragment or missing entry returns early.
		if (!isAdded() || item == null) {
			return;
		}

		if (toggle) {
			item.localBookmark = !item.localBookmark;
			item.saveInBackground();
		}
		bookmarksButton.setImageDrawable(
				ContextCompat.getDrawable(getActivity(),
				item.localBookmark ? R.drawable.ic_player_action_bookmarks_on : R.drawable.ic_player_action_bookmarks_off));
	}

	public final void showProgress() {
		// Runs only from the hidden state: it resets to screen height minus bottomOffset, then
		// moves up by progressHeight, placing the bar just above the controls row, which reverses
		// hideProgress.
		if (progressContainer.getAlpha() == 0) {
			progressContainer.clearAnimation();
			progressContainer.setTranslationY(DeviceUtils.getScreenHeight() - bottomOffset);
			progressContainer.animate()
					.setDuration(150)
					.translationYBy(-progressHeight)
					.alpha(1f)
					.setInterpolator(new DecelerateInterpolator())
					.start();
		}
	}

	@Override
	public void onAttach(Context activity) {
		// An activity that does not implement PlaybackCallbacks fails here, at attach time, with a
		// ClassCastException.
		super.onAttach(activity);
		try {
			playerHost = (PlaybackCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement FragmentPlayerControlsInterface");
		}
	}

	@Override
	public void onClick(View view) {
		restartHideTimer();

		switch (view.getId()) {
			// A tap on the root background closes the controls.
			case R.id.root:
				closeControls();
				break;
			case R.id.info:
				playerHost.onRelease();
				break;
			case R.id.playlist:
				playerHost.onStop2();
				break;
			case R.id.tracks_audio:
				player.showAudioTrackSelection(getActivity());
				break;
			case R.id.tracks_text:
				player.showTextTrackSelection(getActivity());
				break;
			case R.id.tracks_video:
				player.showVideoTrackSelection(getActivity());
				break;
			case R.id.aspect:
				// The chosen mode is applied to the player and stored on the current entry, so the
				// entry keeps its aspect.
				Player.showScaleDialog(getActivity(), getString(R.string.lmp_aspect), player.getScaleMode(), new Player.ChoiceDialogListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onSelect(int type, String nameString) {
						// The dialog reports the mode as an ordinal, which is turned back into an
						// AspectModes value.
						AspectModes ratio = AspectModes.fromOrdinal(type);
						getPlayer(PlayerControlsFragment2.this).setScaleMode(ratio);

						PlaylistChannel item = getHost(PlayerControlsFragment2.this).getController().getCurrentEntry();
						item.setAspect(ratio);
						item.saveInBackground();
					}
				});
				// The controls close as well once the dialog is shown.
				closeControls();
				break;
			// For live playback the URL is built from the timer's channel and elapsed time;
			// otherwise the entry's stored URL is passed to the external app.
			case R.id.player_external: {
				final Activity activity = getActivity();
				PlayerChooser.showExternalPlayers(activity, activity.getString(R.string.player_video_play_through), new EpgCallback() {
					@Override
					public void onResult(Object packageName) {
						PlaybackManager controller = getHost(PlayerControlsFragment2.this).getController();
						PlaylistChannel item = controller.getCurrentEntry();

						PlaybackTimer timer = controller.getPlayerInstance();
						VideoIntents.playVideo(activity, (String) packageName, controller.isLive() ? item.buildUrl(timer.getChannel(), timer.getElapsed()) : item.getUrl(), R.string.player_error);
					}
				});
			}
			break;
			case R.id.playpause:
				// Pause or resume is chosen from the host's isBuffering state; the button icon
				// changes only when refreshControls runs.
				if (playerHost.isBuffering()) {
					playerHost.getPlayer().pause();
				} else {
					playerHost.getPlayer().resume();
				}
				break;
			case R.id.bookmarks_local:
				updateBookmark(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getActivity();

		// Needs playerHost, which onAttach sets before onCreate.
		this.player = playerHost.getPlayer();

		infoHeight = context.getResources().getDimensionPixelOffset(R.dimen.player_info_height);
		// For example, 16 px padding and a 48 px action size give 16*2+48 = 80 px.
		bottomOffset = context.getResources().getDimensionPixelOffset(R.dimen.lmp_base_padding_view) * 2
				+ context.getResources().getDimensionPixelOffset(R.dimen.lmp_player_action_size);
		progressHeight = context.getResources().getDimensionPixelOffset(R.dimen.player_controls_progress_height);

		// Ticks every 1000 ms; started by refreshControls and by each debounced seek.
		updateTimer = new TickTimer(1000, new TickTimer.TickListener() {
			@Override
			public void onStart(long delay) {
			}

			@Override
			public void onTick(long ticker, long elapsed, int lastTick, Object[] arguments) {
				// Skips ticks while the bar has focus so the thumb is not moved under the user.
				if (isSeeking(PlayerControlsFragment2.this)) {
					return;
				}

				long duration = getDuration();
				long playerTime = getPosition();

				// Before the end the bar and start time follow the player; at or past the duration
				// the host is asked to mute, and if that returns false the activity finishes.
				if (playerTime < duration) {
					getProgressBar(PlayerControlsFragment2.this).setProgress((int) playerTime);
					getTimeStart(PlayerControlsFragment2.this).setText(TimeFormatter.formatDuration(playerTime));
				} else {
					if (!getHost(PlayerControlsFragment2.this).setMuted(true)) {
						getActivity().finish();
					}
				}
			}

			@Override
			public void onStopped(long ticker, long elapsed, int lastTick) {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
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
		dayText = rootView.findViewById(R.id.daysystem);

		signState = rootView.findViewById(R.id.sign_state);
		String playerName = playerHost.getPlayer().getPlayerName();
		// Outside landscape only the first letter of the player name is shown.
		final TextView signPlayer = rootView.findViewById(R.id.sign_playername);
		// Landscape shows the full player name, other orientations only its first character, which
		// needs a non-empty name.
		int currentOrientation = DeviceUtils.getOrientation(getActivity());
		signPlayer.setText(currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? playerName : playerName.substring(0, 1));

		progressBar = rootView.findViewById(R.id.progress);
		timeStart = rootView.findViewById(R.id.time_start);
		timeEnd = rootView.findViewById(R.id.time_end);

		// The previous, next and live controls are always hidden in this overlay.
		View channelPrevious = rootView.findViewById(R.id.channel_prev);
		channelPrevious.setVisibility(View.GONE);

		View channelNext = rootView.findViewById(R.id.channel_next);
		channelNext.setVisibility(View.GONE);

		View live = rootView.findViewById(R.id.live);
		live.setVisibility(View.GONE);

		playPauseButton = rootView.findViewById(R.id.playpause);
		bookmarksButton = rootView.findViewById(R.id.bookmarks_local);
		View audioTracksButton = rootView.findViewById(R.id.tracks_audio);
		View videoTracksButton = rootView.findViewById(R.id.tracks_video);
		View textTracksButton = rootView.findViewById(R.id.tracks_text);
		View infoButton = rootView.findViewById(R.id.info);

		// Each focusable action fades its background in and out through focusListener.
		playPauseButton.setOnFocusChangeListener(focusListener);
		bookmarksButton.setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.playlist).setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.aspect).setOnFocusChangeListener(focusListener);
		audioTracksButton.setOnFocusChangeListener(focusListener);
		videoTracksButton.setOnFocusChangeListener(focusListener);
		textTracksButton.setOnFocusChangeListener(focusListener);
		infoButton.setOnFocusChangeListener(focusListener);
		rootView.findViewById(R.id.player_external).setOnFocusChangeListener(focusListener);

		// With no player, the track and info buttons are all hidden.
		boolean isPlayerActive = player != null;

		audioTracksButton.setVisibility(isPlayerActive && player.hasAudioTrack() ? View.VISIBLE : View.GONE);
		videoTracksButton.setVisibility(isPlayerActive && player.hasVideoTrack() ? View.VISIBLE : View.GONE);
		textTracksButton.setVisibility(isPlayerActive && player.hasTextTrack() ? View.VISIBLE : View.GONE);
		infoButton.setVisibility(isPlayerActive && player.hasInfo() ? View.VISIBLE : View.GONE);

		// All of these clicks go to onClick, which tells them apart by view id.
		playPauseButton.setOnClickListener(this);
		bookmarksButton.setOnClickListener(this);
		rootView.findViewById(R.id.playlist).setOnClickListener(this);
		rootView.findViewById(R.id.aspect).setOnClickListener(this);
		rootView.findViewById(R.id.tracks_audio).setOnClickListener(this);
		rootView.findViewById(R.id.tracks_video).setOnClickListener(this);
		rootView.findViewById(R.id.tracks_text).setOnClickListener(this);
		rootView.findViewById(R.id.info).setOnClickListener(this);
		rootView.findViewById(R.id.player_external).setOnClickListener(this);
		rootView.findViewById(R.id.root).setOnClickListener(this);

		timeStart.setTextColor(getResources().getColor(R.color.player_selected_highlight));

		// The thumb's bounds are set from its intrinsic size.
		Drawable thumb = ContextCompat.getDrawable(getActivity(), R.drawable.player_seekbar_thumb);
		progressBar.setThumb(thumb);
		thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
		// Focusable in both modes so the D-pad can reach the bar; gaining or losing focus switches
		// seeking.
		progressBar.setFocusable(true);
		progressBar.setFocusableInTouchMode(true);
		progressBar.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				setSeeking(PlayerControlsFragment2.this, hasFocus);
			}
		});
		progressBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user changes seek; setProgress from the ticker or seekTo reports fromUser
				// false, so they do not loop back into seekTo.
				if (fromUser) {
					touchRestartHideTimer(PlayerControlsFragment2.this);
					seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops ticks as soon as a drag starts; the debounced seek restarts them.
				getUpdateTimer(PlayerControlsFragment2.this).finish();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The preference is in seconds and is converted to milliseconds; a value of 0 or less
		// disables auto-hide and the touch listener.
		if (AppPreferences.getControlsTimeout() > 0) {
			hideTimer = new Debouncer(AppPreferences.getControlsTimeout() * 1000L, new Debouncer.FireListener() {
				@Override
				public void onFire(int count, Object[] arguments) {
					hideControlsOnTimeout(PlayerControlsFragment2.this);
				}
			});
			rootView.setOnTouchListener(touchListener);
		}

		progressTimer = new Debouncer(300, new Debouncer.FireListener() {
			@Override
			public void onFire(int count, Object[] arguments) {
				// arguments[0] is the Long boxed by seekTo; ticks resume only after the player has
				// been asked to seek.
				getPlayer(PlayerControlsFragment2.this).seekTo((Long) arguments[0]);
				getUpdateTimer(PlayerControlsFragment2.this).start();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Slides the containers out and resets the ticker when the view is torn down.
		hideControls();
		updateTimer.reset();
	}

	@Override
	public void onPause() {
		super.onPause();
		((ActivityTouchBase) getActivity()).hideSystemUi();
		if (hideTimer != null) {
			hideTimer.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActivityTouchBase) getActivity()).applyStatusBarStyle();
		// Starts a fresh hide countdown each time the fragment returns.
		restartHideTimer();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Info is filled before the slide-in so the controls appear already populated.
		updateInfo();
		animateIn();

		if (DeviceUtils.isAndroidTv(getActivity())) {
			// The focus request is posted so it runs after the current layout pass, on TV devices
			// only.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					getPlayPauseButton(PlayerControlsFragment2.this).requestFocus();
				}
			});
		}
	}

	/**
	 * These static helpers give the anonymous listeners above access to fragment fields and
	 * methods.
	 */
	public static void touchRestartHideTimer(PlayerControlsFragment2 controlFragment) {
		controlFragment.restartHideTimer();
	}

	public static boolean setSeeking(PlayerControlsFragment2 controlFragment, boolean isSeeking) {
		return controlFragment.seeking = isSeeking;
	}

	public static boolean isSeeking(PlayerControlsFragment2 controlFragment) {
		return controlFragment.seeking;
	}

	public static SeekBar getProgressBar(PlayerControlsFragment2 controlFragment) {
		return controlFragment.progressBar;
	}

	public static TextView getTimeStart(PlayerControlsFragment2 controlFragment) {
		return controlFragment.timeStart;
	}

	public static Player getPlayer(PlayerControlsFragment2 controlFragment) {
		return controlFragment.player;
	}

	public static PlaybackCallbacks getHost(PlayerControlsFragment2 controlFragment) {
		return controlFragment.playerHost;
	}

	public static TickTimer getUpdateTimer(PlayerControlsFragment2 controlFragment) {
		return controlFragment.updateTimer;
	}

	/**
	 * A timeout close follows the same path as tapping the background.
	 */
	public static void hideControlsOnTimeout(PlayerControlsFragment2 controlFragment) {
		controlFragment.closeControls();
	}

	public static ImageView getPlayPauseButton(PlayerControlsFragment2 controlFragment) {
		return controlFragment.playPauseButton;
	}

	public static void handleFocusChange(PlayerControlsFragment2 controlFragment, View v, boolean hasFocus) {
		controlFragment.animateFocus(v, hasFocus);
	}

}
