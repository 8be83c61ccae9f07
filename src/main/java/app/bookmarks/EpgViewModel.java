/*
 * Supplies a screen with an EPG source's configuration and its channel list, both keyed by
 * channelId, along with a status line and a remembered selection. Each LiveData getter creates its
 * LiveData lazily and starts one background load that posts into it. describeEpgStatus reads
 * whatever both LiveData hold at that moment, so it returns an empty string until both loads have
 * posted and the channel list is non-empty. The two load methods post into fields that the getters
 * create, so the getters must run before them.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.device.AppPreferences;

import app.epg2.TagList;

import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.database.DatabaseManager;

import app.task.SyncActionTask;

import app.util3.StringUtils;
import app.util3.WorkStateUtils;

public class EpgViewModel extends ViewModel {

    public long channelId;
    public MutableLiveData<PlaylistConfig> epgData;
    public MutableLiveData<TagList> channelListData;
    public int selectedPosition;

    public EpgViewModel(long channelId) {
        this.channelId = channelId;
        // The selection starts at -1 until setSelectedPosition stores a real position.
        this.selectedPosition = -1;
    }

    /**
     * Calling this again reloads the source and posts a fresh value into the same LiveData.
     */
    public void loadEpg() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                epgData.postValue(DatabaseManager.getDatabase().playlistConfigDao().findBySid(channelId));
            }
        });
    }

    public LiveData<PlaylistConfig> getEpgLiveData() {
        if (epgData == null) {
            epgData = new MutableLiveData<>();
            loadEpg();
        }
        return epgData;
    }

    public MutableLiveData<TagList> getChannelListData() {
        if (channelListData == null) {
            channelListData = new MutableLiveData<>();
            loadChannelList();
        }
        return channelListData;
    }

    public void loadChannelList() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                List<StreamInfo> streamData;

                // When the preference is on for this source, only channels that have programs are
                // listed; otherwise every channel with this sid is listed.
                if (AppPreferences.isChannelEnabled(channelId)) {
                    streamData = DatabaseManager.getDatabase().streamDao().getChannelsWithPrograms(channelId);
                } else {
                    streamData = DatabaseManager.getDatabase().streamDao().getChannelsBySid(channelId);
                }
                getChannelListData().postValue(new TagList(streamData));
            }
        });
    }

    public String describeEpgStatus(Context context) {
        // Calling the getters here may start the first loads; their values are then still null and
        // the message stays empty.
        PlaylistConfig program = getEpgLiveData().getValue();
        TagList channelList = getChannelListData().getValue();
        String message = "";

        if (program != null && channelList != null && channelList.size() > 0) {
            boolean onlyUsed = AppPreferences.isChannelEnabled(program.getSyncId());

            // The plural resource is chosen by the list size and also formatted with it, e.g. 12
            // channels give the items plural for 12, preceded by the only-used-channels label when
            // that preference is on.
            message = StringUtils.join(", ", onlyUsed ? context.getString(R.string.option_epg_onlyusedchannels) : null,
                context.getResources().getQuantityString(R.plurals.items, channelList.size(), String.valueOf(channelList.size())));
            // Looks for background parse work tagged with the source's sync id, e.g. sync id 7
            // gives "EpgParseWork7", in the enqueued or running state; the state label is appended
            // only when such work is found.
            WorkInfo.State state = WorkStateUtils.findStateByTag("EpgParseWork" +
                program.getSyncId(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);

            if (state != null) {
                message = StringUtils.join(", ", message, WorkStateUtils.getStateLabel(context, state));
            }
        }
        return message;
    }

    public boolean hasChannelList() {
        List<StreamInfo> channels = channelListData.getValue();
        return channels != null && channels.size() > 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
