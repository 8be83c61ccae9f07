/*
 * Abstract base for every entry FileBrowser lists. Each item carries a StorageKind, and subclasses
 * supply names, paths, listing, transfers, folder creation, deletion and subtitles, reporting
 * results through FileBrowser's callback interfaces. By default an item is not selectable, not a
 * directory and cannot create folders. It is browsable only when it is a file, and signing out
 * does nothing.
 */
package filebrowser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.task.ActionTask;

public abstract class StorageItem {
    public StorageKind type;

    public StorageItem(StorageKind type) {
        this.type = type;
    }

    public StorageKind getType() {
        return type;
    }

    // Label of the storage kind, or the item's display name when the kind has none
    public String getLabel(Context context) {
        String kindLabel = type.getLabel(context);
        if (!TextUtils.isEmpty(kindLabel)) {
            return kindLabel;
        }
        return getDisplayName();
    }

    public abstract String getName();

    public abstract void loadItems(FileBrowser.BrowserListener listener);

    public abstract String getLocalPath();

    public abstract String getAbsolutePath2();

    public abstract String getDisplayName();

    public abstract void downloadTo(File targetDir, FileBrowser.DownloadCallback callback);

    public abstract void uploadTo(File localFile, String subPath, FileBrowser.TransferCallback callback);

    public abstract boolean isChildOf(StorageItem item);

    /**
     * Hands the task to ActionTask.execute; Drive items send each of their network requests
     * through here.
     */
    public void runInBackground(ActionTask.ActionTaskCallback callback) {
        ActionTask.execute(callback);
    }

    public boolean canCreateFolder() {
        return false;
    }

    public abstract void createFolder(String name, FileBrowser.OperationCallback callback);

    public boolean isSelectable() {
        return false;
    }

    public boolean isDirectory() {
        return false;
    }

    /**
     * Subclasses may widen this; Drive items count folders too.
     */
    public boolean isBrowsable() {
        return isFile();
    }

    public abstract StorageItem getParent();

    public boolean isFileOrFolder() {
        return type == StorageKind.folder || type == StorageKind.file;
    }

    /**
     * True for everything except plain files, including root and parent entries.
     */
    public boolean isContainer() {
        return type != StorageKind.file;
    }

    public boolean isFile() {
        return type == StorageKind.file;
    }

    public void signOut3(Activity activity, FileBrowser.SignOutCallback callback) {
        // Default no-op
    }

    public abstract void delete2(FileBrowser.DeleteCallback callback);

    public abstract String getSubtitle(Context context);
}
