package attributes;

/**
 * Attribute resource id.
 */
public final class AttrId {
	public AttrId() {
	}

	/**
	 * Value must match the id generated for this attribute.
	 */
	public static final int attrId_1 = (int) 2130969141;
}
