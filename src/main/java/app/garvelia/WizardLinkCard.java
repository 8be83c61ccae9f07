/*
 * Builds a three-line text card from tv_card_wizardlink and fills it from an Announcement. Its
 * focus listener sends the title through setMarqueeEnabled or setEllipsizeEnd and passes the
 * container and focus state to applyThemeColor.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.Announcement;
import app.util3.ViewUtils;

public class WizardLinkCard extends BaseCard {

    public View container;
    public TextView title;
    public TextView subtitle;
    public TextView description;

    public WizardLinkCard(Context context) {
        super(context);
        initViews();
        // The listener field is set before this constructor body runs, and initViews has already
        // found the title and container it uses.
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
        inflater.inflate(R.layout.tv_card_wizardlink, this);

        container = this.findViewById(R.id.container);
        title = this.findViewById(R.id.title);
        subtitle = this.findViewById(R.id.subtitle);
        description = this.findViewById(R.id.description);
    }

    /**
     * Each text is set directly with nothing hidden, so a null or empty summary or detail leaves
     * its view blank.
     */
    public void bind(Announcement announcement) {
        title.setText(announcement.title);
        subtitle.setText(announcement.summary);
        description.setText(announcement.detail);
    }
}
