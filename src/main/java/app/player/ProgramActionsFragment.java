/*
 * Shows a channel's EPG programs as a guided-step list grouped under day headers, and loads them
 * through a PlaybackViewModel on a background executor. The model's program-list LiveData drives
 * the list: each update rebuilds the rows and focuses the program airing at the requested time.
 * The list has two modes that share one action list. In program mode, day headers have negative
 * ids and programs have their list index as id. In the day overview, the back entry comes first,
 * followed by one header per day. Key events and clicks switch between the modes. Clicking a
 * program opens a nested step to search for it or manage its notification.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.GuidedActionsStylist;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.util.ArgsTask;
import app.util.KeyEventDispatcher;

import app.epg2.ProgramList;

import app.channel.EpgProgram;
import app.channel.NotificationEvent;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.tv.actions.GuidedStepHelper;

import app.guidance.EpgProgramGuidance;
import app.guidance.GuidedOptionsBaseFragment;

import app.bookmarks.PlaybackViewModel;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import app.tv.base.TvBaseActivity;

import app.util3.ViewUtils;

import androidx.core.content.ContextCompat;

import app.callback.ActionCallback;
import app.callback.DoneCallback;

import androidx.fragment.app.FragmentActivity;

public class ProgramActionsFragment extends GuidedOptionsBaseFragment implements KeyEventDispatcher.KeyEventHandler {

	/**
	 * Single-thread executor that runs the load task submitted in onCreate.
	 */
	public ExecutorService selector;
	/**
	 * Source of the program list, channel and playlist LiveData; every lookup by action id goes
	 * through its current program list.
	 */
	public PlaybackViewModel repository;
	/**
	 * Action position in program mode that is saved when switching to the day overview and reused
	 * by restoreProgramList; -1 until a switch happens.
	 */
	public int selectedIndex;

	/**
	 * Nested step for one program, built only from the arguments set in newInstance; its listener
	 * runs after a notification is added or removed.
	 */
	public static class ProgramActionsStep extends GuidedOptionsBaseFragment {

		public DoneCallback listener;

		@Override
		public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
			Context context = getContext();
			EpgProgram program = (EpgProgram)getArguments().getSerializable("epg_program");

			actions.add(new GuidedAction.Builder(context)
				.id(1).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search)).title(R.string.search_playlistchannel).description(getArguments().getString("channel_name")).build()
			);

			actions.add(new GuidedAction.Builder(context)
				.id(2).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_search)).title(R.string.search_epgprogram).description(program.title).build()
			);

			// Notifications can only be managed for programs that have not started yet
			if(program.isFuture()) {
				// The flag chooses between the remove action (id 4) and the add action (id 3), so
				// only one of them is ever shown.
				if(getArguments().getBoolean("has_notification")){
					actions.add(new GuidedAction.Builder(context)
						.id(4).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_delete)).title(R.string.remove_notification).build()
					);
				}
				else{
					actions.add(new GuidedAction.Builder(context)
						.id(3).icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_new)).title(R.string.add_notification).build()
					);
				}
			}
		}

		@Override
		public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
			EpgProgram program = (EpgProgram)getArguments().getSerializable("epg_program");

			return new GuidanceStylist.Guidance(program.getTimeRange(),
				program.getTitleWithSuffix().toUpperCase(),
				getArguments().getString("channel_name"),
				ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_info)
			);
		}

		@Override
		public void onGuidedActionClicked(GuidedAction action) {
			// On success the step closes itself and then calls listener without a null check, so
			// setListener must be called before a confirmation can succeed; on failure the step
			// stays open.
			ActionCallback callback = new ActionCallback() {
				@Override
				public void onSuccess() {
					getParentFragmentManager().popBackStack();
					listener.onDone();
				}

				@Override
				public void onFailure() {
				}
			};

			EpgProgram program = (EpgProgram)getArguments().getSerializable("epg_program");

			// These ids match the ones assigned in onCreateActions.
			switch((int)action.getId()) {
				case 1:
					ActivityTvSearch.startSearch(this, getArguments().getString("channel_name"), 2);
					break;

				case 2:
					ActivityTvSearch.startSearch(this, program.title, 3);
					break;

				case 3:
					NotificationEvent.confirmAddNotification(getContext(), getArguments().getLong("channel_uid"), getArguments().getString("channel_name"), getArguments().getString("channel_icon"), program, callback);
					break;

				case 4:
					NotificationEvent.confirmRemove(getContext(), getArguments().getString("channel_name"), program, callback);
					break;
			}
		}

		public void setListener(DoneCallback listener) {
			this.listener = listener;
		}

		/**
		 * channelUid is unboxed by putLong, so it must not be null.
		 */
		public static ProgramActionsStep newInstance(String channelName, String channelIcon, Long channelUid, EpgProgram program, boolean hasNotification) {
			ProgramActionsStep step = new ProgramActionsStep();

			Bundle args = new Bundle();
			args.putString("channel_name", channelName);
			args.putString("channel_icon", channelIcon);
			args.putLong("channel_uid", channelUid);
			args.putSerializable("epg_program", program);
			args.putBoolean("has_notification", hasNotification);
			step.setArguments(args);

			return step;
		}

	}

	/**
	 * Styles rows by id: negative ids (day headers, back entry) are centered and yellow, while
	 * program rows get a status icon and colour.
	 */
	public class ProgramActionsStylist extends GuidedActionsStylist {

		@Override
		public void onBindViewHolder(GuidedActionsStylist.ViewHolder vh, GuidedAction action) {
			super.onBindViewHolder(vh, action);

			TextView titleView = vh.getTitleView();
			Context context = titleView.getContext();

			Integer iconResId = null;
			int colorResId = R.color.white_soft;

			// Negative ids are day headers or the back entry
			if(action.getId() < 0) {
				titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				colorResId = R.color.yellow_soft;
			}
			else {
				titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

				// A program row's id is its index in the program list, so the row can look up its
				// own program.
				ProgramList epg = repository.getPairData().getValue();

				if(epg != null) {
					EpgProgram entry = epg.get((int)action.getId());

					// The checks run in priority order: a program with a notification shows the
					// notification icon even if it is live, and a live program gets the live
					// colour only when it has no notification.
					if(repository.isFavorite(entry)) {
						iconResId = R.drawable.tv_guidedaction_notification_active;

						colorResId = R.color.white_soft;
					}
					else if(entry.isFuture()) {
						iconResId = R.drawable.tv_guidedaction_time_future;

						colorResId = R.color.white_soft;
					}
					else if(entry.isLiveNow()) {
						iconResId = R.drawable.tv_guidedaction_live;

						colorResId = R.color.tv_live;
					}
					else {
						iconResId = R.drawable.tv_guidedaction_time_past;

						colorResId = R.color.white_soft;
					}
				}
			}

			// Colours and icon are set on every bind, and the icon is cleared when none applies,
			// so a reused row never keeps its previous state.
			titleView.setTextColor(context.getResources().getColor(colorResId));
			vh.getDescriptionView().setTextColor(context.getResources().getColor(colorResId));
			vh.getIconView().setImageDrawable((iconResId != null)? ContextCompat.getDrawable(context, iconResId) : null);
		}

	}

	public class ProgramGuidanceStylist extends EpgProgramGuidance {

		/**
		 * Fills the details panel from the playlist and channel LiveData plus the focused program;
		 * the channel's url is shown as its name and its path is used as the icon source.
		 */
		public void bindDetails(EpgProgram item) {

			PlaylistConfig playlist = repository.getProgramData().getValue();

			if(playlist != null) {
				this.epgName.setText(playlist.name);
			}

			StreamInfo channel = repository.getChannelData().getValue();

			if(channel != null) {
				this.channelIcon.loadIcon(channel.url, channel.path);
				this.channelName.setText(channel.url);
			}

			if(item != null) {
				ViewUtils.setTextOrHide(this.day, item.getDayLabel());
				ViewUtils.setTextOrHide(this.time, item.getTimeRange());
				ViewUtils.setTextOrHide(this.title, item.title);
				ViewUtils.setTextOrHide(this.description, item.subtitle);
				ViewUtils.setTextOrHide(this.category, item.tags.tags.toUpperCase());
			}
			else {
				// With no program, the fields become invisible rather than gone, so the panel
				// keeps its layout.
				ViewUtils.setVisibleOrInvisible(this.day, false);
				ViewUtils.setVisibleOrInvisible(this.time, false);
				ViewUtils.setVisibleOrInvisible(this.title, false);
				ViewUtils.setVisibleOrInvisible(this.description, false);
				ViewUtils.setVisibleOrInvisible(this.category, false);
			}
		}

	}

	/**
	 * fromPlayer chooses the load source in onCreate, playlistId keys the view model, and time
	 * picks which program is focused first.
	 */
	public static ProgramActionsFragment newInstance(boolean fromPlayer, long playlistId, long time) {
		ProgramActionsFragment fragment = new ProgramActionsFragment();

		Bundle args = new Bundle();
		args.putBoolean("mode", fromPlayer);
		args.putLong("uid", playlistId);
		args.putLong("time", time);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int onProvideTheme() {
		return R.style.Theme_TV_GuidedStep;
	}

	@Override
	public void onAttach(Activity activity) {
		// Registration with the activity is what routes remote key presses to onKeyEventsKeyDown.
		super.onAttach(activity);

		if(activity instanceof TvBaseActivity) {
			((TvBaseActivity)activity).registerTvAction(this);
		}
	}

	@Override
	public void onDetach() {
		// Unregistering happens before super.onDetach, while getActivity still returns the
		// activity.
		FragmentActivity activity = getActivity();

		if(activity instanceof TvBaseActivity) {
			((TvBaseActivity)activity).unregisterTvAction(this);
		}

		super.onDetach();
	}

	@Override
	public boolean isKeyEventsVisible() {
		return true;
	}

	@Override
	public boolean onKeyEventsKeyDown(KeyEvent event) {
		int code = event.getKeyCode();

		if(code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_BACK){
			if(this.isBackActionFirst()) {
				this.restoreProgramList();
			}
		}
		else if(code == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if(!this.isBackActionFirst()) {
				this.focusNearestEntry();
			}
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 marks that no program-mode position has been saved yet.
		this.selectedIndex = -1;
		this.selector = Executors.newSingleThreadExecutor();

		this.repository = new PlaybackViewModel(getArguments().getLong("uid"));
		// Each new program list replaces all actions; an empty or null list shows the channel
		// alone with no rows.
		this.repository.getPairData().observe(this, new Observer<ProgramList>() {

			@Override
			public void onChanged(ProgramList value) {
				// The observer is bound to the fragment's lifecycle; the check stays for a late
				// delivery.
				if(!ProgramActionsFragment.this.isAdded()) {
					return;
				}

				if((value != null) && (value.size() > 0)) {
					setActions(buildChannelActions(value));
					// The focus falls on the program airing at the requested time, or -1 when none
					// is airing.
					setSelectedActionPosition(findIndexForTime(getArguments().getLong("time")));
				}
				else {
					StreamInfo channel = repository.getChannelData().getValue();

					String name = "";
					String logo = "";

					if(channel != null) {
						name = channel.url;
						logo = channel.path;
					}

					((ProgramGuidanceStylist)getGuidanceStylist()).showProgram(name, logo);

					setActions(new ArrayList<>());
				}
			}

		});

		// The "mode" flag picks the player-side source or the list-side source; both run on
		// selector, off the main thread.
		ArgsTask task = getArguments().getBoolean("mode") ? this.repository.createPlaybackSource() : this.repository.createListSource();

		this.selector.submit(task);
	}

	@Override
	public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
		actions.add(new GuidedAction.Builder(getContext())
			.title(R.string.loading).build()
		);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The guidance stylist exists only once the view is created; it then shows its loading
		// state until data arrives.
		super.onViewCreated(view, savedInstanceState);

		((ProgramGuidanceStylist)getGuidanceStylist()).showLoading();
	}

	@Override
	public void onGuidedActionFocused(GuidedAction action) {
		super.onGuidedActionFocused(action);

		ProgramList programs = this.repository.getPairData().getValue();
		// Day headers and the back entry have negative ids and bind null, which hides the details.
		EpgProgram program = (programs != null && action.getId() >= 0) ? programs.get((int)action.getId()) : null;

		((ProgramGuidanceStylist)getGuidanceStylist()).bindDetails(program);
	}

	@Override
	public void onGuidedActionClicked(GuidedAction action) {
		// -2147483647 is the id of the back entry in the day overview
		if(action.getId() == -2147483647L) {
			this.restoreProgramList();
		}
		else if(action.getId() >= 0) {
			// Program ids index the current list directly; the channel data must already be loaded
			// when a program is clicked.
			EpgProgram program = this.repository.getPairData().getValue().get((int)action.getId());
			StreamInfo stream = this.repository.getChannelData().getValue();

			ProgramActionsStep step = ProgramActionsStep.newInstance(stream.url, stream.path, stream.streamId, program, this.repository.isFavorite(program));
			step.setListener(new DoneCallback() {

				@Override
				public void onDone() {
					// After the step finishes, the repository task runs, then the clicked row is
					// found again by id and redrawn so its icon reflects the new notification
					// state.
					repository.executeTask(new DoneCallback() {

						@Override
						public void onDone() {
							selectedIndex = findActionPositionById(action.getId());

							notifyActionChanged(selectedIndex);
						}

					});
				}

			});

			GuidedStepHelper.showGuidedStep(getParentFragmentManager(), step);
		}
		else {
			// Any other negative id is a day header. In the overview, the program list returns
			// focused on that day's header; in program mode, the overview opens instead.
			if(this.isBackActionFirst()) {
				this.setActions(buildChannelActions(this.repository.getPairData().getValue()));
				this.setSelectedActionPosition(this.findActionPosition((int)action.getId()));
			}
			else {
				this.focusNearestEntry();
			}
		}
	}

	/**
	 * Linear search for an action id; returns -1 when there are no actions or the id is absent.
	 */
	public final int findActionPosition(int id) {
		List<GuidedAction> actions = getActions();

		if(actions != null) {
			int pos = 0;

			for(GuidedAction action : actions) {
				if(action.getId() == id) {
					return pos;
				}

				pos++;
			}
		}

		return -1;
	}

	/**
	 * Rebuilds program mode and focuses the position saved by focusNearestEntry or by the last
	 * finished step.
	 */
	public final void restoreProgramList() {
		this.setActions(buildChannelActions(this.repository.getPairData().getValue()));
		this.setSelectedActionPosition(this.selectedIndex);
	}

	@Override
	public GuidedActionsStylist onCreateActionsStylist() {
		return new ProgramActionsStylist();
	}

	@Override
	public GuidanceStylist onCreateGuidanceStylist() {
		return new ProgramGuidanceStylist();
	}

	// Day headers get negative ids (-1, -2, ...), programs their index in the program list
	public final List<GuidedAction> buildChannelActions(ProgramList programs) {
		FragmentActivity context = getActivity();
		List<GuidedAction> actions = new ArrayList<>();

		if(programs != null) {
			// Program ids run on across days. For example, days with 3 and 2 programs give ids -1,
			// 0, 1, 2, -2, 3, 4.
			int actionId = 0;
			int dayIndex = 1;

			for(ProgramList.DayGroup dayGroup : programs.getDayGroups()) {
				final GuidedAction dayAction = new GuidedAction.Builder(context)
					.id(-dayIndex).title(dayGroup.getDayLabel()).enabled(true).build();

				actions.add(dayAction);

				// Each group's programs are read from the repository's current list at the same
				// group position, so the list passed in is expected to be that one.
				ArrayList<EpgProgram> list = this.repository.getPairData().getValue().getDayGroups().get(dayIndex - 1).programs;

				dayIndex++;

				for(EpgProgram epgProgram : list) {
					actions.add(new GuidedAction.Builder(context)
						.id(actionId).icon(ContextCompat.getDrawable(context, R.drawable.lb_ic_guidedactions_item_chevron)).title(epgProgram.getTimeRange()).description(epgProgram.getTitleWithSuffix()).enabled(true).build()
					);

					actionId++;
				}
			}
		}

		return actions;
	}

	/**
	 * listIndex counts only program rows, so it tracks the program's list index while actionIndex
	 * counts every row. The result is an action position, or -1 if no program airs at time.
	 */
	public final int findIndexForTime(long time) {
		List<GuidedAction> actions = getActions();
		ProgramList programs = this.repository.getPairData().getValue();

		if(actions != null) {
			int listIndex = 0;
			int actionIndex = 0;

			for(GuidedAction action : actions) {
				if(action.getId() >= 0) {
					EpgProgram entry = programs.get(listIndex);

					if(entry.isAiring(time)) {
						return actionIndex;
					}

					listIndex++;
				}

				actionIndex++;
			}
		}

		return -1;
	}

	/**
	 * The back entry sits at position 0 and header -k at position k, so a header's absolute id
	 * equals its position here. For example, header -2 is at position 2.
	 */
	public final List<GuidedAction> buildBackActions() {
		FragmentActivity context = getActivity();
		List<GuidedAction> actions = new ArrayList<>();

		ProgramList epg = this.repository.getPairData().getValue();

		actions.add(new GuidedAction.Builder(context)
			.id(-2147483647L).title(R.string.back).enabled(true).build()
		);

		if(epg != null) {
			int groupId = -1;

			for(ProgramList.DayGroup dayGroup : epg.getDayGroups()) {
				actions.add(new GuidedAction.Builder(context)
					.id(groupId).title(dayGroup.getDayLabel()).enabled(true).build()
				);

				groupId--;
			}
		}

		return actions;
	}

	/**
	 * Leaves program mode for the overview and focuses the header of the day that holds the
	 * selected program.
	 */
	public final void focusNearestEntry() {
		List<GuidedAction> actions = getActions();
		int index = getSelectedActionPosition();
		int actionId;

		// Walk back to the day header of the selected program
		do {
			// When no header is found above the selection, or nothing is selected, position 0 is
			// used, which focuses the back entry.
			if(index < 0) {
				actionId = 0;
				break;
			}
			else if(actions.get(index).getId() < 0) {
				// A selected program under the second day (header -2) gives 2, its header's
				// position in the overview list.
				actionId = (int)Math.abs(actions.get(index).getId());
				break;
			}

			index--;
		}
		while(true);

		// The position is saved before the actions are replaced, so restoreProgramList can return
		// to it.
		this.selectedIndex = getSelectedActionPosition();

		this.setActions(buildBackActions());
		this.setSelectedActionPosition(actionId);
	}

	/**
	 * The back entry appears only as the first row of the overview, so its presence tells the two
	 * modes apart.
	 */
	public final boolean isBackActionFirst() {
		List<GuidedAction> actions = getActions();

		return actions != null && actions.size() > 0 && actions.get(0).getId() == -2147483647L;
	}

}
