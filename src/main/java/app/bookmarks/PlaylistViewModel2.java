/*
 * Holds the state behind a playlist screen: the playlist settings (a PlaylistCache) and the
 * channel list (a Playlist), each in a LiveData holder created on first request. It also keeps the
 * sort/local flag, the selection mode, per-group channel counts and a URL checker. The loader
 * factories build tasks whose callbacks post settings and channels into those holders.
 * getGroupPlaylist and related methods then build sorted views from the channels, using the sort
 * order stored in the settings. Each setter changes a field on the current settings object, sets
 * that same object again so observers fire, and has a background task write it through the channel
 * config DAO.
 */
package app.bookmarks;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import androidx.core.util.Pair;

import app.device.AppPreferences;
import app.device.FolderNavigator;

import app.epg.EpgCrossService;
import app.epg.EpgWorkScheduler;

import app.util.UrlChecker;

import app.epg2.Playlist;
import app.epg2.LoadState;
import app.epg2.PlaylistCache;
import app.epg2.StreamSource;

import app.settings.BookmarkSource;
import app.settings.IconBackground;
import app.settings.LayoutMode;
import app.settings.CheckStatus;
import app.settings.SortOrder;
import app.settings.ViewMode;

import app.epg.task.CatchupChannelsTask;
import app.epg.task.EpgUpdateTask;
import app.epg.task.PlaylistLoadTask;
import app.epg.task.RecentChannelsTask;

import app.callback.ActionCallback;
import app.callback.DoneCallback;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;

import app.selection.SelectionTracker;

import app.database.DatabaseManager;

import app.task.ActionTask;
import app.task.SyncActionTask;

import app.util3.DialogHelper;
import app.util3.StringUtils;

public class PlaylistViewModel2 extends ViewModel {

    public enum SelectionMode {
        disable,
        multiselect,
        ordermode,
        ;

        /**
         * Returns a new array of the three modes in declaration order on every call.
         */
        public static SelectionMode[] allModes() {
            return new SelectionMode[]{ disable, multiselect, ordermode };
        }
    }

    // Gives the background tasks access to the current playlist holder.
    public static MutableLiveData getCurrentPlaylistLiveData(PlaylistViewModel2 viewModel) {
        // Reads the field directly rather than through the lazy getter, so this can return null
        // before getPlaylistLiveData has first run. The publish methods use it to read the
        // settings value at the moment their task runs.
        return viewModel.currentPlaylist;
    }

    /**
     * Null until getPlaylistLiveData is first called; the setters below test this field directly,
     * so they do nothing before then.
     */
    public MutableLiveData<PlaylistCache> currentPlaylist;
    public MutableLiveData<Playlist> playlists;

    /**
     * Filled only through putChannelCount; getChannelCount reports 0 for any group never stored.
     */
    public HashMap<String,Integer> channelCounts;
    public boolean localMode;
    public long playlistId;
    public SelectionMode selectionMode;

    public UrlChecker channelList;

    public EpgCrossService settings;
    public int position;

    /**
     * Only the plain fields are set up here; the two LiveData holders are left to their getters.
     * Position starts at -1.
     */
    public PlaylistViewModel2(long playlistId) {
        this.playlistId = playlistId;
        this.position = -1;
        channelCounts = new HashMap<>();
        taskQueue
                = new SelectionTracker<>();
        localMode = false;
        selectionMode = SelectionMode.disable;
        settings = new EpgCrossService();
        channelList = new UrlChecker(true);
    }

