/*
 * Shows the EPG sources as a list of rows, each with a popup of edit, delete, parse, clear and
 * dashboard actions, plus an options menu for adding sources, filtering by tag, refreshing,
 * checking URLs and reordering. onViewCreated calls setupAdapter, which wires the row renderer,
 * the click and drag listeners and the SearchViewModel. That view model's result list feeds
 * setItems, and its URL checker marks each row's sync state. LoadState changes reach
 * onStateChanged, which sets the action bar subtitle and the warning text. The viewModel field is
 * only assigned in setupAdapter, so the menu and lifecycle handlers that use it expect the view to
 * have been created first.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import app.menu.SearchMenuHelper;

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
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.WorkInfo;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgChannels;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import java.util.List;

import androidx.lifecycle.Observer;
import app.bookmarks.SearchViewModel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;
import app.callback.ActionCallback;
import app.database.DatabaseManager;
import app.dialog.TagSelectDialog;
import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;
import app.epg2.LoadState;
import app.recycler.DragSwipeCallback;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.refresh.RefreshMap;
import app.selection.UndoSnackbar;
import app.settings.CheckStatus;
import app.task.ActionTask;
import app.ui.renderer.EpgRenderer;
import app.util.UrlChecker;
import app.util3.DialogHelper;
import app.util3.WorkStateUtils;

/**
 * Registered as a LoadState listener, so the subtitle and warning follow the loading, ready and
 * error states.
 */
public class EpgFragment extends SearchableListFragment implements LoadState.LoadStateListener {


    /**
     * Created in setupAdapter and scoped to this fragment through ViewModelProvider. It holds the
     * tag query, the loaded summaries and the URL check loader.
     */
    public SearchViewModel viewModel;
    /**
     * Created in onCreate and dismissed at once in onPause, so an undo snackbar never stays up
     * after the screen is left.
     */
    public UndoSnackbar receiver;
    /**
     * Non-null only while the reorder action mode is shown. startActionMode sets it and
     * onDestroyActionMode clears it, and isActionModeActive reads it to gate long press and
     * dragging.
     */
    public ActionMode actionMode;

    public static EpgFragment newInstance() {
        return new EpgFragment();
    }

    @Override
    public String getSearchableText(Object object) {
        // Only playlist summaries give searchable text, their name. Any other object, null
        // included, fails the instanceof check and is matched as an empty string.
        if (object instanceof PlaylistSummary) {
            final PlaylistConfig config = (PlaylistConfig) object;
            return config.name;
        }
        return "";
    }


    @Override
    public void onStateChanged(final LoadState state) {
        // Expects the host to be an AppCompatActivity that has a support action bar.
        final ActionBar bar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        switch (state) {
            case loading:
                bar.setSubtitle(R.string.loading);
                hideList();
                break;
            case ready:
                // With no tag query the subtitle shows all records. Otherwise the query fills the
                // filter_bytag format.
                if (TextUtils.isEmpty(viewModel.getQuery())) {
                    bar.setSubtitle(R.string.menu_show_allrecords);
                } else {
                    bar.setSubtitle(String.format(getString(R.string.filter_bytag), viewModel.getQuery()));
                }
                // An empty result shows the no_data warning in place of an empty list.
                if (viewModel.hasResults()) {
                    hideWarning();
                } else {
                    showWarningText(R.string.no_data);
                }
                break;
            case error:
                showWarningText(R.string.toast_error_processing);
                break;
        }
    }


