/*
 * Lists imported playlist entries and lets the user add new ones from a local file, a typed URL or
 * a preset from the app config, and open, update, delete or URL-check existing ones. onViewCreated
 * calls setUpViews, which wires the adapter, creates the view model and subscribes to its playlist
 * LiveData, which feeds setItems. Imports and item edits go through the view model or the playlist
 * with a Callback that stops the refresh indicator and calls loadChannels, so the list always
 * reloads from stored data. The options menu is rebuilt from viewModel.isSelecting and the config
 * presets whenever invalidateOptionsMenu is called. Request codes 2000 and 2001 link the launched
 * screens to onActivityResult.
 */
package app.dashboard2;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.widget.PopupMenu;

import app.menu.SearchMenuHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.appconfig.model.APNameUrl;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchCreateWizard;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchWizard;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.device.PrefKeys;

import app.cloud.AppConfigManager;

import app.util.UrlChecker;

import app.epg2.LoadState;

import app.settings.CheckStatus;

import app.channel.Playlist;

import app.channel.SyncEntity;

import app.ui.renderer.WizardRenderer;

import app.recycler.RendererAdapter;

import app.recycler.RendererListener;

import app.bookmarks.WizardViewModel;

import app.callback.Callback;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.wizard.WizardExporter;

import androidx.lifecycle.Observer;

public class WizardsFragment extends SearchableListFragment implements LoadState.LoadStateListener {
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created; it is launched from the create-wizard menu action on devices
     * older than Android 10 to request storage write permission.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Assigned in setUpViews, which runs from onViewCreated; the state listener, menu callbacks
     * and onActivityResult dereference it, so they assume the view has already been created.
     */
    public WizardViewModel viewModel;

    public static WizardsFragment newInstance() {
        return new WizardsFragment();
    }

