package app.ui2;

import app.grid.IndexedGridRow;

import androidx.leanback.widget.o00O0O_2;
import androidx.leanback.widget.o0ooOOo_2;

public class LinkPresenter extends ItemBridgePresenter {
	
	@Override
	public void OooOOoo(o0ooOOo_2.u2bb_2 vh, Object item) {
		// Items must be IndexedGridRow; other types throw ClassCastException.
		IndexedGridRow listRow = (IndexedGridRow) item;
		// spread over several rows only once the row holds enough items
		if (listRow.getAdapter().size() >= listRow.getEndIndex()) {
			((o00O0O_2.OooO0O0_2) vh).OooOOO0().setNumRows(listRow.getStartIndex());
		} else {
			((o00O0O_2.OooO0O0_2) vh).OooOOO0().setNumRows(1);
		}
		// The row count is set first, before the superclass binds the item.
		super.OooOOoo(vh, item);
	}
	
	
}
