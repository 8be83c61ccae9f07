/*
 * Holds playback state for the UI as a ViewModel, and most of its queries read the shared
 * ChannelNavigator from the NavigatorStore singleton. The LiveData holders for the channel list,
 * the selected channel and the playback state are created on first access, so callers should use
 * the getters rather than the fields. A PlaybackTimer records a start time, a program and whether
 * playback is live, and the session methods pause it, change those values and then resume it.
 * Bookmarks come from an EpgCrossService that is filled from the navigator's data source.
 */
package app.playback;

import app.playback.PlaybackTimer;
import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.AppPreferences;

import app.epg.EpgCrossService;
import app.epg.EpgProgramWindow;

import app.epg2.Playlist;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.util3.FileUtils;

import app.player2.PlaybackState;

public class PlaybackManager extends ViewModel {
    public MutableLiveData<List> playlists;
    public MutableLiveData<PlaylistChannel> items;
    public MutableLiveData<PlaybackState> states;
    public EpgProgramWindow session;
    public EpgCrossService bookmarks = new EpgCrossService();
    public PlaybackTimer player = PlaybackTimer.create();

    /**
     * Returns null until an entry has been published through openEntry.
     */
    public PlaylistChannel getActiveEntry() {
        return getItems().getValue();
    }

    public void addFiltered(PlaylistSource source, String query) {
        getPlaylists().setValue(searchEntries(source, query));
    }

    public MutableLiveData<List> getPlaylists() {
        if (playlists == null) {
            playlists = new MutableLiveData<>();
        }
        return playlists;
    }

    /**
     * Scans the navigator's channels in order and returns the first one whose channelNumber
     * matches, not its channelId. Returns null when the list is null or nothing matches.
     */
    public PlaylistChannel findEntryById(int id) {
        List<PlaylistChannel> list = getEntries();
        if (list != null) {
            for (PlaylistChannel entry : list) {
                if (entry.channelNumber == id) {
                    return entry;
                }
            }
        }
        return null;
    }

    public EpgProgramWindow getSession() {
        return session;
    }

    public EpgCrossService getBookmarks() {
        return bookmarks;
    }

    public final MutableLiveData<PlaylistChannel> getItems() {
        if (items == null) {
            items = new MutableLiveData<>();
        }
        return items;
    }


    public ArrayList<String> getStreamUrls() {
        return NavigatorStore.getInstance().getValue().dataSource.getGroupNames();
    }

