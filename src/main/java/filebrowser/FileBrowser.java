/*
 * Tracks where a storage browser is. At the root (currentItem null) it shows a fixed list: Google
 * Drive, Dropbox, the app data folder and each volume StorageUtils reports. Otherwise it shows the
 * children of the opened item. openItem and navigateUp move through a history stack but load
 * nothing, so callers follow them with refresh. refresh asks the current item to load and routes
 * the result through internalListener, which adds root and parent entries, sorts by kind then
 * name, keeps the list for getItemAt and forwards it to the registered listener. copyItem brings
 * an item into the current location by downloading, uploading or copying locally.
 */
package filebrowser;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Stack;

import app.device.AppPreferences;

import androidx.activity.result.ActivityResultLauncher;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.util3.FileUtils;
import app.util3.StorageUtils;

public class FileBrowser {
    /**
     * Stack of containers entered through openItem; after a push its top is currentItem. openPath
     * does not push, so a browser opened on a path starts with an empty history.
     */
    public Stack<StorageItem> history;
    private StorageItem currentItem;
    /**
     * List last delivered through internalListener and indexed by getItemAt; at the root it is the
     * same list object as items.
     */
    private ArrayList<StorageItem> visibleItems;
    public Fragment fragment;
    /**
     * Root entries built by initItems: Google Drive, Dropbox, the app data folder, then the
     * storage volumes.
     */
    public ArrayList<StorageItem> items;
    private BrowserListener listener;
    /**
     * Launched with the host activity when opening Google Drive finds no Drive service.
     */
    public ActivityResultLauncher<Activity> activityRequester;

