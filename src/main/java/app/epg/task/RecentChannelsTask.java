/*
 * Reads every entry from the base DAO through getAllEntries, converts them to a Playlist and
 * passes it, filtered without a config, to the callback.
 */
package app.epg.task;

import app.database.DatabaseManager;
import app.epg2.Playlist;
import app.util.ArgsTask;

public class RecentChannelsTask extends ArgsTask {

    public interface ChannelCallback {
        void onResult(Playlist playlist);
    }

    public ChannelCallback callback;

    public RecentChannelsTask(ChannelCallback callback) {
        super();
        setCallback(callback);
    }

    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Playlist list = Playlist.fromObjects(
                DatabaseManager.getDatabase().getBaseDao().getAllEntries()
        );
        // The callback runs on the thread executing run(); no Handler is used.
        callback.onResult(Playlist.applyFilter(list, null));
    }

}
