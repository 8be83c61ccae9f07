/*
 * Sends HTTP HEAD requests through OkHttp and reports the outcome as a HeadInfo. getHeadInfo wires
 * the defaults together: a new client with 10-second timeouts, followed redirects and platform
 * hostname checks, plus an Accept-Encoding header from preferences. fetchHeadInfo adds the
 * caller's headers and the source's own User-Agent, sends the HEAD request and copies status,
 * Last-Modified and Content-Length. It never throws, returning a HeadInfo with default values on
 * failure.
 */
package app.net;

import android.text.TextUtils;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.device.PrefKeys;

import app.epg2.StreamSource;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HeadRequestUtil {
    public static OkHttpClient createClient() {
        return createClient(null);
    }

    /**
     * A null timeout means 10 seconds, applied alike to connect, write and read.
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

    public static HeaderList acceptEncodingHeaders() {
        HeaderList headers = new HeaderList();
        headers.add(Pair.create("Accept-Encoding", PrefKeys.acceptEncoding));
        return headers;
    }

    public static HeadInfo getHeadInfo(StreamSource streamSource) {
        return fetchHeadInfo(streamSource, createClient(), acceptEncodingHeaders());
    }

    /**
     * The caller's headers go first and the source's User-Agent is added after them; addHeader
     * appends rather than replaces. OkHttp header lookup ignores case, so "Last-modified" matches
     * the usual spelling.
     */
    public static HeadInfo fetchHeadInfo(StreamSource streamSource, OkHttpClient client, HeaderList headers) {
        HeadInfo headInfo = new HeadInfo();
        Response response = null;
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
            Request request = builder.head().build();
            response = client.newCall(request).execute();
            headInfo.setStatus(response.isSuccessful(), response.code());
            headInfo.setLastModified(response.header("Last-modified", null));
            headInfo.setContentLength(response.header("Content-Length", null));
        } catch (Exception e) {
            e.printStackTrace();
            // The response is non-null only when the failure came after execute returned, so the
            // real status code is kept in that case; otherwise code stays -1.
            if (response != null) {
                headInfo.setStatus(response.isSuccessful(), response.code());
            }
        }
        return headInfo;
    }

    // Checks the host name with the platform's default verifier.
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
