/*
 * Stand-in for OkGo 3 (com.lzy.okgo.callback.AbsCallback): a Callback whose optional methods do
 * nothing, so subclasses override only onSuccess (and what else they need). onError logs.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed: " + response, response.getException());
    }

    @Override
    public void onFinish() {
    }
}
