/*
 * Publishes the list of channel configs, optionally narrowed by a tag filter, and drives a URL
 * checker over that list. The first getConfigs call creates the LiveData and starts a load, and
 * setTagFilter and removeFavorite reload through loadConfigs, which posts from a task.
 * markProcessed queues every config in the checker and marks it processed, while resetProcessed
 * turns processed configs back to idle.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.dialog.TagSelectDialog;
import app.settings.CheckStatus;
import app.sync.SyncModeSettings;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.util.UrlChecker;

import androidx.lifecycle.MutableLiveData;

public class PlaylistsViewModel extends ViewModel {

    public MutableLiveData<List<ChannelConfig>> configs;
    public UrlChecker loader = new UrlChecker(false);
    public String tagFilter;

    /**
     * Lazy creation also triggers the first load, so an observer attached here receives data
     * without a separate load call.
     */
    public LiveData<List<ChannelConfig>> getConfigs() {
        if(configs == null) {
            configs = new MutableLiveData<>();
            loadConfigs();
        }
        return configs;
    }

    /**
     * getItems and loadItems are aliases for getConfigs and loadConfigs.
     */
    public LiveData<List<ChannelConfig>> getItems() { return getConfigs(); }

    public void loadItems() { loadConfigs(); }

    public void loadConfigs() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // A null or empty filter lists all cached configs; otherwise getByType is queried
                // with the tag.
                if(TextUtils.isEmpty(tagFilter)) {
                    configs.postValue(DatabaseManager.getDatabase().channelConfigDao().getAllCached());
                } else {
                    configs.postValue(DatabaseManager.getDatabase().channelConfigDao().getByType(tagFilter));
                }
            }
        });
    }

    public void removeFavorite(final ChannelConfig config) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // The config and the playlist item sharing its id are both deleted. A sync then
                // runs if data changed, and the list is reloaded, all within the same task.
                DatabaseManager.getDatabase().channelConfigDao().deleteById(config.getId());
                DatabaseManager.getDatabase().playlistItemDao().deleteById(config.getId());
                SyncModeSettings.syncIfChangedData();
                loadConfigs();
            }
        });
    }

    public String getTagFilter() {
        return tagFilter;
    }

    public UrlChecker getLoader() {
        return loader;
    }

    public boolean hasItems() {
        // Reports true only when a posted list holds at least one config.
        List<ChannelConfig> values = configs.getValue();
        return values != null && values.size() > 0;
    }

    public boolean isLoading() {
        return loader.hasPending();
    }

    public void showTagDialog(final Activity owner) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // Holds the names read in run for the dialog built in onDone.
            public List<String> tags;

            @Override
            public void run() {
                tags = DatabaseManager.getDatabase().channelConfigDao().getNames();
            }

            @Override
            public void onDone() {
                TagSelectDialog.showTagSelector(owner, owner.getString(R.string.option_view_tag), TagSelectDialog.collectTags(tags, ","), false, new TagSelectDialog.TagSelectListener() {
                    @Override
                    public void onTagSelected(String tagName) {
                        setTagFilter(tagName);
                    }

                    @Override
                    public void onTagAdded(String tag) {

                    }
                });
            }
        });
    }

    public void stopLoading() {
        loader.stop();
    }

    /**
     * Storing the tag and then reloading means the next posted list is already filtered; a null or
     * empty tag restores the full list.
     */
    public void setTagFilter(String tag) {
        tagFilter = tag;
        loadConfigs();
    }

    public void markProcessed() {
        loader.stop();
        // Before the first load has posted a list there is nothing to enqueue.
        List<ChannelConfig> values = getConfigs().getValue();
        // The instanceof check skips any element that is not a ChannelConfig. Each match is queued
        // with its URL query and marked processed before the checker restarts.
        if(values != null) for(Object config: values) {
            if(config instanceof ChannelConfig) {
                ChannelConfig playlist = (ChannelConfig) config;
                loader.enqueue(playlist, playlist.urlQuery);
                playlist.syncState = CheckStatus.processed;
            }
        }
        loader.start();
    }

    public void resetProcessed() {
        loader.stop();
        // When no list is posted nothing changes: the checker is stopped but not notified.
        if(getConfigs().getValue() != null) {
            for (Object config : getConfigs().getValue()) {
                if (config instanceof ChannelConfig) {
                    ChannelConfig playlist = (ChannelConfig) config;
                    if (playlist.syncState == CheckStatus.processed) {
                        playlist.syncState = CheckStatus.idle;
                    }
                }
            }
            loader.notifyQueueUpdated();
        }
    }
}
