/*
 * Shows the watch history as a leanback grid whose card layout and column count come from the
 * stored history layout mode. HistoryViewModel holds the history list and an EPG dispatcher;
 * onViewCreated observes the list to fill the grid, observes the dispatcher to redraw all cards,
 * and attaches a URL-check listener that records each item's check status. The options screen, or
 * the group-operations screen while group mode is on, returns numbered actions handled in the
 * constructor's callbacks, and per-card actions return through actionLauncher to
 * applyActionResult. The click router's result plays the chosen channel against a playlist built
 * from the whole history.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.epg.EpgSnapshot2;

import app.util.UrlChecker;

import app.epg2.LoadState;
import app.epg2.Playlist;

import app.settings.CheckStatus;
import app.settings.LayoutMode;
import app.settings.StartScreen;

import app.database.DatabaseManager;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.task.ActionTask;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.tv.actions.FragmentActionRouter;

import app.tv.base.TvBaseActivity;

import app.ui.adapter.BaseChannelAdapter;

import app.bookmarks.HistoryViewModel;

import app.options.ChannelOptionsFragment;
import app.options.GroupOperationsFragment;

import app.sync.SyncModeSettings;

import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.garverio.HomeChannelPublisher;

import app.callback.DoneCallback;

/**
 * Grid of the watch history.
 */
public class TvHistoryFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {
    /**
     * Opens the history options screen; the integer action id it returns is handled in the
     * constructor.
     */
    public ActivityResultLauncher<Void> optionsLauncher;

    /**
     * Delivers per-card action results to applyActionResult; onCreate hands it to the presenter
     * selector as the row consumer.
     */
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> actionLauncher;

    /**
     * Used in place of optionsLauncher while group mode is on.
     */
    public ActivityResultLauncher<Void> groupLauncher;

    /**
     * Requests write access to external storage and saves the history to a file only when it is
     * granted; as a field initializer it is registered before the fragment is created.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean data) {
            if (data) {
                historyViewModel.saveHistoryToFile(getActivity());
            }
        }
    });

    public HistoryViewModel historyViewModel;
    
    public FragmentActionRouter historyClickListener;

    /**
     * The PlaylistItem presenter taken from the selector; setupGridPresenters fetches it again
     * after a layout mode change and reattaches the selection set and dispatcher listener.
     */
    public BaseChannelAdapter historyAdapterHolder;

