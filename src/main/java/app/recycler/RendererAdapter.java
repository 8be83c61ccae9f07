/*
 * Holds a mixed list of items for a RecyclerView and hands each row to a ViewRenderer chosen by
 * the item's class. registerRenderer stores renderers under the view type from typeOf.
 * getItemViewType computes the same key from each item's class, so creating, binding and recycling
 * all find the matching renderer. The list mutators change items and then send the matching
 * RecyclerView notification, and stable ids come from item hash codes.
 */
package app.recycler;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RendererAdapter extends RecyclerView.Adapter<RendererViewHolder> {
    public ArrayList<Object> items = new ArrayList<>();

    public SparseArray<Integer> itemTypes = new SparseArray<Integer>();

    /**
     * Renderers keyed by view type; registerRenderer allows only one per type.
     */
    public SparseArray<ViewRenderer> renderers = new SparseArray<>();

    public RendererListener listener;

    public int positionOf(Object item) {
        if (item == null) {
            return -1;
        }
       return items.indexOf(item);
    }

    public RendererAdapter() {

        // Stable ids let RecyclerView keep holders across notifyDataSetChanged; getItemId derives
        // them from item hash codes, so equal items report the same id.
        setHasStableIds(true);
    }

    // The view type of an item is derived from its class.
    public static int typeOf(Class cls) {
        // Every instance of one class gets the same key, and a ViewRenderer built with that class
        // stores the same value as its view type.
        return cls.hashCode();
    }

    public int append(Object obj) {
        if (obj == null) {
            return -1;
        }

        items.add(obj);
        // The new item sits at the end, so with three items before the call it lands at, and
        // returns, position 3.
        int newPosition = getItemCount() - 1;
        notifyItemInserted(newPosition);
        return newPosition;
    }

    public void insert(Object item, int position) {
        // Positions outside 0..size are ignored silently; a position equal to size appends.
        if (position >= 0 && position <= items.size()) {
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    public RendererListener getListener() {
        return listener;
    }

    public Object getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made through it bypass the notify calls.
     */
    public ArrayList getItems() {
        return items;
    }

    public ViewRenderer getRenderer(int viewType) {
        return renderers.get(viewType);
    }

    @Override
    public RendererViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewRenderer viewRenderer = getRenderer(viewType);

        if (null == viewRenderer) {
            // A row whose class has no registered renderer fails here, when its holder is created.
            throw new RuntimeException("onCreateViewHolder: ViewRenderer not found: " + viewType);
        }

        return viewRenderer.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RendererViewHolder holder, final int position) {
        ViewRenderer viewRenderer = getRenderer(getItemViewType(position));
        if (viewRenderer != null) {
            viewRenderer.bind(items.get(position), holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // -1 is RecyclerView.NO_POSITION, which onViewRecycled can pass for a holder already
        // detached from the adapter; it maps to type -1.
        if (position != -1) {
            viewType = typeOf(items.get(position).getClass());
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        if (items == null || position >= items.size()) {
            // Past the end of the list, the position itself serves as the id.
            return position;
        }

        return items.get(position).hashCode();
    }

    @Override
    public void onViewRecycled(RendererViewHolder holder) {
        super.onViewRecycled(holder);

        // The renderer is looked up by the holder's current position; with NO_POSITION the type is
        // -1, so onRecycle is skipped unless a renderer was registered under -1.
        ViewRenderer viewRenderer = getRenderer(getItemViewType(holder.getAdapterPosition()));
        if (viewRenderer != null) {
            viewRenderer.onRecycle(holder);
        }
    }

    public void removeAt(int position) {
        // An invalid position throws IndexOutOfBoundsException from the list before any
        // notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void registerRenderer(ViewRenderer viewRenderer) {
        if (viewRenderer != null) {
            int viewType = viewRenderer.getViewType();
            if (renderers.get(viewType) != null) {
                throw new RuntimeException("registerRenderer: ViewRenderer already exist with this type: " + viewType);
            }
            renderers.put(viewType, viewRenderer);
        }
    }

    public void remove(Object item) {
        if (item == null) {
            return;
        }
        // Only the first equal element is removed, and a full refresh is sent instead of a
        // positional removal.
        if (items.indexOf(item)  > -1) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void setListener(RendererListener listener) {
        this.listener = listener;
    }

    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                // Adjacent swaps shift every item in between by one place: [a,b,c,d] moved from 1
                // to 3 becomes [a,c,b,d], then [a,c,d,b]; equal positions make no swap.
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List coll) {
        if (coll == null) {
            return;
        }
        int oldSize = items.size();
        items.addAll(coll);
        // New items occupy positions from oldSize onward; an empty collection notifies a
        // zero-length range.
        notifyItemRangeInserted(oldSize, coll.size());
    }

    public void refreshItem(Object item) {
        if (item == null) {
            return;
        }
        // The item is found by equals, so only the first equal item is redrawn, and an absent item
        // is ignored.
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
