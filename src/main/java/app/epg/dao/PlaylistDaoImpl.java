/*
 * Reads and writes rows of the playlists table in a Room database, turning each row into a
 * ChannelConfig (or a ChannelConfigExtended) and back. Writes go through objects built once in the
 * constructor: an insertion adapter, an update adapter and shared single-column UPDATE statements.
 * Each write runs inside a database transaction. Each read method acquires a pooled
 * RoomSQLiteQuery, binds any argument, and walks the cursor. It maps the 30 playlist columns into
 * the entity and its six nested holder objects, then closes the cursor and releases the query in a
 * finally block. A sync_time of -1 marks a row as hidden: every read except getEntries filters
 * with sync_time>-1, and deleteById writes that value.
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
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catchup.CatchupSettings;

import app.epg2.PlayerMode;
import app.epg2.StreamSource;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.SyncInfo;

import app.util2.TextConverter;

import app.channel.ChannelConfig;
import app.channel.ChannelConfigExtended;

public final class PlaylistDaoImpl extends ListDao {
    /**
     * Database that every statement below is compiled against. Its beginTransaction,
     * setTransactionSuccessful and endTransaction calls wrap each write so that a failure rolls
     * the change back.
     */
    public final RoomDatabase __db;
    /**
     * Writes a full ChannelConfig into all 30 playlist columns. insert() is its only caller here.
     * Its REPLACE conflict rule makes it overwrite a row that clashes on a key instead of failing.
     */
    public final EntityInsertionAdapter<ChannelConfig> __insertionAdapterOfChannelConfig;
    /**
     * Rewrites all 30 columns of the row whose sid equals the entity's sync id. update() uses it.
     * It never creates a row when no sid matches.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelConfig> __updateAdapterOfChannelConfig;
    /**
     * Reused compiled statement that sets sync_time to -1 for one sid. deleteById acquires it and
     * releases it around each call.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetSyncTime;
    /**
     * Shared statement that writes only id_internalepg for one sid; updateOrder drives it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateInternalEpgId;
    /**
     * Shared statement that writes only is_allowinternalepg for one sid; setFlag drives it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAllowInternalEpg;
    public final SharedSQLiteStatement __preparedStmtOfUpdateLastRefresh;

    /**
     * Builds every adapter and shared statement up front against the given database, so each later
     * call only binds values. The SQL returned by each createQuery is compiled when a statement is
     * first acquired, not during construction.
     */
    public PlaylistDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfChannelConfig = new EntityInsertionAdapter<ChannelConfig>(__db) {
            @Override
            public String createQuery() {
                // REPLACE means a row that clashes on a primary key or unique column is deleted
                // and this one is inserted in its place, so insert() doubles as overwrite. For
                // example, re-inserting an entity whose sid belongs to a hidden row (sync_time -1)
                // brings that row back with whatever syncTime the entity carries. The column list
                // order fixes placeholder numbers 1 to 30 used by bind, so a column added or moved
                // here must be matched there and in every reader.
                return "INSERT OR REPLACE INTO `playlists` (`name`,`refresh_time`,`id_internalepg`,`mode_view`,`mode_view_tv`,`mode_iconbackground`,`mode_order`,`is_radio`,`is_normalizeicon`,`is_shownumber`,`is_allowinternalepg`,`is_dashboard`,`tvhome_order`,`hashcode`,`options`,`sid`,`sync_time`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`player_mode`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelConfig value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    // Text is bound as given; only a null name becomes NULL in the column.
                    stmt.bindString(1, value.name);
                }
                // Both values are always written as integers, never NULL. getAll later excludes
                // rows whose id_internalepg is -1, so the value chosen here decides membership in
                // that list.
                stmt.bindLong(2, value.refreshTime);
                stmt.bindLong(3, value.internalEpgId);
                if (value.viewMode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.viewMode);
                }
                if (value.viewModeTv == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.viewModeTv);
                }
                if (value.iconBackground == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.iconBackground);
                }
                if (value.modeOrder == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.modeOrder);
                }
                // Booleans are stored as 1 or 0. The read methods turn any non-zero value back
                // into true, so the round trip is exact for values written here.
                final int _tmp;
                _tmp = value.isRadio ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = value.normalizeIcon ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.showNumber ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.allowInternalEpg ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.dashboard ? 1 : 0;
                stmt.bindLong(12, _tmp_4);
                // tvhome_order is written as given. Only rows with a value above 0 appear in
                // getAllOrdered, and getMaxTvhomeOrder reads the largest value among visible rows.
                stmt.bindLong(13, value.tvhomeOrder);
                stmt.bindLong(14, value.hashValue);
                final String _tmp_5;
                // options has no column type of its own, so TextConverter.toText turns it into a
                // string first. A null result from the converter is stored as NULL rather than as
                // text.
                _tmp_5 = TextConverter.toText(value.options);
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_5);
                }
                // The sync id becomes the sid column. update() and every single-column statement
                // use sid in their WHERE clause, and getById looks rows up by it.
                stmt.bindLong(16, value.getSyncId());
                // syncTime decides visibility. Writing -1 here makes the row invisible to every
                // filtered query, exactly as deleteById does, while getEntries would still return
                // it.
                stmt.bindLong(17, value.syncTime);
                final StreamSource _tmpUrlQuery;
                _tmpUrlQuery = value.urlQuery;
                // A null StreamSource writes NULL to url, user_agent and referrer alike. Reads
                // rebuild the holder only when at least one of those three columns is non-NULL. So
                // a StreamSource whose three fields are all null is read back as a null urlQuery,
                // not as an empty object.
                if (_tmpUrlQuery != null) {
                    if (_tmpUrlQuery.url == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpUrlQuery.url);
                    }
                    if (_tmpUrlQuery.userAgent == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpUrlQuery.userAgent);
                    }
                    if (_tmpUrlQuery.referrer == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpUrlQuery.referrer);
                    }
                } else {
                    // The three StreamSource columns are cleared together, which is exactly the
                    // all-NULL condition the readers test to produce a null urlQuery.
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
                final SyncInfo _tmpContentParams;
                _tmpContentParams = value.contentParams;
                // A present SyncInfo always writes three numbers, even zeros, so it is read back
                // as present. Only a null holder leaves server_lastmodifed, server_contentlength
                // and client_lastrefresh NULL.
                if (_tmpContentParams != null) {
                    stmt.bindLong(21, _tmpContentParams.serverLastModified);
                    stmt.bindLong(22, _tmpContentParams.serverContentLength);
                    stmt.bindLong(23, _tmpContentParams.clientLastRefresh);
                } else {
                    // All three sync columns go NULL together so the readers can map them back to
                    // a null contentParams.
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }
                final ChannelTags _tmpTagConfig;
                _tmpTagConfig = value.tagConfig;
                // A null ChannelTags and a ChannelTags with null tags both store NULL in the tags
                // column, and both read back as a null tagConfig. Such a row never matches
                // getByType.
                if (_tmpTagConfig != null) {
                    if (_tmpTagConfig.tags == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpTagConfig.tags);
                    }
                } else {
                    stmt.bindNull(24);
                }
                final CatchupSettings _tmpCatchupConfig;
                _tmpCatchupConfig = value.catchupConfig;
                // When catchupConfig is present, norriBex and catchupDays are bound as numbers, so
                // the four catchup columns are never all NULL and the holder survives a round
                // trip. When it is absent, all four columns become NULL.
                if (_tmpCatchupConfig != null) {
                    stmt.bindLong(25, _tmpCatchupConfig.norriBex);
                    if (_tmpCatchupConfig.catchupMode == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpCatchupConfig.catchupMode);
                    }
                    stmt.bindLong(27, _tmpCatchupConfig.catchupDays);
                    if (_tmpCatchupConfig.catchupTemplate == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpCatchupConfig.catchupTemplate);
                    }
                } else {
                    // Four NULLs here are exactly the condition the readers use to return a null
                    // catchupConfig.
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                final PlayerMode _tmpPlayerModeConfig;
                _tmpPlayerModeConfig = value.playerModeConfig;
                // As with tags, a missing PlayerMode and one whose mode is null are stored the
                // same way, as NULL in player_mode, and both read back as a null playerModeConfig.
                if (_tmpPlayerModeConfig != null) {
                    if (_tmpPlayerModeConfig.mode == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpPlayerModeConfig.mode);
                    }
                } else {
                    stmt.bindNull(29);
                }
                final ProfileId _tmpProfileConfig;
                _tmpProfileConfig = value.profileConfig;
                // profileId is bound as a number whenever the holder exists. A NULL id_profile
                // therefore only ever comes from a missing ProfileId.
                if (_tmpProfileConfig != null) {
                    stmt.bindLong(30, _tmpProfileConfig.profileId);
                } else {
                    stmt.bindNull(30);
                }
            }
        };
        // Update adapter whose bind repeats the insertion binding for placeholders 1 to 30 and
        // adds the sid for the WHERE clause as placeholder 31.
        this.__updateAdapterOfChannelConfig = new EntityDeletionOrUpdateAdapter<ChannelConfig>(__db) {
            @Override
            public String createQuery() {
                // ABORT means a constraint violation cancels this one statement and undoes its
                // partial changes, leaving any enclosing transaction open. sid is both assigned
                // and matched with the same value, so this statement cannot move a row to another
                // sid. An entity whose sid matches no row updates nothing and inserts nothing.
                return "UPDATE OR ABORT `playlists` SET `name` = ?,`refresh_time` = ?,`id_internalepg` = ?,`mode_view` = ?,`mode_view_tv` = ?,`mode_iconbackground` = ?,`mode_order` = ?,`is_radio` = ?,`is_normalizeicon` = ?,`is_shownumber` = ?,`is_allowinternalepg` = ?,`is_dashboard` = ?,`tvhome_order` = ?,`hashcode` = ?,`options` = ?,`sid` = ?,`sync_time` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`catchup_state` = ?,`mode_catchup` = ?,`catchup_days` = ?,`catchup_template` = ?,`player_mode` = ?,`id_profile` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelConfig value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
                stmt.bindLong(2, value.refreshTime);
                stmt.bindLong(3, value.internalEpgId);
                if (value.viewMode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.viewMode);
                }
                if (value.viewModeTv == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.viewModeTv);
                }
                if (value.iconBackground == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.iconBackground);
                }
                if (value.modeOrder == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.modeOrder);
                }
                final int _tmp;
                _tmp = value.isRadio ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = value.normalizeIcon ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.showNumber ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.allowInternalEpg ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.dashboard ? 1 : 0;
                stmt.bindLong(12, _tmp_4);
                stmt.bindLong(13, value.tvhomeOrder);
                stmt.bindLong(14, value.hashValue);
                final String _tmp_5;
                _tmp_5 = TextConverter.toText(value.options);
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_5);
                }
                // The same getSyncId() value goes here and into placeholder 31, so assigning sid
                // leaves the matched row's key unchanged.
                stmt.bindLong(16, value.getSyncId());
                stmt.bindLong(17, value.syncTime);
                final StreamSource _tmpUrlQuery;
                _tmpUrlQuery = value.urlQuery;
                if (_tmpUrlQuery != null) {
                    if (_tmpUrlQuery.url == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpUrlQuery.url);
                    }
                    if (_tmpUrlQuery.userAgent == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpUrlQuery.userAgent);
                    }
                    if (_tmpUrlQuery.referrer == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpUrlQuery.referrer);
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
                final SyncInfo _tmpContentParams;
                _tmpContentParams = value.contentParams;
                if (_tmpContentParams != null) {
                    stmt.bindLong(21, _tmpContentParams.serverLastModified);
                    stmt.bindLong(22, _tmpContentParams.serverContentLength);
                    stmt.bindLong(23, _tmpContentParams.clientLastRefresh);
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }
                final ChannelTags _tmpTagConfig;
                _tmpTagConfig = value.tagConfig;
                if (_tmpTagConfig != null) {
                    if (_tmpTagConfig.tags == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpTagConfig.tags);
                    }
                } else {
                    stmt.bindNull(24);
                }
                final CatchupSettings _tmpCatchupConfig;
                _tmpCatchupConfig = value.catchupConfig;
                if (_tmpCatchupConfig != null) {
                    stmt.bindLong(25, _tmpCatchupConfig.norriBex);
                    if (_tmpCatchupConfig.catchupMode == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpCatchupConfig.catchupMode);
                    }
                    stmt.bindLong(27, _tmpCatchupConfig.catchupDays);
                    if (_tmpCatchupConfig.catchupTemplate == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpCatchupConfig.catchupTemplate);
                    }
                } else {
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                final PlayerMode _tmpPlayerModeConfig;
                _tmpPlayerModeConfig = value.playerModeConfig;
                if (_tmpPlayerModeConfig != null) {
                    if (_tmpPlayerModeConfig.mode == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpPlayerModeConfig.mode);
                    }
                } else {
                    stmt.bindNull(29);
                }
                final ProfileId _tmpProfileConfig;
                _tmpProfileConfig = value.profileConfig;
                if (_tmpProfileConfig != null) {
                    stmt.bindLong(30, _tmpProfileConfig.profileId);
                } else {
                    stmt.bindNull(30);
                }
                // Placeholder 31 is the WHERE sid = ? argument; the SET list above uses 1 to 30,
                // so the key comes last.
                stmt.bindLong(31, value.getSyncId());
            }
        };
        this.__preparedStmtOfResetSyncTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks a row hidden instead of removing it. The row stays in the table and
                // getEntries still returns it, while every query filtering on sync_time>-1 drops
                // it.
                final String _query = "UPDATE playlists SET sync_time = -1 WHERE sid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateInternalEpgId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Overwrites only id_internalepg. Placeholder 1 is the new value and placeholder 2
                // is the sid, the order in which updateOrder binds them.
                final String _query = "UPDATE playlists SET id_internalepg = ? WHERE sid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAllowInternalEpg = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Overwrites only is_allowinternalepg with 1 or 0 for one sid. setFlag binds the
                // flag first and the sid second.
                final String _query = "UPDATE playlists SET is_allowinternalepg = ? WHERE sid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLastRefresh = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE playlists SET client_lastrefresh = ? WHERE sid = ?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getNames() {
        // Returns the raw tags column of each visible playlist, one entry per row, in no defined
        // order. Rows with NULL tags contribute a null entry, and equal tag strings from several
        // playlists are all kept, not merged.
        final String _sql = "SELECT tags FROM playlists WHERE sync_time>-1";
        // The second argument is the number of placeholders. Room may hand back a pooled query
        // object, which is why release() in the finally block is required.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's guard that throws if this blocking query is called from inside a coroutine-based
        // transaction.
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the result into memory first, so the live cursor is read
        // directly and must be closed. The null argument means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount presizes the list to the exact number of rows, so adding entries never
            // reallocates.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // Column 0 is the only selected column. A NULL tags value is kept as a null list
                // entry instead of being skipped, so the list size always equals the visible row
                // count.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the cursor and returns the query to the pool
            // even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelConfig> getByType(String type) {
        // Wrapping both the stored list and the argument in commas matches whole comma-separated
        // entries only. Tags 'news,sport' become ',news,sport,' and type 'sport' becomes the
        // pattern '%,sport,%', which matches, while type 'spo' does not. LIKE ignores case for
        // ASCII letters, and a % or _ inside type acts as a wildcard. A row with NULL tags makes
        // the concatenation NULL and is never returned. Results are sorted by name under SQLite's
        // default binary collation.
        final String _sql = "SELECT * FROM playlists WHERE sync_time>-1 AND ','||tags||',' like '%,'||?||',%' ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null type is bound as NULL, which turns the whole LIKE pattern into NULL, so no row
        // matches and an empty list comes back.
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        __db.assertNotSuspendingTransaction();
        // Same cursor handling as getNames: the live cursor is read without copying and is closed
        // in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks any of these columns, so a renamed column must be changed
            // here and in every other reader.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // One entity per row. The list is empty, never null, when no visible playlist carries
            // the tag.
            final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfig _item;
                final StreamSource _tmpUrlQuery;
                // The StreamSource holder is created only when at least one of url, user_agent and
                // referrer is non-NULL. With all three NULL the entity gets a null urlQuery,
                // matching how the adapters write a null holder.
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                // SyncInfo is built unless all three of its columns are NULL. Once it is built,
                // each of its fields is read with getLong.
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                // The LIKE filter in this method already requires a non-NULL tags column, so
                // tagConfig is always set for rows returned here.
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                // CatchupSettings is null only when catchup_state, mode_catchup, catchup_days and
                // catchup_template are all NULL. Otherwise the numeric fields come from getInt,
                // and the text fields turn NULL into null.
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                // PlayerMode is created only for a non-NULL player_mode value.
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                // ProfileId is created only for a non-NULL id_profile, and it holds that value as
                // a long.
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                // The entity is filled after its holders are built, so each holder can be attached
                // in one step at the end of the row.
                _item = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                // refresh_time is read back with getInt, while id_internalepg keeps a full long
                // read.
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                // Any non-zero stored integer becomes true. For example, 1 and 2 both read as true
                // and 0 reads as false.
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.dashboard = _tmpDashboard;
                // tvhome_order and hashcode are both read as ints.
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                // fromText is the reverse of the toText conversion used by the write adapters. A
                // NULL column is passed on as null, and the converter decides what value the
                // entity then gets.
                _item.options = TextConverter.fromText(_tmp);
                // The sid goes through setSyncSid rather than a field, pairing with getSyncId on
                // the write side.
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                // Holders are attached last. Any of them may be null under the all-NULL rules
                // above.
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelConfig> getAll() {
        // Lists visible playlists whose id_internalepg is not -1, sorted by name. A NULL
        // id_internalepg also fails the <> test and is excluded. updateOrder is the method here
        // that can set that column to -1 and so drop a playlist from this list.
        final String _sql = "SELECT * FROM playlists WHERE id_internalepg<>-1 AND sync_time>-1 ORDER BY name";
        // No placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Row mapping from here on is the same as in getByType; only the WHERE clause differs.
            final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfig _item;
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                _item = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                // internalEpgId read here is never -1, because the WHERE clause excludes that
                // value.
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.dashboard = _tmpDashboard;
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _item.options = TextConverter.fromText(_tmp);
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelConfig> getAllOrdered() {
        // Only visible playlists with tvhome_order above 0 qualify, returned in ascending
        // tvhome_order. For example, orders 3, 0 and 1 give the playlists with 1 and then 3, and
        // the one with 0 is left out. Rows with equal orders come back in no defined relative
        // order, since nothing breaks the tie.
        final String _sql = "SELECT * FROM playlists WHERE tvhome_order>0 AND sync_time>-1 ORDER BY tvhome_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Presized from the row count like the other list readers. An empty list is returned
            // when no visible playlist has a positive order.
            final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfig _item;
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                _item = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.dashboard = _tmpDashboard;
                // Every tvhomeOrder read here is positive because of the filter.
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _item.options = TextConverter.fromText(_tmp);
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one visible playlist by sid. It returns null when no row has that sid, or when that
     * row's sync_time is -1 or NULL, so a hidden playlist looks the same as a missing one to
     * callers.
     */
    @Override
    public ChannelConfig getById(long sid) {
        final String _sql = "SELECT * FROM playlists WHERE sync_time>-1 AND sid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // sid is bound as a long into the single placeholder; placeholder numbering starts at 1.
        _statement.bindLong(_argIndex, sid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            final ChannelConfig _result;
            // Only the first row is mapped. An empty cursor leads straight to the null result.
            if (_cursor.moveToFirst()) {
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                // The entity is built into _result directly instead of being added to a list. The
                // field mapping matches the list readers.
                _result = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                _result.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _result.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _result.viewMode = null;
                } else {
                    _result.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _result.viewModeTv = null;
                } else {
                    _result.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _result.iconBackground = null;
                } else {
                    _result.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _result.modeOrder = null;
                } else {
                    _result.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _result.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _result.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _result.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _result.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _result.dashboard = _tmpDashboard;
                _result.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _result.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _result.options = TextConverter.fromText(_tmp);
                _result.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _result.urlQuery = _tmpUrlQuery;
                _result.contentParams = _tmpContentParams;
                _result.tagConfig = _tmpTagConfig;
                _result.catchupConfig = _tmpCatchupConfig;
                _result.playerModeConfig = _tmpPlayerModeConfig;
                _result.profileConfig = _tmpProfileConfig;
            } else {
                // Empty cursor, so callers must handle a null return.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getMaxTvhomeOrder() {
        // max() over visible rows. An aggregate always yields exactly one row, and when no row
        // qualifies, that row holds NULL.
        final String _sql = "SELECT max(tvhome_order) FROM playlists WHERE sync_time>-1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // Column 0 holds the maximum. The fallback of 0 is used only when the cursor has no
            // row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Dashboard playlists, each with its channel count in the "items" column.
    @Override
    public List<ChannelConfigExtended> getSummaries() {
        // The LEFT OUTER JOIN keeps dashboard playlists that have no playlist_channels rows. For
        // those, pc.sid_playlist is NULL and count() of that column gives 0, while a playlist with
        // three matching channel rows gets 3. GROUP BY p.sid folds the joined rows back to one per
        // playlist. is_dashboard=1 matches only the exact value 1. There is no ORDER BY, so the
        // result order is not defined.
        final String _sql = "SELECT p.*, count(pc.sid_playlist) as items FROM playlists p LEFT OUTER JOIN  playlist_channels pc ON p.sid=pc.sid_playlist  WHERE p.sync_time>-1 AND is_dashboard=1 GROUP BY p.sid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // p.* keeps the playlists column names, so the same name lookups as the other readers
            // work. The extra items column is found the same way below.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // items is the alias given to the count in the SELECT; without that alias this lookup
            // throws.
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
            final List<ChannelConfigExtended> _result = new ArrayList<ChannelConfigExtended>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfigExtended _item;
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                // ChannelConfigExtended receives all the ChannelConfig fields plus the channel
                // count.
                _item = new ChannelConfigExtended();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                // dashboard is always true in this result because the WHERE clause requires
                // is_dashboard=1.
                _item.dashboard = _tmpDashboard;
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _item.options = TextConverter.fromText(_tmp);
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                // count() never yields NULL, so sortIndex is always set to the channel count,
                // which is 0 for a playlist with no channels.
                if (_cursor.isNull(_cursorIndexOfItems)) {
                    _item.sortIndex = null;
                } else {
                    _item.sortIndex = _cursor.getInt(_cursorIndexOfItems);
                }
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelConfig> getEntries() {
        // The only read here without the sync_time filter. Hidden rows with sync_time -1 are
        // included, and with no ORDER BY the row order is whatever SQLite returns.
        final String _sql = "SELECT * FROM playlists";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Sized to every row in the table, hidden ones included.
            final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfig _item;
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                _item = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.dashboard = _tmpDashboard;
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _item.options = TextConverter.fromText(_tmp);
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                // syncTime can be -1 here, which lets callers tell hidden rows from visible ones.
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one entity inside a transaction. Because of the REPLACE rule, an existing row with
     * the same key is replaced rather than rejected.
     */
    @Override
    public void insert(final ChannelConfig item) {
        __db.assertNotSuspendingTransaction();
        // beginTransaction joins an enclosing transaction if one is open, so the insert then
        // commits or rolls back with the outer work.
        __db.beginTransaction();
        try {
            __insertionAdapterOfChannelConfig.insert(item);
            // Marking success before endTransaction is what makes it commit. If the adapter
            // throws, this line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Soft delete: the row stays, sync_time is set to -1 so queries skip it.
    @Override
    public void deleteById(final long sid) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in finally
        // after it ends. It is therefore returned for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetSyncTime.acquire();
        int _argIndex = 1;
        // The sid fills the only placeholder.
        _stmt.bindLong(_argIndex, sid);
        __db.beginTransaction();
        try {
            // The affected-row count is not examined. An unknown sid updates zero rows and raises
            // no error, and a second call on the same sid leaves sync_time at -1.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetSyncTime.release(_stmt);
        }
    }

    /**
     * Writes only the is_allowinternalepg column of one playlist and leaves the other 29 columns
     * as stored. The WHERE clause tests only sid, so hidden rows are changed too, and a sid with
     * no row changes nothing.
     */
    @Override
    public void setFlag(final long sid, final boolean flag) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllowInternalEpg.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true is stored as 1 and false as 0, matching the adapters. The flag goes to placeholder
        // 1, before the sid in placeholder 2.
        _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, sid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAllowInternalEpg.release(_stmt);
        }
    }

    /**
     * Overwrites all columns of the row matching the entity's sid, in one transaction.
     */
    @Override
    public void update(final ChannelConfig item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds and runs the UPDATE and returns the number of changed rows, which is
            // not checked here. Updating an entity with no stored row does nothing, and hidden
            // rows are updated like visible ones.
            __updateAdapterOfChannelConfig.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores internalEpgId into id_internalepg for the given sid, whether or not the row is
     * hidden. Writing -1 takes the playlist out of getAll, and any other value puts a visible
     * playlist back in.
     */
    @Override
    public void updateOrder(final long sid, final long internalEpgId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInternalEpgId.acquire();
        int _argIndex = 1;
        // Placeholder 1 takes the new id and placeholder 2 the sid, in the order the SQL names
        // them.
        _stmt.bindLong(_argIndex, internalEpgId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, sid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateInternalEpgId.release(_stmt);
        }
    }

    /**
     * Counts visible playlists whose url equals the argument exactly. The = comparison is
     * case-sensitive for text under SQLite's default collation.
     */
    @Override
    public int countMatching(String url) {
        final String _sql = "SELECT count(*) FROM playlists WHERE sync_time>-1 AND url=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url is bound as NULL, and url=NULL is never true, so the count is 0 even when
        // rows have a NULL url.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always returns one row, so the 0 fallback is reached only on an empty
            // cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChannelConfig> getAllCached() {
        // Every visible playlist sorted by name, without the id_internalepg condition of getAll.
        // Under SQLite's binary collation, uppercase names sort before lowercase ones and NULL
        // names come first.
        final String _sql = "SELECT * FROM playlists WHERE sync_time>-1 ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
            final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
            final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
            final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
            final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
            final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
            final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
            final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
            final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
            final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
            final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
            final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfSyncSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final int _cursorIndexOfServerLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "server_lastmodifed");
            final int _cursorIndexOfServerContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "server_contentlength");
            final int _cursorIndexOfClientLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "client_lastrefresh");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
            final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
            final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
            final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
            final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
            final int _cursorIndexOfPlayerProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
            // Row mapping repeats that of getByType, so a change to the columns or to the holder
            // rules must be applied to this reader as well.
            final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChannelConfig _item;
                final StreamSource _tmpUrlQuery;
                if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpUrlQuery = null;
                } else {
                    _tmpUrlQuery = new StreamSource();
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrlQuery.url = null;
                    } else {
                        _tmpUrlQuery.url = _cursor.getString(_cursorIndexOfUrl);
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUrlQuery.userAgent = null;
                    } else {
                        _tmpUrlQuery.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    if (_cursor.isNull(_cursorIndexOfReferrer)) {
                        _tmpUrlQuery.referrer = null;
                    } else {
                        _tmpUrlQuery.referrer = _cursor.getString(_cursorIndexOfReferrer);
                    }
                }
                final SyncInfo _tmpContentParams;
                if (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh)) {
                    _tmpContentParams = null;
                } else {
                    _tmpContentParams = new SyncInfo();
                    _tmpContentParams.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
                    _tmpContentParams.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
                    _tmpContentParams.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
                }
                final ChannelTags _tmpTagConfig;
                if (!(_cursor.isNull(_cursorIndexOfTags))) {
                    _tmpTagConfig = new ChannelTags();
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTagConfig.tags = null;
                    } else {
                        _tmpTagConfig.tags = _cursor.getString(_cursorIndexOfTags);
                    }
                } else {
                    _tmpTagConfig = null;
                }
                final CatchupSettings _tmpCatchupConfig;
                if (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                    _tmpCatchupConfig = null;
                } else {
                    _tmpCatchupConfig = new CatchupSettings();
                    _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
                    if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
                        _tmpCatchupConfig.catchupMode = null;
                    } else {
                        _tmpCatchupConfig.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
                    }
                    _tmpCatchupConfig.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
                    if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
                        _tmpCatchupConfig.catchupTemplate = null;
                    } else {
                        _tmpCatchupConfig.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
                    }
                }
                final PlayerMode _tmpPlayerModeConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerMode))) {
                    _tmpPlayerModeConfig = new PlayerMode();
                    if (_cursor.isNull(_cursorIndexOfPlayerMode)) {
                        _tmpPlayerModeConfig.mode = null;
                    } else {
                        _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfPlayerMode);
                    }
                } else {
                    _tmpPlayerModeConfig = null;
                }
                final ProfileId _tmpProfileConfig;
                if (!(_cursor.isNull(_cursorIndexOfPlayerProfile))) {
                    _tmpProfileConfig = new ProfileId();
                    _tmpProfileConfig.profileId = _cursor.getLong(_cursorIndexOfPlayerProfile);
                } else {
                    _tmpProfileConfig = null;
                }
                _item = new ChannelConfig();
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.refreshTime = _cursor.getInt(_cursorIndexOfRefreshTime);
                _item.internalEpgId = _cursor.getLong(_cursorIndexOfInternalEpgId);
                if (_cursor.isNull(_cursorIndexOfViewMode)) {
                    _item.viewMode = null;
                } else {
                    _item.viewMode = _cursor.getString(_cursorIndexOfViewMode);
                }
                if (_cursor.isNull(_cursorIndexOfViewModeTv)) {
                    _item.viewModeTv = null;
                } else {
                    _item.viewModeTv = _cursor.getString(_cursorIndexOfViewModeTv);
                }
                if (_cursor.isNull(_cursorIndexOfIconBackground)) {
                    _item.iconBackground = null;
                } else {
                    _item.iconBackground = _cursor.getString(_cursorIndexOfIconBackground);
                }
                if (_cursor.isNull(_cursorIndexOfModeOrder)) {
                    _item.modeOrder = null;
                } else {
                    _item.modeOrder = _cursor.getString(_cursorIndexOfModeOrder);
                }
                final boolean _tmpIsRadio;
                _tmpIsRadio = _cursor.getInt(_cursorIndexOfIsRadio) != 0;
                _item.isRadio = _tmpIsRadio;
                final boolean _tmpNormalizeIcon;
                _tmpNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
                _item.normalizeIcon = _tmpNormalizeIcon;
                final boolean _tmpShowNumber;
                _tmpShowNumber = _cursor.getInt(_cursorIndexOfShowNumber) != 0;
                _item.showNumber = _tmpShowNumber;
                final boolean _tmpAllowInternalEpg;
                _tmpAllowInternalEpg = _cursor.getInt(_cursorIndexOfAllowInternalEpg) != 0;
                _item.allowInternalEpg = _tmpAllowInternalEpg;
                final boolean _tmpDashboard;
                _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
                _item.dashboard = _tmpDashboard;
                _item.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvhomeOrder);
                _item.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfOptions);
                }
                _item.options = TextConverter.fromText(_tmp);
                _item.setSyncSid(_cursor.getLong(_cursorIndexOfSyncSid));
                // syncTime read here is always greater than -1 because of the filter.
                _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item.urlQuery = _tmpUrlQuery;
                _item.contentParams = _tmpContentParams;
                _item.tagConfig = _tmpTagConfig;
                _item.catchupConfig = _tmpCatchupConfig;
                _item.playerModeConfig = _tmpPlayerModeConfig;
                _item.profileConfig = _tmpProfileConfig;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether or not mapping succeeded.
            _cursor.close();
            _statement.release();
        }
    }
}
