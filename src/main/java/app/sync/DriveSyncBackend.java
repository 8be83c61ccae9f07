/*
 * Implements SyncBackend on Google Drive's hidden app-data folder. isAvailable builds the Drive
 * client once, and the operations other than isConnected rely on that client. Files are found by
 * exact name through findFileId, then downloaded, updated, created or deleted by id. A download is
 * written to lid.gz in the cache directory and gunzipped into lid.tmp before the text is read.
 */
package app.sync;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Iterator;

import app.cloud.CloudAuth;
import androidx.core.util.Pair;
import app.util3.ArchiveUtils;
import app.util3.StringUtils;

public class DriveSyncBackend extends SyncBackend {
    public Drive drive;
    public Context context;
    public String appName;

    public DriveSyncBackend(Context ctx) {
        super(ctx);
        this.context = ctx;
        this.appName = ctx.getString(R.string.app_name);
    }

    public final void deleteFile(String fileId) throws Exception {
        drive.files().delete(fileId).execute();
    }

    @Override
    public boolean isAvailable() {
        if (drive == null) {
            drive = CloudAuth.createDriveService(context, DriveScopes.DRIVE_APPDATA);
        }
        return drive != null;
    }

    @Override
    public boolean isConnected() {
        return drive != null;
    }

    @Override
    public String downloadLid() {
        String lidContent = null;
        try {
            if (isConnected()) {
                String lidFileId = findFileId(SYNC_FILE_NAME);
                if (!TextUtils.isEmpty(lidFileId)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    drive.files().get(lidFileId).executeMediaAndDownloadTo(byteArrayOutputStream);
                    // Both helpers delete any earlier file at their fixed path before handing it
                    // back.
                    File lidGzFile = SyncBackend.getLidGzFile();
                    File lidTmpFile = SyncBackend.getLidTmpFile();
                    byteArrayOutputStream.writeTo(new FileOutputStream(lidGzFile));
                    if (ArchiveUtils.gunzipFile(lidGzFile, lidTmpFile) != null) {
                        lidContent = StringUtils.readFileText(lidTmpFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lidContent;
    }

    @Override
    public boolean uploadFile(String filename, File file) {
        // Success means Drive returned a non-empty id; a null file, no client or an exception
        // gives false.
        try {
            if (file != null && isConnected()) {
                String fileId = findFileId(filename);
                com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File().setName(filename).setViewersCanCopyContent(false).setMimeType("application/gzip");
                FileContent fileContent = new FileContent("application/gzip", file);
                String fileId2;
                // An existing file with that name is updated in place by id; otherwise a new file
                // is created, and only on that path is the parent set to appDataFolder.
                if (!TextUtils.isEmpty(fileId)) {
                    fileId2 = updateFile(fileId, fileMetadata, fileContent);
                } else {
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));
                    fileId2 = createFile(fileMetadata, fileContent, "id, parents");
                }
                // true XOR isEmpty is simply the negation of isEmpty.
                return true ^ TextUtils.isEmpty(fileId2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String updateFile(String fileId, com.google.api.services.drive.model.File file, FileContent fileContent) throws Exception {
        return drive.files().update(fileId, file, fileContent).execute().getId();
    }

    public final String createFile(com.google.api.services.drive.model.File file, FileContent fileContent, String fields) throws Exception {
        return drive.files().create(file, fileContent).setFields(fields).setIgnoreDefaultVisibility(true).execute().getId();
    }

    public String findFileId(String filename) {
        // Reads only the first result page, at most 10 app-data files, and returns the id of the
        // first exact name match. No match, no client or a listing error gives null.
        try {
            Iterator<com.google.api.services.drive.model.File> iterator = drive.files().list().setSpaces("appDataFolder").setFields("nextPageToken, files(id, name)").setPageSize(10).execute().getFiles().iterator();
            while (iterator.hasNext()) {
                com.google.api.services.drive.model.File file = iterator.next();
                if (file.getName().equals(filename)) {
                    return file.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Pair<Long, Long> getRemoteMetadata(String fileId) throws Exception {
        // Requests only modifiedTime and size; the pair holds the size first, then the
        // modification time in milliseconds.
        com.google.api.services.drive.model.File file = drive.files().get(fileId).setFields("modifiedTime,size").execute();
        if (file != null) {
            return Pair.create(file.getSize(), file.getModifiedTime().getValue());
        }
        return null;
    }

    @Override
    public boolean deleteRemote() {
        try {
            String lidFileId = findFileId(SYNC_FILE_NAME);
            if (TextUtils.isEmpty(lidFileId)) {
                return false;
            }
            deleteFile(lidFileId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Pair<Long, Long> getRemoteInfo() {
        // Any exception during the lookup or the fetch is logged and yields null.
        try {
            return getRemoteMetadata(findFileId(SYNC_FILE_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
