/*
 * Shows one playlist's channels as swipeable tabs: an optional bookmarks tab, an all-channels tab,
 * then one tab per channel group. PlaylistViewModel2 holds the channel data, the selection mode
 * and the saved tab position. Its live data drives refreshPages, which rebuilds the tab titles,
 * while ChannelPagerAdapter creates a TouchGridFragment for each position on demand and caches it
 * by index. Two action modes, multiselect and channel ordering, set the view model's selection
 * mode, which locks swiping and hides the tabs. Bulk actions mutate each selected channel and then
 * call reloadChannels to save and rebuild. The options menu is rebuilt from view model state on
 * every invalidate, and onResume, onPause and onDestroy start and stop the view model's background
 * work.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import androidx.core.content.ContextCompat;

import app.menu.SearchMenuHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.core.util.Pair;

import app.device.ThemeUtils;
import app.device.AppPreferences;

import app.cloud.ProductManager;

import app.overlay.OverlayUtils;

import app.util.UrlChecker;

import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg2.PlayerMode;
import app.epg2.LoadState;

import app.settings.SortOrder;
import app.settings.AccountType;
import app.settings.BookmarkSource;
import app.settings.ViewMode;
import app.settings.CheckStatus;
import app.settings.StartScreen;

import app.playback.PlaylistSource;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.SyncRecord;


import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.SubMenuBuilder;
import app.util3.DeviceUtils;

import app.bookmarks.PlaylistViewModel2;
import app.bookmarks.ViewModelFactory;

import app.dashboard2.TouchGridFragment;
import app.dashboard2.SearchableListFragment;

import app.refresh.RefreshManager;
import app.refresh.RefreshEvent;
import app.refresh.RefreshMap;

import app.dialog.BookmarkFolderDialog;

import app.selection.SelectionTracker;

import app.parentcontrol.ParentControlManager;

import app.callback.Callback;
import app.callback.ActionCallback;
import app.callback.DoneCallback;

/**
 * Serves as the ActionMode callback for both selection modes, and as the load-state listener that
 * drives the pull-to-refresh spinner and the toolbar title.
 */
public class ActivityTouchPlaylistChannels extends ActivityTouchBase implements ActionMode.Callback, LoadState.LoadStateListener {
    public ChannelPagerAdapter pagerAdapter;
    public ExtendedViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Index last reported by onPageSelected; it stays -1 until a page is selected, so no channel
     * count is saved for a page that was never shown.
     */
    public int currentPage;
    /**
     * Set whenever multiselect or order mode starts; order_save finishes it, which ends the mode
     * through onDestroyActionMode.
     */
    public ActionMode actionMode;
    public SwipeRefreshLayout swipeRefresh;
    public PlaylistViewModel2 viewModel;
    /**
     * getItem gives this listener to every page fragment. A tap either toggles the channel in the
     * selection or starts playback, depending on whether the selection tracker is active.
     */
    public TouchGridFragment.ItemActionListener itemListener = new TouchGridFragment.ItemActionListener() {
        @Override
        public void onItemHidden(Object item) {
        }

        @Override
        public void onItemSelected(Object item, View v) {
            // The view's selected state follows the tracker only while a selection is active and
            // is cleared otherwise, so highlights do not outlive the action mode.
            SelectionTracker selectionTracker = viewModel.getTaskQueue();
            if (selectionTracker.isActive()) {
                v.setSelected(selectionTracker.isSelected((PlaylistChannel) item));
            } else {
                v.setSelected(false);
            }
        }

        @Override
        public boolean canHide(Object item) {
            if (item != null) {

                // True only for a non-null channel with catchup enabled while the view model is in
                // order mode; in every other mode nothing can be hidden.
                boolean canHide = ((PlaylistChannel) item).isCatchupEnabled() && viewModel.getSelectionMode() == PlaylistViewModel2.SelectionMode.ordermode;
                return canHide;
            }

            return false;
        }

        @Override
        public void onItemPlay(Object item, View v) {
            // During a selection a tap only flips the channel in the tracker and repaints that one
            // view; no playback happens.
            SelectionTracker selectionTracker = viewModel.getTaskQueue();
            if (selectionTracker.isActive()) {
                PlaylistChannel channel = (PlaylistChannel) item;
                selectionTracker.toggle(channel);
                v.setSelected(selectionTracker.isSelected(channel));
            } else {
                if (item instanceof PlaylistChannel) {
                    final PlaylistChannel channel = (PlaylistChannel) item;
                    // A PIN is asked only when the view model reports the channel's upper-cased
                    // group title; playback runs from the callback once that check passes.
                    ParentControlManager.requirePinIfEnabled(ActivityTouchPlaylistChannels.this, viewModel.hasGroup(channel.getGroupTitleUpper()), new Callback() {
                        @Override
                        public void onComplete() {
                            // the first tab holds the local bookmarks when they are shown
                            boolean isLocalBookmarks = pagerAdapter.isLocalBookmarksMode() && tabLayout.getSelectedTabPosition() == 0;
                            // On the bookmarks tab the view model's root playlist goes to the
                            // player. On any other tab a new Playlist is built from the visible
                            // fragment's adapter items, so zapping follows what that tab shows.
                            Playlist currentPlaylist = isLocalBookmarks ? viewModel.getRootPlaylist() : getCurrentChannels();
                            // The playlist is stamped with the cache's last refresh time, its
                            // source type and the showNumber flag before it is handed over; the
                            // playlist cache value is expected to be loaded by now.
                            currentPlaylist.setTimestamp(viewModel.getPlaylistLiveData().getValue().contentParams.clientLastRefresh);
                            currentPlaylist.setType(isLocalBookmarks ? PlaylistSource.local_bookmarks : PlaylistSource.playlist);
                            currentPlaylist.setSorted(viewModel.getPlaylistLiveData().getValue().showNumber);
                            // Stores this playlist id under the last-channel start screen entry,
                            // together with the time, before playback starts.
                            AppPreferences.putProfileWithTime(StartScreen.lastchannel, viewModel.getPlaylistId());
                            playChannel(channel, currentPlaylist, PlayerMode.firstSet(viewModel.getPlaylistLiveData().getValue().playerModeConfig), viewModel.getPlaylistLiveData().getValue());
                        }
                    });
                }
            }
        }

        @Override
        public boolean onItemAction(Object item) {
            return false;
        }

        @Override
        public void onItemEdit(Object item, View v) {
            // Edits go to the fragment only while no selection mode is active, so a tap in
            // multiselect or order mode is never taken as an edit.
            if (isPagingEnabled()) {
                getCurrentFragment().handleItemClick(item, v);
            }
        }

        @Override
        public void onRefresh() {
        }
    };

