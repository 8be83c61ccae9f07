/*
 * Builds a playlist card from tv_card_wizard: bind writes the playlist's name, source URL,
 * three-line info block, last refresh time, update badge and sync sign. A focus listener
 * registered in the constructor sends the title through setMarqueeEnabled or setEllipsizeEnd and
 * passes the container and focus state to applyThemeColor.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.Playlist;
import app.device.AppPreferences;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;

public class WizardCard extends BaseCard {

    public View container;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public TextView info;
    public TextView status;
    public ImageView urlChecker;
    public View newItem;

    public WizardCard(Context context) {
        super(context);
        initViews();
        // Registered after initViews, so the title and container the listener uses are already
        // found; the listener field itself is set before this constructor body runs.
        setOnFocusChangeListener(focusListener);
    }

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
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

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_wizard, this);

        container = this.findViewById(R.id.container);
        icon = this.findViewById(R.id.icon);
        title = this.findViewById(R.id.title);
        description = this.findViewById(R.id.description);
        info = this.findViewById(R.id.info);
        status = this.findViewById(R.id.status);
        newItem = this.findViewById(R.id.newitem);
        urlChecker = this.findViewById(R.id.urlchecker);
    }

    public void bind(Playlist playlist) {
        Context context = title.getContext();
        title.setText(playlist.name);
        description.setText(playlist.urlQuery.url);
        // The URL is always written but shown only while AppPreferences.isSourceUrlVisible()
        // returns true, so the setting is applied again on each bind.
        ViewUtils.setVisibleOrGone(description, AppPreferences.isSourceUrlVisible());
        // Version, comments and tag name go on three lines; a missing one (a wizard file without a
        // comment, say) shows as an empty line.
        info.setText(app.util3.StringUtils.orEmpty(playlist.version).concat("\n").concat(app.util3.StringUtils.orEmpty(playlist.comments)).concat("\n").concat(app.util3.StringUtils.orEmpty(playlist.tags.tags)));

        long updateTime = playlist.contentParams.clientLastRefresh;
        // Zero or a negative value means the playlist was never refreshed and shows the never
        // string; a positive value is formatted as a short date and time.
        if (updateTime > 0) {
            status.setText(TimeFormatter.formatShortDateTime(updateTime));
        }
        else {
            status.setText(R.string.never);
        }

        // The update badge and the sync sign are both set on every bind, so a card bound again for
        // another playlist does not keep the previous one's markers.
        ViewUtils.setVisibleOrGone(newItem, playlist.needUpdate);
        playlist.syncState.applyToSign(context, urlChecker);
    }
}
