/*
 * Lists playlists (ChannelConfig entries from a PlaylistsViewModel) as a four-column TV grid with
 * leading action cards. Menu results from actionLauncher go to handleMenuAction, card option
 * results from pickLauncher go to showItemOptions for the focused ChannelConfig, and clicking an
 * ActionItem opens refreshLauncher; each path reloads through loadItems. Source check results from
 * the view model's loader update each card's sync state. Sorting is not offered here, so the sort
 * and back callbacks do nothing.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.List;

import app.device.AppPreferences;
import app.device.TvActivityContracts.ContractResult;
import app.device.TvActivityContracts.ModifyEnabledContract;
import app.device.TvActivityContracts.OptionsCardSourceContract;
import app.device.TvActivityContracts.OptionsContract102;
import app.device.TvActivityContracts.SourceHolder;

import app.util.UrlChecker;

import app.epg2.LoadState;

import app.settings.CheckStatus;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.SyncEntity;

import app.util3.StringUtils;

import app.bookmarks.PlaylistsViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui2.FragmentController;

import app.cloud.LocalPlaylistHelper;

import app.options.PlaylistActionsFragment;

import app.tv.actions.FragmentActionRouter;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.menu.ActionItem;

import app.callback.Callback;
import app.callback.DoneCallback;

/**
 * Grid of playlists with one or two leading action cards; it uses its own ArrayObjectAdapter instead of
 * the selector presenters.
 */
public class PlaylistFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {
    public PlaylistsViewModel viewModel;
    /**
     * Receives the result of the options screen that onOptions opens; handleMenuAction ignores a
     * null result.
     */
    public ActivityResultLauncher<Void> actionLauncher = registerForActivityResult(new OptionsContract102(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            handleMenuAction(result);
        }
    });
    /**
     * Given to the FragmentController as its tap consumer in onCreate; the result is applied to
     * the item focused when it returns.
     */
    public ActivityResultLauncher<SourceHolder> pickLauncher = registerForActivityResult(new OptionsCardSourceContract(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            showItemOptions(result);
        }
    });
    /**
     * Launched with false when an ActionItem card is clicked; a null result or a longValue of -1
     * leaves the list as it is, any other value reloads it.
     */
    public ActivityResultLauncher<Boolean> refreshLauncher = registerForActivityResult(new ModifyEnabledContract(), new ActivityResultCallback<ContractResult>() {
        @Override
        public void onActivityResult(ContractResult result) {
            if (result != null && result.longValue != -1) {
                viewModel.loadItems();
            }
        }
    });
    /**
     * Presenter for every card in this fragment's adapter.
     */
    public FragmentController playlistPresenter;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    /**
     * No menu action here enters sort mode, so there is no order to save.
     */
    @Override
    public void onSortConfirm() {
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

    }

    /**
     * Every card is clickable, the action cards included.
     */
    @Override
    public boolean isItemClickable(Object item) {
        return true;
    }

    /**
     * Ready shows the all-records text or "#" plus the tag filter, then the list size minus one;
     * for example three playlists after the new-playlist card gives a size of four and a count of
     * three. It relies on getItems holding a list, which the observer ensures by calling this only
     * after a delivery.
     */
    public void updateSubtitle(LoadState state) {
        Context context = getActivity();
        String subTitleText = "";
        switch (state) {
            case loading:
                subTitleText = getActivity().getString(R.string.loading);
                break;
            case ready:
                subTitleText = TextUtils.isEmpty(viewModel.getTagFilter()) ? getString( R.string.menu_show_allrecords) : "#".concat(viewModel.getTagFilter());
                int itemsCount = viewModel.getItems().getValue().size() - 1;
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
        // Refetches the playlists.
        viewModel.loadItems();
    }

    /**
     * Action ids: 2 clears the tag filter, 3 sets it from the result string, 4 calls
     * markProcessed, 5 calls resetProcessed and 6 adds the local playlist if missing, then reloads
     * once the helper completes; id 1 and any other id are ignored.
     */
    public final void handleMenuAction(ContractResult dialogAction) {
        if (dialogAction == null) return;
        switch (dialogAction.actionId) {
            case 2:
                viewModel.setTagFilter(null);
                break;
            case 3:
                viewModel.setTagFilter(dialogAction.string);
                break;

            case 4:
                viewModel.markProcessed();
                break;
            case 5:
                viewModel.resetProcessed();
                break;
            case 6:
                LocalPlaylistHelper.addLocalPlaylistIfMissing(getActivity(), new Callback() {
                    @Override
                    public void onComplete() {
                        viewModel.loadItems();
                    }
                });
                break;
        }
    }

    public final void showItemOptions(ContractResult result) {
        // A focused item that is not a ChannelConfig drops the result; both completion callbacks
        // reload the list.
        Object currentFocused = getSelectedItem();
        if (currentFocused != null && currentFocused instanceof ChannelConfig) {
            ChannelConfig cd = (ChannelConfig) currentFocused;
            PlaylistActionsFragment.handleAction(getActivity(), result, cd, true, new DoneCallback() {
                        @Override
                        public void onDone() {
                            viewModel.loadItems();
                        }
                    }, new DoneCallback() {
                        @Override
                        public void onDone() {
                            viewModel.loadItems();
                        }
                    }
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareEntranceTransition();
        playlistPresenter = new FragmentController(PlaylistFragment.this);
        playlistPresenter.setTapConsumer(pickLauncher);
        // The adapter is stored in mAdapter as well as set on the grid, so the inherited field
        // refers to the adapter that is shown.
        setAdapter(mAdapter = new ArrayObjectAdapter(playlistPresenter));
        // Obtained through ViewModelProvider with this fragment as owner, so the same instance
        // survives a configuration change.
        viewModel = new ViewModelProvider(this).get(PlaylistsViewModel.class);
        // Routes card clicks; only onAction does work, opening refreshLauncher for an ActionItem.
        FragmentActionRouter presenter = new FragmentActionRouter(PlaylistFragment.this);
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
    public void onResume() {
        super.onResume();
        // Redraws the cards on every resume without reloading the data.
        refreshAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subtitle, columns, observer and loader callback are set up before loadItems starts the
        // first load.
        updateSubtitle(LoadState.loading);
        setColumns(4);
        viewModel.getItems().observe(getViewLifecycleOwner(), new Observer<>() {
            @Override
            public void onChanged(List i) {
                // Both inserts go to index 0, so "new playlist" ends up first and the global card
                // second; the list is changed in place only when it does not already lead with them.
                if (i.isEmpty() || !(i.get(0) instanceof ActionItem)) {
                    // The global card is added only while its preference is enabled, checked for
                    // each list that arrives without leading cards.
                    if (AppPreferences.isGeneralPlaylistEnabled())i.add(0,new ActionItem(ActionItem.CardType.playlist_global));
                    i.add(0, new ActionItem(ActionItem.CardType.newplaylist));
                }
                setItems(i);
                updateSubtitle(LoadState.ready);
                startEntranceTransitionDelayed();
            }
        });
        // A check result tagged with a ChannelConfig records success or failure in its syncState
        // and redraws only that card; a queue change redraws all cards.
        viewModel.getLoader().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                Object tag = result.tag;
                if (tag instanceof ChannelConfig) {
                    SyncEntity bcd = (ChannelConfig) tag;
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
        // Prepared again here before the load, so the observer's startEntranceTransitionDelayed
        // has a transition to start.
        prepareEntranceTransition();
        viewModel.loadItems();
        setTitle(getString(R.string.playlists));
    }
}
