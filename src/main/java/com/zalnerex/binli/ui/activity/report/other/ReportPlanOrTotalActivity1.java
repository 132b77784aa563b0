/*
 * Shows a plan and a summary report behind two tabs, each in its own WebView, and lets a user with
 * approval rights approve either one with an optional comment. initData reads the two ids and the
 * permission flag from the launching Intent, sets up both WebViews and selects the plan tab.
 * refreshData2, an override from the base activity, loads both pages and fetches each item's
 * approval state with a GET request. The four check fields are shared state: network callbacks
 * write them and initShow reads them to rebuild the visibility, labels and clickability of both
 * panels. Tapping an approve button posts the comment to the same check endpoint and feeds the
 * returned state back through initShow.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.work.report.ReportWorkReport;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 计划 总结 审批
 * Activity
 */
public class ReportPlanOrTotalActivity1 extends BaseNewActivity implements View.OnClickListener {
    /**
     * Prefix for every page and API path. Page URLs carry the token as a query parameter, while
     * API requests send it in an "Authorization: Token <token>" header.
     */
    public static final String BASE_URL1 = "https://www.report-host.example/";
    /**
     * Message code the handler reacts to. selectLeft posts it, so initShow runs on a later pass of
     * the main loop instead of inside the click.
     */
    int UPDATE_SHOW = 3;
    /**
     * True while the plan tab is selected. It decides which panel is visible and which EditText
     * submit reads the comment from.
     */
    boolean isLeft;
    /**
     * Built once in initViews, shown when a page starts loading, then dismissed and set to null by
     * hideProgress. Once it is null, later onPageStarted calls skip showing it.
     */
    SweetAlertDialog loadingDialog;
    private RelativeLayout rl_web_plan_verify, rl_web_total_verify;
    private LinearLayout ll_report_plan_total_back;
    private TextView tv_plan_total_left, tv_plan_total_right, tv_web_plan_verify,
            tv_web_total_verify, tv_web_plan_null, tv_web_total_null;
    private WebView wv_web_plan_verify, wv_web_total_verify;
    private EditText et_web_plan_verify, et_web_total_verify;
    /**
     * A null or empty id means that item does not exist, and initShow shows its placeholder text
     * instead of the page.
     */
    private String planId, totalId;
    /**
     * The check fields hold 0 for not approved and 1 for approved. The IntCheck fields hold 0 for
     * no comment and 1 for a comment. All four stay 0 until a response arrives, so initShow first
     * draws both items as not yet approved.
     */
    int planCheck, planIntCheck, totalIntCheck, totalCheck;
    /**
     * Read once in initData; initShow applies it last, so it overrides every label set from the
     * check fields.
     */
    private boolean canCheck;//是否有审批权限
    private ReportWorkReport workReport;
    /**
     * Created as an activity field on the UI thread, so handleMessage runs on that thread and can
     * touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_SHOW) {
                //初始化数据
                initShow();
            }
        }
    };

    /**
     * 初始化展示
     */
    final void initShow() {
        // With no plan id, the WebView, button and input are hidden and only the placeholder text
        // is shown.
        if (TextUtils.isEmpty(planId)) {
            wv_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_verify.setVisibility(View.GONE);
            et_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_null.setVisibility(View.GONE);
            // There are three button states. Approved without a comment gives a white, clickable
            // button with the input shown, so the user can add a message. Approved with a comment
            // gives a green, locked button with the input hidden. Not approved gives a clickable
            // "通过审批" button.
            if (planCheck == 1) {//已经审批
                //审批是否有意见,无意见可以进行审批
                if (planIntCheck == 0) {
                    tv_web_plan_verify.setText("已通过审批,继续留言");
                    et_web_plan_verify.setVisibility(View.VISIBLE);
                    tv_web_plan_verify.setClickable(true);
                    tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                } else {//有意见不能进行审批
                    et_web_plan_verify.setVisibility(View.GONE);
                    tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.add_shallow_green_bt));
                    tv_web_plan_verify.setClickable(false);
                    tv_web_plan_verify.setText("已审批,已留言");
                }
            } else {//未审批
                tv_web_plan_verify.setClickable(true);
                tv_web_plan_verify.setText("通过审批");
                tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(this, 2131624002));
                et_web_plan_verify.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(totalId)) {
            wv_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setVisibility(View.GONE);
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_total_verify.setVisibility(View.VISIBLE);
            tv_web_total_verify.setVisibility(View.VISIBLE);
            // Same three-state logic as the plan branch, driven by totalCheck and totalIntCheck.
            if (totalCheck == 1) {//已经审批
                //审批是否有意见,无意见可以进行审批
                if (totalIntCheck == 0) {
                    tv_web_total_verify.setText("已通过审批,继续留言");
                    et_web_total_verify.setVisibility(View.VISIBLE);
                    tv_web_total_verify.setClickable(true);
                    tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
                } else {//有意见不能进行审批
                    et_web_total_verify.setVisibility(View.GONE);
                    tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.add_shallow_green_bt));
                    tv_web_total_verify.setClickable(false);
                    tv_web_total_verify.setText("已审批,已留言");

                }
            } else {//未审批
                tv_web_total_verify.setText("通过审批");
                et_web_total_verify.setVisibility(View.VISIBLE);
                tv_web_total_verify.setClickable(true);
                tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
            }
        }
        // Only the panel of the selected tab is visible. The other panel's state is still
        // computed, so switching tabs needs no extra refresh.
        if (isLeft) {
            rl_web_plan_verify.setVisibility(View.VISIBLE);
            rl_web_total_verify.setVisibility(View.GONE);
        } else {
            rl_web_plan_verify.setVisibility(View.GONE);
            rl_web_total_verify.setVisibility(View.VISIBLE);
        }
        // Without permission, both buttons read "无审批权限" and cannot be clicked, and both inputs are
        // hidden. This applies whatever the approval state or selected tab is.
        if (!canCheck) {
            et_web_plan_verify.setVisibility(View.GONE);
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setClickable(false);
            tv_web_total_verify.setText("无审批权限");
            tv_web_total_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.add_shallow_green_bt));
            tv_web_plan_verify.setClickable(false);
            tv_web_plan_verify.setText("无审批权限");
            tv_web_plan_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.add_shallow_green_bt));
        }
    }


    /**
     * Stores the tab and swaps the selected state and text colours of the two tab labels. The plan
     * page is loaded only in refreshData2.
     */
    private void selectLeft(boolean isLeft) {
        this.isLeft = isLeft;
        if (isLeft) {
            tv_plan_total_left.setSelected(true);
            tv_plan_total_right.setSelected(false);
            tv_plan_total_right.setTextColor(ContextCompat.getColor(this, R.color.red_5387FE));
            tv_plan_total_left.setTextColor(ContextCompat.getColor(this, 2131624198));
        } else {
            tv_plan_total_left.setSelected(false);
            tv_plan_total_right.setSelected(true);
            tv_plan_total_left.setTextColor(ContextCompat.getColor(this, R.color.red_5387FE));
            tv_plan_total_right.setTextColor(ContextCompat.getColor(this, 2131624198));
            // The summary page is reloaded every time the right tab is selected, which also fires
            // onPageStarted and onPageFinished again.
            wv_web_total_verify.loadUrl(BASE_URL1 + "report/show/ssl/" + totalId + "?token=" + MyApplication.getInstance().getToken() + "&test=1");
        }
        // Queues a redraw instead of calling initShow directly, so it runs after the current click
        // or initData step returns.
        handler.sendEmptyMessage(UPDATE_SHOW);
    }

    /**
     * 设置加载对话框
     */
    private void setLoading() {
        // Only builds and configures the dialog; the WebView clients show it when a page starts
        // loading.
        loadingDialog = new SweetAlertDialog(this);
        loadingDialog.setTitleText("提示框").setContentText("数据加载中...").showCancelButton(false).changeAlertType(5);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_plan_total_check_new);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        // Runs first, so loadingDialog exists before either WebView can report a page start.
        setLoading();
        ll_report_plan_total_back = (LinearLayout) findViewById(R.id.ll_report_plan_total_back);
        ll_report_plan_total_back.setOnClickListener(this);

        tv_plan_total_left = (TextView) findViewById(R.id.tv_plan_total_left);
        tv_plan_total_left.setOnClickListener(this);
        tv_plan_total_right = (TextView) findViewById(R.id.tv_plan_total_right);
        tv_plan_total_right.setOnClickListener(this);

        wv_web_plan_verify = (WebView) findViewById(R.id.wv_web_plan_verify);
        et_web_plan_verify = (EditText) findViewById(R.id.et_web_plan_verify);
        tv_web_plan_verify = (TextView) findViewById(R.id.tv_web_plan_verify);
        tv_web_plan_verify.setOnClickListener(this);
        tv_web_plan_null = (TextView) findViewById(R.id.tv_web_plan_null);
        wv_web_total_verify = (WebView) findViewById(R.id.wv_web_total_verify);
        et_web_total_verify = (EditText) findViewById(R.id.et_web_total_verify);
        tv_web_total_verify = (TextView) findViewById(R.id.tv_web_total_verify);
        tv_web_total_verify.setOnClickListener(this);
        tv_web_total_null = (TextView) findViewById(R.id.tv_web_total_null);

        rl_web_plan_verify = (RelativeLayout) findViewById(R.id.rl_web_plan_verify);
        rl_web_total_verify = (RelativeLayout) findViewById(R.id.rl_web_total_verify);

    }

    @Override
    protected void initData() {
        // There are two launch paths. From "SystemNewsActivity", permission comes from the string
        // extra "flag", and only the exact text "true" grants it ("TRUE" gives false), with the
        // ids taken from raw extras. Otherwise permission is a boolean extra that defaults to
        // true, and the ids come from a serialized ReportWorkReport.
        if ("SystemNewsActivity".equals(getIntent().getStringExtra("from"))) {
            canCheck = "true".equals(getIntent().getStringExtra("flag"));
            planId = getIntent().getStringExtra("plan_id");
            totalId = getIntent().getStringExtra("report_id");
        } else {
            canCheck = getIntent().getBooleanExtra(getString(R.string.checkFlag), true);
            workReport = (ReportWorkReport) getIntent().getSerializableExtra(getString(R.string.report));
            planId = workReport.getPlan();
            totalId = workReport.getReport();
        }

        // 启用支持javascript
        WebSettings settings = wv_web_plan_verify.getSettings();
        // JavaScript is turned on for both WebViews before any page is loaded into them.
        settings.setJavaScriptEnabled(true);
        WebSettings settings2 = wv_web_total_verify.getSettings();
        settings2.setJavaScriptEnabled(true);
        // Both clients behave the same way: a page start shows the loading dialog, a page finish
        // hides it, and an SSL error cancels the load.
        wv_web_plan_verify.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载页面
            }

        });
        wv_web_total_verify.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载页面
            }

        });

        // Makes the plan tab the first one shown and queues the first initShow. That redraw uses
        // the default zero flags until the GET responses arrive.
        selectLeft(true);

    }

    @Override
    protected void refreshData2() {
        // The plan and the summary are handled independently. An empty id only redraws; otherwise
        // the page is loaded and its approval state fetched.
        if (TextUtils.isEmpty(planId)) {
            initShow();
        } else {
            wv_web_plan_verify.loadUrl(BASE_URL1 + "plan/show/ssl/" + planId + "?token=" + MyApplication.getInstance().getToken() + "&test=1");
            // GET on the check endpoint returns the current approval state. The same URL is used
            // for the POST in submit.
            GetRequest<String> request = OkGo.<String>get(BASE_URL1 + "plan/check/" + planId).headers("Authorization",
                    "Token " + MyApplication.getInstance().getToken());
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
                    ToastUtil.showShortToast(response.code() + response.body());
                    initShow();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Flags change only on HTTP 200 with status 0; any other result keeps
                        // their previous values. If "detail" is missing, optJSONObject returns
                        // null, and the optInt call throws a NullPointerException that is caught
                        // below.
                        if (HttpURLConnection.HTTP_OK == response.code()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                planCheck = jsonObject1.optInt("check");//0未审批 ,1已审批
                                planIntCheck = jsonObject1.optInt("msg");//审批意见，0无，1有

                                if (TextUtils.isEmpty(jsonObject1.optString("check_comment"))) {
                                    int status = planCheck;
                                }
                            }
                        }
                    } catch (JSONException e) {//解析异常
                        ToastUtil.showShortToast("数据解析异常");
                    } catch (NullPointerException e) {//数据为空异常
                        ToastUtil.showShortToast("获取数据为空");
                    }
                    // Called after every outcome, parse failures included, so the panels always
                    // match whatever the flags now hold.
                    initShow();
                }

            });
        }

        if (TextUtils.isEmpty(totalId)) {
            initShow();
        } else {
            wv_web_total_verify.loadUrl(BASE_URL1 + "report/show/ssl/" + totalId + "?token=" + MyApplication.getInstance().getToken() + "&test=1");

            // Mirrors the plan request, writing totalCheck and totalIntCheck instead.
            GetRequest<String> request = OkGo.<String>get(BASE_URL1 + "report/check/" + totalId).headers("Authorization",
                    "Token " + MyApplication.getInstance().getToken());
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("error", "******fail********code:" + response.code() + "**********************body：" + response.body());
                    ToastUtil.showShortToast(response.code() + response.body());
                    initShow();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        if (HttpURLConnection.HTTP_OK == response.code()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                totalCheck = jsonObject1.optInt("check");//0未审批 ,1已审批
                                totalIntCheck = jsonObject1.optInt("msg");//审批意见，0无，1有

                                if (TextUtils.isEmpty(jsonObject1.optString("check_comment"))) {
                                    int status = totalCheck;
                                }
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("detail"));
                            }
                        }
                    } catch (JSONException e) {//解析异常
                        ToastUtil.showShortToast("数据解析异常");
                    } catch (NullPointerException e) {//数据为空异常
                        ToastUtil.showShortToast("获取数据为空");
                    }
                    // Redraws after every outcome, as in the plan callback.
                    initShow();
                }

            });
        }


    }

    /**
     * Dismisses the loading dialog and drops the reference to it. Both WebView clients call this
     * when a page finishes.
     */
    public void hideProgress() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // 获取Dialog中Content中Context，并转化Activity判断是否已经结束运行
                Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // 判断Activity是否Destroy
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
            // Cleared even when the dialog was not showing, so later page loads show no dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The back area closes the activity, and the tab labels switch panels. Each approve button
        // posts to its own item's check URL.
        switch (v.getId()) {
            case R.id.ll_report_plan_total_back:
                finish();
                break;
            case R.id.tv_plan_total_left:
                selectLeft(true);
                break;
            case R.id.tv_plan_total_right:
                selectLeft(false);
                break;
            case R.id.tv_web_plan_verify://审批计划
                submit(BASE_URL1 + "plan/check/" + planId);
                break;
            case R.id.tv_web_total_verify://审批总结
                submit(BASE_URL1 + "report/check/" + totalId);
                break;
        }
    }

    /**
     * 审批
     *
     * @param url 审批接口地址
     */
    private void submit(String url) {
        // Posts the trimmed comment as form parameter "comment"; an empty field sends an empty
        // string. The server reply updates the flags of the tab that was active when the request
        // was sent.
        HashMap<String, String> map = new HashMap<>();
        // Reads the input of the current tab.
        EditText editText = isLeft ? et_web_plan_verify : et_web_total_verify;
        // Saved as a final copy, so a tab switch before the response arrives cannot send the
        // result to the other item's flags.
        final boolean submittedLeft = isLeft;
        map.put("comment", editText.getText().toString().trim());
        PostRequest<String> request = OkGo.<String>post(url).headers("Authorization",
                "Token " + MyApplication.getInstance().getToken()).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("error", "onSuccess：code=" + response.code() + "，body=" + response.body());
                // Responses other than HTTP 200 change nothing and show nothing.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("status") == 0) {
                            JSONObject detail = jsonObject.optJSONObject("detail");
                            if (submittedLeft) {
                                planCheck = detail.optInt("check");//0未审批 ,1已审批
                                planIntCheck = detail.optInt("msg");//审批意见，0无，1有
                            } else {
                                totalCheck = detail.optInt("check");
                                totalIntCheck = detail.optInt("msg");
                            }
                            // Redraws at once with the new state. The call after the try block
                            // repeats this, and also covers the failure paths.
                            initShow();
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    } catch (NullPointerException e) {//数据为空异常
                        ToastUtil.showShortToast("获取数据为空");
                    }
                    // Runs for every 200 response, including failed parsing or a non-zero status,
                    // where it redraws the unchanged flags.
                    initShow();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                // Only the HTTP code is shown to the user; the body goes to the log above.
                ToastUtil.showShortToast("网络异常：" + response.code());
                initShow();
            }
        });
    }


}
