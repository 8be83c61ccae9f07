/*
 * Before each bind, sets the grid to getStartIndex() rows when the adapter holds at least
 * getEndIndex() items, and to one row otherwise. For example, with start 2 and end 6, six items
 * give two rows and five give one.
 */
package app.ui2;

import app.grid.IndexedGridRow;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public class LinkPresenter extends ItemBridgePresenter {
	
	@Override
	public void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
		// The item must be an IndexedGridRow and the holder a ListRowPresenter.ViewHolder, or
		// these casts fail.
		IndexedGridRow listRow = (IndexedGridRow) item;
		// spread over several rows only once the row holds enough items
		if (listRow.getAdapter().size() >= listRow.getEndIndex()) {
			((ListRowPresenter.ViewHolder) vh).getGridView().setNumRows(listRow.getStartIndex());
		} else {
			((ListRowPresenter.ViewHolder) vh).getGridView().setNumRows(1);
		}
		super.onBindRowViewHolder(vh, item);
	}
	
	
}
