/*
 * Turns parental settings into JSON text and back; null settings become an empty string.
 */
package app.util2;

import app.settings2.ParentalSettings;

public class TextConverter {

	public static String toText(ParentalSettings s) {
		return s != null ? s.toJson() : "";
	}

	public static ParentalSettings fromText(String s) {
		return ParentalSettings.fromJson(s);
	}
}
