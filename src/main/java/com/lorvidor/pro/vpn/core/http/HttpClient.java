/*
 * Wraps one OkHttpClient built from an HttpConfig's three timeouts and optional interceptor. It
 * hands back unexecuted Calls for POST and GET, which the caller runs with execute or enqueue.
 */
package com.lorvidor.pro.vpn.core.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp calls with the configured timeouts; the caller executes them.
 */
public class HttpClient {

    /**
     * Every POST body is sent as UTF-8 plain text, whatever it holds.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final OkHttpClient client;

    public HttpClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        // Added as an application interceptor, so it sees each call once even when OkHttp retries
        // or follows redirects.
        if (config.interceptor != null) {
            builder.addInterceptor(config.interceptor);
        }
        client = builder.build();
    }

    public Call post(String url, Map<String, String> headers, String body) {
        return client.newCall(request(url, headers).post(RequestBody.create(TEXT, body)).build());
    }

    public Call get(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            // Headers.of replaces any headers the builder already had with the map's entries. A
            // null map sends no custom headers.
            builder.headers(Headers.of(headers));
        }
        return builder;
    }
}
