/*
 * Shows bookmarked channels and folders in a TV vertical grid and lets the user browse, sort,
 * group-select and act on them. A BookmarksViewModel holds the current folder, the item list and
 * the selection, and pushes changes through LiveData that the grid observes once its view exists.
 * Option menus and the permission request run through activity-result launchers, and each result
 * is routed by action id to a handler method. The grid runs in normal, group or sort mode, and the
 * mode decides which menu opens and what back and confirm do.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.fragments;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.util.UrlChecker;

import app.epg.EpgSnapshot2;
import app.epg2.LoadState;
import app.epg2.Playlist;

import app.settings.CheckStatus;
import app.settings.LayoutMode;
import app.settings.StartScreen;

import app.channel.FolderItem;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;
import app.channel.SyncRecord;

import app.ui.adapter.BaseChannelAdapter;

import app.tv.actions.FragmentActionRouter;
import app.tv.base.TvBaseActivity;

import app.options.BookmarkOptionsFragment;
import app.options.ChannelOptionsFragment;
import app.options.GroupOperationsFragment;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.bookmarks.BookmarksViewModel;

import app.util3.FileUtils;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.callback.Callback;
import app.callback.DoneCallback;

/**
 * Registers itself as both the grid callback and the item click listener in onCreate, so edge,
 * search, sort and options events from the grid come back to this class.
 */
public class BookmarksFragment extends FragmentTvVerticalGrid implements FragmentTvVerticalGrid.GridCallback, OnItemViewClickedListener {

    /**
     * Card presenter for PlaylistItem taken from mCardPresenterSelector; setupPresenter replaces
     * it when the layout mode changes, so it must be read again rather than cached elsewhere.
     */
    public BaseChannelAdapter presenter;
    /**
     * View model that owns the current folder id, the items LiveData, the EPG selection and the
     * URL check selector used below.
     */
    public BookmarksViewModel browser;
    /**
     * Routes item clicks; its onResult callback saves the start screen and then plays the chosen
     * channel.
     */
    public FragmentActionRouter clickHandler;

