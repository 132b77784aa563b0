/*
 * Builds a row of six equal-width tabs above a WebView in code, then loads the web form for the
 * position chosen by the "index" extra. INDEXES, TITLES and the cases of pageUrl share one order,
 * so a position means the same page in all three. showPage is the single place that changes pages:
 * it records the current position, colours the tabs, sets the bar title and loads the URL carrying
 * the login token. Back presses step through the WebView history first.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.activity.other.TextRowAdapter;
import com.zalnerex.binli.update.UpdateManager;

/**
 * 编写计划与总结 (ARouter /report_plan/write). The "index" extra (day_plan, week_plan, month_plan,
 * day_report, week_report, month_report) picks the page shown first; a tab row switches between
 * the six. Each page is the server's web form, loaded with the login token, as in
 * WorkWritePlanActivity.
 */
public class WritePlanAndReportActivity extends BaseNewActivity {

    /**
     * Parallel to TITLES and to the cases in pageUrl; a new page must be added at the same
     * position in all three.
     */
    static final String[] INDEXES = {"day_plan", "week_plan", "month_plan", "day_report", "week_report", "month_report"};
    static final String[] TITLES = {"日计划", "周计划", "月计划", "日总结", "周总结", "月总结"};

    private WebView mWebView;
    private TextView[] mTabs;
    /**
     * Starts at -1 so the first showPage call always loads, whatever position it receives.
     */
    private int mCurrent = -1;

    @Override
    protected void initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        mTabs = new TextView[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            // Copied into a final local because each anonymous listener needs the loop value for
            // its own tab.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            int pad = TextRowAdapter.dp(this, 10);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            // Zero width with weight 1 splits the row evenly among the six tabs.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        // Zero height with weight 1 gives the WebView all the space below the tab bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setBackTitle("返回");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // No cache, so every load fetches the form from the server instead of showing a stored
        // copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails validation.
                handler.cancel();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which indexOf maps to position 0.
        showPage(indexOf(getIntent().getStringExtra("index")));
    }

    /**
     * Position of an "index" extra in INDEXES; unknown or missing values open the day plan.
     */
    static int indexOf(String index) {
        for (int i = 0; i < INDEXES.length; i++) {
            if (INDEXES[i].equals(index)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The web page for a position: 0 day plan (index page with the app version), 1-2 week/month
     * plan, 3-5 day/week/month summary.
     */
    String pageUrl(int position) {
        String token = MyApplication.getInstance().getToken();
        // Position 5, and any value outside 0 to 4, falls to the default month summary.
        switch (position) {
            case 0:
                return "https://www.workplan.example/plan/web/index/create?token=" + token + "&version=" + UpdateManager.getAppVersionName(this);
            case 1:
                return "https://www.workplan.example/plan/web/ssl/create?token=" + token + "&plan=week";
            case 2:
                return "https://www.workplan.example/plan/web/ssl/create?token=" + token + "&plan=month";
            case 3:
                return "https://www.workplan.example/report/web/ssl/create?token=" + token + "&plan=daily";
            case 4:
                return "https://www.workplan.example/report/web/ssl/create?token=" + token + "&plan=week";
            default:
                return "https://www.workplan.example/report/web/ssl/create?token=" + token + "&plan=month";
        }
    }

    final void showPage(int position) {
        // Tapping the tab already shown does nothing, so the form is not reloaded and what the
        // user typed stays.
        if (position == mCurrent) {
            return;
        }
        mCurrent = position;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(Color.parseColor(i == position ? "#ef6f45" : "#666666"));
        }
        setBarTitle(TITLES[position]);
        mWebView.loadUrl(pageUrl(position));
    }

    @Override
    public void onBackPressed() {
        // Goes back through pages opened inside the form before leaving the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
