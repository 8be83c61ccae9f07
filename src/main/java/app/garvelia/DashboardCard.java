/*
 * Renders one dashboard entry. bind chooses the icon, title and description from the entry's
 * section. Parental control reflects the manager's enabled and active state, and sync shows the
 * live sync status. Every other section uses the item's title with the section's icon and label.
 * The caller supplies the background and title colors, and these are applied whatever the section.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

import app.parentcontrol.ParentControlManager;

import app.epg2.DashboardSection;

import app.model.DashboardItem;

import app.sync.SyncStateLiveData;

public class DashboardCard extends BaseCard {
    public TextView title;
    public TextView description;
    public ImageView icon;
    public View container;


    public DashboardCard(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_dashboard, this);
        container   = findViewById(R.id.container);
        title       = findViewById(R.id.title);
        description = findViewById(R.id.description);
        icon        = findViewById(R.id.icon);
    }


    public void bind(DashboardItem dashboardItem, int backgroundColor, int activeTextColor) {
        Context context = getContext();
        DashboardSection section = dashboardItem.getCategory();
        switch (section) {
            case parentcontrol: {
                title.setText(section.getTitle(context));
                // There are three outcomes. Enabled and active shows the on icon with the on text.
                // Enabled but inactive shows the off icon with the off text. Not enabled uses a
                // different off drawable with the not-in-use text.
                if (ParentControlManager.isEnabled()) {
                    if (ParentControlManager.isActive()) {
                        icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_dashboard_parentalcontrol_on));
                        description.setText(R.string.on);
                    } else {
                        icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_dashboard_parentalcontrol_off));
                        description.setText(R.string.off);
                    }
                }
                else {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard_parentalcontrol_off));
                    description.setText(R.string.not_use);
                }
                break;
            }
            case sync: {
                icon.setImageDrawable(section.getIcon(context));
                // Here the title carries the short sync status rather than the section name, and
                // the description carries its suffix.
                title.setText(SyncStateLiveData.getSyncStatusShort(context));
                description.setText(SyncStateLiveData.getSyncSuffix(context));
                break;
            }
            default: {
                icon.setImageDrawable(section.getIcon(context));
                title.setText(dashboardItem.getTitle(getContext()));
                description.setText(section.getLabel(context));
                break;
            }
        }

        // Only the container and the title are colored; the description keeps the color from its
        // layout.
        container.setBackgroundColor(backgroundColor);
        title.setTextColor(activeTextColor);

    }



}
