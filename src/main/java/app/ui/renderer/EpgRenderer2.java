/*
 * Binds StreamInfo rows that show a channel icon, a text line and up to three EPG programmes
 * looked up by streamId in an EpgSnapshot2 set through setEpgSource. Holders clear their icon when
 * recycled, and a tap on an options button is handed to whichever renderer the adapter has
 * registered for StreamInfo.
 */
package app.ui.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.EpgProgram;
import app.channel.StreamInfo;
import app.epg.EpgSnapshot2;
import app.recycler.RendererAdapter;
import app.recycler.RendererViewHolder;
import app.recycler.ViewRenderer;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

public class EpgRenderer2 extends ViewRenderer {

    /**
     * May stay null, and then rows show no programme lines; setting it does not rebind visible
     * rows by itself.
     */
    public EpgSnapshot2 epgSource;

    public EpgRenderer2(Class<?> itemType, RendererAdapter adapter) {
        super(itemType, adapter, null);
    }

    @Override
    public void onRecycle(RendererViewHolder holder) {
        // Clears the icon so a reused row does not show the previous channel's image while the
        // next one loads.
        EpgHolder.getIconChannel((EpgHolder) holder).clearImage();
    }

    @Override
    public EpgHolder createViewHolder(ViewGroup parent) {
        return new EpgHolder(inflate(parent, R.layout.touch_renderer_epgchannel), getAdapter());
    }

    public class EpgHolder extends RendererViewHolder {

        public IconChannelView iconChannel;
        public TextView channel;
        public EpgProgramView epg;
        public ImageView options;


        public EpgHolder(View root, RendererAdapter adapter) {
            super(root, adapter);
            iconChannel = root.findViewById(R.id.icon_channel);
            channel = root.findViewById(R.id.channel);
            epg = root.findViewById(R.id.epg);
            options = root.findViewById(R.id.options);
            // The options view may be absent from the layout; the listener field is already set
            // here because field initialisers run before this constructor body.
            if (options != null) {
                options.setOnClickListener(optionsClickListener);
            }
        }

        public static TextView getChannel(EpgHolder holder) {
            return holder.channel;
        }

        public static EpgProgramView getEpg(EpgHolder holder) {
            return holder.epg;
        }

        public static IconChannelView getIconChannel(EpgHolder holder) {
            return holder.iconChannel;
        }

        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getPosition();
                // While the holder has no adapter position, for example during removal,
                // NO_POSITION comes back and the tap is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    Object item = EpgRenderer2.this.getAdapter().getItem(position);
                    if (item instanceof StreamInfo) {
                        // Routes through the adapter to the StreamInfo renderer rather than
                        // calling this one, so options handling lives wherever that type is
                        // registered.
                        ViewRenderer renderer = EpgRenderer2.this.getAdapter().getRenderer(RendererAdapter.typeOf(StreamInfo.class));
                        renderer.onOptionsClicked(item, view);
                    }
                }
            }
        };
    }


    // Shows up to three programmes of the channel, or none when no data is known
    public final void bindPrograms(StreamInfo channel, EpgProgramView view) {
        if (epgSource != null) {
            ArrayList<EpgProgram> epgList = epgSource.get(channel.streamId);
            if (epgList != null) {
                // Each larger size raises the line count, so a list of five programmes gives three
                // lines from entries 0 to 2 and the rest are not shown.
                if (epgList.size() > 0) {
                    view.setLines(1);
                    view.setEpgProgram(epgList.get(0));
                }
                if (epgList.size() > 1) {
                    view.setLines(2);
                    view.setEpgProgram2(epgList.get(1));
                }
                if (epgList.size() > 2) {
                    view.setLines(3);
                    view.setEpgProgram3(epgList.get(2));
                }
                return;
            }
        }
        // Reached when there is no source or the snapshot holds no list for this streamId.
        view.setLines(0);
    }

    public void setEpgSource(EpgSnapshot2 epgSource) {
        this.epgSource = epgSource;
    }

    @Override
    public void bind(Object object, RendererViewHolder viewHolder) {
        // The base binding runs first, then the row's own views are filled.
        super.bind(object, viewHolder);
        EpgHolder holder = (EpgHolder) viewHolder;
        StreamInfo item = (StreamInfo) object;
        EpgHolder.getChannel(holder).setText(item.url);
        EpgHolder.getIconChannel(holder).loadIcon(item.url, item.path);
        bindPrograms(item, EpgHolder.getEpg(holder));
    }
}
