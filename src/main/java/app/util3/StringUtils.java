package app.util3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Static text helpers: joining, splitting, tag lists, URL and file-name tests, file text, clipboard. */
public class StringUtils {

	// ---- empty tests ----

	public static boolean isBlank(String s) {
		// Whitespace-only text counts as blank, unlike isNotEmpty and isSomething, which treat " "
		// as present.
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !TextUtils.isEmpty(s);
	}

	public static boolean isSomething(String s) {
		return !TextUtils.isEmpty(s);
	}

	public static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/** The first argument that is neither null nor empty, or "" when there is none. */
	public static String firstNonEmpty(String... values) {
		for (String v : values) {
			if (!TextUtils.isEmpty(v)) return v;
		}
		return "";
	}

	// ---- joining ----

	/** Joins the parts that are neither null nor empty with the separator. */
	public static String join(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			// e.g. join(", ", "a", null, "", "b") gives "a, b"; separators never lead, trail or
			// double.
			if (TextUtils.isEmpty(p)) continue;
			if (sb.length() > 0) sb.append(separator);
			sb.append(p);
		}
		return sb.toString();
	}

	/** Joins the items (as text) with the separator, skipping null and empty ones. */
	public static String join(String separator, Iterable<?> items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object o : items) {
				// An item whose text is empty is skipped like null.
				if (o == null || o.toString().isEmpty()) continue;
				if (sb.length() > 0) sb.append(separator);
				sb.append(o);
			}
		}
		return sb.toString();
	}

	public static String join(Iterable<?> items, String separator) {
		return join(separator, items);
	}

	/** Concatenates the parts that are not null or empty. */
	public static String join(String[] parts) {
		return join("", parts);
	}

	public static String joinWithSeparator(String separator, String... parts) {
		return join(separator, parts);
	}

	/** Plain concatenation; null parts count as empty. */
	public static String concat(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (p != null) sb.append(p);
		}
		return sb.toString();
	}

	/** Key text for a hash: every part (null as empty) joined with ":". */
	public static String joinKey(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) sb.append(':');
			// Unlike join, empty parts keep their place: ("a", null, "b") gives "a::b", which
			// differs from the key of ("a", "b").
			sb.append(orEmpty(parts[i]));
		}
		return sb.toString();
	}

	public static String joinParts(String... parts) {
		return joinKey(parts);
	}

	public static String combine(String... parts) {
		return joinKey(parts);
	}

	/** An M3U attribute: separator, key, "=", then the value in quotes, e.g. {@code  tvg-id="x"}. */
	public static String joinWith(String quote, String separator, String key, String value) {
		// The value goes in as it is; e.g. joinWith("\"", " ", "tvg-id", null) gives  tvg-id="".
		return separator + key + "=" + quote + orEmpty(value) + quote;
	}

	public static String buildAttribute(String quote, String separator, String key, String value) {
		return joinWith(quote, separator, key, value);
	}

	public static String withSuffix(String s, String suffix) {
		return orEmpty(s) + suffix;
	}

	// ---- splitting and tag lists ----

	/** Splits by the separator; items are trimmed and empty items dropped. */
	public static ArrayList<String> split(String s, String separator) {
		ArrayList<String> list = new ArrayList<>();
		if (TextUtils.isEmpty(s)) return list;
		// Pattern.quote makes the separator literal, so "." or "|" split as text, not as a regex.
		for (String item : s.split(Pattern.quote(separator))) {
			item = item.trim();
			if (!item.isEmpty()) list.add(item);
		}
		return list;
	}

	public static HashSet<String> splitToSet(String s, String separator) {
		return new HashSet<>(split(s, separator));
	}

	public static List<String> formatList(String s, String separator) {
		return split(s, separator);
	}

	public static int countItems(String s, String separator) {
		return split(s, separator).size();
	}

	/** The items trimmed, empty ones dropped, joined again with the separator. */
	public static String normalizeList(String s, String separator) {
		return join(separator, split(s, separator));
	}

	public static boolean containsItem(String item, String list, String separator) {
		// The item is trimmed to match the trimmed list items; the comparison is case-sensitive.
		return item != null && split(list, separator).contains(item.trim());
	}

	public static boolean isInList(String item, String list, String separator) {
		return containsItem(item, list, separator);
	}

	/** Case-insensitive text order for tags. */
	public static Comparator<String> tagOrder() {
		return String.CASE_INSENSITIVE_ORDER;
	}

	/** Every distinct tag of the comma-separated tag columns, in tag order. */
	public static ArrayList<String> splitList(List<String> tagColumns) {
		// The set drops only exact duplicates; tags differing in case both stay.
		HashSet<String> set = new HashSet<>();
		if (tagColumns != null) {
			for (String column : tagColumns) set.addAll(split(column, ","));
		}
		ArrayList<String> list = new ArrayList<>(set);
		Collections.sort(list, tagOrder());
		return list;
	}

	public static ArrayList<String> hashOf(List<String> tagColumns) {
		return splitList(tagColumns);
	}

	public static ArrayList<String> namesOf(List<String> tagColumns) {
		return splitList(tagColumns);
	}

	/** The four forms of a URL that may be stored: as given, other scheme (http/https), with the trailing slash toggled. */
	public static ArrayList<String> splitParts(String url) {
		String u = orEmpty(url);
		// The scheme test is case-sensitive; for a non-http(s) URL other equals u, so the list
		// holds two pairs of equal entries.
		String other = u.startsWith("https://") ? "http://" + u.substring(8)
				: u.startsWith("http://") ? "https://" + u.substring(7) : u;
		ArrayList<String> list = new ArrayList<>();
		list.add(u);
		list.add(other);
		list.add(u.endsWith("/") ? u.substring(0, u.length() - 1) : u + "/");
		list.add(other.endsWith("/") ? other.substring(0, other.length() - 1) : other + "/");
		return list;
	}

	// ---- text changes ----

	/** Removes every occurrence of each of the given strings. */
	public static String replaceWith(String s, String... removed) {
		if (s == null) return null;
		// Each removal works on the previous result, so the order of removed strings can matter.
		for (String r : removed) s = s.replace(r, "");
		return s;
	}

	public static String removeSpaces(String s) {
		return s == null ? null : s.replace(" ", "");
	}

	public static String withoutDigits(String s) {
		// Throws on null, unlike removeSpaces.
		return s.replaceAll("[0-9]", "");
	}

	public static String onlyDigits(String s) {
		return s.replaceAll("[^0-9]", "");
	}

	/** The text with its first letter in upper case; null gives "". */
	public static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) return orEmpty(s);
		// Uses the device locale, so the result can differ by language, e.g. Turkish capitalizes
		// "i" with a dot.
		return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
	}

	public static String normalize(String s) {
		return capitalize(s);
	}

	public static String formatTitle(String s) {
		return capitalize(s);
	}

	public static String formatText(String s) {
		return capitalize(s);
	}

	public static String formatSubtitle(String s) {
		return capitalize(s);
	}

	public static String formatDisplay(String s) {
		return capitalize(s);
	}

	public static String format(String s) {
		return capitalize(s);
	}

	/** A file or stream name made readable: underscores become spaces, trimmed. */
	public static String normalizeTitle(String s) {
		return s == null ? "" : s.replace('_', ' ').trim();
	}

	/** True when the name holds %-escapes. */
	public static boolean isEncodedName(String s) {
		return s != null && s.matches(".*%[0-9a-fA-F]{2}.*");
	}

	public static String decodeName(String s) {
		try {
			// URLDecoder also turns "+" into a space; a malformed escape falls back to the
			// undecoded name.
			return plainName(URLDecoder.decode(s, "UTF-8"));
		} catch (Exception e) {
			return plainName(s);
		}
	}

	/** The last path segment of a path or URL, without query or fragment. */
	public static String plainName(String s) {
		if (s == null) return "";
		int cut = s.indexOf('?');
		// The query is cut before the fragment; trailing slashes go next, so "a/b/" gives "b".
		if (cut > -1) s = s.substring(0, cut);
		cut = s.indexOf('#');
		if (cut > -1) s = s.substring(0, cut);
		while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
		return s.substring(s.lastIndexOf('/') + 1);
	}

	// ---- file names ----

	/** The text after the last dot of the file name, or "" when there is none. */
	public static String getExtension(String name) {
		if (name == null) return "";
		// Only the last segment counts, so a dot in a folder name is ignored; "x.tar.gz" gives
		// "gz".
		String file = name.substring(name.lastIndexOf('/') + 1);
		int dot = file.lastIndexOf('.');
		return dot < 0 ? "" : file.substring(dot + 1);
	}

	public static String getFileExtension(String path) {
		return getExtension(path);
	}

	public static String stripExtension(String name) {
		if (name == null) return null;
		int dot = name.lastIndexOf('.');
		// A dot at or before the last slash belongs to a folder, so the name is returned
		// unchanged.
		return dot <= name.lastIndexOf('/') ? name : name.substring(0, dot);
	}

	/** The file name without folders and extension. */
	public static String getBaseName(String path) {
		// Throws on null, unlike stripExtension.
		return stripExtension(path.substring(path.lastIndexOf('/') + 1));
	}

	/** A file name made from a hash of the URL and the given extension. */
	public static String hashName(String url, String extension) {
		// String.hashCode is 32-bit, so different URLs can share a file name; null hashes as empty
		// text.
		return Integer.toHexString(orEmpty(url).hashCode()) + "." + extension;
	}

	// ---- URL tests ----

	/** True for "scheme://..." text. */
	public static boolean isUrl(String s) {
		// Needs a letter-led scheme, "://" and at least one more character.
		return s != null && s.matches("[a-zA-Z][a-zA-Z0-9+.\\-]*://.+");
	}

	public static boolean isValidUrl(String s) {
		return isUrl(s);
	}

	public static boolean isHttpUrl(String s) {
		if (s == null) return false;
		// Case-insensitive, unlike the scheme tests in splitParts.
		String l = s.toLowerCase(Locale.ROOT);
		return l.startsWith("http://") || l.startsWith("https://");
	}

	public static boolean isFilePath(String s) {
		return s != null && s.startsWith("/");
	}

	public static boolean isContentUri(String s) {
		return s != null && s.startsWith("content://");
	}

	// ---- sizes ----

	public static String formatSize(long bytes) {
		if (bytes < 1024) return bytes + " B";
		// The unit is floor(log base 1024 of bytes); e.g. 1536 gives unit 1 and "1.5 KB".
		// Long.MAX_VALUE stays within E, the sixth letter.
		int unit = (int) (Math.log(bytes) / Math.log(1024));
		// The decimal mark follows the device locale.
		return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
	}

	public static String formatFileSize(long bytes) {
		return formatSize(bytes);
	}

	public static String formatCount(long bytes) {
		return formatSize(bytes);
	}

	public static String formatNumber(long bytes) {
		return formatSize(bytes);
	}

	// ---- arrays and resources ----

	public static String[] toStringArray(int[] values) {
		String[] res = new String[values.length];
		for (int i = 0; i < values.length; i++) res[i] = String.valueOf(values[i]);
		return res;
	}

	public static String[] intsToStrings(int[] values) {
		return toStringArray(values);
	}

	public static String[] getStrings(Context context, int[] resIds) {
		String[] res = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++) res[i] = context.getString(resIds[i]);
		return res;
	}

	public static String[] getStringsFromResIds(Context context, int[] resIds) {
		return getStrings(context, resIds);
	}

	public static String[] resolveStrings(Context context, int[] resIds) {
		return getStrings(context, resIds);
	}

	public static String[] resolveTitles(Context context, int[] resIds) {
		return getStrings(context, resIds);
	}

	public static String[] getLabels(Context context, int[] resIds) {
		return getStrings(context, resIds);
	}

	public static ArrayList<String> resolveLabels(Context context, int[] resIds) {
		ArrayList<String> list = new ArrayList<>();
		Collections.addAll(list, getStrings(context, resIds));
		return list;
	}

	public static ArrayList<String> resourceStrings(Context context, int[] resIds) {
		return resolveLabels(context, resIds);
	}

	// ---- reading text ----

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			// Always decoded as UTF-8; no charset detection here.
			return out.toString(StandardCharsets.UTF_8.name());
		} finally {
			// Closes the caller's stream on every path, so callers never close it themselves.
			in.close();
		}
	}

	/** The whole file as UTF-8 text, or null when it can't be read. */
	public static String readFile(File file) {
		try {
			// A missing file throws FileNotFoundException, an IOException, so it also yields null.
			return readText(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFileText(File file) {
		return readFile(file);
	}

	/** The text of a local playlist file (StreamSource reads file sources through it). */
	public static String fileDisplayName(File file) {
		return readFile(file);
	}

	/** The text behind a content: URI, or null when it can't be read. */
	public static String uriDisplayName(Uri uri) {
		try {
			// Any exception, such as a denied permission or a vanished provider, yields null.
			return readText(BaseApplication.getAppContext().getContentResolver().openInputStream(uri));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readAsset(Context context, String name) {
		try {
			return readText(context.getAssets().open(name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---- clipboard ----

	public static void copyToClipboard(Context context, String label, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(label, text));
	}

	/** The clipboard's text, trimmed, or "" when there is none. */
	public static String getClipboardText(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// An empty clipboard gives "", never null.
		if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) return "";
		// coerceToText also turns a URI or intent item into text.
		CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
		return text == null ? "" : text.toString().trim();
	}
}
