/*
 * Adds a Gson-mapped sync id, zero by default, that getSyncId returns, plus a transient
 * client-side state; isValidId rejects only -1.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.settings.CheckStatus;



public class SyncRecord extends sync.model.SyncRecord {
	@SerializedName("sync_sid")
	public long syncId = 0;
	public transient CheckStatus state = CheckStatus.idle; // client side only attribute

	public static boolean isValidId(long id) {
		return id != -1;
	}

	@Override
	public long getSyncId() {
		return syncId;
	}

	public void setSyncId(long id) {
		syncId = id;
	}
}
