/*
 * Stores and reads CategoryItem rows in the SQLite `lists` table through Room, implementing the
 * queries and writes declared by CatalogDao. The constructor builds one insert adapter, two
 * delete/update adapters and three reusable single-column statements, all bound to the same
 * RoomDatabase. Each write method below pairs its statement with its own acquire/release and
 * transaction handling. Reads map columns back to CategoryItem by name, creating ProfileId and
 * OptionsModel holders only for non-NULL columns, while writes bind the same nine columns in the
 * same order. Reordering runs CatalogDao's inherited reorder inside a single transaction by way of
 * the static insertAllImpl and the private superReorder bridge.
 */
package app.epg.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.epg2.OptionsModel;
import app.epg2.ProfileId;

import app.channel.CategoryItem;

import model.ParcelData;

public final class ListDaoImpl extends CatalogDao {
    /**
     * Every query, statement and transaction in this class runs against this database.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CategoryItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<CategoryItem> deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<CategoryItem> updateAdapter;
    /**
     * The shared statements are cached and reused across calls, so each use must acquire a
     * statement and release it in a finally block, as the write methods below do.
     */
    public final SharedSQLiteStatement updateOrderStatement;
    public final SharedSQLiteStatement updateValuesStatement;
    public final SharedSQLiteStatement deleteStatement;

