package app.menu;

import app.settings.BookmarkSource;

import sync.model.SyncRecord;

/**
 * Sync id depends only on the location, so every group item has the same id whatever its
 * groupName.
 */
public class FolderItem extends SyncRecord {
    public BookmarkSource location;
    public String groupName;
    public Object extra;

    public FolderItem(BookmarkSource section, String groupName, Object extra) {
        this.location = section;
        this.groupName = groupName;
        this.extra = extra;
    }

    /**
     * The default group is a group whose name is empty.
     */
    public static FolderItem createDefaultGroup() {
        return createGroup("");
    }

    public static FolderItem createLocalBookmarks() {
        return new FolderItem(BookmarkSource.local_bookmarks, "", null);
    }

    public static FolderItem createGroup(String groupName) {
        return new FolderItem(BookmarkSource.group, groupName, null);
    }

    public static FolderItem createRoot() {
        return new FolderItem(BookmarkSource.root, "", null);
    }

    @Override
    public long getSyncId() {
        return SyncRecord.hashOf(location.name());
    }
}
