package app.ui2;

import androidx.leanback.widget.o0ooOOo_2;

public class EpgPresenter extends ItemBridgePresenter {
	
	public EpgPresenter() {
		OoooOOo(false);
		OooOooO(false);
	}
	
	@Override
	public void OooOo0O(o0ooOOo_2.u2bb_2 vh, boolean selected) {
		super.OooOo0O(vh, selected);
		// Passes the selection state on once the superclass has handled it; the constructor starts
		// it at false.
		OooOooO(selected);
	}
	
}
