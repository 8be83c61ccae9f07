/*
 * Abstract folder storage contract with helpers that walk the folder tree upward. getAncestors
 * follows parentId links through findBySid to build the chain from the highest reachable folder
 * down to the given one. getPathName joins those names into a slash-separated path.
 */
package app.epg.dao;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseManager;

import app.channel.FolderItem;

import app.sync.SyncModeSettings;

public abstract class FolderManager {
  public abstract List<FolderItem> getAllFolders();

  public abstract long insert(FolderItem item);

  public abstract void update(FolderItem item);

  public abstract void deleteBySid(long sid);

  public abstract FolderItem findBySid(long sid);

  public abstract List<FolderItem> getChildren(long sid);

  // Utility methods
  public ArrayList<FolderItem> getAncestors(long sid) {
    // The result runs from the highest ancestor found down to sid itself. For sid 7 with parent 3,
    // whose parent is 0, it is [3, 7].
    ArrayList<FolderItem> items = new ArrayList<>();
    int depth = 1;
    long currentSid = sid;
    // The walk stops at sid 0, when findBySid returns null (missing or soft-deleted), or after 49
    // lookups, which bounds a parent cycle.
    while ((currentSid != 0L) && (depth < 50)) {
      FolderItem item = findBySid(currentSid);
      if (item != null) {
        // Inserting at index 0 keeps the list ordered from the highest ancestor down.
        items.add(0, item);
        currentSid = item.parentId;
      } else {
        currentSid = 0L;
      }
      depth++;
    }
    return(items);
  }

  public String getPathName(Context ctx, long sid) {
    StringBuilder pathName = new StringBuilder();
    // Walks the folder manager of the shared database, not necessarily this instance.
    for (FolderItem item : DatabaseManager.getDatabase().getFolderManager().getAncestors(sid)) {
      pathName.append("/");
      pathName.append(item.name);
    }
    // An empty path, for sid 0 or an unresolved folder, becomes the root label when a context is
    // given, and "" otherwise.
    if ((ctx!=null) && (pathName.length() == 0)) {
      return(ctx.getString(R.string.folder_root));
    } else {
      return(pathName.toString());
    }
  }

  public void updateAndSync(FolderItem item) {
    // The item is reset before it is written, and the sync check runs after the update.
    item.reset();
    update(item);
    SyncModeSettings.syncIfChangedData();
  }

}
