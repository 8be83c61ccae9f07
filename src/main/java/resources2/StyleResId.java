/*
 * Holds a single int style resource id as a fixed constant.
 */
package resources2;

/**
 * Style resource id.
 */
public final class StyleResId {

	public StyleResId() {
	}

	public static final int STYLE_RES_ID = (int) 2132018183;
}
