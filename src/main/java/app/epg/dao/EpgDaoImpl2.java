/*
 * Maps rows of the epgs table to PlaylistConfig and PlaylistSummary objects and back, implementing
 * each FolderDao operation on a Room database. Every read rebuilds the same flat-to-nested shape:
 * scalar columns go straight into fields, and the url, sync and tags/profile columns become
 * StreamSource, SyncInfo, ChannelTags and ProfileId objects, or null when their columns are NULL.
 * Writes go through an insert adapter, an update adapter keyed on sid, or six single-purpose
 * shared statements that the constructor builds once and each method acquires and releases. A
 * sync_time of -1 excludes a row from every read except getAllFolders; markFolderDeleted sets that
 * value, while setFolderSyncFlag and setFolderType reset it to 0. Summary queries left-join
 * epg_channels to count channels per row, and every write runs in its own transaction.
 */
package app.epg.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.StreamSource;
import app.epg2.SyncInfo;

/**
 * Holds no mutable state of its own: all data lives in the database. The shared statements are
 * reused across calls, so each method pairs acquire with release in a finally block. Breaking that
 * pairing would leave a statement marked in use and force later calls to compile a fresh one.
 */
public final class EpgDaoImpl2 extends FolderDao {
   /**
    * Every query, transaction and LiveData in this class goes through this handle. Writes open and
    * close transactions on it, so calls made from inside an outer transaction join that
    * transaction.
    */
   public final RoomDatabase __db;
   /**
    * Used only by insert. The SQL and bind order it defines must stay in step with the column list
    * of the epgs table.
    */
   public final EntityInsertionAdapter<PlaylistConfig> __insertionAdapterOfPlaylistConfig;
   /**
    * Used only by update. It matches the row by sid, so an object whose sid is in no row changes
    * nothing.
    */
   public final EntityDeletionOrUpdateAdapter<PlaylistConfig> __updateAdapterOfPlaylistConfig;
   /**
    * Backs markFolderDeleted. It writes the -1 marker that most reads filter on.
    */
   public final SharedSQLiteStatement __preparedStmtOfResetSyncTimeStatement;
   /**
    * Backs deleteFolderById. It is the only statement here that writes to the playlists table
    * instead of epgs.
    */
   public final SharedSQLiteStatement __preparedStmtOfResetInternalEpgStatement;
   /**
    * Backs moveFolder. It rewrites only the server_lastmodifed column of one row.
    */
   public final SharedSQLiteStatement __preparedStmtOfServerLastModifiedStatement;
   /**
    * Backs updateSyncTime. It rewrites only client_lastrefresh of one row.
    */
   public final SharedSQLiteStatement __preparedStmtOfClientLastRefreshStatement;
   /**
    * Backs setFolderSyncFlag. Besides the dashboard flag it also sets sync_time to 0.
    */
   public final SharedSQLiteStatement __preparedStmtOfSetDashboardStatement;
   /**
    * Backs setFolderType. Besides order_use it also sets sync_time to 0.
    */
   public final SharedSQLiteStatement __preparedStmtOfSetOrderUseStatement;

   /**
    * Builds the adapters and shared statements but runs no SQL. Each createQuery only supplies the
    * text, which is compiled when a statement is first needed.
    */
   public EpgDaoImpl2(RoomDatabase database) {
      super();
      this.__db = database;
      this.__insertionAdapterOfPlaylistConfig = new EntityInsertionAdapter<PlaylistConfig>(database) {
         @Override
         public String createQuery() {
            // The 18 placeholders match the column list by position, so bind below must write
            // index 1 as name and index 18 as id_profile. OR REPLACE means a uniqueness conflict
            // replaces the old row instead of failing the insert.
            return "INSERT OR REPLACE INTO `epgs` (`name`,`enable`,`mode_order`,`mode_download`,`mode_format`,`update_hours`,`order_use`,`is_dashboard`,`sid`,`sync_time`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PlaylistConfig value) {
            if(value.name == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.name);
            }

            // Booleans are stored as 1 or 0. The readers treat any non-zero value as true, and
            // getVisibleFolders filters on enable=1.
            stmt.bindLong(2, (long)(value.enabled?1:0));
            if(value.orderMode == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.orderMode);
            }

            if(value.downloadMode == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.downloadMode);
            }

