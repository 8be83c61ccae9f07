/*
 * Wraps a java.io.File as a StorageItem for the local file browser. Each browser operation maps
 * directly onto the file system, and results go back through the callback passed in. Listing
 * builds one child item per directory entry, typed as folder or file. Most operations read the
 * single file field set at construction.
 */
package filebrowser;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import app.util3.FileUtils;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

public class LocalFileItem extends StorageItem
{
    /**
     * Null is allowed, as in the item getParent builds; most getters check for it and return null
     * or an empty name.
     */
    public File file;

    public LocalFileItem(StorageKind type, File file)
    {
        super(type);
        this.file = file;
    }

    @Override
    public String getSubtitle(Context context)
    {
        if (file != null)
        {
            // Files show modification time and size joined by a bullet, and the three storage-root
            // kinds show their absolute path. Every other kind, such as folder or parent, has no
            // subtitle.
            switch (type)
            {
                case file:
                    return StringUtils.joinWithSeparator(" • ", TimeFormatter.formatDateTime(file.lastModified()), StringUtils.formatSize(file.length()));
                case folder_app:
                case sdcard:
                case usb:
                    return file.getAbsolutePath();
                default:
                    return null;
            }
        }
        else
            return  null;
    }

    @Override
    public void createFolder(String folderName, FileBrowser.OperationCallback operationCallback)
    {
        try
        {
            operationCallback.onStart();

            // mkdir returns false when the folder already exists or its parent is missing, so
            // those cases report onFailure. onStart comes first, and exactly one of onSuccess or
            // onFailure follows it.
            if (!TextUtils.isEmpty(folderName) && file != null && new File(file, folderName).mkdir())
            {
                operationCallback.onSuccess();
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        operationCallback.onFailure();
    }

    @Override
    public String getName()
    {
        return file != null ? file.getName() : "";
    }

    @Override
    public void delete2(FileBrowser.DeleteCallback deleteCallback)
    {
        try
        {
            // onSuccess is reported only when delete actually removed the file; otherwise
            // onFailure is reported, and a null file lands in the catch and reports failure.
            if (file.delete())
                deleteCallback.onSuccess();
            else
                deleteCallback.onFailure();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deleteCallback.onFailure();
        }
    }

    @Override
    public boolean isChildOf(StorageItem item)
    {
        // Only another LocalFileItem can match, and the match is plain File equality of the two
        // paths, not a containment check.
        if (item != null && (item instanceof LocalFileItem))
            return file.equals(((LocalFileItem)item).file);
        else
            return false;
    }

    @Override
    public String getLocalPath()
    {
        // A file resolves to its containing folder and anything else to its own path:
        // /sdcard/a/b.txt gives /sdcard/a, and /sdcard/a also gives /sdcard/a.
        return file != null ? (file.isFile() ? file.getParentFile().getAbsolutePath() : file.getAbsolutePath()) : null;
    }

    @Override
    public String getDisplayName()
    {
        return file != null ? file.getName() : null;
    }

    @Override
    public String getAbsolutePath2()
    {
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public boolean isSelectable()
    {
        try
        {
            // guessContentTypeFromName returns null for unknown extensions, so a name like
            // notes.xyz throws inside contains and the catch gives false. photo.jpg maps to
            // image/jpeg and is selectable.
            return isFile() && (URLConnection.guessContentTypeFromName(file.getName()).contains("image/"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void downloadTo(File localFolder, FileBrowser.DownloadCallback downloadCallback)
    {
        // The file is already local, so it is handed back as the download result without copying,
        // and localFolder is not used.
        downloadCallback.onStart();
        downloadCallback.onDownloaded(file);
    }

    @Override
    public void uploadTo(File sourceFile, String destinationPath, FileBrowser.TransferCallback transferCallback)
    {
        try
        {
            // destinationPath is resolved against this item's path, so folder /sdcard/a with b.txt
            // copies to /sdcard/a/b.txt. A false copy result or an exception reports onFailure.
            if (FileUtils.copyFile(sourceFile, new File(file.getPath(), destinationPath)))
            {
                transferCallback.onSuccess();
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        transferCallback.onFailure();
    }

    @Override
    public void loadItems(FileBrowser.BrowserListener browserListener)
    {
        if (browserListener != null)
        {
            ArrayList<StorageItem> items = null;

            if (file != null)
            {
                // listFiles returns null when the path is not a directory or cannot be read, and
                // the listener then receives null rather than an empty list.
                File[] files = file.listFiles();
                if (files != null)
                {
                    items = new ArrayList<>();
                    for (File x : files)
                        items.add(new LocalFileItem(x.isDirectory() ? StorageKind.folder : StorageKind.file, x));
                }
            }

            browserListener.onItemsLoaded(items);
        }

    }

    @Override
    public StorageItem getParent()
    {
        // The parent entry carries no file; it only marks the level-up row.
        return new LocalFileItem(StorageKind.parent, null);
    }
}
