/*
 * Base for per-type row renderers: each instance claims the view type of one model class and
 * supplies holders, binding and recycling for items of that class. Its event methods forward to
 * the adapter's RendererListener and do nothing when the adapter or its listener is null.
 * Subclasses override createViewHolder and bind, and can build row views with inflate.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewRenderer<M, VH extends RendererViewHolder> {
    public int viewType;
    public RendererAdapter adapter;
    /**
     * Optional; the two-argument constructor leaves it null.
     */
    public PanelLayout layout;
    public boolean focusEnabled;

    public ViewRenderer(Class cls, RendererAdapter adapter) {
        this(cls, adapter, (PanelLayout)null);
    }

    public ViewRenderer(Class cls, RendererAdapter adapter, PanelLayout layout) {
        this(cls, adapter, layout, true);
    }

    public ViewRenderer(Class cls, RendererAdapter adapter, PanelLayout layout, boolean focusEnabled) {
        // Must be built with the same class as the items it renders, because the adapter
        // recomputes this key from each item's class.
        this.viewType = RendererAdapter.typeOf(cls);
        this.adapter = adapter;
        this.layout = layout;
        this.focusEnabled = focusEnabled;
        // Runs last in the constructor but before any subclass field initializers, so overrides
        // see those fields unset.
        onInit();
    }

    public void onInit() { }

    public void onItemClick(Object item, View v) {
        if (adapter !=null && adapter.getListener() != null) {
            adapter.getListener().onItemClick(item, v);
        }
    }

    public void onItemLongClick(Object item, View v) {
        if (adapter !=null && adapter.getListener() != null) {
            adapter.getListener().onItemLongClick(item, v);
        }
    }

    public void onItemFocusChange(Object item, View v, boolean hasFocus, int itemPosition) {
        if (adapter !=null && adapter.getListener() != null) {
            adapter.getListener().onItemFocusChange(item, v, hasFocus, itemPosition);
        }
    }

    public View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot false lets the parent supply layout params, while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
       return view;
    }

    public void onRecycle(RendererViewHolder holder) { }

    public VH createViewHolder(ViewGroup parent) {
        // Returns null here, and onCreateViewHolder passes that null on unless a subclass
        // overrides this.
        return null;
    }

    public void bind(M item, VH viewHolder) {
        if (adapter !=null && adapter.getListener() != null) {
            // An override that skips super also skips this onItemBound notice.
            adapter.getListener().onItemBound(item, viewHolder.itemView);
        }
    }

    public void onOptionsClicked(Object model, View v) {
        if (adapter !=null && adapter.getListener() != null) {
            adapter.getListener().onItemOptionsClicked(model, v);
        }
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public int getViewType() {
        return viewType;
    }

    public RendererAdapter getAdapter() {
        return adapter;
    }

    public PanelLayout getLayout() {
        return layout;
    }
}
