/*
 * Instance wrappers over java.io.File for getting a file's length, checking whether it exists and
 * making a File from a path.
 */
package app.media.util;

import java.io.File;

public class FileHelper {

    public long getFileLength(File file) {
        return file.length();
    }

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File toFile(String path) {
        return new File(path);
    }

}
