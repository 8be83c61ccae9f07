/*
 * Sets up a Room database over fourteen tables and hands out its SQLite open helper, change
 * tracker, table-clearing routine and data-access objects. When the helper opens a file, it either
 * creates every table and the hash row on a new file, or migrates and then checks each live table
 * against the description built in onValidateSchema, stopping at the first mismatch. The tracker,
 * createAllTables, dropAllTables, clearAllTables and the validation each name the same fourteen
 * tables, so adding, renaming or reshaping a table means editing all five in step. Each DAO getter
 * builds its implementation once under a lock on this instance and caches it in a volatile field.
 * getRequiredTypeConverters keys each DAO interface to the same implementation class that its
 * getter creates.
 */
package com.calrinor.lazyiptvdeluxe.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.epg.dao.DashboardDao;
import app.epg.dao.EpgChannelDao;
import app.epg.dao.EpgChannelDaoImpl;
import app.epg.dao.EpgDaoImpl;
import app.epg.dao.EpgProgramDao;
import app.epg.dao.ProgramDao;
import app.epg.dao.SectionDao;
import app.epg.dao.EpgCacheBase;
import app.epg.dao.NotificationDaoImpl;
import app.epg.dao.ChannelDaoImpl;
import app.epg.dao.PlaylistDaoImpl;
import app.epg.dao.BaseDao;
import app.epg.dao.SearchDao;
import app.epg.dao.SettingsGlobalDaoImpl;
import app.epg.dao.SyncEntityDao;
import app.epg.dao.SyncCleanupDao;
import app.epg.dao.SyncDao;
import app.epg.dao.SearchDao2;
import app.epg.dao.EpgDaoImpl2;
import app.epg.dao.CatalogDao;
import app.epg.dao.SettingsGlobalDao;
import app.epg.dao.ListDao;
import app.epg.dao.ListDaoImpl;
import app.epg.dao.EpgRepository;
import app.epg.dao.WizardDaoImpl;
import app.epg.dao.FolderDao;
import app.epg.dao.FolderDaoImpl;
import app.epg.dao.FolderManager;

