/*
 * Renders playlist channels inside a RendererAdapter list, as rows, grid cells or icons. The view
 * mode picks the layout when a holder is created, PlaylistChannelHolder caches its child views,
 * and bind fills in the name, logo, EPG programs, status badges and options button from a
 * PlaylistChannel. The shared EPG snapshot, view mode, numbering flag, icon settings and parental
 * tag list are public fields read on every bind, so changing them affects only items bound
 * afterward.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramSingleView;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.epg.EpgSnapshot2;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.settings.IconBackground;
import app.settings.ViewMode;
import app.util3.ViewUtils;

/**
 * Handles items of type PlaylistChannel. Its icon tint comes from hideIcons, it applies an icon
 * background mode, and it also marks parental control by group tag.
 */
public class PlaylistChannelAdapter extends ViewRenderer {
    public EpgSnapshot2 programMap;
    public boolean showNumbers;
    public ViewMode viewMode;
    /**
     * Passed straight to setTintEnabled on every bind.
     */
    public boolean hideIcons;
    public IconBackground modeIcon;
    /**
     * Group titles under parental control. Each one is matched against the channel's upper-case
     * group title by exact string equality; a null or empty list disables the check.
     */
    public ArrayList<String> selectedTags;

    public PlaylistChannelAdapter(ViewMode viewMode, boolean showNumbers, boolean hideIcons, ArrayList<String> selectedTags, IconBackground modeIcon, RendererAdapter adapter) {
        super(PlaylistChannel.class, adapter, null);
        this.viewMode = viewMode;
        this.showNumbers = showNumbers;
        this.modeIcon = modeIcon;
        this.hideIcons = hideIcons;
        this.selectedTags = selectedTags;
    }

    @Override
    public void onRecycle(RendererViewHolder holder) {
        PlaylistChannelHolder.getIcon((PlaylistChannelHolder) holder).clearImage();
    }

    /**
     * Shows up to three programs, raising the line count once per available entry. A one-program
     * list ends at setLines(1) with only the first slot filled. A null snapshot or a channel with
     * no list gets zero lines.
     */
    public final void bindEpgPrograms(PlaylistChannel channel, EpgProgramView epg) {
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
    public PlaylistChannelHolder createViewHolder(ViewGroup parent) {
        // The holder keeps the layout of the mode that was current when it was created. A later
        // setViewMode changes only new holders and which EPG branch bind takes.
        int layoutRes = -1;
        switch (viewMode) {
            case list:
                layoutRes = R.layout.touch_renderer_playlistchannel_list;
                break;
            case grid:
                layoutRes = R.layout.touch_renderer_playlistchannel_grid;
                break;
            case icons:
                layoutRes = R.layout.touch_renderer_playlistchannel_icons;
                break;
        }

        return new PlaylistChannelHolder(inflate(parent, layoutRes), getAdapter());
    }

    /**
     * Only stores the snapshot. It affects the logo and EPG of items bound after this call.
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

        PlaylistChannelHolder viewHolder = (PlaylistChannelHolder) holder;
        PlaylistChannel channel = (PlaylistChannel) item;
        // The context is taken from the name view and used only by the URL-check icon.
        Context context = PlaylistChannelHolder.getChannel(viewHolder).getContext();

        PlaylistChannelHolder.getChannel(viewHolder).setText(channel.getNumberedName(showNumbers));
        // The logo URL is resolved with the EPG snapshot, which may be null.
        PlaylistChannelHolder.getIcon(viewHolder).loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(programMap));
        PlaylistChannelHolder.getIcon(viewHolder).setModeIconBackground(modeIcon);
        PlaylistChannelHolder.getIcon(viewHolder).setTintEnabled(hideIcons);

        // Only the list and grid modes show EPG. The icons mode binds no program data.
        switch (viewMode) {
            case list:
                bindEpgPrograms(channel, PlaylistChannelHolder.getEpg(viewHolder));
                break;
            case grid:
                bindSingleEpg(channel, viewHolder);
                break;
        }

        // Each badge follows one channel flag. Setting every badge on each bind clears state left
        // over from the item a recycled holder showed before.
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getHiddenChannels(viewHolder), channel.hidden);
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getDashboard(viewHolder), channel.dashboard);
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getBookmarkLocal(viewHolder), channel.localBookmark);
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getBookmarkGlobal(viewHolder), channel.hasGlobalBookmark());
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getCatchup(viewHolder), channel.isCatchupEnabled());
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getLinked(viewHolder), channel.hasEpgLink());

        // Example: with selectedTags containing exactly the string getGroupTitleUpper returns for
        // this channel, the lock badge shows even if isParentLocked is false. With a null or empty
        // list, only isParentLocked decides.
        boolean hasParentalControls = selectedTags != null && selectedTags.size() > 0 && selectedTags.contains(channel.getGroupTitleUpper());
        ViewUtils.setVisibleOrGone(PlaylistChannelHolder.getParentControl(viewHolder), hasParentalControls || channel.isParentLocked());
        // Invisible rather than gone keeps the button's space in the layout. It is shown only when
        // focus is enabled and the channel can be modified.
        ViewUtils.setVisibleOrInvisible(PlaylistChannelHolder.getOptions(viewHolder), isFocusEnabled() && channel.canModify());
        // Sets the URL-check icon from the channel's state object, using the context taken above.
        channel.state.applyToIcon(context, PlaylistChannelHolder.getUrlChecker(viewHolder));
    }

    /**
     * Grid variant: shows only the first program. The view is hidden when there is no snapshot, no
     * list, or an empty list for the channel.
     */
    public final void bindSingleEpg(PlaylistChannel channel, PlaylistChannelHolder holder) {
        if (programMap != null) {
            ArrayList<EpgProgram> list = programMap.get(channel.channelId);
            if (list != null && list.size() > 0) {
                PlaylistChannelHolder.getEpgSingle(holder).setVisibility(View.VISIBLE);
                PlaylistChannelHolder.getEpgSingle(holder).setEpgProgram(list.get(0));
                return;
            }
        }

        PlaylistChannelHolder.getEpgSingle(holder).setVisibility(View.GONE);
    }

    /**
     * Caches the child views of one inflated item. Views whose ids the chosen layout lacks stay
     * null, so options is null-checked before use.
     */
    public class PlaylistChannelHolder extends RendererViewHolder {

        public IconChannelView icon;
        public TextView channel;
        public EpgProgramView epg;
        public ChipGroup tags;
        public ImageView options;
        public EpgProgramSingleView epgSingle;

        public ImageView urlChecker;
        public View hiddenChannels;
        public View dashboard;

        public View bookmarkLocal;
        public View bookmarkGlobal;
        public View catchup;
        public View linked;
        public View parentControl;

        /**
         * Looks up the item at click time, since a recycled holder shows different items.
         * Positions of -1 and entries that are not PlaylistChannel are ignored, and the click goes
         * to the renderer registered for PlaylistChannel.
         */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPosition();
                if (position != -1) {
                    Object item = PlaylistChannelAdapter.this.getAdapter().getItem(position);

                    if (item instanceof PlaylistChannel) {
                        PlaylistChannelAdapter.this.getAdapter().getRenderer(RendererAdapter.typeOf(PlaylistChannel.class)).onOptionsClicked(item, v);
                    }
                }
            }
        };

