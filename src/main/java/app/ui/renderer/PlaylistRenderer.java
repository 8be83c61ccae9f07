/*
 * Renders ChannelConfig entries as playlist rows: a name, an optional source URL, tag chips,
 * several indicator views and a sync-state icon. createViewHolder inflates the playlist layout
 * into a PlaylistViewHolder, which caches every child view and wires the options button. bind sets
 * each of those views from the config on every rebind. Options clicks are routed through the
 * adapter to the renderer registered for ChannelConfig. A preference read when the renderer is
 * created decides whether the URL is shown.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;

import app.channel.ChannelConfig;
import app.device.AppPreferences;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.ViewUtils;

public class PlaylistRenderer extends ViewRenderer {
    /**
     * Read once, when the renderer is constructed. A later change of the preference is not seen
     * unless this public field is set again.
     */
    public boolean showUrl = AppPreferences.isSourceUrlVisible();

    public PlaylistRenderer(Class c, RendererAdapter adapter) {
        super(c, adapter, null);
    }

    @Override
    public void onOptionsClicked(Object item, View button) {
        super.onOptionsClicked(item, button);
    }

    @Override
    public void onItemLongClick(Object item, View view) {
        super.onItemLongClick(item, view);
    }

    @Override
    public PlaylistViewHolder createViewHolder(ViewGroup parent) {
        return new PlaylistViewHolder(inflate(parent, R.layout.touch_renderer_playlist), getAdapter());
    }

    @Override
    public void bind(Object item, RendererViewHolder viewHolder) {
        PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
        Context ctx = holder.titleView.getContext();
        ChannelConfig channelConfig = (ChannelConfig) item;

        holder.titleView.setText(channelConfig.name);
        // When showUrl is false, null is passed in place of the URL, so the row treats it the same
        // as a config with no URL.
        ViewUtils.setTextOrHide(PlaylistViewHolder.getUrl(holder), showUrl ? channelConfig.urlQuery.url : null);

        // Cleared before adding chips so that a rebound holder does not keep the tags of a
        // previous config.
        PlaylistViewHolder.getTagsGroup(holder).removeAllViews();
        for(String tag: channelConfig.tagConfig.getTags()) {
            PlaylistViewHolder.getTagsGroup(holder).addView(ViewUtils.createPreviewChip(ctx, R.drawable.ic_chip_tag, tag));
        }

        // Each indicator is shown only while its condition holds: the dashboard flag is set, the
        // internal EPG id is not -1, a player mode is present, or parental control is enabled in
        // the options.
        ViewUtils.setVisibleOrGone(PlaylistViewHolder.getDashboardView(holder), channelConfig.dashboard);
        ViewUtils.setVisibleOrGone(PlaylistViewHolder.getInternalEpgView(holder), channelConfig.internalEpgId != -1);
        ViewUtils.setVisibleOrGone(PlaylistViewHolder.getCatchupView(holder), channelConfig.hasPlayerMode());
        ViewUtils.setVisibleOrGone(PlaylistViewHolder.getParentControlView(holder), channelConfig.options.isPcEnabled());

        // pokazuj tylko jak ustawiony jest parametr autoodświeżania
        if(channelConfig.refreshTime > 0) {
            ViewUtils.setVisibleOrGone(PlaylistViewHolder.getRefreshView(holder), true);
            // refreshTime is divided by 3600 with integer division, so 7200 gives "2h", 5400 gives
            // "1h" and 1800 gives "0h".
            ViewUtils.setTextOrHide(holder.refreshValueView, String.valueOf(channelConfig.refreshTime/3600) + "h");
        } else {
            // Both views are reset here, because a reused holder may still show the refresh value
            // of a previous config.
            ViewUtils.setVisibleOrGone(PlaylistViewHolder.getRefreshView(holder), false);
            ViewUtils.setTextOrHide(holder.refreshValueView, null);
        }
        channelConfig.syncState.applyToIcon(ctx, PlaylistViewHolder.getUrlCheckerView(holder));

    }

    /**
     * Reprezentacja elementu ChannelConfig w liście.
     */
    public class PlaylistViewHolder extends RendererViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;
        public ChipGroup tagsGroup;
        public ImageView optionsButton;
        public ImageView urlCheckerView;
        public View dashboardView;
        public View refreshView;
        public TextView refreshValueView;
        public View catchupView;
        public View internalEpgView;
        public View parentControlView;

        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means the holder has no current adapter position, so the click is dropped.
                int position = getAdapterPosition();
                if (position != -1) {
                    Object item = PlaylistRenderer.this.getAdapter().getItem(position);
                    if (item instanceof ChannelConfig) {
                        // Goes through the adapter's renderer for ChannelConfig rather than
                        // calling this renderer directly.
                        PlaylistRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(ChannelConfig.class)).onOptionsClicked(item, v);
                    }
                }
            }
        };

        public PlaylistViewHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            urlView = itemView.findViewById(R.id.url);
            tagsGroup = itemView.findViewById(R.id.tags);
            optionsButton = itemView.findViewById(R.id.options);
            urlCheckerView = itemView.findViewById(R.id.urlchecker);
            dashboardView = itemView.findViewById(R.id.dashboard);
            refreshView = itemView.findViewById(R.id.refresh);
            refreshValueView = itemView.findViewById(R.id.refresh_value);
            catchupView = itemView.findViewById(R.id.catchup);
            internalEpgView = itemView.findViewById(R.id.internalepg);
            parentControlView = itemView.findViewById(R.id.parent_control);

            // optionsButton must be present in the layout, because it is used here without a null
            // check.
            optionsButton.setOnClickListener(optionsClickListener);
        }

        public static TextView getUrl(PlaylistViewHolder holder) {
            return holder.urlView;
        }

        public static View getCatchupView(PlaylistViewHolder holder) {
            return holder.catchupView;
        }

        public static View getDashboardView(PlaylistViewHolder holder) {
            return holder.dashboardView;
        }

        public static ChipGroup getTagsGroup(PlaylistViewHolder holder) {
            return holder.tagsGroup;
        }

        public static View getInternalEpgView(PlaylistViewHolder holder) {
            return holder.internalEpgView;
        }

        public static View getParentControlView(PlaylistViewHolder holder) {
            return holder.parentControlView;
        }

        public static ImageView getUrlCheckerView(PlaylistViewHolder holder) {
            return holder.urlCheckerView;
        }

        public static View getRefreshView(PlaylistViewHolder holder) {
            return holder.refreshView;
        }

    }

}
