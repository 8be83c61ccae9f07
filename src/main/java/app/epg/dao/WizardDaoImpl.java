/*
 * Persists wizard records in the `wizards` table and their child rows in `wizard_playlists`,
 * `wizard_epgs` and `wizard_links`. Each child row points to its parent through `sid_wizard`,
 * which holds the parent's `sid`. Writes go through Room insertion and update adapters or
 * precompiled shared statements, and each write runs inside its own transaction. Reads take a
 * pooled RoomSQLiteQuery, walk the cursor by column name and rebuild the embedded StreamSource,
 * SyncInfo, ChannelTags, ProfileId and CatchupSettings objects. Every path shares the one
 * RoomDatabase given to the constructor. Three methods hand their work to SyncEntityDao inside a
 * transaction opened here, so the superclass steps commit or roll back together.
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

import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.StreamSource;
import app.epg2.SyncInfo;

import app.channel.Announcement;
import app.channel.Channel;
import app.channel.Playlist;
import app.channel.Recording;

/**
 * Room-style DAO whose column-to-field mapping is written out by hand in every adapter and read
 * method. The column order in each SQL string and the bind indexes must change together, because a
 * placeholder is matched only by its position.
 */
public final class WizardDaoImpl extends SyncEntityDao {
    /**
     * Every adapter, shared statement and query in this class is bound to this database, and each
     * write method brackets its work with beginTransaction and endTransaction on it.
     */
    public final RoomDatabase database;
    /**
     * Writes Channel objects as rows of `wizard_epgs`; insertFolders is its caller in this class.
     */
    public final EntityInsertionAdapter<Channel> epgInsertAdapter;
    /**
     * Writes Announcement objects as rows of `wizard_links`; used by insertEpgs.
     */
    public final EntityInsertionAdapter<Announcement> linkInsertAdapter;
    /**
     * Writes Playlist objects as parent rows of `wizards`; used by insertPlaylist.
     */
    public final EntityInsertionAdapter<Playlist> wizardInsertAdapter;
    /**
     * Rewrites an existing `wizards` row, matched by `sid`, from a Playlist; used by insertOne.
     */
    public final EntityDeletionOrUpdateAdapter<Playlist> wizardUpdateAdapter;
    /**
     * Writes Recording objects as rows of `wizard_playlists`; used by insertChannels.
     */
    public final EntityInsertionAdapter<Recording> playlistInsertAdapter;
    /**
     * Sets `sync_time` to -1 for one wizard; run by deleteChannels.
     */
    public final SharedSQLiteStatement markUnsyncedStatement;
    /**
     * Takes no parameter and deletes every row of `wizards`, including rows marked with sync_time
     * -1.
     */
    public final SharedSQLiteStatement deleteAllEpgsStatement;
    /**
     * Removes the `wizard_epgs` rows of one parent; run by deleteWizards.
     */
    public final SharedSQLiteStatement deleteEpgsStatement;
    /**
     * Removes the `wizard_links` rows of one parent; run by deletePlaylist.
     */
    public final SharedSQLiteStatement deleteLinksStatement;
    /**
     * Removes the `wizard_playlists` rows of one parent; run by deleteFolder.
     */
    public final SharedSQLiteStatement deletePlaylistsStatement;

