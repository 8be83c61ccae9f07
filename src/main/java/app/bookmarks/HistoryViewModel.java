/*
 * Loads the viewing history, sorts it, publishes it and drives two background helpers over it: an
 * EpgCrossService that receives the history as a playlist, and a UrlChecker queue that checks each
 * playlist item. getHistoryData is lazy but never starts a load, so saveHistoryToFile,
 * requeueHistory and clearProcessed have nothing to work on until refreshHistory has posted. View
 * mode and sort order are kept in AppPreferences.
 */
package app.bookmarks;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Collections;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.AppPreferences;

import app.epg.EpgCrossService;

import app.util.UrlChecker;

import app.epg2.Playlist;

import app.settings.BrowsingMode;
import app.settings.CheckStatus;
import app.settings.SortOrder;
import app.settings.ViewMode;

import app.channel.PlaylistItem;

import app.task.SyncActionTask;

import app.database.DatabaseManager;

public class HistoryViewModel extends ViewModel {

    public MutableLiveData<ArrayList> historyData;
    public EpgCrossService dispatcher = new EpgCrossService();
    /**
     * Read once at construction; setPlayerSettings changes both this field and the stored
     * preference.
     */
    public ViewMode playerSettings = AppPreferences.getHistoryViewMode();
    public UrlChecker historyList;

    public HistoryViewModel() {
        historyList = new UrlChecker(false);
    }

    /**
     * Read fresh on every refresh, so a changed sort order takes effect on the next
     * refreshHistory.
     */
    public SortOrder createSettings() {
        return AppPreferences.getOverlayKeyThree();
    }

    public void saveHistoryToFile(Context context) {
        ArrayList history = getHistoryData().getValue();

        if (history != null) {
            // Exports the posted history as an M3U titled with the history string; before the
            // first load nothing is written.
            Playlist.fromObjects(history).exportM3u(context, context.getString(R.string.history), null);
        }
    }

    public void refreshHistory() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                var history = DatabaseManager.getDatabase().historyDao().getAllOrderedList();
                // A null comparator keeps the order the database query returned.
                var comparator = createSettings().getFolderComparator(BrowsingMode.list);
                if (comparator != null) {
                    Collections.sort(history, comparator);
                }
                // The posted list is a new ArrayList, so it is a separate list from the one handed
                // to Playlist below.
                HistoryViewModel.this.getHistoryData().postValue(new ArrayList<>(history));
                var playlist = Playlist.fromObjects(history);
                // The dispatcher gets the same sorted history, converted to a Playlist.
                dispatcher.loadPlaylistData(playlist, -1L);
            }
        });
    }

    public MutableLiveData<ArrayList> getHistoryData() {
        if (historyData == null) {
            historyData = new MutableLiveData<>();
        }
        return historyData;
    }

    public EpgCrossService getDispatcherField() {
        return dispatcher;
    }

    public ViewMode getPlayerSettings() {
        return playerSettings;
    }

    public void setPlayerSettings(ViewMode viewMode) {
        playerSettings = viewMode;
        AppPreferences.setHistoryViewMode(viewMode);
    }

    public UrlChecker getHistoryList() {
        return historyList;
    }

    public void clearHistoryList() {
        historyList.stop();
    }

    public void applySettings(SortOrder settings) {
        AppPreferences.setHistorySortOrder(settings);
    }

    public void reloadHistory() {
        refreshHistory();
    }

    public void dispatchNext() {
        dispatcher.startService();
    }

    public void stopDispatcher() {
        dispatcher.stop();
    }

    public void requeueHistory() {
        // The checker is stopped while items are enqueued and marked, and restarted at the end
        // even when nothing was added.
        historyList.stop();

        // Before the first load has posted the history there is nothing to enqueue.
        if (getHistoryData().getValue() != null) for (var element : getHistoryData().getValue()) {
            if (element instanceof PlaylistItem) {
                PlaylistItem viewModel = (PlaylistItem) element;

                historyList.enqueue(viewModel, viewModel.urlQueryConfig);
                // Items are marked processed as soon as they are queued; clearProcessed turns that
                // mark back to idle.
                viewModel.state = CheckStatus.processed;
            }
        }
        historyList.start();
    }

    public void clearProcessed() {
        historyList.stop();

        if (getHistoryData().getValue() != null) {
            for (var element : getHistoryData().getValue()) {
                if (element instanceof PlaylistItem) {
                    PlaylistItem viewModel = (PlaylistItem) element;

                    // Only the processed mark is reset; items in any other state keep it.
                    if (viewModel.state == CheckStatus.processed)
                        viewModel.state = CheckStatus.idle;
                }
            }
            // The queue is told about the reset only when a history list exists.
            historyList.notifyQueueUpdated();
        }
    }
}
