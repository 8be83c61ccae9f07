/*
 * Renders one EPG programme row: time, title, subtitle, upper-cased category, and live, catchup
 * and notification signs. The three status checks are not read from the programme; they are asked
 * of a ProgramStatusProvider given at construction, so the caller decides them. A live row gets a
 * solid theme colour, which is cached in a static field after the first lookup, while other rows
 * get a state drawable. bind sets every view and the background each time, so nothing is reset on
 * recycle.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.EpgProgram;
import app.device.ThemeUtils;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.ViewUtils;
import androidx.core.content.ContextCompat;

public class ProgramRenderer extends ViewRenderer
{

    /**
     * Delegate for the ProgramRenderer.
     * Can confirm different program status if needed.
     */
    public interface ProgramStatusProvider
    {

        /**
         * Tells if the given program is currently live.
         */
        public boolean isLive(EpgProgram program);

        /**
         * Tells if the given program is available from a catchup source.
         */
        public boolean hasCatchup(EpgProgram program);

        /**
         * Tells if a notification is registered for the given program.
         */
        public boolean hasNotification(EpgProgram program);
    }


    /**
     * Program with description, category and live, catchup and notification signs.
     */
    public class ProgramHolder
            extends RendererViewHolder
    {
        public TextView time;
        public TextView title;
        public TextView description;
        public TextView category;
        public View liveSign;
        public View catchupSign;
        public View notificationSign;

        public ProgramHolder(View itemView, RendererAdapter adapter)
        {
            super(itemView, adapter);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            category = itemView.findViewById(R.id.category);
            liveSign = itemView.findViewById(R.id.sign_live);
            catchupSign = itemView.findViewById(R.id.sign_catchup);
            notificationSign = itemView.findViewById(R.id.sign_notification);
        }

        /**
         * Forwards a click to the renderer registered for EpgProgram, found through the adapter;
         * clicks on holders without an adapter position, or on items of other types, are ignored.
         */
        public View.OnClickListener clickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                //get position
                int position = getPosition();
                if (position != RecyclerView.NO_POSITION)
                {
                    //get item
                    Object obj = ProgramRenderer.this.getAdapter().getItem(position);
                    if (obj instanceof EpgProgram)
                    {
                        //let the renderer of this item type handle the clicked view
                        ProgramRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(EpgProgram.class)).onOptionsClicked(obj, v);
                    }
                }
            }
        };

        public static TextView getTime(ProgramHolder programHolder) {
            return programHolder.time;
        }

        public static View getLiveSign(ProgramHolder programHolder) {
            return programHolder.liveSign;
        }

        public static TextView getDescription(ProgramHolder programHolder) {
            return programHolder.description;
        }

        public static TextView getTitle(ProgramHolder programHolder) {
            return programHolder.title;
        }

        public static TextView getCategory(ProgramHolder programHolder) {
            return programHolder.category;
        }

        public static View getCatchupSign(ProgramHolder programHolder) {
            return programHolder.catchupSign;
        }

        public static View getNotificationSign(ProgramHolder programHolder) {
            return programHolder.notificationSign;
        }
    }

    /**
     * Delegate providing various informations.
     */
    public ProgramStatusProvider statusProvider;

    /**
     * statusProvider must not be null: bind calls it three times per row and would throw
     * otherwise.
     */
    public ProgramRenderer(Class type, RendererAdapter adapter, ProgramStatusProvider statusProvider)
    {
        super(type, adapter, null);
        this.statusProvider = statusProvider;
    }

    /**
     * Left empty because bind rewrites all seven views and the row background for each item.
     */
    @Override
    public void onRecycle(RendererViewHolder ViewHolder) {
    }

    /**
     * The color used as background for live programs.
     */
    public static Integer selectedBackgroundColor;

    /**
     * The colour is resolved from the theme of the first context passed in and kept in a static
     * field, so later calls return that same value, even from another renderer or theme.
     */
    public int getSelectedBackgroundColor(Context context)
    {
        // The boxed Integer stays null until the first call, which is what triggers the single
        // lookup.
        if (selectedBackgroundColor == null)
            selectedBackgroundColor = ThemeUtils.getThemeColor(context, R.attr.colorTouchRendererBackgroundSelected, R.color.black_soft);

        return selectedBackgroundColor;
    }

    @Override
    public ProgramHolder createViewHolder(ViewGroup parent)
    {
        View view = inflate(parent, R.layout.touch_renderer_epgprogram);
        return new ProgramHolder(view, getAdapter());
    }

    @Override
    public void bind(Object obj, RendererViewHolder holder)
    {	
        super.bind(obj, holder);
        // These casts throw ClassCastException if another holder or item type reaches this
        // renderer.
        ProgramHolder viewHolder = (ProgramHolder) holder;
        EpgProgram program = (EpgProgram) obj;
        ProgramHolder.getTime(viewHolder).setText(program.getTimeText());
        ProgramHolder.getTitle(viewHolder).setText(program.title);
        ViewUtils.setTextOrHide(ProgramHolder.getDescription(viewHolder), program.subtitle);
        // tags.tags holds the programme's category (the category_tags column), never null for
        // a stored programme.
        ViewUtils.setTextOrHide(ProgramHolder.getCategory(viewHolder), program.tags.tags.toUpperCase());

        // Both branches set the background, because a reused holder that showed a live programme
        // would otherwise keep the selected colour.
        if (statusProvider.isLive(program))
        {
            ProgramHolder.getLiveSign(viewHolder).setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(getSelectedBackgroundColor(holder.itemView.getContext()));
        } else
        {
            ProgramHolder.getLiveSign(viewHolder).setVisibility(View.GONE);
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.state_renderer_selected));
        }
        // Each sign is asked of the provider separately, so one programme may show the live,
        // catchup and notification signs at once.
        ProgramHolder.getCatchupSign(viewHolder).setVisibility(statusProvider.hasCatchup(program) ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibleOrGone(ProgramHolder.getNotificationSign(viewHolder), statusProvider.hasNotification(program));
    }
}
