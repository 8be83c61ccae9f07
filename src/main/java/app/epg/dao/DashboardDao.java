/*
 * Stores and reads dashboard section rows in the `dashboard` SQLite table through Room, each row
 * mapped to a ContentRecord. The constructor builds prepared insert, delete and update adapters
 * plus two shared statements, and insert, delete, update and clearSections each run one of them
 * inside its own transaction. The four readers share one column-to-field mapping and differ only
 * in their SQL. A sync_time of -1 marks a row as cleared: clearSections writes it, and
 * getAllSections and getSectionsOrdered skip such rows. insertDefaultSections, reorderSections and
 * reorderByPlaylist run the SectionDao implementations inside a transaction through static helpers
 * and private super-call methods.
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

import app.epg2.DashboardSection;
import app.epg2.ProfileId;

import app.channel.ContentRecord;

/**
 * All statement objects are tied to the database passed to the constructor, so the fields below
 * are final and set once.
 */
public final class DashboardDao extends SectionDao {
   /**
    * Database behind every transaction, query and statement in this class; the adapters and shared
    * statements are all built against it.
    */
   public final RoomDatabase db;
   /**
    * Writes a whole ContentRecord with INSERT OR REPLACE, so a row that clashes on a unique or
    * primary key is replaced rather than making the insert fail.
    */
   public final EntityInsertionAdapter<ContentRecord> insertAdapter;
   /**
    * Deletes by `sid` only: the other fields of the record passed in play no part in choosing the
    * row.
    */
   public final EntityDeletionOrUpdateAdapter<ContentRecord> deleteAdapter;
   /**
    * Rewrites all eight columns of the row whose `sid` equals the record's sync id; under OR ABORT
    * a constraint violation throws and that statement's changes are undone.
    */
   public final EntityDeletionOrUpdateAdapter<ContentRecord> updateAdapter;
   /**
    * Marks every row as cleared by setting sync_time to -1; clearSections runs it.
    */
   public final SharedSQLiteStatement clearAllSyncStatement;
   /**
    * Same marking as clearAllSyncStatement but limited to rows whose type_record equals parameter
    * 1, which has to be bound after acquire.
    */
   public final SharedSQLiteStatement clearSyncByTypeStatement;

   // Runs the inherited implementation for the transactional wrapper below.
   public static void insertAllHelper(DashboardDao dao, ArrayList list) {
      dao.superReorderSections(list);
   }

   // Runs the inherited implementation for the transactional wrapper below.
   public static void insertAllWithCallbackHelper(DashboardDao dao, List list, DashboardSection section) {
      dao.superReorderByPlaylist(list, section);
   }

   // Runs the inherited implementation for the transactional wrapper below.
   public static void deleteAllHelper(DashboardDao dao) {
      dao.superInsertDefaultSections();
   }