    /**
     * Launchers are field initializers, so they are registered during construction, before the
     * fragment is created, as the result API requires; this one opens the normal-mode menu with no
     * input.
     */
    public ActivityResultLauncher<Void> normalModeLauncher = registerForActivityResult(new TvActivityContracts.OptionsContract101(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handleMainMenu(result);
        }
    });

    /**
     * Group-mode menu; its result goes to GroupOperationsFragment through dispatchAction.
     */
    public ActivityResultLauncher<Void> groupModeLauncher = registerForActivityResult(new TvActivityContracts.OptionsContract101Alt(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            dispatchAction(result);
        }
    });

    /**
     * Shares bookmarks only when the storage permission is granted; a denial does nothing.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                browser.shareBookmarks(getActivity());
            }
        }
    });

    /**
     * Per-channel card menu, handed to the presenter selector as the row consumer in onCreate.
     */
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> itemActionLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardPairContract(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handleBookmarkAction(result);
        }
    });

    /**
     * Per-folder card menu, handed to the presenter selector as the media consumer.
     */
    public ActivityResultLauncher<FolderItem> itemOptionLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardContract1001(), new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override
        public void onActivityResult(TvActivityContracts.ContractResult result) {
            handleItemOption(result);
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with startEntranceTransitionDelayed in the items observer, so the transition
        // waits until the first list arrives.
        prepareEntranceTransition();
        LayoutMode theme = AppPreferences.getBookmarksLayoutMode();
        mCardPresenterSelector.setMode(theme);
        setColumns(theme);
        // Fetched after setMode so the presenter matches the chosen layout; giving it the grid's
        // selected set lets cards show group-mode selection.
        presenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);
        presenter.setSelectedSet(getSelectedItems());
        mCardPresenterSelector.setPresenter(PlaylistItem.class, presenter);
        mCardPresenterSelector.setRowConsumer(itemActionLauncher);
        mCardPresenterSelector.setMediaConsumer(itemOptionLauncher);

        browser = new BookmarksViewModel();
        // Folder id 0 is the root; the load starts before the view exists, and the list is picked
        // up by the items observer in onViewCreated.
        browser.loadFolder(getActivity(), 0);

        setOnItemViewClickedListener(this);
        setCallback(this);

        clickHandler = new FragmentActionRouter(this, new FragmentActionRouter.ActionCallback() {
            @Override
            public void onAction(Object o) {

            }

            @Override
            public void onResult(PlaylistChannel item, String url) {
                // Records the bookmarks screen and current folder id before playback starts.
                AppPreferences.putProfileWithTime(StartScreen.bookmark, getBrowser(BookmarksFragment.this).getFolderId());
                onChooserRequest(BookmarksFragment.this, item, url);
            }

            @Override
            public String getQuery() {
                return null;
            }
        });

        ((TvBaseActivity) getActivity()).setResultListener(getActivityBaseCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        browser.resetSelector();
    }

    @Override
    public boolean onKeyEventsKeyDown(KeyEvent keyEvent) {
        // Only key-down events are handled here; other actions and keys go to the superclass.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Inside a folder, back goes one level up (or to the root) instead of leaving
                    if (isNormalModeUse()) {
                        // At the root (id 0) back is not consumed and falls through to the
                        // superclass.
                        if (browser.getFolderId() != 0) {
                            ArrayObjectAdapter adapter = getAdapter();
                            // The code expects the level-up entry, when there is one, at index 1;
                            // e.g. inside folder 5 whose level-up item has parentId 3, back loads
                            // folder 3, otherwise it loads the root.
                            if (adapter != null && adapter.size() > 1 && adapter.get(1) instanceof FolderItem) {
                                FolderItem item = (FolderItem) adapter.get(1);
                                if (item.kind == FolderItem.FolderKind.levelup) {
                                    browser.loadFolder(getActivity(), item.parentId);
                                } else {
                                    browser.loadFolder(getActivity(), 0);
                                }
                            } else {
                                browser.loadFolder(getActivity(), 0);
                            }
                            // Consuming the key keeps the superclass from leaving the screen while
                            // a folder is open.
                            return true;
                        }
                    }
                    break;
            }
        }

        return super.onKeyEventsKeyDown(keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        browser.selectAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        browser.deselectAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter listens to the view model's selection; setupPresenter repeats this because
        // it replaces the presenter.
        presenter.setListener(browser.getSelection());

        browser.getItems().observe(getViewLifecycleOwner(), new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList value) {
                // Replaces the whole grid contents, focuses the first item when the list is not
                // empty, and switches the subtitle to the title text held by the view model.
                setItems(value);
                if (!value.isEmpty()) {
                    setSelectedPosition(0);
                }
                updateSubtitle(LoadState.ready);
                startEntranceTransitionDelayed();
            }
        });

        browser.getSelection().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 value) {
                // Every card from 0 to size is marked changed rather than finding the affected
                // ones.
                mAdapter.notifyItemRangeChanged(0, mAdapter.size());
            }
        });


        browser.getSelector().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onQueueUpdated() {

            }

            @Override
            public void onResult(UrlChecker.CheckResult result) {
                // The tag is the PlaylistItem that was queued for checking; its state becomes
                // success or failure and only that card is redrawn.
                SyncRecord item = (PlaylistItem) result.tag;
                item.state = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                refreshItem(item);
            }

            @Override
            public void onAllDone() {

            }
        });

        browser.getSelection().getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            @Override
            public void onChanged(EpgSnapshot2 value) {
                mAdapter.notifyItemRangeChanged(0, mAdapter.size());
            }
        });

        // The loading subtitle stays until the items observer fires and sets the ready title.
        updateSubtitle(LoadState.loading);
        browser.saveItems();
        setTitle(getString(R.string.bookmarks));
    }

    @Override
    public boolean isItemClickable(Object item) {
        // Only PlaylistChannel instances count as clickable.
        return item instanceof PlaylistChannel;
    }

    public void updateSubtitle(LoadState loadState) {
        // States other than loading and ready leave the subtitle empty.
        String subTitle = "";

        switch (loadState) {
            case loading:
                subTitle = getActivity().getString(R.string.loading);
                break;
            case ready:
                subTitle = (String) browser.getTitles().getValue();
                break;
        }

        setSubtitle(subTitle);
    }

    @Override
    public void onBackPressed() {
        // In sort mode, back drops the unsaved order by reloading from the view model; every path
        // then returns to normal mode.
        if (isSortModeUse()) {
            browser.reload(getActivity());
        }

        setNormalModeUse();
    }

    @Override
    public void onSortConfirm() {
        if (isSortModeUse()) {
            // Saves the order exactly as the adapter now holds it after the user's moves.
            browser.saveOrdering(getActivity(), mAdapter.unmodifiableList());
            ToastExtended.showDone(getActivity());
        }
        setNormalModeUse();
    }

    @Override
    public void onSearch() {
        ActivityTvSearch.start(this);
    }

    @Override
    public void onLeftEdge() {

    }

    @Override
    public void onRightEdge() {
        // Reaching the right edge opens the same options menu as the options key.
        onOptions();
    }

    @Override
    public void onOptions() {
        // Group mode gets its own menu; every other mode gets the normal one.
        if (isGroupModeUse()) {
            groupModeLauncher.launch(null);
        } else {
            normalModeLauncher.launch(null);
        }
    }

    @Override
    public void onRefresh() {
        browser.reload(getActivity());
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        FragmentActivity activity = getActivity();
        if (item instanceof FolderItem) {
            FolderItem folder = (FolderItem) item;
            // A folder click shows loading, then loads the root for root items, the parent id for
            // level-up items, or the folder's own sync id.
            updateSubtitle(LoadState.loading);

            switch (folder.kind) {
                case root:
                    browser.loadFolder(activity, 0);
                    break;
                case levelup:
                    browser.loadFolder(activity, folder.parentId);
                    break;
                case folder:
                    browser.loadFolder(activity, folder.getSyncId());
                    break;
            }
        }

        // Called for every item, folders included, after any folder navigation above.
        clickHandler.onItemClicked(itemViewHolder, item, rowViewHolder, row);
    }

    public final void showChooser(PlaylistChannel item, String url) {
        // Passes the whole current item list as the playlist along with the chosen channel and
        // url.
        item.play((ActivityTouchBase) getActivity(), Playlist.fromObjects((List) browser.getItems().getValue()), url);
    }

    /**
     * Static helpers forward to instance methods; onChooserRequest and getBrowser are called from
     * the anonymous callbacks in this class.
     */
    public static void onMainMenuResult(BookmarksFragment bookmarksFragment, TvActivityContracts.ContractResult result) {
        bookmarksFragment.handleMainMenu(result);
    }

    public static void onGroupActionResult(BookmarksFragment bookmarksFragment, TvActivityContracts.ContractResult result) {
        bookmarksFragment.dispatchAction(result);
    }

    public static void onBookmarkResult(BookmarksFragment bookmarksFragment, TvActivityContracts.ContractResult result) {
        bookmarksFragment.handleBookmarkAction(result);
    }

    public static void onChooserRequest(BookmarksFragment bookmarksFragment, PlaylistChannel playlistChannel, String path) {
        bookmarksFragment.showChooser(playlistChannel, path);
    }

    public static void onItemOptionResult(BookmarksFragment bookmarksFragment, TvActivityContracts.ContractResult result) {
        bookmarksFragment.handleItemOption(result);
    }

    public static BookmarksViewModel getBrowser(BookmarksFragment bookmarksFragment) {
        return bookmarksFragment.browser;
    }

    public final void handleMainMenu(TvActivityContracts.ContractResult result) {
        if (result == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        // Ids match the entries of the normal-mode options menu; unknown ids do nothing in the
        // switch.
        switch (result.actionId) {
            case 1:
                browser.openFolder(activity);
                break;
            case 2:
                // Moves to the next display mode in the enum's own order.
                browser.setDisplayMode(browser.getDisplayMode().next());
                break;
            case 3:
                setGroupModeUse(PlaylistChannel.class);
                break;
            case 4:
                // Sort mode starts, and clearFirstItems runs, only when setSortModeUse returns
                // true.
                if (setSortModeUse(PlaylistChannel.class)) {
                    clearFirstItems(PlaylistChannel.class);
                }
                break;
            case 5:
                browser.setContentType(AppPreferences.getBookmarksSortOrder());
                break;
            case 6:
                // Without the permission, sharing is deferred to permissionLauncher's callback.
                if (BaseApplication.hasStoragePermission(getActivity())) {
                    browser.shareBookmarks(getActivity());
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 7:
                browser.markProcessed();
                break;
            case 8:
                browser.unmarkProcessed();
                break;
            case 9:
                // Re-applies the stored layout mode to the grid and presenter.
                setupPresenter();
                break;
        }

        // Runs after the switch for any id that needsConfirmation accepts, so those actions end
        // with a fresh load.
        if (BookmarkOptionsFragment.needsConfirmation(result.actionId)) {
            browser.reload(activity);
        }

    }

    public final void handleItemOption(TvActivityContracts.ContractResult result) {
        if (result == null) {
            return;
        }

        // Acts on the currently focused item, not on the result; if focus is not on a folder
        // nothing happens.
        final Object item = getSelectedItem();
        if (item == null || !(item instanceof FolderItem)) {
            return;
        }

        final FolderItem folder = (FolderItem) item;
        // Captured before the asynchronous rename or delete so the callbacks can restore focus.
        final int position = getSelectedPosition();

        switch (result.actionId) {
            case 1:
                browser.renameFolder(getActivity(), folder, new DoneCallback() {
                    @Override
                    public void onDone() {
                        refreshAdapter();
                        setSelectedPosition(position);
                    }
                });
                break;

            case 2:
                browser.deleteFolder(getActivity(), folder, new DoneCallback() {
                    @Override
                    public void onDone() {
                        removeItem(folder);
                        // Focus moves to the slot before the deleted one; deleting the folder at
                        // position 4 focuses position 3.
                        setSelectedPosition(position - 1);
                    }
                });
                break;
        }
    }

    public final void dispatchAction(TvActivityContracts.ContractResult result) {
        GroupOperationsFragment.performSelectionAction(this, result);
    }

    public final void handleBookmarkAction(TvActivityContracts.ContractResult result) {
        if (result == null) {
            return;
        }

        final Object item = getSelectedItem();
        if (item == null || !(item instanceof PlaylistChannel)) {
            return;
        }

        final PlaylistChannel channel = (PlaylistItem) item;
        // The shared channel menu handler runs for every action id; the switch below adds
        // follow-up work for some ids.
        ChannelOptionsFragment.handleMenuAction(getActivity(), result, channel, new DoneCallback() {
            @Override
            public void onDone() {
                refreshItem(item);
            }
        });

        switch (result.actionId) {
            case 1:
                clickHandler.selectItem(channel);
                break;
            case 2:
                showChooser(channel, result.string);
                break;
            case 10:
                browser.getSelection().showEpgFor(this, channel.channelId);
                break;

            case 33:
                // Reloads the list 100 ms later through the view model.
                FileUtils.runDelayed(new Callback() {
                    @Override
                    public void onComplete() {
                        getBrowser(BookmarksFragment.this).reload(getActivity());
                    }
                }, 100);
                break;

            case 34:
            case 35:
                // Ids 34 and 35 both register a dashboard refresh event.
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;

            case 71:
                // Opens the fragments screen for the channel's playlist id.
                ActivityTvFragments.startAfterLoad(this, channel.playlistId);
                break;

            case 11:
                // Calls saveItems on the view model after 500 ms.
                FileUtils.runDelayed(new Callback() {
                    @Override
                    public void onComplete() {
                        getBrowser(BookmarksFragment.this).saveItems();
                    }
                }, 500);

                break;

            case 12:
                // Restarts the EPG selection.
                browser.getSelection().restart();
                break;
        }
    }

    /**
     * Repeats onCreate's presenter setup, but uses changeColumn instead of setColumns for a grid
     * that is already built, and reattaches the selection listener to the new presenter.
     */
    public final void setupPresenter() {
        LayoutMode theme = AppPreferences.getBookmarksLayoutMode();
        mCardPresenterSelector.setMode(theme);
        changeColumn(theme);

        presenter = (BaseChannelAdapter) mCardPresenterSelector.getPresenter(PlaylistItem.class);
        presenter.setSelectedSet(getSelectedItems());
        presenter.setListener(browser.getSelection());
    }
}