    /**
     * Must run after the view exists, because it attaches the touch helper to recyclerView and
     * observes with the view lifecycle owner. It is also the only place viewModel is created.
     */
    public final void setupAdapter() {
        final Class<?> clsPlaylistSummary = PlaylistSummary.class;

        final RendererAdapter adapter = getAdapter();
        // A single renderer draws every PlaylistSummary row.
        final EpgRenderer builder = new EpgRenderer(clsPlaylistSummary, adapter);
        adapter.registerRenderer(builder);
        adapter.setListener(new RendererListener() {
            @Override
            public void onItemBound(Object value, View view) {
            }

            @Override
            public void onItemLongClick(Object value, View root) {
                // Long press is ignored while reordering, so no popup opens over the order mode.
                if (!isActionModeActive()) {
                    PlaylistSummary summary = (PlaylistSummary) value;
                    showPopupMenu(summary, root);
                }
            }

            @Override
            public void onItemFocusChange(Object value, View root, boolean isFocused, int pos) {
            }

            // The row's options button opens its popup menu, the same one shown on long press, with
            // no action mode check.
            @Override
            public void onItemOptionsClicked(Object value, View root) {
                PlaylistSummary summary = (PlaylistSummary) value;
                showPopupMenu(summary, root);
            }

            @Override
            public void onItemClick(Object item, View root) {
                // A tap opens the channel list for this source's id.
                PlaylistConfig summary = (PlaylistConfig) item;
                ActivityTouchEpgChannels.openChannels(getActivity(), summary.getId());
            }

        });
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reordering by drag is only allowed while the order action mode is active
        DragSwipeCallback.DragSwipeListener listener = new DragSwipeCallback.DragSwipeListener() {
            @Override
            public boolean isSwipeEnabled(int pos) {
                // Swiping never removes a row.
                return false;
            }

            @Override
            public boolean isDragEnabled(int pos) {
                return isActionModeActive();
            }

            @Override
            public void onMove(int fromPos, int toPos) {
                // Only the adapter's list is moved here. The order is written only when the action
                // mode's save item passes the adapter items to updatePositions.
                adapter.moveItem(fromPos, toPos);
            }

            @Override
            public void onDragFinished() {
                //do nothing
            }

            @Override
            public void onSwiped(int pos) {
            }
        };

        final DragSwipeCallback callback = new DragSwipeCallback(listener);
        // The helper consults the listener above, so the drag check is made again for every drag.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        // Loading stays visible until the first result list reaches the observer below.
        showLoading();
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.loadResults().observe(getViewLifecycleOwner(), new Observer<List<PlaylistSummary>>() {
            @Override
            public void onChanged(List<PlaylistSummary> playlistSummaries) {
                // Every emitted list replaces all rows, then the state is marked ready.
                setItems(playlistSummaries, 0);
                showReady();
            }
        });

        // Each check result carries the PlaylistSummary it tested as its tag, so the result
        // updates that row's sync state in place and redraws only that row.
        viewModel.getLoader().setCallback(new UrlChecker.CheckListener() {
            @Override
            public void onResult(UrlChecker.CheckResult result) {
                PlaylistSummary summary = (PlaylistSummary) result.tag;
                summary.syncState = result.isSuccess()
                        ? CheckStatus.success
                        : CheckStatus.failure;

                refreshItem(summary);
            }

            @Override
            public void onAllDone() {
                // Rebuilding the menu lets onPrepareOptionsMenu swap the stop item back to start
                // once all checks end.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onQueueUpdated() {
                // A queue change redraws every row, since more than one row may change state.
                notifyDataChanged();
            }
        });
    }