    public FileBrowser(Fragment fragment, String path, ActivityResultLauncher<Activity> activityRequester) {
        this.fragment = fragment;
        this.activityRequester = activityRequester;
        history = new Stack<>();
        // initItems resets currentItem to null, so it has to run before openPath; in the other
        // order the opened path would be lost.
        initItems();

        // An empty or missing path leaves the browser at the root.
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists()) {
                openPath(path);
            }
        }
    }

    public final void openPath(String path) {
        // Any path is wrapped as an sdcard-kind local item, whichever volume it lives on, and
        // history is not touched, so navigateUp from here goes straight back to the root.
        currentItem = new LocalFileItem(StorageKind.sdcard, new File(path));
        refresh();
    }

    public final void addStorageRoots() {
        LocalFileItem appFolder = new LocalFileItem(StorageKind.folder_app, BaseApplication.getDataDirectory());
        items.add(appFolder);

        // A null volume list leaves the app folder as the only local root.
        ArrayList<String> rootPaths = StorageUtils.getStorageVolumes(fragment.getActivity());

        if (rootPaths != null) {
            for (String rootPath : rootPaths) {
                // USB volumes are told apart from other storage by their path alone.
                StorageKind type = StorageUtils.isUsbPath(rootPath) ? StorageKind.usb : StorageKind.sdcard;
                items.add(new LocalFileItem(type, new File(rootPath)));
            }
        }
    }

    public final void addDropbox() {
        StorageItem driveRoot = new RemoteFileItem(StorageKind.dropbox, null);
        items.add(driveRoot);
    }

    public final void initItems() {
        currentItem = null;
        items = new ArrayList<>();
        // Display order comes from the comparator, not from the order of these calls.
        addGoogleDrive();
        addDropbox();
        addStorageRoots();
    }

    public boolean canUploadHere() {
        // Needs an open location; every Drive item reports itself as a directory, so any open
        // Drive folder qualifies.
        return !isAtRoot() && currentItem.isDirectory();
    }

    public boolean isKnownRoot(StorageItem item) {
        // A location counts as a root when its path is "/" or isChildOf matches it against a root
        // entry; Drive items return an empty path and false from isChildOf, so they are never
        // known roots.
        String path = item.getAbsolutePath2();
        if (path.equals("/")) {
            return true;
        }
        for (StorageItem rootItem : items) {
            if (item.isChildOf(rootItem)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAtRoot() {
        return currentItem == null;
    }

    public void copyItem(StorageItem fromItem, final ActionCallback callback) {
        // onStart is reported even when either item is null, and in that case nothing further is
        // reported.
        callback.onStart();
        if (fromItem != null && currentItem != null) {
            final String displayName = fromItem.getDisplayName();
            // Every Drive item reports isDirectory true, so Drive sources, files included, are
            // downloaded first in this branch.
            if (fromItem.isDirectory()) {
                if (currentItem.isDirectory()) {
                    // Two-step transfer: the source lands in the cache directory, then that copy
                    // is uploaded into the current folder under the source's display name.
                    fromItem.downloadTo(BaseApplication.getCacheDirectory(), new DownloadCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }

                        @Override
                        public void onDownloaded(final File downloadedFile) {
                            currentItem.uploadTo(downloadedFile, displayName, new TransferCallback() {
                                @Override
                                public void onStart() {}

                                @Override
                                public void onFailure() {
                                    callback.onFailure();
                                }

                                @Override
                                public void onSuccess() {
                                    // The cache copy is removed only after a successful upload; if
                                    // the upload fails it stays in the cache directory.
                                    if (downloadedFile != null && downloadedFile.exists()) {
                                        downloadedFile.delete();
                                    }
                                    callback.onSuccess();
                                }
                            });
                        }
                    });
                } else {
                    // The destination is not a directory, so the source is downloaded into the
                    // folder at the current item's local path with no upload step.
                    File parentFolder = new File(currentItem.getLocalPath());
                    fromItem.downloadTo(parentFolder, new DownloadCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }

                        @Override
                        public void onDownloaded(File downloadedFile) {
                            callback.onSuccess();
                        }
                    });
                }
            } else {
                if (currentItem.isDirectory()) {
                    // Treats the source's absolute path as a local file; cloud sources take the
                    // download branch above instead.
                    File file = new File(fromItem.getAbsolutePath2());
                    currentItem.uploadTo(file, displayName, new TransferCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }

                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }
                    });
                } else {
                    try {
                        File source = new File(fromItem.getAbsolutePath2());
                        // Local copy: the target keeps the source's display name inside the
                        // current item's absolute path, and any exception becomes onFailure.
                        File targetFile = new File(currentItem.getAbsolutePath2(), displayName);
                        FileUtils.copyFile(source, targetFile);
                        callback.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                }
            }
        }
    }

    public void navigateUp() {
        // Pops the current entry and reopens the one beneath it. With history [A, B] and B
        // current, B is popped and A becomes current; popping the last entry lands at the root. An
        // empty history, or a current item that is a known root, jumps straight to the root.
        if (!history.empty() && !isKnownRoot(currentItem)) {
            history.pop();
            if (history.empty()) {
                currentItem = null;
                history.clear();
            } else {
                currentItem = history.peek();
            }
        } else {
            currentItem = null;
            history.clear();
        }
    }

    public StorageItem createDriveRoot() {
        // A null Drive file makes this entry stand for the account's root folder.
        return new GoogleDriveItem(StorageKind.googledrive, null);
    }

    public LocalFileItem getAppFolder() {
        File appDir = BaseApplication.getDataDirectory();
        // Uses the folder kind rather than folder_app, which changes where the comparator sorts
        // it.
        return new LocalFileItem(StorageKind.folder, appDir);
    }

    public void openAppFolder() {
        openItem(getAppFolder());
    }

    public void openItem(final StorageItem item) {
        // Only changes state; callers call refresh afterwards to load the new location. Kinds
        // without a case, such as file, leave the state unchanged.
        switch (item.getType()) {
            case root:
                goToRoot();
                break;
            case folder_app:
            case usb:
            case sdcard:
            case folder:
            case dropbox:
                currentItem = item;
                history.push(currentItem);
                break;
            case googledrive:
                ActivityTouchBase activity = (ActivityTouchBase) fragment.getActivity();
                // Drive is entered only when a Drive service exists or can be created now;
                // otherwise the launcher gets the activity and the location stays as it was.
                if (GoogleDriveItem.ensureSignedIn(activity)) {
                    currentItem = item;
                    history.push(currentItem);
                } else {
                    activityRequester.launch(activity);
                }
                break;
            case parent:
                navigateUp();
                break;
        }
    }

    public StorageItem getCurrentItem() {
        return currentItem;
    }

    public StorageItem getItemAt(int pos) {
        // Null when nothing has been loaded yet or pos is past the end of the last delivered list.
        if (visibleItems != null && pos < visibleItems.size()) {
            return visibleItems.get(pos);
        }
        return null;
    }

    public void openCurrentLocation() {
        // Only local locations are remembered; cloud locations and the root clear the stored
        // setting.
        if (currentItem != null && !currentItem.getType().isCloud()) {
            AppPreferences.setLastBrowsedFolder(currentItem.getAbsolutePath2());
        } else {
            AppPreferences.clearSettingOne();
        }
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // At the root the fixed root list is delivered directly and onLoadStart is not sent; with
        // no listener set, nothing happens there.
        if (currentItem != null) {
            currentItem.loadItems(internalListener);
        } else if (listener != null) {
            internalListener.onItemsLoaded(this.items);
        }
    }

    public void goToRoot() {
        currentItem = null;
        history.clear();
    }

    public String getPath(StorageItem item) {
        // Files use their own absolute path; folders are appended to the current path, e.g.
        // "/storage/emulated/0/Movies" plus "News" gives "/storage/emulated/0/Movies/News".
        if (!item.isDirectory()) {
            return item.getAbsolutePath2();
        }
        String path = getCurrentPath();
        return path.concat("/").concat(item.getDisplayName());
    }

    public String getCurrentPath() {
        StringBuilder path = new StringBuilder();
        // Cloud paths are rebuilt from history names. With a Drive root (empty name) and then a
        // folder "Shows" on the stack, the result is "GoogleDrive/Shows", because an empty name
        // adds no slash.
        if (currentItem == null) {
            return "Root";
        } else if (currentItem instanceof LocalFileItem) {
            return currentItem.getLocalPath();
        } else {
            if (currentItem instanceof RemoteFileItem) {
                path.append("Dropbox");
            } else if (currentItem instanceof GoogleDriveItem) {
                path.append("GoogleDrive");
            }
            Iterator<StorageItem> iterator = history.iterator();
            while (iterator.hasNext()) {
                StorageItem item = iterator.next();
                if (item != null) {
                    String itemName = item.getName();
                    if (!TextUtils.isEmpty(itemName)) {
                        path.append("/");
                    }
                    path.append(itemName);
                }
            }
            return path.toString();
        }
    }

    public boolean createFolder(final String name, OperationCallback callback) {
        // At the root nothing is created and the callback is never called. Otherwise the outcome
        // arrives only through the callback; the return value is false in every case.
        if (currentItem != null) {
            currentItem.createFolder(name, callback);
        }
        return false;
    }

    public Comparator comparator = new Comparator<StorageItem>() {
        @Override
        public int compare(StorageItem a, StorageItem b) {
            // Items of different kinds are ordered by StorageKind declaration order. Items of the
            // same kind, or with a missing kind, fall back to case-sensitive display-name order.
            // Null items or names compare as equal.
            if (a != null && b != null) {
                StorageKind types1 = a.getType();
                StorageKind types2 = b.getType();
                if (types1 != null && types2 != null && types2 != types1) {
                    return types1.compareTo(types2);
                } else {
                    String name = a.getDisplayName();
                    String name2 = b.getDisplayName();
                    if (name != null && name2 != null) {
                        return name.compareTo(name2);
                    }
                }
            }
            return 0;
        }
    };

    public BrowserListener internalListener = new BrowserListener() {
        @Override
        public void onLoadStart() {
            if (listener != null) {
                listener.onLoadStart();
            }
        }

        @Override
        public void onItemsLoaded(ArrayList<StorageItem> items) {
            // The loaded list is kept and changed in place; at the root it is the items list
            // itself, so sorting reorders the root entries too.
            visibleItems = items;
            // Without a listener the list is only stored: it is not sorted and gets no extra
            // entries.
            if (listener != null) {
                if (visibleItems == null) {
                    visibleItems = new ArrayList<>();
                }
                // Inside a location a root entry and a parent entry are added; the sort by kind,
                // not index 0, decides where they end up.
                if (currentItem != null) {
                    visibleItems.add(0, currentItem.getParent());
                    visibleItems.add(0, new LocalFileItem(StorageKind.root, null));
                }
                Collections.sort(visibleItems, comparator);
                listener.onItemsLoaded(visibleItems);
            }
        }
    };

    public void uploadToCurrent(File selectedFile, String name, TransferCallback callback) {
        // Requires an open location, because at the root currentItem is null.
        currentItem.uploadTo(selectedFile, name, callback);
    }

    public static interface SignOutCallback {
        void onSuccess();
    }

    public static interface DeleteCallback {
        void onStart();
        void onSuccess();
        void onFailure();
    }

    public static interface OperationCallback {
        void onStart();
        void onSuccess();
        void onFailure();
    }

    public final void addGoogleDrive() {
        StorageItem driveRoot = createDriveRoot();
        items.add(driveRoot);
    }

    public static interface BrowserListener {
        void onLoadStart();
        void onItemsLoaded(ArrayList<StorageItem> items);
    }

    public static interface DownloadCallback {
        void onStart();
        void onDownloaded(File targetFile);
        void onFailure();
    }

    public static interface TransferCallback {
        void onStart();
        void onSuccess();
        void onFailure();
    }

    public static interface ActionCallback {
        void onStart();
        void onSuccess();
        void onFailure();
    }
}