/**
 * Concrete database class that provides the members BaseDatabase declares. It holds one cached DAO
 * per interface and the schema description Room uses to create, drop and check the tables. The
 * class is final, so schema changes belong here and not in a subclass.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseDatabase_Impl extends BaseDatabase {
  // Cached DashboardDao behind the SectionDao interface. It is volatile so that the unlocked first
  // read in the getter sees a fully built object once another thread has published it under the
  // lock. It stays null until the first call to getSectionDao.
  public volatile SectionDao _sectionDao;

  // Cached SettingsGlobalDaoImpl. It is written only inside the synchronized block of
  // getSettingsGlobalDao and read without a lock, which is why it is volatile.
  public volatile SettingsGlobalDao _settingsGlobalDao;

  // Cached EpgDaoImpl2, handed out through the FolderDao interface by getFolderDao. The same
  // pairing appears as the FolderDao key in getRequiredTypeConverters.
  public volatile FolderDao _folderDao;

  // Cached EpgChannelDaoImpl, filled on the first call to getEpgChannelDao and never replaced
  // after that.
  public volatile EpgChannelDao _epgChannelDao;

  // Cached EpgDaoImpl, exposed as EpgRepository through getEpgRepository. The field name differs
  // from its type, so search by type when tracing uses.
  public volatile EpgRepository _epgDao;

  // Cached EpgProgramDao instance, exposed through the ProgramDao interface by getProgramDao.
  public volatile ProgramDao _epgProgramDao;

  // Cached FolderDaoImpl, exposed as FolderManager by getFolderManager.
  public volatile FolderManager _folderManager;

  // Cached ListDaoImpl, exposed as CatalogDao by getCatalogDao.
  public volatile CatalogDao _catalogDao;

  // Cached ChannelDaoImpl, exposed as BaseDao by getBaseDao.
  public volatile BaseDao _baseDao;

  // Cached NotificationDaoImpl, exposed as EpgCacheBase by getEpgCacheBase.
  public volatile EpgCacheBase _epgCacheBase;

  // Cached PlaylistDaoImpl, exposed as ListDao by getListDao.
  public volatile ListDao _listDao;

  // Cached SearchDao2, exposed as SearchDao by getSearchDao.
  public volatile SearchDao _searchDao;

  // Cached WizardDaoImpl, exposed as SyncEntityDao by getSyncEntityDao.
  public volatile SyncEntityDao _syncEntityDao;

  // Cached SyncCleanupDao, exposed as SyncDao by getSyncDao. It follows the same publish-once rule
  // as the other DAO fields.
  public volatile SyncDao _syncDao;

  // Reports the automatic migrations this database contributes. The spec map argument is ignored
  // because no automatic migration is declared, so any schema change between versions has to come
  // from migrations supplied in the configuration.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Calling Arrays.asList with no arguments returns an empty fixed-size list, so a caller that
    // tries to add to it gets UnsupportedOperationException.
    return Arrays.asList();
  }

  // Builds the tracker that tells observers when rows in the listed tables change. Only writes to
  // the named tables are tracked; a new table left out of this list would never trigger a refresh
  // of queries that read it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This map is empty because no table here is backed by another table. Capacity zero only sizes
    // the empty map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // This map is empty because the schema declares no views, so there are no view-to-table
    // mappings to expand.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracked table names must equal the names in CREATE TABLE exactly, since observers register
    // by these strings. For example, an observer on "epg_programs" is notified after an insert
    // into epg_programs, but an observer on a misspelled name gets nothing.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists",
        "playlist_channels","epgs","epg_channels","epg_programs","notifications","folders","dashboard","wizards","wizard_playlists","wizard_epgs","wizard_links","settings_global","lists");
  }

  // Builds the SQLite helper whose callback creates, migrates, validates and opens the database.
  // The callback only runs when the helper first opens the file, not when this method returns.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is declared with schema version 15. RoomOpenHelper compares that version and
    // the first hash string passed below against what the file already holds, and decides whether
    // to create, migrate or only validate. The first hash string must equal the value written into
    // room_master_table by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      // Runs only for a file that has no schema yet, or after dropAllTables during a destructive
      // migration. IF NOT EXISTS lets a partly built file reach the full schema without failing on
      // tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // In playlists, sid is the sole primary key and has no AUTOINCREMENT, so every insert has
        // to supply a sid. Columns with NOT NULL must match the notNull flags in onValidateSchema,
        // or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`name` TEXT, `refresh_time` INTEGER NOT NULL, `id_internalepg` INTEGER NOT NULL, `mode_view` TEXT, `mode_view_tv` TEXT, `mode_iconbackground` TEXT, `mode_order` TEXT, `is_radio` INTEGER NOT NULL, `is_normalizeicon` INTEGER NOT NULL, `is_shownumber` INTEGER NOT NULL, `is_allowinternalepg` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `tvhome_order` INTEGER NOT NULL, `hashcode` INTEGER NOT NULL, `options` TEXT, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `player_mode` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
        // In playlist_channels, id is the auto-incremented key, while sid is an ordinary NOT NULL
        // column with no uniqueness constraint. Two rows may therefore share a sid unless DAO code
        // prevents it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sid_playlist` INTEGER NOT NULL, `tvg_name` TEXT, `tvg_id` TEXT, `group_title` TEXT, `user_name` TEXT, `user_icon_url` TEXT, `user_ishide` INTEGER NOT NULL, `user_bookmark_local` INTEGER NOT NULL, `user_bookmark_global` INTEGER NOT NULL, `user_bookmark_order` INTEGER NOT NULL, `user_bookmark_list_order` INTEGER NOT NULL, `user_order` INTEGER NOT NULL, `user_order_local` INTEGER NOT NULL, `user_order_group` INTEGER NOT NULL, `user_use_time` INTEGER NOT NULL, `user_use_count` INTEGER NOT NULL, `user_sid_epg` INTEGER NOT NULL, `user_id_epgchannel` TEXT, `user_isdashboard` INTEGER NOT NULL, `user_norribex` INTEGER NOT NULL, `user_aspect` TEXT, `tvhome_order` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `gid_channel` TEXT, `name` TEXT, `name_low` TEXT, `icon_url` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `player_mode` TEXT)");
        // The four indexes on playlist_channels must match, by name and column, the four
        // TableInfo.Index entries in onValidateSchema. Renaming one here without renaming it there
        // makes validation fail. Each index covers a single column and none is unique.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_sid_playlist` ON `playlist_channels` (`sid_playlist`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_name_low` ON `playlist_channels` (`name_low`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_name` ON `playlist_channels` (`tvg_name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_channels_tvg_id` ON `playlist_channels` (`tvg_id`)");
        // epgs uses sid as its primary key, the same way playlists does. Its update_hours,
        // order_use and is_dashboard columns are NOT NULL, so entity fields mapped to them cannot
        // be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epgs` (`name` TEXT, `enable` INTEGER NOT NULL, `mode_order` TEXT, `mode_download` TEXT, `mode_format` TEXT, `update_hours` INTEGER NOT NULL, `order_use` INTEGER NOT NULL, `is_dashboard` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
        // In epg_channels, id is declared INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL,
        // which is why the validation marks it notNull false. Every other column here is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `name` TEXT, `icon` TEXT, `alias_tags` TEXT)");
        // The composite index lists sid_epg before id_channel. A lookup on sid_epg alone, or on
        // both columns, can use it, but a lookup on id_channel alone cannot.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channels_sid_epg_id_channel` ON `epg_channels` (`sid_epg`, `id_channel`)");
        // epg_programs has the same key shape as epg_channels and all of its columns are nullable.
        // time_start and time_end are stored as INTEGER values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_epg` INTEGER, `id_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `category_tags` TEXT)");
        // The index name and its column order have to match the entry for epg_programs in
        // onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_sid_epg_id_channel` ON `epg_programs` (`sid_epg`, `id_channel`)");
        // notifications is keyed by sid. sid_playlistchannel is NOT NULL, so every row must carry
        // a value for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`sid_playlistchannel` INTEGER NOT NULL, `name_channel` TEXT, `icon_channel` TEXT, `time_start` INTEGER, `time_end` INTEGER, `title` TEXT, `description` TEXT, `type_event` TEXT, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
        // folders is keyed by sid. parent_sid is NOT NULL, so a top-level folder still needs some
        // value stored there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`type_record` TEXT, `name` TEXT, `parent_sid` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `id_profile` INTEGER, `options` TEXT, PRIMARY KEY(`sid`))");
        // dashboard is keyed by sid. Its comment column is declared INTEGER NOT NULL, and the
        // validation expects that type and flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dashboard` (`type_record` TEXT, `data_id` INTEGER NOT NULL, `order_user` INTEGER NOT NULL, `order_user_tv` INTEGER NOT NULL, `comment` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
        // wizards is keyed by sid, and needupdate is its only NOT NULL column besides sid and
        // sync_time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wizards` (`name` TEXT, `version` TEXT, `comments` TEXT, `needupdate` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `server_lastmodifed` INTEGER, `server_contentlength` INTEGER, `client_lastrefresh` INTEGER, `tags` TEXT, `id_profile` INTEGER, PRIMARY KEY(`sid`))");
        // wizard_playlists, wizard_epgs and wizard_links use an auto-incremented id and a nullable
        // sid_wizard. No index or foreign key ties sid_wizard to wizards, so the database does not
        // check that link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT, `catchup_state` INTEGER, `mode_catchup` TEXT, `catchup_days` INTEGER, `catchup_template` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_epgs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `name` TEXT, `comments` TEXT, `date_added` TEXT, `refresh_hours` INTEGER NOT NULL, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wizard_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sid_wizard` INTEGER, `type_item` TEXT, `name` TEXT, `comments` TEXT, `description` TEXT, `url_ref` TEXT, `date_added` TEXT, `url` TEXT, `user_agent` TEXT, `referrer` TEXT, `tags` TEXT)");
        // settings_global is keyed by sid and not by key_setting, so two rows may hold the same
        // key_setting unless DAO code prevents it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings_global` (`key_setting` TEXT, `value_string` TEXT, `value_long` INTEGER NOT NULL, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
        // lists has an auto-incremented id, declared NOT NULL, and keeps sid as a plain NOT NULL
        // column, like playlist_channels.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `list_values` TEXT, `order_list` INTEGER, `sid` INTEGER NOT NULL, `sync_time` INTEGER NOT NULL, `id_profile` INTEGER, `options` TEXT)");
        // This table holds the identity hash that RoomOpenHelper compares against the expected
        // hash each time the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on a fixed id keeps exactly one row, so running this again after a
        // destructive migration overwrites the hash and does not add a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f48c222fffc6c9d83044a0a78d259fb4')");
      }

      // Drops every table during a destructive migration, before createAllTables rebuilds them.
      // All data in these tables is lost at this step.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `playlists`");
        db.execSQL("DROP TABLE IF EXISTS `playlist_channels`");
        db.execSQL("DROP TABLE IF EXISTS `epgs`");
        db.execSQL("DROP TABLE IF EXISTS `epg_channels`");
        db.execSQL("DROP TABLE IF EXISTS `epg_programs`");
        db.execSQL("DROP TABLE IF EXISTS `notifications`");
        db.execSQL("DROP TABLE IF EXISTS `folders`");
        db.execSQL("DROP TABLE IF EXISTS `dashboard`");
        db.execSQL("DROP TABLE IF EXISTS `wizards`");
        db.execSQL("DROP TABLE IF EXISTS `wizard_playlists`");
        db.execSQL("DROP TABLE IF EXISTS `wizard_epgs`");
        db.execSQL("DROP TABLE IF EXISTS `wizard_links`");
        db.execSQL("DROP TABLE IF EXISTS `settings_global`");
        db.execSQL("DROP TABLE IF EXISTS `lists`");
        // The list of callbacks may be null. The guard skips notification in that case, and the
        // callbacks are told only after all fourteen DROP statements have succeeded.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the loop visits exactly the callbacks
          // present when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once, after createAllTables, for a newly created file and forwards the event to each
      // registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs every time the helper opens the database, after any creation or migration and after
      // validation.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker and the callbacks run, so any code they
        // trigger through this database already has a live handle.
        mDatabase = db;
        // The change tracker is prepared on this connection before any callback runs, so writes
        // made from an onOpen callback fall under tracking.
        internalInitInvalidationTracker(db);
        // Callbacks receive onOpen in registration order. An exception thrown by one of them stops
        // the rest.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. Removing FTS sync triggers first keeps migrations from
      // tripping over triggers tied to tables they alter.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migration here, because validation follows separately in
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks each table in turn by building the expected TableInfo, reading the live one with
      // TableInfo.read and comparing them. It returns a failed result at the first table that
      // differs, and the message names that table, its entity class, and both descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 30 equals the number of columns put into this map below. The map must hold
        // exactly the columns that the CREATE statement declares.
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(30);
        // The Column arguments are: column name, declared type, the notNull flag, position in the
        // primary key (0 means not part of it), default value (null means none), and where the
        // column came from.
        _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("refresh_time", new TableInfo.Column("refresh_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("id_internalepg", new TableInfo.Column("id_internalepg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("mode_view", new TableInfo.Column("mode_view", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("mode_view_tv", new TableInfo.Column("mode_view_tv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("mode_iconbackground", new TableInfo.Column("mode_iconbackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("mode_order", new TableInfo.Column("mode_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("is_radio", new TableInfo.Column("is_radio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("is_normalizeicon", new TableInfo.Column("is_normalizeicon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("is_shownumber", new TableInfo.Column("is_shownumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("is_allowinternalepg", new TableInfo.Column("is_allowinternalepg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("is_dashboard", new TableInfo.Column("is_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("tvhome_order", new TableInfo.Column("tvhome_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("hashcode", new TableInfo.Column("hashcode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary key position 1 marks sid as the first and only key column, matching PRIMARY
        // KEY(`sid`) in the CREATE statement.
        _columnsPlaylists.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("player_mode", new TableInfo.Column("player_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because playlists declares neither foreign keys nor indexes. Index
        // sets take part in the comparison, so an extra index created on this table in the file
        // would count as a difference.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        // A missing table reads back with no columns. It then differs from the expected
        // description, and validation fails here rather than at the first query.
        final TableInfo _existingPlaylists = TableInfo.read(db, "playlists");
        // On a mismatch the method returns immediately, so tables after this one are not checked.
        // A failure message therefore names only the first table that differs.
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "playlists(com.calrinor.lazyiptvdeluxe.room.entity.Playlist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // Capacity 37 equals the number of playlist_channels columns put below.
        final HashMap<String, TableInfo.Column> _columnsPlaylistChannels = new HashMap<String, TableInfo.Column>(37);
        // id is primary key position 1 and notNull true, because the CREATE statement declares it
        // NOT NULL. That differs from epg_channels, whose id omits NOT NULL.
        _columnsPlaylistChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("sid_playlist", new TableInfo.Column("sid_playlist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("tvg_id", new TableInfo.Column("tvg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_icon_url", new TableInfo.Column("user_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_ishide", new TableInfo.Column("user_ishide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_bookmark_local", new TableInfo.Column("user_bookmark_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_bookmark_global", new TableInfo.Column("user_bookmark_global", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_bookmark_order", new TableInfo.Column("user_bookmark_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_bookmark_list_order", new TableInfo.Column("user_bookmark_list_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_order", new TableInfo.Column("user_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_order_local", new TableInfo.Column("user_order_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_order_group", new TableInfo.Column("user_order_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_use_time", new TableInfo.Column("user_use_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_use_count", new TableInfo.Column("user_use_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_sid_epg", new TableInfo.Column("user_sid_epg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_id_epgchannel", new TableInfo.Column("user_id_epgchannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_isdashboard", new TableInfo.Column("user_isdashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_norribex", new TableInfo.Column("user_norribex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_aspect", new TableInfo.Column("user_aspect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("tvhome_order", new TableInfo.Column("tvhome_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sid has key position 0 here, so it is an ordinary column in this table even though it is
        // the key of playlists.
        _columnsPlaylistChannels.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("gid_channel", new TableInfo.Column("gid_channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("name_low", new TableInfo.Column("name_low", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistChannels.put("player_mode", new TableInfo.Column("player_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistChannels = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 4 equals the four indexes added below. Each entry gives the index name, false
        // for a non-unique index, the column list, and the sort order of each column.
        final HashSet<TableInfo.Index> _indicesPlaylistChannels = new HashSet<TableInfo.Index>(4);
        // The names and columns must match the CREATE INDEX statements exactly. An index called by
        // another name in the file counts as a different index.
        _indicesPlaylistChannels.add(new TableInfo.Index("index_playlist_channels_sid_playlist", false, Arrays.asList("sid_playlist"), Arrays.asList("ASC")));
        _indicesPlaylistChannels.add(new TableInfo.Index("index_playlist_channels_name_low", false, Arrays.asList("name_low"), Arrays.asList("ASC")));
        _indicesPlaylistChannels.add(new TableInfo.Index("index_playlist_channels_tvg_name", false, Arrays.asList("tvg_name"), Arrays.asList("ASC")));
        _indicesPlaylistChannels.add(new TableInfo.Index("index_playlist_channels_tvg_id", false, Arrays.asList("tvg_id"), Arrays.asList("ASC")));
        final TableInfo _infoPlaylistChannels = new TableInfo("playlist_channels", _columnsPlaylistChannels, _foreignKeysPlaylistChannels, _indicesPlaylistChannels);
        final TableInfo _existingPlaylistChannels = TableInfo.read(db, "playlist_channels");
        if (!_infoPlaylistChannels.equals(_existingPlaylistChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_channels(com.calrinor.lazyiptvdeluxe.room.entity.PlaylistChannel).\n"
                  + " Expected:\n" + _infoPlaylistChannels + "\n"
                  + " Found:\n" + _existingPlaylistChannels);
        }
        // Capacity 18 equals the number of epgs columns. Only sid sits at primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsEpgs = new HashMap<String, TableInfo.Column>(18);
        _columnsEpgs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("mode_order", new TableInfo.Column("mode_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("mode_download", new TableInfo.Column("mode_download", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("mode_format", new TableInfo.Column("mode_format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("update_hours", new TableInfo.Column("update_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("order_use", new TableInfo.Column("order_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("is_dashboard", new TableInfo.Column("is_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgs.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpgs = new TableInfo("epgs", _columnsEpgs, _foreignKeysEpgs, _indicesEpgs);
        final TableInfo _existingEpgs = TableInfo.read(db, "epgs");
        if (!_infoEpgs.equals(_existingEpgs)) {
          return new RoomOpenHelper.ValidationResult(false, "epgs(com.calrinor.lazyiptvdeluxe.room.entity.Epg).\n"
                  + " Expected:\n" + _infoEpgs + "\n"
                  + " Found:\n" + _existingEpgs);
        }
        // Capacity 6 equals the number of epg_channels columns.
        final HashMap<String, TableInfo.Column> _columnsEpgChannels = new HashMap<String, TableInfo.Column>(6);
        // notNull is false because the CREATE statement declares id only as INTEGER PRIMARY KEY
        // AUTOINCREMENT, without NOT NULL.
        _columnsEpgChannels.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgChannels.put("sid_epg", new TableInfo.Column("sid_epg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgChannels.put("id_channel", new TableInfo.Column("id_channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgChannels.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgChannels.put("alias_tags", new TableInfo.Column("alias_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgChannels = new HashSet<TableInfo.Index>(1);
        // The column list and the order list run in parallel, so one ASC per column in the same
        // order. Swapping sid_epg and id_channel here would no longer match the index in the file.
        _indicesEpgChannels.add(new TableInfo.Index("index_epg_channels_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoEpgChannels = new TableInfo("epg_channels", _columnsEpgChannels, _foreignKeysEpgChannels, _indicesEpgChannels);
        final TableInfo _existingEpgChannels = TableInfo.read(db, "epg_channels");
        if (!_infoEpgChannels.equals(_existingEpgChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_channels(com.calrinor.lazyiptvdeluxe.room.entity.EpgChannel).\n"
                  + " Expected:\n" + _infoEpgChannels + "\n"
                  + " Found:\n" + _existingEpgChannels);
        }
        // Capacity 8 equals the number of epg_programs columns. It has the same nullable id key as
        // epg_channels.
        final HashMap<String, TableInfo.Column> _columnsEpgPrograms = new HashMap<String, TableInfo.Column>(8);
        _columnsEpgPrograms.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("sid_epg", new TableInfo.Column("sid_epg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("id_channel", new TableInfo.Column("id_channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("time_start", new TableInfo.Column("time_start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("time_end", new TableInfo.Column("time_end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("category_tags", new TableInfo.Column("category_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgPrograms = new HashSet<TableInfo.Index>(1);
        // This entry mirrors the composite index on epg_programs, with sid_epg first and both
        // columns ascending.
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_sid_epg_id_channel", false, Arrays.asList("sid_epg", "id_channel"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoEpgPrograms = new TableInfo("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final TableInfo _existingEpgPrograms = TableInfo.read(db, "epg_programs");
        if (!_infoEpgPrograms.equals(_existingEpgPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_programs(com.calrinor.lazyiptvdeluxe.room.entity.EpgProgram).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms);
        }
        // Capacity 10 equals the number of notifications columns. sid_playlistchannel, sid and
        // sync_time are the only NOT NULL ones.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(10);
        _columnsNotifications.put("sid_playlistchannel", new TableInfo.Column("sid_playlistchannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("name_channel", new TableInfo.Column("name_channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("icon_channel", new TableInfo.Column("icon_channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("time_start", new TableInfo.Column("time_start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("time_end", new TableInfo.Column("time_end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type_event", new TableInfo.Column("type_event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.calrinor.lazyiptvdeluxe.room.entity.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Capacity 7 equals the number of folders columns. parent_sid carries notNull true to
        // match its NOT NULL declaration.
        final HashMap<String, TableInfo.Column> _columnsFolders = new HashMap<String, TableInfo.Column>(7);
        _columnsFolders.put("type_record", new TableInfo.Column("type_record", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("parent_sid", new TableInfo.Column("parent_sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolders = new TableInfo("folders", _columnsFolders, _foreignKeysFolders, _indicesFolders);
        final TableInfo _existingFolders = TableInfo.read(db, "folders");
        if (!_infoFolders.equals(_existingFolders)) {
          return new RoomOpenHelper.ValidationResult(false, "folders(com.calrinor.lazyiptvdeluxe.room.entity.Folder).\n"
                  + " Expected:\n" + _infoFolders + "\n"
                  + " Found:\n" + _existingFolders);
        }
        // Capacity 8 equals the number of dashboard columns. comment is checked as INTEGER, as the
        // CREATE statement declares it.
        final HashMap<String, TableInfo.Column> _columnsDashboard = new HashMap<String, TableInfo.Column>(8);
        _columnsDashboard.put("type_record", new TableInfo.Column("type_record", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("data_id", new TableInfo.Column("data_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("order_user", new TableInfo.Column("order_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("order_user_tv", new TableInfo.Column("order_user_tv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("comment", new TableInfo.Column("comment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDashboard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDashboard = new TableInfo("dashboard", _columnsDashboard, _foreignKeysDashboard, _indicesDashboard);
        final TableInfo _existingDashboard = TableInfo.read(db, "dashboard");
        if (!_infoDashboard.equals(_existingDashboard)) {
          return new RoomOpenHelper.ValidationResult(false, "dashboard(com.calrinor.lazyiptvdeluxe.room.entity.Dashboard).\n"
                  + " Expected:\n" + _infoDashboard + "\n"
                  + " Found:\n" + _existingDashboard);
        }
        // Capacity 14 equals the number of wizards columns, with sid as the sole key.
        final HashMap<String, TableInfo.Column> _columnsWizards = new HashMap<String, TableInfo.Column>(14);
        _columnsWizards.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("needupdate", new TableInfo.Column("needupdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("server_lastmodifed", new TableInfo.Column("server_lastmodifed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("server_contentlength", new TableInfo.Column("server_contentlength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("client_lastrefresh", new TableInfo.Column("client_lastrefresh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizards.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWizards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWizards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWizards = new TableInfo("wizards", _columnsWizards, _foreignKeysWizards, _indicesWizards);
        final TableInfo _existingWizards = TableInfo.read(db, "wizards");
        if (!_infoWizards.equals(_existingWizards)) {
          return new RoomOpenHelper.ValidationResult(false, "wizards(com.calrinor.lazyiptvdeluxe.room.entity.Wizard).\n"
                  + " Expected:\n" + _infoWizards + "\n"
                  + " Found:\n" + _existingWizards);
        }
        // Capacity 14 equals the number of wizard_playlists columns. refresh_hours is its only NOT
        // NULL column.
        final HashMap<String, TableInfo.Column> _columnsWizardPlaylists = new HashMap<String, TableInfo.Column>(14);
        _columnsWizardPlaylists.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("refresh_hours", new TableInfo.Column("refresh_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("catchup_state", new TableInfo.Column("catchup_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("mode_catchup", new TableInfo.Column("mode_catchup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("catchup_days", new TableInfo.Column("catchup_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardPlaylists.put("catchup_template", new TableInfo.Column("catchup_template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWizardPlaylists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWizardPlaylists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWizardPlaylists = new TableInfo("wizard_playlists", _columnsWizardPlaylists, _foreignKeysWizardPlaylists, _indicesWizardPlaylists);
        final TableInfo _existingWizardPlaylists = TableInfo.read(db, "wizard_playlists");
        if (!_infoWizardPlaylists.equals(_existingWizardPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "wizard_playlists(com.calrinor.lazyiptvdeluxe.room.entity.WizardPlaylist).\n"
                  + " Expected:\n" + _infoWizardPlaylists + "\n"
                  + " Found:\n" + _existingWizardPlaylists);
        }
        // Capacity 10 equals the number of wizard_epgs columns. It has the same id key shape as
        // wizard_playlists.
        final HashMap<String, TableInfo.Column> _columnsWizardEpgs = new HashMap<String, TableInfo.Column>(10);
        _columnsWizardEpgs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("refresh_hours", new TableInfo.Column("refresh_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardEpgs.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWizardEpgs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWizardEpgs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWizardEpgs = new TableInfo("wizard_epgs", _columnsWizardEpgs, _foreignKeysWizardEpgs, _indicesWizardEpgs);
        final TableInfo _existingWizardEpgs = TableInfo.read(db, "wizard_epgs");
        if (!_infoWizardEpgs.equals(_existingWizardEpgs)) {
          return new RoomOpenHelper.ValidationResult(false, "wizard_epgs(com.calrinor.lazyiptvdeluxe.room.entity.WizardEpg).\n"
                  + " Expected:\n" + _infoWizardEpgs + "\n"
                  + " Found:\n" + _existingWizardEpgs);
        }
        // Capacity 12 equals the number of wizard_links columns, and all of them except the key
        // are nullable.
        final HashMap<String, TableInfo.Column> _columnsWizardLinks = new HashMap<String, TableInfo.Column>(12);
        _columnsWizardLinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("sid_wizard", new TableInfo.Column("sid_wizard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("type_item", new TableInfo.Column("type_item", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("url_ref", new TableInfo.Column("url_ref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWizardLinks.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWizardLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWizardLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWizardLinks = new TableInfo("wizard_links", _columnsWizardLinks, _foreignKeysWizardLinks, _indicesWizardLinks);
        final TableInfo _existingWizardLinks = TableInfo.read(db, "wizard_links");
        if (!_infoWizardLinks.equals(_existingWizardLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "wizard_links(com.calrinor.lazyiptvdeluxe.room.entity.WizardLink).\n"
                  + " Expected:\n" + _infoWizardLinks + "\n"
                  + " Found:\n" + _existingWizardLinks);
        }
        // Capacity 5 equals the number of settings_global columns. value_long is NOT NULL, so an
        // entity field mapped to it cannot be null.
        final HashMap<String, TableInfo.Column> _columnsSettingsGlobal = new HashMap<String, TableInfo.Column>(5);
        _columnsSettingsGlobal.put("key_setting", new TableInfo.Column("key_setting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsGlobal.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsGlobal.put("value_long", new TableInfo.Column("value_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsGlobal.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsGlobal.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingsGlobal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettingsGlobal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettingsGlobal = new TableInfo("settings_global", _columnsSettingsGlobal, _foreignKeysSettingsGlobal, _indicesSettingsGlobal);
        final TableInfo _existingSettingsGlobal = TableInfo.read(db, "settings_global");
        if (!_infoSettingsGlobal.equals(_existingSettingsGlobal)) {
          return new RoomOpenHelper.ValidationResult(false, "settings_global(com.calrinor.lazyiptvdeluxe.room.entity.SettingGlobal).\n"
                  + " Expected:\n" + _infoSettingsGlobal + "\n"
                  + " Found:\n" + _existingSettingsGlobal);
        }
        // Capacity 9 equals the number of lists columns.
        final HashMap<String, TableInfo.Column> _columnsLists = new HashMap<String, TableInfo.Column>(9);
        // id is the key, at position 1 and notNull true, matching its INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL declaration.
        _columnsLists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("list_values", new TableInfo.Column("list_values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("order_list", new TableInfo.Column("order_list", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sid is NOT NULL here but has key position 0, the same as in playlist_channels.
        _columnsLists.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("id_profile", new TableInfo.Column("id_profile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLists.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLists = new TableInfo("lists", _columnsLists, _foreignKeysLists, _indicesLists);
        final TableInfo _existingLists = TableInfo.read(db, "lists");
        if (!_infoLists.equals(_existingLists)) {
          return new RoomOpenHelper.ValidationResult(false, "lists(com.calrinor.lazyiptvdeluxe.room.entity.Lists).\n"
                  + " Expected:\n" + _infoLists + "\n"
                  + " Found:\n" + _existingLists);
        }
        // The method reaches this point only when all fourteen tables matched, and the null
        // message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f48c222fffc6c9d83044a0a78d259fb4", "f68fcf1a31ef6137291a11c5efd72a00");
    // The configuration passes the context and file name from the Room configuration together with
    // the callback built above. A null name gives an in-memory database under the SQLite helper's
    // usual rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the helper class is chosen there and not
    // here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties all fourteen tables in one transaction, then checkpoints the log and compacts the
  // file. Table definitions and the master hash row are kept.
  @Override
  public void clearAllTables() {
    // Fails at once if called from the main thread, because the deletes, the checkpoint and VACUUM
    // can each take a long time.
    super.assertNotMainThread();
    // The writable handle is taken before the try block, so the finally block below can use it for
    // the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class rather than the raw handle, so the base
      // class's own transaction handling also applies.
      super.beginTransaction();
      // No foreign keys are declared, so the order of deletes does not matter. DELETE does not
      // reset AUTOINCREMENT counters: if the last playlist_channels id was 500, the next insert
      // after clearing gets 501.
      for (String _table : new String[] {"playlists", "playlist_channels", "epgs", "epg_channels", "epg_programs", "notifications", "folders", "dashboard", "wizards", "wizard_playlists", "wizard_epgs", "wizard_links", "settings_global", "lists"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marked successful only after every DELETE has run. If any DELETE throws, this step is
      // skipped and endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, and commits only if it was
      // marked successful.
      super.endTransaction();
      // A FULL checkpoint moves logged pages into the main file before VACUUM runs. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this method in an outer
      // transaction, the handle is still in one, so compaction is skipped and only the deletes
      // take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns a new empty set, matching the empty list from getAutoMigrations, so no automatic
  // migration spec has to be supplied when the database is built.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that the required converters were provided when the database is built.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key is paired with the same implementation class that its getter creates: ListDao with
    // PlaylistDaoImpl here, matching getListDao. If a getter switches to another class, this entry
    // must change with it, or the wrong converter list is checked.
    _typeConvertersMap.put(ListDao.class, PlaylistDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BaseDao.class, ChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EpgRepository.class, EpgDaoImpl.getRequiredConverters());
    // FolderDao maps to EpgDaoImpl2, matching getFolderDao. The names differ, but the pairing has
    // to follow the getter, not the name.
    _typeConvertersMap.put(FolderDao.class, EpgDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(EpgChannelDao.class, EpgChannelDaoImpl.getRequiredConverters());
    // ProgramDao maps to EpgProgramDao, the class getProgramDao creates.
    _typeConvertersMap.put(ProgramDao.class, EpgProgramDao.getRequiredConverters());
    _typeConvertersMap.put(EpgCacheBase.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FolderManager.class, FolderDaoImpl.getRequiredConverters());
    // SectionDao maps to DashboardDao, matching getSectionDao.
    _typeConvertersMap.put(SectionDao.class, DashboardDao.getRequiredConverters());
    _typeConvertersMap.put(SyncEntityDao.class, WizardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncCleanupDao.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao2.getRequiredConverters());
    _typeConvertersMap.put(SettingsGlobalDao.class, SettingsGlobalDaoImpl.getRequiredConverters());
    // CatalogDao maps to ListDaoImpl, the fourteenth entry, one for each cached DAO field.
    _typeConvertersMap.put(CatalogDao.class, ListDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the single DashboardDao for this database, creating it on first use. The first null
  // check runs without a lock, so later calls never synchronize.
  @Override
  public SectionDao getSectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      // Locking on this database means all fourteen getters share one lock, so first-time creation
      // of different DAOs is serialized.
      synchronized(this) {
        // The second check handles a race: if two threads both saw null, the first creates the DAO
        // and the second finds it set and returns the same object.
        if(_sectionDao == null) {
          _sectionDao = new DashboardDao(this);
        }
        return _sectionDao;
      }
    }
  }

  // Returns the single SettingsGlobalDaoImpl, using the same double-checked locking as
  // getSectionDao.
  @Override
  public SettingsGlobalDao getSettingsGlobalDao() {
    if (_settingsGlobalDao != null) {
      return _settingsGlobalDao;
    } else {
      synchronized(this) {
        if(_settingsGlobalDao == null) {
          _settingsGlobalDao = new SettingsGlobalDaoImpl(this);
        }
        return _settingsGlobalDao;
      }
    }
  }

  // Returns the cached EpgDaoImpl2 as FolderDao, created once and shared by all callers.
  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new EpgDaoImpl2(this);
        }
        return _folderDao;
      }
    }
  }

  // Returns the cached EpgChannelDaoImpl. Its constructor receives this database, so the DAO must
  // not outlive it.
  @Override
  public EpgChannelDao getEpgChannelDao() {
    if (_epgChannelDao != null) {
      return _epgChannelDao;
    } else {
      synchronized(this) {
        if(_epgChannelDao == null) {
          _epgChannelDao = new EpgChannelDaoImpl(this);
        }
        return _epgChannelDao;
      }
    }
  }

  // Returns the EpgDaoImpl stored in _epgDao as the EpgRepository interface.
  @Override
  public EpgRepository getEpgRepository() {
    if (_epgDao != null) {
      return _epgDao;
    } else {
      synchronized(this) {
        if(_epgDao == null) {
          _epgDao = new EpgDaoImpl(this);
        }
        return _epgDao;
      }
    }
  }

  // Returns the cached EpgProgramDao as ProgramDao, created on first use under the database lock.
  @Override
  public ProgramDao getProgramDao() {
    if (_epgProgramDao != null) {
      return _epgProgramDao;
    } else {
      synchronized(this) {
        if(_epgProgramDao == null) {
          _epgProgramDao = new EpgProgramDao(this);
        }
        return _epgProgramDao;
      }
    }
  }

  // Returns the cached FolderDaoImpl as FolderManager.
  @Override
  public FolderManager getFolderManager() {
    if (_folderManager != null) {
      return _folderManager;
    } else {
      synchronized(this) {
        if(_folderManager == null) {
          _folderManager = new FolderDaoImpl(this);
        }
        return _folderManager;
      }
    }
  }

  // Returns the cached ListDaoImpl as CatalogDao.
  @Override
  public CatalogDao getCatalogDao() {
    if (_catalogDao != null) {
      return _catalogDao;
    } else {
      synchronized(this) {
        if(_catalogDao == null) {
          _catalogDao = new ListDaoImpl(this);
        }
        return _catalogDao;
      }
    }
  }

  // Returns the cached ChannelDaoImpl as BaseDao.
  @Override
  public BaseDao getBaseDao() {
    if (_baseDao != null) {
      return _baseDao;
    } else {
      synchronized(this) {
        if(_baseDao == null) {
          _baseDao = new ChannelDaoImpl(this);
        }
        return _baseDao;
      }
    }
  }

  // Returns the cached NotificationDaoImpl as EpgCacheBase.
  @Override
  public EpgCacheBase getEpgCacheBase() {
    if (_epgCacheBase != null) {
      return _epgCacheBase;
    } else {
      synchronized(this) {
        if(_epgCacheBase == null) {
          _epgCacheBase = new NotificationDaoImpl(this);
        }
        return _epgCacheBase;
      }
    }
  }

  // Returns the cached PlaylistDaoImpl as ListDao.
  @Override
  public ListDao getListDao() {
    if (_listDao != null) {
      return _listDao;
    } else {
      synchronized(this) {
        if(_listDao == null) {
          _listDao = new PlaylistDaoImpl(this);
        }
        return _listDao;
      }
    }
  }

  // Returns the cached SearchDao2 as SearchDao.
  @Override
  public SearchDao getSearchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao2(this);
        }
        return _searchDao;
      }
    }
  }

  // Returns the cached WizardDaoImpl as SyncEntityDao.
  @Override
  public SyncEntityDao getSyncEntityDao() {
    if (_syncEntityDao != null) {
      return _syncEntityDao;
    } else {
      synchronized(this) {
        if(_syncEntityDao == null) {
          _syncEntityDao = new WizardDaoImpl(this);
        }
        return _syncEntityDao;
      }
    }
  }

  // Returns the cached SyncCleanupDao as SyncDao, the last of the fourteen lazily created DAOs.
  @Override
  public SyncDao getSyncDao() {
    if (_syncDao != null) {
      return _syncDao;
    } else {
      synchronized(this) {
        if(_syncDao == null) {
          _syncDao = new SyncCleanupDao(this);
        }
        return _syncDao;
      }
    }
  }
}
