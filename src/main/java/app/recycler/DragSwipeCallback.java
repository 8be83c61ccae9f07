/*
 * Adapts ItemTouchHelper's drag and swipe callbacks to a DragSwipeListener that works only with
 * adapter positions. For each touched holder, getMovementFlags asks the listener whether that
 * position may be dragged or swiped. Moves and swipes are then forwarded as positions. Once the
 * gesture's view is cleared, the listener hears onDragFinished, and a full adapter refresh may
 * follow.
 */
package app.recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final DragSwipeListener listener;
    /**
     * When true, clearView schedules notifyDataSetChanged after every finished gesture; the field
     * stays mutable after construction.
     */
    public boolean refreshOnClear;

    public DragSwipeCallback(DragSwipeListener listener) {
        this(listener, false);
    }

    public DragSwipeCallback(DragSwipeListener listener, boolean refreshOnClear) {
        this.listener = listener;
        this.refreshOnClear = refreshOnClear;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15: drag in all four directions; 48: swipe to start or end
        int dragFlag = listener.isDragEnabled(viewHolder.getAdapterPosition()) ? 15 : 0;
        int flag = listener.isSwipeEnabled(viewHolder.getAdapterPosition()) ? 48 : 0;
        // makeMovementFlags takes drag flags first and swipe flags second; a zero for either
        // disables that gesture for this item only.
        return makeMovementFlags(dragFlag, flag);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                           RecyclerView.ViewHolder target) {
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports the move as done, so ItemTouchHelper keeps dragging from the
        // target position; the data is reordered only by the listener, and
        // RendererAdapter.moveItem takes the same from/to pair.
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The swipe direction is dropped, so only the position reaches the listener.
            listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the translation and elevation that the gesture left on the item view.
        super.clearView(recyclerView, viewHolder);

        listener.onDragFinished();
        if (refreshOnClear) {
            // Posting defers the full refresh until RecyclerView has finished its current pass,
            // because notifying the adapter while it computes a layout or scrolls throws
            // IllegalStateException.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }


    public interface DragSwipeListener {
        void onMove(int fromPosition, int toPosition);
        void onSwiped(int position);
        boolean isDragEnabled(int position);
        boolean isSwipeEnabled(int position);
        void onDragFinished();
    }
}
