/*
 * Abstract access to playlists and their three child lists (recordings, channels and
 * announcements), with concrete methods that combine the abstract reads, inserts and deletes.
 * Children are tied to their playlist through setSyncIdOnChildren before they are inserted, and
 * the deletes are keyed by the playlist's sync id.
 */
package app.epg.dao;

import java.util.ArrayList;
import java.util.List;

import app.channel.Announcement;
import app.channel.Channel;
import app.channel.Playlist;
import app.channel.Recording;

public abstract class SyncEntityDao {

    public abstract Playlist getPlaylist(long id);

    public abstract List<Playlist> getAllPlaylists();

    public abstract List<String> getAllNames();

    public abstract List<String> getNames(long id);

    public abstract List<Playlist> getAllFolders();

    // Loads the playlist together with its child lists
    public Playlist getPlaylistWithDetails(long id) {
        Playlist playlist = getPlaylist(id);
        // A missing playlist comes back as null with no child queries run; otherwise each child
        // list is copied into a fresh ArrayList before it is set.
        if (playlist != null) {
            playlist.setRecordings(new ArrayList<>(getChannels(id)));
            playlist.setChannels(new ArrayList<>(getPlaylistChannels(id)));
            playlist.setAnnouncements(new ArrayList<>(getFolders(id)));
        }
        return playlist;
    }

    public abstract List<Announcement> getFolders(long playlistId);

    public abstract List<Recording> getChannels(long playlistId);

    public abstract List<Channel> getPlaylistChannels(long playlistId);

    public abstract long insertPlaylist(Playlist playlist);

    public void insertWithChildren(Playlist playlist) {
        long parentId = insertPlaylist(playlist);
        // The id returned by insertPlaylist is pushed onto the children before they are inserted,
        // so this call must stay ahead of the three child inserts.
        playlist.setSyncIdOnChildren(parentId);
        // Null child lists are skipped; an empty list is still passed on.
        if (playlist.getRecordings() != null) {
            insertChannels(playlist.getRecordings());
        }
        if (playlist.getChannels() != null) {
            insertFolders(playlist.getChannels());
        }
        if (playlist.getAnnouncements() != null) {
            insertEpgs(playlist.getAnnouncements());
        }
    }

    public abstract void insertChannels(List<Recording> playlistChannels);

    public abstract void insertFolders(List<Channel> folders);

    public abstract void insertEpgs(List<Announcement> epgs);

    public abstract void insertOne(Playlist playlist);

    public abstract void deleteChannels(long syncTime);

    // Replaces the playlist's child rows with the ones it currently holds
    public void upsertPlaylist(Playlist playlist) {
        insertOne(playlist);
        deleteFolder(playlist.getSyncId());
        deleteWizards(playlist.getSyncId());
        deletePlaylist(playlist.getSyncId());
        // Children receive the playlist's existing sync id, not a newly generated one, and they
        // are inserted only after the three deletes, so those deletes cannot remove them.
        playlist.setSyncIdOnChildren(playlist.getSyncId());
        ArrayList<Recording> channels = playlist.getRecordings();
        if (channels != null) {
            insertChannels(channels);
        }
        if (playlist.getChannels() != null) {
            insertFolders(playlist.getChannels());
        }
        ArrayList<Announcement> epgs = playlist.getAnnouncements();
        if (epgs != null) {
            insertEpgs(epgs);
        }
    }

    public void syncPlaylist(Playlist playlist) {
        // Runs the same deletes as upsertPlaylist plus deleteChannels, all with the playlist's
        // sync id, and inserts nothing.
        deleteChannels(playlist.getSyncId());
        deleteFolder(playlist.getSyncId());
        deleteWizards(playlist.getSyncId());
        deletePlaylist(playlist.getSyncId());
    }

    public abstract void deleteFolder(long syncTime);

    public abstract void deleteWizards(long syncTime);

    public abstract void deletePlaylist(long syncTime);
}
