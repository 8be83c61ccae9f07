/*
 * Holds five int drawable ids as fixed constants with no logic around them.
 */
package resources2;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	public DrawableIds() {
	}

	/**
	 * The first three values are consecutive, as are the last two, which sit just below them.
	 */
	public static final int DRAWABLE_ID_1 = (int) 2131231624;
	public static final int DRAWABLE_ID_2 = (int) 2131231625;
	public static final int DRAWABLE_ID_3 = (int) 2131231626;

	public static final int DRAWABLE_ID_4 = (int) 2131231618;
	public static final int DRAWABLE_ID_5 = (int) 2131231619;
}
