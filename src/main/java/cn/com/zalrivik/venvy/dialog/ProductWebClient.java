/*
 * WebView client for the ProductPanel's web view; it holds the panel but hands page starts
 * straight to the default WebViewClient behaviour.
 */
package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProductWebClient extends WebViewClient {

    final ProductPanel panel;

    ProductWebClient(ProductPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
