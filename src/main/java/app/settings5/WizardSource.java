/*
 * Synchronizes Playlist rows held by the wizard DAO with the "wizards" array of a JSON snapshot
 * through the SyncTable hooks. Both build methods key records by sync id. Updates go through
 * upsertPlaylist, inserts flag the record and store it with insertWithChildren, and removal calls
 * deleteChannels with the sync id.
 */
package app.settings5;

import app.channel.Playlist;
import app.channel.SyncEntity;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class WizardSource extends SyncTable {

    public JsonObject database;

    public WizardSource(JsonObject database, long lastSync) {
        super("wizards", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (Playlist wizard : DatabaseManager.getDatabase().wizardDao().getAllPlaylists()) {
            records.put(wizard.getSyncId(), wizard);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                // A missing "tables" object or "wizards" key gives an empty remote map; null
                // results from fromJson are skipped.
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        SyncEntity wizard = Playlist.fromJson(e);
                        if (wizard!=null) {
                            records.put(wizard.getSyncId(), wizard);
                        }
                    }
                }
            }
        } catch(Exception e){
            // Errors are printed, not rethrown, so the caller receives whatever was parsed before
            // the failure.
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().wizardDao().upsertPlaylist((Playlist)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        ((Playlist)record).needUpdate = true;
        // needUpdate is set on the record just before this call, so each wizard inserted through
        // this hook is stored with the flag set.
        DatabaseManager.getDatabase().wizardDao().insertWithChildren((Playlist)record);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        DatabaseManager.getDatabase().wizardDao().deleteChannels(record.getSyncId());
    }

}
