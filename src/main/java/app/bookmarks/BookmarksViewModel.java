/*
 * Holds the state of a bookmarks screen: the current folder id, the view, sort and display modes
 * read from AppPreferences, and LiveData for the shown list and its title. loadFolder runs on a
 * SyncActionTask and builds one mixed list. In folders mode that list has navigation entries,
 * child folders and the folder's playlist items; in other modes it has every entry from
 * getDaoNine. It sorts the items and posts both the list and a title. saveOrdering writes
 * positions back and then calls reload, which re-runs loadFolder with the stored folderId.
 * markProcessed and unmarkProcessed walk the posted list, changing item states and feeding the
 * UrlChecker.
 */
package app.bookmarks;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.room.BaseDatabase;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.AppPreferences;
import app.device.FolderNavigator;

import app.epg.EpgCrossService;

import app.util.UrlChecker;

import app.epg2.Playlist;

import app.settings.BrowsingMode;
import app.settings.CheckStatus;
import app.settings.SortOrder;
import app.settings.ViewMode;

import app.epg.dao.FolderManager;

import app.database.DatabaseManager;

import app.channel.PlaylistChannel;
import app.channel.FolderItem;
import app.channel.PlaylistItem;
import app.channel.SyncRecord;

import app.task.ActionTask;
import app.task.SyncActionTask;

import app.util3.DialogHelper;

import app.callback.ActionCallback;
import app.callback.DoneCallback;
import app.callback.EpgCallback;

public class BookmarksViewModel extends ViewModel {

    /**
     * Raw list that mixes FolderItem entries (root, level-up and child folders) with PlaylistItem
     * entries, so readers filter with instanceof.
     */
    public MutableLiveData<ArrayList> items;
    /**
     * Zero is treated as the top level. loadFolder sets this before starting its worker, so reload
     * and openFolder reuse the last folder asked for.
     */
    public long folderId;
    public MutableLiveData<String> titles;
    public EpgCrossService selection = new EpgCrossService();
    public ViewMode viewMode;
    public SortOrder contentType;
    public BrowsingMode displayMode;
    /**
     * isSelecting reports whether this checker has pending work.
     */
    public UrlChecker selector;

    /**
     * Restores the three modes saved by the setters below, so a new instance opens with the last
     * choices.
     */
    public BookmarksViewModel() {
        super();
        viewMode = AppPreferences.getBookmarksViewMode();
        contentType = AppPreferences.getBookmarksSortOrder();
        displayMode = AppPreferences.getLayoutConfig();
        selector = new UrlChecker(false);
    }

    /**
     * Created on first use so that observers and the worker in loadFolder share one LiveData
     * instance.
     */
    public MutableLiveData<ArrayList> getItems() {
        if (items == null) {
            items = new MutableLiveData<>();
        }
        return items;
    }

    public long getFolderId() {
        return folderId;
    }

    public EpgCrossService getSelection() {
        return selection;
    }

    public SortOrder getContentType() {
        return contentType;
    }

