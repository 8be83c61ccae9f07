/*
 * Holds one playlist configuration for viewing or editing, keyed by the id given at construction,
 * and writes it back to the database on request. getItem must be called first, because it creates
 * itemData and chooses its source once. setItem and toggle do nothing while itemData is null.
 */
package app.bookmarks;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.callback.DoneCallback;

import app.channel.PlaylistConfig;

import app.database.DatabaseManager;

import app.epg.EpgMaintenance;
import app.epg.dao.FolderDao;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.task.ActionTask;

public class ItemViewModel extends ViewModel {
    public MediatorLiveData<PlaylistConfig> itemData;
    public long itemId;

    public ItemViewModel(long id) {
        super();
        itemId = id;
    }

    /**
     * The source is chosen only on the first call. An object passed in wins; otherwise a non-zero
     * itemId is observed from the database; otherwise a new empty PlaylistConfig is used. Later
     * calls ignore selected.
     */
    public LiveData<PlaylistConfig> getItem(PlaylistConfig selected) {
        if (itemData == null) {
            itemData = new MediatorLiveData<>();
            if (selected != null) {
                itemData.setValue(selected);
            } else if (itemId != 0) {
                LiveData<PlaylistConfig> liveItem = DatabaseManager.getDatabase().getFolderDao().observeFolder(itemId);
                itemData.addSource(liveItem, new Observer<PlaylistConfig>() {
                    @Override
                    public void onChanged(PlaylistConfig item) {
                        // Every database emission overwrites the held value, including one set
                        // through setItem.
                        itemData.setValue(item);
                    }
                });
            } else {
                itemData.setValue(new PlaylistConfig());
            }
        }
        return itemData;
    }

    public void setItem(PlaylistConfig item) {
        if (itemData != null) {
            itemData.setValue(item);
        }
    }

    public void toggle(boolean enabled, DoneCallback endCallback) {
        if (itemData != null) {
            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                @Override
                public void run() {
                    PlaylistConfig item = (PlaylistConfig) itemData.getValue();
                    if (item == null) {
                        return;
                    }
                    FolderDao dao = DatabaseManager.getDatabase().getFolderDao();
                    if (enabled) {
                        // When enabled, the item is inserted and the returned folder id is passed
                        // to parseEpg. Otherwise the existing row is updated.
                        long folderId = dao.insertAndSync(item);
                        EpgMaintenance.parseEpg(folderId);
                    }
                    else {
                        dao.updateAndSync(item);
                    }
                }

                @Override
                public void onDone() {
                    if (endCallback != null) {
                        // The caller's callback runs before the dashboard refresh is registered.
                        endCallback.onDone();
                    }
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                }
            });
        }
    }

}
