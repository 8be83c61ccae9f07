/*
 * Filters the channel list held by NavigatorStore by a query and publishes the matches through a
 * LiveData that getResults creates on first use. The EpgCrossService is kept alongside and stopped
 * by clearSearch, though search itself never touches it.
 */
package app.bookmarks;

import java.util.ArrayList;
import java.util.List;

import app.channel.PlaylistChannel;
import app.epg.EpgCrossService;
import app.playback.ChannelNavigator;
import app.playback.NavigatorStore;
import app.task.SyncActionTask;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class SearchViewModel3 extends ViewModel {
    public EpgCrossService searchState = new EpgCrossService();
    public MutableLiveData<List> results;

    public void search(final String query) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<PlaylistChannel> results = new ArrayList<>();

                // An empty query matches every channel, since any string contains the empty
                // string, while a null query throws here inside the task.
                String lowerQuery = query.toLowerCase();
                ChannelNavigator source = NavigatorStore.getInstance().getValue();
                ArrayList<PlaylistChannel> channels = source != null ? source.dataSource : null;
                if (channels != null) {
                    for (PlaylistChannel channel : channels) {
                        if (channel.channelConfig.nameLow.contains(lowerQuery)) {
                            results.add(channel);
                        }
                    }
                }

                // When there is no navigator or data source, an empty list is still posted and
                // replaces earlier results; postValue may be called from any thread.
                getResults().postValue(results);
            }
        });
    }

    public EpgCrossService getSearchState() {
        return searchState;
    }

    public MutableLiveData<List> getResults() {
        if (results == null) {
            results = new MutableLiveData<>();
        }
        return results;
    }

    public void clearSearch() {
        searchState.stop();
    }

}
