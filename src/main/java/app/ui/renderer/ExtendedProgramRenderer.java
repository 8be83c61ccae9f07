package app.ui.renderer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;
import java.util.concurrent.Executors;

import app.channel.NotificationEvent;
import app.channel.SearchResult;
import app.database.DatabaseManager;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

/**
 * Renders a SearchResult row with a channel icon, time range, program texts and live and
 * notification signs.
 */
public class ExtendedProgramRenderer extends ViewRenderer
{

    // The list of program sid that are currently notified
    public HashSet<Long> notifiedIds;

    @Override
    public void onRecycle(RendererViewHolder renderViewHolder) {
        ExtendedProgramHolder extendedProgramHolder = (ExtendedProgramHolder) renderViewHolder;
        // Clearing the icon stops a recycled row from showing the previous result's image.
        ExtendedProgramHolder.getIcon(extendedProgramHolder).clearImage();
    }

    /**
     * Holder for a search result: channel icon and name, time, program title
     * and description, with live and notification signs.
     */
    public class ExtendedProgramHolder
            extends RendererViewHolder
    {
        public IconChannelView icon;
        public TextView channel;
        public TextView time;
        public TextView programTitle;
        public TextView programDescription;
        public ImageView options;
        public View liveSign;
        public View notificationSign;

        public ExtendedProgramHolder(View itemView, RendererAdapter adapter)
        {
            super(itemView, adapter);
            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            time = itemView.findViewById(R.id.time);
            programTitle = itemView.findViewById(R.id.program_title);
            programDescription = itemView.findViewById(R.id.program_description);
            options = itemView.findViewById(R.id.options);
            liveSign = itemView.findViewById(R.id.sign_live);
            notificationSign = itemView.findViewById(R.id.sign_notification);

            // The layout may not contain an options view, so the listener is set only when one
            // exists.
            if (options != null)
                options.setOnClickListener(clickListener3);
        }

        public View.OnClickListener clickListener3 = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {	
                //get position	
                int position = getPosition();
                // A row without an adapter position is being removed or laid out, so the click is
                // ignored.
                if (position != RecyclerView.NO_POSITION)
                {	
                    //get item	
                    Object obj = ExtendedProgramRenderer.this.getAdapter().getItem(position);
                    if (obj instanceof SearchResult)
                    {
                        //let the renderer of this item type handle the clicked view
                        ExtendedProgramRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(SearchResult.class)).onOptionsClicked(obj, v);
                    }
                }
            }
        };

        public static IconChannelView getIcon(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.icon;
        }

        public static TextView getProgramDescription(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.programDescription;
        }

        public static TextView getTime(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.time;
        }

        public static TextView getChannel(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.channel;
        }

        public static TextView getProgramTitle(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.programTitle;
        }

        public static View getLiveSign(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.liveSign;
        }

        public static View getNotificationSign(ExtendedProgramHolder extendedProgramHolder) {
            return extendedProgramHolder.notificationSign;
        }
    }

    public ExtendedProgramRenderer(RendererAdapter adapter)
    {
        super(SearchResult.class, adapter, null);	
        // Loading begins in the constructor; rows bound before it finishes show no notification
        // sign until they are redrawn.
        loadNotifiedIds();
    }

    /**
     * Load all notified ids from the notification dao to 'notifiedIds' variable, in the background.
     */
    public void loadNotifiedIds()
    {
        // Each call creates a new thread pool to run the lookup off the UI thread.
        Executors.newCachedThreadPool().submit(new Runnable()
        {

            @Override
            public void run()
            {
                // The result of the lookup is cast to HashSet, so it must actually be a HashSet or
                // this assignment throws. The ids are set and the rows redrawn on the UI thread.
                final HashSet<Long> ids = (HashSet<Long>) DatabaseManager.getDatabase().getNotificationDao().getIdSet();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifiedIds = ids;
                        if (getAdapter() != null) {
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public ExtendedProgramHolder createViewHolder(ViewGroup parent)
    {
        //inflate the converted view
        View view = inflate(parent, R.layout.touch_renderer_epgprogramextended);
        //create the holder	
        return new ExtendedProgramHolder(view, getAdapter());
    }

    /**
     * Return true if the given result is in the list of notified events.
     */
    public boolean isNotified(SearchResult result)
    {
        // Until the ids have loaded, or for a null result, this returns false.
        return result != null && notifiedIds != null && notifiedIds.contains(NotificationEvent.computeSid(result.query, result.start));
    }

    @Override
    public void bind(Object obj, RendererViewHolder holder)
    {	
        //do the default implementation
        super.bind(obj, holder);
        ExtendedProgramHolder viewHolder = (ExtendedProgramHolder) holder;
        SearchResult result = (SearchResult) obj;
        // The icon is keyed by the result's query and category, the same pair the channel line
        // uses for its text.
        ExtendedProgramHolder.getIcon(viewHolder).loadIcon(result.query, result.category);
        ViewUtils.setTextOrHide(ExtendedProgramHolder.getChannel(viewHolder), result.query);
        ExtendedProgramHolder.getTime(viewHolder).setText(TimeFormatter.formatRange(result.start, result.end));
        ExtendedProgramHolder.getProgramTitle(viewHolder).setText(result.title);
        ViewUtils.setTextOrHide(ExtendedProgramHolder.getProgramDescription(viewHolder), result.description);
        ViewUtils.setVisibleOrGone(ExtendedProgramHolder.getLiveSign(viewHolder), result.isLiveNow());
        // Notified rows are matched by a sid computed from the query and the start time.
        ViewUtils.setVisibleOrGone(ExtendedProgramHolder.getNotificationSign(viewHolder), isNotified(result));
    }
}
