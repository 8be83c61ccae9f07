/*
 * Implements SettingsGlobalDao over the settings_global table, mapping each Setting to the columns
 * key_setting, value_string, value_long, sid and sync_time. Writes go through three statement
 * objects built once in the constructor and reused by every call. Reads acquire a pooled query per
 * call and map the cursor by column name. deleteBySid only flags a row, so that row stays visible
 * to getByKey and getAll until the settings cleanup in SyncCleanupDao runs.
 */
package app.epg.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.Setting;

/**
 * Every write runs between beginTransaction and endTransaction. setTransactionSuccessful is reached only after the statement returns
 * without throwing.
 */
public final class SettingsGlobalDaoImpl extends SettingsGlobalDao {
	public final RoomDatabase database;

	/**
	 * Binds the five columns in table order; with INSERT OR REPLACE a row that collides on a
	 * unique or primary key is replaced instead of raising a conflict.
	 */
	public final EntityInsertionAdapter<Setting> insertAdapter;

	public final EntityDeletionOrUpdateAdapter<Setting> updateAdapter;

	public final SharedSQLiteStatement clearSyncTimeStatement;

	public SettingsGlobalDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new EntityInsertionAdapter<Setting>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `settings_global` (`key_setting`,`value_string`,`value_long`,`sid`,`sync_time`) VALUES (?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Setting object) {
				// Nullable strings must go through bindNull, so a null key or stringValue is
				// stored as SQL NULL; the three long fields are primitives and are always bound.
				if (object.key == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, object.key);
				}
				if (object.stringValue == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, object.stringValue);
				}
				statement.bindLong(3, object.longValue);
				statement.bindLong(4, object.getSyncId());
				statement.bindLong(5, object.syncTime);
			}
		};
		// Matches the row by sid and rewrites every column, sid included; if no row has that sid
		// the statement changes nothing and raises no error, while a constraint violation aborts
		// it with an exception.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<Setting>(database) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `settings_global` SET `key_setting` = ?,`value_string` = ?,`value_long` = ?,`sid` = ?,`sync_time` = ? WHERE `sid` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Setting object) {
				if (object.key == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, object.key);
				}
				if (object.stringValue == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, object.stringValue);
				}
				statement.bindLong(3, object.longValue);
				statement.bindLong(4, object.getSyncId());
				statement.bindLong(5, object.syncTime);
				// Parameter 6 feeds the WHERE clause and reuses getSyncId, so an update cannot
				// move a row to a different sid.
				statement.bindLong(6, object.getSyncId());
			}
		};
		// Rows with sync_time -1 are removed by the next sync cleanup
		this.clearSyncTimeStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "UPDATE settings_global SET sync_time = -1 WHERE sid = ?";
			}
		};
	}

	/**
	 * Returns no converter classes, since every column maps directly to a String or long field.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insert(final Setting setting) {
		// Throws if called from inside a suspending transaction on this database.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// If the insert throws, setTransactionSuccessful is skipped, while endTransaction in finally still runs.
			this.insertAdapter.insert(setting);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteBySid(long key) {
		this.database.assertNotSuspendingTransaction();
		// The statement is acquired and bound before the transaction opens; it goes back to the
		// shared pool in finally, after endTransaction, also when the update throws.
		SupportSQLiteStatement stmt = this.clearSyncTimeStatement.acquire();
		stmt.bindLong(1, key);
		this.database.beginTransaction();
		try {
			// Sets sync_time to -1 on rows whose sid equals key; a key with no matching row
			// updates nothing.
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.clearSyncTimeStatement.release(stmt);
		}
	}

	@Override
	public void update(final Setting setting) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// The count of changed rows from handle is dropped, so callers cannot tell whether any
			// row matched the sid.
			this.updateAdapter.handle(setting);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public Setting getByKey(String key) {
		final String _sql = "SELECT * FROM settings_global WHERE key_setting = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null key binds SQL NULL, and key_setting = NULL is never true in SQL, so
		// getByKey(null) always returns null.
		if (key == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, key);
		}
		this.database.assertNotSuspendingTransaction();
		final RoomDatabase appDatabase = this.database;
		final Cursor cursor = DBUtil.query(appDatabase, _statement, false, null);
		try {
			// Columns are resolved by name, so the mapping does not depend on table column order;
			// a missing column makes getColumnIndexOrThrow throw.
			final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key_setting");
			final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(cursor, "value_string");
			final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(cursor, "value_long");
			final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
			final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
			// Only the first matching row is read; further rows with the same key are ignored, and
			// no matching row yields null.
			if(cursor.moveToFirst()) {
				final Setting _result;
				_result = new Setting();
				if (cursor.isNull(_cursorIndexOfKey)) {
					_result.key = null;
				} else {
					final String parameterValue;
					parameterValue = cursor.getString(_cursorIndexOfKey);
					_result.key = parameterValue;
				}
				if (cursor.isNull(_cursorIndexOfStringValue)) {
					_result.stringValue = null;
				} else {
					final String parameterValue_1;
					parameterValue_1 = cursor.getString(_cursorIndexOfStringValue);
					_result.stringValue = parameterValue_1;
				}
				final long parameterValue_2;
				parameterValue_2 = cursor.getLong(_cursorIndexOfLongValue);
				_result.longValue = parameterValue_2;
				final long parameterValue_3;
				parameterValue_3 = cursor.getLong(_cursorIndexOfSid);
				// sid is set through setSyncSid, the counterpart of the getSyncId value bound on
				// writes.
				_result.setSyncSid(parameterValue_3);
				final long parameterValue_4;
				parameterValue_4 = cursor.getLong(_cursorIndexOfSyncTime);
				_result.syncTime = parameterValue_4;
				return _result;
			} else {
				return null;
			}
		} finally {
			// Runs whether mapping returned or threw, so the cursor is closed and the pooled query
			// released on every path.
			cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<Setting> getAll() {
		// With no ORDER BY, the list order is whatever SQLite returns.
		final String _sql = "SELECT * FROM settings_global";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final RoomDatabase appDatabase = this.database;
		final Cursor cursor = DBUtil.query(appDatabase, _statement, false, null);
		try {
			final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key_setting");
			final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(cursor, "value_string");
			final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(cursor, "value_long");
			final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
			final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
			// Presized from the row count; an empty table gives an empty list, not null.
			final List<Setting> _result = new ArrayList<Setting>(cursor.getCount());
			while (cursor.moveToNext()) {
				final Setting _item;
				_item = new Setting();
				if (cursor.isNull(_cursorIndexOfKey)) {
					_item.key = null;
				} else {
					final String parameterValue;
					parameterValue = cursor.getString(_cursorIndexOfKey);
					_item.key = parameterValue;
				}
				if (cursor.isNull(_cursorIndexOfStringValue)) {
					_item.stringValue = null;
				} else {
					final String parameterValue_1;
					parameterValue_1 = cursor.getString(_cursorIndexOfStringValue);
					_item.stringValue = parameterValue_1;
				}
				final long parameterValue_2;
				parameterValue_2 = cursor.getLong(_cursorIndexOfLongValue);
				_item.longValue = parameterValue_2;
				final long parameterValue_3;
				parameterValue_3 = cursor.getLong(_cursorIndexOfSid);
				_item.setSyncSid(parameterValue_3);
				final long parameterValue_4;
				parameterValue_4 = cursor.getLong(_cursorIndexOfSyncTime);
				_item.syncTime = parameterValue_4;
				_result.add(_item);
			}
			return _result;
		} finally {
			cursor.close();
			_statement.release();
		}
	}
}
