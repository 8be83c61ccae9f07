package app.ui2;

import app.res.DrawableLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.leanback.widget.o00Ooo_2;
import androidx.leanback.widget.o00oO0o_2;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.FileUtils;

import app.rows.PlaylistRowType;
import app.rows.RowAdapterListener;

/**
 * Adds the row's icon to the left of its header text after the superclass has bound the header.
 */
public class RowHeaderIconPresenter extends o00oO0o_2 {
	
	@Override
	public void OooO00o(o00Ooo_2.super__2 vh, Object item) {
		super.OooO00o(vh, item);
		Context context = vh.super__5.getContext();
		// Every item must be a PlaylistRowType; any other type throws ClassCastException.
		RowAdapterListener adapter = (PlaylistRowType) item;
		if (adapter.getHeaderItem() instanceof HeaderItem) {
			HeaderItem headerItem = (HeaderItem) adapter.getHeaderItem();
			
			TextView rowHeader = (TextView) vh.super__5.findViewById(R.id.row_header);
			Drawable drawable = DrawableLoader.loadDrawable(context, headerItem.iconResId);
			
			int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tv_rowheader_icon_size);
			// setCompoundDrawables draws nothing without bounds, so the icon gets a square of the
			// dimension's size.
			drawable.setBounds(0,0,iconSize,iconSize);
			rowHeader.setCompoundDrawables(drawable,null,null,null);
			rowHeader.setCompoundDrawablePadding(FileUtils.dpToPx(context, 5f));
		}
		
	}
}
