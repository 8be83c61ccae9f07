/*
 * Confirmation callback for the folder delete dialog. On accept it starts the folder's
 * asynchronous tree delete and hands it two callbacks: one updates the grid and the other purges
 * the folder's database rows.
 */
package app.dashboard2;

import com.calrinor.lazyiptvdeluxe.room.BaseDatabase;

import app.util3.DialogHelper;

public class DeleteConfirmListener implements DialogHelper.AcceptCallback {
    public final FolderMenuListener menuListener;
    public final BaseDatabase database;

    public DeleteConfirmListener(FolderMenuListener menuListener, BaseDatabase database) {
        this.menuListener = menuListener;
        this.database = database;
    }

    // no cancel action
    @Override
    public void onCancel() {
    }

    // confirmed, delete the folder
    @Override
    public void onAccept() {
        menuListener.folder.deleteTreeAsync(new DeleteDoneCallback(this), new MoveResultCallback(this));
    }
}
