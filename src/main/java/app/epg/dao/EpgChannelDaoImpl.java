/*
 * Implements the channel operations over a Room database, storing each StreamInfo as one row of
 * the epg_channels table. The constructor builds three statement adapters that share one column
 * mapping: streamId to id, id to sid_epg, title to id_channel, url to name, path to icon, and
 * links.tags to alias_tags. Each read method takes a pooled query, looks up column positions by
 * name, and rebuilds objects field by field using that mapping in reverse. Queries that join epgs
 * wrap each channel in a ChannelHolder whose label is the joined source name.
 */
package app.epg.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.epg2.ChannelTags;

import app.channel.StreamInfo;
import app.channel.ChannelHolder;

public final class EpgChannelDaoImpl implements EpgChannelDao {
  /**
   * Database shared by every adapter and query; each read checks it for a suspending transaction
   * before running.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole row; the OR REPLACE clause means a row whose key conflicts is deleted and
   * replaced instead of failing the insert.
   */
  public final EntityInsertionAdapter<StreamInfo> __insertionAdapterOfStreamInfo;

  public final EntityDeletionOrUpdateAdapter<StreamInfo> __deletionAdapterOfStreamInfo;

  public final EntityDeletionOrUpdateAdapter<StreamInfo> __updateAdapterOfStreamInfo;

