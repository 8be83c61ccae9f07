/*
 * Renders bookmark rows with the channel row layout and no number tint, then sets the icon tint
 * from the item's playlistNormalizeIcon flag.
 */
package app.renderer;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import app.recycler.RendererAdapter;

public class BookmarkChannelRenderer extends ChannelRenderer {

    public BookmarkChannelRenderer(RendererAdapter rendererAdapter) {
        super(PlaylistItem.class,rendererAdapter,false);
    }

    @Override
    public void bind(PlaylistChannel pc, ChannelHolder holder) {
        super.bind(pc, holder);
        PlaylistItem pi = (PlaylistItem) pc;
        // Runs after super.bind, which sets the tint from showNumber, so this flag decides the
        // final tint.
        holder.setIconSelected(pi.playlistNormalizeIcon);
    }

}
