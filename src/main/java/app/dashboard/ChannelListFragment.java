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

	public ActivityResultLauncher<TvActivityContracts.ListHolder> resultLauncher = registerForActivityResult(new TvActivityContracts.OptionsItemContract(),
			new ActivityResultCallback<TvActivityContracts.ContractResult>(){
				@Override
				public void onActivityResult(TvActivityContracts.ContractResult result) {
					// A null result means the options screen closed without choosing an action.
					if(result==null)return;
					switch (result.actionId){
						case 1:
							viewModel.resetSelection();
							AppPreferences.setSelectionEnabled(viewModel.isSelectionEnabled());
							reload(false);
							break;

						case 3:
							viewModel.resetShowDetails();
							getPresenter(ChannelListFragment.this).setShowDetails(viewModel.isShowDetails());
							AppPreferences.setShowDetails(viewModel.isShowDetails());
							refreshAdapter();
							break;

						case 2:
							viewModel.resetShowNumber();
							getPresenter(ChannelListFragment.this).setShowNumber(viewModel.isShowNumber());
							AppPreferences.setShowNumber(viewModel.isShowNumber());
							refreshAdapter();
							break;

						case 20:
							// longValue carries the chosen ordinal for layout and sort actions; a
							// null value would throw on unboxing.
							int layout = result.longValue.intValue();
							AppPreferences.setLayoutMode(LayoutMode.fromOrdinal(layout));
							// A layout change rebuilds the rows through loadData rather than
							// reload.
							loadData(false);
							break;

						case 4:
							int order = result.longValue.intValue();
							// The new order is applied and reloaded before it is saved to
							// preferences.
							viewModel.setSortOrder(SortOrder.fromOrdinal(order));
							reload(false);
							AppPreferences.setSortOrder(viewModel.getSortOrder());
							break;

						case 7:
							// Export runs only with storage permission; otherwise the permission
							// request is sent instead.
							if(BaseApplication.hasStoragePermission(getActivity())) exportData();
                            else storagePermission.request("android.permission.WRITE_EXTERNAL_STORAGE");
				            break;

						case 9:
							viewModel.clearData();
							break;

						case 8:
							viewModel.reloadData();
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
	public void launchImport() {
		try{
			// The options screen opens only in mode 1; any exception, such as a failed cast of the
			// playlist value, is printed and swallowed.
			if (getModeUse() == 1) {
				resultLauncher
						.launch(new TvActivityContracts.ListHolder(((PlaylistCache)
								viewModel.getPlaylistLiveData().getValue()).getNames(), !viewModel.isSelectionEnabled(),null));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setupRows() {
		super.setupRows();
		// The presenter is taken from the selector after super.setupRows, so it must run after the
		// base setup.
		this.presenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);

		EpgCrossService crossService = viewModel.getEpgService();
		// -1L is passed as the second argument for the whole current playlist.
		crossService.loadPlaylistData(viewModel.getCurrentPlaylist(), -1L);

		presenter.setShowDetails(viewModel.isShowDetails());
		presenter.setShowNumber(viewModel.isShowNumber());
		// The EPG service is the presenter's listener, tying card events to EPG loading.
		presenter.setListener(crossService);
	}

	@Override
	public void loadData(boolean force) {
		setState(LoadState.loading);
		RecentChannelsTask task = viewModel.createRecentTask(getActivity());

		taskRunner.execute(task);
	}

	@Override
	public void showGroupDialog() {
		ArrayList<String> groups = viewModel.getCurrentPlaylist().getGroupTitles();
		// No dialog is shown when the playlist has no group titles.
		if (groups == null || groups.isEmpty()) return;

		dialogHost.show(new TvActivityContracts.StringListHolder(groups,getString(R.string.playlist_general)));
	}

	public static BaseChannelAdapter getPresenter(ChannelListFragment fragment) {
		return fragment.presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// presenter is still null unless setupRows ran before, so this may register null for
		// PlaylistItem.
		mCardPresenterSelector.setPresenter(PlaylistItem.class,presenter);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
