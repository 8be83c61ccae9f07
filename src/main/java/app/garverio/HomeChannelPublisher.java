/*
 * Publishes this app's rows on the Android TV home screen through the TvContract provider.
 * ensureChannels looks up existing channels by their app link URI and creates any of the four rows
 * (main, channels, history, bookmarks) that are missing, then fills each one. Each update method
 * finds its channel by that link URI, deletes the channel's preview programs and inserts fresh
 * ones built from database rows. Program intent URIs carry an index or id in the fragment, and the
 * play methods later turn that index or id back into a channel. The link URIs are the only tie
 * between a provider channel and its role, so they must stay stable.
 */
package app.garverio;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.garverio.HomeChannelWork;
import com.calrinor.lazyiptvdeluxe.ui.tv.garverio.RefreshHistoryHomeChannelWork;

import java.util.HashMap;
import java.util.List;

import android.content.ContentValues;
import android.media.tv.TvContract;

import app.epg2.DashboardSection;
import app.epg2.Playlist;
import app.epg2.PlayerMode;

import app.model.DashboardItem;

import app.database.DatabaseManager;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.task.ActionTask;
import app.task.SyncActionTask;

import app.util3.ResourceUris;
import app.util3.DeviceUtils;
import app.util3.StringUtils;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

/**
 * Stateless set of static helpers; every provider lookup re-queries the channel table instead of
 * caching ids.
 */
public class HomeChannelPublisher {

    /**
     * The fragment holds the item's sync id; playFromHistory takes a channel id and looks it up
     * with getItemById.
     */
    public static Uri historyItemUri(final Long channelId) {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/history#" + channelId);
    }

