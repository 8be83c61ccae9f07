/*
 * Renders a guidance panel for an EPG program with its own layout, built through the base stylist.
 * onCreateView caches the panel's views in the fields, so showLoading and showProgram only work
 * after it has run. showProgram shows the channel icon and name when a name is given and sets the
 * "no data" text in the title view. It hides the day, time, description and category views.
 */
package app.guidance;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.util3.ViewUtils;

import androidx.leanback.widget.GuidanceStylist;

public class EpgProgramGuidance extends GuidanceStylist {
    public IconChannelView channelIcon;
    public TextView channelName;
    public TextView category;
    public TextView day;
    public TextView description;
    public TextView epgName;
    public TextView time;
    public TextView title;

    public void showLoading() {
        ViewUtils.setTextOrHide(channelName, channelName.getContext().getString(R.string.loading));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, GuidanceStylist.Guidance savedInstanceState) {
        // The base stylist inflates the layout named by onProvideLayoutId, so the ids looked up
        // below come from that layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        channelIcon = view.findViewById(R.id.icon_channel);
        channelName = view.findViewById(R.id.channel_name);
        epgName = view.findViewById(R.id.epg_name);
        day = view.findViewById(R.id.day);
        time = view.findViewById(R.id.time);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        category = view.findViewById(R.id.category);
        return view;
    }

    @Override
    public int onProvideLayoutId() {
        return R.layout.tv_guidance_epgprograms;
    }

    public void showProgram(String epgName, String icon) {
        Context context = this.channelIcon.getContext();
        // A null or empty EPG name skips the icon load and the text update, and hides both views
        // instead.
        boolean show = !TextUtils.isEmpty(epgName);
        if (show) {
            this.channelIcon.loadIcon(epgName, icon);
            this.channelName.setText(epgName);
        }
        ViewUtils.setVisibleOrInvisible(this.channelIcon, show);
        ViewUtils.setVisibleOrInvisible(this.channelName, show);
        // The remaining fields are hidden and the title shows the "no data" string, so this call
        // shows a channel with no program details.
        ViewUtils.setVisibleOrInvisible(this.day, false);
        ViewUtils.setVisibleOrInvisible(this.time, false);
        ViewUtils.setTextOrHide(this.title, context.getString(R.string.no_data));
        ViewUtils.setVisibleOrInvisible(this.description, false);
        ViewUtils.setVisibleOrInvisible(this.category, false);
    }
}
