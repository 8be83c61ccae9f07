/*
 * Represents a Dropbox entry, or the account root when entry is null, as a StorageItem, and
 * carries out listing, folder creation, delete, download and upload through the Dropbox v2 SDK.
 * All items share one static client and one history stack. ensureAuthorized builds the client
 * lazily from a saved credential, or starts the OAuth PKCE flow when none works. Each network
 * operation goes through runInBackground: run stores its result in a field of the anonymous
 * callback, and onDone turns that field into the caller's success or failure callback.
 * clearSession drops the client and history and resets the stored cloud sessions.
 */
package filebrowser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dropbox.core.android.AuthActivity;
import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import app.cloud.CloudAuth;
import app.strings.StringDecoder;
import app.task.ActionTask;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.DbxClientV2Base;
import com.dropbox.core.v2.files.CreateFolderResult;
import com.dropbox.core.v2.files.DeleteResult;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;

public class RemoteFileItem extends StorageItem
{
    public static final String rootName = StringDecoder.decode(-4880920521498006134L);
    /**
     * Shared by every instance, and null means not signed in. getClient returns it as is, so an
     * operation made before authorization throws inside run and reports failure.
     */
    public static DbxClientV2 dropboxClient;
    /**
     * Created by the first constructor call. loadItems pushes the listed entry when it finishes,
     * and clearSession empties the stack.
     */
    public static Stack<Metadata> history;

    /**
     * Null for the account root item; otherwise folder or file metadata, whose path each call
     * uses.
     */
    public Metadata entry;

    public RemoteFileItem(StorageKind type, Metadata entry)
    {
        super(type);
        this.entry = entry;

        if (history == null)
            history = new Stack<>();
    }

    @Override
    public String getSubtitle(Context context)
    {
        // Only file items carry FileMetadata, so the cast is limited to the file kind; the
        // subtitle shows server modification time and size.
        if (entry != null &&type == StorageKind.file)
        {
            return StringUtils.joinWithSeparator(StringDecoder.decode(-4880920560152711798L), TimeFormatter.formatDateTime(((FileMetadata)entry).getServerModified().getTime()), StringUtils.formatSize(((FileMetadata)entry).getSize()));
        }
        else
        {
            // The account root row shows the account display name from getAccessToken.
            if (type == StorageKind.dropbox)
                return getAccessToken();
            else
                return null;
        }
    }

    @Override
    public boolean canCreateFolder()
    {
        return true;
    }

    @Override
    public boolean isBrowsable()
    {
        return super.isBrowsable();
    }

    @Override
    public boolean isChildOf(StorageItem item)
    {
        return false;
    }

