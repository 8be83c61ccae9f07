/*
 * Builds a Leanback browse screen whose rows come from a view model's LiveData pair of dashboard
 * items and app categories. onCreate sets up the presenters, row factory, click router and a
 * package broadcast receiver. onViewCreated subscribes to refresh events, background work state,
 * EPG snapshots, the dashboard data and product state, then after one second asks the view model
 * to refresh and starts the entrance transition. Each data emission rebuilds all rows through
 * buildRows, which keeps references to the playlists, EPGs, modes and channels rows so that result
 * callbacks and refresh events can reach one row's selection or items. The activity-result
 * launchers are field initializers, so they are registered during construction, which the Activity
 * Result API requires before the fragment is created.
 */
package app.dashboard;

import app.bookmarks.DashboardViewModel;
import app.device.AppPreferences;
import app.device.TvActivityContracts;
import app.device.TvThemeColors;
import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.epg2.DashboardSection;
import app.epg2.Playlist;
import app.epg2.PlayerMode;
import app.grid.BaseGridRow;
import app.grid.GridRowFactory;
import app.grid.IndexedGridRow;
import app.grid.SimpleGridRow;
import app.model.AppInfoItem;
import app.model.DashboardItem;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.refresh.RefreshMap;
import androidx.lifecycle.Observer;
import app.callback.DoneCallback;
import app.channel.CategoryItem;
import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.PlaylistItem;
import app.cloud.ProductManager;
import app.database.DatabaseManager;
import app.settings.AccountType;
import app.settings.SettingsSection;
import app.settings.StartScreen;
import app.task.ActionTask;
import app.time.TimeCheckTask;
import app.tv.actions.FragmentActionRouter;
import app.tv.base.TvBaseActivity;
import app.ui.adapter.BaseChannelAdapter;
import androidx.leanback.app.BrowseSupportFragment;
import app.menu.ActionItem;
import app.menu.ButtonItem;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DiffCallback;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;
import app.ui2.ActionPresenter;
import app.ui2.EpgPresenter;
import app.ui2.FragmentController;
import app.ui2.HeaderItem;
import app.ui2.ItemBridgePresenter;
import app.ui2.LinkPresenter;
import app.util3.InstalledAppsManager;
import app.util3.StringUtils;
import app.options.ChannelOptionsFragment;
import app.options.EpgActionsFragment;
import app.options.PlaylistActionsFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.LiveData;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvOptions;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.ui.tv.views.TitleViewTvBase;
import com.calrinor.lazyiptvdeluxe.universalsync.USWork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The row fields stay null until buildRows first creates the matching section, and a later rebuild
 * that skips a section leaves the field holding the previous row object.
 */
public class DashboardFragment extends BrowseSupportFragment {
    public FragmentController rowFactory; public ArrayObjectAdapter rowsAdapter;
    /**
     * rowsLoaded is a field of the fragment instance, so openStartupSection runs only on the first
     * dashboard emission, even if the view is recreated later.
     */
    public DashboardViewModel dashboardViewModel; public boolean rowsLoaded = false;
    public FragmentActionRouter itemClickHandler;
    public BaseGridRow playlistsRow; public BaseGridRow epgsRow; public BaseGridRow modesRow;
    public IndexedGridRow channelsRow; public EpgCrossService sessionTracker;

