/*
 * Callbacks for file and item selection, opening, loading state and path changes.
 */
package filebrowser;

import java.io.File;

public interface FileSelectionListener {
    void onFileSelected(File file);
    void onItemSelected(StorageItem storageItem);
    void onItemOpened(StorageItem storageItem);
    void onLoading(boolean status);
    void onPathChanged(String path);
}