    public final boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * Opens the reorder mode that turns on dragging. Its title and subtitle are set only after the
     * mode exists.
     */
    public final void startActionMode() {
        actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getActivity().getMenuInflater().inflate(R.menu.actionmode_change_order, menu);
                SearchMenuHelper.setIconsVisible(menu, true);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed on prepare.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int itemId = item.getItemId();
                // Only the save item writes positions. Leaving the mode any other way writes
                // nothing.
                if (itemId == R.id.order_save) {
                    viewModel.updatePositions(getAdapter().getItems());
                    getActivity().invalidateOptionsMenu();
                    // Finishing runs onDestroyActionMode, which clears actionMode and so turns
                    // dragging off again.
                    actionMode.finish();
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
            }
        });

        actionMode.setTitle(R.string.epg_changeorder);
        actionMode.setSubtitle(R.string.option_changeorder_subtitle);
    }

    /**
     * The lint suppression covers MenuBuilder and MenuPopupHelper, which are restricted appcompat
     * classes used here to force icons into the popup.
     */
    @SuppressLint("RestrictedApi")
    public final void showPopupMenu(final PlaylistSummary playlist, View view) {
        final Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.option_touch_epg);

        // Parsing actions are offered only while no parse work is queued or running
        String workName = "EpgParseWork" + playlist.getId();
        // The work name joins the fixed prefix and the source id, so id 7 gives EpgParseWork7. A
        // null from findStateByTag means no work under that name is enqueued or running.
        WorkInfo.State[] states = new WorkInfo.State[2];
        states[0] = WorkInfo.State.ENQUEUED;
        states[1] = WorkInfo.State.RUNNING;
        boolean notParsing = WorkStateUtils.findStateByTag(workName, states) == null;
        //Fill state
        Menu menu = popupMenu.getMenu();
        menu.findItem(R.id.parse_hard).setVisible(notParsing);
        menu.findItem(R.id.parse_soft).setVisible(notParsing);
        // Stop is the only parse action offered while parsing, and it is the reverse of the other
        // four.
        menu.findItem(R.id.parse_stop).setVisible(!notParsing);
        menu.findItem(R.id.clear_programs).setVisible(notParsing);
        menu.findItem(R.id.clear_all).setVisible(notParsing);
        // Exactly one of add and remove shows, chosen by the row's current dashboard flag.
        menu.findItem(R.id.dashboard_add).setVisible(!playlist.dashboard);
        menu.findItem(R.id.dashboard_remove).setVisible(playlist.dashboard);
        // After the dashboard flag is written, success redraws the row. Failure does nothing.
        final ActionCallback afterChangeCallback = new ActionCallback() {
            @Override
            public void onSuccess() {
                refreshItem(playlist);
            }

            @Override
            public void onFailure() {
            }

        };

        final ActionCallback afterClearCallback = new ActionCallback() {
            @Override
            public void onSuccess() {
                refreshItem(playlist);
            }

            // When clearing fails the local count is left as it is, and the row is not
            // refreshed.
            @Override
            public void onFailure() {
            }
        };
        // Clearing all EPG data also deletes the EPG channels that count holds.
        final ActionCallback afterClearAllCallback = new ActionCallback() {
            @Override
            public void onSuccess() {
                // The count is zeroed locally before the redraw, so the row shows no channels
                // without reloading the list.
                playlist.count = 0;
                refreshItem(playlist);
            }
        };
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.edit:
                        // Opens the editor for this source, passing the fragment itself as the
                        // launcher.
                        ActivityTouchEpgEdit.launchForSidePg(EpgFragment.this, playlist.getId());
                        break;
                    case R.id.delete:
                        DialogHelper.showConfirm(getActivity(), getString(R.string.delete), String.format(getString(R.string.delete_param), playlist.name),
                                getString(R.string.delete), getString(R.string.cancel),
                                new DialogHelper.AcceptCallback() {
                                    @Override
                                    public void onCancel() {
                                        //do nothing
                                    }

                                    @Override
                                    public void onAccept() {
                                        // Accepting the delete dialog deletes this source
                                        // through the view model.
                                        viewModel.updateEpg(context, playlist);
                                    }
                                });
                        break;

                    case R.id.parse_hard:
                        // Hard parsing passes false and soft parsing passes true as the second
                        // argument.
                        viewModel.parseEpg(playlist, false);
                        break;
                    case R.id.parse_soft:
                        viewModel.parseEpg(playlist, true);
                        break;
                    case R.id.parse_stop:
                        EpgMaintenance.parseEpgForce(playlist.getId());
                        break;

                    case R.id.dashboard_add:
                        // The local flag is set before the write is requested, and
                        // afterChangeCallback redraws the row only on success.
                        playlist.dashboard = true;
                        EpgMaintenance.setChannelFlag(playlist.getId(), true, afterChangeCallback);
                        break;
                    case R.id.dashboard_remove:
                        playlist.dashboard = false;
                        EpgMaintenance.setChannelFlag(playlist.getId(), false, afterChangeCallback);
                        break;


                    case R.id.clear_all:
                        // Each clear action has its own callback. Clearing everything also zeroes
                        // the count, while clearing programs only redraws the row.
                        EpgMaintenance.confirmClearEpg(context, playlist.getId(), afterClearAllCallback);
                        break;
                    case R.id.clear_programs:
                        EpgMaintenance.confirmClearProgramEpg(context, playlist.getId(), afterClearCallback);
                        break;

                }
                return false;
            }
        });

        // The popup is shown through MenuPopupHelper in place of popupMenu.show() so icons can be
        // forced on. The cast holds because appcompat's PopupMenu builds its menu as a
        // MenuBuilder, and the click listener set above still handles the items.
        MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();

        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), menuBuilder, view);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1000 fetches the whole list again. Other codes and
        // cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            viewModel.fetchResults();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        receiver = new UndoSnackbar(getActivity());
        // Clears any pending EPG refresh flag, so the observer in onViewCreated does not fetch
        // again for a request made before this fragment existed.
        RefreshManager.unregister(RefreshEvent.refreshEpgs);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_touch_epgs, menu);
        // Adds the search handling to the menu that was just inflated, before the parent adds its
        // own items.
        initSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running URL checks when the fragment goes away.
        viewModel.stopLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Context activity = getActivity();

        switch (item.getItemId()) {
            case R.id.add_epg:
                ActivityTouchEpgEdit.launchNew(this);
                break;
            case R.id.filter_reset:
                // A null query clears the tag filter, and onStateChanged then shows the all
                // records subtitle.
                viewModel.setQuery(null);
                break;
            case R.id.filter_tag:
                // The folder names are read from the database in run, and the tag dialog is built
                // in onDone. tags is written in run and read in onDone, so onDone must come after
                // run.
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    public List<String> tags;
                    @Override
                    public void run() {
                        tags = DatabaseManager.getDatabase().getFolderDao().getFolderNames();
                    }

                    @Override
                    public void onDone() {
                        TagSelectDialog.showTagSelector(getActivity(), activity.getString(R.string.option_view_tag), TagSelectDialog.collectTags(tags,","), false, new TagSelectDialog.TagSelectListener() {
                            @Override
                            public void onTagSelected(String tag) {
                                // Loading is shown before the query changes, so the list hides
                                // until the filtered results arrive.
                                showLoading();
                                viewModel.setQuery(tag);
                            }

                            @Override
                            public void onTagAdded(String newTag) {
                                //do nothing
                            }
                        });
                    }
                });
                break;
            case R.id.refresh_all:
                // While complex parse work is active, refresh asks whether to stop it. Accepting
                // calls prepareQueues and schedules no new append here.
                if (EpgWorkScheduler.isComplexWorkActive()) {
                    DialogHelper.showResConfirm(activity, R.string.warning, R.string.dialog_stop_epgparsing, R.string.stop_parse,
                            R.string.close, new DialogHelper.AcceptCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onAccept() {
                                    EpgWorkScheduler.prepareQueues();
                                }

                            });
                } else {
                    // With no complex work active, a new append run is scheduled straight away.
                    EpgWorkScheduler.scheduleAppend();

                }
                break;
            case R.id.checkurls_start:
                viewModel.startLoading();
                // Rebuilding the menu lets onPrepareOptionsMenu hide start and show stop.
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.checkurls_stop:
                viewModel.stopLoading();
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.mode_order:
                startActionMode();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the snackbar here keeps it from showing over the next screen.
        receiver.dismissNow();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Start and stop are never both visible, and the view model's loading flag picks which one
        // shows.
        boolean progress = viewModel.isLoading();
        menu.findItem(R.id.checkurls_start).setVisible(!progress);
        menu.findItem(R.id.checkurls_stop).setVisible(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.epgs);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        // Any change to parse work redraws rows so their parse state stays current.
        BaseApplication.getDatabase().getWorkInfosByTagLiveData("EpgParseWork").observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> entries) {
                notifyAdapterChanged();
            }
        });
        // The manager emits a map of flagged events. Only a registered refreshEpgs flag triggers a
        // fetch, and the flag is unregistered right after, so a later emission does not fetch
        // again for the same request.
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), new Observer<RefreshMap>() {
            @Override
            public void onChanged(RefreshMap map) {
                final RefreshEvent event = RefreshEvent.refreshEpgs;
                if (RefreshManager.isRegistered(event)) {
                    viewModel.fetchResults();
                    RefreshManager.unregister(event);
                }
            }
        });
    }
}
