/*
 * Runs after a folder tree delete finishes. It reaches the fragment, folder and context through
 * the confirm listener, drops the folder from the grid, redraws the list and shows a done toast.
 */
package app.dashboard2;

import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import app.callback.DoneCallback;

public class DeleteDoneCallback implements DoneCallback {
    public final DeleteConfirmListener deleteConfirmListener;

    public DeleteDoneCallback(DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onDone() {
        deleteConfirmListener.menuListener.fragment.removeItem(deleteConfirmListener.menuListener.folder);
        deleteConfirmListener.menuListener.fragment.notifyDataChanged();
        ToastExtended.showDone(deleteConfirmListener.menuListener.context);
    }
}
