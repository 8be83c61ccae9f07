/*
 * Renders Channel items as rows of a wizard list. createViewHolder inflates the wizard item layout
 * into an EpgWizardViewHolder that caches its child views, and bind refills those views from one
 * channel each time the holder is shown. The caller's selectedIds set decides whether the saved
 * sign appears, matched against the hash of the channel's query URL. Options clicks and long
 * clicks are handled by ViewRenderer.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.channel.Channel;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import androidx.core.content.ContextCompat;
import app.util3.ViewUtils;

public class EpgWizardRenderer extends ViewRenderer {
    /**
     * Set of urlHash values for the channels to mark as saved. The field keeps the caller's
     * reference rather than a copy, so changes its owner makes show on the next bind. It may be
     * null, and then no channel is marked.
     */
    public HashSet<Integer> selectedIds;

    public EpgWizardRenderer(Class c, RendererAdapter adapter, HashSet<Integer> selected) {
        super(c, adapter, null);
        this.selectedIds = selected;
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
    public EpgWizardViewHolder createViewHolder(ViewGroup parent) {
        return new EpgWizardViewHolder(inflate(parent, R.layout.touch_renderer_wizard_item), getAdapter());
    }

    @Override
    public void bind(Object item, RendererViewHolder viewHolder) {
        // The casts assume the holder came from createViewHolder and the item is a Channel; any
        // other type throws ClassCastException.
        EpgWizardViewHolder holder = (EpgWizardViewHolder) viewHolder;
        Context ctx = holder.titleView.getContext();
        Channel channel = (Channel) item;

        holder.iconView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_touch_renderer_epg));
        // The title shows channel.url, while the url view below shows channel.urlQuery.url.
        holder.titleView.setText(channel.url);
        ViewUtils.setTextOrHide(EpgWizardViewHolder.getUrl(holder), channel.urlQuery.url);
        ViewUtils.setTextOrHide(EpgWizardViewHolder.getDescription(holder), channel.caption);
        ViewUtils.setTextOrHide(EpgWizardViewHolder.getInfo(holder), channel.label);

        // The saved sign is visible only when selectedIds is non-null and contains
        // channel.urlQuery.urlHash().
        ViewUtils.setVisibleOrGone(EpgWizardViewHolder.getSignSavedView(holder), selectedIds != null && selectedIds.contains(channel.urlQuery.urlHash()));

        // A holder is rebound for different channels, so the chips from the previous channel are
        // cleared before this channel's tags are added. Without this, chips would pile up across
        // binds.
        EpgWizardViewHolder.getTagsGroup(holder).removeAllViews();
        // zaszyte tagi z kanału
        for(String tag: channel.tags.getTags()) {
            EpgWizardViewHolder.getTagsGroup(holder).addView(ViewUtils.createPreviewChip(ctx, R.drawable.ic_chip_tag, tag));
        }

        // The channel's syncState chooses the state icon shown in the URL checker view.
        channel.syncState.applyToIcon(ctx, EpgWizardViewHolder.getUrlCheckerView(holder));

    }


    /**
     * Holds direct references to the wizard item's child views. They are looked up once here, so
     * bind does not search the layout on every rebind.
     */
    public class EpgWizardViewHolder extends RendererViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;
        public ChipGroup tagsGroup;
        public TextView infoView;
        public TextView descriptionView;
        public ImageView urlCheckerView;
        public View signSavedView;

        public EpgWizardViewHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            urlView = itemView.findViewById(R.id.url);
            tagsGroup = itemView.findViewById(R.id.tags);
            infoView = itemView.findViewById(R.id.info);
            descriptionView = itemView.findViewById(R.id.description);
            urlCheckerView = itemView.findViewById(R.id.urlchecker);
            signSavedView = itemView.findViewById(R.id.sign_saved);

        }

        public static TextView getUrl(EpgWizardViewHolder holder) {
            return holder.urlView;
        }

        public static ChipGroup getTagsGroup(EpgWizardViewHolder holder) {
            return holder.tagsGroup;
        }

        public static TextView getInfo(EpgWizardViewHolder holder) {
            return holder.infoView;
        }

        public static TextView getDescription(EpgWizardViewHolder holder) {
            return holder.descriptionView;
        }

        public static View getSignSavedView(EpgWizardViewHolder holder) {
            return holder.signSavedView;
        }

        public static ImageView getUrlCheckerView(EpgWizardViewHolder holder) {
            return holder.urlCheckerView;
        }

    }

}
