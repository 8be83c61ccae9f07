/*
 * Lets the user browse a folder tree in a dialog and pick one folder, reporting its id through
 * FolderSelectListener. showDialog inflates the views and stores the subtitle and adapter in
 * fields, then loadFolder fills them: its task gathers the rows for the current folder and its
 * onDone swaps them into the adapter. folderId is the shared state: it holds the folder being
 * shown, with 0 meaning the root. Folder, level-up and root rows and the create-folder button all
 * go back through loadFolder, and the select button hands the current folderId to the listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.ActionCallback;
import app.channel.FolderItem;
import app.database.DatabaseManager;
import app.device.FolderNavigator;
import app.epg.dao.FolderManager;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;
import app.settings.ViewMode;
import app.task.ActionTask;
import app.ui.renderer.FolderRenderer;

public class BookmarkFolderDialog
{
    public Context context;
    /**
     * Id of the folder currently listed, with 0 for the root; loadFolder updates it, and folder
     * creation and the select button read it.
     */
    public long folderId;
    public FolderSelectListener listener;

    /**
     * subtitleView and adapter are assigned in showDialog, and loadFolder's onDone writes to both,
     * so loadFolder must not run before showDialog has set them.
     */
    public TextView subtitleView;
    public Button selectButton;
    public RendererAdapter adapter;

    public BookmarkFolderDialog(Context context, FolderSelectListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets folderId before starting the task, so later reads see the requested folder even before
     * the rows arrive; run builds the row list and title, and onDone pushes them into the views.
     */
    public void loadFolder(final long newFolderId)
    {
        folderId = newFolderId;

        ActionTask.execute(new ActionTask.ActionTaskCallback()
        {
            // Filled in run and read in onDone, carrying the result between the two callbacks.
            ArrayList items;
            String title;

            @Override
            public void run()
            {
                FolderManager folderManager = DatabaseManager.getDatabase().getFolderManager();

                items = new ArrayList();

                List<FolderItem> folders = DatabaseManager.getDatabase().getFolderManager().getChildren(folderId);
                // an unknown folder falls back to the root
                if (folders == null)
                    folderId = 0;

                // navigation entries shown above the children of a sub folder
                if (folderId != 0)
                {
                    // A sub folder's list starts with a root row, then a level-up row pointing at
                    // the folder's parent. For example, folder 7 whose parent is 3 yields root,
                    // level-up to 3, then the children of 7; the level-up row is left out if no
                    // folder record is found.
                    items.add(FolderItem.root());

                    FolderItem item = folderManager.findBySid(folderId);
                    if (item != null)
                        items.add(FolderItem.levelUp(item.parentId));
                }

                // When getChildren returned null, folderId has already been reset to 0, so neither
                // navigation rows nor children are added and the list stays empty.
                if (folders != null) items.addAll(folders);

                // Computed after any reset, so an unknown id shows the root's path name.
                title = folderManager.getPathName(context, folderId);
            }

            @Override
            public void onDone()
            {
                // Clears before adding, so each navigation shows only the new folder's rows.
                subtitleView.setText(title);
                adapter.clearItems();
                adapter.addAll(items);
            }
        });
    }


    public void showDialog(final long intfolderId)
    {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        final View alertView = LayoutInflater.from(context).inflate(R.layout.touch_dialog_bookmark_folder, null, false);

        RecyclerView recyclerView = (RecyclerView) alertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ((TextView) alertView.findViewById(R.id.title)).setText(R.string.bookmark_add);
        subtitleView = (TextView) alertView.findViewById(R.id.subtitle);

        selectButton = (Button) alertView.findViewById(R.id.button_select);

        adapter = new RendererAdapter();
        adapter.registerRenderer(new FolderRenderer(ViewMode.defaultView(), adapter));
        recyclerView.setAdapter(adapter);

        // Runs after subtitleView and adapter are assigned, which onDone depends on.
        loadFolder(intfolderId);

        alertdialogbuilder.setView(alertView);

        alertdialogbuilder.create();
        final AlertDialog dialog = alertdialogbuilder.show();

        adapter.setListener(new RendererListener()
        {
            @Override
            public void onItemClick(Object item, View view)
            {
                FolderItem folderItem = (FolderItem) item;
                // Each kind maps to the id to load next: a folder row loads its own sync id, a
                // level-up row the parent id stored when it was built, and the root row 0. Any
                // other kind does nothing.
                switch (folderItem.kind)
                {
                    case folder:
                        loadFolder(folderItem.getSyncId());
                        break;
                    case levelup:
                        loadFolder(folderItem.parentId);
                        break;
                    case root:
                        loadFolder(0);
                        break;
                }
            }

            @Override
            public void onItemLongClick(Object o, View view)
            {
                if (o instanceof FolderItem)
                {
                    FolderItem item = (FolderItem) o;
                    if (item.kind == FolderItem.FolderKind.folder) onFolderClick(view, item);
                }
            }

            @Override
            public void onItemFocusChange(Object o, View view, boolean b, int i)
            {

            }

            @Override
            public void onItemOptionsClicked(Object o, View view)
            {

            }

            @Override
            public void onItemBound(Object o, View view)
            {

            }
        });

        alertView.findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // The new folder goes under the folder currently shown, and on success the list is
                // reloaded so it appears.
                FolderNavigator.createFolder(alertView.getContext(), folderId, new ActionCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        loadFolder(folderId);
                    }

                    @Override
                    public void onFailure()
                    {

                    }
                });
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Reports folderId as it stands at the click, which is the last folder loaded.
                listener.onFolderSelected(folderId);
            }
        });

        alertView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    public final void onFolderClick(View clickedItem, final FolderItem item)
    {

    }

    /**
     * Receives the chosen folder id, 0 for the root.
     */
    public interface FolderSelectListener
    {
        void onFolderSelected(Long newFolderId);
    }

}
