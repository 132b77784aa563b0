/*
 * Stand-in for OkGo 3 (com.lzy.okgo): the entry point. Written from this app's callers only.
 * Requests are built by GetRequest/PostRequest/PutRequest and sent with OkHttp (enqueue); their
 * callbacks run on the main looper. The app routes everything through one OkHttpClient that it
 * hands over with init(Application).setOkHttpClient(client).
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private Application context;
    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /** Keeps the application; call once from Application.onCreate. */
    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** The client every request is sent with (interceptors, timeouts, host routing). */
    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        this.okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Main-thread handler the callbacks are posted to (made afresh: the main looper may be replaced under test). */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    /** Cancels every queued or running request that was given this tag; their callbacks are dropped. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued or running request. */
    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