    /**
     * Rebuilds the whole row list from one emission. playlists mixes items of every dashboard
     * section and each case picks its own category out of it, while apps supplies extra app rows.
     * Rows are built in the order of SettingsSection.getOrderedSections(), and the finished list
     * replaces the adapter contents through diffCallback.
     */
    public final void buildRows(List<DashboardItem> playlists, List<CategoryItem> apps) {
        // The stored preference is a comma-separated list of section keys, so a value "a,b" yields
        // a set of two keys.
        ArrayList rowsGroup = new ArrayList<>(); HashSet<String> settingSections = StringUtils.splitToSet(AppPreferences.getEnabledDashboardSections(), ",");
        List<SettingsSection> rowsOrder = SettingsSection.getOrderedSections();
        // an empty set means every section is shown
        Boolean hasFilter = rowsOrder.stream().anyMatch(s -> settingSections.contains(s.getKey())); // no valid key (e.g. the stored default) shows all

        for (SettingsSection itemsOrder : rowsOrder ) {
            // With a filter active, only listed sections are built; if the set holds just the epgs
            // key, every other case is skipped and the adapter ends up with at most the EPG row.
            if (hasFilter && !settingSections.contains(itemsOrder.getKey())) continue;

            switch (itemsOrder) {
                case playlists:
                    // The full item list and the playlist section go to the view model, which
                    // returns the entries used for this row.
                    List<DashboardItem> playlistsOnly = dashboardViewModel.collectValues(playlists, DashboardSection.playlist);
                    // The row exists only when at least one playlist entry was found; the general
                    // playlist entry is prepended only then, so enabling it alone never creates
                    // the row.
                    if (playlistsOnly.size() > 0) {
                        if (AppPreferences.isGeneralPlaylistEnabled())
                            playlistsOnly.add(0, new DashboardItem(DashboardSection.playlist_general));
                        HeaderItem playlistsHeader = new HeaderItem(1, -3, getString(R.string.playlists), R.drawable.tv_headermenu_playlists);
                        playlistsRow = GridRowFactory.createPlainRowWithData(rowFactory, playlistsOnly, playlistsHeader);
                        rowsGroup.add(playlistsRow);
                    }
                    break;
                case epgs:
                    List<DashboardItem> epgsOnly = dashboardViewModel.collectValues(playlists, DashboardSection.epg);
                    if (epgsOnly.size() > 0) {
                        HeaderItem epgsHeader = new HeaderItem(1, -4, getString(R.string.epgs), R.drawable.tv_headermenu_epgs);
                        epgsRow = GridRowFactory.createPlainRowWithData(rowFactory, epgsOnly, epgsHeader);
                        rowsGroup.add(epgsRow);
                    }
                    break;
                case channels:
                    List<PlaylistItem> PlaylistItemsOnly = new ArrayList<>();
                    for (DashboardItem item : playlists)
                        if (item.getCategory() == DashboardSection.channel) PlaylistItemsOnly.add((PlaylistItem) item.getData());
                    if (PlaylistItemsOnly.size() > 0) {
                        HeaderItem channelsHeader = new HeaderItem(1, -2, StringUtils.capitalize(getString(R.string.channels)), R.drawable.tv_headermenu_channels);
                        channelsRow = GridRowFactory.createIndexedRowWithData(rowFactory, PlaylistItemsOnly, channelsHeader, 2, 7);
                        rowsGroup.add(channelsRow);
                        // The same channel list is handed to the EPG service, whose LiveData later
                        // triggers channelsRow.refreshItems in onViewCreated.
                        sessionTracker.loadPlaylistData(Playlist.fromObjects(PlaylistItemsOnly), -1);
                    }
                    break;
                case modes:
                    // Unlike the playlists, EPGs and channels sections, the modes row is added
                    // even when there are no items to show.
                    HeaderItem modesHeader = new HeaderItem(1, -1, getString(R.string.modes), R.drawable.tv_headermenu_modes);
                    modesRow = GridRowFactory.createPlainRowWithData(rowFactory, dashboardViewModel.getDefaultItems(), modesHeader);
                    rowsGroup.add(modesRow);
                    break;
                case apps:
                    // The all-apps row comes first, then one row per category; a category whose
                    // package names match no installed app, or whose wrapped list is empty, adds
                    // no row.
                    if (AppPreferences.isShowApps()) {
                        final InstalledAppsManager IAM = new InstalledAppsManager(getContext());
                                    if (AppPreferences.isShowAllApps()) {
                                        ArrayList<PackageInfo> appsRoot = IAM.getInstalledApps();
                                        ArrayList<AppInfoItem> appsWrapper = IAM.wrapApps(appsRoot);
                                        rowsGroup.add(createAppsRow(appsWrapper, getString(R.string.apps)));
                                    }
                                    if (apps != null)
                                        for (CategoryItem appCategory : apps) {
                                            // listValues of each category is used as the list of
                                            // package names to look up.
                                            ArrayList<PackageInfo> installedApps = IAM.getAppsByPackageNames(appCategory.listValues);
                                            if (installedApps != null && !installedApps.isEmpty()) {
                                                ArrayList<AppInfoItem> appsWrapperCat = IAM.wrapApps(installedApps);
                                                if (appsWrapperCat != null && !appsWrapperCat.isEmpty())
                                                    rowsGroup.add(createAppsRow(appsWrapperCat, appCategory.label));
                                            }
                                        }
                    }
                    break;
                case settings:
                    // The settings row is always built, from the static group list, and uses the
                    // generic row factory method rather than the plain one.
                    ArrayList<ButtonItem> settingsGroup = SettingsFragment.getAllGroups();
                    HeaderItem settingsHeader = new HeaderItem(1, -20, getString(R.string.settings), R.drawable.tv_headermenu_settints);
                    rowsGroup.add(GridRowFactory.createRowWithData(rowFactory, settingsGroup, settingsHeader));
                    break;
                default:
                    break;
            }
        }
        // Passing diffCallback makes the adapter compare the old and new row lists, not simply
        // clear and refill them.
        rowsAdapter.setItems(rowsGroup, diffCallback);
    }