    public WizardsFragment() {
        super();
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                ActivityTouchCreateWizard.launch(getActivity());
            }
        });
    }

    @Override
    public void onStateChanged(LoadState state) {
        // The cast assumes the host is an AppCompatActivity with a support action bar; the
        // subtitle reflects the load phase.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        switch (state) {
            case loading: {
                actionBar.setSubtitle(R.string.loading);
                hideList();
                break;
            }
            case ready: {
                actionBar.setSubtitle(null);
                // An empty result after loading shows the no-data warning instead of a blank list.
                if (viewModel.hasChannels()) {
                    hideWarning();
                } else {
                    showWarningText(R.string.no_data);
                }
                break;
            }
            case error: {
                showWarningText(R.string.toast_error_processing);
                break;
            }
        }
    }

    @Override
    public String getSearchableText(Object item) {
        // Items that are not playlists give an empty string as their searchable text.
        return (item instanceof Playlist) ? ((Playlist)item).name : "";
    }

    /**
     * Null or empty paths are ignored. Otherwise the refresh indicator runs until the view model
     * finishes loading the playlist, and then the list is reloaded. File paths from the picker,
     * typed URLs and preset URLs all arrive here.
     */
    public final void importWizard(String path) {
        if (!TextUtils.isEmpty(path)) {
            startRefreshing();
            viewModel.loadPlaylist(getActivity(), path, new Callback() {
                public void onComplete() {
                    stopRefreshing();
                    viewModel.loadChannels();
                }
            });
        }
    }

    public final void setUpViews() {
        RendererAdapter adapter = getAdapter();
        final WizardsFragment fragment = this;
        // WizardRenderer draws the playlist rows; the listener below sends taps to the wizard
        // screen and long presses or options taps to the item menu.
        adapter.registerRenderer(new WizardRenderer(Playlist.class, adapter));
        adapter.setListener(new RendererListener() {
            @Override public void onItemBound(Object item, View itemView) {
                // Nothing
            }

            public void onItemLongClick(Object item, View itemView) {
                showItemMenu((Playlist)item, itemView);
            }

            public void onItemOptionsClicked(Object item, View itemView) {
                // A popup menu is shown both on long click and from the item's options button.
                showItemMenu((Playlist)item, itemView);
            }

            @Override
            public void onItemClick(Object item, View itemView) {
                Playlist playlist = (Playlist) item;
                // Request code 2001 makes onActivityResult reload the list when that screen
                // finishes with RESULT_OK.
                ActivityTouchWizard.launch((Fragment) fragment, playlist.getSyncId(), 2001);
            }

            public void onItemFocusChange(Object item, View itemView, boolean focusGained, int position) {
                // Do nothing
            }
        });
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loading view stays until the first LiveData emission replaces the items and calls
        // showReady.
        showLoading();

        viewModel = new ViewModelProvider(this).get(WizardViewModel.class);
        // Bound to the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view subscribes again.
        viewModel.observeChannels().observe(getViewLifecycleOwner(), new Observer<List<Playlist>>() {
            @Override
            public void onChanged(List<Playlist> value) {
                setItems(value, 0);
                showReady();
            }
        });

        // Each URL check result sets that playlist's syncState to success or failure and refreshes
        // only its row. When the whole run ends, the options menu is invalidated so
        // onPrepareOptionsMenu brings back the start item.
        viewModel.getSelection().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult inputChannel) {
                SyncEntity channel = (Playlist)inputChannel.tag;
                channel.syncState = inputChannel.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                refreshItem(channel);
            }

            @Override
            public void onAllDone() {
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onQueueUpdated() {
                notifyDataChanged();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    public final void showItemMenu(Playlist wizardToEdit, View itemView) {
        final Context context = itemView.getContext();
        final Playlist playlist = wizardToEdit;

        PopupMenu popup = new PopupMenu(context, itemView);
        popup.inflate(R.menu.option_touch_wizard);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Update runs the playlist's own background refresh and then reloads the list
                    // so the changed data shows.
                    case R.id.update: {
                        startRefreshing();
                        playlist.updateInBackground(new Callback() {
                            public void onComplete() {
                                stopRefreshing();
                                viewModel.loadChannels();
                            }
                        });
                        break;
                    }
                    case R.id.delete: {
                        // Deletion is confirmed first, with the playlist name formatted into the
                        // message. Only acceptance removes the playlist and reloads the list;
                        // cancelling does nothing.
                        DialogHelper.showConfirm(context, getString(R.string.delete), String.format(getString(R.string.delete_param), playlist.name), getString(R.string.delete), getString(R.string.cancel), new DialogHelper.AcceptCallback() {
                            public void onAccept() {
                                startRefreshing();
                                viewModel.removeChannel(playlist, new Callback() {
                                    public void onComplete() {
                                        stopRefreshing();
                                        viewModel.loadChannels();
                                    }
                                });
                            }

                            public void onCancel() {
                            }
                        });
                        break;
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });


        // MenuPopupHelper is used instead of popup.show() so that icons can be forced visible. It
        // needs the restricted MenuBuilder cast, which is why the lint check is suppressed.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder)popup.getMenu(), itemView);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent va) {
        super.onActivityResult(requestCode, resultCode, va);
        // Only successful results count. Code 2000 comes from the file picker, which puts the
        // chosen path in the result_data extra to be imported. Code 2001 comes from the wizard
        // screen and only triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                if (va != null) {
                    String filePath = va.getStringExtra("result_data");
                    importWizard(filePath);
                }
            } else if (requestCode == 2001) {
                viewModel.loadChannels();

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_touch_wizards, menu);
        // Icons are forced visible before the search item is set up.
        SearchMenuHelper.setIconsVisible(menu, true);
        initSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final FragmentActivity activity = getActivity();
        switch (item.getItemId()) {
            case R.id.add_file: {
                ActivityTouchSelectFile.launch(this, 2000, getString(R.string.wizard_add_file), PrefKeys.wizardFileKey);
                break;
            }
            case R.id.add_url: {
                // The dialog starts prefilled with this scheme. Text that fails
                // StringUtils.isValidUrl shows an error toast and is not imported.
                String initialUrl = "http://";
                DialogHelper.showInputDialogResDefault(getActivity(), R.string.wizard_add, R.string.wizard_add_url, R.string.hint_url, R.string.add, R.string.cancel, initialUrl, new DialogHelper.InputCallback() {
                    public void onResult(String text) {
                        if (StringUtils.isValidUrl(text)) {
                            importWizard(text);
                        } else {
                            ToastExtended.showError(getActivity(), "Url is not valid!");
                        }
                    }

                    public void onCancel() {
                    }
                });
                break;
            }
            case R.id.create_wizard: {
                // On Android 10 and later the export dialog writes under the app directory without
                // a permission prompt. Older versions need storage write permission, which is
                // requested through permissionLauncher if it is missing.
                if (DeviceUtils.isAndroid10OrLater()) {
                    WizardExporter.showCreateDialog(activity, BaseApplication.getAppDir(), new Callback() {
                        public void onComplete() {
                        }
                    });
                } else {
                    if (BaseApplication.hasStoragePermission(getActivity())) {
                        ActivityTouchCreateWizard.launch(getActivity());

                    } else {
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
            }
            case R.id.checkurls_start: {
                // Both check actions invalidate the menu so that onPrepareOptionsMenu re-reads
                // isSelecting and swaps the start and stop items.
                viewModel.processSelection();
                getActivity().invalidateOptionsMenu();
                break;
            }
            case R.id.checkurls_stop: {
                viewModel.deleteSelected();
                getActivity().invalidateOptionsMenu();
                break;
            }
            default: {
                // Preset items use their array index as the item id, assigned in
                // onPrepareOptionsMenu. With three presets, id 1 imports the second preset's URL.
                // The bounds check skips ids that no longer fit if the config array shrank after
                // the menu was built.
                if (item.getGroupId() == R.id.custom_wizards) {
                    APNameUrl[] wizards = AppConfigManager.getInstance().getWizard();
                    if (wizards != null && item.getItemId() < wizards.length) {
                        importWizard(wizards[item.getItemId()].mUrl);
                    }
                }
                break;
            }
        }
        // Every branch falls through to the superclass result rather than returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Only one of the start and stop check items is visible at a time, following isSelecting.
        boolean selectingURLs = viewModel.isSelecting();

        MenuItem item = menu.findItem(R.id.checkurls_start);
        item.setVisible(!selectingURLs);

        item = menu.findItem(R.id.checkurls_stop);
        item.setVisible(selectingURLs);

        MenuItem item2 = menu.findItem(R.id.add_wizard);
        Menu subMenu = item2.getSubMenu();
        APNameUrl[] wizards = AppConfigManager.getInstance().getWizard();
        // The preset group is removed and rebuilt on every prepare so it matches the current
        // config, with each item id set to its array index. With no config array the group is
        // hidden.
        if (wizards != null) {
            subMenu.setGroupVisible(R.id.custom_wizards, true);
            subMenu.removeGroup(R.id.custom_wizards);
            for (int i = 0; i < wizards.length; i++) {
                subMenu.add(R.id.custom_wizards, i, 0, wizards[i].mName).setIcon(R.drawable.ic_menu_wizard);
            }
        } else {
            subMenu.setGroupVisible(R.id.custom_wizards, false);
        }
    }

    @Override
    public void onResume() {
        // The action bar title is reset each time the fragment resumes, restoring it after another
        // screen changed it.
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.wizards);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and the view model are wired only once the view exists, because the observer
        // needs getViewLifecycleOwner.
        setUpViews();
    }
}
