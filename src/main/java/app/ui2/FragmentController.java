/*
 * Chooses and caches a Leanback presenter for each row item type, and routes item clicks to
 * activity-result launchers. getPresenter(Object) looks up the item's fully qualified class name
 * in the presenters map and builds a presenter when the lookup misses, handing most of them the
 * shared itemClickListener. That listener tests the clicked item's type and launches the matching
 * launcher field, skipping any that is still null. The layout mode and selectedIds are read when
 * presenters are built, so setMode evicts the mode-dependent entries and setSelectedIds has to run
 * before the first lookup of the types that use it.
 */
package app.ui2;

import androidx.activity.result.ActivityResultLauncher;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.Presenter;

import java.util.HashMap;
import java.util.HashSet;

import app.device.TvActivityContracts;

import app.settings.LayoutMode;

import app.model.AppInfoItem;
import app.model.DashboardItem;

import app.channel.PlaylistConfig;
import app.channel.StreamInfo;
import app.channel.PlaylistSummary;
import app.channel.FolderItem;
import app.channel.ChannelHolder;
import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;
import app.channel.ChannelConfigExtended;
import app.channel.Playlist;
import app.channel.Channel;
import app.channel.Recording;
import app.channel.SearchResult;
import app.channel.Announcement;

import app.ui.adapter.SelectableCardAdapter;
import app.ui.adapter.CallbackCardAdapter;
import app.ui.adapter.ProgramCardAdapter;
import app.ui.adapter.ChannelCardAdapter;
import app.ui.adapter.BaseSelectionAdapter;
import app.ui.adapter.SimpleChannelAdapter;
import app.ui.adapter.ChannelIconAdapter;
import app.ui.adapter.ChannelListAdapter;
import app.ui.adapter.BaseChannelAdapter;
import app.ui.adapter.GroupChannelAdapter;
import app.ui.adapter.FavoriteProgramPresenter;
import app.ui.adapter.OptionPresenter;
import app.ui.adapter.DetailPresenter;
import app.ui.adapter.CardColorPresenter;
import app.ui.adapter.ListItemPresenter;
import app.ui.adapter.ToolsAdapter;
import app.ui.adapter.ChannelPresenter;
import app.ui.adapter.ListCardAdapter;
import app.ui.adapter.SetPresenter;
import app.ui.adapter.WizardAdapter;
import app.ui.adapter.FavoriteChannelPresenter;
import app.ui.adapter.ProgramAdapter;
import app.ui.adapter.ProgramPresenter;

import app.dashboard.DashboardFragment;

import androidx.leanback.widget.PresenterSelector;

import app.menu.ActionItem;
import app.menu.ButtonItem;

import androidx.fragment.app.FragmentActivity;

public class FragmentController extends PresenterSelector {
    /**
     * Supplies the activity for new presenters and is checked on clicks: inside a
     * DashboardFragment, channel rows are launched as not selectable.
     */
    public final Fragment fragment;
    public ActivityResultLauncher<TvActivityContracts.WrapperHolder> clickConsumer;
    public HashMap<String, Presenter> presenters;
    public ActivityResultLauncher<FolderItem> mediaConsumer;
    /**
     * Raw set passed by reference to Recording and Channel presenters when they are built;
     * replacing the field later does not reach presenters already cached.
     */
    public HashSet selectedIds;
    /**
     * Starts at LayoutMode.defaultLayout() and is read when presenters for PlaylistChannel,
     * PlaylistItem and both FolderItem types are built.
     */
    public LayoutMode mode;
    public ActivityResultLauncher<TvActivityContracts.FlaggedHolder> rowConsumer;
    /**
     * Created once in the constructor and given to most presenters built here, so all of them
     * report through this same type dispatch.
     */
    public TypedPresenter.ClickListener itemClickListener;

