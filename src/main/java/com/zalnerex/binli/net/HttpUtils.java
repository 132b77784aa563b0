package com.zalnerex.binli.net;

import android.content.Context;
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
 * GET helper for the paged lists: sends the request with the user's token, and on a reply with
 * status 0 hands the caller (count, next, body). Every other outcome (network error, non-zero
 * status, unreadable reply) ends the list's refresh and load-more, tells LoadUtils the request is
 * over, and shows a toast (the reply's "detail" for a non-zero status).
 * <p>
 * Paging: "count" is the total and "next" the absolute URL of the following page. getData reads
 * them from "detail" when that is an object, else from the top level; getData1 (for replies whose
 * "detail" is the page itself, e.g. web/return/main/data) reads the top level first.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    private final Context mContext;

    public HttpUtils(Context context) {
        this.mContext = context;
    }

    public void getData(String url, NewRecyclerView recyclerView, LoadUtils loadUtils, MyHttpUtilsInterface callback) {
        request(url, recyclerView, loadUtils, callback, false);
    }

    /**
     * For lists without a loading/empty state.
     */
    public void getData(String url, NewRecyclerView recyclerView, MyHttpUtilsInterface callback) {
        request(url, recyclerView, null, callback, false);
    }

    public void getData1(String url, NewRecyclerView recyclerView, LoadUtils loadUtils, MyHttpUtilsInterface callback) {
        request(url, recyclerView, loadUtils, callback, true);
    }

    private void request(String url, final NewRecyclerView recyclerView, final LoadUtils loadUtils,
                         final MyHttpUtilsInterface callback, final boolean pagingAtTop) {
        OkGo.<String>get(url)
                .tag(mContext)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body());
                        } catch (JSONException | NullPointerException e) {
                            Log.e(TAG, "unreadable reply from " + response.code(), e);
                            ToastUtil.showShortToast("数据解析异常");
                            finish(recyclerView, loadUtils);
                            return;
                        }
                        // No status at all counts as success, as everywhere in the app (optInt).
                        if (json.optInt("status") != 0) {
                            ToastUtil.showShortToast(json.optString("detail"));
                            finish(recyclerView, loadUtils);
                            return;
                        }
                        JSONObject detail = json.optJSONObject("detail");
                        JSONObject first = pagingAtTop || detail == null ? json : detail;
                        JSONObject second = first == json ? detail : json;
                        int count = readCount(first, second);
                        String next = readNext(first, second);
                        try {
                            callback.onSuccess(count, next, response.body());
                        } catch (NullPointerException e) {
                            // A reply without a field the screen reads.
                            Log.e(TAG, "reply lacks data", e);
                            ToastUtil.showShortToast("获取数据为空");
                            finish(recyclerView, loadUtils);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "request failed, code " + response.code(), response.getException());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        finish(recyclerView, loadUtils);
                    }
                });
    }

    private static int readCount(JSONObject first, JSONObject second) {
        if (first.has("count")) {
            return first.optInt("count");
        }
        return second == null ? 0 : second.optInt("count");
    }

    /**
     * "" when the page names no next page (last page: null, or no "next" at all).
     */
    private static String readNext(JSONObject first, JSONObject second) {
        JSONObject source = first.has("next") || second == null ? first : second;
        if (!source.has("next") || source.isNull("next")) {
            return "";
        }
        return source.optString("next");
    }

    private static void finish(NewRecyclerView recyclerView, LoadUtils loadUtils) {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        if (loadUtils != null) {
            loadUtils.viewFinish();
        }
    }
}
