package app.grid;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.o00Oo0_2;

import app.widget.BaseItem;
import app.widget.PlaylistRowType;
import app.widget.RowAdapter;

/**
 * Row that can act on the item selected in its attached grid view.
 */
public class BaseGridRow extends PlaylistRowType {
    public HorizontalGridView gridView;

    public BaseGridRow(BaseItem baseItem, o00Oo0_2 adapter) {
        super(baseItem, adapter);
    }

    /**
     * Assumes the adapter is a RowAdapter; another adapter type throws a cast error. Removes only
     * the first match, and an absent item is ignored.
     */
    public void removeItem(Object obj) {
        if (getAdapter() != null) {
            RowAdapter itemAdapter = (RowAdapter) getAdapter();
            int indexOf = itemAdapter.indexOf(obj);
            if (indexOf > -1) {
                itemAdapter.removeItems(indexOf, 1);
            }
        }
    }

    /**
     * Returns -1 until a grid view is attached.
     */
    public int getSelectedPosition() {
        HorizontalGridView horizontalGridView = this.gridView;
        if (horizontalGridView != null) {
            return horizontalGridView.getSelectedPosition();
        }
        return -1;
    }

    public Object getSelectedItem() {
        int selectedPosition = getSelectedPosition();
        // Position is bounds-checked against the adapter size so a stale selection returns null
        // instead of throwing.
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().OooOOOO()) {
            return getAdapter().super__5(selectedPosition);
        }
        return null;
    }

    public void clearItems() {
        o00Oo0_2 adapter = getAdapter();
        if (adapter != null) {
            adapter.OooO0o(0, adapter.OooOOOO());
        }
    }

    public void removeSelectedItem() {
        int selectedPosition = getSelectedPosition();
        // Does nothing when nothing is selected or the position is past the end.
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().OooOOOO()) {
            ((RowAdapter) getAdapter()).removeItems(selectedPosition, 1);
        }
    }

    public void moveSelectedItem(int i) {
        int selectedPosition = getSelectedPosition();
        // The argument is passed to moveItem as the target; the selection is the source.
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().OooOOOO()) {
            ((RowAdapter) getAdapter()).moveItem(selectedPosition, i);
        }
    }

    public void setGridView(HorizontalGridView horizontalGridView) {
        this.gridView = horizontalGridView;
    }
}
