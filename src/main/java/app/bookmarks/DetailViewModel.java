/*
 * Holds one channel configuration for a detail screen, loads it once in the background and saves
 * its favourite state. loadItem creates itemData on its first call and fills it from the preset,
 * from the database row for itemId, or from a new empty config. Later calls return the same
 * LiveData without reloading. postItem and updateFavorite do nothing until loadItem has created
 * itemData, and updateFavorite saves whatever value itemData holds when its task runs.
 * loadProgramDetail stands apart and hands its result to a callback.
 */
package app.bookmarks;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MutableLiveData;

import app.channel.ChannelConfig;
import app.channel.PlaylistConfig;

import app.database.DatabaseManager;

import app.epg.dao.ListDao;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.task.ActionTask;
import app.task.SyncActionTask;

import app.callback.DoneCallback;

public class DetailViewModel extends ViewModel {

    /**
     * Zero means there is no stored row, so loadItem builds an empty ChannelConfig instead of
     * querying the database.
     */
    public long itemId;
    public MutableLiveData<ChannelConfig> itemData;

    public DetailViewModel(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Has no effect before loadItem has created itemData; postValue lets it be called from any
     * thread.
     */
    public void postItem(ChannelConfig item) {
        if (itemData != null) {
            itemData.postValue(item);
        }
    }

    public interface ItemCallback {
        void onItemLoaded(final PlaylistConfig program);
    }

    public LiveData<ChannelConfig> loadItem(ChannelConfig preset) {
        // The preset only counts on the first call: a second call with a different preset gets
        // back the first LiveData unchanged.
        if (itemData == null) {
            itemData = new MutableLiveData<>();

            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                @Override
                public void run() {
                    ChannelConfig data = preset;

                    if (data == null) {
                        if (itemId != 0L) {
                            data = DatabaseManager.getDatabase().channelConfigDao().getById(itemId);
                        } else {
                            data = new ChannelConfig();
                        }
                    }
                    // postValue rather than setValue, so the value can be delivered from whatever
                    // thread the task runs on.
                    itemData.postValue(data);
                }
            });
        }
        return itemData;
    }

    public void loadProgramDetail(ChannelConfig item, DetailViewModel.ItemCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // Carries the lookup result from run to onDone; it stays null unless the lookup ran.
            private PlaylistConfig loaded;

            @Override
            public void run() {
                // -1 means the item has no EPG link, so the callback receives null, as it also
                // does for a null item.
                if (item != null && item.internalEpgId != -1L) {
                    loaded = DatabaseManager.getDatabase().playlistConfigDao().findBySid(item.internalEpgId);
                }
            }

            @Override
            public void onDone() {
                callback.onItemLoaded(loaded);
            }
        });
    }

    public void updateFavorite(boolean isFavorite, DoneCallback doneCallback) {
        if (itemData != null) {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                @Override
                public void run() {
                    ChannelConfig entry = itemData.getValue();
                    if (entry == null) {
                        return;
                    }
                    ListDao listDao = DatabaseManager.getDatabase().channelConfigDao();

                    // A favourite inserts the whole entry; removing one resets its contentParams
                    // and updates the existing row rather than deleting it.
                    if (isFavorite) {
                        listDao.insert(entry);
                    } else {
                        entry.contentParams.reset();
                        listDao.update(entry);
                    }
                }

                @Override
                public void onDone() {
                    if (doneCallback != null) {
                        doneCallback.onDone();
                    }
                    // Registered after the caller's callback so the dashboard picks up the changed
                    // entry.
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                }
            });
        }
    }
}