    /**
     * Starts from the data source's catchup flag. For a PlaylistItem, its own flag can also make
     * this true: catchup false and playlistNormalizeIcon true gives true.
     */
    public boolean isSeekable() {
        boolean z = NavigatorStore.getInstance().getValue().dataSource.isCatchupEnabled();
        PlaylistChannel currentEntry = NavigatorStore.getInstance().getValue().currentChannel;
        if (currentEntry instanceof PlaylistItem) {
            PlaylistItem vod = (PlaylistItem) currentEntry;
            if (z || vod.playlistNormalizeIcon) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }


    public EpgProgram getActiveSession() {
        return player.getChannel();
    }



    /**
     * The field is assigned before setState runs, because setState calls getStates again. That
     * second call then finds the holder already set, so it does not recurse.
     */
    public MutableLiveData<PlaybackState> getStates() {
        if (states == null) {
            states = new MutableLiveData<>();
            setState(PlaybackState.idle);
        }
        return states;
    }

    public PlaybackTimer getPlayerInstance() {
        return player;
    }


    public List<PlaylistChannel> getEntries() {
        return NavigatorStore.getInstance().getValue().getChannels();
    }

    public PlaylistChannel getCurrentEntry() {
        ChannelNavigator navigator = NavigatorStore.getInstance().getValue();
        return navigator != null ? navigator.currentChannel : null;
    }


    public List<PlaylistChannel> searchEntries(PlaylistSource source, String query) {
        return NavigatorStore.getInstance().getValue().getChannels(source, query);
    }
    public long getPosition() {
        return player.getPosition();
    }

    public boolean hasBookmark(long id) {
        return bookmarks.hasChannel(id);
    }

    public boolean isPlaying() {
        ChannelNavigator navigator;
        Playlist playlist;
        navigator = NavigatorStore.getInstance().getValue();
        // True only when a navigator and its data source both exist and hasFavorites() reports
        // true.
        return (navigator != null) && (playlist = navigator.dataSource) != null && playlist.hasFavorites();
    }



    public boolean isActive() {
        return isPositionValid() || isLive();
    }

    public boolean isEntryAvailable(EpgProgram epgProgram) {
        if (getCurrentEntry() != null) {
            return getCurrentEntry().hasCatchupFor(epgProgram);
        }
        return false;
    }

    /**
     * Asks the current entry whether the timer position lies inside its catchup window. Returns
     * false when no entry is selected.
     */
    public boolean isPositionValid() {

        PlaylistChannel currentEntry;

        currentEntry = getCurrentEntry();
        if (currentEntry != null) {
            return currentEntry.isInCatchupWindow(getPosition());
        }
        return false;
    }


    public void saveBookmark() {
        ChannelNavigator nav = NavigatorStore.getInstance().getValue();
        getBookmarks().loadPlaylistData(nav.dataSource, nav.getUpdateTime());
    }

    public boolean isPaused() {

        ChannelNavigator  navigator;
        navigator = NavigatorStore.getInstance().getValue();
        return (navigator != null) && navigator.dataSource != null && navigator.dataSource.hasPlayed();
    }

    /**
     * Publishes the current channel again, and LiveData notifies observers on every set even when
     * the object is the same.
     */
    public void reloadCurrent() {
        openEntry(getCurrentEntry());
    }

    public boolean isVod() {
        return !isLive();
    }

    public boolean isLive() {
        return player.isActive();
    }

    public void setSession(EpgProgramWindow window) {
        session = window;
    }

    /**
     * The timer is paused before its start time and program change, so resume picks up the new
     * values. A null program keeps the previous one.
     */
    public void startSession(long nowTime, EpgProgram channel) {

        player.pause();
        player.setStartTime(nowTime);
        if (channel != null) {
            player.setChannel(channel);
        }
        player.setActive(true);
        player.resume();
    }

    /**
     * LiveData.setValue must run on the main thread, so other threads use postValue. If several
     * posts arrive before dispatch, only the last value is delivered.
     */
    public void openEntry(PlaylistChannel item) {
        if (FileUtils.isMainThread())
            getItems().setValue(item);
        else
            getItems().postValue(item);
    }

    public void restartSession(EpgProgram window) {
        startSession(window.start, window);
    }

    /**
     * Sets the new start as the program start plus the offset: start 1000 and offset 300 give
     * 1300. With no program, the start time stays the same, but the timer is still marked active
     * and resumed.
     */
    public void seekBy(long deltaTime) {
        player.pause();
        EpgProgram channel = player.getChannel();
        if (channel != null) {
            player.setStartTime(channel.start + deltaTime);
        }
        player.setActive(true);
        player.resume();
    }

    /**
     * Uses a bookmarked program for the channel if one exists. Otherwise, on a catchup channel, it
     * builds one from now and the configured delay. The program may be null when neither applies.
     * Marking the timer inactive makes isLive false, so isVod becomes true.
     */
    public void startPlayback() {

        long startTime;
        EpgProgram session;
        PlaylistChannel channel;

        startTime = BaseApplication.getCurrentTime();
        player.setStartTime(startTime);

        channel = getCurrentEntry();
        if (channel != null) {
            session = bookmarks.findProgram(channel.channelId);

            if (session == null && channel.isCatchupEnabled()) {
                session = EpgProgram.fromPair(startTime, AppPreferences.getDelayMillis());
            }

            player.setChannel(session);
            player.setActive(false);
            player.resume();
        }
    }

    /**
     * Moves to the window's next program and returns true. Returns false when there is no window
     * or no next program.
     */
    public boolean resumeSession() {

        EpgProgramWindow window;
        EpgProgram next;

        window = getSession();

        if (window != null) {

            next = window.next;

            if (next != null) {
                restartSession(next);
                return true;
            }
        }
        return false;
    }

    public void setState(PlaybackState state) {
        if (FileUtils.isMainThread())
            getStates().setValue(state);
        else
            getStates().postValue(state);
    }

    /**
     * Only pauses the timer, so position and program stay available for a later resume.
     */
    public void stopPlayer() {
        player.pause();
    }

    public void releasePlayer() {
        bookmarks.stop();
    }
}
