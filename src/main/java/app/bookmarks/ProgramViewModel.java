/*
 * Searches programme titles, across all channels or within one channel, and publishes the results;
 * it also publishes the visible folder list separately. The last accepted search text is kept in
 * query so refresh can repeat it, and channelId picks which DAO query runs.
 */
package app.bookmarks;

import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.channel.PlaylistConfig;
import app.channel.SearchResult;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.task.SyncActionTask;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class ProgramViewModel extends ViewModel {
    public MutableLiveData<List> programs;
    public MutableLiveData<List> epgs;
    public long channelId = 0;
    public String query = null;

    public long getChannelId() {
        return channelId;
    }

    public MutableLiveData<List> getPrograms() {
        if(programs == null) {
            programs = new MutableLiveData<>();
        }
        return programs;
    }

    public void searchPrograms(final String text) {
        // Empty text is ignored and leaves query unchanged, so refresh also does nothing while
        // query is null or empty.
        if(TextUtils.isEmpty(text)) {
            return;
        }

        query = text;
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                long startTime = 0;
                // startTime stays 0 unless the upcoming-only preference is set, in which case the
                // current time is passed instead.
                if(AppPreferences.isProgramSearchUpcomingOnly()) {
                    startTime = BaseApplication.getCurrentTime();
                }
                List<SearchResult> results;
                // channelId 0 searches all titles and passes both the text and its lower-case
                // form; any other id restricts the search to that channel's programmes. The result
                // limit comes from preferences in both cases.
                if(channelId == 0) {
                    results = DatabaseManager.getDatabase()
                            .programDao()
                            .getProgramsByTitle(text, text.toLowerCase(),
                            AppPreferences.getProgramSearchLimit(), startTime);
                } else {
                    results = DatabaseManager.getDatabase()
                            .programDao()
                            .getPlaylistPrograms(channelId, text,
                                    AppPreferences.getProgramSearchLimit(), startTime);
                }
                getPrograms().postValue(results);
            }
        });
    }

    public MutableLiveData<List> getEpgs() {
        if(epgs == null) {
            epgs = new MutableLiveData<>();
        }
        return epgs;
    }

    public String getQuery() {
        return query;
    }

    public boolean hasPrograms() {
        return programs != null && programs.getValue() != null && programs.getValue().size() > 0;
    }

    public void loadEpgs() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<PlaylistConfig> values = DatabaseManager.getDatabase().playlistConfigDao().getVisibleFolders();
                getEpgs().postValue(values);
            }
        });
    }

    public void refresh() {
        searchPrograms(query);
    }

    /**
     * Changing the channel does not rerun the search; refresh has to be called afterwards.
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
