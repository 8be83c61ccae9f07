/*
 * Loads the channel list for a selected group, plus the channel configs used to name that group,
 * and publishes both through lazily created LiveData. Group 0 means the full list, and setGroupId
 * stores a new group and reloads at once. A separate EpgCrossService receives the whole playlist
 * from loadPlaylist and is halted by stopLoading.
 */
package app.bookmarks;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.channel.ChannelConfig;
import app.channel.PlaylistItem;
import app.database.DatabaseManager;
import app.epg.EpgCrossService;
import app.epg2.Playlist;
import app.task.SyncActionTask;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ChannelViewModel extends ViewModel {
    public MutableLiveData<List> channels;
    public EpgCrossService loader = new EpgCrossService();
    public long groupId = 0;
    public MutableLiveData<List> playlists;

    /**
     * Scans the configs last posted by loadChannels for one whose id matches groupId. Group 0, or
     * a group with no matching config, falls back to the full-list string.
     */
    public String getGroupName(Context context) {
        if(groupId > 0) {
            List<ChannelConfig> values = getPlaylists().getValue();
            for (ChannelConfig config : values) {
                if (config.getId() == groupId) {
                    return config.name;
                }
            }
        }
        return context.getString(R.string.full_list);
    }

    public void loadChannels() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<PlaylistItem> values;
                // Zero selects every entry; any other id narrows the list to that parent's
                // children.
                if(groupId == 0) {
                    values = DatabaseManager.getDatabase().playlistItemDao().getAllEntries();
                } else {
                    values = DatabaseManager.getDatabase().playlistItemDao().getListByParent(groupId);
                }
                PlaylistItem.assignPositions(values);
                getChannels().postValue(values);

                // Configs are reloaded on every channel load, so getGroupName sees a current list
                // after a group switch.
                List<ChannelConfig> configs = DatabaseManager.getDatabase().channelConfigDao().getAll();
                getPlaylists().postValue(configs);
            }
        });
    }

    public MutableLiveData<List> getChannels() {
        if(channels == null) {
            channels = new MutableLiveData<>();
        }
        return channels;
    }

    public EpgCrossService getLoader() {
        return loader;
    }

    public long getGroupId() {
        return groupId;
    }

    public MutableLiveData<List> getPlaylists() {
        if(playlists == null) {
            playlists = new MutableLiveData<>();
        }
        return playlists;
    }

    public boolean hasChannels() {
        return channels != null && channels.getValue() != null && channels.getValue().size() > 0;
    }

    public void loadPlaylist() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<PlaylistItem> values = DatabaseManager.getDatabase().playlistItemDao().getAll();
                Playlist batch = Playlist.fromObjects(values);
                // The batch holds every item regardless of groupId, and -1L is passed as the
                // second argument as it stands.
                loader.loadPlaylistData(batch, -1L);
            }
        });
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
        loadChannels();
    }

    public void stopLoading() {
        loader.stop();
    }
}
