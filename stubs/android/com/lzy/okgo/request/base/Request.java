/*
 * Stand-in for OkGo 3 (com.lzy.okgo.request.base.Request): URL, headers, fields and tag of one
 * request, and execute(Callback), which sends it with OkGo's OkHttpClient (enqueue) and reports on
 * the main looper: onSuccess for a 2xx reply whose body converts, onError otherwise, then onFinish.
 * A request cancelled through OkGo.cancelTag reports nothing.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    /**
     * This stub starts with no headers and no fields. OkGo 3's constructor copies OkGo's common
     * headers, common params, retry count and cache mode into each request, and adds
     * Accept-Language and User-Agent headers.
     */
    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public abstract String getMethod();

    /** The body to send, or null for a request without one (GET). */
    protected abstract RequestBody generateRequestBody() throws IOException;

    /** url with the given fields appended as query parameters. */
    protected static String appendQuery(String url, HttpParams params) {
        if (params.urlParamsMap.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        try {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    sb.append(first ? '?' : '&');
                    first = false;
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The URL actually requested (GET adds its fields to it). */
    protected String finalUrl() {
        return url;
    }

    public okhttp3.Request generateRequest() throws IOException {
        if (url == null) {
            throw new IOException("url == null");
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(finalUrl());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        builder.method(getMethod(), generateRequestBody());
        return builder.build();
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        callback.onStart(this);
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            // A null or malformed URL, an unreadable file...: reported like a network failure.
            deliverError(delivery, callback, Response.<T>error(false, null, e));
            return;
        }
        final String cacheKey = request.method() + " " + request.url() + " " + params;
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                deliverError(delivery, callback, Response.<T>error(false, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (call.isCanceled()) {
                    raw.close();
                    return;
                }
                // Here any non-2xx code ends in onError. OkGo 3 sends only 404 and 5xx codes to
                // onError and hands other replies, such as a 401, to convertResponse.
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliverError(delivery, callback, Response.<T>error(false, raw,
                            new IOException("HTTP " + raw.code() + " " + raw.message())));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    deliverError(delivery, callback, Response.<T>error(false, raw, t));
                    return;
                }
                // This stub caches every converted body whatever the cache mode. OkGo 3 saves to
                // its cache only when the request's cache mode is not NO_CACHE, which is its
                // default.
                CacheManager.getInstance().replace(cacheKey, body);
                final Response<T> response = Response.success(false, body, raw);
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static <T> void deliverError(Handler delivery, final Callback<T> callback, final Response<T> response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
