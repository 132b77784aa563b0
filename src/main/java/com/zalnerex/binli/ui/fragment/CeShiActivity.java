/*
 * Shows a server page in an embedded web view, with the application's stored token appended as a
 * query parameter, and offers a button that opens the notice-writing screen.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.notice.WriteNoticeActivity;

public class CeShiActivity extends AppCompatActivity {
    private void initView() {
        // JavaScript is enabled and caching is turned off, so each load fetches the page fresh;
        // setting a plain WebViewClient keeps link navigation inside this web view instead of
        // handing it to an external browser.
        WebView webview = (WebView) findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.loadUrl("https://www.shop-server.example/msg/send/1017826?token=" + MyApplication.getInstance().getToken());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and the button lookup below, because both find
        // their views in it.
        setContentView(R.layout.ceshi_activity);
        initView();
        ((Button) findViewById(R.id.choose_certification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CeShiActivity.this, WriteNoticeActivity.class));
            }
        });
    }
}
