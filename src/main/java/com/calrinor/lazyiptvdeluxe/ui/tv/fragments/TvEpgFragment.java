/*
 * Shows the channels of one EPG source as a two-column leanback grid, keyed by the source id
 * stored in the fragment arguments. onCreate builds the view model for that id, an EpgRefresher,
 * and the presenter used for StreamInfo cards. onViewCreated then observes the source config for
 * the title, the channel list for the grid items, background work tagged EpgParseWork, and the
 * refresher's snapshots, which redraw the grid. The options screen opens from onOptions or the
 * right edge, and its result is passed to EpgActionsFragment2 with the current config before the
 * channel list is reloaded.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.List;

import androidx.work.WorkInfo;

import androidx.lifecycle.Observer;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.device.TvActivityContracts;

import app.epg.EpgRefresher;
import app.epg.EpgSnapshot2;

import app.epg2.LoadState;
import app.epg2.TagList;

import app.ui.adapter.OptionPresenter;

import app.util3.StringUtils;
import app.util3.WorkStateUtils;

import app.bookmarks.EpgViewModel;

import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.options.EpgActionsFragment2;

import androidx.leanback.widget.DiffCallback;

import app.callback.DoneCallback;

/**
 * Grid of the channels of one EPG source.
 */
public class TvEpgFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {
    /**
     * Opens the options screen for the current source config; it is registered in the constructor
     * because registerForActivityResult must be called before the fragment is created.
     */
    public ActivityResultLauncher<PlaylistConfig> epgActionLauncher;

    public EpgViewModel epgViewModel;

    public OptionPresenter epgCardPresenter;

    /**
     * Supplies EPG snapshots to the card presenter; it gets the current channel tags on every list
     * load, is stopped in onPause and resumed in onResume.
     */
    public EpgRefresher epgSyncState;

