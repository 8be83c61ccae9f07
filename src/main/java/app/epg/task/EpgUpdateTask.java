/*
 * Refreshes one stored playlist. run() loads the cached entry, then re-downloads and parses the
 * M3U source when forced, empty or expired, merges and saves the new channels, and finally filters
 * the list and hands it to the listener. Along the way it may link the entry to an EPG config
 * matching the playlist's EPG url or ask the listener for one, and it keeps a content hash to
 * notice changes. onLoaded is called directly from run(), while onRefreshed, onUrlNeeded and
 * onEmpty are posted through a Handler created in the constructor.
 */
package app.epg.task;

import android.os.Handler;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelConfig;
import app.channel.PlaylistConfig;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;
import app.epg.dao.BaseDao;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg3.M3uPlaylistParser;
import app.task.SyncActionTask;
import app.util.ArgsTask;
import app.util3.FileUtils;
import app.util3.StringUtils;

public class EpgUpdateTask extends ArgsTask {

    public interface EpgListener {
        void onLoaded(Playlist playlist, PlaylistCache entry);
        void onRefreshed(boolean changed);
        void onUrlNeeded(PlaylistCache entry, String url);
        void onEmpty();
    }

    public EpgListener listener;

    public long channelId;

    public Handler handler;

    public EpgUpdateTask(long channelId, EpgListener listener) {
        super();
        this.channelId = channelId;
        setListener(listener);
        // Android's no-argument Handler binds to the Looper of the constructing thread, so the
        // task must be built on a thread with a Looper, and posted callbacks run there.
        this.handler = new Handler();
    }

    /**
     * Stamps the refresh time, fills missing catch-up settings from the freshly parsed config and
     * publishes the entry; run() calls it only after a successful download.
     */
    public final void copyStreamInfo(PlaylistCache entry, ChannelConfig config) {
        entry.contentParams.clientLastRefresh = BaseApplication.getCurrentTime();
        entry.catchupConfig.fillDefaults(config.catchupConfig);
        entry.publish();
    }

