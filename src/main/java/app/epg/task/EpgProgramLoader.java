/*
 * Looks up a stream by id, fetches its EPG programs and playlist config from the database, and
 * reports all three through a ProgramCallback. When the id is null, the stream is missing or it
 * has no stored programs, generated time slices around the current time are used instead, so the
 * callback is still called with a ProgramList.
 */
package app.epg.task;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import app.database.DatabaseManager;
import app.epg.EpgMaintenance;
import app.epg2.ProgramList;
import app.util.ArgsTask;

public class EpgProgramLoader extends ArgsTask {

    public interface ProgramCallback {
        void onLoaded(PlaylistConfig url, StreamInfo stream, ProgramList data);
    }

    public Long channelId;

    public long offset;

    public ProgramCallback callback;

    public EpgProgramLoader(Long channelId, long offset, ProgramCallback callback) {
        super();
        this.channelId = channelId;
        this.offset = offset;
        setCallback(callback);
    }

    public void setCallback(ProgramCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EpgProgramLoader.loadPrograms(channelId, offset, callback);
    }

    /**
     * Also called by ProgramLoadTask after it resolves its own id. A null channelId skips every
     * lookup, leaving config and stream null in the callback.
     */
    public static void loadPrograms(Long channelId, long offset, ProgramCallback callback) {
        StreamInfo stream = channelId != null
                ? DatabaseManager.getDatabase().streamInfoDao().getById(channelId)
                : null;
        List<EpgProgram> programs = null;
        PlaylistConfig config = null;
        if(stream != null) {
            programs = DatabaseManager.getDatabase().programDao().findPrograms(
                    stream.id,
                    stream.title
            );
            config = DatabaseManager.getDatabase().configDao().findBySid(stream.id);
        }
        // Covers both a missing stream and a stream with no stored programs; offset is passed to
        // buildTimeSlices together with the current time.
        if(programs == null || programs.size() == 0) {
            programs = EpgMaintenance.buildTimeSlices(BaseApplication.getCurrentTime(), offset);
        }
        callback.onLoaded(config, stream,
                new ProgramList(programs)
        );
    }

}
