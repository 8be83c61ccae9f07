/*
 * Renders playlist items inside a RendererAdapter list, as rows, grid cells or icons.
 * createViewHolder picks a layout by the current view mode, and ChannelHolder looks up its child
 * views once. bind then fills in the name, playlist label, logo, EPG lines and status badges from
 * a PlaylistItem and the shared EPG snapshot. The mode, the numbering flag and the snapshot are
 * plain fields read on each bind, so a change shows only when items are bound again.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramSingleView;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.channel.EpgProgram;
import app.channel.PlaylistItem;
import app.channel.PlaylistChannel;
import app.epg.EpgSnapshot2;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.settings.ViewMode;
import app.util3.ViewUtils;

/**
 * Handles items of type PlaylistItem. When forceLinked is set, every channel icon is tinted
 * whether or not the channel has catchup.
 */
public class ChannelListAdapter extends ViewRenderer {
    /**
     * EPG data looked up by channel id. When it is null, list rows show zero EPG lines and grid
     * cells hide the single-program view.
     */
    public EpgSnapshot2 programMap;
    public boolean showNumbers;
    public ViewMode viewMode;
    public boolean forceLinked;

    public ChannelListAdapter(ViewMode viewMode, boolean showNumbers, boolean forceLinked, RendererAdapter adapter) {
        super(PlaylistItem.class, adapter, null);
        this.viewMode = viewMode;
        this.showNumbers = showNumbers;
        this.forceLinked = forceLinked;
    }

    @Override
    public void onRecycle(RendererViewHolder holder) {
        ChannelHolder.getIcon((ChannelHolder) holder).clearImage();
    }

    /**
     * Shows up to three programs. Each size check raises the line count and fills one more slot. A
     * two-program list goes setLines(1), then setLines(2), fills slots one and two, and leaves the
     * third slot untouched. A null snapshot or no list for the channel falls through to zero
     * lines.
     */
    public final void bindEpgPrograms(PlaylistItem channel, EpgProgramView epg) {
        if (programMap != null) {
            ArrayList<EpgProgram> list = programMap.get(channel.channelId);
            if (list != null) {
                if (list.size() > 0) {
                    epg.setLines(1);
                    epg.setEpgProgram(list.get(0));
                }

                if (list.size() > 1) {
                    epg.setLines(2);
                    epg.setEpgProgram2(list.get(1));
                }
                if (list.size() > 2) {
                    epg.setLines(3);
                    epg.setEpgProgram3(list.get(2));
                }

                return;
            }
        }

        epg.setLines(0);
    }

    @Override
    public ChannelHolder createViewHolder(ViewGroup parent) {
        // The layout is fixed when the holder is created. A holder inflated in one mode keeps that
        // layout, and setViewMode only affects holders created afterward plus the EPG branch
        // chosen in bind.
        int layoutRes = -1;
        switch (viewMode) {
            case list:
                layoutRes = R.layout.touch_renderer_playlistchannelextended_list;
                break;
            case grid:
                layoutRes = R.layout.touch_renderer_playlistchannel_grid;
                break;
            case icons:
                layoutRes = R.layout.touch_renderer_playlistchannel_icons;
                break;
        }

        return new ChannelHolder(inflate(parent, layoutRes), getAdapter());
    }

