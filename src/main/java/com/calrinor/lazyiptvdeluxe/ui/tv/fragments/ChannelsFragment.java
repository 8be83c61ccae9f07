/*
 * Shows one playlist's channels in a TV vertical grid, with views for all channels, a single group
 * and local bookmarks. onCreate builds the view model from the "playlistid" argument, the action
 * router and a single-thread executor. onViewCreated attaches observers and starts the first load,
 * which runs on that executor. When the playlist list changes, buildItems fills the grid. The
 * shared field currentFolder decides which playlist is shown, titled and played. Option screens
 * return their results through the launcher fields, which are registered as the fragment is
 * constructed.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.util.UrlChecker;

import app.epg2.LoadState;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;

import app.settings.BookmarkSource;
import app.settings.CheckStatus;
import app.settings.LayoutMode;
import app.settings.SortOrder;
import app.settings.StartScreen;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.SyncRecord;

import app.ui.adapter.BaseSelectionAdapter;

import app.util3.StringUtils;

import app.bookmarks.PlaylistViewModel2;

import app.playback.PlaylistSource;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.refresh.RefreshMap;

import app.tv.actions.FragmentActionRouter;
import app.tv.base.TvBaseActivity;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.options.ChannelOptionsFragment;
import app.options.GroupOperationsFragment;

import app.parentcontrol.ParentControlManager;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.epg.task.EpgUpdateTask;

import app.menu.FolderItem;

import app.callback.Callback;
import app.callback.DoneCallback;
import app.callback.ActionCallback;

/**
 * Gets search, sort, options, refresh, edge and back callbacks from the grid base class, and its
 * own item clicks; onCreate registers this instance for both.
 */
