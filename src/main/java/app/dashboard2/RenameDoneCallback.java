/*
 * Runs once a renamed folder has been saved, and asks the fragment to redraw the item the folder
 * menu was opened for.
 */
package app.dashboard2;

import app.callback.DoneCallback;

public class RenameDoneCallback implements DoneCallback {
    public final RenameInputCallback renameInputCallback;

    public RenameDoneCallback(RenameInputCallback renameInputCallback) {
        this.renameInputCallback = renameInputCallback;
    }

    @Override
    public void onDone() {
        renameInputCallback.menuListener.fragment.refreshItem(renameInputCallback.menuListener.item);
    }
}