    /**
     * Returns null when the name list is null or empty or the config is null. Otherwise it builds
     * a check array parallel to groupNames, true where a name also appears in the config's
     * selected names. Selected names missing from groupNames are skipped, and a repeated name only
     * checks its first index. Example: groups [News, Sports, Kids] with selected [Kids, Music]
     * gives checks [false, false, true].
     */
    public static Pair<String[],boolean[]> toCheckedArrays(ArrayList<String> groupNames, ChannelConfig pl1) {
        if (groupNames == null || groupNames.size() <= 0) return null;
        if (pl1 == null) return null;
        String[] act = groupNames.toArray(new String[groupNames.size()]);
        boolean[] checks = new boolean[act.length];

        ArrayList<String> hidden = pl1.options.getSelectedNames();
        if (hidden != null) {
            for (int i = 0; i < hidden.size(); i++) {
                String h = hidden.get(i);
                int idx = groupNames.indexOf(h);
                if (idx > -1 && idx < checks.length) {
                    checks[idx] = true;
                }
            }
        }

        String[] actions = groupNames.toArray(new String[groupNames.size()]);
        return Pair.create(actions, checks);
    }

    /**
     * The lazy getter never returns null, so this reads the selected names of the posted settings,
     * which must hold a value.
     */
    public ArrayList<String> getPlaylistGroups() {
        if (getPlaylistLiveData() != null) {
            return getPlaylistLiveData().getValue().options.getSelectedNames();
        } else {
            return null;
        }
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Does nothing when no settings are posted or p0 is null. The export name is the settings name
     * joined with the suffix by StringUtils.join using "-". The settings' internalEpgId goes along
     * to exportM3u.
     */
    public void exportPlaylist(Context context, Playlist p0, String suffix) {
        ChannelConfig currentPlaylist = getPlaylistLiveData().getValue();
        if (currentPlaylist == null) return;
        if (p0 == null) return;
        String exportName = StringUtils.join("-", currentPlaylist.name, suffix);
        p0.exportM3u(context, exportName, currentPlaylist.internalEpgId);
    }

    /**
     * Group names come from the whole channel list in root sort order; the check marks come from
     * the current settings.
     */
    public Pair<String[], boolean[]> getGroupChoices() {
        ArrayList<String> groupNames = getRootPlaylist().getGroupNames();
        ChannelConfig pl1 = getPlaylistLiveData().getValue();
        return toCheckedArrays(groupNames, pl1);
    }

    public int getGroupCount() {
        if (getPlaylistLiveData() != null) {
            return getPlaylistLiveData().getValue().options.getSelectedNames().size();
        } else {
            return 0;
        }
    }

    public EpgCrossService getItemList() {
        return settings;
    }

    public long getCurrentPlaylistId() {
        // Yields -1 while no settings value has been posted.
        return currentPlaylist.getValue() != null ? currentPlaylist.getValue().getId() : -1L;
    }

    public Playlist getRootPlaylist() {
        return getGroupPlaylist(null);
    }

    public Playlist getLocalBookmarks() {
        // Wraps the favorites of the posted channel list in a new Playlist and sorts it as local
        // bookmarks, under the current local flag and sort order.
        return new Playlist( getPlaylistsLiveData().getValue().getFavorites())
                .sortBy(localMode, getSortOrder(), BookmarkSource.local_bookmarks);
    }

    /**
     * Created in the constructor. In this class it is only exposed through getTaskQueue.
     */
    public SelectionTracker<PlaylistChannel> taskQueue;


    /**
     * The three outcomes differ. With no channel list posted it returns an empty Playlist. An
     * empty or null group name gives the whole list sorted as root. A known group gives a new
     * Playlist of that group's channels sorted as group. A group name missing from the group map
     * returns null rather than an empty list.
     */
    public Playlist getGroupPlaylist(String groupName) {

        Playlist channels0 = getPlaylistsLiveData().getValue();
        if (channels0 == null) return new Playlist();

        SortOrder sortOrder = getSortOrder();

        if (!TextUtils.isEmpty(groupName)) {
            ArrayList<PlaylistChannel> groupChannels = channels0.getGroupMap().get(groupName);
            if (groupChannels != null) {
                return new Playlist(groupChannels)
                        .sortBy(localMode, sortOrder, BookmarkSource.group);
            } else {
                return null;
            }
        } else {
            return channels0.sortBy(localMode, sortOrder, BookmarkSource.root);
        }
    }

    public int getChannelCount(String groupName) {
        return channelCounts.containsKey(groupName) ? channelCounts.get(groupName) : 0;
    }

    /**
     * Builds the general playlist settings from AppPreferences, setting the local flag directly on
     * the callback thread. The settings are posted before the channels.
     */
    public RecentChannelsTask createGeneralPlaylistLoader(Context context) {
        return new RecentChannelsTask(new RecentChannelsTask.ChannelCallback() {
            @Override
            public void onResult(Playlist playlist) {
                PlaylistCache generalPlaylist = new PlaylistCache();
                generalPlaylist.name = context.getString(R.string.playlist_general);
                generalPlaylist.viewMode = AppPreferences.getGeneralPlaylistViewMode().getKey();
                generalPlaylist.modeOrder = AppPreferences.getGeneralPlaylistSortOrder().getKey();
                generalPlaylist.normalizeIcon = AppPreferences.isSettingTwentyThree();
                generalPlaylist.showNumber = AppPreferences.isGeneralPlaylistShowNumber();

                setLocalMode(AppPreferences.isSettingSixteen());
                generalPlaylist.viewModeTv = AppPreferences.getGeneralPlaylistLayoutMode().getKey();
                getPlaylistLiveData().postValue(generalPlaylist);

                getPlaylistsLiveData().postValue(playlist);
            }
        });
    }

    public PlaylistLoadTask createPreviewLoader(Context context, StreamSource epgSource) {
        // The preview settings are posted when the loader is created, before the task has produced
        // any channels.
        PlaylistCache preview = new PlaylistCache();
        preview.name = context.getString(R.string.preview);
        preview.showNumber = true;

        getPlaylistLiveData().postValue(preview);

        return new PlaylistLoadTask(epgSource, new PlaylistLoadTask.PlaylistCallback() {
            @Override
            public void onPlaylist(Playlist playlists) {
                getPlaylistsLiveData().postValue(playlists);
            }

            @Override
            public void onEmpty() {
                ToastExtended.showWarningUI(context, R.string.toast_playlist_empty);
                getPlaylistsLiveData().postValue(new Playlist());
            }
        });
    }

    /**
     * Returns the task without running it; loadPlaylist is one caller that runs it. The callbacks
     * only show toasts or dialogs, or post both values in onLoaded.
     */
    public EpgUpdateTask createPlaylistLoader(Context context, boolean forceReload) {
        EpgUpdateTask playlistTask = new EpgUpdateTask(playlistId, new EpgUpdateTask.EpgListener() {

            @Override
            public void onRefreshed(boolean modified) {
                // A modified refresh shows the cached-playlist warning; an unmodified one shows
                // the empty-playlist error.
                if (modified) {
                    ToastExtended.showWarningUI(context, R.string.toast_playlist_cached);
                } else {
                    ToastExtended.showErrorUI(context, R.string.toast_playlist_empty);
                }
            }

            @Override
            public void onEmpty() {
                // With no context, no dialog is shown. Accepting the dialog schedules an append
                // through EpgWorkScheduler.
                if (context != null) {
                    DialogHelper.showConfirm(context, context.getString(R.string.warning),
                            context.getString(R.string.dialog_first_load_playlist), context.getString(R.string.parse_epg), context.getString(R.string.no), new DialogHelper.AcceptCallback() {
                                @Override
                                public void onAccept() {
                                    EpgWorkScheduler.scheduleAppend();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                }
            }

            @Override
            public void onLoaded(Playlist playlists, PlaylistCache currplaylist) {
                getPlaylistLiveData().postValue(currplaylist);
                getPlaylistsLiveData().postValue(playlists);
            }

            @Override
            public void onUrlNeeded(PlaylistCache currplaylist0, String url) {
                if (context != null) {
                    DialogHelper.showConfirm(context, context.getString(R.string.warning),
                            String.format(context.getString(R.string.dialog_useinternalepg), url),
                            context.getString(R.string.use), context.getString(R.string.no), new DialogHelper.AcceptCallback() {
                                @Override
                                public void onAccept() {
                                    // Accepting imports the EPG from the URL given by the task for
                                    // this playlist.
                                    EpgUpdateTask.importEpgFromPlaylist(currplaylist0, url);
                                }

                                @Override
                                public void onCancel() {
                                    // Declining writes -1 as the order and clears the flag for the
                                    // playlist's sync id, in the background, through the channel
                                    // config DAO.
                                    SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                                        @Override public void run() {
                                            DatabaseManager.getDatabase().getChannelConfigDao().updateOrder(currplaylist0.getSyncId(), -1L);
                                            DatabaseManager.getDatabase().getChannelConfigDao().setFlag(currplaylist0.getSyncId(), false);
                                        }
                                    });
                                }
                            });

                }
            }
        });

        // forceReload reaches the task only through setArgs, before the task is handed out.
        playlistTask.setArgs(forceReload);

        return playlistTask;
    }

    public SelectionTracker getTaskQueue() {
        return taskQueue;
    }

    public CatchupChannelsTask createTvHomeLoader(Context context) {
        return new CatchupChannelsTask(new CatchupChannelsTask.CatchupCallback() {
            @Override
            public void onResult(Playlist playlist) {
                PlaylistCache recentPlaylist = new PlaylistCache();
                recentPlaylist.name = context.getString(R.string.playlist_tvhome);

                // This loader always turns the local flag on, unlike the general loader, which
                // reads it from preferences.
                setLocalMode(true);
                getPlaylistLiveData().postValue(recentPlaylist);

                getPlaylistsLiveData().postValue(playlist);
            }
        });
    }

    public IconBackground getEpgSource() {
        // Falls back to IconBackground.getDefault() when the holder or its value is missing; the
        // other getters below fall back the same way to their own defaults or false.
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            return currentPlaylist.getValue().getIconBackground();
        } else {
            return IconBackground.getDefault();
        }
    }

    public SortOrder getSortOrder() {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            return currentPlaylist.getValue().getModeOrder();
        } else {
            return SortOrder.defaultMode();
        }
    }

