/*
 * Shows channels, playlist items and folders as a grid or a list on top of a searchable list
 * fragment. newInstance packs the settings into arguments, and onCreate reads them and builds the
 * helpers. onViewCreated then wires three renderers into the shared adapter and sets up the grid
 * layout, the start position, drag and swipe, and the initial items. Clicks, long clicks, swipes
 * and drags go to an ItemActionListener supplied by the host, while the options button opens a
 * menu that depends on the item's type. Snapshots from an observed EPG service refresh the
 * renderers, and activity results are applied to the channel remembered in pendingItem.
 */
package app.dashboard2;

import androidx.appcompat.widget.PopupMenu;

import app.menu.SearchMenuHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import app.callback.DoneCallback;

import app.device.AppPreferences;

import app.recycler.DragSwipeCallback;
import app.recycler.PanelLayout;
import app.recycler.RendererAdapter;
import app.recycler.RendererListener;

import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;

import app.epg2.Playlist;

import app.settings.IconBackground;
import app.settings.ViewMode;

import app.selection.UndoSnackbar;

import app.channel.FolderItem;
import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.ui.SpacingItemDecoration;

import app.ui.renderer.ChannelListAdapter;
import app.ui.renderer.FolderRenderer;
import app.ui.renderer.PlaylistChannelAdapter;

public class TouchGridFragment extends SearchableListFragment {
    /**
     * Shows the undo bar after a swipe. onPause dismisses it at once.
     */
    public UndoSnackbar dialogHelper;
    /**
     * Channel picked from an options menu for an EPG link or an icon choice, read back in
     * onActivityResult. It is not cleared after use.
     */
    public Object pendingItem;
    /**
     * Host callbacks for play, edit, select, hide and refresh. While it is null, swiping and
     * dragging are both disabled.
     */
    public ItemActionListener itemListener;
    public ViewMode viewMode;
    public IconBackground modeIconBackground;
    /**
     * Read from the arguments in onCreate and handed to the renderers when setupAdapters builds
     * them.
     */
    public boolean showNumber;
    public boolean normalizeIcon;
    /**
     * Supplies the grid span count. Its SizeProvider, built in onCreate, calls back into
     * getColumnCount and reports the view mode name.
     */
    public PanelLayout numberFormatter;
    public EpgCrossService viewModel;
    /**
     * Added for icons and grid modes and removed for list mode by applyViewMode.
     */
    public SpacingItemDecoration spacingDecoration;
    public PlaylistChannelAdapter channelAdapter;
    public ChannelListAdapter iconAdapter;
    public FolderRenderer selectionAdapter;
    public PlaylistChannel.ItemActionListener itemClickListener;

