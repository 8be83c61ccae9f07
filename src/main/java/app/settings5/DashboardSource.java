/*
 * Keeps the local section table and the "dashboard" array of a JSON database snapshot in step by
 * filling the hooks of the SyncTable base. buildLocal reads every section row and buildRemote
 * parses the snapshot, both keyed by sync id. The insert, update and removal hooks write
 * ContentRecord rows through the section DAO. After the base applyChanges pass, a dashboard
 * refresh may be queued.
 */
package app.settings5;

import android.content.Context;

import app.channel.ContentRecord;
import app.database.DatabaseManager;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class DashboardSource extends SyncTable {

    /**
     * Parsed snapshot read by buildRemote; when it is null, the remote side is an empty map.
     */
    public JsonObject database;

    public DashboardSource(JsonObject database, long lastSync) {
        super("dashboard", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (ContentRecord cr : DatabaseManager.getDatabase().getSectionDao().getAllSections()) {
            records.put(cr.getSyncId(), cr);
        }
        return records;
    }

    @Override
    public RecordMap buildRemote() {
        RecordMap records = new RecordMap();
        // Any parse failure, such as "tables" not being an object, is printed and swallowed. The
        // map keeps whatever entries were added before the failure.
        try {
            if (database != null) {
                JsonObject tables = database.getAsJsonObject("tables");
                if (tables!=null && tables.has(name)) {
                    for (JsonElement e : tables.getAsJsonArray(name)) {
                        ContentRecord cr = ContentRecord.fromJson(e);
                        if (cr!=null) {
                            records.put(cr.getSyncId(), cr);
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
        DatabaseManager.getDatabase().getSectionDao().update((ContentRecord)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        DatabaseManager.getDatabase().getSectionDao().insert((ContentRecord)record);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        // Removes the section row locally rather than writing anywhere remote.
        DatabaseManager.getDatabase().getSectionDao().delete((ContentRecord)record);
    }

    @Override
    public boolean applyChanges(Context context, long syncTime) {
        boolean result = super.applyChanges(context, syncTime);
        // A refresh is queued when the base pass returns true, or when hasChanges() still reports
        // pending changes.
        if(result || hasChanges()) {
            RefreshManager.register(RefreshEvent.refreshDashboard);
        }
        return result;
    }

}
