/*
 * Renders dashboard cards in a recycler list: each DashboardItem gets a background and text colour
 * chosen by its DashboardSection, plus a title, description and icon filled from the section's
 * data. Colours and the shared card layout params come from theme resources read in initResources,
 * which the constructor calls and reloadResources repeats with the stored context. Each sync state
 * change, observed through SyncStateLiveData under the fragment's lifecycle, posts a full adapter
 * refresh to the handler, so every card is rebound with current sync and parental control status.
 */
package app.ui.renderer;

import android.content.Context;
import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.channel.ChannelConfigExtended;
import app.channel.PlaylistItem;
import app.channel.PlaylistSummary;
import app.device.AppPreferences;
import app.device.ThemeUtils;
import app.epg.ChannelTitleMap;
import app.epg2.DashboardSection;
import app.model.DashboardItem;
import app.parentcontrol.ParentControlManager;
import app.recycler.PanelLayout;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.settings.IconBackground;
import app.sync.SyncStateLiveData;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import androidx.lifecycle.Observer;

public class DashboardRenderer extends ViewRenderer {

    public Fragment fragment;
    public Handler handler;
    /**
     * Card colour for the channel section only; every other section takes its colour from
     * cardColors.
     */
    public int channelColor;
    /**
     * Indexed by DashboardSection ordinal, as is textColors, so each themed array needs an entry
     * for the highest ordinal that gets bound.
     */
    public int[] cardColors;
    public int[] textColors;
    /**
     * Last context given to initResources; bind reads strings through it and reloadResources
     * reuses it.
     */
    public Context context;
    public IconBackground theme;
    public ChannelTitleMap listener;

    public DashboardRenderer(Context context, RendererAdapter adapter, PanelLayout layout, Fragment fragment) {
        super(DashboardItem.class, adapter, layout);
        // Runs before fragment and handler are assigned, so initResources must not depend on them.
        initResources(context);
        this.fragment = fragment;
        handler = new Handler();
        // Field initialisers run right after super returns, before this body, so loadListener is
        // already non-null here; with the fragment as lifecycle owner, LiveData stops delivering
        // once the fragment is destroyed.
        SyncStateLiveData.getInstance().observe(fragment, loadListener);
        channelColor = ThemeUtils.getThemeColor(context, R.attr.colorSecondary, R.color.dashboard_channel);
        // Mixes in 15% white: each channel moves 15% of the way to 255, so a channel value of 100
        // becomes about 100 + 0.15 × 155 ≈ 123.
        channelColor = ColorUtils.blendARGB(channelColor, Color.WHITE, 0.15f);
    }

    public int getCardColor(DashboardSection section) {
        return section == DashboardSection.channel ? channelColor : cardColors[section.ordinal()];
    }

    public int getTextColor(DashboardSection section) {
        return textColors[section.ordinal()];
    }

    public void reloadResources() {
        initResources(context);
    }

    /**
     * Static, so every instance shares it; each initResources call replaces it and
     * createViewHolder gives the same object to every new card.
     */
    public static RelativeLayout.LayoutParams cardLayoutParams;

