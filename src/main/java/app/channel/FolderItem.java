/*
 * Folder tree node persisted through the folder manager and synced as a SyncEntity. The kind tells
 * a real folder apart from the root and level-up entries built by the factories; it is transient,
 * so Gson neither writes nor reads it. Deleting walks the stored tree depth-first and hands each
 * node to the caller's callback, which does the removal, then triggers a sync if data changed.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import app.callback.DoneCallback;
import app.callback.EpgCallback;
import app.database.DatabaseManager;
import app.epg2.OptionsModel;
import app.epg2.ProfileId;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.sync.SyncModeSettings;
import app.task.ActionTask;

import java.util.List;

public class FolderItem extends SyncEntity {
	public enum FolderKind {
		root, levelup, folder;
		public static FolderKind[] allKinds() {
			return new FolderKind[] { root, levelup, folder };
		}
	}

	@SerializedName("type_record")
	public String type;
	@SerializedName("name")
	public String name;
	@SerializedName("options_con")
	public OptionsModel options;
	@SerializedName("parent_sid")
	public long parentId; // sid_record della cartella superiore
	@SerializedName("profile_con")
	public ProfileId profile;

	public transient FolderKind kind; // client side only attribute

	/**
	 * Gson uses this constructor when parsing, so a parsed folder gets kind folder and type B
	 * unless the JSON supplies a type.
	 */
	public FolderItem() {
		this(FolderKind.folder, "B", "", 0);
	}

	public FolderItem(FolderKind kind, String type, String name, long parentId) {
		this.parentId = parentId;
		this.kind = kind;
		this.type = type;
		this.name = name;
		profile = new ProfileId();
		options = new OptionsModel();
	}

	public static FolderItem levelUp(long parentId) {
		return new FolderItem(FolderKind.levelup, null, null, parentId);
	}

	public static FolderItem folderNamed(String folderName, long parentId) {
		return new FolderItem(FolderKind.folder, "B", folderName, parentId);
	}

	public static FolderItem root() {
		return new FolderItem(FolderKind.root, null, null, 0);
	}

	public static FolderItem fromJson(JsonElement value) {
		try {
			return new Gson().fromJson(value, FolderItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object[] getHashParts() {
		// The hash covers name, type and parent id only, so moving a folder changes it while
		// options or profile changes do not.
		return new Object[] { name, type, parentId };
	}

	public void deleteTreeAsync(DoneCallback done, EpgCallback callback) {
		FolderItem self = this;
		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			@Override
			public void run() {
				FolderItem.this.deleteTree(self, callback);
				SyncModeSettings.syncIfChangedData();
			}

			@Override
			public void onDone() {
				done.onDone();
			}
		});
	}

	/**
	 * Post-order: every child subtree is reported before its parent, so the callback receives all
	 * descendants before the folder itself.
	 */
	public void deleteTree(FolderItem folder, EpgCallback callback) {
		List<FolderItem> children = DatabaseManager.getDatabase().getFolderManager().getChildren(folder.getSyncId());
		for (FolderItem item : children) {
			deleteTree(item, callback);
		}
		callback.onResult(folder);
	}

	public void saveAsync(DoneCallback done) {
		FolderItem self = this;
		ActionTask.execute(new ActionTask.ActionTaskCallback() {
			@Override
			public void run() {
				self.reset();
				DatabaseManager.getDatabase().getFolderManager().insert(self);
				SyncModeSettings.syncIfChangedData();
			}

			@Override
			public void onDone() {
				done.onDone();
			}
		});
	}
}
