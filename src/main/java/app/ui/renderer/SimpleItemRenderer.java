/*
 * Renders DrawableItem entries as a plain row with a title, an optional subtitle, extra text and
 * an icon whose background holds the item's selected drawable.
 */
package app.ui.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.model.DrawableItem;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.ViewUtils;

public class SimpleItemRenderer extends ViewRenderer {

    public SimpleItemRenderer(RendererAdapter adapter) {
        super(DrawableItem.class, adapter);
    }

    @Override
    public void bind(Object data, RendererViewHolder viewHolder) {
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        DrawableItem item = (DrawableItem) data;
        holder.titleView.setText(item.title);
        // The subtitle goes to the description view and the extra text goes to the info view.
        ViewUtils.setTextOrHide(holder.descriptionView, item.subtitle);
        ViewUtils.setTextOrHide(holder.infoView, item.extra);

        holder.iconView.setImageDrawable(item.icon);
        // selectedIcon is set as the background behind icon, so both drawables are drawn in the
        // same view.
        holder.iconView.setBackground(item.selectedIcon);
        // With no icon, the view is hidden with GONE, which frees its space. Otherwise it is shown
        // again, which a reused holder needs after a row without an icon.
        holder.iconView.setVisibility(item.icon == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public RendererViewHolder createViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(inflate(parent, R.layout.touch_renderer_simple), getAdapter());
    }

    /**
     * Caches the four child views of the simple layout for bind.
     */
    public class SimpleViewHolder extends RendererViewHolder {

        public TextView titleView;
        public TextView descriptionView;
        public TextView infoView;
        public ImageView iconView;

        public SimpleViewHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            infoView = itemView.findViewById(R.id.info);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
