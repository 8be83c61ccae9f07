/*
 * Static OkHttp helpers that fetch text and JSON, download a URL to a file with progress
 * callbacks, and probe status codes. Every request uses a fresh client, normally from
 * createClient, with 10-second default timeouts, followed redirects and hostname checks by the
 * platform verifier. getJson goes through getText, and the downloadFile overloads end in the
 * four-argument version. Failures never throw: text, JSON and file results come back as null, and
 * status probes return negative codes.
 */
package app.net;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.device.PrefKeys;

import app.epg2.StreamSource;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Receives the expected total size and the bytes written so far after each chunk.
     */
    public interface ProgressListener {
        void onProgress(long total, long current);
    }

    /**
     * Returns a new mutable list each call, so callers can append to it.
     */
    public static ArrayList<Pair<String, String>> defaultHeaders() {
        ArrayList<Pair<String, String>> headers = new ArrayList<>();
        headers.add(Pair.create("User-Agent", PrefKeys.userAgent));
        return headers;
    }

    public static String getText(String urlStr) {
        return getText(urlStr, defaultHeaders());
    }

    public static String getText(String urlStr, ArrayList<Pair<String, String>> headers) {
        return getText(urlStr, headers, 10);
    }

    /**
     * Returns the body only for 2xx responses; any other status or an exception gives null.
     * try-with-resources closes the response after its body is read.
     */
    public static String getText(String urlStr, ArrayList<Pair<String, String>> headers, int timeout) {
        String result = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(urlStr);
            if (headers != null && headers.size() > 0) {
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
            }
            Request request = builder.build();
            try (Response response = createClient(timeout).newCall(request).execute()) {
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static File downloadFile(String urlStr, ArrayList<Pair<String, String>> headers, File cacheFile) {
        return downloadFile(urlStr, headers, cacheFile, null);
    }

    /**
     * The headers are passed only when the source has its own User-Agent; otherwise the request
     * carries none of the caller's headers.
     */
    public static File downloadFile(StreamSource streamSource, File cacheFile) {
        if (!TextUtils.isEmpty(streamSource.getRawUserAgent())) {
            ArrayList<Pair<String, String>> headers = HttpUtil.defaultHeaders();
            headers.add(Pair.create("User-Agent", streamSource.getRawUserAgent()));
            return downloadFile(streamSource.url, headers, cacheFile);
        }
        return downloadFile(streamSource.url, null, cacheFile);
    }

    /**
     * Any old file at cacheFile is deleted before the request so no stale bytes remain.
     */
    public static File downloadFile(String urlStr, ArrayList<Pair<String, String>> headers, File cacheFile, ProgressListener progressListener) {
        File resultFile = null;
        try {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            OkHttpClient client = createClient();
            Request.Builder builder = new Request.Builder();
            builder.url(urlStr);
            if (headers != null) {
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
            }
            Request request = builder.build();
            try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // OkHttp reports -1 when the length is unknown, and that value is passed through
                // to the listener as the total.
                long totalSize = body.contentLength();
                Source source = body.source();
                try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile))) {
                Buffer cacheFileBuffer = sink.buffer();
                long tmpCount = 0L;
                long readCount;
                // Reads at most 8192 bytes per step straight into the sink's buffer, and emit
                // writes them to the file each time. A 20000-byte body therefore triggers at least
                // three progress calls, the last with current equal to 20000.
                while ((readCount = source.read(cacheFileBuffer, 8192L)) != -1) {
                    sink.emit();
                    tmpCount += readCount;
                    if (progressListener != null) {
                        progressListener.onProgress(totalSize, tmpCount);
                    }
                }
                // The sink and the response are also closed when an exception interrupts the loop.
                sink.flush();
                sink.close();
                source.close();
                }
                // A successful but empty response yields null, as a failure does.
                if (cacheFile.length() > 0L) {
                    resultFile = cacheFile;
                }
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultFile;
    }

    public static JSONObject getJson(String urlStr) {
        return getJson(urlStr, HttpUtil.defaultHeaders());
    }

    /**
     * Null comes back for a failed request, an empty body or text that is not a JSON object.
     */
    public static JSONObject getJson(String urlStr, ArrayList<Pair<String, String>> headers) {
        String content = getText(urlStr, headers);
        if (!TextUtils.isEmpty(content)) {
            try {
                return new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null or empty values are left out, so both empty gives an empty list.
     */
    public static ArrayList<Pair<String, String>> buildHeaders(String userAgent, String referer) {
        ArrayList<Pair<String, String>> headers = new ArrayList<>();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.add(Pair.create("User-Agent", userAgent));
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.add(Pair.create("Referer", referer));
        }
        return headers;
    }

    public static OkHttpClient createClient() {
        return createClient(null);
    }

    /**
     * Same settings as HeadRequestUtil.createClient; a null timeout means 10 seconds.
     */
    public static OkHttpClient createClient(Integer timeout) {
        int timeoutSeconds = timeout == null ? 10 : timeout;
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, sslSession) -> verifyHostname(hostname, sslSession))
                .followRedirects(true)
                .followSslRedirects(true)
                .build();
    }

    public static int getStatusCode(StreamSource streamSource, OkHttpClient client) {
        return getStatusCode(streamSource, client, null);
    }

    // Returns the HTTP status code of a HEAD request, or -3 (unknown host), -2 (timeout), -1 (other error).
    public static int getStatusCode(StreamSource streamSource, OkHttpClient client, ArrayList<Pair<String, String>> headers) {
        try {
            Request.Builder builder = new Request.Builder();
            if (headers != null) {
                for (Pair<String, String> header : headers) {
                    builder.addHeader(header.first, header.second);
                }
            }
            if (!TextUtils.isEmpty(streamSource.getRawUserAgent())) {
                builder.addHeader("User-Agent", streamSource.getRawUserAgent());
            }
            builder.url(streamSource.url);
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            Request request = builder.head().build();
            Response response = client.newCall(request).execute();
            return response.code();
        } catch (java.net.UnknownHostException ex) {
            ex.printStackTrace();
            return -3;
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            return -2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    // Same error codes as getStatusCode, but with a GET request and its own client.
    public static int getStatusCodeWithTimeout(String streamUrl, int timeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return verifyHostname(hostname, session);
                    }
                })
                .build();
        try {
            Request.Builder builder = new Request.Builder();
            for (Pair<String, String> header : defaultHeaders()) {
                builder.addHeader(header.first, header.second);
            }
            builder.url(streamUrl);
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            Request request = builder.get().build();
            try (Response response = client.newCall(request).execute()) {
                return response.code();
            }
        } catch (java.net.UnknownHostException ex) {
            ex.printStackTrace();
            return -3;
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            return -2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    // Checks the host name with the platform's default verifier.
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