    /**
     * Stores every setting in the argument bundle under the keys read by onCreate and
     * setupAdapters. targetRow serves both as the first scroll position and as the position passed
     * to setItems.
     */
    public static TouchGridFragment newInstance(int targetRow, ViewMode viewMode, String numberColumn,
                                                boolean showNumber, boolean normalizeIcon, ArrayList<String> bgColor,
                                                IconBackground iconBackground, ArrayList<?> items) {
        TouchGridFragment fragment = new TouchGridFragment();
        Bundle args = new Bundle();
        args.putInt("position", targetRow);
        args.putSerializable("viewmode", viewMode);
        args.putSerializable("modeiconbackground", iconBackground);
        args.putBoolean("shownumber", showNumber);
        args.putBoolean("normalizeicon", normalizeIcon);
        args.putSerializable("list", items);
        args.putString("numbercolumn_setting", numberColumn);
        args.putStringArrayList("pc", bgColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Short form with start row -1, both flags false, and no colors, icon background or items.
     * Because "list" is null, setupAdapters skips setItems.
     */
    public static TouchGridFragment newInstance(ViewMode viewMode, String numberColumn) {
        return newInstance(-1, viewMode, numberColumn, false, false, null, null, null);
    }

    @Override
    public int getSpanCount() {
        return recyclerView != null ? ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
    }

    @Override
    public String getSearchableText(Object item) {
        if (item instanceof PlaylistChannel) {
            return ((PlaylistChannel) item).channelConfig.name;
        } else if (item instanceof PlaylistItem) {
            return ((PlaylistItem) item).channelConfig.name;
        } else if (item instanceof FolderItem) {
            return ((FolderItem) item).name;
        }
        return "";
    }

    /**
     * Must run after onCreate, since it uses viewMode, the number flags, the spacing decoration
     * and numberFormatter set there. It also needs the view to exist because it touches
     * recyclerView, which is why onViewCreated calls it.
     */
    public final void setupAdapters() {
        RendererAdapter adapter = getAdapter();
        selectionAdapter = new FolderRenderer(viewMode, adapter);
        // Only the channel renderer receives the "pc" color list and the icon background.
        channelAdapter = new PlaylistChannelAdapter(viewMode, showNumber, normalizeIcon,
                getArguments().getStringArrayList("pc"), modeIconBackground, adapter);
        iconAdapter = new ChannelListAdapter(viewMode, showNumber, normalizeIcon, adapter);
        adapter.registerRenderer(channelAdapter);
        adapter.registerRenderer(iconAdapter);
        adapter.registerRenderer(selectionAdapter);
        // Adapter events go to itemListener when one is set. Focus changes are ignored, and
        // binding an item reports it to the host as selected.
        adapter.setListener(new RendererListener() {
            @Override
            public void onItemClick(Object item, View view) {
                if (itemListener != null) itemListener.onItemPlay(item, view);
            }
            @Override
            public void onItemLongClick(Object item, View view) {
                if (itemListener != null) itemListener.onItemEdit(item, view);
            }
            @Override
            public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {}
            // The options button opens the item's option menu through handleItemClick.
            @Override
            public void onItemOptionsClicked(Object item, View view) {
                handleItemClick(item, view);
            }
            @Override
            public void onItemBound(Object item, View view) {
                if (itemListener != null) itemListener.onItemSelected(item, view);
            }
        });
        // numberFormatter supplies the span count, and it reaches getColumnCount through the
        // SizeProvider built in onCreate.
        setLayoutManager(new GridLayoutManager(getActivity(), numberFormatter.getPanelHeight()));
        applyViewMode();
        int startPosition = getArguments().getInt("position");
        scrollToPosition(startPosition);
        // A swipe removes the row at once and shows an undo bar. Undo puts the item back, while
        // dismissal tells the listener to hide it.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {
            @Override
            public void onDragFinished() {
                itemListener.onRefresh();
            }
            @Override
            public void onSwiped(int position) {
                Object item = adapter.getItem(position);
                String name = item instanceof PlaylistChannel ? ((PlaylistChannel) item).getDisplayName() : item instanceof PlaylistItem ? ((PlaylistItem) item).getDisplayName() : "unknow";
                // Both undo callbacks use the captured item and position. For example, if row 3 is
                // swiped and then undone, the item is inserted back at 3 and the grid scrolls
                // there.
                dialogHelper.show(recyclerView, "Hide: " + name, new UndoSnackbar.Callback() {
                    @Override
                    public void onDismissed() {
                        if (itemListener != null) itemListener.onItemHidden(item);
                    }
                    @Override
                    public void onUndo() {
                        adapter.insert(item, position);
                        recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                });
                adapter.removeAt(position);
            }
            @Override
            public void onMove(int from, int to) {
                adapter.moveItem(from, to);
            }
            @Override
            public boolean isSwipeEnabled(int position) {
                // Swiping is allowed when the listener's onItemAction returns true for the item at
                // that position.
                if (itemListener != null)
                    return itemListener.onItemAction(adapter.getItem(position));
                return false;
            }
            @Override
            public boolean isDragEnabled(int position) {
                // Dragging is allowed when the listener's canHide returns true for the item.
                if (itemListener != null)
                    return itemListener.canHide(adapter.getItem(position));
                return false;
            }
        }, true));
        touchHelper.attachToRecyclerView(recyclerView);
        // Initial items come from the "list" argument. Without one, the adapter keeps whatever it
        // already holds.
        ArrayList<?> items = (ArrayList<?>) getArguments().getSerializable("list");
        if (items != null) {
            setItems(items, getArguments().getInt("position"));
        }
    }

    /**
     * Looks up a stored int under the key numberFormatter builds from the "numbercolumn_setting"
     * argument. If there is none, it falls back to the view mode's own count for the given value,
     * which numberFormatter passes as a height in dp.
     */
    public int getColumnCount(int position) {
        String col = getArguments().getString("numbercolumn_setting");
        String formattedCol = numberFormatter.buildLabel(col);
        return AppPreferences.getInt(formattedCol, viewMode.getColumnCount(position));
    }