   /**
    * Only builds statement objects; Room compiles each SQL string when the statement is first
    * acquired, so no database work happens here.
    */
   public DashboardDao(RoomDatabase database) {
      this.db = database;
      this.insertAdapter = new EntityInsertionAdapter<ContentRecord>(database) {
         @Override
         public String createQuery() {
            // The eight placeholders follow this column order and must stay in step with bind
            // below: 1 type_record, 2 data_id, 3 order_user, 4 order_user_tv, 5 comment, 6 sid, 7
            // sync_time, 8 id_profile.
            return "INSERT OR REPLACE INTO `dashboard` (`type_record`,`data_id`,`order_user`,`order_user_tv`,`comment`,`sid`,`sync_time`,`id_profile`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ContentRecord record) {
            // A null type is stored as SQL NULL through bindNull instead of being passed to
            // bindString.
            if (record.type == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, record.type);
            }

            statement.bindLong(2, record.dataId);
            statement.bindLong(3, record.userOrder);
            statement.bindLong(4, record.userOrderTv);
            statement.bindLong(5, record.comment);
            statement.bindLong(6, record.getSyncId());
            statement.bindLong(7, record.syncTime);
            // Only the id of the ProfileId is stored; a record without a profile gets NULL in
            // id_profile, which the readers turn back into a null profile.
            ProfileId profile = record.profile;
            if (profile != null) {
               statement.bindLong(8, profile.profileId);
            } else {
               statement.bindNull(8);
            }

         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContentRecord>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `dashboard` WHERE `sid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ContentRecord record) {
            statement.bindLong(1, record.getSyncId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContentRecord>(database) {
         @Override
         public String createQuery() {
            // Both the new `sid` and the WHERE key come from getSyncId, so this update never moves
            // a row to a different sid; a record whose sid matches no row changes nothing and
            // raises no error.
            return "UPDATE OR ABORT `dashboard` SET `type_record` = ?,`data_id` = ?,`order_user` = ?,`order_user_tv` = ?,`comment` = ?,`sid` = ?,`sync_time` = ?,`id_profile` = ? WHERE `sid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ContentRecord record) {
            if (record.type == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, record.type);
            }

            statement.bindLong(2, record.dataId);
            statement.bindLong(3, record.userOrder);
            statement.bindLong(4, record.userOrderTv);
            statement.bindLong(5, record.comment);
            statement.bindLong(6, record.getSyncId());
            statement.bindLong(7, record.syncTime);
            ProfileId profile = record.profile;
            if (profile != null) {
               statement.bindLong(8, profile.profileId);
            } else {
               statement.bindNull(8);
            }

            // The WHERE key is bound last, at index 9, after the eight SET values, matching the
            // placeholder order in createQuery.
            statement.bindLong(9, record.getSyncId());
         }
      };
      this.clearAllSyncStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // With no WHERE clause the -1 marker lands on rows of every type and profile, so
            // afterwards getAllSections and getSectionsOrdered return empty lists until rows are
            // written again with a sync_time of 0 or more.
            return "UPDATE dashboard SET sync_time=-1";
         }
      };
      this.clearSyncByTypeStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // The ? takes a type_record value; rows of other types keep their sync_time.
            return "UPDATE dashboard SET sync_time=-1 WHERE type_record=?";
         }
      };
   }

   /**
    * Room asks for the type converters this DAO relies on; every column here is a plain string or
    * integer, so none are listed.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public long insert(ContentRecord record) {
      // Room's check that this blocking call is not made from inside a coroutine-based
      // transaction; it throws if it is.
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      long id;
      try {
         // Returns the SQLite rowid of the inserted or replacing row. If the insert throws,
         // setTransactionSuccessful is skipped and endTransaction rolls the insert back before the
         // exception leaves the method.
         id = this.insertAdapter.insertAndReturnId(record);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      return id;
   }

   @Override
   public void delete(ContentRecord record) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         // handle binds the record's sync id and runs the DELETE; a record with no matching row
         // leaves the table as it is.
         this.deleteAdapter.handle(record);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public void update(ContentRecord record) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         this.updateAdapter.handle(record);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public List<ContentRecord> getAllSections() {
      // Visible rows only: sync_time>-1 drops cleared rows, e.g. rows with sync_time 0, 120 and -1
      // yield the first two. Sorting uses order_user_tv, so rows with values 3, 1, 2 come back as
      // 1, 2, 3; rows with equal values have no set order.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dashboard WHERE sync_time>-1 ORDER BY order_user_tv", 0);
      this.db.assertNotSuspendingTransaction();
      // The false flag tells DBUtil not to copy the cursor into memory and null means no
      // cancellation signal, so this live cursor has to be closed in the finally below.
      Cursor cursor = DBUtil.query(this.db, query, false, null);

      List<ContentRecord> sections;
      try {
         // Column indexes are looked up once by name before the loop, so the mapping does not
         // depend on the table's column order; a missing column throws before any row is read.
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_record");
         int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_id");
         int userOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user");
         int userOrderTvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user_tv");
         int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
         int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
         int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
         int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
         // getCount presizes the list; an empty result gives an empty list, never null.
         sections = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            ProfileId profile;
            // A NULL id_profile becomes a null profile, otherwise a new ProfileId holding only the
            // id; this reverses what bind wrote at index 8.
            if (!cursor.isNull(profileIndex)) {
               profile = new ProfileId();
               profile.profileId = cursor.getLong(profileIndex);
            } else {
               profile = null;
            }

            ContentRecord record = new ContentRecord();
            if (cursor.isNull(typeIndex)) {
               record.type = null;
            } else {
               record.type = cursor.getString(typeIndex);
            }

            record.dataId = cursor.getLong(dataIdIndex);
            record.userOrder = cursor.getInt(userOrderIndex);
            record.userOrderTv = cursor.getInt(userOrderTvIndex);
            record.comment = cursor.getLong(commentIndex);
            record.setSyncSid(cursor.getLong(syncIdIndex));
            record.syncTime = cursor.getLong(syncTimeIndex);
            record.profile = profile;
            sections.add(record);
         }
      } finally {
         // Closing the cursor and releasing the query run even when a column lookup throws;
         // release hands the RoomSQLiteQuery back to Room's shared pool, so query must not be
         // touched afterwards.
         cursor.close();
         query.release();
      }

      return sections;
   }

   @Override
   public List<ContentRecord> getSortedSections() {
      // No WHERE and no ORDER BY: rows cleared with sync_time -1 are included, and SQLite returns
      // rows in no guaranteed order.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dashboard", 0);
      this.db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.db, query, false, null);

      List<ContentRecord> sections;
      try {
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_record");
         int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_id");
         int userOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user");
         int userOrderTvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user_tv");
         int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
         int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
         int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
         int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
         sections = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            ProfileId profile;
            if (!cursor.isNull(profileIndex)) {
               profile = new ProfileId();
               profile.profileId = cursor.getLong(profileIndex);
            } else {
               profile = null;
            }

            ContentRecord record = new ContentRecord();
            if (cursor.isNull(typeIndex)) {
               record.type = null;
            } else {
               record.type = cursor.getString(typeIndex);
            }

            record.dataId = cursor.getLong(dataIdIndex);
            record.userOrder = cursor.getInt(userOrderIndex);
            record.userOrderTv = cursor.getInt(userOrderTvIndex);
            record.comment = cursor.getLong(commentIndex);
            record.setSyncSid(cursor.getLong(syncIdIndex));
            record.syncTime = cursor.getLong(syncTimeIndex);
            record.profile = profile;
            sections.add(record);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return sections;
   }

   @Override
   public List<ContentRecord> getSectionsByPlaylist(String type) {
      // The only reader with a parameter; the 1 declares how many ? placeholders the query holds.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dashboard WHERE type_record=?", 1);
      // A null type binds NULL, and since type_record=NULL is never true in SQL, rows whose
      // type_record is NULL are not matched and the list comes back empty. There is no sync_time
      // filter, so cleared rows of the given type are returned too.
      if (type == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, type);
      }

      this.db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.db, query, false, null);

      List<ContentRecord> sections;
      try {
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_record");
         int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_id");
         int userOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user");
         int userOrderTvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user_tv");
         int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
         int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
         int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
         int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
         sections = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            ProfileId profile;
            if (!cursor.isNull(profileIndex)) {
               profile = new ProfileId();
               profile.profileId = cursor.getLong(profileIndex);
            } else {
               profile = null;
            }

            ContentRecord record = new ContentRecord();
            if (cursor.isNull(typeIndex)) {
               record.type = null;
            } else {
               record.type = cursor.getString(typeIndex);
            }

            record.dataId = cursor.getLong(dataIdIndex);
            record.userOrder = cursor.getInt(userOrderIndex);
            record.userOrderTv = cursor.getInt(userOrderTvIndex);
            record.comment = cursor.getLong(commentIndex);
            record.setSyncSid(cursor.getLong(syncIdIndex));
            record.syncTime = cursor.getLong(syncTimeIndex);
            record.profile = profile;
            sections.add(record);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return sections;
   }

   @Override
   public List<ContentRecord> getSectionsOrdered() {
      // Same filter as getAllSections but sorted by order_user instead of order_user_tv: a row
      // with order_user 2 and order_user_tv 5 comes before one with 4 and 1 here, but after it in
      // getAllSections.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dashboard WHERE sync_time>-1 ORDER BY order_user", 0);
      this.db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.db, query, false, null);

      List<ContentRecord> sections;
      try {
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_record");
         int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_id");
         int userOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user");
         int userOrderTvIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_user_tv");
         int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
         int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
         int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
         int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
         sections = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            ProfileId profile;
            if (!cursor.isNull(profileIndex)) {
               profile = new ProfileId();
               profile.profileId = cursor.getLong(profileIndex);
            } else {
               profile = null;
            }

            ContentRecord record = new ContentRecord();
            if (cursor.isNull(typeIndex)) {
               record.type = null;
            } else {
               record.type = cursor.getString(typeIndex);
            }

            record.dataId = cursor.getLong(dataIdIndex);
            record.userOrder = cursor.getInt(userOrderIndex);
            record.userOrderTv = cursor.getInt(userOrderTvIndex);
            record.comment = cursor.getLong(commentIndex);
            record.setSyncSid(cursor.getLong(syncIdIndex));
            record.syncTime = cursor.getLong(syncTimeIndex);
            record.profile = profile;
            sections.add(record);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return sections;
   }

   @Override
   public void insertDefaultSections() {
      // Unlike insert, delete and update, this method and the two reorder wrappers begin the
      // transaction without calling assertNotSuspendingTransaction first.
      this.db.beginTransaction();

      try {
         // Despite the helper's name, this runs the inherited insertDefaultSections. If that
         // throws, setTransactionSuccessful is skipped, while endTransaction in finally still runs.
         deleteAllHelper(this);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public void reorderSections(ArrayList<ContentRecord> list) {
      this.db.beginTransaction();

      try {
         // The inherited reorder runs between beginTransaction and setTransactionSuccessful, so it either finishes before
         // setTransactionSuccessful or skips it by throwing.
         insertAllHelper(this, list);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public void reorderByPlaylist(List list, DashboardSection section) {
      this.db.beginTransaction();

      try {
         // list and section are passed on unchanged; whatever SectionDao does with them commits as
         // one unit or, if it throws, is rolled back by endTransaction.
         insertAllWithCallbackHelper(this, list, section);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public void clearSections() {
      this.db.assertNotSuspendingTransaction();
      // The statement is obtained before the try, and it goes back through
      // clearAllSyncStatement.release in finally. That call runs even when the update throws.
      SupportSQLiteStatement statement = this.clearAllSyncStatement.acquire();
      // The transaction starts only after the statement is acquired, so the update to every row
      // commits or rolls back as one unit.
      this.db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         this.clearAllSyncStatement.release(statement);
      }

   }

   /**
    * Private bridges to the SectionDao implementations; the static helpers reach them because they
    * sit in the same class, while a static method cannot call super itself.
    */
   private void superReorderSections(ArrayList list) {
      super.reorderSections(list);
   }

   private void superReorderByPlaylist(List list, DashboardSection section) {
      super.reorderByPlaylist(list, section);
   }

   private void superInsertDefaultSections() {
      super.insertDefaultSections();
   }
}
