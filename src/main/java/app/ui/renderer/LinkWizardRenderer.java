/*
 * Renders Announcement items in the same wizard item layout that the channel wizard uses. Each row
 * holds title, summary, detail and key text, a row of tag chips, a new sign and a sync-state icon.
 * createViewHolder builds a LinkWizardViewHolder that caches the child views and lets the URL line
 * wrap. bind refills those views each time a holder is shown.
 */
package app.ui.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.channel.Announcement;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import androidx.core.content.ContextCompat;
import app.util3.ViewUtils;

public class LinkWizardRenderer extends ViewRenderer {
    public HashSet<Integer> selectedIds;

    public LinkWizardRenderer(Class c, RendererAdapter adapter, HashSet<Integer> selected) {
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
    public LinkWizardViewHolder createViewHolder(ViewGroup parent) {
        return new LinkWizardViewHolder(inflate(parent, R.layout.touch_renderer_wizard_item), getAdapter());
    }

    @Override
    public void bind(Object item, RendererViewHolder viewHolder) {
        // The casts assume a LinkWizardViewHolder from createViewHolder and an Announcement item.
        LinkWizardViewHolder holder = (LinkWizardViewHolder) viewHolder;
        Context ctx = holder.titleView.getContext();
        Announcement announcement = (Announcement) item;
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_touch_renderer_link));
        holder.titleView.setText(announcement.title);
        // The view named urlView carries announcement.detail, and infoView carries
        // announcement.key, so the view names do not describe the data placed in them.
        ViewUtils.setTextOrHide(LinkWizardViewHolder.getDescription(holder), announcement.summary);
        ViewUtils.setTextOrHide(LinkWizardViewHolder.getUrl(holder), announcement.detail);
        ViewUtils.setTextOrHide(LinkWizardViewHolder.getInfo(holder), announcement.key);

        // The new sign is visible only when the announcement carries the tag "new".
        ViewUtils.setVisibleOrGone(LinkWizardViewHolder.getSignNewView(holder), announcement.tags.hasTags("new"));

        // Cleared first because a holder is rebound for other announcements. Otherwise the chips
        // would accumulate across binds.
        LinkWizardViewHolder.getTagsGroup(holder).removeAllViews();
        // zaszyte tagi z kanału
        for(String tag: announcement.tags.getTags()) {
            LinkWizardViewHolder.getTagsGroup(holder).addView(ViewUtils.createPreviewChip(ctx, R.drawable.ic_chip_tag, tag));
        }

        // The announcement's syncState sets the icon in the URL checker view.
        announcement.syncState.applyToIcon(ctx, LinkWizardViewHolder.getUrlCheckerView(holder));

    }


    /**
     * Caches the wizard item's child views, including the sign_new view in place of the saved sign
     * used by the channel wizard.
     */
    public class LinkWizardViewHolder extends RendererViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;
        public ChipGroup tagsGroup;
        public TextView infoView;
        public TextView descriptionView;
        public ImageView urlCheckerView;
        public View signNewView;

        public LinkWizardViewHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            urlView = itemView.findViewById(R.id.url);
            tagsGroup = itemView.findViewById(R.id.tags);
            infoView = itemView.findViewById(R.id.info);
            urlCheckerView = itemView.findViewById(R.id.urlchecker);
            signNewView = itemView.findViewById(R.id.sign_new);

            // Lets the detail text wrap over at most three lines and end in an ellipsis when it is
            // longer. urlView must exist in the layout, or this line throws NullPointerException.
            urlView.setSingleLine(false);
            urlView.setMaxLines(3);
            urlView.setEllipsize(TextUtils.TruncateAt.END);

        }

        public static TextView getDescription(LinkWizardViewHolder holder) {
            return holder.descriptionView;
        }

        public static ChipGroup getTagsGroup(LinkWizardViewHolder holder) {
            return holder.tagsGroup;
        }

        public static TextView getInfo(LinkWizardViewHolder holder) {
            return holder.infoView;
        }

        public static TextView getUrl(LinkWizardViewHolder holder) {
            return holder.urlView;
        }

        public static View getSignNewView(LinkWizardViewHolder holder) {
            return holder.signNewView;
        }

        public static ImageView getUrlCheckerView(LinkWizardViewHolder holder) {
            return holder.urlCheckerView;
        }

    }

}
