/*
 * Keeps a LiveData list of playlists read from the database and a UrlChecker queue built from that
 * list. observeChannels creates the LiveData and starts the first load, and loadChannels,
 * hasChannels and the selection methods rely on it already existing. processSelection enqueues the
 * listed playlists, marks them processed and then starts the checker, while deleteSelected stops
 * the checker and returns processed items to idle. loadPlaylist and removeChannel do their work
 * through ActionTask and report back only through the callback.
 */
package app.bookmarks;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.callback.Callback;
import app.channel.Playlist;
import app.database.DatabaseManager;
import app.epg2.StreamSource;
import app.settings.CheckStatus;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.util.UrlChecker;
import androidx.lifecycle.MutableLiveData;
import app.wizard.WizardParser;

public class WizardViewModel extends SimpleViewModel {
    public MutableLiveData<List<Playlist>> channels;
    public UrlChecker selection = new UrlChecker(false);

    public UrlChecker getSelection() {
        return selection;
    }

    public void loadChannels() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                // getChannels returns the field as it is, so calling loadChannels before
                // observeChannels has created the LiveData throws a NullPointerException.
                getChannels(WizardViewModel.this).postValue(DatabaseManager.getDatabase().wizardDao().getAllPlaylists());
            }
        });
    }

    public void loadPlaylist(final Context context, final String url, final Callback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            Playlist playlist;

            @Override
            public void run() {
                WizardParser parser = new WizardParser();
                this.playlist = parser.parseWizard(new StreamSource(url));

                // A null or invalid parse shows an error toast and marks nothing, but onDone below
                // still fires, so the callback cannot tell success from failure.
                if (this.playlist == null || !this.playlist.isValid()) {
                    ToastExtended.showErrorUI(context, R.string.toast_wizard_error);
                } else {
                    this.playlist.markSynced();
                }
            }

            @Override
            public void onDone() {
                callback.onComplete();
            }
        });
    }

    public void removeChannel(final Playlist playlist, final Callback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                playlist.delete();
            }

            @Override
            public void onDone() {
                callback.onComplete();
            }
        });
    }

    public LiveData<List<Playlist>> observeChannels() {
        if (channels == null) {
            channels = new MutableLiveData<>();
            loadChannels();
        }

        return channels;
    }

    public static MutableLiveData<List<Playlist>> getChannels(WizardViewModel viewModel) {
        return viewModel.channels;
    }

    /**
     * Requires observeChannels to have run first, and returns false until the posted database load
     * arrives.
     */
    public boolean hasChannels() {
        List<Playlist> items = channels.getValue();
        return items != null && items.size() > 0;
    }

    public boolean isSelecting() {
        return selection.hasPending();
    }

    public void clearSelection() {
        selection.stop();
    }

    /**
     * Only items still marked processed are reset, and the queue is notified only when a list
     * exists.
     */
    public void deleteSelected() {
        selection.stop();
        List<Playlist> list = observeChannels().getValue();
        if (list != null) {
            for (Playlist item : list) {
                if (item.syncState == CheckStatus.processed) item.syncState = CheckStatus.idle;
            }
            selection.notifyQueueUpdated();
        }
    }

    /**
     * Stops the checker before refilling it, and enqueues every playlist in the list with its
     * urlQuery, not only chosen ones.
     */
    public void processSelection() {
        selection.stop();

        List<Playlist> list = observeChannels().getValue();
        if (list == null) return;
        for (Object obj : list) {
            if (!(obj instanceof Playlist)) {
                continue;
            }
            Playlist item = (Playlist) obj;
            selection.enqueue(item, item.urlQuery);
            item.syncState = CheckStatus.processed;
        }

        selection.start();
    }
}
