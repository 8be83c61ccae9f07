/*
 * Talks to a Dropbox client to keep the sync document and other files under a remote /Sync/
 * folder: it downloads and gunzips the document to text, uploads files with overwrite, deletes the
 * document and reads its size and server time. isAvailable creates the client, so it must run
 * before the other calls; isConnected only tests it. Each remote call catches its own exceptions
 * and signals failure with null or false.
 */
package app.sync;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.util.Pair;

import com.dropbox.core.v2.DbxClientV2;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

import app.cloud.CloudAuth;

import app.util3.ArchiveUtils;
import app.util3.StringUtils;

public class FileSyncBackend extends SyncBackend {

    public DbxClientV2 client;

    /**
     * Maps a name to its remote path, e.g. "a.gz" becomes "/Sync/a.gz".
     */
    public final String getSyncPath(String name){
        return "/Sync/".concat(name);
    }

    public FileSyncBackend(Context context){
        super(context);
    }

    @Override
    public boolean isAvailable(){
        // Replaces any earlier client on each call; a null result leaves the backend disconnected.
        this.client = CloudAuth.createCredentials();
        return this.client != null;
    }

    @Override
    public boolean isConnected(){
        return this.client != null;
    }

    @Override
    public String downloadLid(){
        String json = null;
        try{
            if(isConnected()){
                File gzFile = getLidGzFile();
                File lidFile = getLidTmpFile();
                OutputStream os = new FileOutputStream(gzFile);

                // Streams the remote file into the local gz file, which is flushed and closed
                // before unpacking so the archive is complete on disk.
                client.files()
                    .download(getSyncPath(SYNC_FILE_NAME))
                    .download(os);
                os.flush();
                os.close();

                // A null result from gunzipFile means unpacking failed, and the method then
                // returns null.
                if(ArchiveUtils.gunzipFile(gzFile, lidFile) != null){
                    json =  StringUtils.readFile(lidFile);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return json;
    }


    @Override
    public boolean uploadFile(String name, File file){
        try{
            if(file != null){
                InputStream in = new FileInputStream(file);
                client.files()
                    .uploadBuilder(getSyncPath(name))
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(in);
                in.close();
                return true;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteRemote(){
        try{
            return client.files().delete(getSyncPath(SYNC_FILE_NAME)) != null;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Pair<Long, Long> getRemoteInfo(){
        try{
            FileMetadata file = (FileMetadata) client.files()
                .getMetadata(getSyncPath(SYNC_FILE_NAME));
            // Returns the size in bytes and the server modification time in epoch milliseconds; a
            // path that is not a file fails the cast and yields null.
            return Pair.create(file.getSize(), file.getServerModified().getTime());

        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
