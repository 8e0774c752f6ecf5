package com.elbebex.sdk.upgrade;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class HttpUtils
{
    /**
     * One shared client. The per-host clients come from newBuilder and share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** The params as a form body, k=v&amp;... URL-encoded in UTF-8. */
    static String encodeParams(final HashMap params) throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        // The order follows the HashMap's iteration, so the body's order is not fixed. A null key
        // or value becomes the text "null".
        for (final Object o : params.entrySet()) {
            final Map.Entry entry = (Map.Entry) o;
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * POSTs the form body and returns the response text. A non-empty host means the url names the host's IP:
     * the request carries that host in its Host header and its certificate is checked against that host.
     */
    static String request(final String url, final String body, final String host) throws IOException {
        final Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));
        OkHttpClient httpClient = client;
        // With a null or empty host, the shared client and the url's own name are used.
        if (!TextUtils.isEmpty(host)) {
            builder.header("Host", host);
            httpClient = client.newBuilder()
                    .hostnameVerifier((name, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session))
                    .build();
        }
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            // A non-2xx status reaches the caller as an IOException, just like a network failure.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The try-with-resources closes the response once the body has been read.
            return response.body().string();
        }
    }
}
