/*
 * Holds three int resource ids; the last two equal the private frame values in AttrConstants.
 */
package resources2;

/**
 * Attribute resource ids.
 */
public final class CommonAttrs {

	public CommonAttrs() {
	}

	public static final int ATTR_ID_1 = (int) 2130969809;

	public static final int ATTR_ID_2 = (int) 2130968633;

	public static final int ATTR_ID_3 = (int) 2130969550;
}
