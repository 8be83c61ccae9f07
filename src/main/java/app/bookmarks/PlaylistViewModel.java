/*
 * Lists the saved notification events and reloads them after a new one is saved.
 * getPlaylistLiveData creates the LiveData and starts the first load; refreshPlaylist posts into
 * that field, so the getter must have run before it.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.channel.NotificationEvent;

import app.database.DatabaseManager;

import app.task.SyncActionTask;

import app.callback.ActionCallback;

public class PlaylistViewModel extends ViewModel {

    public MutableLiveData<List<NotificationEvent>> playlistData;

    public void registerPlaylist(NotificationEvent playlist) {
        // The list is reloaded only from the success callback.
        playlist.save(new ActionCallback() {
            @Override
            public void onSuccess() {
                PlaylistViewModel.this.refreshPlaylist();
            }
        });
    }

    public void refreshPlaylist() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                playlistData.postValue(DatabaseManager.getDatabase().eventDao().getAllEntries());
            }
        });
    }

    public LiveData<List<NotificationEvent>> getPlaylistLiveData() {
        if (playlistData == null) {
            playlistData = new MutableLiveData<>();
            refreshPlaylist();
        }
        return playlistData;
    }

    public boolean hasPlaylists() {
        // True only after a non-empty list has been posted.
        List<NotificationEvent> playlists = playlistData.getValue();
        return playlists != null && playlists.size() > 0;
    }
}
