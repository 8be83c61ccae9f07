/*
 * Row presenter with no shadow that turns the presenter-wide select effect on or off each time a
 * row's selection changes.
 */
package app.ui2;

import androidx.leanback.widget.RowPresenter;

public class EpgPresenter extends ItemBridgePresenter {
	
	public EpgPresenter() {
		setShadowEnabled(false);
		setSelectEffectEnabled(false);
	}
	
	@Override
	public void onRowViewSelected(RowPresenter.ViewHolder vh, boolean selected) {
		super.onRowViewSelected(vh, selected);
		setSelectEffectEnabled(selected);
	}
	
}
