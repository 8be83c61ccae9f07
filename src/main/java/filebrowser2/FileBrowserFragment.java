/*
 * Lists storage items from a FileBrowser as guided-step actions so the user can pick a folder,
 * pick a file, upload or manage files, depending on the picker mode in its arguments.
 * onCreateActions reads the arguments and calls loadFiles. loadFiles builds the browser once, and
 * the browser's listener turns each loaded item list into actions filtered by acceptItem. Button
 * actions have negative ids and item actions have list positions as ids; updateActionStates
 * re-enables the buttons after each load or clipboard change. The nested FileActionsFragment
 * offers per-file choices and reports them through a listener, and mount broadcasts received
 * between onResume and onPause schedule a delayed reload.
 */
package filebrowser2;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cloud.CloudAuth;


import app.tv.actions.GuidedStepHelper;

import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.FontUtils;
import app.util3.StringUtils;

import app.guidance.CustomGuidanceStylist;
import app.guidance.DividerActionsStylist;
import app.guidance.GuidedOptionsBaseFragment;

import filebrowser.FileBrowser;
import filebrowser.FileSelectionListener;
import filebrowser.GoogleDriveItem;
import filebrowser.PickerMode;
import filebrowser.StorageItem;


public class FileBrowserFragment extends GuidedOptionsBaseFragment {

    /**
     * Read from the arguments in onCreateActions; it decides which button actions are built and
     * what clicking a file does.
     */
    public PickerMode mode;
    /**
     * Comma-separated extension list, lowercased when read; acceptItem matches file extensions
     * against it outside FileManager mode.
     */
    public String extensions;

    /**
     * Created on the first loadFiles call and reused afterwards; most methods dereference it
     * without a check, so they rely on loadFiles having run first.
     */
    public FileBrowser fileManager;
    /**
     * Assigned only through setPath; it becomes the title of the select-folder and upload buttons.
     */
    public String path;
    /**
     * Bit flags from the "actions" argument; bit value 1 adds the add-folder button.
     */
    public int actionFlags;

    /**
     * Created by the actions stylist's extra view and null until then, which is why setLoading
     * checks it.
     */
    public TextView loadingView;
    /**
     * Handed as-is to the listener's onFileSelected when the upload button is clicked.
     */
    public File uploadDir;
    /**
     * Item chosen with Copy in the file actions screen; a non-null value enables the paste button,
     * which copies this item into the current location.
     */
    public StorageItem clipboard;
    public FileSelectionListener filePicker;

