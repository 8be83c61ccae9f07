/*
 * Synchronizes locally stored PlaylistConfig rows, read through the folder DAO, with the "epgs"
 * array of a JSON snapshot by implementing the SyncTable hooks. buildLocal and buildRemote each
 * key records by sync id. The write hooks cast every SyncRecord to PlaylistConfig, so any other
 * record type fails with ClassCastException.
 */
package app.settings5;

import app.channel.PlaylistConfig;
import app.channel.SyncEntity;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class EpgSource extends SyncTable {

    public JsonObject database;

    public EpgSource(JsonObject database, long lastSync) {
        super("epgs", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (PlaylistConfig epg : DatabaseManager.getDatabase().getFolderDao().getAllFolders()) {
            records.put(epg.getSyncId(), epg);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                // A missing "tables" object or missing "epgs" key leaves the map empty. Entries
                // for which fromJson returns null are skipped.
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        SyncEntity epg = PlaylistConfig.fromJson(e);
                        if (epg!=null) {
                            records.put(epg.getSyncId(), epg);
                        }
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().getFolderDao().update((PlaylistConfig)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        PlaylistConfig epg = (PlaylistConfig)record;
        // contentParams is reset on every record before it is inserted locally; updateLocal passes
        // records through without this step.
        epg.contentParams.reset();
        DatabaseManager.getDatabase().getFolderDao().insert(epg);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        // Flags the row by its sync id through markFolderDeleted, unlike updateLocal and
        // insertLocal, which pass the whole object.
        DatabaseManager.getDatabase().getFolderDao().markFolderDeleted(((PlaylistConfig)record).getSyncId());
    }

}
