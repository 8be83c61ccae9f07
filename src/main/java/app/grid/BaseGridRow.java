/*
 * Extends a leanback ListRow with helpers that act on the row's item adapter and on the
 * HorizontalGridView attached through setGridView. Selection helpers read the grid's selected
 * position and check it against the adapter size, then notify, remove or move that item. Removing
 * and moving require the adapter to be an ArrayObjectAdapter.
 */
package app.grid;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

public class BaseGridRow extends ListRow {
    public HorizontalGridView gridView;

    public BaseGridRow(HeaderItem baseItem, ObjectAdapter adapter) {
        super(baseItem, adapter);
    }

    /**
     * Removes only the first item equal to obj; an absent item or missing adapter leaves the row
     * unchanged, and an adapter that is not an ArrayObjectAdapter fails the cast.
     */
    public void removeItem(Object obj) {
        if (getAdapter() != null) {
            ArrayObjectAdapter itemAdapter = (ArrayObjectAdapter) getAdapter();
            int indexOf = itemAdapter.indexOf(obj);
            if (indexOf > -1) {
                itemAdapter.removeItems(indexOf, 1);
            }
        }
    }

    /**
     * Returns -1 until setGridView has attached a grid, so every selection helper does nothing
     * before then.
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
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().size()) {
            return getAdapter().get(selectedPosition);
        }
        return null;
    }

    public void refreshItems() {
        ObjectAdapter adapter = getAdapter();
        if (adapter != null) {
            // Marks every item as changed so presenters rebind them all.
            adapter.notifyItemRangeChanged(0, adapter.size());
        }
    }

    public void refreshSelectedItem() {
        int selectedPosition = getSelectedPosition();
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().size()) {
            getAdapter().notifyItemRangeChanged(selectedPosition, 1);
        }
    }

    public void removeSelectedItem() {
        int selectedPosition = getSelectedPosition();
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().size()) {
            ((ArrayObjectAdapter) getAdapter()).removeItems(selectedPosition, 1);
        }
    }

    /**
     * Moves the selected item to position i; no check is made on i.
     */
    public void moveSelectedItem(int i) {
        int selectedPosition = getSelectedPosition();
        if (selectedPosition > -1 && getAdapter() != null && selectedPosition < getAdapter().size()) {
            ((ArrayObjectAdapter) getAdapter()).move(selectedPosition, i);
        }
    }

    public void setGridView(HorizontalGridView horizontalGridView) {
        this.gridView = horizontalGridView;
    }
}
