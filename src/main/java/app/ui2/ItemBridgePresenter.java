/*
 * List row presenter with an icon header presenter that gives each bound BaseGridRow its grid view
 * and enables the select effect while a row is selected.
 */
package app.ui2;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import app.grid.BaseGridRow;

public class ItemBridgePresenter extends ListRowPresenter {

    public ItemBridgePresenter() {
        this.setHeaderPresenter(new RowHeaderIconPresenter());
        this.setSelectEffectEnabled(false);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        if (item instanceof BaseGridRow) {
            ListRowPresenter.ViewHolder gridViewHolder = (ListRowPresenter.ViewHolder) holder;
            final BaseGridRow gridRow = (BaseGridRow) item;
            gridRow.setGridView(gridViewHolder.getGridView());
        }
    }

    @Override
    public void onRowViewSelected(RowPresenter.ViewHolder viewHolder, boolean selected) {
        super.onRowViewSelected(viewHolder, selected);
        // The flag is held by the presenter, not by the row, so it follows the latest selection
        // event from any row.
        setSelectEffectEnabled(selected);
    }
}
