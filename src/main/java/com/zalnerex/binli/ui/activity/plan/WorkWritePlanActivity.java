/*
 * Shows one of six plan or summary pages in a WebView, chosen by an integer extra that
 * initContentView reads before the layout is set. initViews enables JavaScript and plugins and
 * turns off caching so each load comes from the network. It also cancels any page load that hits
 * an SSL error. Every page address carries the application's current token. Type 1 opens the daily
 * index with the app version, types 2 and 3 the weekly and monthly plan, and types 4 to 6 the
 * daily, weekly and monthly summary. The popup helper builds a chooser whose first option starts
 * selected and whose cancel button closes it.
 */
package com.zalnerex.binli.ui.activity.plan;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.update.UpdateManager;
import com.zalnerex.binli.view.popup.WritePlanPopup;

// 工作计划与总结
public class WorkWritePlanActivity extends BaseNewActivity {

    /**
     * Page selector taken from the intent; 0 when the extra is absent.
     */
    private int otherType;

    @Override
    protected void initContentView() {
        otherType = getIntent().getIntExtra(getString(R.string.activity_max), 0);
        setContentView(R.layout.activity_work_write_plan);
        setBackTitle("返回");
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initViews() {
        WebView webView = (WebView) findViewById(R.id.wv_plan);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);//关闭应用缓存
        // Together with the disabled app cache, this makes each load skip cached copies, so the
        // page reflects the server's current state.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error instead of proceeding with
                // the page.
                handler.cancel();
            }
        });
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The plan query value is appended per case below, for example "week" for the weekly plan,
        // giving plan=week.
        String day = "https://www.workplan.example/plan/web/ssl/create?token=" + MyApplication.getInstance().getToken() + "&plan=";
        String dayZj = "https://www.workplan.example/report/web/ssl/create?token=" + MyApplication.getInstance().getToken() + "&plan=";
        // Unlike the other two prefixes, this address is complete and carries the app version name
        // instead of a plan parameter.
        String dayIndex = "https://www.workplan.example/plan/web/index/create?token=" + MyApplication.getInstance().getToken() + "&version=" + UpdateManager.getAppVersionName(this);
        // A value outside 1 to 6, including the default 0, matches no case, so no title is set, no
        // page is loaded and the WebView stays blank.
        switch (otherType) {
            case 1:
                setBarTitle("日计划",R.color.black);
                webView.loadUrl(dayIndex);
                break;
            case 2:
                setBarTitle("周计划",R.color.black);
                webView.loadUrl(day + "week");
                break;
            case 3:
                setBarTitle("月计划",R.color.black);
                webView.loadUrl(day + "month");
                break;
            case 4:
                setBarTitle("日总结",R.color.black);
                webView.loadUrl(dayZj + "daily");
                break;
            case 5:
                setBarTitle("周总结",R.color.black);
                webView.loadUrl(dayZj + "week");
                break;
            case 6:
                setBarTitle("月总结",R.color.black);
                webView.loadUrl(dayZj + "month");
                break;
        }
    }

    private void initPopup() {
        WritePlanPopup writePlanPopup = new WritePlanPopup(this, R.layout.popup_write_plan);
        View view = writePlanPopup.show();
        view.findViewById(R.id.tv_one).setSelected(true);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writePlanPopup.popupDismiss();
            }
        });
    }
}
