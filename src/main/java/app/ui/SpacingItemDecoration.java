/*
 * Adds spacing around RecyclerView items. In a grid, the first and last columns get the full
 * spacing on their outer edge and half on the inner edge. Inner columns and plain lists get half
 * on each side.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i;
        int i2;
        int i3 = 1;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            i2 = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            i3 = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            i = i2;
        } else {
            // Non-grid managers keep the span count at 1, which sends them to the
            // half-on-both-sides branch below.
            i = 1;
            i2 = 1;
        }
        int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
        int i4 = this.spacing / 2;
        // Example with spacing 20 and 3 spans: column 0 gets left 20 and right 10, column 1 gets
        // 10 and 10, column 2 gets left 10 and right 20. The bottom is 10 for every item.
        if (i3 > 1) {
            if (i == 0) {
                i2 = this.spacing;
                i = i4;
            } else if (i == i3 - 1) {
                i = this.spacing;
                i2 = i4;
            } else {
                i = i4;
                i2 = i;
            }
        } else {
            i = i4;
            i2 = i;
        }
        // items in the first row get the full spacing on top
        rect.set(i2, position < i3 ? this.spacing : i4, i, i4);
    }
}