    public ViewMode getViewMode() {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            return currentPlaylist.getValue().getViewMode();
        } else {
            return ViewMode.defaultView();
        }
    }

    public int getPosition() {
        return position;
    }

    public boolean hasEpgSource() {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            return currentPlaylist.getValue().isNormalizeIcon();
        } else {
            return false;
        }
    }

    /**
     * Creates the holder on first call, so callers here never get null. The currentPlaylist field
     * stays null until this runs.
     */
    public MutableLiveData<PlaylistCache> getPlaylistLiveData() {
        if (currentPlaylist == null) {
            currentPlaylist = new MutableLiveData<>();
        }
        return currentPlaylist;
    }

    public boolean isCatchupEnabled() {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            return currentPlaylist.getValue().isShowNumber();
        } else {
            return false;
        }
    }

    public MutableLiveData<Playlist> getPlaylistsLiveData() {
        if (playlists == null) {
            playlists = new MutableLiveData<>();
        }
        return playlists;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public UrlChecker getItemsManager() {
        return channelList;
    }

    public void clearSelectionMode() {
        setSelectionMode(SelectionMode.disable);
    }

    public boolean hasAnyContent() {
        return hasChannels() || hasGroups();
    }

    public boolean hasChannels() {
        // True only when a list is posted and it reports favorites.
        Playlist c = getPlaylistsLiveData().getValue();
        return c != null && c.hasFavorites();
    }

    public boolean hasGroups(){
        // True only when a list is posted and its group names are non-null and non-empty.
        Playlist c = getPlaylistsLiveData().getValue();
        boolean groups = false;
        if (c != null) {
            ArrayList<String> groupNames = c.getGroupNames();
            groups |= (groupNames != null && groupNames.size() > 0);
        }
        return groups;
    }

    public boolean isReady() {
        // Checks the list's own hasGroups rather than the group names that hasGroups above reads.
        Playlist channels = getPlaylistsLiveData().getValue();
        return channels != null && channels.hasGroups();
    }

    /**
     * Flips normalizeIcon on the posted settings object and sets that same object again so
     * observers are notified. setValue has to run on the main thread. publishPlaylistState then
     * writes the change in the background.
     */
    public void toggleHiddenFlag() {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.normalizeIcon = !currValue.normalizeIcon;
            currentPlaylist.setValue(currValue);
            publishPlaylistState();
        }
    }

    public void toggleSelectionEnabled() {
        // Flips the flag that every sortBy call here receives; it is not written to the database.
        localMode = !localMode;
    }

    public boolean hasGroup(String groupName) {
        if (getPlaylistLiveData() != null) {
            // Asks the settings' options whether the group is a protected category; the settings
            // must hold a value.
            return getPlaylistLiveData().getValue().options.isCategoryProtected(groupName);
        } else {
            return false;
        }
    }

    public void toggleSortedFlag() {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.showNumber = !currValue.showNumber;
            currentPlaylist.setValue(currValue);
            publishPlaylistState();
        }
    }

    public boolean hasPendingItems() {
        return channelList.hasPending();
    }

    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * Replaces the selected group names that toCheckedArrays and getGroupCount read, then writes
     * the settings.
     */
    public void setHiddenGroups(ArrayList<String> groupNames) {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.options.setSelectedNames(groupNames);
            currentPlaylist.setValue(currValue);
            publishPlaylistState();
        }
    }

    /**
     * In the background, numbers the PlaylistChannel entries 0, 1, 2 in list order; other objects
     * are skipped and use no number. The source picks the field: local_bookmarks sets localOrder,
     * group sets groupOrder, anything else sets order. For example, [A, header, B] with group
     * gives A.groupOrder 0 and B.groupOrder 1. After the order DAO write, the sort switches to
     * user, which also writes the settings. Then done runs, if it is non-null.
     */
    public void sortPlaylist(List act, BookmarkSource originSource, DoneCallback done) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                List<PlaylistChannel> anyChannels = new ArrayList<>();
                int cnt = 0;
                for (int i = 0; i < act.size(); i++) {
                    if (act.get(i) instanceof PlaylistChannel) {
                        PlaylistChannel pc = (PlaylistChannel) act.get(i);
                        switch (originSource) {
                            case local_bookmarks: pc.localOrder = cnt++; break;
                            case group: pc.groupOrder = cnt++; break;
                            default: pc.order = cnt++; break;
                        }
                        anyChannels.add(pc);
                    }
                }
                DatabaseManager.getDatabase().getOrderDao().updateList(anyChannels);
            }

            @Override
            public void onDone() {
                setSortOrder(SortOrder.user);
                if (done != null) done.onDone();
            }
        });
    }

    /**
     * Removes this playlist's rows through the channel DAO, then calls syncIfChangedData.
     * cb.onSuccess runs once the task is done, so cb must be non-null.
     */
    public void startPlaylistService(Context context, ActionCallback cb) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                // Resets the user customisations of every channel of this playlist.
                DatabaseManager.getDatabase().getChannelDao().removeById(getPlaylistId());
                app.sync.SyncModeSettings.syncIfChangedData();
            }

            @Override
            public void onDone() {
                cb.onSuccess();
            }
        });
    }

    public void setSelectionMode(SelectionMode selModeSelectMulti) {
        selectionMode = selModeSelectMulti;
    }

    /**
     * Overwrites any earlier count for the same group name.
     */
    public void putChannelCount(String gName, int actCount) {
        channelCounts.put(gName, actCount);
    }

    public void setViewMode(ViewMode viewMode) {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.viewMode = viewMode.getKey();
            currentPlaylist.setValue(currValue);
            publishPlaylistState();
        }
    }

    /**
     * Writes through publishPlaylistThen, so doneCallback runs only after the settings row is
     * updated.
     */
    public void setItemSort(LayoutMode layoutMode, DoneCallback doneCallback) {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.viewModeTv = layoutMode.getKey();
            currentPlaylist.setValue(currValue);
            publishPlaylistThen(doneCallback);
        }
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    /**
     * Only PlaylistChannel entries are queued and marked processed. The checker restarts only when
     * a channel list is posted; otherwise it stays stopped.
     */
    public void processItems() {
        channelList.stop();
        List<Object> channels = (List) getPlaylistsLiveData().getValue();
        if (channels != null) {
            for (Object oc : channels) {
                if (oc instanceof PlaylistChannel) {
                    PlaylistChannel next = (PlaylistChannel) oc;
                    channelList.enqueue(next, next.urlQueryConfig);
                    next.state = CheckStatus.processed;
                }
            }
            channelList.start();
        }
    }

    /**
     * Unlike processItems, this queues nothing. It returns processed channels to idle and notifies
     * the checker while leaving it stopped.
     */
    public void updateItems() {
        channelList.stop();
        Playlist items = getPlaylistsLiveData().getValue();
        if (items != null) {
            for (PlaylistChannel next : items) {
                if (next.state == CheckStatus.processed) next.state = CheckStatus.idle;
            }
            channelList.notifyQueueUpdated();
        }
    }

    // Stores the current playlist settings in the background.
    public final void publishPlaylistState() {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                @Override
                public void run() {
                    DatabaseManager.getDatabase().getChannelConfigDao().update((ChannelConfig) getCurrentPlaylistLiveData(PlaylistViewModel2.this).getValue());
                }
            });
        }
    }

    /**
     * Waits for the write before calling doneCallback, which must be non-null. With no settings
     * value, nothing is written and the callback is never invoked.
     */
    public final void publishPlaylistThen(DoneCallback doneCallback) {
        if (currentPlaylist != null && currentPlaylist.getValue() != null) {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                @Override
                public void run() {
                    DatabaseManager.getDatabase().getChannelConfigDao().update((ChannelConfig) getCurrentPlaylistLiveData(PlaylistViewModel2.this).getValue());
                }

                @Override
                public void onDone() {
                    doneCallback.onDone();
                }
            });
        }


    }

    // Names the touch channel screen (ActivityTouchPlaylistChannels) uses for the members above.
    public boolean isHiddenFlag() { return isLocalMode(); }

    public IconBackground getPlaylistSettings() { return getEpgSource(); }

    /**
     * Writes the channels as they are, with no renumbering and no change to the sort order, unlike
     * the three-argument saveChannels.
     */
    public void updateChannels(List<PlaylistChannel> channels) { saveChannels(channels); }

    public void saveChannels(List act, BookmarkSource originSource, DoneCallback done) { sortPlaylist(act, originSource, done); }

    public void resetPlaylist(Context context, ActionCallback cb) { startPlaylistService(context, cb); }

    /**
     * This no-argument overload runs the URL checker through processItems. The two-argument
     * startPlaylistService deletes channel data instead.
     */
    public void startPlaylistService() { processItems(); }

    public void stopPlaylistService() { updateItems(); }

    public boolean isPlaylistServiceRunning() { return hasPendingItems(); }

    /**
     * Runs the playlist loader on the background queue; the returned states go loading, then
     * ready, or error when the load throws.
     */
    public LiveData<LoadState> loadPlaylist(Context context, boolean forceReload) {
        // The holder starts at loading, so observers see that value without a post.
        final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.loading);
        final EpgUpdateTask task = createPlaylistLoader(context, forceReload);
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                try {
                    // The task runs in the background callback itself, so ready is posted only
                    // after run returns. Any exception is caught here and posted as error. The
                    // task's own callbacks still post settings and channels as they fire.
                    task.run();
                    state.postValue(LoadState.ready);
                } catch (Exception e) {
                    e.printStackTrace();
                    state.postValue(LoadState.error);
                }
            }
        });
        return state;
    }

    /**
     * Writes in the background with no completion callback.
     */
    public void saveChannels(List<PlaylistChannel> channels) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getOrderDao().updateList(channels);
            }
        });
    }

    /**
     * Stores the sort order key on the settings and writes them. Views built afterwards by
     * getGroupPlaylist use this order.
     */
    public void setSortOrder(SortOrder order) {
        if (currentPlaylist != null) {
            PlaylistCache currValue = currentPlaylist.getValue();
            currValue.modeOrder = order.getKey();
            currentPlaylist.setValue(currValue);
            publishPlaylistState();
        }
    }
}
