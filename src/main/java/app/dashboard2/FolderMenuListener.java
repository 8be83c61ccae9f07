/*
 * Handles clicks in the folder popup menu of the touch grid. The edit entry opens a text input
 * prefilled with the folder's current name and passes the typed text to a rename callback. The
 * delete entry fetches the database and opens a confirm dialog, whose listener performs the
 * delete. Both paths read the fragment, context, folder and item held here.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.MenuItem;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.room.BaseDatabase;

import app.channel.FolderItem;

import app.database.DatabaseManager;

import app.util3.DialogHelper;

public class FolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TouchGridFragment fragment;
    public final Context context;
    public final FolderItem folder;
    public final Object item;

    public FolderMenuListener(TouchGridFragment fragment, Context context, FolderItem folder, Object item) {
        this.fragment = fragment;
        this.context = context;
        this.folder = folder;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.edit:
                DialogHelper.showInputDialogResDefault(context, R.string.folder_edit, R.string.folder_edit_request, R.string.folder_name, R.string.save, R.string.cancel, folder.name, new RenameInputCallback(this));
                break;
            case R.id.delete:
                BaseDatabase database = DatabaseManager.getDatabase();
                DialogHelper.showResConfirm(context, R.string.folder_delete, R.string.folder_delete_request, R.string.save, R.string.cancel, new DeleteConfirmListener(this, database));
                break;
        }
        // The result is false for every entry, whether it was handled or not.
        return false;
    }
}
