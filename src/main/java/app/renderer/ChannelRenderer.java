/*
 * Binds playlist channels into recycled list rows that show the logo, number, bookmark and catchup
 * marks, and either the current EPG programme or the channel name. The renderer holds one EPG
 * snapshot, supplied from outside through setEpgData, and bind reads it for both the logo URL and
 * the programme line. ChannelHolder looks up the row's child views once, and bind fills them again
 * each time a row is reused; onRecycle clears the logo first. A row is marked selected when its
 * sync id equals that of the channel the shared navigator currently holds.
 */
package app.renderer;

import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.epg.EpgSnapshot2;

import app.settings.IconBackground;

import app.playback.ChannelNavigator;
import app.playback.NavigatorStore;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;

import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

import app.util3.ViewUtils;

public class ChannelRenderer extends ViewRenderer<PlaylistChannel,ChannelRenderer.ChannelHolder> {
    // programs per channel id, first entry is the current one
    private EpgSnapshot2 epgData;
    /**
     * When true, bind enables the tint on the channel icon.
     */
    private boolean showNumber;

    public ChannelRenderer(Class<? extends PlaylistChannel> mainClass, RendererAdapter rendererAdapter, boolean showNumber) {
        super(mainClass,rendererAdapter,null);
        this.showNumber = showNumber;
    }

    /**
     * Clears the logo so a reused row does not keep the previous channel's image.
     */
    @Override
    public void onRecycle(RendererViewHolder holder)
    {
        ChannelHolder channelHolder = (ChannelHolder) holder;
        channelHolder.getChannelIcon().clearImage();
    }

    @Override
    public ChannelHolder createViewHolder(ViewGroup parent) {
        return new ChannelHolder(inflate(parent,
                R.layout.touch_renderer_player_playlistchannel),getAdapter());
    }

    /**
     * Fills the programme line from the first programme listed for the channel in the snapshot.
     * With no snapshot, no entry or an empty list, it puts the channel's display name in the time
     * view and hides the title and progress bar. Both branches set every view they touch because
     * rows are reused.
     */
    private void bindCurrentProgram(PlaylistChannel pc, ChannelHolder holder) {

        if(epgData != null) {
            ArrayList<EpgProgram> programs = epgData.get(pc.channelId);

            if(programs != null && programs.size() > 0) {
                EpgProgram program = programs.get(0);

                holder.getProgramTime().setVisibility(View.VISIBLE);
                holder.getProgramTitle().setVisibility(View.VISIBLE);
                holder.getProgressBar().setVisibility(View.VISIBLE);
                holder.getProgramTime().setText(program.getTimeRange());
                holder.getProgramTitle().setText(program.title);
                holder.getProgressBar().setProgress(program.getProgressPercent());

                return;
            }
        }
        holder.getProgramTime().setText(pc.getDisplayName());
        holder.getProgramTitle().setVisibility(View.GONE);
        holder.getProgressBar().setVisibility(View.GONE);
    }

    /**
     * Only rows bound after this call use the new snapshot, since nothing here triggers a rebind;
     * null makes rows fall back to the channel name.
     */
    public void setEpgData(EpgSnapshot2 epgData) {
        this.epgData = epgData;
    }

    @Override
    public void bind(PlaylistChannel pc, ChannelHolder holder) {
        super.bind(pc, holder);

        holder.getChannelIcon().loadIcon(pc.channelConfig.name,pc.resolveLogoUrl(epgData));
        holder.getChannelIcon().setModeIconBackground(IconBackground.transparent);
        holder.getChannelIcon().setTintEnabled(showNumber);
        holder.getChannelNumber().setText(String.valueOf(pc.channelNumber));
        bindCurrentProgram(pc, holder);

        ViewUtils.setVisibleOrGone( holder.getBookmarkIcon(),pc.localBookmark );
        ViewUtils.setVisibleOrGone( holder.getCatchupIcon(),pc.isCatchupEnabled() );

        // With no navigator, or no current channel on it, no row is selected.
        ChannelNavigator navigator = NavigatorStore.getInstance().getValue();
        boolean selected = navigator != null && navigator.currentChannel != null && navigator.currentChannel.getSyncId() == pc.getSyncId();

        holder.itemView.setSelected(selected);
    }

    public class ChannelHolder extends RendererViewHolder
    {
        private IconChannelView channelIcon;
        private TextView programTime;
        private TextView programTitle;
        private View bookmarkIcon;
        private TextView channelNumber;
        private ExtendedProgressView progressBar;
        private View catchupIcon;

        /**
         * Looks up the child views once so bind can reach them through the getters without
         * searching the layout again.
         */
        public ChannelHolder(View itemView, RendererAdapter rendererAdapter) {
            super(itemView,rendererAdapter,true,true);
            channelIcon = (IconChannelView) itemView.findViewById(R.id.icon_channel);
            programTime = (TextView) itemView.findViewById(R.id.programtime);
            programTitle = (TextView) itemView.findViewById(R.id.programtitle);
            progressBar = (ExtendedProgressView) itemView.findViewById(R.id.progress);
            channelNumber = (TextView) itemView.findViewById(R.id.numberchannel);
            bookmarkIcon = itemView.findViewById(R.id.bookmark_local);
            catchupIcon = itemView.findViewById(R.id.catchup);
        }

        public IconChannelView getChannelIcon() {
            return channelIcon;
        }

        public TextView getProgramTime() {
            return programTime;
        }

        public View getBookmarkIcon() {
            return bookmarkIcon;
        }

        public TextView getChannelNumber() {
            return channelNumber;
        }

        public View getCatchupIcon() {
            return catchupIcon;
        }

        public TextView getProgramTitle() {
            return programTitle;
        }

        public void setIconSelected(boolean iconSelected) {
            channelIcon.setTintEnabled(iconSelected);
        }

        public ExtendedProgressView getProgressBar() {
            return progressBar;
        }

    }

}
