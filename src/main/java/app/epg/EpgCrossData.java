/*
 * Matches playlist channels to EPG records, then reads the programs airing now for the matched
 * channels. rebuild fills channelLinks and titles through applyMatch, using the EpgCrossBuilder
 * prepared by the constructor. queryPrograms joins the link values once into channelIdsParam and
 * queries upcoming programs. It then adds each row to an EpgSnapshot2 built over titles, under
 * every channel linked to the row's uid_channel. rebuild should run before the first
 * queryPrograms, because the id parameter is fixed at its first use.
 */
package app.epg;

import android.database.Cursor;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.epg2.TextValue;

import app.channel.ChannelConfig;
import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.util3.TimeLabel;
import app.util3.StringUtils;

public class EpgCrossData {

    /**
     * Built lazily by getChannelIdsParam and not reset by rebuild, so it keeps the link values
     * present when it was first asked for.
     */
    public TextValue channelIdsParam;
    public ChannelLinkMap channelLinks = new ChannelLinkMap();
    public ChannelTitleMap titles = new ChannelTitleMap();
    /**
     * Read from preferences once, when the object is created, and passed as the range argument of
     * the program query.
     */
    public int queryFlags = AppPreferences.getEpgQueryRange();

    public EpgCrossData(long time) {
        // rebuild(List) looks records up in this builder, so it must exist and be prepared for the
        // given time first.
        queryBuilder = new EpgCrossBuilder();
        queryBuilder.rebuild(time);
    }

    /**
     * Static accessor through which the inner ChannelLinkMap reaches the outer instance's links.
     */
    public static ChannelLinkMap getChannelLinks(EpgCrossData thiz) {
        return thiz.channelLinks;
    }

    public void rebuild(List<PlaylistChannel> configs) {
        channelLinks.clear();
        titles.clear();

        // Maps each stored config's sync id to its internalEpgId; if two configs share a sync id,
        // the last one's value is kept.
        Map<Long, Long> channelConfigs = new HashMap<>();
        List<ChannelConfig> allConfigs = DatabaseManager.getDatabase().playlistDao().getAll();

        if(allConfigs != null) {
            for (ChannelConfig config : allConfigs) {
                channelConfigs.put(config.getSyncId(), config.internalEpgId);
            }
        }

        EpgRecord record;

        if(configs != null) {
            for (PlaylistChannel playlist : configs) {

                // Lookup order is the explicit EPG link key first, which ends the search on a hit,
                // then the lowercased display name, then the channel's tvg id and finally its tvg
                // name when its playlist has a stored config.
                if (playlist.hasEpgLink()) {
                    record = queryBuilder.findByKey(EpgRecord.buildKey(playlist.epgSid, playlist.epgChannelId));

                    if (record != null) {
                        applyMatch(playlist, record);
                        continue;
                    }
                }

                // A name hit does not skip the steps below, so a later hit replaces this channel's
                // link through HashMap.put.
                record = queryBuilder.findByEpgId(playlist.getDisplayName().toLowerCase());

                if (record != null) {
                    applyMatch(playlist, record);
                }



                // Looked up by playlistId; a playlist with no stored config gets null and skips
                // the last two lookups.
                Long playlistSyncId = channelConfigs.get(playlist.playlistId);

                if (playlistSyncId != null) {
                    record = queryBuilder.findRecord(playlistSyncId, playlist.tvgId);

                    if (record != null) {
                        applyMatch(playlist, record);
                        continue;
                    }

                    record = queryBuilder.findByEpgId(playlist.tvgName);

                    if (record != null) {
                        applyMatch(playlist, record);
                    }
                }
            }
        }

        queryBuilder.clear();
    }

    public ChannelLinkMap getChannelLinks() {
        return channelLinks;
    }

    public ChannelTitleMap getTitles() {
        return titles;
    }