    public ListDaoImpl(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<CategoryItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends a recordId of 0 as NULL rather than 0, and OR REPLACE
                // overwrites any existing row that has the same id.
                return "INSERT OR REPLACE INTO `lists` (`id`,`name`,`type`,`list_values`,`order_list`,`sid`,`sync_time`,`id_profile`,`options`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryItem value) {
                // Bind positions 1 to 9 must follow the column order in the INSERT text: id, name,
                // type, list_values, order_list, sid, sync_time, id_profile, options.
                stmt.bindLong(1, value.recordId);
                if (value.label == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.label);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.listValues == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.listValues);
                }
                if (value.order == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) value.order);
                }
                stmt.bindLong(6, value.getSyncId());
                stmt.bindLong(7, value.syncTime);
                // A missing profile leaves id_profile NULL; otherwise only its numeric profileId
                // is stored.
                if (value.profile != null) {
                    stmt.bindLong(8, value.profile.profileId);
                } else {
                    stmt.bindNull(8);
                }
                // Both a null wrapper and a wrapper holding a null string store NULL, so the
                // second form comes back from the reads below as a null options field.
                if (value.options == null) {
                    stmt.bindNull(9);
                } else if (value.options.options == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.options.options);
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<CategoryItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `lists` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryItem value) {
                stmt.bindLong(1, value.recordId);
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops the statement on a constraint conflict, and every column,
                // including id, is rewritten from the item.
                return "UPDATE OR ABORT `lists` SET `id` = ?,`name` = ?,`type` = ?,`list_values` = ?,`order_list` = ?,`sid` = ?,`sync_time` = ?,`id_profile` = ?,`options` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryItem value) {
                stmt.bindLong(1, value.recordId);
                if (value.label == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.label);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.listValues == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.listValues);
                }
                if (value.order == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) value.order);
                }
                stmt.bindLong(6, value.getSyncId());
                stmt.bindLong(7, value.syncTime);
                if (value.profile != null) {
                    stmt.bindLong(8, value.profile.profileId);
                } else {
                    stmt.bindNull(8);
                }
                if (value.options == null) {
                    stmt.bindNull(9);
                } else if (value.options.options == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.options.options);
                }
                // Parameter 10 selects the row by the same recordId that is bound to position 1,
                // so the id column keeps its value.
                stmt.bindLong(10, value.recordId);
            }
        };
        updateOrderStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE lists SET order_list=? WHERE id=?";
            }
        };
        updateValuesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only list_values changes, and the other columns of the row are left as they are.
                return "UPDATE lists SET list_values=? WHERE id=?";
            }
        };
        deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM lists WHERE id=?";
            }
        };
    }

    /**
     * No TypeConverter classes are required, because every column is mapped by hand to a long, an
     * int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the inherited reorder logic (not this class's transactional override).
    public static void insertAllImpl(ListDaoImpl listDaoImpl, ArrayList reorderData) {
        // The call goes through superReorder because calling reorder on the instance would reach
        // the override below, which calls this method again without end.
        listDaoImpl.superReorder(reorderData);
    }

    @Override
    public List<CategoryItem> findByName(String type) {
        OptionsModel options;
        // Rows come back sorted by order_list ascending, and SQLite puts NULL order values first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lists WHERE " + "type" + "=? ORDER BY order_list", 1);
        // A null type binds SQL NULL, and `type = NULL` is never true, so that call returns an
        // empty list.
        if (type == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, type);
        }
        this.database.assertNotSuspendingTransaction();
        // The query runs with no cancellation signal, and the cursor is read directly instead of
        // being copied.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are resolved once by name before the loop, and a renamed or missing
            // column throws here instead of reading the wrong field.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "list_values");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "order_list");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "sid");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "sync_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "id_profile");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "options");
            // The list is presized from the cursor's row count, and a query with no matches
            // returns it empty.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ProfileId profileId = null;
                // A ProfileId is built only for a non-NULL id_profile, so a NULL column leaves the
                // item's profile null.
                if (!query.isNull(columnIndex8)) {
                    profileId = new ProfileId();
                    profileId.profileId = query.getLong(columnIndex8);
                }
                if (!query.isNull(columnIndex9)) {
                    options = new OptionsModel();
                    if (query.isNull(columnIndex9)) {
                        options.options = null;
                    } else {
                        options.options = query.getString(columnIndex9);
                    }
                } else {
                    options = null;
                }
                CategoryItem categoryItem2 = new CategoryItem();
                categoryItem2.recordId = query.getLong(columnIndex);
                if (query.isNull(columnIndex2)) {
                    categoryItem2.label = null;
                } else {
                    categoryItem2.label = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    categoryItem2.type = null;
                } else {
                    categoryItem2.type = query.getString(columnIndex3);
                }
                if (query.isNull(columnIndex4)) {
                    categoryItem2.listValues = null;
                } else {
                    categoryItem2.listValues = query.getString(columnIndex4);
                }
                // A NULL order_list stays a null Integer, which keeps it distinct from order 0.
                if (query.isNull(columnIndex5)) {
                    categoryItem2.order = null;
                } else {
                    categoryItem2.order = Integer.valueOf(query.getInt(columnIndex5));
                }
                // sid is written through setSyncId, the counterpart of the getSyncId used when
                // binding.
                categoryItem2.setSyncId(query.getLong(columnIndex6));
                categoryItem2.syncTime = query.getLong(columnIndex7);
                categoryItem2.profile = profileId;
                categoryItem2.options = options;
                arrayList.add(categoryItem2);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even if mapping
            // throws, so acquire must not be used after this.
            query.close();
            acquire.release();
        }
    }

    @Override
    public int countByName(String type) {
        // The result is the next free order value for the type: orders 0, 1 and 4 give 5.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT max(order_list)+1 FROM lists WHERE " + "type" + "=?", 1);
        if (type == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, type);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The aggregate always yields one row, so the 0 fallback applies only when the cursor
            // has no row at all.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insertChannel(CategoryItem channel) {
        this.database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.database.beginTransaction();
        try {
            // The returned value is the id of the inserted row, which the caller needs when
            // recordId was 0.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(channel);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateChannel(CategoryItem channel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The number of affected rows from handle is discarded, so updating a missing id
            // passes silently.
            this.updateAdapter.handle(channel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateOrder(long id, int order) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding, with the order in position 1 and the
        // row id in position 2.
        SupportSQLiteStatement acquire = this.updateOrderStatement.acquire();
        long orderValue = (long) order;
        acquire.bindLong(1, orderValue);
        acquire.bindLong(2, id);
        this.database.beginTransaction();
        try {
            // The count of changed rows is returned, which is 0 when no row has that id.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // The statement is released only after the transaction ends, so it is never handed out
            // while still in use.
            this.updateOrderStatement.release(acquire);
        }
    }

    @Override
    public int updateName(long id, String listValues) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateValuesStatement.acquire();
        // A null argument clears list_values to NULL instead of skipping the update.
        if (listValues == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listValues);
        }
        acquire.bindLong(2, id);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateValuesStatement.release(acquire);
        }
    }

    @Override
    public void reorder(ArrayList<ParcelData> reorderData) {
        // The whole inherited reorder runs in one transaction, so if any step throws, every change
        // it made is rolled back together.
        this.database.beginTransaction();
        try {
            insertAllImpl(this, reorderData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int countByPlaylist(long id) {
        this.database.assertNotSuspendingTransaction();
        // Despite the method's name, this runs the shared DELETE for the given id and returns the
        // number of rows removed.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public CategoryItem getChannel(long id) {
        CategoryItem categoryItem;
        OptionsModel options;
        // The row is looked up by its id, with the same column mapping as findByName.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lists WHERE id = ?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "list_values");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "order_list");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "sid");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "sync_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "id_profile");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "options");
            // Only the first row is read, and null is returned when no row has that id.
            if (query.moveToFirst()) {
                ProfileId profileId = null;
                if (!query.isNull(columnIndex8)) {
                    profileId = new ProfileId();
                    profileId.profileId = query.getLong(columnIndex8);
                }
                if (!query.isNull(columnIndex9)) {
                    options = new OptionsModel();
                    if (query.isNull(columnIndex9)) {
                        options.options = null;
                    } else {
                        options.options = query.getString(columnIndex9);
                    }
                } else {
                    options = null;
                }
                categoryItem = new CategoryItem();
                categoryItem.recordId = query.getLong(columnIndex);
                if (query.isNull(columnIndex2)) {
                    categoryItem.label = null;
                } else {
                    categoryItem.label = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    categoryItem.type = null;
                } else {
                    categoryItem.type = query.getString(columnIndex3);
                }
                if (query.isNull(columnIndex4)) {
                    categoryItem.listValues = null;
                } else {
                    categoryItem.listValues = query.getString(columnIndex4);
                }
                if (query.isNull(columnIndex5)) {
                    categoryItem.order = null;
                } else {
                    categoryItem.order = Integer.valueOf(query.getInt(columnIndex5));
                }
                categoryItem.setSyncId(query.getLong(columnIndex6));
                categoryItem.syncTime = query.getLong(columnIndex7);
                categoryItem.profile = profileId;
                categoryItem.options = options;
            } else {
                categoryItem = null;
            }
            return categoryItem;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * This private bridge lets the static insertAllImpl reach CatalogDao's reorder, which the
     * override above hides from outside calls.
     */
    private void superReorder(ArrayList reorderData) {
        super.reorder(reorderData);
    }
}