    /**
     * Saves the id as the last playlist before launching; setupViewModel reads the same
     * "id_playlist" extra and uses 0 when it is missing.
     */
    public static void start(Context context, long playlistId) {
        AppPreferences.setLastPlaylistId(playlistId);
        Intent intent = new Intent(context, ActivityTouchPlaylistChannels.class);
        intent.putExtra("id_playlist", playlistId);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The inflated menu depends on the mode set just before startSupportActionMode. With any
        // other mode no menu is inflated, but the mode still starts because true is returned.
        switch (viewModel.getSelectionMode()) {
            case multiselect:
                getMenuInflater().inflate(R.menu.actionmode_playlistchannels_multiselect, menu);
                break;

            case ordermode:
                getMenuInflater().inflate(R.menu.actionmode_change_order, menu);
                break;
        }

        SearchMenuHelper.setIconsVisible(menu, true);

        return true;
    }

    /**
     * Select actions replace the selection with the current tab's channels, or only its
     * successfully or unsuccessfully checked ones, and repaint the tab. Edit actions ask for
     * confirmation, set a field on each selected channel, then call reloadChannels to save and
     * rebuild. Every item reports as handled.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
            case R.id.select_all_quick:
                viewModel.getTaskQueue().setSelected(getCurrentChannels());
                refreshCurrentFragment();
                break;

            case R.id.select_checked_active:
                viewModel.getTaskQueue().setSelected(getCurrentChannels().getSuccessful());
                refreshCurrentFragment();
                break;

            case R.id.select_checked_notactive:
                viewModel.getTaskQueue().setSelected(getCurrentChannels().getFailed());
                refreshCurrentFragment();
                break;

            case R.id.unselect_all:
            case R.id.unselect_all_quick:
                viewModel.getTaskQueue().clearSelection();
                refreshCurrentFragment();
                break;

            case R.id.order_save:
                // Finishing the mode first runs onDestroyActionMode for order mode. The channels
                // shown in the current fragment are then saved with the tab's page type, and the
                // pages reload once the save reports done.
                this.actionMode.finish();
                viewModel.saveChannels(getCurrentChannels(), getCurrentPageType(), new DoneCallback() {
                    @Override
                    public void onDone() {
                        invalidateOptionsMenu();
                        reloadPages(false);
                    }
                });
                break;

            case R.id.inverse: {
                // Flips the selection state of every channel in the current tab.
                viewModel.getTaskQueue().toggleAll(getCurrentChannels());
                refreshCurrentFragment();
                break;
            }

            case R.id.globalbookmarks_add: {
                // The only edit action without a confirm dialog: the folder picked in
                // BookmarkFolderDialog is written as globalBookmarkId on each selected channel.
                new BookmarkFolderDialog(ActivityTouchPlaylistChannels.this, new BookmarkFolderDialog.FolderSelectListener() {
                    @Override
                    public void onFolderSelected(final Long id) {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                ((PlaylistChannel) item).globalBookmarkId = id;
                            }
                        });
                    }
                }).showDialog(0l);
                break;
            }

            case R.id.restore_channelnames: {
                // Sets userName to null on each selected channel once the user confirms.
                DialogHelper.showResConfirm(this, R.string.playlistchannel_restorechannelname, R.string.playlistchannel_restorechannelname_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                ((PlaylistChannel) item).userName = null;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.globalbookmarks_remove: {
                // Writes -1 as globalBookmarkId, the value this action uses for a channel in no
                // bookmark folder.
                DialogHelper.showResConfirm(this, R.string.option_removeglobalbookbark, R.string.option_removeglobalbookbark_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                ((PlaylistChannel) item).globalBookmarkId = -1l;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.dashboard_add: {
                // Besides reloading, registers refreshDashboard with RefreshManager so its
                // observers can pick up the changed dashboard flags.
                DialogHelper.showResConfirm(this, R.string.option_adddashboard, R.string.option_adddashboard_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                                RefreshManager.register(RefreshEvent.refreshDashboard);
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.dashboard = true;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.dashboard_remove: {
                DialogHelper.showResConfirm(this, R.string.option_removedashboard, R.string.option_removedashboard_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                                RefreshManager.register(RefreshEvent.refreshDashboard);
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.dashboard = false;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.clear_icon: {
                // Writes an empty string, not null, as userIconUrl on each selected channel, then
                // reloads and registers a dashboard refresh.
                DialogHelper.showResConfirm(this, R.string.clear, R.string.option_icon_clear, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                                RefreshManager.register(RefreshEvent.refreshDashboard);
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.userIconUrl = "";
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }
            case R.id.localbookmarks_add: {
                // Marks each selected channel as a local bookmark. Through refreshPages this can
                // add the bookmarks tab, because hasFavorites decides whether it exists.
                DialogHelper.showResConfirm(this, R.string.option_addlocalbookbark, R.string.option_addlocalbookbark_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.localBookmark = true;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.localbookmarks_remove: {
                // Clears the local bookmark flag on each selected channel before saving and
                // rebuilding.
                DialogHelper.showResConfirm(this, R.string.option_removelocalbookbark, R.string.option_removelocalbookbark_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.localBookmark = false;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }


            case R.id.hide_channels: {
                // Sets hidden on each selected channel. Whether these channels still show
                // afterwards depends on the view model's hidden flag.
                DialogHelper.showResConfirm(this, R.string.options_hidechannels, R.string.options_hidechannels_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.hidden = true;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }

            case R.id.parentcontrol_on: {
                // The activity is captured for the nested callbacks, because "this" inside them
                // would refer to the anonymous classes.
                final ActivityTouchPlaylistChannels activity = this;
                // A PIN is asked only when parental control is already active. The first
                // activation goes straight to the confirm dialog.
                ParentControlManager.requirePinIfEnabled(this, ParentControlManager.isActive(), new Callback() {
                    @Override
                    public void onComplete() {
                        DialogHelper.showResConfirm(activity, R.string.option_parentcontrol_on, R.string.option_parentcontrol_on_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                            @Override
                            public void onAccept() {
                                // Channel names are collected while iterating and blocked in a
                                // single addBlockedItems call from onDone. The channels are
                                // reloaded only after that call reports done.
                                final ArrayList<String> list = new ArrayList<>();
                                viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                                    @Override
                                    public void onDone() {
                                        ParentControlManager.addBlockedItems(new DoneCallback() {
                                            @Override
                                            public void onDone() {
                                                reloadChannels();
                                            }
                                        }, list.toArray(new String[list.size()]));
                                    }

                                    @Override
                                    public void onItem(Object item) {
                                        PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                        list.add(playlistChannel.channelConfig.name);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });


                break;
            }

            case R.id.parentcontrol_off: {
                final ActivityTouchPlaylistChannels activity = this;

                // Mirrors parentcontrol_on: PIN if active, confirm, collect the selected channel
                // names, then unblock them all in one call before reloading.
                ParentControlManager.requirePinIfEnabled(this, ParentControlManager.isActive(), new Callback() {
                    @Override
                    public void onComplete() {
                        DialogHelper.showResConfirm(activity, R.string.option_parentcontrol_off, R.string.option_parentcontrol_off_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                            @Override
                            public void onAccept() {
                                final ArrayList<String> list = new ArrayList<>();
                                viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                                    @Override
                                    public void onDone() {
                                        ParentControlManager.unblockItems(new DoneCallback() {
                                            @Override
                                            public void onDone() {
                                                reloadChannels();
                                            }
                                        }, list.toArray(new String[list.size()]));
                                    }

                                    @Override
                                    public void onItem(Object item) {
                                        PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                        list.add(playlistChannel.channelConfig.name);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });


                break;
            }

            case R.id.show_channels: {
                // Clears hidden on each selected channel so it shows again regardless of the
                // hidden-channels flag.
                DialogHelper.showResConfirm(this, R.string.options_showchannels, R.string.options_showchannels_description, R.string.ok, R.string.cancel, new DialogHelper.AcceptCallback() {
                    @Override
                    public void onAccept() {
                        viewModel.getTaskQueue().forEachSelected(new SelectionTracker.Listener() {
                            @Override
                            public void onDone() {
                                reloadChannels();
                            }

                            @Override
                            public void onItem(Object item) {
                                PlaylistChannel playlistChannel = (PlaylistChannel) item;
                                playlistChannel.hidden = false;
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }


        }
        // Every menu id returns true, including unknown ones, so none reach any other handler.
        return true;
    }

    @Override
    public void onStateChanged(LoadState state) {
        // Loading shows the spinner and a "loading" title. Ready and error both stop the spinner
        // and restore the playlist name, and error also shows a toast.
        final ActionBar actionBar = getSupportActionBar();
        switch (state) {
            case loading:
                swipeRefresh.setRefreshing(true);
                actionBar.setTitle(R.string.loading);
                break;
            case ready:
                swipeRefresh.setRefreshing(false);
                updateTitle();
                break;
            case error:
                swipeRefresh.setRefreshing(false);
                updateTitle();
                showToast(R.string.toast_error_processing);
                break;
        }

        // Tab visibility is re-evaluated for every state because hasAnyContent can change once a
        // load completes.
        updateTabsVisibility();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Only multiselect changes its menu here; order mode keeps its inflated items as they are.
        switch (viewModel.getSelectionMode()) {
            case multiselect:
                boolean hasSelection = false;
                // Scans the whole channel list, not just the current tab, and stops at the first
                // channel that has a URL check result, success or failure.
                Playlist checkedChannels = viewModel.getPlaylistsLiveData().getValue();
                if (checkedChannels != null) {
                    for (PlaylistChannel channel : checkedChannels) {
                        if (channel.state == CheckStatus.success || channel.state == CheckStatus.failure) {
                            hasSelection = true;
                            break;
                        }
                    }
                }

                MenuItem checkActive = menu.findItem(R.id.select_checked_active);
                // The "select checked" items are hidden until at least one channel has been
                // checked, since getSuccessful and getFailed would find nothing before that.
                checkActive.setVisible(hasSelection);

                MenuItem checkNotActive = menu.findItem(R.id.select_checked_notactive);
                checkNotActive.setVisible(hasSelection);
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Multiselect detaches the tracker and repaints the tab. Order mode saves the tab position
        // and reloads the playlist from the view model, so the tab view is rebuilt at the same
        // position.
        switch (viewModel.getSelectionMode()) {
            case multiselect:
                viewModel.getTaskQueue().detach();
                refreshCurrentFragment();
                break;
            case ordermode:
                saveCurrentTabState();
                reloadPages(false);
                break;
        }

        // The mode is cleared after the branch above has used it, and refreshUi then unlocks
        // swiping and shows the tabs again.
        viewModel.clearSelectionMode();
        refreshUi();
    }

    public final void setupViewModel(Bundle savedInstanceState) {
        // The view model is created by a factory keyed by the playlist id, so one view model is
        // kept per playlist across recreation.
        long playlistId = getIntent().getLongExtra("id_playlist", 0l);
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelFactory(playlistId));
        viewModel = provider.get(PlaylistViewModel2.class);
        // When the loaded playlist has a non-empty URL, storage permission is requested with code
        // 100; a grant reloads the pages with refresh in onRequestPermissionsResult.
        viewModel.getPlaylistLiveData().observe(this, new Observer<PlaylistCache>() {
            @Override
            public void onChanged(PlaylistCache playlist) {
                if (playlist != null && StringUtils.isSomething(playlist.urlQuery.url)) {
                    requestPermission(100);
                }
            }
        });
        // Each new channel list rebuilds all tabs, marks the screen ready and refreshes the
        // options menu, which depends on that list.
        viewModel.getPlaylistsLiveData().observe(this, new Observer<Playlist>() {
            @Override
            public void onChanged(Playlist playlist) {
                refreshPages();
                markReady();
                invalidateOptionsMenu();
            }
        });

        // On recreation the retained view model already holds the data, so loading runs only on a
        // first start or when the view model holds no channel list yet.
        if (savedInstanceState == null || viewModel.getPlaylistsLiveData().getValue() == null) {
            reloadPages(false);
        }

        // Receives URL check results: each result's tag is the checked channel, so its state is
        // set and only that item repaints in the visible tab.
        viewModel.getItemsManager().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                PlaylistChannel channel = (PlaylistChannel) result.tag;

                // The state is written on the same channel object through its SyncRecord type.
                SyncRecord syncRecord = (SyncRecord) channel;
                syncRecord.state = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;

                SearchableListFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.refreshItem(syncRecord);
                }
            }

            @Override
            public void onAllDone() {
                // Re-evaluates the options menu, where the start and stop check items swap on
                // isPlaylistServiceRunning.
                invalidateOptionsMenu();
            }

            @Override
            public void onQueueUpdated() {
                SearchableListFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.notifyDataChanged();
                }
            }
        });
    }

    /**
     * Rebuilds every tab from the current channel list. With favorites and groups "News" and
     * "Sport", the titles are [BOOKMARKS, ALL CHANNELS, News, Sport] at positions 0 to 3. Without
     * favorites they are [ALL CHANNELS, News, Sport]. Fragments are recreated lazily by getItem
     * after notifyDataSetChanged.
     */
    public void refreshPages() {
        Playlist channels = getChannelList();
        // Clears both the cached fragments and the titles, so no fragment for an old position
        // survives a change in the tab layout.
        pagerAdapter.clearPages();

        // The item list is reloaded before the fragments are rebuilt, because getItem gives this
        // same object to each fragment as its EPG source.
        viewModel.getItemList().loadPlaylistAt(viewModel.getPlaylistId(), viewModel.getCurrentPlaylistId());

        pagerAdapter.setLocalBookmarksMode(channels.hasFavorites());
        if (pagerAdapter.isLocalBookmarksMode()) {
            pagerAdapter.addTitle(getString(R.string.bookmarks).toUpperCase());
        }

        pagerAdapter.addTitle(getString(R.string.all_channels).toUpperCase());

        for (String title : channels.getGroupNames()) {
            pagerAdapter.addTitle(title);
        }
        pagerAdapter.notifyDataSetChanged();

        invalidateOptionsMenu();
        updateTabsVisibility();

        // Restores the position saved by saveCurrentTabState; -1 means nothing was saved, and the
        // pager keeps its default.
        int position = viewModel.getPosition();
        if (position > -1) {
            this.viewPager.setCurrentItem(position, false);
        }

        // A multiselect that was running is restored after the rebuild; any other selection mode
        // is ended.
        reloadAllPages();

        updateSubtitle();
    }


