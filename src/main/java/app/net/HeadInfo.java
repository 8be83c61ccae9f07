/*
 * Collects the status, ETag, Last-Modified and Content-Length results of a HEAD request. Each
 * setter turns a missing or malformed header into a default value instead of throwing.
 */
package app.net;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HeadInfo {
    public boolean successful = false;
    public int code = -1;
    public String etag = null;
    public String lastModified = null;
    public long contentLength = 0L;

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * A null or non-numeric header makes Long.parseLong throw, so the length falls back to 0.
     */
    public void setContentLength(String value) {
        try {
            contentLength = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            contentLength = 0L;
        }
    }

    public void setLastModified(String value) {
        lastModified = value;
    }

    public void setStatus(boolean success, int statusCode) {
        successful = success;
        code = statusCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    /**
     * Parses an HTTP-date such as "Mon, 02 Jan ... GMT" in the US locale; a null or unparseable
     * value returns 0, so 0 also means "unknown".
     */
    public long getLastModifiedMillis() {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                    .parse(lastModified)
                    .getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
