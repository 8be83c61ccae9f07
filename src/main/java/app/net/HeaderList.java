/*
 * Ordered list of header name/value pairs, applied in list order to a request.
 */
package app.net;

import android.util.Pair;

import java.util.ArrayList;

public class HeaderList extends ArrayList<Pair<String, String>> {
}
