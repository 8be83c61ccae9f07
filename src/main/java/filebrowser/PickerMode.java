/*
 * Picker modes: folder or file selection, upload, and general file management.
 */
package filebrowser;

public enum PickerMode {
    SelectFolder,
    SelectFile,
    UploadFile,
    FileManager
}
