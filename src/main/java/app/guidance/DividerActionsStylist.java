/*
 * Styles each row of the guided action list by its role, keyed on action id. Each view holder gets
 * an extra one-pixel divider appended after its title. On bind, id -2 turns the row into a bare
 * divider line, id -1 into a dimmed, unfocusable heading with a thicker divider, and any other id
 * into a normal option where info-only actions are dimmed and skipped by focus. An optional
 * ExtraViewCreator adds a view that slides into the actions root when the list view is created.
 */
package app.guidance;

import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.FontUtils;

public class DividerActionsStylist extends GuidedActionsStylist {

    public View dividerView;
    /**
     * When null, onCreateView adds no extra view.
     */
    public ExtraViewCreator viewFactory = null;

    public DividerActionsStylist(){
        super();
    }

    public DividerActionsStylist(ExtraViewCreator viewFactory){
        super();

        this.viewFactory = viewFactory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = super.onCreateViewHolder(parent);

        // Starts hidden; onBindViewHolder decides per row whether to show it.
        View divider = new View(parent.getContext());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.WHITE);
        divider.setVisibility(View.GONE);

        ViewGroup actionView = (ViewGroup)vh.getTitleView().getParent();
        // Added as the last child of the title's parent, which is how onBindViewHolder finds it
        // again.
        actionView.addView(divider);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, GuidedAction action) {
        super.onBindViewHolder(vh, action);

        /*
         * Titles and description are set by the Stylist as well.
         * [1] Turn off text suggestions
         * [4] Dim flagged options
         * [5] Do not focus flagged options
         * [6] set description style
         */
        TextView title = vh.getTitleView();
        TextView desc = vh.getDescriptionView();
        View cb = vh.getCheckmarkView();

        // The size is reset from the dimension on every bind because holders are recycled and the
        // -1 branch enlarges it. A 20px title becomes 34px as a heading, and the next bind of that
        // holder starts again at 20px rather than growing to 57.8px.
        float textSizeDp = title.getContext().getResources().getDimensionPixelSize(R.dimen.lb_guidedactions_item_title_font_size);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDp);
        title.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);        //[1]
        desc.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);         //[1]

        // the divider line added in onCreateViewHolder is the last child of the action view
        View divider = ((ViewGroup) title.getParent()).getChildAt(((ViewGroup) title.getParent()).getChildCount() - 1);
        // Every branch sets visibility, alpha and focusability again, since a recycled holder
        // keeps whatever the previous action left on it.
        if (action.getId() == -2) {
            divider.setVisibility(View.VISIBLE);
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            divider.setAlpha(0.3f);

            title.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
            vh.itemView.setFocusable(false);
        } else {
            vh.getTitleView().setVisibility(View.VISIBLE);

            if ((action.getId() == -1) || (action.getId() == -2)) {
                // Heading style: the divider grows to 2px, and the title may wrap onto two lines
                // at 1.7 times the base size.
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                divider.setAlpha(0.6f);
                title.setAlpha(0.6f);
                desc.setAlpha(0.6f);
                vh.itemView.setFocusable(false);
                divider.setVisibility(View.VISIBLE);
                title.setMaxLines(2);
                title.setSingleLine(false);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, vh.getTitleView().getTextSize() * 1.7f);
                FontUtils.setFont(vh.getTitleView(), R.font.robotocondensed_light);
            } else {
                divider.setAlpha(1.0f);
                title.setAlpha(action.infoOnly() ? 0.6f : 1.0f);                   //[4]
                desc.setAlpha(0.6f);                                             //[6]
                vh.itemView.setFocusable(!action.infoOnly());                      //[5]
                divider.setVisibility(View.GONE);
                title.setMaxLines(1);
                title.setSingleLine(true);
                FontUtils.setFont(vh.getTitleView(), R.font.robotocondensed_regular);
            }

            cb.setAlpha(action.infoOnly() ? 0.6f : 1.0f);                          //[4] - alpha for checkmark
            // Descriptions may wrap to five lines on every row that is not a bare divider.
            desc.setSingleLine(false);
            desc.setMaxLines(5);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup ret =  (ViewGroup) super.onCreateView(inflater, parent);

        // The extra view starts 400px above its place and slides down to it after a 700ms delay;
        // it is added to the guidedactions_root container, so that id must exist in the inflated
        // layout.
        if (viewFactory != null){
            dividerView = viewFactory.createView(inflater,parent);
            dividerView.setTranslationY(-400f);
            ViewGroup guidanceContainer = ret.findViewById(R.id.guidedactions_root);
            guidanceContainer.addView(dividerView);
            dividerView.animate().translationY(0f).setStartDelay(700).start();
        }

        return ret;
    }


    /**
     * Supplies the extra view that onCreateView adds to the actions root.
     */
    public interface ExtraViewCreator {
        View createView(LayoutInflater inflater,ViewGroup parent);
    }

}
