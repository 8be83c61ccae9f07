/*
 * Renders notification events as list rows showing the channel logo and name, the program's time
 * range, its title and its description. createViewHolder always inflates a single layout,
 * NotificationHolder caches its child views, and bind fills them from a NotificationEvent. When a
 * holder is recycled, its logo is cleared so that a reused row starts empty.
 */
package app.ui.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.channel.NotificationEvent;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

public class NotificationAdapter extends ViewRenderer {
    public NotificationAdapter(RendererAdapter adapter) {
        super(NotificationEvent.class, adapter, null);
    }

    @Override
    public void onRecycle(RendererViewHolder holder) {
        NotificationHolder.getIcon((NotificationHolder) holder).clearImage();
    }

    @Override
    public NotificationHolder createViewHolder(ViewGroup parent) {
        return new NotificationHolder(inflate(parent, R.layout.touch_renderer_notification), getAdapter());
    }

    @Override
    public void bind(Object item, RendererViewHolder holder) {
        super.bind(item, holder);

        NotificationHolder viewHolder = (NotificationHolder) holder;
        NotificationEvent notification = (NotificationEvent) item;

        // The channel name serves as both the icon's label and the text row. A missing name hides
        // the row, while the title is always set directly.
        NotificationHolder.getIcon(viewHolder).loadIcon(notification.channelName, notification.channelIcon);
        ViewUtils.setTextOrHide(NotificationHolder.getChannel(viewHolder), notification.channelName);
        // Start and end times are formatted together into a single range string.
        NotificationHolder.getTime(viewHolder).setText(TimeFormatter.formatRange(notification.startTime, notification.endTime));
        NotificationHolder.getProgramTitle(viewHolder).setText(notification.title);
        ViewUtils.setTextOrHide(NotificationHolder.getProgramDescription(viewHolder), notification.description);
    }

    public class NotificationHolder extends RendererViewHolder {

        public IconChannelView icon;
        public TextView programTitle;
        public TextView programDescription;
        public TextView time;
        public TextView channel;
        public ImageView options;

        /**
         * Reads the item at the holder's current position when clicked. Clicks are skipped when
         * the position is -1 or when the entry there is not a NotificationEvent, and are otherwise
         * passed to the renderer registered for NotificationEvent.
         */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPosition();
                if (position != -1) {
                    Object item = NotificationAdapter.this.getAdapter().getItem(position);

                    if (item instanceof NotificationEvent) {
                        NotificationAdapter.this.getAdapter().getRenderer(
                                RendererAdapter.typeOf(NotificationEvent.class)).onOptionsClicked(item, v);
                    }
                }
            }
        };

        public NotificationHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);

            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            time = itemView.findViewById(R.id.time);
            programTitle = itemView.findViewById(R.id.program_title);
            programDescription = itemView.findViewById(R.id.program_description);
            options = itemView.findViewById(R.id.options);

            // Layouts without an options view simply get no click handling.
            if (options != null) {
                options.setOnClickListener(optionsClickListener);
            }
        }

        /**
         * Static accessors for the cached views, used by bind and onRecycle.
         */
        public static IconChannelView getIcon(NotificationHolder holder) {
            return holder.icon;
        }

        public static TextView getChannel(NotificationHolder holder) {
            return holder.channel;
        }

        public static TextView getTime(NotificationHolder holder) {
            return holder.time;
        }

        public static TextView getProgramTitle(NotificationHolder holder) {
            return holder.programTitle;
        }

        public static TextView getProgramDescription(NotificationHolder holder) {
            return holder.programDescription;
        }
    }
}
