/*
 * Synchronizes playlist channel rows with the "playlist_channels" array of a JSON snapshot and
 * replaces the base merge with its own computeDiff. Remote channels are kept only when their
 * playlistId is among the sync ids of the snapshot's "playlists" array, which buildRemote collects
 * into syncIds. sync clears the changed flag, runs prepare and then computeDiff, whose result
 * becomes mergedRecords. computeDiff reads localRecords and remoteRecords and may remove entries
 * from remoteRecords.
 */
package app.settings5;

import java.util.HashSet;
import java.util.Iterator;

import app.channel.PlaylistChannel;
import app.database.DatabaseManager;
import app.sync.ChangeType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class PlaylistChannelSource extends SyncTable {

    public JsonObject database;
    /**
     * Filled by buildRemote and never cleared in this class, so ids from earlier calls on the same
     * instance stay in the set.
     */
    public HashSet<Long> syncIds;

    public PlaylistChannelSource(JsonObject database, long lastSync) {
        super("playlist_channels", lastSync);
        this.database = database;
        syncIds = new HashSet<>();
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (PlaylistChannel pc : DatabaseManager.getDatabase().playlistChannelDao().getAllEntities()) {
            // Channels with playlistId 0 are kept even when not syncable; all others must be
            // syncable to enter the map.
            if(pc.playlistId!=0 && !pc.isSyncable()){
                continue;
            }
            records.put(pc.getSyncId(), pc);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                // collect the sync ids of the remote playlists
                if (tables!=null && tables.has("playlists")) {
                    for (JsonElement e : tables.getAsJsonArray("playlists")) {
                        // Entries without "sync_sid" contribute no id. A non-object entry throws,
                        // which ends the parse in the catch below.
                        Long syncId = e.getAsJsonObject().has("sync_sid") ? e.getAsJsonObject().get("sync_sid").getAsLong() : null;
                        if(syncId!=null) syncIds.add(syncId);
                    }
                }
                // keep only channels whose playlist is among them
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        PlaylistChannel pc = PlaylistChannel.fromJson(e);
                        if (pc!=null && syncIds.contains(pc.playlistId)) {
                            records.put(pc.getSyncId(), pc);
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
        DatabaseManager.getDatabase().playlistChannelDao().updateEntry((PlaylistChannel)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        DatabaseManager.getDatabase().playlistChannelDao().insert((PlaylistChannel)record);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        DatabaseManager.getDatabase().playlistChannelDao().removeByParent(record.getSyncId());
    }

    @Override
    public RecordMap computeDiff(long syncTime) {
        RecordMap newRecords = new RecordMap();
        for(Iterator<Long> it= localRecords.keySet().iterator(); it.hasNext(); ) {
            Long id = it.next();
            SyncRecord record = localRecords.get(id);
            if(record.isSyncable()==false){
                // A non-syncable local record never reaches the merged map. If it was inserted,
                // the remote entry with the same sync id is also removed, so the pass over remote
                // records below does not re-add it.
                if(record.getChangeType()== ChangeType.inserted) {
                    // drop the remote entry of a non-syncable inserted record
                    remoteRecords.remove(record.getSyncId());
                    markChanged();
                }
                continue;
            }else{
                switch (record.getChangeType()) {
                    case synchronic:
                        SyncRecord remote = getRecord(id);
                        if (remote != null) {
                            // Ties go to the remote copy. A remote 200 against a local 150 or 200
                            // takes the remote record, while a local 250 keeps the local one and
                            // marks a change.
                            if (remote.syncTime >= record.syncTime) {
                                record = remote;
                            }else{
                                markChanged();
                            }
                        } else {
                            // no remote counterpart
                            if (hasSyncTime()) {
                                if (remoteRecords.containsKey(record.getSyncId())) {
                                    remoteRecords.remove(record.getSyncId());
                                    markChanged();
                                }
                                record = null;
                            } else{
                                markChanged();
                            }
                        }
                        break;
                    case inserted:
                        markChanged();
                        break;
                    default:
                        // Any change type other than synchronic or inserted drops the record.
                        record = null;
                        break;
                }
            }
            if(record!=null) {
                record.setSyncTime(syncTime);
                newRecords.put(record.getSyncId(), record);
            }
        }

        // Remote-only records are added only when isEmpty() is false, each stamped with syncTime.
        if(!isEmpty()) {
            // add remote records not merged yet
            for(Iterator<Long> it= remoteRecords.keySet().iterator(); it.hasNext(); ) {
                Long id = it.next();
                SyncRecord record = remoteRecords.get(id);
                if(newRecords.containsKey(id)==false){
                    record.setSyncTime(syncTime);
                    newRecords.put(id, record);
                }
            }
            // If nothing was marked, a size mismatch between the remote and local maps still
            // counts as a change, for example 5 local records against 4 remote.
            if(!isChanged()) setChanged(remoteRecords.size()!=localRecords.size());
        }
        return newRecords;
    }

    @Override
    public RecordMap sync(long syncTime) {
        // The flag is reset before computeDiff so that only changes marked in this pass count.
        setChanged(false);
        prepare();
        mergedRecords = computeDiff(syncTime);
        return mergedRecords;
    }

}
