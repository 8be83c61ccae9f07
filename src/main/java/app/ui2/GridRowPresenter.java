/*
 * List row presenter that spreads its items over a fixed number of rows, three by default.
 */
package app.ui2;

import androidx.leanback.widget.ListRowPresenter;

public class GridRowPresenter extends ListRowPresenter {
	
	public GridRowPresenter() {
		this(3);
	}
	
	public GridRowPresenter(int rows) {
		super(2, false);
		
		setNumRows(rows);
	}
}
