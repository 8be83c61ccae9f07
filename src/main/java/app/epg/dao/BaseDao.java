/*
 * Declares the storage operations for playlist channels and items. Queries and row writes are left
 * abstract, and a few concrete methods combine them. List getters pass their results through
 * PlaylistItem.assignPositions. Write helpers call reset on each entity before the abstract write.
 * The notifying variants follow the write with SyncModeSettings.syncIfChangedData.
 */
package app.epg.dao;

import java.util.List;

import app.epg2.Playlist;
import app.epg2.PlaylistCache;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.sync.SyncModeSettings;

public abstract class BaseDao {
    public abstract List<PlaylistItem> getAll();
    public abstract List<PlaylistItem> getAllEntries();
    /**
     * Runs the abstract getListById query and returns its list as reworked by
     * PlaylistItem.assignPositions; getAllIdEntries and getAllOrderedList wrap their own queries
     * the same way.
     */
    public List<PlaylistItem> getById(long parentId) {
        return PlaylistItem.assignPositions(getListById(parentId));
    }
    public abstract List<PlaylistItem> getAllIds();
    public List<PlaylistItem> getAllIdEntries() {
        return PlaylistItem.assignPositions(getAllIds());
    }
    public abstract List<PlaylistItem> getListById(long parentId);
    public abstract List<PlaylistItem> getAllOrdered();
    public List<PlaylistItem> getAllOrderedList() {
        return PlaylistItem.assignPositions(getAllOrdered());
    }
    public abstract long getLastId();
    public abstract int getCount();
    public abstract PlaylistChannel getEntryById(long id);
    public abstract PlaylistCache getEntryWithDetails(long id);
    public abstract List<PlaylistItem> getListByParent(long parentId);
    public abstract List<PlaylistItem> getAllNonEmpty();
    public abstract List<PlaylistChannel> getAllEntities();

    public abstract void insert(PlaylistChannel entity);
    public abstract void insertAll(List<PlaylistChannel> entities);
    public abstract void deleteById(long id);
    /**
     * Removes through removeById, not deleteById, and asks SyncModeSettings to sync only after
     * removeById has returned.
     */
    public void deleteByIdAndNotify(long parentId) {
        removeById(parentId);
        SyncModeSettings.syncIfChangedData();
    }

    public abstract int updateAll(List<PlaylistChannel> entities);
    public abstract void removeById(long id);
    public abstract void removeByParent(long parentId);
    public abstract void clear();
    /**
     * Clears the parent with deleteById first, then numbers the new entries from getLastId() + 1,
     * read after the delete. For a last id of 41 and three entries, the channel ids become 42, 43
     * and 44, each tagged with parentId. All entries are then written in one insertAll call.
     */
    public void replaceAll(long parentId, Playlist entries) {
        deleteById(parentId);
        long idStart = getLastId() + 1;
        for (PlaylistChannel triplet : entries) {
            triplet.playlistId = parentId;
            triplet.channelId = idStart++;
        }
        insertAll(entries);
    }
    public abstract void updateEntry(PlaylistChannel entity);
    /**
     * Goes through update with notification switched on, so the entity is written by updateEntry
     * rather than by insert.
     */
    public void insertAndNotify(PlaylistChannel entity) {
        update(entity, true);
    }
    /**
     * Resets every entity before the single updateAll call; unlike update, this never triggers a
     * sync.
     */
    public void updateList(List<PlaylistChannel> entities) {
        for (PlaylistChannel el : entities) {
            el.reset();
        }
        updateAll(entities);
    }
    public void update(PlaylistChannel entity, boolean notifyChanges) {
        entity.reset();
        updateEntry(entity);
        if (notifyChanges) {
            SyncModeSettings.syncIfChangedData();
        }
    }
    /**
     * Unpacks the entity into insertRow's arguments in the order of that signature, passing
     * getSyncId() as sid; reordering either side silently shifts values into the wrong columns.
     */
    public void insertDetailed(PlaylistChannel e) {
        insertRow(e.getSyncId(), e.userName, e.userIconUrl, e.hidden, e.localBookmark, e.globalBookmarkId, e.bookmarkOrder, e.bookmarkListOrder, e.useTime, e.useCount, e.order, e.epgSid, e.epgChannelId, e.dashboard, e.norriBex);
    }
    public abstract void insertRow(long sid, String userName, String userIconUrl, boolean hidden, boolean localBookmark, long globalBookmarkId, int bookmarkOrder, int bookmarkListOrder, long useTime, int useCount, int order, long epgSid, String epgChannelId, boolean dashboard, int norriBex);
    public abstract void deleteAllFor(long parentId);
}
