/*
 * Loads every record from the base DAO through getAll, wraps them in a Playlist and passes the
 * list, filtered with no catch-up config, to the callback.
 */
package app.epg.task;

import app.database.DatabaseManager;
import app.epg2.Playlist;
import app.util.ArgsTask;

public class CatchupChannelsTask extends ArgsTask {

    public interface CatchupCallback {
        void onResult(Playlist playlist);
    }

    public CatchupCallback callback;

    public CatchupChannelsTask(CatchupCallback callback) {
        super();
        setCallback(callback);
    }

    public void setCallback(CatchupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Playlist list = Playlist.fromObjects(
                DatabaseManager.getDatabase().getBaseDao().getAll()
        );
        // The callback is invoked directly on the thread executing run(); no Handler is used here.
        callback.onResult(Playlist.applyFilter(list, null));
    }

}
