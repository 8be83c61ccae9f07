/*
 * Wraps a Google Drive file or folder, or the Drive root when the file is null, as a StorageItem.
 * It lists, creates folders, deletes, downloads and uploads through one static Drive client shared
 * by all instances, which ensureSignedIn creates. Each network operation is packed into an
 * ActionTask callback: run makes the Drive request and stores the outcome in a field, and onDone
 * turns that field into the caller's success or failure callback. A static folder stack collects
 * the file of each item whose listing finished, and resetSession clears it along with the client.
 */
package filebrowser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import app.cloud.CloudAuth;

import app.task.ActionTask;

import app.util3.StringUtils;
import app.util3.TimeFormatter;

public class GoogleDriveItem extends StorageItem {
    /**
     * Drive metadata of this entry; null marks the Drive root, which getDriveId resolves by asking
     * Drive for "root".
     */
    private File file;
    /**
     * Null means signed out. Folder creation, deletion and transfers then return without any
     * callback, and listing yields an empty list.
     */
    private static Drive driveService;
    /**
     * Created by the first constructor call; it receives this item's file after each finished
     * listing and is emptied by resetSession.
     */
    private static Stack<File> folderStack;

    public GoogleDriveItem(StorageKind type, File file) {
        super(type);
        this.file = file;
        if (folderStack == null) {
            folderStack = new Stack<>();
        }
    }

    public static Drive getDriveService() {
        return driveService;
    }

    public static void clearSession() {
        resetSession();
    }

    public static File getFile(GoogleDriveItem GoogleDriveItem) {
        return GoogleDriveItem.file;
    }

    public static boolean ensureSignedIn(Activity context) {
        // Built once with the full Drive scope and reused afterwards; the result tells whether a
        // client exists.
        if (driveService == null) {
            driveService = CloudAuth.createDriveService(context, DriveScopes.DRIVE);
        }
        return driveService != null;
    }

    public static Stack getFolderStack() {
        return folderStack;
    }

    @Override
    public String getSubtitle(Context context) {
        // The Drive root entry shows the signed-in account's email, which is null when no account
        // is stored.
        if (type == StorageKind.googledrive) {
            return getSignedInEmail(context);
        }
        // Folders, and entries without metadata or size, show nothing; others show the modified
        // date and size joined by a bullet.
        if (file == null || isFolder(file) || file.getSize() == null) {
            return "";
        }
        DateTime date = file.getModifiedTime();
        String dateStr = TimeFormatter.formatDateTime(date.getValue());
        String sizeStr = StringUtils.formatFileSize(file.getSize());
        return StringUtils.join(" • ", dateStr, sizeStr);
    }

    public static boolean isSignedIn() {
        return driveService != null;
    }

    // Email of the last signed-in Google account
    public static String getSignedInEmail(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account != null ? account.getEmail() : null;
    }

    @Override
    public boolean isBrowsable() {
        return isFileOrFolder();
    }

    @Override
    public boolean canCreateFolder() {
        return true;
    }

    public static void resetSession() {
        driveService = null;
        if (folderStack != null) {
            folderStack.clear();
        }
    }

    @Override
    public String getName() {
        return file != null ? file.getName() : "";
    }

