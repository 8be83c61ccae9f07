/*
 * Data access for the epg_programs table, with joins to epg_channels, built on Room's runtime
 * classes. The constructor builds reusable insert, delete, update and time-shift statements, and
 * each one binds EpgProgram fields to fixed column positions. Each query method binds its
 * parameters into a pooled RoomSQLiteQuery, runs it through DBUtil and copies every cursor row
 * into EpgProgram, SearchResult or StreamInfo objects. Reads pair columns with the same fields the
 * binders write, and sid_epg goes to the constructor. Each query closes its cursor and releases
 * its statement in a finally block, even when mapping throws.
 */
package app.epg.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.epg2.ChannelTags;

import app.channel.StreamInfo;
import app.channel.EpgProgram;
import app.channel.SearchResult;

public final class EpgProgramDao implements ProgramDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against;
   * insertPrograms also uses it to open and close its transaction.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EpgProgram> __insertionAdapterOfEpgProgram;

  public final EntityDeletionOrUpdateAdapter<EpgProgram> __deletionAdapterOfEpgProgram;

  public final EntityDeletionOrUpdateAdapter<EpgProgram> __updateAdapterOfEpgProgram;

  public final SharedSQLiteStatement __preparedStmtOfShiftTime;

  /**
   * All statements are built once here and shared by every later call on this instance.
   */
  public EpgProgramDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgProgram = new EntityInsertionAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a uniqueness constraint
        // deletes and replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `epg_programs` (`id`,`sid_epg`,`id_channel`,`time_start`,`time_end`,`title`,`description`,`category_tags`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        // Positions follow the column list above. channelId goes to sid_epg, description to
        // id_channel and subtitle to the description column. The read methods use the same
        // pairing, so changing one side needs the other changed too.
        if (value.programId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.programId);
        }
        if (value.channelId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.channelId);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.start == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.start);
        }
        if (value.end == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.end);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subtitle);
        }
        // A null tags wrapper and a wrapper holding null both store NULL in category_tags, so a
        // read gives back null tags in either case.
        if (value.tags != null) {
          if (value.tags.tags == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.tags.tags);
          }
        } else {
          stmt.bindNull(8);
        }
      }
    };
    // Deletes by id only and ignores the other fields of the entity. A null programId binds NULL,
    // and because id = NULL is never true, nothing is deleted.
    this.__deletionAdapterOfEpgProgram = new EntityDeletionOrUpdateAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `epg_programs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        if (value.programId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.programId);
        }
      }
    };
    this.__updateAdapterOfEpgProgram = new EntityDeletionOrUpdateAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all eight columns of the row whose id equals the entity's programId. OR ABORT
        // makes a constraint conflict fail this statement and undo its change.
        return "UPDATE OR ABORT `epg_programs` SET `id` = ?,`sid_epg` = ?,`id_channel` = ?,`time_start` = ?,`time_end` = ?,`title` = ?,`description` = ?,`category_tags` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        if (value.programId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.programId);
        }
        if (value.channelId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.channelId);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.start == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.start);
        }
        if (value.end == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.end);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subtitle);
        }
        if (value.tags != null) {
          if (value.tags.tags == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.tags.tags);
          }
        } else {
          stmt.bindNull(8);
        }
        // Parameter 9 feeds the WHERE clause. With a null programId, id = NULL matches no row and
        // the update changes nothing.
        if (value.programId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.programId);
        }
      }
    };
    // Moves every program back by one week (604800000 ms).
    this.__preparedStmtOfShiftTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL arithmetic on NULL gives NULL, so rows with a NULL time_start or time_end keep NULL
        // there. For example, a program from 700000000 to 710000000 becomes 95200000 to 105200000.
        final String _query = "UPDATE epg_programs SET time_start=time_start-604800000,  time_end=time_end-604800000";
        return _query;
      }
    };
  }

  @Override
  public void insertPrograms(final List<EpgProgram> epgEntries) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every insert made by this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgProgram.insert(epgEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a long or a String and the tags are unwrapped by hand, so
    // no type converters are required.
    return java.util.Collections.emptyList();
  }

  @Override
  public List<EpgProgram> getPrograms(final long profileId, final String channelId,
      final long dateFrom, final int limit) {
    // time_end > ? keeps programs that are still running at dateFrom. With dateFrom 1000, a
    // program from 900 to 1100 is returned, but one ending exactly at 1000 is not. Rows come
    // sorted by start and are cut to limit, so a limit of 0 gives an empty list.
    final String _sql = "SELECT * FROM epg_programs WHERE sid_epg=? AND id_channel=? AND time_end>? ORDER BY time_start LIMIT ? ";
    // The 4 is the number of bind arguments. The object comes from Room's pool and must be
    // released when the query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    // A null channelId binds NULL, and id_channel = NULL matches no row, so the result is empty.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once per query. A missing column throws before any row is
      // read.
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      // getCount sizes the list to the row count so it never has to grow.
      final List<EpgProgram> _result = new ArrayList<EpgProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgProgram _item;
        final Long _tmpChannelId;
        // sid_epg is passed to the constructor rather than assigned to a field.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        }
        final ChannelTags _tmpChannelTags;
        // A ChannelTags object is created only when category_tags is non-null, so an empty column
        // yields null tags rather than a wrapper holding null.
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpChannelTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpChannelTags.tags = null;
          } else {
            _tmpChannelTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpChannelTags = null;
        }
        _item = new EpgProgram(_tmpChannelId);
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _item.programId = null;
        } else {
          _item.programId = _cursor.getLong(_cursorIndexOfProgramId);
        }
        // id_channel is read into description, which is where the insert binder writes it from.
        if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfChannelId_1);
        }
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _item.start = null;
        } else {
          _item.start = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _item.end = null;
        } else {
          _item.end = _cursor.getLong(_cursorIndexOfDateTo);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // The description column is read into subtitle.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.tags = _tmpChannelTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before release. After release the pooled statement must not be used,
      // because Room may hand it to another query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchResult> getProgramsByTitle(final String query1, final String query2,
      final int limit, final long dateFrom) {
    // An implicit inner join on both sid_epg and id_channel, so programs with no matching channel
    // row are left out, and no profile filter applies. query1 is tested against title and
    // description as stored, and query2 against their lower() forms; a match in any of the four is
    // enough. The surrounding '%' makes this a substring search, and % or _ inside a query still
    // act as wildcards.
    final String _sql = "SELECT ep.*, ec.name epg_channelname, ec.icon epg_channelicon FROM epg_programs ep, epg_channels ec WHERE ep.sid_epg=ec.sid_epg AND ep.id_channel=ec.id_channel AND (ep.title like '%' || ? || '%' OR ep.description like '%' || ? || '%' OR lower(ep.title) like '%' || ? || '%' OR lower(ep.description) like '%' || ? || '%') AND ep.time_end>? ORDER BY ep.time_start LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Each query string is bound twice, once for each column it tests. A null query makes '%' ||
    // NULL || '%' NULL, so its two LIKE tests never match, while the other string can still find
    // rows.
    if (query1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query1);
    }
    _argIndex = 2;
    if (query1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query1);
    }
    _argIndex = 3;
    if (query2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query2);
    }
    _argIndex = 4;
    if (query2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query2);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      // The channel name and icon are read through their aliases, which keep them apart from the
      // program columns that ep.* brings in.
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channelname");
      final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channelicon");
      final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchResult _item;
        final Long _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        }
        final ChannelTags _tmpChannelTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpChannelTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpChannelTags.tags = null;
          } else {
            _tmpChannelTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpChannelTags = null;
        }
        // As with EpgProgram, sid_epg goes to the constructor.
        _item = new SearchResult(_tmpChannelId);
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _item.programId = null;
        } else {
          _item.programId = _cursor.getLong(_cursorIndexOfProgramId);
        }
        if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfChannelId_1);
        }
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _item.start = null;
        } else {
          _item.start = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _item.end = null;
        } else {
          _item.end = _cursor.getLong(_cursorIndexOfDateTo);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfDescription);
        }
        // The channel name is stored in query and the channel icon in category.
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _item.query = null;
        } else {
          _item.query = _cursor.getString(_cursorIndexOfChannelName);
        }
        if (_cursor.isNull(_cursorIndexOfChannelIcon)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfChannelIcon);
        }
        _item.tags = _tmpChannelTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpgProgram> findPrograms(final long profileId, final String channelId) {
    // Returns every program of one channel in start order, with no time filter and no limit, so
    // the list grows with the stored guide for that channel. A null channelId matches no row.
    final String _sql = "SELECT * FROM epg_programs WHERE sid_epg=? AND id_channel=? ORDER BY time_start";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      final List<EpgProgram> _result = new ArrayList<EpgProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgProgram _item;
        final Long _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        }
        final ChannelTags _tmpChannelTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpChannelTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpChannelTags.tags = null;
          } else {
            _tmpChannelTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpChannelTags = null;
        }
        // Fields are filled with the same column pairing as getPrograms, so both methods give the
        // same objects for the same rows.
        _item = new EpgProgram(_tmpChannelId);
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _item.programId = null;
        } else {
          _item.programId = _cursor.getLong(_cursorIndexOfProgramId);
        }
        if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfChannelId_1);
        }
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _item.start = null;
        } else {
          _item.start = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _item.end = null;
        } else {
          _item.end = _cursor.getLong(_cursorIndexOfDateTo);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.tags = _tmpChannelTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchResult> getPlaylistPrograms(final long profileId, final String query,
      final int limit, final long dateFrom) {
    // Unlike getProgramsByTitle, the channel side is limited to ec.sid_epg = profileId, and only
    // the lower() forms of title and description are tested, so one query string fills both tests.
    // With limit 20 and dateFrom set to now, this yields at most 20 matching programs that have
    // not yet ended, earliest start first.
    final String _sql = "SELECT ep.*, ec.name epg_channelname, ec.icon epg_channelicon FROM epg_programs ep, epg_channels ec WHERE ec.sid_epg = ? AND ep.sid_epg=ec.sid_epg AND ep.id_channel=ec.id_channel AND (lower(ep.title) like '%' || ? || '%' OR lower(ep.description) like '%' || ? || '%')  AND ep.time_end>? ORDER BY ep.time_start LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    // A null query makes both LIKE tests NULL, so no row matches and the list is empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The join can repeat a program once for each matching channel row, and every copy counts
    // toward the limit.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channelname");
      final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channelicon");
      final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchResult _item;
        final Long _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        }
        final ChannelTags _tmpChannelTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpChannelTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpChannelTags.tags = null;
          } else {
            _tmpChannelTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpChannelTags = null;
        }
        _item = new SearchResult(_tmpChannelId);
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _item.programId = null;
        } else {
          _item.programId = _cursor.getLong(_cursorIndexOfProgramId);
        }
        if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfChannelId_1);
        }
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _item.start = null;
        } else {
          _item.start = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _item.end = null;
        } else {
          _item.end = _cursor.getLong(_cursorIndexOfDateTo);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfDescription);
        }
        // Same mapping as getProgramsByTitle: the channel name goes into query and the icon into
        // category.
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _item.query = null;
        } else {
          _item.query = _cursor.getString(_cursorIndexOfChannelName);
        }
        if (_cursor.isNull(_cursorIndexOfChannelIcon)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfChannelIcon);
        }
        _item.tags = _tmpChannelTags;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StreamInfo getProgram(final long programId) {
    // The result is the channel row of the program, not the program itself. The program is found
    // by id and joined to epg_channels on sid_epg and id_channel, and only ec columns are
    // selected.
    final String _sql = "SELECT ec.* FROM epg_programs ep, epg_channels ec WHERE ep.id = ? AND ep.sid_epg = ec.sid_epg AND ep.id_channel = ec.id_channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, programId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These indices refer to epg_channels columns; here id is the channel row's own id, and
      // alias_tags holds the channel's tags.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_epg");
      final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_tags");
      final StreamInfo _result;
      // Only the first row is read. If the program id is unknown, or its channel row is missing,
      // the result is null.
      if(_cursor.moveToFirst()) {
        final Long _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        }
        final ChannelTags _tmpChannelTags;
        if (!(_cursor.isNull(_cursorIndexOfTags))) {
          _tmpChannelTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpChannelTags.tags = null;
          } else {
            _tmpChannelTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpChannelTags = null;
        }
        // sid_epg goes to the constructor, the channel id to streamId, id_channel to title, name
        // to url and icon to path.
        _result = new StreamInfo(_tmpProfileId);
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _result.streamId = null;
        } else {
          _result.streamId = _cursor.getLong(_cursorIndexOfChannelId);
        }
        if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfChannelId_1);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfLogo);
        }
        // alias_tags is wrapped the same way as category_tags: a NULL column leaves links null.
        _result.links = _tmpChannelTags;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
