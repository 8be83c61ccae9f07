/*
 * BaseGridRow subclass with no additions; GridRowFactory's createRow and createRowWithData return
 * it.
 */
package app.grid;

import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.HeaderItem;

public class SimpleGridRow extends BaseGridRow {
    public SimpleGridRow(HeaderItem baseItem, ObjectAdapter adapter) {
        super(baseItem, adapter);
    }
}