    public TvHistoryFragment() {
        super();
        optionsLauncher = registerForActivityResult(new TvActivityContracts.ActivityClassContract(ActivityTvOptions.class, 100), new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer actionId) {
                // Option ids: 1 reloads the history, 2 turns on group mode for PlaylistChannel
                // items, 3 asks before clearing the history, 4 saves it to a file, 5 requeues it,
                // 6 clears processed entries and 7 rebuilds the grid for the stored layout. Other
                // ids do nothing.
                switch (actionId) {
                    case 1:
                        historyViewModel.reloadHistory();
                        break;
                    case 2:
                        // activate group view
                        setGroupModeUse(PlaylistChannel.class);
                        break;
                    case 3:
                        DialogHelper.showResConfirm(getActivity(), R.string.clear, R.string.dialog_historyview_clear, R.string.clear, R.string.cancel, new DialogHelper.AcceptCallback() {
                            @Override
                            public void onCancel() {
                                // ignore
                            }

                            @Override
                            public void onAccept() {
                                // The database clear and the sync-if-changed call run in run;
                                // onDone then refreshes the grid and the published home-screen
                                // history.
                                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                                    @Override
                                    public void run() {
                                        DatabaseManager.getDatabase().historyDao().clear();
                                        SyncModeSettings.syncIfChangedData();
                                    }

                                    @Override
                                    public void onDone() {
                                        historyViewModel.refreshHistory();
                                        HomeChannelPublisher.refreshHistory(getActivity());
                                    }
                                });
                            }
                        });
                        break;
                    case 4:
                        // Saves at once when storage permission is already held; otherwise
                        // permissionLauncher's callback does the save once the request is granted.
                        if (BaseApplication.hasStoragePermission(getActivity())) {
                            historyViewModel.saveHistoryToFile(getActivity());
                        } else {
                            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case 5:
                        historyViewModel.requeueHistory();
                        break;
                    case 6:
                        historyViewModel.clearProcessed();
                        break;
                    case 7:
                        // set grid layout
                        initGrid(TvHistoryFragment.this);
                        break;
                }
            }
        });
        groupLauncher = registerForActivityResult(new TvActivityContracts.OptionsContract101Alt(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
            @Override
            public void onActivityResult(TvActivityContracts.ContractResult data) {
                showGroupDialog(data);
            }
        });

        actionLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardPairContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
            @Override
            public void onActivityResult(TvActivityContracts.ContractResult data) {
                applyActionResult(data);
            }
        });
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onSortConfirm() {
        // Confirming a sort leaves group mode; back does the same below.
        setNormalModeUse();
    }

    @Override
    public void onLeftEdge() {
        // ignore
    }

    @Override
    public void onRightEdge() {
        onOptions();
    }

    @Override
    public void onBackPressed() {
        setNormalModeUse();
    }

    @Override
    public boolean isItemClickable(Object item) {
        return true;
    }

    public void showState(LoadState state) {
        Context context = getActivity();
        String name = "";
        switch (state) {
            case loading:
                name = getString(R.string.loading);
                break;
            case ready:
                // Reads the current history LiveData value, so ready must only be shown after that
                // list has been set. The subtitle is the lower-cased label of the view model's
                // settings, a comma, then the items quantity string chosen and formatted for the
                // list size, for example size 3.
                int size = historyViewModel.getHistoryData().getValue().size();
                name = historyViewModel.createSettings().getLabel(context).toLowerCase().
                        concat(", ").
                        concat(String.format(context.getResources().getQuantityString(R.plurals.items, size, size)));
                break;
        }
        setSubtitle(StringUtils.normalize(name));
    }

    @Override
    public void onOptions() {
        // While group mode is on, options open the group-operations screen instead of the history
        // options.
        if (isGroupModeUse()) {
            groupLauncher.launch(null);
        } else {
            optionsLauncher.launch(null);
        }
    }

    @Override
    public void onRefresh() {
        historyViewModel.refreshHistory();
    }

    public final void showGroupDialog(TvActivityContracts.ContractResult data) {
        GroupOperationsFragment.performSelectionAction(this, data);
    }

    public final void openGroupList(final PlaylistChannel item, final String profile) {
        // The playlist is built from the full current history. The hosting activity must be an
        // ActivityTouchBase for the cast, and the item's own player preference is used when the
        // profile is null or empty.
        Playlist playlist = Playlist.fromObjects(historyViewModel.getHistoryData().getValue());
        item.play((ActivityTouchBase) getActivity(), playlist, TextUtils.isEmpty(profile) ? item.getPlayerPreference(): profile);
    }

    public final void applyActionResult(TvActivityContracts.ContractResult data) {
        // A null result means the card menu closed without an action.
        if (data == null) return;

        // The action targets the grid's currently selected item, and only a PlaylistChannel is
        // handled; anything else is ignored.
        Object object = getSelectedItem();
        if (object != null && object instanceof PlaylistChannel) {
            final PlaylistItem item = (PlaylistItem) object;
            // The shared card-menu handler runs for every action and redraws the item when it
            // finishes.
            ChannelOptionsFragment.handleMenuAction(getActivity(), data, item, new DoneCallback() {
                @Override
                public void onDone() {
                    refreshItem(item);
                }
            });

            // Some ids add behaviour here: 1 selects through the click router, 2 plays with the
            // returned profile string, 10 shows the EPG for the channel, 11 and 12 restart the
            // dispatcher, 71 opens the item's playlist, and 34 and 35 register a dashboard
            // refresh.
            switch (data.actionId) {
                case 1:
                    historyClickListener.selectItem(item);
                    break;
                case 2:
                    openGroupList(item, data.string);
                    break;
                case 10:
                    historyViewModel.getDispatcherField().showEpgFor(this, item.channelId);
                    break;
                case 11:
                case 12:
                    historyViewModel.getDispatcherField().restart();
                    break;
                case 71:
                    ActivityTvFragments.startAfterLoad(this, item.playlistId);
                    break;
                case 34:
                case 35:
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                    break;
            }
        }
    }

    /**
     * Runs for option 7: applies the stored layout mode to the selector and the column count, then
     * fetches the PlaylistItem presenter again and gives it the current selection set and the EPG
     * dispatcher.
     */
    public final void setupGridPresenters() {
        // override presenters and epg dispatcher
        LayoutMode settings = AppPreferences.getHistoryLayoutMode();
        mCardPresenterSelector.setMode(settings);
        changeColumn(settings);

        historyAdapterHolder = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);
        historyAdapterHolder.setSelectedSet(getSelectedItems());
        historyAdapterHolder.setListener(historyViewModel.getDispatcherField());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareEntranceTransition();
        // The layout mode is applied to the selector before the PlaylistItem presenter is fetched,
        // the same order setupGridPresenters uses.
        LayoutMode settings = AppPreferences.getHistoryLayoutMode();
        mCardPresenterSelector.setMode(settings);
        setColumns(settings);

        historyAdapterHolder = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);
        historyAdapterHolder.setSelectedSet(getSelectedItems());
        mCardPresenterSelector.setPresenter(PlaylistItem.class, historyAdapterHolder);
        // Card actions from this selector's rows are launched through actionLauncher, whose
        // results reach applyActionResult.
        mCardPresenterSelector.setRowConsumer(actionLauncher);

        historyViewModel = new HistoryViewModel();
        historyClickListener = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel item, String profile) {
                // Stores the history start screen in preferences before the item is played.
                AppPreferences.putProfileWithTime(StartScreen.history, -1L);
                openGroupItem(TvHistoryFragment.this, item, profile);
            }

            @Override
            public void onAction(Object item) {
                // ignore
            }

            @Override
            public String getQuery() {
                return null;
            }
        });
        // Card clicks go to the router, which calls onResult above with the chosen channel and
        // profile.
        setOnItemViewClickedListener(historyClickListener);
        setCallback(this);
        ((TvBaseActivity) getActivity()).setResultListener(getActivityBaseCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view model's history list once the fragment is destroyed.
        historyViewModel.clearHistoryList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dispatcher is stopped while hidden and restarted by dispatchNext in onResume.
        historyViewModel.stopDispatcher();
    }

    @Override
    public void onResume() {
        super.onResume();
        historyViewModel.dispatchNext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the presenter fetched in onCreate the EPG dispatcher now that the view model's
        // dispatcher is observed; setupGridPresenters repeats this after a layout change.
        historyAdapterHolder.setListener(historyViewModel.getDispatcherField());
        historyViewModel.getHistoryData().observe(getViewLifecycleOwner(), new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList moduleList) {
                // Each new history list fills the grid, sets the ready subtitle and starts the
                // entrance transition prepared in onCreate.
                setItems(moduleList);
                showState(LoadState.ready);
                startEntranceTransitionDelayed();
            }
        });

        historyViewModel.getDispatcherField().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 value) {
                // Any EPG snapshot redraws every card in place, from position 0 through the
                // adapter size, without replacing the items.
                mAdapter.notifyItemRangeChanged(0, mAdapter.size());
            }
        });

        historyViewModel.getHistoryList().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult checkResult) {
                // Each check result carries its PlaylistItem as the tag; success or failure is
                // stored on that item and only its card is redrawn.
                PlaylistItem item = (PlaylistItem) checkResult.tag;
                item.state = checkResult.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                refreshItem(item);
            }

            @Override
            public void onAllDone() {
                // ignore
            }

            @Override
            public void onQueueUpdated() {
                // A change to the check queue redraws the whole grid.
                refreshAdapter();
            }
        });

        // Starts in the loading state; when refreshHistory delivers the list, the history observer
        // above switches the subtitle to ready.
        setTitle(getString(R.string.history));
        showState(LoadState.loading);
        historyViewModel.refreshHistory();
    }

    /**
     * Forwards to openGroupList; the click router's onResult uses it.
     */
    public static void openGroupItem(TvHistoryFragment fragment, PlaylistChannel item, String groupPreference) {
        fragment.openGroupList(item, groupPreference);
    }

    public static HistoryViewModel getHistoryViewModel(TvHistoryFragment fragment) {
        return fragment.historyViewModel;
    }

    /**
     * Forwards to setupGridPresenters; options action 7 uses it.
     */
    public static void initGrid(TvHistoryFragment fragment) {
        fragment.setupGridPresenters();
    }

    public static void handleActionResult(TvHistoryFragment fragment, TvActivityContracts.ContractResult data) {
        fragment.applyActionResult(data);
    }

    public static void handleGroupResult(TvHistoryFragment fragment, TvActivityContracts.ContractResult data) {
        fragment.showGroupDialog(data);
    }
}
