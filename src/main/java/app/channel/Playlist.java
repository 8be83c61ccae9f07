/*
 * Represents a playlist read from JSON by Gson. Its channels, announcements and recordings are
 * transient, so they are left out of that JSON and filled through the add and set methods instead.
 * Each child added is stamped with the playlist's sync id, and setSyncIdOnChildren restamps all of
 * them when that id changes. Content params come from probing the stream source; save, update and
 * markSynced reprobe them, set needUpdate accordingly and write the playlist through the
 * database's sync entity DAO.
 */
package app.channel;

import android.text.TextUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.callback.Callback;
import app.database.DatabaseManager;
import app.epg2.ChannelTags;
import app.epg2.ProfileId;
import app.epg2.StreamSource;
import app.epg2.SyncInfo;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import app.task.ActionTask;
import app.util3.StringUtils;
import app.wizard.WizardParser;

public class Playlist extends SyncEntity {
    @SerializedName("profile_con")
    public ProfileId profile;
    public transient ArrayList<Announcement> announcements;
    public transient ArrayList<Channel> channels;
    @SerializedName("comments")
    public String comments;
    @SerializedName("name")
    public String name;
    @SerializedName("contentparams_con")
    public SyncInfo contentParams;
    @SerializedName("needupdate")
    public boolean needUpdate;
    public transient ArrayList<Recording> recordings;
    @SerializedName("urlquery_con")
    public StreamSource urlQuery;
    @SerializedName("tag_con")
    public ChannelTags tags;
    @SerializedName("version")
    public String version;

    public Playlist() {
        urlQuery = new StreamSource();
        tags = new ChannelTags();
        profile = new ProfileId();
        contentParams = new SyncInfo();
    }