    /**
     * Builds a live preview program for one playlist entry and inserts it right away; the intent
     * URI encodes only the entry's position in the list passed to updateChannels.
     */
    @SuppressLint("RestrictedApi")
    public static ContentValues createProgram(final Context context, final long channelId, final PlaylistItem playlistItem, final int programIndex) {
        Uri iconUri;
        // TextUtils.isEmpty is true for null as well as "", so a missing icon URL falls back to
        // the bundled playlist-channel drawable.
        if(TextUtils.isEmpty(playlistItem.channelConfig.iconUrl)) {
            iconUri = ResourceUris.getResourceUri(context, R.drawable.channel_playlistchannel);
        }else{
            iconUri = Uri.parse(playlistItem.channelConfig.iconUrl);
        }
        ContentValues program = new ContentValues();
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, playlistItem.channelConfig.name);
        program.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, playlistItem.playlistName);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, iconUri.toString());
        // The index becomes the fragment, e.g. programIndex 4 gives ".../program#4", which
        // playChannelAtIndex resolves against the list from channelDao().getAll().
        program.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, programUri(programIndex).toString());
        program.put(TvContract.PreviewPrograms.COLUMN_TYPE, 3);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, 6);
        // The entry's stream URL is parsed and re-serialized as the preview video.
        program.put(TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI, Uri.parse(playlistItem.urlQueryConfig.url).toString());
        program.put(TvContract.PreviewPrograms.COLUMN_LIVE, 1);
        insertProgram(context, program);
        return program;
    }

    /**
     * Same columns as createProgram, but the caller supplies the intent URI, so history and
     * bookmark rows can point at an id instead of a list position.
     */
    @SuppressLint("RestrictedApi")
    public static ContentValues createProgramWithUri(final Context context, final long channelId, final PlaylistItem playlistItem, final Uri uri) {
        Uri iconUri;
        if(TextUtils.isEmpty(playlistItem.channelConfig.iconUrl)) {
            iconUri = ResourceUris.getResourceUri(context, R.drawable.channel_playlistchannel);
        }else{
            iconUri = Uri.parse(playlistItem.channelConfig.iconUrl);
        }
        ContentValues program = new ContentValues();
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, playlistItem.channelConfig.name);
        program.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, playlistItem.playlistName);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, iconUri.toString());
        // Only this column differs from createProgram.
        program.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri.toString());
        program.put(TvContract.PreviewPrograms.COLUMN_TYPE, 3);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, 6);
        program.put(TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI, Uri.parse(playlistItem.urlQueryConfig.url).toString());
        program.put(TvContract.PreviewPrograms.COLUMN_LIVE, 1);
        insertProgram(context, program);
        return program;
    }

    /**
     * Builds a shortcut program for a dashboard section on the main row; it has no preview video
     * and uses the section's own TV icon as poster art.
     */
    @SuppressLint("RestrictedApi")
    public static ContentValues createDashboardProgram(final Context context, final long channelId, final DashboardItem dashboardItem) {
        ContentValues program = new ContentValues();
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, dashboardItem.getDisplayTitle(context));
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, ResourceUris.getResourceUri(context, dashboardItem.getCategory().getTvChannelIconRes()).toString());
        program.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, dashboardUri(dashboardItem).toString());
        // The data id is stored as text because the internal provider id column holds a string.
        program.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(dashboardItem.getDataId()));
        program.put(TvContract.PreviewPrograms.COLUMN_TYPE, 3);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, 0);
        insertProgram(context, program);
        return program;
    }

    /**
     * Builds one program per saved playlist on the main row; the title is the generic "playlist"
     * string and the playlist's own name goes in the description.
     */
    @SuppressLint("RestrictedApi")
    public static ContentValues createPlaylistProgram(final Context context, final long channelId, final ChannelConfig playlist) {
        ContentValues program = new ContentValues();
        program.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        program.put(TvContract.PreviewPrograms.COLUMN_TITLE, context.getString(R.string.playlist));
        program.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, playlist.name);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, ResourceUris.getResourceUri(context, DashboardSection.playlist.getTvChannelIconRes()).toString());
        // The playlist's sync id goes into the fragment of the intent URI.
        program.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, playlistUri(playlist.getSyncId()).toString());
        program.put(TvContract.PreviewPrograms.COLUMN_TYPE, 3);
        program.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, 0);
        insertProgram(context, program);
        return program;
    }

    /**
     * Same scheme as historyItemUri, but on the bookmarks path, so the two rows' items can be told
     * apart by path.
     */
    public static Uri bookmarkItemUri(final Long channelId) {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/bookmarks#" + channelId);
    }

    public static Uri bookmarksUri () {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/bookmarks");
    }

    /**
     * The fragment is the section's category key, e.g. ".../dashboard#" followed by the key of
     * DashboardSection.history.
     */
    public static Uri dashboardUri(final DashboardItem dashboardItem) {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/dashboard#" + dashboardItem.getCategory().getKey());
    }

    public static Uri historyUri () {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/history");
    }

    public static Uri mainUri () {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/main");
    }

    public static Uri playlistUri(final Long playlistId) {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/playlist#" + playlistId.toString());
    }

    /**
     * Unboxes through toString, so a null index cannot be passed.
     */
    public static Uri programUri(final Integer programIndex) {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/program#" + programIndex.toString());
    }

    /**
     * Maps every channel's app link URI to its provider _id; the caller checks which of the four
     * rows already exist with a single query.
     */
    public static HashMap<String, Long> queryLinkIdMap(final Context context) {
        HashMap<String, Long> linkIds = new HashMap<>();
        try(Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, new String[] { "_id", "app_link_intent_uri" }, null, null, null)) {
            if(cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop does not run and the map stays empty.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    final long id = cursor.getLong(0);
                    final String linkIntentUri = cursor.getString(1);
                    // For duplicate link URIs a later row overwrites an earlier one, e.g. ids 5
                    // then 9 for the same link leave 9 in the map; findLinkId returns the first
                    // match instead.
                    linkIds.put(linkIntentUri, id);
                    cursor.moveToNext();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return linkIds;
    }

    public static Uri channelsUri() {
        return Uri.parse("tvhomechannels://com.calrinor.lazyiptvdeluxe/channels");
    }

    /**
     * Scans the channel table for the row whose link URI equals linkUri and returns its _id; it
     * returns null when there is no match or the query throws.
     */
    public static Long findLinkId(final Context context, final Uri linkUri) {
        try (Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, new String[] { "_id", "app_link_intent_uri" }, null, null, null)) {
            final String linkUriString = linkUri.toString();
            if(cursor != null) {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    final String linkIntentUri = cursor.getString(1);
                    // Compared as strings, so the URI must be built exactly as it was written in
                    // createChannel.
                    if(linkIntentUri.equals(linkUriString)) {
                        return cursor.getLong(0);
                    }
                    cursor.moveToNext();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plays the entry at a list position taken from a program#N intent; run loads the playlist and
     * picks the channel, and onDone reads those fields and starts playback.
     */
    public static void playChannelAtIndex(final ActivityTouchBase activity, final int index) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            public PlaylistChannel channel;
            public Playlist playlist;

            @Override
            public void run() {
                // Uses the same getAll() source as updateChannels, so index N maps to the same
                // entry only while the list order is unchanged since the row was published.
                playlist = Playlist.fromObjects(DatabaseManager.getDatabase().channelDao().getAll());
                // An index past the end leaves channel null, so onDone does nothing.
                if(index < playlist.size()) {
                    channel = playlist.get(index);
                }
            }

            @Override
            public void onDone() {
                // Playback uses the user's default player, with "internal_exo" passed to
                // resolveMode as the second argument.
                if(channel != null) {
                    channel.play(activity, playlist, PlayerMode.resolveMode(app.device.AppPreferences.getDefaultPlayer(), "internal_exo"));
                }
            }
        });
    }

    /**
     * Resolves a history#id intent by id; on any load failure channel stays null and nothing
     * plays.
     */
    public static void playFromHistory(final ActivityTouchBase activity, final long channelId) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            public PlaylistChannel channel;
            public Playlist playlist;

            @Override
            public void run() {
                try {
                    // Loaded from the same getAllOrderedList source that updateHistory used to
                    // publish the row.
                    playlist = Playlist.fromObjects(DatabaseManager.getDatabase().channelDao().getAllOrderedList());
                    channel = playlist.getItemById(channelId);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone() {
                if(channel != null) {
                    channel.play(activity, playlist, PlayerMode.resolveMode(app.device.AppPreferences.getDefaultPlayer(), "internal_exo"));
                }
            }
        });
    }

    /**
     * Same flow as playFromHistory, but over the list that updateBookmarks publishes.
     */
    public static void playFromBookmarks(final ActivityTouchBase activity, final long channelId) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            public PlaylistChannel channel;
            public Playlist playlist;

            @Override
            public void run() {
                try {
                    // getAllIds is the same query updateBookmarks iterates, so ids found there
                    // resolve here.
                    playlist = Playlist.fromObjects(DatabaseManager.getDatabase().channelDao().getAllIds());
                    channel = playlist.getItemById(channelId);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone() {
                if(channel != null) {
                    channel.play(activity, playlist, PlayerMode.resolveMode(app.device.AppPreferences.getDefaultPlayer(), "internal_exo"));
                }
            }
        });
    }

    /**
     * Creates each missing home row and fills it straight away; rows already present are left
     * alone. Calling it again creates nothing new.
     */
    @SuppressLint("RestrictedApi")
    public static void ensureChannels(final Context context) {
        // Off Android TV this does nothing, so callers need no device check of their own.
        if(DeviceUtils.isAndroidTv(context)) {
            try {
                final HashMap<String, Long> linkIds = queryLinkIdMap(context);
                // A single query feeds all four checks; if createChannel fails, the following
                // update finds no channel by link and skips.
                if(linkIds.get(mainUri().toString()) == null) {
                    // Only the main row is flagged true, so only it is passed to
                    // requestChannelBrowsable; the other three are created without that request.
                    createChannel(context, context.getString(R.string.app_name), "", mainUri(), true);
                    updatePlaylists(context);
                }
                if(linkIds.get(channelsUri().toString()) == null) {
                    createChannel(context, StringUtils.capitalize(context.getString(R.string.channels)), "", channelsUri(), false);
                    updateChannels(context);
                }
                if(linkIds.get(historyUri().toString()) == null) {
                    createChannel(context, context.getString(R.string.history), "", historyUri(), false);
                    updateHistory(context);
                }
                if(linkIds.get(bookmarksUri().toString()) == null) {
                    createChannel(context, context.getString(R.string.bookmarks), "", bookmarksUri(), false);
                    updateBookmarks(context);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only enqueues background work; unlike the schedule methods it does not call updateHistory
     * itself.
     */
    public static void refreshHistory(final Context context) {
        if(DeviceUtils.isAndroidTv(context)) {
            RefreshHistoryHomeChannelWork.enqueueRefresh();
        }
    }

    /**
     * Rebuilds the bookmarks row: it deletes every preview program on the channel, then inserts
     * one per row from getAllIds with a bookmarks#syncId intent.
     */
    public static void updateBookmarks(final Context context) {
        try {
            final Long channelId = findLinkId(context, bookmarksUri());
            if(channelId != null) {
                // Delete first, so repeated updates replace programs instead of adding duplicates.
                context.getContentResolver().delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null);
                List<PlaylistItem> bookmarks = DatabaseManager.getDatabase().channelDao().getAllIds();
                if(bookmarks != null) {
                    for(PlaylistItem bookmark : bookmarks) {
                        // Each insert goes to the provider one at a time; a failed insert is
                        // swallowed in insertProgram and the loop continues.
                        createProgramWithUri(context, channelId, bookmark, bookmarkItemUri(bookmark.getSyncId()));
                    }
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs updateBookmarks through SyncActionTask, on Android TV only; the update methods do no
     * device check themselves.
     */
    public static void scheduleBookmarksUpdate(final Context context) {
        if(DeviceUtils.isAndroidTv(context)) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {

                @Override
                public void run() {
                    updateBookmarks(context);
                }
            });
        }
    }

    public static void scheduleChannelsUpdate(final Context context) {
        if(DeviceUtils.isAndroidTv(context)) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {

                @Override
                public void run() {
                    updateChannels(context);
                }
            });
        }
    }

    /**
     * Rebuilds the channels row from channelDao().getAll(), numbering programs by position for
     * playChannelAtIndex.
     */
    public static void updateChannels(final Context context) {
        try {
            final Long channelId = findLinkId(context, channelsUri());
            if(channelId != null) {
                // Clearing first makes the position numbers restart at 0 on every rebuild.
                context.getContentResolver().delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null);
                List<PlaylistItem> playlistItems = DatabaseManager.getDatabase().channelDao().getAll();
                if(playlistItems != null) {
                    // Post-increment gives the first entry index 0, the second 1, and so on,
                    // matching list positions.
                    int i = 0;
                    for(PlaylistItem playlistItem : playlistItems) {
                        createProgram(context, channelId, playlistItem, i++);
                    }
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as scheduleBookmarksUpdate, for the main row.
     */
    public static void schedulePlaylistsUpdate(final Context context) {
        if(DeviceUtils.isAndroidTv(context)) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {

                @Override
                public void run() {
                    updatePlaylists(context);
                }
            });
        }
    }

    /**
     * Rebuilds the history row in getAllOrderedList order, with each program's intent carrying the
     * entry's sync id.
     */
    public static void updateHistory(final Context context) {
        try {
            final Long channelId = findLinkId(context, historyUri());
            if(channelId != null) {
                context.getContentResolver().delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null);
                List<PlaylistItem> history = DatabaseManager.getDatabase().channelDao().getAllOrderedList();
                if(history != null) {
                    for(PlaylistItem historyItem : history) {
                        // Items are inserted in list order; the history# link is resolved by id,
                        // not by position.
                        createProgramWithUri(context, channelId, historyItem, historyItemUri(historyItem.getSyncId()));
                    }
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the main row: three fixed dashboard shortcuts (bookmarks, history, playlist list)
     * first, then one program per saved playlist.
     */
    public static void updatePlaylists(final Context context) {
        try {
            final Long channelId = findLinkId(context, mainUri());
            if(channelId != null) {
                context.getContentResolver().delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null);
                // The shortcuts are inserted before the playlists, so they come first in insertion
                // order.
                createDashboardProgram(context, channelId, new DashboardItem(DashboardSection.bookmarks));
                createDashboardProgram(context, channelId, new DashboardItem(DashboardSection.history));
                createDashboardProgram(context, channelId, new DashboardItem(DashboardSection.listplaylist));
                // playlistDao's ordered list decides the order of the playlist programs.
                List<ChannelConfig> playlists = DatabaseManager.getDatabase().playlistDao().getAllOrdered();
                if(playlists != null) {
                    for(ChannelConfig config : playlists) {
                        createPlaylistProgram(context, channelId, config);
                    }
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a drawable resource and streams it as PNG to the channel's logo URI; any failure is
     * caught and the channel keeps no logo.
     */
    public static void writeLogo(final Context context, final long channelId, final int resId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            try (java.io.OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every channel the query returns, along with its logo, then enqueues the
     * HomeChannelWork request built by buildRequest.
     */
    public static void removeAllChannels(final Context context) {
        for(Long channelId : queryLinkIdMap(context).values()) {
            context.getContentResolver().delete(TvContract.buildChannelUri(channelId), null, null);
            context.getContentResolver().delete(TvContract.buildChannelLogoUri(channelId), null, null);
        }
        // The request goes through BaseApplication.getDatabase().enqueue.
        BaseApplication.getDatabase().enqueue(HomeChannelWork.buildRequest());
    }

    //UTILS TV
    public static void insertProgram(final Context context, final ContentValues program) {
        // Exceptions are caught here, so the create* methods return their values whether or not
        // the insert succeeded.
        try {
            context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a preview channel keyed by linkUri, optionally asks for it to be browsable, and
     * writes the default logo; it returns the new id.
     */
    public static long createChannel(final Context context, final String displayName, final String description, final Uri linkUri, final boolean defaultPreviewChannel) {
        // Stays -1 if an exception is thrown before the id is parsed; a null or empty insert
        // result returns 0 instead, so callers see two different failure values.
        long id = -1;
        try {
            final ContentValues channel = new ContentValues();
            channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            channel.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            channel.put(TvContract.Channels.COLUMN_TYPE, "TYPE_PREVIEW");
            channel.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, linkUri.toString());
            final Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel);
            // On this early return the browsable request and the logo write are both skipped.
            if(uri == null || uri.equals(Uri.EMPTY)) {
                return 0;
            }else{
                id = ContentUris.parseId(uri);
            }
            // The browsable request uses the id parsed from the URI the insert returned.
            if(defaultPreviewChannel) {
                TvContract.requestChannelBrowsable(context, id);
            }
            // Every channel gets the same channel_icon logo, whatever its role.
            writeLogo(context, id, R.drawable.channel_icon);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}
