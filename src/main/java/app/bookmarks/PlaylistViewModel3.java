/*
 * Holds one playlist, chosen by the id given to the constructor, together with view, filter and
 * sort modes, a tag filter and a set of tag-name hashes. removePlaylist loads the playlist in a
 * task, updating and rereading it first when it is flagged, then posts it and rebuilds the hashes.
 * The URL checker is fed from the posted playlist: applyFilter stops it, queues recordings and
 * channels in an order chosen by mode, marks each queued item processed and starts it again, while
 * resetProcessed turns processed items back to idle.
 */
package app.bookmarks;

import android.app.Activity;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;
import java.util.List;

import app.callback.Callback;
import app.channel.Channel;
import app.channel.Playlist;
import app.channel.Recording;
import app.database.DatabaseManager;
import app.dialog.TagSelectDialog;
import app.settings.CheckStatus;
import app.task.ActionTask;
import app.util.UrlChecker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class PlaylistViewModel3 extends ViewModel {

    public MutableLiveData<Playlist> playlists;
    public UrlChecker loader;
    public long playlistId;
    public int viewMode;
    public int filterMode;
    public int sortMode;
    public String tagFilter;

    /**
     * Holds the String.hashCode of every tag name, rebuilt by loadTagHashes.
     */
    public HashSet<Integer> tagHashes;

    /**
     * All three modes start at 0 and the tag set starts empty; nothing is published until
     * removePlaylist runs.
     */
    public PlaylistViewModel3(long playlistId) {
        this.playlistId = playlistId;
        loader = new UrlChecker(false);
        viewMode = 0;
        filterMode = 0;
        sortMode = 0;
        tagHashes = new HashSet<>();
    }

    /**
     * Builds "#tag, " followed by the playlist version, so tag news gives "#news, " plus the
     * version. With no tag only the version is returned, and with no posted playlist an empty
     * string.
     */
    public String buildTagSummary() {
        Playlist playlist = getPlaylists().getValue();
        if(playlist != null) {
            String title = "";
            String tag = getTagFilter();
            if (!TextUtils.isEmpty(tag)) {
                title += "#" + tag + ", ";
            }
            title += playlist.version;
            return title;
        } else {
            return "";
        }
    }

    public MutableLiveData<Playlist> getPlaylists() {
        if(playlists == null) {
            playlists = new MutableLiveData<>();
        }
        return playlists;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public HashSet<Integer> getTagHashes() {
        return tagHashes;
    }

    public String getTagFilter() {
        return tagFilter;
    }

    public int getSortMode() {
        return sortMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setTagFilter(String tagFilter) {
        this.tagFilter = tagFilter;
        republish();
    }

    /**
     * Unlike setTagFilter this does not republish, so observers see the cleared filter only on the
     * next publish.
     */
    public void clearTagFilter() {
        tagFilter = null;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void removePlaylist(final Callback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                Playlist playlist = DatabaseManager.getDatabase().wizardDao().getPlaylistWithDetails(playlistId);
                // A wizard that is gone publishes null, which the observers skip.
                if(playlist != null && playlist.needUpdate) {
                    if(callback != null) {
                        callback.onComplete();
                    }
                    playlist.update();
                    playlist = DatabaseManager.getDatabase().wizardDao().getPlaylistWithDetails(playlistId);
                }
                getPlaylists().postValue(playlist);
                // Hashes are rebuilt after every load, so tag name changes are picked up.
                loadTagHashes();
            }

            @Override
            public void onDone() {

            }
        });
    }

    public void refreshPlaylist(final Callback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback(){

            @Override
            public void run() {
                // Only the tag hashes are rebuilt here; the playlist is neither reloaded nor
                // republished, and the callback runs in onDone after the rebuild.
                loadTagHashes();
            }

            @Override
            public void onDone() {
                callback.onComplete();
            }
        });
    }

    /**
     * Sets the current value again so observers re-run, for example after a tag filter change.
     * Unlike postValue, setValue must be called on the main thread.
     */
    public void republish() {
        getPlaylists().setValue(getPlaylists().getValue());
    }

    public void showTagDialog(final Activity owner) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // Carries the names read in run over to onDone, where the dialog is built.
            public List<String> tags;

            @Override
            public void run() {
                tags = DatabaseManager.getDatabase().wizardDao().getNames(playlistId);
            }

            @Override
            public void onDone() {
                TagSelectDialog.showTagSelector(owner, owner.getString(R.string.option_view_tag), TagSelectDialog.collectTags(tags, ","), false, new TagSelectDialog.TagSelectListener() {
                    @Override
                    public void onTagSelected(String tagName) {
                        // Choosing a tag sets the filter and republishes the playlist.
                        setTagFilter(tagName);
                    }

                    @Override
                    public void onTagAdded(String tag) {

                    }
                });
            }
        });
    }

    public UrlChecker getLoader() {
        return loader;
    }

    public boolean isLoading() {
        return loader.hasPending();
    }

    public void loadTagHashes() {
        List<String> tags = DatabaseManager.getDatabase().wizardDao().getAllNames();
        // Clearing first drops names that are gone from the database, and duplicate names collapse
        // into one hash.
        tagHashes.clear();
        for(String tag: tags) {
            tagHashes.add(tag.hashCode());
        }
    }

    /**
     * Queues every channel of the posted playlist with its URL query and marks it processed. It
     * does nothing before a playlist is posted and does not start the checker.
     */
    public final void startProcessing() {
        Playlist playlist = getPlaylists().getValue();
        if(playlist != null) {
            for(Channel channel: playlist.getChannels()) {
                loader.enqueue(channel, channel.urlQuery);
                channel.syncState = CheckStatus.processed;
            }
        }
    }

    /**
     * Stops the checker, then returns every processed recording and channel to idle and leaves
     * other states untouched. Each list is skipped when it is null.
     */
    public void resetProcessed() {
        loader.stop();
        Playlist playlist = getPlaylists().getValue();
        if(playlist != null) {
            if(playlist.getRecordings() != null) {
                for (Recording recording : playlist.getRecordings()) {
                    if (recording.syncState == CheckStatus.processed) {
                        recording.syncState = CheckStatus.idle;
                    }
                }
            }
            if(playlist.getChannels() != null) {
                for (Channel channel : playlist.getChannels()) {
                    if (channel.syncState == CheckStatus.processed) {
                        channel.syncState = CheckStatus.idle;
                    }
                }
            }
        }
        // The checker is notified even when no playlist is posted.
        loader.notifyQueueUpdated();
    }

    /**
     * Recording counterpart of startProcessing: queues each recording with its URL query and marks
     * it processed without starting the checker.
     */
    public final void markAllProcessing() {
        Playlist playlist = getPlaylists().getValue();
        if(playlist != null) {
            for(Recording recording: playlist.getRecordings()) {
                loader.enqueue(recording, recording.urlQuery);
                recording.syncState = CheckStatus.processed;
            }
        }
    }

    public void applyFilter(int mode) {
        // the mode decides whether recordings or channels are queued first
        loader.stop();
        // Both lists are queued in either case. Only mode 0 puts recordings first; every other
        // value puts channels first.
        if(mode == 0) {
            markAllProcessing();
            startProcessing();
        } else {
            startProcessing();
            markAllProcessing();
        }
        // The checker restarts only after both lists are queued.
        loader.start();
    }
}
