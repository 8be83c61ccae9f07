/*
 * Shows the TV-home channel list, which a CatchupChannelsTask loads, and lets the user reorder it
 * and save that order to the database. In mode 1, the options screen's result picks export, sort
 * mode, or one of two view-model actions. In sort mode, onSortConfirm numbers the channels in
 * their current adapter order and writes them through the channel DAO. It then returns to normal
 * mode, reloads, and schedules a home channel update through HomeChannelPublisher. Only
 * PlaylistChannel items are clickable, and updateColumns shows an empty-list message when the
 * adapter has no items.
 */
package app.dashboard;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;

import android.os.Bundle;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import app.device.TvActivityContracts;

import app.epg.EpgCrossService;

import app.epg.task.CatchupChannelsTask;

import app.epg2.LoadState;
import app.settings.LayoutMode;

import app.database.DatabaseManager;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.task.ActionTask;

import app.garverio.HomeChannelPublisher;

import app.ui.adapter.BaseChannelAdapter;

public class SortableListFragment extends ChannelsFragment {

	public BaseChannelAdapter presenter;
	/**
	 * The launcher sends no input; the callback ignores a null result and acts only on ids 1 to 4.
	 */
	public ActivityResultLauncher<Void> resultLauncher = registerForActivityResult(new TvActivityContracts.OptionsEmptyContract(),
			new ActivityResultCallback<TvActivityContracts.ContractResult>(){

				@Override
				public void onActivityResult(TvActivityContracts.ContractResult result) {
					if(result==null)return;
					switch (result.actionId){
						case 1:
							if(BaseApplication.hasStoragePermission(getActivity())) exportPlaylist();
							else exportPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
							break;

						case 4:
							// Clears the leading PlaylistChannel items and switches to sort mode,
							// which onSortConfirm later saves and leaves.
							clearFirstItems(PlaylistChannel.class);
							setSortModeUse();
							break;

						case 3:
							viewModel.processItems();
							break;

						case 2:
							viewModel.updateItems();
							break;
					}
				}
			});

	public static SortableListFragment newInstance(){
		SortableListFragment fragment = new SortableListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}


	@Override
	public void onOptions() {
		if (getModeUse() == 1) {
			resultLauncher.launch(null);
		} else super.onOptions();
	}

	@Override
	public void reloadItems() {
		super.reloadItems();
		// Each reload also schedules an update of the published home channels.
		HomeChannelPublisher.scheduleChannelsUpdate(getActivity());
	}

	@Override
	public void updateColumns(LayoutMode layoutMode) {
		super.updateColumns(layoutMode);
		this.presenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);

		EpgCrossService crossService = viewModel.getItemList();
		crossService.loadPlaylistData(viewModel.getRootPlaylist(), -1L);
		presenter.setShowDetails(viewModel.hasEpgSource());
		presenter.setShowNumber(viewModel.isCatchupEnabled());
		presenter.setListener(crossService);
		presenter.setSelectedSet(getSelectedItems());
		// Checked after the presenter is configured; an adapter with zero items gets the
		// empty-list subtitle and the TV-home chapter text.
		if(getAdapter().size()==0){
			setSubtitle(getString(R.string.empty_list));
			setChapter(getString(R.string.tv_home_empty));
		}
	}

	@Override
	public void loadPlaylist(boolean force) {
		applyLoadState(LoadState.loading);
		CatchupChannelsTask task = viewModel.createTvHomeLoader(getActivity());

		asyncExecutor.execute(task);
	}

	@Override
	public void onSortConfirm() {
		// Does nothing unless sort mode is on.
		if(isSortModeUse()) {
			ActionTask.execute(new ActionTask.ActionTaskCallback(){
				@Override
				public void run() {
					// Reads the adapter's current order. Only PlaylistChannel entries are
					// numbered, from 1 with no gaps, so for [group, A, group, B], A gets 1 and B
					// gets 2. The whole list is then written in one updateList call.
					List items = mAdapter.unmodifiableList();
					List<PlaylistChannel> channels = new ArrayList<>();
					int position = 1;
					for(int i=0; i<items.size() ;i++){
						if(items.get(i) instanceof PlaylistChannel){
							PlaylistChannel channel = (PlaylistChannel) items.get(i);
							channel.tvHomeOrder = position;
							channels.add(channel);
							position++;
						}
					}
					DatabaseManager.getDatabase().getChannelDao().updateList(channels);
				}

				@Override
				public void onDone() {
					// Once the write finishes, a done toast shows, sort mode ends, the list
					// reloads with force true, and home channels are rescheduled.
					ToastExtended.showDone(getActivity());
					setNormalModeUse();
					loadPlaylist(true);
					HomeChannelPublisher.scheduleChannelsUpdate(getActivity());
				}
			});
		}
	}

	public boolean isSortEnabled() {
		return false;
	}

	@Override
	public boolean isItemClickable(Object item) {
		// An item of any other type cannot be clicked.
		return item instanceof PlaylistChannel;
	}


	@Override
	public void showGroupPicker() {
		ArrayList<String> groups = viewModel.getRootPlaylist().getGroupNames();
		// When the group names are null or empty, no picker is shown.
		if (groups == null || groups.isEmpty()) return;

		stringListLauncher.launch(new TvActivityContracts.StringListHolder(groups,getString(R.string.playlist_general)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the presenter field for PlaylistItem after the base onCreate has run.
		mCardPresenterSelector.setPresenter(PlaylistItem.class,presenter);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
