/*
 * Mirrors the ProductPanel web view's load progress onto that panel's progress bar: 100 hides the
 * bar, and any lower value shows it and sets it, e.g. 40 shows 40 of 100.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProductChromeClient extends WebChromeClient {

    final ProductPanel panel;

    ProductChromeClient(ProductPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            panel.progressBar.setVisibility(View.GONE);
        } else {
            // Only GONE is undone here, so a bar set INVISIBLE would stay hidden.
            if (View.GONE == panel.progressBar.getVisibility()) {
                panel.progressBar.setVisibility(View.VISIBLE);
            }
            panel.progressBar.setProgress(newProgress);//设置进度值
        }
    }
}
