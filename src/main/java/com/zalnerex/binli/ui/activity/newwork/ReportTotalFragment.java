/*
 * Shows one report in a WebView and lets a permitted user approve it with a comment. onCreateView
 * reads a ReportPlanOrTotalBean from the "data" argument, binds the views, configures the WebView,
 * then draws the empty state or loads the page and queries the check state.
 * ReportTotalCheckCallback and ReportTotalSubmitCallback write totalCheck and totalIntCheck, then
 * call initShow, which sets the button and comment box. ReportTotalWebViewClient shows and
 * releases loadingDialog around page loads.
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
import com.zalnerex.binli.utils.Logger;

import java.util.HashMap;

public class ReportTotalFragment extends Fragment implements View.OnClickListener {
    private WebView wv_web_total_verify;
    private EditText et_web_total_verify;
    private TextView tv_web_total_verify, tv_web_total_null;
    public static final String BASE_URL1 = "https://www.report-server.example/";
    /**
     * Shown on each page start and nulled by hideProgress after the first finish, so only the
     * first load shows a dialog.
     */
    SweetAlertDialog loadingDialog;
    private ReportPlanOrTotalBean mReportPlanOrTotalBean;
    /**
     * These hold the server's "check" and "msg" values. Both start at 0, which initShow treats as
     * not yet approved.
     */
    int totalCheck, totalIntCheck;
    public ReportTotalFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_total_report,null);
        // The arguments must hold the bean under "data". totalId and canCheck are read from it
        // throughout.
        mReportPlanOrTotalBean= (ReportPlanOrTotalBean) getArguments().get("data");
        // Views must be bound before init and intitdata use them.
        iniotView(view);
        init();
        intitdata();
        return view;
    }

    private void iniotView(View view) {
        // Built before any page load, so the web client finds a dialog to show.
        setLoading();
        wv_web_total_verify = (WebView) view.findViewById(R.id.wv_web_total_verify);
        et_web_total_verify = (EditText) view.findViewById(R.id.et_web_total_verify);
        tv_web_total_verify = (TextView) view.findViewById(R.id.tv_web_total_verify);
        tv_web_total_verify.setOnClickListener(this);
        tv_web_total_null = (TextView) view.findViewById(R.id.tv_web_total_null);
    }

    private void init(){
        wv_web_total_verify.getSettings().setJavaScriptEnabled(true); //设置支持JavaScript
        wv_web_total_verify.getSettings().setAppCacheEnabled(false);
        wv_web_total_verify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        wv_web_total_verify.getSettings().setPluginState(WebSettings.PluginState.ON); // 可用Plugin
        wv_web_total_verify.getSettings().setJavaScriptEnabled(true);

        wv_web_total_verify.setWebViewClient(new ReportTotalWebViewClient(this));
    }

   private void intitdata(){
        // No request is sent for an empty id, so initShow is called here directly.
        if (TextUtils.isEmpty(mReportPlanOrTotalBean.totalId)){
            initShow();
        }   else {
               // Logs the page URL without the token query.
               Logger.e("sdlkfhsdkjfsdf", BASE_URL1 + "report/show/ssl/" + mReportPlanOrTotalBean.totalId);
               wv_web_total_verify.loadUrl(BASE_URL1 + "report/show/ssl/" + mReportPlanOrTotalBean.totalId + "?token=" + MyApplication.getInstance().getToken() + "&test=1&"+"version="+ UpdateManager.getAppVersionName(getActivity()));
               // The check request runs alongside the page load, and its callback redraws the
               // buttons when it returns.
               OkGo.<String>get(BASE_URL1 + "report/check/" + mReportPlanOrTotalBean.totalId).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).execute(new ReportTotalCheckCallback(this));
           }
   }

    /**
     * Cases: check 1 with a non-zero msg gives a grey, unclickable button and no box. Otherwise
     * the button is red, clickable and shows the box, with its text depending only on whether
     * check is 1. For example, check 1 with msg 0 gives the "continue" text.
     */
    final void initShow () {
        // With no report id nothing is loaded, so only the empty placeholder shows.
        if (TextUtils.isEmpty(mReportPlanOrTotalBean.totalId)) {
            wv_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setVisibility(View.GONE);
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_null.setVisibility(View.VISIBLE);
        } else {
            wv_web_total_verify.setVisibility(View.VISIBLE);
            tv_web_total_verify.setVisibility(View.VISIBLE);
            if (totalCheck == 1 && totalIntCheck != 0) {
                et_web_total_verify.setVisibility(View.GONE);
                tv_web_total_verify.setBackgroundColor(Color.parseColor("#999999"));
                tv_web_total_verify.setClickable(false);
                tv_web_total_verify.setText("已审批,已留言");
            } else {
                if (totalCheck == 1) {
                    tv_web_total_verify.setText("已通过审批,继续留言");
                } else {
                    tv_web_total_verify.setText("通过审批");
                }
                et_web_total_verify.setVisibility(View.VISIBLE);
                tv_web_total_verify.setClickable(true);
                tv_web_total_verify.setBackgroundColor(Color.parseColor("#F34C5E"));
            }
        }
        // Runs last, so missing permission overrides any server state. When totalId is empty the
        // button is already gone, so only its text changes.
        if (!mReportPlanOrTotalBean.canCheck) {
            et_web_total_verify.setVisibility(View.GONE);
            tv_web_total_verify.setClickable(false);
            tv_web_total_verify.setText("无审批权限");
            tv_web_total_verify.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    private void setLoading() {
        loadingDialog = new SweetAlertDialog(getActivity());
        loadingDialog.setTitleText("提示框")
                .setContentText("数据加载中...")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    public void hideProgress() {
        // Unlike the plan screen, this does not check the fragment's activity first. Only the
        // dialog's own base context is checked.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing())
                        loadingDialog.dismiss();
                } else
                    loadingDialog.dismiss();
            }
            // Cleared whether or not the dialog was showing, so later page starts skip it.
            loadingDialog = null;
        }
    }

    private void submit(String url) {
        HashMap<String, String> map = new HashMap<>();
        // The trimmed text is posted as the form field "comment". An empty box sends an empty
        // string.
        map.put("comment", et_web_total_verify.getText().toString().trim());
        OkGo.<String>post(url).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).params(map).execute(new ReportTotalSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_total_verify:
                // Posts to the same check URL that intitdata reads with GET. The reply goes to
                // ReportTotalSubmitCallback.
                submit(BASE_URL1 + "report/check/" + mReportPlanOrTotalBean.totalId);
                break;
            default:
        }
    }
}