    public BrowsingMode getDisplayMode() {
        return displayMode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public MutableLiveData<String> getTitles() {
        if (titles == null) {
            titles = new MutableLiveData<>();
        }
        return titles;
    }

    /**
     * Builds a Playlist from all getDaoNine entries on a worker and hands it to selection with
     * -1L; the items LiveData is left untouched.
     */
    public void saveItems() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                Playlist fromObjects = Playlist.fromObjects(DatabaseManager.getDatabase().getDaoNine().getAllIdEntries());
                selection.loadPlaylistData(fromObjects, -1L);
            }
        });
    }

    public UrlChecker getSelector() {
        return selector;
    }

    public boolean isSelecting() {
        return selector.hasPending();
    }

    public void renameFolder(Context ctx, FolderItem folder, DoneCallback callback) {
        // show dialog
        DialogHelper.showInputDialogResDefault(ctx,
                R.string.folder_edit,
                R.string.folder_edit_request,
                R.string.folder_name,
                R.string.save,
                R.string.cancel,
                folder.name,
                new DialogHelper.InputCallback() {
            @Override
            public void onResult(String text) {
                // TextUtils.isEmpty rejects both null and "", but a name made only of spaces
                // passes and is saved.
                if (TextUtils.isEmpty(text)) {
                    ToastExtended.showError(ctx, R.string.toast_empty_name);
                } else {
                    // The name is set on the object before saving, and callback runs only after
                    // saveAsync reports done; cancelling the dialog changes nothing.
                    folder.name = text;
                    folder.saveAsync(new DoneCallback() {
                        @Override
                        public void onDone() {
                            callback.onDone();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void reload(Context context) {
        // Reuses the folderId stored by the last loadFolder call.
        loadFolder(context, folderId);
    }

    public void resetSelector() {
        selector.stop();
    }

    public void openFolder(Context context) {
        // The id is captured before the async call, so onSuccess reloads that folder even if
        // folderId changes meanwhile.
        long targetId = getFolderId();
        FolderNavigator.createFolder(context, targetId, new ActionCallback() {
            @Override
            public void onSuccess() {
                loadFolder(context, targetId);
            }
        });
    }

    public void deleteFolder(Context context, FolderItem folder, DoneCallback callback) {
        // Obtained before the dialog opens and captured by the per-folder callback below.
        BaseDatabase db = DatabaseManager.getDatabase();
        // ask to delete
        DialogHelper.showConfirm(context, context.getString(R.string.folder_delete)
                        .concat(" ")
                        .concat(folder.name),
                context.getString(R.string.folder_delete_request),
                context.getString(R.string.delete),
                context.getString(R.string.cancel),
                new DialogHelper.AcceptCallback() {
            @Override
            public void onAccept() {
                // The first callback runs on completion; the second receives a FolderItem and
                // deletes the rows in getDaoSeven and getDaoNine keyed by its sync id.
                folder.deleteTreeAsync(new DoneCallback() {
                    @Override
                    public void onDone() {
                        callback.onDone();
                        ToastExtended.showDone(context);
                    }
                }, new EpgCallback() {
                    @Override
                    public void onResult(Object obj) {
                        // Assumes the callback object is a FolderItem; any other type throws
                        // ClassCastException.
                        FolderItem delFolder = (FolderItem) obj;
                        db.getDaoSeven().deleteBySid(delFolder.getSyncId());
                        db.getDaoNine().deleteAllFor(delFolder.getSyncId());
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * folderId is set on the calling thread, then the list is built on a SyncActionTask and
     * published with postValue.
     */
    public void loadFolder(Context context, long targetId) {
        this.folderId = targetId;
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                ArrayList<Object> holder = new ArrayList<>();
                List<FolderItem> folders;
                List<PlaylistItem> items;
                FolderManager folderManager = DatabaseManager.getDatabase().getDaoSeven();
                // Example: folderId 5 with parentId 2 gives [root, levelUp(2), children of 5,
                // items of 5]. At folderId 0 no navigation entries are added.
                if (displayMode == BrowsingMode.folders) {
                    // root and parent entries at the beginning
                    if (getFolderId() != 0) {
                        holder.add(FolderItem.root());
                        FolderItem fl = folderManager.findBySid(getFolderId());
                        // If no folder row matches the id, only the root entry is added before the
                        // children.
                        if (fl != null) {
                            holder.add(FolderItem.levelUp(fl.parentId));
                        }
                    }
                    folders = DatabaseManager.getDatabase().getDaoSeven().getChildren(getFolderId());
                    if (folders != null) {
                        holder.addAll(folders);
                    }
                    items = DatabaseManager.getDatabase().getDaoNine().getById(getFolderId());
                    // update title
                    getTitles().postValue(folderManager.getPathName(context, getFolderId()));
                } else {
                    // Outside folders mode the folder is ignored and every entry is listed. The
                    // title is the mode label, then ", ", then the items plural formatted with the
                    // count.
                    items = DatabaseManager.getDatabase().getDaoNine().getAllIdEntries();
                    if (items != null) {
                        int channels = items.size();
                        // update title
                        getTitles().postValue(
                                getDisplayMode().getLabel(context)
                                    .concat(", ")
                                    .concat(String.format(
                                    context.getResources().getQuantityString(
                                            R.plurals.items,
                                            channels,
                                            channels)))
                        );
                    } else {
                        getTitles().postValue(getDisplayMode().getLabel(context));
                    }
                }

                // The comparator depends on both the sort order and the display mode; null keeps
                // the order returned by the DAO.
                Comparator<?> comparator = getContentType().getFolderComparator(displayMode);
                if (comparator != null) {
                    Collections.sort(items, (Comparator<? super PlaylistItem>) comparator);
                }

                if (items != null) {
                    holder.addAll(items);
                }

                // postValue is used because this runs off the main thread, and it replaces the
                // whole list.
                getItems().postValue(holder);
            }
        });
    }

    public void shareBookmarks(Context ctx) {
        // Exports what was last posted and does nothing if no list has been loaded.
        ArrayList data = getItems().getValue();
        if (data != null) {
            // filename depends on current view
            String filename = ctx.getString(R.string.bookmarks);
            if (displayMode == BrowsingMode.folders) {
                // Slashes in the folder path title become dashes so the title can form part of a
                // file name. For example, title "A/B" yields the bookmarks string followed
                // directly by "A-B", with no separator.
                filename = filename.concat(getTitles().getValue().replace("/", "-"));
            }
            Playlist playlist = Playlist.fromObjects(data);
            playlist.exportM3u(ctx, filename, null);
        }
    }

    public void setDisplayMode(BrowsingMode mode) {
        // Persists the mode but does not reload; the list changes only on the next reload or
        // loadFolder.
        displayMode = mode;
        // store in prefs
        AppPreferences.putConfigKey(mode);
    }

    public void saveOrdering(Context ctx, List items) {
        // Switching to the user order first means the reload in onDone sorts by the positions
        // written here.
        setContentType(SortOrder.user);
        // save in worker
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                if (items != null) {
                    List<PlaylistChannel> updated = new ArrayList<>();
                    // i counts only PlaylistItem entries, so navigation and folder rows leave no
                    // gaps. For example, [root, levelUp, folder, A, B] gives A=0 and B=1.
                    int i = 0;
                    for (Object it : items) {
                        if (it instanceof PlaylistItem) {
                            PlaylistChannel item = (PlaylistItem) it;
                            // update order by context
                            if (BookmarksViewModel.this.getDisplayMode() == BrowsingMode.folders) {
                                item.bookmarkOrder = i;
                            } else {
                                item.bookmarkListOrder = i;
                            }
                            updated.add(item);
                            i++;
                        }
                    }
                    // An update is skipped when the list held no playlist items.
                    if (updated.size() > 0) {
                        DatabaseManager.getDatabase().getDaoNine().updateList(updated);
                    }
                }
            }

            @Override
            public void onDone() {
                reload(ctx);
            }
        });
    }

    /**
     * Persists the sort order; the list is not re-sorted until the next load.
     */
    public void setContentType(SortOrder type) {
        contentType = type;
        AppPreferences.setBookmarksSortOrder(type);
    }

    public void deselectAll() {
        selection.startService();
    }

    /**
     * Persists the view mode; no reload is triggered.
     */
    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        AppPreferences.setBookmarksViewMode(mode);
    }

    public void markProcessed() {
        // The checker is stopped while the queue is refilled, then started once. If no list is
        // loaded it stays stopped.
        selector.stop();
        if (getItems().getValue() != null) {
            ArrayList<Object> data = getItems().getValue();
            for (Object o : data) {
                // sanity check
                if (o instanceof PlaylistItem) {
                    PlaylistItem item = (PlaylistItem) o;
                    // Each item is queued with its own urlQueryConfig and marked processed at the
                    // moment it is queued.
                    selector.enqueue(item, item.urlQueryConfig);
                    item.state = CheckStatus.processed;
                }
            }
            selector.start();
        }
    }

    public void selectAll() {
        selection.stop();
    }

    public void unmarkProcessed() {
        // Only items in the processed state go back to idle; other states are kept. The checker is
        // notified but not restarted.
        selector.stop();

        if (getItems().getValue() != null) {
            ArrayList<Object> data = getItems().getValue();
            for (Object o : data) {
                // sanity check
                if (o instanceof PlaylistItem) {
                    SyncRecord item = (PlaylistItem) o;
                    if (item.state == CheckStatus.processed) {
                        item.state = CheckStatus.idle;
                    }
                }
            }
            selector.notifyQueueUpdated();
        }
    }
}
