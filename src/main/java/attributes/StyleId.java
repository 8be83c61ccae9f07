package attributes;

/**
 * Style resource id.
 */
public final class StyleId {
	public StyleId() {
	}

	/**
	 * Value must match the id generated for this style.
	 */
	public static final int StyleId_1 = (int) 2132084161;
}
