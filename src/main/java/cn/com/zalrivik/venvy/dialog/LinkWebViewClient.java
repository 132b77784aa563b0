/*
 * A WebViewClient for the link dialog's WebView whose page-start callback only defers to the
 * default behaviour.
 */
package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
   LinkWebViewClient(LinkWebDialog dialog) {
      this.dialog = dialog;
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
   }

   final LinkWebDialog dialog;
}
