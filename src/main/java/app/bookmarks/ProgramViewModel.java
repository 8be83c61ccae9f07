package app.bookmarks;

import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.channel.PlaylistConfig;
import app.channel.SearchResult;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.task.SyncActionTask;

import o000OOo.o00000O0_2;
import o000OOo.o0OO00O_2;

/**
 * Searches programs, across all channels or one channel, and loads the EPG source list.
 */
public class ProgramViewModel extends o00000O0_2 {
    public o0OO00O_2<List> programs;
    public o0OO00O_2<List> epgs;
    /**
     * Zero means no channel is selected and the search spans all channels.
     */
    public long channelId = 0;
    public String query = null;

    public long getChannelId() {
        return channelId;
    }

    public o0OO00O_2<List> getPrograms() {
        if(programs == null) {
            programs = new o0OO00O_2<>();
        }
        return programs;
    }

    public void searchPrograms(final String text) {
        // Empty text is ignored and keeps the previous query and results.
        if(TextUtils.isEmpty(text)) {
            return;
        }

        // Stored before the search so refresh can repeat it.
        query = text;
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // Zero leaves the start time open; with the setting on, past programs are
                // excluded.
                long startTime = 0;
                if(AppPreferences.isSettingFourteen()) {
                    startTime = BaseApplication.getCurrentTime();
                }
                List<SearchResult> results;
                if(channelId == 0) {
                    results = DatabaseManager.getDatabase()
                            .programDao()
                            .getProgramsByTitle(text, text.toLowerCase(),
                            AppPreferences.getIntSettingSix(), startTime);
                } else {
                    results = DatabaseManager.getDatabase()
                            .programDao()
                            .getPlaylistPrograms(channelId, text,
                                    AppPreferences.getIntSettingSix(), startTime);
                }
                getPrograms().OooOO0O(results);
            }
        });
    }

    public o0OO00O_2<List> getEpgs() {
        if(epgs == null) {
            epgs = new o0OO00O_2<>();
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
                List<PlaylistConfig> values = DatabaseManager.getDatabase().playlistConfigDao().getAll();
                getEpgs().OooOO0O(values);
            }
        });
    }

    public void refresh() {
        // Does nothing while no non-empty query has been searched.
        searchPrograms(query);
    }

    /**
     * Does not rerun the search; call refresh to apply the new channel.
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