    public TvEpgFragment() {
        super();
        epgActionLauncher = registerForActivityResult(new TvActivityContracts.OptionsObjectContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
            @Override
            public void onActivityResult(TvActivityContracts.ContractResult data) {
                // A null result means the options screen closed without choosing an action, so
                // nothing runs.
                if (data == null) return;
                // The action is applied to the config currently held in the view model's LiveData;
                // the channel list is reloaded only after the action reports done.
                EpgActionsFragment2.runAction(getActivity(), data, epgViewModel.getEpgLiveData().getValue(), new DoneCallback() {
                    @Override
                    public void onDone() {
                        epgViewModel.loadChannelList();
                    }
                });
                // Action id 2 also redraws the grid immediately, without waiting for that reload.
                if (data.actionId == 2) {
                    refreshAdapter();
                }
            }
        });
    }

    public static EpgRefresher getEpgSyncState(TvEpgFragment fragment) {
        return fragment.epgSyncState;
    }

    public static EpgViewModel getEpgViewModel(TvEpgFragment fragment) {
        return fragment.epgViewModel;
    }

    /**
     * onCreate reads the source id back from the epgsid argument, so the fragment has to be
     * created through this method.
     */
    public static TvEpgFragment newInstance(long sourceId) {
        TvEpgFragment fragment = new TvEpgFragment();
        Bundle argument = new Bundle();
        argument.putLong("epgsid", sourceId);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onSortConfirm() {
        // ignore
    }

    @Override
    public void onLeftEdge() {
        // ignore
    }

    @Override
    public void onRightEdge() {
        // Moving past the right edge of the grid opens the options screen.
        onOptions();
    }

    @Override
    public void onBackPressed() {
        // ignore
    }

    @Override
    public boolean isItemClickable(Object item) {
        return true;
    }

    /**
     * loading shows the loading text; ready shows the view model's status description, falls back
     * to the no-data text when that is empty, and updates the chapter badge. Any other state sets
     * the subtitle from the empty string.
     */
    public void showState(LoadState state) {
        String name = "";
        switch (state) {
            case loading:
                name = getActivity().getString(R.string.loading);
                break;
            case ready:
                name = epgViewModel.describeEpgStatus(getActivity());
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.no_data);
                }
                setChapterWithBadge();
                break;
        }
        setSubtitle(StringUtils.normalize(name));
    }

    @Override
    public void onOptions() {
        // The current config, possibly null before it loads, goes to the options contract; the
        // result returns to the constructor's callback.
        epgActionLauncher.launch(epgViewModel.getEpgLiveData().getValue());
    }

    @Override
    public void onRefresh() {
        epgViewModel.loadChannelList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareEntranceTransition();
        // Items match only by streamId, and areContentsTheSame always returns false, so every
        // matched item is rebound on each list update.
        mDiffCallback = new DiffCallback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // Items that are not both StreamInfo never match, so they are removed and inserted
                // again on each update.
                if (oldItem instanceof StreamInfo && newItem instanceof StreamInfo) {
                    return ((StreamInfo) oldItem).streamId == ((StreamInfo) newItem).streamId;
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return false;
            }
        };

        // The refresher has to exist before the presenter is given it; registering the presenter
        // for StreamInfo makes every channel card in this grid use it.
        epgSyncState = new EpgRefresher();
        epgCardPresenter = new OptionPresenter(getActivity(), null);
        epgCardPresenter.setOptionFragment(epgSyncState);
        mCardPresenterSelector.setPresenter(StreamInfo.class, epgCardPresenter);

        // Requires the epgsid argument set by newInstance.
        epgViewModel = new EpgViewModel(getArguments().getLong("epgsid"));
        setCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        epgSyncState.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        epgSyncState.getLiveDataOrRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes finished work records from the WorkManager database before the EpgParseWork
        // observer below starts reading work states.
        getWorkManager().pruneWork();
        setColumns(2);

        epgViewModel.getEpgLiveData().observe(getViewLifecycleOwner(), new Observer<PlaylistConfig>() {
            @Override
            public void onChanged(PlaylistConfig value) {
                if (value != null) {
                    setTitle(value.name);
                }
            }
        });

        // Each new list fills the grid, hands its tags to the refresher, marks the state ready and
        // starts the entrance transition prepared in onCreate.
        epgViewModel.getChannelListData().observe(getViewLifecycleOwner(), new Observer<TagList>() {
            @Override
            public void onChanged(TagList moduleList) {
                setItems(moduleList);
                epgSyncState.setSource(moduleList.toTags());
                showState(LoadState.ready);
                startEntranceTransitionDelayed();
            }
        });

        // The LiveData fires for any work tagged EpgParseWork, so each change is narrowed to the
        // tag EpgParseWork followed by this config's sync id. While that job is enqueued or
        // running the grid is redrawn; once it has succeeded the channel list is reloaded, which
        // feeds the list observer above.
        getWorkManager().getWorkInfosByTagLiveData("EpgParseWork").observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> data) {
                PlaylistConfig syncEntity = epgViewModel.getEpgLiveData().getValue();
                // Work changes are ignored until the source config has loaded, since the
                // per-source tag needs its sync id.
                if (syncEntity != null) {
                    if (WorkStateUtils.findStateByTag("EpgParseWork" + syncEntity.getSyncId(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING) != null) {
                        showState(LoadState.ready);
                        refreshAdapter();
                    }
                    if (WorkStateUtils.findStateByTag("EpgParseWork" + syncEntity.getSyncId(), WorkInfo.State.SUCCEEDED) != null) {
                        epgViewModel.loadChannelList();
                    }
                }
            }
        });

        epgSyncState.getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 value) {
                refreshAdapter();
            }
        });

        // Initial placeholders: the source name replaces the title once the config loads, and
        // showState(ready) replaces the loading subtitle once the list arrives.
        setTitle(getString(R.string.epg));
        setChapter(getString(R.string.epg_full));
        showState(LoadState.loading);
    }
}
