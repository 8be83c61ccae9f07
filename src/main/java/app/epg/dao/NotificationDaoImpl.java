/*
 * Stores notification events in the notifications table through Room on Android, mapping each
 * NotificationEvent field to a column both when binding statements and when reading cursors. The
 * constructor builds four reusable statements on the one RoomDatabase: an insert-or-replace, an
 * update keyed by sid, and two updates that set sync_time to -1, one by sid and one by start time.
 * The two delete methods only set that -1 marker. The filtered reads getIds, getCurrent and
 * getAllEntries skip marked rows through sync_time > -1, while getAll returns every row. Each
 * write runs in its own transaction, and each read releases its cursor and pooled query in
 * finally.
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

import app.channel.NotificationEvent;

public final class NotificationDaoImpl extends EpgCacheBase {
    /**
     * Single database handle shared by every adapter and query; all transactions here begin and
     * end on it.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole events; used only by insert.
     */
    public final EntityInsertionAdapter<NotificationEvent> __insertionAdapterOfNotificationEvent;

    public final EntityDeletionOrUpdateAdapter<NotificationEvent> __updateAdapterOfNotificationEvent;

    /**
     * Compiled once and shared; deleteById acquires it and must release it after each use.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkSyncedById;

    /**
     * Shared the same way as the by-sid statement, but used by deleteExpired.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkSyncedByTime;

    public NotificationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: if the new row clashes with an existing row on a unique or primary
        // key, SQLite drops the old row and inserts this one, so insert also acts as an overwrite.
        this.__insertionAdapterOfNotificationEvent = new EntityInsertionAdapter<NotificationEvent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notifications` (`sid_playlistchannel`,`name_channel`,`icon_channel`,`time_start`,`time_end`,`title`,`description`,`type_event`,`sid`,`sync_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 10 follow the column list in createQuery exactly. Nullable fields
            // bind SQL NULL when absent, while channelSid, the sync id and syncTime are bound
            // without a null check.
            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
                stmt.bindLong(1, value.channelSid);
                if (value.channelName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.channelName);
                }
                if (value.channelIcon == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelIcon);
                }
                // The start and end times are null-checked, so a missing time is stored as NULL
                // rather than 0; getCurrent then sorts such rows first.
                if (value.startTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.startTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.endTime);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                if (value.eventType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.eventType);
                }
                stmt.bindLong(9, value.getSyncId());
                stmt.bindLong(10, value.syncTime);
            }
        };
        // UPDATE OR ABORT: a constraint violation aborts the statement with an error instead of
        // replacing rows, and a sid with no matching row changes nothing.
        this.__updateAdapterOfNotificationEvent = new EntityDeletionOrUpdateAdapter<NotificationEvent>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notifications` SET `sid_playlistchannel` = ?,`name_channel` = ?,`icon_channel` = ?,`time_start` = ?,`time_end` = ?,`title` = ?,`description` = ?,`type_event` = ?,`sid` = ?,`sync_time` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
                stmt.bindLong(1, value.channelSid);
                if (value.channelName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.channelName);
                }
                if (value.channelIcon == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelIcon);
                }
                if (value.startTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.startTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.endTime);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                if (value.eventType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.eventType);
                }
                stmt.bindLong(9, value.getSyncId());
                stmt.bindLong(10, value.syncTime);
                // Position 11 is the WHERE sid = ? key; it repeats the getSyncId() value set at
                // position 9, so an update keeps the row under the same sid.
                stmt.bindLong(11, value.getSyncId());
            }
        };
        // Marks one row by sid with sync_time -1 instead of deleting it, after which the filtered
        // reads skip that row.
        this.__preparedStmtOfMarkSyncedById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE notifications SET sync_time = -1 WHERE sid = ?";
                return _query;
            }
        };
        // Marks every row whose time_start is below the bound; a NULL time_start never compares as
        // less, so those rows stay unmarked.
        this.__preparedStmtOfMarkSyncedByTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE notifications SET sync_time = -1 WHERE time_start < ?";
                return _query;
            }
        };
    }

    /**
     * Every column maps directly to a string or integer, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<NotificationEvent> getAll() {
        // Reads every row, including rows already marked with sync_time -1.
        final String _sql = "SELECT * FROM notifications";
        // The query object comes from Room's pool and goes back to it through release() in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's guard against blocking calls made while a suspending transaction is active; each
        // method here runs it before touching the database.
        __db.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal are requested, so the live cursor must be
        // closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfChannelSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlistchannel");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_channel");
            final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_channel");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_event");
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            // Sized from getCount() so the list does not grow inside the loop; an empty table
            // yields an empty list, never null.
            final List<NotificationEvent> _result = new ArrayList<NotificationEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NotificationEvent _item;
                _item = new NotificationEvent();
                _item.channelSid = _cursor.getLong(_cursorIndexOfChannelSid);
                // Each nullable column is tested with isNull first, so a stored NULL reaches the
                // object as null; what Cursor getters return for NULL is left to the cursor
                // implementation.
                if (_cursor.isNull(_cursorIndexOfChannelName)) {
                    _item.channelName = null;
                } else {
                    _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
                }
                if (_cursor.isNull(_cursorIndexOfChannelIcon)) {
                    _item.channelIcon = null;
                } else {
                    _item.channelIcon = _cursor.getString(_cursorIndexOfChannelIcon);
                }
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _item.startTime = null;
                } else {
                    _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _item.endTime = null;
                } else {
                    _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                // The sid column is set through setSyncSid, the value that getSyncId() supplies
                // when binding.
                final long _tmpSyncId;
                _tmpSyncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.setSyncSid(_tmpSyncId);
                // sync_time is read without a null check; it carries the -1 marker that the
                // filtered queries test.
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIds() {
        // Returns only unmarked rows, in the cursor's order, because the query has no ORDER BY.
        final String _sql = "SELECT sid FROM notifications WHERE sync_time > -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A NULL sid becomes a null element rather than being dropped, so callers may
                // receive nulls in the list.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Does not remove the row: it sets sync_time to -1, which getIds, getCurrent and getAllEntries
     * then skip, while getAll still returns the row.
     */
    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement, and release() in finally returns it
        // so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncedById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // setTransactionSuccessful is reached only when the update does not throw, so a failure
        // rolls back at endTransaction.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkSyncedById.release(_stmt);
        }
    }

    /**
     * Runs the insert-or-replace adapter in its own transaction, committed only if the insert does
     * not throw.
     */
    @Override
    public void insert(NotificationEvent notificationEvent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationEvent.insert(notificationEvent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Marks rather than deletes every event that starts before time. The comparison is strict:
     * with time 1000, a row starting at 999 is marked and a row starting at 1000 is not. Marked
     * rows drop out of the filtered reads.
     */
    @Override
    public void deleteExpired(long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncedByTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkSyncedByTime.release(_stmt);
        }
    }

    /**
     * handle() returns the number of rows changed, and that count is dropped here, so an unknown
     * sid leaves the table unchanged without telling the caller.
     */
    @Override
    public void update(NotificationEvent notificationEvent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfNotificationEvent.handle(notificationEvent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public NotificationEvent getCurrent() {
        // Picks the earliest unmarked event by time_start. SQLite sorts NULL before any number in
        // ascending order, so a row with no start time comes first. Because of LIMIT 1, at most
        // one row is mapped.
        final String _sql = "SELECT * FROM notifications WHERE sync_time > -1 ORDER BY time_start LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChannelSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlistchannel");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_channel");
            final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_channel");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_event");
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final NotificationEvent _result;
            // moveToFirst returns false on an empty result, and the method then returns null
            // instead of an empty event.
            if (_cursor.moveToFirst()) {
                _result = new NotificationEvent();
                _result.channelSid = _cursor.getLong(_cursorIndexOfChannelSid);
                if (_cursor.isNull(_cursorIndexOfChannelName)) {
                    _result.channelName = null;
                } else {
                    _result.channelName = _cursor.getString(_cursorIndexOfChannelName);
                }
                if (_cursor.isNull(_cursorIndexOfChannelIcon)) {
                    _result.channelIcon = null;
                } else {
                    _result.channelIcon = _cursor.getString(_cursorIndexOfChannelIcon);
                }
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _result.startTime = null;
                } else {
                    _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _result.endTime = null;
                } else {
                    _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _result.eventType = null;
                } else {
                    _result.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                final long _tmpSyncId;
                _tmpSyncId = _cursor.getLong(_cursorIndexOfSyncId);
                _result.setSyncSid(_tmpSyncId);
                _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same row mapping as getAll, but only for unmarked rows and ordered by time_start,
     * the same order getCurrent uses for its single row.
     */
    @Override
    public List<NotificationEvent> getAllEntries() {
        final String _sql = "SELECT * FROM notifications WHERE sync_time > -1 ORDER BY time_start";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChannelSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlistchannel");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_channel");
            final int _cursorIndexOfChannelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_channel");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_event");
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final List<NotificationEvent> _result = new ArrayList<NotificationEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NotificationEvent _item;
                _item = new NotificationEvent();
                _item.channelSid = _cursor.getLong(_cursorIndexOfChannelSid);
                if (_cursor.isNull(_cursorIndexOfChannelName)) {
                    _item.channelName = null;
                } else {
                    _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
                }
                if (_cursor.isNull(_cursorIndexOfChannelIcon)) {
                    _item.channelIcon = null;
                } else {
                    _item.channelIcon = _cursor.getString(_cursorIndexOfChannelIcon);
                }
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _item.startTime = null;
                } else {
                    _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _item.endTime = null;
                } else {
                    _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _item.eventType = null;
                } else {
                    _item.eventType = _cursor.getString(_cursorIndexOfEventType);
                }
                final long _tmpSyncId;
                _tmpSyncId = _cursor.getLong(_cursorIndexOfSyncId);
                _item.setSyncSid(_tmpSyncId);
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
