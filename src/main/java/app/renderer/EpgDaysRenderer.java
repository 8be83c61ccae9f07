/*
 * Binds the day groups of a programme list into two-line rows. The day's start timestamp goes
 * through TimeFormatter.formatDay for the title line and through TimeFormatter.formatWeekday for
 * the description line.
 */
package app.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.epg2.ProgramList;

import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

import app.util3.TimeFormatter;

public class EpgDaysRenderer extends ViewRenderer<ProgramList.DayGroup,EpgDaysRenderer.DayHolder>
{

    public EpgDaysRenderer(Class<? extends ProgramList.DayGroup> mainClass,
                           RendererAdapter rendererAdapter)
    {
        super(mainClass,rendererAdapter,null);
    }

    @Override
    public DayHolder createViewHolder(ViewGroup parent)
    {
        return new DayHolder(inflate(parent,R.layout.touch_renderer_player_epgprogramdays),getAdapter());
    }

    @Override
    public void bind(ProgramList.DayGroup dayGroup, DayHolder holder)
    {
        super.bind(dayGroup, holder);

        // Both lines come from the same day-start value, so they always describe the same day.
        long day = dayGroup.getDayStart();
        holder.getTitleView().setText(TimeFormatter.formatDay(day));
        holder.getDescView().setText(TimeFormatter.formatWeekday(day));
    }

    public class DayHolder extends RendererViewHolder
    {
        private TextView titleView;
        private TextView descView;

        /**
         * Resolves the title and description views once, so bind reuses them each time the row is
         * recycled.
         */
        public DayHolder(View itemView, RendererAdapter rendererAdapter)
        {
            super(itemView,rendererAdapter,true,true);

            titleView = (TextView) itemView.findViewById(R.id.line_title);
            descView = (TextView) itemView.findViewById(R.id.line_desc);

        }

        public TextView getTitleView()
        {
            return titleView;
        }

        public TextView getDescView()
        {
            return descView;
        }

    }
}
