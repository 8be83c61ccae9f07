/*
 * Binds EPG programmes into list rows that show the time, title, subtitle, category and status
 * signs. Everything that depends on playback state comes from the PlaylistUrlChecker passed in.
 * That includes whether the programme is live or has catchup and whether it has a notification.
 * When selection is enabled, it also supplies the current time used to highlight the programme
 * airing now. ProgramHolder looks up the row's child views once, and bind overwrites each of them
 * on every bind because rows are reused.
 */
package app.renderer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.EpgProgram;

import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

import app.util3.ViewUtils;

public class EpgProgramRenderer extends ViewRenderer<EpgProgram,EpgProgramRenderer.ProgramHolder> {
    private PlaylistUrlChecker listener;
    /**
     * Off unless setSelectionEnabled(true) is called; while off, no row is highlighted and the
     * play-now sign stays hidden.
     */
    private boolean selectionEnabled;

    /**
     * Applies only to rows bound afterwards; rows already bound keep their state until they are
     * rebound.
     */
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public EpgProgramRenderer(Class<? extends EpgProgram> mainClass, RendererAdapter rendererAdapter, PlaylistUrlChecker urlChecker) {
        super(mainClass,rendererAdapter,null);
        this.listener = urlChecker;
        setSelectionEnabled(false);
    }


    @Override
    public ProgramHolder createViewHolder(ViewGroup parent)
    {
        return new ProgramHolder(
                inflate(parent, R.layout.touch_renderer_player_epgprogram), getAdapter());
    }

    /**
     * Nothing is cleared here, because bind sets every view of the row again.
     */
    @Override
    public void onRecycle(RendererViewHolder holder)
    {
    }

    @Override
    public void bind(EpgProgram program, ProgramHolder holder)
    {
        super.bind(program, holder);

        Context c = holder.getTimeView().getContext();

        holder.getTimeView().setText(program.getTimeText());
        holder.getTitleView().setText(program.title);

        ViewUtils.setTextOrHide(holder.getDescriptionView(), program.subtitle);

        // tags.tags holds the programme's category (the category_tags column), never null for
        // a stored programme.
        ViewUtils.setTextOrHide(holder.getCategoryView(),program.tags.tags.toUpperCase());

        // Integer so that null can mean no sign. Live is checked first, so a programme that is
        // both live and catchup shows the live sign.
        Integer signDrawable = null;

        if (listener.isLive(program)) {
            signDrawable = R.drawable.ic_player_tab_live;
        } else if (listener.isCatchup(program)) {
            signDrawable = R.drawable.ic_touch_renderer_catchup;
        }

        // Stays false when selection is disabled, which also keeps the play-now sign hidden;
        // getCurrentTime is only called when selection is on.
        boolean isAiringNow = false;
        if(selectionEnabled) {
            isAiringNow = program.isAiring(listener.getCurrentTime());

            holder.itemView.setSelected(isAiringNow);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.getPlayNowSign().setVisibility(isAiringNow ? View.VISIBLE : View.GONE);

        // The whole container is hidden rather than just the image, so the row leaves no empty
        // space for the sign.
        if (signDrawable != null) {
            holder.getCatchupContainer().setVisibility(View.VISIBLE);
            holder.getCatchupSign().setImageDrawable(ContextCompat.getDrawable(c, signDrawable));
        } else {
            holder.getCatchupContainer().setVisibility(View.GONE);
        }

        boolean hasNotification = listener.hasNotification(program);
        ViewUtils.setVisibleOrGone(holder.getNotificationSign(),hasNotification);
    }


    public class ProgramHolder extends RendererViewHolder
    {
        private TextView timeView;
        private ImageView playNowSign;
        private ImageView notificationSign;

        private TextView titleView;
        private TextView descriptionView;
        private TextView categoryView;
        private ImageView catchupSign;
        private View catchupContainer;

        public ProgramHolder(View itemView, RendererAdapter rendererAdapter) {
            super(itemView,rendererAdapter,true,true);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            categoryView = (TextView) itemView.findViewById(R.id.category);
            playNowSign = (ImageView) itemView.findViewById(R.id.sign_playnow);
            catchupSign = (ImageView) itemView.findViewById(R.id.sign_catchup);
            notificationSign = (ImageView) itemView.findViewById(R.id.sign_notification);
            catchupContainer = itemView.findViewById(R.id.container_sign_catchup);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public ImageView getPlayNowSign() {
            return playNowSign;
        }

        public TextView getDescriptionView() {
            return descriptionView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public View getCatchupContainer() {
            return catchupContainer;
        }

        public ImageView getNotificationSign() {
            return notificationSign;
        }

        public ImageView getCatchupSign() {
            return catchupSign;
        }


    }

    /**
     * Callbacks that bind queries for each programme. isLive, isCatchup and hasNotification are
     * called on every bind, and getCurrentTime only when selection is enabled.
     */
    public interface PlaylistUrlChecker {
        boolean isCatchup(EpgProgram program);

        boolean isLive(EpgProgram program);

        long getCurrentTime();

        boolean hasNotification(EpgProgram program);
    }

}
