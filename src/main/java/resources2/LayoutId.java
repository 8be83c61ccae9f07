package resources2;

/**
 * Layout resource id.
 */
public final class LayoutId {

	public LayoutId() {
	}

	/**
	 * Must match the generated layout id.
	 */
	public static final int LAYOUT_ID = (int) 2131492987;
}
