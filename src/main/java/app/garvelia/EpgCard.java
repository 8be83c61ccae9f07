/*
 * Card for an EPG source or for a single channel. bindEpg shows the source name and URL, then one
 * of two things: the state of a queued or running parse job, or, when there is none, the last
 * refresh time and item count. It then sets the dashboard, selection and sync markers.
 * bindSignCard reuses the same views for a channel and shows its bookmark state in the dashboard
 * slot. The focus listener marquees the title and switches the container to the focused theme
 * color.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkInfo;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.channel.Channel;
import app.channel.PlaylistSummary;

import app.device.AppPreferences;

import androidx.core.content.ContextCompat;

import app.util3.StringUtils;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;
import app.util3.WorkStateUtils;

/**
 *  Card for an EPG source with its parse state.
 */

public class EpgCard extends BaseCard {

    public View container;
    public ImageView dashboardIcon;
    public ImageView urlCheckerIcon;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public TextView date;
    public TextView info;
    public View selectedMarker;


    /**
     * Read once in the constructor from the source-URL preference. It decides whether the URL line
     * is shown, so a card keeps the value it had when it was built.
     */
    public boolean highlightEnabled = false;


    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(title);
            }
            else {
                ViewUtils.setEllipsizeEnd(title);
            }
            applyThemeColor(container, hasFocus);
        }
    };



    public EpgCard(Context context) {
        super(context);
        initViews();
        setOnFocusChangeListener(focusListener);
        highlightEnabled = AppPreferences.isSourceUrlVisible();
    }



    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_epg, this);
        container        = findViewById(R.id.container);
        selectedMarker   = findViewById(R.id.selected);
        icon             = findViewById(R.id.icon);
        title            = findViewById(R.id.title);
        description      = findViewById(R.id.description);
        date             = findViewById(R.id.date);
        info             = findViewById(R.id.info);
        dashboardIcon    = findViewById(R.id.dashboard);
        urlCheckerIcon   = findViewById(R.id.urlchecker);
    }


    public void bindEpg(PlaylistSummary playlistSummary, HashSet selectedItems) {
        Context context = title.getContext();
        title.setText(playlistSummary.name);
        description.setText(playlistSummary.urlQuery.url);
        ViewUtils.setVisibleOrGone(description, highlightEnabled);

        // This tag must match the per-source tag of the parse work (EpgParserWork.uniqueWorkName),
        // or a running parse won't be shown.
        String workName = "EpgParseWork" + playlistSummary.getId();
        // Only ENQUEUED and RUNNING count; a finished or failed job falls through to the refresh
        // date and item count.
        WorkInfo.State workState = WorkStateUtils.findStateByTag(workName, new WorkInfo.State[]{WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING});
        if (workState != null) {
            String stateName = WorkStateUtils.getStateLabel(context, workState);
            ViewUtils.setTextOrHide(info, stateName);
            date.setText("");
        }
        else {
            long lastUpdate = playlistSummary.contentParams.clientLastRefresh;
            // A refresh time of 0 or less means the source was never refreshed, and the card shows
            // the never text.
            if (lastUpdate > 0) {
                date.setText(TimeFormatter.formatShortDateTime(lastUpdate));
            }
            else {
                date.setText(R.string.never);
            }
            // A count of 0 hides the line. Otherwise the plural resource picks the form, for
            // example the singular for 1 and the plural for 5, with the count inserted.
            if (playlistSummary.count == 0) {
                info.setVisibility(View.GONE);
            }
            else {
                info.setVisibility(View.VISIBLE);
                String text = context.getResources().getQuantityString(R.plurals.items, playlistSummary.count, playlistSummary.count);
                info.setText(text);
            }
        }
        ViewUtils.setVisibleOrGone(dashboardIcon, playlistSummary.dashboard);
        // Membership tests the summary object itself; a null set means nothing is marked.
        boolean selected = selectedItems != null && selectedItems.contains(playlistSummary);
        ViewUtils.setVisibleOrGone(selectedMarker, selected);
        playlistSummary.syncState.applyToSign(context, urlCheckerIcon);
        // This uses the focus alpha helper with the enabled flag, so a disabled source's icon is
        // drawn at half opacity whatever its focus.
        applyFocusAlpha(icon, playlistSummary.enabled);
    }



    public void bindSignCard(Channel channel, HashSet bookmarks) {
        Context context = title.getContext();
        // Bookmarks are matched by the hash of the channel's URL query, not by the channel object.
        boolean selected = bookmarks != null && bookmarks.contains(channel.urlQuery.urlHash());
        title.setText(channel.url);
        description.setText(channel.urlQuery.url);
        date.setText(channel.label);
        info.setText(StringUtils.join("\n", channel.caption, channel.tags.tags));

        ViewUtils.setVisibleOrGone(dashboardIcon, selected);
        dashboardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_sign_card));
        channel.syncState.applyToSign(context, urlCheckerIcon);
        // This is read after applyToSign has set the checker icon, so the order matters. With any
        // flag icon visible, the info text gets 2 lines instead of 3.
        boolean hasFlags = dashboardIcon.getVisibility() == View.VISIBLE ||urlCheckerIcon.getVisibility() == View.VISIBLE;
        info.setMaxLines(hasFlags ? 2 : 3);
    }


}
