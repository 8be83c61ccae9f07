/*
 * Shows a searchable list of notification events backed by a PlaylistViewModel. Tapping a row
 * opens a channel search, a long press or the row's options button opens a popup menu, and a swipe
 * removes the row with an undo snackbar. setupItemList runs from onViewCreated and wires the
 * adapter, the swipe handling and the view model, so the view model exists before the refresh
 * observer below can fire. Two LiveData sources drive updates: work tagged "EpgParseWork" redraws
 * the rows, and a pending refreshNotifications event in RefreshManager makes the view model reload
 * once and then clears the event.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.List;

import app.epg2.LoadState;

import app.selection.UndoSnackbar;

import app.channel.NotificationEvent;

import app.refresh.RefreshManager;
import app.refresh.RefreshEvent;
import app.refresh.RefreshMap;

import app.ui.renderer.NotificationAdapter;

import app.recycler.DragSwipeCallback;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;

import app.callback.ActionCallback;

import app.util3.DialogHelper;

import app.bookmarks.PlaylistViewModel;

import androidx.lifecycle.Observer;

import androidx.work.WorkInfo;

public class NotificationsFragment extends SearchableListFragment implements LoadState.LoadStateListener {

    /**
     * One snackbar is shared by all swipes; it is created in onCreate and dismissed in onPause, so
     * no snackbar outlives the visible fragment.
     */
    public UndoSnackbar notifier;
    /**
     * Assigned in setupItemList, so it stays null until onViewCreated has run; onStateChanged and
     * the refresh observer both read it.
     */
    public PlaylistViewModel viewModel;

    /*
     *
     * Lifecycle management
     *
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        notifier = new UndoSnackbar(getActivity());
        // Clears any refresh request registered before this fragment existed, so the observer in
        // onViewCreated reacts only to requests made afterwards; the first data comes from the
        // view model observed in setupItemList.
        RefreshManager.unregister(RefreshEvent.refreshNotifications);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupItemList();
        // Every change to the parse work redraws all rows while the view is shown.
        BaseApplication.getDatabase().getWorkInfosByTagLiveData("EpgParseWork").observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> epgEntries) {
                notifyAdapterChanged();
            }
        });
        // Runs on every RefreshMap change but acts only while refreshNotifications is registered;
        // unregistering right after refreshPlaylist means each registration triggers one reload,
        // even if the map later changes for other events.
        RefreshManager.getInstance().observe(getViewLifecycleOwner(),  new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap map) {
                RefreshEvent event = RefreshEvent.refreshNotifications;
                if (RefreshManager.isRegistered(event)) {
                    viewModel.refreshPlaylist();
                    RefreshManager.unregister(event);
                }
            }
        });
    }

    @Override
    public void onStateChanged(LoadState state) {
        // The hosting activity must be an AppCompatActivity with a support action bar, because the
        // cast and the subtitle calls below depend on it.
        ActionBar titlebar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        switch (state) {
            case loading:
                titlebar.setSubtitle(R.string.loading);
                hideList();
                break;
            case ready:
                if (this.viewModel.hasPlaylists()) {
                    // Reads the current LiveData value directly; a list of 3 events passes 3 both
                    // as the plural selector and as the format argument of the subtitle.
                    List<NotificationEvent> liveList = (List) this.viewModel.getPlaylistLiveData().getValue();
                    titlebar.setSubtitle(String.format(String.format(getResources().getQuantityString(R.plurals.items, liveList.size(), liveList.size()))));
                    hideWarning();
                } else {
                    // When the view model has nothing, the subtitle is cleared and the no-data
                    // warning replaces the list.
                    titlebar.setSubtitle("");
                    showWarningText(R.string.no_data);
                }
                break;
            // The error case only shows the warning, so the subtitle keeps whatever the previous
            // state set.
            case error:
                showWarningText(R.string.toast_error_processing);
                break;
        }
    }

   @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.notifications);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifier.dismissNow();
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates this fragment's menu before initSearchMenu, which looks up the R.id.search item
        // that this menu must contain.
        inflater.inflate(R.menu.fragment_touch_notifications, menu);
        initSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public String getSearchableText(Object item) {
        if (item instanceof NotificationEvent) {
            NotificationEvent values = (NotificationEvent) item;
            // Title and description are joined with no separator, so a query can match across the
            // join: "News" and "Today" give "NewsToday", which contains "stoday" once lowercased.
            // Any other item returns an empty string, which filterItems never matches.
            return values.title.concat(values.description);
        } else {
            return "";
        }
    }

    /*
     *
     * List and item menu setup
     *
     * */
    public final void setupItemList() {
        // This is the adapter created in SearchableListFragment.onCreate; the registered renderer
        // draws the NotificationEvent rows.
        RendererAdapter adapter = getAdapter();
        adapter.registerRenderer(new NotificationAdapter(adapter));
        adapter.setListener(new RendererListener() {
            @Override
            public void onItemClick(Object item, View view) {
                ActivityTouchSearchPlaylistChannel.start(view.getContext(), ((NotificationEvent) item).channelName);
            }

            @Override
            public void onItemLongClick(Object item, View view) {
                showItemMenu((NotificationEvent)item, view);
            }

            @Override
            public void onItemOptionsClicked(Object item, View view) {
                // The item menu is opened both on long click and from the row's options button.
                showItemMenu((NotificationEvent)item, view);
            }

            @Override
            public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

            }

            @Override
            public void onItemBound(Object item, View view) {

            }
        });
        // setLayoutManager also attaches the adapter to the recycler view, so rows can appear only
        // after this call.
        setLayoutManager(new LinearLayoutManager(getActivity()));

        // Drag is off and swipe is on for every position, so rows can be swiped out but never
        // reordered.
        DragSwipeCallback callback = new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {
            @Override
            public boolean isDragEnabled(int pos) {
                return false;
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {

            }

            @Override
            public void onDragFinished() {

            }

            @Override
            public boolean isSwipeEnabled(int pos) {
                return true;
            }

            @Override
            public void onSwiped(int pos) {
                // The event is read before removeAt below, while pos still points at it; both
                // snackbar callbacks keep this reference and the original position.
                final NotificationEvent clone = (NotificationEvent) adapter.getItem(pos);
                String label = clone.getDisplayTitle();
                // The row is removed only from the adapter here; the view model is called only
                // when the snackbar is dismissed, which passes the event to registerPlaylist and
                // redraws every row.
                notifier.show(recyclerView, getActivity().getString(R.string.deleted) + ": " + label, new UndoSnackbar.Callback() {
                    @Override
                    public void onDismissed() {
                        NotificationsFragment.this.viewModel.registerPlaylist(clone);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onUndo() {
                        // Undo reinserts the same event at the index it was swiped from and
                        // scrolls to it; the view model was never called, so nothing else has to
                        // be reverted.
                        adapter.insert((NotificationEvent) clone, pos);
                        recyclerView.getLayoutManager().scrollToPosition(pos);
                    }
                });
               adapter.removeAt(pos);
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        // The loading state stays until the first playlist value arrives; each value after that
        // replaces the items and scrolls to the first row.
        showLoading();
        // The view model is scoped to this fragment, so it is kept across configuration changes of
        // the fragment.
        viewModel = new ViewModelProvider(this).get(PlaylistViewModel.class);
        viewModel.getPlaylistLiveData().observe(this.getViewLifecycleOwner(), new Observer<List>() {
            public void onChanged(List events) {
                // setItems stores the full list that search filters, so a new value replaces any
                // filtered view with the whole list.
                setItems(events, 0);
                showReady();
            }
        });
    }

    /**
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are library-internal
     * classes, used here to force icons next to the menu entries.
     */
    @SuppressLint("RestrictedApi")
    public final void showItemMenu(final NotificationEvent model, View anchor) {
        final Context context = anchor.getContext();
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(R.menu.option_touch_notification);
        Menu menu = popupMenu.getMenu();
        ActionCallback callback = new ActionCallback() {
            public void onFailure() {
                // no op //
            }

            public void onSuccess() {
                NotificationsFragment.this.refreshItem(model);
            }
        };
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // Delete asks for confirmation first; only accepting passes the event to
                        // viewModel.registerPlaylist, and cancelling does nothing.
                        DialogHelper.showConfirm(NotificationsFragment.this.getActivity(),
                                NotificationsFragment.this.getString(R.string.delete),
                                String.format(NotificationsFragment.this.getString(R.string.delete_param), model.getDisplayTitle()),
                                NotificationsFragment.this.getString(R.string.delete),
                                NotificationsFragment.this.getString(R.string.cancel),
                                new DialogHelper.AcceptCallback() {
                                    public void onCancel() {
                                    }

                                    public void onAccept() {
                                        NotificationsFragment.this.viewModel.registerPlaylist(model);
                                    }
                                });
                        break;
                    case R.id.search_channel:
                        ActivityTouchSearchPlaylistChannel.start(context, model.channelName);
                        break;
                }
                return false;
            }
        });
        // The popup is shown through MenuPopupHelper instead of popupMenu.show(), because only the
        // helper offers setForceShowIcon; the menu and its click listener still come from the
        // PopupMenu.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), anchor);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }
}
