/*
 * Map from device id to that device's last sync time, read from the downloaded document's devices
 * object or started empty.
 */
package sync.model;

import com.google.gson.JsonObject;

public class DeviceTable {
    public JsonObject table;

    public DeviceTable(JsonObject json) {
        if (json != null) {
            try {
                // A missing key gives null and a non-object value throws; both end in an empty
                // table below.
                this.table = json.getAsJsonObject("devices");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.table == null) {
            this.table = new JsonObject();
        }
    }

    public JsonObject put(String devId, Long timestamp) {
        this.table.addProperty(devId, timestamp);
        return this.table;
    }

    /**
     * Returns 0 for an unknown device or a value that is not a number.
     */
    public long getLong(String devId) {
        try {
            if (this.table.has(devId))
                return this.table.get(devId).getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public JsonObject getTable() {
        return this.table;
    }

}
