package app.ui2;

import androidx.leanback.widget.o000000_2;

public class GridRowPresenter extends o000000_2 {
	
	public GridRowPresenter() {
		// Without an argument, three rows are used.
		this(3);
	}
	
	public GridRowPresenter(int rows) {
		super(2, false);
		
		OooOo0(rows);
	}
}
