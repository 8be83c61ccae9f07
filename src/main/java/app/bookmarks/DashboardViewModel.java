/*
 * Builds the ordered list of dashboard entries and publishes it, and offers helpers that reorder,
 * save, add, remove and look up those entries. buildItems merges the stored section records with
 * folder, channel and channel-config summaries read from the database. refresh and publish run
 * buildItems on a SyncActionTask after rebuilding the shared selection. refresh posts the list to
 * dashboardData together with the "apps" categories, and publish posts the list alone to items.
 * The add, remove, find and reorder methods work on the list already held in items, and saveItems
 * writes a chosen order back as section records.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModel;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.channel.CategoryItem;
import app.channel.ChannelConfigExtended;
import app.channel.ContentRecord;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistSummary;

import app.cloud.ProductManager;

import app.database.DatabaseManager;

import app.device.AppPreferences;

import app.epg.ChannelTitleMap;
import app.epg.EpgCrossData;

import app.epg2.DashboardSection;

import app.menu.ActionItem;

import app.model.DashboardItem;

import app.parentcontrol.ParentControlManager;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.settings.AccountType;

import app.sync.SyncModeSettings;

import app.task.SyncActionTask;

public class DashboardViewModel extends ViewModel {
    /**
     * Created on the first getItems call. reorder reads this field directly instead of calling
     * getItems, so getItems must have run before reorder is called.
     */
    public MutableLiveData<List<DashboardItem>> items;
    public MutableLiveData<Pair<List<DashboardItem>, List<CategoryItem>>> dashboardData;
    /**
     * Assigned only inside the refresh and publish tasks, where it is rebuilt from the non-empty
     * channels before each list build. It stays null until one of those tasks has run.
     */
    public EpgCrossData selection;

    public MutableLiveData<List<DashboardItem>> getItems() {
        if (items == null) {
            items = new MutableLiveData<>();
        }
        return items;
    }

    public MutableLiveData<Pair<List<DashboardItem>, List<CategoryItem>>> getDashboardData() {
        if (dashboardData == null) {
            dashboardData = new MutableLiveData<>();
        }
        return dashboardData;
    }

    public void refresh() {
        // The work runs on a SyncActionTask and delivers results with postValue, which LiveData
        // accepts from any thread. The selection is rebuilt before the list is built and posted.
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override public void run() {
                if (selection == null) {
                    selection = new EpgCrossData(-1L);
                }
                selection.rebuild((List) DatabaseManager.getDatabase().getChannelDao().getAllNonEmpty());

                List<DashboardItem> dashboardItems = buildItems();
                // The category list published with the entries always comes from findByName with
                // "apps", whatever the dashboard contains.
                List<CategoryItem> playlistItems = DatabaseManager.getDatabase().getCategoryDao().findByName("apps");
                getDashboardData().postValue(Pair.create(dashboardItems, playlistItems));
            }
        });
    }

    public void reload() {
        refresh();
    }

    public ChannelTitleMap getSelectionStatus() {
        // Reads selection directly, so a refresh or publish task must have completed first;
        // otherwise this throws NullPointerException.
        return selection.getTitles();
    }

    /**
     * The result has three parts in this order: fixed entries missing from the stored records, at
     * the front; then the stored records in query order; then every folder, channel or config
     * summary that no record referenced.
     */
    public final ArrayList<DashboardItem> buildItems() {
        ArrayList<DashboardItem> dashboardItems = new ArrayList<>();
        HashSet<String> menuKeys = new HashSet<>();

        List<ChannelConfigExtended> playlistItems = DatabaseManager.getDatabase().getChannelConfigDao().getSummaries();
        // Each source is indexed by sync id so that a section record can claim its entry by
        // dataId. When two entries share a sync id, the later one replaces the earlier one in the
        // map.
        HashMap<Long, ChannelConfigExtended> playlistMap = new HashMap<>();
        for (ChannelConfigExtended item : playlistItems) {
            playlistMap.put(item.getSyncId(), item);
        }

        List<PlaylistSummary> epgItems = DatabaseManager.getDatabase().getFolderDao().getAllFolderSummaries();
        HashMap<Long, PlaylistSummary> epgMap = new HashMap<>();
        for (PlaylistSummary item : epgItems) {
            epgMap.put(item.getSyncId(), item);
        }

        // Channels pass through PlaylistItem.assignPositions before they are indexed.
        List<PlaylistChannel> channelItems = app.channel.PlaylistItem.assignPositions(DatabaseManager.getDatabase().getChannelDao().getAllNonEmpty());
        HashMap<Long, PlaylistChannel> channelMap = new HashMap<>();
        for (PlaylistChannel item : channelItems) {
            channelMap.put(item.getSyncId(), item);
        }

        List<ContentRecord> menuItems;
        // The preference chooses between the ordered and the unordered section query. A null
        // result skips the loop, leaving only the fixed entries and the unreferenced summaries.
        if (AppPreferences.isSettingTwentyOneNegated()) {
            menuItems = DatabaseManager.getDatabase().getContentDao().getSectionsOrdered();
        }
        else {
            menuItems = DatabaseManager.getDatabase().getContentDao().getAllSections();
        }

        if (menuItems != null) {
            for (ContentRecord menu : menuItems) {
                DashboardSection type = menu.getRecordType();
                if (type != null) {
                    switch (type) {
                        case epg -> {
                            // Each matched entry is removed from its map. A second record with the
                            // same dataId then finds nothing and is skipped, and the entry is not
                            // appended again at the end.
                            PlaylistSummary entryItem = epgMap.get(menu.dataId);
                            if (entryItem != null) {
                                dashboardItems.add(new DashboardItem(DashboardSection.epg, entryItem));
                                epgMap.remove(menu.dataId);
                            }
                        }
                        case channel -> {
                            PlaylistChannel entryItem = channelMap.get(menu.dataId);
                            if (entryItem != null) {
                                dashboardItems.add(new DashboardItem(DashboardSection.channel, entryItem));
                                channelMap.remove(menu.dataId);
                            }
                        }
                        case premium -> {
                            // filtered
                        }
                        case sync -> {
                            // Inside an arrow case, break leaves the switch. While sync is
                            // disabled a sync record is therefore dropped and its key is not
                            // recorded.
                            if (!SyncModeSettings.isSyncEnabled()) break;
                            dashboardItems.add(new DashboardItem(type));
                            menuKeys.add(type.toString());
                        }
                        case parentcontrol -> {
                            if (!ParentControlManager.isEnabled()) break;
                            dashboardItems.add(new DashboardItem(type));
                            menuKeys.add(type.toString());
                        }
                        case playlist -> {
                            ChannelConfigExtended entryItem = playlistMap.get(menu.dataId);
                            if (entryItem != null) {
                                dashboardItems.add(new DashboardItem(DashboardSection.playlist, entryItem));
                                playlistMap.remove(entryItem.getSyncId());
                            }
                        }
                        default -> {
                            // Every other section type adds one item per record and records its
                            // name in menuKeys. menuKeys is filled only here and in the sync and
                            // parentcontrol cases, so only those records can suppress the fixed
                            // entries below.
                            dashboardItems.add(new DashboardItem(type));
                            menuKeys.add(type.toString());
                        }
                    }
                }
            }
        }

        // Make sure the fixed entries are present
        if (!(menuKeys.contains(DashboardSection.listplaylist.name()))) {
            // Each missing fixed entry is inserted at index 0, so later insertions end up first.
            // Example: no fixed entries are stored and sync and parent control are both enabled.
            // The list then starts with settings, history, bookmarks, parentcontrol, sync,
            // listepg, listplaylist.
            dashboardItems.add(0, new DashboardItem(DashboardSection.listplaylist));
        }
        if (!(menuKeys.contains(DashboardSection.listepg.name()))) {
            dashboardItems.add(0, new DashboardItem(DashboardSection.listepg));
        }
        // Sync and parentcontrol are forced in only while their feature is enabled, which matches
        // the switch cases above that drop their stored records otherwise.
        if (SyncModeSettings.isSyncEnabled()) {
            if (!(menuKeys.contains(DashboardSection.sync.name()))) {
                dashboardItems.add(0, new DashboardItem(DashboardSection.sync));
            }
        }
        if (ParentControlManager.isEnabled()) {
            if (!(menuKeys.contains(DashboardSection.parentcontrol.name()))) {
                dashboardItems.add(0, new DashboardItem(DashboardSection.parentcontrol));
            }
        }
        if (!(menuKeys.contains(DashboardSection.bookmarks.name()))) {
            dashboardItems.add(0, new DashboardItem(DashboardSection.bookmarks));
        }
        if (!(menuKeys.contains(DashboardSection.history.name()))) {
            dashboardItems.add(0, new DashboardItem(DashboardSection.history));
        }
        if (!(menuKeys.contains(DashboardSection.settings.name()))) {
            dashboardItems.add(0, new DashboardItem(DashboardSection.settings));
        }
        // Entries still in the maps were not referenced by any record. They are appended as
        // playlist entries first, then epg, then channel, each group in HashMap iteration order,
        // which is not defined.
        for (Long key : playlistMap.keySet()) {
            dashboardItems.add(new DashboardItem(DashboardSection.playlist, playlistMap.get(key)));
        }
        for (Long key : epgMap.keySet()) {
            dashboardItems.add(new DashboardItem(DashboardSection.epg, epgMap.get(key)));
        }
        for (Long key : channelMap.keySet()) {
            dashboardItems.add(new DashboardItem(DashboardSection.channel, channelMap.get(key)));
        }
        return dashboardItems;
    }

    public void republish() {
        publish();
    }

    /**
     * Inserts the item at position 0 of the list currently held and sets the list again so
     * observers are notified. Returns false and changes nothing while items has no value. LiveData
     * requires setValue to be called on the main thread.
     */
    public boolean addItem(DashboardItem item, int index) {
        List<DashboardItem> items = getItems().getValue();
        if (items != null) {
            items.add(0, item);
            getItems().setValue(items);
            return true;
        }
        return false;
    }

    public boolean removeItem(DashboardItem item) {
        List<DashboardItem> items = getItems().getValue();
        boolean removed = false;
        if (items != null) {
            // The held list is changed in place and set again even when nothing matched. The
            // return value says whether remove found an equal item.
            removed = items.remove(item);
            getItems().setValue(items);
        }
        return removed;
    }

    /**
     * Returns the data payloads of the items whose category equals section, in list order.
     */
    public ArrayList collectValues(List<DashboardItem> items, DashboardSection section) {
        ArrayList values = new ArrayList<>();
        for (DashboardItem item : items) {
            if (item.getCategory() == section) {
                values.add(item.getData());
            }
        }
        return values;
    }

    public void publish() {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override public void run() {
                if (selection == null) {
                    selection = new EpgCrossData(-1L);
                }
                selection.rebuild((List) DatabaseManager.getDatabase().getChannelDao().getAllNonEmpty());
                getItems().postValue(buildItems());
            }
        });
    }

    public void reorder(List items, DashboardSection section) {
        // The write is scheduled only once a list has been published. After reorderByPlaylist
        // stores the order, the refreshDashboard event is registered with RefreshManager.
        if (this.items.getValue() != null) {
            SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
                @Override public void run() {
                    DatabaseManager.getDatabase().getContentDao().reorderByPlaylist(items, section);
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                }
            });
        }
    }

    /**
     * Returns the first item of the given category in the held list. Returns null when no item
     * matches or no list has been published yet.
     */
    public DashboardItem findItem(DashboardSection category) {
        List<DashboardItem> items = getItems().getValue();
        if (items != null) {
            for (DashboardItem g : items) {
                if (g.getCategory() == category) {
                    return g;
                }
            }
        }
        return null;
    }

    public boolean hasItem(DashboardSection category) {
        return (findItem(category) != null);
    }

    public boolean hasItems() {
        List<DashboardItem> list = getItems().getValue();
        return (list != null && list.size() > 0);
    }

    /**
     * Converts each item to a section record with toEntry, stores the records with reorderSections
     * on a background task, then calls syncIfChangedData.
     */
    public void saveItems(ArrayList<DashboardItem> items) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override public void run() {
                DatabaseManager.getDatabase().getContentDao().reorderSections(toMenuItems(items));
                SyncModeSettings.syncIfChangedData();
            }
        });
    }

    public ArrayList<ContentRecord> toMenuItems(List<DashboardItem> dashboardList) {
        ArrayList<ContentRecord> menuItems = new ArrayList<>();
        for (DashboardItem entry : dashboardList) {
            menuItems.add(entry.toEntry());
        }
        return menuItems;
    }

    /**
     * Lists the selectable sections that no item uses, in enum declaration order. A null list
     * gives an empty result, not every section.
     */
    public ArrayList<DashboardSection> getMissingTypes(List<DashboardItem> itemList) {
        ArrayList<DashboardSection> available = new ArrayList<>();
        if (itemList != null) {
            HashSet<DashboardSection> used = new HashSet<>();
            for (DashboardItem item : itemList) {
                used.add(item.getCategory());
            }
            for (DashboardSection section : DashboardSection.values()) {
                if (section.isSelectable()) {
                    if (!used.contains(section)) {
                        available.add(section);
                    }
                }
            }
        }
        return available;
    }

    public List<DashboardItem> getDefaultItems() {
        List newSet = new ArrayList<>();

        // If ProductManager holds no value yet, the product check is skipped and no premium entry
        // is added.
        HashSet<AccountType> products = ProductManager.getInstance().getValue();
        if (products != null) {
            // The premium entry is added only when neither premium nor freemium is held.
            boolean unlocked = products.contains(AccountType.premium);
            if (!unlocked) {
                unlocked = products.contains(AccountType.freemium);
                if (!unlocked) {
                    newSet.add(new DashboardItem(DashboardSection.premium));
                }
            }
        }
        // The remaining entries are added in this fixed order. parentcontrol and sync are appended
        // last, and only while their features are enabled.
        newSet.add(new DashboardItem(DashboardSection.bookmarks));
        newSet.add(new DashboardItem(DashboardSection.history));
        newSet.add(new DashboardItem(DashboardSection.listplaylist));
        newSet.add(new DashboardItem(DashboardSection.listepg));
        newSet.add(new DashboardItem(DashboardSection.search_channel));
        newSet.add(new DashboardItem(DashboardSection.search_program));
        newSet.add(new ActionItem(ActionItem.CardType.newplaylist_short));
        newSet.add(new ActionItem(ActionItem.CardType.newepg_short));
        newSet.add(new DashboardItem(DashboardSection.notifications));
        newSet.add(new DashboardItem(DashboardSection.file_manager));
        newSet.add(new DashboardItem(DashboardSection.wizard));
        if (ParentControlManager.isEnabled()) {
            newSet.add(new DashboardItem(DashboardSection.parentcontrol));
        }
        if (SyncModeSettings.isSyncEnabled()) {
            newSet.add(new DashboardItem(DashboardSection.sync));
        }
        return newSet;
    }

    /**
     * Clears the dashboard flag on the item's data and saves it: playlist configs through publish,
     * folder summaries and channels through saveInBackground. Other categories match no case and
     * are left unchanged.
     */
    public void disableItem(DashboardItem item) {
        try {
            switch (item.getCategory()) {
                case playlist -> {
                    ChannelConfigExtended channelConfig = (ChannelConfigExtended)item.getData();
                    channelConfig.dashboard = false;
                    channelConfig.publish();
                }
                case epg -> {
                    PlaylistConfig epgConfig = (PlaylistSummary)item.getData();
                    epgConfig.dashboard = false;
                    epgConfig.saveInBackground();
                }
                case channel -> {
                    PlaylistChannel channelConfig = (PlaylistChannel)item.getData();
                    channelConfig.dashboard = false;
                    channelConfig.saveInBackground();
                }
            }
        } catch (Exception e) {
            // A payload of the wrong type throws ClassCastException, and a null category throws
            // NullPointerException at the switch. Both happen before any field is changed, are
            // only printed, and leave the item as it was.
            e.printStackTrace();
        }
    }
}
