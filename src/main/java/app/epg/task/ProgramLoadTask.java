/*
 * Resolves a row from the stream DAO by channelId and loads programs for its streamId through
 * EpgProgramLoader.loadPrograms.
 */
package app.epg.task;

import app.channel.StreamInfo;
import app.database.DatabaseManager;
import app.util.ArgsTask;

public class ProgramLoadTask extends ArgsTask {

    public Long channelId;

    public long offset;

    public EpgProgramLoader.ProgramCallback callback;

    public ProgramLoadTask(Long channelId, long offset, EpgProgramLoader.ProgramCallback callback) {
        super();
        this.channelId = channelId;
        this.offset = offset;
        setCallback(callback);
    }

    public void setCallback(EpgProgramLoader.ProgramCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        StreamInfo stream = DatabaseManager.getDatabase().streamDao().getById(channelId);
        // When no row matches, the callback is never called, unlike loadPrograms, which reports a
        // generated list even for a null id.
        if(stream != null) {
            EpgProgramLoader.loadPrograms(stream.streamId, offset, callback);
        }
    }
}
