/*
 * Base fragment for a swipe-refreshable RecyclerView list, with a text search in the options menu
 * and a warning view for empty or error states. Subclasses register renderers and a layout
 * manager, call setItems with the full data, and override getSearchableText to choose what a
 * search matches. items holds the full list and the adapter holds what is shown: filterItems fills
 * the adapter with the matching items and reloadItems puts all of them back, leaving items
 * untouched. Views are looked up in onCreateView, so methods that touch recyclerView or
 * warningView need the view to exist.
 */
package app.dashboard2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.device.ThemeUtils;
import app.recycler.RendererAdapter;

public class SearchableListFragment extends LoadingStateFragment {
    public RendererAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View warningView;
    public SearchView searchView;
    /**
     * Set only through setSearchQuery; when it is non-empty, setupSearchView restores it into the
     * search box.
     */
    public String searchQuery;
    /**
     * The unfiltered data last passed to setItems; it is null before the first call.
     */
    public List items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so subclasses can register renderers on it from
        // onViewCreated.
        adapter = new RendererAdapter();
    }

    /*
     *
     * Layout initialization work
     *
     * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout parameters for the root view.
        View fragment = inflater.inflate(R.layout.touch_fragment_recyclerview_swipe, null);
        recyclerView = fragment.findViewById(R.id.recycler_view);
        warningView = fragment.findViewById(R.id.warning);
        swipeRefresh = fragment.findViewById(R.id.swipe_view);
        ThemeUtils.applySwipeColors(swipeRefresh);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.requestFocus();
    }

    /**
     * Redraws every row without changing the item set, and does nothing until an adapter is
     * attached.
     */
    public void notifyAdapterChanged() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /*
     *
     * Adapter managing
     *
     * */
    public ArrayList getAdapterItems() {
        if (adapter != null) {
            return adapter.getItems();
        } else {
            return null;
        }
    }

    public List getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public void notifyDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the adapter contents with newlist; a null list leaves the adapter empty. A selected
     * value of -1 or less skips scrolling, and scrollToPosition also ignores indexes outside the
     * new list, so selected 5 with 3 items does nothing.
     */
    public final void updateAdapter(List newlist, int selected) {
        if (adapter == null) {
            adapter = new RendererAdapter();
        } else {
            adapter.clearItems();
        }
        if (newlist != null) {
            adapter.addAll(newlist);
            adapter.notifyItemRangeInserted(0, newlist.size());
        }
        if (selected > -1) {
            scrollToPosition(selected);
        }
    }

    public void setItems(List items, int selected) {
        this.items = items;
        updateAdapter(items, selected);
    }

    /**
     * Shows the full list again, for example after a search is cleared, and jumps back to the
     * first row.
     */
    public void reloadItems() {
        updateAdapter(items, 0);
    }

    /**
     * positionOf gives -1 for an item that is not currently shown, such as one hidden by a filter,
     * and then nothing is redrawn.
     */
    public void refreshItem(Object item) {
        if (adapter != null) {
            int index = adapter.positionOf(item);
            if (index > -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Removes the item from the adapter only when it is currently shown; items is not changed
     * here.
     */
    public void removeItem(Object item) {
        if (adapter != null) {
            int index = adapter.positionOf(item);
            if (index > -1) {
                adapter.remove(item);
            }
        }
    }

    /*
     *
     * Recycler View / Layout Manager Management
     *
     * */

    public void setupRecyclerView(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.setLayoutManager(layoutManager);
        if (itemDecoration != null) recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setupRecyclerView(layoutManager, null);
    }

    /**
     * Only grid layouts are handled. The first visible row is remembered, the decorations and the
     * layout manager are detached, and the recycled view pool is cleared so views cached for the
     * old span count are not reused. The manager is then reattached and the list scrolls back to
     * the remembered row; only the decoration that was at index 0 is added back.
     */
    public void setSpanCount(int spans) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int position = getSpanCount();
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
            while (recyclerView.getItemDecorationCount() > 0)
                recyclerView.removeItemDecorationAt(0);

            manager.setSpanCount(spans);
            recyclerView.setLayoutManager(null);
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setLayoutManager(manager);
            if (decoration != null) recyclerView.addItemDecoration(decoration);
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Returns the first visible adapter position from a grid or linear layout manager, or 0 when
     * there is none; setSpanCount uses it as the scroll position to restore.
     */
    public int getSpanCount() {
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                return manager.findFirstVisibleItemPosition();
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                return manager.findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    public RendererAdapter getAdapter() {
        return adapter;
    }

    /**
     * Ignores negative indexes and any index at or beyond the adapter's item count.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null && adapter != null && position > -1 && position < adapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    /*
     *
     * Search
     *
     * */
    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    public String getSearchableText(Object item) {
        return "";
    }

    public void initSearchMenu(Menu menu) {
        setupSearchView(menu, false);
    }

    /**
     * force expands the search box even when no query is saved; initSearchMenu passes false.
     */
    public void setupSearchView(Menu menu, boolean force) {
        MenuItem menuItem = menu.findItem(R.id.search);
        searchView = (SearchView) menuItem.getActionView();
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.search));
            // Both submitting and every change to the text filter the list, so the results update
            // as the user types.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterItems(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    filterItems(query);
                    return true;
                }
            });
            boolean hasQuery = !TextUtils.isEmpty(getSearchQuery());
            if (hasQuery || force) {
                menuItem.expandActionView();
                // Submitting the restored query runs the listener above, which filters at once;
                // clearFocus then keeps the keyboard from covering the restored result.
                searchView.setQuery(getSearchQuery(), true);
                if (hasQuery) searchView.clearFocus();
            }
        }
    }

    /**
     * Filtering is a case-insensitive substring match over getSearchableText of each item: query
     * "SPORT" matches "Sports News", because both are lowercased. Items with empty searchable text
     * never match, and an empty query restores the full list. No matches shows the warning with
     * the text it last had; when items is null, the adapter is emptied with no warning.
     */
    public void filterItems(String query) {
        hideWarning();
        if (TextUtils.isEmpty(query)) {
            reloadItems();
        } else {
            ArrayList<Object> filteredItems = new ArrayList<>();
            if (items != null) {
                for (Object item : items) {
                    String searchableText = getSearchableText(item);
                    if (!TextUtils.isEmpty(searchableText) && searchableText.toLowerCase().contains(query.toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
                if (filteredItems.size() == 0) {
                    showWarning();
                }
            }
            updateAdapter(filteredItems, 0);
        }
    }

    /*
     *
     * Layout State Hide/Show
     *
     * */
    public void showWarningText(int resId) {
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // warning shows.
        hideList();
        setWarningText(resId);
        warningView.setVisibility(View.VISIBLE);
    }

    public void setWarningText(int resId) {
        TextView warningText = (TextView) warningView.findViewById(R.id.warning_text);
        warningText.setText(resId);
    }

    /**
     * Hiding the warning always makes the list visible again, so callers need no separate showList
     * call.
     */
    public void hideWarning() {
        showList();
        warningView.setVisibility(View.GONE);
    }

    public void showWarning() {
        hideList();
        warningView.setVisibility(View.VISIBLE);
    }

    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void hideList() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void stopRefreshing() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }

    public void startRefreshing() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
    }
}
