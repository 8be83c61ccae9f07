/*
 * Shows a channel row with an icon, a name line and an info line in a recycler list.
 * createViewHolder inflates the row layout and wraps it in a ChannelSimpleHolder, which looks up
 * the three views once. bind then fills those views from a ChannelHolder's stream and label, and
 * onRecycle clears the icon when the holder is recycled.
 */
package app.ui.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.channel.ChannelHolder;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

public class ChannelSimpleRenderer extends ViewRenderer
{

    /**
     * A simple holder carrying a channel icon, a channel name and an info line.
     */
    public class ChannelSimpleHolder
            extends RendererViewHolder
    {
        public IconChannelView icon;
        public TextView channel;
        public TextView info;


        /**
         * Looks up the three child views once, so bind can reuse them for each item this holder
         * shows.
         */
        public ChannelSimpleHolder(View itemView, RendererAdapter adapter)
        {
            super(itemView, adapter);
            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            info = itemView.findViewById(R.id.info);
        }

        public static TextView getChannel(ChannelSimpleHolder channelSimpleHolder) {
            return channelSimpleHolder.channel;
        }

        public static TextView getInfo(ChannelSimpleHolder channelSimpleHolder) {
            return channelSimpleHolder.info;
        }

        public static IconChannelView getIcon(ChannelSimpleHolder channelSimpleHolder) {
            return channelSimpleHolder.icon;
        }
    }

    public ChannelSimpleRenderer(Class type, RendererAdapter adapter)
    {
        super(type, adapter, null);
    }

    @Override
    public void onRecycle(RendererViewHolder renderViewHolder) {
        // The cast holds only for holders this renderer made; createViewHolder always returns a
        // ChannelSimpleHolder.
        ChannelSimpleHolder channelSimpleHolder = (ChannelSimpleHolder) renderViewHolder;
        ChannelSimpleHolder.getIcon(channelSimpleHolder).clearImage();
    }

    @Override
    public ChannelSimpleHolder createViewHolder(ViewGroup parent)
    {
        //inflate the converted view	
        View view = inflate(parent, R.layout.touch_renderer_epgchannel_simple);
        //create the holder	
        return new ChannelSimpleHolder(view, getAdapter());
    }

    @Override
    public void bind(Object obj, RendererViewHolder holder)
    {	
        //do the default implementation	
        super.bind(obj, holder);
        
        // Both casts throw ClassCastException if the adapter routes another item or holder type to
        // this renderer.
        ChannelSimpleHolder viewHolder = (ChannelSimpleHolder) holder;
        ChannelHolder channelHolder = (ChannelHolder) obj;
        IconChannelView icon = ChannelSimpleHolder.getIcon(viewHolder);
        icon.loadIcon(channelHolder.stream.url, channelHolder.stream.path);
        // The name line shows the stream url, the same value passed first to loadIcon above; the
        // info line gets the holder's label.
        ChannelSimpleHolder.getChannel(viewHolder).setText(channelHolder.stream.url);
        ChannelSimpleHolder.getInfo(viewHolder).setText(channelHolder.label);
    }
}
