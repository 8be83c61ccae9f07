/*
 * Stores and loads the rows of playlist_channels, either alone as PlaylistChannel objects or
 * joined with their playlists row as PlaylistItem objects. The constructor binds every write
 * helper to __db once. Each write method then acquires a statement or adapter, binds its arguments
 * and runs it between begin, mark-successful and end transaction calls, so a throw rolls the
 * change back. Each read method acquires a pooled query, finds column positions by name, maps the
 * rows in a loop, and then closes the cursor and releases the query in a finally block.
 * getEntryWithDetails reads one playlists row and fills its channel list through
 * fetchChannelsForPlaylists.
 */
package app.epg.dao;

import androidx.collection.LongSparseArray;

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

import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catchup.CatchupSettings;

import app.epg2.ChannelInfo;
import app.epg2.Playlist;
import app.epg2.PlaylistCache;
import app.epg2.PlayerMode;
import app.epg2.StreamSource;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.SyncInfo;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.util2.TextConverter;

/**
 * Room-style DAO for the playlist_channels table. Every read maps rows into PlaylistChannel or
 * PlaylistItem, and every write runs inside its own transaction on __db. The nullable groups
 * (ChannelInfo, CatchupSettings, StreamSource, PlayerMode) are stored as flattened columns. Reads
 * rebuild each group only when at least one of its columns is non-null, so an all-null group comes
 * back as a null object instead of an empty one.
 */
