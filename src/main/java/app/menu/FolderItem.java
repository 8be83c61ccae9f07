/*
 * A folder entry that pairs a BookmarkSource with a group name and an opaque extra value. The
 * static factories build common folders with a null extra.
 */
package app.menu;

import app.settings.BookmarkSource;

import sync.model.SyncRecord;

public class FolderItem extends SyncRecord {
    public BookmarkSource type;
    public String groupName;
    public Object extra;

    public FolderItem(BookmarkSource section, String groupName, Object extra) {
        this.type = section;
        this.groupName = groupName;
        this.extra = extra;
    }

    public static FolderItem groups() {
        // Same as forGroup with an empty group name.
        return forGroup("");
    }

    public static FolderItem localBookmarks() {
        return new FolderItem(BookmarkSource.local_bookmarks, "", null);
    }

    public static FolderItem forGroup(String groupName) {
        return new FolderItem(BookmarkSource.group, groupName, null);
    }

    public static FolderItem root() {
        return new FolderItem(BookmarkSource.root, "", null);
    }

    @Override
    public long getSyncId() {
        // The id depends only on the source type, so forGroup("A") and forGroup("B") produce the
        // same sync id.
        return SyncRecord.hashOf(type.name());
    }
}
