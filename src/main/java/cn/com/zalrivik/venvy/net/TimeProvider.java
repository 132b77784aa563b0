/*
 * Sends one HTTP request off the main thread and delivers the result back on it. create() only
 * stores the url and the optional form parameters; execute() queues request() on a shared pool and
 * posts either the body or the exception to the main looper. A null parameter map means GET, a
 * non-null one a url-encoded POST. Each answer's Date header is saved per instance, so
 * getServerTime reflects the server only on the same instance after its request ran.
 */
package cn.com.zalrivik.venvy.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request to the content service: a GET, or a form POST when parameters are given. It runs on
 * a background thread and hands the body to the callback on the main thread; the server clock of the
 * answer (its Date header) is kept for getServerTime.
 */
public final class TimeProvider {
    /**
     * One cached pool serves every instance: idle threads are reused and a new one is made when
     * all are busy, so parallel requests have no cap.
     */
    static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> params;
    /**
     * Written on a pool thread and read from others, hence volatile; 0 means no answer with a Date
     * header has come yet.
     */
    private volatile long serverTime;

    private TimeProvider(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public static TimeProvider create(String url, Map<String, String> params) {
        return new TimeProvider(url, params);
    }

    /** Server time of the last answer in ms, or the local time before any answer. */
    public long getServerTime() {
        return serverTime != 0 ? serverTime : System.currentTimeMillis();
    }

    public void execute(final AbstractResponseCallback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed for fire-and-forget calls; on success
                            // onResponse and then onImageLoaded run, the latter with the request
                            // url.
                            if (callback != null) {
                                callback.onResponse(body);
                                callback.onImageLoaded(url);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Runs the request on the calling thread and returns the body. */
    String request() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Without a map the default method stays, so the request is a GET.
        if (params != null) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are UTF-8 url-encoded and a null value becomes empty, e.g. {q:
                // "a b", k: null} gives q=a+b&k= in the map's iteration order.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
        }
        int code = connection.getResponseCode();
        long date = connection.getDate();
        // getDate gives 0 without a Date header, keeping the last time; it is taken before the
        // status check, so error answers update it too.
        if (date > 0) {
            serverTime = date;
        }
        if (code >= 400) {
            connection.disconnect();
            throw new java.io.IOException("HTTP " + code + " for " + url);
        }
        InputStream in = null;
        try {
            in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
