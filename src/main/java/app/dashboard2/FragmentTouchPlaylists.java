/*
 * Shows the user's playlists as a searchable touch list, driven by a PlaylistsViewModel whose item
 * LiveData and URL-check loader are wired up in setupList once the view exists. Load state changes
 * drive the action bar subtitle and the empty or error warning, while check results update each
 * row's sync status in place. Tapping a row opens its channels behind an optional parental PIN,
 * and a long press or the options button opens a popup for dashboard toggling, deletion and
 * editing. The options menu starts playlist creation, URL checks and tag filtering, and it swaps
 * its start and stop check items from viewModel.isLoading whenever the menu is invalidated.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import android.annotation.SuppressLint;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bookmarks.PlaylistsViewModel;
import app.channel.ChannelConfig;
import app.channel.SyncEntity;
import app.cloud.LocalPlaylistHelper;
import app.epg2.LoadState;
import app.parentcontrol.ParentControlManager;
import app.recycler.DragSwipeCallback;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;
import app.settings.CheckStatus;
import app.ui.renderer.PlaylistRenderer;
import app.util.UrlChecker;
import app.util3.DialogHelper;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistGeneral;

import java.util.List;

import app.callback.Callback;

import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

public class FragmentTouchPlaylists extends SearchableListFragment implements LoadState.LoadStateListener {
    /**
     * Created in onCreate and stopped in onPause on every pause.
     */
    public UrlChecker urlChecker;
    /**
     * Assigned in setupList, which runs from onViewCreated, so the menu and result handlers that
     * read it depend on the view having been created first.
     */
    public PlaylistsViewModel viewModel;

    public static FragmentTouchPlaylists newInstance() {
        return new FragmentTouchPlaylists();
    }

    @Override
    public void onStateChanged(LoadState state) {
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (state != LoadState.loading) {
            if (state == LoadState.ready) {
                // TextUtils.isEmpty treats both null and "" as no filter, so the null set by
                // filter_reset shows the all-records subtitle; a filter of "news" instead fills
                // filter_bytag with "news".
                if (TextUtils.isEmpty(this.viewModel.getTagFilter())) {
                    supportActionBar.setSubtitle(R.string.menu_show_allrecords);
                } else {
                    supportActionBar.setSubtitle(String.format(getString(R.string.filter_bytag), this.viewModel.getTagFilter()));
                }
                if (this.viewModel.hasItems()) {
                    hideWarning();
                    return;
                } else {
                    showWarningText(R.string.no_data);
                    return;
                }
            }
            if (state == LoadState.error) {
                showWarningText(R.string.toast_error_processing);
                return;
            }
            return;
        }
        supportActionBar.setSubtitle(R.string.loading);
        hideList();
    }

    @Override
    public String getSearchableText(Object item) {
        // Search matches only on the playlist name; any other item type contributes empty text.
        return item instanceof ChannelConfig ? ((ChannelConfig) item).name : "";
    }

    public final void setupList() {
        // The provider is scoped to this fragment, so the same view model instance comes back for
        // this fragment's store.
        this.viewModel = new ViewModelProvider(this).get(PlaylistsViewModel.class);
        RendererAdapter adapter = getAdapter();
        // Rows of type ChannelConfig are drawn by PlaylistRenderer; the listener below casts every
        // item to ChannelConfig on that basis.
        adapter.registerRenderer(new PlaylistRenderer(ChannelConfig.class, adapter));
        adapter.setListener(new RendererListener() {
            @Override
            public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {
            }

            @Override
            public void onItemBound(Object item, View view) {
            }

            @Override
            public void onItemLongClick(Object item, View view) {
                showItemMenu((ChannelConfig) item, view);
            }

            @Override
            public void onItemOptionsClicked(Object item, View view) {
                showItemMenu((ChannelConfig) item, view);
            }

            @Override
            public void onItemClick(Object item, View view) {
                final ChannelConfig config = (ChannelConfig) item;
                final FragmentActivity activity = FragmentTouchPlaylists.this.getActivity();
                // The host activity must be an ActivityTouchBase for this cast; the channels
                // screen opens only after onComplete, that is after the PIN check passes or when
                // the playlist's parental flag is off.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) activity, config.options.isPcEnabled(), new Callback() {
                    @Override
                    public void onComplete() {
                        ActivityTouchPlaylistChannels.start(activity, config.getSyncId());
                    }
                });
            }
        });
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dragging and swiping both report false for every position, so the attached helper never
        // moves or dismisses rows and the empty move and swipe handlers are never reached.
        new ItemTouchHelper(new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {
            @Override
            public void onSwiped(int i) {
            }

            @Override
            public void onMove(int i, int i2) {
            }

            @Override
            public boolean isDragEnabled(int i) {
                return false;
            }

            @Override
            public void onDragFinished() {
            }

            @Override
            public boolean isSwipeEnabled(int i) {
                return false;
            }
        })).attachToRecyclerView(this.recyclerView);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; each
        // emission replaces the whole list and ends the loading state shown by showLoading.
        this.viewModel.getItems().observe(getViewLifecycleOwner(), new Observer<List<ChannelConfig>>() {
            @Override
            public void onChanged(List<ChannelConfig> value) {
                FragmentTouchPlaylists.super.setItems(value, 0);
                FragmentTouchPlaylists.this.showReady();
            }
        });
        // The loader's tag on each result is the ChannelConfig being checked; its syncState
        // becomes success or failure and only that row is redrawn.
        this.viewModel.getLoader().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                SyncEntity playList = (ChannelConfig) result.tag;
                playList.syncState = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
                FragmentTouchPlaylists.super.refreshItem(playList);
            }

            @Override
            public void onAllDone() {
                // Finishing all checks invalidates the menu so onPrepareOptionsMenu re-reads
                // isLoading and shows the start item again.
                FragmentTouchPlaylists.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onQueueUpdated() {
                FragmentTouchPlaylists.this.notifyDataChanged();
            }
        });
        // The list stays in the loading state until the first items emission calls showReady.
        showLoading();
    }

    /**
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are appcompat internals,
     * used here to force icons into the popup.
     */
    @SuppressLint({"RestrictedApi"})
    public final void showItemMenu(final ChannelConfig config, View targetView) {
        Context context = targetView.getContext();
        PopupMenu menuPlaylist = new PopupMenu(context, targetView);
        menuPlaylist.inflate(R.menu.option_touch_playlist);
        // Exactly one of add and remove is visible, chosen by the playlist's current dashboard
        // flag.
        menuPlaylist.getMenu().findItem(R.id.dashboard_add).setVisible(!config.dashboard);
        menuPlaylist.getMenu().findItem(R.id.dashboard_remove).setVisible(config.dashboard);
        final FragmentTouchPlaylists fragment = this;
        menuPlaylist.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override 
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.dashboard_add:
                        // The flag is changed, published, and the row redrawn so its look matches
                        // the new dashboard state.
                        config.dashboard = true;
                        config.publish();
                        FragmentTouchPlaylists.super.refreshItem(config);
                        break;
                    case R.id.dashboard_remove:
                        config.dashboard = false;
                        config.publish();
                        FragmentTouchPlaylists.super.refreshItem(config);
                        break;
                    case R.id.delete:
                        // Deletion happens only in onAccept, so cancelling or dismissing the
                        // dialog leaves the playlist untouched.
                        DialogHelper.showConfirm(FragmentTouchPlaylists.this.getActivity(), FragmentTouchPlaylists.this.getString(R.string.delete), String.format(FragmentTouchPlaylists.this.getString(R.string.delete_param), config.name), FragmentTouchPlaylists.this.getString(R.string.delete), FragmentTouchPlaylists.this.getString(R.string.cancel), new DialogHelper.AcceptCallback() {
                            @Override 
                            public void onCancel() {
                            }

                            @Override 
                            public void onAccept() {
                                viewModel.removeFavorite(config);
                            }
                        });
                        break;
                    case R.id.edit:
                        // Starting from the fragment sends the edit result back to this fragment's
                        // onActivityResult.
                        ActivityTouchEditPlaylist.startEdit((Fragment) fragment, config.getSyncId());
                        break;
                }
                return false;
            }
        });
        // The helper shows the popup's own menu anchored at the row, in place of PopupMenu.show,
        // so that setForceShowIcon can take effect.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) menuPlaylist.getMenu(), targetView);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @Override 
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK
        if (i == 1000 && i2 == -1) {
            this.viewModel.loadItems();
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called.
        setHasOptionsMenu(true);
        this.urlChecker = new UrlChecker(false);
    }

    @Override 
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_touch_playlists, menu);
        initSearchMenu(menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped only when the fragment itself is destroyed, not on view destruction,
        // matching the fragment-scoped view model.
        this.viewModel.stopLoading();
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        getActivity();
        switch (menuItem.getItemId()) {
            case R.id.add_playlist:
                ActivityTouchEditPlaylist.startNew(this);
                break;
            case R.id.checkurls_start:
                // After the view model changes its loading state, invalidating the menu lets
                // onPrepareOptionsMenu swap the start and stop items at once.
                this.viewModel.markProcessed();
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.checkurls_stop:
                this.viewModel.resetProcessed();
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.filter_reset:
                // Passing null clears the filter; onStateChanged then shows the all-records
                // subtitle.
                this.viewModel.setTagFilter(null);
                break;
            case R.id.filter_tag:
                this.viewModel.showTagDialog(getActivity());
                break;
            case R.id.localplaylist:
                // The list is reloaded only from onComplete, after the local playlist has been
                // added or found present.
                LocalPlaylistHelper.addLocalPlaylistIfMissing(getActivity(), new Callback() {
                    @Override
                    public void onComplete() {
                        FragmentTouchPlaylists.this.viewModel.loadItems();
                    }
                });
                break;
            case R.id.playlist_general:
                ActivityTouchPlaylistGeneral.start(getActivity());
                break;
        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override 
    public void onPause() {
        super.onPause();
        this.urlChecker.stop();
    }

    @Override 
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The start and stop items are mutually exclusive: while loading only stop shows,
        // otherwise only start.
        boolean isLoadingActivity = this.viewModel.isLoading();
        menu.findItem(R.id.checkurls_start).setVisible(!isLoadingActivity);
        menu.findItem(R.id.checkurls_stop).setVisible(isLoadingActivity);
    }

    @Override 
    public void onResume() {
        // The title is reset on every resume, so it is restored after returning from the channel,
        // edit or general screens.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.playlists);
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // setupList observes with getViewLifecycleOwner, which is available only once the view has
        // been created, so it runs here rather than in onCreate.
        setupList();
    }
}