    /**
     * Returns null when the query gives no cursor; otherwise returns a snapshot holding only
     * channels whose first row is airing now. label only records timings.
     */
    public EpgSnapshot2 queryPrograms(TimeLabel label) {
        label.getDuration("start query");

        long now = BaseApplication.getCurrentTime();
        Cursor cursor = DatabaseManager.getDatabase().epgDao().queryUpcomingPrograms(getChannelIdsParam(), queryFlags, now);
        label.getDuration("end query");

        EpgSnapshot2 snapshot = null;
        label.getDuration("start hash");

        if(cursor != null) {
            snapshot = new EpgSnapshot2(titles);
            int uidChannelIndex = cursor.getColumnIndex("uid_channel");
            int idIndex = cursor.getColumnIndex("id");
            int sourceIdIndex = cursor.getColumnIndex("sid_epg");
            int idChannelIndex = cursor.getColumnIndex("id_channel");
            int startTimeIndex = cursor.getColumnIndex("time_start");
            int endTimeIndex = cursor.getColumnIndex("time_end");
            int titleIndex = cursor.getColumnIndex("title");
            int tagsIndex = cursor.getColumnIndex("category_tags");

            // lastId starts at 0, so if the first row's uid is 0 no time check runs and that
            // channel's rows count as out of period.
            Long lastId = 0L, uidChannel;
            boolean inTimePeriod = false;
            long startTime, endTime;
            List<Long> channelIds;

            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                uidChannel = cursor.getLong(uidChannelIndex);

                // Scans every link for each row, so cost grows with rows times links; an empty
                // list means the row adds nothing.
                channelIds = channelLinks.findChannelsLinkedTo(uidChannel);

                startTime = cursor.getLong(startTimeIndex);
                endTime = cursor.getLong(endTimeIndex);

                if(uidChannel != null) {

                    // The current-time check is made on the first row of each channel and applies to all its rows
                    if (!uidChannel.equals(lastId)) {
                        // The bounds are strict: with now at 1000, a first row from 900 to 1100
                        // keeps all of that channel's rows, while one starting or ending at 1000
                        // drops them. Rows of one uid must be adjacent, or the check runs again
                        // when the uid reappears.
                        inTimePeriod = ((now > startTime) && (now < endTime));
                        lastId = uidChannel;
                    }

                    if(inTimePeriod) {
                        EpgProgram program = new EpgProgram(cursor.getLong(idIndex));
                        program.channelId = cursor.getLong(sourceIdIndex);
                        // description holds the id_channel string, and channelId holds the sid_epg
                        // value.
                        program.description = cursor.getString(idChannelIndex);
                        program.start = startTime;
                        program.end = endTime;
                        program.title = cursor.getString(titleIndex);
                        program.tags.tags = cursor.getString(tagsIndex);

                        // The same EpgProgram instance is stored under each linked channel, so a
                        // change made to it for one channel shows for all of them.
                        for(Long id : channelIds) {
                            snapshot.putValue(id, program);
                        }
                    } else {
                        label.getDuration(uidChannel + " - skipped (not in time period)");
                    }

                }
                cursor.moveToNext();
            }
        }
        label.getDuration("end hash");
        // A null cursor is skipped here.
        if(cursor != null) {
            cursor.close();
        }

        return snapshot;
    }

    public void putChannelLink(long channelUid, long epgSource) {
        channelLinks.put(channelUid, epgSource);
    }

    public TextValue getChannelIdsParam() {
        if(channelIdsParam == null) {
            channelIdsParam = new TextValue(StringUtils.join(channelLinks.values(), ","));
        }

        return channelIdsParam;
    }

    public void putTitle(long channelUid, String title) {
        titles.put(channelUid, title);
    }

    public void applyMatch(PlaylistChannel playlist, EpgRecord record) {
        // Overwrites any earlier link for this channel. The title is stored only when non-empty,
        // so an empty title leaves an earlier one in place.
        putChannelLink(playlist.channelId, record.startTime);

        if (!TextUtils.isEmpty(record.title)) {
            putTitle(playlist.channelId, record.title);
        }
    }

    public class ChannelLinkMap extends HashMap<Long, Long> {

        /**
         * Reads the outer EpgCrossData's channelLinks rather than this map. Returns a new list,
         * empty when no channel has epgSource as its value; no channel appears twice because map
         * keys are unique.
         */
        public ArrayList<Long> findChannelsLinkedTo(Long epgSource) {
            ArrayList<Long> channels = new ArrayList<>();

            for(Map.Entry<Long, Long> entry : EpgCrossData.getChannelLinks(EpgCrossData.this).entrySet()) {
                if(entry.getValue().equals(epgSource)) {
                    channels.add(entry.getKey());
                }
            }

            return channels;
        }
    }

    public EpgCrossBuilder queryBuilder;
}
