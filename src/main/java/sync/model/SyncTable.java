/*
 * Base for one named table of sync records: sync builds local and remote maps and merges them for
 * upload, then applyChanges writes the merged map back locally. applyChanges reads the maps sync
 * fills, so sync must run first. sync resets the changed flag, and the merge sets it whenever the
 * two sides disagree.
 */
package sync.model;

import android.content.Context;

import app.sync.ChangeType;

public abstract class SyncTable {

	public boolean changed;
	public RecordMap localRecords;
	public RecordMap remoteRecords;
	public RecordMap mergedRecords;
	public String name;
	public long lastSyncTime;

	public String getName(){ return name; }

	public boolean hasChanges(){ return changed; }

	public SyncRecord getRecord(long recordId){
		return hasRecords() ? remoteRecords.get(recordId) : null;
	}

	public boolean hasSyncTime(){ return lastSyncTime > 0; }

	public boolean isChanged() { return this.changed; }

	public boolean hasRecords() {
		return remoteRecords != null && remoteRecords.size() > 0;
	}

	public void markChanged() { setChanged(true); }
	public void setChanged(boolean changed) { this.changed = changed; }

	public SyncTable(String name, long lastSyncTime) {
		this.name = name;
		this.lastSyncTime = lastSyncTime;
		this.changed = false;
	}

	public void prepare(){
		localRecords = buildLocal();
		remoteRecords = buildRemote();
	}

	public abstract RecordMap buildLocal();
	public abstract RecordMap buildRemote();

	public abstract void insertLocal(SyncRecord record);
	public abstract void updateLocal(SyncRecord record);
	public abstract void uploadRecord(SyncRecord record);

	public boolean isEmpty(){
		return !hasRecords();
	}

	public RecordMap computeDiff(long currentTime) {
		RecordMap result = new RecordMap();
		// search local changes
		for(long syncId : localRecords.keySet()){
			SyncRecord record = null;
			SyncRecord local = localRecords.get(syncId);
			switch(local.getChangeType()){
				case inserted: markChanged(); record = local; break;

				case deleted: 
					if(remoteRecords != null){ 
						// Dropping the remote copy keeps the deleted record out of the merged
						// result.
						remoteRecords.remove(syncId);
						markChanged(); 
					} 
					break;

				case synchronic:{
					if(this.isEmpty()){
						// nothing remote yet: only a first sync pushes the local record
						if(!this.hasSyncTime()){
							markChanged();
							record = local;
						}
					}
					else{
						SyncRecord remote = remoteRecords.get(syncId);
						if (remote != null && local.isDifferent(remote)) {
							// When contents differ the newer syncTime wins; equal times keep the
							// remote copy, e.g. remote 100 against local 100 picks remote.
							if(remote.syncTime < local.syncTime) {
								markChanged(); 
								record = local;
							}else {
								record = remote;
							}
						}
					}
					break;
				}
			}
			if(record != null){
				// Stamping mutates the record object itself, so the chosen local or remote
				// instance now carries currentTime.
				record.setSyncTime(currentTime);
				result.put(record.getSyncId(), record);
			}
		}
		// search remote changes
		if(!this.isEmpty()){
			int syncable = 0;
			for(long syncId: remoteRecords.keySet()){
				SyncRecord remote = remoteRecords.get(syncId);
				if(remote.isSyncable()) syncable += 1;
				// Remote records the local pass did not pick are carried over, so the result is
				// the union of both sides.
				if(!result.containsKey(syncId)) {
					remote.setSyncTime(currentTime);
					result.put(syncId, remote);
				}
			}
			if(!isChanged()){
				// A count mismatch, e.g. 3 local records against 4 syncable remote ones, still
				// marks the table changed.
				setChanged(syncable != localRecords.size());
			}
		}
		return result;
	}

	public RecordMap sync(long currentTime){
		this.changed = false;
		this.prepare();
		if(localRecords != null && localRecords.size() > 0){
			this.mergedRecords = computeDiff(currentTime);
		}else{
			// Without local records the remote map is used as is, which is null if buildRemote
			// returned null.
			this.mergedRecords = remoteRecords;
		}
		return this.mergedRecords;
	}

	public boolean applyChanges(Context context, long currentTime) {
		boolean hasChanges = false;
		try {
			// downloaded
			if(localRecords != null && mergedRecords != null) {
				for(long syncId : mergedRecords.keySet()){
					SyncRecord merged = mergedRecords.get(syncId); 
					// check if exists
					SyncRecord local = null;
					// Records picked from the local side are the same objects as in localRecords,
					// so isDifferent finds equal hashes and they are not rewritten.
					if(!merged.isSyncable() || localRecords.containsKey(syncId)){
						local = localRecords.get(syncId);
						if(merged.isSyncable() && local != null){
							if(merged.isDifferent(local)){
								updateLocal(merged); 
								hasChanges = true;
							}
						}
					}else{
						insertLocal(merged);
						hasChanges = true;
					}
				}
			}
			if(localRecords != null && mergedRecords != null){
				// upload additional local records 
				for(long syncId : localRecords.keySet()){
					// Local records left out of the merge, such as ones skipped on an empty remote
					// after an earlier sync, are pushed unless deleted or unsyncable.
					if(!mergedRecords.containsKey(syncId)){
						SyncRecord local = localRecords.get(syncId);
						if(local.getChangeType() != ChangeType.deleted && local.isSyncable()) {
							uploadRecord(local);
							hasChanges = true;
						}
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			// Failures are rethrown unchecked so SyncRunner's catch reports error_internal.
			throw new RuntimeException(e);
		}
		return hasChanges;
	}

}