    public FragmentController(Fragment fragment) {
        this.fragment = fragment;
        this.presenters = new HashMap<>();
        this.mode = LayoutMode.defaultLayout();
        itemClickListener = new TypedPresenter.ClickListener() {
            @Override
            public void onClick(View view, Object item) {
                // Null items are ignored.
                if (item == null) {
                    return;
                }

                // Stands apart from the chain below, which is still evaluated after rowConsumer
                // has been launched.
                if (item instanceof PlaylistChannel) {
                    if (rowConsumer != null) {
                        boolean selectable = !(fragment instanceof DashboardFragment);
                        rowConsumer.launch(new TvActivityContracts.FlaggedHolder((PlaylistChannel) item, selectable));
                    }
                }

                // Each branch needs both the type and a non-null launcher, so an item whose
                // launcher is unset falls through to the later type tests; at most one launcher in
                // this chain fires per click.
                if (item instanceof FolderItem && mediaConsumer != null) {
                    mediaConsumer.launch((FolderItem) item);
                } else if (item instanceof ChannelConfig && tapConsumer != null) {
                    tapConsumer.launch(new TvActivityContracts.SourceHolder((ChannelConfig) item));
                } else if (item instanceof PlaylistSummary && actionConsumer != null) {
                    actionConsumer.launch(new TvActivityContracts.ObjectHolder((PlaylistConfig) item));
                } else if (item instanceof AppInfoItem && clickConsumer != null) {
                    clickConsumer.launch(new TvActivityContracts.WrapperHolder((AppInfoItem) item));
                } else if (item instanceof Playlist && longTapConsumer != null) {
                    longTapConsumer.launch((Playlist) item);
                }
            }
        };
    }

    // Presenters are cached per class name; the layout mode picks the variant for some item types.
    public Presenter getPresenter(Class clazz) {
        // getActivity() returns null while the fragment is detached, and that null is then passed
        // to any presenter built in this call.
        final FragmentActivity activity = fragment.getActivity();
        String className = getClassName(clazz);
        Presenter mapPresenter = presenters.get(className);
        // A stored null counts as a miss, so a class with no branch is looked up again, and stays
        // null, on every call.
        if (mapPresenter == null) {
            if (className == ButtonItem.class.getName()) {
                mapPresenter = new ToolsAdapter(activity);
            } else if (className == DashboardItem.class.getName()) {
                mapPresenter = new CardColorPresenter(activity);
            } else if (className == ActionItem.class.getName()) {
                mapPresenter = new ChannelPresenter(activity);
            } else if (className == ChannelConfigExtended.class.getName() || className == ChannelConfig.class.getName()) {
                mapPresenter = new SelectableCardAdapter(activity, itemClickListener);
            } else if (className == PlaylistChannel.class.getName()) {
                // For example, with mode col1 a PlaylistChannel gets a SimpleChannelAdapter; any
                // mode other than icon, col2 or col1 gets BaseSelectionAdapter, and a null mode
                // throws NullPointerException here.
                switch (mode) {
                    case icon: {
                        mapPresenter = new GroupChannelAdapter(activity, itemClickListener);
                        break;
                    }
                    case col2: {
                        mapPresenter = new ProgramCardAdapter(activity, itemClickListener);
                        break;
                    }
                    case col1: {
                        mapPresenter = new SimpleChannelAdapter(activity, itemClickListener);
                        break;
                    }
                    default: {
                        mapPresenter = new BaseSelectionAdapter(activity, itemClickListener);
                        break;
                    }
                }
            }

            // Starts a second chain rather than continuing the first; each branch tests a
            // different name, so at most one presenter is assigned across both chains.
            if (className == PlaylistItem.class.getName()) {
                switch (mode) {
                    case icon: {
                        mapPresenter = new ChannelIconAdapter(activity, itemClickListener);
                        break;
                    }
                    case col2: {
                        mapPresenter = new ChannelListAdapter(activity, itemClickListener);
                        break;
                    }
                    case col1: {
                        mapPresenter = new ChannelCardAdapter(activity, itemClickListener);
                        break;
                    }
                    default: {
                        mapPresenter = new BaseChannelAdapter(activity, itemClickListener);
                        break;
                    }
                }
            } else if (className == AppInfoItem.class.getName()) {
                mapPresenter = new DetailPresenter(activity, itemClickListener);
            } else if (className == app.menu.FolderItem.class.getName()) {
                mapPresenter = new ListCardAdapter(activity, mode, itemClickListener);
            } else if (className == PlaylistSummary.class.getName()) {
                mapPresenter = new SetPresenter(activity, itemClickListener);
            } else if (className == ChannelHolder.class.getName()) {
                mapPresenter = new ListItemPresenter(activity, itemClickListener);
            } else if (className == StreamInfo.class.getName()) {
                mapPresenter = new OptionPresenter(activity, itemClickListener);
            } else if (className == SearchResult.class.getName()) {
                mapPresenter = new FavoriteProgramPresenter(activity, itemClickListener);
            } else if (className == FolderItem.class.getName()) {
                mapPresenter = new CallbackCardAdapter(activity, mode, itemClickListener);
            } else if (className == Playlist.class.getName()) {
                mapPresenter = new WizardAdapter(activity, itemClickListener);
            } else if (className == Recording.class.getName()) {
                // selectedIds is read at this point, so it has to be set before the first
                // Recording or Channel lookup.
                mapPresenter = new FavoriteChannelPresenter(activity, selectedIds);
            } else if (className == Channel.class.getName()) {
                mapPresenter = new ProgramAdapter(activity, selectedIds);
            } else if (className == Announcement.class.getName()) {
                mapPresenter = new ProgramPresenter(activity);
            }
            // Entries stay until setMode evicts them or setPresenter overwrites them.
            presenters.put(className, mapPresenter);
        }
        return mapPresenter;
    }

