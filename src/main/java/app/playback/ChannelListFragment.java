/*
 * Drives the side panels of the playback screen: a tabs column, a channel list, and a program
 * guide with a column of days. The lifecycle runs in order: onAttach binds the host as
 * PlaybackCallbacks, onCreate computes panel widths, onCreateView binds views and the optional
 * hide timer, and onViewCreated builds adapters, sets tab state and slides the panels in.
 * Controller live data refills the channel list and re-selects the current channel.
 * hidePanelsIfIdle then loads the EPG for the active channel, and the result decides whether the
 * programs panel slides in or out. Remote key presses arrive through handleKeyEvent, which moves
 * focus between panels by posting adapter positions to per-list Handlers.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;
import java.util.List;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import androidx.fragment.app.FragmentActivity;
import app.callback.ActionCallback;
import app.channel.EpgProgram;
import app.channel.NotificationEvent;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import app.epg.EpgSnapshot2;
import app.epg.task.EpgProgramLoader;
import app.epg2.ProgramList;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import app.device.AppPreferences;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;
import app.renderer.BookmarkChannelRenderer;
import app.renderer.ChannelRenderer;
import app.renderer.EpgDaysRenderer;
import app.renderer.EpgProgramRenderer;
import app.task.ActionTask;
import app.util.Debouncer;
import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.TimeFormatter;

public class ChannelListFragment extends Fragment implements View.OnClickListener {
     /**
      * Pixel widths set once in onCreate. programsWidth is whatever is left of the screen, e.g.
      * 1920 - 200 tabs - 600 channels = 1120.
      */
     public int screenWidth;
     public int tabsWidth;
     public int channelsWidth;
     public int programsWidth;

     /**
      * Stays null when the hide-delay preference is 0 or less, so every use is null-checked.
      */
     public Debouncer hideTimer;
     /**
      * Posted by toggleBookmark 300 ms after a channel is opened, so the program load runs only
      * for the channel the user stops on.
      */
     public Runnable hideRunnable = () -> hidePanelsIfIdle();
     /**
      * Returns false so the touch still reaches the view's own handling; it only passes the event
      * to the hide timer.
      */
     public View.OnTouchListener touchListener = new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
             cancelHideTimer();
             return false;
         }
     };

     /**
      * Created in onCreate and used only to post and clear hideRunnable.
      */
     public Handler handler;
	public View rootView;

	 public View tabsContainer;
	 public View channelsContainer;
	 public View programsContainer;
	 public IconChannelView channelIcon;
	 public VerticalGridView channelsList;
     public VerticalGridView daysList;
     public VerticalGridView programsList;


     public View viewAllTab;
	 public View bookmarksTab;
	 public View historyTab;
	 public ImageButton closeButton;
	 public AppCompatImageButton groupsButton;
	 public ExtendedProgressView progressView;
     public RendererAdapter channelsAdapter;
     public RendererAdapter programsAdapter;
     public EpgProgramRenderer programsSelector;
     public RendererAdapter daysAdapter;
	 public boolean programsVisible;
	 public PlaylistSource listType;
	 public boolean landscape;
	 public String groupName;
     public EpgProgram selectedChannel;
     /**
      * msg.what carries an adapter position. Going through the message queue lets a preceding
      * setSelectedPosition scroll before the row is looked up; if the row is still not laid out,
      * the view is null and nothing is focused.
      */
     public Handler channelsHandler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {
             View child = channelsList.getLayoutManager().findViewByPosition(msg.what);
			 if (child != null) {
				 requestFocusOn(child);
			 }
             return true;
         }
     });
     /**
      * Unlike the other two handlers, this one also records the programs panel as focused, but
      * only when the row was found and focused.
      */
     public Handler programsHandler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {
             View child = programsList.getLayoutManager().findViewByPosition(msg.what);
			 if (child != null) {
				 requestFocusOn(child);
				 focusedPanel = PanelFocus.programs;
			 }
             return true;
         }
     });
     public Handler daysHandler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {
             View child = daysList.getLayoutManager().findViewByPosition(msg.what);
			 if (child != null) {
				 requestFocusOn(child);
			 }
             return true;
         }
     });
	 /**
	  * Starts as channels (set in the constructor). handleKeyEvent reads it to decide where LEFT
	  * and RIGHT go from a program row.
	  */
	 public PanelFocus focusedPanel;

	 public enum PanelFocus {
		tabs,
		channels,
		programs,
		days
	}

     /**
      * Assigned in onAttach from the host context; every method that reaches the controller
      * depends on it.
      */
     public PlaybackCallbacks player;

     public ChannelListFragment() {
		focusedPanel = PanelFocus.channels;
	}

     public static ChannelListFragment newInstance() {
		ChannelListFragment fragment = new ChannelListFragment();
		return fragment;
	}

     /**
      * Moves the channels column left by its own width so it ends fully off screen. Unlike the
      * programs panel, there is no visibility flag guarding repeat calls.
      */
     public final void slideChannelsOut() {
		channelsContainer.animate()
				.setDuration(300)
				.translationX(-channelsWidth)
				.start();
	}

	/**
	 * The flag makes repeat calls no-ops and is cleared right away, before the animation finishes.
	 * The adapter is emptied only in the end action, so rows disappear once the panel is off
	 * screen.
	 */
	public final void slideProgramsOut() {
		if (programsVisible) {
			programsContainer.clearAnimation();
			programsContainer.animate()
					.setDuration(300)
					.translationX(screenWidth)
					.withEndAction(() -> clearPrograms())
					.start();
			programsVisible = false;
		}
	}

     public final void hideTabsPanel() {
		tabsContainer.animate()
				.setDuration(300)
				.translationX(-tabsWidth)
				.setInterpolator(new AccelerateInterpolator())
				.start();
	}

	public final void showChannelsPanel() {
		// Clearing first stops an in-flight slide-out so the two animations do not fight.
		channelsContainer.clearAnimation();
		channelsContainer.animate()
				.setDuration(300)
				.translationX(0)
				.setInterpolator(new DecelerateInterpolator())
				.start();
	}

     /**
      * Places the panel directly right of the tabs and channels columns. For example, 200 + 600
      * puts its left edge at 800, and a width of 1120 then reaches 1920.
      */
     public final void slideProgramsIn() {
		if (!programsVisible) {
			programsContainer.clearAnimation();
			programsContainer.animate()
					.setDuration(300)
					.translationX(tabsWidth + channelsWidth)
					.setInterpolator(new DecelerateInterpolator())
					.start();
			programsVisible = true;
		}
	}

     public final void showTabsPanel() {
		tabsContainer.animate()
				.setDuration(300)
				.translationX(0)
				.start();
	}

     /**
      * Passes the event to hideTimer through triggerNow. With no timer configured this does
      * nothing.
      */
     public final void cancelHideTimer() {
		if (hideTimer != null) hideTimer.triggerNow();
	}

     /**
      * Needs the views from onCreateView and the player from onAttach. Live-data observers are
      * tied to the view lifecycle, so they stop when the view is destroyed.
      */
     public final void setupAdapters() {
		FragmentActivity activity = getActivity();
		final PlaybackManager controller = player.getController();

		// The same divider decoration instance is added to both the channel and program lists,
		// only on Lollipop or later.
		if (DeviceUtils.isLollipopOrLater()) {
			DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
			dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.layer_player_devider));
			channelsList.addItemDecoration(dividerDecoration);
			programsList.addItemDecoration(dividerDecoration);
		}

		// Channels
		channelsAdapter = new RendererAdapter();

		ChannelNavigator navigator = (ChannelNavigator) NavigatorStore.getInstance().getValue();
		// Sorting falls back to false when there is no navigator or it has no data source.
		boolean sorted = navigator != null && navigator.dataSource != null ? navigator.dataSource.isSorted() : false;
		final ChannelRenderer channelRenderer = new ChannelRenderer(PlaylistChannel.class, channelsAdapter, sorted);
		final BookmarkChannelRenderer bookmarkRenderer = new BookmarkChannelRenderer(channelsAdapter);
		channelsAdapter.registerRenderer(channelRenderer);
		channelsAdapter.registerRenderer(bookmarkRenderer);
		channelsAdapter.setListener(new RendererListener() {
			@Override
			public void onItemLongClick(Object entity, View view) {

			}

			@Override
			public void onItemClick(Object entity, View view) {
				PlaylistChannel channel = (PlaylistChannel) entity;

				// Because && binds tighter than ||, playback starts when the landscape flag is
				// set, or when the channel has neither a bookmark nor catchup. In other cases a
				// click only focuses the row, and the focus change loads its programs instead.
				if (!player.getController().hasBookmark(channel.channelId) && !channel.isCatchupEnabled() || isLandscape()) {
					startPlayback(channel);
				}

				requestFocusOn(view);
			}

			@Override
			public void onItemOptionsClicked(Object entity, View view) {
			}

			@Override
			public void onItemBound(Object entity, View view) {

			}

			@Override
			public void onItemFocusChange(Object entity, View view, boolean hasFocus, int position) {
				// Gaining focus opens the channel in the controller and schedules the program
				// load. Losing focus does nothing.
				if (hasFocus) {
					toggleBookmark((PlaylistChannel) entity);
				}
			}

		});
		channelsList.setAdapter(channelsAdapter);

		channelsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Progress is shown as position out of item count. Any exception here, such as no
				// child under the point, is printed and the progress stays unchanged.
				try {
					VerticalGridView lm = (VerticalGridView) recyclerView;
					int position = lm.getChildAdapterPosition(lm.findChildViewUnder(dx, dy));

					progressView.setProgressFromValues(position, channelsAdapter.getItemCount());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Programs
		programsAdapter = new RendererAdapter();
        // Live means airing now. Catchup needs the program to not be live and the active entry to
        // offer catchup for it. The current time comes from the controller's position, so
        // highlighting follows the playback position.
        programsSelector = new EpgProgramRenderer(EpgProgram.class, programsAdapter, new EpgProgramRenderer.PlaylistUrlChecker() {
            @Override
            public boolean isLive(EpgProgram program) {
                return program.isLiveNow();
            }

            @Override
            public boolean isCatchup(EpgProgram program) {
                return !program.isLiveNow() && controller.getActiveEntry().hasCatchupFor(program);
            }

            @Override
            public boolean hasNotification(EpgProgram program) {
                return controller.getBookmarks().isInCross(controller.getActiveEntry(), program);
            }

            @Override
            public long getCurrentTime() {
                return player.getController().getPosition();
            }
        });
		programsAdapter.registerRenderer(programsSelector);
		programsAdapter.setListener(new RendererListener() {
			@Override
			public void onItemClick(Object entity, View view) {
				EpgProgram program = (EpgProgram) entity;
				PlaylistChannel channel = player.getController().getActiveEntry();

				// There are three branches: a live program replays the channel live, a past, ended
				// program on a catchup channel starts a catchup session, and a future program
				// opens the reminder dialog. A past program without catchup falls through and does
				// nothing.
				if (program.isLiveNow()) {
                    NavigatorStore.setSource(listType);
                    player.onEntryChanged(channel, true, false);

				} else if (channel.isCatchupEnabled() && program.isPastAndEnded(channel)) {
                    player.onSessionStarted2(channel, program, true);

				} else if (program.isFuture()) {
					// Stops the auto-hide so the sidebar stays open behind the dialog.
					if (hideTimer != null) {
						hideTimer.cancel();
					}

					ActionCallback action = new ActionCallback() {
						@Override
						public void onSuccess() {
							// The dialog can finish after the fragment is detached, so both
							// callbacks return early in that case.
							if (!isAdded()) {
								return;
							}

							programsAdapter.notifyDataSetChanged();
							cancelHideTimer();
						}

						@Override
						public void onFailure() {
							if (!isAdded()) {
								return;
							}

							controller.getBookmarks().restart();
						}
					};

					player.onSessionEnded2(channel, program, false);

					// An existing notification is offered for removal. Otherwise the add dialog
					// receives the channel's sync id, name and logo resolved from the latest EPG
					// snapshot.
					if (controller.getBookmarks().isInCross(channel, program)) {
						NotificationEvent.confirmRemove(getActivity(), channel.channelConfig.name, program, action);
					} else {
						NotificationEvent.confirmAddNotification(getActivity(), channel.getSyncId(), channel.channelConfig.name, channel.resolveLogoUrl(controller.getBookmarks().getLiveData().getValue()), program, action);
					}
				}
			}

			@Override
			public void onItemOptionsClicked(Object entity, View view) {
			}

			@Override
			public void onItemLongClick(Object entity, View view) {
			}

			@Override
			public void onItemBound(Object entity, View view) {
			}

			@Override
			public void onItemFocusChange(Object entity, View view, boolean hasFocus, int position) {
				// Stores the program whether focus was gained or lost. restoreChannelFocus and
				// indexOfSelectedDay read this later.
				selectedChannel = (EpgProgram) entity;
			}
		});

		programsList.setAdapter(programsAdapter);

		// Days
		daysAdapter = new RendererAdapter();
		daysAdapter.registerRenderer(new EpgDaysRenderer(ProgramList.DayGroup.class, daysAdapter));
		daysList.setAdapter(daysAdapter);
		daysAdapter.setListener(new RendererListener() {
			@Override
			public void onItemOptionsClicked(Object entity, View view) {

			}

			@Override
			public void onItemLongClick(Object entity, View view) {

			}

			@Override
			public void onItemClick(Object entity, View view) {
				// Find first program starting after this day's start and select it
				ProgramList.DayGroup dayGroup = (ProgramList.DayGroup) entity;

				int selectedIndex = -1;
				for (int i = 0; i < programsAdapter.getItems().size(); i++) {
					EpgProgram program = (EpgProgram) programsAdapter.getItem(i);

					// The comparison is strict, so a program starting before the day's truncated
					// start is skipped. For a midnight day start, a 23:30 program from the
					// previous day is passed over and the first one after 00:00 is chosen. If none
					// is found, nothing moves.
					if (program.start > TimeFormatter.clearDayFields(dayGroup.getDayStart())) {
						selectedIndex = i;
						break;
					}

				}

				if (selectedIndex > -1) {
					programsList.setSelectedPosition(selectedIndex);
					programsHandler.sendMessage(programsHandler.obtainMessage(selectedIndex));
				}
			}

			@Override
			public void onItemBound(Object entity, View view) {

			}

			@Override
			public void onItemFocusChange(Object entity, View view, boolean hasFocus, int position) {

			}
		});

		// Each EPG snapshot goes to both channel renderers before the list redraws. When the
		// bookmarks report a single work item, the current entry is reloaded and the program panel
		// is refreshed.
		controller.getBookmarks().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
			@Override
			public void onChanged(EpgSnapshot2 epgSnapshot2) {
				channelRenderer.setEpgData(epgSnapshot2);
				bookmarkRenderer.setEpgData(epgSnapshot2);
				channelsList.getAdapter().notifyDataSetChanged();

				if (player.getController().getBookmarks().hasSingleWork()) {
					player.getController().reloadCurrent();
					hidePanelsIfIdle();
				}
			}
		});

		controller.getPlaylists().observe(getViewLifecycleOwner(), new Observer<List>() {
			@Override
			public void onChanged(List list) {
				// The list is cleared first, so a null list leaves the channels empty and skips
				// re-selection.
				channelsAdapter.clearItems();
				if (list != null) {
					channelsAdapter.addAll(list);
					player.getController().reloadCurrent();
					selectChannel(player.getController().getCurrentEntry());
					hidePanelsIfIdle();
				}
			}
		});

		NavigatorStore.getInstance().observe(getViewLifecycleOwner(), new Observer<ChannelNavigator>() {
			@Override
			public void onChanged(ChannelNavigator channelNavigator) {
				// The groups icon shows its active variant while the navigator holds a search
				// query.
				groupsButton.setImageDrawable(ContextCompat.getDrawable(ChannelListFragment.this.getActivity(), channelNavigator.hasSearchQuery() ? R.drawable.ic_player_tab_group_active : R.drawable.ic_player_tab_group));
			}
		});
	}

     public final void updateTabVisibility() {
		// Visibility is derived from the controller's isPlaying and isPaused states.
		boolean hasBookmarks = player.getController().isPlaying();
		boolean hasHistory = player.getController().isPaused();

		if (hasBookmarks || hasHistory) {
			bookmarksTab.setEnabled(true);
			historyTab.setEnabled(true);
			viewAllTab.setEnabled(false);
		}
		// All three tabs are hidden first, then shown again per flag. The view-all tab becomes
		// visible if either flag is set.
		viewAllTab.setVisibility(View.GONE);
		bookmarksTab.setVisibility(View.GONE);
		historyTab.setVisibility(View.GONE);

		// Bookmarks tab
		if (hasBookmarks) {
			bookmarksTab.setVisibility(View.VISIBLE);
			viewAllTab.setVisibility(View.VISIBLE);
		}

		// History tab
		if (hasHistory) {
			historyTab.setVisibility(View.VISIBLE);
			viewAllTab.setVisibility(View.VISIBLE);
		}

		viewAllTab.setOnClickListener(ChannelListFragment.this);
		bookmarksTab.setOnClickListener(ChannelListFragment.this);
		historyTab.setOnClickListener(ChannelListFragment.this);

		// Ends by applying the navigator's current source, which resets each tab's enabled and
		// focusable state and refilters the controller.
		setListType(NavigatorStore.getInstance().getValue().getSource());
	}

     /**
      * Returns false without doing any work when the landscape flag is set, or when the channel
      * has no cross id and no catchup; hidePanelsIfIdle then slides the panel out. True means a
      * task was started, and its outcome arrives later in onDone.
      */
     public boolean loadChannelsAndPrograms() {
		if (isLandscape()) {
			return false;
		}

		final PlaylistChannel channel = player.getController().getActiveEntry();

		final Long channelId = player.getController().getBookmarks().findCrossId(channel.channelId);

		if (channelId == null && !channel.isCatchupEnabled()) {
			return false;
		}

		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			// Shared between run, which fills it through the loader callback, and onDone, which
			// reads it.
			private ProgramList programList;

			@Override
			public void run() {
				EpgProgramLoader.loadPrograms(channelId, channel.getCatchupWindowMillis(), new EpgProgramLoader.ProgramCallback() {
					@Override
					public void onLoaded(PlaylistConfig config, StreamInfo streamInfo, ProgramList loadedPrograms) {
						programList = loadedPrograms;
					}
				});
			}

			@Override
			public void onDone() {
				PlaybackManager controller = player.getController();

				// A null or empty program list slides the programs panel out instead of showing
				// it.
				if (programList != null && programList.size() > 0) {
					channelIcon.loadIcon(channel.getDisplayName(), channel.resolveLogoUrl(controller.getBookmarks().getLiveData().getValue()));
					channelIcon.invalidate();
					programsAdapter.clearItems();
					programsAdapter.addAll(programList);

					daysAdapter.clearItems();
					daysAdapter.addAll(programList.getDayGroups());

					long time;
					ChannelNavigator navigator = (ChannelNavigator) NavigatorStore.getInstance().getValue();

					// For the channel the navigator is playing, the reference time is the
					// controller's playback position; for any other channel it is the current
					// time. findProgramAt picks the program at that time, and it becomes both the
					// selected row and selectedChannel.
					if (FileUtils.equalsNullSafe(channel, navigator.currentChannel)) {
						time = controller.getPosition();
					} else {
						time = BaseApplication.getCurrentTime();
					}

					EpgProgram current = programList.findProgramAt(time);
					selectedChannel = current;

					if (current != null) {

						int index = programsAdapter.positionOf(current);
						programsList.setSelectedPosition(index);
					}


					// This is a no-op if the panel is already visible, so the new rows simply
					// replace the old ones in place.
					slideProgramsIn();
				} else {
					slideProgramsOut();
				}
			}
		});

		return true;
	}

     public final void clearPrograms() {
		programsAdapter.clearItems();
	}

     public final void hideAllPanels() {
		hideTabsPanel();
		slideChannelsOut();
		slideProgramsOut();
	}

     /**
      * Focuses the remembered program, or row 0 if it is no longer in the adapter. With nothing
      * remembered, the list itself takes focus. The panel is marked as programs immediately, even
      * before the posted focus runs.
      */
     public final void restoreChannelFocus() {
	    if (selectedChannel != null) {
			programsHandler.sendMessage(programsHandler.obtainMessage(indexOfChannelInGroup(selectedChannel)));
        } else {
	        programsList.requestFocus();
		}

	    focusedPanel = PanelFocus.programs;
	}

     public final void selectLiveChannel() {
		PlaylistChannel currentChannel = player.getController().getCurrentEntry();
		selectChannel(currentChannel);
	}

     public final void focusSelectedDay() {
		// Marks the days panel as focused before the posted message runs.
		daysHandler.sendMessage(programsHandler.obtainMessage(indexOfSelectedDay()));
		focusedPanel = PanelFocus.days;
	}

     /**
      * Gives the channel's adapter position, falling back to 0 for a null channel, an empty list
      * or a channel not in the list, so focus lands on the first row.
      */
     public final int indexOfProgram(PlaylistChannel programs) {
		if (programs != null && channelsAdapter.getItems().size() > 0) {
			int index = channelsAdapter.positionOf(programs);

			if (index > -1) {
				return index;
			}
		}

		return 0;
	}

     /**
      * Matches on the day of the selected program's end, truncated by clearDayFields, against each
      * day group's start. A program running Monday 23:00 to Tuesday 01:00 therefore selects
      * Tuesday. With no match, or no selection, the result is 0.
      */
     public final int indexOfSelectedDay() {
		if (selectedChannel != null && daysAdapter != null) {
			for (int i = 0; i < daysAdapter.getItems().size(); i++) {
				ProgramList.DayGroup day = (ProgramList.DayGroup) daysAdapter.getItem(i);
				if (TimeFormatter.clearDayFields(selectedChannel.end) == TimeFormatter.clearDayFields(day.getDayStart())) {
					return i;
				}
			}
		}

		return 0;
	}

     /**
      * Has the same fallback-to-0 rule as indexOfProgram, but for the programs adapter.
      */
     public final int indexOfChannelInGroup(EpgProgram current) {
		if (current != null && programsAdapter.getItems().size() > 0) {
			int index = programsAdapter.positionOf(current);

			if (index > -1) {
				return index;
			}
		}

		return 0;
	}

     public final int indexOfCurrentChannel() {
	    PlaylistChannel currentChannel = player.getController().getActiveEntry();
		// Returns positionOf's result without a fallback. The wrap-around checks in handleKeyEvent
		// compare it with the first and last index.
		return channelsAdapter.positionOf(currentChannel);
    }

     /**
      * Snaps every panel off screen first, then animates only tabs and channels in. Programs stay
      * hidden until a load slides them in.
      */
     public final void showAllPanels() {
		resetPanelLayout();


		showTabsPanel();
		showChannelsPanel();
	}

     public final void resetPanelLayout() {
		// Jumps without animation. Programs sit at screenWidth, fully off the right edge, and are
		// sized to the leftover width computed in onCreate.
		tabsContainer.setTranslationX(-tabsWidth);
		channelsContainer.setTranslationX(-channelsWidth);
		programsContainer.setTranslationX(screenWidth);
		programsContainer.setLayoutParams(new FrameLayout.LayoutParams(programsWidth, FrameLayout.LayoutParams.MATCH_PARENT));
	}

     public final void focusCurrentChannel() {
		PlaylistChannel currentChannel = player.getController().getActiveEntry();
		// Uses the active entry, not the focused row, so this always returns focus to the channel
		// opened in the controller.
		channelsHandler.sendMessage(channelsHandler.obtainMessage(indexOfProgram(currentChannel)));
	}

     public final void hidePanelsIfIdle() {
		// Starts the EPG load for the active channel. If the load is declined, the programs panel
		// is slid out.
		if (!loadChannelsAndPrograms()) slideProgramsOut();
	}

     /**
      * Scrolls to the channel (row 0 if absent), posts focus to it and marks the channels panel as
      * focused.
      */
     public final void selectChannel(PlaylistChannel channel) {
		int index = indexOfProgram(channel);
		selectChannelAt(index);
		focusedPanel = PanelFocus.channels;
	}

	public final void requestFocusOn(View view) {
		// Temporarily allow focus in touch mode so the view can take focus
		if (view != null) {
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setFocusableInTouchMode(false);
		}
	}

     public boolean handleKeyEvent(final KeyEvent event) {
		// Only key-down events are handled, and only while attached. Returning true consumes the
		// key; false leaves it to the host and the grid's default navigation.
		if (!isAdded() || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		cancelHideTimer();

		// Routing depends on the id of whichever row or button currently holds focus.
		View focusedView = getActivity().getCurrentFocus();
		player.getController();

		if (focusedView != null) {
			switch (focusedView.getId()) {
				case R.id.root_program:
					switch (event.getKeyCode()) {
						// From a program row, LEFT returns to the channel list when programs own
						// focus, otherwise (coming from days) back into programs. RIGHT goes to
						// the days column, or to the close button.
						case KeyEvent.KEYCODE_DPAD_LEFT:
							if (focusedPanel == PanelFocus.programs) {
								focusCurrentChannel();
							} else {
								restoreChannelFocus();
							}
							return true;

						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if (focusedPanel == PanelFocus.programs) {
								focusSelectedDay();
							} else {
								closeButton.requestFocus();
							}
							return true;
					}
					break;

				case R.id.root_channel:
					switch (event.getKeyCode()) {
						case KeyEvent.KEYCODE_DPAD_UP:
							// Wrap around to the last channel
							if (indexOfCurrentChannel() == 0) {
								selectChannel((PlaylistChannel) channelsAdapter.getItem(channelsAdapter.getItemCount() - 1));
								focusCurrentChannel();
								return true;
							}
							break;

						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if (programsVisible) {
								restoreChannelFocus();
							} else {
								closeButton.requestFocus();
							}
							return true;

						case KeyEvent.KEYCODE_ENTER:
						case KeyEvent.KEYCODE_DPAD_CENTER:
							// Plays the channel under focus, which may differ from the active
							// entry.
							int position = channelsList.getChildAdapterPosition(focusedView);
							final PlaylistChannel channel = (PlaylistChannel) channelsAdapter.getItem(position);
							startPlayback(channel);
							return true;

						case KeyEvent.KEYCODE_DPAD_DOWN:
							// Wrap around to the first channel
							if (indexOfCurrentChannel() == channelsAdapter.getItemCount() - 1) {
								selectChannel((PlaylistChannel) channelsAdapter.getItem(0));
								focusCurrentChannel();
								return true;
							}
							break;
					}
					break;

				case R.id.tab_viewall:
				case R.id.tab_bookmarks:
				case R.id.tab_history:
				case R.id.button_controls:
				case R.id.button_live:
				case R.id.button_close:
					switch (event.getKeyCode()) {
						// From tabs and buttons, LEFT goes to the days column when programs are
						// shown, otherwise to the channel list.
						case KeyEvent.KEYCODE_DPAD_LEFT:
							if (programsVisible) {
								focusSelectedDay();
							} else {
								focusCurrentChannel();
							}
							return true;

						case KeyEvent.KEYCODE_DPAD_RIGHT:
							focusCurrentChannel();
							return true;
					}
					break;
			}
		}

		return false;
	}

     public final void startPlayback(final PlaylistChannel channel) {
	    // Records the tab and group in NavigatorStore before switching, so the navigator describes
	    // the list the channel was picked from.
	    NavigatorStore.setSource(listType);
	    NavigatorStore.setSearchQuery(groupName);
	    player.onEntryChanged(channel, true, false);
	}

     public final void setListType(PlaylistSource listType) {
		this.listType = listType;

		// The active tab is disabled and not focusable while the other two can be chosen. The
		// default branch covers the playlist source and any other value.
		switch (listType) {
			case local_bookmarks: {
				viewAllTab.setEnabled(true);
				bookmarksTab.setEnabled(false);
				historyTab.setEnabled(true);
				viewAllTab.setFocusable(true);
				bookmarksTab.setFocusable(false);
				historyTab.setFocusable(true);
				break;
			}

			case history: {
				viewAllTab.setEnabled(true);
				bookmarksTab.setEnabled(true);
				historyTab.setEnabled(false);
				viewAllTab.setFocusable(true);
				bookmarksTab.setFocusable(true);
				historyTab.setFocusable(false);
				break;
			}

			default:
				viewAllTab.setEnabled(false);
				historyTab.setEnabled(true);
				bookmarksTab.setEnabled(true);
				viewAllTab.setFocusable(false);
				bookmarksTab.setFocusable(true);
				historyTab.setFocusable(true);
				break;
		}

		final PlaybackManager controller = player.getController();
		// Applies the source and the current group filter to the controller's channel list.
		controller.addFiltered(listType, groupName);
	}

     public final void selectChannelAt(final int index) {
		// Scrolls first, then queues the focus request so the row exists when the handler looks it
		// up.
		channelsList.setSelectedPosition(index);
		channelsHandler.sendMessage(channelsHandler.obtainMessage(index));
	}

     @Override
     public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Fails fast with a message naming the host if it does not implement
			// PlaybackCallbacks.
			player = (PlaybackCallbacks) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement IPlayer");
		}
	}

     @SuppressLint("NewApi")
     @Override
	public void onClick(View view) {
		// Every click first passes through the hide timer.
		cancelHideTimer();

		switch (view.getId()) {
			// Top tabs
			case R.id.tab_viewall:
				setListType(PlaylistSource.playlist);
                break;
			case R.id.tab_bookmarks:
				setListType(PlaylistSource.local_bookmarks);
                break;
			case R.id.tab_history:
				setListType(PlaylistSource.history);
                break;

			case R.id.button_groups:
				final Context context = getActivity();

				// The timer is cancelled while the group dialog is open and triggered again once a
				// group is picked.
				if (hideTimer != null) {
					hideTimer.cancel();
				}

				ArrayList<String> groups = new ArrayList<>(player.getController().getStreamUrls());

				// Entry 0 is the upper-cased full-list label, followed by the controller's groups,
				// so choosing position 0 clears the group filter. For example, with groups [A, B],
				// position 2 sets groupName to B.
				groups.add(0, context.getString(R.string.full_list).toUpperCase());
				final String[] groupNames = groups.toArray(new String[groups.size()]);
				String title = context.getString(R.string.select_playlist_group);


				DialogHelper.showSingleChoiceWith(context, title, groupNames, new DialogHelper.ItemSelectListener() {
					@Override
					public void onItemSelected(int position, String item) {
						if (hideTimer != null) {
							hideTimer.triggerNow();
						}

						if (position == 0) {
							groupName = null;
						} else {
							groupName = groupNames[position];
						}

						// Reapplies the playlist source so the new group filter takes effect.
						setListType(PlaylistSource.playlist);
					}
				}, new AlertDialog.Builder(context, R.style.ThemeDialogPlayerMaterial));
                break;

			// A tap on the root outside the panels, or on the close button, asks the host to hide
			// the list panel.
			case R.id.root:
			case R.id.button_close:
				hideSidebar();
                break;

			case R.id.button_pip:
				hideSidebar();
				getHostActivity().enterPipMode();
                break;

			case R.id.button_live:
				selectLiveChannel();
                break;

			case R.id.button_controls: {
                player.getPosition();
                break;
            }
		}
	}

     public final boolean isLandscape() {
		return landscape;
	}

     @Override
     public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		final Context context = getActivity();

		// getDimensionPixelOffset truncates to whole pixels. The programs width is the remainder
		// after tabs and channels.
		screenWidth = DeviceUtils.getScreenWidth();
		tabsWidth = context.getResources().getDimensionPixelOffset(R.dimen.player_channels_tabs_width);
		channelsWidth = context.getResources().getDimensionPixelOffset(R.dimen.player_channels_list_width);
		programsWidth = (screenWidth - tabsWidth) - channelsWidth;
		handler = new Handler();
		programsVisible = false;

		landscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		ChannelNavigator navigator = (ChannelNavigator) NavigatorStore.getInstance().getValue();
		// Starts from the navigator's search query so the last chosen group is kept when the list
		// reopens.
		groupName = navigator.searchQuery;
	}

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_player_listchannels_tv, null);

		tabsContainer = (View) rootView.findViewById(R.id.container_tabs);
		channelsContainer = (View) rootView.findViewById(R.id.container_channels);
		programsContainer = (View) rootView.findViewById(R.id.container_programs);

		channelsList = (VerticalGridView) rootView.findViewById(R.id.recyclerview_listchannels);
		progressView = (ExtendedProgressView) rootView.findViewById(R.id.listchannels_progress);

		channelIcon = (IconChannelView) rootView.findViewById(R.id.icon_channel);
		programsList = (VerticalGridView) rootView.findViewById(R.id.recyclerview_listprograms);

		daysList = (VerticalGridView) rootView.findViewById(R.id.recyclerview_listprogramsdays);

		// Top tabs
		viewAllTab = (View) rootView.findViewById(R.id.tab_viewall);
		bookmarksTab = (View) rootView.findViewById(R.id.tab_bookmarks);
		historyTab = (View) rootView.findViewById(R.id.tab_history);

		groupsButton = (AppCompatImageButton) rootView.findViewById(R.id.button_groups);
		// The groups button is shown only when NavigatorStore reports playing.
		groupsButton.setVisibility(NavigatorStore.isPlaying() ? View.VISIBLE : View.GONE);

		closeButton = (ImageButton) rootView.findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
		groupsButton.setOnClickListener(this);
		rootView.findViewById(R.id.button_controls).setOnClickListener(this);
		rootView.findViewById(R.id.button_live).setOnClickListener(this);
		rootView.findViewById(R.id.button_pip).setOnClickListener(this);
		rootView.findViewById(R.id.root).setOnClickListener(this);

		TextView dateView = (TextView) rootView.findViewById(R.id.day);
		dateView.setText(TimeFormatter.formatWeekdayObject(BaseApplication.getCurrentTime()).toUpperCase());

		// The timer exists only for a positive delay. Seconds are multiplied by 1000L as a long,
		// e.g. 5 gives 5000 ms. The touch listeners are attached only in that case.
		if (AppPreferences.getHideDelaySeconds() > 0) {
			hideTimer = new Debouncer(AppPreferences.getHideDelaySeconds() * 1000L, new Debouncer.FireListener() {
				@Override
				public void onFire(int triggerCount, Object[] parameters) {
					hideSidebar();
				}
			});
			rootView.setOnTouchListener(touchListener);
			channelsList.setOnTouchListener(touchListener);
			programsList.setOnTouchListener(touchListener);
		}

		return rootView;
	}

     @Override
     public void onDestroyView() {
		super.onDestroyView();

		// Starts the slide-out animations on all three panels as the view is torn down.
		hideAllPanels();
	}

     @Override
     public void onPause() {
		super.onPause();

		((ActivityTouchBase) getActivity()).hideSystemUi();

		// Cancelled so the sidebar is not hidden while the fragment is paused.
		if (hideTimer != null) {
			hideTimer.cancel();
		}
	}

     @Override
     public void onResume() {
		super.onResume();

		((ActivityTouchBase) getActivity()).applyStatusBarStyle();

		// Passes the resume to the hide timer, as touches and clicks do.
		cancelHideTimer();
	}

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Create adapters
		setupAdapters();

		// Setup views
		updateTabVisibility();

		// Reset panel layout
		showAllPanels();
	}

     /**
      * The host owns the panel, so hiding goes through PlaybackActivity rather than this fragment.
      */
     public final void hideSidebar() {
		getHostActivity().hideListPanel();
	}

     public final PlaybackActivity getHostActivity() {
		return (PlaybackActivity) getActivity();
	}

     public final void toggleBookmark(final PlaylistChannel channel) {
		final PlaybackManager controller = player.getController();
		// Program rows are selectable only while the focused channel is the current entry.
		programsSelector.setSelectionEnabled(FileUtils.equalsNullSafe(channel, controller.getCurrentEntry()));

		// Focusing the channel that is already active returns here, so nothing is reopened or
		// reloaded.
		if (FileUtils.equalsNullSafe(channel, controller.getActiveEntry())) {
			return;
		}

		controller.openEntry(channel);
		// Dropping any pending runnable before posting means fast scrolling through channels
		// triggers a single program load, for the last channel focused.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(hideRunnable, 300);

	}
}
