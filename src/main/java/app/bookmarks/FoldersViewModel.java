/*
 * Tracks a chosen folder for channel lists. loadLists runs on a SyncActionTask and fetches all
 * channels with EPG at folderId 0, or the channels of the chosen folder otherwise. It posts them
 * and then refreshes the visible folders. search replaces the list with alias matches, and
 * getFolderName looks the name up in the posted folder list.
 */
package app.bookmarks;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.channel.ChannelHolder;
import app.channel.PlaylistConfig;

import app.database.DatabaseManager;

import app.task.SyncActionTask;

public class FoldersViewModel extends ViewModel {

    public long folderId = 0;
    public MutableLiveData<List> lists;
    public MutableLiveData<List> folders;

    public FoldersViewModel() {
        super();
    }

    /**
     * Scans the last posted folder list for a matching id. For id 0, or when no folder matches, it
     * returns the full_list label.
     */
    public String getFolderName(Context ctx) {
        if (folderId != 0) {
            List<PlaylistConfig> it = getFolders().getValue();
            for (PlaylistConfig f: it) {
                if (f.getId() == folderId) {
                    return f.name;
                }
            }
        }

        // get resource label for top folder
        return ctx.getString(R.string.full_list);
    }

    public MutableLiveData<List> getLists() {
        if (lists == null) {
            lists = new MutableLiveData<>();
        }
        return lists;
    }

    public void loadLists() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<ChannelHolder> data;
                if (folderId == 0) {
                    data = DatabaseManager.getDatabase().getDaoFour().getAllWithEpg();
                } else {
                    data = DatabaseManager.getDatabase().getDaoFour().getChannelsWithEpgBySid(getFolderId());
                }

                getLists().postValue(data);

                // refresh folders
                List<PlaylistConfig> data2 = DatabaseManager.getDatabase().getDaoThree().getVisibleFolders();
                // Folders are refreshed on every load, which keeps getFolderName in step with the
                // database.
                getFolders().postValue(data2);
            }
        });
    }

    public MutableLiveData<List> getFolders() {
        if (folders == null) {
            folders = new MutableLiveData<>();
        }
        return folders;
    }

    public long getFolderId() {
        return folderId;
    }

    public void search(String query) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<ChannelHolder> data =
                        DatabaseManager.getDatabase().getDaoFour().searchByAlias(query.toLowerCase());

                getLists().postValue(data);
            }
        });
    }

    public void setFolderId(long folderId) {
        // Changing the folder reloads the lists at once on a worker.
        this.folderId = folderId;
        loadLists();
    }
}
