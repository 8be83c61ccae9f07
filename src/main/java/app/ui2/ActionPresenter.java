/*
 * Draws the sidebar headers of a leanback browse screen, where each item is one of three kinds. A
 * section row gets a non-focusable label with an optional icon. A divider row shows only the
 * delimiter line. Any other row gets a focusable label with an icon. Header opacity comes from a
 * focus listener installed when each view is created, not from leanback's select level.
 */
package app.ui2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.SectionRow;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.Row;

import com.calrinor.lazyiptvdeluxe.R;



public class ActionPresenter extends RowHeaderPresenter {
	
	/**
	 * Opacity for headers without focus: 0.4 shows them at 40 percent. Both values are read at
	 * creation and on every focus change, so setting them later affects the next focus change.
	 */
	public float unfocusedAlpha = 0.4f;
	public float focusedAlpha = 1f;
	
	public ActionPresenter(Context context) {
	}
	
	@Override
	public void onSelectLevelChanged(RowHeaderPresenter.ViewHolder vh) {
	}
	
    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
	    View view = vh.view;
	
	    View headerContainer = view.findViewById(R.id.header_container);
	    View delimeter = view.findViewById(R.id.delimeter);
	    if (item instanceof SectionRow) {
		    // section header: not focusable, icon only when one is set
		    view.setFocusable(false);
		    headerContainer.setVisibility(View.VISIBLE);
		    delimeter.setVisibility(View.VISIBLE);
		
		    HeaderItem headerItem = (HeaderItem) ((SectionRow) item).getHeaderItem();
		
		    ImageView headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		    // A height of -1 or below means no icon; GONE hides it so it takes no space. Otherwise
		    // the value is passed to getDrawable as a drawable resource id.
		    if (headerItem.height > -1) {
			    headerIcon.setVisibility(View.VISIBLE);
			    Drawable icon = ContextCompat.getDrawable(view.getContext(), headerItem.getHeight());
			    headerIcon.setImageDrawable(icon);
		    } else {
			    headerIcon.setVisibility(View.GONE);
		    }
		
		    TextView headerText = (TextView) view.findViewById(R.id.header_label);
		    headerText.setText(headerItem.getName());
	
	    } else if (item instanceof DividerRow) {
		    // divider: only the delimiter is shown
		    view.setFocusable(false);
		    headerContainer.setVisibility(View.GONE);
		    delimeter.setVisibility(View.VISIBLE);
	    } else {
		    view.setFocusable(true);
		    headerContainer.setVisibility(View.VISIBLE);
		    delimeter.setVisibility(View.GONE);
		
		    // This branch needs the item to be a Row whose header item is a HeaderItem with a
		    // valid drawable id, since the icon is loaded with no check.
		    Row rowAdapterListener = (Row) item;
		    HeaderItem headerItem = (HeaderItem) rowAdapterListener.getHeaderItem();
		
		    view.setFocusable(true);
		    ImageView headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		    headerIcon.setVisibility(View.VISIBLE);
		    Drawable icon = ContextCompat.getDrawable(view.getContext(), headerItem.getHeight());
		    headerIcon.setImageDrawable(icon);
		
		    TextView headerText = (TextView) view.findViewById(R.id.header_label);
		    headerText.setText(headerItem.getName());
		
	    }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public RowHeaderPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.tv_icon_header_item, null);
       
	    // New views start unfocused, so they begin at the dim opacity until focus arrives.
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
        return new RowHeaderPresenter.ViewHolder(view);

    }

}
