/*
 * Declares storage operations for playlist folder configurations and builds a few compositions on
 * them. The insert and update variants call reset() on the config first and afterwards call
 * SyncModeSettings.syncIfChangedData. deleteFolder calls markFolderDeleted and then
 * deleteFolderById. saveKeepingSync keeps the stored contentParams.
 */
package app.epg.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;

import app.sync.SyncModeSettings;

public abstract class FolderDao {
  public abstract long insert(PlaylistConfig playlist);

  public long insertAndSync(PlaylistConfig playlistConfig) {
    // reset() runs before the write. The sync check runs only after insert has returned the new
    // id.
    playlistConfig.reset();
    long id = insert(playlistConfig);
    SyncModeSettings.syncIfChangedData();
    return id;
  }

  public abstract void markFolderDeleted(long sid);

  public abstract void deleteFolderById(long sid);

  public void deleteFolder(long sid) {
    // Both steps run for the same sid, marking first and removing second.
    markFolderDeleted(sid);
    deleteFolderById(sid);
  }

  public abstract void setFolderSyncFlag(long id, boolean flag);

  public abstract void moveFolder(long id, long sidDestination);

  public abstract void updateSyncTime(long sid, long syncTime);

  public abstract void update(PlaylistConfig playlistConfig);

  public abstract PlaylistConfig findBySid(long sid);

  public void saveKeepingSync(PlaylistConfig playlistConfig) {
    // Copies contentParams from the stored row with the same sync id, so this update does not
    // replace them. With no stored row, the caller's value is written.
    PlaylistConfig existing = findBySid(playlistConfig.getSyncId());
    if (existing != null) {
      playlistConfig.contentParams = existing.contentParams;
    }
    update(playlistConfig);
  }

  public void updateAndSync(PlaylistConfig playlistConfig) {
    playlistConfig.reset();
    update(playlistConfig);
    SyncModeSettings.syncIfChangedData();
  }

  public abstract List<PlaylistConfig> getVisibleFolders();

  public abstract List<PlaylistConfig> getFoldersByType(String type);

  public abstract List<PlaylistSummary> getFolderSummaries();

  public abstract List<PlaylistSummary> getAllFolderSummaries();

  public abstract List<String> getFolderNames();

  public abstract List<PlaylistSummary> getFoldersByName(String name);

  public abstract List<PlaylistConfig> searchFolders(String name, String url, String tags, String type);

  public abstract void setFolderType(long sid, int type);

  public abstract List<PlaylistConfig> getAllFolders();

  public abstract LiveData<PlaylistConfig> observeFolder(long sid);

  public boolean hasFolders() {
    // True only when getVisibleFolders returns a non-null, non-empty list.
    List<PlaylistConfig> items = getVisibleFolders();
    return ((items != null) && (items.size() > 0));
  }
}
