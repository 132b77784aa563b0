/*
 * Sends authenticated GET requests through OkGo and hands each 200 response, parsed as a
 * JSONObject, to the one listener stored on a shared instance. Each request adds an Authorization
 * header of "Token " plus the application's token. The listener field is read only when a response
 * arrives. So a setOnNetBackListener call made between sending a request and getting its answer
 * decides which listener receives that answer. The overload taking a NewRecyclerView and LoadUtils
 * also ends their refresh, load-more and loading states on each error or non-200 path.
 */
package com.zalnerex.binli.utils.Net;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.LoadUtils;
import com.zalnerex.binli.view.recycler.NewRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkGo请求方法工具类
 */

public class OkGoUtils {

    private static OkGoUtils mInstance;

    /**
     * Lazily creates one instance, so all callers share it and share its single listener field.
     */
    public static OkGoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkGoUtils();
        }
        return mInstance;
    }

    OnNetBackListener onNetBackListener;

    public interface OnNetBackListener {
        void onNetBack(JSONObject jsonObject);
    }

    /**
     * get请求
     * @param postUrl 请求地址
     */
    public void setGetUrl(String postUrl) {
        OkGo.<String>get(postUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A non-200 code that reaches onSuccess is ignored here, with no toast and no
                    // listener call.
                    if (200 == response.code()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Any NullPointerException in this block is caught below and shown as an
                        // empty-data toast, including one thrown by calling an unset listener.
                        onNetBackListener.onNetBack(jsonObject);
                    }
                } catch (JSONException e) {
                    Log.e("error", "OkGoUtils：数据解析异常");
                    ToastUtil.showShortToast("数据解析异常");
                } catch (NullPointerException e) {
                    Log.e("error", "空数据");
                    ToastUtil.showShortToast("获取数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
            }
        });
    }


    /**
     * get请求
     * @param postUrl 请求地址
     */
    public void setGetUrl(String postUrl, final NewRecyclerView view, final LoadUtils loadUtils) {
        // Same request as the one-argument overload; view and loadUtils are touched only on
        // failure, so after a 200 their states are left for the listener's code to end.
        OkGo.<String>get(postUrl).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (200 == response.code()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        onNetBackListener.onNetBack(jsonObject);
                    } else {
                        view.loadMoreComplete();
                        view.refreshComplete();
                        loadUtils.viewFinish();
                    }
                } catch (JSONException e) {
                    Log.e("error", "OkGoUtils：数据解析异常");
                    ToastUtil.showShortToast("数据解析异常");
                    view.loadMoreComplete();
                    view.refreshComplete();
                    loadUtils.viewFinish();
                } catch (NullPointerException e) {
                    Log.e("error", "MainActivity:updateInfo空数据");
                    ToastUtil.showShortToast("获取数据为空");
                    view.loadMoreComplete();
                    view.refreshComplete();
                    loadUtils.viewFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
                // The numeric code is joined straight onto the body, so 500 and "oops" show as
                // "500oops".
                ToastUtil.showShortToast(response.code() + response.body());
                view.loadMoreComplete();
                view.refreshComplete();
                loadUtils.viewFinish();
            }
        });
    }

    /**
     * Replaces the single listener for every later response of both overloads, including requests
     * already sent.
     */
    public void setOnNetBackListener(OnNetBackListener onNetBackListener) {
        this.onNetBackListener = onNetBackListener;
    }
}
