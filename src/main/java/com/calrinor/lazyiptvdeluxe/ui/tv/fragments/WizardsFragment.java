/*
 * Shows a TV grid of playlists, led by a "new wizard" action card, whose data comes from a
 * WizardViewModel. Once the view exists, the fragment observes the view model's list. Each
 * delivery adds the action card if it is missing, hands the items to the adapter with a diff
 * callback, and sets the subtitle to the playlist count. Three activity-result launchers carry out
 * user choices: processing or deleting the selection, removing or updating the selected playlist,
 * and importing a playlist from a returned string. Most of these paths finish by calling
 * loadChannels, so the observer redraws the grid. onCreate creates the view model that
 * onViewCreated and every launcher callback depend on.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.leanback.widget.DiffCallback;
import androidx.lifecycle.Observer;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;

import java.util.List;

import app.tv.actions.FragmentActionRouter;
import app.callback.Callback;
import app.channel.Playlist;
import app.channel.PlaylistChannel;
import app.channel.SyncEntity;
import app.device.TvActivityContracts;
import app.util3.DialogHelper;
import app.menu.ActionItem;
import app.epg2.LoadState;
import app.settings.CheckStatus;
import app.util.UrlChecker;
import app.bookmarks.WizardViewModel;

public class WizardsFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback {

    /**
     * Items match only when both are PlaylistChannel objects with equal sync ids. Because
     * areContentsTheSame always returns false, every matched item is rebound on each setItems
     * call, so changed fields such as sync state are shown again.
     */
    public DiffCallback diffCallback = new DiffCallback() {

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return oldItem instanceof PlaylistChannel && newItem instanceof PlaylistChannel && (((PlaylistChannel) oldItem).getSyncId() == ((PlaylistChannel) newItem).getSyncId());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return false;
        }
    };
    public WizardViewModel viewModel;
    public FragmentActionRouter itemClickListener;

    /**
     * Launchers are created as field initializers, since the Activity Result API needs them
     * registered before the fragment starts. Result 1 processes the current selection, result 2
     * deletes it, and any other code is ignored.
     */
    public ActivityResultLauncher<Void> optionsLauncher = registerForActivityResult(new TvActivityContracts.ActivityClassContract(ActivityTvOptions.class, 206), new ActivityResultCallback<Integer>() {
        @Override
        public void onActivityResult(Integer result) {
            switch (result) {
                case 1:
                    viewModel.processSelection();
                    break;
                case 2:
                    viewModel.deleteSelected();
                    break;
            }
        }
    });
    /**
     * Launched through the long-tap consumer set in onCreate. The action applies to the grid's
     * currently selected item, not to data in the result. If that item is not a Playlist, such as
     * the action card, nothing happens. Action 1 removes the playlist after confirmation; action 2
     * refreshes it in the background.
     */
    public ActivityResultLauncher<Playlist> wizardLauncher = registerForActivityResult(new TvActivityContracts.ModifyCardContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            if (result == null) {
                return;
            }
            final Object item = getSelectedItem();
            if (item != null && item instanceof Playlist) {
                final Playlist playlist = (Playlist) item;
                switch ((int) result.actionId) {
                    case 1:
                        DialogHelper.showConfirm(
                                getActivity(),
                                getString(R.string.delete),
                                String.format(getString(R.string.delete_param), playlist.name),
                                getString(R.string.delete),
                                getString(R.string.cancel),
                                new DialogHelper.AcceptCallback() {
                                    @Override
                                    public void onAccept() {
                                        // The reload waits for removeChannel to finish, so the
                                        // grid does not redraw while the removed playlist is still
                                        // in the list.
                                        getViewModel(WizardsFragment.this).removeChannel(playlist, new Callback() {
                                            @Override
                                            public void onComplete() {
                                                getViewModel(WizardsFragment.this).loadChannels();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }

                        );
                        break;
                    case 2:
                        // The subtitle stays on "loading" until the reload reaches the observer,
                        // which calls updateSubtitle with the ready state.
                        updateSubtitle(LoadState.loading);
                        playlist.updateInBackground(new Callback() {
                            @Override
                            public void onComplete() {
                                getViewModel(WizardsFragment.this).loadChannels();
                            }
                        });


                        break;
                }
            }
        }
    });
    /**
     * Launched from the "new wizard" card. A null result or an empty string is ignored. Otherwise
     * the string goes to loadPlaylist with the activity as context, and the grid reloads once
     * loading completes.
     */
    public ActivityResultLauncher<Void> importLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            if (result != null && !TextUtils.isEmpty(result.string)) {
                getViewModel(WizardsFragment.this).loadPlaylist(getActivity(), result.string, new Callback() {
                    @Override
                    public void onComplete() {
                        getViewModel(WizardsFragment.this).loadChannels();
                    }
                });
            }
        }
    });

    /**
     * Static accessor used by the anonymous callbacks above to reach the fragment's view model.
     */
    public static WizardViewModel getViewModel(WizardsFragment activity) {
        return activity.viewModel;
    }

    public static WizardsFragment newInstance() {
        return new WizardsFragment();
    }


    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onSortConfirm() {
        setNormalModeUse();
    }

    @Override
    public void onLeftEdge() {

    }

    /**
     * Moving past the grid's right edge opens the options screen, the same as onOptions.
     */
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


    /**
     * For the ready state, the observed list must already hold a value that includes the action
     * card. For example, the card plus 3 playlists gives 4 - 1 = 3 items. Any state other than
     * loading or ready sets an empty subtitle.
     */
    public void updateSubtitle(LoadState state) {
        final Context context = getActivity();
        String subTitle = "";
        switch (state) {

            case loading:
                subTitle = getString(R.string.loading);

                break;
            case ready:
                // the leading "new wizard" action item is not counted
                int items = ((List) viewModel.observeChannels().getValue()).size() - 1;
                subTitle = String.format(context.getResources().getQuantityString(R.plurals.items, items, items));
                break;
        }
        setSubtitle(subTitle);
    }

    @Override
    public void onOptions() {
        optionsLauncher.launch(null);
    }

    @Override
    public void onRefresh() {
        viewModel.loadChannels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entrance transition is held back until the first list arrives, where the observer
        // calls startEntranceTransitionDelayed.
        prepareEntranceTransition();
        mCardPresenterSelector.setLongTapConsumer(wizardLauncher);

        viewModel = new WizardViewModel();
        // Of the action types, only the newwizard card is handled here; onResult does nothing and
        // getQuery returns null.
        itemClickListener = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onResult(PlaylistChannel chn, String tag) {
            }

            @Override
            public String getQuery() {
                return null;
            }


            @Override
            public void onAction(Object action) {
                if (action instanceof ActionItem) {
                    switch (((ActionItem) action).getType()) {
                        case newwizard:
                            importLauncher.launch(null);
                            break;
                    }
                }
            }
        });
        setOnItemViewClickedListener(itemClickListener);

        setCallback(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The view model's selection is cleared after the base class has finished its own
        // teardown.
        viewModel.clearSelection();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.observeChannels().observe(getViewLifecycleOwner(), new Observer<List<Playlist>>() {
            @Override
            public void onChanged(final List<Playlist> channels) {
                // The delivered list is changed in place. Checking index 0 keeps the card from
                // being added twice if the same list object is delivered again. An empty list
                // still gets the card, so creating a playlist stays possible.
                if (channels.isEmpty() || !(((List) channels).get(0) instanceof ActionItem)) ((List) channels).add(0, new ActionItem(ActionItem.CardType.newwizard));
                mAdapter.setItems(channels, diffCallback);

                updateSubtitle(LoadState.ready);
                startEntranceTransitionDelayed();

            }
        });
        // Each check result is tagged with its Playlist, whose syncState becomes success or
        // failure before only that card is refreshed. Queue updates refresh the whole adapter
        // instead.
        viewModel.getSelection().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                final SyncEntity syncEntity = (Playlist) result.tag;
                syncEntity.syncState = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                refreshItem(syncEntity);
            }

            @Override
            public void onAllDone() {

            }

            @Override
            public void onQueueUpdated() {
                refreshAdapter();
            }
        });
        setTitle(getString(R.string.wizards));
        // The loading subtitle shows until the first observer delivery replaces it with the count.
        updateSubtitle(LoadState.loading);
        viewModel.loadChannels();
    }
}