    /**
     * Returns the same preference key that getColumnCount reads.
     */
    public String getNumberColumnSetting() {
        String col = getArguments().getString("numbercolumn_setting");
        String formattedCol = numberFormatter.buildLabel(col);
        return formattedCol;
    }

    /**
     * Opens the options menu that fits the item's type. Channels and playlist items show their own
     * menu with the action listener built here, and folders use showFolderMenu. It returns true
     * for channels and folders and false for everything else, playlist items included.
     */
    public boolean handleItemClick(Object item, View view) {
        PlaylistChannel.ItemActionListener actionListener = new PlaylistChannel.ItemActionListener() {
            @Override
            public boolean onMenuAction(PlaylistChannel channel, int actionId) {
                switch (actionId) {
                    // The EPG link and icon actions only remember the item, so that
                    // onActivityResult can apply the returned data to it later.
                    case R.id.link_idepgchannel:
                    case R.id.select_icon:
                        pendingItem = item;
                        break;
                    case R.id.play:
                        // Play defers first to itemClickListener. itemListener is told the channel
                        // was selected only when itemClickListener is absent or returns false.
                        if (itemClickListener == null || (itemClickListener != null && !itemClickListener.onMenuAction(channel, actionId))) {
                            itemListener.onItemSelected(channel, view);
                        }
                        break;
                    case R.id.play_through:
                        // Plays the channel with a Playlist of all current items and the "ask"
                        // option. The hosting activity must be an ActivityTouchBase, or the cast
                        // fails.
                        channel.play((com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase) getActivity(), new Playlist(getItems()), "ask");
                        break;
                    default:
                        // Any other action first redraws the item, then returns
                        // itemClickListener's answer if one is set, or true otherwise.
                        refreshItem(item);
                        if (itemClickListener != null)
                            return itemClickListener.onMenuAction(channel, actionId);
                        break;
                }
                return true;
            }
        };
        if (item instanceof PlaylistChannel) {
            ((PlaylistChannel) item).showOptionsMenu(view, this, viewModel, actionListener);
            return true;
        } else if (item instanceof PlaylistItem) {
            ((PlaylistItem) item).showOptionsMenu(view, this, viewModel, actionListener);
        } else if (item instanceof FolderItem) {
            showFolderMenu(item, view);
            return true;
        }
        return false;
    }