    // Storage mount changes trigger a delayed reload of the listing
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removing any pending message 1 before sending a new one collapses a burst of mount
            // events into a single reload, 3 seconds after the last event.
            refreshHandler.removeMessages(1);
            refreshHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    /**
     * Each message reloads the listing, but only once the browser exists, because loadFiles would
     * otherwise create it and request permission from a background event.
     */
    public Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (fileManager != null)
                loadFiles();
            return true;
        }
    });

    /**
     * Containers always pass so the user can still navigate. Files pass in FileManager mode, or
     * when the extension that StringUtils.getExtension takes from the lowercased name appears in
     * extensions. Example: with extensions "m3u,txt" and a name whose extension resolves to "m3u",
     * the item is accepted; an empty name is rejected before any lookup.
     */
    public boolean acceptItem(StorageItem item) {
        if (item.isContainer()) {
            return true;
        }
        // Lowercasing here and when extensions is read makes the match case-insensitive.
        String name = item.getDisplayName().toLowerCase();
        if (mode == PickerMode.FileManager)
            return true;
        else if (!TextUtils.isEmpty(name) && StringUtils.isInList(StringUtils.getExtension(name), extensions, ","))
            return true;
        return false;
    }

    /**
     * Receives the result of the Google sign-in contract; on success it ensures the Drive session
     * and opens the Drive root in the browser. It is a field initializer because result launchers
     * must be registered before the fragment is created.
     */
    public ActivityResultLauncher<Activity> permissionLauncher =
            registerForActivityResult(new CloudAuth.GoogleSignInContract(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean success) {
                    if (success) {
                        GoogleDriveItem.ensureSignedIn(getActivity());
                        fileManager.openItem(fileManager.createDriveRoot());
                    }
                }
            });

    /**
     * Asks for write access on API 23 and up, and only when it is not already granted. The request
     * is asynchronous and its result is not awaited, so the first listing proceeds at once.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    public FileBrowser getFileBrowser() {
        return fileManager;
    }

    /**
     * Shows the browser's current path in the guidance info line; the cast requires the guidance
     * stylist to be a CustomGuidanceStylist.
     */
    public final void updateBreadcrumb() {
        GuidanceStylist guidance = getGuidanceStylist();
        if (guidance != null) {
            ((CustomGuidanceStylist) guidance).setInfo(fileManager.getCurrentPath());
        }
    }

    public void setFilePicker(FileSelectionListener picker) {
        this.filePicker = picker;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // These arguments must be read before the first load, because acceptItem and the button
        // builders depend on them. The "ext" argument must be non-null, since it is lowercased
        // directly.
        mode = (PickerMode) getArguments().getSerializable("mode");
        actionFlags = getArguments().getInt("actions");
        extensions = getArguments().getString("ext").toLowerCase();
        loadFiles();
    }

    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        // Supplies the extra view placed with the actions: a loading label, hidden at first, that
        // setLoading shows and hides.
        DividerActionsStylist stylist = new DividerActionsStylist(new DividerActionsStylist.ExtraViewCreator() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                Context context = container.getContext();
                loadingView = new TextView(context);
                loadingView.setText(R.string.loading);
                loadingView.setPadding(10, 10, 10, 10);
                loadingView.setVisibility(View.GONE);
                loadingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                FontUtils.applyTypeface(context, loadingView, Typeface.NORMAL);
                loadingView.setTextColor(0xffeeee00);
                return loadingView;
            }
        });
        return stylist;
    }

    @Override
    public void onCreateButtonActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The select-folder action is offered in folder selection mode and stays disabled at the
        // root. In other modes the upload and add-folder actions are built instead.
        if (mode == PickerMode.SelectFolder) // folder to pick
            actions.add(new GuidedAction.Builder(getActivity()).id(-10).title(path).enabled(!fileManager.isAtRoot()).build());
        else {
            // Upload and add-folder can both appear. Add-folder needs bit 1 in actionFlags: flags
            // 1 and 3 include it, flag 2 does not.
            if (mode == PickerMode.UploadFile) // file to pick
                actions.add(new GuidedAction.Builder(getActivity()).id(-12).title(path).enabled(!fileManager.isAtRoot()).build());
            if ((actionFlags & 1) > 0) // add folder
                actions.add(new GuidedAction.Builder(getActivity()).id(-11).title(getString(R.string.folder_add)).enabled(!fileManager.isAtRoot()).build());
        }
        // Paste and sign-out are built in every mode; their enabled states are recomputed later by
        // updateActionStates.
        actions.add(new GuidedAction.Builder(getActivity()).id(-15).title(getString(R.string.pasteclipboard)).enabled(clipboard != null).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(-14).title(R.string.logout).enabled(fileManager.canUploadHere()).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        final Context context = getActivity();
        Bundle args = getArguments();
        // Every guidance text and the icon come from resource ids passed to newInstance, so all
        // four must name valid resources.
        return new GuidanceStylist.Guidance(context.getString(args.getInt("title")),
                context.getString(args.getInt("desc")),
                context.getString(args.getInt("breadcrumb")),
                ContextCompat.getDrawable(context, args.getInt("icon")));
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        final Context activityContext = getActivity();
        // Negative ids are the button actions. Any other id is a position in the browser's last
        // loaded list, which getItemAt resolves.
        switch ((int) action.getId()) {
            case -10:
                // The root check mirrors the disabled button, so the root itself is never handed
                // to the listener.
                if (!fileManager.isAtRoot())
                    filePicker.onItemSelected(fileManager.getCurrentItem());
                break;
            case -11: {
                // Asks for a folder name, then creates the folder in the current location and
                // reloads on success; a cancelled dialog does nothing.
                DialogHelper.showInputDialogResDefault(activityContext, R.string.folder_add, null,
                        R.string.folder_name, R.string.create, R.string.cancel, "", new DialogHelper.InputCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onResult(String name) {
                                fileManager.createFolder(name, new FileBrowser.OperationCallback() {
                                    @Override
                                    public void onStart() {
                                        setLoading(true);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        reloadFiles();
                                        setLoading(false);
                                    }

                                    @Override
                                    public void onFailure() {
                                        setLoading(false);
                                    }
                                });
                            }
                        });

            }
            break;
            case -12: {
                filePicker.onFileSelected(uploadDir);
            }
            break;
            case -14: {
                StorageItem current = fileManager.getCurrentItem();
                // Sign-out runs only when the current item reports canCreateFolder; on success the
                // browser returns to its root and the listing reloads.
                if (current.canCreateFolder()) {
                    current.signOut3(getActivity(), new FileBrowser.SignOutCallback() {

                        @Override
                        public void onSuccess() {
                            fileManager.goToRoot();
                            reloadFiles();
                            setLoading(false);
                        }
                    });
                }
            }
            break;
            case -15: {
                // Copies the clipboard item into the current location. On success it shows a toast
                // and relists so the copy appears; on failure it only hides the loading label.
                fileManager.copyItem(clipboard, new FileBrowser.ActionCallback() {
                    @Override
                    public void onStart() {
                        setLoading(true);
                    }

                    @Override
                    public void onSuccess() {
                        ToastExtended.showWarning(getActivity(), R.string.success);
                        setLoading(false);
                        loadFiles();
                    }

                    @Override
                    public void onFailure() {
                        ToastExtended.showWarning(getActivity(), R.string.failure);
                        setLoading(false);
                    }
                });

            }
            break;
            default:
                // Containers are entered and relisted. Files go to the listener in SelectFile
                // mode, open the per-file actions screen in FileManager mode, and do nothing in
                // any other mode.
                final StorageItem item = fileManager.getItemAt((int) action.getId());
                if (item.isContainer()) {
                    fileManager.openItem(item);
                    reloadFiles();
                } else {
                    if (mode == PickerMode.SelectFile)
                        filePicker.onItemOpened(item);
                    else if (mode == PickerMode.FileManager) {
                        FileActionsFragment fragment = FileActionsFragment.newInstance(fileManager.getPath(item));
                        fragment.setListener(new FileActionsFragment.ActionListener() {
                            @Override
                            public void onOpen() {
                                // Opening first downloads the item into the app cache directory,
                                // then opens that local copy.
                                item.downloadTo(BaseApplication.getCacheDirectory(), new FileBrowser.DownloadCallback() {
                                    @Override
                                    public void onStart() {
                                        setLoading(true);
                                    }

                                    @Override
                                    public void onDownloaded(File file) {
                                        setLoading(false);
                                        FileUtils.openFile(activityContext, file);
                                    }

                                    @Override
                                    public void onFailure() {
                                        setLoading(false);
                                    }
                                });
                            }

                            @Override
                            public void onCopy() {
                                // Keeping the item and refreshing the button states enables paste
                                // and shows the item's name as its description.
                                clipboard = item;
                                updateActionStates();
                                ToastExtended.showWarning(activityContext, activityContext.getString(R.string.done));
                            }

                            @Override
                            public void onCopyPath() {
                                StringUtils.copyToClipboard(activityContext, "Path to file", item.getAbsolutePath2());
                            }

                            @Override
                            public void onDelete() {
                                // Deletion waits for the confirm dialog, and the listing reloads
                                // only after the delete succeeds.
                                DialogHelper.showConfirm(activityContext, activityContext.getString(R.string.delete),
                                        activityContext.getString(R.string.delete) + " " + item.getDisplayName() + "?",
                                        activityContext.getString(R.string.delete),
                                        activityContext.getString(R.string.cancel),
                                        new DialogHelper.AcceptCallback() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onAccept() {
                                                item.delete2(new FileBrowser.DeleteCallback() {
                                                    @Override
                                                    public void onStart() {
                                                        setLoading(true);
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        reloadFiles();
                                                        setLoading(false);
                                                        ToastExtended.showWarning(activityContext, activityContext.getString(R.string.success));
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        setLoading(false);
                                                        ToastExtended.showWarning(activityContext, activityContext.getString(R.string.failure));
                                                    }
                                                });
                                            }
                                        });

                            }
                        });
                        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                    }
                }
                break;
        }
    }

    /**
     * The first call requests storage permission, creates the browser from the "path" argument and
     * installs its listener. Every call then asks the browser to refresh, and the result comes
     * back through that listener.
     */
    public final void loadFiles() {
        if (fileManager == null) {
            requestStoragePermission();
            fileManager = new FileBrowser(this, getArguments().getString("path"), permissionLauncher);
            fileManager.setListener(new FileBrowser.BrowserListener() {
                @Override
                public void onLoadStart() {
                    setLoading(true);
                }

                @Override
                public void onItemsLoaded(ArrayList<StorageItem> items) {
                    FragmentActivity context = getActivity();
                    List<GuidedAction> actions = new ArrayList<>();
                    int position = 0;
                    updateBreadcrumb();
                    final boolean success = actions.size() > 0;
                    // The action id is the item's position in the full list, so getItemAt can map
                    // a click back even when filtered items leave gaps. Example: for items
                    // [folder, a.txt, b.mp4] with only mp4 files accepted, ids 0 and 2 are built,
                    // and position still counts a.txt.
                    for (final StorageItem item : items) {
                        // the action id is the item's position in the unfiltered list
                        if (acceptItem(item))
                            actions.add(new GuidedAction.Builder(context).id(position)
                                    .title(item.getLabel(context)).description(item.getSubtitle(context))
                                    .icon(item.getType().getIcon(context))
                                    .hasNext(item.isContainer() || mode == PickerMode.FileManager)
                                    .hasNext(true).build());
                        position++;
                    }
                    // Posting to the current thread's looper defers replacing the list, so
                    // setActions and the selection changes run after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setActions(actions);
                            // Button states depend on the new location, so they are refreshed only
                            // after the new actions are set.
                            updateActionStates();
                            setSelectedActionPosition(0);
                            setSelectedButtonActionPosition(success ? 1 : 0);
                        }
                    });
                    setLoading(false);
                }
            });
        }
        fileManager.refresh();
    }

    /**
     * Recomputes each button's enabled state from the browser's location and the clipboard,
     * skipping buttons not built in this mode. notifyButtonActionChanged then redraws each changed
     * row.
     */
    public final void updateActionStates() {
        final boolean atRoot = fileManager.isAtRoot();
        GuidedAction action = findButtonActionById(-10);
        if (action != null) {
            action.setEnabled(!atRoot);
            notifyButtonActionChanged(findButtonActionPositionById(-10));
        }
        action = findButtonActionById(-12);
        if (action != null) {
            action.setEnabled(!atRoot);
            notifyButtonActionChanged(findButtonActionPositionById(-12));
        }
        action = findButtonActionById(-11);
        if (action != null) {
            action.setEnabled(!atRoot);
            notifyButtonActionChanged(findButtonActionPositionById(-11));
        }
        action = findButtonActionById(-15);
        if (action != null) {
            action.setEnabled(clipboard != null);
            action.setDescription(clipboard != null ? clipboard.getDisplayName() : null);
            notifyButtonActionChanged(findButtonActionPositionById(-15));
        }
        action = findButtonActionById(-14);
        if (action != null) {
            // Sign-out is enabled only away from the root and where the current item reports
            // canCreateFolder, matching the check in its click handler.
            action.setEnabled(!atRoot && fileManager.getCurrentItem().canCreateFolder());
            notifyButtonActionChanged(findButtonActionPositionById(-14));
        }
    }

    public void reloadFiles() {
        loadFiles();
    }

    public void setLoading(boolean visible) {
        // Safe to call before the stylist has created the label; the call then has no effect.
        if (loadingView != null)
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fileManager must exist here, which holds once onCreateActions has run loadFiles.
        fileManager.openCurrentLocation();
    }

    @Override
    public void onPause() {
        // Unregisters through the application context, matching the registration in onResume. The
        // two calls must stay paired, because unregistering a receiver that is not registered
        // throws.
        getActivity().getApplicationContext().unregisterReceiver(mediaReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount intents carry the mount point as a file URI, and a filter with no data
        // scheme does not match intents that have data, so this scheme is needed for the receiver
        // to fire.
        mediaFilter.addDataScheme("file");
        getActivity().getApplicationContext().registerReceiver(mediaReceiver, mediaFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionsDiffCallback(GuidedStepHelper.createDiffCallback());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FileUtils.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
            }
        }, 300);
        updateBreadcrumb();
        ((CustomGuidanceStylist) getGuidanceStylist()).setHint(getString(R.string.settings_account_warning));
    }

    /**
     * Packs every argument the fragment reads later. flags is stored with putSerializable but read
     * with getInt, which works because the bundle holds the boxed Integer.
     */
    public static FileBrowserFragment newInstance(int title, int desc, int breadcrumb, int icon, String extensions, PickerMode mode, int flags, String path) {
        FileBrowserFragment fragment = new FileBrowserFragment();
        Bundle args = new Bundle();
        args.putString("ext", extensions);
        args.putString("path", path);
        args.putInt("title", title);
        args.putInt("desc", desc);
        args.putInt("breadcrumb", breadcrumb);
        args.putInt("icon", icon);
        args.putSerializable("mode", mode);
        args.putSerializable("actions", flags);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the actions for one file, with its path as the guidance description. Each click
     * forwards to the listener and then pops this screen off the back stack.
     */
    public static class FileActionsFragment extends GuidedOptionsBaseFragment {
        /**
         * Must be set before any click, because every case calls it without a null check.
         */
        public ActionListener listener;

        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            actions.add(new GuidedAction.Builder(getActivity()).id(1).title(R.string.open).build());
            actions.add(new GuidedAction.Builder(getActivity()).id(2).title(R.string.copyclipboard).build());
            String path = getArguments().getString("path", "");
            // Copy-path is offered only for paths that start with "/"; ids need not be added in
            // order, since clicks dispatch by id.
            if (path.startsWith("/"))
                actions.add(new GuidedAction.Builder(getActivity()).id(4).title(R.string.copypathclipboard).build());
            actions.add(new GuidedAction.Builder(getActivity()).id(3).title(R.string.delete).build());
        }

        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            final Context context = getActivity();
            return new GuidanceStylist.Guidance(
                    context.getString(R.string.filebrowser_file_title),
                    getArguments().getString("path", ""),
                    context.getString(R.string.filebrowser_file_desc),
                    ContextCompat.getDrawable(context, R.drawable.tv_guidestep_folder));
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            switch ((int) action.getId()) {
                case 1:
                    listener.onOpen();
                    break;
                case 2:
                    listener.onCopy();
                    break;
                case 3:
                    listener.onDelete();
                    break;
                case 4:
                    listener.onCopyPath();
                    break;
            }
            // Popping runs after every click, including ids that match no case.
            getParentFragmentManager().popBackStack();
        }

        public void setListener(ActionListener listener) {
            this.listener = listener;
        }

        public static FileActionsFragment newInstance(String path) {
            FileActionsFragment fragment = new FileActionsFragment();
            Bundle args = new Bundle();
            args.putString("path", path);
            fragment.setArguments(args);
            return fragment;
        }

        public interface ActionListener {
            void onOpen();
            void onCopy();
            void onCopyPath();
            void onDelete();
        }
    }

}
