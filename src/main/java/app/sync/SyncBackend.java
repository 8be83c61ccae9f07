/*
 * Abstract sync target. Subclasses provide availability, connection, download, upload, deletion
 * and remote info. The base class turns text into a gzip file in the cache directory and uploads
 * it under SYNC_FILE_NAME. Upload and download share the fixed names lid.tmp and lid.gz, so each
 * getter clears its file first.
 */
package app.sync;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.File;
import java.io.FileWriter;

import androidx.core.util.Pair;
import app.util3.ArchiveUtils;

public abstract class SyncBackend {
    public static final String SYNC_FILE_NAME = "lazyiptvdeluxe_usync".concat(".gz");    public static final String SYNC_FILE_NAME_PATTERN = "lazyiptvdeluxe_usync".concat("{s}.gz");    public Context context;    public String appName;

    public SyncBackend(Context _context) {
        this.context = _context;
        this.appName = context.getString(R.string.app_name);
    }

    public static File getLidGzFile() {
        // Any existing file at this path is deleted before the File is returned, and the file
        // itself is not created.
        File lidGzFile = new File(BaseApplication.getCacheDirectory(), "lid.gz");
        if (lidGzFile.exists()) {
            lidGzFile.delete();
        }
        return lidGzFile;
    }

    public static File getLidTmpFile() {
        File lidTmpFile = new File(BaseApplication.getCacheDirectory(), "lid.tmp");
        if (lidTmpFile.exists()) {
            lidTmpFile.delete();
        }
        return lidTmpFile;
    }

    // Writes the text to lid.tmp and compresses it into lid.gz
    public static File writeLidFile(String str) {
        // Returns null if writing or gzip fails. The FileWriter is closed before compressing, so
        // the text is flushed to disk first.
        try {
            File lidTmpFile = getLidTmpFile();
            File lidGzFile = getLidGzFile();
            FileWriter fileWriter = new FileWriter(lidTmpFile);
            fileWriter.write(str);
            fileWriter.close();
            if (ArchiveUtils.gzipFile(lidTmpFile, lidGzFile)) {
                return lidGzFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract boolean isAvailable();

    public abstract boolean isConnected();

    public abstract String downloadLid();

    public boolean uploadLid(String lid) {
        // A null from writeLidFile is passed on, and DriveSyncBackend answers false for a null
        // file.
        return uploadFile(SYNC_FILE_NAME, writeLidFile(lid));
    }

    public abstract boolean uploadFile(String name, File file);

    public abstract boolean deleteRemote();

    public abstract Pair<Long, Long> getRemoteInfo();
}
