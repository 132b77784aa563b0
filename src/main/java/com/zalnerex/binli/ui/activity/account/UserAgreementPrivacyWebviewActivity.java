/*
 * Shows the web page named by the url extra in a WebView, with the title extra as the bar title;
 * it is reached through the route that LoginActivity's agreement and privacy links open. initViews
 * configures the view, initData reads both extras, and refreshData2 loads the page and attaches
 * the progress and error handlers. A progress bar is visible while a page loads and hidden when it
 * finishes, and a main-frame failure swaps the WebView for the error layout.
 */
package com.zalnerex.binli.ui.activity.account;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;

@Route(path = "/ac/agreement_privacy_name")
public class UserAgreementPrivacyWebviewActivity extends BaseNewActivity {

    WebView webView;

    LinearLayout errView ;

    ProgressBar proWebView ;


    private String url;
    @Override
    protected void initContentView() {
         setContentView(R.layout.activity_user_agreement_privacy_webview);
    }

    @Override
    protected void initViews() {
        webView = ((WebView) findViewById(R.id.web_view));
        errView = ((LinearLayout) findViewById(R.id.ll_error_webView));
        proWebView = ((ProgressBar) findViewById(R.id.progressWebView));

        //取消水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //取消纵向滚动条
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings =webView.getSettings();
        // 支持view port
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // The cache is bypassed so each visit fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");

        setBarTitle(getIntent().getStringExtra("title"));

    }

    // 加载传入的页面，并显示加载进度和失败状态
    @Override
    protected void refreshData2() {
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values run from 0 to 100 and feed the bar directly.
                proWebView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        //设置加载状态
        webView.setWebViewClient(new WebViewClient(){
            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                proWebView.setVisibility(View.GONE);
            }

            //加载中
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                proWebView.setVisibility(View.VISIBLE);
            }

             //加载失败
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // From API 23 on, the request-based overload below handles errors, so this older
                // callback does nothing there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                webView.setVisibility(View.GONE);
                errView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Errors for images, scripts and other subresources are ignored; only a failed
                // main page hides the WebView.
                if (!request.isForMainFrame()) {
                    return;
                }

                webView.setVisibility(View.GONE);
                errView.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links load inside this WebView instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: blank the page, detach the view from its parent, then destroy it.
        webView.loadUrl("about:blank");
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        finish();

    }

}