        public PlaylistChannelHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);

            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            epg = itemView.findViewById(R.id.epg);
            epgSingle = itemView.findViewById(R.id.epg_single);
            tags = itemView.findViewById(R.id.tags);
            options = itemView.findViewById(R.id.options);

            urlChecker = itemView.findViewById(R.id.urlchecker);
            hiddenChannels = itemView.findViewById(R.id.hidden_channels);
            dashboard = itemView.findViewById(R.id.dashboard);

            bookmarkLocal = itemView.findViewById(R.id.bookmark_local);
            bookmarkGlobal = itemView.findViewById(R.id.bookmark_global);
            catchup = itemView.findViewById(R.id.catchup);
            linked = itemView.findViewById(R.id.linked);
            parentControl = itemView.findViewById(R.id.parent_control);

            // Only the listener is attached here. Visibility is left entirely to bind.
            if (options != null) {
                options.setOnClickListener(optionsClickListener);
            }
        }

        /**
         * Static accessors for the cached views. Each one returns the view as is, which may be
         * null for layouts without it.
         */
        public static View getParentControl(PlaylistChannelHolder holder) {
            return holder.parentControl;
        }

        public static View getLinked(PlaylistChannelHolder holder) {
            return holder.linked;
        }

        public static View getCatchup(PlaylistChannelHolder holder) {
            return holder.catchup;
        }

        public static View getBookmarkGlobal(PlaylistChannelHolder holder) {
            return holder.bookmarkGlobal;
        }

        public static View getBookmarkLocal(PlaylistChannelHolder holder) {
            return holder.bookmarkLocal;
        }

        public static View getDashboard(PlaylistChannelHolder holder) {
            return holder.dashboard;
        }

        public static View getHiddenChannels(PlaylistChannelHolder holder) {
            return holder.hiddenChannels;
        }

        public static EpgProgramView getEpg(PlaylistChannelHolder holder) {
            return holder.epg;
        }

        public static ImageView getUrlChecker(PlaylistChannelHolder holder) {
            return holder.urlChecker;
        }

        public static IconChannelView getIcon(PlaylistChannelHolder holder) {
            return holder.icon;
        }

        public static ImageView getOptions(PlaylistChannelHolder holder) {
            return holder.options;
        }

        public static EpgProgramSingleView getEpgSingle(PlaylistChannelHolder holder) {
            return holder.epgSingle;
        }

        public static TextView getChannel(PlaylistChannelHolder holder) {
            return holder.channel;
        }
    }

    /**
     * Stored only. Channel names pick up the numbering on their next bind.
     */
    public void setShowNumber(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }
}
