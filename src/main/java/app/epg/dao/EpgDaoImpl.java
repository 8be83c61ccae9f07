/*
 * Implements EpgRepository's reads and deletes over the epg_channels, epgs, playlists and
 * playlist_channels tables of a Room database. Each query method acquires a pooled
 * RoomSQLiteQuery, binds its arguments, checks that no suspending transaction is open, and copies
 * the cursor rows into plain objects. The cursor is closed and the statement released in a finally
 * block. Deletion reuses one shared compiled statement inside a transaction. Most channel queries
 * keep only EPG sources with enable=1 and sync_time other than -1.
 */
package app.epg.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.epg.EpgRecord;

import androidx.room.util.DBUtil;

public final class EpgDaoImpl extends EpgRepository {
  /**
   * Every method runs on this database; the query methods and deleteChannels refuse to run inside
   * a suspending transaction on it.
   */
  public final RoomDatabase db;

  public final SharedSQLiteStatement deleteStatement;

  public EpgDaoImpl(final RoomDatabase db) {
    this.db = db;
    // One compiled DELETE is reused across calls, so each acquire must be paired with a release,
    // as deleteChannels does.
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epg_channels WHERE sid_epg = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no converter classes are declared for these queries.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> getSids() {
    // Returns the sids of enabled, synced EPG sources that some playlist uses as its internal EPG.
    // The join gives one row per playlist, so a sid shared by two playlists appears twice.
    final String _sql = "SELECT e.sid FROM playlists p, epgs e WHERE p.id_internalepg = e.sid AND e.enable=1 AND e.sync_time<>-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if a suspending transaction is open, because this blocking query must not run inside
    // one.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The list is presized to the row count; empty results give an empty list, not null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpgRecord> getChannels() {
    // Same columns as getChannelList, but the inner join with playlist_channels keeps only EPG
    // channels that a playlist channel maps to by (user_sid_epg, user_id_epgchannel). There is one
    // row per matching playlist channel, so duplicates are possible. Rows with the highest
    // order_use come first.
    final String _sql = "SELECT ec.id, ec.sid_epg sid, ec.id_channel idChannel, ec.alias_tags, ec.icon, e.order_use FROM epg_channels ec, epgs e, playlist_channels pc WHERE ec.sid_epg=e.sid AND e.enable=1 AND e.sync_time<>-1 AND ec.sid_epg=pc.user_sid_epg AND ec.id_channel=pc.user_id_epgchannel ORDER BY e.order_use DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<EpgRecord> _result = new ArrayList<EpgRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgRecord _item;
        _item = new EpgRecord();
        // Column-to-field mapping: ec.id goes to startTime, sid to epgId, id_channel to channelId,
        // alias_tags to epgIds, icon to title and order_use to version. getChannelList uses the
        // same mapping.
        _item.startTime = _cursor.getLong(0);
        _item.epgId = _cursor.getLong(1);
        if (_cursor.isNull(2)) {
          _item.channelId = null;
        } else {
          _item.channelId = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.epgIds = null;
        } else {
          _item.epgIds = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(4);
        }
        _item.version = _cursor.getInt(5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteChannels(final long sid_epg) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // The EPG source sid is bound to the single placeholder.
    _stmt.bindLong(_argIndex, sid_epg);
    // endTransaction commits only after setTransactionSuccessful, so an exception from the delete
    // rolls it back.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends, so the statement is reusable even when the delete
      // fails.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<EpgRepository.ChannelAlias> getAliases(final long sid) {
    // Reads every channel of one EPG source, whatever its enable or sync state.
    final String _sql = "SELECT id_channel, name, alias_tags FROM epg_channels WHERE sid_epg=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<EpgRepository.ChannelAlias> _result = new ArrayList<EpgRepository.ChannelAlias>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgRepository.ChannelAlias _item;
        _item = new EpgRepository.ChannelAlias();
        if (_cursor.isNull(0)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(0);
        }
        if (_cursor.isNull(1)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.aliases = null;
        } else {
          _item.aliases = _cursor.getString(2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLatestSyncTime(final long sid) {
    // Returns the sid of the first playlists row whose id_internalepg equals the argument, or null
    // when none matches. With no ORDER BY, which row is first among several is unspecified.
    final String _sql = "SELECT sid FROM playlists WHERE id_internalepg =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpgRepository.ChannelEntry> getChannelEntries() {
    // Reads every playlist channel from all playlists, with no filter.
    final String _sql = "SELECT sid_playlist, name, tvg_id, tvg_name, user_id_epgchannel FROM playlist_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<EpgRepository.ChannelEntry> _result = new ArrayList<EpgRepository.ChannelEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpgRepository.ChannelEntry _item;
        _item = new EpgRepository.ChannelEntry();
        // sid_playlist is read without a null check.
        _item.sid = _cursor.getLong(0);
        if (_cursor.isNull(1)) {
          _item.label = null;
        } else {
          _item.label = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.displayName = null;
        } else {
          // The user_id_epgchannel column is stored in displayName.
          _item.displayName = _cursor.getString(4);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getChannelIds(final Long sid) {
    // GROUP BY makes each id_channel appear once.
    final String _sql = "SELECT ec.id_channel FROM epg_channels ec WHERE ec.sid_epg=? GROUP BY ec.id_channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sid binds SQL NULL; "sid_epg = NULL" is never true, so the result is an empty list.
    if (sid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor query(final SupportSQLiteQuery query) {
    // Passes the query straight to the database; the caller owns the returned cursor and must
    // close it.
    return db.query(query);
  }

  @Override
  public List<EpgRecord> getChannelList() {
    // Without the playlist_channels join, this returns every channel of enabled, synced sources
    // once, highest order_use first.
    final String _sql = "SELECT ec.id, ec.sid_epg sid, ec.id_channel idChannel, ec.alias_tags, ec.icon, e.order_use FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND e.enable=1 AND e.sync_time<>-1 ORDER BY e.order_use DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<EpgRecord> _result = new ArrayList<EpgRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgRecord _item;
        _item = new EpgRecord();
        _item.startTime = _cursor.getLong(0);
        _item.epgId = _cursor.getLong(1);
        if (_cursor.isNull(2)) {
          _item.channelId = null;
        } else {
          _item.channelId = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.epgIds = null;
        } else {
          _item.epgIds = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(4);
        }
        _item.version = _cursor.getInt(5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