  /**
   * Builds the adapters once; each produces its SQL from createQuery and fills the parameters for
   * one object at a time in bind.
   */
  public EpgChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamInfo = new EntityInsertionAdapter<StreamInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `epg_channels` (`id`,`sid_epg`,`id_channel`,`name`,`icon`,`alias_tags`) VALUES (?,?,?,?,?,?)";
      }

      // Binds six parameters in column order; each nullable field is checked first because
      // unboxing a null Long for bindLong would throw, so bindNull is used instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, StreamInfo value) {
        if (value.streamId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.streamId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        // A missing links object and a links object with null tags both store NULL in alias_tags,
        // so a later read cannot tell them apart: both come back as links == null.
        if (value.links != null) {
          if (value.links.tags == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.links.tags);
          }
        } else {
          stmt.bindNull(6);
        }
      }
    };
    // Deletes by primary key only, so just streamId is bound and the other fields of the passed
    // object are ignored.
    this.__deletionAdapterOfStreamInfo = new EntityDeletionOrUpdateAdapter<StreamInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `epg_channels` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamInfo value) {
        if (value.streamId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.streamId);
        }
      }
    };
    // Rewrites all six columns of the row whose id equals streamId; OR ABORT stops that statement
    // when it breaks a constraint.
    this.__updateAdapterOfStreamInfo = new EntityDeletionOrUpdateAdapter<StreamInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `epg_channels` SET `id` = ?,`sid_epg` = ?,`id_channel` = ?,`name` = ?,`icon` = ?,`alias_tags` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamInfo value) {
        if (value.streamId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.streamId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        if (value.links != null) {
          if (value.links.tags == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.links.tags);
          }
        } else {
          stmt.bindNull(6);
        }
        // Parameter 7 is the WHERE key and reuses streamId, so this statement cannot move a row to
        // a new id: the id written and the id matched are the same value.
        if (value.streamId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.streamId);
        }
      }
    };
  }

  @Override
  public void insertAll(final List<StreamInfo> channel) {
    // Room's check that fails this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row goes in under one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back; an empty list commits with no change.
      __insertionAdapterOfStreamInfo.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed before the method
      // returns or throws.
      __db.endTransaction();
    }
  }

  @Override
  public StreamInfo getById(long id) {
    // acquire takes a statement from Room's shared pool sized for one argument; release in the
    // finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name, so column order in the table does not matter, but a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      final StreamInfo _result;
      // Only the first row is read; when no row has this id the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfIdEpg)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
        }
        final ChannelTags _tmpTags;
        // A ChannelTags object is created only when alias_tags holds a value, so a NULL column
        // leaves links null instead of an empty wrapper.
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        }  else  {
          _tmpTags = null;
        }
        // The sid_epg value goes through the constructor; the remaining fields are assigned
        // afterwards following the mapping the insert adapter writes.
        _result = new StreamInfo(_tmpId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.streamId = null;
        } else {
          _result.streamId = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfIdChannel)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfIdChannel);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.links = _tmpTags;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even when mapping throws, so the cursor is not left open and the pooled
      // statement is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StreamInfo> getChannelsBySid(long sid_epg) {
    // ORDER BY name sorts on the column that is read into url, not on title.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE sid_epg = ? ORDER BY name", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid_epg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      // Capacity is presized from the row count; when nothing matches the method returns an empty
      // list, not null.
      final List<StreamInfo> _result = new ArrayList<StreamInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreamInfo _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfIdEpg)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
        }
        final ChannelTags _tmpTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        }  else  {
          _tmpTags = null;
        }
        _item = new StreamInfo(_tmpId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.streamId = null;
        } else {
          _item.streamId = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfIdChannel)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfIdChannel);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.links = _tmpTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StreamInfo> getChannelsWithPrograms(long sid_epg) {
    // Keeps only channels of this source whose id_channel also appears among epg_programs rows of
    // the same source; for sid_epg 3 both placeholders receive 3, so programs stored under another
    // source do not count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE sid_epg = ? AND id_channel in (SELECT id_channel FROM epg_programs WHERE sid_epg = ?) ORDER BY name", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid_epg);
    // The subquery has its own placeholder, so the same value is bound a second time at index 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, sid_epg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      // For the same source this list can be shorter than getChannelsBySid's: channels with no
      // program rows are left out.
      final List<StreamInfo> _result = new ArrayList<StreamInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreamInfo _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfIdEpg)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
        }
        final ChannelTags _tmpTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        }  else  {
          _tmpTags = null;
        }
        _item = new StreamInfo(_tmpId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.streamId = null;
        } else {
          _item.streamId = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfIdChannel)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfIdChannel);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.links = _tmpTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelHolder> getChannelsWithEpgBySid(long sid_epg) {
    // The comma join with the WHERE equality acts as an inner join, so channels whose sid_epg has
    // no epgs row are left out. The source name is aliased to epg_name so that the lookup of name
    // below finds only the channel's own column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND ec.sid_epg = ? ORDER BY ec.name", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid_epg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // epg_name becomes the holder label, while name_1 is the channel's name column read into
      // url.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      final List<ChannelHolder> _result = new ArrayList<ChannelHolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelHolder _item;
        final StreamInfo _tmpStream;
        // A StreamInfo is built only when at least one of the six channel columns is non-NULL; if
        // all are NULL the holder's stream is null while its label is still filled.
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIdEpg) && _cursor.isNull(_cursorIndexOfIdChannel) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfTags))) {
          _tmpStream = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfIdEpg)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
          }
          final ChannelTags _tmpTags;
          if (!(_cursor.isNull(_cursorIndexOfTags))) {
            _tmpTags = new ChannelTags();
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags.tags = null;
            } else {
              _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
            }
          }  else  {
            _tmpTags = null;
          }
          _tmpStream = new StreamInfo(_tmpId);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpStream.streamId = null;
          } else {
            _tmpStream.streamId = _cursor.getLong(_cursorIndexOfId);
          }
          if (_cursor.isNull(_cursorIndexOfIdChannel)) {
            _tmpStream.title = null;
          } else {
            _tmpStream.title = _cursor.getString(_cursorIndexOfIdChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpStream.url = null;
          } else {
            _tmpStream.url = _cursor.getString(_cursorIndexOfName_1);
          }
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpStream.path = null;
          } else {
            _tmpStream.path = _cursor.getString(_cursorIndexOfIcon);
          }
          _tmpStream.links = _tmpTags;
        }
        // Each cursor row yields one holder; a NULL epg_name leaves label null.
        _item = new ChannelHolder();
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.label = null;
        } else {
          _item.label = _cursor.getString(_cursorIndexOfName);
        }
        _item.stream = _tmpStream;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelHolder> getAllWithEpg() {
    // Same join as getChannelsWithEpgBySid without the source filter, so it takes no arguments and
    // returns channels of every source that has an epgs row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid ORDER BY ec.name", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      final List<ChannelHolder> _result = new ArrayList<ChannelHolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelHolder _item;
        final StreamInfo _tmpStream;
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIdEpg) && _cursor.isNull(_cursorIndexOfIdChannel) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfTags))) {
          _tmpStream = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfIdEpg)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
          }
          final ChannelTags _tmpTags;
          if (!(_cursor.isNull(_cursorIndexOfTags))) {
            _tmpTags = new ChannelTags();
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags.tags = null;
            } else {
              _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
            }
          }  else  {
            _tmpTags = null;
          }
          _tmpStream = new StreamInfo(_tmpId);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpStream.streamId = null;
          } else {
            _tmpStream.streamId = _cursor.getLong(_cursorIndexOfId);
          }
          if (_cursor.isNull(_cursorIndexOfIdChannel)) {
            _tmpStream.title = null;
          } else {
            _tmpStream.title = _cursor.getString(_cursorIndexOfIdChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpStream.url = null;
          } else {
            _tmpStream.url = _cursor.getString(_cursorIndexOfName_1);
          }
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpStream.path = null;
          } else {
            _tmpStream.path = _cursor.getString(_cursorIndexOfIcon);
          }
          _tmpStream.links = _tmpTags;
        }
        _item = new ChannelHolder();
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.label = null;
        } else {
          _item.label = _cursor.getString(_cursorIndexOfName);
        }
        _item.stream = _tmpStream;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelHolder> searchByAlias(String alias_tag) {
    // LIKE with % on both sides matches alias_tag anywhere inside alias_tags: hd matches
    // news,hd,uk. A % or _ inside the argument also acts as a wildcard, SQLite's LIKE ignores case
    // for ASCII letters by default, and a NULL alias_tags never matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND ec.alias_tags like '%' || ? || '%' ORDER BY ec.name", 1);
    int _argIndex = 1;
    // A null argument makes the concatenated pattern NULL, so LIKE yields NULL for every row and
    // the query returns an empty list.
    if (alias_tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias_tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      final List<ChannelHolder> _result = new ArrayList<ChannelHolder>(_cursor.getCount());
      // Holders are added in cursor order, so the result keeps the ec.name ordering from the
      // query.
      while(_cursor.moveToNext()) {
        final ChannelHolder _item;
        final StreamInfo _tmpStream;
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIdEpg) && _cursor.isNull(_cursorIndexOfIdChannel) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfTags))) {
          _tmpStream = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfIdEpg)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfIdEpg);
          }
          final ChannelTags _tmpTags;
          if (!(_cursor.isNull(_cursorIndexOfTags))) {
            _tmpTags = new ChannelTags();
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags.tags = null;
            } else {
              _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
            }
          }  else  {
            _tmpTags = null;
          }
          _tmpStream = new StreamInfo(_tmpId);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpStream.streamId = null;
          } else {
            _tmpStream.streamId = _cursor.getLong(_cursorIndexOfId);
          }
          if (_cursor.isNull(_cursorIndexOfIdChannel)) {
            _tmpStream.title = null;
          } else {
            _tmpStream.title = _cursor.getString(_cursorIndexOfIdChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpStream.url = null;
          } else {
            _tmpStream.url = _cursor.getString(_cursorIndexOfName_1);
          }
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpStream.path = null;
          } else {
            _tmpStream.path = _cursor.getString(_cursorIndexOfIcon);
          }
          _tmpStream.links = _tmpTags;
        }
        _item = new ChannelHolder();
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.label = null;
        } else {
          _item.label = _cursor.getString(_cursorIndexOfName);
        }
        _item.stream = _tmpStream;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room reads this list to learn which type converters the DAO needs; it is empty because every
   * column maps directly to a Long or String field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
