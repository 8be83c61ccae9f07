package app.strings;

/**
 * Stand-in for the string lookup behind {@link StringDecoder#decode(long)}: it decodes nothing and
 * gives back the code itself as text, so every hidden string stays distinct and stable.
 */
public class PlaylistUrlChecker {
	/**
	 * Returns the code as decimal text without reading the table, so 42 gives "42".
	 */
	public static String lookup(long code, String[] table) {
		return String.valueOf(code);
	}
}