    /**
     * Builds every adapter and shared statement up front against the given database. Each one only
     * supplies its SQL and its bind logic, and Room compiles the SQL when the statement is
     * acquired.
     */
    public WizardDaoImpl(RoomDatabase appDatabase) {
        this.database = appDatabase;
        // Binds all fourteen `wizards` columns from a Playlist and flattens its embedded objects
        // into columns 7 to 14.
        this.wizardInsertAdapter = new EntityInsertionAdapter<Playlist>(appDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts with an existing row on a unique or
                // primary key replaces that row instead of failing. Placeholder N takes the Nth
                // column in the list.
                return "INSERT OR REPLACE INTO `wizards` (`name`,`version`,`comments`,`needupdate`,`sid`,`sync_time`,`url`,`user_agent`,`referrer`,`server_lastmodifed`,`server_contentlength`,`client_lastrefresh`,`tags`,`id_profile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list in createQuery. A nullable
            // String is bound as SQL NULL instead of being passed to bindString, which takes a
            // non-null value.
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Playlist entity) {
                if (entity.name == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, entity.name);
                }
                if (entity.version == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, entity.version);
                }
                if (entity.comments == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, entity.comments);
                }
                // SQLite has no boolean type, so needUpdate is stored as 1 or 0, and the read
                // methods turn any non-zero value back into true.
                sqlStatement.bindLong(4, entity.needUpdate ? 1L : 0L);
                // The sync id is bound as a primitive long, so `sid` is never NULL here; the
                // update adapter binds the same value again for its WHERE clause.
                sqlStatement.bindLong(5, entity.getSyncId());
                sqlStatement.bindLong(6, entity.syncTime);
                // StreamSource is flattened into `url`, `user_agent` and `referrer`, and each of
                // its fields may still be null on its own.
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        sqlStatement.bindNull(7);
                    } else {
                        sqlStatement.bindString(7, streamSource.url);
                    }
                    String string = streamSource.userAgent;
                    if (string == null) {
                        sqlStatement.bindNull(8);
                    } else {
                        sqlStatement.bindString(8, string);
                    }
                    String string2 = streamSource.referrer;
                    if (string2 == null) {
                        sqlStatement.bindNull(9);
                    } else {
                        sqlStatement.bindString(9, string2);
                    }
                } else {
                    // A missing StreamSource stores three NULLs, and a StreamSource whose three
                    // fields are all null stores the same. The read methods turn both cases back
                    // into a null StreamSource.
                    sqlStatement.bindNull(7);
                    sqlStatement.bindNull(8);
                    sqlStatement.bindNull(9);
                }
                // SyncInfo fills columns 10 to 12 with its three values. A missing SyncInfo stores
                // NULL in all three, and the read methods return that as a null SyncInfo.
                SyncInfo syncInfo = entity.contentParams;
                if (syncInfo != null) {
                    // The three SyncInfo values are read as longs, so once a SyncInfo is present
                    // all three columns get a number, zero included.
                    sqlStatement.bindLong(10, syncInfo.serverLastModified);
                    sqlStatement.bindLong(11, syncInfo.serverContentLength);
                    sqlStatement.bindLong(12, syncInfo.clientLastRefresh);
                } else {
                    sqlStatement.bindNull(10);
                    sqlStatement.bindNull(11);
                    sqlStatement.bindNull(12);
                }
                // Only the inner tags string is stored. A null ChannelTags and a ChannelTags with
                // null tags both leave `tags` NULL, and both read back as a null ChannelTags.
                ChannelTags channelTags = entity.tags;
                if (channelTags != null) {
                    if (channelTags.tags == null) {
                        sqlStatement.bindNull(13);
                    } else {
                        sqlStatement.bindString(13, channelTags.tags);
                    }
                } else {
                    sqlStatement.bindNull(13);
                }
                // The profile id goes into `id_profile`. Without a ProfileId the column is NULL,
                // and it reads back as a null profile.
                ProfileId profileId = entity.profile;
                if (profileId != null) {
                    sqlStatement.bindLong(14, profileId.profileId);
                } else {
                    sqlStatement.bindNull(14);
                }
            }
        };
        // Binds the fourteen `wizard_playlists` columns from a Recording, including the four
        // catchup columns taken from its CatchupSettings.
        this.playlistInsertAdapter = new EntityInsertionAdapter<Recording>(appDatabase) {
            @Override
            public String createQuery() {
                // Uses the same replace-on-conflict rule as the parent insert. `sid_wizard` ties
                // the row to its parent wizard's `sid`.
                return "INSERT OR REPLACE INTO `wizard_playlists` (`id`,`sid_wizard`,`name`,`comments`,`date_added`,`refresh_hours`,`url`,`user_agent`,`referrer`,`tags`,`catchup_state`,`mode_catchup`,`catchup_days`,`catchup_template`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Recording entity) {
                // Both ids are boxed Longs. A null localId stores NULL in `id`, and a null syncId
                // stores NULL in `sid_wizard`, so a `sid_wizard=?` lookup such as getChannels
                // never finds that row.
                if (entity.localId == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, entity.localId);
                }
                if (entity.syncId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, entity.syncId);
                }
                // The entity fields do not line up with the column names: url goes to `name`,
                // title to `comments` and description to `date_added`. getChannels reads them back
                // through the same pairing, so both sides must change together.
                if (entity.url == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, entity.url);
                }
                if (entity.title == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, entity.title);
                }
                if (entity.description == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, entity.description);
                }
                // offsetHours is an int stored in `refresh_hours` and read back with getInt.
                sqlStatement.bindLong(6, entity.offsetHours);
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        sqlStatement.bindNull(7);
                    } else {
                        sqlStatement.bindString(7, streamSource.url);
                    }
                    String string = streamSource.userAgent;
                    if (string == null) {
                        sqlStatement.bindNull(8);
                    } else {
                        sqlStatement.bindString(8, string);
                    }
                    String string2 = streamSource.referrer;
                    if (string2 == null) {
                        sqlStatement.bindNull(9);
                    } else {
                        sqlStatement.bindString(9, string2);
                    }
                } else {
                    sqlStatement.bindNull(7);
                    sqlStatement.bindNull(8);
                    sqlStatement.bindNull(9);
                }
                ChannelTags channelTags = entity.tags;
                if (channelTags != null) {
                    if (channelTags.tags == null) {
                        sqlStatement.bindNull(10);
                    } else {
                        sqlStatement.bindString(10, channelTags.tags);
                    }
                } else {
                    sqlStatement.bindNull(10);
                }
                // CatchupSettings fills columns 11 to 14: norriBex goes into `catchup_state`,
                // catchupMode into `mode_catchup`, catchupDays into `catchup_days` and
                // catchupTemplate into `catchup_template`.
                CatchupSettings catchupSettings = entity.schedule;
                if (catchupSettings != null) {
                    sqlStatement.bindLong(11, catchupSettings.norriBex);
                    if (catchupSettings.catchupMode == null) {
                        sqlStatement.bindNull(12);
                    } else {
                        sqlStatement.bindString(12, catchupSettings.catchupMode);
                    }
                    sqlStatement.bindLong(13, catchupSettings.catchupDays);
                    if (catchupSettings.catchupTemplate == null) {
                        sqlStatement.bindNull(14);
                    } else {
                        sqlStatement.bindString(14, catchupSettings.catchupTemplate);
                    }
                } else {
                    // Without a schedule all four catchup columns are NULL, which is the only case
                    // in which getChannels returns a null schedule.
                    sqlStatement.bindNull(11);
                    sqlStatement.bindNull(12);
                    sqlStatement.bindNull(13);
                    sqlStatement.bindNull(14);
                }
            }
        };
        // Binds the ten `wizard_epgs` columns from a Channel. The layout matches
        // `wizard_playlists` minus the four catchup columns, and conflicts again replace the
        // existing row.
        this.epgInsertAdapter = new EntityInsertionAdapter<Channel>(appDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizard_epgs` (`id`,`sid_wizard`,`name`,`comments`,`date_added`,`refresh_hours`,`url`,`user_agent`,`referrer`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Channel entity) {
                if (entity.localId == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, entity.localId);
                }
                // syncId fills `sid_wizard`, the column that getPlaylistChannels and deleteWizards
                // select on.
                if (entity.syncId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, entity.syncId);
                }
                if (entity.url == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, entity.url);
                }
                // caption goes to `comments` and label to `date_added`, after url went to `name`
                // above. getPlaylistChannels uses the same pairing when it reads.
                if (entity.caption == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, entity.caption);
                }
                if (entity.label == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, entity.label);
                }
                // position is an int stored in `refresh_hours`.
                sqlStatement.bindLong(6, entity.position);
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        sqlStatement.bindNull(7);
                    } else {
                        sqlStatement.bindString(7, streamSource.url);
                    }
                    String string = streamSource.userAgent;
                    if (string == null) {
                        sqlStatement.bindNull(8);
                    } else {
                        sqlStatement.bindString(8, string);
                    }
                    String string2 = streamSource.referrer;
                    if (string2 == null) {
                        sqlStatement.bindNull(9);
                    } else {
                        sqlStatement.bindString(9, string2);
                    }
                } else {
                    sqlStatement.bindNull(7);
                    sqlStatement.bindNull(8);
                    sqlStatement.bindNull(9);
                }
                ChannelTags channelTags = entity.tags;
                if (channelTags != null) {
                    if (channelTags.tags == null) {
                        sqlStatement.bindNull(10);
                    } else {
                        sqlStatement.bindString(10, channelTags.tags);
                    }
                } else {
                    sqlStatement.bindNull(10);
                }
            }
        };
        // Binds the twelve `wizard_links` columns from an Announcement. Six text columns come
        // after the two ids, so the request fields land at 9 to 11 and tags at 12.
        this.linkInsertAdapter = new EntityInsertionAdapter<Announcement>(appDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `wizard_links` (`id`,`sid_wizard`,`type_item`,`name`,`comments`,`description`,`url_ref`,`date_added`,`url`,`user_agent`,`referrer`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Announcement entity) {
                if (entity.localId == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, entity.localId);
                }
                if (entity.syncId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, entity.syncId);
                }
                // imageUrl is stored in `type_item`, title in `name`, summary in `comments` and
                // detail in `description`; getFolders maps them back the same way.
                if (entity.imageUrl == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, entity.imageUrl);
                }
                if (entity.title == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, entity.title);
                }
                if (entity.summary == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, entity.summary);
                }
                if (entity.detail == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, entity.detail);
                }
                // url goes to `url_ref`, not to `url`, because `url` holds the StreamSource url
                // bound at 9; key goes to `date_added`.
                if (entity.url == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, entity.url);
                }
                if (entity.key == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindString(8, entity.key);
                }
                StreamSource streamSource = entity.urlQuery;
                if (streamSource != null) {
                    if (streamSource.url == null) {
                        sqlStatement.bindNull(9);
                    } else {
                        sqlStatement.bindString(9, streamSource.url);
                    }
                    String string = streamSource.userAgent;
                    if (string == null) {
                        sqlStatement.bindNull(10);
                    } else {
                        sqlStatement.bindString(10, string);
                    }
                    String string2 = streamSource.referrer;
                    if (string2 == null) {
                        sqlStatement.bindNull(11);
                    } else {
                        sqlStatement.bindString(11, string2);
                    }
                } else {
                    sqlStatement.bindNull(9);
                    sqlStatement.bindNull(10);
                    sqlStatement.bindNull(11);
                }
                ChannelTags channelTags = entity.tags;
                if (channelTags != null) {
                    if (channelTags.tags == null) {
                        sqlStatement.bindNull(12);
                    } else {
                        sqlStatement.bindString(12, channelTags.tags);
                    }
                } else {
                    sqlStatement.bindNull(12);
                }
            }
        };
        // Updates one `wizards` row in place from a Playlist. All fourteen columns are rewritten,
        // so any field left null on the entity overwrites the stored value with NULL.
        this.wizardUpdateAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(appDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement with an error on a constraint violation.
                // Because `sid` appears in both SET and WHERE, the row keeps its sid, and a
                // Playlist with no matching row changes nothing.
                return "UPDATE OR ABORT `wizards` SET `name` = ?,`version` = ?,`comments` = ?,`needupdate` = ?,`sid` = ?,`sync_time` = ?,`url` = ?,`user_agent` = ?,`referrer` = ?,`server_lastmodifed` = ?,`server_contentlength` = ?,`client_lastrefresh` = ?,`tags` = ?,`id_profile` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Playlist entity) {
                if (entity.name == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, entity.name);
                }
                if (entity.version == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, entity.version);
                }
                if (entity.comments == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, entity.comments);
                }
                // Columns 1 to 14 are bound exactly as in the insert adapter, so a Playlist is
                // stored the same way by either path.
                sqlStatement.bindLong(4, entity.needUpdate ? 1L : 0L);
                sqlStatement.bindLong(5, entity.getSyncId());
                sqlStatement.bindLong(6, entity.syncTime);
                // Same flattening as the insert adapter: a null or all-null StreamSource leaves
                // the three request columns NULL.
                if (entity.urlQuery != null) {
                    if (entity.urlQuery.url == null) {
                        sqlStatement.bindNull(7);
                    } else {
                        sqlStatement.bindString(7, entity.urlQuery.url);
                    }
                    if (entity.urlQuery.userAgent == null) {
                        sqlStatement.bindNull(8);
                    } else {
                        sqlStatement.bindString(8, entity.urlQuery.userAgent);
                    }
                    if (entity.urlQuery.referrer == null) {
                        sqlStatement.bindNull(9);
                    } else {
                        sqlStatement.bindString(9, entity.urlQuery.referrer);
                    }
                } else {
                    sqlStatement.bindNull(7);
                    sqlStatement.bindNull(8);
                    sqlStatement.bindNull(9);
                }
                if (entity.contentParams != null) {
                    sqlStatement.bindLong(10, entity.contentParams.serverLastModified);
                    sqlStatement.bindLong(11, entity.contentParams.serverContentLength);
                    sqlStatement.bindLong(12, entity.contentParams.clientLastRefresh);
                } else {
                    sqlStatement.bindNull(10);
                    sqlStatement.bindNull(11);
                    sqlStatement.bindNull(12);
                }
                if (entity.tags != null) {
                    if (entity.tags.tags == null) {
                        sqlStatement.bindNull(13);
                    } else {
                        sqlStatement.bindString(13, entity.tags.tags);
                    }
                } else {
                    sqlStatement.bindNull(13);
                }
                if (entity.profile != null) {
                    sqlStatement.bindLong(14, entity.profile.profileId);
                } else {
                    sqlStatement.bindNull(14);
                }
                // WHERE `sid` = ?
                sqlStatement.bindLong(15, entity.getSyncId());
            }
        };
        // A sync_time of -1 marks a wizard as no longer synced.
        this.markUnsyncedStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                // sid is the only parameter. A sid with no matching row updates zero rows, and
                // executeUpdateDelete reports that without error.
                return "UPDATE wizards SET sync_time = -1 WHERE sid = ?";
            }
        };
        this.deleteAllEpgsStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizards";
            }
        };
        // Each child-table delete binds the parent sid to its single placeholder. A sid with no
        // children deletes zero rows without error.
        this.deleteEpgsStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizard_epgs WHERE sid_wizard=?";
            }
        };
        this.deleteLinksStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizard_links WHERE sid_wizard=?";
            }
        };
        this.deletePlaylistsStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM wizard_playlists WHERE sid_wizard=?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns every `wizard_epgs` row whose `sid_wizard` equals sid as Channel objects, in
     * whatever order SQLite yields them. An unknown sid gives an empty list, never null.
     */
    @Override
    public List<Channel> getPlaylistChannels(long sid) {
        RoomSQLiteQuery query;
        // The query object comes from Room's pool, sized for one argument, and is returned in the
        // finally block below after the cursor is closed.
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizard_epgs WHERE sid_wizard=?", 1);
        query.bindLong(1, sid);
        // Room check that throws when this blocking call is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal. The cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indexes are looked up by name, not by position, so the SELECT * column order does
            // not matter. A renamed or missing column throws IllegalArgumentException before any
            // row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sidWizardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_wizard");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            int refreshHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_hours");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            // getCount only presizes the list; rows are still added one per moveToNext.
            ArrayList<Channel> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                // For example, url NULL, user_agent 'UA' and referrer NULL give a StreamSource
                // with only userAgent set, while three NULLs give a null StreamSource.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                ChannelTags channelTags;
                // A NULL `tags` gives a null ChannelTags; any other value gives a ChannelTags that
                // holds the string.
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                Channel channel = new Channel();
                if (cursor.isNull(idIndex)) {
                    channel.localId = null;
                } else {
                    channel.localId = cursor.getLong(idIndex);
                }
                if (cursor.isNull(sidWizardIndex)) {
                    channel.syncId = null;
                } else {
                    channel.syncId = cursor.getLong(sidWizardIndex);
                }
                // `name` fills url, `comments` fills caption and `date_added` fills label,
                // mirroring epgInsertAdapter.
                if (cursor.isNull(nameIndex)) {
                    channel.url = null;
                } else {
                    channel.url = cursor.getString(nameIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    channel.caption = null;
                } else {
                    channel.caption = cursor.getString(commentsIndex);
                }
                if (cursor.isNull(dateAddedIndex)) {
                    channel.label = null;
                } else {
                    channel.label = cursor.getString(dateAddedIndex);
                }
                // position is a primitive int, so `refresh_hours` is read with getInt without a
                // NULL check.
                channel.position = cursor.getInt(refreshHoursIndex);
                channel.urlQuery = streamSource;
                channel.tags = channelTags;
                arrayList.add(channel);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the `wizard_links` children of wizard sid; the `wizards` row and the other child
     * tables are not named in this statement.
     */
    @Override
    public void deletePlaylist(long sid) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts and released
        // only after endTransaction, so the compiled statement goes back to Room even if the
        // delete throws.
        SupportSQLiteStatement statement = this.deleteLinksStatement.acquire();
        statement.bindLong(1, sid);
        // setTransactionSuccessful is reached only if the delete returns normally; on an
        // exception, endTransaction rolls the delete back.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteLinksStatement.release(statement);
        }
    }

    /**
     * Deletes the `wizard_playlists` children of wizard sid, with the same acquire, transaction
     * and release order as deletePlaylist.
     */
    @Override
    public void deleteFolder(long sid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deletePlaylistsStatement.acquire();
        statement.bindLong(1, sid);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deletePlaylistsStatement.release(statement);
        }
    }

    /**
     * Loads the one `wizards` row whose `sid` equals sid, or returns null when there is none.
     * Unlike getAllPlaylists, it also returns rows marked with sync_time -1.
     */
    @Override
    public Playlist getPlaylist(long sid) {
        RoomSQLiteQuery query;
        Playlist playlist;
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizards WHERE sid=?", 1);
        query.bindLong(1, sid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int needUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needupdate");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                StreamSource streamSource;
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                // SyncInfo is built when at least one of its three columns is non-NULL, and then
                // all three are read with getLong. For example, three NULLs give a null SyncInfo.
                SyncInfo syncInfo = (cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex) && cursor.isNull(clientLastRefreshIndex)) ? null : new SyncInfo();
                if (syncInfo != null) {
                    syncInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    syncInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    syncInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                ChannelTags channelTags;
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                ProfileId profileId;
                // A ProfileId exists only when `id_profile` is non-NULL, matching how the adapters
                // write a null profile.
                if (!cursor.isNull(profileIdIndex)) {
                    profileId = new ProfileId();
                    profileId.profileId = cursor.getLong(profileIdIndex);
                } else {
                    profileId = null;
                }
                Playlist playlist2 = new Playlist();
                if (cursor.isNull(nameIndex)) {
                    playlist2.name = null;
                } else {
                    playlist2.name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(versionIndex)) {
                    playlist2.version = null;
                } else {
                    playlist2.version = cursor.getString(versionIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    playlist2.comments = null;
                } else {
                    playlist2.comments = cursor.getString(commentsIndex);
                }
                // Any non-zero `needupdate` counts as true: 1 gives true and 0 gives false.
                playlist2.needUpdate = cursor.getInt(needUpdateIndex) != 0;
                // The sync id is set through setSyncSid, the counterpart of the getSyncId used
                // when binding.
                playlist2.setSyncSid(cursor.getLong(sidIndex));
                playlist2.syncTime = cursor.getLong(syncTimeIndex);
                playlist2.urlQuery = streamSource;
                playlist2.contentParams = syncInfo;
                playlist2.tags = channelTags;
                playlist2.profile = profileId;
                playlist = playlist2;
            } else {
                playlist = null;
            }
            return playlist;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the wizards still in sync, sorted by `name`. The filter sync_time>-1 keeps 0 and any
     * positive time but drops the -1 that deleteChannels writes, along with values below -1 and
     * NULL.
     */
    @Override
    public List<Playlist> getAllPlaylists() {
        RoomSQLiteQuery query;
        // There are no arguments, so the pooled query is acquired with a count of zero.
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizards WHERE sync_time>-1 ORDER BY name", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int needUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needupdate");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            ArrayList<Playlist> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                SyncInfo syncInfo = (cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex) && cursor.isNull(clientLastRefreshIndex)) ? null : new SyncInfo();
                if (syncInfo != null) {
                    syncInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    syncInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    syncInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                ChannelTags channelTags;
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                ProfileId profileId;
                if (!cursor.isNull(profileIdIndex)) {
                    profileId = new ProfileId();
                    profileId.profileId = cursor.getLong(profileIdIndex);
                } else {
                    profileId = null;
                }
                Playlist playlist = new Playlist();
                if (cursor.isNull(nameIndex)) {
                    playlist.name = null;
                } else {
                    playlist.name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(versionIndex)) {
                    playlist.version = null;
                } else {
                    playlist.version = cursor.getString(versionIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    playlist.comments = null;
                } else {
                    playlist.comments = cursor.getString(commentsIndex);
                }
                playlist.needUpdate = cursor.getInt(needUpdateIndex) != 0;
                playlist.setSyncSid(cursor.getLong(sidIndex));
                playlist.syncTime = cursor.getLong(syncTimeIndex);
                playlist.urlQuery = streamSource;
                playlist.contentParams = syncInfo;
                playlist.tags = channelTags;
                playlist.profile = profileId;
                arrayList.add(playlist);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Collects `url` values from the `playlists` and `epgs` tables, not the wizard tables this
     * class writes. UNION drops duplicates, so a url present in both tables appears once. The
     * sync_time>-1 filter belongs only to the `epgs` SELECT, so every `playlists` url is included.
     */
    @Override
    public List<String> getAllNames() {
        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire("SELECT url FROM playlists UNION SELECT url FROM epgs WHERE sync_time>-1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The result has a single column, read at index 0, so no lookup by name is needed.
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL url is added to the list as null rather than skipped.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the distinct `tags` strings from the three child tables of wizard sid. UNION removes
     * duplicates, so a tag string used by several rows or tables appears once, and NULL tags
     * across all three yield at most one null entry.
     */
    @Override
    public List<String> getNames(long sid) {
        RoomSQLiteQuery query;
        // There is one placeholder per SELECT, so the pooled query is acquired with a count of 3
        // and the same sid is bound three times.
        query = RoomSQLiteQuery.acquire("SELECT tags FROM wizard_playlists WHERE sid_wizard=? UNION SELECT tags FROM wizard_epgs WHERE sid_wizard=? UNION SELECT tags FROM wizard_links WHERE sid_wizard=?", 3);
        query.bindLong(1, sid);
        query.bindLong(2, sid);
        query.bindLong(3, sid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every `wizards` row with no filter and no ORDER BY. Wizards marked with sync_time -1
     * are included, unlike getAllPlaylists.
     */
    @Override
    public List<Playlist> getAllFolders() {
        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizards", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int needUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "needupdate");
            int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int serverLastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
            int serverContentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
            int clientLastRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
            ArrayList<Playlist> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                SyncInfo syncInfo = (cursor.isNull(serverLastModifiedIndex) && cursor.isNull(serverContentLengthIndex) && cursor.isNull(clientLastRefreshIndex)) ? null : new SyncInfo();
                if (syncInfo != null) {
                    syncInfo.serverLastModified = cursor.getLong(serverLastModifiedIndex);
                    syncInfo.serverContentLength = cursor.getLong(serverContentLengthIndex);
                    syncInfo.clientLastRefresh = cursor.getLong(clientLastRefreshIndex);
                }
                ChannelTags channelTags;
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                ProfileId profileId;
                if (!cursor.isNull(profileIdIndex)) {
                    profileId = new ProfileId();
                    profileId.profileId = cursor.getLong(profileIdIndex);
                } else {
                    profileId = null;
                }
                Playlist playlist = new Playlist();
                if (cursor.isNull(nameIndex)) {
                    playlist.name = null;
                } else {
                    playlist.name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(versionIndex)) {
                    playlist.version = null;
                } else {
                    playlist.version = cursor.getString(versionIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    playlist.comments = null;
                } else {
                    playlist.comments = cursor.getString(commentsIndex);
                }
                playlist.needUpdate = cursor.getInt(needUpdateIndex) != 0;
                playlist.setSyncSid(cursor.getLong(sidIndex));
                playlist.syncTime = cursor.getLong(syncTimeIndex);
                playlist.urlQuery = streamSource;
                playlist.contentParams = syncInfo;
                playlist.tags = channelTags;
                playlist.profile = profileId;
                arrayList.add(playlist);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the `wizard_links` rows of wizard sid as Announcement objects, reading back the
     * column pairing that linkInsertAdapter writes.
     */
    @Override
    public List<Announcement> getFolders(long sid) {
        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizard_links WHERE sid_wizard=?", 1);
        query.bindLong(1, sid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sidWizardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_wizard");
            int typeItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_item");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int urlRefIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url_ref");
            int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            ArrayList<Announcement> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                // The request columns here are `url`, `user_agent` and `referrer`, separate from
                // `url_ref`, which becomes announcement.url below.
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                ChannelTags channelTags;
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                Announcement announcement = new Announcement();
                if (cursor.isNull(idIndex)) {
                    announcement.localId = null;
                } else {
                    announcement.localId = cursor.getLong(idIndex);
                }
                if (cursor.isNull(sidWizardIndex)) {
                    announcement.syncId = null;
                } else {
                    announcement.syncId = cursor.getLong(sidWizardIndex);
                }
                // `type_item` fills imageUrl, `name` fills title, `comments` summary,
                // `description` detail, `url_ref` url and `date_added` key.
                if (cursor.isNull(typeItemIndex)) {
                    announcement.imageUrl = null;
                } else {
                    announcement.imageUrl = cursor.getString(typeItemIndex);
                }
                if (cursor.isNull(nameIndex)) {
                    announcement.title = null;
                } else {
                    announcement.title = cursor.getString(nameIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    announcement.summary = null;
                } else {
                    announcement.summary = cursor.getString(commentsIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    announcement.detail = null;
                } else {
                    announcement.detail = cursor.getString(descriptionIndex);
                }
                if (cursor.isNull(urlRefIndex)) {
                    announcement.url = null;
                } else {
                    announcement.url = cursor.getString(urlRefIndex);
                }
                if (cursor.isNull(dateAddedIndex)) {
                    announcement.key = null;
                } else {
                    announcement.key = cursor.getString(dateAddedIndex);
                }
                announcement.urlQuery = streamSource;
                announcement.tags = channelTags;
                arrayList.add(announcement);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the `wizard_playlists` rows of wizard sid as Recording objects and rebuilds the
     * CatchupSettings from the four catchup columns.
     */
    @Override
    public List<Recording> getChannels(long sid) {
        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire("SELECT * FROM wizard_playlists WHERE sid_wizard=?", 1);
        query.bindLong(1, sid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sidWizardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_wizard");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int commentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            int refreshHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_hours");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int referrerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            // `catchup_state` is the column read into norriBex.
            int norriBexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
            int modeCatchupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
            int catchupDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
            int catchupTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
            ArrayList<Recording> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StreamSource streamSource;
                if (cursor.isNull(urlIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(referrerIndex)) {
                    streamSource = null;
                } else {
                    streamSource = new StreamSource();
                    if (cursor.isNull(urlIndex)) {
                        streamSource.url = null;
                    } else {
                        streamSource.url = cursor.getString(urlIndex);
                    }
                    if (cursor.isNull(userAgentIndex)) {
                        streamSource.userAgent = null;
                    } else {
                        streamSource.userAgent = cursor.getString(userAgentIndex);
                    }
                    if (cursor.isNull(referrerIndex)) {
                        streamSource.referrer = null;
                    } else {
                        streamSource.referrer = cursor.getString(referrerIndex);
                    }
                }
                ChannelTags channelTags;
                if (!cursor.isNull(tagsIndex)) {
                    channelTags = new ChannelTags();
                    if (cursor.isNull(tagsIndex)) {
                        channelTags.tags = null;
                    } else {
                        channelTags.tags = cursor.getString(tagsIndex);
                    }
                } else {
                    channelTags = null;
                }
                // CatchupSettings is left null only when all four catchup columns are NULL.
                // Otherwise `norriBex` and `catchupDays` are read with getInt even if their
                // column is NULL.
                CatchupSettings catchupSettings = (cursor.isNull(norriBexIndex) && cursor.isNull(modeCatchupIndex) && cursor.isNull(catchupDaysIndex) && cursor.isNull(catchupTemplateIndex)) ? null : new CatchupSettings();
                if (catchupSettings != null) {
                    catchupSettings.norriBex = cursor.getInt(norriBexIndex);
                    if (cursor.isNull(modeCatchupIndex)) {
                        catchupSettings.catchupMode = null;
                    } else {
                        catchupSettings.catchupMode = cursor.getString(modeCatchupIndex);
                    }
                    catchupSettings.catchupDays = cursor.getInt(catchupDaysIndex);
                    if (cursor.isNull(catchupTemplateIndex)) {
                        catchupSettings.catchupTemplate = null;
                    } else {
                        catchupSettings.catchupTemplate = cursor.getString(catchupTemplateIndex);
                    }
                }
                Recording recording = new Recording();
                if (cursor.isNull(idIndex)) {
                    recording.localId = null;
                } else {
                    recording.localId = cursor.getLong(idIndex);
                }
                if (cursor.isNull(sidWizardIndex)) {
                    recording.syncId = null;
                } else {
                    recording.syncId = cursor.getLong(sidWizardIndex);
                }
                // `name`, `comments` and `date_added` fill url, title and description, as
                // playlistInsertAdapter wrote them.
                if (cursor.isNull(nameIndex)) {
                    recording.url = null;
                } else {
                    recording.url = cursor.getString(nameIndex);
                }
                if (cursor.isNull(commentsIndex)) {
                    recording.title = null;
                } else {
                    recording.title = cursor.getString(commentsIndex);
                }
                if (cursor.isNull(dateAddedIndex)) {
                    recording.description = null;
                } else {
                    recording.description = cursor.getString(dateAddedIndex);
                }
                // offsetHours comes from `refresh_hours`.
                recording.offsetHours = cursor.getInt(refreshHoursIndex);
                recording.urlQuery = streamSource;
                recording.tags = channelTags;
                recording.schedule = catchupSettings;
                arrayList.add(recording);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts or replaces one wizard row and returns the row id that insertAndReturnId reports.
     */
    @Override
    public long insertPlaylist(Playlist playlist) {
        // Room first checks for a suspending transaction, then opens a transaction so the single
        // insert commits or rolls back on its own.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.wizardInsertAdapter.insertAndReturnId(playlist);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the superclass insertWithChildren inside one transaction, so its steps commit together
     * or not at all. Unlike the other write methods, it makes no assertNotSuspendingTransaction
     * check first.
     */
    @Override
    public void insertWithChildren(Playlist playlist) {
        this.database.beginTransaction();
        try {
            super.insertWithChildren(playlist);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes every Recording in the list into `wizard_playlists` inside one transaction, so an
     * exception on any row rolls back the rows already written. An empty list commits nothing.
     */
    @Override
    public void insertChannels(List<Recording> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.playlistInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes each Channel into `wizard_epgs`, all or nothing, in the same way as insertChannels.
     */
    @Override
    public void insertFolders(List<Channel> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.epgInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes each Announcement into `wizard_links` in one transaction, all or nothing.
     */
    @Override
    public void insertEpgs(List<Announcement> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.linkInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the existing wizard row that has the Playlist's sid rather than inserting one.
     * wizardUpdateAdapter.handle runs the UPDATE, and a sid with no row changes nothing and raises
     * no error.
     */
    @Override
    public void insertOne(Playlist playlist) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.wizardUpdateAdapter.handle(playlist);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks wizard sid as unsynced by writing sync_time -1, without deleting anything. Its row and
     * child rows remain: getAllPlaylists stops listing it, while getPlaylist and getAllFolders
     * still return it.
     */
    @Override
    public void deleteChannels(long sid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.markUnsyncedStatement.acquire();
        statement.bindLong(1, sid);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markUnsyncedStatement.release(statement);
        }
    }

    /**
     * Runs the superclass upsertPlaylist in one transaction so its steps commit together; an
     * exception from it rolls them all back.
     */
    @Override
    public void upsertPlaylist(Playlist playlist) {
        this.database.beginTransaction();
        try {
            super.upsertPlaylist(playlist);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass syncPlaylist in one transaction, so all of its database work commits or
     * rolls back as one unit.
     */
    @Override
    public void syncPlaylist(Playlist playlist) {
        this.database.beginTransaction();
        try {
            super.syncPlaylist(playlist);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the `wizard_epgs` children of wizard sid. As in deletePlaylist, the statement is
     * bound before the transaction and released after it.
     */
    @Override
    public void deleteWizards(long sid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteEpgsStatement.acquire();
        statement.bindLong(1, sid);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteEpgsStatement.release(statement);
        }
    }
}
