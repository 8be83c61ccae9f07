/*
 * Renders FolderItem entries of a folder browser in one of three layouts chosen by displayMode.
 * createViewHolder picks the layout when a holder is made. bind then fills the holder according to
 * the item's kind: a root entry, a level-up entry or a named folder. The list, grid and icon
 * layouts differ, so the info and options views may be absent and are checked for null before use.
 * Taps on the options button go through the adapter to whichever renderer it holds for FolderItem.
 */
package app.ui.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.FolderItem;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;
import app.settings.ViewMode;
import androidx.core.content.ContextCompat;

public class FolderRenderer extends ViewRenderer {

    /**
     * sposób wyświetlania folderów - lista, siatka, ikony
     */
    public ViewMode displayMode;

    public FolderRenderer(ViewMode mode, RendererAdapter adapter) {
        super(FolderItem.class, adapter, null);
        this.displayMode = mode;
    }

    @Override
    public void onOptionsClicked(Object item, View button) {
        super.onOptionsClicked(item, button);
    }

    @Override
    public void onItemLongClick(Object item, View view) {
        super.onItemLongClick(item, view);
    }

    /**
     * Affects only holders created afterwards. Holders already made keep the layout inflated for
     * the old mode, because bind never reads displayMode.
     */
    public void setDisplayMode(ViewMode mode) {
        this.displayMode = mode;
    }

    @Override
    public FolderViewHolder createViewHolder(ViewGroup parent) {
        // displayMode must be non-null, since a switch on a null enum throws NullPointerException.
        // The -1 start value remains only for a mode outside the three cases.
        int layout = -1;
        switch (displayMode) {
            case list : layout = R.layout.touch_renderer_folder_list; break;
            case grid : layout = R.layout.touch_renderer_folder_grid; break;
            case icons : layout = R.layout.touch_renderer_folder_icons; break;
        }
        return new FolderViewHolder(inflate(parent, layout), getAdapter());
    }


    @Override
    public void bind(Object item, RendererViewHolder viewHolder) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        Context ctx = holder.titleView.getContext();
        FolderItem data = (FolderItem) item;
        // The two navigation entries get the fixed titles "[.]" and "[..]" with an explanatory
        // info line, and their options button is set INVISIBLE, which keeps its space in the
        // layout. A plain folder shows its name, removes the info line with GONE and makes the
        // options button visible again. A reused holder needs that step after it has shown a
        // navigation entry.
        switch (data.kind) {
            case root:
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_touch_renderer_folder_root));
                holder.titleView.setText("[.]");
                if(holder.getInfo(holder) != null) {
                    holder.getInfo(holder).setText(ctx.getString(R.string.folder_root));
                    holder.getInfo(holder).setVisibility(View.VISIBLE);
                }
                if(holder.getOptionsView(holder) != null)
                    holder.getOptionsView(holder).setVisibility(View.INVISIBLE);
                break;
            case levelup:
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_touch_renderer_folder_parent));
                holder.titleView.setText("[..]");
                if(holder.getInfo(holder) != null) {
                    holder.getInfo(holder).setText(ctx.getString(R.string.folder_levelup));
                    holder.getInfo(holder).setVisibility(View.VISIBLE);
                }
                if(holder.getOptionsView(holder) != null)
                    holder.getOptionsView(holder).setVisibility(View.INVISIBLE);
                break;
            case folder:
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_touch_renderer_folder));
                holder.titleView.setText(data.name);
                if(holder.getInfo(holder) != null)
                    holder.getInfo(holder).setVisibility(View.GONE);
                if(holder.getOptionsView(holder) != null)
                    holder.getOptionsView(holder).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * ViewHolder elementu folderu.
     */
    public class FolderViewHolder extends RendererViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView optionsView;
        public TextView infoView;

        public View.OnClickListener optionsClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 means the holder has no current adapter position, so the click is ignored.
                int position = getAdapterPosition();
                if (position != -1) {
                    Object item = FolderRenderer.this.getAdapter().getItem(position);
                    if (item instanceof FolderItem) {
                        // Dispatches to the renderer the adapter has registered for FolderItem
                        // rather than calling this renderer directly.
                        FolderRenderer.this.getAdapter().getRenderer(RendererAdapter.typeOf(FolderItem.class)).onOptionsClicked(item, v);
                    }
                }
            }
        };

        public FolderViewHolder(View itemView, RendererAdapter adapter) {
            super(itemView, adapter);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            infoView = itemView.findViewById(R.id.info);
            optionsView = itemView.findViewById(R.id.options);
            if(optionsView != null) {
                // The starting visibility depends on whether focus is enabled on the renderer;
                // bind later sets it again for each item kind.
                optionsView.setVisibility(FolderRenderer.this.isFocusEnabled() ? View.VISIBLE : View.GONE);
                optionsView.setOnClickListener(optionsClickListener);
            }
        }

        public static TextView getInfo(FolderViewHolder holder) {
            return holder.infoView;
        }

        public static ImageView getOptionsView(FolderViewHolder holder) {
            return holder.optionsView;
        }
    }
}