    public final boolean enterMultiselectMode() {
        SelectionTracker selectionTracker = viewModel.getTaskQueue();

        // Does nothing when a selection is already running. The mode is set before
        // startSupportActionMode, because onCreateActionMode chooses its menu from it.
        if (!selectionTracker.isActive()) {
            viewModel.setSelectionMode(PlaylistViewModel2.SelectionMode.multiselect);
            actionMode = startSupportActionMode(ActivityTouchPlaylistChannels.this);
            // Ties the tracker to the new action mode; enterMultiselectMode then returns whether
            // the tracker is active.
            selectionTracker.resetAndAttach(actionMode);

            actionMode.setSubtitle(R.string.option_groupoperationmode_description);
            refreshUi();
        }
        return selectionTracker.isActive();
    }

    public final void updateTitle() {
        ChannelConfig playlistInfo = viewModel.getPlaylistLiveData().getValue();
        // Leaves the current title, such as the loading text, when no playlist is loaded or its
        // name is empty.
        if (playlistInfo != null && !TextUtils.isEmpty(playlistInfo.name)) {
            getSupportActionBar().setTitle(playlistInfo.name);
        }
    }

    public final boolean isPagingEnabled() {
        // True only when no selection mode is active. It controls swiping, tab visibility and
        // whether tapping a channel opens an edit.
        return viewModel.getSelectionMode() == PlaylistViewModel2.SelectionMode.disable;
    }

