/*
 * Holds eight distinct int view ids as fixed constants.
 */
package resources2;

/**
 * Resource ids.
 */
public final class ViewIds {

	public ViewIds() {
	}

	/**
	 * VIEW_ID_5 and VIEW_ID_6 are out of numeric order, 2131166334 before 2131166333, and the last
	 * two sit below all the rest.
	 */
	public static final int VIEW_ID_1 = (int) 2131166324;
	public static final int VIEW_ID_2 = (int) 2131166327;
	public static final int VIEW_ID_3 = (int) 2131166330;
	public static final int VIEW_ID_4 = (int) 2131166332;
	public static final int VIEW_ID_5 = (int) 2131166334;
	public static final int VIEW_ID_6 = (int) 2131166333;

	public static final int VIEW_ID_7 = (int) 2131165314;
	public static final int VIEW_ID_8 = (int) 2131165315;
}