    /**
     * Returns null instead of throwing when Gson fails; for fields missing from the JSON, the
     * defaults set by the no-arg constructor stay in place.
     */
    public static Playlist fromJson(JsonElement item) {
        Playlist p = null;
        try {
            p = new Gson().fromJson(item, Playlist.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Only name, source url and version form the hash parts, so edits to comments, tags or profile
     * leave them unchanged.
     */
    @Override
    public Object[] getHashParts() {
        return new Object[]{name, urlQuery.url, version};
    }

    /**
     * The list is created lazily on the first add, so announcements stays null until something is
     * added; channels and recordings behave the same way below.
     */
    public void addAnnouncement(Announcement announcement) {
        if (announcements == null)
            announcements = new ArrayList<>();
        // Stamps the child with this playlist's syncSid, so the child carries its owner's id.
        announcement.syncId = this.getSyncId();
        announcements.add(announcement);
    }

    public void addChannel(Channel item) {
        if (channels == null)
            channels = new ArrayList<>();
        item.syncId = this.getSyncId();
        channels.add(item);
    }

    public void addRecording(Recording item) {
        if (recordings == null)
            recordings = new ArrayList<>();
        item.syncId = this.getSyncId();
        recordings.add(item);
    }

    // Reloads the content params and flags the playlist for update when they changed.
    public boolean save() {
        // The old params are saved before probing; if the probe fails or finds the same params,
        // nothing is written and false is returned.
        SyncInfo newInfo = new SyncInfo(contentParams);
        boolean ok = loadContentParams();
        if (ok && contentParams.isDifferentFrom(newInfo)) {
            needUpdate = true;
            DatabaseManager.getDatabase().getSyncEntityDao().upsertPlaylist(this);
            return true;
        }
        return false;
    }

    public void delete() {
        DatabaseManager.getDatabase().getSyncEntityDao().syncPlaylist(this);
    }

    /**
     * Shallow copy: lists and nested objects become shared with po, and syncSid is not copied, so
     * this playlist keeps its own id.
     */
    public void copyFrom(Playlist po) {
        name = po.name;
        urlQuery = po.urlQuery;
        version = po.version;
        comments = po.comments;
        contentParams = po.contentParams;
        needUpdate = po.needUpdate;
        tags = po.tags;
        profile = po.profile;
        recordings =  po.recordings;
        channels = po.channels;
        announcements = po.announcements;
    }

    /**
     * When the probe returns null, the previous contentParams stay in place and the method returns
     * false.
     */
    public boolean loadContentParams() {
        SyncInfo probed = this.urlQuery.probe();
        if (probed != null) {
            this.contentParams = probed;
            return true;
        }
        return false;
    }

    public ArrayList<Recording> getRecordings() {
        return getRecordings(null);
    }

    /**
     * A null or empty tag returns the stored list itself, which may be null; otherwise a new list
     * is built, empty when there are no recordings, holding those whose tags report the tag
     * through hasTags.
     */
    public ArrayList<Recording> getRecordings(String tag) {
        if (TextUtils.isEmpty(tag))
            return recordings;
        ArrayList<Recording> res = new ArrayList<Recording>();
        if (recordings != null) {
            for (Recording channel : recordings) {
                if (channel.tags.hasTags(tag))
                    res.add(channel);
            }
        }
        return res;
    }

    /**
     * Works like getRecordings(tag), except that each channel is matched with
     * StringUtils.containsItem against its comma-separated tags string.
     */
    public ArrayList<Channel> getChannels(String tag) {
        if (TextUtils.isEmpty(tag))
            return channels;
        ArrayList<Channel> res = new ArrayList<Channel>();
        if (channels != null) {
            for (Channel channel : channels) {
                if (StringUtils.containsItem(tag, channel.tags.tags, ","))
                    res.add(channel);
            }
        }
        return res;
    }

    public ArrayList<Channel> getChannels() {
        return getChannels(null);
    }

    public ArrayList<Announcement> getAnnouncements() {
        return getAnnouncements(null);
    }

    /**
     * Filters announcements by tag the same way getChannels does.
     */
    public ArrayList<Announcement> getAnnouncements(String str) {
        if (TextUtils.isEmpty(str))
            return announcements;
        ArrayList<Announcement> res = new ArrayList<Announcement>();
        if (announcements != null) {
            for (Announcement ann : announcements) {
                if (StringUtils.containsItem(str, ann.tags.tags, ","))
                    res.add(ann);
            }
        }
        return res;
    }

    /**
     * needUpdate is cleared even if the probe fails, and the playlist is stored together with its
     * children through insertWithChildren.
     */
    public void markSynced() {
        loadContentParams();
        needUpdate = false;
        DatabaseManager.getDatabase().getSyncEntityDao().insertWithChildren(this);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name) && urlQuery.hasUrl();
    }


    /**
     * Re-reads the playlist through WizardParser from the current source; a null or invalid result
     * leaves this object and the database untouched.
     */
    public void update() {
        Playlist p = new WizardParser().parseWizard(urlQuery);
        if (p != null && p.isValid()) {
            // copyFrom also replaces urlQuery, so the probe that follows runs against the parsed
            // source.
            copyFrom(p);
            loadContentParams();
            needUpdate = false;
            DatabaseManager.getDatabase().getSyncEntityDao().upsertPlaylist(this);
        }
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public void setAnnouncements(ArrayList<Announcement> announcements) {
        this.announcements = announcements;
    }

    public void setRecordings(ArrayList<Recording> recordings) {
        this.recordings = recordings;
    }

    /**
     * update runs in ActionTask's run callback and completed is notified in onDone; completed must
     * not be null.
     */
    public void updateInBackground(Callback completed) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                update();
            }

            @Override
            public void onDone() {
                completed.onComplete();
            }
        });
    }

    /**
     * Null lists are skipped; every child in the three lists that exist gets the given id.
     */
    public void setSyncIdOnChildren(long id) {
        if (recordings != null) {
            for (Recording item : recordings ) {
                item.syncId = id;
            }
        }
        if (channels != null) {
            for (Channel item : channels) {
                item.syncId = id;
            }
        }
        if (announcements != null) {
            for (Announcement item : announcements ) {
                item.syncId = id;
            }
        }
    }

}