public final class ChannelDaoImpl extends BaseDao {
    /**
     * The database every method here runs on. The adapters and shared statements below are created
     * against this instance in the constructor. Their transactions are opened on the same object,
     * so any statement they execute belongs to the transaction the calling method began.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole PlaylistChannel objects with INSERT OR REPLACE, and insert and insertAll call
     * it. Parameters are matched by position only, so its bind method and its query text must list
     * the 37 columns in exactly the same order.
     */
    public final EntityInsertionAdapter<PlaylistChannel> __insertionAdapterOfPlaylistChannel;
    /**
     * Deletes one row matched on id. Only channelId is bound, so the other fields of the object
     * passed in have no effect on which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<PlaylistChannel> __deletionAdapterOfPlaylistChannel;
    /**
     * Rewrites every column of the row whose id equals channelId. updateEntry and updateAll call
     * it, and updateAll sums the affected-row counts it reports.
     */
    public final EntityDeletionOrUpdateAdapter<PlaylistChannel> __updateAdapterOfPlaylistChannel;
    /**
     * Deletes all channels of one playlist, matched on sid_playlist. deleteById runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylist;
    /**
     * Resets the user-set columns on all channels of one playlist but keeps their bookmarks and
     * dashboard flag. removeById runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetByPlaylist;
    /**
     * Resets the user-set columns, bookmarks and dashboard flag of the rows with one sid value.
     * removeByParent runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetBySid;
    /**
     * Zeroes the use time on every row except the N rows with the largest use time, where N is its
     * single bound parameter.
     */
    public final SharedSQLiteStatement __preparedStmtOfTrimUseTime;
    /**
     * Detaches every row from one global bookmark id by writing -1. deleteAllFor runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearBookmarkGlobal;
    /**
     * Zeroes the use time on the whole table, with no filter. clear runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearUseTime;
    /**
     * Overwrites the user columns of the rows with one sid value, taking each value from a
     * separate argument. insertRow runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateBySid;

    /**
     * Builds each adapter and shared statement once per DAO. At this point each one holds only its
     * query text and a link to __db. The compiled statement is created the first time it is
     * acquired and is reused after that, so later calls do not compile the SQL again.
     */
    public ChannelDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistChannel = new EntityInsertionAdapter<PlaylistChannel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an existing row that clashes on a primary key or unique
                // constraint is removed and this row takes its place, so inserting an object whose
                // id already exists overwrites that row. nullif(?, 0) turns a channelId of 0 into
                // NULL for the id column and stores any other value unchanged. For example,
                // channelId 0 writes id NULL, and channelId 42 writes id 42.
                return "INSERT OR REPLACE INTO `playlist_channels` (`id`,`sid_playlist`,`tvg_name`,`tvg_id`,`group_title`,`user_name`,`user_icon_url`,`user_ishide`,`user_bookmark_local`,`user_bookmark_global`,`user_bookmark_order`,`user_bookmark_list_order`,`user_order`,`user_order_local`,`user_order_group`,`user_use_time`,`user_use_count`,`user_sid_epg`,`user_id_epgchannel`,`user_isdashboard`,`user_norribex`,`user_aspect`,`tvhome_order`,`sid`,`sync_time`,`gid_channel`,`name`,`name_low`,`icon_url`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`url`,`user_agent`,`referrer`,`player_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistChannel value) {
                // Position 1 feeds nullif(?, 0). This is the only bind whose stored value can
                // differ from the field: 0 is stored as NULL and every other value is stored as
                // given.
                stmt.bindLong(1, value.channelId);
                stmt.bindLong(2, value.playlistId);
                // Nullable strings go through bindNull because bindString on Android's SQLite
                // statements rejects a null value. The same check is repeated for every String
                // column below.
                if (value.tvgName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.tvgName);
                }
                if (value.tvgId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tvgId);
                }
                if (value.groupTitle == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.groupTitle);
                }
                if (value.userName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userName);
                }
                if (value.userIconUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userIconUrl);
                }
                // Booleans are stored as 1 or 0. The readers turn them back with != 0, so any
                // non-zero stored value reads as true.
                stmt.bindLong(8, value.hidden ? 1L : 0L);
                stmt.bindLong(9, value.localBookmark ? 1L : 0L);
                // globalBookmarkId is stored as given. The reset and clear statements write -1 to
                // this column, and getAllIds selects rows whose value is not -1, so -1 is the
                // value that keeps a channel out of that result.
                stmt.bindLong(10, value.globalBookmarkId);
                stmt.bindLong(11, value.bookmarkOrder);
                stmt.bindLong(12, value.bookmarkListOrder);
                stmt.bindLong(13, value.order);
                stmt.bindLong(14, value.localOrder);
                stmt.bindLong(15, value.groupOrder);
                // useTime and useCount are stored as they are. getAllOrdered selects only rows
                // with useTime above 0 and sorts by it in descending order, so a value of 0 keeps
                // the channel out of that list.
                stmt.bindLong(16, value.useTime);
                stmt.bindLong(17, value.useCount);
                stmt.bindLong(18, value.epgSid);
                if (value.epgChannelId == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.epgChannelId);
                }
                // getAllNonEmpty selects rows where this column equals 1, which is what a true
                // dashboard flag stores.
                stmt.bindLong(20, value.dashboard ? 1L : 0L);
                // The channel's own norriBex goes into user_norribex. insertRow writes its state
                // argument into the same column.
                stmt.bindLong(21, value.norriBex);
                if (value.aspect == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.aspect);
                }
                // getAll lists only the channels whose tvhome_order is above 0, and getCount
                // reports the largest value in this column.
                stmt.bindLong(23, value.tvHomeOrder);
                // The sync id goes into the sid column, at position 24. This column, not id, is
                // the one that getEntryById, removeByParent and insertRow match on.
                stmt.bindLong(24, value.getSyncId());
                // getAllEntities and getCount skip rows whose sync_time is -1 or lower. The reset
                // and clear statements set it to 0, which keeps those rows visible to both.
                stmt.bindLong(25, value.syncTime);
                // Columns 26 to 29 come from the nested channelConfig. For example, a ChannelInfo
                // with only iconUrl set writes NULL, NULL, NULL and the URL here, and reads back
                // as a ChannelInfo whose other three fields are null.
                if (value.channelConfig != null) {
                    if (value.channelConfig.gidChannel == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, value.channelConfig.gidChannel);
                    }
                    if (value.channelConfig.name == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, value.channelConfig.name);
                    }
                    if (value.channelConfig.nameLow == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, value.channelConfig.nameLow);
                    }
                    if (value.channelConfig.iconUrl == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, value.channelConfig.iconUrl);
                    }
                } else {
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                }
                // The catchup group writes its own norriBex into catchup_state at position 30.
                // This is separate from the channel's norriBex, which went into user_norribex at
                // position 21. catchupDays and norriBex are ints, so when a group is present,
                // positions 30 and 32 always get numbers and only the mode and the template can be
                // NULL.
                if (value.catchupConfig != null) {
                    stmt.bindLong(30, value.catchupConfig.norriBex);
                    if (value.catchupConfig.catchupMode == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, value.catchupConfig.catchupMode);
                    }
                    stmt.bindLong(32, value.catchupConfig.catchupDays);
                    if (value.catchupConfig.catchupTemplate == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, value.catchupConfig.catchupTemplate);
                    }
                } else {
                    // With no catchupConfig, all four catchup columns are NULL. Through this
                    // adapter, that is the only way catchup_state and catchup_days can become
                    // NULL.
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                }
                // url, user_agent and referrer, at positions 34 to 36, form the stream source
                // group. A missing urlQueryConfig clears all three.
                if (value.urlQueryConfig != null) {
                    if (value.urlQueryConfig.url == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, value.urlQueryConfig.url);
                    }
                    if (value.urlQueryConfig.userAgent == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, value.urlQueryConfig.userAgent);
                    }
                    if (value.urlQueryConfig.referrer == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, value.urlQueryConfig.referrer);
                    }
                } else {
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                // player_mode, at position 37, is a one-column group. A PlayerMode whose mode is
                // null and a null playerModeConfig both store NULL, and both read back as a null
                // playerModeConfig.
                if (value.playerModeConfig != null) {
                    if (value.playerModeConfig.mode == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, value.playerModeConfig.mode);
                    }
                } else {
                    stmt.bindNull(37);
                }
            }
        };
        this.__deletionAdapterOfPlaylistChannel = new EntityDeletionOrUpdateAdapter<PlaylistChannel>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only. A channelId that matches no row deletes nothing, and the
                // adapter reports 0 affected rows.
                return "DELETE FROM `playlist_channels` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistChannel value) {
                stmt.bindLong(1, value.channelId);
            }
        };
        // The update adapter repeats the insert bindings at positions 1 to 37 and adds position 38
        // for the WHERE clause. A column added to one adapter has to be added to the other at the
        // same position, or values land in the wrong columns.
        this.__updateAdapterOfPlaylistChannel = new EntityDeletionOrUpdateAdapter<PlaylistChannel>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint clash stops the statement and undoes its changes
                // instead of replacing the other row. The id is both set and matched, and both
                // values come from channelId, so this update never changes a row's key.
                return "UPDATE OR ABORT `playlist_channels` SET `id` = ?,`sid_playlist` = ?,`tvg_name` = ?,`tvg_id` = ?,`group_title` = ?,`user_name` = ?,`user_icon_url` = ?,`user_ishide` = ?,`user_bookmark_local` = ?,`user_bookmark_global` = ?,`user_bookmark_order` = ?,`user_bookmark_list_order` = ?,`user_order` = ?,`user_order_local` = ?,`user_order_group` = ?,`user_use_time` = ?,`user_use_count` = ?,`user_sid_epg` = ?,`user_id_epgchannel` = ?,`user_isdashboard` = ?,`user_norribex` = ?,`user_aspect` = ?,`tvhome_order` = ?,`sid` = ?,`sync_time` = ?,`gid_channel` = ?,`name` = ?,`name_low` = ?,`icon_url` = ?,`catchup_state` = ?,`mode_catchup` = ?,`catchup_days` = ?,`catchup_template` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`player_mode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistChannel value) {
                // Unlike in the insert statement, position 1 here is a plain parameter, so a
                // channelId of 0 is written and matched as 0, not as NULL.
                stmt.bindLong(1, value.channelId);
                stmt.bindLong(2, value.playlistId);
                if (value.tvgName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.tvgName);
                }
                if (value.tvgId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tvgId);
                }
                if (value.groupTitle == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.groupTitle);
                }
                if (value.userName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userName);
                }
                if (value.userIconUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userIconUrl);
                }
                stmt.bindLong(8, value.hidden ? 1L : 0L);
                stmt.bindLong(9, value.localBookmark ? 1L : 0L);
                stmt.bindLong(10, value.globalBookmarkId);
                stmt.bindLong(11, value.bookmarkOrder);
                stmt.bindLong(12, value.bookmarkListOrder);
                stmt.bindLong(13, value.order);
                stmt.bindLong(14, value.localOrder);
                stmt.bindLong(15, value.groupOrder);
                stmt.bindLong(16, value.useTime);
                stmt.bindLong(17, value.useCount);
                stmt.bindLong(18, value.epgSid);
                if (value.epgChannelId == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.epgChannelId);
                }
                stmt.bindLong(20, value.dashboard ? 1L : 0L);
                stmt.bindLong(21, value.norriBex);
                if (value.aspect == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.aspect);
                }
                stmt.bindLong(23, value.tvHomeOrder);
                // The same sid binding as in the insert. Because the WHERE clause matches on id,
                // this update can move a row to a different sid value.
                stmt.bindLong(24, value.getSyncId());
                stmt.bindLong(25, value.syncTime);
                if (value.channelConfig != null) {
                    if (value.channelConfig.gidChannel == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, value.channelConfig.gidChannel);
                    }
                    if (value.channelConfig.name == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, value.channelConfig.name);
                    }
                    if (value.channelConfig.nameLow == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, value.channelConfig.nameLow);
                    }
                    if (value.channelConfig.iconUrl == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, value.channelConfig.iconUrl);
                    }
                } else {
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                }
                if (value.catchupConfig != null) {
                    stmt.bindLong(30, value.catchupConfig.norriBex);
                    if (value.catchupConfig.catchupMode == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, value.catchupConfig.catchupMode);
                    }
                    stmt.bindLong(32, value.catchupConfig.catchupDays);
                    if (value.catchupConfig.catchupTemplate == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, value.catchupConfig.catchupTemplate);
                    }
                } else {
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                }
                if (value.urlQueryConfig != null) {
                    if (value.urlQueryConfig.url == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, value.urlQueryConfig.url);
                    }
                    if (value.urlQueryConfig.userAgent == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, value.urlQueryConfig.userAgent);
                    }
                    if (value.urlQueryConfig.referrer == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, value.urlQueryConfig.referrer);
                    }
                } else {
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                if (value.playerModeConfig != null) {
                    if (value.playerModeConfig.mode == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, value.playerModeConfig.mode);
                    }
                } else {
                    stmt.bindNull(37);
                }
                // The WHERE clause takes channelId again. An object whose id matches no row
                // updates nothing, and the adapter reports 0 for it.
                stmt.bindLong(38, value.channelId);
            }
        };
        this.__preparedStmtOfDeleteByPlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on sid_playlist, the column that holds the parent playlist's sid, so
                // rows of other playlists are untouched. A sid with no channels deletes nothing.
                return "DELETE FROM playlist_channels WHERE sid_playlist = ?";
            }
        };
        this.__preparedStmtOfResetByPlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Resets the user-set fields of every channel in one playlist: hidden flag, custom
                // name and icon, ordering, bookmark orders, usage counters and EPG link.
                // user_bookmark_local, user_bookmark_global, user_isdashboard, user_norribex,
                // user_aspect, user_order_local, user_order_group and tvhome_order keep their
                // values. Text fields become '' rather than NULL, so readers see empty strings
                // afterwards. user_order is assigned twice with the same value; SQLite applies the
                // rightmost assignment. 2147483647 is Integer.MAX_VALUE.
                return "UPDATE playlist_channels SET sync_time=0, user_ishide=0, user_name='', user_order=2147483647, user_icon_url='', user_bookmark_order=2147483647, user_bookmark_list_order=2147483647, user_order=2147483647, user_use_time=0, user_use_count=0, user_sid_epg=-1, user_id_epgchannel='' WHERE sid_playlist=?";
            }
        };
        this.__preparedStmtOfResetBySid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The same reset as the playlist version, but matched on one sid value. It also
                // clears the bookmarks and the dashboard flag by setting user_bookmark_local=0,
                // user_bookmark_global=-1 and user_isdashboard=0. user_norribex, user_aspect,
                // user_order_local, user_order_group and tvhome_order keep their values.
                // Afterwards, neither getAllIds nor getAllNonEmpty returns the row.
                return "UPDATE playlist_channels SET sync_time=0, user_ishide=0, user_name='', user_order=2147483647, user_icon_url='', user_bookmark_local=0, user_bookmark_global=-1, user_bookmark_order=2147483647, user_bookmark_list_order=2147483647, user_order=2147483647, user_use_time=0, user_use_count=0, user_sid_epg=-1, user_isdashboard=0, user_id_epgchannel='' WHERE sid=?";
            }
        };
        this.__preparedStmtOfTrimUseTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps user_use_time on the N rows with the largest use time, where N is the
                // bound LIMIT. Every other row with a positive value gets use time 0 and sync_time
                // 0. For example, use times 50, 40, 30, 20 and 10 with N = 3 keep 50, 40 and 30
                // and reset 20 and 10 to 0. Rows already at 0 are not touched. Among rows tied at
                // the cut-off, which ones stay is left to SQLite's ordering.
                return "UPDATE playlist_channels SET user_use_time=0, sync_time=0 WHERE user_use_time>0 AND id  not in (SELECT id FROM playlist_channels WHERE user_use_time>0 ORDER BY user_use_time DESC LIMIT ?)";
            }
        };
        this.__preparedStmtOfClearBookmarkGlobal = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every row whose user_bookmark_global equals the bound id goes back to -1 and
                // gets sync_time 0. Rows filed under other bookmark ids keep their values.
                return "UPDATE playlist_channels SET sync_time=0, user_bookmark_global=-1 WHERE user_bookmark_global = ?";
            }
        };
        this.__preparedStmtOfClearUseTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every channel in the table loses its use time and
                // gets sync_time 0, including rows that were already at 0. Afterwards
                // getAllOrdered returns an empty list.
                return "UPDATE playlist_channels SET sync_time=0, user_use_time=0";
            }
        };
        // Writes the user columns of the rows matched on sid from explicit values. Unlike the
        // reset statements, it leaves sync_time, user_order_local, user_order_group, user_aspect
        // and tvhome_order untouched. Of the two user_order assignments, SQLite applies the
        // rightmost one, at position 9.
        this.__preparedStmtOfUpdateBySid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters are positional, and user_order appears at both position 3 and
                // position 9. The caller binds the same order value to both. user_sid_epg is at
                // 12, user_isdashboard at 13, user_id_epgchannel at 14, user_norribex at 15
                // and the WHERE sid at 16.
                return "UPDATE playlist_channels SET user_ishide=?, user_name=?, user_order=?, user_icon_url=?, user_bookmark_local=?, user_bookmark_global=?, user_bookmark_order=?, user_bookmark_list_order=?, user_order=?, user_use_time=?, user_use_count=?, user_sid_epg=?, user_isdashboard=?, user_id_epgchannel=?, user_norribex=? WHERE sid=?";
            }
        };
    }

