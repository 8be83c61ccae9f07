/*
 * Card that shows either a playlist configuration through bindItem or a Recording through
 * bindSignItem in one layout: title, description, info text, a row of indicator views and a
 * sync-state sign. The constructor inflates the views, registers the focus listener and reads once
 * whether source URLs are shown. Both binds set the indicators explicitly, hiding the ones that do
 * not apply, and finish with the selection state.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.ChannelConfig;
import app.channel.Recording;
import app.device.AppPreferences;
import androidx.core.content.ContextCompat;
import app.util3.StringUtils;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

/**
 * Card for displaying a playlist configuration item
 */
public class PlaylistCard extends BaseCard {

    public View containerView;
    public View selectedView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView infoView;
    public View catchupView;
    public View internalEpgView;
    public View parentControlView;
    public View homeView;
    public ImageView urlCheckerView;
    public ImageView dashboardView;

    /**
     * Read only in the constructor, so a change to the preference reaches only cards created
     * afterwards.
     */
    public boolean showDescription;

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                ViewUtils.setMarqueeEnabled(titleView);
            else
                ViewUtils.setEllipsizeEnd(titleView);

            applyThemeColor(containerView, hasFocus);
        }
    };


    public PlaylistCard(Context context) {
        super(context);
        initViews();
        setOnFocusChangeListener(focusListener);

        showDescription = AppPreferences.isSourceUrlVisible();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlist, this);
        containerView = findViewById(R.id.container);
        selectedView = findViewById(R.id.selected);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        infoView = findViewById(R.id.info);
        dashboardView = findViewById(R.id.dashboard);
        catchupView = findViewById(R.id.catchup);
        internalEpgView = findViewById(R.id.internalepg);
        urlCheckerView = findViewById(R.id.urlchecker);
        parentControlView = findViewById(R.id.parent_control);
        homeView = findViewById(R.id.home);
    }

    /**
     * set data to card
     */
    public void bindItem(ChannelConfig config, HashSet selection) {
        Context context = titleView.getContext();

        // dim the icon when the hash value is not set
        iconView.setAlpha(config.hashValue != 0 ? 1.F: 0.6F);
        titleView.setText(config.name);
        descriptionView.setText(config.urlQuery.url);

        ViewUtils.setVisibleOrGone(descriptionView, showDescription);

        // A refresh time of zero or less counts as never refreshed and shows the never string; a
        // positive value is formatted as a short date and time.
        long lastWatch = config.contentParams.clientLastRefresh;
        if (lastWatch > 0)
            infoView.setText(TimeFormatter.formatShortDateTime(lastWatch));
        else
            infoView.setText(R.string.never);

        ViewUtils.setVisibleOrGone(dashboardView, config.dashboard);
        ViewUtils.setVisibleOrGone(catchupView, config.hasPlayerMode());
        ViewUtils.setVisibleOrGone(internalEpgView, config.hasEpgId());
        ViewUtils.setVisibleOrGone(parentControlView, config.options.isPcEnabled());
        ViewUtils.setVisibleOrGone(homeView, config.hasTvhomeOrder());

        config.syncState.applyToSign(context, urlCheckerView);

        // Selection here is matched by the ChannelConfig object, while bindSignItem matches by URL
        // hash, so the set's key type depends on which bind the caller uses.
        ViewUtils.setVisibleOrGone(selectedView,
                selection != null && selection.contains(config));
    }

    public void bindSignItem(Recording item, HashSet selection)
    {
        Context context = titleView.getContext();

        // Recordings are matched by their URL hash rather than by the item object.
        boolean selected = selection != null && selection.contains(item.urlQuery.urlHash());

        titleView.setText(item.url);
        descriptionView.setText(item.urlQuery.url);

        // Description, title and tags are joined with line breaks; the number of lines shown is
        // set at the end of this method.
        infoView.setText(StringUtils.join("\n", item.description, item.title, item.tags.tags));

        // show dashboard icon for selected items
        ViewUtils.setVisibleOrGone(dashboardView, selected);
        // The dashboard view doubles as the selected marker for recordings, with its drawable
        // replaced by the sign card image; the other indicators are all hidden.
        dashboardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_sign_card));

        ViewUtils.setVisibleOrGone(parentControlView, false);
        ViewUtils.setVisibleOrGone(catchupView, false);
        ViewUtils.setVisibleOrGone(internalEpgView, false);
        ViewUtils.setVisibleOrGone(homeView, false);

        item.syncState.applyToSign(context, urlCheckerView);

        // recalculate max number of rows
        boolean one = dashboardView.getVisibility() == VISIBLE || urlCheckerView.getVisibility() == VISIBLE;
        // Must stay after applyToSign because it reads the visibility that call leaves on
        // urlCheckerView: when the marker or the sign shows, the info text gets 3 lines, otherwise
        // 4.
        infoView.setMaxLines(one ? 3 : 4);
    }

}