    /**
     * Returns what BaseApplication reports for the storage request. Callers go ahead directly only
     * on true; otherwise they wait for onRequestPermissionsResult with the same code.
     */
    public boolean requestPermission(int permission) {
        return BaseApplication.requestStoragePermission(this, permission);
    }

    public Playlist getCurrentChannels() {
        SearchableListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // Wraps the visible fragment's adapter items, so the result follows that tab's
            // filtering and order. It is null when no tab is selected or the fragment is not
            // cached yet.
            return new Playlist(fragment.getAdapterItems());
        }
        return null;
    }

    public String getCurrentTabTitle() {
        String title = "";
        int index = tabLayout.getSelectedTabPosition();
        // Stays "" when no tab is selected; otherwise the page title is passed through
        // StringUtils.formatTitle.
        if (index > -1) {
            title = pagerAdapter.getPageTitle(index).toString();
            title = StringUtils.formatTitle(title);
        }

        return title;
    }

    public TouchGridFragment getCurrentFragment() {
        int position = tabLayout.getSelectedTabPosition();

        // Only looks in the adapter's cache and never creates a fragment, so it can be null before
        // getItem has run for the selected position.
        if (position > -1) {
            return pagerAdapter.getPageFragment(position);
        }

        return null;
    }

    public Playlist getChannelList() {
        return viewModel.getPlaylistsLiveData().getValue();
    }

    public void refreshCurrentFragment() {
        SearchableListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.notifyDataChanged();
        }
    }

    public void reloadChannels() {
        // The selected items are read and saved before the tracker is detached, then all tabs are
        // rebuilt at the saved position.
        viewModel.updateChannels(viewModel.getTaskQueue().getSelectedItems());
        viewModel.getTaskQueue().detach();
        reloadAll();
    }

    public final void reloadAllPages() {
        // Runs after every rebuild. A multiselect whose tracker is still active gets a new action
        // mode so the selection survives. Any other mode, including order mode, is cleared.
        switch (viewModel.getSelectionMode()) {
            case multiselect:
                SelectionTracker selectionTracker = viewModel.getTaskQueue();
                if (selectionTracker.isActive()) {
                    selectionTracker.attach(startSupportActionMode(this));
                    refreshUi();
                }
                break;

            default:
                viewModel.clearSelectionMode();
                break;
        }
    }

    public final void refreshUi() {
        // Swiping between tabs is locked in either selection mode so a selection or a reorder
        // stays on one tab.
        if (isPagingEnabled()) {
            this.viewPager.setPagingEnabled(true);
        } else {
            this.viewPager.setPagingEnabled(false);
        }
        updateTabsVisibility();
        updateTitle();
    }

    public void reloadPages(boolean refresh) {
        // Observers from an earlier load are removed first, so onStateChanged follows only the
        // newest load. refresh is true for swipe-to-refresh, the refresh item and the code-100
        // permission grant.
        removeLoadStateObservers();
        observeLoadState(viewModel.loadPlaylist(this, refresh));
    }

    public void onFilterChanged() {
        // With channels loaded and the bookmarks tab present, only the cached bookmarks fragment
        // at index 0 is dropped and rebuilt. Otherwise a full refreshPages runs, which also
        // decides again whether a bookmarks tab is needed.
        if (viewModel.hasChannels() && pagerAdapter.isLocalBookmarksMode()) {
            pagerAdapter.removeCachedFragment();
            pagerAdapter.notifyDataSetChanged();
        } else {
            refreshPages();
        }
    }

    public void reloadAll() {
        // The tab position is saved first so refreshPages can reselect the same tab after
        // rebuilding.
        saveCurrentTabState();
        refreshPages();
    }

    public void applyViewMode(ViewMode viewMode) {
        // Saves the position, changes the view mode in the view model, then rebuilds every tab so
        // new fragments pick up the mode.
        saveCurrentTabState();
        viewModel.setViewMode(viewMode);
        refreshPages();
    }

    public void applyChannelOrder(SortOrder order) {
        // Same pattern as applyViewMode, for the channel sort order.
        saveCurrentTabState();
        viewModel.setSortOrder(order);
        refreshPages();
    }

    public void saveCurrentTabState() {
        int index = this.tabLayout.getSelectedTabPosition();
        // Stores -1 when there is no pager, and otherwise the selected index, which is itself -1
        // when no tab is selected. The channel count for that tab is recorded too.
        viewModel.setPosition((viewPager != null) ? index : -1);
        saveTabPosition(index);
    }

    public final void startOrderMode() {
        // The mode is set before the action mode starts so onCreateActionMode inflates the
        // change-order menu. Unlike multiselect, no selection tracker is attached.
        viewModel.setSelectionMode(PlaylistViewModel2.SelectionMode.ordermode);
        actionMode = startSupportActionMode(this);
        actionMode.setTitle(R.string.option_changeorder);
        actionMode.setSubtitle(R.string.option_changeorder_subtitle);
        refreshUi();
    }

    public void updateSubtitle() {
        // The subtitle joins the sort order label, the hidden label (or "" when the hidden flag is
        // off) and the plural item count of the whole channel list.
        int channelCount = viewModel.getPlaylistsLiveData().getValue().size();

        String subtitle = StringUtils.join(", ", viewModel.getSortOrder().getLabel(this), viewModel.isHiddenFlag() ? getString(R.string.hidden) : "", String.format(getResources().getQuantityString(R.plurals.items, channelCount, channelCount)));

        getSupportActionBar().setSubtitle(subtitle);
    }

    public final BookmarkSource getCurrentPageType() {
        // Derived only from the selected index and bookmarks mode; see getPageTypeAt.
        return pagerAdapter.getPageTypeAt(tabLayout.getSelectedTabPosition());
    }

    public final void updateTabsVisibility() {
        // Tabs show only when no selection mode is active and the view model reports content;
        // onCreate starts with them hidden.
        boolean visibility = isPagingEnabled() && viewModel.hasAnyContent();
        this.tabLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // scroll to the channel id returned in the result of request 777
        if (resultCode == RESULT_OK && requestCode == 777) {
            TouchGridFragment fragment = getCurrentFragment();
            if (fragment != null && data != null) {
                // -1 is the default when the result has no id, and nothing is scrolled then.
                long id = data.getLongExtra("channel_sid", -1);
                if (id > -1)
                    fragment.scrollToItemId(id);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own toolbar, so the theme's window action bar is turned off.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.touch_activity_container_pages);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // No page has been selected yet; see onPageSelected.
        currentPage = -1;

        viewPager = (ExtendedViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.pager_tabs);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        // A pull-to-refresh reloads the playlist with refresh set, like the refresh menu item.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPages(true);
            }
        });
        ThemeUtils.applySwipeColors(swipeRefresh);

        tabLayout.setVisibility(View.GONE);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before switching, the channel count of the page being left is saved. The bound
                // check skips it when a rebuild has shrunk the page count below the old index.
                if (currentPage > -1 && currentPage < pagerAdapter.getCount()) {
                    saveTabPosition(currentPage);
                }

                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Creates one tab per adapter title; the tabs stay hidden until updateTabsVisibility shows
        // them.
        tabLayout.setupWithViewPager(viewPager);
        setupViewModel(savedInstanceState);
        RefreshManager.getInstance().observe(this, new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap refreshMap) {
                RefreshEvent refreshEpgs = RefreshEvent.refreshEpgs;
                // Each refreshEpgs event is handled once: the item list restarts and the event is
                // unregistered so later changes to the refresh map do not repeat it.
                if (RefreshManager.isRegistered(refreshEpgs)) {
                    viewModel.getItemList().restart();
                    RefreshManager.unregister(refreshEpgs);
                }
            }
        });

        FrameLayout container = (FrameLayout) findViewById(R.id.ad_container);
        // The overlay in ad_container is hidden when ProductManager reports premium and freemium,
        // and shown otherwise; this is checked again on each purchase change.
        ProductManager.getInstance().observe(this, new Observer<HashSet<AccountType>>() {
            @Override
            public void onChanged(HashSet<AccountType> purchases) {
                FrameLayout container = (FrameLayout) findViewById(R.id.ad_container);
                if (ProductManager.hasPremiumAndFreemium()) {
                    OverlayUtils.hideOverlay(container);
                } else {
                    OverlayUtils.showOverlay(ActivityTouchPlaylistChannels.this, container);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the static menu is inflated here; onPrepareOptionsMenu fills in the dynamic
        // submenus and flags.
        getMenuInflater().inflate(R.menu.activity_touch_playlistchannels, menu);
        SearchMenuHelper.setIconsVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service that the check-URLs start item runs, after the super call.
        viewModel.stopPlaylistService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TouchGridFragment fragment = getCurrentFragment();

        int menuId = item.getItemId();
        int groupId = item.getGroupId();

        // column submenus use the groups 300 (portrait) and 400 (landscape), the item id is the column count
        if (groupId == 300 || groupId == 400) {
            int columnCount = menuId;
            AppPreferences.putInt2(fragment.getNumberColumnSetting(), columnCount);
            item.setChecked(true);
            refreshPages();
        } else
            switch (menuId) {
                case R.id.mode_hide_pc: {
                    // The pair holds the group names and their checked flags for the multi-choice
                    // dialog; with no pair nothing is shown.
                    final Pair pair = viewModel.getGroupChoices();
                    if (pair != null) {
                        // A PIN is always asked, when parental control is enabled, before groups
                        // can be hidden.
                        ParentControlManager.requirePinIfEnabled(ActivityTouchPlaylistChannels.this, true, new Callback() {
                            @Override
                            public void onComplete() {
                                DialogHelper.showMultiChoice(ActivityTouchPlaylistChannels.this, getString(R.string.parentcontrol_categories_select), (String[]) pair.first, (boolean[]) pair.second, new DialogHelper.MultiChoiceCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onSelected(ArrayList<String> choices) {
                                        if (choices != null) {
                                            // Only a non-null choice list replaces the hidden
                                            // groups; the menu is then invalidated so the item's
                                            // count in its title updates.
                                            viewModel.setHiddenGroups(choices);
                                            invalidateOptionsMenu();
                                        }
                                    }
                                });
                            }
                        });

                    }
                    break;
                }
                // channel order entries, built with the base id 100
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    // The item id minus the base gives the ordinal: id 102 selects SortOrder
                    // ordinal 2. The base of 100 matches SortOrder.buildMenu in
                    // onPrepareOptionsMenu.
                    SortOrder order = SortOrder.fromOrdinal(menuId - 100);
                    applyChannelOrder(order);
                    item.setChecked(true);
                    break;

                // view mode entries, built with the base id 200
                case 200:
                case 201:
                case 202:
                    ViewMode grid = ViewMode.grid;
                    // Id 201 selects ViewMode ordinal 1, using the base of 200 that
                    // ViewMode.buildMenu uses.
                    ViewMode viewMode = ViewMode.fromOrdinal(menuId - 200);
                    applyViewMode(viewMode);
                    item.setChecked(true);
                    break;

                case R.id.export:
                    // Exports directly when requestPermission returns true; otherwise
                    // exportPlaylist runs after a grant for code 101.
                    if (requestPermission(101)) {
                        exportPlaylist();
                    }
                    break;

                case R.id.mode_order:
                    startOrderMode();
                    break;

                case R.id.mode_multiselect:
                    enterMultiselectMode();
                    break;

                // "all channels" entry of the tabs submenu
                case -1:
                    // The all-channels tab sits at index 1 when the bookmarks tab exists and at 0
                    // otherwise.
                    this.viewPager.setCurrentItem(pagerAdapter.getBookmarksOffset(), true);
                    break;

                // group entry of the tabs submenu
                case -2:
                    // All group entries share id -2, so the tab is found by matching the entry's
                    // title against the adapter titles; no match leaves the page unchanged.
                    int index = pagerAdapter.getTitleIndex(item.getTitle().toString());
                    if (index > -1) {
                        this.viewPager.setCurrentItem(index, true);
                    }
                    break;

                case R.id.hidden_channels: {
                    // The check mark is set from the flag after toggling, and tabs are rebuilt so
                    // hidden channels appear or disappear.
                    viewModel.toggleHiddenFlag();
                    item.setChecked(viewModel.isHiddenFlag());
                    refreshPages();
                    break;
                }

                case R.id.show_channelnumber: {
                    viewModel.toggleSortedFlag();
                    // The check mark shows isCatchupEnabled, the same getter onPrepareOptionsMenu
                    // uses for this item.
                    item.setChecked(viewModel.isCatchupEnabled());
                    refreshPages();
                    break;
                }

                case R.id.show_normalizeicon: {
                    viewModel.toggleSelectionEnabled();
                    // The check mark shows hasEpgSource, matching what onPrepareOptionsMenu sets
                    // for this item.
                    item.setChecked(viewModel.hasEpgSource());
                    refreshPages();
                    break;
                }

                case R.id.refresh:
                    reloadPages(true);
                    break;
                case R.id.reset_playlist:
                    // Pages are reloaded only on success; a failure leaves the screen as it is.
                    viewModel.resetPlaylist(this, new ActionCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess() {
                            reloadPages(false);
                        }
                    });
                    break;

                case R.id.checkurls_start:
                    // The menu is invalidated so the start and stop items swap.
                    viewModel.startPlaylistService();
                    invalidateOptionsMenu();
                    break;

                case R.id.checkurls_stop:
                    viewModel.stopPlaylistService();
                    invalidateOptionsMenu();
                    break;

            }
        // Every case still falls through to the base class, which handles any item not matched
        // here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the item list while the screen is not in front; onResume starts it again.
        viewModel.getItemList().stop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The tabs submenu is rebuilt on each prepare: id -1 for all channels, then id -2 for
        // every group. The bookmarks tab has no entry.
        MenuItem allChannels = menu.findItem(R.id.action_tabs);
        if (viewModel.hasAnyContent()) {
            allChannels.setVisible(true);
            SubMenu subMenu = allChannels.getSubMenu();
            subMenu.clear();
            subMenu.add(Menu.NONE, -1, 0, getString(R.string.all_channels).toUpperCase()).setIcon(R.drawable.ic_menu_tabs);
            for (String group : getChannelList().getGroupNames()) {
                subMenu.add(Menu.NONE, -2, 0, group).setIcon(R.drawable.ic_menu_tab);
            }
        } else {
            allChannels.setVisible(false);
        }

        // The options item shows only when the channel list is loaded and not empty.
        boolean hasChannels = viewModel.getPlaylistsLiveData().getValue() != null && !viewModel.getPlaylistsLiveData().getValue().isEmpty();
        MenuItem optionItem = menu.findItem(R.id.action_option);
        optionItem.setVisible(hasChannels);

        MenuItem hidePcItem = menu.findItem(R.id.mode_hide_pc);
        if (hidePcItem != null) {
            if (viewModel.getRootPlaylist().hasGroups()) {
                hidePcItem.setVisible(true);
                Integer count = viewModel.getGroupCount();
                // With 3 hidden groups the title gets "(3)" appended; with none the title is left
                // as it is.
                if (count > 0) {
                    hidePcItem.setTitle(getString(R.string.option_parentcontrol_categories).concat("(").concat(count.toString()).concat(")"));
                }
            } else {
                hidePcItem.setVisible(false);
            }
        }

        MenuItem hiddenItem = menu.findItem(R.id.hidden_channels);
        hiddenItem.setChecked(viewModel.isHiddenFlag());

        MenuItem sortChannels = menu.findItem(R.id.show_channelnumber);
        sortChannels.setChecked(viewModel.isCatchupEnabled());

        MenuItem normalize = menu.findItem(R.id.show_normalizeicon);
        normalize.setChecked(viewModel.hasEpgSource());

        MenuItem viewOrder = menu.findItem(R.id.viewmode);
        viewOrder.setIcon(ContextCompat.getDrawable(this, viewModel.getViewMode().getIconId()));

        // The view mode and sort submenus are built with the bases 200 and 100 that
        // onOptionsItemSelected subtracts.
        ViewMode.buildMenu(this, viewOrder, 200, viewModel.getViewMode());
        MenuItem channelOrder = menu.findItem(R.id.vieworder);
        channelOrder.setIcon(ContextCompat.getDrawable(this, viewModel.getSortOrder().getIconId()));

        SortOrder.buildMenu(this, channelOrder, 100, viewModel.getSortOrder());

        int orientation = DeviceUtils.getOrientation(this);
        // The maximum column count comes from the view mode for the current orientation. The
        // current count comes from the visible fragment, or from the view mode when no fragment is
        // cached.
        int maxPortrait = viewModel.getViewMode().getColumnLayoutRes(orientation);
        int currentPortrait = 0;
        if (this.getCurrentFragment() != null) {
            currentPortrait = this.getCurrentFragment().getColumnCount(orientation);
        } else {
            currentPortrait = viewModel.getViewMode().getColumnCount(orientation);
        }

        MenuItem portraitItem = menu.findItem(R.id.column_portraite);
        if (portraitItem != null) {
            // Only the submenu for the current orientation is visible. Both are built with the
            // same maximum and current count, under groups 300 and 400.
            portraitItem.setVisible(orientation == Configuration.ORIENTATION_PORTRAIT);
            SubMenuBuilder.buildSubMenu(maxPortrait, portraitItem, 300, currentPortrait);
        }

        MenuItem landscapeItem = menu.findItem(R.id.column_landscape);
        if (landscapeItem != null) {
            landscapeItem.setVisible(orientation == Configuration.ORIENTATION_LANDSCAPE);
            SubMenuBuilder.buildSubMenu(maxPortrait, landscapeItem, 400, currentPortrait);
        }

        // Exactly one of the start and stop check items is visible, depending on whether the
        // playlist service is running.
        boolean running = viewModel.isPlaylistServiceRunning();
        MenuItem checkUrlsStart = menu.findItem(R.id.checkurls_start);
        checkUrlsStart.setVisible(!running);

        MenuItem checkUrlStop = menu.findItem(R.id.checkurls_stop);
        checkUrlStop.setVisible(running);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing happens when the request is denied or the grant array is empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                // export
                case 101:
                    exportPlaylist();
                    break;

                // reload of the playlist
                case 100:
                    reloadPages(true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the item list again after onPause stopped it.
        viewModel.getItemList().startService();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tab position is saved, into the view model. super is not called, so the
        // framework's own instance state is not written here.
        saveCurrentTabState();
    }

    public void saveTabPosition(int position) {
        // Records the page's item count under its title, or under "" for the all-channels tab (see
        // getTitle). getItem reads it back with the same key: leaving "News" with 12 items stores
        // "News" with 12.
        TouchGridFragment fragment = pagerAdapter.getPageFragment(position);
        if (fragment != null) {
            viewModel.putChannelCount(pagerAdapter.getTitle(position), fragment.getItemCount());
        }
    }

    public void exportPlaylist() {
        // With the tabs hidden the export gets an empty tab name; otherwise it gets the formatted
        // title of the selected tab.
        String tabName = tabLayout.getVisibility() == View.GONE ? "" : getCurrentTabTitle();
        viewModel.exportPlaylist(this, getCurrentChannels(), tabName);
    }

    /**
     * Page titles define the page count, and the fragments map caches one TouchGridFragment per
     * position until clearPages or removeCachedFragment drops it.
     */
    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        public HashMap<Integer, Fragment> fragments;
        public ArrayList<String> titles;
        public boolean localBookmarksMode;
        /**
         * Reset and bookmark changes go through onFilterChanged and return false. Show and hide
         * either remove the channel from the visible tab, when it is now hidden and hidden
         * channels are not shown, or repaint it, and they return true.
         */
        public PlaylistChannel.ItemActionListener channelListener = new PlaylistChannel.ItemActionListener() {
            @Override
            public boolean onMenuAction(PlaylistChannel channel, int actionId) {
                SearchableListFragment fragment = null;

                switch (actionId) {
                    case R.id.reset_userdata:
                    case R.id.localbookmarks_add:
                    case R.id.localbookmarks_remove:
                        onFilterChanged();
                        break;

                    case R.id.show_channel:
                    case R.id.hide_channel:
                        fragment = getCurrentFragment();
                        if (fragment != null) {
                            if (channel.hidden && !viewModel.isHiddenFlag()) {
                                fragment.removeItem(channel);
                            } else {
                                fragment.refreshItem(channel);
                            }
                        }
                        return true;
                }
                return false;
            }
        };

        public ChannelPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the current page's fragment is resumed; the others stay
            // created but not resumed.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            localBookmarksMode = false;
            fragments = new HashMap<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged makes the pager drop all pages and call getItem again,
            // which is how refreshPages and onFilterChanged apply their changes.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // A fragment is built only for a position not in the cache. Its playlist comes from
            // the page type: local bookmarks, a group by title, or the root playlist.
            if (!fragments.containsKey(position)) {
                String title = titles.get(position);
                Playlist playlist = null;

                switch (getPageTypeAt(position)) {
                    case local_bookmarks:
                        playlist = viewModel.getLocalBookmarks();
                        break;


                    case group:
                        playlist = viewModel.getGroupPlaylist(title);
                        break;

                    default:
                        playlist = viewModel.getRootPlaylist();
                        break;
                }


                // The stored count is looked up with "" for the all-channels position, the same
                // key getTitle gives saveTabPosition.
                int total = viewModel.getChannelCount(position == getBookmarksOffset() ? "" : title);
                TouchGridFragment fragment = TouchGridFragment.newInstance(
                        total,
                        viewModel.getViewMode(),
                        "column_playlistchahnels_",
                        viewModel.isCatchupEnabled(),
                        viewModel.hasEpgSource(),
                        viewModel.getPlaylistGroups(),
                        viewModel.getPlaylistSettings(),
                        playlist);
                fragments.put(position, fragment);
            }
            TouchGridFragment fragment = (TouchGridFragment) fragments.get(position);
            // Listeners and the EPG source are set on every call, cached fragments included.
            fragment.setItemListener(itemListener);
            fragment.setItemClickListener(channelListener);
            fragment.setEpgSource(viewModel.getItemList());

            return fragment;
        }

        public void clearPages() {
            // Both lists are cleared together so the cache never holds a fragment for a title that
            // is gone.
            fragments.clear();
            titles.clear();
        }


        public void addTitle(String title) {
            titles.add(title);
        }

        public TouchGridFragment getPageFragment(int position) {
            return (TouchGridFragment) pagerAdapter.fragments.get(position);
        }

        public boolean isLocalBookmarksMode() {
            return localBookmarksMode;
        }

        public int getTitleIndex(String title) {
            // Returns -1 when no tab has this exact title.
            return titles.indexOf(title);
        }

        public String getTitle(int index) {
            String result = "";
            try {
                // The all-channels index yields "". An index outside the titles is caught, printed
                // and also yields "".
                if (index != getBookmarksOffset()) {
                    result = titles.get(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // index of the "all channels" tab, shifted when the bookmarks tab comes first
        public int getBookmarksOffset() {
            // Example: with bookmarks shown, all channels is at 1; without them, at 0.
            return localBookmarksMode ? 1 : 0;
        }


        public final BookmarkSource getPageTypeAt(int position) {
            BookmarkSource pageType = null;
            // With bookmarks mode on, positions 0, 1 and 2 map to local_bookmarks, root and group.
            // With it off, they map to root, group and group.
            switch (position) {
                case 0:
                    pageType = pagerAdapter.isLocalBookmarksMode() ? BookmarkSource.local_bookmarks : BookmarkSource.root;
                    break;

                case 1:
                    pageType = pagerAdapter.isLocalBookmarksMode() ? BookmarkSource.root : BookmarkSource.group;
                    break;

                default:
                    pageType = BookmarkSource.group;
                    break;
            }

            return pageType;
        }

        public void setLocalBookmarksMode(boolean value) {
            localBookmarksMode = value;
        }

        public void removeCachedFragment() {
            if (fragments != null) {
                // Drops only position 0; onFilterChanged calls this only in bookmarks mode, where
                // index 0 is the bookmarks tab.
                fragments.remove(0);
            }
        }
    }


}