            if(value.formatMode == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.formatMode);
            }

            // The int fields updateHours and useOrder are widened to long. Reads narrow them back
            // with getInt.
            stmt.bindLong(6, (long)value.updateHours);
            stmt.bindLong(7, (long)value.useOrder);
            stmt.bindLong(8, (long)(value.dashboard?1:0));
            // The sid comes from getSyncId here, and reads restore it with setSyncSid. Both must
            // refer to the same value for a row to round-trip.
            stmt.bindLong(9, value.getSyncId());
            // syncTime is stored as is. Inserting a row with -1 makes it invisible to every read
            // except getAllFolders.
            stmt.bindLong(10, value.syncTime);
            // A null urlQuery writes three NULLs. A non-null urlQuery whose url, userAgent and
            // referrer are all null writes the same three NULLs, so readers return a null urlQuery
            // for both cases.
            if(value.urlQuery != null) {
               if(value.urlQuery.url == null) {
                  stmt.bindNull(11);
               } else {
                  stmt.bindString(11, value.urlQuery.url);
               }

               if(value.urlQuery.userAgent == null) {
                  stmt.bindNull(12);
               } else {
                  stmt.bindString(12, value.urlQuery.userAgent);
               }

               if(value.urlQuery.referrer == null) {
                  stmt.bindNull(13);
               } else {
                  stmt.bindString(13, value.urlQuery.referrer);
               }
            } else {
               stmt.bindNull(11);
               stmt.bindNull(12);
               stmt.bindNull(13);
            }

            // When contentParams is present, all three of its long fields are bound, so the three
            // columns are never partly NULL from this path. When it is absent, all three are NULL,
            // which is the case the readers test to return a null SyncInfo.
            if(value.contentParams != null) {
               stmt.bindLong(14, value.contentParams.serverLastModified);
               stmt.bindLong(15, value.contentParams.serverContentLength);
               stmt.bindLong(16, value.contentParams.clientLastRefresh);
            } else {
               stmt.bindNull(14);
               stmt.bindNull(15);
               stmt.bindNull(16);
            }

            // A missing ChannelTags and a ChannelTags whose tags string is null both store NULL.
            // Readers then give back a null ChannelTags either way.
            if(value.tags != null) {
               if(value.tags.tags == null) {
                  stmt.bindNull(17);
               } else {
                  stmt.bindString(17, value.tags.tags);
               }
            } else {
               stmt.bindNull(17);
            }

            // profileId is a primitive long, so NULL at index 18 only ever comes from a null
            // profile object.
            if(value.profile != null) {
               stmt.bindLong(18, value.profile.profileId);
            } else {
               stmt.bindNull(18);
            }

         }
      };
      this.__updateAdapterOfPlaylistConfig = new EntityDeletionOrUpdateAdapter<PlaylistConfig>(database) {
         @Override
         public String createQuery() {
            // Parameters 1 to 18 are the new values and parameter 19 is the key in the WHERE
            // clause. OR ABORT makes a constraint violation throw, which skips
            // setTransactionSuccessful in update and rolls the change back.
            return "UPDATE OR ABORT `epgs` SET `name` = ?,`enable` = ?,`mode_order` = ?,`mode_download` = ?,`mode_format` = ?,`update_hours` = ?,`order_use` = ?,`is_dashboard` = ?,`sid` = ?,`sync_time` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`id_profile` = ? WHERE `sid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PlaylistConfig value) {
            if(value.name == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.name);
            }

            stmt.bindLong(2, (long)(value.enabled?1:0));
            if(value.orderMode == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.orderMode);
            }

            if(value.downloadMode == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.downloadMode);
            }

            if(value.formatMode == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.formatMode);
            }

            stmt.bindLong(6, (long)value.updateHours);
            stmt.bindLong(7, (long)value.useOrder);
            stmt.bindLong(8, (long)(value.dashboard?1:0));
            // The same getSyncId value goes to the SET at 9 and to the WHERE at 19. As a result
            // update can change every column except which sid the row has.
            stmt.bindLong(9, value.getSyncId());
            stmt.bindLong(10, value.syncTime);
            if(value.urlQuery != null) {
               if(value.urlQuery.url == null) {
                  stmt.bindNull(11);
               } else {
                  stmt.bindString(11, value.urlQuery.url);
               }

               if(value.urlQuery.userAgent == null) {
                  stmt.bindNull(12);
               } else {
                  stmt.bindString(12, value.urlQuery.userAgent);
               }

               if(value.urlQuery.referrer == null) {
                  stmt.bindNull(13);
               } else {
                  stmt.bindString(13, value.urlQuery.referrer);
               }
            } else {
               stmt.bindNull(11);
               stmt.bindNull(12);
               stmt.bindNull(13);
            }

            if(value.contentParams != null) {
               stmt.bindLong(14, value.contentParams.serverLastModified);
               stmt.bindLong(15, value.contentParams.serverContentLength);
               stmt.bindLong(16, value.contentParams.clientLastRefresh);
            } else {
               stmt.bindNull(14);
               stmt.bindNull(15);
               stmt.bindNull(16);
            }

            if(value.tags != null) {
               if(value.tags.tags == null) {
                  stmt.bindNull(17);
               } else {
                  stmt.bindString(17, value.tags.tags);
               }
            } else {
               stmt.bindNull(17);
            }

            if(value.profile != null) {
               stmt.bindLong(18, value.profile.profileId);
            } else {
               stmt.bindNull(18);
            }

            // This is the WHERE key. If no row holds this sid, the statement affects zero rows and
            // raises no error.
            stmt.bindLong(19, value.getSyncId());
         }
      };
      this.__preparedStmtOfResetSyncTimeStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Sets the marker that the reads filter with sync_time<>-1. The row and its
            // epg_channels stay in the table.
            String _query = "UPDATE epgs SET sync_time = -1 WHERE sid = ?";
            return _query;
         }
      };
      this.__preparedStmtOfResetInternalEpgStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Matches playlists rows by id_internalepg, not epgs rows. Every playlist pointing at
            // the given id gets -1, and the epgs table itself is left unchanged.
            String _query = "UPDATE playlists SET id_internalepg = -1 WHERE id_internalepg = ?";
            return _query;
         }
      };
      this.__preparedStmtOfServerLastModifiedStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Parameter 1 is the new value and parameter 2 is the sid. The callers bind them in
            // that order.
            String _query = "UPDATE epgs SET server_lastmodifed = ? WHERE sid=?";
            return _query;
         }
      };
      this.__preparedStmtOfClientLastRefreshStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Same parameter layout as the server_lastmodifed statement: value first, sid second.
            String _query = "UPDATE epgs SET client_lastrefresh = ? WHERE sid=?";
            return _query;
         }
      };
      this.__preparedStmtOfSetDashboardStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Setting sync_time to 0 here also clears a -1 marker. Changing the dashboard flag
            // therefore makes a previously marked row visible again.
            String _query = "UPDATE epgs SET sync_time=0, is_dashboard = ? WHERE sid=?";
            return _query;
         }
      };
      this.__preparedStmtOfSetOrderUseStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Like the dashboard statement, this resets sync_time to 0 along with the new
            // order_use value, so it also restores marked rows.
            String _query = "UPDATE epgs SET sync_time=0, order_use = ? WHERE sid=?";
            return _query;
         }
      };
   }

   /**
    * Returns an empty list because every mapped column is read and written as a plain string or
    * number, so no type converter takes part.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<String> getFolderNames() {
      // The second argument to acquire is the number of bind parameters, zero here. The pooled
      // query must be released once the cursor is done with it.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tags FROM epgs WHERE sync_time<>-1", 0);
      // Room throws here if the call comes from inside a suspending transaction. The blocking
      // query below must not run there.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<String> _list;
      try {
         // Sizing the list to the cursor's row count avoids growing it while reading. The list is
         // complete only after the loop has consumed every row.
         ArrayList<String> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _item;
            // Checking isNull first keeps a NULL column as a null element rather than whatever
            // getString would yield.
            if(_cursor.isNull(0)) {
               _item = null;
            } else {
               _item = _cursor.getString(0);
            }

            _result.add(_item);
         }

         _list = _result;
      } finally {
         // The cursor is closed before the statement goes back to the pool. Both steps sit in
         // finally, so they also run when reading throws.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public LiveData<PlaylistConfig> observeFolder(long id) {
      // Acquired and bound once, outside the callable. Each re-run reuses the same bound query,
      // which is why it is released in finalize instead of after each query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sid = ? AND sync_time<>-1", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      // Only epgs is watched. A change to epg_channels or playlists alone does not trigger a new
      // emission. The false argument means each run happens outside a transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"epgs"}, false, new Callable<PlaylistConfig>() {
         @Override
         public PlaylistConfig call() throws Exception {
            // Runs on Room's query executor every time the LiveData refreshes. That is why this
            // method skips the assertNotSuspendingTransaction call that the blocking reads make.
            Cursor _cursor = DBUtil.query(EpgDaoImpl2.this.__db, _statement, false, null);

            PlaylistConfig _entity;
            try {
               // Column indexes are resolved by name, so they survive reordering of the table's
               // columns. A renamed or removed column makes getColumnIndexOrThrow throw instead of
               // reading the wrong slot.
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
               int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
               int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
               int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
               int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
               int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
               int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
               int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
               int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
               int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
               int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
               int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
               int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
               int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
               int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
               int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
               int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
               // Only the first row is read. A cursor with no rows leads to the null result below.
               if(_cursor.moveToFirst()) {
                  StreamSource _tmpUrlQuery;
                  // The StreamSource object is created only when at least one of url, user_agent or
                  // referrer is non-null. This mirrors the three NULLs written in bind(), so an
                  // all-null group is read back as a null object.
                  if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
                     _tmpUrlQuery = null;
                  } else {
                     _tmpUrlQuery = new StreamSource();
                     if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                        _tmpUrlQuery.url = null;
                     } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
                     }

                     if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                     } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
                     }

                     if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                        _tmpUrlQuery.referrer = null;
                     } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
                     }
                  }

                  // A SyncInfo is created when at least one of the three columns is non-NULL,
                  // which matches how bind writes all three or none.
                  SyncInfo _tmpContentParams;
                  if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
                     _tmpContentParams = null;
                  } else {
                     _tmpContentParams = new SyncInfo();
                     _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
                     _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
                     _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
                  }

                  // The outer test already rules out NULL, so the inner branch always takes the
                  // getString path.
                  ChannelTags _tmpTags;
                  if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
                     _tmpTags = new ChannelTags();
                     if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                        _tmpTags.tags = null;
                     } else {
                        _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
                     }
                  } else {
                     _tmpTags = null;
                  }

                  // A NULL id_profile yields a null profile. Any stored number, including 0,
                  // yields a ProfileId holding that number.
                  ProfileId _tmpProfile;
                  if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
                     _tmpProfile = new ProfileId();
                     _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
                  } else {
                     _tmpProfile = null;
                  }

                  // The nested objects are built first and attached at the end, after the scalar
                  // fields are copied.
                  PlaylistConfig _tmpItem = new PlaylistConfig();
                  String _tmpName;
                  if(_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  _tmpItem.name = _tmpName;
                  // Any non-zero integer reads as true, so values other than the 1 written by bind
                  // also count as enabled.
                  _tmpItem.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
                  String _tmpOrderMode;
                  if(_cursor.isNull(_cursorIndexOfOrderMode)) {
                     _tmpOrderMode = null;
                  } else {
                     _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
                  }

                  _tmpItem.orderMode = _tmpOrderMode;
                  String _tmpDownloadMode;
                  if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
                     _tmpDownloadMode = null;
                  } else {
                     _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
                  }

                  _tmpItem.downloadMode = _tmpDownloadMode;
                  String _tmpFormatMode;
                  if(_cursor.isNull(_cursorIndexOfFormatMode)) {
                     _tmpFormatMode = null;
                  } else {
                     _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
                  }

                  _tmpItem.formatMode = _tmpFormatMode;
                  _tmpItem.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
                  _tmpItem.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
                  _tmpItem.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                  // The sid goes in through setSyncSid, the counterpart of the getSyncId call used
                  // when binding.
                  _tmpItem.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                  _tmpItem.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                  _tmpItem.urlQuery = _tmpUrlQuery;
                  _tmpItem.contentParams = _tmpContentParams;
                  _tmpItem.tags = _tmpTags;
                  _tmpItem.profile = _tmpProfile;
                  _entity = _tmpItem;
               } else {
                  // No matching row, or only a row marked -1, gives null. The LiveData passes that
                  // null on to observers.
                  _entity = null;
               }

               return _entity;
            } finally {
               // Only the cursor is closed per run. The statement stays bound for the next
               // refresh.
               _cursor.close();
            }
         }

         // The query stays bound for the lifetime of the LiveData, so it is released only when the callable is collected.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public List<PlaylistSummary> getFoldersByName(String name) {
      // Both sides are wrapped in commas so only whole entries match. With tags "news,sports", the
      // name "sports" matches because ",news,sports," is LIKE "%,sports,%", while "port" does not.
      // LIKE ignores ASCII case, and % or _ in the name act as wildcards. The left join keeps rows
      // with no channels, whose count of ec.sid_epg is 0. GROUP BY e.sid collapses the joined rows
      // back to one per entry.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time<>-1 AND ','||e.tags||',' like \'%,\'||?||\',%\' GROUP BY e.sid ORDER BY order_use", 1);
      int _argIndex = 1;
      // A null name makes the concatenated pattern NULL, so the LIKE test is never true and the
      // result is empty.
      if(name == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, name);
      }

      // This is a blocking read, so it must not be called from inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistSummary> _list;
      try {
         // SELECT e.* brings every epgs column into the result. The lookups below therefore
         // resolve the same names as the single-table queries.
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // "items" is the alias given to the count in the SQL, and the two must stay in sync or
         // this lookup throws.
         int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
         // One PlaylistSummary is added per grouped row, in the ORDER BY order_use sequence.
         ArrayList<PlaylistSummary> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // Same rule as in the other readers: only three NULL columns give a null urlQuery. A
            // single non-NULL column is enough to create the object, with the others left null.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            // A SyncInfo is created as soon as any of its three columns holds a value.
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            // Tags and profile are each rebuilt only from a non-NULL column, so an entry with no
            // tags reads back with a null tags object.
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // PlaylistSummary receives the same fields as PlaylistConfig plus the count from the
            // join.
            PlaylistSummary _item = new PlaylistSummary();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            // Expands the stored integer into a boolean with the same non-zero test as the enabled
            // flag.
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            Integer _tmpCount;
            // The count is boxed into an Integer. The null branch handles a NULL in the items
            // column.
            if(_cursor.isNull(_cursorIndexOfCount)) {
               _tmpCount = null;
            } else {
               _tmpCount = Integer.valueOf(_cursor.getInt(_cursorIndexOfCount));
            }

            _item.count = _tmpCount;
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         // Cleanup runs in finally: the cursor closes and the pooled query returns even if mapping
         // a row throws.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public PlaylistConfig findBySid(long sid) {
      // The same SQL as observeFolder, but run once and released at the end instead of being kept
      // for re-runs.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sid = ? AND sync_time<>-1", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, sid);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      PlaylistConfig _entity;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // Only the first row is mapped, so if several rows shared a sid the rest would be
         // ignored.
         if(_cursor.moveToFirst()) {
            StreamSource _tmpUrlQuery;
            // Each of the three nested groups is reassembled the same way as in observeFolder,
            // before the outer object is created.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // _result here is the single entity, not a list. It is copied into _entity so the
            // return happens before the finally block releases the query.
            PlaylistConfig _result = new PlaylistConfig();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _result.name = _tmpName;
            _result.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _result.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _result.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _result.formatMode = _tmpFormatMode;
            _result.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _result.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            _result.dashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
            _result.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _result.urlQuery = _tmpUrlQuery;
            _result.contentParams = _tmpContentParams;
            _result.tags = _tmpTags;
            _result.profile = _tmpProfile;
            _entity = _result;
         } else {
            // Null signals "not found" to the caller, so a marked row looks the same as a missing
            // one.
            _entity = null;
         }

         // Returning inside try is fine: finally still closes the cursor and releases the
         // statement before control leaves.
         return _entity;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<PlaylistConfig> searchFolders(String url1, String url2, String url3, String url4) {
      // Each row is tested once against all four values. A row is listed once even if it matches
      // several arguments, and passing the same url twice changes nothing.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sync_time<>-1 AND (url = ? OR url = ? OR url = ? OR url = ?)", 4);
      int _argIndex = 1;
      // A null argument binds NULL, and url = NULL is never true in SQL. That slot therefore
      // matches nothing, not even rows with a NULL url.
      if(url1 == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, url1);
      }

      // Each argument gets its own index from 1 to 4, matching the placeholder order in the SQL.
      int _argIndex1 = 2;
      if(url2 == null) {
         _statement.bindNull(_argIndex1);
      } else {
         _statement.bindString(_argIndex1, url2);
      }

      int _argIndex2 = 3;
      if(url3 == null) {
         _statement.bindNull(_argIndex2);
      } else {
         _statement.bindString(_argIndex2, url3);
      }

      int _argIndex3 = 4;
      if(url4 == null) {
         _statement.bindNull(_argIndex3);
      } else {
         _statement.bindString(_argIndex3, url4);
      }

      // The check runs after binding and just before the blocking query starts.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistConfig> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // The result holds one PlaylistConfig per matching row. It is empty, not null, when
         // nothing matches.
         ArrayList<PlaylistConfig> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // An entry whose url, user_agent and referrer are all NULL gets a null urlQuery. It
            // can still appear in other queries even though it cannot match this one.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            // Reading the SyncInfo columns follows the same all-three-NULL rule as the other
            // readers.
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // No count is read here, so the result type is the plain PlaylistConfig.
            PlaylistConfig _item = new PlaylistConfig();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            // Converts is_dashboard the same way as enable: any non-zero value means true.
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public List<PlaylistConfig> getFoldersByType(String type) {
      // One exact-match placeholder, so case and whitespace in the argument must match the stored
      // url exactly.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE sync_time<>-1 AND url = ?", 1);
      int _argIndex = 1;
      // A null argument binds NULL, which no row can equal, so the list comes back empty.
      if(type == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, type);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistConfig> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // Capacity is taken from the cursor's row count before the rows are read.
         ArrayList<PlaylistConfig> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // Rebuilds urlQuery from the three url columns. A match on url means url itself is
            // non-NULL here, so the object is always created for these rows.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // Scalar fields are copied after the nested objects are ready. They are attached at
            // the end of the loop body.
            PlaylistConfig _item = new PlaylistConfig();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         // Closing the cursor before releasing the query keeps the pooled statement from being
         // reused while results are still open.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public List<PlaylistSummary> getAllFolderSummaries() {
      // The count comes from a left join, so a dashboard entry with no channels still appears with
      // items = 0. The is_dashboard=1 filter matches the 1 that bind and setFolderSyncFlag write
      // for true.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time<>-1 AND e.is_dashboard=1 GROUP BY e.sid", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistSummary> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // Resolves the count alias "items" in addition to the eighteen epgs columns.
         int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
         ArrayList<PlaylistSummary> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // The same three-column rule decides whether urlQuery is null for each summary row.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // Each summary is filled field by field. The count from the join is set just before
            // the nested objects.
            PlaylistSummary _item = new PlaylistSummary();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            // The count is read into an Integer, boxed from the int column value.
            Integer _tmpCount;
            if(_cursor.isNull(_cursorIndexOfCount)) {
               _tmpCount = null;
            } else {
               _tmpCount = Integer.valueOf(_cursor.getInt(_cursorIndexOfCount));
            }

            _item.count = _tmpCount;
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         // Both resources are freed in finally whether or not the loop finished.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public List<PlaylistConfig> getAllFolders() {
      // With no WHERE and no ORDER BY, the result covers the whole table in an unspecified order.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistConfig> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // One PlaylistConfig per table row, including marked ones, so callers that need visible
         // rows only must check syncTime themselves.
         ArrayList<PlaylistConfig> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // Reassembles urlQuery with the same all-NULL test as every other reader.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            // SyncInfo is created when any of its three columns is non-NULL.
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // Marked rows map exactly like visible ones. Their syncTime field simply holds -1.
            PlaylistConfig _item = new PlaylistConfig();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            // syncTime is copied raw, so the -1 marker stays visible to the caller.
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public long insert(PlaylistConfig folder) {
      this.__db.assertNotSuspendingTransaction();
      // The insert runs inside its own transaction, which commits only if setTransactionSuccessful
      // is reached. An exception from the adapter skips that call, and endTransaction then rolls
      // back.
      this.__db.beginTransaction();

      long _result;
      try {
         // insertAndReturnId runs the OR REPLACE statement, so a conflicting row is deleted and
         // the new one written in its place.
         _result = this.__insertionAdapterOfPlaylistConfig.insertAndReturnId(folder);
         this.__db.setTransactionSuccessful();
      } finally {
         // endTransaction sits in finally, so the transaction is always closed. It commits only
         // when marked successful.
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public void deleteFolderById(long id) {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is acquired and bound before the transaction opens, and released only
      // after the transaction has ended.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfResetInternalEpgStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      this.__db.beginTransaction();

      try {
         // The affected-row count is ignored. An id that no playlist references updates nothing
         // and is not treated as an error.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Release comes after endTransaction so the statement is not handed to another caller
         // while this transaction is still open.
         this.__preparedStmtOfResetInternalEpgStatement.release(_stmt);
      }

   }

   @Override
   public void markFolderDeleted(long id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfResetSyncTimeStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      this.__db.beginTransaction();

      try {
         // Zero affected rows, for example an unknown sid, completes without an error.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Releasing in finally returns the statement for reuse even when the update throws.
         this.__preparedStmtOfResetSyncTimeStatement.release(_stmt);
      }

   }

   @Override
   public void update(PlaylistConfig folder) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // handle runs the UPDATE for this one entity. If no row has its sid, nothing changes and
         // no exception is thrown.
         this.__updateAdapterOfPlaylistConfig.handle(folder);
         // Reached only when handle did not throw. An OR ABORT constraint failure skips this line
         // and the transaction rolls back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void setFolderSyncFlag(long sid, boolean dashboard) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfSetDashboardStatement.acquire();
      int _argIndex = 1;
      // Parameter 1 is the flag stored as 1 or 0, matching the encoding that insert and update
      // use.
      _stmt.bindLong(_argIndex, (long)(dashboard?1:0));
      int _argIndex_1 = 2;
      // Parameter 2 is the sid in the WHERE clause.
      _stmt.bindLong(_argIndex_1, sid);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfSetDashboardStatement.release(_stmt);
      }

   }

   @Override
   public void moveFolder(long sid, long lastModified) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfServerLastModifiedStatement.acquire();
      int _argIndex = 1;
      // The value is bound first and the sid second, following the placeholder order in the SQL.
      _stmt.bindLong(_argIndex, lastModified);
      int _argIndex_1 = 2;
      _stmt.bindLong(_argIndex_1, sid);
      this.__db.beginTransaction();

      try {
         // The update runs inside its own transaction, so it commits only if executeUpdateDelete
         // returns normally.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfServerLastModifiedStatement.release(_stmt);
      }

   }

   @Override
   public void updateSyncTime(long sid, long lastRefresh) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClientLastRefreshStatement.acquire();
      int _argIndex = 1;
      // The first placeholder takes the refresh value and the second takes the sid.
      _stmt.bindLong(_argIndex, lastRefresh);
      int _argIndex_1 = 2;
      _stmt.bindLong(_argIndex_1, sid);
      this.__db.beginTransaction();

      try {
         // An unknown sid leaves every row unchanged without an error.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClientLastRefreshStatement.release(_stmt);
      }

   }

   @Override
   public void setFolderType(long sid, int type) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfSetOrderUseStatement.acquire();
      int _argIndex = 1;
      // The int is widened to long for binding. getInt narrows it back when the column is read.
      _stmt.bindLong(_argIndex, (long)type);
      int _argIndex_1 = 2;
      _stmt.bindLong(_argIndex_1, sid);
      this.__db.beginTransaction();

      try {
         // The write is committed by setTransactionSuccessful only after the statement has run
         // without throwing.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfSetOrderUseStatement.release(_stmt);
      }

   }

   @Override
   public List<PlaylistConfig> getVisibleFolders() {
      // enable=1 relies on bind storing true as 1. Rows with other non-zero values would read as
      // enabled elsewhere but are left out here.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgs WHERE enable=1 AND sync_time<>-1 ORDER BY order_use", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistConfig> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // The list preserves the ORDER BY order_use sequence produced by the query.
         ArrayList<PlaylistConfig> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // The urlQuery group is restored with the same all-NULL test as in the other readers.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // Every item in this list has enabled set to true, because the WHERE clause admits
            // only rows with enable=1.
            PlaylistConfig _item = new PlaylistConfig();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            // is_dashboard is decoded independently of enable, so a visible entry can be either on
            // or off the dashboard.
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public List<PlaylistSummary> getFolderSummaries() {
      // != is the same test as the <> used elsewhere, so marked rows are excluded here just as in
      // the other summary queries. The left join and GROUP BY e.sid give exactly one summary per
      // row, with 0 channels where epg_channels has no match.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time!=-1 GROUP BY e.sid ORDER BY order_use", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<PlaylistSummary> _list;
      try {
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
         int _cursorIndexOfOrderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
         int _cursorIndexOfDownloadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_download");
         int _cursorIndexOfFormatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_format");
         int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(_cursor, "update_hours");
         int _cursorIndexOfUseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_use");
         int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
         int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
         int _cursorIndexOfUrlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
         int _cursorIndexOfUrlUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
         int _cursorIndexOfUrlReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
         int _cursorIndexOfContentParamsServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
         int _cursorIndexOfContentParamsServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
         int _cursorIndexOfContentParamsClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
         int _cursorIndexOfTagsTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfProfileProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
         // The count alias must match the "items" name in the SQL above.
         int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
         ArrayList<PlaylistSummary> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            StreamSource _tmpUrlQuery;
            // The nested urlQuery is null only when all three of its columns are NULL.
            if(_cursor.isNull(_cursorIndexOfUrlUrl) && _cursor.isNull(_cursorIndexOfUrlUserAgent) && _cursor.isNull(_cursorIndexOfUrlReferrer)) {
               _tmpUrlQuery = null;
            } else {
               _tmpUrlQuery = new StreamSource();
               if(_cursor.isNull(_cursorIndexOfUrlUrl)) {
                  _tmpUrlQuery.url = null;
               } else {
                  _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrlUrl);
               }

               if(_cursor.isNull(_cursorIndexOfUrlUserAgent)) {
                  _tmpUrlQuery.userAgent = null;
               } else {
                  _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUrlUserAgent);
               }

               if(_cursor.isNull(_cursorIndexOfUrlReferrer)) {
                  _tmpUrlQuery.referrer = null;
               } else {
                  _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfUrlReferrer);
               }
            }

            SyncInfo _tmpContentParams;
            if(_cursor.isNull(_cursorIndexOfContentParamsServerLastModified) && _cursor.isNull(_cursorIndexOfContentParamsServerContentLength) && _cursor.isNull(_cursorIndexOfContentParamsClientLastRefresh)) {
               _tmpContentParams = null;
            } else {
               _tmpContentParams = new SyncInfo();
               _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfContentParamsServerLastModified);
               _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfContentParamsServerContentLength);
               _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfContentParamsClientLastRefresh);
            }

            ChannelTags _tmpTags;
            if(!_cursor.isNull(_cursorIndexOfTagsTags)) {
               _tmpTags = new ChannelTags();
               if(_cursor.isNull(_cursorIndexOfTagsTags)) {
                  _tmpTags.tags = null;
               } else {
                  _tmpTags.tags = _cursor.getString(_cursorIndexOfTagsTags);
               }
            } else {
               _tmpTags = null;
            }

            ProfileId _tmpProfile;
            if(!_cursor.isNull(_cursorIndexOfProfileProfileId)) {
               _tmpProfile = new ProfileId();
               _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfileProfileId);
            } else {
               _tmpProfile = null;
            }

            // A summary carries the full configuration fields plus the count, so callers need no
            // separate lookup by sid.
            PlaylistSummary _item = new PlaylistSummary();
            String _tmpName;
            if(_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.name = _tmpName;
            _item.enabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            String _tmpOrderMode;
            if(_cursor.isNull(_cursorIndexOfOrderMode)) {
               _tmpOrderMode = null;
            } else {
               _tmpOrderMode = _cursor.getString(_cursorIndexOfOrderMode);
            }

            _item.orderMode = _tmpOrderMode;
            String _tmpDownloadMode;
            if(_cursor.isNull(_cursorIndexOfDownloadMode)) {
               _tmpDownloadMode = null;
            } else {
               _tmpDownloadMode = _cursor.getString(_cursorIndexOfDownloadMode);
            }

            _item.downloadMode = _tmpDownloadMode;
            String _tmpFormatMode;
            if(_cursor.isNull(_cursorIndexOfFormatMode)) {
               _tmpFormatMode = null;
            } else {
               _tmpFormatMode = _cursor.getString(_cursorIndexOfFormatMode);
            }

            _item.formatMode = _tmpFormatMode;
            _item.updateHours = _cursor.getInt(_cursorIndexOfUpdateHours);
            _item.useOrder = _cursor.getInt(_cursorIndexOfUseOrder);
            boolean _tmpDashboard;
            if(_cursor.getInt(_cursorIndexOfDashboard) != 0) {
               _tmpDashboard = true;
            } else {
               _tmpDashboard = false;
            }

            _item.dashboard = _tmpDashboard;
            _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
            _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            Integer _tmpCount;
            if(_cursor.isNull(_cursorIndexOfCount)) {
               _tmpCount = null;
            } else {
               _tmpCount = Integer.valueOf(_cursor.getInt(_cursorIndexOfCount));
            }

            // The count set here reflects the number of epg_channels rows at query time. It does
            // not update if channels change later.
            _item.count = _tmpCount;
            _item.urlQuery = _tmpUrlQuery;
            _item.contentParams = _tmpContentParams;
            _item.tags = _tmpTags;
            _item.profile = _tmpProfile;
            _result.add(_item);
         }

         _list = _result;
      } finally {
         // The cursor is closed and the query returned to the pool in finally, after the last row
         // or on an exception.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }
}
