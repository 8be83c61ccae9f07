package app.grid;

import androidx.leanback.widget.o00Oo0_2;

import app.widget.BaseItem;

/**
 * Row whose items live in the given adapter, titled by the base item.
 */
public class SimpleGridRow extends BaseGridRow {
    public SimpleGridRow(BaseItem baseItem, o00Oo0_2 adapter) {
        super(baseItem, adapter);
    }
}
