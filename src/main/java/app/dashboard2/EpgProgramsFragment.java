/*
 * Lists the channels of one EPG source and keeps that list current. An activity-scoped
 * EpgViewModel, keyed by the source id from newInstance, supplies the source config for the
 * action-bar title and the channel list for the rows. Each new list also goes to an EpgRefresher,
 * whose snapshots feed the row renderer. Work infos tagged EpgParseWork trigger a reload once this
 * source's parse succeeds, and onStateChanged maps loading, ready and error onto subtitle, warning
 * and refresh-indicator changes.
 */
package app.dashboard2;

import app.menu.SearchMenuHelper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;

import java.util.List;

import app.epg.EpgRefresher;
import app.epg.EpgSnapshot2;

import app.epg2.LoadState;
import app.epg2.TagList;

import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.ui.renderer.EpgRenderer2;

import app.recycler.RendererAdapter;
import app.recycler.RendererListener;

import app.bookmarks.EpgViewModel;
import app.bookmarks.ViewModelFactory;

import androidx.lifecycle.Observer;

import app.util3.WorkStateUtils;

import androidx.work.WorkInfo;

public class EpgProgramsFragment extends SearchableListFragment implements LoadState.LoadStateListener
{
	/**
	 * Created in onCreate, stopped in onPause and refreshed in onResume; its snapshots reach
	 * programAdapter through the observer added in onViewCreated.
	 */
	public EpgRefresher workController;
	public EpgViewModel epgViewModel;
	public EpgRenderer2 programAdapter;

	public static EpgProgramsFragment newInstance(long sourceId)
	{
		EpgProgramsFragment f = new EpgProgramsFragment();
		Bundle args = new Bundle();
		args.putLong("id_epg", sourceId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onStateChanged(LoadState state)
	{
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

		switch (state)
		{
			case loading -> {
				ab.setSubtitle(R.string.loading);
				hideList();
				startRefreshing();
			}
			case ready -> {
				ab.setSubtitle(epgViewModel.describeEpgStatus(getActivity()));
				if (epgViewModel.hasChannelList()) // has loaded status
				{
					hideWarning();
				}
				else
				{
					showWarningText(R.string.no_data);
				}

				// While this source's parse work is running the refresh indicator stays on;
				// isParseRunning itself also switches the indicator.
				if (!isParseRunning())
				{
					stopRefreshing();
				}

				getActivity().invalidateOptionsMenu();
			}
			case error -> {
				showWarningText(R.string.toast_error_processing);
				stopRefreshing();
			}
		}
	}

	@Override
	public String getSearchableText(Object item)
	{
		// The search filter matches on the stream url; any other item type yields an empty string.
		return item instanceof StreamInfo ? ((StreamInfo) item).url : "";
	}

	/**
	 * Must run before the snapshot observer in onViewCreated, since it creates programAdapter,
	 * which that observer uses.
	 */
	public final void setupObservers()
	{
		RendererAdapter adapter = getAdapter();
		programAdapter = new EpgRenderer2(StreamInfo.class, adapter);
		adapter.registerRenderer(programAdapter);

		adapter.setListener(new RendererListener()
		{
			@Override
			public void onItemFocusChange(Object item, View view, boolean focused, int position)
			{
			}

			@Override
			public void onItemBound(Object item, View view)
			{
			}

			@Override
			public void onItemLongClick(Object item, View view)
			{
			}

			@Override
			public void onItemOptionsClicked(Object item, View view)
			{
			}

			@Override
			public void onItemClick(Object item, View view)
			{
				StreamInfo streamInfo = (StreamInfo) item;
				ActivityTouchEpgPrograms.launch(getActivity(), streamInfo.streamId, null);
			}
		});

		setLayoutManager(new LinearLayoutManager(getActivity()));

		long id = getArguments().getLong("id_epg");
		// Scoped to the activity, so the model and its selected position outlive this fragment's
		// view; the factory receives the source id.
		ViewModelProvider provider = new ViewModelProvider(getActivity(), new ViewModelFactory(id));
		epgViewModel = provider.get(EpgViewModel.class);

		epgViewModel.getEpgLiveData().observe(getViewLifecycleOwner(), new Observer<PlaylistConfig>()
		{
			@Override
			public void onChanged(PlaylistConfig playlistConfig)
			{
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(playlistConfig.name);
			}
		});

		showLoading();
		epgViewModel.getChannelListData().observe(getViewLifecycleOwner(), new Observer<TagList>()
		{
			@Override
			public void onChanged(TagList tags)
			{
				// Restores the saved row position with the new items and gives the tags to the
				// refresher so its snapshots cover this list.
				setItems(tags, epgViewModel.getSelectedPosition());
				workController.setSource(tags.toTags());
				showReady();
			}
		});

		// Reload the list once the parse work of the current source has succeeded
		BaseApplication.getDatabase().getWorkInfosByTagLiveData("EpgParseWork").observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>()
		{
			@Override
			public void onChanged(List<WorkInfo> entries)
			{
				// Work infos for every source arrive here, so only this source's tag, EpgParseWork
				// plus its sync id, is checked. Only a succeeded parse reloads the list, while the
				// ready state and data refresh follow every change once the source is known.
				PlaylistConfig source = epgViewModel.getEpgLiveData().getValue();
				if (source != null)
				{
					if (WorkStateUtils.findStateByTag("EpgParseWork" + source.getSyncId(), WorkInfo.State.SUCCEEDED) != null)
					{
						epgViewModel.loadChannelList(); // refresh epg program list
					}
					showReady();
					notifyDataChanged();
				}
			}
		});
	}

	/**
	 * Returns true only when the lookup for this source's parse work yields RUNNING; any other
	 * result, ENQUEUED included, returns false and stops the indicator. With no source loaded yet
	 * it returns false without touching the indicator.
	 */
	public boolean isParseRunning()
	{
		PlaylistConfig source = epgViewModel.getEpgLiveData().getValue();
		if (source != null)
		{
			if (WorkStateUtils.findStateByTag("EpgParseWork" + source.getSyncId(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING) == WorkInfo.State.RUNNING)
			{
				startRefreshing();
				return true;
			}

			stopRefreshing();
		}

		return false;
	}

	public void reloadEpg()
	{
		epgViewModel.loadChannelList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		workController = new EpgRefresher();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_touch_search, menu);
		initSearchMenu(menu);
		SearchMenuHelper.setIconsVisible(menu, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupObservers();

		if (workController != null)
		{
			workController.getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>()
			{
				@Override
				public void onChanged(EpgSnapshot2 source2)
				{
					// Each snapshot replaces the renderer's EPG data and redraws the rows.
					programAdapter.setEpgSource(source2);
					notifyAdapterChanged();
				}
			});
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		workController.stop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		workController.getLiveDataOrRefresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves getSpanCount() as the selected position, which the channel list observer passes to
		// setItems when the list is next delivered.
		epgViewModel.setSelectedPosition(getSpanCount());
	}
}
