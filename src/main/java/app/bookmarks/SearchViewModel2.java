/*
 * Runs a search in a task over several sources and publishes the non-empty ones as typed groups,
 * in the order playlists, epgs, channels, programs. The mode argument selects the sources, and
 * ResultType maps each group type to a label string by its ordinal.
 */
package app.bookmarks;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelConfig;
import app.channel.PlaylistItem;
import app.channel.PlaylistSummary;
import app.channel.SearchResult;
import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.epg.EpgCrossService;
import app.epg.dao.SearchDao;
import app.task.SyncActionTask;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SearchViewModel2 extends ViewModel {

    public enum ResultType {
        channels, playlists, epgs, programs;
        /**
         * Indexed by ordinal, so this order must match the constant order; for example, epgs has
         * ordinal 2 and gets R.string.epgs.
         */
        public int[] labelIds = {
                R.string.channels,
                R.string.playlists,
                R.string.epgs,
                R.string.tvprograms
        };
        public String getLabel(Context context) {
            return  context.getString(labelIds[ordinal()]);
        }
    }

    /**
     * Pairs a result list with the type used to label it. items is a raw List because each type
     * holds a different element class.
     */
    public class SearchGroup {
        public List items;
        public ResultType type;

        public SearchGroup(ResultType type, List items) {
            this.type = type;
            this.items = items;
        }
    }

    public MutableLiveData<List<SearchGroup>> results;
    public EpgCrossService loader = new EpgCrossService();

    public void search(final String query, final int mode) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<SearchGroup> groups = new ArrayList<>();
                SearchDao dao = DatabaseManager.getDatabase().searchDao();
                // The lower-cased text goes to the search DAO, while the program query receives
                // the original text and its lower-case form.
                String q = query.toLowerCase();
                // Mode 1 searches all four sources, with programmes also gated on
                // AppPreferences.alwaysTrue(). Mode 2 searches only channel items and mode 3 only
                // programmes; any other mode posts an empty list.
                if(mode == 1) {
                    List<ChannelConfig> tracks = dao.searchTracks(q);
                    // Null or empty results add no group, so observers see only groups that have
                    // items.
                    if (tracks != null && tracks.size() > 0) {
                        groups.add(new SearchGroup(ResultType.playlists, tracks));
                    }
                }

                if(mode == 1) {
                    List<PlaylistSummary> albums = dao.searchAlbums(q);
                    if (albums != null && albums.size() > 0) {
                        groups.add(new SearchGroup(ResultType.epgs, albums));
                    }
                }

                if(mode == 1 || mode == 2) {
                    List<PlaylistItem> items = dao.searchItems(q);
                    if (items != null && items.size() > 0) {
                        PlaylistItem.assignPositions((List<PlaylistItem>) items);
                        groups.add(new SearchGroup(ResultType.channels, items));
                    }
                }

                // startTime stays 0 unless the upcoming-only preference is set, and the result
                // limit comes from preferences.
                if((mode == 1 && AppPreferences.alwaysTrue()) || mode == 3) { // check programs
                    long startTime = 0;
                    if(AppPreferences.isProgramSearchUpcomingOnly()) {
                        startTime = BaseApplication.getCurrentTime();
                    }
                    List<SearchResult> results = DatabaseManager.getDatabase()
                            .programDao()
                            .getProgramsByTitle(query, query.toLowerCase(),
                                    AppPreferences.getProgramSearchLimit(), startTime);
                    if (results != null && results.size() > 0) {
                        groups.add(new SearchGroup(ResultType.programs, results));
                    }
                }

                // The list is posted even when empty, so a search with no hits replaces earlier
                // results with an empty list.
                getResults().postValue(groups);
            }
        });
    }

    public EpgCrossService getLoader() {
        return loader;
    }

    public MutableLiveData<List<SearchGroup>> getResults() {
        if(results == null) {
            results = new MutableLiveData<>();
        }
        return results;
    }

    public void stopLoading() {
        loader.stop();
    }
}