    /**
     * SuppressLint is needed because MenuBuilder and MenuPopupHelper are restricted AppCompat
     * classes.
     */
    @SuppressLint("RestrictedApi")
    public void showFolderMenu(Object item, View anchorView) {
        final Context context = anchorView.getContext();
        final FolderItem folder = (FolderItem) item;
        // The PopupMenu only builds the menu and holds the click listener. The MenuPopupHelper on
        // the same menu is what appears, so that icons are forced visible. The item must be a
        // FolderItem.
        PopupMenu builder = new PopupMenu(context, anchorView);
        builder.inflate(R.menu.option_touch_folder);
        Menu menu = builder.getMenu();
        SearchMenuHelper.setIconsVisible(menu, true);
        builder.setOnMenuItemClickListener(new FolderMenuListener(this, context, folder, item));
        SearchMenuHelper.setIconsVisible(menu, true);
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) builder.getMenu(), anchorView);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Icons and grid modes add the spacing decoration and list mode removes it. Any other mode
     * leaves the decorations unchanged.
     */
    public final void applyViewMode() {
        switch (viewMode) {
            case icons:
            case grid:
                recyclerView.addItemDecoration(spacingDecoration);
                break;
            case list:
                recyclerView.removeItemDecoration(spacingDecoration);
                break;
            default:
                break;
        }
    }

    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }

    /**
     * Changes only the channel and icon renderers, and leaves the showNumber field as it was. It
     * needs setupAdapters to have run first, because that is where the renderers are created.
     */
    public void setShowNumber(boolean show) {
        channelAdapter.setShowNumber(show);
        iconAdapter.setShowNumber(show);
    }

    public void setItemClickListener(PlaylistChannel.ItemActionListener listener) {
        itemClickListener = listener;
    }

    /**
     * Scrolls to the first PlaylistChannel whose channelId matches, then returns the grid's first
     * visible position. With no match nothing scrolls, and without a view the result is 0.
     */
    public int jumpToChannelById(long channelId) {
        if (recyclerView != null) {
            ArrayList<Object> items = getAdapter().getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof PlaylistChannel && ((PlaylistChannel) item).channelId == channelId) {
                        recyclerView.getLayoutManager().scrollToPosition(i);
                        break;
                    }
                }
            }
        }
        return recyclerView != null ? ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
    }


    /**
     * Passes the new mode to all three renderers and recomputes the span count. The spacing
     * decoration is not re-applied here.
     */
    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        channelAdapter.setViewMode(mode);
        iconAdapter.setViewMode(viewMode);
        selectionAdapter.setDisplayMode(viewMode);
        updateSpanCount();
    }

    /**
     * numberFormatter.getPanelHeight, the same source setupAdapters used for the first layout,
     * becomes the new span count.
     */
    public final void updateSpanCount() {
        int newSpanCount = numberFormatter.getPanelHeight();
        setSpanCount(newSpanCount);
    }
    
    /**
     * The observer is tied to this fragment's lifecycle. Each new EPG snapshot refreshes program
     * data in the channel and icon renderers and redraws the list.
     */
    // Names the touch channel screen (ActivityTouchPlaylistChannels) uses.
    public void setEpgSource(EpgCrossService vm) { setViewModel(vm); }

    /**
     * Same as jumpToChannelById, but the returned position is dropped.
     */
    public void scrollToItemId(long channelId) { jumpToChannelById(channelId); }

    public int getItemCount() { return getAdapter().getItemCount(); }

    /**
     * Stores the EPG service and, if it is not null, observes its live data with this fragment as
     * the lifecycle owner. Each call with a service registers another observer, and passing null
     * leaves earlier observers attached.
     */
    public void setViewModel(EpgCrossService vm) {
        viewModel = vm;
        if (vm != null) {
            vm.getLiveData().observe(this, new Observer<EpgSnapshot2>() {
                @Override
                public void onChanged(EpgSnapshot2 epg) {
                    // Both renderers receive the snapshot before a single redraw of the list.
                    channelAdapter.setProgramMap(epg);
                    iconAdapter.setProgramMap(epg);
                    notifyAdapterChanged();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11000) {
                if (pendingItem != null) {
                    PlaylistChannel channel = (PlaylistChannel) pendingItem;
                    channel.setEpgLinkFromIntent(result, new DoneCallback() {
                        @Override
                        public void onDone() {
                            // viewModel has to be set by this point, since restart is called on it
                            // without a null check.
                            viewModel.restart();
                            refreshItem(pendingItem);
                        }
                    });
                }
            } else if (requestCode == 11001 && pendingItem != null && result != null) {
                PlaylistChannel channel = (PlaylistChannel) pendingItem;
                channel.userIconUrl = result.getStringExtra("result_data");
                channel.saveAndThen(new DoneCallback() {
                    @Override
                    public void onDone() {
                        refreshItem(pendingItem);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        viewMode = (ViewMode) getArguments().getSerializable("viewmode");
        modeIconBackground = (IconBackground) getArguments().getSerializable("modeiconbackground");
        showNumber = getArguments().getBoolean("shownumber");
        normalizeIcon = getArguments().getBoolean("normalizeicon");
        dialogHelper = new UndoSnackbar(getActivity());
        spacingDecoration = new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.touch_card_item_decoration));
        // These callbacks read viewMode when they are called, so after setViewMode numberFormatter
        // works from the new mode.
        numberFormatter = new PanelLayout(getActivity(), new PanelLayout.SizeProvider() {
            @Override
            public int measure(int heightDp) {
                return getColumnCount(heightDp);
            }
            @Override
            public String getMode() {
                return viewMode.toString();
            }
        });
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        initSearchMenu(menu);
        SearchMenuHelper.setIconsVisible(menu, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogHelper.dismissNow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapters();
    }

    /**
     * Host contract. onItemAction gates swiping and canHide gates dragging. onItemHidden follows a
     * swipe whose undo bar was dismissed, and onRefresh follows a finished drag. onItemSelected
     * comes from binding and from the play menu action.
     */
    public interface ItemActionListener {
        void onRefresh();

        boolean canHide(Object item);

        void onItemSelected(Object item, View view);

        boolean onItemAction(Object item);

        void onItemPlay(Object item, View view);

        void onItemHidden(Object item);

        void onItemEdit(Object item, View view);
    }
}
