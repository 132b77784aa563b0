/*
 * Links the report fragment's loading dialog to WebView page loads. A page start shows
 * loadingDialog while it is non-null, and a finish calls hideProgress, which dismisses and nulls
 * it. As a result, only the first load shows the dialog. Any TLS certificate error cancels the
 * load.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReportTotalWebViewClient extends WebViewClient {
    final ReportTotalFragment reportTotalFragment;

    ReportTotalWebViewClient(ReportTotalFragment reportTotalFragment) {
        this.reportTotalFragment = reportTotalFragment;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // the dialog is released once the first page has finished
        if (this.reportTotalFragment.loadingDialog != null) {
            this.reportTotalFragment.loadingDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.reportTotalFragment.hideProgress();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // cancel() stops the request, so a page whose certificate fails is not displayed.
        sslErrorHandler.cancel();
    }
}
