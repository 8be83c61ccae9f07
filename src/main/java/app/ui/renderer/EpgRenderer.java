/*
 * Renders one EPG source row from a PlaylistSummary: an icon chosen by enabled state, the name, an
 * optional url, an item count, a status line, tag chips, a dashboard sign and a sync-state icon.
 * createViewHolder inflates the layout and builds an EpgHolder. The holder's options view forwards
 * clicks through the adapter to the renderer registered for PlaylistSummary. bind rewrites every
 * part of the row each time, because holders are reused for other sources. Whether the url line
 * gets a value depends on showUrl, which is read from preferences once, when the renderer is
 * built.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;

import app.channel.PlaylistSummary;
import app.device.AppPreferences;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;
import app.util3.WorkStateUtils;
import androidx.work.WorkInfo;
import androidx.core.content.ContextCompat;

public class EpgRenderer extends ViewRenderer
{

    /// <summary>
    /// A holder for an epg source: an icon, a title, an url, an info,
    /// a status, tags, an url checker and a dashboard sign.
    /// 
    /// Clicks on the options view are handed to the renderer.
    /// </summary>
    public class EpgHolder
            extends RendererViewHolder
    {
        public ImageView icon;
        public TextView title;
        public TextView info;
        public TextView url;
        public TextView status;
        public ImageView options;
        public ChipGroup tags;
        public ImageView urlChecker;
        public View dashboard;

        public EpgHolder(View item, RendererAdapter adapter)
        {
            super(item, adapter);
            icon = item.findViewById(R.id.icon);
            title = item.findViewById(R.id.title);
            url = item.findViewById(R.id.url);
            info = item.findViewById(R.id.info);
            status = item.findViewById(R.id.status);
            tags = item.findViewById(R.id.tags);
            options = item.findViewById(R.id.options);
            urlChecker = item.findViewById(R.id.urlchecker);
            dashboard = item.findViewById(R.id.dashboard);

            // clickListener2 is a field initializer, so it already holds its listener here:
            // instance initializers run after super() and before the rest of the constructor body.
            options.setOnClickListener(clickListener2);
        }

        public View.OnClickListener clickListener2 = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {	
                //get position	
                int position = getPosition();
                // getPosition gives NO_POSITION when the holder has no adapter position; the click
                // is then ignored.
                if (position != RecyclerView.NO_POSITION)
                {	
                    //get item	
                    Object obj = EpgRenderer.this.getAdapter().getItem(position);
                    // Only PlaylistSummary items are forwarded. The renderer is looked up by type
                    // through the adapter rather than taken as this one, so whichever renderer is
                    // registered for that type handles the click.
                    if (obj instanceof PlaylistSummary)
                    {
                        //let the renderer of this item type handle the clicked view
                        EpgRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(PlaylistSummary.class)).onOptionsClicked(obj, v);
                    }
                }
            }
        };

        public static TextView getUrl(EpgHolder epgHolder) {
            return epgHolder.url;
        }

        public static View getDashboard(EpgHolder epgHolder) {
            return epgHolder.dashboard;
        }

        public static TextView getStatus(EpgHolder epgHolder) {
            return epgHolder.status;
        }

        public static TextView getInfo(EpgHolder epgHolder) {
            return epgHolder.info;
        }

        public static ChipGroup getTags(EpgHolder epgHolder) {
            return epgHolder.tags;
        }

        public static ImageView getUrlChecker(EpgHolder epgHolder) {
            return epgHolder.urlChecker;
        }
    }

    /**
     * Read once in the constructor; a later change to the preference is not seen by this renderer
     * until a new one is built.
     */
    public boolean showUrl;

    public EpgRenderer(Class type, RendererAdapter adapter)
    {
        super(type, adapter, null);
        showUrl = AppPreferences.isSourceUrlVisible();
    }

    /**
     * Only calls the base behaviour.
     */
    @Override
    public void onOptionsClicked(Object obj, View view)
    {	
        //call base
        super.onOptionsClicked(obj, view);	
    }

    /**
     * Only calls the base behaviour.
     */
    @Override
    public void onItemLongClick(Object obj, View view)
    {
        //call base
        super.onItemLongClick(obj, view);	
    }

    @Override
    public EpgHolder createViewHolder(ViewGroup parent)
    {
        //inflate the converted view
        View view = inflate(parent, R.layout.touch_renderer_epg);
        //create the holder	
        return new EpgHolder(view, getAdapter());
    }

    @Override
    public void bind(Object obj, RendererViewHolder holder)
    {	
        EpgHolder epgHolder = (EpgHolder) holder;
        // The title view's context serves below for drawables, plural strings and work state
        // labels.
        Context context = epgHolder.title.getContext();
        PlaylistSummary playlistSummary = (PlaylistSummary) obj;
        //load epg icon	
        epgHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, playlistSummary.enabled ? R.drawable.ic_touch_renderer_epg : R.drawable.ic_touch_renderer_epg_disable));
        //fill title
        epgHolder.title.setText(playlistSummary.name);
        //display url
        ViewUtils.setTextOrHide(EpgHolder.getUrl(epgHolder), showUrl ? playlistSummary.urlQuery.url : null);

        //fill info
        if (playlistSummary.count == 0)
            EpgHolder.getInfo(epgHolder).setVisibility(View.GONE);
        else
        {
            EpgHolder.getInfo(epgHolder).setVisibility(View.VISIBLE);
            // count is both the quantity that picks the plural form and the format argument; with
            // count 1, English uses its "one" form and fills in 1.
            EpgHolder.getInfo(epgHolder).setText(context.getResources().getQuantityString(R.plurals.items, playlistSummary.count, playlistSummary.count));
        }

        //check if a work is running for this playlist.	
        //then use its state to update the status
        WorkInfo.State s = WorkStateUtils.findStateByTag("EpgParseWork" + playlistSummary.getId(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);
        // The tag joins a fixed prefix and the playlist id, so id 42 gives EpgParseWork42. Only an
        // enqueued or running work counts; a finished one falls through to the last refresh time.
        if (s != null)
        {
            ViewUtils.setTextOrHide(EpgHolder.getStatus(epgHolder), WorkStateUtils.getStateLabel(context, s));
        } else
        {
            //fill last parse time	
            if (playlistSummary.contentParams.clientLastRefresh > 0)
            {
                long lastUpdaMillis = playlistSummary.contentParams.clientLastRefresh;
                EpgHolder.getStatus(epgHolder).setText(TimeFormatter.formatShortDateTime(lastUpdaMillis));
            } else
            {
                // A clientLastRefresh of zero or less is taken as no refresh recorded.
                EpgHolder.getStatus(epgHolder).setText(R.string.never);
            }
        }

        //fill tags	
        EpgHolder.getTags(epgHolder).removeAllViews();
        // The chips were removed just above, so a reused holder starts with no chips, and a null
        // tags object leaves the group empty.
        if (playlistSummary.tags != null)
        {
            for (String tag : playlistSummary.tags.getTags())
            {
                View chip = ViewUtils.createPreviewChip(context, R.drawable.ic_chip_tag, tag);
                EpgHolder.getTags(epgHolder).addView(chip);
            }
        }

        ViewUtils.setVisibleOrGone(EpgHolder.getDashboard(epgHolder), playlistSummary.dashboard);

        // The playlist's sync state decides how the url checker icon is drawn.
        playlistSummary.syncState.applyToIcon(context, EpgHolder.getUrlChecker(epgHolder));
    }
}
