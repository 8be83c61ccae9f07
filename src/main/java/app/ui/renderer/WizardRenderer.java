/*
 * Binds Playlist items into wizard rows: a name with a fallback, an optional source url, comments,
 * version, an update marker, the last refresh time and a sync state icon. Whether the url shows is
 * read from AppPreferences once, when the renderer is built. A tap on a row's options button goes
 * through the adapter to the renderer registered for Playlist.
 */
package app.ui.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.Playlist;
import app.device.AppPreferences;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;

public class WizardRenderer extends ViewRenderer {

    // Decides whether the playlist url is shown in the list
    public boolean showSubtitle = AppPreferences.isSourceUrlVisible();

    public WizardRenderer(Class<?> itemType, RendererAdapter adapter) {
        super(itemType, adapter, null);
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
    public WizardHolder createViewHolder(ViewGroup parent) {
        return new WizardHolder(inflate(parent, R.layout.touch_renderer_wizard), getAdapter());
    }

    @Override
    public void bind(Object object, RendererViewHolder viewHolder) {
        WizardHolder holder = (WizardHolder) viewHolder;
        Context context = holder.title.getContext();
        Playlist item = (Playlist) object;

        // A null or empty name shows the literal "Noname".
        WizardHolder.getTitle(holder).setText(!TextUtils.isEmpty(item.name) ? item.name : "Noname");

        // When showSubtitle is false, the url view gets null instead of the url.
        ViewUtils.setTextOrHide(WizardHolder.getUrl(holder), showSubtitle ? item.urlQuery.url : null);
        ViewUtils.setTextOrHide(WizardHolder.getDescription(holder), item.comments);
        ViewUtils.setTextOrHide(WizardHolder.getInfo(holder), item.version);
        // The new marker follows needUpdate, not the item's tags.
        ViewUtils.setVisibleOrGone(WizardHolder.getNewSign(holder), item.needUpdate);

        // Only a value above zero counts as a refresh time; a playlist with clientLastRefresh 0,
        // or a negative value, shows the never string.
        if (item.contentParams.clientLastRefresh > 0) {
            WizardHolder.getStatus(holder).setText(TimeFormatter.formatShortDateTime(item.contentParams.clientLastRefresh));
        } else {
            WizardHolder.getStatus(holder).setText(R.string.never);
        }
        // The item's sync state sets the url checker icon.
        item.syncState.applyToIcon(context, WizardHolder.getUrlChecker(holder));
    }

    public class WizardHolder extends RendererViewHolder {


        /**
         * Every view is looked up once per holder; bind reads them through the static accessors
         * below.
         */
        public ImageView icon;
        public TextView info;
        public TextView description;
        public TextView title;
        public TextView url;
        public TextView status;
        public ImageView options;
        public ImageView urlChecker;

        public View newSign;

        public WizardHolder(View root, RendererAdapter adapter) {
            super(root, adapter);
            icon = root.findViewById(R.id.icon);
            title = root.findViewById(R.id.title);
            url = root.findViewById(R.id.url);
            info = root.findViewById(R.id.info);
            status = root.findViewById(R.id.status);
            description = root.findViewById(R.id.description);
            options = root.findViewById(R.id.options);
            urlChecker = root.findViewById(R.id.urlchecker);
            newSign = root.findViewById(R.id.sign_new);

            // Unlike the EPG row, options has no null check, so this layout must contain a view
            // with id options; the listener field is already set because field initialisers run
            // after super and before this line.
            options.setOnClickListener(optionsClickListener);
        }


        public View.OnClickListener optionsClickListener = view -> {
            // NO_POSITION means the holder no longer has an adapter position, and then the tap is
            // dropped.
            int position = getPosition();
            if (position != RecyclerView.NO_POSITION) {
                Object item = WizardRenderer.this.getAdapter().getItem(position);
                if (item instanceof Playlist) {
                    // Only a Playlist item is routed, and it goes to the renderer the adapter maps
                    // to that type, which handles the options tap.
                    ViewRenderer renderer = WizardRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(Playlist.class));
                    renderer.onOptionsClicked(item, view);
                }
            }
        };

        public static TextView getTitle(WizardHolder holder) {
            return holder.title;
        }

        public static View getNewSign(WizardHolder holder) {
            return holder.newSign;
        }

        public static TextView getDescription(WizardHolder holder) {
            return holder.description;
        }

        public static TextView getUrl(WizardHolder holder) {
            return holder.url;
        }

        public static TextView getInfo(WizardHolder holder) {
            return holder.info;
        }

        public static TextView getStatus(WizardHolder holder) {
            return holder.status;
        }

        public static ImageView getUrlChecker(WizardHolder holder) {
            return holder.urlChecker;
        }

    }
}