/**
 * The only conversion in this class, TextConverter.fromText, is a static call inside the read
 * methods, so there are no converter classes to report and the list is empty.
 */
public static List<Class<?>> getRequiredConverters() {
  return Collections.emptyList();
}

  /**
   * Returns the channels with a positive tvhome_order, each joined with its playlist, in ascending
   * tvhome_order. Channels whose sid_playlist matches no playlists row are left out, because the
   * comma join with p.sid=pc.sid_playlist keeps only matching pairs. An empty table, or no
   * positive values, gives an empty list rather than null.
   */
  @Override
  public List<PlaylistItem> getAll() {
    // Every selected playlist column except options gets a playlist_ prefix. name and the catchup
    // and player_mode columns exist on both tables, and the prefix keeps the unprefixed names in
    // the cursor pointing at the channel row. Dropping an alias would put two columns with the
    // same name into the cursor, and the name lookups below could then pick the playlist's value.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.tvhome_order>0 ORDER BY tvhome_order";
    // The query object comes from Room's shared pool and takes no bound arguments. It goes back to
    // the pool in the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking read inside a coroutine (suspending) transaction
    // from a thread that does not own it. In that case it throws instead of running the query.
    __db.assertNotSuspendingTransaction();
    // false asks for a plain cursor instead of one copied into memory first, which is enough
    // because the rows are walked only once. null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // when a name is missing, so renaming a column in the SQL without updating these names fails
      // on the first call instead of quietly misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      // Resolves to the channel's own name column, because the playlist's name arrives as
      // playlist_name.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      // _NorriBex_1 is the channel's catchup_state, _NorriBex_2 below is the playlist's
      // catchup_state, and the plain _NorriBex is user_norribex. Mixing up these three indexes
      // would swap channel-level and playlist-level values.
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      // The one playlist column without a prefix. None of the playlist_channels columns this DAO
      // writes is named options, so the name is unique in the cursor.
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      // getCount gives the number of rows, so the list's backing array is sized once and does not
      // grow while the list is filled.
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        // For example, a row with only icon_url set passes this test and yields a ChannelInfo
        // whose gidChannel, name and nameLow are null.
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        // The group is built when any of its four columns is non-null. norriBex and catchupDays
        // are then read with getInt without a null check of their own, so a row holding only a
        // catchup template still fills those int fields from NULL columns.
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        // Only one column backs PlayerMode, so a non-null player_mode is the only condition for
        // building one.
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        // A second catchup group, taken from the playlist_ aliased columns. It goes into
        // item.catchup, while the channel's own group goes into catchupConfig. Both levels reach
        // the caller and are not merged here.
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        // The playlist-level player mode, stored in playlistMode next to the channel-level
        // playerModeConfig.
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        // The channel columns are copied first and the playlist extras next. The nested groups
        // built above are attached last.
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        // Any non-zero stored value reads as true, matching the 1 or 0 that the adapters write.
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        // The channel's sid is set through setSyncId, the counterpart of the getSyncId call the
        // adapters use when writing.
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        // playlist_is_normalizeicon is a playlist flag, so every channel of the same playlist
        // receives the same value here.
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        // The raw text, or null for a NULL column, is passed as-is to TextConverter.fromText,
        // which decides what the stored text becomes.
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      // Rows come back in the query's ORDER BY order; nothing is re-sorted here.
      return _result;
    } finally {
      // Both calls run even when mapping throws partway, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every channel row of the playlist with the given sid. A sid with no channels commits
   * an empty change. The number of deleted rows is not returned.
   */
  @Override
  public void deleteById(final long sid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens, and only its
    // execution sits inside the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sid);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back. When called inside an outer transaction, this one nests in it and commits
    // only when the outer transaction does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in the same finally block after endTransaction, so the statement is
      // handed back even after a failure.
      __preparedStmtOfDeleteByPlaylist.release(_stmt);
    }
  }

  /**
   * Returns every channel that has a playlists row, sorted by channel name and then by playlist
   * name. Channels with a NULL name come first, because SQLite places NULL before any other value
   * in ascending order. Channels with the same name from two playlists sit next to each other, in
   * order of their playlist's name.
   */
  @Override
  public List<PlaylistItem> getAllEntries() {
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist ORDER BY pc.name, p.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A single pass over the rows, so the plain cursor is enough; only getEntryWithDetails needs
    // one it can rewind.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      // One PlaylistItem is produced per joined row, in the order the cursor delivers them.
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        // The playlist-level catchup is built independently of the channel-level group. A playlist
        // with catchup data and a channel with none gives item.catchup set and item.catchupConfig
        // null.
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        // Same sid handling as in getAll: the channel's sync id, not its row id.
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        // The playlist's options text is converted separately for each row, so channels of the
        // same playlist each hold their own converted value.
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels filed under any global bookmark, that is, whose user_bookmark_global is
   * not -1, joined with their playlist and sorted by channel name. A NULL in that column also
   * drops the row, because NULL != -1 is not true in SQL.
   */
  @Override
  public List<PlaylistItem> getAllIds() {
    // There is no second sort key, so channels with the same name keep whatever relative order
    // SQLite produces.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_bookmark_global!=-1 ORDER BY pc.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        // For every row in this result, globalBookmarkId is not -1, as the WHERE clause requires.
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      // An empty list means no channel is filed under any global bookmark.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the joined channels filed under one global bookmark id. The argument is compared with
   * user_bookmark_global, not with id or sid. Passing -1 returns every channel that belongs to no
   * global bookmark.
   */
  @Override
  public List<PlaylistItem> getListById(final long sid) {
    // There is no ORDER BY, so rows come in whatever order SQLite produces and callers that need
    // an order must sort them themselves.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_bookmark_global=?";
    // One bind slot. The index starts at 1 because SQLite parameters are numbered from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        // Every item in this result has globalBookmarkId equal to the argument.
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels with a positive use time, largest first, each joined with its playlist.
   * After clear runs, this list is empty until use times are written again.
   */
  @Override
  public List<PlaylistItem> getAllOrdered() {
    // Filtering on user_use_time>0 means rows reset by the clear and trim statements drop out at
    // once.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_use_time>0 ORDER BY pc.user_use_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        // Always above 0 here, because of the WHERE clause.
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest id in playlist_channels.
   */
  @Override
  public long getLastId() {
    // max over no rows is SQL NULL, so on an empty table the value comes from getLong on a NULL
    // column.
    final String _sql = "SELECT max(id) FROM playlist_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single aggregate column; no name lookup is needed.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest tvhome_order among rows with sync_time above -1, not a row count. For
   * example, rows with tvhome_order 0, 3 and 7 and sync_time 0 give 7, while a row at 9 with
   * sync_time -1 is ignored.
   */
  @Override
  public int getCount() {
    // Same NULL handling as getLastId. With no qualifying rows, the aggregate is NULL and getInt
    // reads that NULL column.
    final String _sql = "SELECT max(tvhome_order) FROM playlist_channels WHERE sync_time>-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  /**
   * Looks up a channel by its sid, the sync id, not by id. Returns the first matching row, or null
   * when no row matches. There is no join, so the result is a plain PlaylistChannel without any
   * playlist fields.
   */
  @Override
  public PlaylistChannel getEntryById(final long sid) {
    // Selects only playlist_channels columns, so the lookups below cover channel columns alone and
    // would throw if a playlist_ name were added.
    final String _sql = "SELECT * FROM playlist_channels WHERE sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final PlaylistChannel _result;
      // Only the first row is mapped. If several rows shared a sid, the query does not fix which
      // one comes first.
      if (_cursor.moveToFirst()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        // Built only after the four nested groups, which are attached at the end of this block.
        _result = new PlaylistChannel();
        _result.channelId = _cursor.getLong(_cursorIndexOfId);
        _result.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _result.tvgName = null;
        } else {
          _result.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _result.tvgId = null;
        } else {
          _result.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _result.groupTitle = null;
        } else {
          _result.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _result.userIconUrl = null;
        } else {
          _result.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _result.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _result.localBookmark = _tmpLocalBookmark;
        _result.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _result.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _result.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _result.order = _cursor.getInt(_cursorIndexOfOrder);
        _result.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _result.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _result.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _result.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _result.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _result.epgChannelId = null;
        } else {
          _result.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _result.dashboard = _tmpDashboard;
        _result.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _result.aspect = null;
        } else {
          _result.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _result.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _result.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.channelConfig = _tmpChannelConfig;
        _result.catchupConfig = _tmpCatchupConfig;
        _result.urlQueryConfig = _tmpUrlQueryConfig;
        _result.playerModeConfig = _tmpPlayerModeConfig;
      } else {
        // No matching row gives null, not an empty object, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the playlists row with the given sid together with every channel whose sid_playlist
   * equals that sid. Returns null when the playlist does not exist. A playlist with no channels
   * gets an empty list, not null, because its key is registered before the channels are fetched.
   */
  @Override
  public PlaylistCache getEntryWithDetails(final long sid) {
    // Reads from playlists, not playlist_channels, so the column lookups below follow the
    // playlists columns.
    final String _sql = "SELECT * FROM playlists WHERE sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    // The true argument asks DBUtil.query for a cursor that can be rewound. This matters because
    // the rows are walked twice: once to collect keys, once to map the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
      final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_internalepg");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view");
      final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_view_tv");
      final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_iconbackground");
      final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_order");
      final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radio");
      final int _cursorIndexOfIsNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_normalizeicon");
      final int _cursorIndexOfIsShowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shownumber");
      final int _cursorIndexOfIsAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowinternalepg");
      final int _cursorIndexOfIsDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dashboard");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfHashValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hashcode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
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
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "id_profile");
      // Maps each playlist sid to the list its channels will be added to. LongSparseArray keeps
      // its keys sorted and stores the long keys without boxing them.
      final LongSparseArray<ArrayList<PlaylistChannel>> _collectionItems = new LongSparseArray<ArrayList<PlaylistChannel>>();
      // First pass: register every key that appears. With WHERE sid = ?, all rows share one key,
      // and the null check keeps a repeated key from replacing a list already created.
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_cursorIndexOfId);
        if (_collectionItems.get(_key) == null) {
          _collectionItems.put(_key, new ArrayList<PlaylistChannel>());
        }
      }
      // Moves back to before the first row, so the cursor is in a known position before the
      // mapping pass reads the first row.
      _cursor.moveToPosition(-1);
      // Fills the lists in place. The map holds the same ArrayList objects that are read back
      // below through _tmpKey.
      fetchChannelsForPlaylists(_collectionItems);
      final PlaylistCache _result;
      if (_cursor.moveToFirst()) {
        final StreamSource _tmpHeaders;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpHeaders = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpHeaders.url = null;
          } else {
            _tmpHeaders.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpHeaders.userAgent = null;
          } else {
            _tmpHeaders.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpHeaders.referrer = null;
          } else {
            _tmpHeaders.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpHeaders = null;
        }
        final SyncInfo _tmpSyncInfo;
        // SyncInfo is built when any of its three columns is set. Each long is then read with
        // getLong without a null check of its own.
        if (! (_cursor.isNull(_cursorIndexOfServerLastModified) && _cursor.isNull(_cursorIndexOfServerContentLength) && _cursor.isNull(_cursorIndexOfClientLastRefresh))) {
          _tmpSyncInfo = new SyncInfo();
          _tmpSyncInfo.serverLastModified = _cursor.getLong(_cursorIndexOfServerLastModified);
          _tmpSyncInfo.serverContentLength = _cursor.getLong(_cursorIndexOfServerContentLength);
          _tmpSyncInfo.clientLastRefresh = _cursor.getLong(_cursorIndexOfClientLastRefresh);
        } else {
          _tmpSyncInfo = null;
        }
        final ChannelTags _tmpTags;
        // tags is a one-column group, so ChannelTags exists only when that column is non-null.
        if (! _cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = new ChannelTags();
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = _cursor.getString(_cursorIndexOfTags);
          }
        } else {
          _tmpTags = null;
        }
        final CatchupSettings _tmpCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchup = new CatchupSettings();
          _tmpCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
          if (_cursor.isNull(_cursorIndexOfCatchupMode)) {
            _tmpCatchup.catchupMode = null;
          } else {
            _tmpCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode);
          }
          _tmpCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate)) {
            _tmpCatchup.catchupTemplate = null;
          } else {
            _tmpCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate);
          }
        } else {
          _tmpCatchup = null;
        }
        final PlayerMode _tmpPlayerMode;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerMode.mode = null;
          } else {
            _tmpPlayerMode.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerMode = null;
        }
        final ProfileId _tmpProfile;
        if (! _cursor.isNull(_cursorIndexOfProfile)) {
          _tmpProfile = new ProfileId();
          // ProfileId is created only when id_profile is non-null.
          _tmpProfile.profileId = _cursor.getLong(_cursorIndexOfProfile);
        } else {
          _tmpProfile = null;
        }
        ArrayList<PlaylistChannel> _tmpItemsCollection = null;
        // The key is the playlist's sid, the same value the first pass registered, so the lookup
        // returns the list fetchChannelsForPlaylists filled.
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        _tmpItemsCollection = _collectionItems.get(_tmpKey);
        // Falls back to a new empty list, so items is never left null.
        if (_tmpItemsCollection == null) {
          _tmpItemsCollection = new ArrayList<PlaylistChannel>();
        }
        _result = new PlaylistCache();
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
        final boolean _tmpIsNormalizeIcon;
        _tmpIsNormalizeIcon = _cursor.getInt(_cursorIndexOfIsNormalizeIcon) != 0;
        _result.normalizeIcon = _tmpIsNormalizeIcon;
        final boolean _tmpIsShowNumber;
        _tmpIsShowNumber = _cursor.getInt(_cursorIndexOfIsShowNumber) != 0;
        _result.showNumber = _tmpIsShowNumber;
        final boolean _tmpIsAllowInternalEpg;
        _tmpIsAllowInternalEpg = _cursor.getInt(_cursorIndexOfIsAllowInternalEpg) != 0;
        _result.allowInternalEpg = _tmpIsAllowInternalEpg;
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfIsDashboard) != 0;
        _result.dashboard = _tmpDashboard;
        _result.tvhomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        // hashcode is read as a plain int.
        _result.hashValue = _cursor.getInt(_cursorIndexOfHashValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _result.options = TextConverter.fromText(_tmp);
        // The sid is read a second time: once as the map key, and here as the cache's sync sid.
        _result.setSyncSid(_cursor.getLong(_cursorIndexOfId));
        _result.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.urlQuery = _tmpHeaders;
        _result.contentParams = _tmpSyncInfo;
        _result.tagConfig = _tmpTags;
        _result.catchupConfig = _tmpCatchup;
        _result.playerModeConfig = _tmpPlayerMode;
        _result.profileConfig = _tmpProfile;
        // The list holds PlaylistChannel objects without playlist join fields; playlist data lives
        // on the PlaylistCache itself.
        _result.items = _tmpItemsCollection;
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
   * Returns the joined channels of one playlist, sorted by channel name. The bound value is
   * compared with pc.sid_playlist, so it is a playlist's sid. An unknown sid gives an empty list.
   */
  @Override
  public List<PlaylistItem> getListByParent(final long sid) {
    // The placeholder is the first and only parameter, placed before the join condition in the
    // WHERE clause.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE pc.sid_playlist=? AND p.sid=pc.sid_playlist ORDER BY pc.name, p.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the assertion and the query run, so the pooled statement already carries the
    // sid when DBUtil.query executes it.
    _statement.bindLong(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        // tvhome_order is copied as it is; channels at 0 or below also appear here, unlike in
        // getAll.
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the joined channels whose user_isdashboard is exactly 1, with no defined order. The
   * adapters store a true flag as 1, so every channel written with dashboard set to true matches.
   */
  @Override
  public List<PlaylistItem> getAllNonEmpty() {
    // The same select list as the other joined readers, so the mapping below matches theirs column
    // for column.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.player_mode playlist_player_mode, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.user_isdashboard=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_name");
      final int _cursorIndexOfNorriBex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_state");
      final int _cursorIndexOfCatchupMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_mode_catchup");
      final int _cursorIndexOfCatchupDays_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_days");
      final int _cursorIndexOfCatchupTemplate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_catchup_template");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_is_normalizeicon");
      final int _cursorIndexOfMode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_player_mode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final CatchupSettings _tmpPlaylistCatchup;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_2) && _cursor.isNull(_cursorIndexOfCatchupMode_1) && _cursor.isNull(_cursorIndexOfCatchupDays_1) && _cursor.isNull(_cursorIndexOfCatchupTemplate_1))) {
          _tmpPlaylistCatchup = new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_2);
          if (_cursor.isNull(_cursorIndexOfCatchupMode_1)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = _cursor.getString(_cursorIndexOfCatchupMode_1);
          }
          _tmpPlaylistCatchup.catchupDays = _cursor.getInt(_cursorIndexOfCatchupDays_1);
          if (_cursor.isNull(_cursorIndexOfCatchupTemplate_1)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = _cursor.getString(_cursorIndexOfCatchupTemplate_1);
          }
        } else {
          _tmpPlaylistCatchup = null;
        }
        final PlayerMode _tmpPlaylistMode;
        if (! _cursor.isNull(_cursorIndexOfMode_1)) {
          _tmpPlaylistMode = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode_1)) {
            _tmpPlaylistMode.mode = null;
          } else {
            _tmpPlaylistMode.mode = _cursor.getString(_cursorIndexOfMode_1);
          }
        } else {
          _tmpPlaylistMode = null;
        }
        final PlaylistItem _item = new PlaylistItem();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        // Always true for rows in this result, because of the WHERE clause.
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = _cursor.getString(_cursorIndexOfPlaylistName);
        }
        final boolean _tmpPlaylistNormalizeIcon;
        _tmpPlaylistNormalizeIcon = _cursor.getInt(_cursorIndexOfNormalizeIcon) != 0;
        _item.playlistNormalizeIcon = _tmpPlaylistNormalizeIcon;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp);
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _item.catchup = _tmpPlaylistCatchup;
        _item.playlistMode = _tmpPlaylistMode;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every channel row with sync_time above -1 as plain PlaylistChannel objects. There is
   * no playlist join, so channels whose playlist row is missing are included. The reset and clear
   * statements set sync_time to 0, which keeps those rows in this list.
   */
  @Override
  public List<PlaylistChannel> getAllEntities() {
    // Unordered, and reading every column including the nested groups, so its cost grows with the
    // whole table.
    final String _sql = "SELECT * FROM playlist_channels WHERE sync_time>-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_icon_url");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ishide");
      final int _cursorIndexOfLocalBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_local");
      final int _cursorIndexOfGlobalBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_global");
      final int _cursorIndexOfBookmarkOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_order");
      final int _cursorIndexOfBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_bookmark_list_order");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_local");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "user_order_group");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_time");
      final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_use_count");
      final int _cursorIndexOfEpgSid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sid_epg");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_epgchannel");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "user_isdashboard");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_norribex");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "user_aspect");
      final int _cursorIndexOfTvHomeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "gid_channel");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(_cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfNorriBex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_state");
      final int _cursorIndexOfCatchupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_mode");
      // Sized from the row count, as in the joined readers.
      final List<PlaylistChannel> _result = new ArrayList<PlaylistChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelInfo _tmpChannelConfig;
        if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
          _tmpChannelConfig = new ChannelInfo();
          if (_cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelConfig.gidChannel = null;
          } else {
            _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelConfig.name = null;
          } else {
            _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelConfig.nameLow = null;
          } else {
            _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
          }
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelConfig.iconUrl = null;
          } else {
            _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
        } else {
          _tmpChannelConfig = null;
        }
        final CatchupSettings _tmpCatchupConfig;
        if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
          _tmpCatchupConfig = new CatchupSettings();
          _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
        } else {
          _tmpCatchupConfig = null;
        }
        final StreamSource _tmpUrlQueryConfig;
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
          _tmpUrlQueryConfig = new StreamSource();
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrlQueryConfig.url = null;
          } else {
            _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUrlQueryConfig.userAgent = null;
          } else {
            _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          if (_cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpUrlQueryConfig.referrer = null;
          } else {
            _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
          }
        } else {
          _tmpUrlQueryConfig = null;
        }
        final PlayerMode _tmpPlayerModeConfig;
        if (! _cursor.isNull(_cursorIndexOfMode)) {
          _tmpPlayerModeConfig = new PlayerMode();
          if (_cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig.mode = null;
          } else {
            _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
          }
        } else {
          _tmpPlayerModeConfig = null;
        }
        final PlaylistChannel _item = new PlaylistChannel();
        _item.channelId = _cursor.getLong(_cursorIndexOfId);
        _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        if (_cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
        }
        if (_cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _item.hidden = _tmpHidden;
        final boolean _tmpLocalBookmark;
        _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
        _item.localBookmark = _tmpLocalBookmark;
        _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
        _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
        _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
        _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
        _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
        _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final boolean _tmpDashboard;
        _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
        _item.dashboard = _tmpDashboard;
        _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
        if (_cursor.isNull(_cursorIndexOfAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = _cursor.getString(_cursorIndexOfAspect);
        }
        _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
        _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        // The groups are attached last; any of them may be null when all of its columns are NULL.
        _item.channelConfig = _tmpChannelConfig;
        _item.catchupConfig = _tmpCatchupConfig;
        _item.urlQueryConfig = _tmpUrlQueryConfig;
        _item.playerModeConfig = _tmpPlayerModeConfig;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one channel in its own transaction through the INSERT OR REPLACE adapter. An existing
   * row with the same id is replaced, and a channelId of 0 leaves id NULL. The id of the new row
   * is not returned.
   */
  @Override
  public void insert(final PlaylistChannel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistChannel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list inside one transaction, so a failure partway through rolls back every
   * row of the list. An empty list commits nothing. When an id appears twice in the list, the
   * later object replaces the earlier one.
   */
  @Override
  public void insertAll(final List<PlaylistChannel> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistChannel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited BaseDao method inside a transaction on __db. If it throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back whatever it wrote through
   * this database.
   */
  @Override
  public void deleteByIdAndNotify(final long sid) {
    __db.beginTransaction();
    try {
      super.deleteByIdAndNotify(sid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each object's row, matched by id, in one transaction and returns the total number of
   * rows changed. For example, three objects, one of them with an unknown id, return 2. A
   * constraint clash aborts and rolls back the whole batch.
   */
  @Override
  public int updateAll(final List<PlaylistChannel> data) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPlaylistChannel.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  /**
   * Resets the user fields of every channel in the playlist with this sid. The rows remain, and
   * their bookmarks and dashboard flags are kept.
   */
  @Override
  public void removeById(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetByPlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetByPlaylist.release(_stmt);
    }
  }

  /**
   * Resets the one channel matched on its sid column, including its bookmarks and dashboard flag.
   * The row itself remains.
   */
  @Override
  public void removeByParent(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetBySid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetBySid.release(_stmt);
    }
  }

  /**
   * Runs the inherited replaceAll for this id and playlist inside one transaction. A throw from it
   * leaves setTransactionSuccessful uncalled, so endTransaction rolls back.
   */
  @Override
  public void replaceAll(final long id, final Playlist liveTV) {
    __db.beginTransaction();
    try {
      super.replaceAll(id, liveTV);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row, matched by id, in its own transaction. An unknown id changes nothing and
   * raises no error.
   */
  @Override
  public void updateEntry(final PlaylistChannel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPlaylistChannel.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the user columns of the rows whose sid equals id; it adds no row. When no row has that
   * sid, nothing changes.
   */
  @Override
  public void insertRow(final long id, final String name, final String icon,
      final boolean hidden, final boolean localBookmark, final long globalBookmark, final int bookmarkOrder,
      final int bookmarkListOrder, final long time, final int count, final int order, final long epg,
      final String epgId, final boolean isDashboard, final int state) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding, and released in the finally block below even if execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBySid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hidden ? 1L : 0L);
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 3;
    // order fills position 3 here and position 9 further down.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 4;
    if (icon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, icon);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, localBookmark ? 1L : 0L);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, globalBookmark);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, bookmarkOrder);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, bookmarkListOrder);
    _argIndex = 9;
    // The second user_order slot, the one SQLite applies.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 11;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 12;
    // epg goes into user_sid_epg, which the reset statements set to -1.
    _stmt.bindLong(_argIndex, epg);
    _argIndex = 13;
    _stmt.bindLong(_argIndex, isDashboard ? 1L : 0L);
    _argIndex = 14;
    if (epgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, epgId);
    }
    _argIndex = 15;
    // state goes into user_norribex, the same column the adapters fill from the channel's
    // norriBex.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 16;
    // The WHERE clause parameter: id is compared with the sid column, not with the id column.
    _stmt.bindLong(_argIndex, id);
    // The update runs inside its own transaction. The number of changed rows is discarded, so a
    // sid that matches nothing goes unnoticed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBySid.release(_stmt);
    }
  }

  // Fills each playlist's channel list, keyed by playlist sid.
  public final void fetchChannelsForPlaylists(
      final LongSparseArray<ArrayList<PlaylistChannel>> _map) {
    // An empty map needs no query, so the method returns before any SQL is built.
    if (_map.isEmpty()) {
      return;
    }
    // query in chunks of at most 999 keys
    if (_map.size() > 999) {
      // The chunk maps hold the same ArrayList objects as _map, so channels added while one chunk
      // is queried end up in the caller's lists.
      LongSparseArray<ArrayList<PlaylistChannel>> _tmpInnerMap =
          new LongSparseArray<ArrayList<PlaylistChannel>>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the map by index, in ascending key order.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried and then replaced with a fresh map, so no key is queried twice.
        if (_tmpIndex == 999) {
          fetchChannelsForPlaylists(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PlaylistChannel>>(999);
          _tmpIndex = 0;
        }
      }
      // Queries the leftover partial chunk. When the size is an exact multiple of 999, _tmpIndex
      // is 0 here and this call is skipped.
      if (_tmpIndex > 0) {
        fetchChannelsForPlaylists(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly in a fixed order, which is what makes the constant column
    // positions below valid.
    _stringBuilder.append("SELECT `id`,`sid_playlist`,`tvg_name`,`tvg_id`,`group_title`,`user_name`,`user_icon_url`,`user_ishide`,`user_bookmark_local`,`user_bookmark_global`,`user_bookmark_order`,`user_bookmark_list_order`,`user_order`,`user_order_local`,`user_order_group`,`user_use_time`,`user_use_count`,`user_sid_epg`,`user_id_epgchannel`,`user_isdashboard`,`user_norribex`,`user_aspect`,`tvhome_order`,`sid`,`sync_time`,`gid_channel`,`name`,`name_low`,`icon_url`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`,`url`,`user_agent`,`referrer`,`player_mode` FROM `playlist_channels` WHERE `sid_playlist` IN (");
    final int _inputSize = _map.size();
    // Appends one "?" per key, separated by commas.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, with no other parameters in the statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order, starting at position 1.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A plain single-pass cursor, since the rows are read only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column holding the parent playlist key; without it nothing can be attached
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sid_playlist");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above, from 0 to 36. Reordering that list without
      // updating these constants would misread every field.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPlaylistId = 1;
      final int _cursorIndexOfTvgName = 2;
      final int _cursorIndexOfTvgId = 3;
      final int _cursorIndexOfGroupTitle = 4;
      final int _cursorIndexOfUserName = 5;
      final int _cursorIndexOfUserIconUrl = 6;
      final int _cursorIndexOfHidden = 7;
      final int _cursorIndexOfLocalBookmark = 8;
      final int _cursorIndexOfGlobalBookmarkId = 9;
      final int _cursorIndexOfBookmarkOrder = 10;
      final int _cursorIndexOfBookmarkListOrder = 11;
      final int _cursorIndexOfOrder = 12;
      final int _cursorIndexOfLocalOrder = 13;
      final int _cursorIndexOfGroupOrder = 14;
      final int _cursorIndexOfUseTime = 15;
      final int _cursorIndexOfUseCount = 16;
      final int _cursorIndexOfEpgSid = 17;
      final int _cursorIndexOfEpgChannelId = 18;
      final int _cursorIndexOfDashboard = 19;
      final int _cursorIndexOfNorriBex = 20;
      final int _cursorIndexOfAspect = 21;
      final int _cursorIndexOfTvHomeOrder = 22;
      final int _cursorIndexOfSid = 23;
      final int _cursorIndexOfSyncTime = 24;
      final int _cursorIndexOfGidChannel = 25;
      final int _cursorIndexOfName = 26;
      final int _cursorIndexOfNameLow = 27;
      final int _cursorIndexOfIconUrl = 28;
      final int _cursorIndexOfNorriBex_1 = 29;
      final int _cursorIndexOfCatchupMode = 30;
      final int _cursorIndexOfCatchupDays = 31;
      final int _cursorIndexOfCatchupTemplate = 32;
      final int _cursorIndexOfUrl = 33;
      final int _cursorIndexOfUserAgent = 34;
      final int _cursorIndexOfReferrer = 35;
      final int _cursorIndexOfMode = 36;
      // Rows arrive in no defined order and are appended to their playlist's list as they come, so
      // a list's order follows the cursor, not any channel field.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Looks up the list by sid_playlist. A key that is not in the map returns null, and the
        // row is skipped.
        final ArrayList<PlaylistChannel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChannelInfo _tmpChannelConfig;
          if (! (_cursor.isNull(_cursorIndexOfGidChannel) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameLow) && _cursor.isNull(_cursorIndexOfIconUrl))) {
            _tmpChannelConfig = new ChannelInfo();
            if (_cursor.isNull(_cursorIndexOfGidChannel)) {
              _tmpChannelConfig.gidChannel = null;
            } else {
              _tmpChannelConfig.gidChannel = _cursor.getString(_cursorIndexOfGidChannel);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpChannelConfig.name = null;
            } else {
              _tmpChannelConfig.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfNameLow)) {
              _tmpChannelConfig.nameLow = null;
            } else {
              _tmpChannelConfig.nameLow = _cursor.getString(_cursorIndexOfNameLow);
            }
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpChannelConfig.iconUrl = null;
            } else {
              _tmpChannelConfig.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
          } else {
            _tmpChannelConfig = null;
          }
          final CatchupSettings _tmpCatchupConfig;
          if (! (_cursor.isNull(_cursorIndexOfNorriBex_1) && _cursor.isNull(_cursorIndexOfCatchupMode) && _cursor.isNull(_cursorIndexOfCatchupDays) && _cursor.isNull(_cursorIndexOfCatchupTemplate))) {
            _tmpCatchupConfig = new CatchupSettings();
            _tmpCatchupConfig.norriBex = _cursor.getInt(_cursorIndexOfNorriBex_1);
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
          } else {
            _tmpCatchupConfig = null;
          }
          final StreamSource _tmpUrlQueryConfig;
          if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfReferrer))) {
            _tmpUrlQueryConfig = new StreamSource();
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrlQueryConfig.url = null;
            } else {
              _tmpUrlQueryConfig.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfUserAgent)) {
              _tmpUrlQueryConfig.userAgent = null;
            } else {
              _tmpUrlQueryConfig.userAgent = _cursor.getString(_cursorIndexOfUserAgent);
            }
            if (_cursor.isNull(_cursorIndexOfReferrer)) {
              _tmpUrlQueryConfig.referrer = null;
            } else {
              _tmpUrlQueryConfig.referrer = _cursor.getString(_cursorIndexOfReferrer);
            }
          } else {
            _tmpUrlQueryConfig = null;
          }
          final PlayerMode _tmpPlayerModeConfig;
          if (! _cursor.isNull(_cursorIndexOfMode)) {
            _tmpPlayerModeConfig = new PlayerMode();
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpPlayerModeConfig.mode = null;
            } else {
              _tmpPlayerModeConfig.mode = _cursor.getString(_cursorIndexOfMode);
            }
          } else {
            _tmpPlayerModeConfig = null;
          }
          final PlaylistChannel _item = new PlaylistChannel();
          _item.channelId = _cursor.getLong(_cursorIndexOfId);
          _item.playlistId = _cursor.getLong(_cursorIndexOfPlaylistId);
          if (_cursor.isNull(_cursorIndexOfTvgName)) {
            _item.tvgName = null;
          } else {
            _item.tvgName = _cursor.getString(_cursorIndexOfTvgName);
          }
          if (_cursor.isNull(_cursorIndexOfTvgId)) {
            _item.tvgId = null;
          } else {
            _item.tvgId = _cursor.getString(_cursorIndexOfTvgId);
          }
          if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
            _item.groupTitle = null;
          } else {
            _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
          }
          if (_cursor.isNull(_cursorIndexOfUserName)) {
            _item.userName = null;
          } else {
            _item.userName = _cursor.getString(_cursorIndexOfUserName);
          }
          if (_cursor.isNull(_cursorIndexOfUserIconUrl)) {
            _item.userIconUrl = null;
          } else {
            _item.userIconUrl = _cursor.getString(_cursorIndexOfUserIconUrl);
          }
          final boolean _tmpHidden;
          _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.hidden = _tmpHidden;
          final boolean _tmpLocalBookmark;
          _tmpLocalBookmark = _cursor.getInt(_cursorIndexOfLocalBookmark) != 0;
          _item.localBookmark = _tmpLocalBookmark;
          _item.globalBookmarkId = _cursor.getLong(_cursorIndexOfGlobalBookmarkId);
          _item.bookmarkOrder = _cursor.getInt(_cursorIndexOfBookmarkOrder);
          _item.bookmarkListOrder = _cursor.getInt(_cursorIndexOfBookmarkListOrder);
          _item.order = _cursor.getInt(_cursorIndexOfOrder);
          _item.localOrder = _cursor.getInt(_cursorIndexOfLocalOrder);
          _item.groupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
          _item.useTime = _cursor.getLong(_cursorIndexOfUseTime);
          _item.useCount = _cursor.getInt(_cursorIndexOfUseCount);
          _item.epgSid = _cursor.getLong(_cursorIndexOfEpgSid);
          if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
            _item.epgChannelId = null;
          } else {
            _item.epgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
          }
          final boolean _tmpDashboard;
          _tmpDashboard = _cursor.getInt(_cursorIndexOfDashboard) != 0;
          _item.dashboard = _tmpDashboard;
          _item.norriBex = _cursor.getInt(_cursorIndexOfNorriBex);
          if (_cursor.isNull(_cursorIndexOfAspect)) {
            _item.aspect = null;
          } else {
            _item.aspect = _cursor.getString(_cursorIndexOfAspect);
          }
          _item.tvHomeOrder = _cursor.getInt(_cursorIndexOfTvHomeOrder);
          _item.setSyncId(_cursor.getLong(_cursorIndexOfSid));
          _item.syncTime = _cursor.getLong(_cursorIndexOfSyncTime);
          _item.channelConfig = _tmpChannelConfig;
          _item.catchupConfig = _tmpCatchupConfig;
          _item.urlQueryConfig = _tmpUrlQueryConfig;
          _item.playerModeConfig = _tmpPlayerModeConfig;
          // Adds to the shared list object, which is how the results reach the caller without a
          // return value.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Zeroes the use time and sync_time on every channel. Afterwards getAllOrdered returns nothing
   * until use times are written again.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUseTime.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUseTime.release(_stmt);
    }
  }

  /**
   * Detaches every channel from one global bookmark by setting user_bookmark_global to -1; the
   * channel rows are not deleted. Passing -1 rewrites the rows already at -1 and sets their
   * sync_time to 0.
   */
  @Override
  public void deleteAllFor(final long globalBookmarkId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBookmarkGlobal.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, globalBookmarkId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBookmarkGlobal.release(_stmt);
    }
  }

}