    @Override
    public void loadItems(final FileBrowser.BrowserListener listener) {
        // onLoadStart is sent before the task starts; when signed out, the task ends with an empty
        // list.
        listener.onLoadStart();
        runInBackground(new ActionTask.ActionTaskCallback() {
            private ArrayList<StorageItem> items;

            public void run() {
                items = new ArrayList<StorageItem>();
                if (!isSignedIn()) return;

                try {
                    String folderId = getDriveId();
                    // Direct children of this folder, folders first, each group ordered by name; a
                    // failed request leaves the list empty.
                    FileList result = driveService.files().list()
                            .setOrderBy("folder,name")
                            .setQ("'" + folderId + "' in parents")
                            .setFields("nextPageToken, files(id, name, mimeType, parents, size, modifiedTime)")
                            .execute();
                    List<File> files = result.getFiles();

                    if (files == null || files.isEmpty()) return;

                    for (File file : files) {
                        if (isFolder(file)) {
                            items.add(new GoogleDriveItem(StorageKind.folder, file));
                        } else {
                            items.add(new GoogleDriveItem(StorageKind.file, file));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onDone() {
                // Runs after every listing, successful or not, and pushes this item's file (null
                // for the Drive root) onto the shared stack.
                getFolderStack().push(getFile(GoogleDriveItem.this));
                listener.onItemsLoaded(items);
            }
        });
    }

    @Override
    public String getLocalPath() {
        return "";
    }

    /**
     * Drive entries have no filesystem path, so FileBrowser.isKnownRoot matches them neither as
     * "/" nor as a child of a root.
     */
    @Override
    public String getAbsolutePath2() {
        return "";
    }

    @Override
    public boolean isChildOf(StorageItem item) {
        return false;
    }

    @Override
    public void createFolder(final String name, final FileBrowser.OperationCallback callback) {
        // When signed out it returns before onStart, so the caller hears nothing.
        if (!isSignedIn()) {
            return;
        }

        callback.onStart();

        runInBackground(new ActionTask.ActionTaskCallback() {
            String folderId = null;

            public void run() {
                File fileMetadata = new File();
                fileMetadata.setName(name);
                // This MIME type makes Drive create a folder. Its parent is this item's folder, or
                // the account root when file is null.
                fileMetadata.setMimeType("application/vnd.google-apps.folder");
                fileMetadata.setParents(Arrays.asList(getDriveId()));

                try {
                    File file = GoogleDriveItem.getDriveService().files().create(fileMetadata)
                            .setFields("id")
                            .execute();
                    folderId = file.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onDone() {
                // Success is judged only by Drive returning a non-empty id.
                if (!TextUtils.isEmpty(folderId)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void delete2(final FileBrowser.DeleteCallback callback) {
        if (!isSignedIn()) {
            return;
        }

        callback.onStart();

        runInBackground(new ActionTask.ActionTaskCallback() {
            // Starts true and flips only when the delete call throws. For the Drive root, the null
            // file makes the call throw, which is reported as failure.
            boolean deleted = true;

            public void run() {
                try {
                    getDriveService().files().delete(getFile(GoogleDriveItem.this).getId()).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    deleted = false;
                }
            }

            public void onDone() {
                if (deleted) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public String getDisplayName() {
        return file.getName();
    }

    @Override
    public boolean isDirectory() {
        // Every Drive entry, files included, counts as a directory. As a result,
        // FileBrowser.copyItem always downloads Drive sources first, and canUploadHere accepts any
        // open Drive item.
        return true;
    }

    public String getDriveId() {
        // The root id is fetched from Drive on each call; a failed lookup returns an empty string.
        if (file == null) {
            try {
                return driveService.files().get("root").setFields("id").execute().getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return file.getId();
    }

    @Override
    public void signOut3(Activity context, final FileBrowser.SignOutCallback callback) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(DriveScopes.DRIVE))
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Runs on completion whether the sign-out task succeeded or failed, so the session
                // is cleared and onSuccess is sent either way.
                clearSession();
                callback.onSuccess();
            }
        });
    }

    @Override
    public void downloadTo(java.io.File targetDir, final FileBrowser.DownloadCallback callback) {
        if (!isSignedIn()) {
            return;
        }

        callback.onStart();

        // A null or missing target directory falls back to the cache directory. The destination
        // takes the Drive file's name, and an existing file there is overwritten.
        if (targetDir == null || !targetDir.exists()) {
            targetDir = BaseApplication.getCacheDirectory();
        }

        String name = file.getName();

        final java.io.File destination = new java.io.File(targetDir, name);
        runInBackground(new ActionTask.ActionTaskCallback() {
            boolean downloaded = false;

            public void run() {
                try {
                    try (OutputStream outputStream = new FileOutputStream(destination)) {
                        getDriveService().files().get(getFile(GoogleDriveItem.this).getId())
                                .executeMediaAndDownloadTo(outputStream);
                        outputStream.flush();
                    }
                    // Set only after the whole media stream has been written; an exception leaves
                    // it false and may leave a partly written file behind.
                    downloaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onDone() {
                if (downloaded) {
                    callback.onDownloaded(destination);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public StorageItem getParent() {
        // Parent entries carry this item's own file. FileBrowser.openItem turns the parent kind
        // into navigateUp, so the file is not used to find the real parent.
        return new GoogleDriveItem(StorageKind.parent, file);
    }

    public boolean isFolder(File element) {
        String mimeType = element.getMimeType();
        // Drive marks folders by this MIME type alone.
        return !TextUtils.isEmpty(mimeType) &&
                mimeType.equals("application/vnd.google-apps.folder");
    }

    @Override
    public void uploadTo(final java.io.File localItem, final String name, final FileBrowser.TransferCallback callback) {
        // Ensure user is signed in
        if (!isSignedIn()) {
            return;
        }

        callback.onStart();

        runInBackground(new ActionTask.ActionTaskCallback() {
            String uploadedFile = null;

            @Override
            public void run() {
                try {
                    File fileMetadata = new File();
                    fileMetadata.setName(name);

                    // Upload into the current Drive folder
                    fileMetadata.setParents(Arrays.asList(getDriveId()));

                    // The MIME type comes from the local file's extension and is null when the
                    // platform map does not know the extension.
                    String extensionUrl = StringUtils.getFileExtension(localItem.getPath());
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String mimeType = mime.getMimeTypeFromExtension(extensionUrl);

                    FileContent content = new FileContent(mimeType, localItem);

                    File driveFile = GoogleDriveItem.getDriveService().files()
                            .create(fileMetadata, content)
                            .setFields("id")
                            .execute();

                    uploadedFile = driveFile.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone() {
                // A non-empty id from Drive is the only sign of success.
                if (!TextUtils.isEmpty(uploadedFile)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