    public void setPresenter(Class clazz, Presenter presenter) {
        // Overrides the built-in choice; an entry for one of the four mode-dependent types is
        // dropped by the next setMode.
        presenters.put(getClassName(clazz), presenter);
    }

    public String getClassName(Class clazz) {
        return clazz.getName();
    }

    /**
     * Same lookup and caching as getPresenter(Class).
     */
    public Presenter getPresenterForClass(Class clazz) {
        return getPresenter(clazz);
    }

    public void setClickConsumer(ActivityResultLauncher<TvActivityContracts.WrapperHolder> clickConsumer) {
        this.clickConsumer = clickConsumer;
    }

    public void setActionConsumer(ActivityResultLauncher<TvActivityContracts.ObjectHolder> actionConsumer) {
        this.actionConsumer = actionConsumer;
    }

    public void setMediaConsumer(ActivityResultLauncher<FolderItem> mediaConsumer) {
        this.mediaConsumer = mediaConsumer;
    }

    /**
     * Does not clear the cache; presenters built earlier keep the set they were given.
     */
    public void setSelectedIds(HashSet selectedIds) {
        this.selectedIds = selectedIds;
    }

    // Drops the cached presenters whose layout depends on the mode.
    public void setMode(LayoutMode mode) {
        this.mode = mode;
        // For example, switching from col1 to icon removes the PlaylistItem entry, so the next
        // PlaylistItem lookup builds a ChannelIconAdapter instead of returning the cached
        // ChannelCardAdapter.
        presenters.remove(PlaylistChannel.class.getName());
        presenters.remove(PlaylistItem.class.getName());
        presenters.remove(app.menu.FolderItem.class.getName());
        presenters.remove(FolderItem.class.getName());
    }

    public void setTapConsumer(ActivityResultLauncher<TvActivityContracts.SourceHolder> tapConsumer) {
        this.tapConsumer = tapConsumer;
    }

    public void setRowConsumer(ActivityResultLauncher<TvActivityContracts.FlaggedHolder> rowConsumer) {
        this.rowConsumer = rowConsumer;
    }

    public void setLongTapConsumer(ActivityResultLauncher<Playlist> longTapConsumer) {
        this.longTapConsumer = longTapConsumer;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Leanback calls this for each item; the runtime class picks the presenter, and a null
        // item throws NullPointerException.
        return getPresenter(item.getClass());
    }

    /**
     * Read by the click dispatch; each launcher stays null until its setter runs, and its click
     * branch is skipped until then.
     */
    public ActivityResultLauncher<TvActivityContracts.ObjectHolder> actionConsumer;
    public ActivityResultLauncher<TvActivityContracts.SourceHolder> tapConsumer;
    public ActivityResultLauncher<Playlist> longTapConsumer;
}
