/*
 * Synchronizes the notification table with the "notifications" array of a JSON snapshot by
 * implementing the SyncTable hooks, keying both sides by sync id. The write hooks cast to
 * NotificationEvent and call the notification DAO. applyChanges wraps the base pass so that the
 * notification receiver is triggered only after a pass that returned true.
 */
package app.settings5;

import android.content.Context;

import app.channel.NotificationEvent;
import app.database.DatabaseManager;
import com.calrinor.lazyiptvdeluxe.notifications.NotificationReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

public class NotificationSource extends SyncTable {

    /**
     * Snapshot that buildRemote reads; a null value leaves the remote map empty.
     */
    public JsonObject database;

    public NotificationSource(JsonObject database, long lastSync) {
        super("notifications", lastSync);
        this.database = database;
    }

    @Override
    public RecordMap buildLocal() {
        RecordMap records = new RecordMap();
        for (NotificationEvent not : DatabaseManager.getDatabase().notificationDao().getAll()) {
            records.put(not.getSyncId(), not);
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
                        // Entries that fromJson returns as null are skipped.
                        NotificationEvent not = NotificationEvent.fromJson(e);
                        if (not!=null) {
                            records.put(not.getSyncId(), not);
                        }
                    }
                }
            }
        } catch(Exception e){
            // Parse errors are printed and swallowed; records read before the failure remain in
            // the returned map.
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().notificationDao().update((NotificationEvent)record);
    }

    @Override
    public void insertLocal(SyncRecord record) {
        NotificationEvent not = (NotificationEvent)record;
        DatabaseManager.getDatabase().notificationDao().insert(not);
    }

    @Override
    public void uploadRecord(SyncRecord record) {
        // Removal deletes the local row by its sync id.
        DatabaseManager.getDatabase().notificationDao().deleteById(((NotificationEvent)record).getSyncId());
    }

    @Override
    public boolean applyChanges(Context context, long syncTime) {
        boolean result = super.applyChanges(context, syncTime);
        // Unlike DashboardSource, hasChanges() is not consulted here; only the base result decides
        // whether handleNotification runs.
        if(result) {
            NotificationReceiver.handleNotification();
        }
        return result;
    }

}
