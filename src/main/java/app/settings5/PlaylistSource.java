/*
 * Synchronizes ChannelConfig rows from the playlist DAO with the "playlists" array of a JSON
 * snapshot through the SyncTable hooks. Only syncable rows enter the local map, while every parsed
 * remote entry enters the remote map, both keyed by sync id. The write hooks cast to ChannelConfig
 * and go through the playlist DAO.
 */
package app.settings5;

import app.channel.ChannelConfig;
import app.channel.SyncEntity;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class PlaylistSource extends SyncTable {

    public JsonObject database;

    public PlaylistSource(JsonObject database, long lastSync) {
        super("playlists", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (ChannelConfig channel : DatabaseManager.getDatabase().playlistDao().getEntries()) {
            // Non-syncable playlists are left out, so the local map holds only entries whose
            // isSyncable() is true.
            if(channel.isSyncable()) records.put(channel.getSyncId(), channel);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        SyncEntity ch = ChannelConfig.fromJson(e);
                        if (ch!=null) {
                            records.put(ch.getSyncId(), ch);
                        }
                    }
                }
            }
        } catch(Exception e){
            // Failures are printed, and the partly filled map is returned.
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().playlistDao().update((ChannelConfig)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        ChannelConfig pl = (ChannelConfig)record;
        // contentParams is reset on inserted records only; updateLocal passes the record through
        // unchanged.
        pl.contentParams.reset();
        DatabaseManager.getDatabase().playlistDao().insert(pl);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        // Removal needs only the sync id, so no cast is done here.
        DatabaseManager.getDatabase().playlistDao().deleteById(record.getSyncId());
    }

}
