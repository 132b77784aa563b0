/*
 * Stand-in for OkGo 3 (com.lzy.okgo.callback.Callback): what a request reports to. convertResponse
 * runs on OkHttp's thread; every on* method runs on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Called on the caller's thread just before the request is handed to OkHttp. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    /** Network failure, a non-2xx status, or a body that could not be converted. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** Turns the raw OkHttp response into the body type; runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