    /**
     * The lookup runs only when internal EPG is allowed and the url differs from the one already
     * cached. The first match's sync id becomes internalEpgId and is stored through updateOrder.
     * If nothing was linked, including when the url equals the cached one, the listener is asked
     * for the url.
     */
    public final void resolveEpgSource(PlaylistCache entry, String cachedUrl) {
        Long epgId = null;
        if(entry.allowInternalEpg && !FileUtils.equalsNullSafe(entry.cachedUrl, cachedUrl)) {
            // The split result is read at indexes 0 to 3, so it must hold at least four parts.
            ArrayList<String> result = StringUtils.splitParts(cachedUrl);
            List<PlaylistConfig> configs = DatabaseManager.getDatabase().configDao().searchFolders(
                    result.get(0),
                    result.get(1),
                    result.get(2),
                    result.get(3)
            );
            if(configs.size() > 0) {
                epgId = configs.get(0).getSyncId();
                entry.internalEpgId = epgId;
                DatabaseManager.getDatabase().playlistDao().updateOrder(entry.getSyncId(), epgId);
            }
        }
        if(entry.allowInternalEpg && epgId == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUrlNeeded(entry, cachedUrl);
                }
            });
        }
    }

    public void setListener(EpgListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The first task argument is a Boolean that forces a download even when the cached entry
        // is fresh; the cast unboxes it.
        boolean forceRefresh = (boolean) getArgs()[0];
        PlaylistCache entry;
        BaseDao dao = DatabaseManager.getDatabase().getBaseDao();
        entry = dao.getEntryWithDetails(channelId);
        Playlist list1 = null;
        boolean addingFromCache;
        // A download is attempted when forced, when no channels are stored yet, or when the entry
        // has expired; otherwise the stored items are reused.
        if(forceRefresh || entry.isEmpty() || entry.isExpired()) {
            ChannelConfig result = new M3uPlaylistParser().parse(
                    entry.getUrlQuery()
            );
            // A null or empty parse result counts as a failed refresh and leaves the stored
            // channels untouched.
            if (result.cache != null && result.cache.size() > 0) {
                list1 = result.cache;
                // Stored items are merged into the new list before replaceAll overwrites this
                // playlist's stored channels.
                list1.mergeFrom(entry.items);
                dao.replaceAll(entry.getSyncId(), list1);
                // An entry that had no channels is reloaded so that it reflects the rows just
                // written.
                if (entry.isEmpty()) {
                    entry = dao.getEntryWithDetails(channelId);
                }
                // Records whether the playlist itself supplied an EPG url; this flag later
                // suppresses the onEmpty prompt.
                addingFromCache = !TextUtils.isEmpty(result.cachedUrl);
                if(addingFromCache) {
                    resolveEpgSource(entry, result.cachedUrl);
                }
                copyStreamInfo(entry, result);
            } else {
                // refresh failed completely
                final boolean empty = entry.isEmpty();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefreshed(!empty); // true: the saved channels are shown
                    }
                });
                addingFromCache = false;
            }
        } else {
            // list is non-empty and not expired
            addingFromCache = false;
        }
        // Reached when no download happened or it failed: the stored items are used, with
        // internalEpgId passed to setTimestamp.
        if(list1 == null) {
            list1 = new Playlist(entry.items);
            list1.setTimestamp(entry.internalEpgId);
        }

        // here we need to get the current playlist filters,
        // then apply them before translating the list to a result
        Playlist filteredList = Playlist.applyFilter(list1, entry.catchupConfig);
        entry.items = filteredList;
        // Unlike the other listener calls, onLoaded runs directly on the thread executing run().
        listener.onLoaded(
                filteredList,
                entry
        );
        // The hash of the filtered list is compared with the stored one; a stored value of 0 is
        // treated as never hashed.
        int hash = filteredList.contentHash();
        if(entry.hashValue != hash) {
            if(entry.hashValue == 0) {
                // first time: only notify when the playlist gave no EPG url and EPG configs exist
                if(!addingFromCache &&
                        DatabaseManager.getDatabase().configDao().hasFolders()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEmpty();
                        }
                    });
                }
            } else {
                // On later runs a changed list schedules an EPG append only when the preference
                // asks for reparsing.
                if(AppPreferences.isReparseEpgOnPlaylistChange()) {
                    EpgWorkScheduler.scheduleAppend();
                }
            }
            // The new hash is published so the next run compares against it; an unchanged hash
            // skips both the publish and every notification.
            entry.hashValue = hash;
            entry.publish();
        }
    }

    /**
     * Runs through SyncActionTask: it inserts a new EPG config named after the playlist, queries
     * configs by the same url to get a sync id, parses EPG with it, and links the playlist through
     * internalEpgId and updateOrder. If the query returns nothing, no parse or link happens.
     */
    public static void importEpgFromPlaylist(PlaylistCache entry, String playlistUrl) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                PlaylistConfig config = new PlaylistConfig();
                config.name = String.format(BaseApplication.getAppContext().getString(R.string.epg_fromplaylist),
                        StringUtils.normalize(entry.name)
                );
                config.urlQuery.url = playlistUrl;
                DatabaseManager.getDatabase().configDao().insert(config);
                Long configId = null;
                List<PlaylistConfig> configs =
                        DatabaseManager.getDatabase().configDao().getFoldersByType(config.urlQuery.url);
                if(configs.size() > 0) {
                    configId = configs.get(0).getSyncId();
                    EpgMaintenance.parseEpgWith(configId, false);
                }
                if(configId != null) {
                    entry.internalEpgId = configId;
                    DatabaseManager.getDatabase().playlistDao().updateOrder(
                            entry.getSyncId(),
                            configId
                    );
                }
            }
        });
    }

}
