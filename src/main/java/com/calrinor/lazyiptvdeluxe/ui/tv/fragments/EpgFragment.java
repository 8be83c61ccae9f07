/*
 * Shows the EPG source list (PlaylistConfig entries from a SearchViewModel) as a four-column TV
 * grid, with one action card put in front of each delivered list. Menu results come back through
 * actionLauncher into handleMenuAction, card option results through pickLauncher into
 * showItemOptions, and a click on the action card opens refreshLauncher; each path ends by
 * refetching through the view model. Source check results, the refreshEpgs flag and work entries
 * tagged "EpgParseWork" update the cards while the view exists. Sort mode is confirmed by
 * onSortConfirm, which saves the new order, and left by onBackPressed, which reloads to drop it.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.List;

import androidx.work.WorkInfo;

import app.device.TvActivityContracts.ContractResult;
import app.device.TvActivityContracts.ModifyDashboardContract;
import app.device.TvActivityContracts.ObjectHolder;
import app.device.TvActivityContracts.OptionsCardObjectContract;
import app.device.TvActivityContracts.OptionsContract103;

import app.util.UrlChecker;

import app.epg2.LoadState;

import app.settings.CheckStatus;

import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;
import app.channel.SyncEntity;

import app.ui.adapter.SetPresenter;

import app.bookmarks.SearchViewModel;

import app.refresh.RefreshManager;
import app.refresh.RefreshMap;
import app.refresh.RefreshEvent;

import app.util3.StringUtils;

import app.menu.ActionItem;

import app.options.EpgActionsFragment;

import app.callback.DoneCallback;

import app.tv.actions.FragmentActionRouter;

public class EpgFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {
    public SearchViewModel viewModel;
    /**
     * Receives the result of the options screen that onOptions opens; handleMenuAction ignores a
     * null result.
     */
    public ActivityResultLauncher<Void> actionLauncher = registerForActivityResult(new OptionsContract103(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            handleMenuAction(result);
        }
    });
    /**
     * The card presenter selector gets this launcher in onCreate; its result is applied to
     * whatever item is focused when the result arrives, not to an item carried in the result.
     */
    public ActivityResultLauncher<ObjectHolder> pickLauncher = registerForActivityResult(new OptionsCardObjectContract(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            showItemOptions(result);
        }
    });
    public SetPresenter itemPresenter;
    /**
     * Launched with false when an ActionItem card is clicked; a null result or a longValue of -1
     * changes nothing, and any other value refetches the list.
     */
    public ActivityResultLauncher<Boolean> refreshLauncher = registerForActivityResult(new ModifyDashboardContract(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            if (result != null && result.longValue != -1) {
                viewModel.fetchResults();
            }
        }
    });

    public static EpgFragment newInstance() {
        return new EpgFragment();
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onSortConfirm() {
        // Only in sort mode are the adapter's current order saved as positions, the dashboard
        // flagged for refresh and the list refetched; normal mode is restored either way.
        if (isSortModeUse()) {
            RefreshManager.register(RefreshEvent.refreshDashboard);
            viewModel.updatePositions(mAdapter.unmodifiableList());
            viewModel.fetchResults();
        }
        setNormalModeUse();
    }

    @Override
    public void onLeftEdge() {

    }

    @Override
    public void onRightEdge() {
        onOptions();
    }

    @Override
    public void onBackPressed() {
        // Nothing is saved here, so refetching puts back the stored order in place of the unsaved
        // reordering.
        if (isSortModeUse()) {
            viewModel.fetchResults();
        }
        setNormalModeUse();
    }

    @Override
    public boolean isItemClickable(Object item) {
        // Returns true only for PlaylistConfig instances; the leading ActionItem and any other
        // card get false.
        return item instanceof PlaylistConfig;
    }

    /**
     * Loading shows the loading text. Ready shows either the all-records text or "#" plus the
     * query, then the item count; for example a delivered list of six entries including the action
     * card gives a count of five. The ready case needs loadResults to hold a list, which the
     * observer guarantees by calling this only after a delivery.
     */
    public void updateSubtitle(LoadState state) {
        Context context = getActivity();
        String subTitleText = "";
        switch (state) {
            case loading:
                subTitleText = getActivity().getString(R.string.loading);
                break;
            case ready:
                subTitleText = TextUtils.isEmpty(viewModel.getQuery()) ? getString(R.string.menu_show_allrecords) : "#".concat(viewModel.getQuery());
                // the leading action item is not counted
                int itemsCount = viewModel.loadResults().getValue().size() - 1;
                subTitleText = subTitleText.concat(", ").concat(String.format(context.getResources().getQuantityString(R.plurals.items, itemsCount, itemsCount)));
                break;
        }
        setSubtitle(StringUtils.formatSubtitle(subTitleText));
    }

    @Override
    public void onOptions() {
        actionLauncher.launch(null);
    }

    @Override
    public void onRefresh() {
    }

    public final void refreshContent() {
        // Preparing the entrance transition before fetching lets the observer start it with
        // startEntranceTransitionDelayed once the results arrive.
        prepareEntranceTransition();
        viewModel.fetchResults();
    }

    public final void showItemOptions(ContractResult result) {
        // If the focused item is not a PlaylistConfig, the result is dropped; both completion
        // callbacks refetch the list.
        Object currentFocused = getSelectedItem();
        if (currentFocused != null && currentFocused instanceof PlaylistConfig) {
            PlaylistConfig cd = (PlaylistConfig) currentFocused;
            EpgActionsFragment.handleAction(getActivity(), result, cd, true, new DoneCallback() {
                        @Override
                        public void onDone() {
                            viewModel.fetchResults();
                        }
                    }, new DoneCallback() {
                        @Override
                        public void onDone() {
                            viewModel.fetchResults();
                        }
                    }
            );
        }
    }

    /**
     * Action ids: 1 clears the query, 2 sets it from the result string, 3 enters sort mode for
     * PlaylistConfig and calls clearFirstItems only when setSortModeUse returns true, 4 refetches,
     * 5 starts the loader and 6 calls clearProcessed; any other id is ignored.
     */
    public final void handleMenuAction(final ContractResult dialogAction) {
        if (dialogAction == null) return;
        switch (dialogAction.actionId) {
            case 1:
                viewModel.setQuery(null);
                break;
            case 2:
                viewModel.setQuery(dialogAction.string);
                break;
            case 3:
                if (setSortModeUse(PlaylistConfig.class)) {
                    clearFirstItems(PlaylistConfig.class);
                }
                break;

            case 4:
                viewModel.fetchResults();
                break;
            case 5:
                viewModel.startLoading();
                break;
            case 6:
                viewModel.clearProcessed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareEntranceTransition();
        // The PlaylistSummary presenter is taken from the selector, given the selected items as
        // favorites and put back under the same class.
        itemPresenter = (SetPresenter) mCardPresenterSelector.getPresenter(PlaylistSummary.class);
        itemPresenter.setFavorites(getSelectedItems());
        mCardPresenterSelector.setPresenter(PlaylistSummary.class, itemPresenter);
        mCardPresenterSelector.setActionConsumer(pickLauncher);

        // Built with new rather than through a ViewModelProvider, so each onCreate gets a fresh
        // instance that is not kept across a configuration change.
        viewModel = new SearchViewModel();
        // Routes card clicks; only onAction does work here, opening refreshLauncher when the
        // clicked object is an ActionItem.
        FragmentActionRouter presenter = new FragmentActionRouter(EpgFragment.this);
        presenter.setCallback(new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel channel, String query) {

            }

            @Override
            public void onAction(Object actionItem) {
                if (actionItem instanceof ActionItem) {
                    refreshLauncher.launch(false);
                }
            }

            @Override
            public String getQuery() {
                return null;
            }
        });
        setOnItemViewClickedListener(presenter);
        setCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the view model's loader when the fragment is destroyed.
        viewModel.stopLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subtitle shows loading and all observers are attached before refreshContent starts
        // the first fetch at the end of this method.
        updateSubtitle(LoadState.loading);
        setColumns(4);
        // Each emitted list is changed in place by putting the action card in front, unless a
        // redelivered list already leads with it.
        viewModel.loadResults().observe(getViewLifecycleOwner(), new Observer<>() {
            @Override
            public void onChanged(List i) {
                if (i.isEmpty() || !(i.get(0) instanceof ActionItem)) i.add(0, new ActionItem(ActionItem.CardType.newepg));
                setItems(i,true);
                updateSubtitle(LoadState.ready);
                startEntranceTransitionDelayed();
            }
        });


        // A check result tagged with a PlaylistConfig records success or failure in its syncState
        // and redraws only that card; a queue change redraws all cards.
        viewModel.getLoader().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                Object tag = result.tag;
                if (tag instanceof PlaylistConfig) {
                    SyncEntity bcd = (PlaylistConfig) tag;
                    bcd.syncState = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                    refreshItem(bcd);
                }
            }

            @Override
            public void onAllDone() {

            }

            @Override
            public void onQueueUpdated() {
                refreshAdapter();
            }
        });

        // This observes for the view's lifetime; the flag is cleared
        // after the reload so that it is handled only once.
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap i) {
                if (RefreshManager.isRegistered(RefreshEvent.refreshEpgs)) {
                    refreshContent();
                    RefreshManager.unregister(RefreshEvent.refreshEpgs);
                }
            }
        });
        // Any change to the work entries with this tag redraws the cards without refetching.
        BaseApplication.getDatabase().getWorkInfosByTagLiveData("EpgParseWork").observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> modelsObject) {
                refreshAdapter();
            }
        });
        refreshContent();
        // The title is set after the first fetch has been started.
        setTitle(getString(R.string.epgs));
    }

}
