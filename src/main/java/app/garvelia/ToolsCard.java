/*
 * Builds a focusable tool card from tv_card_tools and fills it from an ActionItem: icon, title,
 * subtitle, background colour and a width chosen by the item's type.
 */
package app.garvelia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.menu.ActionItem;
import androidx.core.content.ContextCompat;
import app.util3.ViewUtils;

/*
 * Show tool Icon and title
 */
public class ToolsCard extends BaseCard {

    public View container;
    public ImageView icon;
    public TextView title;
    public TextView description;

    public ToolsCard(Context context) {
        super(context);
        // Makes the card itself able to take focus.
        setFocusable(true);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_tools, this);

        container = this.findViewById(R.id.container);
        title = this.findViewById(R.id.title);
        description = this.findViewById(R.id.description);
        icon = this.findViewById(R.id.icon);
    }

    public void bind(ActionItem item) {
        Context context = getContext();

        // The icon is loaded from the item's drawable resource id in the card's own context.
        Drawable drawable = ContextCompat.getDrawable(context, item.getIconRes());
        icon.setImageDrawable(drawable);
        title.setText(item.getTitle(context));
        ViewUtils.setTextOrHide(description, item.getSubtitle());

        container.setBackgroundColor(item.getColor());
        // The width is written into the container's existing layout params, so each ActionItem
        // type gives its card the width returned by getDimensionSize.
        container.getLayoutParams().width = item.getType().getDimensionSize(context);
    }
}
