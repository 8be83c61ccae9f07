/*
 * Implements FolderManager over the `folders` table using Room's adapters and pooled queries.
 * Every method asserts it is not on the main thread, and each write runs inside a transaction on
 * the same RoomDatabase. Deletion is soft: deleteBySid sets sync_time to -1. findBySid and
 * getChildren filter on sync_time>-1 and so skip that row, while getAllFolders still returns it.
 * Each read maps the seven columns back onto a FolderItem, turning a null id_profile or options
 * column into a null profile or options object.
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

import app.epg2.OptionsModel;
import app.epg2.ProfileId;

import app.channel.FolderItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDaoImpl extends FolderManager {
  // Database that every adapter, statement and query in this class runs against. Its transactions
  // wrap each write.
  public final RoomDatabase __db;

  // Writes a whole FolderItem as one row. Used by insert.
  public final EntityInsertionAdapter<FolderItem> __insertionAdapterOfFolderItem;

  // Rewrites every column of the row whose sid matches the item's sync id. Used by update.
  public final EntityDeletionOrUpdateAdapter<FolderItem> __updateAdapterOfFolderItem;

  // Reused compiled statement for the soft delete. It is acquired and released around each
  // deleteBySid call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySid;

  public FolderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderItem = new EntityInsertionAdapter<FolderItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that collides with an existing row on a unique key replaces
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `folders` (`type_record`,`name`,`parent_sid`,`sid`,`sync_time`,`id_profile`,`options`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderItem value) {
        // Parameter order matches the column list: type, name, parent sid, sync id, sync time,
        // profile id and options text.
        if (value.type == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.parentId);
        stmt.bindLong(4, value.getSyncId());
        stmt.bindLong(5, value.syncTime);
        // A missing profile is stored as NULL, and getAllFolders, findBySid and getChildren read
        // NULL back as a null profile.
        if (value.profile != null) {
          stmt.bindLong(6, value.profile.profileId);
        } else {
          stmt.bindNull(6);
        }
        // Options become NULL both when the wrapper is null and when its text is null. A read then
        // yields a null wrapper.
        if (value.options != null) {
          if (value.options.options == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.options.options);
          }
        } else {
          stmt.bindNull(7);
        }
      }
    };
    this.__updateAdapterOfFolderItem = new EntityDeletionOrUpdateAdapter<FolderItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and undo its changes. The WHERE
        // sid uses the eighth parameter.
        return "UPDATE OR ABORT `folders` SET `type_record` = ?,`name` = ?,`parent_sid` = ?,`sid` = ?,`sync_time` = ?,`id_profile` = ?,`options` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderItem value) {
        if (value.type == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.parentId);
        stmt.bindLong(4, value.getSyncId());
        stmt.bindLong(5, value.syncTime);
        if (value.profile != null) {
          stmt.bindLong(6, value.profile.profileId);
        } else {
          stmt.bindNull(6);
        }
        if (value.options != null) {
          if (value.options.options == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.options.options);
          }
        } else {
          stmt.bindNull(7);
        }
        // Binds the same sync id as column 4, so the row is located by its current sid.
        stmt.bindLong(8, value.getSyncId());
      }
    };
    this.__preparedStmtOfDeleteBySid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks the folder instead of removing it. A sync_time of -1 hides it from findBySid and
        // getChildren.
        return "UPDATE folders SET sync_time = -1 WHERE sid = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because profile and options are mapped by hand from plain
    // columns.
    return Collections.emptyList();
  }

  @Override
  public List<FolderItem> getAllFolders() {
    final String _sql = "SELECT * FROM folders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here when called on the main thread, unless the database allows main-thread
    // queries.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_record");
      final int _cursorIndexOfNameDb = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_sid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTimeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfProfileIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
      final int _cursorIndexOfOptionsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      // Sized from the cursor's row count, so the list does not need to grow.
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FolderItem _item;
        final ProfileId _tmpProfile_1;
        ProfileId _tmpProfile;
        // A profile object is created only when id_profile has a value.
        if (!_cursor.isNull(_cursorIndexOfProfileIdDb)) {
          _tmpProfile = new ProfileId();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileIdDb);
          _tmpProfile_1 = _tmpProfile;
        } else {
          _tmpProfile_1 = null;
        }
        final OptionsModel _tmpOptions;
        // An options wrapper is created only for a non-null options column, so an empty wrapper is
        // never produced.
        if (!_cursor.isNull(_cursorIndexOfOptionsDb)) {
          _tmpOptions = new OptionsModel();
          if (_cursor.isNull(_cursorIndexOfOptionsDb)) {
            _tmpOptions.options = null;
          } else {
            _tmpOptions.options = _cursor.getString(_cursorIndexOfOptionsDb);
          }
        } else {
          _tmpOptions = null;
        }
        _item = new FolderItem();
        if (_cursor.isNull(_cursorIndexOfTypeDb)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfTypeDb);
        }
        if (_cursor.isNull(_cursorIndexOfNameDb)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfNameDb);
        }
        _item.parentId = _cursor.getLong(_cursorIndexOfParentIdDb);
        // The sid column is restored through setSyncSid, the same value that getSyncId returns
        // when binding.
        _item.setSyncSid(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTimeDb);
        _item.profile = _tmpProfile_1;
        _item.options = _tmpOptions;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(FolderItem playlist) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFolderItem.insertAndReturnId(playlist);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FolderItem item) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Rows that match no sid are left unchanged without an error, because the affected-row count
      // is ignored.
      __updateAdapterOfFolderItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySid(long sid) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, whether it committed or
      // not.
      __preparedStmtOfDeleteBySid.release(_stmt);
    }
  }

  @Override
  public FolderItem findBySid(long sid) {
    final String _sql = "SELECT * FROM folders WHERE sync_time>-1 AND sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_record");
      final int _cursorIndexOfNameDb = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_sid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTimeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfProfileIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
      final int _cursorIndexOfOptionsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final FolderItem _result;
      if (_cursor.moveToFirst()) {
        final FolderItem _tmpResult;
        final ProfileId _tmpProfile_1;
        ProfileId _tmpProfile;
        if (!_cursor.isNull(_cursorIndexOfProfileIdDb)) {
          _tmpProfile = new ProfileId();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileIdDb);
          _tmpProfile_1 = _tmpProfile;
        } else {
          _tmpProfile_1 = null;
        }
        final OptionsModel _tmpOptions;
        if (!_cursor.isNull(_cursorIndexOfOptionsDb)) {
          _tmpOptions = new OptionsModel();
          if (_cursor.isNull(_cursorIndexOfOptionsDb)) {
            _tmpOptions.options = null;
          } else {
            _tmpOptions.options = _cursor.getString(_cursorIndexOfOptionsDb);
          }
        } else {
          _tmpOptions = null;
        }
        _tmpResult = new FolderItem();
        if (_cursor.isNull(_cursorIndexOfTypeDb)) {
          _tmpResult.type = null;
        } else {
          _tmpResult.type = _cursor.getString(_cursorIndexOfTypeDb);
        }
        if (_cursor.isNull(_cursorIndexOfNameDb)) {
          _tmpResult.name = null;
        } else {
          _tmpResult.name = _cursor.getString(_cursorIndexOfNameDb);
        }
        _tmpResult.parentId = _cursor.getLong(_cursorIndexOfParentIdDb);
        _tmpResult.setSyncSid(_cursor.getLong(_cursorIndexOfSid));
        _tmpResult.syncTime = _cursor.getLong(_cursorIndexOfSyncTimeDb);
        _tmpResult.profile = _tmpProfile_1;
        _tmpResult.options = _tmpOptions;
        _result = _tmpResult;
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
  public List<FolderItem> getChildren(long parentSid) {
    final String _sql = "SELECT * FROM folders WHERE sync_time>-1 AND parent_sid = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentSid);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_record");
      final int _cursorIndexOfNameDb = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_sid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTimeDb = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfProfileIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
      final int _cursorIndexOfOptionsDb = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FolderItem _item;
        final ProfileId _tmpProfile_1;
        ProfileId _tmpProfile;
        if (!_cursor.isNull(_cursorIndexOfProfileIdDb)) {
          _tmpProfile = new ProfileId();
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileIdDb);
          _tmpProfile_1 = _tmpProfile;
        } else {
          _tmpProfile_1 = null;
        }
        final OptionsModel _tmpOptions;
        if (!_cursor.isNull(_cursorIndexOfOptionsDb)) {
          _tmpOptions = new OptionsModel();
          if (_cursor.isNull(_cursorIndexOfOptionsDb)) {
            _tmpOptions.options = null;
          } else {
            _tmpOptions.options = _cursor.getString(_cursorIndexOfOptionsDb);
          }
        } else {
          _tmpOptions = null;
        }
        _item = new FolderItem();
        if (_cursor.isNull(_cursorIndexOfTypeDb)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfTypeDb);
        }
        if (_cursor.isNull(_cursorIndexOfNameDb)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfNameDb);
        }
        _item.parentId = _cursor.getLong(_cursorIndexOfParentIdDb);
        _item.setSyncSid(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTimeDb);
        _item.profile = _tmpProfile_1;
        _item.options = _tmpOptions;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