    /**
     * Only stores the snapshot. Rows already on screen keep their old EPG and logo until they are
     * bound again.
     */
    public void setProgramMap(EpgSnapshot2 programMap) {
        this.programMap = programMap;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public void bind(Object item, RendererViewHolder holder) {
        super.bind(item, holder);

        ChannelHolder viewHolder = (ChannelHolder) holder;
        PlaylistItem channel = (PlaylistItem) item;
        // The context is taken from the name view. It is used only by the URL-check icon at the
        // end of bind.
        Context context = ChannelHolder.getChannel(viewHolder).getContext();

        ChannelHolder.getChannel(viewHolder).setText(channel.getNumberedName(showNumbers));
        ViewUtils.setTextOrHide(ChannelHolder.getPlaylist(viewHolder), channel.playlistName);
        // resolveLogoUrl is given the EPG snapshot, which may be null if setProgramMap was never
        // called.
        ChannelHolder.getIcon(viewHolder).loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(programMap));
        // The icon is tinted when forceLinked is set or the channel has catchup.
        ChannelHolder.getIcon(viewHolder).setTintEnabled(forceLinked || channel.isCatchupEnabled());

        // Only the list and grid modes carry EPG views. The icons mode binds no program data.
        switch (viewMode) {
            case list:
                bindEpgPrograms(channel, ChannelHolder.getEpg(viewHolder));
                break;
            case grid:
                bindSingleEpg(channel, viewHolder);
                break;
        }

        // Each badge is shown or removed from layout according to one channel flag. This also
        // resets badges left over from the previous item on a recycled holder.
        ViewUtils.setVisibleOrGone(ChannelHolder.getHiddenChannels(viewHolder), channel.hidden);
        ViewUtils.setVisibleOrGone(ChannelHolder.getDashboard(viewHolder), channel.dashboard);
        ViewUtils.setVisibleOrGone(ChannelHolder.getBookmarkLocal(viewHolder), channel.localBookmark);
        ViewUtils.setVisibleOrGone(ChannelHolder.getBookmarkGlobal(viewHolder), channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(ChannelHolder.getCatchup(viewHolder), channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(ChannelHolder.getLinked(viewHolder), channel.hasEpgLink());
        ViewUtils.setVisibleOrGone(ChannelHolder.getParentControl(viewHolder), channel.isParentLocked());
        // This overrides the focus-based visibility set in the holder constructor, so after bind
        // the options button depends only on canModify.
        ViewUtils.setVisibleOrGone(ChannelHolder.getOptions(viewHolder), channel.canModify());

        channel.state.applyToIcon(context, ChannelHolder.getUrlChecker(viewHolder));
    }

    /**
     * Grid variant: shows only the first program. The view is hidden when there is no snapshot, no
     * list, or an empty list for the channel.
     */
    public final void bindSingleEpg(PlaylistItem channel, ChannelHolder holder) {
        if (programMap != null) {
            ArrayList<EpgProgram> list = programMap.get(channel.channelId);
            if (list != null && list.size() > 0) {
                ChannelHolder.getEpgSingle(holder).setVisibility(View.VISIBLE);
                ChannelHolder.getEpgSingle(holder).setEpgProgram(list.get(0));
                return;
            }
        }

        ChannelHolder.getEpgSingle(holder).setVisibility(View.GONE);
    }

    /**
     * Caches the child views of one inflated item. A view whose id the chosen layout lacks stays
     * null, which is why options is null-checked before use.
     */
    public class ChannelHolder extends RendererViewHolder {

        public IconChannelView icon;
        public TextView channel;
        public EpgProgramView epg;
        public ImageView options;
        public EpgProgramSingleView epgSingle;

        public ImageView urlChecker;
        public View hiddenChannels;
        public View dashboard;

        public TextView playlist;

        public View bookmarkLocal;
        public View bookmarkGlobal;
        public View catchup;
        public View linked;
        public View parentControl;

        /**
         * Looks up the item at click time instead of capturing it, because a recycled holder shows
         * different items over time. A position of -1 and non-PlaylistItem entries are ignored.
         * The click is handed to the renderer registered for PlaylistChannel, not necessarily to
         * this one.
         */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPosition();
                if (position != -1) {
                    Object item = ChannelListAdapter.this.getAdapter().getItem(position);

                    if (item instanceof PlaylistItem) {
                        ChannelListAdapter.this.getAdapter().getRenderer(RendererAdapter.typeOf(PlaylistChannel.class)).onOptionsClicked(item, v);
                    }
                }
            }
        };

        public ChannelHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);

            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            epg = itemView.findViewById(R.id.epg);
            epgSingle = itemView.findViewById(R.id.epg_single);
            options = itemView.findViewById(R.id.options);
            playlist = itemView.findViewById(R.id.playlist);

            urlChecker = itemView.findViewById(R.id.urlchecker);
            hiddenChannels = itemView.findViewById(R.id.hidden_channels);
            dashboard = itemView.findViewById(R.id.dashboard);

            bookmarkLocal = itemView.findViewById(R.id.bookmark_local);
            bookmarkGlobal = itemView.findViewById(R.id.bookmark_global);
            catchup = itemView.findViewById(R.id.catchup);
            linked = itemView.findViewById(R.id.linked);
            parentControl = itemView.findViewById(R.id.parent_control);

            // The options button starts visible only when this renderer has focus enabled. bind
            // later sets its visibility again.
            if (options != null) {
                options.setVisibility(ChannelListAdapter.this.isFocusEnabled() ? View.VISIBLE : View.GONE);
                options.setOnClickListener(optionsClickListener);
            }
        }

        /**
         * Static accessors used by the outer renderer. Each one returns a cached view as is, which
         * may be null for layouts without it.
         */
        public static View getParentControl(ChannelHolder holder) {
            return holder.parentControl;
        }

        public static View getLinked(ChannelHolder holder) {
            return holder.linked;
        }

        public static View getCatchup(ChannelHolder holder) {
            return holder.catchup;
        }

        public static View getBookmarkGlobal(ChannelHolder holder) {
            return holder.bookmarkGlobal;
        }

        public static View getBookmarkLocal(ChannelHolder holder) {
            return holder.bookmarkLocal;
        }

        public static View getDashboard(ChannelHolder holder) {
            return holder.dashboard;
        }

        public static View getHiddenChannels(ChannelHolder holder) {
            return holder.hiddenChannels;
        }

        public static EpgProgramView getEpg(ChannelHolder holder) {
            return holder.epg;
        }

        public static EpgProgramSingleView getEpgSingle(ChannelHolder holder) {
            return holder.epgSingle;
        }

        public static ImageView getOptions(ChannelHolder holder) {
            return holder.options;
        }

        public static IconChannelView getIcon(ChannelHolder holder) {
            return holder.icon;
        }

        public static TextView getChannel(ChannelHolder holder) {
            return holder.channel;
        }

        public static ImageView getUrlChecker(ChannelHolder holder) {
            return holder.urlChecker;
        }

        public static TextView getPlaylist(ChannelHolder holder) {
            return holder.playlist;
        }
    }

    /**
     * Like the other setters, this takes effect on the next bind.
     */
    public void setShowNumber(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }
}
