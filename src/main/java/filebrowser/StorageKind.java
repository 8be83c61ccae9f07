/*
 * Lists the kinds of rows the file browser shows and maps each kind to its icon and title
 * resources. The three arrays are indexed by ordinal(), so their order must follow the constant
 * order exactly. A new constant needs an entry at the same position in every array.
 */
package filebrowser;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.AppPreferences;

public enum StorageKind
{
    googledrive,
    dropbox,
    folder_app,
    root,
    parent,
    folder,
    file,
    sdcard,
    usb;

    /**
     * file has no icon here, so getIcon returns null for plain files in either icon set.
     */
    public static Integer[] icons = new Integer[]
    {
        R.drawable.ic_filebrowser_googledrive,
        R.drawable.ic_filebrowser_dropbox,
        R.drawable.ic_filebrowser_directory,
        R.drawable.ic_filebrowser_root,
        R.drawable.ic_filebrowser_parent,
        R.drawable.ic_filebrowser_directory,
        null,
        R.drawable.ic_filebrowser_sdcard,
        R.drawable.ic_filebrowser_usb,
    };

    public static Integer[] folderIcons = new Integer[]
    {
        R.drawable.tv_guidedaction_folder_googledrive,
        R.drawable.tv_guidedaction_folder_dropbox,
        R.drawable.tv_guidedaction_folder_dir,
        R.drawable.tv_guidedaction_folder_root,
        R.drawable.tv_guidedaction_folder_parent,
        R.drawable.tv_guidedaction_folder_dir,
        null,
        R.drawable.tv_guidedaction_sdcard,
        R.drawable.tv_guidedaction_usb
    };

    /**
     * folder and file have no title, so getLabel returns null for them.
     */
    public static Integer[] titleIds = new Integer[]
    {
        R.string.filebrowser_googledrive,
        R.string.filebrowser_dropbox,
        R.string.folder_app,
        R.string.folder_root,
        R.string.folder_levelup,
        null,
        null,
        R.string.filebrowser_sdcard,
        R.string.filebrowser_usbcard,
    };

    public Drawable getIcon(Context context)
    {
        // The preference picks the folder-style icon set over the plain one; both share the same
        // ordinal layout.
        Integer id = AppPreferences.isSettingNineteen() ? folderIcons[ordinal()] : icons[ordinal()];
        return id != null ? ContextCompat.getDrawable(context, id) : null;
    }

    public String getLabel(Context context)
    {
        Integer id = titleIds[ordinal()];
        return id != null ? context.getResources().getString(id) : null;
    }

    public boolean isCloud()
    {
        // Only these two kinds count as cloud storage; local roots such as sdcard and usb do not.
        return (this == googledrive) || (this == dropbox);
    }
}
