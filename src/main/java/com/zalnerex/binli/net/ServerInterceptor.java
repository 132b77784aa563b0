package com.zalnerex.binli.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to one server when the system property "binli.server" is set (for example
 * http://127.0.0.1:8123). Only scheme, host and port are replaced; path and query stay as the code
 * wrote them, because the URLs in the code name many hosts for one backend. Without the property
 * the code's own URLs stand.
 */
public class ServerInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "binli.server";

    /**
     * Read on every request, so a server chosen after the application started is still used.
     * Returns null when the property is unset or not an http(s) URL.
     */
    public static HttpUrl server() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return HttpUrl.parse(server.trim());
    }

    /**
     * The given URL with its scheme, host and port taken from the server setting; the URL itself
     * when no server is set.
     */
    public static HttpUrl redirect(HttpUrl url) {
        HttpUrl server = server();
        if (server == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url());
        if (url != request.url()) {
            // the asked-for scheme and host go along, so that a server can link back to them
            request = request.newBuilder().url(url)
                    .header("X-Forwarded-Proto", request.url().scheme())
                    .header("X-Forwarded-Host", request.url().host() + (request.url().port() == HttpUrl.defaultPort(request.url().scheme()) ? "" : ":" + request.url().port()))
                    .build();
        }
        return chain.proceed(request);
    }
}
