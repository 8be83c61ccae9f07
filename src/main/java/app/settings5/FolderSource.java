/*
 * Mirrors FolderItem rows held by the folder manager against the "folders" array of a JSON
 * snapshot through the SyncTable hooks. Both build methods produce maps keyed by sync id. The
 * three write hooks cast to FolderItem and call the folder manager directly.
 */
package app.settings5;

import app.channel.FolderItem;
import app.channel.SyncEntity;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class FolderSource extends SyncTable {

    public JsonObject database;

    public FolderSource(JsonObject database, long lastSync) {
        super("folders", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (FolderItem folder : DatabaseManager.getDatabase().getFolderManager().getAllFolders()) {
            records.put(folder.getSyncId(), folder);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                // Without a "tables" object or a "folders" key, no entries are read. Entries that
                // fromJson returns as null are skipped.
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        SyncEntity folder = FolderItem.fromJson(e);
                        if (folder!=null) {
                            records.put(folder.getSyncId(), folder);
                        }
                    }
                }
            }
        } catch(Exception e){
            // Exceptions are printed, not rethrown, so a malformed snapshot yields a partial
            // remote map.
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().getFolderManager().update((FolderItem)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        DatabaseManager.getDatabase().getFolderManager().insert((FolderItem)record);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        // Deletion goes by sync id, so only the record's id is passed on.
        DatabaseManager.getDatabase().getFolderManager().deleteBySid(((FolderItem)record).getSyncId());
    }

}
