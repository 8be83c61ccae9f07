/*
 * Shows the general playlist as a channel grid and routes choices made on an options screen back
 * into view-model flags, saved preferences and a rebuild or reload of the list. When getModeUse()
 * returns 1, onOptions launches resultLauncher, and its callback acts on the returned action id.
 * updateColumns must run after the base class has filled mCardPresenterSelector, because it reads
 * the PlaylistItem presenter from it into the presenter field that the callback later reaches
 * through getPresenter. loadPlaylist sets the loading state and then runs a RecentChannelsTask on
 * asyncExecutor.
 */
package app.dashboard;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;

import android.os.Bundle;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.fragments.ChannelsFragment;

import java.util.ArrayList;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.epg.EpgCrossService;

import app.epg2.PlaylistCache;
import app.epg2.LoadState;

import app.settings.SortOrder;
import app.settings.LayoutMode;

import app.ui.adapter.BaseChannelAdapter;

import app.channel.PlaylistItem;

import app.epg.task.RecentChannelsTask;

public class ChannelListFragment extends ChannelsFragment {

	/**
	 * Handles the option picked on the options screen; a null result is ignored, and an action id
	 * with no case does nothing.
	 */
	public ActivityResultLauncher<TvActivityContracts.ListHolder> resultLauncher = registerForActivityResult(new TvActivityContracts.OptionsItemContract(),
			new ActivityResultCallback<TvActivityContracts.ContractResult>(){
				@Override
				public void onActivityResult(TvActivityContracts.ContractResult result) {
					if(result==null)return;
					switch (result.actionId){
						case 1:
							// Flips the selection flag, then saves the view model's local-mode
							// value as the selection preference and rebuilds the items with false.
							viewModel.toggleSelectionEnabled();
							AppPreferences.setSelectionEnabled(viewModel.isLocalMode());
							buildItems(false);
							break;

						case 3:
							// After the toggle, the presenter and the saved preference both take
							// hasEpgSource(), then the adapter is refreshed.
							viewModel.toggleHiddenFlag();
							getPresenter(ChannelListFragment.this).setShowDetails(viewModel.hasEpgSource());
							AppPreferences.setShowDetails(viewModel.hasEpgSource());
							refreshAdapter();
							break;

						case 2:
							// After the toggle, the presenter's number display and its preference
							// both take isCatchupEnabled(), then the adapter is refreshed.
							viewModel.toggleSortedFlag();
							getPresenter(ChannelListFragment.this).setShowNumber(viewModel.isCatchupEnabled());
							AppPreferences.setShowNumber(viewModel.isCatchupEnabled());
							refreshAdapter();
							break;

						case 20:
							// longValue carries a LayoutMode ordinal; for example, 1 is saved as
							// LayoutMode.fromOrdinal(1), and then the playlist is reloaded.
							int layout = result.longValue.intValue();
							AppPreferences.setLayoutMode(LayoutMode.fromOrdinal(layout));
							loadPlaylist(false);
							break;

						case 4:
							int order = result.longValue.intValue();
							viewModel.setSortOrder(SortOrder.fromOrdinal(order));
							// Items are rebuilt in the new order before the order, read back from
							// the view model, is saved.
							buildItems(false);
							AppPreferences.setSortOrder(viewModel.getSortOrder());
							break;

						case 7:
							// Without storage permission, export does not run here; the
							// write-storage permission request is launched instead.
							if(BaseApplication.hasStoragePermission(getActivity())) exportPlaylist();
                            else exportPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
				            break;

						case 9:
							viewModel.processItems();
							break;

						case 8:
							viewModel.updateItems();
							break;

					}
				}
			});

	public BaseChannelAdapter presenter;

	public static ChannelListFragment newInstance(){
		ChannelListFragment fragment = new ChannelListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onOptions() {
		try{
			// Only mode 1 opens the custom options screen; any other mode uses the base options.
			// The launch passes the current playlist value cast to PlaylistCache and the negated
			// local-mode flag. Any exception thrown here, a failed cast included, is printed and
			// not rethrown.
			if (getModeUse() == 1) {
				resultLauncher
						.launch(new TvActivityContracts.ListHolder(((PlaylistCache)
								viewModel.getPlaylistLiveData().getValue()), !viewModel.isLocalMode(),null));
			} else super.onOptions();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void updateColumns(LayoutMode layoutMode) {
		super.updateColumns(layoutMode);
		// This relies on super.updateColumns having already set up the selector's PlaylistItem
		// presenter.
		this.presenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);

		EpgCrossService crossService = viewModel.getItemList();
		// The cross service is loaded with the root playlist and -1L before it is attached as the
		// presenter's listener.
		crossService.loadPlaylistData(viewModel.getRootPlaylist(), -1L);

		presenter.setShowDetails(viewModel.hasEpgSource());
		presenter.setShowNumber(viewModel.isCatchupEnabled());
		presenter.setListener(crossService);
	}

	@Override
	public void loadPlaylist(boolean force) {
		applyLoadState(LoadState.loading);
		RecentChannelsTask task = viewModel.createGeneralPlaylistLoader(getActivity());

		asyncExecutor.execute(task);
	}

	@Override
	public void showGroupPicker() {
		ArrayList<String> groups = viewModel.getRootPlaylist().getGroupNames();
		// When the group names are null or empty, no picker is shown.
		if (groups == null || groups.isEmpty()) return;

		stringListLauncher.launch(new TvActivityContracts.StringListHolder(groups,getString(R.string.playlist_general)));
	}

	/**
	 * Lets the anonymous result callback reach the enclosing fragment's presenter field.
	 */
	public static BaseChannelAdapter getPresenter(ChannelListFragment fragment) {
		return fragment.presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the presenter field for PlaylistItem in the selector after the base onCreate
		// has run.
		mCardPresenterSelector.setPresenter(PlaylistItem.class,presenter);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
