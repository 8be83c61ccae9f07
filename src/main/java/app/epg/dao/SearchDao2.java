/*
 * Runs three text searches against a Room database and turns each result row into a model object:
 * playlist channels joined with their playlist, EPG sources with a channel count, and playlists.
 * Every method follows the same order: acquire a pooled statement, bind the search text, assert it
 * is not inside a suspending transaction, run the query, look up column indices by name, then
 * build nested value groups and the main object row by row. The cursor is closed and the statement
 * released in a finally block, so both happen even when mapping throws. The only shared state is
 * the database handle given to the constructor.
 */
package app.epg.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catchup.CatchupSettings;

import app.epg2.ChannelInfo;
import app.epg2.PlayerMode;
import app.epg2.StreamSource;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.SyncInfo;

import app.util2.TextConverter;

import app.channel.PlaylistSummary;
import app.channel.ChannelConfig;
import app.channel.PlaylistItem;

/**
 * Concrete SearchDao that answers each of its three search calls with one SQL query and
 * hand-written cursor mapping; each call is synchronous and returns a fully built list, so the
 * caller never holds the cursor.
 */
public final class SearchDao2 extends SearchDao {

  /**
   * Database handle used by every query here; it is set once in the constructor and never
   * reassigned, so all searches run against the same database.
   */
  public final RoomDatabase __db;
  
  

