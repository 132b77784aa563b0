/*
 * Shows one plan in a WebView and lets a permitted user approve it with a comment. onCreateView
 * reads a ReportPlanOrTotalBean from the "data" argument, binds the views, configures the WebView,
 * then either draws the empty state or loads the page and queries the check state. The check and
 * submit callbacks write planCheck and planIntCheck and then call initShow. initShow alone decides
 * the button's text, colour and clickability, and whether the comment box shows.
 * ReportPlanWebViewClient shows and releases loadingDialog around page loads.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lzy.okgo.OkGo;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.ReportPlanOrTotalBean;
import com.zalnerex.binli.update.UpdateManager;

import java.util.HashMap;

public class ReportPlanFragment extends Fragment implements View.OnClickListener {
    private WebView wv_web_plan_verify;
    private EditText et_web_plan_verify;
    private TextView tv_web_plan_verify, tv_web_plan_null;
    public static final String BASE_URL1 = "https://www.report-server.example/";
    /**
     * Built in setLoading and shown by the web client on each page start. hideProgress nulls it
     * after the first finished page, so later loads show no dialog.
     */
    SweetAlertDialog loadingDialog;
    private ReportPlanOrTotalBean mReportPlanOrTotalBean;
    /**
     * These hold the server's "check" and "msg" values. Both start at 0, which initShow treats as
     * not yet approved.
     */
    int planCheck, planIntCheck;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_plan_report,null);
        // The arguments must hold a ReportPlanOrTotalBean under "data", because every later method
        // reads planId and canCheck from it.
        mReportPlanOrTotalBean = (ReportPlanOrTotalBean) getArguments().get("data");
        // The order matters: views must be bound before init configures the WebView and before
        // initData or initShow touch them.
        initView(view);
        init();
        initData();
        return view;
    }

    private void initView(View view) {
        // Built first, so loadingDialog already exists when the first page load starts.
        setLoading();
        wv_web_plan_verify = (WebView) view.findViewById(R.id.wv_web_plan_verify);
        et_web_plan_verify = (EditText) view.findViewById(R.id.et_web_plan_verify);
        tv_web_plan_verify = (TextView) view.findViewById(R.id.tv_web_plan_verify);
        tv_web_plan_verify.setOnClickListener(this);
        tv_web_plan_null = (TextView) view.findViewById(R.id.tv_web_plan_null);
    }

    private void setLoading() {
        loadingDialog = new SweetAlertDialog(getActivity());
        loadingDialog.setTitleText("提示框")
                .setContentText("数据加载中...")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Cases: check 1 with msg 0 gives a red, clickable button with the comment box. Check 1 with
     * any other msg gives a grey, unclickable button and no box. Any other check gives a blue,
     * clickable approve button with the box.
     */
    final void initShow() {
        // With no plan id nothing is loaded, so only the empty placeholder stays visible.
        if (TextUtils.isEmpty(mReportPlanOrTotalBean.planId)) {
            wv_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_verify.setVisibility(View.GONE);
            et_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_verify.setVisibility(View.VISIBLE);
            tv_web_plan_null.setVisibility(View.GONE);
            if (planCheck == 1) {
                if (planIntCheck == 0) {
                    tv_web_plan_verify.setText("已通过审批,继续留言");
                    et_web_plan_verify.setVisibility(View.VISIBLE);
                    tv_web_plan_verify.setClickable(true);
                    tv_web_plan_verify.setBackgroundColor(Color.parseColor("#F34C5E"));
                } else {
                    et_web_plan_verify.setVisibility(View.GONE);
                    tv_web_plan_verify.setBackgroundColor(Color.parseColor("#999999"));
                    tv_web_plan_verify.setClickable(false);
                    tv_web_plan_verify.setText("已审批,已留言");
                }
            } else {
                tv_web_plan_verify.setClickable(true);
                tv_web_plan_verify.setText("通过审批");
                tv_web_plan_verify.setBackgroundColor(Color.parseColor("#3B85F4"));
                et_web_plan_verify.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both branches, so missing permission overrides the server state. When planId
        // is empty the button is already gone, so only its text changes.
        if (!mReportPlanOrTotalBean.canCheck) {
            et_web_plan_verify.setVisibility(View.GONE);
            tv_web_plan_verify.setClickable(false);
            tv_web_plan_verify.setText("无审批权限");
            tv_web_plan_verify.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    private void initData() {
        // No request is sent here, so initShow must be called directly, because no callback will
        // call it.
        if (TextUtils.isEmpty(mReportPlanOrTotalBean.planId)) {
            initShow();
        } else {
            // The page and the check request run independently. The page gets the token, a test
            // flag and the app version as query parameters, while the check request sends the
            // token in a header.
            wv_web_plan_verify.loadUrl(BASE_URL1 + "plan/show/ssl/" + mReportPlanOrTotalBean.planId + "?token=" + MyApplication.getInstance().getToken() + "&test=1&version="+ UpdateManager.getAppVersionName(getActivity()));
            OkGo.<String>get(BASE_URL1 + "plan/check/" + mReportPlanOrTotalBean.planId)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .execute(new ReportPlanCheckCallback(this));
        }
    }

    private void init() {
        wv_web_plan_verify.getSettings().setJavaScriptEnabled(true); //设置支持JavaScript
        // Cache off with LOAD_NO_CACHE, so each visit fetches the page again from the server.
        wv_web_plan_verify.getSettings().setAppCacheEnabled(false);
        wv_web_plan_verify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        wv_web_plan_verify.getSettings().setPluginState(WebSettings.PluginState.ON); // 可用Plugin
        wv_web_plan_verify.getSettings().setJavaScriptEnabled(true);
        wv_web_plan_verify.setWebViewClient(new ReportPlanWebViewClient(this));
    }

    public void hideProgress() {
        // Skipped while the fragment has no activity or it is finishing. In that case
        // loadingDialog is also not nulled.
        if (getActivity() != null && !getActivity().isFinishing() && loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // The dialog's own base context is checked too, and dismiss is skipped when that
                // activity is finishing.
                Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing())
                        loadingDialog.dismiss();
                } else
                    loadingDialog.dismiss();
            }
            // Cleared whether or not the dialog was showing, so onPageStarted never shows it
            // again.
            loadingDialog = null;
        }
    }

    private void submit(String url) {
        HashMap<String, String> map = new HashMap<>();
        // The trimmed text is sent as the form field "comment". An empty box sends an empty
        // string.
        map.put("comment", et_web_plan_verify.getText().toString().trim());
        OkGo.<String>post(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(map)
                .execute(new ReportPlanSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_plan_verify:
                // Posts to the same check URL that initData reads with GET. The reply goes to
                // ReportPlanSubmitCallback.
                submit(BASE_URL1 + "plan/check/" + mReportPlanOrTotalBean.planId);
                break;
            default:
        }
    }
}
