/*
 * Receives the text from the folder rename dialog and applies it to the folder held by the menu
 * listener. Cancelling does nothing.
 */
package app.dashboard2;

import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import app.util3.DialogHelper;

public class RenameInputCallback implements DialogHelper.InputCallback {
    public final FolderMenuListener menuListener;
    
    public RenameInputCallback(FolderMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(String name) {
        // TextUtils.isEmpty treats null and "" alike, so either one only shows an error toast.
        // Otherwise the new name is set in memory before the async save, whose completion redraws
        // the item.
        if (!TextUtils.isEmpty(name)) {
            menuListener.folder.name = name;
            menuListener.folder.saveAsync(new RenameDoneCallback(this));
        } else {
            ToastExtended.showError(menuListener.context, R.string.toast_empty_name);
        }
    }
}