    public final void initResources(Context context) {
        this.context = context;
        cardLayoutParams = getLayout().createLayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.touch_card_item_decoration));
        int arrayCards = ThemeUtils.resolveThemeAttribute(context, R.attr.arrayDashboardCardColors);
        int arrayText = ThemeUtils.resolveThemeAttribute(context, R.attr.arrayDashboardTextColors);
        cardColors = context.getResources().getIntArray(arrayCards);
        textColors = context.getResources().getIntArray(arrayText);
        // Icon background mode used for channel cards in bind.
        theme = AppPreferences.getConnectionSettings();
    }

    /**
     * Passed to resolveLogoUrl when a channel card loads its logo; it stays null until this is
     * called.
     */
    public void setListener(ChannelTitleMap listener) {
        this.listener = listener;
    }


    /**
     * Rebinds every card; it runs only through the handler post in loadListener.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            getAdapter().notifyDataSetChanged();
        }
    };


    public Observer<SyncStateLiveData.SyncState> loadListener = new Observer<SyncStateLiveData.SyncState>() {
        @Override
        public void onChanged(SyncStateLiveData.SyncState state) {
            // Skips the refresh while the fragment is not added to its activity.
            if (fragment.isAdded()) {
                // Posting defers notifyDataSetChanged to a later pass of the looper of the thread
                // that built the renderer, instead of running it inside onChanged.
                handler.post(refreshTask);
            }
        }
    };

    @Override
    public void bind(Object object, RendererViewHolder viewHolder) {
        DashboardHolder holder = (DashboardHolder) viewHolder;
        DashboardItem item = (DashboardItem) object;

        DashboardSection section = item.getCategory();

        // Built on every bind; with sortIndex 12 or count 12 the description becomes "12" followed
        // by a space and the channels string.
        String suffix = " " + context.getString(R.string.channels);

        holder.container.setBackgroundColor(getCardColor(section));

        // All sections except channel get a transparent icon background and their own icon;
        // channel cards instead use the theme background and load a logo below.
        if (section != DashboardSection.channel) {
            holder.icon.setModeIconBackground(IconBackground.transparent);
            holder.icon.setResource(section.getIconRes());
        }

        switch (section) {
            case channel:
                PlaylistItem channel = (PlaylistItem) item.getData();
                if (channel != null) {
                    holder.title.setText(channel.getDisplayName());
                    holder.description.setText(channel.playlistName);
                    holder.icon.setModeIconBackground(theme);
                    // The channel config name and the logo url resolved through the listener go to
                    // the icon view.
                    holder.icon.loadIcon(channel.channelConfig.name, channel.resolveLogoUrl(listener));
                }
                break;
            case playlist:
                ChannelConfigExtended session = (ChannelConfigExtended) item.getData();
                if (session != null) {
                    holder.title.setText(session.name);
                    ViewUtils.setTextOrHide(holder.description, session.sortIndex + suffix);
                }
                break;
            case epg:
                PlaylistSummary count = (PlaylistSummary) item.getData();
                if (count != null) {
                    holder.title.setText(count.name);
                    ViewUtils.setTextOrHide(holder.description, count.count + suffix);
                }
                break;
            case sync:
                holder.title.setText(SyncStateLiveData.getSyncStatusShort(context));
                holder.description.setText(SyncStateLiveData.getSyncSuffix(context));
                break;
            case parentcontrol:
                holder.title.setText(section.getTitle(context));
                // Three states: enabled and active shows the on icon and "on"; enabled but
                // inactive shows the off icon and "off"; disabled shows the off icon and
                // "not_use". Each replaces the section icon set above.
                if (ParentControlManager.isEnabled()) {
                    if (ParentControlManager.isActive()) {
                        holder.icon.setResource(R.drawable.ic_dashboard_parentalcontrol_on);
                        holder.description.setText(R.string.on);
                    } else {
                        holder.icon.setResource(R.drawable.ic_dashboard_parentalcontrol_off);
                        holder.description.setText(R.string.off);
                    }
                } else {
                    holder.icon.setResource(R.drawable.ic_dashboard_parentalcontrol_off);
                    holder.description.setText(R.string.not_use);
                }
                break;
            default:
                holder.title.setText(section.getTitle(context));
                ViewUtils.setTextOrHide(holder.description, section.getLabel(context));
                break;
        }


        // Applied after every branch; the channel section takes its text colour from textColors
        // even though its card colour comes from channelColor.
        int textColor = getTextColor(section);
        holder.title.setTextColor(textColor);
        if (holder.description != null) {
            holder.description.setTextColor(textColor);
        }
    }

    @Override
    public RendererViewHolder createViewHolder(ViewGroup parent) {
        DashboardHolder holder = new DashboardHolder(inflate(parent, R.layout.touch_renderer_dashboard), getAdapter());
        // The shared static params go on the inner view with id root, not on the whole inflated
        // layout.
        holder.root.setLayoutParams(cardLayoutParams);
        return holder;
    }


    public class DashboardHolder extends RendererViewHolder {
        public TextView title;
        public TextView description;
        public IconChannelView icon;
        public View root;
        public View container;

        public DashboardHolder(View root, RendererAdapter adapter) {
            super(root, adapter);
            // this.root is the child with id root; the root parameter is the whole inflated
            // layout.
            this.root = root.findViewById(R.id.root);
            container = root.findViewById(R.id.container);
            title = root.findViewById(R.id.title);
            description = root.findViewById(R.id.description);
            icon = root.findViewById(R.id.icon);
        }

    }
}
