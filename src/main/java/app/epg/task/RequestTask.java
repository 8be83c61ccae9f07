/*
 * Parses an M3U playlist from the StreamSource stored as the task's first argument and passes the
 * whole ChannelConfig to an optional callback.
 */
package app.epg.task;

import app.channel.ChannelConfig;
import app.epg2.Playlist;
import app.epg2.StreamSource;
import app.epg3.M3uPlaylistParser;
import androidx.lifecycle.MutableLiveData;
import app.util.ArgsTask;

public class RequestTask extends ArgsTask {

    public interface ResultCallback {
        void onResult(ChannelConfig config);
    }

    public ResultCallback callback;

    /**
     * Stores the request as argument 0 and wires a callback that posts the parsed cache to the
     * LiveData. postValue hands the value to the main thread, so run() may execute elsewhere; a
     * null cache is posted as is.
     */
    public static RequestTask create(StreamSource request,
                                     MutableLiveData<Playlist> manager) {
        RequestTask tsk = new RequestTask();
        tsk.setArgs(
               request,
               false,
               manager
        );
        tsk.setCallback(new ResultCallback() {
            @Override
            public void onResult(ChannelConfig config) {
                manager.postValue(config.cache);
            }
        });
        return tsk;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        StreamSource request = (StreamSource) getArgs()[0];
        ChannelConfig result = new M3uPlaylistParser().parse(
                request
        );
        // Without a callback the parse result is discarded.
        if(callback != null) {
            callback.onResult(result);
        }
    }

}