    /**
     * One preference decides whether each apps row is indexed or plain; the header is identical in
     * both branches, and every apps row uses the same -5 header argument.
     */
    public final BaseGridRow createAppsRow(ArrayList<AppInfoItem> appsWrapper, String appsHeaderLabel) {
        if (AppPreferences.isSettingSeven()) {
            HeaderItem appsIndexedHeader = new HeaderItem(1, -5, appsHeaderLabel, R.drawable.tv_headermenu_apps);
            return GridRowFactory.createIndexedRowWithData(rowFactory, appsWrapper, appsIndexedHeader, 2, 5);
        } else {
            HeaderItem appsHeader = new HeaderItem(1, -5, appsHeaderLabel, R.drawable.tv_headermenu_apps);
            return GridRowFactory.createPlainRowWithData(rowFactory, appsWrapper, appsHeader);
        }
    }

    // rows are matched by id; contents are always treated as changed
    public DiffCallback diffCallback = new DiffCallback() {
        @Override public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Both items must be BaseGridRow instances with equal ids; any other item type never
            // matches, so it is removed and inserted again on every rebuild.
            return (oldItem instanceof BaseGridRow && newItem instanceof BaseGridRow && ((BaseGridRow) oldItem).getId() == ((BaseGridRow) newItem).getId());
        }
        // Returning false makes every matched row rebind, so changed items inside a row appear
        // even though the row keeps its id.
        @Override public boolean areContentsTheSame(Object oldItem, Object newItem) {return false;}
    };

    /**
     * Launched with no input from the third orb; a null result is ignored and any other value is
     * passed to openSectionFromOption.
     */
    public ActivityResultLauncher<Void> optionsLauncher = registerForActivityResult(new TvActivityContracts.ActivityClassContract(
            ActivityTvOptions.class, 209),
            new ActivityResultCallback<Integer>() {@Override public void onActivityResult(Integer result) {if (result != null) openSectionFromOption(result);}});
    /**
     * Only the values 3, 4 and 5 open a section (playlists, EPGs and channels); every other value
     * does nothing.
     */
    public final void openSectionFromOption(Integer selectedSection) {
        switch (selectedSection) {
            case 3: ActivityTvFragments.startPlaylistFragment(this, SettingsSection.playlists); break;
            case 4: ActivityTvFragments.startPlaylistFragment(this, SettingsSection.epgs); break;
            case 5: ActivityTvFragments.startPlaylistFragment(this, SettingsSection.channels); break;
        }
    }

    public ActivityResultLauncher<Boolean> newPlaylistLauncher = registerForActivityResult(new TvActivityContracts.ModifyEnabledContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() { @Override public void onActivityResult(TvActivityContracts.ContractResult result) {
                    // The dashboard reloads only when a result arrives whose longValue is not -1.
                    if (result != null && result.longValue != -1) dashboardViewModel.reload(); }});

    /**
     * This launcher is installed as the factory's tap consumer in setupDashboard, and its result
     * acts on the playlists row selection.
     */
    public ActivityResultLauncher<TvActivityContracts.SourceHolder> importLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardSourceContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {@Override public void onActivityResult(TvActivityContracts.ContractResult result) {handleChannelResult(result);}});

    public ActivityResultLauncher<Boolean> newEpgLauncher = registerForActivityResult(new TvActivityContracts.ModifyDashboardContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {@Override public void onActivityResult(TvActivityContracts.ContractResult result) {
                    if (result != null && result.longValue != -1) dashboardViewModel.reload(); } });

    /**
     * Installed as the factory's action consumer; its result acts on the current selection of the
     * EPG row.
     */
    public ActivityResultLauncher<TvActivityContracts.ObjectHolder> playlistEditLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardObjectContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {@Override public void onActivityResult(TvActivityContracts.ContractResult result) {handlePlaylistResult(result);}});
    public final void handlePlaylistResult(TvActivityContracts.ContractResult result) {
        // epgsRow must already have been built here; anything other than a PlaylistConfig
        // selection ends the method without action.
        Object item = epgsRow.getSelectedItem(); if (item == null || !(item instanceof PlaylistConfig)) return;
        // Both done callbacks reload the dashboard, so either outcome of the action rebuilds all
        // rows.
        EpgActionsFragment.handleAction(getActivity(), result, (PlaylistConfig) item,
                false, new DoneCallback() {@Override public void onDone() {dashboardViewModel.reload();}},
                               new DoneCallback() {@Override public void onDone() {dashboardViewModel.reload();}});}

    /**
     * Installed as the factory's row consumer; its result acts on the current selection of the
     * channels row.
     */
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> epgEditLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardPairContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {@Override public void onActivityResult(TvActivityContracts.ContractResult result) {handleEpgResult(result);}});
    public final void handleEpgResult(TvActivityContracts.ContractResult result) {
        // A null result or a selection that is not a PlaylistChannel ends the method; channelsRow
        // must already exist.
        if (result == null) return; Object currentSelection = channelsRow.getSelectedItem();
        if (currentSelection == null || !(currentSelection instanceof PlaylistChannel)) return;

        PlaylistChannel playlistItem = (PlaylistChannel) currentSelection;
        // The channel menu always handles the result first and refreshes only the selected item
        // when done; the switch below then adds a follow-up for some action ids.
        ChannelOptionsFragment.handleMenuAction(getActivity(), result, playlistItem, new DoneCallback() {
                @Override public void onDone() {channelsRow.refreshSelectedItem();}});
        // Follow-ups by id: 1 selects the channel through the router, 2 plays it with
        // result.string as the player action, 10 opens its EPG, 11 and 12 restart the EPG service,
        // 35 moves the selected item by one, and 71 opens its playlist; any other id gets only the
        // menu handling.
        switch (result.actionId) {
            case 1: itemClickHandler.selectItem(playlistItem); return;
            case 2: playFromPlaylist(playlistItem, result.string); return;
            case 10: sessionTracker.showEpgFor(this, playlistItem.channelId); return;
            case 11: case 12: sessionTracker.restart(); return;
            case 35: channelsRow.moveSelectedItem(1); return;
            case 71: ActivityTvFragments.startAfterLoad(this, playlistItem.playlistId); return;
        }
    }

    /**
     * Installed as the factory's click consumer; its callback ignores every result.
     */
    public ActivityResultLauncher<TvActivityContracts.WrapperHolder> refreshLauncher = registerForActivityResult(new TvActivityContracts.OptionsCardWrapperContract(),
            new ActivityResultCallback<TvActivityContracts.ContractResult>() {
        @Override public void onActivityResult(TvActivityContracts.ContractResult result) {}});
    public final void handleChannelResult(TvActivityContracts.ContractResult result) {
        // Only a ChannelConfig selected in the playlists row is handled; playlistsRow must already
        // have been built.
        Object currentSelection = playlistsRow.getSelectedItem(); if (currentSelection == null || !(currentSelection instanceof ChannelConfig)) return;
        PlaylistActionsFragment.handleAction(getActivity(), result, (ChannelConfig) currentSelection,
                        false, new DoneCallback() {@Override public void onDone() {dashboardViewModel.reload();}},
                               new DoneCallback() {@Override public void onDone() {dashboardViewModel.reload();}});
    }

    /**
     * Receives the router's results for clicked dashboard items.
     */
    private FragmentActionRouter.ActionCallback actionCallback = new FragmentActionRouter.ActionCallback() {
        @Override public void onResult(PlaylistChannel selectedItem, String action) {
            // The dashboard is stored as the start profile, with -1 as the extra value, before
            // playback begins.
            AppPreferences.putProfileWithTime(StartScreen.dashboard, -1); playFromPlaylist(selectedItem, action); }
        @Override public void onAction(Object selectedItem) {
            // ChannelConfig items and anything that is not an ActionItem are ignored; of the
            // action types, only the two shortcuts open an activity and all others do nothing.
            if (selectedItem instanceof ChannelConfig) return; if (!(selectedItem instanceof ActionItem)) return;
            ActionItem action = (ActionItem) selectedItem; switch (action.getType()) {
                case newepg_short: newEpgLauncher.launch(true); return;
                case newplaylist_short: newPlaylistLauncher.launch(true); return; } }
        @Override public String getQuery() {return null;} };

    /**
     * The playlist is built from every item of the current dashboard emission, not only the
     * channels, so getValue() must be non-null, which holds once the first emission has arrived.
     */
    public final void playFromPlaylist(PlaylistChannel selected, String playAction) {
        // An empty or null playAction falls back to the channel's own player preference; for
        // example, playAction "" plays with getPlayerPreference().
        selected.play((ActivityTouchBase) getActivity(), Playlist.fromObjects(dashboardViewModel.getDashboardData().getValue().first),
                      TextUtils.isEmpty(playAction) ? selected.getPlayerPreference() : playAction); }

    @Override public void onCreate(Bundle savedInstanceState) {
        // prepareEntranceTransition here is paired with the startEntranceTransition call that
        // onViewCreated posts one second later.
        super.onCreate(savedInstanceState); prepareEntranceTransition(); BaseApplication.scheduleWork(getActivity());
        // sessionTracker has to exist before setupDashboard, which registers it as the listener of
        // the channel presenter.
        sessionTracker = new EpgCrossService(); setupDashboard();

        // Created here so that it exists before onViewCreated observes its data and before any
        // launcher callback calls reload.
        dashboardViewModel = new DashboardViewModel();
        if (AppPreferences.isTimeCheckEnabled()) TimeCheckTask.checkTime(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED); intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: URI, so without the data scheme this filter would
        // match none of them.
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED); intentFilter.addDataScheme("package");

        // The receiver is registered on the activity and unregistered from it in onDestroy; the
        // two calls must stay paired.
        getActivity().registerReceiver(packageReceiver, intentFilter); }

    // reloads the rows whenever an app is installed or removed
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        // The intent contents are ignored; any matching package broadcast triggers a full reload.
        @Override public void onReceive(Context context, Intent intent) { dashboardViewModel.reload(); }};

    @Override public void onDestroy() {super.onDestroy(); BaseApplication.initTracker();
        // Unregisters the receiver registered in onCreate, so it must run exactly once for each
        // registration.
        getActivity().unregisterReceiver(packageReceiver); }

    /**
     * Configures the browse chrome, maps row classes to presenters and wires the row factory's
     * four consumers to the result launchers; it reads sessionTracker, so it must run after that
     * field is set.
     */
    public final void setupDashboard() {
        Context context = getContext(); setHeadersState(HEADERS_ENABLED); setBrandColor(TvThemeColors.getInstance(getActivity()).getMenuBackground());
        setBadgeDrawable(ContextCompat.getDrawable(context, R.drawable.logo_lazyiptvdeluxe));
        setTitle(context.getString(R.string.dashboard));

        // Rows of ListRow, SimpleGridRow and IndexedGridRow each get their own presenter from this
        // selector.
        ClassPresenterSelector rowPresenter = new ClassPresenterSelector();
        rowPresenter.addClassPresenter(ListRow.class, new ItemBridgePresenter());
        rowPresenter.addClassPresenter(SimpleGridRow.class, new EpgPresenter());
        rowPresenter.addClassPresenter(IndexedGridRow.class, new LinkPresenter());
        rowFactory = new FragmentController(this);

        // The factory's presenter for PlaylistItem must be a BaseChannelAdapter; it gets the EPG
        // service as listener and is stored back under the same class.
        BaseChannelAdapter channelPresenter = (BaseChannelAdapter) rowFactory.getPresenterForClass(PlaylistItem.class);
        channelPresenter.setListener(sessionTracker); rowFactory.setPresenter(PlaylistItem.class, channelPresenter);
        // Consumer to launcher to handler: tap goes to import and handleChannelResult, click goes
        // to refresh, action goes to playlist edit and handleEpgResult's neighbour
        // handlePlaylistResult, and row goes to EPG edit and handleEpgResult.
        rowFactory.setTapConsumer(importLauncher); rowFactory.setClickConsumer(refreshLauncher);
        rowFactory.setActionConsumer(playlistEditLauncher); rowFactory.setRowConsumer(epgEditLauncher);

        // The adapter starts empty and is filled by buildRows on the first dashboard emission.
        rowsAdapter = new ArrayObjectAdapter(rowPresenter); setAdapter(rowsAdapter);
        itemClickHandler = new FragmentActionRouter(this, actionCallback); setOnItemViewClickedListener(itemClickHandler);

        setHeaderPresenterSelector(new PresenterSelector() {
            // A new ActionPresenter is created for every header lookup, whatever the item.
            @Override public Presenter getPresenter(Object item) { return new ActionPresenter(getActivity()); }});
        // The search listener passes the clicked view's id, so one listener serves all three
        // title-bar orbs through onOrbClicked.
        setOnSearchClickedListener(v -> onOrbClicked(v.getId())); }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each change handles at most one registered event, in priority order, and unregisters
        // only that one; if refreshDashboard and refreshEpgs are both registered, this call only
        // reloads and refreshEpgs waits for a later change.
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), new Observer<RefreshMap>() {
            @Override public void onChanged(RefreshMap events) {
                if (RefreshManager.isRegistered(RefreshEvent.refreshDashboard)) {
                    dashboardViewModel.reload(); RefreshManager.unregister(RefreshEvent.refreshDashboard); return; }
                if (RefreshManager.isRegistered(RefreshEvent.refreshDashboardParentControl)) {
                    // The parental-control event refreshes only the modes row, and only if it
                    // exists.
                    if (modesRow != null) modesRow.refreshItems(); RefreshManager.unregister(RefreshEvent.refreshDashboardParentControl); return; }
                if (RefreshManager.isRegistered(RefreshEvent.refreshEpgs)) {
                    // The EPG event refreshes the EPG row when present and always restarts the EPG
                    // service.
                    if (epgsRow != null) epgsRow.refreshItems(); sessionTracker.restart(); RefreshManager.unregister(RefreshEvent.refreshEpgs); }}});

        BaseApplication.getDatabase().getWorkInfosForUniqueWorkLiveData(USWork.workName).observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override public void onChanged(List<WorkInfo> entries) {
                // The modes row is refreshed once per work entry, so three entries mean three
                // refreshes and an empty list means none.
                for (WorkInfo entry : entries) {if (modesRow != null) modesRow.refreshItems();}}});

        sessionTracker.getLiveData().observe(getViewLifecycleOwner(), new Observer<EpgSnapshot2>() {
            // Every EPG snapshot refreshes the whole channels row, which must already have been
            // built.
            @Override public void onChanged(EpgSnapshot2 currentItem) {channelsRow.refreshItems();}});

        dashboardViewModel.getDashboardData().observe(getViewLifecycleOwner(), new Observer<Pair<List<DashboardItem>, List<CategoryItem>>>() {
            @Override public void onChanged(Pair<List<DashboardItem>, List<CategoryItem>> data) {
                // Each emission rebuilds all rows; only the first one also opens the start screen.
                buildRows(data.first, data.second); if (!rowsLoaded) openStartupSection(); rowsLoaded = true;}});

        LiveData<HashSet<AccountType>> productsLiveData = ProductManager.getInstance(); BaseApplication.getDatabase().pruneWork();
        productsLiveData.observe(getViewLifecycleOwner(), new Observer<HashSet<AccountType>>() {
            // Each change of account types updates the premium entry of the modes row and reloads
            // the badge logo.
            @Override public void onChanged(HashSet<AccountType> newItem) {updatePremiumItem(newItem);
                setBadgeDrawable(ContextCompat.getDrawable(getActivity(), BaseApplication.getLogoResId()));}});
        // The tertiary orb starts hidden, and the view model refresh plus the entrance transition
        // run on this thread's looper after 1000 ms.
        setOrbOptions(false); new Handler().postDelayed(new Runnable() {@Override public void run() {
                    dashboardViewModel.refresh(); startEntranceTransition(); } },1000);
        ((TitleViewTvBase) getTitleView()).setOrbIcons(R.drawable.tv_orb_search, R.drawable.tv_orb_refresh, R.drawable.tv_orb_option); }

    /**
     * orb1 opens search, orb2 reloads the dashboard and orb3 opens the options activity; any other
     * id does nothing.
     */
    public final void onOrbClicked(int orb) {
        switch (orb) {
            case R.id.orb1: ActivityTvSearch.start(this); break;
            case R.id.orb2: dashboardViewModel.reload(); break;
            case R.id.orb3: optionsLauncher.launch(null); break; }}
    public void setOrbOptions(boolean enabled) {((TitleViewTvBase) getTitleView()).setTertiaryOrbVisible(enabled);}

    /**
     * Finds the first premium entry in the modes row, then removes it when ProductManager reports
     * both premium and freemium, or adds one at position 0 when none exists; with [A, premium, B]
     * and the check true, index 1 is removed, leaving [A, B].
     */
    public void updatePremiumItem(HashSet<AccountType> newItem) {
        // Without a modes row there is nothing to update, so product changes before the first
        // build are skipped.
        if (modesRow == null) return; Integer premiumIndex = null;
        for (int i = 0; i < modesRow.getAdapter().size(); i++) {
            if (modesRow.getAdapter().get(i) instanceof DashboardItem &&
                ((DashboardItem) modesRow.getAdapter().get(i)).getCategory() == DashboardSection.premium) {
                premiumIndex = i; break;}}
        if (ProductManager.hasPremiumAndFreemium()) {
            // The cast requires the modes row adapter to be an ArrayObjectAdapter.
            if (premiumIndex != null) ((ArrayObjectAdapter) modesRow.getAdapter()).removeItems(premiumIndex, 1);
        } else {
            if (premiumIndex == null) ((ArrayObjectAdapter) modesRow.getAdapter()).add(0, new DashboardItem(DashboardSection.premium));}}

    // opens the screen chosen as start screen once the rows are first loaded
    public final void openStartupSection() {
        // Only the five listed start screens act; any other value leaves the dashboard as it is.
        switch (AppPreferences.getSourceConfig()) {
            case playlists: ActivityTvFragments.startEmptyFragment(this); return;
            case bookmark: ActivityTvFragments.startDashboard(this); break;
            case history: ActivityTvFragments.startHistory(this); break;
            case lastplaylist:
                // 0 marks that no last playlist was stored.
                long lastPlaylistId = AppPreferences.getLastPlaylistId(); if (lastPlaylistId == 0) return;
                // The found flag carries the lookup result from run to onDone, so the playlist
                // opens only if its config still exists.
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    boolean found = false;
                    @Override public void run() {found = DatabaseManager.getDatabase().getChannelConfigDao().getById(lastPlaylistId) != null;}
                    @Override public void onDone() {
                    if (found) ActivityTvFragments.startAfterLoad(DashboardFragment.this, lastPlaylistId);}});
                return;
            case lastchannel:
                final long lastChannelId = AppPreferences.getLastChannelSyncId();
                // Unlike the playlist id, -1 rather than 0 marks that no last channel was stored.
                if (lastChannelId == -1) return;
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    Playlist PlaylistItemsOnly; String playerModeConfig = ""; ChannelConfig config;
                    @Override public void run() {
                        // The list searched for the last channel depends on a second source
                        // setting; only the lastchannel case reads a config and sets the player
                        // mode, and any unlisted value leaves the playlist null.
                        switch (AppPreferences.getSourceConfigAlt()) {
                            case dashboard: PlaylistItemsOnly = Playlist.fromObjects(DatabaseManager.getDatabase().getChannelDao().getAllNonEmpty()); return;
                            case history: PlaylistItemsOnly = Playlist.fromObjects(DatabaseManager.getDatabase().getChannelDao().getAllOrdered()); return;
                            case bookmark:
                                // For the bookmark source, 0 means the list from getAllIds is used
                                // instead of one playlist.
                                long playlistId = AppPreferences.getLongSettingTwo(); if (playlistId == 0) {
                                    PlaylistItemsOnly = Playlist.fromObjects(DatabaseManager.getDatabase().getChannelDao().getAllIds());
                                } else PlaylistItemsOnly = Playlist.fromObjects(DatabaseManager.getDatabase().getChannelDao().getListById(playlistId)); return;
                            case lastchannel: long channelId = AppPreferences.getLongSettingTwo();
                                if (channelId != -1) { config = DatabaseManager.getDatabase().getChannelConfigDao().getById(channelId);
                                    // This list is built from the cache together with the config's
                                    // catchup settings.
                                    if (config != null) { PlaylistItemsOnly = Playlist.fromCache(DatabaseManager.getDatabase().getChannelDao().getEntryWithDetails(channelId), config.catchupConfig);
                                        playerModeConfig = config.playerModeConfig.mode; } } return; }}
                    @Override public void onDone() {
                    // A null playlist or a missing channel plays nothing, and any exception during
                    // lookup or playback is caught and printed rather than thrown.
                    try { if (PlaylistItemsOnly != null) {
                            PlaylistChannel item = PlaylistItemsOnly.getItemById(lastChannelId);
                            // playerModeConfig stays empty unless the lastchannel source found a
                            // config; it and the channel's preference go to firstNonBlank, and the
                            // outcome with "internal_exo" goes to resolveMode.
                            if (item != null) {String playerModeFinal = PlayerMode.firstNonBlank(playerModeConfig, item.getPlayerPreference());
                                item.play((ActivityTouchBase) getActivity(), PlaylistItemsOnly, PlayerMode.resolveMode(playerModeFinal, "internal_exo")); } }
                    } catch (Exception e) {e.printStackTrace();} } }); return;} }

    /**
     * The EPG service runs only while the fragment is resumed, since onPause stops it.
     */
    @Override public void onResume() {super.onResume(); sessionTracker.startService();}
    /**
     * The host activity must be a TvBaseActivity, because onStart and onStop both cast to it.
     */
    @Override public void onStart() {super.onStart(); ((TvBaseActivity) getActivity()).applyTvTheme();}
    @Override public void onStop() {super.onStop(); ((TvBaseActivity) getActivity()).hideSystemUi();}
    /**
     * The inflated layout must produce a TitleViewTvBase, because onViewCreated and setOrbOptions
     * cast the title view to that type.
     */
    @Override public View onInflateTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_titleview_base_include, parent, false); }
    @Override public void onPause() {super.onPause(); sessionTracker.stop();}}
