/*
 * Base sync record carrying the time it was last synced, the device that wrote it and an optional
 * stored hash. The sign of syncTime encodes its state, and a content hash built from getHashParts
 * decides whether two copies differ.
 */
package sync.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.Gson;

import app.sync.ChangeType;
import app.sync.SyncRunner;

import app.util3.StringUtils;

import com.google.gson.annotations.SerializedName;

public class SyncRecord implements Serializable {

	@SerializedName("sync_time")
	public long syncTime;
	
	@SerializedName("sync_androidid")
	public String androidId;

	@SerializedName("sync_hashdata")
	public Long hashData;

	/**
	 * Takes the top 64 bits of a name-based (MD5) UUID of the string's bytes; null or empty input
	 * gives 0.
	 */
	public static long hashOf(String source) {
		if (!TextUtils.isEmpty(source))
			return UUID.nameUUIDFromBytes(source.getBytes()).getMostSignificantBits();
		return 0;
	}

	public static long randomId() {
		return UUID.randomUUID().getMostSignificantBits();
	}

	public static long hashObjects(Object[] objects) {
		if (objects != null) {
			String source = "";
			Integer counter = 0;
			for (Object obj : objects) {
				// A null element contributes its position number instead of a hash code, so nulls
				// in different slots give different source text.
				source = StringUtils.join(" • ", source, obj != null ? String.valueOf(obj.hashCode()) : counter.toString());
				counter += 1;
			}
			return hashOf(source);
		}
		return 0;
	}

	public Object[] getHashParts() {
		return null;
	}


	public SyncRecord() {
		this(SyncRunner.deviceId(), 0);
	}

	public SyncRecord(String devId, long syncTime) {
		this.syncTime = syncTime;
		this.androidId = devId;
		this.hashData = null;
	}


	public long getSyncId(){ return 0; }

	public ChangeType getChangeType() {
		// Negative means deleted, 0 means not yet synced (inserted), positive means synced at that
		// time; reset returns a record to inserted.
		if (syncTime < 0)
			return ChangeType.deleted;
		else if (syncTime == 0)
			return ChangeType.inserted;
		else
			return ChangeType.synchronic;
	}

	public boolean isDifferent(SyncRecord other) {
		boolean result = true;
		if (other != null) {
			Long h1 = this.getHash();
			Long h2 = other.getHash();
			// Two null hashes, two unequal hashes or a null other all count as different; e.g.
			// hashes 5 and 5 give false.
			result = h1 == null && h2 == null;
			result = result || (h1 != null && h2 != null && !this.getHash().equals(other.getHash())); 
		}
		return result;
	}

	public String getAndroidId() {
		return this.androidId;
	}

	public Long getHash() {
		if (hashData != null)
			return hashData;
		return hashObjects(this.getHashParts());
	}

	public JsonElement toJson() {
		this.getHash();
		return new Gson().toJsonTree(this);
	}

	public boolean isSyncable() {
		return true;
	}

	public void reset() {
		this.setSyncTime(0);
	}

	public void setSyncTime(long time) {
		this.syncTime = time;
	}

}
