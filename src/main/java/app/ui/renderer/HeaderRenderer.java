/*
 * Shows a TextItem as a simple header row. createViewHolder inflates the header layout, and bind
 * copies the item's text into its title view.
 */
package app.ui.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.model.TextItem;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

public class HeaderRenderer extends ViewRenderer {

    public HeaderRenderer(RendererAdapter adapter) {
        super(TextItem.class, adapter);
    }

    @Override
    public void bind(Object item, RendererViewHolder viewHolder) {
        // The casts assume a HeaderViewHolder from createViewHolder and a TextItem.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        TextItem data = (TextItem) item;
        holder.titleView.setText(data.text);
    }

    @Override
    public RendererViewHolder createViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflate(parent, R.layout.touch_renderer_simple_header), getAdapter());
    }

    public class HeaderViewHolder extends RendererViewHolder {

        public TextView titleView;

        public HeaderViewHolder(View itemView, RendererAdapter adapter) {
            // Passes two false flags to the base holder, unlike the other holders here, which use
            // the two-argument constructor.
            super(itemView, adapter, false, false);
            titleView = (TextView)itemView.findViewById(R.id.title);
        }

    }
}
