/*
 * Parses an M3U playlist from a StreamSource and either delivers the filtered channels or signals
 * that nothing was parsed.
 */
package app.epg.task;

import android.os.Handler;

import app.channel.ChannelConfig;
import app.epg2.Playlist;
import app.epg2.StreamSource;
import app.epg3.M3uPlaylistParser;
import app.util.ArgsTask;

public class PlaylistLoadTask extends ArgsTask {

    public interface PlaylistCallback {
        void onPlaylist(Playlist playlist);
        void onEmpty();
    }

    public StreamSource request;

    public PlaylistCallback callback;

    public Handler handler;

    public PlaylistLoadTask(StreamSource request, PlaylistCallback callback) {
        super();
        this.request = request;
        setCallback(callback);
        this.handler = new Handler();
    }

    public void setCallback(PlaylistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChannelConfig config = new M3uPlaylistParser().parse(this.request);
        // A non-empty result goes to onPlaylist directly from run(), filtered with the parsed
        // catch-up config. A null or empty cache goes to onEmpty, posted through the Handler bound
        // to the constructing thread's Looper.
        if(config.cache != null && config.cache.size() > 0) {
            callback.onPlaylist(Playlist.applyFilter(config.cache, config.catchupConfig));
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEmpty();
                }
            });
        }
    }

}
