package app.epg3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.util.LimitedCache;

import app.net.HeadInfo;
import app.net.HeadRequestUtil;
import app.net.HttpUtil;

import app.settings.EpgFormat;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.util3.StringUtils;
import app.util3.TimeLabel;

import app.epg.dao.EpgRepository;

import app.database.DatabaseManager;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

public class EpgLoader {
    // Playlist configuration
    public PlaylistConfig playlist;
    public boolean filterEnabled;
    public String sourceId;
    public boolean forceRefresh = false;

    // Channel filtering
    public HashSet<String> usedChannelIds;
    public HashSet<String> hiddenChannelIds;
    public boolean usedChannelsBuilt;
    public boolean allowAll;
    public boolean ignoreUsed;
    public boolean downloadNeeded;

    // Filter for program import (channel id -> stored [start, end] range)
    public ProgramWindow programFilter;
    public long contentLength;

    // Batch processing
    public LimitedCache taskQueue;
    public boolean needsClear = true;

    // Current parsing state
    public StreamInfo currentChannel;
    public EpgProgram currentProgram;

    // Statistics
    public int skippedCount = 0;
    public int savedCount = 0;

    public TimeLabel log;

    public EpgLoader(PlaylistConfig playlistConfig, boolean filterByUsed, String channelSource) {
        this.playlist = playlistConfig;
        this.filterEnabled = filterByUsed;
        this.sourceId = channelSource;

        // Initialize batch processor
        taskQueue = new LimitedCache(3000, new LimitedCache.EvictListener() {
            @Override
            public void onEvict(String type, List values) {
                // needsClear is only reset here, so the delete runs at most once per loader,
                // whichever type ("E" or "P") is flushed first.
                if (needsClear) {
                    log.getDuration("deleteEpgChannels START");
                    daoOf(EpgLoader.this).deleteChannels(EpgLoader.this.playlist.getSyncId());
                    log.getDuration("deleteEpgChannels END");
                    needsClear = false;
                }
                switch (type) {
                    case "E":
                        log.getDuration("CONTENTLISTVALUE_EPG START:"+values.size());
                        DatabaseManager.getDatabase().getEpgChannelDao().insertAll(values);
                        log.getDuration("CONTENTLISTVALUE_END");
                        break;
                    case "P":
                        log.getDuration("CONTENTLISTVALUE_PROGRAMS START:"+values.size());
                        DatabaseManager.getDatabase().getProgramDao().insertPrograms(values);
                        log.getDuration("CONTENTLISTVALUE_PROGRAMS");
                        break;
                }
            }
        });

        this.usedChannelsBuilt = false;
        this.usedChannelIds = new HashSet<>();
        this.hiddenChannelIds = new HashSet<>();
        this.contentLength = 0;

        this.allowAll = playlist.isModeFull();
        this.ignoreUsed = playlist.isFavorite();

        this.downloadNeeded = false;

        log = new TimeLabel("~~EPGPARSER");
        log.getDuration("---------------START---------------");
        log.getDuration(playlist.name+" : "+playlist.getSyncId());
        log.getDuration("-----------------------------------");
    }

    /**
     * Only the jtv format gets its own parser; every other resolved format uses Epg.
     */
    public static EpgLoader create(PlaylistConfig playlist, boolean onlyUsedJtvTags, String sourceId){
        EpgFormat epgFormat = playlist.getResolvedFormat();
        EpgLoader epgLoader;
        switch (epgFormat){
            case jtv:
                epgLoader = new JtvDataParser(playlist, onlyUsedJtvTags, sourceId);
                break;
            default:
                epgLoader = new XmltvParser(playlist, onlyUsedJtvTags, sourceId);
                break;
        }
        return epgLoader;
    }
    // ==================== Cache ====================

    public static File tempFile(String url){
        return new File(cacheDir(BaseApplication.getAppContext()), StringUtils.hashName(url, "tmp"));
    }

    public static File cacheDir(Context context) {
        return context.getCacheDir();
    }

