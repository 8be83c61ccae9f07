/*
 * BaseGridRow that also stores a start index and an end index given at construction and exposes
 * them through getters.
 */
package app.grid;

import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.HeaderItem;

public class IndexedGridRow extends BaseGridRow {
    public int endIndex;
    public int startIndex;

    /**
     * i becomes startIndex and i2 becomes endIndex, with no check between them.
     */
    public IndexedGridRow(HeaderItem baseItem, ObjectAdapter adapter, int i, int i2) {
        super(baseItem, adapter);
        this.startIndex = i;
        this.endIndex = i2;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }
}
