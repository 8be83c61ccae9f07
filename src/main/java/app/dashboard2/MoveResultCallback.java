/*
 * Receives a result from the folder tree delete and casts it to FolderItem, so any other type
 * throws. It then deletes entries keyed by the folder's sync id from the folder manager and from
 * the getDaoNine store.
 */
package app.dashboard2;

import app.channel.FolderItem;

import app.callback.EpgCallback;

public class MoveResultCallback implements EpgCallback {
    public final DeleteConfirmListener deleteConfirmListener;

    public MoveResultCallback(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onResult(Object result) {
        FolderItem folder = (FolderItem) result;
        deleteConfirmListener.database.getFolderManager().deleteBySid(folder.getSyncId());
        deleteConfirmListener.database.getDaoNine().deleteAllFor(folder.getSyncId());
    }
}
