/*
 * Syncs global settings by building two maps of Setting records keyed by sync id. The local map
 * holds every row the setting DAO returns. The remote map is read from the JSON root's "tables"
 * object, using the array stored under this table's name. Inserts and updates are written back
 * through the same DAO.
 */
package app.settings5;

import app.channel.Setting;
import app.database.DatabaseManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import sync.model.RecordMap;
import sync.model.SyncRecord;
import sync.model.SyncTable;

/**
 * 全局设置同步操作。
 */
public class GlobalSettings extends SyncTable {
    /**
     * When root is null, buildRemote returns an empty map instead of failing.
     */
    public JsonObject root;

    public GlobalSettings(JsonObject root, long lastSyncTime) {
        // buildRemote uses this name as the key of the array it reads inside "tables".
        super("settings_global", lastSyncTime);
        this.root = root;
    }

    @Override public RecordMap buildLocal() {
        RecordMap map = new RecordMap();
        for (Setting s : DatabaseManager.getDatabase().settingDao().getAll()) {
            map.put(s.getSyncId(), s);
        }
        return map;
    }

    @Override public RecordMap buildRemote() {
        RecordMap map = new RecordMap();
        // A Gson cast failure, such as "tables" not being an object, is printed, and the entries
        // collected so far are returned.
        try {
            if (root != null) {
                JsonObject tables = root.getAsJsonObject("tables");
                if (tables != null && tables.has(name)) {
                    for (JsonElement el : tables.getAsJsonArray(name)) {
                        Setting setting = Setting.fromJson(el);
                        // Entries that Setting.fromJson returns as null are skipped.
                        if (setting != null) {
                            map.put(setting.getSyncId(), setting);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override public void insertLocal(SyncRecord record) {
        // The cast means any record that is not a Setting throws ClassCastException.
        DatabaseManager.getDatabase().settingDao().insert((Setting) record);
    }

    @Override public void updateLocal(SyncRecord record) {
        DatabaseManager.getDatabase().settingDao().update((Setting) record);
    }

    @Override public void uploadRecord(SyncRecord record) {
        DatabaseManager.getDatabase().settingDao().deleteBySid(record.getSyncId());
    }
}
