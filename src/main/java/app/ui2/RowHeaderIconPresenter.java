/*
 * Builds on the default row header so rows that carry this app's HeaderItem show an icon to the
 * left of their label. After the base bind, it loads the drawable whose resource id is the header
 * item's height field. It sizes that drawable to the tv_rowheader_icon_size dimension and attaches
 * it with 5 dp padding.
 */
package app.ui2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.FileUtils;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;

public class RowHeaderIconPresenter extends RowHeaderPresenter {
	
	@Override
	public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
		super.onBindViewHolder(vh, item);
		Context context = vh.view.getContext();
		// Every item bound here must be a ListRow; rows whose header item is not a HeaderItem keep
		// the plain base label.
		Row adapter = (ListRow) item;
		if (adapter.getHeaderItem() instanceof HeaderItem) {
			HeaderItem headerItem = (HeaderItem) adapter.getHeaderItem();
			
			TextView rowHeader = (TextView) vh.view.findViewById(R.id.row_header);
			Drawable drawable = ContextCompat.getDrawable(context, headerItem.height);
			
			int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tv_rowheader_icon_size);
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or the icon gets no size.
			drawable.setBounds(0,0,iconSize,iconSize);
			rowHeader.setCompoundDrawables(drawable,null,null,null);
			rowHeader.setCompoundDrawablePadding(FileUtils.dpToPx(context, 5f));
		}
		
	}
}