  /**
   * Takes the database the searches will run against; nothing is queried until one of the search
   * methods is called.
   */
  public SearchDao2(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns an empty list, so this DAO declares no type converters to be supplied; the options
   * column is instead turned into an object by a direct static call to TextConverter.fromText
   * during mapping.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Playlist channels whose lowercase name contains the query, joined with their playlist.
  @Override
  public List<PlaylistItem> searchItems(final String query) {
    // The join keeps only channels whose sid_playlist equals the sid of a playlists row, so a
    // channel with no matching playlist is left out. Playlist columns get a playlist_ prefix so
    // they do not collide with the channel columns of the same name read below. Example: the query
    // "news" makes the pattern '%news%', which matches a name_low of "world news hd". Rows sort by
    // channel name, then playlist name, so one channel name found in two playlists appears twice,
    // side by side.
    final String _sql = "SELECT pc.*, p.name playlist_name, p.catchup_state playlist_catchup_state, p.mode_catchup playlist_mode_catchup, p.catchup_days playlist_catchup_days, p.catchup_template playlist_catchup_template, p.is_normalizeicon playlist_is_normalizeicon, p.options FROM playlist_channels pc, playlists p WHERE p.sid=pc.sid_playlist AND pc.name_low LIKE '%' || ? || '%' ORDER BY pc.name, p.name";
    // Takes a statement from Room's shared pool sized for one bound argument; it must be handed
    // back by release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query is bound as SQL NULL; concatenating NULL gives NULL, so the LIKE test is never
    // true and the list comes back empty. A % or _ inside the text acts as a LIKE wildcard, since
    // the pattern has no ESCAPE clause.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Room check that throws if the calling thread is inside a suspending transaction, where this
    // blocking read must not run.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no copy of the cursor and no cancellation signal; the cursor stays open
    // until the finally block closes it.
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once by name before the loop, and any missing column throws
      // here rather than midway through the rows, so a renamed column fails before any item is
      // built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "sid_playlist");
      final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_name");
      final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvg_id");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "group_title");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
      final int _cursorIndexOfUserIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "user_icon_url");
      final int _cursorIndexOfUserIsHide = CursorUtil.getColumnIndexOrThrow(cursor, "user_ishide");
      final int _cursorIndexOfUserBookmarkLocal = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_local");
      final int _cursorIndexOfUserBookmarkGlobal = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_global");
      final int _cursorIndexOfUserBookmarkOrder = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_order");
      final int _cursorIndexOfUserBookmarkListOrder = CursorUtil.getColumnIndexOrThrow(cursor, "user_bookmark_list_order");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(cursor, "user_order");
      final int _cursorIndexOfUserOrderLocal = CursorUtil.getColumnIndexOrThrow(cursor, "user_order_local");
      final int _cursorIndexOfUserOrderGroup = CursorUtil.getColumnIndexOrThrow(cursor, "user_order_group");
      final int _cursorIndexOfUserUseTime = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_time");
      final int _cursorIndexOfUserUseCount = CursorUtil.getColumnIndexOrThrow(cursor, "user_use_count");
      final int _cursorIndexOfUserSidEpg = CursorUtil.getColumnIndexOrThrow(cursor, "user_sid_epg");
      final int _cursorIndexOfUserIdEpgChannel = CursorUtil.getColumnIndexOrThrow(cursor, "user_id_epgchannel");
      final int _cursorIndexOfUserIsDashboard = CursorUtil.getColumnIndexOrThrow(cursor, "user_isdashboard");
      final int _cursorIndexOfUserNorriBex = CursorUtil.getColumnIndexOrThrow(cursor, "user_norribex");
      final int _cursorIndexOfUserAspect = CursorUtil.getColumnIndexOrThrow(cursor, "user_aspect");
      final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "tvhome_order");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
      final int _cursorIndexOfGidChannel = CursorUtil.getColumnIndexOrThrow(cursor, "gid_channel");
      // Because p.name is aliased to playlist_name, this unprefixed name is the channel's own name
      // from pc.*.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int _cursorIndexOfNameLow = CursorUtil.getColumnIndexOrThrow(cursor, "name_low");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
      final int _cursorIndexOfModeCatchup = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
      final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(cursor, "player_mode");
      final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_name");
      final int _cursorIndexOfPlaylistNorriBex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_state");
      final int _cursorIndexOfPlaylistModeCatchup = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_mode_catchup");
      final int _cursorIndexOfPlaylistCatchupDays = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_days");
      final int _cursorIndexOfPlaylistCatchupTemplate = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_catchup_template");
      final int _cursorIndexOfPlaylistNormalizeIcon = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_is_normalizeicon");
      // options is the one playlist column selected without a prefix; it comes from p, not pc, and
      // is parsed into playlistOptions below.
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(cursor, "options");
      // Sized from the row count up front; an empty result yields an empty list, never null.
      final List<PlaylistItem> _result = new ArrayList<PlaylistItem>(cursor.getCount());
      // Rows are mapped one by one in cursor order, so the list keeps the ORDER BY of the SQL and
      // holds exactly one item per matching row.
      while(cursor.moveToNext()) {
        final PlaylistItem _item;
        final ChannelInfo _tmpChannelInfo;
        // Each embedded group is built only when at least one of its columns is non-null; if all
        // four channel columns are null, channelConfig stays null instead of holding an object of
        // null fields. Example: a row with only icon_url set still gets a ChannelInfo whose other
        // three fields are null.
        if ( cursor.isNull(_cursorIndexOfGidChannel) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfNameLow) && cursor.isNull(_cursorIndexOfIconUrl) ) {_tmpChannelInfo = null;} else {
          _tmpChannelInfo= new ChannelInfo();
          if (cursor.isNull(_cursorIndexOfGidChannel)) {
            _tmpChannelInfo.gidChannel = null;
          } else {
            _tmpChannelInfo.gidChannel = cursor.getString(_cursorIndexOfGidChannel);
          }
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpChannelInfo.name = null;
          } else {
            _tmpChannelInfo.name = cursor.getString(_cursorIndexOfName);
          }
          if (cursor.isNull(_cursorIndexOfNameLow)) {
            _tmpChannelInfo.nameLow = null;
          } else {
            _tmpChannelInfo.nameLow = cursor.getString(_cursorIndexOfNameLow);
          }
          if (cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpChannelInfo.iconUrl = null;
          } else {
            _tmpChannelInfo.iconUrl = cursor.getString(_cursorIndexOfIconUrl);
          }
        }
        final CatchupSettings _tmpChannelCatchup;
        // The catchup group is null only when all four columns are null. norriBex and
        // catchupDays are read with getInt without a null check, so a null value in either one
        // becomes 0 once the group exists.
        if ( cursor.isNull(_cursorIndexOfNorriBex) && cursor.isNull(_cursorIndexOfModeCatchup) && cursor.isNull(_cursorIndexOfCatchupDays) && cursor.isNull(_cursorIndexOfCatchupTemplate) ) {_tmpChannelCatchup = null;} else {
          _tmpChannelCatchup= new CatchupSettings();
          _tmpChannelCatchup.norriBex = cursor.getInt(_cursorIndexOfNorriBex);
          if (cursor.isNull(_cursorIndexOfModeCatchup)) {
            _tmpChannelCatchup.catchupMode = null;
          } else {
            _tmpChannelCatchup.catchupMode = cursor.getString(_cursorIndexOfModeCatchup);
          }
          _tmpChannelCatchup.catchupDays = cursor.getInt(_cursorIndexOfCatchupDays);
          if (cursor.isNull(_cursorIndexOfCatchupTemplate)) {
            _tmpChannelCatchup.catchupTemplate = null;
          } else {
            _tmpChannelCatchup.catchupTemplate = cursor.getString(_cursorIndexOfCatchupTemplate);
          }
        }
        final StreamSource _tmpRequest;
        // Same rule for the stream group: url, user_agent and referrer all null gives a null
        // urlQueryConfig, while any one of them set gives a StreamSource with the others left
        // null.
        if ( cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfUserAgent) && cursor.isNull(_cursorIndexOfReferrer) ) {_tmpRequest = null;} else {
          _tmpRequest= new StreamSource();
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpRequest.url = null;
          } else {
            _tmpRequest.url = cursor.getString(_cursorIndexOfUrl);
          }
          if (cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpRequest.userAgent = null;
          } else {
            _tmpRequest.userAgent = cursor.getString(_cursorIndexOfUserAgent);
          }
          if (cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpRequest.referrer = null;
          } else {
            _tmpRequest.referrer = cursor.getString(_cursorIndexOfReferrer);
          }
        }
        final PlayerMode _tmpPlayerMode;
        // The player mode group has a single column, so it is null exactly when player_mode is
        // null; otherwise mode holds that string.
        if ( cursor.isNull(_cursorIndexOfPlayerMode)) {_tmpPlayerMode = null;} else {
          _tmpPlayerMode= new PlayerMode();
          if (cursor.isNull(_cursorIndexOfPlayerMode)) {
            _tmpPlayerMode.mode = null;
          } else {
            _tmpPlayerMode.mode = cursor.getString(_cursorIndexOfPlayerMode);
          }
        }
        final CatchupSettings _tmpPlaylistCatchup;
        // Playlist-level catchup settings come from the playlist_ aliased columns and follow the
        // same all-null rule and zero reading as the channel-level group; they end up in catchup,
        // while the channel's own group goes to catchupConfig.
        if ( cursor.isNull(_cursorIndexOfPlaylistNorriBex) && cursor.isNull(_cursorIndexOfPlaylistModeCatchup) && cursor.isNull(_cursorIndexOfPlaylistCatchupDays) && cursor.isNull(_cursorIndexOfPlaylistCatchupTemplate) ) {_tmpPlaylistCatchup = null;} else {
          _tmpPlaylistCatchup= new CatchupSettings();
          _tmpPlaylistCatchup.norriBex = cursor.getInt(_cursorIndexOfPlaylistNorriBex);
          if (cursor.isNull(_cursorIndexOfPlaylistModeCatchup)) {
            _tmpPlaylistCatchup.catchupMode = null;
          } else {
            _tmpPlaylistCatchup.catchupMode = cursor.getString(_cursorIndexOfPlaylistModeCatchup);
          }
          _tmpPlaylistCatchup.catchupDays = cursor.getInt(_cursorIndexOfPlaylistCatchupDays);
          if (cursor.isNull(_cursorIndexOfPlaylistCatchupTemplate)) {
            _tmpPlaylistCatchup.catchupTemplate = null;
          } else {
            _tmpPlaylistCatchup.catchupTemplate = cursor.getString(_cursorIndexOfPlaylistCatchupTemplate);
          }
        }
        _item = new PlaylistItem();
        // Primitive columns such as id and sid_playlist are read without a null test, so the item
        // always carries numeric values for them.
        _item.channelId = cursor.getLong(_cursorIndexOfId);
        _item.playlistId = cursor.getLong(_cursorIndexOfPlaylistId);
        if (cursor.isNull(_cursorIndexOfTvgName)) {
          _item.tvgName = null;
        } else {
          _item.tvgName = cursor.getString(_cursorIndexOfTvgName);
        }
        if (cursor.isNull(_cursorIndexOfTvgId)) {
          _item.tvgId = null;
        } else {
          _item.tvgId = cursor.getString(_cursorIndexOfTvgId);
        }
        if (cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = cursor.getString(_cursorIndexOfUserName);
        }
        if (cursor.isNull(_cursorIndexOfUserIconUrl)) {
          _item.userIconUrl = null;
        } else {
          _item.userIconUrl = cursor.getString(_cursorIndexOfUserIconUrl);
        }
        final int _tmp;
        // Flag columns are stored as integers; any nonzero value becomes true, so 0 gives false
        // and 1 or any other number gives true.
        _tmp = cursor.getInt(_cursorIndexOfUserIsHide);
        _item.hidden = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfUserBookmarkLocal);
        _item.localBookmark = _tmp_1 != 0;
        // Bookmark, order, usage and EPG fields are copied as plain numbers with no range check,
        // exactly as stored.
        _item.globalBookmarkId = cursor.getLong(_cursorIndexOfUserBookmarkGlobal);
        _item.bookmarkOrder = cursor.getInt(_cursorIndexOfUserBookmarkOrder);
        _item.bookmarkListOrder = cursor.getInt(_cursorIndexOfUserBookmarkListOrder);
        _item.order = cursor.getInt(_cursorIndexOfUserOrder);
        _item.localOrder = cursor.getInt(_cursorIndexOfUserOrderLocal);
        _item.groupOrder = cursor.getInt(_cursorIndexOfUserOrderGroup);
        _item.useTime = cursor.getLong(_cursorIndexOfUserUseTime);
        _item.useCount = cursor.getInt(_cursorIndexOfUserUseCount);
        _item.epgSid = cursor.getLong(_cursorIndexOfUserSidEpg);
        if (cursor.isNull(_cursorIndexOfUserIdEpgChannel)) {
          _item.epgChannelId = null;
        } else {
          _item.epgChannelId = cursor.getString(_cursorIndexOfUserIdEpgChannel);
        }
        final int _tmp_2;
        _tmp_2 = cursor.getInt(_cursorIndexOfUserIsDashboard);
        _item.dashboard = _tmp_2 != 0;
        _item.norriBex = cursor.getInt(_cursorIndexOfUserNorriBex);
        if (cursor.isNull(_cursorIndexOfUserAspect)) {
          _item.aspect = null;
        } else {
          _item.aspect = cursor.getString(_cursorIndexOfUserAspect);
        }
        _item.tvHomeOrder = cursor.getInt(_cursorIndexOfTvhomeOrder);
        // The row's sid is passed through setSyncId rather than assigned to a field, so whatever
        // that setter does also applies to search results.
        _item.setSyncId(cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = cursor.getLong(_cursorIndexOfSyncTime);
        if (cursor.isNull(_cursorIndexOfPlaylistName)) {
          _item.playlistName = null;
        } else {
          _item.playlistName = cursor.getString(_cursorIndexOfPlaylistName);
        }
        final int _tmp_3;
        _tmp_3 = cursor.getInt(_cursorIndexOfPlaylistNormalizeIcon);
        _item.playlistNormalizeIcon = _tmp_3 != 0;
        final String _tmp_4;
        // A null options column is passed to TextConverter.fromText as null rather than skipped,
        // leaving the converter to decide what a missing value becomes.
        if (cursor.isNull(_cursorIndexOfOptions)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = cursor.getString(_cursorIndexOfOptions);
        }
        _item.playlistOptions = TextConverter.fromText(_tmp_4);
        // The embedded groups are attached only after every scalar field is set; any of them may
        // be null under the all-null rule above.
        _item.catchupConfig = _tmpChannelCatchup;
        _item.urlQueryConfig = _tmpRequest;
        _item.channelConfig = _tmpChannelInfo;
        _item.playerModeConfig = _tmpPlayerMode;
        _item.catchup = _tmpPlaylistCatchup;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool; this runs on every path,
      // and a released statement may be reused by later queries, so it must not be touched after
      // this point.
      cursor.close();
      _statement.release();
    }
  }

  // EPG sources matching a tag or containing the text in their name, with their channel count.
  @Override
  public List<PlaylistSummary> searchAlbums(final String type) {
    // The same text is matched two ways. Tags are wrapped in commas so only whole tags match: tags
    // "news,sport" become ",news,sport," and the text "sport" gives '%,sport,%', which matches,
    // while "spo" fails as a tag but still matches if LOWER(name) contains it. The left join keeps
    // sources without channels, and count(ec.sid_epg) skips the NULL that join yields, so such a
    // source reports 0; one with 3 channel rows reports 3. Only rows with sync_time exactly -1 are
    // excluded.
    final String _sql = "SELECT e.*, count(ec.sid_epg) as items FROM epgs e LEFT OUTER JOIN epg_channels ec ON e.sid=ec.sid_epg WHERE e.sync_time<>-1 AND (','||e.tags||',' like '%,'||?||',%' OR LOWER(e.name) LIKE '%' || ? || '%') GROUP BY e.sid ORDER BY order_use";
    // Two placeholders, one for the tag test and one for the name test; both receive the same
    // text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The second binding repeats the first; a null text makes both tests NULL, so no source
    // matches and the list is empty.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // GROUP BY e.sid folds all joined channel rows back into one row per source, so each source
    // appears at most once in the result.
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(cursor, "enable");
      final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
      final int _cursorIndexOfModeDownload = CursorUtil.getColumnIndexOrThrow(cursor, "mode_download");
      final int _cursorIndexOfModeFormat = CursorUtil.getColumnIndexOrThrow(cursor, "mode_format");
      final int _cursorIndexOfUpdateHours = CursorUtil.getColumnIndexOrThrow(cursor, "update_hours");
      final int _cursorIndexOfOrderUse = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
      final int _cursorIndexOfIsDashboard = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
      final int _cursorIndexOfServerLastmodifed = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
      final int _cursorIndexOfServerContentlength = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
      final int _cursorIndexOfClientLastrefresh = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      final int _cursorIndexOfIdProfile = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
      // items is the alias given to the count in the query; renaming it there without changing
      // this lookup makes this call throw.
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
      final List<PlaylistSummary> _result = new ArrayList<PlaylistSummary>(cursor.getCount());
      while(cursor.moveToNext()) {
        final PlaylistSummary _item;
        final StreamSource _tmpRequest;
        // As with channels, the request group is null only when url, user_agent and referrer are
        // all null.
        if ( cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfUserAgent) && cursor.isNull(_cursorIndexOfReferrer) ) {_tmpRequest = null;} else {
          _tmpRequest= new StreamSource();
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpRequest.url = null;
          } else {
            _tmpRequest.url = cursor.getString(_cursorIndexOfUrl);
          }
          if (cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpRequest.userAgent = null;
          } else {
            _tmpRequest.userAgent = cursor.getString(_cursorIndexOfUserAgent);
          }
          if (cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpRequest.referrer = null;
          } else {
            _tmpRequest.referrer = cursor.getString(_cursorIndexOfReferrer);
          }
        }
        final SyncInfo _tmpSyncInfo;
        // The sync group is built when any of its three columns is non-null, and all three are
        // then read with getLong without null checks, so a null among them reads as 0.
        if ( cursor.isNull(_cursorIndexOfServerLastmodifed) && cursor.isNull(_cursorIndexOfServerContentlength) && cursor.isNull(_cursorIndexOfClientLastrefresh) ) {_tmpSyncInfo = null;} else {
          _tmpSyncInfo= new SyncInfo();
          _tmpSyncInfo.serverLastModified = cursor.getLong(_cursorIndexOfServerLastmodifed);
          _tmpSyncInfo.serverContentLength = cursor.getLong(_cursorIndexOfServerContentlength);
          _tmpSyncInfo.clientLastRefresh = cursor.getLong(_cursorIndexOfClientLastrefresh);
        }
        final ChannelTags _tmpTags;
        // Tags form a one-column group: a null tags column leaves tags null; otherwise the raw
        // comma-separated string is kept as stored, not split.
        if ( cursor.isNull(_cursorIndexOfTags)) {_tmpTags = null;} else {
          _tmpTags= new ChannelTags();
          if (cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = cursor.getString(_cursorIndexOfTags);
          }
        }
        final ProfileId _tmpProfileId;
        // A null id_profile gives a null profile; any stored value, including 0, gives a ProfileId
        // holding it.
        if ( cursor.isNull(_cursorIndexOfIdProfile)) {_tmpProfileId = null;} else {
          _tmpProfileId= new ProfileId();
          _tmpProfileId.profileId = cursor.getLong(_cursorIndexOfIdProfile);
        }
        _item = new PlaylistSummary();
        if (cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfEnable);
        _item.enabled = _tmp != 0;
        if (cursor.isNull(_cursorIndexOfModeOrder)) {
          _item.orderMode = null;
        } else {
          _item.orderMode = cursor.getString(_cursorIndexOfModeOrder);
        }
        if (cursor.isNull(_cursorIndexOfModeDownload)) {
          _item.downloadMode = null;
        } else {
          _item.downloadMode = cursor.getString(_cursorIndexOfModeDownload);
        }
        if (cursor.isNull(_cursorIndexOfModeFormat)) {
          _item.formatMode = null;
        } else {
          _item.formatMode = cursor.getString(_cursorIndexOfModeFormat);
        }
        _item.updateHours = cursor.getInt(_cursorIndexOfUpdateHours);
        _item.useOrder = cursor.getInt(_cursorIndexOfOrderUse);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDashboard);
        _item.dashboard = _tmp_1 != 0;
        _item.setSyncSid(cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = cursor.getLong(_cursorIndexOfSyncTime);
        // A source that matched but has no channels gets 0 here rather than null, because count()
        // yields 0 for it.
        if (cursor.isNull(_cursorIndexOfItems)) {
          _item.count = null;
        } else {
          _item.count = cursor.getInt(_cursorIndexOfItems);
        }
        _item.urlQuery = _tmpRequest;
        _item.contentParams = _tmpSyncInfo;
        _item.tags = _tmpTags;
        _item.profile = _tmpProfileId;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  // Playlists matching a tag or containing the text in their name.
  @Override
  public List<ChannelConfig> searchTracks(final String type) {
    // Same tag and name matching as searchAlbums, but against playlists alone with no join or
    // count, and results sort by name only. The filter is sync_time>-1, so 0 and above pass;
    // unlike searchAlbums, which drops only -1, this also drops any lower value such as -2.
    final String _sql = "SELECT * FROM playlists WHERE sync_time>-1 AND (','||tags||',' like '%,'||?||',%' OR LOWER(name) LIKE '%' || ? || '%') ORDER BY name";
    // Two arguments again, both filled with the same text below, so a null text again yields an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT * the column order follows the table, which is why every index is looked up by
      // name rather than assumed by position.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_time");
      final int _cursorIndexOfInternalEpgId = CursorUtil.getColumnIndexOrThrow(cursor, "id_internalepg");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "mode_view");
      final int _cursorIndexOfViewModeTv = CursorUtil.getColumnIndexOrThrow(cursor, "mode_view_tv");
      final int _cursorIndexOfIconBackground = CursorUtil.getColumnIndexOrThrow(cursor, "mode_iconbackground");
      final int _cursorIndexOfModeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "mode_order");
      final int _cursorIndexOfIsRadio = CursorUtil.getColumnIndexOrThrow(cursor, "is_radio");
      final int _cursorIndexOfNormalizeIcon = CursorUtil.getColumnIndexOrThrow(cursor, "is_normalizeicon");
      final int _cursorIndexOfShowNumber = CursorUtil.getColumnIndexOrThrow(cursor, "is_shownumber");
      final int _cursorIndexOfAllowInternalEpg = CursorUtil.getColumnIndexOrThrow(cursor, "is_allowinternalepg");
      final int _cursorIndexOfDashboard = CursorUtil.getColumnIndexOrThrow(cursor, "is_dashboard");
      final int _cursorIndexOfTvhomeOrder = CursorUtil.getColumnIndexOrThrow(cursor, "tvhome_order");
      final int _cursorIndexOfHashCode = CursorUtil.getColumnIndexOrThrow(cursor, "hashcode");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(cursor, "options");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_time");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
      final int _cursorIndexOfServerLastmodifed = CursorUtil.getColumnIndexOrThrow(cursor, "server_lastmodifed");
      final int _cursorIndexOfServerContentlength = CursorUtil.getColumnIndexOrThrow(cursor, "server_contentlength");
      final int _cursorIndexOfClientLastrefresh = CursorUtil.getColumnIndexOrThrow(cursor, "client_lastrefresh");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      final int _cursorIndexOfNorriBex = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_state");
      final int _cursorIndexOfModeCatchup = CursorUtil.getColumnIndexOrThrow(cursor, "mode_catchup");
      final int _cursorIndexOfCatchupDays = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_days");
      final int _cursorIndexOfCatchupTemplate = CursorUtil.getColumnIndexOrThrow(cursor, "catchup_template");
      final int _cursorIndexOfPlayerMode = CursorUtil.getColumnIndexOrThrow(cursor, "player_mode");
      final int _cursorIndexOfIdProfile = CursorUtil.getColumnIndexOrThrow(cursor, "id_profile");
      final List<ChannelConfig> _result = new ArrayList<ChannelConfig>(cursor.getCount());
      // Every row yields exactly one ChannelConfig; no row is skipped or merged, so the list size
      // equals the number of matching playlists.
      while(cursor.moveToNext()) {
        final ChannelConfig _item;
        final StreamSource _tmpRequest;
        if ( cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfUserAgent) && cursor.isNull(_cursorIndexOfReferrer) ) {_tmpRequest = null;} else {
          _tmpRequest= new StreamSource();
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpRequest.url = null;
          } else {
            _tmpRequest.url = cursor.getString(_cursorIndexOfUrl);
          }
          if (cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpRequest.userAgent = null;
          } else {
            _tmpRequest.userAgent = cursor.getString(_cursorIndexOfUserAgent);
          }
          if (cursor.isNull(_cursorIndexOfReferrer)) {
            _tmpRequest.referrer = null;
          } else {
            _tmpRequest.referrer = cursor.getString(_cursorIndexOfReferrer);
          }
        }
        final SyncInfo _tmpSyncInfo;
        // As in searchAlbums, the sync fields are read as longs once the group exists, so a null
        // among them becomes 0.
        if ( cursor.isNull(_cursorIndexOfServerLastmodifed) && cursor.isNull(_cursorIndexOfServerContentlength) && cursor.isNull(_cursorIndexOfClientLastrefresh) ) {_tmpSyncInfo = null;} else {
          _tmpSyncInfo= new SyncInfo();
          _tmpSyncInfo.serverLastModified = cursor.getLong(_cursorIndexOfServerLastmodifed);
          _tmpSyncInfo.serverContentLength = cursor.getLong(_cursorIndexOfServerContentlength);
          _tmpSyncInfo.clientLastRefresh = cursor.getLong(_cursorIndexOfClientLastrefresh);
        }
        final ChannelTags _tmpTags;
        if ( cursor.isNull(_cursorIndexOfTags)) {_tmpTags = null;} else {
          _tmpTags= new ChannelTags();
          if (cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags.tags = null;
          } else {
            _tmpTags.tags = cursor.getString(_cursorIndexOfTags);
          }
        }
        final CatchupSettings _tmpChannelCatchup;
        // norriBex and catchupDays are read without null checks once any catchup column is
        // set, so a missing value reads as 0.
        if ( cursor.isNull(_cursorIndexOfNorriBex) && cursor.isNull(_cursorIndexOfModeCatchup) && cursor.isNull(_cursorIndexOfCatchupDays) && cursor.isNull(_cursorIndexOfCatchupTemplate) ) {_tmpChannelCatchup = null;} else {
          _tmpChannelCatchup= new CatchupSettings();
          _tmpChannelCatchup.norriBex = cursor.getInt(_cursorIndexOfNorriBex);
          if (cursor.isNull(_cursorIndexOfModeCatchup)) {
            _tmpChannelCatchup.catchupMode = null;
          } else {
            _tmpChannelCatchup.catchupMode = cursor.getString(_cursorIndexOfModeCatchup);
          }
          _tmpChannelCatchup.catchupDays = cursor.getInt(_cursorIndexOfCatchupDays);
          if (cursor.isNull(_cursorIndexOfCatchupTemplate)) {
            _tmpChannelCatchup.catchupTemplate = null;
          } else {
            _tmpChannelCatchup.catchupTemplate = cursor.getString(_cursorIndexOfCatchupTemplate);
          }
        }
        final PlayerMode _tmpPlayerMode;
        // Player mode is again a one-column group, null exactly when player_mode is null.
        if ( cursor.isNull(_cursorIndexOfPlayerMode)) {_tmpPlayerMode = null;} else {
          _tmpPlayerMode= new PlayerMode();
          if (cursor.isNull(_cursorIndexOfPlayerMode)) {
            _tmpPlayerMode.mode = null;
          } else {
            _tmpPlayerMode.mode = cursor.getString(_cursorIndexOfPlayerMode);
          }
        }
        final ProfileId _tmpProfileId;
        // A null id_profile leaves profileConfig null; any stored number becomes a ProfileId.
        if ( cursor.isNull(_cursorIndexOfIdProfile)) {_tmpProfileId = null;} else {
          _tmpProfileId= new ProfileId();
          _tmpProfileId.profileId = cursor.getLong(_cursorIndexOfIdProfile);
        }
        _item = new ChannelConfig();
        if (cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = cursor.getString(_cursorIndexOfName);
        }
        // refresh_time, id_internalepg, tvhome_order and hashcode are read as plain numbers with
        // no null test.
        _item.refreshTime = cursor.getInt(_cursorIndexOfRefreshTime);
        _item.internalEpgId = cursor.getLong(_cursorIndexOfInternalEpgId);
        if (cursor.isNull(_cursorIndexOfViewMode)) {
          _item.viewMode = null;
        } else {
          _item.viewMode = cursor.getString(_cursorIndexOfViewMode);
        }
        if (cursor.isNull(_cursorIndexOfViewModeTv)) {
          _item.viewModeTv = null;
        } else {
          _item.viewModeTv = cursor.getString(_cursorIndexOfViewModeTv);
        }
        if (cursor.isNull(_cursorIndexOfIconBackground)) {
          _item.iconBackground = null;
        } else {
          _item.iconBackground = cursor.getString(_cursorIndexOfIconBackground);
        }
        if (cursor.isNull(_cursorIndexOfModeOrder)) {
          _item.modeOrder = null;
        } else {
          _item.modeOrder = cursor.getString(_cursorIndexOfModeOrder);
        }
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsRadio);
        _item.isRadio = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfNormalizeIcon);
        _item.normalizeIcon = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = cursor.getInt(_cursorIndexOfShowNumber);
        _item.showNumber = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = cursor.getInt(_cursorIndexOfAllowInternalEpg);
        _item.allowInternalEpg = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = cursor.getInt(_cursorIndexOfDashboard);
        _item.dashboard = _tmp_4 != 0;
        _item.tvhomeOrder = cursor.getInt(_cursorIndexOfTvhomeOrder);
        // hashcode is copied into hashValue as an int; nothing here compares or recomputes it.
        _item.hashValue = cursor.getInt(_cursorIndexOfHashCode);
        final String _tmp_5;
        if (cursor.isNull(_cursorIndexOfOptions)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = cursor.getString(_cursorIndexOfOptions);
        }
        // As in searchItems, the options text is handed to TextConverter.fromText, with null
        // passed through when the column is null.
        _item.options = TextConverter.fromText(_tmp_5);
        // sid goes through setSyncSid rather than a field assignment, as in searchAlbums.
        _item.setSyncSid(cursor.getLong(_cursorIndexOfSid));
        _item.syncTime = cursor.getLong(_cursorIndexOfSyncTime);
        _item.urlQuery = _tmpRequest;
        _item.contentParams = _tmpSyncInfo;
        _item.tagConfig = _tmpTags;
        _item.catchupConfig = _tmpChannelCatchup;
        _item.playerModeConfig = _tmpPlayerMode;
        // Each nested group is attached after the flat fields; callers must allow for any of them
        // to be null.
        _item.profileConfig = _tmpProfileId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are returned on every path, including when a column lookup throws before
      // the loop starts.
      cursor.close();
      _statement.release();
    }
  }
}
