/*
 * Stand-in for OkGo 3 (com.lzy.okgo.request.GetRequest): a GET; its fields go into the query string.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected String finalUrl() {
        return appendQuery(url, params);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
