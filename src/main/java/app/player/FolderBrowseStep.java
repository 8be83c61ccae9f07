/*
 * Lets the user walk a folder tree stored in the database and pick one folder, reporting the
 * result through a Listener. Each move calls loadFolder, which records currentFolderId and builds
 * the row list in an ActionTask: optional root and level-up entries, then the children. In onDone
 * it replaces folders and the shown actions together, using each row's list index as its action
 * id. Clicks map those ids back into folders. Entering a folder pushes the selected row onto
 * positionStack and going up pops it, so the cursor returns to where it was.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.DiffCallback;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.callback.ActionCallback;
import app.database.DatabaseManager;
import app.device.FolderNavigator;
import app.epg.dao.FolderManager;
import androidx.core.content.ContextCompat;
import app.channel.FolderItem;
import app.task.ActionTask;
import app.guidance.GuidedOptionsBaseFragment;

public class FolderBrowseStep extends GuidedOptionsBaseFragment {
    /**
     * Rows currently shown, in action-id order; only replaced in onDone.
     */
    public ArrayList<FolderItem> folders;
    /**
     * Folder whose children are listed; 0 means the top level. Select reports this value, and the
     * create button adds the new folder under it.
     */
    public long currentFolderId;
    // Selected positions of the parent folders, restored when going one level up
    public Stack<Integer> positionStack;
    /**
     * Receives the Select and Cancel outcomes.
     */
    public Listener listener;

    public static FolderBrowseStep newInstance(Listener listener) {
        FolderBrowseStep step = new FolderBrowseStep();
        step.setListener(listener);
        return step;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The passed list stays empty; rows appear only when loading the top level (id 0) finishes
        // and onDone calls setActions.
        openFolder(0L);
    }

    @Override
    public void onCreateButtonActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Button actions use negative ids so they never clash with folder list positions
        actions.add(new GuidedAction.Builder(getActivity()).id(-10L).title(getString(R.string.select)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(-11L).title(getString(R.string.cancel)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(-12L).title(getString(R.string.folder_add)).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.folder_select),
                getString(R.string.folder_select_description), "", null);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Ids -10 to -12 are the buttons; any other id is a row index assigned in onDone.
        switch ((int) action.getId()) {
            case -12:
                // The new folder is created under the folder being shown; on success that folder
                // is reloaded so the new entry appears, with the cursor back on the first row.
                FolderNavigator.createFolder(getActivity(), currentFolderId, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        openFolder(currentFolderId);
                    }

                    @Override
                    public void onFailure() {}
                });
                break;
            case -11:
                listener.onCancel();
                break;
            case -10:
                // Reports the folder being shown, not the focused row; at the top level this is 0.
                listener.onFolderSelected(currentFolderId);
                break;
            default:
                {
                    // folders is replaced in onDone together with the actions, so the id always
                    // indexes the list that is shown.
                    FolderItem folder = folders.get((int) action.getId());
                    switch (folder.kind) {
                        case root:
                            // Jumping to the top discards the saved positions, since no level-up
                            // will return to them.
                            openFolder(0L);
                            positionStack.clear();
                            return;
                        case levelup:
                            // Reloads the parent with restorePosition set, so onDone pops the row
                            // remembered when this folder was entered. Example: entering a folder
                            // from row 4 pushes 4, and its [..] later selects row 4 in the parent
                            // again.
                            loadFolder(folder.parentId, true);
                            return;
                        case folder:
                            {
                                // Saves the row of the folder being entered before the list
                                // changes.
                                positionStack.push(getSelectedActionPosition());
                                openFolder(folder.getSyncId());
                                return;
                            }
                        default:
                            return;
                    }
                }
        }
    }

    public void openFolder(long folderId) {
        loadFolder(folderId, false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads folderId's rows; restorePosition true sends the cursor back to the last pushed row
     * instead of the first. The id is stored before the task runs, so run reads it through
     * currentFolderId.
     */
    public void loadFolder(long folderId, boolean restorePosition) {
        currentFolderId = folderId;
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            public String currentPath;
            public ArrayList<FolderItem> loadedFolders;

            @Override
            public void run() {
                // Stops if the step is no longer attached to an activity.
                if (FolderBrowseStep.this.getActivity() == null) {
                    return;
                }
                FolderManager folderDao = DatabaseManager.getDatabase().getFolderManager();
                ArrayList<FolderItem> list = new ArrayList<>();
                List<FolderItem> children = DatabaseManager.getDatabase().getFolderManager().getChildren(currentFolderId);
                // A missing child list resets to the top level, so the view falls back to folder
                // 0.
                if (children == null) {
                    currentFolderId = 0L;
                }
                // The top level gets no navigation rows. Below it, [..] goes to the parent, and
                // [.] is added only when that parent is itself below the top, since otherwise [..]
                // already leads there. Example: folder 7 with parent 3 gives [.], [..] to 3, then
                // the children; folder 3 with parent 0 gives only [..] and the children.
                if (currentFolderId != 0L) {
                    FolderItem folder = folderDao.findBySid(currentFolderId);
                    if (folder != null && folder.parentId > 0L) {
                        list.add(FolderItem.root());
                    }
                    if (folder != null) {
                        list.add(FolderItem.levelUp(folder.parentId));
                    }
                }
                if (children != null) {
                    list.addAll(children);
                }
                // Handed to onDone, which publishes it together with the matching actions.
                loadedFolders = list;
                // Path text for the breadcrumb, built for the id after any reset above.
                currentPath = folderDao.getPathName(FolderBrowseStep.this.getActivity(), currentFolderId);
            }

            @Override
            public void onDone() {
                // Nothing is published if the step has been detached meanwhile, leaving the
                // previous rows and folders in place.
                Context activity = FolderBrowseStep.this.getActivity();
                if (activity == null) {
                    return;
                }
                folders = loadedFolders;
                ArrayList<GuidedAction> actions = new ArrayList<>();
                // The id is the index in folders, not a count of rows built, so a kind with no row
                // leaves a gap but clicks still index the right entry.
                for (int i = 0; i < folders.size(); i++) {
                    FolderItem folder = folders.get(i);
                    switch (folder.kind) {
                        case root:
                            {
                                actions.add(new GuidedAction.Builder(activity).id(i)
                                        .icon(ContextCompat.getDrawable(activity, R.drawable.ic_filebrowser_root))
                                        .title("[.]").description(activity.getString(R.string.folder_root)).build());
                                break;
                            }
                        case levelup:
                            {
                                actions.add(new GuidedAction.Builder(activity).id(i)
                                        .icon(ContextCompat.getDrawable(activity, R.drawable.ic_filebrowser_parent))
                                        .title("[..]").description(activity.getString(R.string.folder_levelup)).build());
                                break;
                            }
                        case folder:
                            {
                                actions.add(new GuidedAction.Builder(activity).id(i)
                                        .icon(ContextCompat.getDrawable(activity, R.drawable.ic_filebrowser_directory))
                                        .title(folder.name).build());
                                break;
                            }
                        default:
                            break;
                    }
                }
                // The breadcrumb reads as the current label, a colon, then the path built in run.
                FolderBrowseStep.this.getGuidanceStylist().getBreadcrumbView()
                        .setText(FolderBrowseStep.this.getString(R.string.current).concat(": ").concat(currentPath));
                FolderBrowseStep.this.setActions(actions);
                // Only a level-up restores. When no position is on the stack, the cursor falls
                // back to the first row.
                if (restorePosition && !positionStack.empty()) {
                    FolderBrowseStep.this.setSelectedActionPosition(positionStack.pop());
                } else {
                    FolderBrowseStep.this.setSelectedActionPosition(0);
                }
            }
        });
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds one entry per level entered by clicking a folder row.
        positionStack = new Stack<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Colours the breadcrumb text that each onDone sets.
        getGuidanceStylist().getBreadcrumbView().setTextColor(getResources().getColor(R.color.yellow_soft));
        // Never treat actions as the same item, so the list is always rebuilt
        setActionsDiffCallback(new DiffCallback<GuidedAction>() {
            @Override
            public boolean areItemsTheSame(GuidedAction oldItem, GuidedAction newItem) {
                // Row ids 0, 1, 2 and so on repeat in every folder, so matching by id would pair
                // rows of different folders; returning false makes each setActions replace them.
                return false;
            }

            @Override
            public boolean areContentsTheSame(GuidedAction oldItem, GuidedAction newItem) {
                return false;
            }
        });
    }

    public interface Listener {
        void onCancel();

        /**
         * Receives currentFolderId, boxed, at the moment Select is pressed; 0 stands for the top
         * level.
         */
        void onFolderSelected(Long folderId);
    }
}
