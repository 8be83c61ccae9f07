package app.ui2;

import androidx.leanback.widget.o00O0O_2;
import androidx.leanback.widget.o0ooOOo_2;

import app.grid.BaseGridRow;

public class ItemBridgePresenter extends o00O0O_2 {

    /**
     * Installs the header presenter before any row is bound.
     */
    public ItemBridgePresenter() {
        this.OooOoOO(new BridgeHeaderPresenter());
        this.OooOooO(false);
    }

    @Override
    public void OooOOoo(o0ooOOo_2.u2bb_2 holder, Object item) {
        super.OooOOoo(holder, item);
        // Grid rows keep a reference to the view taken from their holder, so the row can reach the
        // view it is shown in.
        if (item instanceof BaseGridRow) {
            o00O0O_2.OooO0O0_2 gridViewHolder = (o00O0O_2.OooO0O0_2) holder;
            final BaseGridRow gridRow = (BaseGridRow) item;
            gridRow.setGridView(gridViewHolder.OooOOO0());
        }
    }

    /**
     * Passes the selection state to the base class first, then applies the same flag here.
     */
    @Override
    public void OooOo0O(o0ooOOo_2.u2bb_2 viewHolder, boolean selected) {
        super.OooOo0O(viewHolder, selected);
        OooOooO(selected);
    }
}
