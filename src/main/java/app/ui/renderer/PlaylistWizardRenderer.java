/*
 * Binds Recording items into wizard cards with a fixed playlist icon, text fields, tag chips, a
 * new marker and a saved marker. The saved marker depends on whether the hash of the item's
 * urlQuery is in the selectedIds set given at construction; the set is read at each bind, so later
 * changes to it appear only after rows are rebound. The sync state icon is drawn by the item's own
 * syncState.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel.Recording;
import androidx.core.content.ContextCompat;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.ViewUtils;

import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

public class PlaylistWizardRenderer extends ViewRenderer {

    /**
     * May be null, and then no card shows the saved marker.
     */
    public HashSet<Integer> selectedIds;

    public PlaylistWizardRenderer(Class<?> itemType, RendererAdapter adapter, HashSet<Integer> selectedIds) {
        super(itemType, adapter, null);
        this.selectedIds = selectedIds;
    }

    @Override
    public void onOptionsClicked(Object item, View view) {
        super.onOptionsClicked(item, view);
    }

    @Override
    public void onItemLongClick(Object item, View inflate) {
        super.onItemLongClick(item, inflate);
    }

    @Override
    public PlaylistWizardHolder createViewHolder(ViewGroup parent) {
        return new PlaylistWizardHolder(inflate(parent, R.layout.touch_renderer_wizard_item), getAdapter());
    }

    @Override
    public void bind(Object object, RendererViewHolder viewHolder) {
        PlaylistWizardHolder holder = (PlaylistWizardHolder) viewHolder;
        // Context comes from the bound view, so the renderer keeps none of its own.
        Context context = holder.title.getContext();
        Recording item = (Recording) object;

        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_touch_renderer_playlist));
        holder.title.setText(item.url);

        ViewUtils.setTextOrHide(PlaylistWizardHolder.getUrl(holder), item.urlQuery.url);
        ViewUtils.setTextOrHide(PlaylistWizardHolder.getDescription(holder), item.title);
        ViewUtils.setTextOrHide(PlaylistWizardHolder.getInfo(holder), item.description);
        // The new marker shows only when the item's tags contain "new".
        ViewUtils.setVisibleOrGone(PlaylistWizardHolder.getNewSign(holder), item.tags.hasTags("new"));
        // The null check comes first so a missing set hides the marker instead of throwing;
        // contains compares the set against the value of urlHash.
        ViewUtils.setVisibleOrGone(PlaylistWizardHolder.getSavedSign(holder), selectedIds != null && selectedIds.contains(item.urlQuery.urlHash()));

        // Holders are reused, so chips are cleared first; without this a recycled card would keep
        // the previous item's tags and add the new ones after them.
        PlaylistWizardHolder.getTags(holder).removeAllViews();
        // One chip per tag, in the order getTags returns them; an item without tags leaves the
        // group empty.
        for (String itemText : item.tags.getTags()) {
            PlaylistWizardHolder.getTags(holder).addView(ViewUtils.createPreviewChip(context, R.drawable.ic_chip_tag, itemText));
        }

        // The item's sync state sets the url checker icon.
        item.syncState.applyToIcon(context, PlaylistWizardHolder.getUrlChecker(holder));
    }

    /**
     * Finds each child by id once, when the card is created, so bind only reads fields.
     */
    public class PlaylistWizardHolder extends RendererViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView url;
        public TextView info;
        public TextView description;
        public ImageView urlChecker;
        public ChipGroup tags;
        public View newSign;
        public View savedSign;

        public PlaylistWizardHolder(View root, RendererAdapter adapter) {
            super(root, adapter);
            icon = root.findViewById(R.id.icon);
            title = root.findViewById(R.id.title);
            url = root.findViewById(R.id.url);
            tags = root.findViewById(R.id.tags);
            info = root.findViewById(R.id.info);
            description = root.findViewById(R.id.description);
            urlChecker = root.findViewById(R.id.urlchecker);
            newSign = root.findViewById(R.id.sign_new);
            savedSign = root.findViewById(R.id.sign_saved);
        }

        /**
         * The static accessors return the holder's fields unchanged; bind reaches every optional
         * view through them.
         */
        public static TextView getUrl(PlaylistWizardHolder holder) {
            return holder.url;
        }

        public static View getSavedSign(PlaylistWizardHolder holder) {
            return holder.savedSign;
        }

        public static TextView getInfo(PlaylistWizardHolder holder) {
            return holder.info;
        }

        public static TextView getDescription(PlaylistWizardHolder holder) {
            return holder.description;
        }

        public static View getNewSign(PlaylistWizardHolder holder) {
            return holder.newSign;
        }

        public static ChipGroup getTags(PlaylistWizardHolder holder) {
            return holder.tags;
        }

        public static ImageView getUrlChecker(PlaylistWizardHolder holder) {
            return holder.urlChecker;
        }

    }
}
