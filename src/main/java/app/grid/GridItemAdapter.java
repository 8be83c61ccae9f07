/*
 * Subclass of BaseItemAdapter that adds no fields or methods of its own.
 */
package app.grid;

import app.widget.BaseItemAdapter;

public class GridItemAdapter extends BaseItemAdapter {
}
