package app.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import app.callback.Callback;
import app.channel.ChannelConfig;
import app.database.DatabaseManager;
import app.epg.dao.ListDao;
import app.task.ActionTask;

/**
 * The local playlist is a playlist without a source URL, whose channels the user adds on this
 * device (it syncs only from the device that owns it).
 */
public class LocalPlaylistHelper {

    /** Adds the local playlist unless one exists, then calls back on the main thread. */
    public static void addLocalPlaylistIfMissing(Context context, final Callback callback) {
        // The name is read on the calling thread, before the background work starts.
        final String name = context.getString(R.string.localplaylist);
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                ListDao dao = DatabaseManager.getDatabase().getChannelConfigDao();
                // Any playlist with a null or blank URL counts as the local one, and then nothing
                // is inserted.
                for (ChannelConfig config : dao.getAll()) {
                    if (config.urlQuery == null || config.urlQuery.url == null
                            || TextUtils.isEmpty(config.urlQuery.url.trim())) {
                        return;
                    }
                }
                ChannelConfig local = new ChannelConfig();
                local.name = name;
                dao.insertItem(local);
            }

            @Override
            public void onDone() {
                // Called whether or not a playlist was added.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
