/*
 * Holds playback-screen state for one playlist: the current channel, its program configuration,
 * the categorized program list, the set of stored event ids, a remembered position per category
 * and the selected category. Both task factories share one callback, which refreshes the event ids
 * and posts the three results. loadPosition uses the posted ProgramList to pick the category and
 * position of an item, and isFavorite checks a program against the event ids through a computed
 * sid.
 */
package app.bookmarks;

import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.ArgsTask;

import app.epg2.ProgramList;

import app.epg.task.EpgProgramLoader;
import app.epg.task.ProgramLoadTask;

import app.channel.EpgProgram;
import app.channel.NotificationEvent;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.task.ActionTask;

import app.database.DatabaseManager;

import app.callback.DoneCallback;

public class PlaybackViewModel extends ViewModel {

    public MutableLiveData<StreamInfo> channelData;
    public MutableLiveData<PlaylistConfig> programData;
    public MutableLiveData<ProgramList> pairData;
    /**
     * Filled by the shared callback and by executeTask; while it is null, isFavorite returns
     * false.
     */
    public HashSet<Long> channelIds;
    public long playlistId;
    public int selectedIndex;

    /**
     * Maps a category index to a position inside that category; categories never stored read as 0.
     */
    public HashMap<Integer, Integer> positions;

    public PlaybackViewModel(long playlistId) {
        this.playlistId = playlistId;
        this.selectedIndex = -1;
        this.positions = new HashMap<>();
    }

    /**
     * Shared by both tasks, so whichever ran last decides the posted values.
     */
    public EpgProgramLoader.ProgramCallback callback = (program, stream, pair) -> {
        channelIds = DatabaseManager.getDatabase().eventDao().getIdSet();
        // The loaders run this on a worker thread, so the values are posted.
        getProgramData().postValue(program);
        getChannelData().postValue(stream);
        getPairData().postValue(pair);
    };

    public ArgsTask createPlaybackSource() {
        // Each call builds a new task bound to playlistId and the shared callback.
        return new ProgramLoadTask(playlistId, 0L, callback);
    }

    public ArgsTask createListSource() {
        return new EpgProgramLoader(playlistId, 0L, callback);
    }

    public MutableLiveData<StreamInfo> getChannelData() {
        if (channelData == null) {
            channelData = new MutableLiveData<>();
        }
        return channelData;
    }

    public MutableLiveData<PlaylistConfig> getProgramData() {
        if (programData == null) {
            programData = new MutableLiveData<>();
        }
        return programData;
    }

    public MutableLiveData<ProgramList> getPairData() {
        if (pairData == null) {
            pairData = new MutableLiveData<>();
        }
        return pairData;
    }

    public void putPosition(int category, int pos) {
        positions.put(category, pos);
    }

    public int getPosition(int category) {
        // E.g. after putPosition(2, 15), getPosition(2) gives 15 and getPosition(3) gives 0.
        return positions.containsKey(category) ? positions.get(category) : 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Refreshes only the event id set, then calls doneCallback, which must be non-null.
     */
    public void executeTask(DoneCallback doneCallback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                channelIds = DatabaseManager.getDatabase().eventDao().getIdSet();
            }

            @Override
            public void onDone() {
                doneCallback.onDone();
            }
        });
    }

    public void loadPosition(long itemId) {
        // Nothing changes if the list has not been posted yet or the item is not found in it.
        ProgramList pair = getPairData().getValue();

        if (pair != null) {
            Pair position = pair.findPosition(itemId);

            if (position != null) {
                // first is the category index, second the position inside that category
                setSelectedIndex((Integer) position.first);
                putPosition((Integer) position.first, (Integer) position.second);
            }
        }
    }

    public boolean isFavorite(EpgProgram program) {
        if (program == null || channelIds == null || getChannelData().getValue() == null) {
            return false;
        }
        // The sid comes from the channel URL and the program start, so a program counts as a
        // favourite when a stored event with that sid exists.
        var sid = NotificationEvent.computeSid(getChannelData().getValue().url, program.start);
        return channelIds.contains(sid);
    }
}
