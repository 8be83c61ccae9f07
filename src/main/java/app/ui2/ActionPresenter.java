package app.ui2;

import app.res.DrawableLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.o00Ooo_2;
import androidx.leanback.widget.o00oO0o_2;

import com.calrinor.lazyiptvdeluxe.R;

import app.grid.GridItemAdapter;

import app.rows.BillingResult;
import app.rows.RowAdapterListener;

/**
 * Binds three kinds of header: GridItemAdapter section headers, BillingResult dividers and any
 * other RowAdapterListener as a focusable entry.
 */
public class ActionPresenter extends o00oO0o_2 {
	
	/**
	 * The focus listener reads these on every change, so edits take effect at the next focus
	 * change.
	 */
	public float unfocusedAlpha = 0.4f;
	public float focusedAlpha = 1f;
	
	public ActionPresenter(Context context) {
	}
	
	@Override
	public void OooO(o00oO0o_2.super__2 vh) {
	}
	
    @Override
    public void OooO00o(o00Ooo_2.super__2 vh, Object item) {
	    View view = vh.super__5;
	
	    View headerContainer = view.findViewById(R.id.header_container);
	    View delimeter = view.findViewById(R.id.delimeter);
	    if (item instanceof GridItemAdapter) {
		    // section header: not focusable, icon only when one is set
		    view.setFocusable(false);
		    headerContainer.setVisibility(View.VISIBLE);
		    delimeter.setVisibility(View.VISIBLE);
		
		    HeaderItem headerItem = (HeaderItem) ((GridItemAdapter) item).getHeaderItem();
		
		    ImageView headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		    // A negative iconResId means no icon, and GONE keeps it from taking space.
		    if (headerItem.iconResId > -1) {
			    headerIcon.setVisibility(View.VISIBLE);
			    Drawable icon = DrawableLoader.loadDrawable(view.getContext(), headerItem.getHeight());
			    headerIcon.setImageDrawable(icon);
		    } else {
			    headerIcon.setVisibility(View.GONE);
		    }
		
		    TextView headerText = (TextView) view.findViewById(R.id.header_label);
		    headerText.setText(headerItem.getName());
	
	    } else if (item instanceof BillingResult) {
		    // divider: only the delimiter is shown
		    view.setFocusable(false);
		    headerContainer.setVisibility(View.GONE);
		    delimeter.setVisibility(View.VISIBLE);
	    } else {
		    // Views are reused across item kinds, so each branch sets focusability and both
		    // visibilities explicitly.
		    view.setFocusable(true);
		    headerContainer.setVisibility(View.VISIBLE);
		    delimeter.setVisibility(View.GONE);
		
		    // Anything not matched above must be a RowAdapterListener, or this throws
		    // ClassCastException.
		    RowAdapterListener rowAdapterListener = (RowAdapterListener) item;
		    HeaderItem headerItem = (HeaderItem) rowAdapterListener.getHeaderItem();
		
		    view.setFocusable(true);
		    ImageView headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		    // Shown explicitly because a reused section-header view may have hidden it.
		    headerIcon.setVisibility(View.VISIBLE);
		    Drawable icon = DrawableLoader.loadDrawable(view.getContext(), headerItem.getHeight());
		    headerIcon.setImageDrawable(icon);
		
		    TextView headerText = (TextView) view.findViewById(R.id.header_label);
		    headerText.setText(headerItem.getName());
		
	    }
    }

    @Override
    public void OooO0Oo(o00Ooo_2.super__2 vh) {
    }

    @Override
    public o00oO0o_2.super__2 OooO0OO(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, layout params from the XML root are not applied.
        View view = layoutInflater.inflate(R.layout.tv_icon_header_item, null);
       
	    // Starts dimmed; only focus raises it to focusedAlpha.
	    view.setAlpha(unfocusedAlpha);
	    
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    view.setAlpha(focusedAlpha);
                } else {
                    view.setAlpha(unfocusedAlpha);
                }
            }
        });
        return new o00oO0o_2.super__2(view);

    }

}
