/*
 * Holds a key string produced by StringDecoder. The constructor passes its context to bindContext;
 * bindContext and checkAccess both return at once without using their arguments.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;

import app.access.AccessListener;

import app.strings.StringDecoder;

public class FreemiumChecker {
	public static final String configKey = StringDecoder.decode(-4880978104124543606L);

	public FreemiumChecker(Context context) {
		bindContext(context);
	}

	public void bindContext(Context context) {
		return;
	}

	public static void checkAccess(Activity activity, AccessListener listener) {
		return;
	}
}
