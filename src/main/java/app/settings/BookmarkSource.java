/*
 * Sources a bookmark list can come from; only local_bookmarks counts as local.
 */
package app.settings;

public enum BookmarkSource {
    local_bookmarks, root, group;

    public static BookmarkSource[] allValues() {
        return new BookmarkSource[]{local_bookmarks, root, group};
    }

    public boolean isLocal() {
        return this == local_bookmarks;
    }
}
