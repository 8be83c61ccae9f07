/*
 * Runs one sync pass against the account's backend and saves its outcome through
 * SyncStateLiveData. It downloads the shared document, lets each settings table merge local and
 * remote records using this device's last sync time, uploads the merged tables with a fresh device
 * stamp when anything changed, and only then writes merged records locally. run returns the new
 * sync time on success and -1 otherwise.
 */
package app.sync;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.cloud.CloudAuth;

import sync.model.DeviceTable;
import sync.model.RecordMap;
import sync.model.SyncTable;

import app.util3.DeviceUtils;

import app.settings5.DashboardSource;
import app.settings5.EpgSource;
import app.settings5.FolderSource;
import app.settings5.GlobalSettings;
import app.settings5.NotificationSource;
import app.settings5.PlaylistChannelSource;
import app.settings5.PlaylistSource;
import app.settings5.WizardSource;

public class SyncRunner {

    public Context context;
    public SyncBackend backend;

    public static String deviceId(){ return DeviceUtils.getAndroidId(); }

    public static long currentTime(){ return System.currentTimeMillis(); };

    public SyncRunner(Context context){
        this.context = context;
        this.backend = CloudAuth.createProvider(context);
        // isAvailable is called for its side effect of opening the connection that run checks
        // through isConnected.
        if (this.backend != null) this.backend.isAvailable(); // null when no account is chosen
    }

    public long run(){
        try{
            if(backend != null && backend.isConnected()){
                String json = backend.downloadLid();
                JsonObject changes = null;
                try{
                    // A missing or unreadable download leaves changes null, so the device list
                    // starts empty and lastSyncTime is 0.
                    changes = new JsonParser().parse(json).getAsJsonObject();
                }catch(Exception e){ e.printStackTrace(); }
                JsonObject uploadLid = new JsonObject();
                // init device table
                DeviceTable devices = new DeviceTable(changes);
                // 0 when this device has no entry, which SyncTable.hasSyncTime reports as never
                // synced.
                long lastSyncTime = devices.getLong(deviceId());
                // init tables
                SyncTable[] tables = new SyncTable[]{
                    (new PlaylistSource(changes, lastSyncTime)),
                    (new PlaylistChannelSource(changes, lastSyncTime)),
                    (new EpgSource(changes, lastSyncTime)),
                    (new FolderSource(changes, lastSyncTime)),
                    (new DashboardSource(changes, lastSyncTime)),
                    (new WizardSource(changes, lastSyncTime)),
                    (new NotificationSource(changes, lastSyncTime)),
                    (new GlobalSettings(changes, lastSyncTime)),                 
                };
                // One timestamp is shared by every merged record, this device's entry and
                // sync_time so they line up.
                long currentTime = currentTime();
                // collect upload
                JsonObject uploadObj = new JsonObject();
                boolean hasChanges = false;
                for(SyncTable t : tables) {
                    RecordMap upload = t.sync(currentTime);
                    if(upload != null) {
                        uploadObj.add(t.getName(), upload.toJsonObject());
                    }
                    if(hasChanges || t.hasChanges()) hasChanges = true;
                }
                // Nothing is uploaded when no table changed, and the remote document is left as it
                // was.
                if(hasChanges) {
                    uploadLid.addProperty("sync_time", currentTime);
                    devices.put(deviceId(), currentTime);
                    uploadLid.add("devices", devices.getTable());
                    uploadLid.add("tables", uploadObj);
                    // The upload happens before any local write, so a failed upload returns early
                    // with local data untouched.
                    if(!backend.uploadLid(uploadLid.toString())) {
                        // return error on uploading
                        SyncStateLiveData.saveLastSyncResult(context, SyncResult.error_internal); return -1;
                    }
                }
                // apply downloaded
                for(SyncTable t : tables) {
                    // applyChanges is evaluated before the OR, so every table writes its records
                    // even after hasChanges is already true.
                    boolean hasEffect = t.applyChanges(context, currentTime);
                    if(hasChanges || hasEffect) hasChanges = true;
                }
                // Success returns the shared timestamp; noneed falls through to return -1 like the
                // error cases.
                if(hasChanges){
                    SyncStateLiveData.saveLastSyncResult(context, SyncResult.success);
                    return currentTime;
                }else{
                    SyncStateLiveData.saveLastSyncResult(context, SyncResult.noneed);
                }
            }else{
                SyncStateLiveData.saveLastSyncResult(context, SyncResult.error_auth);
            }

        }catch(Exception e){
            // Exceptions from any table, including those applyChanges rethrows, end here as
            // error_internal.
            e.printStackTrace();
            SyncStateLiveData.saveLastSyncResult(context, SyncResult.error_internal);
        }
        return -1;

    }


}