    @Override
    public void createFolder(final String folderName, final FileBrowser.OperationCallback operationCallback)
    {
        // onStart always fires; with a null entry or empty name onFailure follows.
        operationCallback.onStart();

        // The new folder path is the entry's lower-case path, then a decoded separator, then the
        // name. Success needs both a result and its metadata.
        if (entry != null && !TextUtils.isEmpty(folderName))
        {
            runInBackground(new ActionTask.ActionTaskCallback()
            {
                public CreateFolderResult link;

                @Override
                public void run()
                {
                    try
                    {
                        DbxClientV2 client = getClient();
                        link = client.files().createFolderV2(getEntry(RemoteFileItem.this).getPathLower().concat(StringDecoder.decode(-4880921599534797430L)).concat(folderName));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDone()
                {
                    if (link != null && link.getMetadata() != null)
                        operationCallback.onSuccess();
                    else
                        operationCallback.onFailure();
                }
            });
        }
        else
            operationCallback.onFailure();
    }

    @Override
    public String getName()
    {
        return entry != null ? entry.getName() : StringDecoder.decode(-4880920568742646390L);
    }

    @Override
    public void delete2(final FileBrowser.DeleteCallback deleteCallback)
    {
        deleteCallback.onStart();

        // With a null entry, neither onSuccess nor onFailure is sent after onStart.
        if (entry != null)
        {
            runInBackground(new ActionTask.ActionTaskCallback()
            {
                public DeleteResult downloader;

                @Override
                public void run()
                {
                    try
                    {
                        DbxClientV2 client = getClient();
                        // The result is kept in the field for onDone; an exception leaves it null,
                        // which yields onFailure.
                        downloader = client.files().deleteV2(getEntry(RemoteFileItem.this).getPathLower());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDone()
                {
                    if (downloader != null && downloader.getMetadata() != null)
                        deleteCallback.onSuccess();
                    else
                        deleteCallback.onFailure();
                }
            });
        }
    }

    @Override
    public String getLocalPath()
    {
        return StringDecoder.decode(-4880920564447679094L);
    }

    @Override
    public String getDisplayName()
    {
        return entry != null ? entry.getName() : StringDecoder.decode(-4880920555857744502L);
    }

    @Override
    public String getAbsolutePath2()
    {
        return StringDecoder.decode(-4880920577332580982L);
    }

    @Override
    public boolean isDirectory()
    {
        return true;
    }

    @Override
    public void downloadTo(File localFolder, final FileBrowser.DownloadCallback downloadCallback)
    {
        downloadCallback.onStart();

        // A null or missing target folder falls back to the application cache directory.
        if (localFolder == null || !localFolder.exists())
            localFolder = BaseApplication.getCacheDirectory();

        // The entry's name is read here, before the background work starts, so entry must be
        // non-null; the local file takes the remote name.
        final File target =  new File(localFolder, this.entry.getName());

        runInBackground(new ActionTask.ActionTaskCallback()
        {
            public boolean success = false;

            @Override
            public void run()
            {
                try
                {
                    OutputStream fos = new FileOutputStream(target);
                    try
                    {
                        DbxClientV2 client = getClient();

                        // Downloads the revision recorded in the metadata, which needs the entry
                        // to be a FileMetadata, and streams it straight into the file.
                        client.files().download(getEntry(RemoteFileItem.this).getPathLower(),((FileMetadata)getEntry(RemoteFileItem.this)).getRev()).download(fos);
                        fos.flush();
                    }
                    finally
                    {
                        fos.close();
                    }

                    // Set only after the stream closes without error, so onDownloaded is never
                    // sent for a download that threw.
                    success = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone()
            {
                if (success)
                    downloadCallback.onDownloaded(target);
                else
                    downloadCallback.onFailure();
            }
        });
    }

    /**
     * Returns true at once when a client exists or one is built from the saved credential.
     * Otherwise it resets the session, launches the PKCE authorization flow and returns false, so
     * loadItems hands back an empty listing that time.
     */
    public final boolean ensureAuthorized()
    {
        if (dropboxClient == null)
        {
            // Any credential left by the auth flow is only logged as a warning here, not used to
            // build the client.
            DbxCredential error = Auth.getDbxCredential();
            if (error != null)
                CloudAuth.logWarning(error.toString());

            if (CloudAuth.hasSavedToken())
            {
                try
                {
                    // rebuild the saved credential with an expiry of -1
                    DbxCredential saved = DbxCredential.Reader.readFully(CloudAuth.getSavedToken());
                    DbxCredential token = new DbxCredential(saved.getAccessToken(), -1L, saved.getRefreshToken(), saved.getAppKey());

                    // Builds the shared client and logs the account name. A parse or build
                    // exception falls through to a fresh authorization.
                    dropboxClient = new DbxClientV2(createAuthSession(), token);
                    CloudAuth.logInfo(getAccessToken());
                    return true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // no usable credential: reset and start the authorization flow
            clearSession();
            Auth.startOAuth2PKCE(BaseApplication.getAppContext(), StringDecoder.decode(-4880921543700222582L), createAuthSession(), Arrays.asList(StringDecoder.decode(-4880921474980745846L), StringDecoder.decode(-4880921432031072886L), StringDecoder.decode(-4880921311771988598L)));
            return false;
        }

        return true;
    }

    public DbxRequestConfig createAuthSession()
    {
        // The decoded string is the client identifier the SDK sends with its requests.
        return new DbxRequestConfig(StringDecoder.decode(-4880920667526894198L));
    }

    public String getAccessToken()
    {
        DbxClientV2Base client = dropboxClient;
        if (client != null)
        {
            try
            {
                // Asks the server for the current account's display name. With no client, or on
                // error, the value from CloudAuth.getSavedAccount is returned.
                return client.users().getCurrentAccount().getName().getDisplayName();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return CloudAuth.getSavedAccount();
    }

    @Override
    public void signOut3(Activity activity, final    FileBrowser.SignOutCallback signOutCallback)
    {
        // Sign-out is local only: the shared client and stored sessions are dropped and success is
        // always reported.
        clearSession();
        signOutCallback.onSuccess();
    }

    @Override
    public void loadItems(final FileBrowser.BrowserListener browserListener)
    {
        browserListener.onLoadStart();

        runInBackground(new ActionTask.ActionTaskCallback()
        {
            public ArrayList<StorageItem> items;

            @Override
            public void run()
            {
                // The list starts empty, so a failed authorization or request still hands the
                // listener an empty list, never null.
                items = new ArrayList<>();
                if (canBrowse(RemoteFileItem.this))
                {
                    try
                    {
                        // A null entry lists the account root through a decoded path.
                        String path = RemoteFileItem.this.entry != null ? getEntry(RemoteFileItem.this).getPathLower() : StringDecoder.decode(-4880921556585124470L);
                        DbxClientV2 client = getClient();
                        ListFolderResult folder = client.files().listFolder(path);

                        // page through the listing until an empty page comes back
                        while (!folder.getEntries().isEmpty())
                        {
                            for (Metadata e : folder.getEntries())
                            {
                                // Only folder and file metadata become items; any other metadata
                                // kind is skipped.
                                if (e instanceof FolderMetadata)
                                    items.add(new RemoteFileItem(StorageKind.folder, e));
                                else if (e instanceof FileMetadata)
                                    items.add(new RemoteFileItem(StorageKind.file, e));
                            }

                            folder = client.files().listFolderContinue(folder.getCursor());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDone()
            {
                // The entry just listed is pushed even when listing failed, and the root's null
                // entry is pushed as null.
                getHistory().push(getEntry(RemoteFileItem.this));
                browserListener.onItemsLoaded(items);
            }
        });
    }

    @Override
    public void uploadTo(final File sourceFile, final String destinationPath, final FileBrowser.TransferCallback transferCallback)
    {
        transferCallback.onStart();

        // A null or missing source file reports failure.
        if (sourceFile != null && sourceFile.exists())
        {
            runInBackground(new ActionTask.ActionTaskCallback()
            {
                public boolean success = false;

                @Override
                public void run()
                {
                    try
                    {
                        // The input stream is closed on both paths.
                        FileInputStream fis = new FileInputStream(sourceFile);
                        try
                        {
                            // The upload path is the entry's path, or a decoded root path,
                            // followed by a decoded separator and destinationPath.
                            String path = RemoteFileItem.this.entry != null ? getEntry(RemoteFileItem.this).getPathLower() : StringDecoder.decode(-4880921603829764726L);
                            DbxClientV2 client = getClient();
                            // ADD mode does not overwrite an existing file at that path.
                            client.files().uploadBuilder(path.concat(StringDecoder.decode(-4880921608124732022L)).concat(destinationPath)).withMode(WriteMode.ADD).uploadAndFinish(fis);
                            success = true;
                        }
                        finally
                        {
                            fis.close();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDone()
                {
                    if (success)
                        transferCallback.onSuccess();
                    else
                        transferCallback.onFailure();
                }
            });
        }
        else
        {
            transferCallback.onFailure();
        }
    }

    @Override
    public StorageItem getParent()
    {
        // The parent row keeps this item's entry instead of looking up the containing folder.
        return new RemoteFileItem(StorageKind.parent, entry);
    }

    /**
     * These static helpers let the anonymous callbacks reach instance and shared state. canBrowse
     * can start authorization as a side effect.
     */
    public static boolean canBrowse(RemoteFileItem item)
    {
        return item.ensureAuthorized();
    }

    public static Metadata getEntry(RemoteFileItem item)
    {
        return item.entry;
    }

    public static DbxClientV2 getClient()
    {
        return dropboxClient;
    }

    public static Stack getHistory()
    {
        return history;
    }

    public static void clearSession()
    {
        // Resets all shared sign-in state, including the SDK's pending AuthActivity result and
        // both stored cloud sessions, so the next ensureAuthorized call has to rebuild the client.
        dropboxClient = null;
        AuthActivity.result = null;

        CloudAuth.resetGoogleSession();
        CloudAuth.resetDropboxSession();

        if (history != null)
            history.clear();
    }

}
