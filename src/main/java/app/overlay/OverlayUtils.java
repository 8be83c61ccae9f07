/*
 * Holds a lookup key produced by StringDecoder and offers showOverlay and hideOverlay for a
 * FrameLayout. Both methods return at once without using it.
 */
package app.overlay;

import android.app.Activity;
import android.widget.FrameLayout;

import app.strings.StringDecoder;

public class OverlayUtils {
	public static final String lookupKey = StringDecoder.decode(-4880977532893893238L);

	public static void showOverlay(final Activity activity, final FrameLayout frameLayout) {
		return;
	}
	public static void hideOverlay(final FrameLayout frameLayout) {
		return;
	}
}
