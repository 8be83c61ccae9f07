/*
 * Sync records keyed by sync id; serialization emits only the values, in hash-map order, as a JSON
 * array.
 */
package sync.model;

import java.util.HashMap;

import com.google.gson.JsonArray;

public class RecordMap extends HashMap<Long, SyncRecord> {

	public JsonArray toJsonObject() {
		JsonArray result = new JsonArray();
		for (Long id : this.keySet()) {
			result.add(get(id).toJson());
		}
		return result;
	}

}
