/*
 * Resolves a numeric code by handing it, with this class's shared table, to
 * PlaylistUrlChecker.lookup.
 */
package app.strings;

public class StringDecoder {
	public static final String[] lookupTable = {"","",""};
	
	public static String decode(long codeNum) {
		return PlaylistUrlChecker.lookup(codeNum, lookupTable);
	}
}
