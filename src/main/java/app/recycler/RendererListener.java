/*
 * Callbacks from row views to whatever owns a RendererAdapter; ViewRenderer forwards clicks, long
 * clicks, focus changes, bindings and option clicks here when a listener is set.
 */
package app.recycler;

import android.view.View;

public interface RendererListener {
    void onItemClick(Object item, View view);

    void onItemLongClick(Object item, View view);

    void onItemFocusChange(Object item, View view, boolean hasFocus, int position);

    void onItemBound(Object item, View view);

    void onItemOptionsClicked(Object item, View view);
}
