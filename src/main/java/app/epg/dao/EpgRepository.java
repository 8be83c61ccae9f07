/*
 * Maintains the EPG program and channel tables. It deletes programs that ended before the catch-up
 * window or whose channel is gone, reports per-source time ranges, runs the upcoming-programs
 * query, and matches playlist channel entries to EPG channel ids through aliases. Subclasses
 * supply the channel, alias and sync-time lookups and the raw query() hook from QueryBase, which
 * the concrete methods here build their SQL on. Deletions write through the shared database helper
 * instead of query(). Cursors opened here are closed before the method returns, except the one
 * from queryUpcomingPrograms, which the caller owns.
 */
package app.epg.dao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.device.AppPreferences;

import app.database.DatabaseManager;

import app.epg.EpgCrossData;
import app.epg.EpgWorkScheduler;
import app.epg.EpgRecord;

import app.epg2.TextValue;
import app.epg2.Playlist;

import app.util3.TimeLabel;

public abstract class EpgRepository extends QueryBase {
  /**
   * Repeats the delete with the same WHERE clause until a pass removes nothing, so a clause with a
   * LIMIT subquery clears its rows in bounded chunks.
   */
  public static void deleteProgramsInBatches(String where) {
    SupportSQLiteDatabase db = DatabaseManager.getDatabase().getOpenHelper().getWritableDatabase();
    TimeLabel timeLabel = new TimeLabel("DELITEREP");
    // Starts at 1 so the loop body runs at least once. The loop ends after the first pass that
    // deletes zero rows.
    int lastCount = 1;
    int count = 0;
    while (lastCount > 0) {
      // Each pass commits in its own transaction, so rows removed by earlier passes stay deleted
      // if a later pass throws. The throwing pass is rolled back, because endTransaction runs
      // without setTransactionSuccessful.
      db.beginTransactionNonExclusive();
      try {
        lastCount = db.delete("epg_programs", where, null);
        timeLabel.getDuration("Iteration " + count + " / " + lastCount);
        count++;
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
    timeLabel.getDuration("End iterated delete");
  }

  public void cleanOldPrograms() {
    // Expired programs are removed first, then programs left without a matching epg_channels row.
    deleteExpiredPrograms(getCatchupCutoff());
    deleteOrphanPrograms();
  }

  public abstract List<Long> getSids();

  public abstract List<EpgRecord> getChannels();

  public abstract void deleteChannels(long sid);

  public void deletePrograms(long sid) {
    // The subquery caps each pass at 500 ids. A source with 1200 programs is cleared in passes of
    // 500, 500 and 200, then a final pass that deletes 0.
    deleteProgramsInBatches("id in (SELECT id FROM epg_programs WHERE sid_epg=" + String.valueOf(sid) + " limit " + 500 + ")");
  }

  public void deleteEpgForSid(long sid) {
    deleteChannels(sid);
    deletePrograms(sid);
  }

  public void deleteExpiredPrograms(long cutoff) {
    // Removes programs whose time_end is before cutoff, at most 500 per pass.
    deleteProgramsInBatches("id in (SELECT id FROM epg_programs WHERE time_end < " + String.valueOf(cutoff) + " limit " + 500 + ")");
  }

  public void deleteOrphanPrograms() {
    // Matches on the sid_epg and id_channel pair joined with '-'. There is no LIMIT, so the first
    // pass removes every orphan and the second pass returns 0.
    deleteProgramsInBatches("sid_epg||'-'||id_channel not in (SELECT sid_epg||'-'||id_channel FROM epg_channels)");
  }

  public long getCatchupCutoff() {
    long now = BaseApplication.getCurrentTime();
    // Takes the largest catchup_days over playlists and playlist channels whose catch-up mode is
    // not 'no'. UNION merges the two single-row aggregates, and the outer max picks one value.
    Cursor cursor = query(new SimpleSQLiteQuery("SELECT max(f) FROM " +
        "(SELECT max(catchup_days) f FROM playlists WHERE mode_catchup<>'no' UNION " +
        "SELECT max(catchup_days) FROM playlist_channels WHERE mode_catchup<>'no')"));
    long cutoff;
    if (cursor.moveToFirst()) {
      // The preference for past days is a floor. A stored maximum smaller than it cannot shorten
      // the window.
      long days = Math.max(cursor.getLong(0), AppPreferences.getCatchupPastDayCount());
      // Days are converted to milliseconds. For example, 7 days gives 7 × 86,400,000 = 604,800,000
      // ms before now.
      cutoff = now - (days * 24L * 3600L * 1000L);
    } else {
      // With an empty cursor the cutoff is the current time, so every program that has already
      // ended counts as expired.
      cutoff = now;
    }
    cursor.close();
    return cutoff;
  }

  /**
   * Maps each channel id of one EPG source to a pair holding its earliest and latest program start
   * time.
   */
  public HashMap<String, Pair> getChannelTimeRanges(Long sid) {
    HashMap<String, Pair> ranges = new HashMap<>();
    Cursor cursor = query(new SimpleSQLiteQuery("SELECT id_channel, min(time_start), max(time_start) FROM epg_programs WHERE sid_epg={sid} GROUP BY id_channel".replace("{sid}", sid.toString())));
    // On an empty result, isAfterLast is already true after moveToFirst, so an empty map is
    // returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      ranges.put(cursor.getString(0), Pair.create(cursor.getLong(1), cursor.getLong(2)));
      cursor.moveToNext();
    }
    cursor.close();;
    return(ranges);
  }

  public EpgCrossData buildSnapshot(Playlist playlist) {
    // The snapshot is created with -1 and then rebuilt from the given playlist.
    EpgCrossData snapshot = new EpgCrossData(-1L);
    TimeLabel timeLabel = new TimeLabel("~~SNAPSHOT");
    timeLabel.getDuration("@@@ Cross start");
    snapshot.rebuild(playlist);
    timeLabel.getDuration("@@@ Cross end");
    return(snapshot);
  }

  public Cursor queryUpcomingPrograms(TextValue channelids, Integer limit, Long timestamp) {
    // For each requested channel, the correlated subquery keeps at most limit programs from the
    // same source and channel that end after timestamp, earliest start first. With limit 2, that
    // is the program still running at timestamp plus the next one. channelids.getValue() is pasted
    // into IN (...) as-is, so it must already be SQL list text. Rows are ordered by channel id and
    // then start time.
    Cursor cursor = query(new SimpleSQLiteQuery(String.format("SELECT ec.id AS uid_channel, ep.id, ep.sid_epg, ep.id_channel, ep.time_start, ep.time_end, ep.title, ep.category_tags\n"+
        "FROM epg_channels ec, epg_programs ep\n"+
        "WHERE\n"+
        "ec.id in (%1$s) AND\n"+
        "ep.id in\n"+
        "(\n"+
        "SELECT internal.id\n"+
        "FROM epg_programs internal\n"+
        "WHERE ec.sid_epg=internal.sid_epg AND ec.id_channel=internal.id_channel AND internal.time_end>%2$s\n"+
        "ORDER BY internal.time_start\n"+
        "LIMIT %3$s\n"+
        ")\n"+
        "ORDER BY ec.id_channel, ep.time_start", channelids.getValue(), timestamp.toString(), limit.toString())));
    return(cursor);
  }

  public EpgCrossData buildSnapshotForSid(long sid, long sidReplace) {
    EpgCrossData snapshot = new EpgCrossData(sidReplace);
    TimeLabel timeLabel = new TimeLabel("~~SNAPSHOT");
    timeLabel.getDuration("@@@ Cross start");
    // Rebuilds from the playlist channels listed under sid, with sidReplace as the snapshot's
    // constructor argument.
    snapshot.rebuild(new java.util.ArrayList<app.channel.PlaylistChannel>(DatabaseManager.getDatabase().getBaseDao().getListByParent(sid)));
    timeLabel.getDuration("@@@ Cross end");
    return(snapshot);
  }

  public Pair<Long, Long> getTimeRange(Long sid) {
    // Returns the earliest and latest program start time for one EPG source. Null is returned only
    // when the cursor has no row.
    Cursor cursor = query(new SimpleSQLiteQuery("SELECT min(time_start), max(time_start) FROM epg_programs WHERE sid_epg=" + sid.toString()));
    Pair<Long, Long> pair;
    if (cursor.moveToFirst()) {
      long start = cursor.getLong(0);
      long end = cursor.getLong(1);
      pair = Pair.create(start, end);
    } else {
      pair = null;
    }
    cursor.close();
    return(pair);
  }

  public abstract List<ChannelAlias> getAliases(long sid);

  public abstract Long getLatestSyncTime(long sid);

  public abstract List<ChannelEntry> getChannelEntries();

  public abstract List<String> getChannelIds(Long sid);

  public boolean hasEpgData(Long sid) {
    // True only when getChannelIds returns a non-null, non-empty list.
    List<String> channelIds = getChannelIds(sid);
    return((channelIds != null) && (channelIds.size() > 0));
  }

  public HashSet<String> getMatchedNames(Long sid) {
    HashSet<String> ans = new HashSet<>();
    try {
      // The value compared with entry.sid below comes from getLatestSyncTime. Null becomes 0.
      Long sidLatest = this.getLatestSyncTime(sid);
      if (sidLatest == null) {
        sidLatest = 0L;
      }
      // Lookup from name, id and sanitized alias keys to channel id. A later alias that produces
      // the same key overwrites the earlier one.
      HashMap<String, String> dtAlias = new HashMap<>();
      for (ChannelAlias alias : this.getAliases(sid)) {
        // Add entry for label
        dtAlias.put(alias.name.toLowerCase(), alias.id);
        // Add entry for channel id
        dtAlias.put(alias.id, alias.id);
        // Add entry for each alias
        String[] aliases = alias.aliases.split(",");
        if (aliases != null) {
          for (String strAlias : aliases) {
            dtAlias.put(EpgWorkScheduler.sanitizeKey(strAlias), alias.id);
          }
        }
      }
      String idMatch;
      for (ChannelEntry entry : this.getChannelEntries()) {
        if (!TextUtils.isEmpty(entry.displayName)) {
          // Always add current display name
          ans.add(entry.displayName);
        }
        // Try to match id with label
        idMatch = dtAlias.get(EpgWorkScheduler.sanitizeKey(entry.label.toLowerCase()));
        // Only entries whose sid equals sidLatest fall back to the tvg lookups, and only when the
        // label found no match.
        if (idMatch != null) {
          ans.add(idMatch);
        } else if (entry.sid == sidLatest) {
          // Try to match id with tvg elements
          idMatch = dtAlias.get(entry.tvgId);
          if (idMatch != null) {
            ans.add(idMatch);
          }
          idMatch = dtAlias.get(entry.tvgName);
          if (idMatch != null) {
            ans.add(idMatch);
          }
        }
      }
    } catch (Exception e) {
      // Any failure, such as a null label or alias string, stops matching. The names collected so
      // far are still returned.
      e.printStackTrace();
    }
    return ans;
  }

  public abstract List<EpgRecord> getChannelList();

  public class ChannelEntry {
    public long sid;
    public String label;
    public String tvgId;
    public String tvgName;
    public String displayName;
  }

  public class ChannelAlias {
    public String id;
    public String name;
    /**
     * Comma-separated. getMatchedNames splits it and sanitizes each part into a lookup key.
     */
    public String aliases;
  }
}
