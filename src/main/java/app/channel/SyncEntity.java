/*
 * Base for top-level synced records: each instance gets a random syncSid at construction,
 * serialized as sync_sid, plus a transient sync state that serialization skips.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.settings.CheckStatus;
import sync.model.SyncRecord;

public class SyncEntity extends SyncRecord {
    transient public CheckStatus syncState = CheckStatus.idle;
    @SerializedName("sync_sid")
    public long syncSid;

    public SyncEntity() {
        syncSid = SyncRecord.randomId();
    }

    @Override
    public long getSyncId() {
        return syncSid;
    }

    public long getId() {
        return getSyncId();
    }

    public void setSyncSid(long id) {
        syncSid = id;
    }

}
