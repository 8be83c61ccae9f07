/*
 * Keeps a list of folder summaries filtered by a search query and drives a UrlChecker that checks
 * each listed configuration's urlQuery. Setting the query refetches the list on a background task.
 * startLoading marks entries processed as it queues them, and clearProcessed returns them to idle.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.callback.ActionCallback;

import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;

import app.database.DatabaseManager;

import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;

import app.settings.CheckStatus;

import app.task.SyncActionTask;

import app.util.UrlChecker;

public class SearchViewModel extends ViewModel {
    public String query;
    public MutableLiveData<List<PlaylistSummary>> results;
    public UrlChecker loader = new UrlChecker(false);

    public LiveData<List<PlaylistSummary>> loadResults() {
        // The first call creates results and starts the first fetch. fetchResults and hasResults
        // use results directly, so this must run before setQuery or hasResults is called.
        if (results == null) {
            results = new MutableLiveData<>();
            fetchResults();
        }
        return results;
    }

    public void fetchResults() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override public void run() {
                // A null or empty query lists all folder summaries; any other text is passed to
                // getFoldersByName.
                if (TextUtils.isEmpty(query)) {
                    results.postValue(DatabaseManager.getDatabase().getFolderDao().getFolderSummaries());
                }
                else {
                    results.postValue(DatabaseManager.getDatabase().getFolderDao().getFoldersByName(query));
                }
            }
        });
    }

    public void updateEpg(Context context, PlaylistConfig item) {
        EpgMaintenance.clearRecordingEntry(context, item, new ActionCallback() {
            @Override
            public void onSuccess() {
                // The results are reloaded and pending EPG work is scheduled only when clearing
                // succeeds.
                SearchViewModel.this.fetchResults();
                EpgWorkScheduler.schedulePending();
            }
        });
    }

    public String getQuery() {
        return query;
    }

    public UrlChecker getLoader() {
        return loader;
    }

    public boolean hasResults() {
        List<PlaylistSummary> list = results.getValue();
        return (list != null && list.size() > 0);
    }

    public boolean isLoading() {
        return loader.hasPending();
    }

    public void parseEpg(PlaylistConfig item, boolean forced) {
        EpgMaintenance.parseEpgWith(item.getSyncId(), forced);
    }

    public void setQuery(String query) {
        this.query = query;
        fetchResults();
    }

    public void stopLoading() {
        loader.stop();
    }

    public void startLoading() {
        // Each listed entry is enqueued with its urlQuery and marked processed. start is called
        // even when nothing was enqueued.
        loader.stop();
        // Nothing is enqueued if this runs before the first fetch has posted a list.
        List<PlaylistSummary> list = loadResults().getValue();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof PlaylistConfig) {
                    PlaylistConfig there = (PlaylistConfig)item;
                    loader.enqueue(there, there.urlQuery);
                    there.syncState = CheckStatus.processed;
                }
            }
        }
        loader.start();
    }

    public void clearProcessed() {
        loader.stop();
        if (loadResults().getValue() != null) {
            for (Object item : loadResults().getValue()) {
                if (item instanceof PlaylistConfig) {
                    PlaylistConfig there = (PlaylistConfig) item;
                    // Only entries still marked processed return to idle; entries in other states
                    // are left as they are. The loader is then told that the queue changed.
                    if (there.syncState == CheckStatus.processed) {
                        there.syncState = CheckStatus.idle;
                    }
                }
            }
            loader.notifyQueueUpdated();
        }
    }

    public void updatePositions(List<Object> items) {
        // Numbers the PlaylistSummary elements 0, 1, 2 and so on in list order, on a background
        // task. Other objects are skipped without using up a number, so for summary, text, summary
        // the two summaries get 0 and 1. A null or empty list schedules nothing.
        if (items != null && items.size() > 0) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                @Override public void run() {
                    int count = 0;
                    for (Object item : items) {
                        if (item instanceof PlaylistSummary) {
                            ((PlaylistSummary) item).setOrderUse(count++);
                        }
                    }
                }
            });
        }
    }

}