    // ==================== Channel Management ====================
    public void buildUsedChannels() {
        if(!usedChannelsBuilt) {
            // Pending channels are flushed first so the matched-name query below sees the channels
            // parsed so far.
            taskQueue.flushAll();// add epg and programs
            if(playlist.isModeUsed()) {
                log.getDuration("buildUsedPlaylistChannels START");
                // Only in used-channel mode is the set replaced from the DB; otherwise it stays as
                // built in the constructor (empty unless filled elsewhere).
                usedChannelIds = daoOf(this).getMatchedNames(playlist.getSyncId());
                log.getDuration("buildUsedPlaylistChannels END: "+usedChannelIds.size());
            }
            usedChannelsBuilt = true;
        }
    }

    /**
     * Hiding only applies when the cached file is reused, filtering is on and the playlist is not
     * a favorite; in every other case all channels pass.
     */
    public final boolean isChannelVisible(String channelId) {
        if (downloadNeeded && filterEnabled && !ignoreUsed) {
            return !hiddenChannelIds.contains(channelId);
        }
        return true;
    }

    public StreamInfo getChannel() {
        if (currentChannel == null) {
            currentChannel = new StreamInfo(playlist.getSyncId());
        }
        return currentChannel;
    }

    // ==================== Program Management ====================
    public final boolean isProgramAllowed(String channelName) {
        if (downloadNeeded && filterEnabled) {
            if (allowAll) return true;
            return usedChannelIds.contains(channelName)
                    && !hiddenChannelIds.contains(channelName);
        }

        return allowAll || usedChannelIds.contains(channelName);
    }

    public EpgProgram getProgram() {
        if (currentProgram == null) {
            currentProgram = new EpgProgram(playlist.getSyncId());
        }
        return currentProgram;
    }

    // ==================== Parsing & Import ====================
    public void refresh(Context context){
        // The download must run before clearPrograms, because it sets downloadNeeded, which
        // decides whether stored programs are kept or wiped.
        File pipeInputStream = downloadEpg(context);
        if (pipeInputStream != null) clearPrograms(); // a failed download keeps the stored guide
        if(pipeInputStream!=null) {
            // The content id is only recorded after a successful load with a positive
            // last-modified value from the HEAD request.
            if(loadFile(pipeInputStream)){
                if(contentLength > 0) {
                    playlist.setContentId(contentLength);
                }
            }
            // The last channel and program are still held as current objects, so they are flushed
            // before the final flushAll writes every remaining batch.
            flushChannel();
            flushProgram();
            taskQueue.flushAll(); // add epg and programs
            playlist.setLastUpdated(BaseApplication.getCurrentTime());
        }
        // The update time is set only when a file was obtained; the refresh event always.
        RefreshManager.register(RefreshEvent.refreshEpgs);
        log.getDuration("Skipped: "+skippedCount+" Saved: "+savedCount);
    }

    public boolean loadFile(File file) {
        throw null;
    }

    public void clearPrograms(){
        if (downloadNeeded && filterEnabled) {
            // Keep stored programs; only remove expired and orphaned ones
            DatabaseManager.getDatabase().getEpgRepository().deleteExpiredPrograms(getDao().getCatchupCutoff());
            getDao().deleteOrphanPrograms();
        } else {
            log.getDuration("Clear all epg programs START");
            DatabaseManager.getDatabase().getEpgRepository().deletePrograms(playlist.getSyncId());
            log.getDuration("Clear all epg programs END ");
        }
        // After clearing older programs, capture each channel's existing range so the parse
        // loop only re-imports programs that are new relative to what's already stored.
        programFilter = new ProgramWindow(playlist.getSyncId());
    }

    // ==================== Download ====================
    /**
     * Returns the EPG source file: a local file for non-URL sources, otherwise the cached
     * download, fetched again unless the HEAD response shows the cached copy is current.
     *
     * @param context Application context
     * @return EPG file, or null if it could not be obtained
     */

