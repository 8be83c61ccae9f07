package app.recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback that delegates drag and swipe decisions and results to a
 * DragSwipeListener by adapter position.
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final DragSwipeListener listener;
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
        int dragFlag = listener.isDragEnabled(viewHolder.OooOO0()) ? 15 : 0;
        int flag = listener.isSwipeEnabled(viewHolder.OooOO0()) ? 48 : 0;
        return makeMovementFlags(dragFlag, flag);
    }

    @Override
    public boolean OooOOOO() {
        return true;
    }

    @Override
    public boolean OooOOOo() {
        return true;
    }


    @Override
    public boolean OooOo0o(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                           RecyclerView.ViewHolder target) {
        listener.onMove(viewHolder.OooOO0(), target.OooOO0());
        // Always reports the move as accepted; the listener must actually reorder the data.
        return true;
    }


    @Override
    public void OooOoO(RecyclerView.ViewHolder viewHolder, int direction) {
            listener.onSwiped(viewHolder.OooOO0());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super resets the dragged view before the listener is told the drag ended.
        super.clearView(recyclerView, viewHolder);

        listener.onDragFinished();
        if (refreshOnClear) {
            // Posted so the full refresh runs after the current layout or animation pass rather
            // than during it.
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