public class ChannelsFragment extends FragmentTvVerticalGrid
        implements FragmentTvVerticalGrid.GridCallback, OnItemViewClickedListener {

    // action ids are the ones returned by the options screen
    public ActivityResultLauncher<TvActivityContracts.ListHolder> optionsListLauncher = registerForActivityResult(new TvActivityContracts.OptionsListContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult pReturn) {
            // A null result leaves all state untouched.
            if (pReturn == null) return;
            // Each action id changes one setting; ids not listed here have no effect.
            switch (pReturn.actionId) {
                case 1:
                    viewModel.toggleSelectionEnabled();
                    // Turning selection on or off rebuilds the whole item list, not just the
                    // cards.
                    buildItems(false);
                    break;

                case 2:
                    viewModel.toggleSortedFlag();
                    channelPresenter.setShowNumber(viewModel.isCatchupEnabled());
                    refreshAdapter();
                    break;

                case 3:
                    viewModel.toggleHiddenFlag();
                    channelPresenter.setShowDetails(viewModel.hasEpgSource());
                    refreshAdapter();
                    break;

                case 20:
                    // longValue carries the layout mode's ordinal; the columns change and the
                    // playlist reloads only after setItemSort reports it is done.
                    final LayoutMode layoutMode = LayoutMode.fromOrdinal(pReturn.longValue.intValue());
                    viewModel.setItemSort(layoutMode, new DoneCallback() {
                        @Override
                        public void onDone() {
                            updateColumns(layoutMode);
                            loadPlaylist(false);
                        }
                    });
                    break;


                case 4:
                    // Here longValue carries a SortOrder ordinal, and the list is rebuilt in the
                    // new order.
                    int sortOrderOrdinal = pReturn.longValue.intValue();
                    viewModel.setSortOrder(SortOrder.fromOrdinal(sortOrderOrdinal));
                    buildItems(false);
                    break;


                case 5:
                    setGroupModeUse();
                    break;

                case 6:
                    // On success, a done toast is shown and the playlist reloads without forcing;
                    // on failure, only a dashboard refresh event is registered.
                    viewModel.startPlaylistService(getActivity(), new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            ToastExtended.showDone(getActivity());
                            loadPlaylist(false);
                        }

                        @Override
                        public void onFailure() {
                            RefreshManager.register(RefreshEvent.refreshDashboard);
                        }
                    });
                    break;


                case 8:
                    viewModel.updateItems();
                    break;

                case 9:
                    viewModel.processItems();
                    break;

                case 7:
                    // Export needs storage permission; without it the permission is requested, and
                    // exportPermissionLauncher exports once it is granted.
                    if (BaseApplication.hasStoragePermission(getActivity())) {
                        exportPlaylist();
                    } else {
                        exportPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    break;

                case 10:
                    clearFirstItems(PlaylistChannel.class);
                    // Enters sort mode; onSortConfirm later saves the order the user arranged.
                    setSortModeUse();
                    break;

                case 21:
                    viewModel.setHiddenGroups(pReturn.names);
                    break;
            }
        }
    });

    /**
     * Takes no input; its result goes to GroupOperationsFragment through performOptionsAction.
     */
    public ActivityResultLauncher<Void> commandLauncher = registerForActivityResult(new TvActivityContracts.OptionsContract101Alt(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {
                @Override
                public void onActivityResult(TvActivityContracts.ContractResult pReturn) {
                    performOptionsAction(pReturn);
                }
            });

    public ActivityResultLauncher<TvActivityContracts.StringListHolder> stringListLauncher = registerForActivityResult(new TvActivityContracts.OptionsStringListContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult pReturn) {
            // Group picker result: index 0 returns to the root view, any other index opens the
            // group named in pReturn.string.
            if (pReturn != null) {
                long groupIdx = pReturn.longValue.longValue();
                if (groupIdx == 0)
                    currentFolder = FolderItem.root();
                else
                    currentFolder = FolderItem.forGroup(pReturn.string);
                reloadItems();
            }
        }
    });

    /**
     * onCreate hands this launcher to the presenter selector as its row consumer, so per-card menu
     * results land in processActionResult.
     */
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> cardPairLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardPairContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult pReturn) {
            processActionResult(pReturn);
        }
    });
    public ActivityResultLauncher<String> exportPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            // A denied permission does nothing; the export is not retried.
            if (isGranted) exportPlaylist();
        }
    });

    public ActivityResultLauncher<String> reloadPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            // Reached when the playlist has a URL but storage permission was missing; when it is
            // granted, a forced reload runs.
            if (isGranted) loadPlaylist(true);
        }
    });


    /**
     * Decides which view the grid shows; onCreate sets it to root, and buildItems,
     * getCurrentTitle, getCurrentPlaylist and playChannel read it.
     */
    public FolderItem currentFolder;

    public PlaylistViewModel2 viewModel;
    public FragmentActionRouter actionRouter;


    /**
     * Replaced each time updateColumns runs, because the selector gives a different channel
     * presenter for each layout mode.
     */
    public BaseSelectionAdapter channelPresenter;

    /**
     * Runs one playlist load at a time, in submission order; onDestroy shuts it down.
     */
    public ExecutorService asyncExecutor;

    public static ChannelsFragment newInstance(long playlistId) {
        ChannelsFragment instance = new ChannelsFragment();
        Bundle args = new Bundle();
        // The id is boxed as a Long under "playlistid"; onCreate and the playlist observer read it
        // back with getLong, defaulting to 0.
        args.putSerializable("playlistid", playlistId);
        instance.setArguments(args);
        return instance;
    } // newInstance()

    public boolean allowsLocalMode() {
        // Returning true lets buildItems add the local bookmarks folder once the view model is
        // ready.
        return true;
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.launchWithPlaylist(getActivity(), viewModel.getRootPlaylist());
    }

    @Override
    public void onSortConfirm() {

        // Only sort mode saves: the adapter's current order is stored for the current folder type.
        if (isSortModeUse()) {
            viewModel.sortPlaylist(mAdapter.unmodifiableList(), currentFolder.type, new DoneCallback() {
                @Override
                public void onDone() {
                    // Switches to user sort order so the saved order is what the rebuilt list
                    // shows.
                    if (viewModel.getSortOrder() != SortOrder.user)
                        viewModel.setSortOrder(SortOrder.user);
                    reloadItems();
                    ToastExtended.showDone(getActivity());
                }
            });
        }
        // Normal mode is restored at once, before the save callback has run.
        setNormalModeUse();

    }

    @Override
    public void onOptions() {
        // Mode 1 opens the playlist options only once the cached playlist is loaded; mode 2 opens
        // the command screen; other modes do nothing.
        switch (getModeUse()) {
            case 1:
                if (viewModel.getPlaylistLiveData() != null && viewModel.getPlaylistLiveData().getValue() != null)
                    optionsListLauncher.launch(new TvActivityContracts.ListHolder(((PlaylistCache) viewModel.getPlaylistLiveData().getValue()), !viewModel.isLocalMode(), viewModel.getRootPlaylist().getGroupNames()));
                break;
            case 2:
                commandLauncher.launch(null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadPlaylist(true);
    }

    @Override
    public void onLeftEdge() {
        // Only mode 1 reacts to the left edge.
        switch (getModeUse()) {
            case 1:
                showGroupPicker();
                break;
        }
    }

    @Override
    public void onRightEdge() {
        onOptions();
    }

    @Override
    public void onBackPressed() {
        // Leaves any selection or sort mode and rebuilds, which drops unsaved reordering from the
        // grid.
        setNormalModeUse();
        reloadItems();
    }

    @Override
    public boolean isItemClickable(Object pItem) {
        return (pItem instanceof PlaylistChannel);
    }

    public final boolean isLocalBookmarksShown() {
        // Checks only the first adapter entry, so it is true when the list starts with the local
        // bookmarks folder.
        return (mAdapter != null && mAdapter.size() > 0) && ((mAdapter.get(0) instanceof FolderItem)) && ((FolderItem) mAdapter.get(0)).type == BookmarkSource.local_bookmarks;
    }

    /**
     * The loading state shows a loading subtitle; ready needs the playlist cache loaded to set the
     * title; any other state clears the subtitle.
     */
    public void applyLoadState(LoadState loadState) {
        String subtitle = "";
        switch (loadState) {
            case loading:
                subtitle = getActivity().getString(R.string.loading);
                break;
            case ready:
                setTitle(((PlaylistCache) viewModel.getPlaylistLiveData().getValue()).name);
                setChapterWithBadge();
                subtitle = buildSubtitle();
                break;
        }
        setSubtitle(subtitle);
    }

    public void reloadItems() {
        buildItems(true);
    }

    public void exportPlaylist() {
        viewModel.exportPlaylist(getActivity(), getCurrentPlaylist(), getCurrentTitle());
    }

    /**
     * Item order: navigation folders first, then the local bookmarks folder, then the channels; in
     * a group view of a ready playlist that gives root, local bookmarks, then the group's
     * channels.
     */
    public void buildItems(final boolean pForceUpdate) {
        List itemList = new ArrayList();
        boolean addGroupsFolder = true;
        switch (currentFolder.type) {
            case root:
                break;

            case group:
                addGroupsFolder = false;
                itemList.add(FolderItem.root());
                break;

            case local_bookmarks:
                addGroupsFolder = false;
                itemList.add(FolderItem.root());
                break;

            default:
                addGroupsFolder = false;
                break;
        }
        // The groups folder appears only in the root view, and only when the playlist has groups.
        if (addGroupsFolder && viewModel.hasGroups()) itemList.add(FolderItem.groups());

        if (allowsLocalMode() && viewModel.isReady()) itemList.add(FolderItem.localBookmarks());

        Playlist currentPlaylist = getCurrentPlaylist();
        if (currentPlaylist != null) itemList.addAll(currentPlaylist);

        setItems(itemList);
        // Selection goes back to the first entry after each rebuild, and the title and subtitle
        // are refreshed.
        if (mAdapter.size() > 0) setSelectedPosition(0);
        applyLoadState(LoadState.ready);
    }

    public String getCurrentTitle() {
        // Root and any other folder type fall back to the all-channels label.
        String title = getString(R.string.all_channels);
        switch (currentFolder.type) {
            case local_bookmarks:
                title = getString(R.string.bookmarks_local);
                break;
            case group:
                title = currentFolder.groupName;
                break;
        }
        return StringUtils.normalize(title);
    }

    public Playlist getCurrentPlaylist() {
        // Any folder type other than group or local bookmarks shows the root playlist.
        switch (currentFolder.type) {
            case group:
                return viewModel.getGroupPlaylist(currentFolder.groupName);
            case local_bookmarks:
                return viewModel.getLocalBookmarks();
        }
        return viewModel.getRootPlaylist();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row listener) {
        if (item instanceof FolderItem) {
            FolderItem folderItem = (FolderItem) item;
            // A group folder opens the picker instead of becoming current; any other folder
            // replaces currentFolder and the list is rebuilt.
            if (folderItem.type == BookmarkSource.group) {
                showGroupPicker();
            } else {
                currentFolder = folderItem;
                reloadItems();
            }
        }
        // The router still gets every click, folders included.
        actionRouter.onItemClicked(itemViewHolder, item, rowViewHolder, listener);
    }

    public String buildSubtitle() {
        Context context = getActivity();
        // Only channel items are counted, so folder entries never change the count.
        int itemSize = getContentSize(PlaylistChannel.class);
        // Joins the title, sort label, a hidden marker while in local mode, and the pluralised
        // count, e.g. 12 channels gives the "items" plural for 12.
        return StringUtils.join(", ", StringUtils.normalize(getCurrentTitle()), viewModel.getSortOrder().getLabel(context), (viewModel.isLocalMode() ? getString(R.string.hidden) : ""), String.format(context.getResources().getQuantityString(R.plurals.items, itemSize, itemSize)));
    }

    public void loadPlaylist(boolean forceReload) {
        // The loading subtitle is set before the loader is handed to the background executor.
        applyLoadState(LoadState.loading);
        EpgUpdateTask loader = viewModel.createPlaylistLoader(getActivity(), forceReload);
        asyncExecutor.submit(loader);
    }

    public final void playChannel(PlaylistChannel channel, String pUrl) {
        boolean isLocalChannel = currentFolder.type.isLocal();
        Playlist currentPlaylist = getCurrentPlaylist();
        // The playlist handed to the player takes its refresh time and sorted flag from the cached
        // playlist, so the cache must be loaded.
        currentPlaylist.setTimestamp(((PlaylistCache) viewModel.getPlaylistLiveData().getValue()).contentParams.clientLastRefresh);
        currentPlaylist.setType(isLocalChannel ? PlaylistSource.local_bookmarks : PlaylistSource.playlist);
        currentPlaylist.setSorted(((PlaylistCache) viewModel.getPlaylistLiveData().getValue()).showNumber);
        // Records this playlist as the last-channel start screen before playback begins.
        AppPreferences.putProfileWithTime(StartScreen.lastchannel, viewModel.getPlaylistId());
        channel.playWithParentControl((ActivityTouchBase) getActivity(), currentPlaylist, pUrl, null, (ChannelConfig) viewModel.getPlaylistLiveData().getValue());
    }

    public final void performOptionsAction(TvActivityContracts.ContractResult pReturn) {
        GroupOperationsFragment.performSelectionAction(this, pReturn);
    }

    public void showGroupPicker() {
        ArrayList<String> groupNames = viewModel.getRootPlaylist().getGroupNames();
        if (groupNames != null && !groupNames.isEmpty()) {
            stringListLauncher.launch(new TvActivityContracts.StringListHolder(groupNames, currentFolder.groupName));
        }
    }

    public final void processActionResult(TvActivityContracts.ContractResult pReturn) {
        if (pReturn == null) return;
        final Object selectedItem = getSelectedItem();
        // Acts only when a channel card is selected; the shared channel menu handling runs first,
        // and its done callback redraws that card.
        if (selectedItem != null && selectedItem instanceof PlaylistChannel) {
            PlaylistChannel channel = (PlaylistChannel) selectedItem;
            ChannelOptionsFragment.handleMenuAction(getActivity(), pReturn, channel, new DoneCallback() {
                @Override
                public void onDone() {
                    refreshItem(selectedItem);
                }
            });
            // After the shared handling, some action ids need extra work from this fragment.
            switch (pReturn.actionId) {
                case 1:
                    actionRouter.selectItem(channel);
                    break;

                case 2:
                    playChannel(channel, pReturn.string);
                    break;

                case 10:
                    viewModel.getItemList().showEpgFor(this, channel.channelId);
                    break;

                case 11:
                case 12:
                    // Both ids restart the EPG service so it picks up the changed data.
                    viewModel.getItemList().restart();
                    break;

                case 30:
                    // Rebuilds unless the list starts with the local bookmarks folder.
                    if (!isLocalBookmarksShown()) reloadItems();
                    break;

                case 31:
                    // the list only changes here once at most one local bookmark is left
                    if (isLocalBookmarksShown() && viewModel.getLocalBookmarks().size() < 2) reloadItems();
                    break;

                case 34:
                case 35:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    break;
            }
        }
    }

    public void updateColumns(LayoutMode layoutMode) {
        // The selector mode must change before the presenter is fetched, or channelPresenter would
        // keep the old layout's presenter.
        mCardPresenterSelector.setMode(layoutMode);
        changeColumn(layoutMode);
        channelPresenter = (BaseSelectionAdapter) mCardPresenterSelector.getPresenter(PlaylistChannel.class);
    }


    @Override
    public void onCreate(Bundle pBundle) {
        super.onCreate(pBundle);
        prepareEntranceTransition();
        // A single-thread executor keeps playlist loads in order and stops them from overlapping.
        asyncExecutor = Executors.newSingleThreadExecutor();
        Bundle args = getArguments();
        long playlistId = args.getLong("playlistid", 0);
        viewModel = new PlaylistViewModel2(playlistId);
        mHandler = new Handler();
        // Registers the channel presenter with the selector before the grid uses it.
        mCardPresenterSelector.setPresenter(PlaylistChannel.class, channelPresenter);
        mCardPresenterSelector.setRowConsumer(cardPairLauncher);
        currentFolder = FolderItem.root();
        actionRouter = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel channel, String pUrl) {
                // Playback waits for the parental-control PIN check, given whether the view model
                // has the channel's upper-cased group title; only after that passes is the
                // playlists start screen recorded and the channel played.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) getActivity(), viewModel.hasGroup(channel.getGroupTitleUpper()), new Callback() {
                    @Override
                    public void onComplete() {
                        AppPreferences.putProfileWithTime(StartScreen.playlists, playlistId);
                        playChannel(channel, pUrl);
                    }
                });

            }

            @Override
            public void onAction(Object pAction) {

            }

            @Override
            public String getQuery() {
                // Gives the router the cached playlist's player mode, so the cache must be loaded
                // before the router asks.
                return ((PlaylistCache) viewModel.getPlaylistLiveData().getValue()).playerModeConfig.mode;
            }
        });
        ((TvBaseActivity) getActivity()).setResultListener(getActivityBaseCallback());
        setOnItemViewClickedListener(this);
        setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an already submitted load finish but refuses new ones.
        asyncExecutor.shutdown();
        viewModel.processItems();
    }

    @Override
    public boolean onKeyEventsKeyDown(KeyEvent pEvent) {
        if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (pEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // In normal mode outside the root, Back changes the current folder's type to
                    // root in place, rebuilds, and consumes the key; in any other case the base
                    // class handles it.
                    if (isNormalModeUse() && currentFolder.type != BookmarkSource.root) {
                        currentFolder.type = BookmarkSource.root;
                        reloadItems();
                        return true;
                    }
                    break;
            } //switch
        }
        return super.onKeyEventsKeyDown(pEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The EPG service is stopped while paused and started again in onResume.
        viewModel.getItemList().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.getItemList().startService();
    }

    @Override
    public void onViewCreated(View pView, Bundle savedInstanceState) {
        super.onViewCreated(pView, savedInstanceState);
        // Every observer here is tied to the view lifecycle, so it detaches when the view is
        // destroyed.
        viewModel.getPlaylistLiveData().observe(getViewLifecycleOwner(), new Observer<PlaylistCache>() {
            @Override
            public void onChanged(PlaylistCache playlistCache) {
                LayoutMode layoutMode = playlistCache.getViewModeTv();
                // Each playlist cache update sets the layout first, so the presenter settings
                // below apply to the presenter for the new layout.
                updateColumns(layoutMode);
                EpgCrossService itemList = viewModel.getItemList();
                long playlistId = getArguments().getLong("playlistid", 0);
                itemList.loadPlaylistAt(playlistId, viewModel.getCurrentPlaylistId());
                channelPresenter.setListener(itemList);
                channelPresenter.setShowNumber(viewModel.isCatchupEnabled());
                channelPresenter.setShowDetails(viewModel.hasEpgSource());
                channelPresenter.setSelectedSet(getSelectedItems());
                channelPresenter.setGroupNames(viewModel.getPlaylistGroups());
                // A playlist with a URL also needs storage permission; if it is missing, it is
                // requested, and reloadPermissionLauncher reloads once it is granted.
                if (StringUtils.isNotEmpty(playlistCache.urlQuery.url) && !BaseApplication.hasStoragePermission(getActivity()))
                    reloadPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        viewModel.getPlaylistsLiveData().observe(getViewLifecycleOwner(), new Observer<Playlist>() {
            @Override
            public void onChanged(Playlist playlists) {
                // Each playlist change rebuilds the grid and starts the entrance transition
                // prepared in onCreate.
                reloadItems();
                startEntranceTransitionDelayed();
            }
        });

        viewModel.getItemsManager().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult pResult) {
                // The URL check's tag must be a PlaylistChannel; its state is set to success or
                // failure and only that card is redrawn.
                SyncRecord channel = (PlaylistChannel) pResult.tag;
                channel.state = (pResult.isSuccess()) ? CheckStatus.success : CheckStatus.failure;
                refreshItem(channel);
            }

            @Override
            public void onAllDone() {

            }

            @Override
            public void onQueueUpdated() {

            }
        });

        viewModel.getItemList().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 pEpgMap) {
                // A new EPG snapshot redraws every card, since any channel's programme may have
                // changed.
                mAdapter.notifyItemRangeChanged(0, mAdapter.size());
            }
        });

        RefreshManager.getInstance().observe(getViewLifecycleOwner(), new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap pRefreshMap) {
                boolean opEpgsUpdated = RefreshManager.isRegistered(RefreshEvent.refreshEpgs);
                if (opEpgsUpdated) {
                    // The refreshEpgs event is unregistered after the restart, so each
                    // registration causes one restart.
                    viewModel.getItemList().restart();
                    RefreshManager.unregister(RefreshEvent.refreshEpgs);
                }
            }
        });
        setChapter(getString(R.string.playlist));
        // The first load does not force a reload.
        loadPlaylist(false);
    }
} //class
