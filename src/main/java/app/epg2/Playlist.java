/*
 * Holds an ordered list of channels with its source type, timestamp and sorted flag, and derives
 * views from it: parental-control filtering, hidden-channel filtering and sorting, group lookups,
 * favorites, played and check-status subsets. Channel numbers come from position through
 * applyFilter, fromItem or renumber. Group data is cached in groupMap and groupNames on first use.
 * mergeFrom copies data from an imported channel list onto matching channels, using PlaylistDiff
 * so that only unambiguous matches are paired. exportM3u writes the list to an M3U file on a
 * background task.
 */
package app.epg2;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.catchup.CatchupSettings;
import app.util.ListMultiMap;
import app.settings.SortOrder;
import app.settings.BookmarkSource;
import app.settings.CheckStatus;
import app.model.DashboardItem;
import app.database.DatabaseManager;
import app.playback.PlaylistSource;
import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistItem;
import app.channel.SyncRecord;
import app.task.ActionTask;
import app.parentcontrol.ParentControlManager;
import app.util3.DialogHelper;
import app.util3.StringUtils;

public class Playlist extends ArrayList<PlaylistChannel> {
    public PlaylistSource type;
    public long timestamp;
    public boolean sorted;
    /**
     * Cache for loadGroupNames, reset only when it is called with reload set to true.
     */
    public ArrayList<String> groupNames;
    /**
     * Built lazily by getGroupMap and not rebuilt afterwards, so channels added later are missing
     * from it.
     */
    public ListMultiMap<String, PlaylistChannel> groupMap = null;

    public Playlist() {
        super();
        this.type = PlaylistSource.playlist;
        this.timestamp = -1;
        this.sorted = false;
    }

    public Playlist(List<PlaylistChannel> items) {
        super(items);
        this.type = PlaylistSource.playlist;
        this.timestamp = -1;
        this.sorted = false;
    }

    /**
     * Unlike the other constructors, this one takes all three fields from its arguments; the list
     * starts empty.
     */
    public Playlist(PlaylistSource type, long timestamp, boolean sorted) {
        this.type = type;
        this.timestamp = timestamp;
        this.sorted = sorted;
    }

    /**
     * The cached items are copied into a new list, so filtering never removes entries from
     * cache.items; the channel objects themselves are shared and are renumbered and merged in
     * place.
     */
    public static Playlist fromCache(PlaylistCache cache, CatchupSettings playlistCatchupSettings) {
        return applyFilter(new Playlist(cache.items), playlistCatchupSettings);
    }

    // Numbers all channels; when parental control is enforced, locked channels are dropped
    public static Playlist applyFilter(Playlist playlist, CatchupSettings playlistCatchupSettings) {
        int i = 1;
        // Channels are dropped only when parental control is enforced and adult content is not
        // hidden; in every other case all channels are kept.
        if (ParentControlManager.isAdultHidden() || !ParentControlManager.isEnforced()) {
            for (PlaylistChannel item : playlist) {
                item.catchupConfig.merge(playlistCatchupSettings);
                item.channelNumber = i++;
            }
        } else {
            Playlist p2 = new Playlist();
            for (PlaylistChannel item : playlist) {
                // Numbering runs before the lock check, so kept channels keep their original
                // positions. Example: with channels 1 to 4 and channel 2 locked, the result holds
                // numbers 1, 3 and 4.
                item.channelNumber = i++;
                if (!item.isParentLocked()) {
                    // Only channels that are kept receive the playlist catch-up settings.
                    item.catchupConfig.merge(playlistCatchupSettings);
                    p2.add(item);
                }
            }
            playlist = p2;
        }
        return playlist;
    }

    /**
     * Builds a single-channel list; the passed channel itself is renumbered to 1.
     */
    public static Playlist fromItem(PlaylistChannel item) {
        Playlist playlist = new Playlist();
        item.channelNumber = 1;
        playlist.add(item);
        return playlist;
    }

    /**
     * PlaylistItem is tested first, then other PlaylistChannel objects are added as they are.
     * DashboardItem entries count only in the channel section, and their data is cast to
     * PlaylistItem. Other objects and a null list are ignored, and the result is numbered from 1
     * by renumber.
     */
    public static Playlist fromObjects(List objects) {
        Playlist playlist = new Playlist();
        if (objects != null) {
            for (Object object : objects) {
                if (object instanceof PlaylistItem) {
                    playlist.add((PlaylistItem) object);
                } else if (object instanceof PlaylistChannel) {
                    playlist.add((PlaylistChannel) object);
                } else if (object instanceof DashboardItem) {
                    DashboardItem item = (DashboardItem) object;
                    if (item.getCategory() == DashboardSection.channel) {
                        playlist.add((PlaylistItem) item.getData());
                    }
                }
            }
        }
        playlist.renumber();
        return playlist;
    }