    public File downloadEpg(Context context)  {

        try {
            String urlString = playlist.getUrlQuery().url;
            if(StringUtils.isUrl(urlString)) {
                // downloadNeeded ends up true only when a cached file exists, the HEAD request
                // succeeded and isCurrentProfile accepts the last-modified value; in that case the
                // cached file is returned as is.
                downloadNeeded = false;
                File inputStream = tempFile(urlString);
                //check if update needed: compare the HEAD response with the cached tempFile
                log.getDuration("Start HEAD request");
                HeadInfo headInfo = HeadRequestUtil.getHeadInfo(playlist.getUrlQuery());
                log.getDuration("Stop HEAD request");
                if(headInfo.isSuccessful()) {
                    // contentLength holds the HEAD last-modified time in millis, not a byte count;
                    // it stays 0 when the HEAD request fails.
                    contentLength = headInfo.getLastModifiedMillis();
                }
                if (inputStream.exists()) {
                    if(headInfo.isSuccessful()) {
                        downloadNeeded = playlist.isCurrentProfile(contentLength);
                    }
                }
                if (!downloadNeeded) {
                    // Any stale cached copy is removed before downloading into the same hashed
                    // file name.
                    inputStream.delete();
                    log.getDuration("Start download epg");
                    inputStream = HttpUtil.downloadFile(playlist.getUrlQuery(), inputStream);
                    log.getDuration("Stop download epg");
                }
                return inputStream;
            }else{
                // Non-URL sources are read in place and never cached or checked with HEAD.
                return new File(urlString);
            }
        } catch (Exception e) {
            // Any failure, including a HEAD or download error, yields null, and refresh then skips
            // parsing.
            e.printStackTrace();
            return null;
        }
    }

    public void flushChannel() {
        // Channels missing a title or URL are dropped silently; currentChannel is reset either way
        // so the next one starts fresh.
        if (currentChannel != null && currentChannel.hasTitleAndUrl()){
            if (isChannelVisible(currentChannel.title)) {
                taskQueue.add("E", currentChannel);
            }
        }
        currentChannel = null;
    }

    public void markForceRefresh() {
        forceRefresh = true;
    }

    public void flushProgram() {
        // Programs are keyed by their description as the channel name for both the used-channel
        // check and the stored window.
        if (currentProgram != null
                && currentProgram.isValid()
                && isProgramAllowed(currentProgram.description)
                && programFilter.accepts(currentProgram)){
            taskQueue.add("P", currentProgram);
            savedCount++;
        }else{// keep existing db programs
            skippedCount++;
        }
        currentProgram = null;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }
    public static EpgRepository daoOf(EpgLoader parser){
        return parser.getDao();
    }
    public final EpgRepository getDao(){
        return DatabaseManager.getDatabase().getEpgRepository();
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Snapshot of what is already stored for a playlist's programs: per channel id, the
     * [earliest start, latest end], computed from the DB after clearPrograms(). Used to skip
     * re-importing programs that already exist when the EPG is refreshed.
     */
    public class ProgramWindow {
        public HashMap<String, Pair> windows;
        // Programs ending before this cutoff are skipped
        public long minStart;
        public ProgramWindow(long playlistId) {
            EpgRepository dao = DatabaseManager.getDatabase().getEpgRepository();
            this.windows = dao.getChannelTimeRanges(playlistId);
            this.minStart = dao.getCatchupCutoff();
        }
        public boolean accepts(EpgProgram program) {
            //skip too old, keep future (decide by program END, so in-progress shows are kept)
            if (program.end < minStart) return false;
            // With a stored range of start 1000 and end 5000, programs starting at 500 or 6000 are
            // imported, while ones starting at 1000, 3000 or 5000 are skipped as already present.
            Pair pair = windows.get(program.description);
            if (pair == null) return true; // channel has no stored programs -> import
            long filterStart = (long) pair.first, filterEnd = (long) pair.second;
            //import only if it starts BEFORE the stored range (fill history) or AFTER it ends (future)
            return program.start < filterStart || program.start > filterEnd;
        }
    }

    public File getSourceFile(Context context) {
        String urlString = playlist.getUrlQuery().url;
        return new File(cacheDir(context), StringUtils.hashName(urlString, "source"));
    }

    public boolean matchesChannel(String title, String name1, String name2, String channelId) {
        // An empty title matches anything; otherwise a channel id is required.
        if (TextUtils.isEmpty(title)) return true;
        if (TextUtils.isEmpty(channelId)) return false;

        // With name2 empty, ("x","a",null,"b") matches and ("x","b",null,"B") does not; with name2
        // set, ("x","a","b","B") matches and ("x","b","b","b") does not.
        if (TextUtils.isEmpty(name2)) {
            // name1 must be set and differ from channelId
            return !TextUtils.isEmpty(name1) && !name1.equalsIgnoreCase(channelId);
        } else {
            // name2 must match channelId, but differ from name1
            return name2.equalsIgnoreCase(channelId) && !name2.equalsIgnoreCase(name1);
        }
    }
}
