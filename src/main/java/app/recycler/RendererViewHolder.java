/*
 * Routes a row view's click, long-click and optional focus events back to the ViewRenderer
 * registered for the bound item's class. Each listener reads the holder's current adapter
 * position, fetches the item from the adapter and looks up the renderer with typeOf. That renderer
 * then forwards the event to the adapter's RendererListener. onInit runs last in the constructor
 * as a hook for subclasses.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RendererViewHolder extends RecyclerView.ViewHolder {
    public RendererAdapter adapter;

    /**
     * Called from the constructor before a subclass's own field initializers have run, so only
     * itemView and adapter are ready.
     */
    public void onInit(View itemView) { }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is being removed or is not yet laid out, so the tap is
            // dropped.
            if (position != -1) {
                Object item = adapter.getItem(position);
                adapter.getRenderer(RendererAdapter.typeOf(item.getClass())).onItemClick(item, v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position != -1) {
                Object item = adapter.getItem(position);
                adapter.getRenderer(RendererAdapter.typeOf(item.getClass())).onItemLongClick(item, v);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int position = getAdapterPosition();
            if (position != -1) {
                Object item = adapter.getItem(position);
                adapter.getRenderer(RendererAdapter.typeOf(item.getClass())).onItemFocusChange(item, v, hasFocus, position);
            }
        }
    };

    public RendererViewHolder(View itemView, RendererAdapter adapter) {
        // Defaults to a focusable row without the focus listener.
        this(itemView, adapter, true, false);
    }

    public RendererViewHolder(View itemView, RendererAdapter adapter, boolean focusable, boolean customFocus) {
        super(itemView);
        this.adapter = adapter;

        itemView.setFocusable(focusable);
        // Touch does not give focus, so the first tap fires the click instead of only focusing the
        // view.
        itemView.setFocusableInTouchMode(false);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        // Focus changes are reported only when customFocus is requested.
        if (customFocus) {
            itemView.setOnFocusChangeListener(focusListener);
        }

        onInit(itemView);
    }

    public static RendererAdapter adapterOf(RendererViewHolder holder) {
        return holder.adapter;
    }

}