    /**
     * With useHidden, the receiver itself is sorted in place and returned. Otherwise, a new list
     * of the non-hidden channels is sorted, leaving the receiver's order untouched.
     */
    public Playlist sortBy(boolean useHidden, SortOrder sortOrder, BookmarkSource bookmarkSource) {
        if (useHidden) {
            return sortWith(sortOrder, bookmarkSource);
        }
        Playlist p2 = new Playlist();
        for (PlaylistChannel item : this) {
            if (!item.hidden) {
                p2.add(item);
            }
        }
        return p2.sortWith(sortOrder, bookmarkSource);
    }

    public void exportM3u(final Context context, final String fileName, final Long configId) {
        final Playlist playlist = this;
        // The file work happens in run, and onDone reports the result based on outFile.
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // Set only after all content is written and closed, so a null value tells onDone that
            // the export failed.
            public File outFile;

            @Override
            public void run() {
                String tvgUrl = null;
                try {
                    // A null or -1 configId means no stored config, and the header is then written
                    // without a url-tvg attribute.
                    if (configId != null && configId != -1) {
                        PlaylistConfig cfg = DatabaseManager.getDatabase().getFolderDao().findBySid(configId);
                        tvgUrl = cfg != null ? cfg.urlQuery.url : null;
                    }
                    File directory = BaseApplication.getAppDir();
                    // Written under a .playlist name and renamed to .m3u at the end, so the .m3u
                    // name appears only once the whole file is written.
                    File file = new File(directory, fileName.concat(".playlist"));
                    // Removed first because the writer opens in append mode and would otherwise
                    // add to the old content.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileWriter fileWriter = new FileWriter(file, true);
                    BufferedWriter writer = new BufferedWriter(fileWriter);
                    writer.write("#EXTM3U");
                    if (!TextUtils.isEmpty(tvgUrl)) {
                        writer.write(StringUtils.buildAttribute("\"", " ", "url-tvg", tvgUrl));
                    }
                    writer.write("\n");
                    for (PlaylistChannel channel : playlist) {
                        String entry = channel.toM3uEntry();
                        writer.write(entry);
                        writer.write("\n");
                    }
                    writer.close();
                    outFile = new File(directory, fileName.concat(".m3u"));
                    file.renameTo(outFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone() {
                if (outFile != null) {
                    try {
                        DialogHelper.showMessage(context, context.getString(R.string.done), context.getString(R.string.savedto) + ":\n" + outFile.getAbsolutePath(), context.getString(R.string.ok));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastExtended.showWarning(context, "Export error");
                }
            }
        });

    }

    /**
     * Keeps only channels whose check state is success; getFailed does the same for failure.
     */
    public ArrayList<PlaylistChannel> getSuccessful() {
        ArrayList<PlaylistChannel> items = new ArrayList<>();
        for (SyncRecord item : this) {
            if (item.state == CheckStatus.success) {
                items.add((PlaylistChannel) item);
            }
        }
        return items;
    }

    /**
     * Includes hidden channels, unlike hasFavorites.
     */
    public ArrayList<PlaylistChannel> getFavorites() {
        ArrayList<PlaylistChannel> items = new ArrayList<>();
        for (PlaylistChannel item : this) {
            if (item.localBookmark) {
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<PlaylistChannel> getFailed() {
        ArrayList<PlaylistChannel> items = new ArrayList<>();
        for (SyncRecord item : this) {
            if (item.state == CheckStatus.failure) {
                items.add((PlaylistChannel) item);
            }
        }
        return items;
    }

    /**
     * Groups are keyed by getGroupTitleUpper(), and channels with an empty group title are left
     * out. Callers receive the cached map itself.
     */
    public ListMultiMap<String, PlaylistChannel> getGroupMap() {
        if (this.groupMap == null) {
            this.groupMap = new ListMultiMap<>();
            for (PlaylistChannel item : this) {
                if (!TextUtils.isEmpty(item.groupTitle)) {
                    this.groupMap.putValue(item.getGroupTitleUpper(), item);
                }
            }
        }
        return this.groupMap;
    }

    /**
     * The title must be in the same form as the map keys, as produced by getGroupTitleUpper(). An
     * empty or unknown title gives an empty playlist rather than null.
     */
    public Playlist getGroup(String groupTitle) {
        if (!TextUtils.isEmpty(groupTitle)) {
            ArrayList<PlaylistChannel> list = getGroupMap().get(groupTitle);
            if (list != null) {
                return new Playlist(list);
            }
        }
        return new Playlist();
    }

    /**
     * Duplicates are detected on the raw groupTitle while the stored name is getGroupTitleUpper(),
     * and names keep the order of first appearance. The cached list itself is returned, so every
     * caller shares it.
     */
    public ArrayList<String> loadGroupNames(boolean reload) {
        if (reload) {
            if (this.groupNames != null) {
                this.groupNames.clear();
            }
            this.groupNames = null;
        }
        if (this.groupNames == null) {
            this.groupNames = new ArrayList<>();
            HashSet<String> groupSet = new HashSet<>();
            for (PlaylistChannel item : this) {
                if (!TextUtils.isEmpty(item.groupTitle)
                        && !groupSet.contains(item.groupTitle)) {
                    this.groupNames.add(item.getGroupTitleUpper());
                    groupSet.add(item.groupTitle);
                }
            }
            groupSet.clear();
        }
        return this.groupNames;
    }

    public ArrayList<String> getGroupNames() {
        return loadGroupNames(false);
    }

    public ArrayList<PlaylistChannel> getPlayed() {
        ArrayList<PlaylistChannel> items = new ArrayList<>();
        for (PlaylistChannel item : this) {
            if (item.useTime > 0) {
                items.add(item);
            }
        }
        return items;
    }

    public boolean isSorted() {
        return this.sorted;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Sorts the shared cached list in place, so later getGroupNames calls also see it sorted.
     */
    public ArrayList<String> getSortedGroupNames() {
        ArrayList<String> result = loadGroupNames(false);
        Collections.sort(result);
        return result;
    }

    /**
     * Linear scan in which the first channel with that sync id wins; returns null when none
     * matches.
     */
    public PlaylistChannel getItemById(long syncId) {
        for (PlaylistChannel item : this) {
            if (item.getSyncId() == syncId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts in place and returns this; a null comparator from the sort order leaves the order
     * unchanged.
     */
    public Playlist sortWith(SortOrder sortOrder, BookmarkSource bookmarkSource) {
        Comparator comparator = sortOrder.getChannelComparator(bookmarkSource);
        if (comparator != null) {
            Collections.sort(this, comparator);
        }
        return this;
    }

    /**
     * When parental control is enforced, this returns a new list without locked channels and, if
     * channel options exist, without channels whose group is a protected category. Otherwise it
     * returns the receiver itself, not a copy.
     */
    public Playlist filterVisible(ChannelConfig channelConfig) {
        if (ParentControlManager.isEnforced()) {
            Playlist result = new Playlist();
            for (PlaylistChannel item : this) {
                if (channelConfig == null || channelConfig.options == null) {
                    if (!item.isParentLocked()) {
                        result.add(item);
                    }
                } else if (!channelConfig.options.isCategoryProtected(item.getGroupTitleUpper())
                        && !item.isParentLocked()) {
                    result.add(item);
                }
            }
            return result;
        }
        return this;
    }

    public PlaylistSource getType() {
        return type;
    }

    /**
     * Counts distinct group keys, so a list whose channels are all in one group, or in none, gives
     * false.
     */
    public boolean hasMultipleGroups() {
        HashMap<String, ArrayList<PlaylistChannel>> group = getGroupMap();
        return group != null && group.size() > 1;
    }

    /**
     * Order-sensitive hash over channel names, using the same 31-multiplier form as List.hashCode.
     * Example: names "a" and "b" (hash codes 97 and 98) give 1*31+97 = 128, then 128*31+98 = 4066;
     * swapping their order gives a different value. Null items or names add 0.
     */
    public int contentHash() {
        int i = 1;
        for (PlaylistChannel item : this) {
            i = (i * 31) + ((item == null || item.channelConfig.name == null) ? 0 : item.channelConfig.name.hashCode());
        }
        return i;
    }

    public boolean hasGroups() {
        for (PlaylistChannel item : this) {
            if (!TextUtils.isEmpty(item.groupTitle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hidden channels are ignored here, unlike in getFavorites, so this can be false while
     * getFavorites is non-empty.
     */
    public boolean hasFavorites() {
        for (PlaylistChannel item : this) {
            if (!item.hidden && item.localBookmark) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same hidden-channel rule as hasFavorites, unlike getPlayed.
     */
    public boolean hasPlayed() {
        for (PlaylistChannel item : this) {
            if (!item.hidden && item.useTime > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isCatchupEnabled() {
        for (PlaylistChannel item : this) {
            if (item.isCatchupEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Numbers channels 1 through size in the current order, overwriting any earlier numbers.
     */
    public void renumber() {
        int i = 1;
        Iterator<PlaylistChannel> it = iterator();
        while (it.hasNext()) {
            it.next().channelNumber = i;
            i++;
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(PlaylistSource type) {
        this.type = type;
    }

    /**
     * Matching runs in two tiers. First, channels whose nameHashCode is unique in both lists are
     * paired by it. Then, channels that shared a name hash but have a unique hashKey are paired by
     * hashKey. Each pair copies the imported channel onto the existing one. The method returns
     * whether any channel was updated.
     */
    public boolean mergeFrom(List<PlaylistChannel> items) {
        boolean found = false;
        PlaylistDiff mainDiff = new PlaylistDiff(this);
        PlaylistDiff importedDiff = new PlaylistDiff(items);
        HashMap<Integer, PlaylistChannel> imported = importedDiff.getUniqueById();
        HashMap<Integer, PlaylistChannel> main = mainDiff.getUniqueById();

        for (Integer k : imported.keySet()) {
            if (main.containsKey(k)) {
                main.get(k).copyFrom(imported.get(k));
                found = true;
            }
        }

        imported = importedDiff.getUniqueByUrl();
        main = mainDiff.getUniqueByUrl();

        for (Integer k : imported.keySet()) {
            if (main.containsKey(k)) {
                main.get(k).copyFrom(imported.get(k));
                found = true;
            }
        }

        // Only this list's channels that collide on both keys are flagged; ambiguous imported
        // channels are simply never matched.
        HashSet<PlaylistChannel> ambiguous = mainDiff.getAmbiguous();
        for (PlaylistChannel item : ambiguous) {
            item.setCanModify(false);
        }
        return found;
    }

    // Splits items into those unique by the first hash, those unique by the second hash,
    // and those that collide on both
    public class PlaylistDiff {
        /**
         * Keyed by nameHashCode().
         */
        public HashMap<Integer, PlaylistChannel> uniqueById = new HashMap<>();
        /**
         * Keyed by hashKey().
         */
        public HashMap<Integer, PlaylistChannel> uniqueByUrl = new HashMap<>();
        public HashSet<PlaylistChannel> ambiguous = new HashSet<>();

        /**
         * A channel reaches uniqueByUrl only when its nameHashCode is shared and its hashKey is
         * unique within that shared group. Example: if A and B share a name hash and C is alone, C
         * goes to uniqueById; A and B go to uniqueByUrl if their hashKeys differ, otherwise both
         * go to ambiguous.
         */
        public PlaylistDiff(List<PlaylistChannel> items) {
            ListMultiMap<Integer, PlaylistChannel> map = new ListMultiMap<>();
            ListMultiMap<Integer, PlaylistChannel> map2 = new ListMultiMap<>();
            for (PlaylistChannel item : items) {
                map.putValue(item.nameHashCode(), item);
            }
            for (Integer k : map.keySet()) {
                ArrayList<PlaylistChannel> group = map.get(k);
                if (group.size() == 1) {
                    PlaylistChannel item = group.get(0);
                    this.uniqueById.put(item.nameHashCode(), item);
                } else {
                    // Cleared before each group so that hashKey counts cover only the channels of
                    // the current name-hash group.
                    map2.clearLists();
                    for (PlaylistChannel item : group) {
                        map2.putValue(item.hashKey(), item);
                    }
                    for (Integer k2 : map2.keySet()) {
                        ArrayList<PlaylistChannel> group2 = map2.get(k2);
                        if (group2.size() == 1) {
                            PlaylistChannel item = group2.get(0);
                            this.uniqueByUrl.put(item.hashKey(), item);
                        } else {
                            for (PlaylistChannel item : group2) {
                                this.ambiguous.add(item);
                            }
                        }
                    }
                }
            }
            map.clearLists();
            map2.clearLists();
        }

        public HashSet<PlaylistChannel> getAmbiguous() {
            return this.ambiguous;
        }

        public HashMap<Integer, PlaylistChannel> getUniqueById() {
            return this.uniqueById;
        }

        public HashMap<Integer, PlaylistChannel> getUniqueByUrl() {
            return this.uniqueByUrl;
        }
    }
}
